/*
 * Pairs a file with a caller-chosen paramKey. It builds that file's request parameters and a fresh
 * UcUploadFileTask for the UploadFile base.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.hcbuserinfomanage.consignor.register.task.UcUploadFileTask;

import java.io.File;

public class UcUploadFileBean extends UploadFile<UcUploadFileTask> {
    /**
     * 上传文件
     */
    public File file;
    public String paramKey;

    public UcUploadFileBean(int domainId, long userId, File file, String fileType, boolean temp, String paramKey) {
        // temp picks generateTempFileParams, which adds temp=true; otherwise generateParams is
        // used. file must not be null, since both builders call getAbsolutePath on it.
        super(temp ? UcUploadFileTask.generateTempFileParams(domainId, userId, file, fileType) :
                UcUploadFileTask.generateParams(domainId, userId, file, fileType), new UcUploadFileTask());
        this.file = file;
        this.paramKey = paramKey;
    }
}
