package com.solnorix.plugin.admin.commons.bean;

/**
 * The operator signed in to the host app.
 */
public class AdminUserProfile {

    public long id;
    public String userName;
}
