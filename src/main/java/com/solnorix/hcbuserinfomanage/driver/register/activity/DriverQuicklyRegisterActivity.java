/*
 * Lets an admin register a driver by mobile number and SMS code, or pick up an existing driver
 * record that still needs certification. Pressing "get code" first looks the number up with
 * GetDriverInfoByMobileTask. If no record is found, or the lookup fails, the number is locked and
 * a registration code is sent. If a record is found, a dialog chosen by its auth status may switch
 * the screen into update mode. Pressing the main button then either forwards the found record with
 * the typed code, or runs QuicklyRegisterDriverTask first. In both cases the screen hands over to
 * DriverInfoCompletingActivity and finishes. mIsUpdateMode, mDriverBean and the enabled state of
 * the phone field are the state shared by these callbacks.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.admin.commons.text.AuthCodeCountDown;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.listener.TwoButtonListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.task.GetDriverConsignorVerifyCodeTask;
import com.solnorix.hcbuserinfomanage.driver.register.bean.DriverAuthStatus;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.QuicklyRegisterResponse;
import com.solnorix.hcbuserinfomanage.driver.register.task.GetDriverInfoByMobileTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.QuicklyRegisterDriverTask;
import com.solnorix.hcbuserinfomanage.sms.SmsTypeConstant;
import com.solnorix.hcbuserinfomanage.utils.VerifyCodeType;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.validate.Validators;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快速注册
 */
public class DriverQuicklyRegisterActivity extends BaseAdminPluginActivity {
    /**
     * 获取手机验证码
     */
    TextView mTvGetVCode;
    /**
     * 下一步
     */
    Button mBtnRegister;
    /**
     * 输入的手机号
     */
    EditText mEtPhoneNumber;
    /**
     * 输入的验证码
     */
    EditText mEtVerificationCode;
    /**
     * 用户信息
     */
    private NewDriverInfo mDriverBean;
    /**
     * 是否是更新记录的模式，只有在找到了一条记录后为true
     */
    private boolean mIsUpdateMode;
    /**
     * Value of the "open_type" extra that makes etcCreateAccount prefill the form from the
     * "user_info" JSON extra.
     */
    public static final String ETC = "etc";
    /**
     * Phone number from the "driver_phone" extra; setupView shows it only if it passes the
     * mobile-number check.
     */
    private String mDriverPhoneStr;
    /**
     * Sent as "source" in the quick-registration request; it stays 0 unless etcCreateAccount
     * parses its JSON all the way through and sets it to 2.
     */
    private int mSource;
    // 车牌号
    private String mEtcPlateNumber;
    // 司机姓名
    private String mDriverName;
    // 司机身份证号
    private String mDriverIdCard;
    /**
     * Set as soon as "open_type" matches ETC, even if the JSON that follows fails to parse;
     * gotoCompleteInfo then forwards the ETC extras.
     */
    private boolean mCreateByEtc;

    @Override
    protected boolean isPluginEntrance() {
        return true;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_title_driver_register;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.driver_quickly_register;
    }

    @Override
    protected void parseIntentExtrasData(final Intent intent) {
        super.parseIntentExtrasData(intent);
        // Reads from getIntent() rather than the intent parameter.
        mDriverPhoneStr = getIntent().getStringExtra("driver_phone");
    }

