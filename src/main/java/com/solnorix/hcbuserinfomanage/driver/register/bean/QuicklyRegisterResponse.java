/*
 * Holds the user id returned by the quick driver registration request.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import java.io.Serializable;

public class QuicklyRegisterResponse implements Serializable {
    public long userId;
}
