/*
 * Shared string constants: image tags that mark whether a photo is still the default, the file URI
 * prefix, and two HTTP parameter names.
 */
package com.solnorix.hcbuserinfomanage.utils;

public class Constants {
    //图片标签，表示用户是否修改了默认照片
    public static final String IMAGE_TAG_DEFAULT = "default";
    public static final String IMAGE_TAG_NOT_DEFAULT = "not_default";
    public static final String FILE_HEAD = "file://";
    /**
     * http请求参数之tcid
     */
    public static final String HTTP_PARAM_TCID = "tcid";
    /**
     * http请求参数之fcid
     */
    public static final String HTTP_PARAM_FCID = "fcid";
}
