/*
 * User types, each with a numeric key from 0 to 33 and a Chinese display name. Lookups by name or
 * key return null when nothing matches, and two lists group the driver and consignor keys.
 */
package com.solnorix.hcbuserinfomanage.utils;

import java.util.Arrays;
import java.util.List;

public enum UserType {
    SUPERUSER(0, "超级管理员"),
    XXB(1, "信息部"), WLGS(2, "物流公司"), LD(3, "零担"), YSGS(4, "运输公司"),
    GTSJ(5, "个体司机(车主)"), QYSJ(6, "企业司机"), JMS(7, "加盟商"),
    SCQY(8, "生产制造企业"), WLY(9, "物流园"), LED(10, "广告版用户"),
    ADV(11, "广告商"), Employee(12, "内部员工"), FREE_C(13, "免费货主"),
    FF_C(14, "付费货主"), MNG(15, "经理"), OPERATE(16, "门卫"), MYYG(17, "盟友员工"),
    MYDLY(18, "盟友代理商"), LSS(19, "零售商"), DTSJ(20, "短途司机"), ZXHZ(21, "专线货主"),
    SELLER(22, "商家"), PARK_OWNER(23, "停车场老板"), PARK_ADMIN(24, "停车场管理员"),
    MALL_SELLEL(25, "商城商家"), AUTO_SELLER(26, "汽车经销商"), OPN_API_USER(27, "开放平台用户"),
    HDHZ(28, "回单货主"), TCSJ(29, "同城司机"), TCHZ(30, "同城货主"), YQYTH(31, "园区一体化用户"),
    FLEET(32, "车队"), COMPANY_USER(33, "企业用户");

    private int mKey;
    private String mValue;

    /**
     * The driver keys are 5, 6 and 20, and the consignor keys are 1, 2, 3, 4 and 21. These are
     * fixed-size Arrays.asList lists, so add or remove throws.
     */
    public static final List<Integer> DRIVER_LIST = Arrays.asList(GTSJ.getKey(), QYSJ.getKey(), DTSJ.getKey());
    public static final List<Integer> CONSIGNOR_LIST = Arrays.asList(XXB.getKey(), WLGS.getKey(), LD.getKey(), YSGS.getKey(), ZXHZ.getKey());

    UserType(int key, String v) {
        this.mKey = key;
        this.mValue = v;
    }

    public int getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Matches the display name exactly; a null or unknown name gives null, unlike the None
     * fallback in ConsignorAuthenticateType.
     */
    public static UserType getUserType(String v) {
        for (UserType type : UserType.values()) {
            if (type.getValue().equals(v)) {
                return type;
            }
        }
        return null;
    }

    /**
     * A linear scan: 20 gives DTSJ, and 34 gives null.
     */
    public static UserType getUserType(int k) {
        for (UserType type : UserType.values()) {
            if (type.getKey() == k) {
                return type;
            }
        }
        return null;
    }
}
