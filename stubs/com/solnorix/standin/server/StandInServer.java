/*
 * Stand-in for the user-centre (UC), host (HOST), truck (TRUCK) and CRM servers that the plug-in's
 * tasks reach through the host's WlqqApiService. In memory only: nothing here opens a socket.
 * The stand-in host hands each request here by host address and path and delivers the envelope.
 */
package com.solnorix.standin.server;

import com.solnorix.standin.host.StandInSettings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the server stand-in. {@link #handle} answers one request with the envelope
 * WlqqTask2 parses: status 0 with data, status 2 with msg {"errorCode","errorMsg"}, status 3 with
 * msg a WlqqTaskResult.Status name.
 */
public final class StandInServer {

    static final String UC = "UC";
    static final String HOST = "HOST";
    static final String TRUCK = "TRUCK";
    static final String CRM = "CRM";
    private static final String[] HOST_KEYS = {UC, HOST, TRUCK, CRM};

    private static final Object LOCK = new Object();
    private static ServerStore sStore = new ServerStore();

    private StandInServer() {
    }

    /**
     * Answers one request. host is the base address the plug-in sent, serviceApiUrl the path
     * (maybe with ?sid=..&st=..), params the plug-in's parameters.
     */
    public static String handle(String host, String serviceApiUrl, JSONObject params) {
        String hostKey = hostKeyOf(host);
        if (hostKey == null) {
            // Unknown or missing address: as if the connection could not be made.
            return failure(host == null || host.trim().isEmpty() ? "DNS_ERROR" : "IO_ERROR");
        }
        String url = serviceApiUrl == null ? "" : serviceApiUrl.trim();
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        JSONObject p = params == null ? new JSONObject() : params;
        synchronized (LOCK) {
            try {
                if (query >= 0) {
                    checkSession(url.substring(query + 1));
                }
                String data = route(hostKey, path, p);
                return success(data);
            } catch (ServerError e) {
                return error(e.code, e.getMessage());
            } catch (UnknownPath e) {
                return failure("INTERNAL_ERROR");
            } catch (Exception e) {
                e.printStackTrace();
                return failure("INTERNAL_ERROR");
            }
        }
    }

    private static String route(String hostKey, String path, JSONObject p) throws Exception {
        ServerStore s = sStore;
        switch (hostKey + " " + path) {
            case "UC /mobile/user/send-verify-code":
                return UserCentre.sendVerifyCode(s, p);
            case "UC /mobile/user/driver/get-by-mobile":
                return UserCentre.getDriverByMobile(s, p);
            case "UC /mobile/user/driver/get":
                return UserCentre.getDriverById(s, p);
            case "UC /mobile/user/driver/register-by-ap":
                return UserCentre.registerDriver(s, p);
            case "UC /mobile/user/driver/update":
                return UserCentre.updateDriver(s, p);
            case "UC /mobile/user/driver/upload-image":
                return UserCentre.uploadDriverImage(s, p, baseOf(UC));
            case "UC /common/consignor/auth/pic-upload":
                return UserCentre.uploadConsignorImage(s, p, baseOf(UC));
            case "UC /common/user/pic-upload":
                return UserCentre.uploadUserPicture(s, p, baseOf(UC));
            case "UC /user/check-icno":
                return UserCentre.checkDriverIcNo(s, p);
            case "UC /mobile/user/check-icno":
                return UserCentre.checkIcNoExistent(s, p);
            case "UC /mobile/user/consignor/check-icno":
                return UserCentre.checkConsignorIcNo(s, p);
            case "UC /mobile/user/realname/get-modify-mode":
                return UserCentre.getModifyMode(s, p);
            case "UC /mobile/ap/auth/request":
                return UserCentre.authRequest(s, p);
            case "UC /mobile/ap/driver/change-plate/request":
                return UserCentre.changePlate(s, p);
            case "UC /mobile/user/consignor/ap/get-by-bindmobile":
                return UserCentre.getConsignorsByBindMobile(s, p);
            case "UC /mobile/consignor/ap/submit-auth-info":
                return UserCentre.submitConsignorAuth(s, p);
            case "UC /mobile/consignor/register/quick":
                return UserCentre.quickRegisterConsignor(s, p);
            case "UC /mobile/user/icno-complaint/auth/apply":
                return UserCentre.applyIcNoComplaint(s, p);
            case "HOST /mobile/consignor/get-trans-parks.do":
                return TruckHostCrm.getTransParks(p);
            case "TRUCK /api/mobile/check-platenumber":
                return TruckHostCrm.checkPlateNumber(s, p);
            case "TRUCK /api/mobile/ap/bind-copilot-apply":
                return TruckHostCrm.applyCopilot(s, p);
            case "CRM /mobile/special-company/register/callback":
                return TruckHostCrm.registerCallback(s, p);
            default:
                throw new UnknownPath();
        }
    }

    /**
     * The query is split at '&' as a real server does, so a repeated "?sid=..&st=.." spoils the
     * st value; every sid and st given must be the session's.
     */
    private static void checkSession(String query) throws ServerError {
        String sid = StandInSettings.get("session.sid");
        String st = StandInSettings.get("session.st");
        boolean hasSid = false;
        boolean hasSt = false;
        boolean ok = true;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if ("sid".equals(key)) {
                hasSid = true;
                ok &= value.equals(sid);
            } else if ("st".equals(key)) {
                hasSt = true;
                ok &= value.equals(st);
            }
        }
        if ((hasSid || hasSt) && !(hasSid && hasSt && ok)) {
            throw new ServerError(ServerError.SESSION_INVALID, "登录已失效，请重新登录");
        }
    }

    private static String hostKeyOf(String host) {
        String h = normalize(host);
        if (h == null) {
            return null;
        }
        for (String key : HOST_KEYS) {
            if (h.equals(normalize(StandInSettings.get("server." + key)))) {
                return key;
            }
        }
        return null;
    }

    private static String baseOf(String key) {
        String base = StandInSettings.get("server." + key);
        base = base == null ? "" : base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private static String normalize(String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String a = address.trim().toLowerCase();
        if (!a.startsWith("http://") && !a.startsWith("https://")) {
            a = "http://" + a;
        }
        while (a.endsWith("/")) {
            a = a.substring(0, a.length() - 1);
        }
        return a;
    }

    private static String success(String data) {
        return envelope(0, "", data == null ? "" : data);
    }

    private static String error(String code, String message) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("errorCode", code);
            msg.put("errorMsg", message);
        } catch (Exception ignored) {
        }
        return envelope(2, msg.toString(), "");
    }

    private static String failure(String status) {
        return envelope(3, status, "");
    }

    private static String envelope(int status, String msg, String data) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("msg", msg);
            o.put("data", data);
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    // ---- for tests ----

    /** Forgets everything stored. */
    public static void reset() {
        synchronized (LOCK) {
            sStore = new ServerStore();
        }
    }

    /** The last verify code issued to this mobile (any sms type), or null. */
    public static String lastCode(String mobile) {
        synchronized (LOCK) {
            return sStore.lastCodes.get(mobile);
        }
    }

    /** A copy of the driver record (NewDriverInfo fields) with this mobile, or null. */
    public static JSONObject driverByMobile(String mobile) {
        synchronized (LOCK) {
            return copy(sStore.driverByMobile(mobile));
        }
    }

    /** A copy of the first consignor record (ConsignorInfo fields) bound to this mobile, or null. */
    public static JSONObject consignorByBindMobile(String mobile) {
        synchronized (LOCK) {
            for (JSONObject c : sStore.consignors.values()) {
                if (mobile != null && mobile.equals(c.optString("bindMobile"))) {
                    return copy(c);
                }
            }
            return null;
        }
    }

    /**
     * Copies of what was recorded of one kind: "file" (uploads: n, path, url, userId, type),
     * "appeal", "callback" (CRM), "copilot" (applications), "plateChange".
     */
    public static List<JSONObject> records(String kind) {
        synchronized (LOCK) {
            List<JSONObject> result = new ArrayList<>();
            List<JSONObject> list = sStore.records.get(kind);
            if (list != null) {
                for (JSONObject o : list) {
                    result.add(copy(o));
                }
            }
            return result;
        }
    }

    /** Gives a user a wallet identity, so its modify mode becomes MATCH_HCB_WALLET. */
    public static void setWalletIdentity(long userId, String realname, String icNo) {
        synchronized (LOCK) {
            sStore.walletIdentities.put(userId, new String[]{realname, icNo});
        }
    }

    private static JSONObject copy(JSONObject o) {
        if (o == null) {
            return null;
        }
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** A refusal the callers handle: status 2 with this code and message. */
    static final class ServerError extends Exception {
        static final String ID_NO_TAKEN = "20311207";
        static final String VERIFY_CODE = "VERIFY_CODE_ERROR";
        static final String USER_NOT_FOUND = "USER_NOT_FOUND";
        static final String PLATE_BOUND = "PLATE_BOUND";
        static final String PLATE_NOT_BOUND = "PLATE_NOT_BOUND";
        static final String MOBILE_REGISTERED = "MOBILE_REGISTERED";
        static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
        static final String PARAM = "PARAM_ERROR";
        static final String SESSION_INVALID = "SESSION_INVALID";

        final String code;

        ServerError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class UnknownPath extends Exception {
    }
}
