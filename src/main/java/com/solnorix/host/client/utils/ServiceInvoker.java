package com.solnorix.host.client.utils;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

/**
 * Calls the host's "hostServiceMethod", as HostServiceClient.callHostService does, but lets
 * failures reach the caller.
 */
public final class ServiceInvoker {

    private ServiceInvoker() {
    }

    /**
     * @param type     the host-side service, such as "WlqqApiService"
     * @param op       the operation of that service
     * @param data     the operation's input
     * @param callback receives later answers, or null
     * @return the host's reply, an envelope JSON string
     * @throws Exception when the host service is missing or the call fails
     */
    public static Object invoke(String type, int op, String data, HostService.Callback callback)
            throws Exception {
        IService service = CommunicationServiceManager.getService("hostService");
        if (service == null) {
            throw new Exception("service is null");
        }
        return service.call("hostServiceMethod", type, op, data, callback);
    }
}
