/*
 * Read-only triple of strings (an attribution model extension, a postfix and a security) set once
 * by the constructor; there are no setters, and toString lists all three fields by reflection.
 */
package com.galmeno.tom.cart.lgcy.mdl;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class SecRecord {
    private String attribModelExt;
    private String postfix;
    private String security;

    public SecRecord(String attribModelExt, String postfix, String security) {
        this.attribModelExt = attribModelExt;
        this.postfix = postfix;
        this.security = security;
    }

    public String getAttribModelExt() {
        return attribModelExt;
    }

    public String getPostfix() {
        return postfix;
    }

    public String getSecurity() {
        return security;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
