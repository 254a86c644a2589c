package com.solnorix.plugincommons.auth;

/**
 * The host's reply envelope, {"status":0,"msg":"","data":"..."}. data is itself a JSON string
 * that the caller parses into its own model.
 */
public class ResultMockModel {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
