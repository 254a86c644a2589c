/*
 * Each consignor upload kind pairs a remote name, the first constructor argument, with a local
 * file name. fromFilePath maps a local file name back to its kind, and each local name must differ
 * from the others so stored images do not overwrite one another.
 */
package com.solnorix.hcbuserinfomanage.utils;

/**
 * 货主用户上传文件的类型
 */
public enum ConsignorDefineUploadFileType {
    COMPANY_LICENSE("company-license", "company-license.jpg"),
    IDENTITY_CARD("identity", "identity.jpg"),
    STORE_PHOTO_FRONT("store-photo-front", "store-photo-front.jpg"),
    ORGANIZATION_IDENTIFICATION_CODE("organization_identification_code", "organization_identification_code.jpg"),
    CONTRACT_SCAN_FILE("contract", "contract.jpg"),
    FIGURE("figure", "figure.jpg"),
    IDENTITY_CARD_IN_HAND("identity-in-hand", "identity-in-hand.jpg"),
    SCENE("scene", "scene.jpg"),
    ;

    private String mLocalStorePath;
    private String mRemoteFilePath;

    /**
     * The argument order is remote then local, the reverse of the field declarations above.
     */
    ConsignorDefineUploadFileType(String remoteFilePath, String localStorePath) {
        this.mLocalStorePath = localStorePath;
        this.mRemoteFilePath = remoteFilePath;
    }

    public String getRemoteFilePath() {
        return mRemoteFilePath;
    }

    /**
     * 获取一个存储图片的本地路径，注意存储多个图片时，路径不能重复
     */
    public String getLocalStorePath() {
        return mLocalStorePath;
    }

    /**
     * Compares exactly against the local name: "scene.jpg" gives SCENE, but the remote name
     * "scene", a full path such as "/tmp/scene.jpg", or null gives null.
     */
    public static ConsignorDefineUploadFileType fromFilePath(String filePath) {
        for (ConsignorDefineUploadFileType type : ConsignorDefineUploadFileType.values()) {
            if (type.getLocalStorePath().equals(filePath)) {
                return type;
            }
        }

        return null;
    }
}
