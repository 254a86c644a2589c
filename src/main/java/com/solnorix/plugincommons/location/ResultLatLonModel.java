package com.solnorix.plugincommons.location;

/**
 * The host's last known location.
 */
public class ResultLatLonModel {

    public double lat;
    public double lon;
    public String formattedAddress;
}
