/*
 * Serializable location snapshot with coordinates in both GCJ-02 and WGS-84, plain
 * latitude/longitude fields, region code strings, a location type and a refresh timestamp.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import java.io.Serializable;

public class WLLocation implements Serializable {
    /**
     * 国标经纬度
     */
    public double latitudeGCJ02;

    public double longitudeGCJ02;

    /**
     * GPS 经纬度
     */
    public double latitudeWGS84;

    public double longitudeWGS84;

    /**
     * GCJ-02 经纬度(兼容)
     */
    public double latitude;
    public double longitude;

    /**
     * Stored as a String, unlike the double coordinates above.
     */
    public String altitude;

    /**
     * 国标省级地址代码
     */
    public String province;

    /**
     * 国标市级地址代码
     */
    public String city;

    /**
     * 国标区/县级代码
     */
    public String district;

    /**
     * 国标C地址代码:
     */
    public String address;

    /**
     * 行政区域码
     */
    public String cityCode;

    /**
     * 定位类型
     */
    public int locType;

    public long refreshTimestamp;
}
