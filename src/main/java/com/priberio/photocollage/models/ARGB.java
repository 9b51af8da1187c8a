package com.priberio.photocollage.models;

/**
 * One palette colour as its alpha, red, green and blue parts (0..255 each).
 */
public class ARGB {
    private int alpha;
    private int red;
    private int green;
    private int blue;

    public ARGB(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
