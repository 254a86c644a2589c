/*
 * Runs the screen where a driver's plate number is changed, using the driver that
 * TemporaryDriverInfoBeanHolder holds. It shows the old plate and the driver's identity, and it
 * takes a new plate from an on-screen plate keyboard. The plate type comes back from
 * SingleChoiceListActivity through onActivityResult. It also takes two photos through
 * HostServiceClient: a transportation certificate and a person-and-car photo. On next step it
 * validates the input and may ask whether to keep the copilot relation. It then uploads the
 * certificate with UploadDriverImageTask, and after that succeeds it uploads the person-and-car
 * photo with BatchUploader. The uploaded photo's result is passed with the new plate data to
 * ChangePlateTruckInfoByUCActivity.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.UcUploadFileType;
import com.solnorix.admin.commons.callback.SimpleTextWatcher;
import com.solnorix.admin.commons.result.BatchUploader;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.activity.SingleChoiceListActivity;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.UcUploadFileBean;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TemporaryDriverInfoBeanHolder;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TruckPlateType;
import com.solnorix.hcbuserinfomanage.driver.register.bean.VehicleInfo;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePlateByUCActivity extends BaseAdminPluginActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this request code to recognise the plate type picker's result.
     */
    private final static int REQUEST_CODE_PLATE_TYPE = 17;
    /**
     * Intent extra key for a preset plate type. It is read only when a preset plate number is also
     * present, and then it locks the type row.
     */
    public static final String EXTRAM_PLATE_TYPE = "plate_type";
    /**
     * Passed as a path argument to both image pickers, so both photos are grouped under this
     * value.
     */
    private final static String CHANGE_PLATE_PATH = "changePlate";
    /**
     * Intent extra key for a preset new plate number. When it is present, the copilot dialog is
     * also skipped.
     */
    public static final String EXTRAM_PLATENUMBER = "newPlateNumber";

    /**
     * Driver being edited, read from the holder in setupView. setupView fills the views and binds
     * the next button only when it is non-null.
     */
    private NewDriverInfo mDriverInfo;

    TextView mTvOldPlateNo;
    TextView mTvOldPlateType;
    TextView mTvPlateType;
    TextView mTvNewPlate;
    TextView mTvPhone;
    TextView mTvUserName;
    TextView mTvIdNumber;

    private View mCoverView;

    ImageView mIvCall;
    ImageView mIvCarLicense;
    RelativeLayout mRlPlateType;
    Button mBtnCarLicenseBrowse;
    Button mBtnCarLicensePhoto;
    private Button mBtnPersonCarBrowse;

    private ImageView mIvPersonCar;

    private LinearLayout mLlCoverLayout;

    Button mBtnNextStep;

    /**
     * Upload parameters for the certificate photo, built when that photo is picked. It stays null
     * until then, and uploadImage refuses to start without it.
     */
    private Map<String, Object> mImageParam;
    /**
     * Person-and-car upload bean, built when that photo is picked. Like mImageParam, uploadImage
     * requires it to be non-null.
     */
    private UcUploadFileBean mPersonAndCarUFB;

    PlateNumberBoardView mPlateNumberBoard;

    /**
     * Plate type labels from resources. mCurrentPlateType is an index into this array.
     */
    protected String[] mPlateTypeArray = null;
    private UploadDriverImageTask mUploadPictureTask;
    private String mOldPlateNumber;
    /**
     * Sent as "changeCopilot": 1 keeps the copilot relation and 0 drops it. performNextStep sets
     * it before every upload.
     */
    private int mChangeCopilot = 1;
    /**
     * Set to false when a plate number is preset by intent. The upload then proceeds with
     * mChangeCopilot set to 1 and no dialog.
     */
    private boolean mIsShowChangeCopilotDialog = true;
    /**
     * Read from the "createByEtc" extra with a default of false, and forwarded unchanged to the
     * next screen.
     */
    private boolean mCreateByEtc;

    /**
     * Passed to the host image picker. It is shared by both pickers, so only the first photo
     * picked, from either button, is requested with true.
     */
    private boolean mIsFirstClear = true;

    //车牌类型ID  默认为-1 没有选择选择
    private int mCurrentPlateType = -1;
    private Button mBtnPersonCarPhoto;

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_txt_title_change_plate;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_change_plate;
    }

    @Override
    protected void setupView() {
        super.setupView();

        findViews();

        mDriverInfo = TemporaryDriverInfoBeanHolder.getDriverInfo();
        // A non-null value here means the new plate was decided before this screen opened.
        final String plateNumber = getIntent().getStringExtra(EXTRAM_PLATENUMBER);
        mCreateByEtc = getIntent().getBooleanExtra("createByEtc", false);
        mPlateTypeArray = getResources().getStringArray(R.array.plate_type_new);

        if (plateNumber != null) {
            this.mTvNewPlate.setText(plateNumber);
            String type = getIntent().getStringExtra(EXTRAM_PLATE_TYPE);
            if (!TextUtils.isEmpty(type)) {
                mTvPlateType.setText(type);
                // Sizes the plate keyboard for the preset type before the number is shown against
                // it.
                setPlateNumberLength(type);
                // Disabling the row stops the type picker from changing a preset type.
                mRlPlateType.setEnabled(false);
                mRlPlateType.setClickable(false);
            }
            mIsShowChangeCopilotDialog = false;
        }

        // setOnClickListener replaces any earlier listener, so setting these again in
        // registerListeners still leaves this activity as the single handler.
        mBtnCarLicenseBrowse.setOnClickListener(this);
        mBtnCarLicensePhoto.setOnClickListener(this);

        mIvCall.setOnClickListener(this);

        //绑定输入框和软键盘
        mPlateNumberBoard.setPlateNumEditText(mTvNewPlate);

        if (mDriverInfo != null) {
            initValue();
            mBtnNextStep.setOnClickListener(this);
        }

    }

    private void findViews() {
        mTvOldPlateNo = (TextView) findViewById(R.id.tv_plate_number);

        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvIdNumber = (TextView) findViewById(R.id.tv_id_number);
        mIvCall = (ImageView) findViewById(R.id.iv_call);

        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);

        mIvCarLicense = (ImageView) findViewById(R.id.iv_car_license);
        mTvOldPlateType = (TextView) findViewById(R.id.tv_old_plate_type);
        mTvPlateType = (TextView) findViewById(R.id.tv_plate_type);
        mRlPlateType = (RelativeLayout) findViewById(R.id.rl_plate_type);
        mBtnCarLicenseBrowse = (Button) findViewById(R.id.btn_car_license_browse);
        mBtnCarLicensePhoto = (Button) findViewById(R.id.btn_car_license_photo);

        mTvNewPlate = (TextView) findViewById(R.id.tv_new_plate_number);

        mLlCoverLayout = (LinearLayout) findViewById(R.id.ll_cover_layout);
        mCoverView = findViewById(R.id.v_cover_view);

        mPlateNumberBoard = (PlateNumberBoardView) findViewById(R.id.plate_num_view);
        mIvPersonCar=(ImageView)findViewById(R.id.iv_person_car);
        mBtnPersonCarBrowse=(Button)findViewById(R.id.btn_person_car_browse);
        mBtnPersonCarPhoto=(Button)findViewById(R.id.btn_person_car_photo);

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // Tapping the new plate field shows the overlay that holds the plate keyboard.
        mTvNewPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCoverLayout.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the dimmed cover area hides the keyboard overlay without changing the entered
        // text.
        mCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCoverLayout.setVisibility(View.GONE);
            }
        });

        // Hides the keyboard automatically once the plate is long enough for the chosen type,
        // using checkPlateNumberLength.
        mTvNewPlate.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String plateNum = mTvNewPlate.getText().toString();
                String plateType = mTvPlateType.getText().toString();
                if (checkPlateNumberLength(plateNum, plateType)) {
                    mLlCoverLayout.setVisibility(View.GONE);
                }
            }
        });

        mRlPlateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlateTypeArray != null) {
                    // Passes the current index so the picker can mark it. The value is -1 until a
                    // type has been chosen once.
                    SingleChoiceListActivity.startForResult(
                            ChangePlateByUCActivity.this,
                            getString(R.string.user_info_txt_plate_type),
                            mPlateTypeArray,
                            mCurrentPlateType,
                            REQUEST_CODE_PLATE_TYPE);

                } else {
                    showToast(R.string.user_info_get_plate_type_error);
                }
            }
        });

        mBtnNextStep.setOnClickListener(this);

        mBtnCarLicenseBrowse.setOnClickListener(this);
        mBtnCarLicensePhoto.setOnClickListener(this);

        mBtnPersonCarBrowse.setOnClickListener(this);
        mBtnPersonCarPhoto.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches the image and next-step buttons. The plate field, cover and type row use
        // their own anonymous listeners.
        switch (view.getId()) {
            case R.id.btn_car_license_browse:
                selectImage(SelectImageMode.MODE_BROWSE_GALLERY);
                break;
            case R.id.btn_car_license_photo:
                selectImage(SelectImageMode.MODE_TAKE_PHOTO);
                break;
            case R.id.btn_person_car_browse:
                selectPersonCarImage(SelectImageMode.MODE_BROWSE_GALLERY);
                break;
            case R.id.btn_person_car_photo:
                selectPersonCarImage(SelectImageMode.MODE_TAKE_PHOTO);
                break;
            case R.id.btn_next_step:
                performNextStep();
                break;
        }

    }

    /**
     * Returns false for an empty plate. Otherwise the minimum is BLUE's plate length, or GREEN's
     * when the type text maps to GREEN or YELLOW_GREEN. An unknown type text gives a null type and
     * so keeps BLUE's length. For example, a type mapping to YELLOW_GREEN needs at least GREEN's
     * length.
     */
    private boolean checkPlateNumberLength(String plateNum, final String plateType) {
        if (!TextUtils.isEmpty(plateNum)) {
            int minLength = TruckPlateType.BLUE.getPlateNumberLength();
            TruckPlateType type = getTruckPlateType(plateType);
            if (type != null && (type == TruckPlateType.GREEN || type == TruckPlateType.YELLOW_GREEN)) {
                minLength = TruckPlateType.GREEN.getPlateNumberLength();
            }
            return plateNum.length() >= minLength;
        }

        return false;
    }

    /**
     * Maps displayed type text to the enum. Callers here check for null, which covers text that
     * matches no type.
     */
    private TruckPlateType getTruckPlateType(final String value) {
        return TruckPlateType.getTruckPlateType(this, value);
    }

    // The plate keyboard takes as many characters as the type's plates have (yellow length if unknown).
    private void setPlateNumberLength(String plateType) {
        TruckPlateType type = getTruckPlateType(plateType);
        mPlateNumberBoard.setPlateNumberLength(type == null ? TruckPlateType.YELLOW.getPlateNumberLength() : type.getPlateNumberLength());
    }

    /**
     * Opens the host picker for the certificate photo in gallery or camera mode. The callback
     * shows the image, marks the view as no longer default and rebuilds the upload parameters.
     */
    private void selectImage(SelectImageMode selectImageMode) {
        HostServiceClient.getInstance().selectImage(this, selectImageMode, mIsFirstClear, CHANGE_PLATE_PATH, DriverDefineUploadFileType.TRANSPORTATION_CERTIFICATE.getLocalStorePath(), 4, 3, new HostService.Callback() {
            @Override
            public void onData(String path) {
                if (mIsFirstClear) {
                    mIsFirstClear = false;
                }
                // The File is built from the raw path before the prefix is added, so
                // getAbsolutePath yields a filesystem path. FILE_HEAD is then prepended for the
                // stored value.
                File file = new File(path);
                path = Constants.FILE_HEAD + path;
                ImageLoaderHelper.displayImage(path, mIvCarLicense);
                mIvCarLicense.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);

                // A fresh map replaces any earlier one, so only the most recently picked
                // certificate is uploaded.
                mImageParam = new HashMap<>();
                mImageParam.put("type", DriverDefineUploadFileType.TRANSPORTATION_CERTIFICATE.name());
                mImageParam.put("file", Constants.FILE_HEAD + file.getAbsolutePath());
                mImageParam.put("userId", mDriverInfo.id);
                mImageParam.put("domainId", 1);
            }
        });

    }

