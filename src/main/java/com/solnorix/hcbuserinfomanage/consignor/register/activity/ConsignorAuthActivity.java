/*
 * Drives a consignor authentication form. It first loads an existing record: from the intent, or
 * in check mode by looking up the bound mobile. It then asks the server whether the real name and
 * ID number may be edited, and fills the form once the answer arrives. The user supplies region,
 * logistics park, routes, contacts, deposit, license and photos, which are checked in verify and
 * turned into request parameters in assembleConsignor. Submitting has two stages. The form fields
 * go to the server first, and only after that succeeds are the picked photos uploaded one after
 * another, each tagged with the user id the server returned. Picked photos, routes, the park list
 * and the validation flags live in fields shared by listeners and onActivityResult, so picker
 * results change state that verify and assembleConsignor read later.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.solnorix.hcbuserinfomanage.consignor.register.adapter.DestinationListAdapter;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorInfo;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorQuickRegisterResponse;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.LogisticPark;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.RegionBean;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.WLLocation;
import com.solnorix.hcbuserinfomanage.consignor.register.task.CheckConsignorIcno;
import com.solnorix.hcbuserinfomanage.consignor.register.task.CheckIdNoExistentTask;
import com.solnorix.hcbuserinfomanage.consignor.register.task.CheckMobileExistInConsignor;
import com.solnorix.hcbuserinfomanage.consignor.register.task.GetDriverConsignorVerifyCodeTask;
import com.solnorix.hcbuserinfomanage.consignor.register.task.GetLogisticsParkListTask;
import com.solnorix.hcbuserinfomanage.consignor.register.task.SubmitConsignorAuthUcTask;
import com.solnorix.hcbuserinfomanage.consignor.register.task.UploadConsignorImageTask;
import com.solnorix.hcbuserinfomanage.helper.IdNoExistentAppealHelper;
import com.solnorix.hcbuserinfomanage.helper.ImageLoaderHelper;
import com.solnorix.hcbuserinfomanage.helper.LogisticsEnterpriseCollectManager;
import com.solnorix.hcbuserinfomanage.sms.SmsTypeConstant;
import com.solnorix.hcbuserinfomanage.task.GetRealNameModifyModeTask;
import com.solnorix.hcbuserinfomanage.utils.AppealUserType;
import com.solnorix.hcbuserinfomanage.utils.ConsignorAuthenticateType;
import com.solnorix.hcbuserinfomanage.utils.ConsignorDefineUploadFileType;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.hcbuserinfomanage.utils.MapUtils;
import com.solnorix.hcbuserinfomanage.utils.RegisterConsignorAction;
import com.solnorix.hcbuserinfomanage.utils.UserType;
import com.solnorix.hcbuserinfomanage.utils.VerifyCodeType;
import com.solnorix.host.HostService;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.plugincommons.region.RegionServiceHolder;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.json.JsonUtil;
import com.solnorix.utils.Logger;
import com.solnorix.utils.validate.Validators;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsignorAuthActivity extends BaseAdminPluginActivity {

    /**
     * Intent key for a serialized ConsignorInfo that prefills the form. In check mode, onExist
     * later replaces it with the record found on the server.
     */
    public static final String EXTRA_CONSIGNOR_INFO = "mConsignorInfo";
    /**
     * Intent key for update mode. When true, the main mobile verify code row is shown and the code
     * becomes required in verify and is sent by assembleConsignor. Check mode turns it on
     * regardless of this extra.
     */
    public static final String EXTRA_UPDATE_MODE = "mIsUpdateMode";
    /**
     * Intent key for a company id. Only a positive value changes how gotoPreActivity ends a
     * successful submission.
     */
    public static final String EXTRA_SPECIAL_COMPANYID = "specialCompanyId";

    /**
     * Error code from the duplicate ID-number check that opens the appeal dialog instead of a
     * plain toast.
     */
    private static final String ID_NO_EXISTENT_ERROR = "20311207";

    /**
     * Request codes for the screens this form starts for a result. Each one is matched by exactly
     * one case in onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_CODE_USER_TYPE = 16;
    private static final int REQUEST_CODE_AUTHENTICATE_TYPE = 17;
    private static final int REQUEST_CODE_ROUTE = 18;
    private static final int REQUEST_CODE_LOGISTICS_PARK = 21;
    private static final int REQUEST_LOCATION_ADDRESS = 19;
    private static final int START_ACTIVITY_OF_LOCATION = 20;
    private static final int REQUEST_ID_NO_APPEAL = 22;
    /**
     * Smallest accepted deposit. verify rejects anything below it, so "0.005" or "0" fails while
     * "0.01" passes.
     */
    private static final double LEAST_MONEY_UNIT = 0.01;
    /**
     * Passed to the host image picker together with each photo type's local store path.
     */
    private static final String CONSIGNOR_IMAGE_PATH = "consignorImagePath";

    /**
     * Display names of the parks for the current region. The list is kept index-aligned with
     * mLogisticsParkList so that one picked position selects both the name and the park id.
     */
    private final ArrayList<String> mParkNames = new ArrayList<String>();
    /**
     * Routes held as "fromCityId,toCityId" strings. bindData turns stored underscores into commas,
     * and assembleConsignor turns them back before sending.
     */
    private final List<String> mDestinationIds = new ArrayList<String>();
    private DestinationListAdapter mDestinationListAdapter;
    WrapHeightGridView mDestinationGridView;
    private EditText mEtMobile;
    private EditText mEtMobileVerifyCode;
    private Button mBtnGetVCode;
    private LinearLayout mLlGetVCode;
    private Button mBtnSubmit;
    private ImageView mImgLicense;
    private ImageView mImgHead;
    private ImageView mImgIdAuth;
    private ImageView mImgIdCard;
    private ImageView mImgPhotoDoorplate;
    private ImageView mImgCard;
    private LinearLayout mLlHcbWallet;
    private TextView mTvUserWalletId;
    private EditText mEtRealName;
    private EditText mEtIdCard;
    private EditText mEtTel;
    private TextView mTvLocateAddress;
    private EditText mEtDoorplate;
    private EditText mEtDetailAddress;
    private EditText mEtLicense;
    private EditText mEtMobile1;
    private EditText mEtMobileVerifyCode1;
    private TextView mTvUserType;
    private TextView mTvAuthType;
    private TextView mTvLogisticPark;
    private LinearLayout mLlLicensePic;
    private LinearLayout mLlDeposit;
    private LinearLayout mLlAuthType;
    private LinearLayout mLlLogisticPark;
    private LinearLayout mLlUserType;
    private LinearLayout mLlConsignorPlace;
    private EditText mEtDeposit;
    private EditText mEtCompanyName;
    private TextView mTvCompanyCity;
    private Button mBtnGetVcode1;
    private TextView mTvIdAuthLabel;
    private TextView mTvImgHeadLabel;
    private TextView mTvIdCardLabel;
    private CheckBox mCbHasLicense;
    private Button mBtnLocateAddress;
    private Button mBtnNameIdCheck;
    private Button mBtnRoute;
    private Button mBtnOtherAddress;
    /**
     * Option arrays loaded in initValue. The mCurrent* indexes below point into them, where -1
     * means nothing picked yet; that value is what the single-choice screen receives the first
     * time it opens.
     */
    private String[] mAuthenticateArray = null;
    private String[] mUserTypeArray = null;
    private int mCurrentAuthenticate = -1;
    private int mCurrentUserType = -1;
    private int mCurrentLogisticsPark = -1;
    /**
     * Parks from the newest accepted park-list response. It is replaced, never merged, on each
     * accepted response.
     */
    private List<LogisticPark> mLogisticsParkList = new ArrayList<LogisticPark>();
    private ConsignorInfo mConsignorInfo = null;
    /**
     * Read from EXTRA_SPECIAL_COMPANYID, with -1 when the extra is absent. Only a positive value
     * triggers the registration report in gotoPreActivity.
     */
    private long mCollectedSpecialCompanyId;

    @Override
    protected boolean isPluginEntrance() {
        return true;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.consignor_auth;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.consignor_auth_layout;
    }

    /**
     * Defaults to false. Check mode forces it to true in parseIntentExtrasData, and it decides
     * which verify codes are required and sent.
     */
    private boolean mIsUpdateMode;

    /**
     * Chained upload task created by uploadImage; it re-executes itself for each remaining photo
     * map.
     */
    private UploadConsignorImageTask mUploadPictureTask;

    /**
     * Region ids of the chosen place, sent as provinceId, cityId and countyId. A zero county or
     * city means the choice stopped at a higher level.
     */
    private long mProvinceId;
    private long mCityId;
    private long mCountyId;
    private long mUserId;
    /**
     * Region id used both for the park lookup and for the location check in verify. It holds the
     * city id when one is known, otherwise the province id; it is never the county.
     */
    private long mRid;
    /**
     * Id of the chosen park. It is 0 after clearPark, and assembleConsignor sends a park only when
     * this is positive.
     */
    private long mLogisticsParkId;

    /**
     * Pending photo uploads, at most one map per file type. Each map holds fileType, file and
     * userId.
     */
    private List<Map<String, Object>> mMapArrayList;
    /**
     * Coordinates and address from the locate button or the address collection screen.
     * assembleConsignor sends lng and lat only when this object is set.
     */
    private WLLocation mWLLocation;
    /**
     * Start time of the newest park-list request. Responses stamped with an older time are
     * ignored, so a slow reply for a previous region cannot overwrite the current list.
     */
    private long mCurrentTimestampOfRequestParkList = -1;

    /**
     * True once the name/ID pair has passed the server checks, or has been taken from the wallet.
     * Submitting is refused while it is false. Every path that sets it true also fills
     * mIdentityCardInfo, which assembleConsignor reads without a null check.
     */
    private boolean mIsValidateIdCard;
    /**
     * Passed to the host picker on each selection and set to false after the first image arrives,
     * so only the first pick on this screen sees true.
     */
    private boolean mIsFirstClear = true;
    /**
     * Set after the form info has been accepted by the server. From then on the submit button only
     * reruns the photo uploads.
     */
    private boolean mIsSubmittedInfo;
    /**
     * Snapshot of the checked name and ID number. These values are submitted instead of whatever
     * text the fields show.
     */
    private IdentityCardInfo mIdentityCardInfo;
    private RegisterConsignorAction mRegisterAction;
    /**
     * Copy of mRegisterAction.action. It stays at 0 when the register extra is absent, so the
     * CHECK comparisons use that default.
     */
    private int mAction;
    /**
     * Created only when the register extra is present. initValue uses it only in check mode, where
     * it is never null.
     */
    private CheckMobileExistInConsignor mCheckMobileExistInConsignor;

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        //默认非编辑模式
        mIsUpdateMode = intent.getBooleanExtra(EXTRA_UPDATE_MODE, false);
        if (intent.hasExtra(RegisterConsignorAction.KEY)) {
            int action = intent.getIntExtra("action", 0);
            String mobile = intent.getStringExtra("bindMobile");
            int domainId = intent.getIntExtra("domainId", 0);
            long userId = intent.getLongExtra("id", 0);
            mRegisterAction = new RegisterConsignorAction();
            // Any action value other than REGISTER collapses to CHECK, so after this line mAction
            // holds one of just these two values.
            mRegisterAction.action = action == RegisterConsignorAction.REGISTER ? RegisterConsignorAction.REGISTER : RegisterConsignorAction.CHECK;
            mRegisterAction.bindMobile = mobile;
            mRegisterAction.domainId = domainId;
            mRegisterAction.id = userId;
            mAction = mRegisterAction.action;
            // In check mode the lookup result drives the screen. The entry whose id matches the id
            // from the intent becomes mConsignorInfo, and its status decides whether editing may
            // continue.
            mCheckMobileExistInConsignor = new CheckMobileExistInConsignor(new CheckMobileExistInConsignor.ICheckMobileExistListener() {
                @Override
                public void onNotExist() {
                    Logger.logDebugMessage("onNotExist");
                }

                @Override
                public void onExist(List<ConsignorInfo> listConsignor) {
                    ConsignorInfo consignorInfo = null;
                    // Only in CHECK mode can an entry match. Otherwise consignorInfo stays null
                    // and the screen closes after a toast.
                    for (ConsignorInfo c : listConsignor) {
                        if (mAction == RegisterConsignorAction.CHECK) {
                            if (c.id == mRegisterAction.id) {
                                consignorInfo = c;
                                break;
                            }
                        }
                    }

                    if (consignorInfo == null) {
                        showToast(R.string.get_auth_info_fail);
                        finish();
                        return;
                    }
                    // A disabled account always gets the closing dialog, whatever its
                    // authentication status.
                    if (consignorInfo.enabled == 0) {
                        dealMobileStatus(getResources().getString(R.string.text_cert_unable), 0);
                    } else {
                        String message = "";
                        // A type of 1 continues to the modify-mode query, and a type of 0 shows a
                        // dialog that closes the screen. Failed, not yet authenticated or
                        // unrecognised statuses map to 1, so those accounts may resubmit. Statuses
                        // in progress or done map to 0 and stop here.
                        int type;
                        if (consignorInfo.authStatus == ConsignorInfo.AuthStatus.AUTH_FAIL.getStatusCode()) {
                            message = getResources().getString(R.string.text_cert_fail);
                            type = 1;
                        } else if (consignorInfo.authStatus == ConsignorInfo.AuthStatus.NO_AUTH.getStatusCode()) {
                            message = getResources().getString(R.string.text_no_cert);
                            type = 1;
                        } else if (consignorInfo.authStatus == ConsignorInfo.AuthStatus.AUTH_DOING.getStatusCode()) {
                            message = getResources().getString(R.string.text_cert_ing);
                            type = 0;
                        } else if (consignorInfo.authStatus == ConsignorInfo.AuthStatus.AUTH_DONE.getStatusCode()) {
                            message = getResources().getString(R.string.text_cert_done);
                            type = 0;
                        }else {
                            message = "";
                            type = 1;
                        }
                        // Stored before dealMobileStatus is called, because the type 1 path leads
                        // to bindData, which reads this field.
                        mConsignorInfo = consignorInfo;
                        dealMobileStatus(message, type);
                    }
                }
            });
            // Check mode always edits an existing account, so the main mobile code row is shown
            // and the code is required.
            if(mAction == RegisterConsignorAction.CHECK){
                mIsUpdateMode = true;
            }
        }

        // Read after the check setup. In check mode the asynchronous onExist later overwrites this
        // value with the server's record.
        if (intent.hasExtra(EXTRA_CONSIGNOR_INFO)) {
            mConsignorInfo = (ConsignorInfo) intent.getSerializableExtra(EXTRA_CONSIGNOR_INFO);
        }

        // The default of -1 keeps the report in gotoPreActivity off when the extra is missing.
        mCollectedSpecialCompanyId = intent.getLongExtra(EXTRA_SPECIAL_COMPANYID, -1);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Views must be looked up before initValue, which configures them and fills them with
        // data.
        initViews();
        // Created before any picker can return, because each selectImage callback appends to this
        // list.
        mMapArrayList = new ArrayList<Map<String, Object>>();
        initValue();
    }

    private void initViews() {
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtMobileVerifyCode = (EditText) findViewById(R.id.et_mobile_verify_code);
        mBtnGetVCode = (Button) findViewById(R.id.btn_get_vcode);
        mLlGetVCode = (LinearLayout) findViewById(R.id.ll_get_vcode);
        mTvUserType = (TextView) findViewById(R.id.tv_user_type);
        mLlUserType = (LinearLayout) findViewById(R.id.ll_user_type);
        mTvAuthType = (TextView) findViewById(R.id.tv_auth_type);
        mLlAuthType = (LinearLayout) findViewById(R.id.ll_auth_type);
        mEtDeposit = (EditText) findViewById(R.id.et_deposit);
        mLlDeposit = (LinearLayout) findViewById(R.id.ll_deposit);
        mLlConsignorPlace = (LinearLayout) findViewById(R.id.ll_consignor_place);
        mTvCompanyCity = (TextView) findViewById(R.id.tv_company_city);
        mDestinationGridView = (WrapHeightGridView) findViewById(R.id.destinationGridView);
        mEtCompanyName = (EditText) findViewById(R.id.et_company_name);
        mEtRealName = (EditText) findViewById(R.id.et_real_name);
        mEtIdCard = (EditText) findViewById(R.id.et_id_card);
        mBtnNameIdCheck = (Button) findViewById(R.id.btn_name_id_check);
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtMobile1 = (EditText) findViewById(R.id.et_mobile1);
        mEtMobileVerifyCode1 = (EditText) findViewById(R.id.et_mobile_verify_code1);
        mBtnGetVcode1 = (Button) findViewById(R.id.btn_get_vcode1);
        mTvLogisticPark = (TextView) findViewById(R.id.tv_logistic_park);
        mEtDoorplate = (EditText) findViewById(R.id.et_doorplate);
        mEtDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        mTvLocateAddress = (TextView) findViewById(R.id.tv_locate_address);
        mBtnOtherAddress = (Button) findViewById(R.id.btn_pick_other_address);
        mLlLogisticPark = (LinearLayout) findViewById(R.id.ll_logistic_park);
        mBtnRoute = (Button) findViewById(R.id.btn_add_route);
        mBtnLocateAddress = (Button) findViewById(R.id.btn_locate_address);
        mCbHasLicense = (CheckBox) findViewById(R.id.cb_has_license);
        mImgLicense = (ImageView) findViewById(R.id.img_license);
        mEtLicense = (EditText) findViewById(R.id.et_license);
        mLlLicensePic = (LinearLayout) findViewById(R.id.ll_license_pic);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mTvImgHeadLabel = (TextView) findViewById(R.id.tv_img_head_label);
        mImgIdAuth = (ImageView) findViewById(R.id.img_id_auth);
        mTvIdAuthLabel = (TextView) findViewById(R.id.tv_id_auth_label);
        mImgIdCard = (ImageView) findViewById(R.id.img_id_card);
        mTvIdCardLabel = (TextView) findViewById(R.id.tv_id_card_label);
        mImgPhotoDoorplate = (ImageView) findViewById(R.id.img_photo_doorplate);
        mImgCard = (ImageView) findViewById(R.id.img_card);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mLlHcbWallet = (LinearLayout) findViewById(R.id.ll_hcb_wallet);
        mTvUserWalletId = (TextView) findViewById(R.id.tv_wallet_id_info);


    }

    private void initValue() {
        mAuthenticateArray = getResources().getStringArray(R.array.authenticateArray);
        mUserTypeArray = getResources().getStringArray(R.array.userTypeArrayContainFeeder);
        mDestinationListAdapter = new DestinationListAdapter(mDestinationIds, this);
        mDestinationGridView.setAdapter(mDestinationListAdapter);

        // With no position from the host, the locate button stays disabled. Otherwise the
        // formatted address is shown, and the button copies it into the detail address.
        ResultLatLonModel latLonModel = HostServiceClient.getInstance().getLatLon();
        if (latLonModel == null) {
            mBtnLocateAddress.setEnabled(false);
        } else {
            mTvLocateAddress.setText(latLonModel.formattedAddress);
            mBtnLocateAddress.setEnabled(true);
        }

        // The label strings contain HTML, which is rendered through Html.fromHtml.
        mTvImgHeadLabel.setText(Html.fromHtml(getString(R.string.avatar_label)));
        mTvIdAuthLabel.setText(Html.fromHtml(getString(R.string.authentication_label)));
        mTvIdCardLabel.setText(Html.fromHtml(getString(R.string.id_number_label)));
        // The main mobile field is never editable here. Check mode fills it from the intent;
        // otherwise it shows the stored bind mobile, falling back to the unit mobile when the bind
        // mobile is empty.
        mEtMobile.setEnabled(false);
        if (mIsUpdateMode) {
            mLlGetVCode.setVisibility(View.VISIBLE);
        }

        // In check mode loading continues asynchronously in onExist. Otherwise loading starts only
        // when a ConsignorInfo was passed in; without one the form stays empty and mUserId stays
        // 0.
        if(mAction == RegisterConsignorAction.CHECK){
            mEtMobile.setText(mRegisterAction.bindMobile);
            mUserId = mRegisterAction.id;
            //检测mobile是否存在于掌柜用户中
            mCheckMobileExistInConsignor.queryConsignorMobileExistState(this, mRegisterAction.bindMobile, true);
        }else {
            if(mConsignorInfo != null){
                mEtMobile.setText(TextUtils.isEmpty(mConsignorInfo.bindMobile) ? mConsignorInfo.unitMobile : mConsignorInfo.bindMobile);
                mUserId = mConsignorInfo.id;
                checkModifyMode();
            }
        }
    }

    /**
     * A type of 1 moves on to the modify-mode query. Any other type shows a modal alert whose
     * single button clears the mobile field and closes the screen.
     */
    private void dealMobileStatus(String message, int type){
        if(type == 1){
            checkModifyMode();
        }else {
            DialogParams params = new DialogParams(getString(R.string.prompt), message, DialogLevel.ALERT, getString(R.string.text_btn_cancel));
            params.setTitleVisible(true);
            BaseDialog dialog = DialogFactory.create(this, params, new DialogListener() {
                @Override
                public void onSingleBtnClick(BaseDialog dialog, View v) {
                    mIsUpdateMode = false;
                    mEtMobile.setText("");
                    mEtMobile.setEnabled(true);
                    dialog.dismiss();
                    finish();
                }
            });
            // Touching outside the dialog does not dismiss it, so its button is the only way to
            // leave.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Asks the server whether the real name and ID number of mUserId may be changed. bindData runs
     * only on success, so the form is filled only after the answer arrives. A failure or an error
     * ends in a dialog that closes the screen.
     */
    private void queryRealNameModifyMode(){
        new GetRealNameModifyModeTask(this, mUserId){

            @Override
            public void onSuccess(RealNameModifyMode realNameModifyMode) {
                super.onSuccess(realNameModifyMode);
                bindData();
                // ALLOW unlocks both fields. MATCH_HCB_WALLET locks them and offers the wallet's
                // identity, shown masked. Any other mode simply locks them.
                if ("ALLOW".equals(realNameModifyMode.mode)) {
                    mEtRealName.setEnabled(true);
                    mEtIdCard.setEnabled(true);
                } else if ("MATCH_HCB_WALLET".equals(realNameModifyMode.mode)) {
                    mEtRealName.setEnabled(false);
                    mEtIdCard.setEnabled(false);
                    mLlHcbWallet.setVisibility(View.VISIBLE);
                    mTvUserWalletId.setText(getString(R.string.user_wallet_info,
                            MaskUtils.maskLastChar(realNameModifyMode.realname),
                            MaskUtils.maskIdCard(realNameModifyMode.icNo)));
                    // The mode is stored as the view's tag, so the click handler can read it back
                    // from the clicked view.
                    mTvUserWalletId.setTag(realNameModifyMode);
                    mTvUserWalletId.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onWLClick(View v) {
                            RealNameModifyMode mode = (RealNameModifyMode) v.getTag();
                            mIsValidateIdCard = true;
                            // The fields show masked text while mIdentityCardInfo holds the
                            // unmasked values. The submitted realname and icNo therefore come from
                            // the wallet record and not from the field text.
                            mEtRealName.setText(MaskUtils.maskLastChar(mode.realname));
                            mEtIdCard.setText(MaskUtils.maskIdCard(mode.icNo));
                            // 真实标记姓名与身份证有效性，用于提交请求
                            mIdentityCardInfo = new IdentityCardInfo();
                            mIdentityCardInfo.icNo = mode.icNo;
                            mIdentityCardInfo.realName = mode.realname;

                            // Hiding the check button prevents a re-check, which would otherwise
                            // read the masked field text.
                            mBtnNameIdCheck.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mEtRealName.setEnabled(false);
                    mEtIdCard.setEnabled(false);
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errorDesc) {
                super.onFailure(status, errorDesc);
                showCheckModifyModeError();
            }

            @Override
            public void onError(String errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                showCheckModifyModeError();
            }
        }.execute();
    }

    /**
     *  查询RealName和Icno是否允许编辑异常
     */
    private void showCheckModifyModeError(){
        // The dialog's only button closes the activity, and it cannot be dismissed by touching
        // outside.
        DialogParams params = new DialogParams(getString(R.string.prompt), getString(R.string.dialog_query_modifymode_error), DialogLevel.ALERT, getString(R.string.finish_activity));
        params.setTitleVisible(true);
        BaseDialog dialog = DialogFactory.create(this, params, new DialogListener() {
            @Override
            public void onSingleBtnClick(BaseDialog dialog, View v) {
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void checkModifyMode(){
        queryRealNameModifyMode();
    }

    /**
     * Copies mConsignorInfo into the form, so mConsignorInfo must be non-null here. It also starts
     * the park lookup for the derived region and shows the stored photos.
     */
    private void bindData() {
        mProvinceId = mConsignorInfo.provinceId;
        mCityId = mConsignorInfo.cityId;
        mCountyId = mConsignorInfo.countyId;
        // most specific region available, used for the displayed place name
        long placeId;
        // Example: with province 11, city 1101 and county 110105, the county's name is shown and
        // mRid becomes 1101. With city 1101 and county 0, both are 1101. With only a province set,
        // both take the province id.
        if (mCountyId > 0) {
            placeId = mCountyId;
            mRid = mCityId;
        } else if (mCityId > 0) {
            placeId = mCityId;
            mRid = mCityId;
        } else {
            placeId = mProvinceId;
            mRid = mProvinceId;
        }
        mTvCompanyCity.setText(RegionServiceHolder.regionService.getFullPlaceName(placeId));
        mEtCompanyName.setText(mConsignorInfo.companyName);
        mEtRealName.setText(mConsignorInfo.realname);
        mEtIdCard.setText(mConsignorInfo.icNo);
        mEtTel.setText(mConsignorInfo.phone);
        mEtMobile1.setText(mConsignorInfo.mobile1);
        mTvLogisticPark.setText(mConsignorInfo.transPark);
        // The stored park name and id are taken as they are, so an unchanged park is sent again on
        // submit without reopening the picker.
        mLogisticsParkId = mConsignorInfo.transParkId;
        mEtDoorplate.setText(mConsignorInfo.doorplateNumber);
        mEtDetailAddress.setText(mConsignorInfo.companyAddress);
        mTvAuthType.setText(ConsignorAuthenticateType.getAuthenticateType(mConsignorInfo.certType).getCName());
        // The deposit row, and the deposit checks in verify, apply only to the DepositCreditUser
        // type.
        mLlDeposit.setVisibility(mConsignorInfo.certType == ConsignorAuthenticateType.DepositCreditUser.getCode() ? View.VISIBLE : View.GONE);
        UserType type = UserType.getUserType(mConsignorInfo.type);
        // An unknown type leaves the label blank; assembleConsignor then sends the XXB key.
        mTvUserType.setText(type == null ? "" : type.getValue());

        boolean hasLicense = mConsignorInfo.hasLicense();
        mCbHasLicense.setChecked(hasLicense);
        if (hasLicense) {
            mLlLicensePic.setVisibility(View.VISIBLE);
            mEtLicense.setText(mConsignorInfo.companyLicenseNo);
        } else {
            mLlLicensePic.setVisibility(View.GONE);
        }

        // Stored lines use an underscore between the two city ids. Converting to a comma matches
        // the format onActivityResult builds, so duplicate detection compares like with like.
        // Example: "101_202" becomes "101,202".
        if (mConsignorInfo.lines != null) {
            mDestinationIds.clear();
            for (String orig : mConsignorInfo.lines) {
                orig = orig.replace("_", ",");
                mDestinationIds.add(orig);
            }
        }
        // The grid becomes visible only when there is at least one route to show.
        if (!mDestinationIds.isEmpty() && mDestinationGridView.getVisibility() == View.GONE) {
            mDestinationGridView.setVisibility(View.VISIBLE);
        }
        mDestinationListAdapter.notifyDataSetChanged();

        // Loads the parks for the region just derived, so the park picker is ready for an existing
        // record.
        getLogisticsParkList();
        displayImage(mConsignorInfo);
    }

    private void displayImage(ConsignorInfo info) {
        // Without attachment URLs, no image is loaded and no tag is set by this method.
        if (info.attachmentUrls == null) {
            return;
        }
        final DisplayImageOptions option = ImageLoaderHelper.getOption(R.drawable.thumbnails, false, false);

        // The license image is shown only when the record has a license, matching the visibility
        // of the license row.
        if (info.hasLicense()) {
            setDefaultImageTag(info.attachmentUrls.COMPANY_LICENSE, mImgLicense, option);
        }
        setDefaultImageTag(info.attachmentUrls.FIGURE, mImgHead, option);
        setDefaultImageTag(info.attachmentUrls.IDENTITY_CARD_IN_HAND, mImgIdAuth, option);
        setDefaultImageTag(info.attachmentUrls.IDENTITY_CARD, mImgIdCard, option);
        setDefaultImageTag(info.attachmentUrls.STORE_PHOTO_FRONT, mImgPhotoDoorplate, option);
        setDefaultImageTag(info.attachmentUrls.CONTRACT_SCAN_FILE, mImgCard, option);
    }

    /**
     * The tag is what isPicExist checks. An empty URL marks the slot as not filled. A non-empty
     * URL marks it as filled and loads the image, so photos already on the server count as present
     * without a new upload.
     */
    private void setDefaultImageTag(String imageUrl, ImageView img, DisplayImageOptions options) {
        if (TextUtils.isEmpty(imageUrl)) {
            img.setTag(Constants.IMAGE_TAG_DEFAULT);
        } else {
            img.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
            ImageLoaderHelper.displayImage(imageUrl, img, options);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBtnGetVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = mEtMobile.getText().toString();
                mEtMobileVerifyCode.clearFocus();
                // The code request goes out only after checkMobile passes; on success
                // sendVerifiedCodeForReg locks the field.
                if (checkMobile(mEtMobile, mobile)) {
                    sendVerifiedCodeForReg(mobile);
                }
            }
        });

        mLlUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-choice list with the current index preselected; the chosen
                // position comes back under REQUEST_CODE_USER_TYPE.
                SingleChoiceListActivity.startForResult(ConsignorAuthActivity.this,
                        getString(R.string.user_type), mUserTypeArray,
                        mCurrentUserType, REQUEST_CODE_USER_TYPE);
            }

        });

        mLlAuthType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleChoiceListActivity.startForResult(ConsignorAuthActivity.this,
                        getString(R.string.authenticate_type), mAuthenticateArray,
                        mCurrentAuthenticate, REQUEST_CODE_AUTHENTICATE_TYPE);
            }

        });

        mBtnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent routeIntent = new Intent(ConsignorAuthActivity.this, AddRouteActivity.class);
                startActivityForResult(routeIntent, REQUEST_CODE_ROUTE);
            }

        });

        mBtnGetVcode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a code to the contact mobile. Validation and the countdown on its own
                // button happen in sendMobileCode.
                sendMobileCode(mEtMobile1, mBtnGetVcode1);
            }

        });

        mLlLogisticPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The park names stay empty until a park lookup succeeds for the current region,
                // so the picker opens only after that.
                if (mParkNames.isEmpty()) {
                    showToast(R.string.no_park);
                } else {
                    SingleChoiceListActivity.startForResult(ConsignorAuthActivity.this,
                            getString(R.string.logistics_park), mParkNames,
                            mCurrentLogisticsPark, REQUEST_CODE_LOGISTICS_PARK);
                }
            }

        });

        mBtnNameIdCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNameId();
            }

        });

        mBtnLocateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed address and, when the host has a position right now,
                // records its coordinates so that assembleConsignor can send lng and lat. With no
                // position at this moment, mWLLocation keeps any earlier value.
                mEtDetailAddress.setText(mTvLocateAddress.getText().toString());
                ResultLatLonModel latLonModel = HostServiceClient.getInstance().getLatLon();
                if (latLonModel != null) {
                    mWLLocation = new WLLocation();
                    mWLLocation.latitude = latLonModel.lat;
                    mWLLocation.longitude = latLonModel.lon;
                    mWLLocation.address = latLonModel.formattedAddress;
                }
            }

        });

        mLlConsignorPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSelectCityActivity.startActionForResult(
                        ConsignorAuthActivity.this, REQUEST_LOCATION_ADDRESS, true, false);
            }

        });

        mBtnOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the host's address collection route; its JSON result is handled under
                // START_ACTIVITY_OF_LOCATION.
                HostServiceClient.getInstance().openRouterForResult(ConsignorAuthActivity.this
                        , "wlqq://activity/address_collection", START_ACTIVITY_OF_LOCATION);
            }

        });

        mCbHasLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only toggles visibility. The license number and photo are required by
                // verify only while the box is checked, and assembleConsignor sends an empty
                // number when it is unchecked.
                if (isChecked) {
                    mLlLicensePic.setVisibility(View.VISIBLE);
                } else {
                    mLlLicensePic.setVisibility(View.GONE);
                }
            }

        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a successful info submit, another tap skips validation and resubmission
                // and only retries the photo uploads, starting again from the first map.
                if (mIsSubmittedInfo) {
                    uploadImage(mMapArrayList, true);
                } else if (verify()) {
                    submitAuth(assembleConsignor());
                }
            }
        });
        mLlLicensePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选择执照上传
                selectImage(ConsignorDefineUploadFileType.COMPANY_LICENSE, mImgLicense);
            }
        });
        mImgHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each photo view opens the picker for its own file type; the result replaces this
                // view's image and its pending upload.
                selectImage(ConsignorDefineUploadFileType.FIGURE, mImgHead);
            }
        });

        mImgIdAuth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImage(ConsignorDefineUploadFileType.IDENTITY_CARD_IN_HAND, mImgIdAuth);
            }
        });

        mImgCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImage(ConsignorDefineUploadFileType.CONTRACT_SCAN_FILE, mImgCard);
            }
        });

        mImgIdCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImage(ConsignorDefineUploadFileType.IDENTITY_CARD, mImgIdCard);
            }
        });

        mImgPhotoDoorplate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImage(ConsignorDefineUploadFileType.STORE_PHOTO_FRONT, mImgPhotoDoorplate);
            }
        });

    }

    /**
     * Checks the form in a fixed order and stops at the first problem, showing one toast and
     * usually focusing the field. The order is: contact mobile format, identity check, region,
     * main code in update mode, contact code, deposit, license number, required photos, company
     * name.
     */
    private boolean verify() {
        boolean isValid = true;
        //校验联系人1
        String mobile1 = mEtMobile1.getText().toString();
        // A disabled or empty contact field skips the format check.
        if (!TextUtils.isEmpty(mobile1) && mEtMobile1.isEnabled()) {
            if (!Validators.isMobilePhone(mobile1)) {
                showToast(R.string.mobile_num_error);
                mEtMobile1.requestFocus();
                return false;
            }
        }

        if (!mIsValidateIdCard) {
            showToast(R.string.please_validate);
            isValid = false;
        } else if (mRid < 1000) {  //getLogisticPark里面的rid是用城市id查询的
            showToast(R.string.choose_location);
            isValid = false;
        } else if (mIsUpdateMode && TextUtils.isEmpty(mEtMobileVerifyCode.getText().toString())) {
            showToast(R.string.input_v_code);
            mEtMobileVerifyCode.requestFocus();
            isValid = false;
        } else {
            mobile1 = mEtMobile1.getText().toString();
            // In update mode a contact code is needed only when the contact mobile differs from
            // the stored one. For a new record, any non-empty contact mobile needs a code.
            if(mIsUpdateMode){
                String formerMobile1 = mConsignorInfo == null? "" : mConsignorInfo.mobile1;
                if (!TextUtils.isEmpty(mobile1) && !mobile1.equals(formerMobile1)) {
                    String mobileCode1 = mEtMobileVerifyCode1.getText().toString();
                    if (!TextUtils.isEmpty(mobile1) && TextUtils.isEmpty(mobileCode1)) {
                        showToast(R.string.input_v_code_1);
                        mEtMobileVerifyCode1.requestFocus();
                        return false;
                    }
                }
            }else {
                String mobileCode1 = mEtMobileVerifyCode1.getText().toString();
                if (!TextUtils.isEmpty(mobile1) && TextUtils.isEmpty(mobileCode1)) {
                    showToast(R.string.input_v_code_1);
                    mEtMobileVerifyCode1.requestFocus();
                    return false;
                }
            }

            // isShown is false when the row or any of its ancestors is hidden, so the deposit is
            // checked only while the row is actually on screen.
            if (mLlDeposit.isShown()) {
                if (TextUtils.isEmpty(mEtDeposit.getText().toString())) {
                    showToast(R.string.amt_not_null);
                    isValid = false;
                    mEtDeposit.requestFocus();
                    return isValid;
                } else if (Double.parseDouble(mEtDeposit.getText().toString()) < LEAST_MONEY_UNIT) {
                    showToast(R.string.amt_not_zero);
                    isValid = false;
                    mEtDeposit.requestFocus();
                    return isValid;
                }
            }
            if (mCbHasLicense.isChecked() && TextUtils.isEmpty(mEtLicense.getText().toString())) {
                showToast(R.string.toast_input_license_number);
                isValid = false;
            } else {
                // The photo checks run only after the license number check has passed.
                if (!isRequiredPictureFilled()) {
                    showToast(R.string.toast_select_required_photo);
                    isValid = false;
                }else if(TextUtils.isEmpty(mEtCompanyName.getText().toString())){
                    showToast(R.string.company_name_not_null);
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    private void selectImage(ConsignorDefineUploadFileType imageType, final ImageView imageView) {
        int x = 1;
        int y = 1;
        // Crop ratio per photo type: 1:1 for the avatar, 3:4 for the in-hand ID photo, and 4:3 for
        // every other type.
        if (ConsignorDefineUploadFileType.FIGURE == imageType) {
            x = 1;
            y = 1;
        } else if (ConsignorDefineUploadFileType.IDENTITY_CARD_IN_HAND == imageType) {
            x = 3;
            y = 4;
        } else {
            x = 4;
            y = 3;
        }
        final ConsignorDefineUploadFileType finalImageType = imageType;
        HostServiceClient.getInstance().selectImage(this
                 , SelectImageMode.MODE_DEFAULT, mIsFirstClear, CONSIGNOR_IMAGE_PATH
                , imageType.getLocalStorePath(), x, y, new HostService.Callback<String>() {
                    @Override
                    public void onData(String imagePath) {
                        if(mIsFirstClear){
                            mIsFirstClear = false;
                        }
                        final File img = new File(imagePath);
                        // Shows the local file through the FILE_HEAD prefix and tags the view as
                        // filled, so isRequiredPictureFilled now counts it.
                        ImageLoaderHelper.displayImage(Constants.FILE_HEAD + imagePath, imageView);
                        imageView.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
                        // Any earlier pick of the same type is removed first, so picking again
                        // replaces the entry instead of adding a second one.
                        for(int i = 0; i < mMapArrayList.size(); i++) {
                            Map<String, Object> map = mMapArrayList.get(i);
                            if (map.containsValue(finalImageType.name())) {
                                mMapArrayList.remove(i);
                                break;
                            }
                        }
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("fileType", finalImageType.name());
                        map.put("file", Constants.FILE_HEAD + img.getAbsolutePath());
                        // The user id is captured when the image is picked. submitAuth puts the
                        // server's id into every map before the uploads start.
                        map.put("userId", mUserId);
                        mMapArrayList.add(map);
                    }
            });
    }

    /**
     * The avatar, ID card and in-hand ID photos are always required. The license photo is required
     * only while the license box is checked. The doorplate and contract photos are optional.
     */
    private boolean isRequiredPictureFilled() {
        boolean isFill = false;
        if (isPicExist(mImgHead)
                && isPicExist(mImgIdCard)
                && isPicExist(mImgIdAuth)) {
            isFill = true;
        }
        if (mCbHasLicense.isChecked()) {
            isFill = isFill && isPicExist(mImgLicense);
        }

        return isFill;
    }

    private boolean isPicExist(ImageView imageView) {
        // A view counts as filled only when its tag equals IMAGE_TAG_NOT_DEFAULT; a missing tag
        // counts as empty.
        return imageView != null && Constants.IMAGE_TAG_NOT_DEFAULT.equals(imageView.getTag());
    }

    /**
     * Runs local checks in this order: non-empty ID, non-empty name, ID format, name format. Only
     * when all of them pass does the server check start.
     */
    private void checkNameId() {
        String idCard = mEtIdCard.getText().toString();
        String realName = mEtRealName.getText().toString();

        if (TextUtils.isEmpty(idCard)) {
            showToast(R.string.need_idcard);
        } else if (TextUtils.isEmpty(realName)) {
            showToast(R.string.real_name_null);
        } else if (!Validators.isValidIdCard(idCard)) {
            showToast(R.string.id_num_error);
        } else if(!Validators.isValidName(realName)) {
            showToast(R.string.real_name_not_chinese);
        }else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("realname", realName);
            map.put("icNo", idCard);
            checkConsignorIcCard(map);
        }
    }

    private void checkConsignorIcCard(Map<String, Object> map) {
        // Cleared first, so that a failed or still running check leaves submitting blocked.
        mIsValidateIdCard = false;
        new CheckConsignorIcno(this, map) {
            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                // Only a true result moves on to the duplicate check; false just shows a toast.
                if (result) {
                    checkConsignorIcCardRepeated();
                } else {
                    showToast(R.string.id_card_wrong);
                }
            }

        }.execute();
    }

    private void checkConsignorIcCardRepeated(){
        // Asks whether this ID number is already used by another consignor account. The current
        // user is identified by mUserId, sent as a string.
        Map<String, Object> param = MapUtils.put("icNo", mEtIdCard.getText().toString())
                .put("userCharacter", AppealUserType.CONSIGNOR.name())
                .put("userId", String.valueOf(mUserId))
                .build();
        new CheckIdNoExistentTask(this,param){
            @Override
            public void onSuccess(Boolean passed) {
                super.onSuccess(passed);
                // The flag follows the server answer. Only a pass locks the fields and records the
                // identity.
                mIsValidateIdCard = passed;
                if(passed){
                    handleCheckResult();
                    showToast(R.string.id_card_right);
                }
            }

            @Override
            public void onError(String error, String errorDesc) {
                // Only the progress dialog is dismissed here; super.onError is not called.
                super.dismissDialogIfNeed();
                mIsValidateIdCard = false;
                // Only the code in ID_NO_EXISTENT_ERROR leads to the appeal dialog. Confirming it
                // marks the identity as checked, locks the fields and opens the appeal screen,
                // whose OK result closes this activity. Other errors just show their description,
                // if there is one.
                if(error.equals(ID_NO_EXISTENT_ERROR)){
                    IdNoExistentAppealHelper.showAppealDialog(ConsignorAuthActivity.this, new DialogListener(){
                        @Override
                        public void onSingleBtnClick(BaseDialog baseDialog, View view) {
                            mIsValidateIdCard = true;
                            handleCheckResult();
                            IdCardNoAppealActivity.start(ConsignorAuthActivity.this, mUserId, mEtMobile.getText().toString(),
                                    mEtRealName.getText().toString(), mEtIdCard.getText().toString(), REQUEST_ID_NO_APPEAL);
                        }
                    });
                }else if(!TextUtils.isEmpty(errorDesc)) {
                    showToast(errorDesc);
                }
            }
        }.execute();
    }

    /**
     * Locks the name, the ID and the check button so the checked values cannot change, and
     * snapshots them into mIdentityCardInfo for assembleConsignor.
     */
    private void handleCheckResult(){
        mEtIdCard.setEnabled(false);
        mEtRealName.setEnabled(false);
        mBtnNameIdCheck.setEnabled(false);
        mIdentityCardInfo = new IdentityCardInfo();
        mIdentityCardInfo.realName = mEtRealName.getText().toString();
        mIdentityCardInfo.icNo = mEtIdCard.getText().toString();
    }

    /**
     * Sends a registration-type code to the given field's number. On success the countdown runs on
     * the given button; nothing is sent when checkMobile fails.
     */
    private void sendMobileCode(final EditText mobile, final Button codeView) {
        String mobleText = mobile.getText().toString();
        if (checkMobile(mobile, mobleText)) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("mobile", mobleText);
            param.put("smsType", VerifyCodeType.CONSIGNOR_REG);
            param.put("sendType", SmsTypeConstant.SMS_TYPE_MESSAGE);
            param.put("checkMobile", true);
            new GetDriverConsignorVerifyCodeTask(this, param) {
                @Override
                public void onSuccess(Void result) {
                    super.onSuccess(result);
                    new AuthCodeCountDown(codeView, ConsignorAuthActivity.this).start();
                }
            }.execute();
        }
    }

    /**
     * Sends the same request as sendMobileCode, but for the main mobile. On success it also locks
     * the main mobile field.
     */
    private void sendVerifiedCodeForReg(String phoneNumber) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phoneNumber);
        param.put("smsType", VerifyCodeType.CONSIGNOR_REG);
        param.put("sendType", SmsTypeConstant.SMS_TYPE_MESSAGE);
        param.put("checkMobile", true);
        new GetDriverConsignorVerifyCodeTask(this, param) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                mEtMobile.setEnabled(false);
                new AuthCodeCountDown(mBtnGetVCode, ConsignorAuthActivity.this).start();
            }
        }.execute();
    }

    /**
     * An empty number and a badly formatted number each get their own toast and focus the field;
     * only a valid number returns true.
     */
    private boolean checkMobile(EditText mobile, String phoneNumber) {
        boolean valid = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.mobile_not_null);
            mobile.requestFocus();
        } else if (!Validators.isMobilePhone(phoneNumber)) {
            showToast(R.string.mobile_num_error);
            mobile.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    private void getLogisticsParkList() {
        // Does nothing while mRid is 1 or less, for example before any region is known.
        if (mRid > 1) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("rid", mRid);
            new GetLogisticsParkListTask(ConsignorAuthActivity.this, param
                    , mCurrentTimestampOfRequestParkList = SystemClock.elapsedRealtime()) {
                @Override
                public void onSuccess(List<LogisticPark> result) {
                    super.onSuccess(result);
                    // Example: a request stamped 100 is followed by one stamped 200. If the first
                    // reply arrives later, 100 differs from 200 and that reply is discarded.
                    if (mCurrentTimestampOfRequestParkList == mTaskTimestamp) {
                        mParkNames.clear();
                        mLogisticsParkList = result;
                        if(mLogisticsParkList != null) {
                            for (LogisticPark parkItem : mLogisticsParkList) {
                                // Each name is the park's city name followed by the park name,
                                // added in list order so that positions line up with
                                // mLogisticsParkList.
                                mParkNames.add(parkItem.getCityName().concat(parkItem.getName()));
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorDesc) {
                    super.onError(errorCode, errorDesc);
                    // For these two codes only a toast is shown and the current list is kept. Any
                    // other error on the newest request empties both lists.
                    boolean cantTaskData = "100001".equals(errorCode) || "30280".equals(errorCode);
                    if (cantTaskData) {
                        ConsignorAuthActivity.this.showToast(getString(R.string.get_park_fail));
                    } else if (mCurrentTimestampOfRequestParkList == mTaskTimestamp) {
                        mParkNames.clear();
                        mLogisticsParkList = new ArrayList<LogisticPark>();
                    }
                }

            }.execute();
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> assembleConsignor() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuilder lingsBuilder = new StringBuilder();
        for (String lineItem : mDestinationIds) {
            // Example: the routes "101,202" and "303,404" become "101_202,303_404,", including the
            // trailing comma.
            lingsBuilder.append(lineItem.replace(',', '_')).append(',');
        }
        String mobile1 = mEtMobile1.getText().toString();
        String mobileCode1 = mEtMobileVerifyCode1.getText().toString();

        params.put("id", mUserId);
        // 处理联系人手机和验证码
        if(mIsUpdateMode){
            String formerMobile1 = ( mConsignorInfo == null ? "" : mConsignorInfo.mobile1);
            if(TextUtils.isEmpty(mobile1) || mobile1.equals(formerMobile1)){
                //联系人号码未有变化，则无需传递
            }else {
                //修改了联系人的号码需要传递参数
                params.put("mobile1", mobile1);
                params.put("code1", mobileCode1);
            }
        }else {
            if(!TextUtils.isEmpty(mobile1)){
                params.put("mobile1", mobile1);
                params.put("code1", mEtMobileVerifyCode1.getText().toString());
            }
        }
        params.put("channel", "2100");
        params.put("bindMobile", mEtMobile.getText().toString());
        if(mIsUpdateMode){
            // The main code is sent only in update mode, which is also the only mode in which
            // verify requires it.
            params.put("code", mEtMobileVerifyCode.getText().toString());
        }
        params.put("realname", mIdentityCardInfo.realName);
        params.put("icNo", mIdentityCardInfo.icNo);
        params.put("phone", mEtTel.getText().toString());
        params.put("lines", lingsBuilder.toString());
        params.put("companyName", mEtCompanyName.getText().toString());

        // The user type is recovered from the label text. An unmatched or blank label sends the
        // XXB key.
        UserType userType = UserType.getUserType(mTvUserType.getText().toString());
        if(userType == null){
            params.put("type", UserType.XXB.getKey());
        }else {
            params.put("type", userType.getKey());
        }
        ConsignorAuthenticateType type = ConsignorAuthenticateType.getAuthenticateType(mTvAuthType.getText().toString());
        int certType = type.getCode();
        params.put("certType", certType);
        if (certType == ConsignorAuthenticateType.DepositCreditUser.getCode()) {
            String deposit = mEtDeposit.getText().toString();
            if(!TextUtils.isEmpty(deposit)){
                try{
                    BigDecimal depositBigDecimal = new BigDecimal(deposit);
                    // Example: "12.345" becomes "12.35" and "5" becomes "5.00". An unparsable
                    // value is logged and the amount is left out.
                    String depositStr = depositBigDecimal.setScale(2, RoundingMode.HALF_UP).toString();
                    params.put("depositAmount", depositStr);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }

        params.put("provinceId", mProvinceId);
        params.put("cityId", mCityId);
        params.put("countyId", mCountyId);
        params.put("address", mEtDetailAddress.getText().toString());
        // The coordinates are sent only when both are non-zero, each rounded to 13 decimal places.
        if (mWLLocation != null && mWLLocation.longitude != 0 && mWLLocation.latitude != 0) {
            //有精度用精度和维度，纬度
            params.put("lng", new BigDecimal(mWLLocation.longitude).setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue());
            params.put("lat", new BigDecimal(mWLLocation.latitude).setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        // A park is sent only when a positive id is held, so clearPark removes it from the
        // request.
        if (mLogisticsParkId > 0) {
            params.put("transPark", mTvLogisticPark.getText().toString());
            params.put("transParkId", mLogisticsParkId);
        }
        params.put("doorplateNumber", mEtDoorplate.getText().toString());
        // Unchecking the license box sends an empty number rather than leaving the key out.
        if (mCbHasLicense.isChecked()) {
            params.put("companyLicenseNo", mEtLicense.getText().toString());
        }else {
            params.put("companyLicenseNo", "");
        }

        return params;
    }

    /**
     * On success, the info counts as submitted and the photo uploads start. Only onSuccess is
     * handled here, so after a failure the next tap runs verify and submit again.
     */
    private void submitAuth(Map<String, Object> param) {
        new SubmitConsignorAuthUcTask(ConsignorAuthActivity.this, param) {
            @Override
            public void onSuccess(ConsignorQuickRegisterResponse result) {
                super.onSuccess(result);
                //提交信息成功
                mIsSubmittedInfo = true;
                // The id from the server replaces mUserId, also in each picture's map, before the
                // uploads start.
                mUserId = result.userId;
                for (Map<String, Object> map : mMapArrayList) {
                    map.put("userId", mUserId);
                }
                uploadImage(mMapArrayList, true);
            }
        }.execute();
    }

    /**
     * Uploads the maps one at a time. Each success sends the next map, and after the last one the
     * flow finishes in gotoPreActivity. An error stops the chain with a toast and leaves the
     * remaining maps unsent. With an empty list, it finishes at once when gotoNextIfEmpty is true.
     */
    public void uploadImage(final List<Map<String, Object>> paramsList, final boolean gotoNextIfEmpty) {
        if (paramsList.size() > 0) {
            mUploadPictureTask = new UploadConsignorImageTask(this) {

                @Override
                public void onSuccess(Void result) {
                    super.onSuccess(result);
                    // The task's counter advances after each success; while it is below the list
                    // size, the same task sends the next map.
                    mPictureIndex++;
                    if (mPictureIndex < paramsList.size()) {
                        execute(paramsList.get(mPictureIndex));
                    } else {
                        dismissDialogIfNeed();
                        gotoPreActivity();
                    }
                }

                @Override
                public void onError(String error, String errorMsg) {
                    super.onError(error, errorMsg);
                    dismissDialogIfNeed();
                    showToast(R.string.upload_picture_failed);
                }
            };
            mUploadPictureTask.execute(paramsList.get(0));
        } else if (gotoNextIfEmpty) {
            //使用掌柜端默认的跳转逻辑
            gotoPreActivity();
        }
    }

    /**
     * With a positive special company id, the success is reported to the collect manager and this
     * method does not finish the activity. Otherwise the screen closes.
     */
    private void gotoPreActivity() {
        showToast(R.string.submit_for_auth);
        if (mCollectedSpecialCompanyId > 0) {
            LogisticsEnterpriseCollectManager.getInstance().reportRegisterSuccess(this, mCollectedSpecialCompanyId, null,
                    mEtMobile.getText().toString(), mUserId);
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER_TYPE:
                    // A missing position defaults to 0, which selects the first entry.
                    mCurrentUserType = data.getIntExtra("position", 0);
                    mTvUserType.setText(mUserTypeArray[mCurrentUserType]);
                    break;
                case REQUEST_CODE_AUTHENTICATE_TYPE:
                    mCurrentAuthenticate = data.getIntExtra("position", 0);
                    String cAuthenticateType = mAuthenticateArray[mCurrentAuthenticate];
                    mTvAuthType.setText(cAuthenticateType);
                    // The deposit row follows the chosen authentication type: it is shown only for
                    // DepositCreditUser.
                    mLlDeposit.setVisibility(ConsignorAuthenticateType.getAuthenticateType(cAuthenticateType) == ConsignorAuthenticateType.DepositCreditUser ? View.VISIBLE : View.GONE);
                    break;
                case REQUEST_CODE_ROUTE:
                    if (data == null) {
                        return;
                    }
                    // At most 10 routes are allowed. The check runs before adding, so with 10
                    // already listed the 11th is refused.
                    if (mDestinationIds.size() >= 10) {
                        showToast(R.string.destination_max);
                        return;
                    }
                    long fcid = data.getLongExtra(Constants.HTTP_PARAM_FCID, -1);
                    long tcid = data.getLongExtra(Constants.HTTP_PARAM_TCID, -1);
                    // Both ids must be positive. When an extra is missing, its -1 default makes
                    // the route be skipped silently.
                    if (fcid > 0 && tcid > 0) {

                        if (mDestinationGridView.getVisibility() == View.GONE) {
                            mDestinationGridView.setVisibility(View.VISIBLE);
                        }

                        // Routes are directional, so "5,9" and "9,5" are separate entries.
                        String route = String.valueOf(fcid).concat(",").concat(String.valueOf(tcid));
                        boolean exist = false;
                        for (String idArrayString : mDestinationIds) {
                            if (idArrayString.equals(route)) {
                                exist = true;
                                break;
                            }
                        }
                        if (exist) {
                            showToast(R.string.route_exist);
                        } else {
                            mDestinationIds.add(route);
                            mDestinationListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case REQUEST_LOCATION_ADDRESS:
                    AllCityParam param = (AllCityParam) data.getSerializableExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_PARAM_VALUES);
                    RegionBean regionBean = (RegionBean) data.getSerializableExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_REGION_VALUES);
                    if (param != null && regionBean != null) {
                        long cityId = param.mCid;
                        // Only a change of city resets the park and fetches a new list. Picking
                        // another county in the same city changes nothing, including mCountyId.
                        if (mCityId != cityId) {
                            clearPark();
                            String cityBuffer = RegionServiceHolder.regionService.getFullPlaceName(param.getId());
                            mProvinceId = param.mPid;
                            mCityId = param.mCid;
                            mCountyId = param.mCntid;

                            // The county never feeds mRid: the city id is used when present,
                            // otherwise the province id.
                            if (mCityId > 0) {
                                mRid = mCityId;
                            } else {
                                mRid = mProvinceId;
                            }
                            getLogisticsParkList();
                            mTvCompanyCity.setText(cityBuffer);
                        }
                    }
                    break;
                case START_ACTIVITY_OF_LOCATION:
                    String json = data.getStringExtra("jsonData");
                    // When parsing yields null, mWLLocation becomes null and the address text is
                    // left as it was.
                    mWLLocation = JsonUtil.getInstance().fromJson(json, WLLocation.class);
                    if (mWLLocation != null) {
                        mEtDetailAddress.setText(mWLLocation.address);
                    }
                    break;
                case REQUEST_CODE_LOGISTICS_PARK:
                    mCurrentLogisticsPark = data.getIntExtra("position", 0);
                    // The position indexes both lists, which getLogisticsParkList keeps aligned.
                    mLogisticsParkId = mLogisticsParkList.get(mCurrentLogisticsPark).getId();
                    mTvLogisticPark.setText(mParkNames.get(mCurrentLogisticsPark));
                    break;
                case REQUEST_ID_NO_APPEAL: // 申诉页面
                    // Returning from the appeal screen closes this form.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called when the city changes, so that a park from the old region is not submitted. The
     * position index mCurrentLogisticsPark is left unchanged.
     */
    private void clearPark(){
        mLogisticsParkId = 0;
        mTvLogisticPark.setText("");
    }

}
