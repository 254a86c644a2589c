/*
 * Stand-in for the host (HOST: logistics parks), truck (TRUCK: plate check, copilot applications)
 * and CRM (collected enterprise registration callback) servers. In memory only.
 */
package com.solnorix.standin.server;

import static com.solnorix.standin.server.ServerStore.lng;
import static com.solnorix.standin.server.ServerStore.requirePlate;
import static com.solnorix.standin.server.ServerStore.str;

import com.solnorix.standin.server.StandInServer.ServerError;

import org.json.JSONArray;
import org.json.JSONObject;

final class TruckHostCrm {

    /** Park table: park id, city id (region table format), city name, park name. */
    private static final Object[][] PARKS = {
            {1L, 1101L, "北京市", "大兴物流园"},
            {2L, 1101L, "北京市", "通州物流港"},
            {3L, 1101L, "北京市", "顺义空港物流园"},
            {4L, 1201L, "天津市", "东丽物流园"},
            {5L, 1201L, "天津市", "西青物流中心"},
            {6L, 3101L, "上海市", "宝山物流园"},
            {7L, 3101L, "上海市", "嘉定物流港"},
            {8L, 3101L, "上海市", "松江物流中心"},
            {9L, 4401L, "广州市", "白云物流园"},
            {10L, 4401L, "广州市", "黄埔物流港"},
            {11L, 4403L, "深圳市", "平湖物流园"},
            {12L, 4403L, "深圳市", "龙岗物流中心"},
            {13L, 3301L, "杭州市", "萧山物流园"},
            {14L, 3301L, "杭州市", "余杭物流港"},
            {15L, 5201L, "贵阳市", "改貌物流园"},
            {16L, 5201L, "贵阳市", "龙洞堡物流港"},
    };

    private TruckHostCrm() {
    }

    /** rid: a city id (a county counts as its city, a province as all its cities). */
    static String getTransParks(JSONObject p) throws Exception {
        long rid = lng(p, "rid", 0);
        if (rid <= 0) {
            throw new ServerError(ServerError.PARAM, "城市不能为空");
        }
        long[] region = ServerStore.regionIds(rid);
        JSONArray result = new JSONArray();
        for (Object[] park : PARKS) {
            long cityId = (Long) park[1];
            if (region[1] > 0 ? cityId == region[1] : cityId / 100 == region[0]) {
                result.put(new JSONObject()
                        .put("id", park[0])
                        .put("name", park[3])
                        .put("cityId", cityId)
                        .put("cityName", park[2])
                        .put("provinceId", cityId / 100));
            }
        }
        return result.toString();
    }

    static boolean isParkOfCity(long parkId, long cityId) {
        for (Object[] park : PARKS) {
            if ((Long) park[0] == parkId && (Long) park[1] == cityId) {
                return true;
            }
        }
        return false;
    }

    /**
     * plateNumber, plateNumberType: true when a driver has the plate bound. The request names no
     * driver, so a driver's own plate also counts.
     */
    static String checkPlateNumber(ServerStore s, JSONObject p) throws Exception {
        String plate = str(p, "plateNumber");
        requirePlate(plate, lng(p, "plateNumberType", -1));
        return String.valueOf(s.driverByPlate(plate) != null);
    }

    /** plateNumber, plateNumberType, copilotUserId: records the application to the plate's driver. */
    static String applyCopilot(ServerStore s, JSONObject p) throws Exception {
        String plate = str(p, "plateNumber");
        long plateType = lng(p, "plateNumberType", -1);
        requirePlate(plate, plateType);
        long copilotId = lng(p, "copilotUserId", 0);
        s.requireDriver(copilotId);
        JSONObject main = s.driverByPlate(plate);
        if (main == null) {
            throw new ServerError(ServerError.PLATE_NOT_BOUND, "该车牌未绑定司机，无需申请副司机");
        }
        if (main.getLong("id") == copilotId) {
            throw new ServerError(ServerError.PARAM, "该车牌已绑定在此司机名下");
        }
        for (JSONObject apply : s.records("copilot")) {
            if (apply.optLong("copilotUserId") == copilotId && plate.equals(apply.optString("plateNumber"))) {
                return null;
            }
        }
        s.records("copilot").add(new JSONObject()
                .put("plateNumber", plate)
                .put("plateNumberType", plateType)
                .put("copilotUserId", copilotId)
                .put("mainDriverId", main.getLong("id"))
                .put("status", "APPLYING")
                .put("time", System.currentTimeMillis()));
        return null;
    }

    /** id (the collected special company), mobile, email, userId: records the registration. */
    static String registerCallback(ServerStore s, JSONObject p) throws Exception {
        long id = lng(p, "id", 0);
        if (id <= 0) {
            throw new ServerError(ServerError.PARAM, "企业编号不能为空");
        }
        JSONObject record = new JSONObject().put("id", id).put("time", System.currentTimeMillis());
        for (String key : new String[]{"mobile", "email"}) {
            if (!str(p, key).isEmpty()) {
                record.put(key, str(p, key));
            }
        }
        if (lng(p, "userId", 0) > 0) {
            record.put("userId", lng(p, "userId", 0));
        }
        s.records("callback").add(record);
        return null;
    }
}
