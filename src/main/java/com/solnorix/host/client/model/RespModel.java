package com.solnorix.host.client.model;

/**
 * The host's reply envelope, {"status":0,"msg":"","data":"..."}.
 */
public class RespModel {

    public int status;
    public String msg;
    public String data;
}
