package com.solnorix.admin.commons.progress;

import android.support.annotation.NonNull;

import com.solnorix.admin.commons.callback.UploadCallback;

import java.util.Map;

/**
 * 上传文件接口.
 */
public interface UploadTask<T> {
    /**
     * 上传文件
     *
     * @param callback 上传的回调方法.
     * @param params   待上传文件参数
     */
    void execute(@NonNull UploadCallback<T> callback, @NonNull Map<String, Object> params);
}
