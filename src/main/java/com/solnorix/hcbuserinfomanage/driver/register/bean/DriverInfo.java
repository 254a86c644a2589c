/*
 * Serializable result type of the driver update task. userId starts at -1 and the strings start
 * empty, so a fresh instance has no null strings.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import java.io.Serializable;

public class DriverInfo implements Serializable {
    public long userId = -1;

    public String username = "";

    public String password = "";

    public boolean waitingForAuth = false;
}
