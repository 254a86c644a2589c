/*
 * Produces a device identifier string for the app, preferring a UUID kept in three places: a
 * preferences entry under "deviceId", the ".framework" file at the external storage root, and the
 * ".framework" file under ".SystemConf". Stored values carry the "v1" suffix, and values returned
 * to callers have it removed. getDeviceId first looks for a valid stored value. Otherwise, for
 * package names outside the three listed, it derives an unstored id from the IMEI, the MAC and
 * build fields, and for those three packages it reads or creates a UUID through getOrCreateUuid.
 * Loading the class starts a background thread that copies a valid id into whichever location
 * lacks one.
 */
package com.solnorix.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solnorix.utils.io.IoUtils;
import com.solnorix.utils.io.PreferenceHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.UUID;

public final class DeviceIdentifier {

    /**
     * Preference store opened in the static initializer; it holds the suffixed id under
     * "deviceId".
     */
    private static PreferenceHelper.PrefsEditor prefs;
    /**
     * Raw stored id including the "v1" suffix, cached once hasValidStoredId finds it valid, so
     * later readStoredId calls skip preferences and files.
     */
    private static String cachedDeviceId = null;
    /**
     * Suffix-free UUID returned by getOrCreateUuid; once set, later calls return it without
     * touching storage.
     */
    private static String cachedUuid = null;
    private static final String DEVICE_VER = "v1";
    /**
     * A stored id is a 36-character UUID plus the 2-character suffix, so this is 38.
     */
    private static final int DEVICE_ID_LENGTH = DEVICE_VER.length() + 36;
    /**
     * Guards syncStoredIds so its body runs at most once per class load.
     */
    private static boolean initialized = false;

