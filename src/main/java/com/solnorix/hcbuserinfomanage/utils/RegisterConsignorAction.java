/*
 * A Serializable holder for a register-or-check action code with domain, bound mobile, real name
 * and id. It defaults to REGISTER, domain 1 and empty strings.
 */
package com.solnorix.hcbuserinfomanage.utils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterConsignorAction implements Serializable {
    public static final String KEY = "rg_cg_action";

    public static final int REGISTER = 0x01;
    public static final int CHECK = 0x02;

    public int action = REGISTER;

    public int domainId = 1;
    public String bindMobile = "";
    public String realName = "";
    public long id;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
