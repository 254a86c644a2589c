/*
 * Provides both the upload task and its parameter maps for the UC picture-upload endpoint.
 * UcUploadFileBean picks one map builder and creates one task per file.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.hcbuserinfomanage.utils.Constants;
import com.solnorix.plugin.admin.commons.task.StringDispatchTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 便民上传货主图片
 * 接口： /common/user/pic-upload
 */
public class UcUploadFileTask extends StringDispatchTask {

    public static final String API = "/common/user/pic-upload";

    public UcUploadFileTask() {
        // Takes no Activity and no params. null is passed in place of the Activity, and the params
        // come separately through UcUploadFileBean.
        super(null, UserInfoManageHostType.UC, API);
    }

    public static Map<String, Object> generateParams(int domainId, long userId, File file, String fileType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("domainId", domainId);
        params.put("userId", userId);
        // The value is Constants.FILE_HEAD prefixed to the absolute path, not the file's bytes; a
        // null file throws here.
        params.put("file", Constants.FILE_HEAD + file.getAbsolutePath());
        params.put("fileType", fileType);
        return params;
    }

    public static Map<String, Object> generateTempFileParams(int domainId, long userId, File file, String fileType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("domainId", domainId);
        params.put("userId", userId);
        params.put("file", Constants.FILE_HEAD + file.getAbsolutePath());
        params.put("fileType", fileType);
        // Identical to generateParams except for this temp=true entry.
        params.put("temp", true);
        return params;
    }

}
