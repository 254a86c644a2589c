package com.solnorix.plugin.admin.commons.osgi;

import com.solnorix.host.client.config.UmengOnlineConfigManager;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.select.PluginEnvironment;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.plugincommons.region.RegionServiceHolder;
import com.solnorix.standin.host.StandInSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the plug-in reads from its host: session, operator, location, online config, environment,
 * regions and server addresses, as the host's settings give them.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServiceClientTest {

    @Test
    public void hostCallsReturnWhatTheHostHas() {
        HostServiceClient client = HostServiceClient.getInstance();
        ResultSessionModel session = client.getSession();
        assertEquals(Long.parseLong(setting("session.sid")), session.getSid());
        assertEquals(setting("session.st"), session.getSt());
        assertEquals(setting("session.tk"), session.getTk());
        AdminUserProfile operator = client.getUserProfile();
        assertEquals(Long.parseLong(setting("operator.id")), operator.id);
        assertEquals(setting("operator.userName"), operator.userName);
        ResultLatLonModel location = client.getLatLon();
        assertEquals(Double.parseDouble(setting("location.lat")), location.lat, 0);
        assertEquals(Double.parseDouble(setting("location.lon")), location.lon, 0);
        assertEquals(setting("location.formattedAddress"), location.formattedAddress);

        assertEquals(setting("online.need_input_political"), client.getOnlineConfig("need_input_political", "x"));
        assertEquals(setting("online.need_input_political"),
                UmengOnlineConfigManager.getParam("need_input_political", "x"));
        assertEquals("fallback", UmengOnlineConfigManager.getParam("not_configured", "fallback"));

        for (String key : new String[]{"UC", "HOST", "TRUCK", "CRM"}) {
            assertEquals(setting("server." + key), HostProvider.getHost(new HostProvider.HostKey(key)));
        }
        assertEquals(setting("region.32") + setting("region.3201") + setting("region.320102"),
                RegionServiceHolder.regionService.getFullPlaceName(320102L));

        PluginEnvironment.refreshTestEnv();
        assertTrue(HostProvider.useDebugHosts);
        String env = StandInSettings.set("env.wallet", "PRO");
        try {
            PluginEnvironment.refreshTestEnv();
            assertFalse(HostProvider.useDebugHosts);
        } finally {
            StandInSettings.set("env.wallet", env);
            PluginEnvironment.refreshTestEnv();
        }
    }

    private static String setting(String key) {
        return StandInSettings.get(key);
    }
}
