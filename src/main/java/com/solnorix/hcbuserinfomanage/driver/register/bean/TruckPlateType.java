/*
 * Describes four plate kinds, each with a numeric code, a label string resource and an expected
 * plate length, and checks plate numbers by regex. The lookups convert between codes, localized
 * labels and constants by scanning values(), and label lookups need a Context to resolve
 * resources. plateNumberMatchType uses the seven-character check for YELLOW and BLUE and the
 * eight-character check for GREEN and YELLOW_GREEN.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solnorix.hcbuserinfomanage.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum TruckPlateType {
    YELLOW(0, R.string.user_info_plate_type_yellow, 7),
    BLUE(1, R.string.user_info_plate_type_blue, 7),
    GREEN(2, R.string.user_info_plate_type_green, 8),
    YELLOW_GREEN(3, R.string.user_info_plate_type_yellow_green, 8);


    private int mPlateType;
    private int mPlateDescRes;
    private int mPlateNumberLength;

    TruckPlateType(int plateType, int plateDescRes, int plateNumberLength) {
        mPlateType = plateType;
        mPlateDescRes = plateDescRes;
        mPlateNumberLength = plateNumberLength;
    }

    public int getPlateType() {
        return mPlateType;
    }

    public int getPlateDescRes() {
        return mPlateDescRes;
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }

    /**
     * Returns an empty string when no constant has the code; for example, 5 gives "".
     */
    public static String getPlateDesc(Context context, int type) {
        String desc = "";
        for (TruckPlateType item : values()) {
            if (item.mPlateType == type) {
                desc = getString(context,item.getPlateDescRes());
                break;
            }
        }
        return desc;
    }

    /**
     * An unmatched label yields 0, which is also YELLOW's code, so a failed lookup cannot be told
     * apart from a yellow plate.
     */
    public static int getPlateType(Context context, String description) {
        int type = 0;
        for (TruckPlateType item : values()) {
            if (getString(context,item.mPlateDescRes).equals(description)) {
                type = item.mPlateType;
                break;
            }
        }
        return type;
    }

    /**
     * Returns null for an unknown code, unlike getPlateDesc, which returns an empty string.
     */
    public static TruckPlateType getTruckPlateType(int type) {
        for (TruckPlateType plateType : values()) {
            if (plateType.mPlateType == type) {
                return plateType;
            }
        }
        return null;
    }

    /**
     * Compares each resolved label exactly, so the result follows the current resource
     * configuration. Returns null when no label matches.
     */
    public static TruckPlateType getTruckPlateType(Context context, String desc) {
        for (TruckPlateType type : values()) {
            if (getString(context,type.getPlateDescRes()).equals(desc)) {
                return type;
            }
        }
        return null;
    }

    private static String getString(Context context, int strID){
        return  context.getResources().getString(strID);
    }

    /**
     * Returns whether the given plate number is a fuel car plate number.
     *
     * @param plateNumber The plate number to be matched.
     * @return true if the plate number matches the fuel car regex, otherwise false.
     */
    public static boolean isFuelCarPlateNumber(String plateNumber) {

        // Matches one character in the U+4E00 to U+9FA5 range, one uppercase letter, then five
        // uppercase letters, digits or underscores, seven characters in all. The Pattern is
        // compiled on every call, and matches() needs the whole string, so "京A12345" passes and
        // "京A123456" fails.
        if (!TextUtils.isEmpty(plateNumber)) {
            String regex = "[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(plateNumber);
            return matcher.matches();
        }

        return false;
    }

    /**
     * Returns whether the given plate number is a new energy car plate number.
     *
     * @param plateNumber The plate number to be matched.
     * @return true if the plate number matches the new energy car regex, otherwise false.
     */
    public static boolean isNewEnergyPlateNumber(String plateNumber) {
        if (!TextUtils.isEmpty(plateNumber)) {
            // Uses the same pattern with six trailing characters, eight in all, so "京A123456"
            // passes and any seven-character plate fails.
            String regex = "[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(plateNumber);
            return matcher.matches();
        }else{
            return false;
        }
    }

    //判断车牌号与车牌类型是否匹配
    public static boolean plateNumberMatchType(@NonNull String carNum, @Nullable TruckPlateType plateType) {

        // carNum is marked NonNull, but a null value still reaches TextUtils.isEmpty here and
        // returns false.
        if (plateType == null || TextUtils.isEmpty(carNum)) {
            return false;
        }

        boolean isMatch;
        // Example: GREEN with "京AD12345" takes the eight-character check and returns true, while
        // YELLOW with the same string returns false.
        if ((YELLOW == plateType)
                || (plateType == BLUE)) {
            isMatch = isFuelCarPlateNumber(carNum);
        } else {
            isMatch = isNewEnergyPlateNumber(carNum);
        }
        return isMatch;
    }

}