/**
 * Same flow as selectImage but for the person-and-car photo. Each pick replaces mPersonAndCarUFB
 * with a bean for the new file.
 */
private void selectPersonCarImage(SelectImageMode selectImageMode) {
    HostServiceClient.getInstance().selectImage(this, selectImageMode, mIsFirstClear, CHANGE_PLATE_PATH, DriverDefineUploadFileType.PERSON_CAR.getLocalStorePath(), 4, 3, new HostService.Callback() {
        @Override
        public void onData(String path) {
            if (mIsFirstClear) {
                mIsFirstClear = false;
            }
            File file = new File(path);
            path = Constants.FILE_HEAD + path;
            ImageLoaderHelper.displayImage(path, mIvPersonCar);
            mIvPersonCar.setTag(Constants.IMAGE_TAG_NOT_DEFAULT);

            mPersonAndCarUFB = new UcUploadFileBean(1, mDriverInfo.id, file, UcUploadFileType.ALL_PHOTO.name(), true, "personAndCar");
        }
    });

}

    /**
     * With no vehicle, the old plate is empty and the old type label is left untouched. The
     * displayed name falls back to username when realname is empty. mOldPlateNumber is later sent
     * as "oldPlateNumber".
     */
    private void initValue() {
        if (mDriverInfo.vehicle == null) {
            mOldPlateNumber = "";
            mTvOldPlateNo.setText("");
        } else {
            mOldPlateNumber = mDriverInfo.vehicle.plateNumber;
            mTvOldPlateNo.setText(TextUtils.isEmpty(mOldPlateNumber) ? "" : mOldPlateNumber);
            mTvOldPlateType.setText(TruckPlateType.getPlateDesc(this, mDriverInfo.vehicle.plateNumberType));
        }

        final String realName = mDriverInfo.realname;
        final String displayName = TextUtils.isEmpty(realName) ? mDriverInfo.username : realName;
        mTvUserName.setText(displayName);
        mTvPhone.setText(mDriverInfo.mobile);
        mTvIdNumber.setText(mDriverInfo.icNo);

    }

    /**
     * The two uploads are chained: the person-and-car upload starts only from the certificate
     * task's onSuccess. If either photo is missing, only a toast is shown and nothing is sent.
     */
    private void uploadImage() {
        if (mImageParam != null&&mPersonAndCarUFB!=null) {
            mUploadPictureTask = new UploadDriverImageTask(this) {
                @Override
                public void onSuccess(Void result) {
                    super.onSuccess(result);
                    // The task's progress dialog is dismissed before the second upload starts. On
                    // error the chain stops here with a toast.
                    dismissDialogIfNeed();
                    uploadPersonAndCar();

                }

                @Override
                public void onError(String errorId, String msg) {
                    super.onError(errorId, msg);
                    dismissDialogIfNeed();
                    showToast(R.string.upload_picture_failed);
                }

            };
            mUploadPictureTask.execute(mImageParam);

        } else {
            showToast(R.string.user_info_please_select_photo);
        }
    }
    /**
     * Wraps the single person-and-car bean in a list for BatchUploader. On success it moves to the
     * next screen with that bean's result; on error it only shows a toast.
     */
    private void uploadPersonAndCar(){
        final List<UcUploadFileBean> ufbList = new ArrayList<>();
        ufbList.add(mPersonAndCarUFB);
        new BatchUploader<UcUploadFileBean>(this, ufbList) {
            @Override
            public void onSuccess(List<UcUploadFileBean> ufbList) {
                showToast(R.string.upload_suc);
                // Index 0 is the only bean added to the list above, and its result becomes
                // "picUserAndTruck".
                UcUploadFileBean ufb = ufbList.get(0);
                gotoNextActivity(ufb.result);
            }

            @Override
            public void onError(List<UcUploadFileBean> ufbList) {
                showToast(R.string.upload_picture_failed);
            }
        };
    }

    /**
     * Nothing happens unless checkInfo passes. With the dialog, each button records the copilot
     * choice before calling uploadImage. Without it, the relation is kept (1).
     */
    private void performNextStep() {
        if (checkInfo()) {
            if (mIsShowChangeCopilotDialog) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.prompt)
                        .setMessage(R.string.user_info_keeping_copilot_relation)
                        .setPositiveButton(R.string.user_info_keeping_copilot, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mChangeCopilot = 1;
                                uploadImage();
                            }
                        })
                        .setNegativeButton(R.string.user_info_unkeeping_copilot, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mChangeCopilot = 0;
                                uploadImage();
                            }
                        })
                        .create().show();
            } else {
                mChangeCopilot = 1;
                uploadImage();
            }

        }

    }

    /**
     * Builds the parameter map for the truck info screen. "plateNumberType" carries the displayed
     * type text, not the list index. "updateId" comes from the host's current user profile.
     */
    private void gotoNextActivity(String picUrl) {
        Intent intent = new Intent(ChangePlateByUCActivity.this,
                ChangePlateTruckInfoByUCActivity.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverId", mDriverInfo.id);
        params.put("plateNumber", mTvNewPlate.getText().toString());
        params.put("plateNumberType", mTvPlateType.getText().toString());
        params.put("oldPlateNumber", mOldPlateNumber);
        params.put("changeCopilot", mChangeCopilot);
        params.put("createByEtc", mCreateByEtc);
        params.put("picUserAndTruck",picUrl);
        params.put("updateId",HostServiceClient.getInstance().getUserProfile().id);
        intent.putExtra("params", params);
        // This writes the new plate number into the NewDriverInfo object obtained from
        // TemporaryDriverInfoBeanHolder. It happens before that object is put into the intent, so
        // the next screen sees the new number. A driver with no vehicle gets one here.
        if (mDriverInfo.vehicle == null) {
            mDriverInfo.vehicle = new VehicleInfo();
        }
        mDriverInfo.vehicle.plateNumber = mTvNewPlate.getText().toString();
        intent.putExtra("user_profile", mDriverInfo);
        startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty plate,
     * empty type, plate not matching the type, then a plate equal to the old one. The old plate is
     * read from its TextView, which holds "" when there is no vehicle.
     */
    private boolean checkInfo() {
        final String plateNum = mTvNewPlate.getText().toString();
        final String plateType = mTvPlateType.getText().toString();
        if (TextUtils.isEmpty(plateNum)) {
            showToast(R.string.user_info_input_new_plate_number);
            return false;
        }

        if (TextUtils.isEmpty(plateType)) {
            showToast(R.string.user_info_choose_plate_type);
            return false;
        }
        if (!TruckPlateType.plateNumberMatchType(plateNum, getTruckPlateType(plateType))) {
            showToast(R.string.user_info_plate_number_not_match_type);
            return false;
        }
        if (plateNum.equals(mTvOldPlateNo.getText().toString())) {
            showToast(R.string.user_info_new_old_palte_values_equals_error);
            return false;
        }
        return true;
    }

    /**
     * Back first closes an open keyboard overlay. Only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLlCoverLayout.getVisibility() == View.VISIBLE) {
            mLlCoverLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful plate type pick is handled. A missing "position" extra defaults to
        // index 0, which selects the first label.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PLATE_TYPE) {
            mCurrentPlateType = data.getIntExtra("position", 0);
            mTvPlateType.setText(mPlateTypeArray[mCurrentPlateType]);
            // Resizes the keyboard to the new type's length so later input is limited to that
            // type.
            setPlateNumberLength(mPlateTypeArray[mCurrentPlateType]);
        }
    }
}
