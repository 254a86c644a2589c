/*
 * Collects a driver's new plate type, plate number, truck type, truck length and load in tons. The
 * two plate fields are prefilled from the incoming parameter map. Plate type, truck type and
 * length are picked from string-array resources through list dialogs that write the chosen text
 * into the field. On the next-step button, validate() checks the load range and the required
 * fields. Then goToNextPage() stores the formatted load on the driver's vehicle and forwards a
 * copy of the map to ConfirmDriverReplaceTruckByUcActivity, with the plate type turned into an int
 * code and the meter unit stripped from the length.
 */
package com.solnorix.hcbuserinfomanage.driver.register.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.driver.register.bean.TruckPlateType;
import com.solnorix.hcbuserinfomanage.driver.register.bean.VehicleInfo;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户中心修改司机车辆（车牌、货车、车长、载重）
 *
 */
public class ChangePlateTruckInfoByUCActivity extends BaseAdminPluginActivity {
    /**
     * Intent extra keys: EXTRA_PARAM carries the HashMap of request parameters and EXTRA_UF the
     * NewDriverInfo being edited.
     */
    public static final String EXTRA_PARAM = "params";
    public static final String EXTRA_UF = "user_profile";

    //车牌类型
    private EditText mEtPlateType;
    //车牌号
    private EditText mEtPlateNumber;
    //货车类型
    private LinearLayout mLlVehicleType;
    private TextView mTvVehicleType;
    //车长
    private LinearLayout mLlVehicleLength;
    private TextView mTvVehicleLength;
    //载重吨数
    private EditText mEtWeight;
    //下一步
    private Button mBtnNextStep;

    /**
     * Plate type text and plate number read from the parameter map, used only to prefill the two
     * plate fields.
     */
    private String mPlateType;
    private String mPlateNumber;

    /**
     * Forwarded to the confirm screen after its vehicle's weight is set; a missing vehicle object
     * is created first.
     */
    private NewDriverInfo mDriverInfo;
    private HashMap<String, Object> mParamMap;

