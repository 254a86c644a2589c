/*
 * Pairs each political-status code with a Chinese label. Lookups by code or by label fall back to
 * OTHER, and getAllDescription lists the labels in declaration order.
 */
package com.solnorix.hcbuserinfomanage.driver.register.bean;

import java.util.ArrayList;

public enum PoliticalStatus {

    CPC("CPC", "中共党员"),
    CYL("CYL", "团员"),
    CITIZEN("CITIZEN", "群众"),
    OTHER("OTHER", "其他");


    private String mPolitical;

    private String mDescription;

    PoliticalStatus(String political, String desc) {
        mDescription = desc;
        mPolitical = political;
    }

    /**
     * Never returns null: an unknown or null label yields OTHER, because equals on the stored
     * label is false for null.
     */
    public static PoliticalStatus getByDescription(String desc) {
        for (PoliticalStatus status : values()) {
            if (status.mDescription.equals(desc)) {
                return status;
            }
        }
        return OTHER;
    }

    /**
     * Uses the same fallback as getByDescription and matches the code case-sensitively, so "cpc"
     * gives OTHER.
     */
    public static PoliticalStatus getByPolitical(String political) {
        for (PoliticalStatus status : values()) {
            if (status.mPolitical.equals(political)) {
                return status;
            }
        }
        return OTHER;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPolitical() {
        return mPolitical;
    }

    /**
     * Builds a new list on each call, so changing it does not affect later calls.
     */
    public static ArrayList<String> getAllDescription(){
        ArrayList<String> types = new ArrayList<>();
        for (PoliticalStatus status : values()) {
            types.add(status.mDescription);
        }

        return types;
    }
}
