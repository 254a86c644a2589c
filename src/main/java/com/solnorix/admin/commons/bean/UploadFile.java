/*
 * Pairs one upload's parameters and task with its outcome; BatchUploader sets hasUploadSuccess and
 * result when the task reports success, and skips entries already marked successful on later runs.
 */
package com.solnorix.admin.commons.bean;

import com.solnorix.admin.commons.progress.UploadTask;

import java.util.Map;

/**
 * 上传文件实体
 */
public class UploadFile<T extends UploadTask<String>> {
    /**
     * 是否上传成功
     */
    public boolean hasUploadSuccess;
    /**
     * 上传结果
     */
    public String result;
    /**
     * 参数
     */
    public Map<String, Object> params;
    /**
     * 上传任务
     */
    public T task;

    public UploadFile(Map<String, Object> params, T task) {
        this.params = params;
        this.task = task;
    }
}
