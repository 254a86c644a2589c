/*
 * Stand-in for the Phantom plug-in framework's IService (a service the host registers for
 * plug-ins). Only the members the plug-in calls.
 */
package com.solnorix.phantom.communication;

public interface IService {

    /**
     * Calls the service's method by name.
     *
     * @throws MethodNotFoundException when the service has no such method
     */
    Object call(String method, Object... args) throws MethodNotFoundException;

    int getServiceVersion();
}
