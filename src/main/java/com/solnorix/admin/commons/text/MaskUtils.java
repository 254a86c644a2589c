/*
 * Masks strings for display by replacing their tail or middle with asterisks.
 */
package com.solnorix.admin.commons.text;

import android.support.annotation.NonNull;

import com.solnorix.utils.validate.Validators;

public class MaskUtils {
    /**
     * 最后一位处理为*号
     *
     * @param str 原字符串
     * @return 处理后结果
     */
    public static String maskLastChar(@NonNull String str) {
        // Strings of one character or fewer are kept whole, so "abc" becomes "ab*" but "a" becomes
        // "a*" and "" becomes "*".
        String preResult = str.length() > 1 ? str.substring(0, str.length() - 1) : str;
        return StringJoiner.concat(preResult, "*");
    }

    /**
     * 身份证信息处理
     *
     * @param idCard 身份证号码
     * @return 处理后结果
     */
    public static String maskIdCard(@NonNull String idCard) {
        // Invalid numbers come back unmasked; valid ones keep six leading and four trailing
        // characters around five asterisks.
        if (!Validators.isValidIdCard(idCard)) {
            return idCard;
        }
        // 对身份证处理
        String maskobj = "*****";
        return StringJoiner.concat(idCard.substring(0, 6), maskobj,
            idCard.substring(idCard.length() - 4, idCard.length()));
    }
}
