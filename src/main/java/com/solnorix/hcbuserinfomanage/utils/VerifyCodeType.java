/*
 * Purposes a verification code can be requested for, such as registration, password recovery,
 * login, mobile change and plate-number change.
 */
package com.solnorix.hcbuserinfomanage.utils;

public enum VerifyCodeType {
    REG,//用户注册
    FIND_PWD,//找回登录密码
    RESET_PWD,//重置登录密码
    CHANGE_MOBILE,
    VERIFICATION_CODE,//验证码
    CREATE_LPS,
    DRIVER_LOGIN,
    CONSIGNOR_REG,//货主注册
    DRIVER_CHANGE_PLATE_NUMBER,
    EDIT_CONSIGNOR_INFO,
    CONSIGNOR_LOGIN,
    CONSIGNOR_CHANGE_MOBILE,
    LOAN_INVITE_DRIVER,
    BUY_NEW_TRUCK,
    IOU_FAM_MOBILE,
    ENTERPRISE_REG,
    CCSFC_REG,
    DRIVER_RETURN_VISIT,
}
