/*
 * Serializable holder with one URL string per attachment kind, used as
 * ConsignorInfo.attachmentUrls; a field stays null unless it is set.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

import java.io.Serializable;

public class ConsignorImageUrlInfo implements Serializable {
    public String IDENTITY_CARD_IN_HAND;
    public String COMPANY_LICENSE;
    public String IDENTITY_CARD;
    public String CONTRACT_SCAN_FILE;
    public String STORE_PHOTO_FRONT;  // 门头照
    public String FIGURE;   // 货主头像
    public String VEHICLE_PHOTO_RIGHT45;
}
