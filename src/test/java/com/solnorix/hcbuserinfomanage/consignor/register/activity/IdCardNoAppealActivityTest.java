/*
 * Drives the ID-number appeal screen under Robolectric and checks what it sends to StandInServer
 * and how it closes. Each test opens the screen the way a caller does, through the static start
 * method, so the extras under test are the ones start builds. After each click that leads to
 * server work, Jobs.settle() runs before the test reads records, toasts or the finishing state.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.standin.host.StandInHost;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdCardNoAppealActivityTest {

    private IdCardNoAppealActivity mActivity;

    @Before
    public void openFromCaller() {
        // Clears the server's records so counts such as exactly one appeal and two files start
        // from zero in every test.
        StandInServer.reset();
        Activity caller = Robolectric.setupActivity(AddRouteActivity.class);
        IdCardNoAppealActivity.start(caller, 5L, "13800138005", "王小明", "520102198503121231", 7);
        // start only records the intent on the caller, and getNextStartedActivity takes it back,
        // so the screen below is built from exactly the extras start put in.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        mActivity = Robolectric.buildActivity(IdCardNoAppealActivity.class, intent).setup().get();
        assertEquals("520102198503121231", ((TextView) mActivity.findViewById(R.id.tv_id_no)).getText().toString());
    }

    @Test
    public void bothPicturesAndReasonSubmitTheAppeal() throws Exception {
        mActivity.findViewById(R.id.iv_id_card).performClick();
        Jobs.settle();
        mActivity.findViewById(R.id.iv_id_card_in_hand).performClick();
        Jobs.settle();
        ((EditText) mActivity.findViewById(R.id.et_appeal_reason)).setText("本人身份证被他人占用");
        mActivity.findViewById(R.id.tv_submit).performClick();
        Jobs.settle();

        List<JSONObject> appeals = StandInServer.records("appeal");
        assertEquals(1, appeals.size());
        JSONObject appeal = appeals.get(0);
        assertEquals(5L, appeal.getLong("userId"));
        assertEquals("本人身份证被他人占用", appeal.getString("extra"));
        List<JSONObject> files = StandInServer.records("file");
        assertEquals(2, files.size());
        // picIdentity must equal the first file record's url, and that record's path is the first
        // picked file, so the picture taken from iv_id_card is uploaded first and its returned url
        // is what the appeal carries.
        assertEquals(files.get(0).getString("url"), appeal.getString("picIdentity"));
        assertEquals(StandInHost.getPickedFiles().get(0).getAbsolutePath(), files.get(0).getString("path"));
        assertTrue(files.get(0).getLong("size") > 0);
        // A successful submit hands RESULT_OK back and finishes; DriverInfoCompletingActivityTest
        // shows that the calling form closes on this result.
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void missingPictureIsToldAndNothingIsSent() {
        mActivity.findViewById(R.id.iv_id_card).performClick();
        Jobs.settle();
        mActivity.findViewById(R.id.tv_submit).performClick();
        Jobs.settle();

        TextView toastText = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(mActivity.getString(R.string.toast_pic_not_collected), toastText.getText().toString());
        // Both lists stay empty, so with one picture missing the check stops the submit before any
        // upload, not only before the appeal request.
        assertTrue(StandInServer.records("file").isEmpty());
        assertTrue(StandInServer.records("appeal").isEmpty());
        assertTrue(!mActivity.isFinishing());
    }
}
