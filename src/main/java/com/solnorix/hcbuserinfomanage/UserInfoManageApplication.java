package com.solnorix.hcbuserinfomanage;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solnorix.plugin.admin.commons.app.BaseAdminPluginApplication;

/**
 * The plug-in's Application, created by the host from the manifest. Its identity is the one its
 * manifest declares.
 */
public class UserInfoManageApplication extends BaseAdminPluginApplication {

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    @Override
    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
