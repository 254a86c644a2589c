/*
 * Joins strings in order, skipping null elements, so concat("a", null, "b") gives "ab", and a null
 * or empty array gives an empty string.
 */
package com.solnorix.admin.commons.text;

public class StringJoiner {
    /**
     * 将String连接起来
     *
     * @param arr 字符串数组
     * @return 相应连接后String，如果是null 返回空字符串
     */
    public static String concat(String... arr) {
        if (arr == null || arr.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(arr.length);
        for (String s : arr) {
            if (s != null) {
                buffer.append(s);
            }
        }
        return buffer.toString();
    }
}
