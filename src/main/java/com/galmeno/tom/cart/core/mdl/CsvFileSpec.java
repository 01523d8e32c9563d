/*
 * A mutable holder for one CSV file name, which stays null until setFilename is called.
 */
package com.galmeno.tom.cart.core.mdl;

/**
 * Names a CSV file.
 */
public class CsvFileSpec {

    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
