/*
 * Holds one font label together with a checked flag. Both are set at construction and can change
 * afterwards only through the setters.
 */
package com.priberio.photocollage.models;

public class Font {

    private String fontText;
    /**
     * The only constructor always overwrites this false default.
     */
    private boolean fontChecked = false;

    public Font(String fontText, boolean fontChecked) {
        this.fontText = fontText;
        this.fontChecked = fontChecked;
    }

    public String getFontText() {
        return fontText;
    }

    public void setFontText(String fontText) {
        this.fontText = fontText;
    }

    public boolean isFontChecked() {
        return fontChecked;
    }

    public void setFontChecked(boolean fontChecked) {
        this.fontChecked = fontChecked;
    }
}
