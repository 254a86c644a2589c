package com.solnorix.hcbuserinfomanage.bean;

/**
 * The name and id number a form submits once they are checked (or taken from the wallet).
 */
public class IdentityCardInfo {

    public String realName;
    public String icNo;
}
