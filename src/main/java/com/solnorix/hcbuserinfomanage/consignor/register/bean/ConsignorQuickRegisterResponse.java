/*
 * Serializable reply shared by quick registration and auth submission.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import java.io.Serializable;

/**
 * 货主快速注册返回信息.
 */
public class ConsignorQuickRegisterResponse implements Serializable{
    public long userId; // 用户id
    public String encryptionPwd;
}
