/*
 * Stand-in for the host app's RegionService API (registered as "RegionService"): the host's
 * region table. Ids have the real format: province below 1101, city below 110101, district/county
 * above; the country is -1.
 */
package com.solnorix.host.region;

import java.util.List;

public interface RegionService {

    List<Region> getValidProvinces(boolean containCountry);

    List<Region> getValidCitiesByProvinceId(long provinceId);

    List<Region> getValidDistrictByCity(long cityId);

    List<Region> getCitiesByProvinceId(long provinceId);

    List<Region> getDistrictByCity(long cityId);

    Region getRegion(long id);

    Region getCountry();

    long getProvinceId(long id);

    long getCityId(long id);

    boolean isCountry(long id);

    boolean isProvince(long id);

    boolean isCity(long id);

    boolean isDistrictCity(long id);

    String getFullPlaceName(long id);
}
