/*
 * Tests the quick registration screen DriverQuicklyRegisterActivity and holds the static helpers
 * toast, uc, registered, picture, dialogText and lookUp, which DriverInfoCompletingActivityTest
 * imports. A test sets up server state through uc, which calls StandInServer.handle on the
 * user-centre host, then drives the screen, taps get-code and reads the outcome from the dialog,
 * the next started intent or the server's driver records. The outcome follows the driver's state:
 * a new mobile gets a code, an uncertified driver chooses between update mode and starting over,
 * and a driver in audit only sees its status.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverQuicklyRegisterActivityTest {

    @Before
    public void resetServer() {
        StandInServer.reset();
    }

    /** Text of the last toast (the plug-in's toasts carry their own view). */
    static String toast() {
        // Only the latest toast is read, so a test that expects several toasts checks each one
        // before the next tap.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** What another client did on the user centre before the screen opens; returns the data. */
    static String uc(String path, JSONObject params) throws Exception {
        // handle returns the response as a JSON string; uc returns its data field as a string, so
        // callers parse again when data is an object, as registered does.
        return new JSONObject(StandInServer.handle(StandInSettings.get("server.UC"), path, params)).getString("data");
    }

    /** A driver registered earlier; returns its user id. */
    static long registered(String mobile) throws Exception {
        // register-by-ap is sent the last code the server issued for this mobile, so the REG code
        // request has to come first.
        uc("/mobile/user/send-verify-code", new JSONObject().put("mobile", mobile).put("smsType", "REG"));
        return new JSONObject(uc("/mobile/user/driver/register-by-ap", new JSONObject().put("mobile", mobile)
                .put("code", StandInServer.lastCode(mobile)))).getLong("userId");
    }

    static String picture() throws Exception {
        // Three bytes give the upload a non-empty file; deleteOnExit removes it when the JVM ends,
        // not when the test ends.
        File file = File.createTempFile("picture", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString();
    }

    /**
     * Taps get-code and settles, then returns the screen with any dialog the lookup raised still
     * open for the caller to answer.
     */
    static DriverQuicklyRegisterActivity lookUp(String mobile) {
        DriverQuicklyRegisterActivity activity = Robolectric.buildActivity(DriverQuicklyRegisterActivity.class,
                new Intent().putExtra("driver_phone", mobile)).setup().get();
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        return activity;
    }

    @Test
    public void newMobileRegistersAndOpensCompleting() {
        DriverQuicklyRegisterActivity activity = Robolectric.setupActivity(DriverQuicklyRegisterActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800138001");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        String code = StandInServer.lastCode("13800138001");
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.et_mobile_verify_code)).setText(code);
        activity.findViewById(R.id.btn_register).performClick();
        Jobs.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverInfoCompletingActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(StandInServer.driverByMobile("13800138001"));
    }

    @Test
    public void emptyOrWrongMobileToastsAndSendsNothing() {
        DriverQuicklyRegisterActivity activity = Robolectric.setupActivity(DriverQuicklyRegisterActivity.class);
        activity.findViewById(R.id.tv_get_vcode).performClick();
        // This toast is checked without settling, so the empty-mobile check runs on the tap
        // itself.
        assertEquals(activity.getString(R.string.mobile_not_null), toast());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("2380013800");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        assertEquals(activity.getString(R.string.mobile_num_error), toast());
        // No code was recorded for the malformed mobile, so the request never reached the server.
        assertNull(StandInServer.lastCode("2380013800"));
    }

    @Test
    public void unAuthDriverOffersUpdateModeOrStartsOver() throws Exception {
        long id = registered("13800138002");
        DriverQuicklyRegisterActivity activity = lookUp("13800138002");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_no_cert), dialogText(dialog));
        // Cancel starts over with an empty, editable mobile.
        dialog.findViewById(R.id.dialog_btn_left).findViewById(R.id.dialog_btn).performClick();
        EditText mobile = activity.findViewById(R.id.et_mobile);
        assertTrue(mobile.isEnabled() && mobile.getText().length() == 0);
        mobile.setText("13800138002");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        // This time the right button is taken: update mode, with the registered driver's id in
        // driverInfo.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).findViewById(R.id.dialog_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverInfoCompletingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("mIsUpdateMode", false));
        assertEquals(id, ((NewDriverInfo) next.getSerializableExtra("driverInfo")).id);

        // Back on the dialog keeps update mode: the code typed here goes on to the details screen.
        activity = lookUp("13800138002");
        ShadowDialog.getLatestDialog().cancel();
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        // lastCode is read after the second get-code tap, so it is the code that tap sent.
        String code = StandInServer.lastCode("13800138002");
        ((EditText) activity.findViewById(R.id.et_mobile_verify_code)).setText(code);
        activity.findViewById(R.id.btn_register).performClick();
        DriverInfoCompletingActivity completing = Robolectric.buildActivity(DriverInfoCompletingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(code, ((EditText) completing.findViewById(R.id.et_verify_code)).getText().toString());
    }

    @Test
    public void driverInAuditShowsItsStatusOnly() throws Exception {
        long id = registered("13800138003");
        // After the profile update, the certificate upload and the auth request for a truck, the
        // lookup shows text_cert_ing.
        uc("/mobile/user/driver/update", new JSONObject().put("userId", id).put("mobile", "13800138003")
                .put("realName", "王五").put("icNo", "440304197802034567").put("regionId", 520102));
        uc("/mobile/user/driver/upload-image", new JSONObject().put("userId", id)
                .put("type", "TRANSPORTATION_CERTIFICATE").put("file", picture()));
        uc("/mobile/ap/auth/request", new JSONObject().put("driverId", id).put("plateNumber", "贵A12345")
                .put("plateNumberType", 1).put("vehicleType", "厢式").put("vehicleLength", 9.6).put("load", 20));
        DriverQuicklyRegisterActivity activity = lookUp("13800138003");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_cert_ing), dialogText(dialog));
        // The dialog's button only clears the mobile; no screen is started.
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_mobile)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void etcUserInfoIsCarriedOn() {
        // The caller's user comes as a JSON string in user_info, and its phone is the mobile the
        // code is sent to.
        Intent intent = new Intent().putExtra("open_type", "etc").putExtra("user_info", "{\"plate_number\":\"贵A12345\","
                + "\"name\":\"张三\",\"id_card_number\":\"52010219900101123X\",\"phone\":\"13800138004\"}");
        DriverQuicklyRegisterActivity activity = Robolectric.buildActivity(DriverQuicklyRegisterActivity.class, intent)
                .setup().get();
        activity.findViewById(R.id.tv_get_vcode).performClick();
        Jobs.settle();
        ((EditText) activity.findViewById(R.id.et_mobile_verify_code)).setText(StandInServer.lastCode("13800138004"));
        activity.findViewById(R.id.btn_register).performClick();
        Jobs.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The ETC data is passed on as extras, and the server's new driver record gets source 2.
        assertTrue(next.getBooleanExtra("createdByEtc", false));
        assertEquals("贵A12345", next.getStringExtra("etcPlateNumber"));
        assertEquals("张三", next.getStringExtra("driverName"));
        assertEquals("52010219900101123X", next.getStringExtra("driverIdCard"));
        assertEquals(2, StandInServer.driverByMobile("13800138004").optInt("source"));
        DriverInfoCompletingActivity completing = Robolectric.buildActivity(DriverInfoCompletingActivity.class, next)
                .setup().get();
        assertEquals("张三52010219900101123X", ((EditText) completing.findViewById(R.id.et_driverName)).getText()
                .toString() + ((EditText) completing.findViewById(R.id.et_id_number)).getText());
        // The truck screen, handed the fresh record's empty vehicle as the details screen does, keeps the ETC plate.
        TruckInfoAddByUCActivity truck = Robolectric.buildActivity(TruckInfoAddByUCActivity.class, new Intent()
                .putExtra("vehicle_info", ((NewDriverInfo) next.getSerializableExtra("driverInfo")).vehicle)
                .putExtra("createdByEtc", true).putExtra("etcPlateNumber", next.getStringExtra("etcPlateNumber")))
                .setup().get();
        assertEquals("贵A12345|黄牌", ((TextView) truck.findViewById(R.id.tv_plate_number)).getText() + "|"
                + ((TextView) truck.findViewById(R.id.tv_plate_type)).getText());
    }
}
