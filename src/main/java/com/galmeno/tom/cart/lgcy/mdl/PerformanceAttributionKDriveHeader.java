/*
 * Holds the header values of one attribution report as twelve strings: portfolio and model
 * identifiers, the index, the period, return type, method, base currency, and run date and time.
 * It has only the implicit no-argument constructor, so callers fill it field by field through
 * setters, and any field never set stays null.
 */
package com.galmeno.tom.cart.lgcy.mdl;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class PerformanceAttributionKDriveHeader {

    /**
     * The explicit null initialisers match Java's default for object fields, so a partly filled
     * header reports null, not an empty string, for missing values.
     */
    private String portfolioCode = null;
    private String portfolioName = null;
    private String attributionModelName = null;
    private String attributionModelCode = null;
    private String index = null;
    /**
     * Dates and times are kept as raw text and never parsed, so their format is whatever the
     * caller supplies, and comparing them as strings orders them correctly only if that format
     * sorts that way.
     */
    private String periodStart = null;
    private String periodEnd = null;
    private String returnType = null;
    private String attributionMethod = null;
    private String baseCurrency = null;
    private String runDate = null;
    private String runTime = null;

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

    public String getPortfolioCode() {
        return portfolioCode;
    }

    public void setPortfolioCode(String portfolioCode) {
        this.portfolioCode = portfolioCode;
    }

    public String getAttributionModelName() {
        return attributionModelName;
    }

    public void setAttributionModelName(String attributionModelName) {
        this.attributionModelName = attributionModelName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getAttributionMethod() {
        return attributionMethod;
    }

    public void setAttributionMethod(String attributionMethod) {
        this.attributionMethod = attributionMethod;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    @Override
    public String toString() {
        // Reflection prints all twelve fields, nulls included, which shows at once which header
        // values were never set.
        return ToStringBuilder.reflectionToString(this);
    }
}
