/*
 * Carries one mapping of six strings that ties a portfolio code and name to an attribution model
 * code and name, plus a security flag and a breakdown value. The single constructor sets every
 * field, and each one can be changed later through its setter. Nothing is parsed or checked, so
 * empty or null strings pass through unchanged.
 */
package com.galmeno.tom.cart.lgcy.mdl;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AttributionModelMapping {
    private String portfolioCode;
    private String portfolioName;
    private String attributionModelCode;
    private String attributionModelName;
    private String securityFlag;
    private String dnaBreakdown;

    /**
     * Assigns the arguments by position, so callers must pass the two codes and two names in
     * exactly this order; all six parameters are strings, so a swap still compiles.
     */
    public AttributionModelMapping(String portfolioCode, String portfolioName, String attributionModelCode, String attributionModelName, String securityFlag, String dnaBreakdown) {
        this.portfolioCode = portfolioCode;
        this.portfolioName = portfolioName;
        this.attributionModelCode = attributionModelCode;
        this.attributionModelName = attributionModelName;
        this.securityFlag = securityFlag;
        this.dnaBreakdown = dnaBreakdown;
    }

    public String getPortfolioCode() {
        return portfolioCode;
    }

    public void setPortfolioCode(String portfolioCode) {
        this.portfolioCode = portfolioCode;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    public String getAttributionModelCode() {
        return attributionModelCode;
    }

    public void setAttributionModelCode(String attributionModelCode) {
        this.attributionModelCode = attributionModelCode;
    }

    public String getAttributionModelName() {
        return attributionModelName;
    }

    public void setAttributionModelName(String attributionModelName) {
        this.attributionModelName = attributionModelName;
    }

    public String getSecurityFlag() {
        return securityFlag;
    }

    public void setSecurityFlag(String securityFlag) {
        this.securityFlag = securityFlag;
    }

    public String getDnaBreakdown() {
        return dnaBreakdown;
    }

    public void setDnaBreakdown(String dnaBreakdown) {
        this.dnaBreakdown = dnaBreakdown;
    }

    @Override
    public String toString() {
        // Reflection lists every field with its value, so a field added later shows up here
        // without editing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
