/*
 * Checks WalletServiceManager.startPayment from a live AddRouteActivity. With a host session, it
 * starts the bridge screen for a result, with the token in the intent and the session, voucher,
 * payee and prices in the param bundle. Without a session id, it throws the host's message and
 * starts nothing.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.AddRouteActivity;
import com.solnorix.standin.host.StandInSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletServiceManagerTest {

    @Test
    public void paymentOpensTheWalletBridgeWithTheHostSession() throws Exception {
        Activity activity = Robolectric.setupActivity(AddRouteActivity.class);
        // The fourth argument is null here, and param then carries payee 1_1; the single Pair
        // becomes a one-entry productPriceJson array with pid 7 and fee 12.5.
        WalletServiceManager.INSTANCE.startPayment(activity, "V20170001", "12.50", null,
                Collections.singletonList(new Pair<>(7L, 12.5)), "200005449998", "ETC");
        // The bridge is started from queued work, so settle before reading it.
        Jobs.settle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WalletServiceManager.PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        Intent intent = started.intent;
        assertEquals(WalletServiceManager.PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME, intent.getComponent().getClassName());
        assertEquals(StandInSettings.get("session.tk"), intent.getStringExtra("tk"));
        assertEquals("START_PAYMENT", intent.getStringExtra("start_mode"));
        Bundle param = intent.getBundleExtra("param");
        assertEquals(Long.parseLong(StandInSettings.get("session.sid")), param.getLong("sid"));
        assertEquals(StandInSettings.get("session.st"), param.getString("st"));
        assertEquals("V20170001", param.getString("voucherId"));
        assertEquals("1_1", param.getString("payee"));
        assertEquals("[{\"pid\":7,\"fee\":12.5}]", param.getBundle("extras").getString("productPriceJson"));
    }

    @Test
    public void failingSessionThrowsTheHostsMessage() {
        Activity activity = Robolectric.setupActivity(AddRouteActivity.class);
        // set returns the previous value, which the finally block puts back so later tests keep
        // their session.
        String sid = StandInSettings.set("session.sid", null);
        try {
            WalletServiceManager.INSTANCE.startPayment(activity, "V1", "1", "2_3", null, "s", "ETC");
            fail("no session, yet the payment went on");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("session.sid"));
        } finally {
            StandInSettings.set("session.sid", sid);
        }
        Jobs.settle();
        // Even after queued work has run, the failed call leaves no started screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
