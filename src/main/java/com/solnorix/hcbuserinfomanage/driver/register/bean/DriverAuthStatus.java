/*
 * Maps numeric driver authentication codes to string resources for display. getDriverAuthStatus
 * scans the constants for a matching code, and getResId then gives the label resource.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import com.solnorix.hcbuserinfomanage.R;

public enum DriverAuthStatus {
    UN_AUTH(0, R.string.text_no_cert),
    AUDIT(1, R.string.text_cert_ing),
    RE_AUTH(2, R.string.text_cert_fail),
    REPEATED(3, R.string.text_cert_done);


    private int mStatus;

    private int mResId;

    DriverAuthStatus(int status, int resId) {
        mStatus = status;
        mResId = resId;
    }

    /**
     * Returns null for any code outside 0 to 3, so check the result before calling getResId. For
     * example, 2 yields RE_AUTH.
     */
    public static DriverAuthStatus getDriverAuthStatus(int status) {
        for (DriverAuthStatus driverAuthStatus : values()) {
            if (driverAuthStatus.mStatus == status) {
                return driverAuthStatus;
            }
        }
        return null;
    }

    public int getResId() {
        return mResId;
    }
}
