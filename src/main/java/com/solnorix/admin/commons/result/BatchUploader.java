/*
 * Uploads a list of files one at a time, starting in the constructor: each file's task runs with a
 * callback that records the result and advances mUploadIndex, then executeTask recurses to the
 * next file. When the index passes the end, the dialog is closed and the subclass's onSuccess gets
 * the whole list if every file succeeded; otherwise onError gets only the failures. reUploadFile
 * restarts from index 0 but skips files already marked successful, so only failures are retried.
 */
package com.solnorix.admin.commons.result;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.admin.commons.CommonResources;
import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.admin.commons.callback.UploadCallback;
import com.solnorix.admin.commons.dialog.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传接收者.
 */
public abstract class BatchUploader<T extends UploadFile> implements UploadCallback<List<T>> {
    /**
     * 显示进度框
     */
    private Dialog mDialog;
    /**
     * 文件列表
     */
    private List<T> mUploadFileList;
    /**
     * 正在上传的文件序号
     */
    private int mUploadIndex = 0;
    /**
     * 当前是否正在上传
     */
    private boolean mIsUploading = false;
    /**
     * 上传时的activity，用于提示对话框
     */
    Activity mActivity;

    public BatchUploader(Activity act, List<T> pics) {
        mUploadFileList = pics;
        // mActivity must be set before showProgressDialog, whose default message is read through
        // mActivity; since uploading starts here, a subclass's own fields are not yet initialised
        // if onSuccess or onError fire synchronously, as they do for an empty list.
        mActivity = act;
        showProgressDialog(mActivity);
        executeTask();
    }

    /**
     * 开始执行上传任务
     */
    private void executeTask() {
        mIsUploading = true;
        if (mUploadIndex >= mUploadFileList.size()) {
            uploadPicComplete();
        } else {
            UploadFile file = mUploadFileList.get(mUploadIndex);
            if (file.hasUploadSuccess) {
                mUploadIndex += 1;
                executeTask();
            } else {
                file.task.execute(new UploadCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUploadSuccess((String) result);
                    }

                    @Override
                    public void onError(Object error) {
                        handleUploadError((String) error);
                    }

                    public void handleUploadSuccess(String result) {
                        // Reads the file at mUploadIndex at callback time, so a task must report
                        // once; a second report would advance the index again.
                        UploadFile file = mUploadFileList.get(mUploadIndex);
                        file.hasUploadSuccess = true;
                        file.result = result;
                        mUploadIndex += 1;
                        executeTask();
                    }

                    public void handleUploadError(String error) {
                        // A failure leaves hasUploadSuccess false, so the file is reported by
                        // onError and retried by reUploadFile.
                        mUploadIndex += 1;
                        executeTask();
                    }
                }, file.params);
            }
        }
    }

    /**
     * 文件上传完成
     */
    private void uploadPicComplete() {
        dismissProgressDialog();

        List<T> failedFile = new ArrayList<T>();
        for (T file : mUploadFileList) {
            if (!file.hasUploadSuccess) {
                failedFile.add(file);
            }
        }
        if (failedFile.isEmpty()) {
            onSuccess(mUploadFileList);
        } else {
            onError(failedFile);
        }
        // Cleared only after onSuccess or onError return, so calling reUploadFile from inside them
        // does nothing.
        mIsUploading = false;
    }

    /**
     * 取消上传提示对话框
     */
    private void dismissProgressDialog() {
        ProgressDialogHelper.dismiss(mDialog);
    }

    /**
     * 重新尝试上传，如果当前已经在上传状态不作任何处理
     */
    public void reUploadFile() {
        if (!mIsUploading) {
            mUploadIndex = 0;
            showProgressDialog(mActivity);
            executeTask();
        }
    }

    /**
     * 显示上传过程对话框
     *
     * @param act 传入activity上下文
     */
    protected void showProgressDialog(Activity act) {
        mDialog = ProgressDialogHelper.show(act, getProgressDialogMsg(), false);
    }

    protected String getProgressDialogMsg() {
        return mActivity.getString(CommonResources.CommonStringIds.ac_file_uploading);
    }
}
