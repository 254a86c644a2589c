/*
 * Serializable driver profile that the get-by-id and get-by-mobile tasks read their replies into
 * and that TemporaryDriverInfoBeanHolder stores. It is a plain field container with no logic, and
 * it nests a VehicleInfo.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import com.solnorix.hcbuserinfomanage.utils.UserType;

import java.io.Serializable;

public class NewDriverInfo implements Serializable {
    public long id;

    public String username;

    public String realname;
    public String address;
    //联系电话
    public String mobile;
    public String mobile1;
    public String mobile2;
    public String mobile3;

    public String phone;
    public String phone1;

    public String qq;

    //政治面貌
    public String political;

    //身份证号码
    public String icNo;

    public String unitMobile;

    public long memberEndTime;
    public long memberStartTime;

    public long cityId;
    public long countyId;
    public long provinceId;

    //0:实名未认证  1：实名认证
    public int realNameCertify;


    public int auditState;

    /**
     * enabled, online and isPadUser are boxed Booleans, so they can be null, and unboxing them
     * directly would throw NullPointerException.
     */
    public Boolean enabled;

    //司机类型 0- 合伙人 1- 司机
    public String driverType;

    public String identityUrl;

    public int certType;

    public Boolean online;
    public String companyRegisterFund;
    public String companyContactPerson;

    public int type;

    public String driverFrequentlyRouteStr;

    public String figureUrl;

    public String certificateUrl;

    public String attachmentFolderUrl;

    //vip 卡号
    public String vipCardNo;

    public long allianceUserId;

    public String allianceUsername;

    public Boolean isPadUser;

    //1-未认证，2-初次认证，3-复审申请，4-通过，5-认证失败，6-重复认证，7-年审通过，8-年审认证失败
    public int authStatus;

    public long lastLoginTime;


    public UserType typeName;
    public int source;
    public long attachment;
    public String licenseUrl;
    public long registerTime;
    /**
     * vehicle is created eagerly, so its fields can be set on a new instance without a null check.
     */
    public VehicleInfo vehicle = new VehicleInfo();
}
