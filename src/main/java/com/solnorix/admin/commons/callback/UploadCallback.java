package com.solnorix.admin.commons.callback;

/**
 * 上传的回调接口.
 */
public interface UploadCallback<T> {
    /**
     * 上传成功的回调方法.
     *
     * @param result 待上传对象数据
     */
    void onSuccess(T result);

    /**
     * 上传失败的回调方法.
     *
     * @param error 待上传对象数据
     */
    void onError(T error);
}
