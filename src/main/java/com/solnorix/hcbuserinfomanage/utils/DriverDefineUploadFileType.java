/*
 * Driver upload kinds, each pairing a remote name with a local file name. fromFilePath maps a
 * local file name back to its kind.
 */
package com.solnorix.hcbuserinfomanage.utils;

public enum DriverDefineUploadFileType {
    DRIVING_LICENSE("license", "license.jpg"),
    /**
     * Here the local name differs from the remote one: figure is stored as head-portrait.jpg.
     */
    FIGURE("figure", "head-portrait.jpg"),
    IDENTITY_CARD("identity", "identity.jpg"),
    TRANSPORTATION_CERTIFICATE("certificate", "certificate.jpg"),
    PERSON_CAR("personCar", "personcar.jpg");

    private String mLocalStorePath;
    private String mRemoteFilePath;

    DriverDefineUploadFileType(String remoteFilePath, String localStorePath) {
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
     * Matches on the local name only: "license.jpg" yields DRIVING_LICENSE, while "license" or
     * null yields null.
     */
    public static DriverDefineUploadFileType fromFilePath(String filePath) {
        for (DriverDefineUploadFileType type : DriverDefineUploadFileType.values()) {
            if (type.getLocalStorePath().equals(filePath)) {
                return type;
            }
        }

        return null;
    }
}