    /**
     * Choice lists for the three selection dialogs, loaded from resources in setupView.
     */
    private String[] mPlateTypeArray = null;
    private String[] mVehicleTypeArray = null;
    private String[] mLengthArray = null;

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_title_truck_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.change_plate_truck_info;
    }

    @Override
    protected void parseIntentExtrasData(final Intent intent) {

        Serializable paramExtra = intent.getSerializableExtra(EXTRA_PARAM);
        Serializable ufExtra = intent.getSerializableExtra(EXTRA_UF);
        // Without both extras, or with a driver extra of another type, the screen is asked to
        // close.
        if (paramExtra == null || ufExtra == null || !(ufExtra instanceof NewDriverInfo)) {
            finish();
        }
        mParamMap = (HashMap<String, Object>) paramExtra;
        mDriverInfo = (NewDriverInfo) ufExtra;

        // Either key may be absent, which leaves the matching field null.
        if (mParamMap != null) {
            mPlateType = (String) mParamMap.get("plateNumberType");
            mPlateNumber = (String) mParamMap.get("plateNumber");
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        findViews();

        mEtPlateType.setText(mPlateType);
        mEtPlateNumber.setText(mPlateNumber);

        mPlateTypeArray = this.getResources().getStringArray(R.array.plate_type_new);
        mVehicleTypeArray = getResources().getStringArray(R.array.truckType2Array);
        mLengthArray = getResources().getStringArray(R.array.lengthArray);
    }

    private void findViews() {
        mEtPlateType = (EditText) findViewById(R.id.et_plate_type);
        mEtPlateNumber = (EditText) findViewById(R.id.et_plate_number);
        mLlVehicleType = (LinearLayout) findViewById(R.id.ll_vehicle_type);
        mTvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        mLlVehicleLength = (LinearLayout) findViewById(R.id.ll_vehicle_length);
        mTvVehicleLength = (TextView) findViewById(R.id.tv_vehicle_length);
        mEtWeight = (EditText) findViewById(R.id.et_weight);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
    }

    /**
     * Returns true only when the load passes checkTruckLoad and plate type, truck type, length and
     * weight are all non-empty. The checks run in that order and stop at the first failure, and
     * each failure shows its own toast.
     */
    protected boolean validate() {

        boolean validate = false;

        if (checkTruckLoad()) {

            if (TextUtils.isEmpty(mEtPlateType.getText().toString())) {
                showToast(R.string.user_info_txt_tip_plate_type);
                return validate;
            }

            if (TextUtils.isEmpty(mTvVehicleType.getText().toString())) {
                showToast(R.string.user_info_txt_tip_vehicle_type);
                return validate;
            }

            if (TextUtils.isEmpty(mTvVehicleLength.getText().toString())) {
                showToast(R.string.user_info_txt_tip_vehicle_length);
                return validate;
            }

            if (TextUtils.isEmpty(mEtWeight.getText().toString())) {
                showToast(R.string.user_info_txt_tip_weight);
                return validate;
            }

            validate = true;
        }

        return validate;
    }

    /**
     * Shows a list dialog of items; tapping an entry copies items[which] into textView, so the
     * field holds the displayed text, not an index or code. Dismissing the dialog without a choice
     * leaves the field unchanged.
     */
    private void showChoiceDialog(int titleId, final String[] items, final TextView textView) {
        new AlertDialog.Builder(this).setTitle(titleId).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);
            }
        }).show();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // 车牌类型
        mEtPlateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showChoiceDialog(R.string.user_info_txt_plate_type, mPlateTypeArray, mEtPlateType);
            }
        });


        mLlVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showChoiceDialog(R.string.user_info_vehicle_type, mVehicleTypeArray, mTvVehicleType);
            }
        });

        // 车长
        mLlVehicleLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showChoiceDialog(R.string.user_info_vehicle_length, mLengthArray, mTvVehicleLength);
            }
        });

        // 下一步
        mBtnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Navigation happens only after validate() passes; on failure, the toast from the
                // failing check is the only feedback.
                if (validate()) {
                    goToNextPage();
                }
            }
        });
    }

    /**
     * jump to next page
     */
    private void goToNextPage() {
        // Both the driver info and the map are required; if either is null, the tap does nothing.
        // Any exception while building the intent is printed and swallowed, so the user stays on
        // this screen.
        if (mDriverInfo != null && mParamMap != null) {
            try {
                if (mDriverInfo.vehicle == null) {
                    mDriverInfo.vehicle = new VehicleInfo();
                }
                // The load has already passed validation, so this is the value cut to at most two
                // decimals, e.g. 12.345 becomes "12.34".
                mDriverInfo.vehicle.weight = getFormattedLoad();

                // Replaces the incoming text with the int code that the confirm screen casts to
                // Integer, on a copy, so the intent's map keeps the text for a recreated screen.
                HashMap<String, Object> params = new HashMap<>(mParamMap);
                // fetchPlateType maps the selected description to its int code through
                // TruckPlateType.
                params.put("plateNumberType", fetchPlateType(mEtPlateType.getText().toString()));
                params.put("vehicleType", mTvVehicleType.getText().toString());
                // Stored without the meter unit, e.g. the text 4.2 followed by the meter string
                // becomes "4.2".
                params.put("vehicleLength", fetchTruckLength(mTvVehicleLength.getText().toString()));
                params.put("load", getFormattedLoad());
                Intent intent = new Intent(ChangePlateTruckInfoByUCActivity.this, ConfirmDriverReplaceTruckByUcActivity.class);
                intent.putExtra(ConfirmDriverReplaceTruckByUcActivity.EXTRA_PARAMS, params);
                intent.putExtra(ConfirmDriverReplaceTruckByUcActivity.EXTRA_UF, mDriverInfo);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int fetchPlateType(String plateType) {
        return TruckPlateType.getPlateType(ChangePlateTruckInfoByUCActivity.this, plateType);
    }

    /**
     * Removes every occurrence of the localized meter string from the chosen length; an empty
     * selection becomes "0".
     */
    private String fetchTruckLength(String length) {
        if (TextUtils.isEmpty(length)) {
            length = "0";
        } else {
            length = length.replace(getString(R.string.user_info_meter), "");
        }

        return length;
    }

    /**
     * Accepts loads strictly between 0 and 1000 tons. A value of 0 or less, a value of 1000 or
     * more, and text that does not parse (including empty text) each show a different toast and
     * move focus to the weight field.
     */
    private boolean checkTruckLoad() {
        String load = mEtWeight.getText().toString();
        try {
            double transLoad = Double.parseDouble(load);
            if (transLoad <= 0) {
                showToast(R.string.user_info_load_check_below_zero);
                mEtWeight.requestFocus();
                return false;
            }

            if (transLoad >= 1000) {
                showToast(R.string.user_info_load_check_max);
                mEtWeight.requestFocus();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.user_info_load_check_error);
            mEtWeight.requestFocus();
            return false;
        }
    }

    /**
     * Returns the load as text, truncated rather than rounded to two decimals, or "" when it is
     * outside (0, 1000) or does not parse. The range check repeats the one in checkTruckLoad.
     */
    private String getFormattedLoad() {
        String load = mEtWeight.getText().toString();
        String backLoad = "";
        try {
            double transLoad = Double.parseDouble(load);
            if (transLoad <= 0) {
                return backLoad;
            }

            if (transLoad >= 1000) {
                return backLoad;
            }
            backLoad = String.valueOf(transLoad);
            // index is the position of the second digit after the point. For "12.345" the point is
            // at 2 and index is 4; since 5 < 6, the text is cut to "12.34". "12.3" has length 4,
            // so it stays as is.
            int index = backLoad.indexOf('.') + 2;
            if (index > 0 && index + 1 < backLoad.length()) {
                backLoad = backLoad.substring(0, index + 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return backLoad;
    }

}
