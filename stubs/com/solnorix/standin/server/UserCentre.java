/*
 * Stand-in for the user-centre (UC) server: verify codes, drivers, consignors, id number checks,
 * uploads, truck binding and plate change requests, id number appeals. In memory only.
 */
package com.solnorix.standin.server;

import static com.solnorix.standin.server.ServerStore.bool;
import static com.solnorix.standin.server.ServerStore.dbl;
import static com.solnorix.standin.server.ServerStore.lng;
import static com.solnorix.standin.server.ServerStore.requireIcNo;
import static com.solnorix.standin.server.ServerStore.requireMobile;
import static com.solnorix.standin.server.ServerStore.requireName;
import static com.solnorix.standin.server.ServerStore.requirePlate;
import static com.solnorix.standin.server.ServerStore.str;

import com.solnorix.standin.server.StandInServer.ServerError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class UserCentre {

    // Driver authStatus values as the plug-in reads them (DriverAuthStatus).
    private static final int DRIVER_UN_AUTH = 0;
    private static final int DRIVER_AUDIT = 1;
    // Consignor authStatus values (ConsignorInfo.AuthStatus).
    private static final int CONSIGNOR_NO_AUTH = 0;
    private static final int CONSIGNOR_AUTH_DOING = 1;

    private static final String[] DRIVER_PICTURES = {
            "DRIVING_LICENSE", "licenseUrl", "IDENTITY_CARD", "identityUrl", "FIGURE", "figureUrl",
            "TRANSPORTATION_CERTIFICATE", "certificateUrl", "PERSON_CAR", "personCarUrl"};
    private static final String[] CONSIGNOR_PICTURES = {
            "IDENTITY_CARD_IN_HAND", "COMPANY_LICENSE", "IDENTITY_CARD", "CONTRACT_SCAN_FILE",
            "STORE_PHOTO_FRONT", "FIGURE", "VEHICLE_PHOTO_RIGHT45"};

    private UserCentre() {
    }

    /** mobile, smsType, sendType, checkMobile: issues a code that later calls must present. */
    static String sendVerifyCode(ServerStore s, JSONObject p) throws Exception {
        String mobile = str(p, "mobile");
        requireMobile(mobile);
        String smsType = str(p, "smsType");
        if (smsType.isEmpty()) {
            throw new ServerError(ServerError.PARAM, "短信类型不能为空");
        }
        String sendType = str(p, "sendType");
        if (!sendType.isEmpty() && !"SMS".equals(sendType) && !"VOICE".equals(sendType)) {
            throw new ServerError(ServerError.PARAM, "发送方式不正确");
        }
        if (bool(p, "checkMobile") && "REG".equals(smsType) && s.driverByMobile(mobile) != null) {
            throw new ServerError(ServerError.MOBILE_REGISTERED, "该手机号已注册为司机");
        }
        // Unlike a real verify-code service, this stub sends no SMS or voice call: the code is
        // only kept in the store and printed to standard output, and sendType is checked but
        // otherwise ignored.
        String code = s.issueCode(mobile, smsType);
        System.out.println("verify code for " + mobile + ": " + code);
        return null;
    }

    /** No data when no driver has the mobile. */
    static String getDriverByMobile(ServerStore s, JSONObject p) throws Exception {
        String mobile = str(p, "mobile");
        requireMobile(mobile);
        JSONObject d = s.driverByMobile(mobile);
        return d == null ? null : driverRecord(d);
    }

    static String getDriverById(ServerStore s, JSONObject p) throws Exception {
        return driverRecord(s.requireDriver(lng(p, "userId", 0)));
    }

    /** The driver as sent: "vehicle" is null until a plate is bound (its other fields stay stored). */
    private static String driverRecord(JSONObject d) throws Exception {
        JSONObject copy = new JSONObject(d.toString());
        if (!d.getJSONObject("vehicle").has("plateNumber")) {
            copy.put("vehicle", JSONObject.NULL);
        }
        return copy.toString();
    }

    /** mobile, code (REG), source, operatorId, operatorName: returns {userId}. */
    static String registerDriver(ServerStore s, JSONObject p) throws Exception {
        String mobile = str(p, "mobile");
        requireMobile(mobile);
        if (s.driverByMobile(mobile) != null) {
            throw new ServerError(ServerError.MOBILE_REGISTERED, "该手机号已注册为司机");
        }
        s.checkCode(mobile, "REG", str(p, "code"));
        long id = s.newUserId();
        JSONObject d = new JSONObject();
        d.put("id", id);
        d.put("username", mobile);
        d.put("mobile", mobile);
        d.put("enabled", true);
        d.put("authStatus", DRIVER_UN_AUTH);
        d.put("realNameCertify", 0);
        d.put("typeName", "GTSJ");
        d.put("type", 5);
        d.put("driverType", "1");
        d.put("source", lng(p, "source", 0));
        d.put("registerTime", System.currentTimeMillis());
        d.put("allianceUserId", lng(p, "operatorId", 0));
        d.put("allianceUsername", str(p, "operatorName"));
        d.put("vehicle", new JSONObject());
        s.drivers.put(id, d);
        s.newPassword(id);
        return new JSONObject().put("userId", id).toString();
    }

    /**
     * userId, mobile, regionId, political, icNo, realName, realNameCertify, validateCode (checked
     * as VERIFICATION_CODE when sent), mobile1 + validateCode1 (CHANGE_MOBILE): returns DriverInfo.
     */
    static String updateDriver(ServerStore s, JSONObject p) throws Exception {
        long userId = lng(p, "userId", 0);
        JSONObject d = s.requireDriver(userId);
        String mobile = str(p, "mobile");
        if (!mobile.equals(d.optString("mobile"))) {
            throw new ServerError(ServerError.PARAM, "手机号与司机账号不一致");
        }
        if (p.has("validateCode")) {
            s.checkCode(mobile, "VERIFICATION_CODE", str(p, "validateCode"));
        }
        String mobile1 = str(p, "mobile1");
        if (!mobile1.isEmpty()) {
            requireMobile(mobile1);
            if (mobile1.equals(mobile)) {
                throw new ServerError(ServerError.PARAM, "第二联系电话不能与手机号相同");
            }
            s.checkCode(mobile1, "CHANGE_MOBILE", str(p, "validateCode1"));
        }
        String realName = str(p, "realName");
        String icNo = str(p, "icNo");
        requireIdentity(s, userId, realName, icNo);
        long regionId = lng(p, "regionId", -1);
        if (regionId <= 0) {
            throw new ServerError(ServerError.PARAM, "请选择常住地址");
        }
        long[] region = ServerStore.regionIds(regionId);
        d.put("provinceId", region[0]);
        d.put("cityId", region[1]);
        d.put("countyId", region[2]);
        if (p.has("political")) {
            d.put("political", str(p, "political"));
        }
        if (!mobile1.isEmpty()) {
            d.put("mobile1", mobile1);
        }
        d.put("realname", realName);
        d.put("icNo", icNo);
        d.put("realNameCertify", bool(p, "realNameCertify") ? 1 : 0);
        d.getJSONObject("vehicle").put("contact", realName);
        return driverInfo(s, d).toString();
    }

    private static JSONObject driverInfo(ServerStore s, JSONObject d) throws Exception {
        long id = d.getLong("id");
        return new JSONObject()
                .put("userId", id)
                .put("username", d.optString("username"))
                .put("password", s.passwords.containsKey(id) ? s.passwords.get(id) : "")
                .put("waitingForAuth", d.optInt("authStatus") == DRIVER_AUDIT);
    }

    /** type (DriverDefineUploadFileType name), file, userId: stores it and marks it on the driver. */
    static String uploadDriverImage(ServerStore s, JSONObject p, String base) throws Exception {
        long userId = lng(p, "userId", 0);
        JSONObject d = s.requireDriver(userId);
        String type = str(p, "type");
        String field = null;
        for (int i = 0; i < DRIVER_PICTURES.length; i += 2) {
            if (DRIVER_PICTURES[i].equals(type)) {
                field = DRIVER_PICTURES[i + 1];
            }
        }
        if (field == null) {
            throw new ServerError(ServerError.PARAM, "图片类型不正确");
        }
        String url = s.storeFile(str(p, "file"), userId, type, false, base).getString("url");
        d.put(field, url);
        if ("TRANSPORTATION_CERTIFICATE".equals(type)) {
            d.getJSONObject("vehicle").put("travelPapersPicUrl", url);
        }
        return null;
    }

    /** fileType (ConsignorDefineUploadFileType name), file, userId: marks it in attachmentUrls. */
    static String uploadConsignorImage(ServerStore s, JSONObject p, String base) throws Exception {
        long userId = lng(p, "userId", 0);
        JSONObject c = s.requireConsignor(userId);
        String type = str(p, "fileType");
        boolean known = false;
        for (String name : CONSIGNOR_PICTURES) {
            known |= name.equals(type);
        }
        if (!known) {
            throw new ServerError(ServerError.PARAM, "图片类型不正确");
        }
        String url = s.storeFile(str(p, "file"), userId, type, false, base).getString("url");
        c.getJSONObject("attachmentUrls").put(type, url);
        return null;
    }

    /** domainId, userId, file, fileType, temp: returns the stored file's URL as the plain data. */
    static String uploadUserPicture(ServerStore s, JSONObject p, String base) throws Exception {
        String type = str(p, "fileType");
        if (type.isEmpty()) {
            throw new ServerError(ServerError.PARAM, "图片类型不能为空");
        }
        JSONObject record = s.storeFile(str(p, "file"), lng(p, "userId", 0), type,
                bool(p, "temp"), base);
        return record.getString("url");
    }

    /** Driver check: realname, icNo, userId; 20311207 when another driver has the number. */
    static String checkDriverIcNo(ServerStore s, JSONObject p) throws Exception {
        checkNameAndIcNo(s, p);
        checkNotTaken(s, p);
        return null;
    }

    /** icNo, userCharacter, userId: true when no other user of that character has the number. */
    static String checkIcNoExistent(ServerStore s, JSONObject p) throws Exception {
        requireIcNo(str(p, "icNo"));
        checkNotTaken(s, p);
        return "true";
    }

    /** realname, icNo: whether they form a valid pair that nothing recorded contradicts. */
    static String checkConsignorIcNo(ServerStore s, JSONObject p) throws Exception {
        String realname = str(p, "realname");
        String icNo = str(p, "icNo");
        boolean valid = realname.matches("[\\u4e00-\\u9fa5·]{2,20}")
                && ServerStore.isValidIcNo(icNo) && !s.nameConflicts(icNo, realname);
        return String.valueOf(valid);
    }

    private static void checkNameAndIcNo(ServerStore s, JSONObject p) throws ServerError {
        String realname = str(p, "realname");
        String icNo = str(p, "icNo");
        requireName(realname);
        requireIcNo(icNo);
        if (s.nameConflicts(icNo, realname)) {
            throw new ServerError(ServerError.PARAM, "姓名与身份证号不匹配");
        }
    }

    private static void checkNotTaken(ServerStore s, JSONObject p) throws ServerError {
        boolean driver = !"CONSIGNOR".equals(str(p, "userCharacter"));
        if (s.otherHolder(str(p, "icNo"), lng(p, "userId", 0), driver) != null) {
            throw new ServerError(ServerError.ID_NO_TAKEN, "该身份证号已被其他用户使用");
        }
    }

    /**
     * userId: LOCKED_BY_APPEAL while the user's id number appeal is open, MATCH_HCB_WALLET with
     * the wallet's realname and icNo, else ALLOW.
     */
    static String getModifyMode(ServerStore s, JSONObject p) throws Exception {
        long userId = lng(p, "userId", 0);
        if (userId > 0 && !s.drivers.containsKey(userId) && !s.consignors.containsKey(userId)) {
            throw new ServerError(ServerError.USER_NOT_FOUND, "用户不存在");
        }
        String[] wallet = s.walletIdentities.get(userId);
        JSONObject mode = new JSONObject();
        boolean underAppeal = false;
        for (JSONObject appeal : s.records("appeal")) {
            underAppeal |= userId > 0 && appeal.optLong("userId") == userId;
        }
        if (underAppeal) {
            // While the user's id number appeal is open, name and id number can't be changed.
            mode.put("mode", "LOCKED_BY_APPEAL");
        } else if (wallet == null) {
            mode.put("mode", "ALLOW");
        } else {
            mode.put("mode", "MATCH_HCB_WALLET").put("realname", wallet[0]).put("icNo", wallet[1]);
        }
        return mode.toString();
    }

    /**
     * Binds the truck to the driver and asks for authentication: plateNumber, plateNumberType,
     * vehicleType, vehicleLength, load, driverId, updateId. Returns SaveTruckInfoResponse.
     */
    static String authRequest(ServerStore s, JSONObject p) throws Exception {
        long driverId = lng(p, "driverId", 0);
        JSONObject d = s.requireDriver(driverId);
        if (d.optString("realname").isEmpty()) {
            throw new ServerError(ServerError.PARAM, "请先完善司机信息");
        }
        String plate = str(p, "plateNumber");
        long plateType = lng(p, "plateNumberType", -1);
        requirePlate(plate, plateType);
        JSONObject vehicle = d.getJSONObject("vehicle");
        checkTruck(p, vehicle);
        JSONObject owner = s.driverByPlate(plate);
        if (owner != null && owner != d) {
            throw new ServerError(ServerError.PLATE_BOUND, "该车牌已被其他司机绑定");
        }
        setTruck(vehicle, p, plate, plateType);
        d.put("authStatus", DRIVER_AUDIT);
        long now = System.currentTimeMillis();
        return new JSONObject()
                .put("truckId", s.truckIdOf(plate))
                .put("plateNumber", plate)
                .put("plateNumberType", String.valueOf(plateType))
                .put("truckType", vehicle.optString("vehicleTypeName"))
                .put("truckLength", vehicle.optDouble("vehicleLength"))
                .put("truckLoad", vehicle.optDouble("load"))
                .put("contact", d.optString("realname"))
                .put("contactMobile", d.optString("mobile"))
                .put("authStatus", String.valueOf(DRIVER_AUDIT))
                .put("picDrivingLicense", vehicle.optString("travelPapersPicUrl"))
                .put("createTime", now)
                .put("updateTime", now)
                .toString();
    }

    private static void checkTruck(JSONObject p, JSONObject vehicle) throws ServerError {
        if (str(p, "vehicleType").isEmpty()) {
            throw new ServerError(ServerError.PARAM, "请选择车型");
        }
        if (dbl(p, "vehicleLength", 0) <= 0) {
            throw new ServerError(ServerError.PARAM, "请选择车长");
        }
        double load = dbl(p, "load", 0);
        if (load <= 0 || load >= 1000) {
            throw new ServerError(ServerError.PARAM, "载重须大于0且小于1000吨");
        }
        if (vehicle.optString("travelPapersPicUrl").isEmpty()) {
            throw new ServerError(ServerError.PARAM, "请上传车辆证件照片");
        }
    }

    private static void setTruck(JSONObject vehicle, JSONObject p, String plate, long plateType)
            throws Exception {
        vehicle.put("plateNumber", plate);
        vehicle.put("plateNumberType", plateType);
        vehicle.put("vehicleTypeName", str(p, "vehicleType"));
        vehicle.put("vehicleLength", dbl(p, "vehicleLength", 0));
        vehicle.put("load", dbl(p, "load", 0));
        vehicle.put("weight", str(p, "load"));
    }

    /**
     * The driver takes over plateNumber from whoever holds it: driverId, mobile, plateNumber,
     * plateNumberType, oldPlateNumber, changeCopilot (1 moves the old plate's copilots along, 0
     * drops them), picUserAndTruck (a stored upload), vehicleType, vehicleLength, load, updateId.
     */
    static String changePlate(ServerStore s, JSONObject p) throws Exception {
        long driverId = lng(p, "driverId", 0);
        JSONObject d = s.requireDriver(driverId);
        if (!str(p, "mobile").equals(d.optString("mobile"))) {
            throw new ServerError(ServerError.PARAM, "手机号与司机账号不一致");
        }
        String plate = str(p, "plateNumber");
        long plateType = lng(p, "plateNumberType", -1);
        requirePlate(plate, plateType);
        JSONObject vehicle = d.getJSONObject("vehicle");
        String oldPlate = vehicle.optString("plateNumber");
        if (!str(p, "oldPlateNumber").equals(oldPlate)) {
            throw new ServerError(ServerError.PARAM, "原车牌号与司机当前车牌不一致");
        }
        if (plate.equals(oldPlate)) {
            throw new ServerError(ServerError.PARAM, "新车牌号不能与原车牌号相同");
        }
        String picture = str(p, "picUserAndTruck");
        if (!s.isStoredUrl(picture)) {
            throw new ServerError(ServerError.PARAM, "请上传人车合照");
        }
        checkTruck(p, vehicle);
        JSONObject previous = s.driverByPlate(plate);
        if (previous != null) {
            previous.getJSONObject("vehicle").remove("plateNumber");
        }
        boolean keepCopilots = lng(p, "changeCopilot", 1) == 1;
        Iterator<JSONObject> copilots = s.records("copilot").iterator();
        while (copilots.hasNext()) {
            JSONObject apply = copilots.next();
            if (apply.optLong("copilotUserId") == driverId && plate.equals(apply.optString("plateNumber"))) {
                copilots.remove();
            } else if (!oldPlate.isEmpty() && oldPlate.equals(apply.optString("plateNumber"))) {
                if (keepCopilots) {
                    apply.put("plateNumber", plate);
                    apply.put("mainDriverId", driverId);
                } else {
                    copilots.remove();
                }
            } else if (plate.equals(apply.optString("plateNumber"))) {
                apply.put("mainDriverId", driverId);
            }
        }
        setTruck(vehicle, p, plate, plateType);
        d.put("personCarUrl", picture);
        d.put("authStatus", DRIVER_AUDIT);
        s.records("plateChange").add(new JSONObject()
                .put("driverId", driverId)
                .put("oldPlateNumber", oldPlate)
                .put("plateNumber", plate)
                .put("plateNumberType", plateType)
                .put("previousDriverId", previous == null ? 0 : previous.getLong("id"))
                .put("changeCopilot", keepCopilots ? 1 : 0)
                .put("picUserAndTruck", picture)
                .put("updateId", lng(p, "updateId", 0))
                .put("time", System.currentTimeMillis()));
        return null;
    }

    /** bindMobile, domainId, showLines: the consignors bound to the mobile. */
    static String getConsignorsByBindMobile(ServerStore s, JSONObject p) throws Exception {
        String mobile = str(p, "bindMobile");
        requireMobile(mobile);
        long domainId = lng(p, "domainId", 1);
        boolean showLines = bool(p, "showLines");
        JSONArray result = new JSONArray();
        for (JSONObject c : s.consignors.values()) {
            if (mobile.equals(c.optString("bindMobile")) && c.optLong("domainId") == domainId) {
                JSONObject copy = new JSONObject(c.toString());
                if (!showLines) {
                    copy.put("lines", new JSONArray());
                }
                result.put(copy);
            }
        }
        return result.toString();
    }

    /**
     * bindMobile, code, mobile (either names the mobile), realname, companyName, type, domainId:
     * creates a consignor. Returns {userId, encryptionPwd}.
     */
    static String quickRegisterConsignor(ServerStore s, JSONObject p) throws Exception {
        String mobile = str(p, "bindMobile").isEmpty() ? str(p, "mobile") : str(p, "bindMobile");
        requireMobile(mobile);
        long domainId = lng(p, "domainId", 1);
        for (JSONObject c : s.consignors.values()) {
            if (mobile.equals(c.optString("bindMobile")) && c.optLong("domainId") == domainId) {
                throw new ServerError(ServerError.MOBILE_REGISTERED, "该手机号已注册为货主");
            }
        }
        if (p.has("code")) {
            s.checkCode(mobile, "CONSIGNOR_REG", str(p, "code"));
        }
        String realname = str(p, "realname");
        if (!realname.isEmpty()) {
            requireName(realname);
        }
        JSONObject c = newConsignor(s, s.newUserId(), mobile, domainId);
        for (String key : new String[]{"realname", "companyName", "channel"}) {
            if (!str(p, key).isEmpty()) {
                c.put("channel".equals(key) ? "createChannel" : key, str(p, key));
            }
        }
        c.put("type", lng(p, "type", 1));
        return registered(s, c);
    }

    static JSONObject newConsignor(ServerStore s, long id, String mobile, long domainId) throws Exception {
        JSONObject c = new JSONObject();
        c.put("id", id);
        c.put("domainId", domainId);
        c.put("username", mobile);
        c.put("bindMobile", mobile);
        c.put("enabled", 1);
        c.put("master", true);
        c.put("authStatus", CONSIGNOR_NO_AUTH);
        c.put("registerTime", System.currentTimeMillis());
        c.put("lines", new JSONArray());
        c.put("attachmentUrls", new JSONObject());
        s.consignors.put(id, c);
        return c;
    }

    private static String registered(ServerStore s, JSONObject c) throws Exception {
        long id = c.getLong("id");
        String pwd = s.passwords.containsKey(id) ? s.passwords.get(id) : s.newPassword(id);
        return new JSONObject().put("userId", id).put("encryptionPwd", pwd).toString();
    }

    /**
     * The consignor's authentication form (see ConsignorAuthActivity.assembleConsignor). id 0
     * registers the bind mobile. code (bind mobile) and code1 (mobile1) are CONSIGNOR_REG codes.
     */
    static String submitConsignorAuth(ServerStore s, JSONObject p) throws Exception {
        long id = lng(p, "id", 0);
        String bindMobile = str(p, "bindMobile");
        requireMobile(bindMobile);
        JSONObject c;
        if (id > 0) {
            c = s.requireConsignor(id);
            if (!bindMobile.equals(c.optString("bindMobile"))) {
                throw new ServerError(ServerError.PARAM, "绑定手机号与货主账号不一致");
            }
        } else {
            c = null;
        }
        if (p.has("code")) {
            s.checkCode(bindMobile, "CONSIGNOR_REG", str(p, "code"));
        }
        String mobile1 = str(p, "mobile1");
        if (!mobile1.isEmpty()) {
            requireMobile(mobile1);
            s.checkCode(mobile1, "CONSIGNOR_REG", str(p, "code1"));
        }
        String realname = str(p, "realname");
        String icNo = str(p, "icNo");
        requireIdentity(s, id, realname, icNo);
        if (str(p, "companyName").isEmpty()) {
            throw new ServerError(ServerError.PARAM, "公司名称不能为空");
        }
        long cityId = lng(p, "cityId", 0);
        long provinceId = lng(p, "provinceId", 0);
        if (cityId < 1000) {
            throw new ServerError(ServerError.PARAM, "请选择所在城市");
        }
        long certType = lng(p, "certType", 0);
        if (certType == 3 && dbl(p, "depositAmount", 0) < 0.01) {
            throw new ServerError(ServerError.PARAM, "保证金金额不能小于0.01元");
        }
        long parkId = lng(p, "transParkId", 0);
        if (parkId > 0 && !TruckHostCrm.isParkOfCity(parkId, cityId)) {
            throw new ServerError(ServerError.PARAM, "所选物流园不在所在城市");
        }
        List<String> lines = new ArrayList<>();
        for (String line : str(p, "lines").split(",")) {
            if (line.matches("\\d+_\\d+") && !lines.contains(line)) {
                lines.add(line);
            }
        }
        if (c == null) {
            c = newConsignor(s, s.newUserId(), bindMobile, lng(p, "domainId", 1));
        }
        c.put("realname", realname);
        c.put("icNo", icNo);
        c.put("realNameCertify", 1);
        if (!mobile1.isEmpty()) {
            c.put("mobile1", mobile1);
        }
        c.put("phone", str(p, "phone"));
        c.put("companyName", str(p, "companyName"));
        c.put("lines", new JSONArray(lines));
        c.put("type", lng(p, "type", 1));
        c.put("certType", certType);
        if (certType == 3) {
            c.put("depositAmount", str(p, "depositAmount"));
        }
        c.put("provinceId", Math.max(provinceId, 0));
        c.put("cityId", Math.max(cityId, 0));
        c.put("countyId", Math.max(lng(p, "countyId", 0), 0));
        c.put("companyAddress", str(p, "address"));
        if (p.has("lng") && p.has("lat")) {
            c.put("lng", dbl(p, "lng", 0));
            c.put("lat", dbl(p, "lat", 0));
        }
        if (parkId > 0) {
            c.put("transPark", str(p, "transPark"));
            c.put("transParkId", parkId);
        } else {
            c.remove("transPark");
            c.remove("transParkId");
        }
        c.put("doorplateNumber", str(p, "doorplateNumber"));
        c.put("companyLicenseNo", str(p, "companyLicenseNo"));
        c.put("createChannel", str(p, "channel"));
        c.put("authStatus", CONSIGNOR_AUTH_DOING);
        return registered(s, c);
    }

    /** A well-formed name and id number that match the user's wallet identity, if there is one. */
    private static void requireIdentity(ServerStore s, long userId, String realname, String icNo) throws ServerError {
        requireName(realname);
        requireIcNo(icNo);
        String[] wallet = s.walletIdentities.get(userId);
        if (wallet != null && !(wallet[0].equals(realname) && wallet[1].equalsIgnoreCase(icNo))) {
            throw new ServerError(ServerError.PARAM, "姓名和身份证号须与钱包实名信息一致");
        }
    }

    /**
     * An id number appeal: picIdentity and picIdentityInHand (URLs of stored uploads), userId,
     * realname, mobile, icNo, extra, applyerId, applyerName, domainId, appSource.
     */
    static String applyIcNoComplaint(ServerStore s, JSONObject p) throws Exception {
        for (String key : new String[]{"picIdentity", "picIdentityInHand"}) {
            if (!s.isStoredUrl(str(p, key))) {
                throw new ServerError(ServerError.PARAM, "请上传身份证照片和手持身份证照片");
            }
        }
        requireIcNo(str(p, "icNo"));
        requireName(str(p, "realname"));
        requireMobile(str(p, "mobile"));
        if (lng(p, "applyerId", 0) <= 0) {
            throw new ServerError(ServerError.PARAM, "申请人不能为空");
        }
        JSONObject appeal = new JSONObject(p.toString());
        appeal.put("status", "APPLYING");
        appeal.put("time", System.currentTimeMillis());
        s.records("appeal").add(appeal);
        return null;
    }
}
