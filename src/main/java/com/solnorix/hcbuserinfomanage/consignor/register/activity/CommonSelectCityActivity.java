/*
 * startActionForResult packs two barring flags into the launch intent, and parseIntentExtrasData
 * reads them back into fields. setupView hands those fields to the region view, so the flags must
 * be parsed before setupView runs or the view is set up without barring. The first pick reported
 * by the view is wrapped into the result and ends the screen. The result carries the view's
 * AllCityParam as it is, plus a RegionBean built from the picked region.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.RegionBean;
import com.solnorix.hcbuserinfomanage.widget.CommonRegionView;
import com.solnorix.host.region.Region;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

/**
 * Picks one region with CommonRegionView. The first pick returns the region's ids and the region
 * itself with RESULT_OK, then the screen closes.
 */
public class CommonSelectCityActivity extends BaseAdminPluginActivity {
    /**
     * Extra keys shared only by startActionForResult and parseIntentExtrasData.
     */
    private static final String INTENT_PARAM_BARRING_PROVINCE = "barringProvince";
    private static final String INTENT_PARAM_BARRING_CITY = "barringCity";

    /**
     * Keys under which the caller reads the AllCityParam and the RegionBean from the result
     * intent.
     */
    public static final String RESULT_INTENT_EXTRA_PARAM_VALUES = "result_intent_extra_param_values";
    public static final String RESULT_INTENT_EXTRA_REGION_VALUES = "result_intent_extra_region_values";

    private boolean mBarringProvince;
    private boolean mBarringCity;

    /**
     * 启动选择地区页面
     *
     * @param activity         页面
     * @param requestCode      requestCode
     * @param barringProvince  城市列表中是否不显示所属省份本身
     * @param barringCity      区县列表中是否不显示所属城市本身
     */
    public static void startActionForResult(Activity activity, int requestCode, boolean barringProvince,
                                            boolean barringCity) {
        Intent intent = new Intent(activity, CommonSelectCityActivity.class);
        intent.putExtra(INTENT_PARAM_BARRING_PROVINCE, barringProvince);
        intent.putExtra(INTENT_PARAM_BARRING_CITY, barringCity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        // A missing extra reads as false, so neither the province nor the city is barred.
        mBarringProvince = intent.getBooleanExtra(INTENT_PARAM_BARRING_PROVINCE, false);
        mBarringCity = intent.getBooleanExtra(INTENT_PARAM_BARRING_CITY, false);
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.choose_location;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_common_select_city;
    }

    @Override
    protected void setupView() {
        super.setupView();
        CommonRegionView regionView = (CommonRegionView) findViewById(R.id.crv_city);
        regionView.setFromBarringProvince(mBarringProvince);
        regionView.setFromBarringCity(mBarringCity);
        regionView.setConditionChangeListener(new CommonRegionView.OnConditionChangeListener() {
            @Override
            public void conditionChange(AllCityParam param, Region region) {
                // Only the id and name of the host Region are copied into the RegionBean put in
                // the result.
                RegionBean regionBean = new RegionBean();
                regionBean.setId(region.getId());
                regionBean.setName(region.getName());
                Intent intent = new Intent();
                // The param object goes into the result unchanged, next to the RegionBean.
                intent.putExtra(RESULT_INTENT_EXTRA_PARAM_VALUES, param);
                intent.putExtra(RESULT_INTENT_EXTRA_REGION_VALUES, regionBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
