/*
 * String codes for sending a verification code by voice call or by text message, plus a
 * source-only marker annotation.
 */
package com.solnorix.hcbuserinfomanage.sms;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmsTypeConstant {

    public static final String SMS_TYPE_VOICE = "VOICE";
    public static final String SMS_TYPE_MESSAGE = "SMS";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SmsType {
    }
}
