/*
 * Serializable result of the truck authentication request made by SaveBindTruckInfoByUCTask. It is
 * a flat set of truck, trailer, compartment, engine and picture fields with no logic.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import java.io.Serializable;

public class SaveTruckInfoResponse implements Serializable{

    public long truckId;
    public String truckCdkey;

    public long createTime;
    public long updateTime;
    public String status;
    public String truckType;
    public String truckModel;
    public String plateNumber;
    public String plateNumberType;
    public String axleNumber;
    public String contact;
    public String contactMobile;
    public String trailerType;
    public String trailerAxle;
    public String trailerFlag;
    public String compartmentType;
    public String compartmentTypeName;
    public String compartmentNo;
    public String compartmentLength;
    public String compartmentWidth;
    public String compartmentHeight;
    public String compartmentVolume;
    /**
     * truckLength and truckLoad are the only numeric measurements here. Compartment dimensions and
     * volume are strings, unlike the doubles in VehicleInfo.
     */
    public float truckLength;
    public double truckLoad;
    public String engineModel;
    public String engineNo;
    public String engineBrandName;
    /**
     * authStatus is a String here, not an int code as in NewDriverInfo.
     */
    public String authStatus;
    public String plateNumberColor;


    public String picFront;
    public String picBack;
    public String picSide;
    public String picDrivingLicense;
    public String attachmentFolder;

}
