/*
 * Pairs a font's name with its path. Both are private with no setters, so they stay fixed once the
 * constructor runs.
 */
package com.priberio.photocollage.models;

public class FontItem {
    private String mFontName;
    private String mFontPath;

    public FontItem(String mFontName, String mFontPath) {
        this.mFontName = mFontName;
        this.mFontPath = mFontPath;
    }

    public String getFontName() {
        return mFontName;
    }

    public String getFontPath() {
        return mFontPath;
    }
}
