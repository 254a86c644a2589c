/*
 * Four HostProvider keys named UC, CRM, HOST and TRUCK. BaseUcTask passes UC to its dispatch base
 * together with each user-center path.
 */
package com.solnorix.hcbuserinfomanage.http;

import com.solnorix.plugincommons.host.HostProvider;

public class UserInfoManageHostType {
    public static final HostProvider.HostKey UC = new HostProvider.HostKey("UC");
    public static final HostProvider.HostKey CRM = new HostProvider.HostKey("CRM");
    public static final HostProvider.HostKey HOST = new HostProvider.HostKey("HOST");
    public static final HostProvider.HostKey TRUCK = new HostProvider.HostKey("TRUCK");
}
