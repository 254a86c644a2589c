/*
 * Collects and submits a driver's registration details: the phone with an SMS code, a name and ID
 * number checked by the server, an optional second phone with its own code, political status, home
 * region and three photos. parseIntentExtrasData reads the driver record, and setupView fills the
 * fields and asks the server how the real name may be changed. That answer decides which identity
 * fields stay editable, and in update mode bindData loads the stored record first. On submit,
 * checkInput runs and the identity must be certified; ModifyDriverInfoTask then saves the data,
 * the queued photos upload one at a time, and the truck screen opens. The steps share mParamsList
 * (queued uploads), mRid (chosen region) and mIdentityCardInfo (identity to send).
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.callback.DebouncedClickListener;
import com.solnorix.admin.commons.text.AuthCodeCountDown;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.bean.IdentityCardInfo;
import com.solnorix.hcbuserinfomanage.bean.RealNameModifyMode;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.CommonSelectCityActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.IdCardNoAppealActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.SingleChoiceListActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.hcbuserinfomanage.consignor.register.task.GetDriverConsignorVerifyCodeTask;
import com.solnorix.hcbuserinfomanage.driver.register.bean.DriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.PoliticalStatus;
import com.solnorix.hcbuserinfomanage.driver.register.task.ModifyDriverInfoTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.UploadDriverImageTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.ValidateDriverIdCardTask;
import com.solnorix.hcbuserinfomanage.helper.IdNoExistentAppealHelper;
import com.solnorix.hcbuserinfomanage.helper.ImageLoaderHelper;
import com.solnorix.hcbuserinfomanage.sms.SmsTypeConstant;
import com.solnorix.hcbuserinfomanage.task.GetRealNameModifyModeTask;
import com.solnorix.hcbuserinfomanage.utils.AppealUserType;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.hcbuserinfomanage.utils.DriverDefineUploadFileType;
import com.solnorix.hcbuserinfomanage.utils.VerifyCodeType;
import com.solnorix.host.HostService;
import com.solnorix.host.client.config.UmengOnlineConfigManager;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.region.RegionServiceHolder;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.validate.Validators;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverInfoCompletingActivity extends BaseAdminPluginActivity implements View.OnClickListener {

    /**
     * Passed to the host image picker with each file type's local store path on every selection.
     */
    private static final String DRIVER_INFO_IMAGE_PATH = "driverInfoImagePath";
    /**
     * Request codes that tell apart the screens whose results onActivityResult handles.
     */
    private static final int REQUEST_CODE_POLITICAL_STATUS = 17;
    private static final int REQUEST_ID_NO_APPEAL = 18;
    private static final int REQUEST_LOCATION_ADDRESS = 19;

    /**
     * Server error code from ID validation that opens the appeal dialog instead of showing the
     * server message.
     */
    private static final String ID_NO_EXISTENT_ERROR = "20311207";
    /**
     * Intent extra keys read in parseIntentExtrasData; the driver record under
     * EXTRA_DRIVER_INFO_KEY must be present.
     */
    public static final String EXTRA_DRIVER_INFO_KEY = "driverInfo";
    public static final String EXTRA_UPDATE_MODE = "mIsUpdateMode";

    private LinearLayout mLlHcbWallet;
    private EditText mEtPhoneNumber;
    private EditText mEtVerificationCode;
    private Button mBtnGetVcode;
    private LinearLayout mRlDefaultVCode;

    private EditText mEtDriverName;
    private EditText mEtIdNumber;
    private Button mBtnCheckIdAndName;

    private Button mBtnGetVcode2;
    private EditText mEtPhoneNumberTwo;
    private EditText mEtVerifyCode2;
    private LinearLayout mRelayoutCode2;

    private TextView mTvPoliticalStatus;
    private LinearLayout mLlDriverPlace;
    private TextView mTvDriverAddress;

    private ImageView mImgDriverLicence;
    private ImageView mImgIdCard;
    private ImageView mImgHead;
    private Button mBtnSubmitRegister;
    private TextView mTvUserWalletId;

    /**
     * Chains the queued photo uploads; its own counter walks mParamsList in onSuccess.
     */
    private UploadDriverImageTask mUploadPictureTask;
    /**
     * Queued upload requests, each a map of type, file and userId; selectImage keeps at most one
     * entry per image type.
     */
    private List<Map<String, Object>> mParamsList;

    /**
     * Taken from mDriverBean.id and sent with the modify-mode query, ID check, uploads and the
     * truck screen intent.
     */
    private long mUserId;
    /**
     * In update mode the stored record is shown, the primary SMS code is required and is sent as
     * validateCode.
     */
    private boolean mIsUpdateMode;
    /**
     * Read straight after parsing, so a missing extra throws in parseIntentExtrasData.
     */
    private NewDriverInfo mDriverBean;

    /**
     * Set true only by a passing server check, by tapping the wallet identity, or by accepting the
     * appeal dialog; onPerformSubmit refuses to submit while it is false, and bindData clears it
     * in update mode.
     */
    private boolean mIsRealNameIdCertify;
    /**
     * Identity sent on submit instead of the field text; every path that sets mIsRealNameIdCertify
     * to true also fills it, so it is non-null whenever doModify runs.
     */
    private IdentityCardInfo mIdentityCardInfo;

    /**
     * Result of the modify call, forwarded to the truck screen.
     */
    private DriverInfo mDriverInfo;

    /**
     * Descriptions listed in the choice screen; the chosen position indexes into this list.
     */
    private ArrayList<String> mPoliticalStatus;


    /**
     * -1 means nothing picked yet; it is passed as the preselected position to the choice screen.
     */
    private int mCurrentPoliticalStatus = -1;

    /**
     * Parsed from online config with default "true"; Boolean.valueOf treats any value other than
     * "true" (any case) as false, which skips the political-status check.
     */
    private Boolean mNeedInputPolitical;

    // 省、市、县的 ID
    private long mProvinceId = -1;
    /**
     * Each stays -1 until bindData or a region pick sets it.
     */
    private long mCityId = -1;
    private long mCountyId = -1;
    // 存储最小地点的 ID
    private long mRid = -1;

    /**
     * Handed to the host picker; true only until the first chosen image comes back.
     */
    private boolean mIsFirstClear = true;

    /**
     * Set from the createdByEtc extra; when true, the plate number is forwarded to the truck
     * screen.
     */
    private boolean mCreateByEtc;
    private String mEtcPlateNumber;
    /**
     * Name and ID number supplied by the ETC flow, used only to prefill the fields; null
     * otherwise.
     */
    private String mDriverName;
    private String mDriverIdCard;
    /**
     * Prefilled into the primary verification code field.
     */
    private String mVerifyCode;

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_title_driver_auth;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.driver_info_completing;
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        // The three ETC extras are read only when createdByEtc is true, so otherwise they stay
        // null and the fields show empty.
        super.parseIntentExtrasData(intent);
        mDriverBean = (NewDriverInfo) intent.getSerializableExtra(EXTRA_DRIVER_INFO_KEY);
        mIsUpdateMode = intent.getBooleanExtra(EXTRA_UPDATE_MODE, false);
        mCreateByEtc = intent.getBooleanExtra("createdByEtc", false);
        if (mCreateByEtc) {
            mEtcPlateNumber = intent.getStringExtra("etcPlateNumber");
            mDriverName = intent.getStringExtra("driverName");
            mDriverIdCard = intent.getStringExtra("driverIdCard");
        }
        mVerifyCode = intent.getStringExtra("verify_code");
        mUserId = mDriverBean.id;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Created before any image can be picked, since selectImage and uploadPicture both read
        // it.
        mParamsList = new ArrayList<>();
        findViews();
        // The config call runs before checkInput, which unboxes this Boolean.
        mNeedInputPolitical = Boolean.valueOf(
                UmengOnlineConfigManager.getParam("need_input_political", "true"));

        mPoliticalStatus = PoliticalStatus.getAllDescription();

        mEtPhoneNumber.setText(mDriverBean.mobile);
        // The primary phone is fixed to the record's mobile; only the second phone can be edited.
        mEtPhoneNumber.setEnabled(false);
        mEtVerificationCode.setText(mVerifyCode);
        // In update mode bindData later shows the stored record's name and id number instead.
        mEtDriverName.setText(mDriverName);
        mEtIdNumber.setText(mDriverIdCard);
        // The code row shows only in update mode, the one case where checkInput insists on the
        // code.
        if (mIsUpdateMode) {
            mRlDefaultVCode.setVisibility(View.VISIBLE);
        }
        // Runs last because its success callback calls bindData, which overwrites the name and ID
        // fields set above.
        queryRealNameModifyMode();
    }

    private void findViews() {
        mEtPhoneNumber = findViewById(R.id.et_phone_number);

        mEtVerificationCode = findViewById(R.id.et_verify_code);
        mBtnGetVcode = findViewById(R.id.btn_get_vcode);
        mRlDefaultVCode = findViewById(R.id.ll_default_vcode);

        mEtDriverName = findViewById(R.id.et_driverName);
        mEtIdNumber = findViewById(R.id.et_id_number);
        mBtnCheckIdAndName = findViewById(R.id.btn_CheckNameAndIdCard);

        mEtPhoneNumberTwo = findViewById(R.id.phone2EditText);
        mEtVerifyCode2 = findViewById(R.id.et_verify_code2);
        mBtnGetVcode2 = findViewById(R.id.btn_get_vcode2);
        mRelayoutCode2 = findViewById(R.id.ll_code_relayout2);

        mTvPoliticalStatus = findViewById(R.id.tv_political_status);
        mLlDriverPlace = findViewById(R.id.ll_driver_place);
        mTvDriverAddress = findViewById(R.id.tv_company_city);

        mImgDriverLicence = findViewById(R.id.img_driver_licence);
        mImgIdCard = findViewById(R.id.img_id_card);
        mImgHead = findViewById(R.id.img_head);

        mBtnSubmitRegister = findViewById(R.id.btn_submit_register);
        mLlHcbWallet = findViewById(R.id.ll_hcb_wallet);
        mTvUserWalletId = findViewById(R.id.tv_wallet_id_info);

    }

    /**
     * Asks the server how the real name may change. "ALLOW" leaves name and ID editable;
     * "MATCH_HCB_WALLET" locks them and shows a masked wallet identity that the driver can tap to
     * adopt; any other mode locks them. Both failure callbacks show a dialog that closes the
     * screen.
     */
    private void queryRealNameModifyMode() {
        new GetRealNameModifyModeTask(this, mUserId) {
            @Override
            public void onSuccess(RealNameModifyMode mode) {
                super.onSuccess(mode);
                // Fills update-mode data before the editable state is applied to the name and ID
                // fields.
                bindData();
                if ("ALLOW".equals(mode.mode)) {
                    mEtDriverName.setEnabled(true);
                    mEtIdNumber.setEnabled(true);
                } else if ("MATCH_HCB_WALLET".equals(mode.mode)) {
                    mEtDriverName.setEnabled(false);
                    mEtIdNumber.setEnabled(false);
                    mLlHcbWallet.setVisibility(View.VISIBLE);
                    mTvUserWalletId.setText(DriverInfoCompletingActivity.this.getString(R.string.user_wallet_info,
                            MaskUtils.maskLastChar(mode.realname), MaskUtils.maskIdCard(mode.icNo)));
                    // The tag carries the unmasked name and ID number so the click handler can
                    // read them.
                    mTvUserWalletId.setTag(mode);
                    mTvUserWalletId.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onWLClick(View v) {
                            RealNameModifyMode tag = (RealNameModifyMode) v.getTag();
                            // The fields show masked values, but mIdentityCardInfo keeps the real
                            // ones, which prepareUpdateParams sends. Adopting the wallet counts as
                            // certified, so the check button is hidden.
                            mEtIdNumber.setText(MaskUtils.maskIdCard(tag.icNo));
                            mEtDriverName.setText(MaskUtils.maskLastChar(tag.realname));
                            mIdentityCardInfo = new IdentityCardInfo();
                            mIdentityCardInfo.realName = tag.realname;
                            mIdentityCardInfo.icNo = tag.icNo;
                            mIsRealNameIdCertify = true;
                            mBtnCheckIdAndName.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mEtDriverName.setEnabled(false);
                    mEtIdNumber.setEnabled(false);
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                showCheckModifyModeError();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showCheckModifyModeError();
            }
        }.execute();
    }

    /**
     * Shows a one-button dialog that cannot be dismissed by touching outside it; its button
     * finishes the activity, since the screen cannot go on without knowing the modify mode.
     */
    private void showCheckModifyModeError() {
        DialogParams dialogParams = new DialogParams(
                getString(R.string.prompt), getString(R.string.dialog_query_modifymode_error),
                DialogLevel.ALERT, getString(R.string.finish_activity));
        dialogParams.setTitleVisible(true);
        BaseDialog baseDialog = DialogFactory.create(this, dialogParams, new DialogListener() {
            @Override
            public void onSingleBtnClick(BaseDialog dialog, View v) {
                DriverInfoCompletingActivity.this.finish();
            }
        });
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }

    /**
     * Acts only in update mode. It clears certification so the stored identity must be checked
     * again, then shows the record's name, ID, second phone, political status, region and photos.
     */
    private void bindData() {
        if (mIsUpdateMode) {
            mIsRealNameIdCertify = false;

            mEtDriverName.setText(mDriverBean.realname);
            mEtIdNumber.setText(mDriverBean.icNo);
            mBtnCheckIdAndName.setVisibility(View.VISIBLE);
            String mobile1 = mDriverBean.mobile1;
            // With no stored second phone the field and its code row are offered. Otherwise the
            // number is shown locked and the code row hidden, which also keeps it out of
            // prepareUpdateParams because that checks isShown.
            if (TextUtils.isEmpty(mobile1)) {
                mRelayoutCode2.setVisibility(View.VISIBLE);
                mEtPhoneNumberTwo.setEnabled(true);
            } else {
                mEtPhoneNumberTwo.setText(mobile1);
                mEtPhoneNumberTwo.setEnabled(false);
                mRelayoutCode2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mDriverBean.political)) {
                mTvPoliticalStatus.setText(PoliticalStatus.getByPolitical(mDriverBean.political).getDescription());
            }

            mProvinceId = mDriverBean.provinceId;
            mCityId = mDriverBean.cityId;
            mCountyId = mDriverBean.countyId;
            // The most specific id above zero becomes mRid, e.g. province 10, city 0, county 0
            // gives 10, while county 305 gives 305.
            if (mCountyId > 0) {
                mRid = mCountyId;
            } else if (mCityId > 0) {
                mRid = mCityId;
            } else {
                mRid = mProvinceId;
            }
            String fullPlaceName = RegionServiceHolder.regionService.getFullPlaceName(mRid);
            mTvDriverAddress.setText(fullPlaceName);
            setImageViewBitmap();
        }
    }

    /**
     * For each of the three photos, an empty URL shows the placeholder tagged default; otherwise
     * the image loads from the URL and is tagged not default. checkInput reads these tags through
     * isShowDefaultImage.
     */
    protected void setImageViewBitmap() {
        String licenseUrl = mDriverBean.licenseUrl;
        if (TextUtils.isEmpty(licenseUrl)) {
            mImgDriverLicence.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.thumbnails));
            mImgDriverLicence.setTag(Constants.IMAGE_TAG_DEFAULT);
        } else {
            mImgDriverLicence.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
            ImageLoaderHelper.displayImage(licenseUrl, mImgDriverLicence,
                    ImageLoaderHelper.getOption(R.drawable.thumbnails, false, false));
        }


        String identityUrl = mDriverBean.identityUrl;
        if (TextUtils.isEmpty(identityUrl)) {
            mImgIdCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.thumbnails));
            mImgIdCard.setTag(Constants.IMAGE_TAG_DEFAULT);
        } else {
            mImgIdCard.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
            ImageLoaderHelper.displayImage(identityUrl, mImgIdCard,
                    ImageLoaderHelper.getOption(R.drawable.thumbnails, false, false));
        }

        String figureUrl = mDriverBean.figureUrl;
        if (TextUtils.isEmpty(figureUrl)) {
            mImgHead.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.thumbnails));
            mImgHead.setTag(Constants.IMAGE_TAG_DEFAULT);
        } else {
            mImgHead.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
            ImageLoaderHelper.displayImage(figureUrl, mImgHead,
                    ImageLoaderHelper.getOption(R.drawable.thumbnails, false, false));
        }

    }

    /**
     * Every control listed routes its clicks to onClick.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBtnGetVcode.setOnClickListener(this);
        mBtnCheckIdAndName.setOnClickListener(this);
        mBtnGetVcode2.setOnClickListener(this);
        mTvPoliticalStatus.setOnClickListener(this);
        mLlDriverPlace.setOnClickListener(this);
        mImgDriverLicence.setOnClickListener(this);
        mImgIdCard.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mBtnSubmitRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_vcode:
                sendMobileCode();
                break;
            case R.id.btn_CheckNameAndIdCard:
                onValidateIdCard();
                break;
            case R.id.btn_get_vcode2:
                sendSecondPhoneVCode();
                break;
            case R.id.tv_political_status: {
                // The current choice is passed so the list can preselect it; the result returns as
                // REQUEST_CODE_POLITICAL_STATUS.
                SingleChoiceListActivity.startForResult(this, getString(R.string.user_info_political_status), mPoliticalStatus, mCurrentPoliticalStatus, REQUEST_CODE_POLITICAL_STATUS);
                break;
            }
            case R.id.ll_driver_place:
                CommonSelectCityActivity.startActionForResult(this, REQUEST_LOCATION_ADDRESS, true, false);
                break;
            case R.id.btn_submit_register:
                onPerformSubmit();
                break;
            case R.id.img_driver_licence:
                // The two numbers are the output shape passed to the picker: 4 by 3 for licence
                // and ID card, 1 by 1 for the head photo.
                selectImage(DriverDefineUploadFileType.DRIVING_LICENSE, mImgDriverLicence, 4, 3);
                break;
            case R.id.img_id_card:
                selectImage(DriverDefineUploadFileType.IDENTITY_CARD, mImgIdCard, 4, 3);
                break;
            case R.id.img_head:
                selectImage(DriverDefineUploadFileType.FIGURE, mImgHead, 1, 1);
                break;
        }
    }

    /**
     * Opens the host picker. When a file path comes back, the image is shown, tagged not default,
     * and queued for upload, replacing any earlier entry of the same type. E.g. picking the ID
     * card twice leaves one IDENTITY_CARD entry, the newer one, at the end of the list.
     */
    private void selectImage(DriverDefineUploadFileType imageType, ImageView imageView, int outputX, int outputY) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT, mIsFirstClear,
                DRIVER_INFO_IMAGE_PATH, imageType.getLocalStorePath(), outputX, outputY,
                new HostService.Callback() {
                    @Override
                    public void onData(String filePath) {
                        if (mIsFirstClear) {
                            mIsFirstClear = false;
                        }
                        File file = new File(filePath);
                        // The file prefix marks a local path for the image loader; the same
                        // prefixed path is queued for upload.
                        ImageLoaderHelper.displayImage(Constants.FILE_HEAD + filePath, imageView);
                        imageView.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
                        // 同类型的图片只保留最新选择的一张
                        for (int i = 0; i < mParamsList.size(); i++) {
                            Map<String, Object> queuedParams = mParamsList.get(i);
                            // The type name is matched against any value in the map, which here is
                            // the "type" entry.
                            if (queuedParams.containsValue(imageType.name())) {
                                // At most one entry per type exists, so the loop stops after the
                                // first removal.
                                mParamsList.remove(i);
                                break;
                            }
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", imageType.name());
                        params.put("file", Constants.FILE_HEAD + file.getAbsolutePath());
                        params.put("userId", mUserId);
                        mParamsList.add(params);
                    }
                });
    }

    /**
     * Validates the primary phone without moving focus, then requests a verification code with
     * checkMobile true. On success the phone stays locked and the button counts down.
     */
    private void sendMobileCode() {
        if (baseCheckMobile(mEtPhoneNumber, false)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mEtPhoneNumber.getText().toString());
            params.put("smsType", VerifyCodeType.VERIFICATION_CODE);
            params.put("sendType", SmsTypeConstant.SMS_TYPE_MESSAGE);
            params.put("checkMobile", true);
            new GetDriverConsignorVerifyCodeTask(this, params) {
                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    mEtPhoneNumber.setEnabled(false);
                    new AuthCodeCountDown(mBtnGetVcode, DriverInfoCompletingActivity.this).start();
                }
            }.execute();
        }
    }


    /**
     * The second phone must be valid and differ from the primary; an equal number gets a dialog
     * and no code is sent.
     */
    private void sendSecondPhoneVCode() {
        if (baseCheckMobile(mEtPhoneNumberTwo, true)) {
            if (mEtPhoneNumberTwo.getText().toString().equals(mEtPhoneNumber.getText().toString())) {
                new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.user_info_mobile1_equal_mobile)
                        .setPositiveButton(R.string.user_info_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                sendMobileCode2(mEtPhoneNumberTwo, mBtnGetVcode2);
            }
        }
    }

    /**
     * Field checks come first; only after they pass is certification required.
     */
    private void onPerformSubmit() {
        if (checkInput()) {
            if (mIsRealNameIdCertify) {
                doModify();
            } else {
                showToast(R.string.user_info_please_validate_driver);
            }
        }
    }

    /**
     * In update mode the primary code is required and the second phone is checked only while
     * editable; in other modes it is always checked, though empty passes. Then come region,
     * political status (when config asks for it) and the three photos, in that order, and the
     * first failure shows a toast.
     */
    private boolean checkInput() {
        if (mIsUpdateMode) {
            if (TextUtils.isEmpty(mEtVerificationCode.getText().toString())) {
                showToast(R.string.input_v_code);
                return false;
            }

            if (mEtPhoneNumberTwo.isEnabled()) {
                if (!checkUnnecessaryPhone(mEtPhoneNumberTwo)) {
                    return false;
                }
            }

        } else {
            if (!checkUnnecessaryPhone(mEtPhoneNumberTwo)) {
                return false;
            }
        }
        // The region and political branches only toast and fall through to the final return false.
        if (mRid < 0) {
            showToast(R.string.user_info_choose_address);
        } else if (mNeedInputPolitical && TextUtils.isEmpty(mTvPoliticalStatus.getText().toString().trim())) {
            showToast(R.string.user_info_political_status_hint);
        } else if (isShowDefaultImage(mImgDriverLicence)) {
            showToast(R.string.user_info_driver_license_null);
            return false;
        } else if (isShowDefaultImage(mImgIdCard)) {
            showToast(R.string.user_info_driver_id_null);
            return false;
        } else if (isShowDefaultImage(mImgHead)) {
            showToast(R.string.user_info_driver_image_null);
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends a change-mobile code to the given number with checkMobile false.
     */
    private void sendMobileCode2(EditText etm, Button btn) {
        if (baseCheckMobile(etm, true)) {
            // The button is disabled before the request. A successful send starts the countdown on
            // it; a failed one enables it again.
            btn.setEnabled(false);
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", etm.getText().toString());
            params.put("smsType", VerifyCodeType.CHANGE_MOBILE);
            params.put("sendType", SmsTypeConstant.SMS_TYPE_MESSAGE);
            params.put("checkMobile", false);
            new GetDriverConsignorVerifyCodeTask(DriverInfoCompletingActivity.this, params) {
                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    new AuthCodeCountDown(btn, DriverInfoCompletingActivity.this).start();
                }

                @Override
                public void onFailure(WlqqTaskResult.Status status, String message) {
                    super.onFailure(status, message);
                    btn.setEnabled(true);
                }

                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    btn.setEnabled(true);
                }
            }.execute();
        }
    }

    /**
     * Returns true only for a non-empty number that passes Validators.isMobilePhone. A null field
     * returns false silently; otherwise each failure shows a toast, and with highLight the field
     * takes focus.
     */
    private boolean baseCheckMobile(EditText etm, boolean highLight) {
        boolean isValidMobile = false;
        if (etm != null) {
            String mobileNum = etm.getText().toString();
            if (TextUtils.isEmpty(mobileNum)) {
                showToast(R.string.mobile_not_null);
                if (highLight) {
                    etm.requestFocus();
                }
            } else if (!Validators.isMobilePhone(mobileNum)) {
                showToast(R.string.mobile_num_error);
                if (highLight) {
                    etm.requestFocus();
                }
            } else {
                isValidMobile = true;
            }
        }
        return isValidMobile;
    }

    /**
     * For an optional phone: a null field or empty text passes; a non-empty number must be valid,
     * or a toast shows and the field takes focus.
     */
    private boolean checkUnnecessaryPhone(EditText etm) {
        boolean isValidMobile = true;
        if (etm == null) {
            return true;
        }
        String mobileNum = etm.getText().toString();
        if (!TextUtils.isEmpty(mobileNum)) {
            if (!Validators.isMobilePhone(mobileNum)) {
                showToast(R.string.mobile_num_error);
                etm.requestFocus();
                isValidMobile = false;
            }
        }
        return isValidMobile;
    }

    /**
     * Any tag other than IMAGE_TAG_NOT_DEFAULT counts as default, including the null tag of an
     * image never set. A null view returns false.
     */
    protected boolean isShowDefaultImage(ImageView imageView) {
        return imageView != null && !Constants.IMAGE_TAG_NOT_DEFAULT.equals(imageView.getTag());
    }

    /**
     * Checks locally in order: empty ID, empty name, ID format, name format; only then asks the
     * server. Success locks the identity and marks it certified.
     */
    private void onValidateIdCard() {
        final String idCard = mEtIdNumber.getText().toString();
        final String realName = mEtDriverName.getText().toString();

        if (TextUtils.isEmpty(idCard)) {
            showToast(R.string.id_null);
        } else if (TextUtils.isEmpty(realName)) {
            showToast(R.string.real_name_null);
        } else if (!Validators.isValidIdCard(idCard)) {
            showToast(R.string.need_idcard);
        } else if (!Validators.isValidName(realName)) {
            showToast(R.string.real_name_not_chinese);
        } else {
            Map<String, Object> requestParamMap = new HashMap<>();
            requestParamMap.put("realname", realName);
            requestParamMap.put("icNo", idCard);
            requestParamMap.put("domainId", 1);
            requestParamMap.put("userCharacter", AppealUserType.DRIVER);
            requestParamMap.put("bizType", 2);
            requestParamMap.put("userId", mUserId);

            new ValidateDriverIdCardTask(DriverInfoCompletingActivity.this, requestParamMap) {
                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    mIsRealNameIdCertify = true;
                    handleValidateResult();
                    DriverInfoCompletingActivity.this.showToast(R.string.id_card_right);
                }

                @Override
                public void onError(String code, String message) {
                    // onError does not call super, so the server message appears only through the
                    // toast below.
                    mIsRealNameIdCertify = false;
                    if (ID_NO_EXISTENT_ERROR.equals(code)) {
                        // Accepting the appeal treats the identity as certified, locks it and
                        // opens the appeal screen; an OK result from that screen finishes this
                        // activity.
                        IdNoExistentAppealHelper.showAppealDialog(DriverInfoCompletingActivity.this, new DialogListener() {
                            @Override
                            public void onSingleBtnClick(BaseDialog baseDialog, View view) {
                                mIsRealNameIdCertify = true;
                                handleValidateResult();
                                IdCardNoAppealActivity.start(DriverInfoCompletingActivity.this, mUserId,
                                        mEtPhoneNumber.getText().toString(), realName, idCard, REQUEST_ID_NO_APPEAL);
                            }
                        });
                    } else if (!TextUtils.isEmpty(message)) {
                        DriverInfoCompletingActivity.this.showToast(message);
                    }
                }

            }.execute();
        }
    }

    /**
     * Locks name, ID and the check button so the checked values cannot change, then copies the
     * field text into mIdentityCardInfo for submission.
     */
    private void handleValidateResult() {
        mEtIdNumber.setEnabled(false);
        mEtDriverName.setEnabled(false);
        mBtnCheckIdAndName.setEnabled(false);

        mIdentityCardInfo = new IdentityCardInfo();
        mIdentityCardInfo.icNo = mEtIdNumber.getText().toString();
        mIdentityCardInfo.realName = mEtDriverName.getText().toString();
    }

    /**
     * Saves the driver data first; only on success are the queued photos uploaded, so a failed
     * save uploads nothing.
     */
    private void doModify() {
        HashMap<String, Object> params = prepareUpdateParams();
        new ModifyDriverInfoTask(DriverInfoCompletingActivity.this, params) {
            @Override
            public void onSuccess(DriverInfo driverInfo) {
                super.onSuccess(driverInfo);
                mDriverInfo = driverInfo;
                DriverInfoCompletingActivity.this.showToast(R.string.user_info_tips_info_update_succeed);
                uploadPicture();
            }
        }.execute();
    }

    /**
     * Builds the modify request. The validateCode is sent only in update mode, and political
     * status is sent only when one is shown, converted from its description. Identity comes from
     * mIdentityCardInfo, not the possibly masked fields.
     */
    private HashMap<String, Object> prepareUpdateParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("regionId", mRid);
        params.put("mobile", mEtPhoneNumber.getText().toString());
        if (mIsUpdateMode) {
            params.put("validateCode", mEtVerificationCode.getText().toString());
        }

        String political = mTvPoliticalStatus.getText().toString();
        if (!TextUtils.isEmpty(political)) {
            params.put("political", PoliticalStatus.getByDescription(political));
        }

        if (!TextUtils.isEmpty(mEtPhoneNumberTwo.getText().toString())
                && mRelayoutCode2.isShown()) {
            params.put("mobile1", mEtPhoneNumberTwo.getText().toString());
            params.put("validateCode1", mEtVerifyCode2.getText().toString());
        }
        params.put("userId", mDriverBean.id);
        params.put("icNo", mIdentityCardInfo.icNo);
        params.put("realName", mIdentityCardInfo.realName);
        params.put("realNameCertify", mIsRealNameIdCertify);
        return params;
    }

    /**
     * With nothing queued, the truck screen opens only in update mode; otherwise the screen stays
     * after the save toast. With photos queued, each upload starts the next, and only after the
     * last succeeds does the truck screen open.
     */
    private void uploadPicture() {

        if (CollectionUtils.isEmpty(mParamsList)) {
            if (mIsUpdateMode) {
                gotoBindTruckActivity();
            }
        } else {
            // 逐张上传，全部成功后跳转
            mUploadPictureTask = new UploadDriverImageTask(this) {

                @Override
                public void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    // E.g. with three entries, uploads run for 0, 1 and 2, and the counter
                    // reaching 3 ends the chain.
                    mPictureIndex++;
                    if (mPictureIndex < mParamsList.size()) {
                        execute(mParamsList.get(mPictureIndex));
                    } else {
                        dismissDialogIfNeed();
                        gotoBindTruckActivity();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    // Any failure stops the chain; already uploaded photos stay uploaded and the
                    // screen does not move on.
                    super.onError(code, message);
                    dismissDialogIfNeed();
                    DriverInfoCompletingActivity.this.showToast(R.string.upload_picture_failed);
                }
            };

            mUploadPictureTask.execute(mParamsList.get(0));
        }
    }

    /**
     * Passes the user, vehicle, saved driver data, contact phone and name, and the ETC flag with
     * its plate to the truck screen, then finishes so back does not return here.
     */
    private void gotoBindTruckActivity() {
        Intent intent = new Intent();
        intent.setClass(DriverInfoCompletingActivity.this, TruckInfoAddByUCActivity.class);
        intent.putExtra("userId", mUserId);
        if (mDriverBean != null) {
            intent.putExtra("vehicle_info", mDriverBean.vehicle);
        }
        intent.putExtra("driver_info", mDriverInfo);
        intent.putExtra("contact_phone", mEtPhoneNumber.getText().toString());
        // The checked or wallet identity's name, not the field, which shows a wallet name masked.
        intent.putExtra("contact", mIdentityCardInfo.realName);
        intent.putExtra("createdByEtc", mCreateByEtc);
        if (mCreateByEtc) {
            intent.putExtra("etcPlateNumber", mEtcPlateNumber);
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_POLITICAL_STATUS:
                    // A missing position extra falls back to the first entry.
                    mCurrentPoliticalStatus = data.getIntExtra("position", 0);
                    mTvPoliticalStatus.setText(mPoliticalStatus.get(mCurrentPoliticalStatus));
                    break;
                case REQUEST_LOCATION_ADDRESS:
                    AllCityParam param = (AllCityParam) data.getSerializableExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_PARAM_VALUES);
                    // The most specific id above zero of the pick becomes mRid, the same way as in
                    // bindData.
                    if (param != null) {
                        mProvinceId = param.mPid;
                        mCityId = param.mCid;
                        mCountyId = param.mCntid;
                        if (mCountyId > 0) {
                            mRid = mCountyId;
                        } else if (mCityId > 0) {
                            mRid = mCityId;
                        } else {
                            mRid = mProvinceId;
                        }
                        String fullPlaceName = RegionServiceHolder.regionService.getFullPlaceName(mRid);
                        mTvDriverAddress.setText(fullPlaceName);
                    }
                    break;
                // Reached after an accepted appeal; the appeal screen takes over, so this screen
                // closes.
                case REQUEST_ID_NO_APPEAL:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
