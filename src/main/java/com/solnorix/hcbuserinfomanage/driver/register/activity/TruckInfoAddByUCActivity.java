/*
 * Collects a driver's truck details (plate type and number, vehicle type, length, load and a
 * certificate photo) and saves them for the user id passed in the intent. Entering a plate starts
 * a remote check. If the plate is already bound, a dialog offers two choices: take it over as main
 * driver through ChangePlateByUCActivity, or apply as co-pilot. On next step the form is validated
 * and a newly picked photo is uploaded; then packageParam builds the request and addVehicle
 * submits it. A successful save leads to the certify-succeeded page or, for ETC-created drivers,
 * to the ETC app. Intent data fill the form once in onResume.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.callback.SimpleTextWatcher;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.SingleChoiceListActivity;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.SaveTruckInfoResponse;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TemporaryDriverInfoBeanHolder;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TruckPlateType;
import com.solnorix.hcbuserinfomanage.driver.register.bean.VehicleInfo;
import com.solnorix.hcbuserinfomanage.driver.register.task.ApplyBindCopilotTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.CheckPlateNumberTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.GetDriverInfoByIdTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.SaveBindTruckInfoByUCTask;
import com.solnorix.hcbuserinfomanage.driver.register.task.UploadDriverImageTask;
import com.solnorix.hcbuserinfomanage.helper.ImageLoaderHelper;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.hcbuserinfomanage.utils.DriverDefineUploadFileType;
import com.solnorix.hcbuserinfomanage.widget.PlateNumberBoardView;
import com.solnorix.host.HostService;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * s司机端车辆信息录入
 */

public class TruckInfoAddByUCActivity extends BaseAdminPluginActivity {
    /**
     * Keys into the host's online config. Each value is read as a comma-separated list, which
     * replaces the bundled resource array when it is present and non-empty.
     */
    private static final String DATA_DRIVER_VEHICLE_TYPE = "DRIVER_VEHICLE_TYPE";
    private static final String DATA_DRIVER_VEHICLE_LENGTH = "DRIVER_VEHICLE_LENGTH";
    private static final String DATA_DRIVER_VEHICLE_BRAND = "DRIVER_VEHICLE_BRAND";
    //选择车牌类型的请求码
    private static final int REQUEST_CODE_PLATE_TYPE = 0x11;
    /**
     * Name handed to the host image picker, together with the local store path, when selecting the
     * certificate photo.
     */
    protected static final String TRUCK_INFO_IMAGE_PATH = "truckInfoImagePath";
    /**
     * Exclusive upper bound on the load entry; checkTruckLoad and getFormattedLoad both reject
     * values at or above it.
     */
    private static final double UNIT_GRAVITY = 1000d;

    //车牌类型数组
    protected String[] mPlateTypeArray = null;
    //车型数组
    protected String[] mVehicleTypeArray = null;
    //车长数组
    protected String[] mLengthArray = null;
    //品牌数组
    protected String[] mBrandArray = null;
    //动力类型
    protected String[] mEngineTypeArray = null;
    //车辆轴数
    protected String[] mAxleArray = null;
    //挂车轴数
    protected String[] mTrailerAxleArray = null;
    //当前车辆的车牌类型index
    private int mCurrentPlateType = -1;
    /**
     * Despite its prefix this is a TextView filled through the plate keyboard view. Its text
     * drives the length check and the bind lookup.
     */
    private TextView mEtPlateNumber;
    private TextView mTvPlateType;
    private LinearLayout mRlPlateNumberType;
    private LinearLayout mLlVehicleType;
    private TextView mTvVehicleType;
    private LinearLayout mLlVehicleLength;
    private TextView mTvVehicleLength;
    private EditText mEtWeight;
    private Button mBtnNextStep;
    /**
     * Overlay holding the plate keyboard. It opens when the plate field is tapped and closes on a
     * tap on the cover view, on back, or once a full-length plate is entered.
     */
    private LinearLayout mLlCoverLayout;
    private View mCoverView;
    private UploadDriverImageTask mUploadPictureTask;
    /**
     * Driver whose truck is being saved, or -1 if the intent lacks the extra. It is sent as
     * driverId, userId and copilotUserId in the requests.
     */
    private long mUserId;
    /**
     * 是否需要绑定默认初始数据
     */
    private boolean mNeedBindData = true;
    /**
     * Existing vehicle data from the intent, used once in onResume to prefill the form; null
     * leaves the form blank.
     */
    private VehicleInfo mVehicleInfo;
    /**
     * Upload request for a photo picked on this screen. It stays null when no photo was picked,
     * and then the upload is skipped.
     */
    private Map<String, Object> mImageParam;
    /**
     * Set after a successful upload, so a repeated next-step tap (for example after a failed save)
     * goes straight to saving without uploading again.
     */
    private boolean mIsUploadImageSuccess;
    /**
     * 待绑定的车牌号
     */
    private String mBoundPlateNumber;
    /**
     * 联系人的电话和name
     */
    private String mContactPhone;
    private String mContact;
    protected ImageView mIvCertificates;
    private PlateNumberBoardView mPlateNumberBoard;
    /**
     * Read from the createdByEtc extra. It decides whether a plate is taken from the intent and
     * where the user goes after saving.
     */
    private boolean mCreateByEtc;
    private String mEtcPlateNumber;

