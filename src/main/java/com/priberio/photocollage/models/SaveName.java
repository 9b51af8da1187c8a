/*
 * Holds a save name string and an integer id that callers assign separately.
 */
package com.priberio.photocollage.models;

public class SaveName {
    int id;
    String savename;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves savename null and id 0 until the setters or package code assign them.
     */
    public SaveName(){}

    public SaveName(String filename) {
        this.savename = filename;
    }

    public String getSavename() {
        return savename;
    }

    public void setSavename(String savename) {
        this.savename = savename;
    }
}
