/*
 * Keeps the host's RegionService in a static field fetched when the class initializes. A null
 * lookup throws in the static block, so the first use of the class fails with
 * ExceptionInInitializerError.
 */
package com.solnorix.plugincommons.region;

import com.solnorix.host.region.RegionService;
import com.solnorix.phantom.communication.CommunicationServiceManager;

/**
 * 宿主提供的RegionService，获取不到时类初始化失败
 */
@Deprecated
public final class RegionServiceHolder {

    public static RegionService regionService =
            CommunicationServiceManager.getService("RegionService", RegionService.class);

    static {
        if (regionService == null) {
            throw new NullPointerException("RegionService can't null");
        }
    }
}
