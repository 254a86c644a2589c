/*
 * Uploads a consignor certification picture to the UC host at a path built by getSidApi. The task
 * is created without params, so each execute(Map) call supplies them.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 货主图片上传
 */
public class UploadConsignorImageTask extends BaseDispatchTask<Void> {

    /**
     * Protected for subclasses; this class never reads or sets it.
     */
    protected int  mPictureIndex;

    public UploadConsignorImageTask(Activity activity) {
        super(activity, UserInfoManageHostType.UC,
                getSidApi("/common/consignor/auth/pic-upload"),
                null, Void.class, false);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

    public void execute(Map<String, Object> params) {
        // Params must be set before super.execute() starts the request.
        setTaskParams(params);
        super.execute();
    }
}
