/*
 * Adds Serializable to Region without any new fields or behaviour.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import com.solnorix.host.region.Region;

import java.io.Serializable;

public class RegionBean extends Region implements Serializable {
}
