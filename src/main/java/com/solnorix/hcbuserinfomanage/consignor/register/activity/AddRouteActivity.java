/*
 * Tapping the start row or the end row opens the region grid and records which row the next pick
 * fills. Each pick stores that row's city id, shows the city's full place name and hides the grid
 * again. The add button returns the two ids only once both are set. The two ids and the picking
 * flag are the only state the click and pick listeners share, and a later pick for the same row
 * overwrites the earlier one.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.hcbuserinfomanage.widget.CommonRegionView;
import com.solnorix.host.region.Region;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugincommons.region.RegionServiceHolder;

/**
 * Adds one route: a from city and a to city, each picked in the region grid. Confirming returns
 * both city ids as "fcid" and "tcid" with RESULT_OK.
 */
public class AddRouteActivity extends BaseAdminPluginActivity {

    private LinearLayout mLlStart;
    private LinearLayout mLlEnd;
    private TextView mTvStart;
    private TextView mTvEnd;
    private Button mBtnAdd;
    private LinearLayout mLlAllCity;
    private CommonRegionView mRegionView;

    /**
     * -1 means no city has been picked for this row yet; the add button treats any id of 0 or
     * below as missing.
     */
    private long mFromCityId = -1;
    private long mToCityId = -1;
    /**
     * Which row the next pick in the region grid fills.
     */
    private boolean mIsPickingStart;

    @Override
    protected int getTitleResourceId() {
        return R.string.add_route;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.add_route;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mLlStart = (LinearLayout) findViewById(R.id.ll_start);
        mLlEnd = (LinearLayout) findViewById(R.id.ll_end);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mLlAllCity = (LinearLayout) findViewById(R.id.ll_all_city);
        mRegionView = (CommonRegionView) findViewById(R.id.crv_city);
        // A route runs between cities, so the grid stops at the city level and never offers a
        // province on its own.
        mRegionView.setFromBarringProvince(true);
        mRegionView.setIsOnlyCity(true);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Both rows open the same grid, so this flag is the only thing that decides which row the
        // next pick fills.
        mLlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPickingStart = true;
                mLlAllCity.setVisibility(View.VISIBLE);
            }
        });
        mLlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPickingStart = false;
                mLlAllCity.setVisibility(View.VISIBLE);
            }
        });
        mRegionView.setConditionChangeListener(new CommonRegionView.OnConditionChangeListener() {
            @Override
            public void conditionChange(AllCityParam param, Region region) {
                // The shown name is looked up from the picked city id through the region service,
                // not taken from the region passed in.
                String placeName = RegionServiceHolder.regionService.getFullPlaceName(param.mCid);
                if (mIsPickingStart) {
                    mFromCityId = param.mCid;
                    mTvStart.setText(placeName);
                } else {
                    mToCityId = param.mCid;
                    mTvEnd.setText(placeName);
                }
                // Hiding the grid ends the pick; tapping either row shows it again.
                mLlAllCity.setVisibility(View.GONE);
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the start is picked as id 12 but the end is still -1, so the toast
                // shows and the screen stays open with nothing returned.
                if (mFromCityId <= 0 || mToCityId <= 0) {
                    showToast(R.string.route_not_complete);
                    return;
                }
                Intent intent = new Intent();
                // Both ids go in as long extras, so the caller has to read them back as longs.
                intent.putExtra(Constants.HTTP_PARAM_FCID, mFromCityId);
                intent.putExtra(Constants.HTTP_PARAM_TCID, mToCityId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
