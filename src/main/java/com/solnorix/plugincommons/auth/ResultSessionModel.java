package com.solnorix.plugincommons.auth;

/**
 * The host's login session: session id, session token and the user token.
 */
public class ResultSessionModel {

    private long sid;
    private String st;
    private String tk;

    public long getSid() {
        return sid;
    }

    public String getSt() {
        return st;
    }

    public String getTk() {
        return tk;
    }
}
