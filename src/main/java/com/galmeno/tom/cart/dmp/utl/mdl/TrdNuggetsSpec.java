/*
 * Holds two mutable string paths, one for a template and one for generated output, set and read
 * through plain accessors with no validation, so either stays null until set.
 */
package com.galmeno.tom.cart.dmp.utl.mdl;

public class TrdNuggetsSpec {

    private String trdNuggetsTemplatePath;
    private String trdNuggetsGenerationPath;


    public String getTrdNuggetsTemplatePath() {
        return trdNuggetsTemplatePath;
    }

    public void setTrdNuggetsTemplatePath(String trdNuggetsTemplatePath) {
        this.trdNuggetsTemplatePath = trdNuggetsTemplatePath;
    }

    public String getTrdNuggetsGenerationPath() {
        return trdNuggetsGenerationPath;
    }

    public void setTrdNuggetsGenerationPath(String trdNuggetsGenerationPath) {
        this.trdNuggetsGenerationPath = trdNuggetsGenerationPath;
    }
}
