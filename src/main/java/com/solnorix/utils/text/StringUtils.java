package com.solnorix.utils.text;

import android.support.annotation.Nullable;

public final class StringUtils {

    /**
     * Check if a CharSequence is empty(null or length == 0;
     *
     * @param s The CharSequence to be checked.
     * @return {@code true} if s is empty, {@code false} otherwise.
     */
    public static boolean isEmpty(@Nullable CharSequence s) {
        // Null counts as empty, so callers need no separate null check.
        return s == null || s.length() == 0;
    }

    /**
     * Check if a String is blank(null or only contain whitespace characters);
     *
     * @param s The CharSequence to be checked.
     * @return {@code true} if s is blank, {@code false} otherwise.
     */
    public static boolean isBlank(@Nullable CharSequence s) {
        // Whitespace follows Character.isWhitespace, so a non-breaking space (U+00A0) is not
        // blank.
        if (isEmpty(s)) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if a String is not blank(not null and not only contain whitespace characters);
     *
     * @param s The CharSequence to be checked.
     * @return {@code true} if s is not blank, {@code false} otherwise.
     */
    public static boolean isNotBlank(@Nullable CharSequence s) {
        return !isBlank(s);
    }

    /**
     * Check if a String consists only of Chinese characters (the middle dot is allowed too).
     *
     * @param text The CharSequence to be checked.
     * @return {@code true} if the string is non-empty and only contains Chinese characters, {@code false} otherwise.
     */
    public static boolean isChinese(@Nullable CharSequence text) {
        // Empty input returns false, so "no characters" never counts as Chinese.
        if (isEmpty(text)) {
            return false;
        }
        String str = text.toString();
        // Covers the CJK Unified and Compatibility Ideograph ranges plus "·"; characters outside
        // the BMP never match.
        return str.matches("^[\\u4E00-\\u9FBB\\uF900-\\uFA2D·]+$");
    }
}