    @Override
    protected void setupView() {
        super.setupView();
        mEtPhoneNumber = (EditText) findViewById(R.id.et_mobile);
        mEtVerificationCode = (EditText) findViewById(R.id.et_mobile_verify_code);
        mTvGetVCode = (TextView) findViewById(R.id.tv_get_vcode);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        // Runs only after the views are found, because it may write into mEtPhoneNumber; a valid
        // "driver_phone" extra set just below overrides any phone taken from the ETC JSON.
        etcCreateAccount();
        if (!TextUtils.isEmpty(mDriverPhoneStr) && Validators.isMobilePhone(mDriverPhoneStr)) {
            mEtPhoneNumber.setText(mDriverPhoneStr);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mTvGetVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An enabled phone field means no lookup has locked the number yet, so the first
                // press queries the server. Once a lookup or a sent code has disabled the field,
                // later presses resend a code: of the update type in update mode, otherwise of the
                // registration type.
                if (baseCheckMobile(mEtPhoneNumber, true)) {
                    if (mEtPhoneNumber.isEnabled()) {
                        //检测手机号是否存在
                        checkMobileExist(mEtPhoneNumber.getText().toString());
                    } else {
                        if (mIsUpdateMode) {
                            sendMobileCode(mEtPhoneNumber);
                        } else {
                            checkMobileValidate();
                        }
                    }
                }
            }
        });

        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In update mode the driver already exists, so the typed code travels with the
                // record to the next screen; otherwise the driver is created on the server first.
                if (verifyData()) {
                    if (mIsUpdateMode) {
                        gotoCompleteInfo(mDriverBean, mEtVerificationCode.getText().toString());
                    } else {
                        onRegisterDriver();
                    }
                }
            }
        });
    }

    /**
     * Validates without moving focus and requires a non-empty code; the code's format is not
     * checked here.
     */
    private boolean verifyData() {
        if (baseCheckMobile(mEtPhoneNumber, false)) {
            if (TextUtils.isEmpty(mEtVerificationCode.getText().toString())) {
                showToast(R.string.input_v_code);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Gives separate toasts for an empty number and an invalid one; isFocus decides whether the
     * field also takes focus.
     */
    private boolean baseCheckMobile(EditText mobile, boolean isFocus) {
        final String phone = mobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.mobile_not_null);
            if (isFocus) {
                mobile.requestFocus();
            }
            return false;
        }
        if (!Validators.isMobilePhone(phone)) {
            showToast(R.string.mobile_num_error);
            if (isFocus) {
                mobile.requestFocus();
            }
            return false;
        }
        return true;
    }

    private void checkMobileExist(String phone) {
        if (mEtPhoneNumber.isEnabled()) {
            // The only caller already checked isEnabled, so this guard matters only for new
            // callers.
            queryData(phone);
        }
    }

    /**
     * 通过手机号查询用户的账户、认证信息等
     */
    private void queryData(String mobile) {
        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("mobile", mobile);
        new GetDriverInfoByMobileTask(this, apiParams) {
            @Override
            public void onSuccess(NewDriverInfo driverInfo) {
                super.onSuccess(driverInfo);
                mDriverBean = driverInfo;
                // A null result is handled exactly like onError below: the number counts as
                // unregistered, is locked, and a registration code is sent.
                if (driverInfo == null) {
                    //该帐号未在载运人中注册
                    mIsUpdateMode = false;
                    mEtPhoneNumber.setEnabled(false);
                    checkMobileValidate();

                } else {
                    DriverAuthStatus authStatus =
                            DriverAuthStatus.getDriverAuthStatus(driverInfo.authStatus);
                    // An auth status that getDriverAuthStatus does not map shows no dialog and
                    // leaves the field enabled and mIsUpdateMode unchanged.
                    if (authStatus != null) {
                        //需要显示的提示文案
                        String statusText = mDriverBean.enabled ? getString(authStatus.getResId())
                                : getString(R.string.user_info_driver_cert_unable);
                        showMobileExistDialog(authStatus, statusText);
                    }
                }
            }

            @Override
            public void onError(String error, String message) {
                super.onError(error, message);
                mIsUpdateMode = false;
                mEtPhoneNumber.setEnabled(false);
                checkMobileValidate();
            }
        }.execute();

    }

    private void showMobileExistDialog(DriverAuthStatus authStatus, String authStatusText) {
        // Only unauthenticated or re-auth drivers get the two-button dialog. Update mode, the
        // locked field and the "go cert" label are applied before the dialog shows, so closing it
        // any way other than Cancel leaves the screen in update mode.
        if (DriverAuthStatus.UN_AUTH == authStatus
                || DriverAuthStatus.RE_AUTH == authStatus) {
            mIsUpdateMode = true;
            mEtPhoneNumber.setEnabled(false);
            mBtnRegister.setText(R.string.text_btn_go_cert);
            DialogParams dialogParams = new DialogParams(getString(R.string.prompt), authStatusText,
                    DialogLevel.ALERT, getString(R.string.text_btn_cancel), getString(R.string.text_btn_go_cert));
            dialogParams.setTitleVisible(true);
            BaseDialog baseDialog = DialogFactory.createTwoButtonDialog(this, dialogParams, new TwoButtonListener() {
                @Override
                public void onLeftBtnClick(BaseDialog dialog, View v) {
                    // Cancel undoes every change made above and clears the number so another can
                    // be typed.
                    mIsUpdateMode = false;
                    mEtPhoneNumber.setText("");
                    mEtPhoneNumber.setEnabled(true);
                    mBtnRegister.setText(R.string.next);
                    dialog.dismiss();
                }

                @Override
                public void onRightBtnClick(BaseDialog dialog, View v) {
                    //去补全信息
                    mIsUpdateMode = true;
                    mEtPhoneNumber.setEnabled(false);
                    mBtnRegister.setText(R.string.text_btn_go_cert);
                    // Passes a null code, so no "verify_code" extra is sent; gotoCompleteInfo
                    // finishes this activity, which takes the dialog with it.
                    gotoCompleteInfo(mDriverBean, null);
                }
            });
            // Outside touches cannot close it, so a button handler decides the resulting state.
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.show();
        } else {
            // Any other status gets a single-button notice, after which the form is reset for a
            // different number; the button label is never changed on this path.
            DialogParams dialogParams = new DialogParams(getString(R.string.prompt), authStatusText,
                    DialogLevel.ALERT, getString(R.string.text_btn_cancel));
            dialogParams.setTitleVisible(true);
            BaseDialog baseDialog = DialogFactory.create(this, dialogParams, new DialogListener() {
                @Override
                public void onSingleBtnClick(BaseDialog dialog, View v) {
                    mIsUpdateMode = false;
                    mEtPhoneNumber.setEnabled(true);
                    mEtPhoneNumber.setText("");
                    dialog.dismiss();
                }
            });
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.show();

        }
    }

    /**
     * Called only from the get-code click while the field is disabled and mIsUpdateMode is true.
     */
    private void sendMobileCode(EditText mobile) {
        if (baseCheckMobile(mobile, true)) {
            Map<String, Object> apiParams = new HashMap<>();
            apiParams.put("mobile", mEtPhoneNumber.getText().toString());
            if (mIsUpdateMode) {
                apiParams.put("smsType", VerifyCodeType.VERIFICATION_CODE);
            } else {
                apiParams.put("smsType", VerifyCodeType.REG);
            }
            apiParams.put("sendType", SmsTypeConstant.SMS_TYPE_MESSAGE);
            apiParams.put("checkMobile", true);

            new GetDriverConsignorVerifyCodeTask(this, apiParams) {
                @Override
                public void onSuccess(Void result) {
                    super.onSuccess(result);
                    // Keeps the number locked so later presses keep taking the resend branch;
                    // AuthCodeCountDown drives mTvGetVCode while the code is pending.
                    mEtPhoneNumber.setEnabled(false);
                    AuthCodeCountDown countDown = new AuthCodeCountDown(mTvGetVCode,
                            DriverQuicklyRegisterActivity.this);
                    countDown.start();
                }
            }.execute();
        }
    }

    /**
     * mIsUpdateMode is read at call time; it is true on both dialog and update-button paths and
     * false after quick registration.
     */
    private void gotoCompleteInfo(NewDriverInfo driverBean, String verifyCode) {
        Intent intent = new Intent(this, DriverInfoCompletingActivity.class);
        intent.putExtra(DriverInfoCompletingActivity.EXTRA_DRIVER_INFO_KEY, driverBean);
        intent.putExtra(DriverInfoCompletingActivity.EXTRA_UPDATE_MODE, mIsUpdateMode);
        // A null or empty code adds no "verify_code" extra, as on the dialog and registration
        // paths.
        if (!TextUtils.isEmpty(verifyCode)) {
            intent.putExtra("verify_code", verifyCode);
        }
        if (mCreateByEtc) {
            intent.putExtra("createdByEtc", true);
            intent.putExtra("etcPlateNumber", mEtcPlateNumber);
            intent.putExtra("driverName", mDriverName);
            intent.putExtra("driverIdCard", mDriverIdCard);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so returning from the completing
        // screen does not come back here.
        finish();
    }

    private void onRegisterDriver() {
        HashMap<String, Object> apiParams = new HashMap<>();
        if (assembleQuicklyRegisterParams(apiParams)) {
            new QuicklyRegisterDriverTask(this, apiParams) {
                @Override
                public void onSuccess(QuicklyRegisterResponse registerResponse) {
                    super.onSuccess(registerResponse);
                    // The next screen receives a bare record holding only the new user id from the
                    // response and the number in the field.
                    mDriverBean = new NewDriverInfo();
                    mDriverBean.id = registerResponse.userId;
                    mDriverBean.mobile = mEtPhoneNumber.getText().toString();
                    gotoCompleteInfo(mDriverBean, null);
                }
            }.execute();
        }
    }

    /**
     * 组装快速注册请求参数
     */
    private boolean assembleQuicklyRegisterParams(HashMap<String, Object> apiParams) {
        apiParams.put("mobile", mEtPhoneNumber.getText());
        apiParams.put("code", mEtVerificationCode.getText());
        apiParams.put("source", mSource);
        // 操作人ID
        AdminUserProfile userProfile = HostServiceClient.getInstance().getUserProfile();
        if (userProfile == null) {
            showToast(R.string.user_info_login_timeout);
            return false;
        }
        apiParams.put("operatorId", userProfile.id);
        apiParams.put("operatorName", userProfile.userName);
        return true;
    }

    /**
     * Repeats the same checks as baseCheckMobile with focus on failure, because the lookup
     * callbacks call it directly without checking first.
     */
    private void checkMobileValidate() {
        final String phone = mEtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.mobile_not_null);
            mEtPhoneNumber.requestFocus();
            return;
        }
        if (!Validators.isMobilePhone(phone)) {
            showToast(R.string.mobile_num_error);
            mEtPhoneNumber.requestFocus();
            return;
        }
        sendVerifiedCodeForReg(SmsTypeConstant.SMS_TYPE_MESSAGE);
    }

    /**
     * Always asks for a registration-type code; the caller picks the sendType.
     */
    private void sendVerifiedCodeForReg(final String sendType) {
        final Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("mobile", mEtPhoneNumber.getText().toString());
        // Requests a registration-type code.
        apiParams.put("smsType", VerifyCodeType.REG);
        apiParams.put("sendType", sendType);
        apiParams.put("checkMobile", true);

        new GetDriverConsignorVerifyCodeTask(this, apiParams) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                mEtPhoneNumber.setEnabled(false);
                AuthCodeCountDown countDown = new AuthCodeCountDown(mTvGetVCode,
                        DriverQuicklyRegisterActivity.this);
                countDown.start();
            }

        }.execute();
    }

    private void etcCreateAccount() {
        final Intent intent = getIntent();
        // Each key in "user_info" is optional. If parsing throws, the exception is printed, fields
        // read before the failure keep their values, and mSource stays 0.
        if (intent != null && ETC.equals(intent.getStringExtra("open_type"))) {
            try {
                mCreateByEtc = true;
                String userInfo = intent.getStringExtra("user_info");
                JSONObject jsonObject = new JSONObject(userInfo);
                if (jsonObject.has("plate_number")) {
                    mEtcPlateNumber = jsonObject.getString("plate_number");
                }
                if (jsonObject.has("name")) {
                    mDriverName = jsonObject.getString("name");
                }
                if (jsonObject.has("id_card_number")) {
                    mDriverIdCard = jsonObject.getString("id_card_number");
                }
                if (jsonObject.has("phone")) {
                    String phone = jsonObject.getString("phone");
                    mEtPhoneNumber.setText(phone);
                }
                // Marks the registration source for ETC-created accounts; it is reached only when
                // the JSON parses without throwing.
                mSource = 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
