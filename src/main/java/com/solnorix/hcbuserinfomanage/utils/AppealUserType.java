/*
 * The two kinds of user an appeal can concern: driver or consignor.
 */
package com.solnorix.hcbuserinfomanage.utils;

public enum AppealUserType {
    DRIVER, CONSIGNOR;
}
