/*
 * Uploads a driver image to the UC host. It is built with null params and an extra false argument
 * to the base constructor, and the params are supplied when execute(Map) is called.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class UploadDriverImageTask extends BaseDispatchTask<Void> {

    protected int mPictureIndex;

    public UploadDriverImageTask(Activity activity) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/driver/upload-image", null, Void.class, false);
    }

    /**
     * setTaskParams must run before super.execute so that the request carries these params.
     */
    public void execute(Map<String, Object> params){
        setTaskParams(params);
        super.execute();
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}
