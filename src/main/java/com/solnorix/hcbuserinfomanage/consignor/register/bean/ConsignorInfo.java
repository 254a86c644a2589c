/*
 * Serializable consignor profile holding account, company, region, certification and attachment
 * data. hasLicense works out from companyLicenseNo whether a license is present, and the nested
 * AuthStatus enum maps the numeric auth states.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsignorInfo implements Serializable {
    public long id;
    public int domainId;

    /**
     * 登录名
     */
    public String username;
    public String realname;
    public String phone;
    public String mobile1;
    public String companyName;
    public String transPark;
    public long transParkId;
    public String doorplateNumber;

    public String companyContactPerson;
    public long registerTime;
    public int enabled;
    public long cityId;
    public long provinceId;
    public long countyId;
    public int source;
    public String icNo;
    public String createChannel;
    public String unitMobile;
    public int certType;
    public int realNameCertify;

    /**
     * 是否为主货主
     */
    public boolean master;

    public String bindMobile;
    /**
     * Starts as an empty list rather than null, so callers can add to it or iterate it without a
     * null check, unless it is later replaced.
     */
    public ArrayList<String> lines = new ArrayList<String>();
    public long loginTimes;
    public String userType;

    /**
     * 0 未认证 1 已认证提交 2 认证失败 3 认证成功
     */
    public int authStatus;
    public int type;
    public ConsignorImageUrlInfo attachmentUrls;
    public String companyLicenseNo;
    public String companyAddress;
    public String attachmentFolderUrl;
    public String authType;
    public long attachment;

    /**
     * True for any non-empty companyLicenseNo; TextUtils.isEmpty treats both null and an empty
     * string as no license.
     */
    public boolean hasLicense() {
        return !TextUtils.isEmpty(companyLicenseNo);
    }

    /**
     * authStatus holds one of these codes as a plain int, so compare it with getStatusCode(). For
     * example, authStatus 3 matches AUTH_DONE.
     */
    public enum AuthStatus {
        /**
         * 0 未认证
         */
        NO_AUTH(0),

        /**
         * 1 认证中
         */
        AUTH_DOING(1),

        /**
         * 2 认证失败
         */
        AUTH_FAIL(2),

        /**
         * 3 认证成功
         */
        AUTH_DONE(3);

        /**
         * The wire value for each constant, set once in the constructor.
         */
        private int mStatusCode;

        AuthStatus(int statusCode) {
            mStatusCode = statusCode;
        }

        public int getStatusCode() {
            return mStatusCode;
        }
    }
}
