/*
 * Shows the details of a truck replacement: the contact, a masked mobile, the old and new plate
 * type and number, the operator and today's date, and submits them on confirm. The parameter map
 * and NewDriverInfo arrive as extras, and the map must hold plateNumberType as an Integer code, as
 * the change screen puts it. Confirm runs ChangePlateNumberByUCTask with a copy of the map that
 * gains the mobile and loses the createByEtc flag. On success it either relaunches the ETC app or
 * finishes every activity in ActivityStack.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TruckPlateType;
import com.solnorix.hcbuserinfomanage.driver.register.task.ChangePlateNumberByUCTask;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.app.ActivityStack;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateFormatter;

import java.util.Date;
import java.util.HashMap;

public class ConfirmDriverReplaceTruckByUcActivity extends BaseAdminPluginActivity {
    /**
     * Intent extra keys; EXTRA_UF here is "userProfile", which differs from the change screen's
     * own "user_profile" key.
     */
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_UF = "userProfile";

    /**
     * Package and splash activity that goToEtcApp launches when the screen was opened from the ETC
     * app.
     */
    public static final String ETC_ADMIN_PKG = "com.solnorix.etc";
    public static final String ETC_ADMIN_SPLASH_NAME = "com.solnorix.etc.module.common.SplashActivity";
    /**
     * Masking keeps the first 3 and last 4 characters of an 11-character mobile and puts these
     * four stars between them.
     */
    private static final int MOBILE_LENGTH  = 11;
    private static final String MOBILE_MIDDLE_STAR = "****";

    private TextView mTvContact;        // 联系人
    private TextView mTvContactMobile;  // 联系人手机号
    private TextView mTvOldPlateNumberType; // 旧车牌类型
    private TextView mTvOldPlateNumber; // 旧车牌
    private TextView mTvNewPlateNumberType; // 新车牌类型
    private TextView mTvNewPlateNumber; // 新车牌
    private TextView mTvReplaceDate;    // 变更日期
    private TextView mTvOperatorName;   // 经办人姓名
    private Button mBtnConfirm;     // 确认并提交按钮

    private HashMap<String, Object> mParams;
    private NewDriverInfo mDriverInfo;

    private boolean mCreateByEtc = false;  // 由etc跳转过来时，为true

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info__title_driver_replace_truck_confirm;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.comfirm_driver_replace_truck;
    }

    @Override
    protected void parseIntentExtrasData(final Intent intent) {
        super.parseIntentExtrasData(intent);
        mDriverInfo = (NewDriverInfo) getIntent().getSerializableExtra(EXTRA_UF);
        mParams = (HashMap<String, Object>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // A map without the "createByEtc" flag counts as not from ETC.
        mCreateByEtc = Boolean.TRUE.equals(mParams.get("createByEtc"));  // 来自etc时为true
    }

    @Override
    protected void setupView() {
        super.setupView();
        findViews();
        initValue();
    }

    private void findViews() {
        mTvContact = (TextView) findViewById(R.id.tv_contact);
        mTvContactMobile = (TextView) findViewById(R.id.tv_contact_mobile);
        mTvOldPlateNumber = (TextView) findViewById(R.id.tv_old_plate_number);
        mTvNewPlateNumber = (TextView) findViewById(R.id.tv_new_plate_number);
        mTvReplaceDate = (TextView) findViewById(R.id.tv_replace_date);
        mTvOperatorName = (TextView) findViewById(R.id.tv_operator_name);
        mTvOldPlateNumberType = (TextView) findViewById(R.id.tv_old_plate_number_type);
        mTvNewPlateNumberType = (TextView) findViewById(R.id.tv_new_plate_number_type);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    /**
     * The screen is filled only when the driver extra is present.
     */
    private void initValue() {
        if (mDriverInfo != null) {

            mTvContact.setText(mDriverInfo.realname);
            mTvContactMobile.setText(mDriverInfo.mobile);
            mTvContact.setText(mDriverInfo.realname);
            mTvContactMobile.setText(mobileDesensitize(mDriverInfo.mobile));

            // The old plate number comes from the map and the old plate type from the driver's
            // current vehicle; a null old number shows as empty text.
            Object oldPlateNumber = mParams.get("oldPlateNumber");

            if (mDriverInfo.vehicle != null) {
                String plateType = TruckPlateType.getPlateDesc(this, mDriverInfo.vehicle.plateNumberType);
                mTvOldPlateNumberType.setText(plateType);
            }

            if (oldPlateNumber != null) {
                mTvOldPlateNumber.setText(oldPlateNumber.toString());
            } else {
                mTvOldPlateNumber.setText("");
            }
            // Unboxed from the map, so plateNumberType must be a non-null Integer; it is the code
            // the change screen's fetchPlateType put there.
            int plateType = (Integer) mParams.get("plateNumberType");
            mTvNewPlateNumberType.setText(TruckPlateType.getPlateDesc(this, plateType));
            // The new plate number is read from the driver object, not the map, and is left unset
            // when empty.
            if (mDriverInfo.vehicle != null && !TextUtils.isEmpty(mDriverInfo.vehicle.plateNumber)) {
                mTvNewPlateNumber.setText(mDriverInfo.vehicle.plateNumber);
            }

            mTvOperatorName.setText(HostServiceClient.getInstance().getUserProfile().userName);
            // The replacement date shown is the device's current date in yyyy-MM-dd form.
            mTvReplaceDate.setText(DateFormatter.format(new Date(), "yyyy-MM-dd"));
        }
    }

    /**
     * Returns the mobile with characters 4 to 7 replaced by stars, e.g. "12345678901" becomes
     * "123****8901". Other lengths, null and empty come back unchanged, and an exception yields
     * "".
     */
    private String mobileDesensitize(String mobile) {
        String maskedMobile = mobile;
        try {
            if (!TextUtils.isEmpty(mobile) && mobile.length() == MOBILE_LENGTH) {
                String prefix = mobile.substring(0, 3);
                String suffix = mobile.substring(7);
                maskedMobile = prefix.concat(MOBILE_MIDDLE_STAR).concat(suffix);
            }
        } catch (Exception e){
            e.printStackTrace();
            maskedMobile = "";
        }

        return maskedMobile;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performReplace();
            }
        });
    }

    private void performReplace() {

        // Each tap sends a fresh copy of mParams.
        HashMap<String, Object> params = constructParam();
        // constructParam returns null only for an empty map, which shows a toast instead of
        // running the task.
        if (params == null) {
            showToast(R.string.user_info_param_construc_exception);
        } else {
            new ChangePlateNumberByUCTask(ConfirmDriverReplaceTruckByUcActivity.this, params) {
                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    ConfirmDriverReplaceTruckByUcActivity.this.showToast(R.string.user_info_change_pln_hint);
                    // Navigation happens only on success, so after a failed request the screen
                    // stays open for another tap.
                    gotoPreActivity();

                }
            }.execute();
        }
    }

    private void gotoPreActivity() {
        // Returns to the ETC app when that app started this flow; otherwise finishes all
        // activities tracked by ActivityStack.
        if (mCreateByEtc) {
            goToEtcApp();
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Builds the request body; the mobile is taken from the driver object, so mDriverInfo must be
     * non-null here.
     */
    private HashMap<String, Object> constructParam() {
        if (CollectionUtils.isEmpty(mParams)) {
            return null;
        }

        // Adds the mobile and leaves out the local "createByEtc" flag, on a copy, so the intent's
        // map keeps the flag for a recreated screen.
        HashMap<String, Object> params = new HashMap<>(mParams);
        params.put("mobile", mDriverInfo.mobile);
        params.remove("createByEtc");
        return params;
    }

    /**
     * Launches the ETC splash the way a launcher would: MAIN with the LAUNCHER category, in a new
     * task, with RESET_TASK_IF_NEEDED. finish() runs only after startActivity returns; if the
     * launch throws, the exception is printed and this screen stays open.
     */
    private void goToEtcApp() {
        try {
            Intent startMain = new Intent();
            ComponentName componentName = new ComponentName(ETC_ADMIN_PKG, ETC_ADMIN_SPLASH_NAME);
            startMain.setComponent(componentName);
            startMain
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(startMain);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
