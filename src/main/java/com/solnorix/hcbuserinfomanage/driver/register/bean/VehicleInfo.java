/*
 * Serializable vehicle description, held in NewDriverInfo.vehicle. It is a plain field set with no
 * logic.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import java.io.Serializable;

/**
 * A new instance has 0 in every numeric field and null in every String field.
 */
public class VehicleInfo implements Serializable{
    //车辆品牌
    public int vehicleBrand;
    public String vehicleBrandName;

    //车辆类型名称
    public String vehicleTypeName;

    //车辆长度
    public float vehicleLength;

    //车辆长度名称
    public String vehicleLengthName;

    //箱货一体(平板车，厢式车，长杆车，吊机车，其他)
    public String boxStructure;

    //发动机品牌
    public int engineBrand;

    //发动机功率
    public int enginePower;

    public String engineBrandName;

    //轮轴数量
    public int wheelNumber;

    //联系人名称
    public String contact;

    public String travelPapersPicUrl;

    //牵引车车牌号
    public String plateNumber;

    //牵引车车牌类型
    public int plateNumberType;

    //注册日期
    public long licenseRegisterDate;

    //运营许可证号
    public String operationLicenseCode;

    //车辆重量
    public String weight;

    //保险单号
    public String insuranceCardNo;

    //车厢长，宽，高
    public double length;
    public double width;
    public double height;

    //车厢载重
    public double load;

    //后轮轴类型
    public String trailerAxleType;

    public String attachmentFolderUrl;

}
