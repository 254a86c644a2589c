package com.solnorix.admin.commons.bean;

/**
 * Kinds of picture uploaded to the user centre; the name is sent as the file type.
 */
public enum UcUploadFileType {
    IDENTITY_CARD,
    IDENTITY_CARD_IN_HAND,
    ALL_PHOTO
}
