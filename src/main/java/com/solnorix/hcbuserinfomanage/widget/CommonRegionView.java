/*
 * Lets the user drill down a region grid from provinces to cities to districts, and reports the
 * chosen region. The constructor inflates the layout, binds one ConditionGridViewAdapter to the
 * grid and shows the top-level province list. The grid click handler then replaces the adapter's
 * data one level at a time and tracks the open province and city in mPid and mCid. When a tap
 * settles on a region, addFromCityCache marks it selected, and onComplete fills the shared
 * AllCityParam and calls both listeners. The return button walks back one level and reports a null
 * region; flag setters should run before the user starts tapping, since the click handler reads
 * them on every tap.
 */
package com.solnorix.hcbuserinfomanage.widget;

import static com.solnorix.plugincommons.region.RegionServiceHolder.regionService;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.text.StringJoiner;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.adapter.ConditionGridViewAdapter;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.AllCityParam;
import com.solnorix.host.region.Region;

import java.util.ArrayList;
import java.util.List;

public class CommonRegionView extends LinearLayout {

    public interface OnRegionChangeListener {
        void regionChange(Region region);
    }

    public interface OnConditionChangeListener {
        void conditionChange(AllCityParam param, Region mResultRegion);
    }

    /**
     * Both lists are fetched from regionService once per view; every path that resets the grid to
     * its top level uses mProvinces when mFromContainCountry is set and mProvincesWithoutNation
     * otherwise.
     */
    final List<Region> mProvinces = regionService.getValidProvinces(true);
    final List<Region> mProvincesWithoutNation = regionService.getValidProvinces(false);

    private Context mContext;
    private TextView mReturnParent;

    private TextView mCurrentProvince;

    private GridView mFromConditionGridView;

    private ConditionGridViewAdapter mFromGridViewAdapter;

    /**
     * Id of the province whose cities are open, or -1 while the top level is shown; a second tap
     * on the same id selects the province instead of reopening it.
     */
    private long mPid;

    /**
     * Id of the city whose districts are open, or -1; the return button uses a positive value to
     * step back to the city list rather than to the top.
     */
    private long mCid;

    /**
     * Created once in the constructor and refilled by onComplete, so every listener call receives
     * this same instance.
     */
    private AllCityParam mParam;

    private boolean mFromBarringProvince;

    private boolean mFromBarringCity;

    private boolean mFromContainCountry;

    /**
     * Last region tapped in the grid; onComplete reports this region, whatever was passed to
     * addFromCityCache.
     */
    private Region mFromRegion;

    private boolean mIsOnlyCity;

    private boolean mIsOnlyProvince;

    private OnRegionChangeListener mRegionChangeListener;

    private OnConditionChangeListener mConditionChangeListener;

