/*
 * Consignor authentication levels, each with a Chinese display name and a numeric code from 0 to
 * 3; either one can be used for lookup.
 */
package com.solnorix.hcbuserinfomanage.utils;

public enum ConsignorAuthenticateType {
    None("非认证担保用户", 0),
    FaceToFace("现场认证用户", 1),
    OtherPayedUser("其他货运网付费用户", 2),
    DepositCreditUser("缴纳保证金用户", 3);

    private String mCName;
    private int mCode;

    ConsignorAuthenticateType(String name, int code) {
        this.mCName = name;
        this.mCode = code;
    }

    public String getCName() {
        return mCName;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Matches the display name exactly; a null or unknown name yields None rather than null.
     */
    public static ConsignorAuthenticateType getAuthenticateType(String cname) {
        for (ConsignorAuthenticateType type : ConsignorAuthenticateType.values()) {
            if (type.getCName().equals(cname)) {
                return type;
            }
        }
        return None;
    }

    /**
     * Unknown codes such as 7 fall back to None, whose code is 0.
     */
    public static ConsignorAuthenticateType getAuthenticateType(int code) {
        for (ConsignorAuthenticateType type : ConsignorAuthenticateType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return None;
    }
}
