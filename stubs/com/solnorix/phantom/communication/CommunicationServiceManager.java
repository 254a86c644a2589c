/*
 * Stand-in for the Phantom plug-in framework's CommunicationServiceManager: the registry through
 * which the host hands its services to plug-ins by name. Here the stand-in host
 * (com.solnorix.standin.host.StandInHost) fills it.
 */
package com.solnorix.phantom.communication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommunicationServiceManager {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    private CommunicationServiceManager() {
    }

    /**
     * Registers (or replaces) the service under name.
     */
    public static void registerService(String name, Object service) {
        SERVICES.put(name, service);
    }

    /**
     * Returns the service registered under name, or null when none is or it is not an IService.
     */
    public static IService getService(String name) {
        Object service = SERVICES.get(name);
        return service instanceof IService ? (IService) service : null;
    }

    /**
     * Returns the service registered under name, or null when none is or it is not a clazz.
     */
    public static <T> T getService(String name, Class<T> clazz) {
        Object service = SERVICES.get(name);
        return clazz.isInstance(service) ? clazz.cast(service) : null;
    }
}
