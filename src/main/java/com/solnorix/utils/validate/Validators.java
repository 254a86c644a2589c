package com.solnorix.utils.validate;

import android.support.annotation.NonNull;

import com.solnorix.utils.text.StringUtils;
import com.solnorix.utils.text.check.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class Validators {

    /**
     * Null or empty text yields false instead of reaching Pattern.matches; the regex is compiled
     * on every call.
     */
    private static boolean matchesRegex(@NonNull String regex, CharSequence text) {
        Preconditions.checkNotNull(regex, "regex must not be null");
        return !StringUtils.isEmpty(text) && Pattern.matches(regex, text);
    }

    /**
     * Check if the CharSequence matches the mobile phone number.
     *
     * @param mobile The mobile phone number to be checked.
     * @return {@code true} if the mobile phone is matched, {@code false} otherwise.
     */
    public static boolean isMobilePhone(String mobile) {
        // Exactly 11 ASCII digits with a leading 1.
        return matchesRegex("^1\\d{10}$", mobile);
    }

    /**
     * Check if the CharSequence matches the name.
     *
     * @param name The CharSequence to be checked.
     * @return {@code true} if the name is matched, {@code false} otherwise.
     */
    public static boolean isValidName(String name) {
        // Length counts UTF-16 units and must be 2 to 20, both inclusive.
        if (name == null || name.length() < 2 || name.length() > 20) {
            return false;
        }
        return StringUtils.isChinese(name);
    }

    /**
     * Check if the string is a valid id card.
     *
     * @param idCard The id card number to be checked.
     * @return {@code true} if matched, {@code false} otherwise.
     */
    public static boolean isValidIdCard(String idCard) {
        boolean result = false;
        // The length check must run first: the checks after it read up to index 17.
        if (!StringUtils.isEmpty(idCard)) {
            // A 15-character number comes back as 18, so the later substring(17, 18) is in range.
            String id = normalizeIdCard(idCard);
            result = isIdLengthValid(id)
                    && isIdChecksumValid(id)
                    && isAreaCodeValid(id)
                    && isBirthDateValid(id);
        }
        return result;
    }

    private static boolean isIdLengthValid(String idCard) {
        final int length = idCard.length();
        return (length == 15 || length == 18);
    }

    private static boolean isIdChecksumValid(String idCard) {
        final String currentVerifyCode = idCard.substring(17, 18);
        final String correctVerifyCode = calculateCheckCode(idCard);
        return currentVerifyCode.equals(correctVerifyCode);
    }

    private static boolean isAreaCodeValid(String idCard) {
        final String areaCodes = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,"
                + "44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";
        // Areas are listed in pairs separated by commas, so a two-digit prefix only matches a
        // listed pair.
        final String areaCode = idCard.substring(0, 2);
        return areaCodes.contains(areaCode);
    }

    private static boolean isBirthDateValid(String idCard) {
        final String birthDateStr = idCard.substring(6, 14);
        // Accepts only a real date in the eight characters after the area code: no month 13 or
        // day 99 rolled over.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        sdf.setLenient(false);

        boolean result;
        try {
            sdf.parse(birthDateStr);
            result = true;
        } catch (ParseException e) {
            result = false;
        }
        return result;
    }

    private static String normalizeIdCard(String idCard) {
        if (idCard.length() == 15) {
            // Inserts "19" after the six-character area prefix, giving 17 characters before the
            // check code is appended.
            String id = idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
            idCard = id + calculateCheckCode(id);
        }
        // Upper-casing lets a lowercase "x" check character equal the computed "X".
        return idCard.toUpperCase(Locale.ENGLISH);
    }

    private static String calculateCheckCode(String id) {
        // Only the first 17 characters are weighted; an 18th character is dropped first.
        int[] idCardWi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int[] idCardY = new int[]{1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] idCardArray = new int[18];

        if (id.length() == 18) {
            id = id.substring(0, 17);
        }
        if (id.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String digit = id.substring(i, i + 1);
                try {
                    idCardArray[i] = Integer.parseInt(digit);
                } catch (NumberFormatException ignored) {
                    // A non-digit gives no check code, so no check character matches it.
                    return "";
                }
            }

            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += idCardWi[i] * idCardArray[i];
            }
            // Example: seventeen "1"s weigh 100 in total, 100 % 11 = 1, and the check code is "0".
            int idCardMod = sum % 11;
            // Remainder 2 returns "X", so idCardY[2] is never read.
            return idCardMod == 2 ? "X" : String.valueOf(idCardY[idCardMod]);
        }
        // Unexpected length: falls back to the code for remainder 0
        return String.valueOf(idCardY[0]);
    }
}
