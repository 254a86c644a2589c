package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.content.Intent;
import android.widget.EditText;

import com.solnorix.hcbuserinfomanage.Jobs;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverQuicklyRegisterActivityTest {

    @Test
    public void newMobileRegistersAndOpensCompleting() {
        StandInServer.reset();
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
}
