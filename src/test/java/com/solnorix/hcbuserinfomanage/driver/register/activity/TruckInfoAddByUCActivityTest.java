/*
 * Drives TruckInfoAddByUCActivity under Robolectric against StandInServer, from an empty form
 * through plate type, plate keyboard, vehicle type, length, load and picture to the saved truck.
 * Each test first makes its users through the same server calls the app uses, opens the screen
 * with open, and then steers it with the helpers. The helpers click views, feed sub-screen results
 * back and call Jobs.settle, so queued work finishes before the next step. The three paths end on
 * the result screen, on a copilot application for a plate another driver already holds, and on the
 * ETC app's launcher.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.SingleChoiceListActivity;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.VehicleInfo;
import com.solnorix.hcbuserinfomanage.widget.PlateNumberBoardView;
import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The truck of a registered driver, from plate type to the result screen or the ETC app. */
@RunWith(RobolectricTestRunner.class)
public class TruckInfoAddByUCActivityTest {

    // Keys of PlateNumberBoardView: the region board's 京, then the letter board.
    static final int JING = 0, A = 12, B = 13, DELETE = 5;
    /**
     * DIGIT[n] is the key index that types digit n, as the first test bears out: 京, A, 1, 9,
     * DELETE, 2, 3, 4, 5 yields 京A12345. Index k sits in column k % 6 and row k / 6, so DIGIT[0] =
     * 10 is column 4 of row 1.
     */
    static final int[] DIGIT = {10, 0, 1, 2, 3, 4, 6, 7, 8, 9};

    /**
     * The tests reuse the same mobile numbers and read records(...).get(0) as their own first
     * record, so the server is reset before each one.
     */
    @Before
    public void setUp() {
        StandInServer.reset();
    }

