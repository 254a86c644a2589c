/*
 * Covers the driver-details screen DriverInfoCompletingActivity: filling name, ID number, second
 * mobile, region, political status and three photos, and the checks that refuse a submit. Each
 * test resets StandInServer, then opens the screen through DriverQuicklyRegisterActivity, so the
 * intent and any update-mode extras come from the registration flow. Pickers started for a result
 * are answered either by building the picker and feeding back its result (receive) or by handing
 * back a ready intent (pick). Server state is set up through the static helpers of
 * DriverQuicklyRegisterActivityTest and read back from the driver and file records.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.CommonSelectCityActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.IdCardNoAppealActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.SingleChoiceListActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.widget.CommonRegionView;
import com.solnorix.plugincommons.region.RegionServiceHolder;
import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivityTest.dialogText;
import static com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivityTest.picture;
import static com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivityTest.registered;
import static com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivityTest.toast;
import static com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivityTest.uc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverInfoCompletingActivityTest {

    /**
     * Set by open, or built directly in the modify-mode test; text, submitToasts, receive and pick
     * all act on it.
     */
    private Activity mActivity;

    @Before
    public void resetServer() {
        StandInServer.reset();
    }

    /** Goes through the registration screen with this mobile and opens the screen it starts. */
    private void open(String mobile) {
        DriverQuicklyRegisterActivity register = Robolectric.buildActivity(DriverQuicklyRegisterActivity.class,
                new Intent().putExtra("driver_phone", mobile)).setup().get();
        // For a mobile that already has a driver, get-code shows a dialog whose right button goes
        // on to the details screen in update mode; a new mobile instead gets a code, which is read
        // back from the server and typed in before registering.
        click(register, R.id.tv_get_vcode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.dialog_btn_right).findViewById(R.id.dialog_btn).performClick();
        } else {
            type(register, R.id.et_mobile_verify_code, StandInServer.lastCode(mobile));
            click(register, R.id.btn_register);
        }
        // Built from the intent registration started, so it carries whatever extras registration
        // passed, such as update mode and driver info.
        mActivity = Robolectric.buildActivity(DriverInfoCompletingActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // Settles the requests the screen makes on start-up, such as the modify-mode query, before
        // any field is read.
        Jobs.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Settles after every tap so toasts, dialogs and server records from that tap are in place
     * when the next line checks them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Jobs.settle();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * Taps submit and expects exactly this toast; used to walk the submit checks one at a time, in
     * the order the screen applies them.
     */
    private void submitToasts(int resId) {
        click(mActivity, R.id.btn_submit_register);
        assertEquals(mActivity.getString(resId), toast());
    }

    /** Feeds back what the picker screen started for a result hands back. */
    private void receive(Activity picker) {
        // Pops the request the screen made, so a later receive or pick sees the next one; the
        // picker must have been built with peekNextStartedActivityForResult, which leaves the
        // request queued.
        IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        shadowOf(mActivity).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Taps a picker's row and feeds back the result the picker hands back. */
    private void pick(int rowId, Intent result) {
        click(mActivity, rowId);
        // No picker screen is built; the given intent is delivered as a RESULT_OK answer to the
        // request the tap just queued.
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
    }

    private static Intent region(long regionId) {
        // Builds a result under the extra key the screen reads back for a region, so pick can
        // answer the place row without opening the city picker.
        return new Intent().putExtra("result_intent_extra_param_values",
                AllCityParam.buildParam(RegionServiceHolder.regionService.getRegion(regionId)));
    }

    @Test
    public void newDriverCompletesDetailsAndGoesOnToTruck() {
        open("13800138001");
        assertTrue(mActivity.findViewById(R.id.et_driverName).isEnabled() && mActivity.findViewById(R.id.et_id_number).isEnabled());
        type(mActivity, R.id.et_driverName, "张三");
        type(mActivity, R.id.et_id_number, "52010219900101123X");
        click(mActivity, R.id.btn_CheckNameAndIdCard);
        assertEquals(mActivity.getString(R.string.id_card_right), toast());
        // A passing check, shown by the id_card_right toast, locks both fields so name and ID
        // number cannot change afterwards.
        assertFalse(mActivity.findViewById(R.id.et_driverName).isEnabled() || mActivity.findViewById(R.id.et_id_number).isEnabled());
        type(mActivity, R.id.phone2EditText, "13900139002");
        click(mActivity, R.id.btn_get_vcode2);
        // The second mobile needs its own verify code, read back from the server for that number.
        type(mActivity, R.id.et_verify_code2, StandInServer.lastCode("13900139002"));

        click(mActivity, R.id.ll_driver_place);
        CommonSelectCityActivity city = Robolectric.buildActivity(CommonSelectCityActivity.class,
                shadowOf(mActivity).peekNextStartedActivityForResult().intent).setup().get();
        GridView grid = city.findViewById(R.id.condition_gridview);
        // Each level's grid is searched afresh after the previous click, matching a cell by its
        // text, to go province, then city, then county.
        for (String name : new String[]{"贵州省", "贵阳市", "南明区"}) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (name.equals(((TextView) item.findViewById(R.id.textView)).getText().toString())) {
                    grid.performItemClick(item, i, i);
                    break;
                }
            }
        }
        receive(city);
        assertEquals("贵州省贵阳市南明区", text(R.id.tv_company_city));

        click(mActivity, R.id.tv_political_status);
        SingleChoiceListActivity political = Robolectric.buildActivity(SingleChoiceListActivity.class,
                shadowOf(mActivity).peekNextStartedActivityForResult().intent).setup().get();
        ListView list = political.findViewById(R.id.lv_list);
        // Index 2 of the political list is chosen; the final assertion shows it is sent as
        // CITIZEN.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        receive(political);

        // The photos are taken in this order and the file records keep it: driving licence, ID
        // card, then figure, whose url becomes the driver's figureUrl.
        click(mActivity, R.id.img_driver_licence);
        click(mActivity, R.id.img_id_card);
        click(mActivity, R.id.img_head);
        click(mActivity, R.id.btn_submit_register);

        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(TruckInfoAddByUCActivity.class.getName(), next.getComponent().getClassName());
        JSONObject driver = StandInServer.driverByMobile("13800138001");
        // A complete submit goes on to the truck screen for the same driver, passing the server's
        // driver id as userId.
        assertEquals(driver.optLong("id"), next.getLongExtra("userId", 0));
        // One concatenated comparison checks name, ID number, second mobile, political status and
        // county id together.
        assertEquals("张三52010219900101123X13900139002CITIZEN520102", driver.optString("realname")
                + driver.optString("icNo") + driver.optString("mobile1") + driver.optString("political")
                + driver.optLong("countyId"));
        List<JSONObject> files = StandInServer.records("file");
        assertEquals("DRIVING_LICENSE IDENTITY_CARD FIGURE", files.get(0).optString("type") + " "
                + files.get(1).optString("type") + " " + files.get(2).optString("type"));
        assertEquals(files.get(2).optString("url"), driver.optString("figureUrl"));
    }

    @Test
    public void checksToastInOrderAndSendNothing() {
        open("13800138001");
        type(mActivity, R.id.et_driverName, "张三");
        type(mActivity, R.id.et_id_number, "520102199001011230");
        click(mActivity, R.id.btn_CheckNameAndIdCard);
        // Both of these ID numbers are refused with need_idcard; the third is the one accepted in
        // the first test, so here only the name check can refuse it.
        assertEquals(mActivity.getString(R.string.need_idcard), toast());
        type(mActivity, R.id.et_id_number, "520102199013011237");
        click(mActivity, R.id.btn_CheckNameAndIdCard);
        assertEquals(mActivity.getString(R.string.need_idcard), toast());
        type(mActivity, R.id.et_driverName, "zhang");
        type(mActivity, R.id.et_id_number, "52010219900101123X");
        click(mActivity, R.id.btn_CheckNameAndIdCard);
        assertEquals(mActivity.getString(R.string.real_name_not_chinese), toast());
        // A refused check leaves the name field editable.
        assertTrue(mActivity.findViewById(R.id.et_driverName).isEnabled());

        // The driver's own mobile as second mobile raises an alert dialog on get-code.
        type(mActivity, R.id.phone2EditText, "13800138001");
        click(mActivity, R.id.btn_get_vcode2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        type(mActivity, R.id.phone2EditText, "13900139002");
        // With "hostService" withheld for this tap, the get-code button stays enabled and can be
        // tapped again.
        Jobs.without("hostService", () -> mActivity.findViewById(R.id.btn_get_vcode2).performClick());
        assertTrue(mActivity.findViewById(R.id.btn_get_vcode2).isEnabled());
        // A seven-digit second mobile is refused, while an empty one passes this check and reaches
        // the address check below.
        type(mActivity, R.id.phone2EditText, "1390013");
        submitToasts(R.string.mobile_num_error);
        type(mActivity, R.id.phone2EditText, "");
        submitToasts(R.string.user_info_choose_address);
        // Picking twice keeps only the second region, as the text below shows.
        pick(R.id.ll_driver_place, region(510107));
        pick(R.id.ll_driver_place, region(510104));
        assertEquals("四川省成都市锦江区", text(R.id.tv_company_city));
        // The remaining checks fire in this order: political status, driving licence, ID card,
        // head photo, then the name and ID validation itself.
        submitToasts(R.string.user_info_political_status_hint);
        pick(R.id.tv_political_status, new Intent().putExtra("position", 0));
        submitToasts(R.string.user_info_driver_license_null);
        click(mActivity, R.id.img_driver_licence);
        submitToasts(R.string.user_info_driver_id_null);
        click(mActivity, R.id.img_id_card);
        submitToasts(R.string.user_info_driver_image_null);
        click(mActivity, R.id.img_head);
        submitToasts(R.string.user_info_please_validate_driver);
        // None of the refused submits reached the server: the driver's realname is still empty.
        assertEquals("", StandInServer.driverByMobile("13800138001").optString("realname"));
    }

    @Test
    public void regionViewMadeInCodeKeepsTheNationEntry() {
        // The view is made in code with a plain activity and set to include the nation entry
        // before its grid is read.
        CommonRegionView view = new CommonRegionView(Robolectric.setupActivity(Activity.class));
        view.setFromContainCountry(true);
        GridView grid = view.findViewById(R.id.condition_gridview);
        int count = RegionServiceHolder.regionService.getValidProvinces(true).size();
        assertEquals(count, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Going one level down and back up must rebuild the top level with the same row count as
        // getValidProvinces(true).
        view.findViewById(R.id.condition_return_parent).performClick();
        assertEquals(count, grid.getAdapter().getCount());
    }

    @Test
    public void walletModeSubmitsTheWalletIdentity() throws Exception {
        // All three photo types are uploaded before the screen opens, so no photo check stops the
        // submit below, and the server ends with three file records.
        long id = registered("13800138005");
        for (String type : new String[]{"DRIVING_LICENSE", "IDENTITY_CARD", "FIGURE"}) {
            uc("/mobile/user/driver/upload-image", new JSONObject().put("userId", id).put("type", type)
                    .put("file", picture()));
        }
        // With a wallet identity, the screen locks the name field and shows the identity masked:
        // one character of the name, and the first six and last four of the ID number around five
        // asterisks.
        StandInServer.setWalletIdentity(id, "李四", "110101198506150027");
        open("13800138005");
        assertFalse(mActivity.findViewById(R.id.et_driverName).isEnabled());
        assertEquals(mActivity.getString(R.string.user_wallet_info, "李*", "110101*****0027"),
                text(R.id.tv_wallet_id_info));
        pick(R.id.ll_driver_place, region(520103));
        pick(R.id.tv_political_status, new Intent().putExtra("position", 1));
        // With region and political status set, submit stops at input_v_code, since this path
        // needs the driver's own verify code.
        submitToasts(R.string.input_v_code);
        click(mActivity, R.id.btn_get_vcode);
        type(mActivity, R.id.et_verify_code, StandInServer.lastCode("13800138005"));
        // The wallet row ignores taps within half a second of the last one: time passes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taking the wallet identity fills the name field with the masked name and hides the check
        // button, yet the server below receives the full name and ID number.
        click(mActivity, R.id.tv_wallet_id_info);
        assertEquals("李*", text(R.id.et_driverName));
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_CheckNameAndIdCard).getVisibility());
        click(mActivity, R.id.btn_submit_register);

        assertEquals(TruckInfoAddByUCActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        JSONObject driver = StandInServer.driverByMobile("13800138005");
        // Position 1 of the political list is sent as CYL.
        assertEquals("李四110101198506150027CYL", driver.optString("realname") + driver.optString("icNo")
                + driver.optString("political"));
        assertEquals(3, StandInServer.records("file").size());
    }

    @Test
    public void takenIdNumberOffersAppealWhoseSuccessClosesTheForm() throws Exception {
        // Another driver already holds this ID number, so the check below finds it taken.
        long other = registered("13700137000");
        uc("/mobile/user/driver/update", new JSONObject().put("userId", other).put("mobile", "13700137000")
                .put("realName", "王五").put("icNo", "440304197802034567").put("regionId", 520102));
        open("13800138001");
        type(mActivity, R.id.et_driverName, "王五");
        type(mActivity, R.id.et_id_number, "440304197802034567");
        click(mActivity, R.id.btn_CheckNameAndIdCard);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.prompt_id_repeated), dialogText(dialog));
        // The dialog's button opens IdCardNoAppealActivity for a result, passing the taken number
        // as idNo.
        dialog.findViewById(R.id.dialog_btn).performClick();
        IntentForResult appeal = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(IdCardNoAppealActivity.class.getName(), appeal.intent.getComponent().getClassName());
        assertEquals("440304197802034567", appeal.intent.getStringExtra("idNo"));
        assertFalse(mActivity.isFinishing());
        // The form stays open while the appeal runs and finishes on its RESULT_OK answer.
        shadowOf(mActivity).receiveResult(appeal.intent, Activity.RESULT_OK, null);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void openAppealLocksNameAndIdNumber() throws Exception {
        long id = registered("13800138006");
        JSONObject appeal = new JSONObject().put("userId", id).put("realname", "王五").put("mobile", "13800138006")
                .put("icNo", "440304197802034567").put("applyerId", 9001);
        // The picture upload path takes the session as sid and st query parameters read from
        // StandInSettings.
        String session = "?sid=" + StandInSettings.get("session.sid") + "&st=" + StandInSettings.get("session.st");
        for (String key : new String[]{"picIdentity", "picIdentityInHand"}) {
            // Each upload's returned data becomes the appeal's picIdentity or picIdentityInHand
            // field.
            appeal.put(key, uc("/common/user/pic-upload" + session, new JSONObject().put("userId", id)
                    .put("fileType", key).put("file", "file://" + picture())));
        }
        // With this appeal on file for the driver, the details screen opens with name and ID
        // number locked.
        uc("/mobile/user/icno-complaint/auth/apply", appeal);
        open("13800138006");
        assertFalse(mActivity.findViewById(R.id.et_driverName).isEnabled());
        assertFalse(mActivity.findViewById(R.id.et_id_number).isEnabled());
    }

    @Test
    public void failedModifyModeQueryOnlyOffersToClose() {
        // id 999 matches no driver on the server, so the modify-mode query the screen makes on
        // start-up fails.
        NewDriverInfo unknown = new NewDriverInfo();
        unknown.id = 999;
        unknown.mobile = "13800138009";
        mActivity = Robolectric.buildActivity(DriverInfoCompletingActivity.class,
                new Intent().putExtra("driverInfo", unknown)).setup().get();
        Jobs.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.dialog_query_modifymode_error), dialogText(dialog));
        // The dialog's button finishes the screen.
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(mActivity.isFinishing());
    }
}
