/*
 * Uses AddRouteActivity and DriverQuicklyRegisterActivity to check what the shared base screen
 * does. It records pages in EventTracker and closes the screen from the title bar's back button.
 * It shows or hides the no-network hint on connectivity broadcasts, and it shows a loading dialog
 * during a request, then toasts the server's message. When the host's minimum version for this
 * plug-in is above PluginBuildConfig.versionCode, it sends the user to the update route. Each
 * setting a test changes is restored in a finally block.
 */
package com.solnorix.plugincommons.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.AddRouteActivity;
import com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivity;
import com.solnorix.plugin.admin.commons.app.PluginBuildConfig;
import com.solnorix.plugin.reporter.EventTracker;
import com.solnorix.standin.host.StandInHost;
import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen shares: title bar, no-network hint, progress dialog and toast of a request,
 * page tracking and the plug-in version check.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void pageIsTrackedAndTitleBarBackClosesIt() {
        ActivityController<AddRouteActivity> controller = Robolectric.buildActivity(AddRouteActivity.class).setup();
        AddRouteActivity activity = controller.get();
        // Setting up the screen alone records a page start under its class name.
        assertLastTracked(EventTracker.TYPE_PAGE_START, activity);
        // The host's test environment turns the plug-in's log on.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("-----------initData")));

        activity.findViewById(R.id.left_btn_container).performClick();
        assertTrue(activity.isFinishing());
        // The page event is checked after pause, which follows the back button's finish.
        controller.pause();
        assertLastTracked(EventTracker.TYPE_PAGE_EVENT, activity);
    }

    @Test
    public void noNetworkHintFollowsConnectivity() {
        AddRouteActivity activity = Robolectric.setupActivity(AddRouteActivity.class);
        View hint = activity.findViewById(R.id.no_network_tip);
        assertEquals(View.GONE, hint.getVisibility());

        // A disconnect broadcast shows the hint with the no_network_tip text, and a connect
        // broadcast hides it again.
        setNetwork(activity, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(R.string.no_network_tip),
                ((TextView) hint.findViewById(R.id.hint_text)).getText().toString());
        setNetwork(activity, NetworkInfo.State.CONNECTED);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void requestShowsProgressThenToastsTheServersRefusal() {
        StandInServer.reset();
        DriverQuicklyRegisterActivity activity = Robolectric.setupActivity(DriverQuicklyRegisterActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800138009");
        ((EditText) activity.findViewById(R.id.et_mobile_verify_code)).setText("000000");
        activity.findViewById(R.id.btn_register).performClick();
        // Right after the click, before settle, the latest dialog is the loading dialog with
        // msg_loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.msg_loading),
                ((TextView) progress.findViewById(R.id.message)).getText().toString());

        Jobs.settle();
        // Once the request finishes, the dialog is dismissed and the server's refusal text is
        // toasted unchanged.
        assertFalse(progress.isShowing());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("验证码错误或已过期", toast.getText().toString());
    }

    @Test
    public void entryScreenAsksForANewerPluginVersion() {
        // versionCode + 1 puts the minimum just above this plug-in; the old value is restored even
        // if setup throws.
        String minVersions = StandInSettings.set("online.pluginMinVersion",
                "[{\"applicationId\":\"" + PluginBuildConfig.applicationId + "\",\"applicationName\":\"用户管理\","
                        + "\"versionCode\":" + (PluginBuildConfig.versionCode + 1) + "}]");
        DriverQuicklyRegisterActivity activity;
        try {
            activity = Robolectric.setupActivity(DriverQuicklyRegisterActivity.class);
        } finally {
            StandInSettings.set("online.pluginMinVersion", minVersions);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户管理" + activity.getString(R.string.plugin_version_low),
                ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());

        // The right button opens the host's plugin_update route, checked as the last route opened,
        // and finishes the screen.
        dialog.findViewById(R.id.dialog_btn_right).findViewById(R.id.dialog_btn).performClick();
        List<String> routes = StandInHost.getOpenedRoutes();
        assertEquals("wlqq://activity/plugin_update", routes.get(routes.size() - 1));
        assertTrue(activity.isFinishing());
    }

    private static void setNetwork(Context context, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED maps to a connected detailed state; every other state gives DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the screen's receiver handle the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLastTracked(String type, BaseManagerActivity activity) {
        List<EventTracker.Record> records = EventTracker.getRecords();
        // Only the newest record is checked, by type and by the screen's class name.
        EventTracker.Record last = records.get(records.size() - 1);
        assertEquals(type, last.type);
        assertEquals(activity.getClass().getName(), last.className);
    }
}