    @Test
    public void freePlateIsSavedAndResultShown() throws Exception {
        long id = driver("13800138001", "张三", "110105198506120034");
        TruckInfoAddByUCActivity a = open(id, false);
        // Next on the empty form is refused with the plate-type toast, so that check comes before
        // the others.
        a.findViewById(R.id.btn_next_step).performClick();
        assertEquals(a.getString(R.string.user_info_choose_plate_type), toast());
        pickPlateType(a, 0);
        // The 9 is typed and then removed by DELETE, leaving the five digits 12345 after 京A.
        typePlate(a, R.id.tv_plate_number, JING, A, DIGIT[1], DIGIT[9], DELETE, DIGIT[2], DIGIT[3], DIGIT[4], DIGIT[5]);
        assertEquals("京A12345", text(a, R.id.tv_plate_number));
        // Once the plate is complete the cover layout is hidden, and no dialog is raised because
        // no other driver holds this plate.
        assertEquals(View.GONE, a.findViewById(R.id.ll_cover_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // Vehicle-type item 1 and length item 3 are the values saved below as 高栏 and 4.2.
        choose(a.findViewById(R.id.ll_vehicle_type), 1);
        choose(a.findViewById(R.id.ll_vehicle_length), 3);
        ((EditText) a.findViewById(R.id.et_weight)).setText("1000");
        // A load of 1000 is refused with the maximum-load toast, before the missing picture is
        // reported.
        a.findViewById(R.id.btn_next_step).performClick();
        assertEquals(a.getString(R.string.user_info_load_check_max), toast());
        ((EditText) a.findViewById(R.id.et_weight)).setText("12.345");
        // 12.345 passes the load check and is later saved with two decimals as 12.34.
        a.findViewById(R.id.btn_next_step).performClick();
        assertEquals(a.getString(R.string.user_info_please_choose_truck_certificates), toast());
        a.findViewById(R.id.idPicButtonPhoto).performClick();
        // The photo's upload runs as queued work and must finish before next, or no file record
        // exists to save.
        Jobs.settle();
        a.findViewById(R.id.btn_next_step).performClick();
        Jobs.settle();

        JSONObject vehicle = StandInServer.driverByMobile("13800138001").getJSONObject("vehicle");
        assertEquals("京A12345", vehicle.getString("plateNumber"));
        assertEquals("高栏", vehicle.getString("vehicleTypeName"));
        assertEquals(4.2, vehicle.getDouble("vehicleLength"), 1e-6);
        assertEquals("12.34", vehicle.getString("weight"));
        // The saved travel-papers URL is the one the server handed out for the first uploaded
        // file.
        assertEquals(StandInServer.records("file").get(0).getString("url"), vehicle.getString("travelPapersPicUrl"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(a.isFinishing());
        // The started intent is built into the result screen, which shows the plate, the contact
        // and phone from open's extras, and the operator name from StandInSettings.
        Activity result = Robolectric.buildActivity(DriverCertifySucceedByUCActivity.class, next).setup().get();
        assertEquals("京A12345", text(result, R.id.tv_plate_number));
        assertEquals("张三", text(result, R.id.tv_contact));
        assertEquals("13800138001", text(result, R.id.tv_contact_phone));
        assertEquals(StandInSettings.get("operator.userName"), text(result, R.id.tv_operator_name));
    }

    @Test
    public void boundPlateOffersCopilotWhichAppliesAndCloses() throws Exception {
        long id = driver("13800138001", "张三", "110105198506120034");
        // This owner has 京A67890 saved, so typing that plate below makes the screen offer a
        // copilot application.
        long owner = truckOwner("13900139002", "李四", "520102199003074517", "京A67890");
        TruckInfoAddByUCActivity a = open(id, false);
        pickPlateType(a, 0);
        typePlate(a, R.id.tv_plate_number, JING, A, DIGIT[6], DIGIT[7], DIGIT[8], DIGIT[9], DIGIT[0]);
        // The dialog follows from typing the plate alone, with no press of next.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.user_info_apply_copilot_hint), shadowOf(dialog).getMessage().toString());
        // Here the negative button sends the application; the screen then toasts success and
        // finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Jobs.settle();
        assertEquals(a.getString(R.string.user_info_apply_copilot_succeed), toast());
        assertTrue(a.isFinishing());
        JSONObject apply = StandInServer.records("copilot").get(0);
        assertEquals(id, apply.getLong("copilotUserId"));
        assertEquals(owner, apply.getLong("mainDriverId"));
    }

    @Test
    public void fromEtcSaveStartsTheEtcSplash() throws Exception {
        long id = driver("13800138001", "张三", "110105198506120034");
        // The driver as the ETC start's mobile lookup hands him on: he has no truck yet.
        DriverQuicklyRegisterActivity register = DriverQuicklyRegisterActivityTest.lookUp("13800138001");
        // Confirming the lookup dialog hands the driver on in the driverInfo extra, whose vehicle
        // then seeds the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).findViewById(R.id.dialog_btn).performClick();
        NewDriverInfo looked = (NewDriverInfo) shadowOf(register).getNextStartedActivity().getSerializableExtra("driverInfo");
        TruckInfoAddByUCActivity a = open(id, true, looked.vehicle);
        // With createdByEtc the plate field is prefilled from etcPlateNumber while the plate type
        // stays empty, hence nothing after the bar.
        assertEquals("京B12345|", text(a, R.id.tv_plate_number) + "|" + text(a, R.id.tv_plate_type));
        pickPlateType(a, 1);
        typePlate(a, R.id.tv_plate_number, JING, B, DIGIT[1], DIGIT[2], DIGIT[3], DIGIT[4], DIGIT[5]);
        choose(a.findViewById(R.id.ll_vehicle_type), 0);
        choose(a.findViewById(R.id.ll_vehicle_length), 0);
        ((EditText) a.findViewById(R.id.et_weight)).setText("20");
        a.findViewById(R.id.idPicButtonBrowse).performClick();
        Jobs.settle();
        a.findViewById(R.id.btn_next_step).performClick();
        Jobs.settle();

        assertEquals("京B12345", StandInServer.driverByMobile("13800138001").getJSONObject("vehicle").getString("plateNumber"));
        Intent etc = shadowOf(a).getNextStartedActivity();
        assertEquals("com.solnorix.etc", etc.getComponent().getPackageName());
        assertEquals("com.solnorix.etc.module.common.SplashActivity", etc.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, etc.getAction());
        assertTrue(etc.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((etc.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(a.isFinishing());
    }

    // ---- shared with ChangePlateByUCActivityTest ----

    static JSONObject call(String server, String path, JSONObject params) throws Exception {
        // The server address comes from StandInSettings under server.<name>; any status but 0
        // fails the test with the whole reply as message.
        JSONObject reply = new JSONObject(StandInServer.handle(StandInSettings.get("server." + server), path, params));
        assertEquals(reply.toString(), 0, reply.getInt("status"));
        return reply;
    }

    /** A driver registered and completed through the user centre, as DriverInfoCompletingActivity leaves him. */
    static long driver(String mobile, String name, String icNo) throws Exception {
        // The code has to be sent first, because registration passes StandInServer.lastCode for
        // this mobile.
        call("UC", "/mobile/user/send-verify-code", new JSONObject().put("mobile", mobile).put("smsType", "REG"));
        JSONObject reg = call("UC", "/mobile/user/driver/register-by-ap",
                new JSONObject().put("mobile", mobile).put("code", StandInServer.lastCode(mobile)));
        // data comes back as a JSON string, so it is parsed again to read userId.
        long id = new JSONObject(reg.getString("data")).getLong("userId");
        call("UC", "/mobile/user/driver/update", new JSONObject().put("userId", id).put("mobile", mobile)
                .put("realName", name).put("icNo", icNo).put("regionId", 520102));
        return id;
    }

    /** A driver whose truck with this yellow plate is saved. */
    static long truckOwner(String mobile, String name, String icNo, String plate) throws Exception {
        long id = driver(mobile, name, icNo);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "owner.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        call("UC", "/mobile/user/driver/upload-image", new JSONObject().put("userId", id)
                .put("type", "TRANSPORTATION_CERTIFICATE").put("file", "file://" + picture.getAbsolutePath()));
        // This saves the truck under the given plate, so a later driver typing that plate meets
        // it.
        call("UC", "/mobile/ap/auth/request", new JSONObject().put("driverId", id).put("plateNumber", plate)
                .put("plateNumberType", 0).put("vehicleType", "平板").put("vehicleLength", "9.6").put("load", "30"));
        return id;
    }

    static TruckInfoAddByUCActivity open(long userId, boolean etc) {
        return open(userId, etc, null);
    }

    static TruckInfoAddByUCActivity open(long userId, boolean etc, VehicleInfo vehicle) {
        // Contact and phone are fixed extras, which is why the result screen shows these values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckInfoAddByUCActivity.class)
                .putExtra("userId", userId).putExtra("contact_phone", "13800138001").putExtra("contact", "张三")
                .putExtra("vehicle_info", vehicle);
        if (etc) {
            intent.putExtra("createdByEtc", true).putExtra("etcPlateNumber", "京B12345");
        }
        // setup runs create, start and resume, so views can be clicked at once.
        return Robolectric.buildActivity(TruckInfoAddByUCActivity.class, intent).setup().get();
    }

    /** Taps the plate type row and the item in SingleChoiceListActivity, which hands it back. */
    static void pickPlateType(Activity a, int position) {
        a.findViewById(R.id.rl_plate_type).performClick();
        // Robolectric keeps a for-result start in both its for-result queue and its started queue.
        // The second call drains the same intent, so a later getNextStartedActivity sees only what
        // the screen starts afterwards.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(SingleChoiceListActivity.class, started).setup().get();
        ListView items = find(list.getWindow().getDecorView(), ListView.class);
        // The row is found among the laid-out children by position, so that position must be on
        // screen.
        items.performItemClick(items.getChildAt(position), position, position);
        // The list's result code and intent are delivered back to the calling screen for the same
        // intent; settle runs what that queues.
        shadowOf(a).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Jobs.settle();
    }

    /** Taps the plate field and then the keys of the plate keyboard. */
    static void typePlate(Activity a, int field, int... keys) {
        a.findViewById(field).performClick();
        Jobs.settle();
        PlateNumberBoardView board = a.findViewById(R.id.plate_num_view);
        // The board is taken as a 6 by 6 grid. For a 600 by 600 board w = h = 100, and A = 12 is
        // tapped at x = 0 * 100 + 50 = 50, y = 2 * 100 + 50 = 250.
        int w = board.getMeasuredWidth() / 6;
        int h = board.getMeasuredHeight() / 6;
        for (int key : keys) {
            float x = (key % 6) * w + w / 2f;
            float y = (key / 6) * h + h / 2f;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point and time make one tap.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        Jobs.settle();
    }

    /** Taps a row that opens a list dialog and taps the item. */
    static void choose(View row, int item) {
        row.performClick();
        // The row's list dialog is taken as the latest dialog shown.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Reads the toast_text view of the toast's layout; if no toast was shown, getLatestToast
        // gives null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Searches depth-first, each parent before its children, and returns the first view of the
     * type or null; for a view that is not a ViewGroup the loop never runs.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
