/*
 * Bundles the settings for a legacy attribution load; the constructor fixes them once and they are
 * read back only through getters. The Excel loader in LegacyExcelFileSvc formats the table name
 * into its INSERT statement and uses the security-level flag to pick the column layout.
 */
package com.galmeno.tom.cart.lgcy.mdl;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class LegacyAttributionParams {

    private String srcBaseDir;

    /**
     * Parts of the names of the files to load, matched against the upper-cased file name.
     */
    private List<String> containPatterns;

    private String indicatorString;

    /**
     * Goes into the bracketed identifier of the INSERT statement unchanged through String.format,
     * so it must be a bare table name in the dbo schema.
     */
    private String tableName;

    private List<String> ignoreList;

    private boolean debugMode;

    /**
     * When true, the loader uses the 20-column security-level insert and populatePsSecurityLevel;
     * otherwise it uses the 18-column pockets-level insert and populatePsPocketsLevel.
     */
    private boolean securityLevel;

    public LegacyAttributionParams(String srcBaseDir, List<String> containPatterns, String indicatorString, String tableName, List<String> ignoreList, boolean debugMode, boolean securityLevel) {
        this.srcBaseDir = srcBaseDir;
        this.containPatterns = containPatterns;
        this.indicatorString = indicatorString;
        this.tableName = tableName;
        this.ignoreList = ignoreList;
        this.debugMode = debugMode;
        this.securityLevel = securityLevel;
    }

    public String getSrcBaseDir() {
        return srcBaseDir;
    }

    public List<String> getContainPatterns() {
        return containPatterns;
    }
    public String getIndicatorString() {
        return indicatorString;
    }

    public String getTableName() {
        return tableName;
    }

    public List<String> getIgnoreList() {
        return ignoreList;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSecurityLevel() {
        return securityLevel;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
