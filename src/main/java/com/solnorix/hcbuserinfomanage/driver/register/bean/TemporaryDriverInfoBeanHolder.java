/*
 * Keeps one static NewDriverInfo for the whole process behind a non-instantiable class, whose
 * getter never returns null.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

public final class TemporaryDriverInfoBeanHolder {
    private static NewDriverInfo sDInfo;

    private TemporaryDriverInfoBeanHolder() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * When nothing is set, returns a fresh instance that is not stored, so edits to it last only
     * if it is passed to setDriverInfo.
     */
    public static NewDriverInfo getDriverInfo() {
        if (sDInfo == null) {
            return new NewDriverInfo();
        }

        return sDInfo;
    }

    public static void setDriverInfo(NewDriverInfo dInfo) {
        sDInfo = dInfo;
    }
}
