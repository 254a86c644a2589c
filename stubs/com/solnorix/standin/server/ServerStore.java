/*
 * Stand-in for the user-centre, host, truck and CRM servers: the in-memory data they share
 * (users, verify codes, uploaded files, records) and the checks several endpoints make.
 */
package com.solnorix.standin.server;

import com.solnorix.standin.host.StandInSettings;
import com.solnorix.standin.server.StandInServer.ServerError;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServerStore {

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final SecureRandom mRandom = new SecureRandom();
    private long mNextUserId = 10001;
    private long mNextTruckId = 1;
    private int mNextFileNo = 1;

    /** NewDriverInfo-shaped records by user id. */
    final Map<Long, JSONObject> drivers = new LinkedHashMap<>();
    /** ConsignorInfo-shaped records by user id. */
    final Map<Long, JSONObject> consignors = new LinkedHashMap<>();
    /** Password digests by user id. */
    final Map<Long, String> passwords = new HashMap<>();
    /** {realname, icNo} of a user's wallet, by user id. */
    final Map<Long, String[]> walletIdentities = new HashMap<>();
    final Map<String, Long> truckIds = new HashMap<>();
    /** mobile|smsType -> {code, expiry millis}. */
    private final Map<String, String[]> mCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** file, appeal, callback, copilot, plateChange. */
    final Map<String, List<JSONObject>> records = new HashMap<>();

    /** Starts with the consignors that the host app registered (consignor.<id>=<bind mobile>,<type>). */
    ServerStore() {
        try {
            for (Map.Entry<String, String> e : StandInSettings.withPrefix("consignor.").entrySet()) {
                String[] v = e.getValue().split(",");
                UserCentre.newConsignor(this, Long.parseLong(e.getKey()), v[0].trim(), 1)
                        .put("type", Long.parseLong(v[1].trim()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("consignor settings: " + e.getMessage(), e);
        }
    }

    long newUserId() {
        return mNextUserId++;
    }

    long truckIdOf(String plate) {
        Long id = truckIds.get(plate);
        if (id == null) {
            id = mNextTruckId++;
            truckIds.put(plate, id);
        }
        return id;
    }

    List<JSONObject> records(String kind) {
        List<JSONObject> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            records.put(kind, list);
        }
        return list;
    }

    // ---- users ----

    JSONObject driverByMobile(String mobile) {
        for (JSONObject d : drivers.values()) {
            if (d.optString("mobile").equals(mobile)) {
                return d;
            }
        }
        return null;
    }

    JSONObject driverByPlate(String plate) {
        for (JSONObject d : drivers.values()) {
            JSONObject v = d.optJSONObject("vehicle");
            if (v != null && plate.equals(v.optString("plateNumber"))) {
                return d;
            }
        }
        return null;
    }

    JSONObject requireDriver(long id) throws ServerError {
        JSONObject d = drivers.get(id);
        if (d == null) {
            throw new ServerError(ServerError.USER_NOT_FOUND, "司机用户不存在");
        }
        return d;
    }

    JSONObject requireConsignor(long id) throws ServerError {
        JSONObject c = consignors.get(id);
        if (c == null) {
            throw new ServerError(ServerError.USER_NOT_FOUND, "货主用户不存在");
        }
        return c;
    }

    /** A new random password; its digest is kept and returned. */
    String newPassword(long userId) {
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            pwd.append((char) ('a' + mRandom.nextInt(26)));
        }
        String digest = digest(pwd.toString());
        passwords.put(userId, digest);
        return digest;
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- verify codes ----

    String issueCode(String mobile, String smsType) {
        String code = String.format(Locale.ENGLISH, "%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile + "|" + smsType,
                new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        lastCodes.put(mobile, code);
        return code;
    }

    /** The code stays valid until it expires or a newer one of the same type is sent. */
    void checkCode(String mobile, String smsType, String code) throws ServerError {
        String[] issued = mCodes.get(mobile + "|" + smsType);
        if (code == null || code.isEmpty() || issued == null || !issued[0].equals(code)
                || System.currentTimeMillis() > Long.parseLong(issued[1])) {
            throw new ServerError(ServerError.VERIFY_CODE, "验证码错误或已过期");
        }
    }

    // ---- files ----

    /** Records the local file named by a "file://..." or plain path; returns the record. */
    JSONObject storeFile(String file, long userId, String type, boolean temp, String base)
            throws Exception {
        // Unlike a real upload endpoint, which receives the file's bytes, this stub takes a path
        // on the local disk, checks only that a file exists there and records its absolute path
        // and size; nothing is copied.
        String path = file.startsWith("file://") ? file.substring("file://".length()) : file;
        File f = new File(path);
        if (path.isEmpty() || !f.isFile()) {
            throw new ServerError(ServerError.FILE_NOT_FOUND, "上传的文件不存在");
        }
        int n = mNextFileNo++;
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "jpg";
        JSONObject record = new JSONObject();
        record.put("n", n);
        record.put("path", f.getAbsolutePath());
        record.put("size", f.length());
        record.put("url", base + "/files/" + n + "." + ext);
        record.put("userId", userId);
        record.put("type", type);
        record.put("temp", temp);
        records("file").add(record);
        return record;
    }

    boolean isStoredUrl(String url) {
        for (JSONObject f : records("file")) {
            if (f.optString("url").equals(url)) {
                return true;
            }
        }
        return false;
    }

    // ---- checks ----

    static void requireMobile(String mobile) throws ServerError {
        if (!mobile.matches("1\\d{10}")) {
            throw new ServerError(ServerError.PARAM, "手机号码格式不正确");
        }
    }

    static void requireName(String name) throws ServerError {
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw new ServerError(ServerError.PARAM, "姓名须为2到20个汉字");
        }
    }

    static void requireIcNo(String icNo) throws ServerError {
        if (!isValidIcNo(icNo)) {
            throw new ServerError(ServerError.PARAM, "身份证号码格式不正确");
        }
    }

    /** 18 characters with a valid birth date and check character, or the old 15-digit form. */
    static boolean isValidIcNo(String icNo) {
        String id = icNo.toUpperCase(Locale.ENGLISH);
        String birth;
        if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[\\dX]")) {
            birth = id.substring(6, 14);
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                return false;
            }
        } else {
            return false;
        }
        if (id.charAt(0) < '1') {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        format.setLenient(false);
        try {
            format.parse(birth);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Plate types 0 yellow, 1 blue (7 characters), 2 green, 3 yellow-green (8 characters). */
    static void requirePlate(String plate, long type) throws ServerError {
        if (type < 0 || type > 3) {
            throw new ServerError(ServerError.PARAM, "车牌类型不正确");
        }
        int tail = type < 2 ? 5 : 6;
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z_0-9]{" + tail + "}")) {
            throw new ServerError(ServerError.PARAM, "车牌号与车牌类型不符");
        }
    }

    /** Another user of this character (DRIVER or CONSIGNOR) that holds the id number. */
    JSONObject otherHolder(String icNo, long userId, boolean driver) {
        for (JSONObject u : (driver ? drivers : consignors).values()) {
            if (u.optLong("id") != userId && icNo.equalsIgnoreCase(u.optString("icNo"))) {
                return u;
            }
        }
        return null;
    }

    /** Whether any user or wallet already pairs the id number with another name. */
    boolean nameConflicts(String icNo, String realname) {
        List<String[]> pairs = new ArrayList<>();
        for (JSONObject u : drivers.values()) {
            pairs.add(new String[]{u.optString("realname"), u.optString("icNo")});
        }
        for (JSONObject u : consignors.values()) {
            pairs.add(new String[]{u.optString("realname"), u.optString("icNo")});
        }
        pairs.addAll(walletIdentities.values());
        for (String[] pair : pairs) {
            if (icNo.equalsIgnoreCase(pair[1]) && !pair[0].isEmpty() && !pair[0].equals(realname)) {
                return true;
            }
        }
        return false;
    }

    // ---- parameters ----

    static String str(JSONObject p, String key) {
        Object v = p.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
    }

    static long lng(JSONObject p, String key, long def) {
        Object v = p.opt(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JSONObject p, String key, double def) {
        Object v = p.opt(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JSONObject p, String key) {
        Object v = p.opt(key);
        return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(str(p, key));
    }

    /** Province, city and county ids of a region id: 11, 1101, 110101. */
    static long[] regionIds(long rid) {
        if (rid >= 100000) {
            return new long[]{rid / 10000, rid / 100, rid};
        } else if (rid >= 1000) {
            return new long[]{rid / 100, rid, 0};
        }
        return new long[]{rid, 0, 0};
    }
}