    static {
        // Syncing reads and may write files, so it runs off the caller's thread while class
        // loading continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncStoredIds();
            }
        }).start();

        prefs = PreferenceHelper.open(ContextHolder.getContext());
    }

    public static String getDeviceId() {
        // A valid stored id wins over both other sources, and hasValidStoredId also caches it in
        // cachedDeviceId for getStoredId.
        if (hasValidStoredId()) {
            return getStoredId();
        }

        if (isThirdPartyPackage()) {
            // Fallback ids are recomputed on each call and never written to storage.
            return buildFallbackId();
        }

        return getOrCreateUuid();
    }

    public static boolean hasValidStoredId() {
        String uuid = readStoredId();
        boolean isValid = isValidId(uuid);
        if (isValid) cachedDeviceId = uuid;
        return isValid;
    }

    /**
     * 是否是第三方app自己的package
     */
    private static boolean isThirdPartyPackage() {
        String pn = ContextHolder.getContext().getPackageName();
        // True when the package name equals none of the three listed names.
        return !"com.solnorix".equals(pn)
                && !"com.solnorix.intl".equals(pn)
                && !"com.solnorix.etc".equals(pn);
    }

    /**
     * 存储id持久化uuid
     */
    private static void persistDeviceId(String uuid) {
        String storedId;
        // Appending DEVICE_VER gives the 38-character stored form that isValidId accepts.
        storedId = uuid + DEVICE_VER;
        // The preference copy is written first, then both files; writeIdFile swallows exceptions,
        // so a file that can't be written is skipped without error.
        prefs.putString("deviceId", storedId).flush();
        //如果外部存储不可用，也没关系
        writeIdFile(storedId, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".SystemConf" + File.separator + ".framework");
        writeIdFile(storedId, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".framework");

    }

    private static String getStoredId() {
        String uuid = readStoredId();
        // Only a 38-character value loses its last two characters, so a 36-character UUID plus
        // "v1" comes back as the bare UUID; any other length is returned as read.
        if (uuid.length()==(DEVICE_ID_LENGTH)) {
            uuid = uuid.substring(0, uuid.length()-(DEVICE_VER.length()));
        }

        return uuid;
    }

    private static String readStoredId() {
        String uuid;
        if(cachedDeviceId != null){
            uuid = cachedDeviceId;
        } else {
            // Preferences are tried first, then the root ".framework" file, then the ".SystemConf"
            // one. The result is never null but may be "" or invalid, so callers check it with
            // isValidId.
            uuid = prefs.getString("deviceId", "");
            if ("".equals(uuid)) {
                //如果外部存储不可用，也没关系
                uuid = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".framework");

                if (TextUtils.isEmpty(uuid)) {
                    uuid = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".SystemConf" + File.separator + ".framework");
                }

                if(uuid == null) {
                    uuid = "";
                }
            }
        }
        return uuid;
    }

    /**
     * A UUID generated here is stored, so later runs find it as the stored id.
     */
    public synchronized static String getOrCreateUuid() {
        // Synchronized so that concurrent first calls can't each generate and persist a different
        // random UUID.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        // Unlike readStoredId, this ignores preferences and checks only the two files, root first.
        String uuidFromSdPath = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ ".framework");
        if (isValidId(uuidFromSdPath)) {
            cachedUuid = uuidFromSdPath.substring(0, uuidFromSdPath.length()-(DEVICE_VER.length()));
            return cachedUuid;
        }

        String uuidFromSdPathSysConf = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".SystemConf" + File.separator + ".framework");
        if (isValidId(uuidFromSdPathSysConf)) {
            cachedUuid = uuidFromSdPathSysConf.substring(0, uuidFromSdPathSysConf.length()-(DEVICE_VER.length()));
            return cachedUuid;
        }

        // Reached only when neither file holds a valid id; the new UUID is then persisted to all
        // three locations.
        cachedUuid = UUID.randomUUID().toString().toLowerCase();
        persistDeviceId(cachedUuid);
        return cachedUuid;

    }

    private static String readIdFile(String path) {
        // Creates the parent directory if it is absent, even for a read, and returns null when
        // that fails.
        if (!ensureParentDir(path)) {
            return null;
        }

        BufferedReader reader = null;
        String uuid = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charset.defaultCharset()));
            // Only the first line is read and passed through StringCodec.decode; any exception
            // leaves the result null.
            uuid = StringCodec.decode(reader.readLine());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return uuid;
    }

    private static void writeIdFile(String uuid, String path) {
        if (!ensureParentDir(path)) {
            return;
        }

        File idFile = new File(path);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(idFile),
                            Charset.defaultCharset()));
            // Opening the stream replaces any earlier content; failures are printed and ignored.
            writer.write(StringCodec.encode(uuid));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    // 任一存储位置缺少有效id时，用找到的有效id重新写入所有位置
    private static void syncStoredIds() {
        if (initialized) {
            return;
        }

        // The flag is set before any storage is read, so a repeat call returns at once.
        initialized = true;

        String uuid = prefs.getString("deviceId", "");

        // isValid starts as the preference copy's validity and is cleared if either file is
        // invalid, so it ends true only when all three locations hold valid ids.
        boolean isValid = isValidId(uuid);
        if (!isValid) {
            uuid = null;
        }

        String uuidFromSdPath = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".framework");
        if (!isValidId(uuidFromSdPath)) {
            isValid = false;
        } else {
            // Later valid sources overwrite uuid, so the ".SystemConf" file takes precedence over
            // the root file, which takes precedence over preferences.
            uuid = uuidFromSdPath;
        }

        String uuidFromSdPathSysConf = readIdFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".SystemConf" + File.separator + ".framework");
        if (!isValidId(uuidFromSdPathSysConf)) {
            isValid = false;
        } else {
            uuid = uuidFromSdPathSysConf;
        }

        // Example: preferences are empty, the root file is valid and the ".SystemConf" file is
        // missing; isValid is false and uuid holds the root value, so its suffix is stripped and
        // persistDeviceId rewrites all three locations.
        if (!isValid && uuid != null) {
            String normalizedUuid = uuid.substring(0, uuid.length()-(DEVICE_VER.length()));
            persistDeviceId(normalizedUuid);
        }
    }

    private static boolean isValidId(final String uuid) {
        // A valid id is exactly 38 characters and ends in "v1"; null, "" and bare UUIDs fail.
        return uuid != null && uuid.length() == DEVICE_ID_LENGTH && uuid.endsWith(DEVICE_VER);
    }

    private static boolean ensureParentDir(String path) {
        File parent = new File(path).getParentFile();
        // True when the parent already is a directory or mkdirs creates it.
        return (parent.exists() && parent.isDirectory()) || parent.mkdirs();

    }

    //拼接出一个虚拟的 ID
    private static String buildFallbackId(){
        String imei = getImei();
        String mac = getMacAddress();
        String hwCode = buildHardwareCode();

        // The two int hash codes are widened to longs for the UUID halves, and a null IMEI joins
        // the MAC as the text "null". The result is a 36-character UUID string without the suffix.
        UUID fallbackId = new UUID(
                (mac + imei).hashCode(),
                hwCode.hashCode());

        return fallbackId.toString();
    }

    private static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager)
                    ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any exception here, or a missing TelephonyManager, yields "".
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getMacAddress() {
        // wlan0 is tried first, then eth0.
        File wifi = new File("/sys/class/net/wlan0/address".replace("/", File.separator));
        if (!wifi.exists()) {
            wifi = new File("/sys/class/net/eth0/address".replace("/", File.separator));
        }
        if (wifi.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(wifi);
                byte[] buffer = new byte[128];
                int len = fis.read(buffer);
                // A single read of up to 128 bytes is made; an empty file, a failed read, or
                // content that fills the whole buffer all give "".
                if (len > 0 && len < buffer.length) {
                    return new String(buffer, 0, len, Charset.defaultCharset());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
        return "";
    }

    private static String buildHardwareCode() {
        // Each term is an int appended to the string, not added, because concatenation runs left
        // to right from "35". The result is "35" followed by 13 digits, each the last digit of a
        // Build field's length; a BRAND of "google", for example, contributes 6.
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }
}
