/*
 * Stand-in for the host app's "RegionService": the region table from the settings
 * (region.<id>=<name>). A region's level and parent follow from its id, in the real format: -1 the
 * country, province below 1101 (parent the country), city below 110101 (parent id / 100),
 * district/county above (parent id / 100).
 */
package com.solnorix.standin.host;

import com.solnorix.host.region.Region;
import com.solnorix.host.region.RegionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class StandInRegionService implements RegionService {

    private static final long COUNTRY_ID = -1L;

    private static StandInRegionService sInstance;

    private final Map<Long, Region> mRegions = new TreeMap<>();
    private final Map<Long, List<Region>> mChildren = new TreeMap<>();

    static synchronized StandInRegionService getInstance() {
        if (sInstance == null) {
            sInstance = new StandInRegionService();
        }
        return sInstance;
    }

    private StandInRegionService() {
        for (Map.Entry<String, String> entry : StandInSettings.withPrefix("region.").entrySet()) {
            Region region = new Region();
            region.setId(Long.parseLong(entry.getKey().trim()));
            region.setName(entry.getValue().trim());
            region.setParent(parentOf(region.getId()));
            mRegions.put(region.getId(), region);
        }
        // mRegions is ordered by id, so each child list is too.
        for (Region region : mRegions.values()) {
            if (region.getId() != COUNTRY_ID) {
                List<Region> siblings = mChildren.get(region.getParent());
                if (siblings == null) {
                    siblings = new ArrayList<>();
                    mChildren.put(region.getParent(), siblings);
                }
                siblings.add(region);
            }
        }
    }

    private static long parentOf(long id) {
        if (id < 0) {
            return 0;
        }
        return id < 1101 ? COUNTRY_ID : id / 100;
    }

    @Override
    public List<Region> getValidProvinces(boolean containCountry) {
        List<Region> result = new ArrayList<>();
        if (containCountry && getCountry() != null) {
            result.add(getCountry());
        }
        result.addAll(children(COUNTRY_ID));
        return result;
    }

    @Override
    public List<Region> getValidCitiesByProvinceId(long provinceId) {
        return getCitiesByProvinceId(provinceId);
    }

    @Override
    public List<Region> getValidDistrictByCity(long cityId) {
        return getDistrictByCity(cityId);
    }

    @Override
    public List<Region> getCitiesByProvinceId(long provinceId) {
        return isProvince(provinceId) ? children(provinceId) : new ArrayList<Region>();
    }

    @Override
    public List<Region> getDistrictByCity(long cityId) {
        return isCity(cityId) ? children(cityId) : new ArrayList<Region>();
    }

    private List<Region> children(long id) {
        List<Region> children = mChildren.get(id);
        return new ArrayList<>(children == null ? Collections.<Region>emptyList() : children);
    }

    @Override
    public Region getRegion(long id) {
        return mRegions.get(id);
    }

    @Override
    public Region getCountry() {
        return mRegions.get(COUNTRY_ID);
    }

    @Override
    public long getProvinceId(long id) {
        if (isDistrictCity(id)) {
            return getProvinceId(getRegion(id).getParent());
        }
        if (isCity(id)) {
            return getRegion(id).getParent();
        }
        return isProvince(id) ? id : -1L;
    }

    @Override
    public long getCityId(long id) {
        if (isDistrictCity(id)) {
            return getRegion(id).getParent();
        }
        return isCity(id) ? id : -1L;
    }

    @Override
    public boolean isCountry(long id) {
        return id == COUNTRY_ID && mRegions.containsKey(id);
    }

    @Override
    public boolean isProvince(long id) {
        return id > 0 && id < 1101 && mRegions.containsKey(id);
    }

    @Override
    public boolean isCity(long id) {
        return id >= 1101 && id < 110101 && mRegions.containsKey(id);
    }

    @Override
    public boolean isDistrictCity(long id) {
        return id >= 110101 && mRegions.containsKey(id);
    }

    /**
     * The names from the province down to the region, e.g. 江苏省南京市玄武区; a city named as
     * its province (北京市北京市) is named once. Empty for an id the table doesn't have.
     */
    @Override
    public String getFullPlaceName(long id) {
        Region region = getRegion(id);
        if (region == null) {
            return "";
        }
        if (isCountry(id)) {
            return region.getName();
        }
        List<String> names = new ArrayList<>();
        while (region != null && region.getId() != COUNTRY_ID) {
            if (names.isEmpty() || !names.get(0).equals(region.getName())) {
                names.add(0, region.getName());
            }
            region = getRegion(region.getParent());
        }
        StringBuilder fullName = new StringBuilder();
        for (String name : names) {
            fullName.append(name);
        }
        return fullName.toString();
    }
}
