package com.solnorix.hcbuserinfomanage.bean;

/**
 * How a user's real name and id number may be changed. mode is "ALLOW", "MATCH_HCB_WALLET" (then
 * realname and icNo hold the wallet's identity) or another value that locks them.
 */
public class RealNameModifyMode {

    public String mode;
    public String realname;
    public String icNo;
}