    /**
     * Package and activity of the ETC app, launched after a successful save when the driver came
     * from ETC.
     */
    private static final String ETC_ADMIN_PKG = "com.solnorix.etc";
    private static final String ETC_ADMIN_SPLASH_NAME = "com.solnorix.etc.module.common.SplashActivity";

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_add_truck_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.edit_vehicle_info;
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        // Missing extras leave mUserId at -1, mVehicleInfo and the contact strings null, and
        // mCreateByEtc false.
        mUserId = getIntent().getLongExtra("userId", -1);
        mVehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("vehicle_info");
        mContactPhone = getIntent().getStringExtra("contact_phone");
        mContact = getIntent().getStringExtra("contact");
        mCreateByEtc = getIntent().getBooleanExtra("createdByEtc", false);
        if (mCreateByEtc) {
            // The ETC plate is read only when the ETC flag is set; otherwise mEtcPlateNumber stays
            // null and the plate field starts empty.
            mEtcPlateNumber = getIntent().getStringExtra("etcPlateNumber");
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        findViews();
        // Seeds the plate with the ETC plate, if any, before handing the field to the plate
        // keyboard view.
        mEtPlateNumber.setText(mEtcPlateNumber);
        mPlateNumberBoard.setPlateNumEditText(mEtPlateNumber);
        mIvCertificates = (ImageView) findViewById(R.id.idPictureImageView);
        mPlateTypeArray = getResources().getStringArray(R.array.plate_type_new);
        // Vehicle type, length and brand lists prefer online config and fall back to resources
        // when the config is missing or empty. Plate type, engine and axle lists come from
        // resources only.
        mVehicleTypeArray = getOnlineArray(DATA_DRIVER_VEHICLE_TYPE);
        if (mVehicleTypeArray == null || mVehicleTypeArray.length == 0) {
            mVehicleTypeArray = getResources().getStringArray(R.array.truck_type_align_driver);
        }

        mLengthArray = getOnlineArray(DATA_DRIVER_VEHICLE_LENGTH);
        if (mLengthArray == null || mLengthArray.length == 0) {
            mLengthArray = getResources().getStringArray(R.array.lengthArray);
        }

        mBrandArray = getOnlineArray(DATA_DRIVER_VEHICLE_BRAND);
        if (mBrandArray == null || mBrandArray.length == 0) {
            mBrandArray = getResources().getStringArray(R.array.brandArray);
        }

        mEngineTypeArray = getResources().getStringArray(R.array.engineArray);
        mAxleArray = getResources().getStringArray(R.array.axle_array);
        mTrailerAxleArray = getResources().getStringArray(R.array.truckType1Array);
    }

