/*
 * Walks a driver through taking over a plate across up to four screens: the truck screen where the
 * plate is typed, ChangePlateByUCActivity for two photos, ChangePlateTruckInfoByUCActivity for
 * type, length and weight, and ConfirmDriverReplaceTruckByUcActivity, which sends the change. Each
 * screen is built from the intent the previous one started, so the extras checked are the ones the
 * app passes along. Drivers, owners and copilot bindings are created on StandInServer first, and
 * results are read back from its driver and record lists. Helpers such as driver, truckOwner,
 * open, typePlate and choose come from TruckInfoAddByUCActivityTest.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TemporaryDriverInfoBeanHolder;
import com.solnorix.hcbuserinfomanage.driver.register.task.GetDriverInfoByIdTask;
import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.solnorix.hcbuserinfomanage.driver.register.activity.TruckInfoAddByUCActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking over a plate bound to another driver, through the change-plate screens. */
@RunWith(RobolectricTestRunner.class)
public class ChangePlateByUCActivityTest {

    @Before
    public void setUp() {
        // Each test creates its own drivers, so lists such as plateChange and copilot must start
        // empty.
        StandInServer.reset();
    }

    @Test
    public void takeOverOfBoundPlateIsSentAndClosesEveryScreen() throws Exception {
        long id = driver("13800138001", "张三", "110105198506120034");
        long owner = truckOwner("13900139002", "李四", "520102199003074517", "京A67890");
        TruckInfoAddByUCActivity truck = open(id, false);
        pickPlateType(truck, 0);
        // The plate typed is the one already bound to the owner, which brings up a dialog; its
        // positive button accepts the take-over and leads on to the change screen.
        typePlate(truck, R.id.tv_plate_number, JING, A, DIGIT[6], DIGIT[7], DIGIT[8], DIGIT[9], DIGIT[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();

        Activity change = Robolectric.buildActivity(ChangePlateByUCActivity.class,
                shadowOf(truck).getNextStartedActivity()).setup().get();
        assertEquals("京A67890", text(change, R.id.tv_new_plate_number));
        assertEquals("张三", text(change, R.id.tv_user_name));
        change.findViewById(R.id.btn_car_license_photo).performClick();
        Jobs.settle();
        // Only the licence photo is set at this point, so next step is refused with the
        // select-photo toast; the person-and-car photo below completes the pair.
        change.findViewById(R.id.btn_next_step).performClick();
        assertEquals(change.getString(R.string.user_info_please_select_photo), toast());
        change.findViewById(R.id.btn_person_car_browse).performClick();
        Jobs.settle();
        change.findViewById(R.id.btn_next_step).performClick();
        Jobs.settle();

        ActivityController<ChangePlateTruckInfoByUCActivity> infoController = Robolectric.buildActivity(
                ChangePlateTruckInfoByUCActivity.class, shadowOf(change).getNextStartedActivity()).setup();
        Activity info = infoController.get();
        assertEquals("京A67890", text(info, R.id.et_plate_number));
        choose(info.findViewById(R.id.ll_vehicle_type), 2);
        choose(info.findViewById(R.id.ll_vehicle_length), 5);
        ((EditText) info.findViewById(R.id.et_weight)).setText("0");
        // With weight 0, next step is refused with the below-zero toast, so zero is rejected and
        // not only negatives.
        info.findViewById(R.id.btn_next_step).performClick();
        assertEquals(info.getString(R.string.user_info_load_check_below_zero), toast());
        ((EditText) info.findViewById(R.id.et_weight)).setText("15.678");
        // 15.678 is accepted and stored cut to two decimals: the server check below expects 15.67,
        // where rounding would give 15.68.
        info.findViewById(R.id.btn_next_step).performClick();

        ActivityController<ConfirmDriverReplaceTruckByUcActivity> controller = Robolectric.buildActivity(
                ConfirmDriverReplaceTruckByUcActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        // Jobs.without withholds "hostService" for this one tap only, so the later confirm tap
        // runs with it available again.
        Jobs.without("hostService", () -> controller.get().findViewById(R.id.btn_confirm).performClick());
        // The screens a failed submit left open can be recreated.
        info = infoController.recreate().get();
        // info was reassigned to the recreated instance, so the final isFinishing check looks at
        // the live screen and not at the one recreate destroyed.
        Activity confirm = controller.recreate().get();
        // The contact mobile keeps its first three and last four digits: 13800138001 shows as
        // 138****8001.
        assertEquals("138****8001", text(confirm, R.id.tv_contact_mobile));
        assertEquals("京A67890", text(confirm, R.id.tv_new_plate_number));
        // The operator name comes from StandInSettings; the replace date is checked only for its
        // yyyy-MM-dd shape, not its value.
        assertEquals(StandInSettings.get("operator.userName"), text(confirm, R.id.tv_operator_name));
        assertTrue(text(confirm, R.id.tv_replace_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Jobs.settle();

        assertEquals(confirm.getString(R.string.user_info_change_pln_hint), toast());
        JSONObject me = StandInServer.driverByMobile("13800138001");
        assertEquals("京A67890", me.getJSONObject("vehicle").getString("plateNumber"));
        assertEquals("15.67", me.getJSONObject("vehicle").getString("weight"));
        // The server records who held the plate before, and the owner's vehicle loses its
        // plateNumber, so after the take-over only the new driver has the plate.
        assertEquals(owner, StandInServer.records("plateChange").get(0).getLong("previousDriverId"));
        assertFalse(StandInServer.driverByMobile("13900139002").getJSONObject("vehicle").has("plateNumber"));
        // One successful confirm closes all four screens, including the truck screen opened first.
        assertTrue(truck.isFinishing() && change.isFinishing() && info.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void takeOverOfUnknownDriverToastsAndStays() throws Exception {
        truckOwner("13900139002", "李四", "520102199003074517", "京A67890");
        // -1 matches no created driver, so the driver lookup after the take-over dialog ends in a
        // toast and no change screen is started.
        TruckInfoAddByUCActivity truck = open(-1, false);
        pickPlateType(truck, 0);
        typePlate(truck, R.id.tv_plate_number, JING, A, DIGIT[6], DIGIT[7], DIGIT[8], DIGIT[9], DIGIT[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        assertEquals(truck.getString(R.string.user_info_get_driver_info_error), toast());
        assertNull(shadowOf(truck).getNextStartedActivity());
    }

    @Test
    public void newGreenPlateIsTypedInFullAndCopilotsCanBeDropped() throws Exception {
        long copilot = driver("13800138001", "张三", "110105198506120034");
        long owner = truckOwner("13900139002", "李四", "520102199003074517", "京A67890");
        // Binds the driver as copilot on the owner's truck, so the keep-copilot question comes up
        // at next step below.
        call("TRUCK", "/api/mobile/ap/bind-copilot-apply", new JSONObject().put("plateNumber", "京A67890")
                .put("plateNumberType", 0).put("copilotUserId", copilot));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", owner);
        // The change screen below is built with no extras, so the driver it shows must come from
        // TemporaryDriverInfoBeanHolder, which this task's onSuccess fills.
        new GetDriverInfoByIdTask(Robolectric.buildActivity(Activity.class).setup().get(), params) {
            @Override
            public void onSuccess(NewDriverInfo result) {
                super.onSuccess(result);
                TemporaryDriverInfoBeanHolder.setDriverInfo(result);
            }
        }.execute();
        Jobs.settle();

        Activity change = Robolectric.buildActivity(ChangePlateByUCActivity.class).setup().get();
        assertEquals("京A67890", text(change, R.id.tv_plate_number));
        // Plate type 2 is the green type, as the confirm screen shows below; this plate takes
        // eight characters against seven for the type 0 plates, and all of them reach the field.
        pickPlateType(change, 2);
        typePlate(change, R.id.tv_new_plate_number, JING, B, DIGIT[1], DIGIT[2], DIGIT[3], DIGIT[4], DIGIT[5], DIGIT[6]);
        assertEquals("京B123456", text(change, R.id.tv_new_plate_number));
        change.findViewById(R.id.btn_car_license_browse).performClick();
        Jobs.settle();
        change.findViewById(R.id.btn_person_car_photo).performClick();
        Jobs.settle();
        change.findViewById(R.id.btn_next_step).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(change.getString(R.string.user_info_keeping_copilot_relation), shadowOf(question).getMessage().toString());
        // The negative answer drops the copilot: the next intent's params carry changeCopilot 0,
        // and after confirm the server keeps no copilot record.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Jobs.settle();

        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(0, ((Map<?, ?>) next.getSerializableExtra("params")).get("changeCopilot"));
        Activity info = Robolectric.buildActivity(ChangePlateTruckInfoByUCActivity.class, next).setup().get();
        choose(info.findViewById(R.id.ll_vehicle_type), 0);
        choose(info.findViewById(R.id.ll_vehicle_length), 0);
        ((EditText) info.findViewById(R.id.et_weight)).setText("8");
        info.findViewById(R.id.btn_next_step).performClick();
        Activity confirm = Robolectric.buildActivity(ConfirmDriverReplaceTruckByUcActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The confirm screen shows the owner's old plate beside the new green one, since here the
        // owner replaces their own plate.
        assertEquals("京A67890", text(confirm, R.id.tv_old_plate_number));
        assertEquals(confirm.getString(R.string.user_info_plate_type_green), text(confirm, R.id.tv_new_plate_number_type));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Jobs.settle();

        JSONObject vehicle = StandInServer.driverByMobile("13900139002").getJSONObject("vehicle");
        assertEquals("京B123456", vehicle.getString("plateNumber"));
        assertEquals(2, vehicle.getInt("plateNumberType"));
        assertTrue(StandInServer.records("copilot").isEmpty());
    }
}
