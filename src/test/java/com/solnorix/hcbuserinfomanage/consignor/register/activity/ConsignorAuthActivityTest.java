/*
 * Drives ConsignorAuthActivity as a user would, through Robolectric and against StandInServer. It
 * then checks toasts, dialogs, started screens and the records the server kept. The helpers at the
 * bottom carry the flow: open builds and sets up the screen, and tap clicks and then settles
 * through Jobs. runStarted, pick and handBack play a picker screen to its end and deliver its
 * result. Server state is reset before every test, and accounts are created directly with uc, so a
 * test can start from a bound or repeated account.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorInfo;
import com.solnorix.standin.host.StandInHost;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsignorAuthActivityTest {

    /**
     * One id number used in all tests; the third test registers it to another consignor first, so
     * a later use by someone else counts as a repeat.
     */
    private static final String ID_NO = "520102199003071236";

    @Before
    public void setUp() {
        // Without the reset, records and codes from earlier tests would change counts such as
        // records("file") and which callback comes first.
        StandInServer.reset();
    }

    /** New consignor from the host's info: the whole form, its checks in order, posts, uploads, reports. */
    @Test
    public void newConsignorFillsFormSubmitsUploadsAndReportsEnterprise() throws Exception {
        ConsignorInfo info = new ConsignorInfo();
        info.bindMobile = "13900139001";
        info.lines.add("5201_4401");
        // specialCompanyId 77 is what the enterprise callback later reports as its id.
        ConsignorAuthActivity a = open(new Intent().putExtra("mConsignorInfo", info).putExtra("specialCompanyId", 77L));
        assertEquals("13900139001", text(a, R.id.et_mobile));
        // The single line from info.lines shows as one route cell.
        assertEquals(1, routes(a).getAdapter().getCount());
        // Submitting before the name and id check has passed stops at please_validate.
        submitSays(a, R.string.please_validate);

        choose(a, R.id.ll_user_type, "物流公司");
        choose(a, R.id.ll_auth_type, "缴纳保证金用户");
        tap(a, R.id.ll_consignor_place);
        // Runs the region picker that tapping the place row started.
        Activity city = runStarted(a);
        pick(city, R.id.condition_gridview, "贵州省", "贵阳市", "南明区");
        handBack(a, city);
        assertEquals("贵州省贵阳市南明区", text(a, R.id.tv_company_city));
        choose(a, R.id.ll_logistic_park, "贵阳市龙洞堡物流港");

        tap(a, R.id.btn_add_route);
        Activity route = runStarted(a);
        tap(route, R.id.ll_start);
        pick(route, R.id.condition_gridview, "贵州省", "贵阳市");
        tap(route, R.id.ll_end);
        tap(route, R.id.condition_return_parent);
        pick(route, R.id.condition_gridview, "广东省", "广州市");
        tap(route, R.id.btn_add);
        handBack(a, route);
        // The only route already in the grid is the one from info.lines, so the form answers the
        // picked pair with route_exist.
        assertEquals(getString(R.string.route_exist), toast());
        // Feeds routes with destinations from 3101 upward until the grid holds ten; feedRoute
        // skips the picker screen.
        for (long to = 3101; routes(a).getAdapter().getCount() < 10; to++) {
            feedRoute(a, 5201, to);
        }
        // One more route past ten is refused with destination_max.
        feedRoute(a, 5201, 1101);
        assertEquals(getString(R.string.destination_max), toast());

        type(a, R.id.et_real_name, "张三丰");
        type(a, R.id.et_id_card, ID_NO);
        tap(a, R.id.btn_name_id_check);
        assertEquals(getString(R.string.id_card_right), toast());
        // A passed name and id check locks the id field.
        assertFalse(a.findViewById(R.id.et_id_card).isEnabled());

        type(a, R.id.et_mobile1, "13700137001");
        // A second mobile number entered without its code fails with input_v_code_1.
        submitSays(a, R.string.input_v_code_1);
        tap(a, R.id.btn_get_vcode1);
        // The code is taken from what StandInServer last issued for that number.
        type(a, R.id.et_mobile_verify_code1, StandInServer.lastCode("13700137001"));
        tap(a, R.id.btn_locate_address);
        assertEquals(StandInSettings.get("location.formattedAddress"), text(a, R.id.et_detail_address));
        // The first pick runs while RouterService cannot be reached; only the second pick, with
        // the service back, is expected to fill the address.
        Jobs.without("RouterService", () -> tap(a, R.id.btn_pick_other_address));
        tap(a, R.id.btn_pick_other_address);
        assertEquals("贵州省贵阳市云岩区中华北路8号", text(a, R.id.et_detail_address));

        type(a, R.id.et_deposit, "0.001");
        // 0.001 counts as zero for the amount check.
        submitSays(a, R.string.amt_not_zero);
        // 12.345 passes and is stored as 12.35, per the assertion below.
        type(a, R.id.et_deposit, "12.345");
        ((CheckBox) a.findViewById(R.id.cb_has_license)).setChecked(true);
        submitSays(a, R.string.toast_input_license_number);
        type(a, R.id.et_license, "91520100MA6DL0XX1X");
        submitSays(a, R.string.toast_select_required_photo);
        // Six pictures, matching the six attachment URLs expected after submitting.
        for (int picture : new int[]{R.id.ll_license_pic, R.id.img_head, R.id.img_id_auth, R.id.img_id_card,
                R.id.img_photo_doorplate, R.id.img_card}) {
            tap(a, picture);
        }
        submitSays(a, R.string.company_name_not_null);
        type(a, R.id.et_company_name, "贵阳快运有限公司");
        tap(a, R.id.btn_submit);

        JSONObject stored = StandInServer.consignorByBindMobile("13900139001");
        long userId = stored.getLong("id");
        // Fields are joined with '|' so one assertion shows every mismatch at once.
        assertEquals("张三丰|2|3|12.35|520102|16|91520100MA6DL0XX1X|13700137001|1",
                stored.getString("realname") + "|" + stored.getInt("type") + "|" + stored.getInt("certType")
                        + "|" + stored.getString("depositAmount") + "|" + stored.getLong("countyId")
                        + "|" + stored.getLong("transParkId") + "|" + stored.getString("companyLicenseNo")
                        + "|" + stored.getString("mobile1") + "|" + stored.getInt("authStatus"));
        assertEquals(10, stored.getJSONArray("lines").length());
        assertEquals(6, stored.getJSONObject("attachmentUrls").length());
        // Each uploaded file must belong to the new user's id.
        for (JSONObject file : StandInServer.records("file")) {
            assertEquals(userId, file.getLong("userId"));
        }
        JSONObject callback = StandInServer.records("callback").get(0);
        assertEquals(77L + "|13900139001|" + userId,
                callback.getLong("id") + "|" + callback.getString("mobile") + "|" + callback.getLong("userId"));
        // After the report the host is asked to open the assigned logistics list, and the form
        // closes.
        assertTrue(StandInHost.getOpenedRoutes().contains("wlqq://activity/assigned_logistics_part_list"));
        assertTrue(a.isFinishing());
    }

    /** Action 2: the bound record's status decides between the closing dialog and the modify mode. */
    @Test
    public void boundConsignorStatusShowsClosingDialogOrFillsForm() throws Exception {
        // A consignor that has already submitted auth info, created directly on the server, opens
        // in action 2 with the text_cert_ing dialog, whose button closes the form.
        long doing = id(uc("/mobile/consignor/ap/submit-auth-info", new JSONObject().put("bindMobile", "13900139101")
                .put("realname", "赵六").put("icNo", ID_NO).put("companyName", "甲公司").put("cityId", 5201)));
        ConsignorAuthActivity a = openAction2("13900139101", doing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(getString(R.string.text_cert_ing), dialogText(dialog));
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(a.isFinishing());

        // Quick-registered without auth and given a wallet identity, so the form opens in modify
        // mode and can take the name from the wallet.
        long noAuth = id(uc("/mobile/consignor/register/quick", new JSONObject().put("bindMobile", "13900139102")
                .put("companyName", "乙公司").put("realname", "李四")));
        StandInServer.setWalletIdentity(noAuth, "王五", "110101198001010029");
        a = openAction2("13900139102", noAuth);
        assertFalse(a.isFinishing());
        assertEquals("乙公司|李四|信息部", text(a, R.id.et_company_name) + "|" + text(a, R.id.et_real_name)
                + "|" + text(a, R.id.tv_user_type));
        assertTrue(a.findViewById(R.id.ll_get_vcode).isShown());
        assertFalse(a.findViewById(R.id.et_real_name).isEnabled());
        // Advances main-looper time by a second so work delayed on it runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(a, R.id.tv_wallet_id_info);
        // The wallet name shows masked: only its first character followed by '*'.
        assertEquals("王*", text(a, R.id.et_real_name));
        // Submit then stops at choose_location.
        submitSays(a, R.string.choose_location);

        // An id 100 past the registered one gets the get_auth_info_fail toast and closes the
        // screen.
        a = openAction2("13900139102", noAuth + 100);
        assertEquals(getString(R.string.get_auth_info_fail), toast());
        assertTrue(a.isFinishing());

        // The consignor that the host registered (stubs/standin.properties) opens in modify mode.
        a = openAction2("13900139000", 1);
        assertFalse(a.isFinishing());
        assertEquals("13900139000|信息部", text(a, R.id.et_mobile) + "|" + text(a, R.id.tv_user_type));
    }

    /** An id number held by another consignor: the appeal dialog opens the appeal screen, whose OK closes the form. */
    @Test
    public void repeatedIdNumberOpensAppealAndItsResultClosesForm() throws Exception {
        long holder = id(uc("/mobile/consignor/ap/submit-auth-info", new JSONObject().put("bindMobile", "13900139201")
                .put("realname", "赵六").put("icNo", ID_NO).put("companyName", "甲公司").put("cityId", 5201)));
        // The holder's own number is no repeat.
        ConsignorInfo own = new ConsignorInfo();
        own.id = holder;
        own.bindMobile = "13900139201";
        // In update mode with the holder's own id, the same number passes the check.
        ConsignorAuthActivity a = open(new Intent().putExtra("mConsignorInfo", own).putExtra("mIsUpdateMode", true));
        type(a, R.id.et_real_name, "赵六");
        type(a, R.id.et_id_card, ID_NO);
        tap(a, R.id.btn_name_id_check);
        assertEquals(getString(R.string.id_card_right), toast());

        long userId = id(uc("/mobile/consignor/register/quick", new JSONObject().put("bindMobile", "13900139202")));
        // A different consignor using the same number gets the prompt_id_repeated dialog instead.
        a = openAction2("13900139202", userId);
        type(a, R.id.et_real_name, "赵六");
        type(a, R.id.et_id_card, ID_NO);
        tap(a, R.id.btn_name_id_check);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(getString(R.string.prompt_id_repeated), dialogText(dialog));
        dialog.findViewById(R.id.dialog_btn).performClick();
        // The dialog's button starts the appeal screen for a result, carrying this user's id,
        // phone, name and id number.
        Intent appeal = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(IdCardNoAppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(userId + "|13900139202|赵六|" + ID_NO, appeal.getLongExtra("userId", 0) + "|"
                + appeal.getStringExtra("phone") + "|" + appeal.getStringExtra("name") + "|" + appeal.getStringExtra("idNo"));
        assertFalse(a.isFinishing());
        // Only the appeal's RESULT_OK closes the form; until then it stays open.
        shadowOf(a).receiveResult(appeal, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
    }

    // ---- what a user does and sees ----

    private static ConsignorAuthActivity open(Intent intent) {
        intent.setClassName("com.solnorix.hcbuserinfomanage", ConsignorAuthActivity.class.getName());
        ConsignorAuthActivity a = Robolectric.buildActivity(ConsignorAuthActivity.class, intent).setup().get();
        // Settles after setup so the screen's first network work and its results are in place
        // before any assertion.
        Jobs.settle();
        return a;
    }

    /**
     * The extras of the host's second action: bind mobile, domainId 1 and the user id whose record
     * the screen loads.
     */
    private static ConsignorAuthActivity openAction2(String mobile, long id) {
        return open(new Intent().putExtra("rg_cg_action", "").putExtra("action", 2)
                .putExtra("bindMobile", mobile).putExtra("domainId", 1).putExtra("id", id));
    }

    private static String uc(String path, JSONObject params) {
        // Calls StandInServer directly at the address kept under server.UC, bypassing the UI, and
        // returns its JSON envelope as text.
        return StandInServer.handle(StandInSettings.get("server.UC"), path, params);
    }

    private static long id(String envelope) throws Exception {
        // data holds JSON text, not an object, so it is parsed a second time to reach userId.
        return new JSONObject(new JSONObject(envelope).getString("data")).getLong("userId");
    }

    private static void tap(Activity a, int id) {
        // Every tap settles, so the results of work started by the click show before the next
        // step; type does not settle.
        a.findViewById(id).performClick();
        Jobs.settle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String getString(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static String toast() {
        // Reads the latest toast's toast_text view, from the layout CustomToast inflates.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString();
    }

    private static void submitSays(Activity a, int resId) {
        tap(a, R.id.btn_submit);
        assertEquals(getString(resId), toast());
    }

    private static AdapterView<?> routes(Activity a) {
        return (AdapterView<?>) a.findViewById(R.id.destinationGridView);
    }

    /** Runs the screen the caller started for a result, as the framework would. */
    private static Activity runStarted(Activity from) throws Exception {
        // peek leaves the request queued; handBack later takes it with getNext, so each result
        // matches the request that made it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Jobs.settle();
        return picker;
    }

    /** Gives the finished picker's result to the screen that started it. */
    private static void handBack(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        // Delivers the picker's own result code and intent, as the framework would after finish.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Jobs.settle();
    }

    /** Opens a SingleChoiceListActivity from the row, taps the item and hands the choice back. */
    private static void choose(Activity a, int row, String item) throws Exception {
        tap(a, row);
        Activity list = runStarted(a);
        pick(list, R.id.lv_list, item);
        handBack(a, list);
    }

    private static void feedRoute(Activity a, long fcid, long tcid) {
        tap(a, R.id.btn_add_route);
        // Feeds the route result straight back, without running the picker and without settling.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("fcid", fcid).putExtra("tcid", tcid));
    }

    /** Taps, in turn, the cells showing these labels. */
    private static void pick(Activity a, int listId, String... labels) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        for (String label : labels) {
            List<String> seen = new ArrayList<>();
            // Renders cells from the adapter until the label appears, so only the first matching
            // cell is clicked. The adapter is re-read for each label because a click can move the
            // list to its next level.
            for (int i = 0; i < list.getAdapter().getCount() && !seen.contains(label); i++) {
                View cell = list.getAdapter().getView(i, null, list);
                seen.add(((TextView) cell.findViewById(R.id.textView)).getText().toString());
                // seen gains one entry per i, so seen.get(i) is the cell just rendered.
                if (label.equals(seen.get(i))) {
                    list.performItemClick(cell, i, i);
                    Jobs.settle();
                }
            }
            // A label never found fails with every label seen for it.
            assertTrue(label + " not in " + seen, seen.contains(label));
        }
    }
}
