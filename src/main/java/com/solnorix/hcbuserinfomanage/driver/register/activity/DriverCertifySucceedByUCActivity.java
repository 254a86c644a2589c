/*
 * Shows the result of submitting driver information. Contact name, phone and plate number come
 * from the string extras "contact", "contact_phone" and "plate_number", the date is today's date,
 * and the operator name comes from HostServiceClient's user profile. Views are bound and filled in
 * setupView, and the back button only finishes this screen.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.date.DateFormatter;

import java.util.Date;

/**
 * 提交司机信息结果页
 */

public class DriverCertifySucceedByUCActivity extends BaseAdminPluginActivity {

    /**
     * Package-private view fields, bound in findViews before initValue fills them.
     */
    TextView mTvContact;        // 联系人姓名
    TextView mTvContactPhone;   // 联系人电话
    TextView mTvPlateNumber;    // 车牌号
    TextView mTvOperateTime;    // 提交时间
    TextView mTvOperatorName;   // 操作人姓名
    Button mBtnBack;            // 完成，返回

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_title_submit_certify_success;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.driver_certify_succeed_uc;
    }

    @Override
    protected void setupView() {
        super.setupView();
        findViews();
        initValue();
    }

    private void findViews() {
        mTvContact = (TextView) findViewById(R.id.tv_contact);
        mTvContactPhone = (TextView) findViewById(R.id.tv_contact_phone);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvOperateTime = (TextView) findViewById(R.id.tv_operate_time);
        mTvOperatorName = (TextView) findViewById(R.id.tv_operator_name);
        mBtnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Missing extras come back from getStringExtra as null and are passed to setText as is; the
     * time shown is the current device date, not a time taken from the submission.
     */
    private void initValue() {
        String plateNumber = getIntent().getStringExtra("plate_number");
        String contactPhone = getIntent().getStringExtra("contact_phone");
        String contact = getIntent().getStringExtra("contact");
        mTvContact.setText(contact);
        mTvContactPhone.setText(contactPhone);
        mTvPlateNumber.setText(plateNumber);
        mTvOperateTime.setText(DateFormatter.format(new Date(), "yyyy-MM-dd"));
        mTvOperatorName.setText(HostServiceClient.getInstance().getUserProfile().userName);

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Only this activity is closed; earlier screens on the back stack remain.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
    }

}
