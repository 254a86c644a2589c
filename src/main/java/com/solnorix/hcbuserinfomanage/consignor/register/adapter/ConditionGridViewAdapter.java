/*
 * Backs a grid of regions for a region picker and tracks what the user has chosen. resetData swaps
 * in the list for one level. At the top level, the row matching mSelectedRegion is highlighted; at
 * lower levels, row 0 is relabelled as an "all" entry. In multi-destination mode, addSelectedCity
 * toggles regions in a list capped by MAX_SELECTED, first dropping selected descendants of the new
 * region. isAddAfterOverload and getParent let callers check the cap and a selected ancestor
 * before adding. With the mode off, the list holds only the last region added.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.host.region.Region;
import com.solnorix.plugincommons.region.RegionServiceHolder;
import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.text.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class ConditionGridViewAdapter extends BaseAdapter {

    /**
     * 最大可选的路线
     */
    public static final int MAX_SELECTED = 5;
    /**
     * Chooses the selection mode. False keeps only the latest region; true toggles several regions
     * and turns on the cap and ancestor checks.
     */
    private boolean mEnableMultiDestination = false;

    public void setEnableMultiDestination(boolean enableMultiDestination) {
        mEnableMultiDestination = enableMultiDestination;
    }


    private final Context mContext;
    /**
     * Regions chosen so far, in the order added. contains and remove on it compare by equals.
     */
    private final List<Region> mSelectedCityList = new LinkedList<>();


    public ConditionGridViewAdapter(Context context, List<Region> data, boolean enableMultiDestination) {
        mContext = context;
        mRegions = data;
        mEnableMultiDestination = enableMultiDestination;
    }

    /**
     * Set only by resetData. It decides whether getView relabels row 0 and how highlighting is
     * applied.
     */
    private boolean mIsTopLevel = false;

    /**
     * The region drawn as highlighted. It is independent of mSelectedCityList, so a region can be
     * in the chosen list without being highlighted.
     */
    private Region mSelectedRegion = null;

    public void setSelectedRegion(Region selectedRegion) {
        mSelectedRegion = selectedRegion;
        notifyDataSetChanged();
    }

    /**
     * 需要显示的Region列表
     */
    private List<Region> mRegions;

    @Override
    public int getCount() {
        return mRegions == null ? 0 : mRegions.size();
    }

    @Override
    public Object getItem(int position) {
        return mRegions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.region_text, parent, false);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions beyond the current list get the view back without any binding.
        if (position < mRegions.size()) {
            Region region = mRegions.get(position);
            String regionName = region.getName();
            if (mIsTopLevel) {
                //顶级时，按当前选中的region设置选中状态
                if (mSelectedRegion != null
                        && mSelectedRegion.getId() == region.getId()) {
                    viewHolder.setTextViewSelected(true);
                } else {
                    viewHolder.setTextViewSelected(false);
                }
            } else {
                //跳转子/孙子等级，设置选中状态
                if (position == 0) {
                    //第一个view做特殊处理
                    if (RegionServiceHolder.regionService.isProvince(region.getId())) {
                        // Row 0 is relabelled: a province id shows the all-province label, and any
                        // other region gets the "all" prefix before its own name.
                        regionName = mContext.getString(R.string.all_province);
                    } else {
                        regionName = mContext.getString(R.string.unit_all) + regionName;
                    }
                }
                if (mSelectedRegion != null && mSelectedRegion.getId() == region.getId()) {
                    viewHolder.setTextViewSelected(true);
                } else {
                    viewHolder.setTextViewSelected(false);
                }
            }

            viewHolder.mTextView.setText(regionName);
            // Rows with a blank name get the border background instead of the list selector.
            if (StringUtils.isBlank(regionName)) {
                convertView.setBackgroundResource(R.drawable.item_border);
            } else {
                convertView.setBackgroundResource(R.drawable.list_selector);
            }
            viewHolder.region = region;
        }
        return convertView;
    }


    /**
     * 重置区域数据
     *
     * @param data 要重置的数据
     */
    public void resetData(List<Region> data, boolean isTopLevel) {
        this.mRegions = data;
        this.mIsTopLevel = isTopLevel;
        notifyDataSetChanged();
    }

    /**
     * 设置选中region
     *
     * @param region 要选中的region
     * @return 选中(true)   还是取消选中(false)
     */
    public boolean addSelectedCity(Region region) {
        // Returns false only when multi mode toggles off a region already in the list. In single
        // mode the list is replaced without calling notifyDataSetChanged.
        boolean ret = true;
        if (!mEnableMultiDestination) {
            mSelectedCityList.clear();
            mSelectedCityList.add(region);
        } else {
            // Descendants are pruned before the toggle. For example, with a city and two of its
            // districts chosen, adding the province containing that city first removes all three,
            // then adds the province.
            this.removeRepeatCitys(region);
            if (mSelectedCityList.contains(region)) {
                mSelectedCityList.remove(region);
                ret = false;//取消选中
            } else {
                mSelectedCityList.add(region);
            }
            notifyDataSetChanged();
        }
        return ret;
    }


    /**
     * 设置当前已选择的region
     *
     * @param selectedList 当前已选择的region
     */
    public void setSelectedCityList(List<Region> selectedList) {
        mSelectedCityList.clear();
        // Copies the given regions, so later changes to selectedList do not reach the adapter.
        mSelectedCityList.addAll(selectedList);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the selection directly
     * and without a refresh.
     */
    public List<Region> getSelectedCityList() {
        return mSelectedCityList;
    }

    /**
     * 如果当前的region是所选区域的包含的子集时，则移除该子集
     *
     * @param current 当前的region
     */
    private void removeRepeatCitys(Region current) {
        // Id -1 is handled first. If it is already chosen, the list is cut to just that region,
        // which the toggle then removes, leaving the list empty. If it is not chosen, the list is
        // emptied and the toggle adds it alone.
        long id = current.getId();
        if (-1L == id) {
            if (mSelectedCityList.contains(current)) {
                mSelectedCityList.clear();
                mSelectedCityList.add(current);
            } else {
                mSelectedCityList.clear();
            }
        }

        // Only descendants are removed. A selected ancestor of current stays, and getParent lets
        // callers detect that case.
        if (RegionServiceHolder.regionService.isProvince(id)) {
            List<Region> citys = RegionServiceHolder.regionService.getCitiesByProvinceId(id);
            for (int i = 0; citys != null && i < citys.size(); i++) {
                Region city = citys.get(i);
                List<Region> districtCity = RegionServiceHolder.regionService.getDistrictByCity(city.getId());
                for (int j = 0; districtCity != null && j < districtCity.size(); j++) {
                    Region district = districtCity.get(j);
                    mSelectedCityList.remove(district);
                }
                mSelectedCityList.remove(city);
            }

        }
        if (RegionServiceHolder.regionService.isCity(id)) {
            List<Region> districtCity = RegionServiceHolder.regionService.getDistrictByCity(id);
            for (int j = 0; districtCity != null && j < districtCity.size(); j++) {
                Region district = districtCity.get(j);
                mSelectedCityList.remove(district);
            }

        }
    }

    /**
     * @param current 当前的region
     * @return null 没有父节点   否则 返回父节点
     */
    public Region getParent(Region current) {
        // Looks exactly one level up: a province's country, a city's province, a district's city.
        // Each is returned only if it is in the chosen list, and only in multi mode.
        if (!mEnableMultiDestination) {
            return null;
        }

        long id = current.getId();
        if (RegionServiceHolder.regionService.isProvince(id)) {
            Region country = RegionServiceHolder.regionService.getCountry();
            if (country != null && mSelectedCityList.contains(country)) {
                return country;
            }
        }
        if (RegionServiceHolder.regionService.isCity(id)) {
            Region province = RegionServiceHolder.regionService.getRegion(current.getParent());
            if (province != null && mSelectedCityList.contains(province)) {
                return province;
            }
        }
        if (RegionServiceHolder.regionService.isDistrictCity(id)) {
            Region city = RegionServiceHolder.regionService.getRegion(current.getParent());
            if (city != null && mSelectedCityList.contains(city)) {
                return city;
            }
        }

        return null;

    }

    /**
     * region is reassigned on every bind, so it always matches the cell's current text.
     */
    public static class ViewHolder {
        private TextView mTextView;

        /**
         * 当前项对应的Region
         */
        public Region region;

        public void setTextViewSelected(boolean isSelected) {
            // Selected text is drawn fake-bold in text_focus and the rest in text_unfocus. The
            // colours are read through ContextHolder's context.
            mTextView.getPaint().setFakeBoldText(isSelected);
            if (isSelected) {
                mTextView.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.text_focus));
            } else {
                mTextView.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.text_unfocus));
            }
        }
    }

    /**
     * 判读最近一次设置的选择项是否超过上限
     *
     * @param region 最近一次设置的选择的项目
     * @return true 超过上限  false  未超上限
     */
    public boolean isAddAfterOverload(Region region) {
        // The cap is never reported in single mode, when toggling off a region already chosen, or
        // when choosing the country.
        if (!mEnableMultiDestination) {
            return false;
        }

        int selectedCout = mSelectedCityList.size();
        if (mSelectedCityList.contains(region)) {
            //重复添加 已经满了也可以取消
            return false;
        }
        if (RegionServiceHolder.regionService.isCountry(region.getId())) {
            return false;
        }
        // A district adds one entry and removes nothing, so it fits only while fewer than
        // MAX_SELECTED are chosen.
        if (RegionServiceHolder.regionService.isDistrictCity(region.getId()) &&
                selectedCout < MAX_SELECTED) {
            return false;
        }
        if (RegionServiceHolder.regionService.isCity(region.getId())) {
            if (selectedCout < MAX_SELECTED) {
                return false;
            }

            if (selectedCout >= MAX_SELECTED) {
                List<Region> districtCity = RegionServiceHolder.regionService.getDistrictByCity(region.getId());

                int districtCount = 0;
                for (int j = 0; districtCity != null && j < districtCity.size(); j++) {
                    Region district = districtCity.get(j);
                    if (mSelectedCityList.contains(district)) {
                        districtCount++;
                    }
                }
                // A city at the cap replaces its chosen districts. With 5 chosen, 2 of them its
                // districts, 5 - 2 + 1 = 4 is under 5, so it is allowed. With none of its
                // districts chosen, 5 - 0 + 1 = 6 is refused.
                if (selectedCout - districtCount + 1 < MAX_SELECTED) {
                    return false;
                }

            }
        }

        if (RegionServiceHolder.regionService.isProvince(region.getId())) {
            if (selectedCout < MAX_SELECTED) {
                return false;
            }
            if (selectedCout >= MAX_SELECTED) {
                List<Region> citys = RegionServiceHolder.regionService.getCitiesByProvinceId(region.getId());
                int citysCount = 0;
                for (int i = 0; citys != null && i < citys.size(); i++) {
                    Region city = citys.get(i);
                    if (mSelectedCityList.contains(city)) {
                        citysCount++;
                    }
                    List<Region> districtCity = RegionServiceHolder.regionService.getDistrictByCity(city.getId());
                    for (int j = 0; districtCity != null && j < districtCity.size(); j++) {
                        Region district = districtCity.get(j);
                        if (mSelectedCityList.contains(district)) {
                            citysCount++;
                        }
                    }
                }
                // The same rule applies to a province, counting both its chosen cities and their
                // chosen districts as the entries it would replace.
                if (selectedCout - citysCount + 1 < MAX_SELECTED) {
                    return false;
                }
            }
        }

        // Also reached by a district at the cap and by any region type not matched above; both are
        // reported as over the cap.
        return true;
    }

    /**
     * @return true 是顶级区域  false 非顶级区域
     */
    public boolean isTopLevel() {
        return mIsTopLevel;
    }
}
