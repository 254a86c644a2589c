/*
 * Builds a serializable province, city and county id set from a Region by asking the shared region
 * service. Any level that is not known stays at -1, and getId returns the most specific level that
 * is set.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import com.solnorix.host.region.Region;
import com.solnorix.plugincommons.region.RegionServiceHolder;

import java.io.Serializable;

public class AllCityParam implements Serializable {

    /**
     * Marks a level as unset. getId tests against -1 directly, so changing this value means
     * changing getId too.
     */
    public static final long DEFAULT = -1;
    public long mPid = DEFAULT;
    public long mCid = DEFAULT;
    public long mCntid = DEFAULT;

    public static AllCityParam buildParam(Region city) {
        AllCityParam param = new AllCityParam();
        // A null city leaves all three ids at DEFAULT, so getId then returns -1.
        if (city != null) {
            param.mPid = RegionServiceHolder.regionService.getProvinceId(city.getId());
            param.mCid = RegionServiceHolder.regionService.getCityId(city.getId());
            param.mCntid = getSelectedDistrictCountyReginId(city);
        }
        return param;
    }

    private static long getSelectedDistrictCountyReginId(Region city) {
        long id = city.getId();
        // The city's own id is kept as mCntid only when the service says it is a district city;
        // otherwise mCntid is DEFAULT.
        return !RegionServiceHolder.regionService.isDistrictCity(id) ? DEFAULT : id;
    }

    public long getId() {
        // Example: mCntid -1 and mCid 5 give 5. If all three are -1, mPid is returned, which is
        // -1.
        if (mCntid > -1) {
            return mCntid;
        } else if (mCid > -1) {
            return mCid;
        }
        return mPid;
    }
}