    public CommonRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.common_select_city, this, true);

        mReturnParent = (TextView) findViewById(R.id.condition_return_parent);
        mCurrentProvince = (TextView) findViewById(R.id.condition_current_province);
        mFromConditionGridView = (GridView) findViewById(R.id.condition_gridview);

        // No setter has run yet; setFromContainCountry resets the list itself.
        if (mFromContainCountry) {
            mFromGridViewAdapter = new ConditionGridViewAdapter(mContext, mProvinces, false);
        } else {
            mFromGridViewAdapter = new ConditionGridViewAdapter(mContext, mProvincesWithoutNation, false);
        }
        // Attach the adapter and click listener first, then reset the navigation state so the grid
        // opens at the province level.
        initFromCityView();
        showFromCityView();
        mParam = new AllCityParam();
    }

    public CommonRegionView(Context context) {
        this(context, null);
    }

    public void setFromBarringProvince(boolean fromBarringProvince) {
        mFromBarringProvince = fromBarringProvince;
    }

    /**
     * 设置区县列表中是否不显示所属城市本身
     *
     * @param fromBarringCity 是否不显示所属城市本身
     */
    public void setFromBarringCity(boolean fromBarringCity) {
        this.mFromBarringCity = fromBarringCity;
    }

    /**
     * 设置出发地是否需要包含全国
     *
     * @param fromContainCountry 出发地是否需要包含全国
     */
    public void setFromContainCountry(boolean fromContainCountry) {
        this.mFromContainCountry = fromContainCountry;
        // Reloads the top-level list immediately, without touching mPid, mCid or the header text.
        resetFromCityGridData();
    }

    /**
     * 设置是否只到市
     *
     * @param onlyCity 是否只到市
     */
    public void setIsOnlyCity(boolean onlyCity) {
        this.mIsOnlyCity = onlyCity;

        // setIsOnlyProvince does not clear mIsOnlyCity; when both are true, a province tap still
        // stops at the province because that branch checks mIsOnlyProvince.
        if (mIsOnlyCity) {
            mIsOnlyProvince = false;
        }
    }

    /**
     * 设置是否只到省
     *
     * @param onlyProvince 是否只到省
     */
    public void setIsOnlyProvince(boolean onlyProvince) {
        mIsOnlyProvince = onlyProvince;
    }

    public void setRegionChangeListener(OnRegionChangeListener changeListener) {
        mRegionChangeListener = changeListener;
    }

    public OnConditionChangeListener getConditionChangeListener() {
        return mConditionChangeListener;
    }


    public void setConditionChangeListener(OnConditionChangeListener conditionChangeListener) {
        mConditionChangeListener = conditionChangeListener;
    }

    /**
     * 展现出发地(默认显示)
     */
    private void showFromCityView() {

        mPid = -1L;
        mCid = -1L;
        mReturnParent.setOnClickListener(mFromCityReturnButtonClickListener);
        resetFromCityGridData();
        hideCityListHead();
    }

    private void initFromCityView() {

        if (mFromContainCountry) {
            mFromGridViewAdapter.resetData(mProvinces, true);
        } else {
            mFromGridViewAdapter.resetData(mProvincesWithoutNation, true);
        }
        mFromConditionGridView.setAdapter(mFromGridViewAdapter);
        mFromConditionGridView.setOnItemClickListener(mFromCityListener);
    }

    private void resetFromCityGridData() {

        if (mFromContainCountry) {
            mFromGridViewAdapter.resetData(mProvinces, true);
        } else {
            mFromGridViewAdapter.resetData(mProvincesWithoutNation, true);
        }
    }

    private final AdapterView.OnItemClickListener mFromCityListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long ignored) {
            // The tapped Region is read from the cell's ViewHolder tag rather than from position,
            // then dispatched by id range: negative, below 1101, below 110101, and everything
            // above.
            ConditionGridViewAdapter.ViewHolder holder = (ConditionGridViewAdapter.ViewHolder) view.getTag();
            Region region = holder.region;
            long regionId = region.getId();
            String regionName = region.getName();
            mFromRegion = region;
            // A negative id is selected directly, but only when it has a non-empty name.
            if (regionId < 0) {
                if (!TextUtils.isEmpty(regionName)) {
                    addFromCityCache(region);
                }
            } else if (regionId < 1101) {
                // 如果是省
                if (mFromGridViewAdapter.getParent(region) == null) {
                    // Example: tapping a province with id 11 sets mPid to 11 and shows its cities,
                    // with the province itself inserted first unless mFromBarringProvince is set;
                    // if that first entry, id 11, passes the getParent check, it now matches mPid
                    // and selects the whole province.
                    if (mPid == regionId) {
                        addFromCityCache(region);
                    } else {
                        mPid = regionId;
                        if (mIsOnlyProvince) {
                            addFromCityCache(region);
                        } else {
                            List<Region> tempRegions = new ArrayList<Region>();
                            // Cities go into a fresh ArrayList, so inserting the province at index
                            // 0 does not alter the list returned by regionService.
                            List<Region> cities = regionService.getValidCitiesByProvinceId(mPid);
                            tempRegions.addAll(cities);
                            if (!mFromBarringProvince) {
                                tempRegions.add(0, regionService.getRegion(mPid));
                            }
                            mFromGridViewAdapter.resetData(tempRegions, mFromBarringProvince);
                            showProvinceName(region.getName());
                        }
                    }
                }
            } else if (regionId < 110101) {
                // 如果是市
                if (mFromGridViewAdapter.getParent(region) == null) {
                    // Same two-tap rule as for provinces, using mCid; mCid is set even when the
                    // city turns out to have no districts.
                    if (mCid == regionId) {
                        addFromCityCache(region);
                    } else {
                        mCid = regionId;
                        if (mIsOnlyCity) {
                            addFromCityCache(region);
                        } else {

                            List<Region> tempRegions = new ArrayList<Region>();
                            List<Region> districts = regionService.getValidDistrictByCity(mCid);
                            // A city whose district lookup is null or empty is selected right away
                            // instead of opening an empty list.
                            if (districts != null && !districts.isEmpty()) {
                                tempRegions.addAll(districts);
                                if (!mFromBarringCity) {
                                    tempRegions.add(0, regionService.getRegion(mCid));
                                }
                                mFromGridViewAdapter.resetData(tempRegions, mFromBarringCity);
                                showCityName(region.getName());
                            } else {
                                addFromCityCache(region);
                            }
                        }
                    }
                }
            } else {
                // 如果是县
                if (mFromGridViewAdapter.getParent(region) == null) {
                    // Ids of 110101 and above never open a sublist; they are selected once they
                    // pass the getParent check.
                    addFromCityCache(region);
                }
            }

        }
    };

    private void onRegionChange(Region region) {
        // Called with null by the return button, so both the adapter and the region listener
        // receive null after navigating back.
        mFromGridViewAdapter.setSelectedRegion(region);
        if (mRegionChangeListener != null) {
            mRegionChangeListener.regionChange(region);
        }
    }

    private void showProvinceName(String provinceName) {

        mReturnParent.setVisibility(View.VISIBLE);
        // The header shows the current-province label followed by the name, and the return button
        // becomes visible.
        mCurrentProvince.setText(StringJoiner.concat(mContext.getString(R.string.current_province))
                .concat(provinceName));
    }

    private void showCityName(String cityName) {

        mReturnParent.setVisibility(View.VISIBLE);
        mCurrentProvince.setText(StringJoiner.concat(mContext.getString(R.string.current_city)).concat(cityName));
    }

    private void hideCityListHead() {

        mReturnParent.setVisibility(View.GONE);
        mCurrentProvince.setText(mContext.getString(R.string.select_depart));
    }

    /**
     * Marks the region selected in the adapter before notifying, so the grid already shows the
     * choice when listeners run.
     */
    public void addFromCityCache(Region region) {
        mFromGridViewAdapter.addSelectedCity(region);
        onComplete();
    }

    public void onComplete() {
        if (mFromRegion != null) {
            // Province and city ids are derived from the tapped region by regionService; mCntid
            // holds the region's own id only when it is a district, otherwise -1.
            mParam.mPid = regionService.getProvinceId(mFromRegion.getId());
            mParam.mCid = regionService.getCityId(mFromRegion.getId());
            mParam.mCntid = getSelectedDistrictCountyReginId(mFromRegion);
            if (!mIsOnlyProvince && !mIsOnlyCity) {

            }
        }
        // The condition listener runs even when no region has been tapped, receiving the param
        // with its earlier or initial values and a null region; the region listener runs only for
        // a non-null region.
        if (mConditionChangeListener != null) {
            mConditionChangeListener.conditionChange(mParam, mFromRegion);
        }
        if (mFromRegion != null && mRegionChangeListener != null) {
            mRegionChangeListener.regionChange(mFromRegion);
        }
    }

    // 获取一个区县有效ID
    private long getSelectedDistrictCountyReginId(Region region) {

        long regionId = region.getId();
        if (regionService.isDistrictCity(regionId)) {
            return regionId;
        } else {
            return -1L;
        }
    }

    // 返回到省级
    private final View.OnClickListener mFromCityReturnButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // From a district list (city open, province known, adapter not at top), rebuild the
            // province's city list and clear mCid; mPid stays, so tapping the inserted province
            // entry next selects it.
            if ((mCid > 0) && (mPid > 0) && !mFromGridViewAdapter.isTopLevel()) {

                List<Region> tempRegions = new ArrayList<Region>();
                List<Region> cities = regionService.getValidCitiesByProvinceId(mPid);
                tempRegions.addAll(cities);
                if (!mFromBarringProvince) {
                    tempRegions.add(0, regionService.getRegion(mPid));
                }
                mFromGridViewAdapter.resetData(tempRegions, mFromBarringProvince);
                mCid = -1;
            } else {
                // Otherwise return to the top-level list, clear mPid and restore the select-depart
                // header.
                resetFromCityGridData();
                mPid = -1;
                hideCityListHead();
            }
            onRegionChange(null);
        }
    };
}