    private void findViews() {
        mEtPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvPlateType = (TextView) findViewById(R.id.tv_plate_type);
        mRlPlateNumberType = (LinearLayout) findViewById(R.id.rl_plate_type);
        mLlVehicleType = (LinearLayout) findViewById(R.id.ll_vehicle_type);
        mTvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        mLlVehicleLength = (LinearLayout) findViewById(R.id.ll_vehicle_length);
        mTvVehicleLength = (TextView) findViewById(R.id.tv_vehicle_length);
        mEtWeight = (EditText) findViewById(R.id.et_weight);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
        mLlCoverLayout = (LinearLayout) findViewById(R.id.ll_cover_layout);
        mCoverView = findViewById(R.id.v_cover_view);
        mPlateNumberBoard = (PlateNumberBoardView) findViewById(R.id.plate_num_view);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Tapping the plate field only reveals the keyboard overlay.
        mEtPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCoverLayout.setVisibility(View.VISIBLE);
            }
        });
        mCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCoverLayout.setVisibility(View.GONE);
            }
        });
        mEtPlateNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change re-reads plate and type. Once the plate reaches the full length for
                // its type, the bind check runs without a progress dialog and the keyboard closes.
                // A shorter plate does nothing, so a partial entry never starts a lookup.
                String plateNumber = mEtPlateNumber.getText().toString();
                String plateType = mTvPlateType.getText().toString();
                if (checkPlateNumberLength(plateNumber, plateType)) {
                    onPerformCheckPlateNumber(false);
                    mLlCoverLayout.setVisibility(View.GONE);
                }
            }
        });

        // 车牌类型
        mRlPlateNumberType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser gets mCurrentPlateType as its preselected index, -1 before the first
                // pick. The result returns to onActivityResult under REQUEST_CODE_PLATE_TYPE.
                if (mPlateTypeArray != null) {
                    SingleChoiceListActivity.startForResult(TruckInfoAddByUCActivity.this,
                            getString(R.string.user_info_txt_plate_type),
                            mPlateTypeArray, mCurrentPlateType, REQUEST_CODE_PLATE_TYPE);
                } else {
                    showToast(R.string.user_info_get_plate_type_error);
                }
            }
        });

        //相册
        findViewById(R.id.idPicButtonBrowse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(SelectImageMode.MODE_BROWSE_GALLERY);
            }
        });
        //拍照
        findViewById(R.id.idPicButtonPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(SelectImageMode.MODE_TAKE_PHOTO);
            }
        });
        //车型
        mLlVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(R.string.user_info_vehicle_type, mVehicleTypeArray, mTvVehicleType);
            }
        });

        // 车长
        mLlVehicleLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(R.string.user_info_vehicle_length, mLengthArray, mTvVehicleLength);
            }
        });

        //下一步
        mBtnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate stops at the first failing field with its own toast, so only a fully
                // valid form proceeds.
                if (validate()) {
                    goToNextPage();
                }
            }
        });

    }

    private void selectImage(SelectImageMode mode) {
        // The true flag and the values 4 and 3 are passed through to the host picker as given. The
        // callback's local path is shown at once and packed into mImageParam; the upload itself
        // waits for next step.
        HostServiceClient.getInstance().selectImage(this,
                mode, true, TRUCK_INFO_IMAGE_PATH,
                DriverDefineUploadFileType.TRANSPORTATION_CERTIFICATE.getLocalStorePath(), 4, 3, new HostService.Callback() {
                    @Override
                    public void onData(String filePath) {
                        File imageFile = new File(filePath);
                        ImageLoaderHelper.displayImage(Constants.FILE_HEAD + filePath, mIvCertificates);
                        // onCheckData tests this tag to decide that a certificate image is
                        // present.
                        mIvCertificates.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
                        mImageParam = new HashMap<String, Object>();
                        mImageParam.put("type", DriverDefineUploadFileType.TRANSPORTATION_CERTIFICATE.name());
                        mImageParam.put("file", Constants.FILE_HEAD + imageFile.getAbsolutePath());
                        mImageParam.put("userId", mUserId);
                        mImageParam.put("domainId", 1);
                        // A new image is uploaded again, even after an earlier one was.
                        mIsUploadImageSuccess = false;
                    }
                });
    }

    /**
     * 检查车牌长度是否满足
     */
    private boolean checkPlateNumberLength(String plateNumber, String plateType) {
        // Green and yellow-green plates use the GREEN length as the minimum; any other or unknown
        // type uses the BLUE length. An empty plate returns false, and any length at or above the
        // minimum counts as complete.
        boolean result = false;
        if (!TextUtils.isEmpty(plateNumber)) {
            int max = TruckPlateType.BLUE.getPlateNumberLength();
            TruckPlateType truckPlateType = getTruckPlateType(plateType);
            if (truckPlateType != null) {
                if (truckPlateType == TruckPlateType.GREEN || truckPlateType == TruckPlateType.YELLOW_GREEN) {
                    max = TruckPlateType.GREEN.getPlateNumberLength();
                }
            }
            result = plateNumber.length() >= max;
        }
        return result;
    }

    /**
     * 获取当前车牌类型实例
     */
    private TruckPlateType getTruckPlateType(String plateType) {
        // Callers treat a null result as an unknown type.
        return TruckPlateType.getTruckPlateType(this, plateType);
    }


    /**
     * Checks run in this order: plate type chosen, plate entered, plate matching its type, vehicle
     * type, length, then load present and in range. Each failure shows one toast and returns
     * false.
     */
    protected boolean validate() {
        // 车牌类型
        boolean result = false;
        String tempPlateType = mTvPlateType.getText().toString();
        if (TextUtils.isEmpty(tempPlateType)) {
            showToast(R.string.user_info_choose_plate_type);
            return result;
        }

        // 车牌号
        String tempPlateNumber = mEtPlateNumber.getText().toString();
        if (TextUtils.isEmpty(tempPlateNumber)) {
            showToast(R.string.user_info_truck_num_not_null);
            return result;
        }
        // Unlike the text watcher, which tests only length, this step tests the plate against its
        // type through TruckPlateType.plateNumberMatchType.
        TruckPlateType truckPlateType = getTruckPlateType(tempPlateType);
        if (!TruckPlateType.plateNumberMatchType(tempPlateNumber, truckPlateType)) {
            showToast(R.string.user_info_plate_number_not_match_type);
            return result;
        }
        // 车型
        String tempVehicleType = mTvVehicleType.getText().toString();
        if (TextUtils.isEmpty(tempVehicleType)) {
            showToast(R.string.user_info_truck_type_null);
            return result;
        }

        // 车长
        String tempVehicLength = mTvVehicleLength.getText().toString();
        if (TextUtils.isEmpty(tempVehicLength)) {
            showToast(R.string.user_info_choose_vehicle_length);
            return result;
        }

        String tempTruckLoad = mEtWeight.getText().toString();
        if (TextUtils.isEmpty(tempTruckLoad)) {
            showToast(R.string.user_info_txt_tip_weight);
            return result;
        }

        // On failure checkTruckLoad shows its own toast and focuses the weight field.
        if (!checkTruckLoad()) {
            return result;
        }
        return true;
    }

    /**
     * Writes the tapped item's text into the target view. That text is what validate and
     * packageParam later read, so no index is kept.
     */
    private void showChoiceDialog(int title, final String[] items, final TextView textView) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(items[which]);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open plate keyboard overlay; only a second back leaves the screen.
        if (mLlCoverLayout.getVisibility() == View.VISIBLE) {
            mLlCoverLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    protected HashMap<String, Object> packageParam() {
        HashMap<String, Object> param = new HashMap<String, Object>();

        param.put("plateNumber", mEtPlateNumber.getText().toString());
        param.put("vehicleType", mTvVehicleType.getText().toString());
        param.put("vehicleLength", fetchTruckLength(mTvVehicleLength.getText().toString()));
        //载重最多保留两位小数（截断）
        param.put("load", getFormattedLoad());
        //车牌类型
        param.put("plateNumberType", fetchPlateType(mTvPlateType.getText().toString()));
        param.put("driverId", mUserId);
        param.put("updateId", HostServiceClient.getInstance().getUserProfile().id);
        return param;
    }

    /**
     * 获取输入的车牌类型动态码
     */
    private int fetchPlateType(String plateType) {
        // Maps the displayed plate type text to the numeric code sent in the check, co-pilot and
        // save requests.
        return TruckPlateType.getPlateType(this, plateType);
    }

    private String fetchTruckLength(String truckLength) {
        // Removes the meter unit text, so a length shown as 9.6 plus the unit becomes 9.6. An
        // empty view yields 0.
        return TextUtils.isEmpty(truckLength) ? "0" : truckLength.replace(getString(R.string.user_info_meter), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving type and plate as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PLATE_TYPE) {
                int newIndex = data.getIntExtra("position", 0);
                // Picking a different type clears the plate and the keyboard's letters; picking
                // the same type again keeps them.
                if (newIndex != mCurrentPlateType) {
                    mEtPlateNumber.setText("");
                    mPlateNumberBoard.clearWord();
                }
                mCurrentPlateType = data.getIntExtra("position", 0);
                // Index 0 is used if the chooser returned no position.
                String plateType = mPlateTypeArray[mCurrentPlateType];
                mTvPlateType.setText(plateType);
                TruckPlateType truckPlateType = getTruckPlateType(plateType);
                // Green and yellow-green plates set the keyboard to their own length; every other
                // type uses the YELLOW length.
                if (truckPlateType == TruckPlateType.YELLOW_GREEN
                        || truckPlateType == TruckPlateType.GREEN) {
                    mPlateNumberBoard.setPlateNumberLength(truckPlateType.getPlateNumberLength());
                } else {
                    mPlateNumberBoard.setPlateNumberLength(TruckPlateType.YELLOW.getPlateNumberLength());
                }
                // With a cleared plate this does nothing. With a kept plate that matches the type,
                // it rechecks the binding, this time with a progress dialog.
                onPerformCheckPlateNumber(true);
            }
        }
    }

    private void uploadImage() {
        // With no newly picked photo there is nothing to upload, so the save runs at once. This is
        // the path when the picture came from prefilled vehicle data.
        if (mImageParam != null) {
            mUploadPictureTask = new UploadDriverImageTask(this) {
                @Override
                public void onSuccess(Void resultFlag) {
                    super.onSuccess(resultFlag);
                    dismissDialogIfNeed();
                    // Set only on success; after an error the flag stays false and the next tap
                    // uploads again.
                    mIsUploadImageSuccess = true;
                    showToast(R.string.upload_suc);
                    onUploadImageComplete();
                }


                @Override
                public void onError(String errorCode, String message) {
                    super.onError(errorCode, message);
                    dismissDialogIfNeed();
                    // After a failed upload no save is attempted.
                    showToast(R.string.upload_picture_failed);
                }
            };

            mUploadPictureTask.execute(mImageParam);
        } else {
            onUploadImageComplete();
        }

    }

    /**
     * 图片上传完成回调，在图片上传完成后调用addVehicle
     */
    protected void onUploadImageComplete() {
        // Overridable hook between upload and save. It is reached after a successful upload, when
        // no upload is needed, or when an earlier upload already succeeded.
        addVehicle(packageParam());
    }

    /**
     * 检查载重限制，0 < load < 1000
     */
    private boolean checkTruckLoad() {
        String tempTruckLoad = mEtWeight.getText().toString();
        boolean result = false;
        double load;
        // Example: "abc" fails parsing, "0" or "-2" gets the below-zero toast, "1000" gets the max
        // toast, and "999.9" passes.
        try {
            load = Double.parseDouble(tempTruckLoad);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.user_info_load_check_error);
            mEtWeight.requestFocus();
            return result;
        }

        if (load <= 0) {
            showToast(R.string.user_info_load_check_below_zero);
            mEtWeight.requestFocus();
        } else if (load >= UNIT_GRAVITY) {
            showToast(R.string.user_info_load_check_max);
            mEtWeight.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 载重最多保留两位小数（截断），超出范围或无法解析时返回空串
     */
    private String getFormattedLoad() {
        String tempTruckLoad = mEtWeight.getText().toString();
        double load;
        String result = "";
        try {
            load = Double.parseDouble(tempTruckLoad);
            //check load
            if (load <= 0 || load >= UNIT_GRAVITY) {
                return "";
            }
            // Truncates rather than rounds. For 12.345 the string is "12.345" with the dot at
            // index 2, and 5 < 6, so the result is "12.34". 12.3 stays "12.3", and a whole 5 is
            // sent as "5.0".
            result = String.valueOf(load);
            int index = result.indexOf(".");
            if (index > 0 && (index + 3) < result.length()) {
                result = result.substring(0, index + 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String[] getOnlineArray(String key) {
        String[] result = null;
        // The null default makes a missing key return null, so the caller falls back to resources.
        // A value such as "a,b,c" gives three entries.
        String obtainString = HostServiceClient.getInstance().getOnlineConfig(key, null);
        if (!TextUtils.isEmpty(obtainString)) {
            try {
                result = obtainString.split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 查询车辆是否被绑定
     */
    protected void onPerformCheckPlateNumber(boolean isShowDialog) {
        final String plateNumber = mEtPlateNumber.getText().toString();
        String plateType = mTvPlateType.getText().toString();
        // The lookup needs a plate and a type, and a plate that matches its type; a mismatch shows
        // a toast through plateNumberMatchType.
        if (!TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(plateType) && plateNumberMatchType(plateNumber, plateType)) {
            queryTruckInfo(plateNumber, TruckPlateType.getPlateType(this, plateType), isShowDialog);
        }
    }

    private boolean plateNumberMatchType(@NonNull String plateNumber, @NonNull String plateType) {
        boolean matched = TruckPlateType.plateNumberMatchType(plateNumber, getTruckPlateType(plateType));
        if (!matched) {
            showToast(R.string.user_info_plate_number_not_match_type);
        }
        return matched;
    }

    /**
     * 根据车牌号去查询该车牌号是否已经被其他司机绑定
     */
    private void queryTruckInfo(final String plateNo, int plateNumberType, final boolean isShowDialog) {
        // A true result records the plate as bound and offers the takeover or co-pilot dialog.
        // False resets the bound plate to empty, so next step no longer stops on it.
        HashMap<String, Object> param = new HashMap<>();
        param.put("plateNumber", plateNo);
        param.put("plateNumberType", plateNumberType);
        new CheckPlateNumberTask(this, param) {
            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (result) {
                    mBoundPlateNumber = plateNo;
                    showBindDriverChoiceDialog();
                } else {
                    mBoundPlateNumber = "";
                }
            }

            @Override
            protected boolean isShowProgressDialog() {
                // No progress dialog when the check comes from typing; one is shown when it comes
                // from the plate type chooser.
                return isShowDialog;
            }
        }.execute();
    }


    /**
     * 弹出是否申请成为副司机的对话框
     */
    private void showBindDriverChoiceDialog() {
        // The positive button takes over as main driver via the change-plate screen, and the
        // negative one applies as co-pilot. Dismissing the dialog leaves mBoundPlateNumber set, so
        // next step shows it again for the same plate.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.user_info_apply_copilot_hint)
                .setPositiveButton(R.string.user_info_main_driver, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoChangePlate();
                    }
                })
                .setNegativeButton(R.string.user_info_apply_copilot, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performApplyCopilot();
                    }
                })
                .create()
                .show();
    }

    /**
     * 跳转(替换主司机)到更换车牌页
     */
    private void gotoChangePlate() {
        // Loads the driver's full info and stores it in TemporaryDriverInfoBeanHolder before
        // opening the change-plate screen. That screen receives the bound plate, the type text if
        // set, and the ETC flag under the key createByEtc; this screen stays open.
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", mUserId);
        new GetDriverInfoByIdTask(this, param) {
            @Override
            public void onSuccess(NewDriverInfo result) {
                super.onSuccess(result);
                TemporaryDriverInfoBeanHolder.setDriverInfo(result);
                Intent intent = new Intent(TruckInfoAddByUCActivity.this, ChangePlateByUCActivity.class);
                intent.putExtra(ChangePlateByUCActivity.EXTRAM_PLATENUMBER, mBoundPlateNumber);
                //车牌类型
                String plateType = mTvPlateType.getText().toString();
                if (!TextUtils.isEmpty(plateType)) {
                    intent.putExtra(ChangePlateByUCActivity.EXTRAM_PLATE_TYPE, plateType);
                }
                intent.putExtra("createByEtc", mCreateByEtc);
                startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                showToast(R.string.user_info_get_driver_info_error);
            }
        }.execute();
    }

    private void performApplyCopilot() {
        // Uses the current plate text, its numeric type and this driver as co-pilot. On success
        // the screen finishes without saving truck data.
        String plateTypeStr = mTvPlateType.getText().toString();
        int plateType = TruckPlateType.getPlateType(this, plateTypeStr);
        HashMap<String, Object> param = new HashMap<>();
        param.put("plateNumber", mEtPlateNumber.getText().toString());
        param.put("copilotUserId", mUserId);
        param.put("plateNumberType", plateType);
        new ApplyBindCopilotTask(this, param) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                showToast(R.string.user_info_apply_copilot_succeed);
                finish();
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化默认数据
        if (mVehicleInfo != null && mNeedBindData) {
            String plateDesc = TruckPlateType.getPlateDesc(this, mVehicleInfo.plateNumberType);
            mTvPlateType.setText(plateDesc);
            TruckPlateType truckPlateType = TruckPlateType.getTruckPlateType(mVehicleInfo.plateNumberType);
            // An unknown plate type code falls back to the YELLOW length for the keyboard.
            mPlateNumberBoard.setPlateNumberLength(truckPlateType == null ? TruckPlateType.YELLOW.getPlateNumberLength() : truckPlateType.getPlateNumberLength());
            if (!TextUtils.isEmpty(mVehicleInfo.plateNumber)) {
                mEtPlateNumber.setText(mVehicleInfo.plateNumber);
            }
            // Finds the chooser index of the prefilled type so the chooser opens with it selected.
            // There is no break, so the last match wins, and a description not in the list leaves
            // the index unchanged.
            for (int i = 0; i < mPlateTypeArray.length; i++) {
                if (plateDesc.equals(mPlateTypeArray[i])) {
                    mCurrentPlateType = i;
                }
            }
            // A zero or negative length or load counts as absent and leaves that field empty. The
            // length gets the meter unit appended, which fetchTruckLength strips again.
            if (mVehicleInfo.vehicleLength > 0) {
                mTvVehicleLength.setText(String.valueOf(mVehicleInfo.vehicleLength).concat(getString(R.string.user_info_meter)));

            }
            mTvVehicleType.setText(mVehicleInfo.vehicleTypeName);

            if (mVehicleInfo.load > 0) {
                mEtWeight.setText(String.valueOf(mVehicleInfo.load));
            }
            String picUrl = mVehicleInfo.travelPapersPicUrl;
            // A prefilled picture URL counts as a chosen certificate through the tag. mImageParam
            // stays null, so next step saves without uploading.
            if (!TextUtils.isEmpty(picUrl)) {
                ImageLoaderHelper.displayImage(picUrl, mIvCertificates);
                mIvCertificates.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);
            }
            mNeedBindData = false;
        }
    }

    protected void goToNextPage() {
        // A plate already found to be bound reopens the choice dialog instead of saving. Otherwise
        // a finished upload goes straight to saving; if none has finished, the photo check runs
        // and the upload starts, which then saves.
        if (mEtPlateNumber.getText().toString().equals(mBoundPlateNumber)) {
            showBindDriverChoiceDialog();
        } else {
            if (mIsUploadImageSuccess) {
                onUploadImageComplete();
            } else {
                if (onCheckData()) {
                    uploadImage();
                }
            }
        }
    }

    /**
     * 检查是否已选择车辆证件照片
     */
    protected boolean onCheckData() {
        boolean isCorrect;
        // Only the tag set after picking a photo or loading a prefilled URL passes; without it
        // this check fails.
        if (!Constants.IMAGE_TAG_NOT_DEFAULT.equals(mIvCertificates.getTag())) {
            showToast(R.string.user_info_please_choose_truck_certificates);
            isCorrect = false;
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    protected void addVehicle(@NonNull HashMap<String, Object> param) {
        // Only success is handled here: it shows the certification hint and moves on.
        new SaveBindTruckInfoByUCTask(this, param) {
            @Override
            public void onSuccess(SaveTruckInfoResponse result) {
                super.onSuccess(result);
                showToast(R.string.user_info_submit_driver_certification_hint);
                gotoCertifySucceed();
            }
        }.execute();
    }

    private void gotoCertifySucceed() {
        // ETC drivers go back to the ETC app; others go to the success page with the plate and
        // contact details. In both cases this screen finishes once the launch succeeds.
        if (mCreateByEtc) {
            goToEtcApp();
        } else {
            Intent intent = new Intent(TruckInfoAddByUCActivity.this, DriverCertifySucceedByUCActivity.class);
            intent.putExtra("plate_number", mEtPlateNumber.getText().toString());
            intent.putExtra("contact_phone", mContactPhone);
            intent.putExtra("contact", mContact);
            startActivity(intent);
            finish();
        }
    }

    // ETC司机完成认证后，跳转到ETC app闪屏页
    private void goToEtcApp() {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(ETC_ADMIN_PKG, ETC_ADMIN_SPLASH_NAME);
            intent.setComponent(componentName);
            // Starts the ETC app's splash activity as a launcher entry in a new task. If the start
            // throws, for example ActivityNotFoundException when the app is absent, the exception
            // is printed and this screen stays open.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
