package com.priberio.photocollage.models;

import android.graphics.RectF;

/**
 * One photo slot of a collage template. bound is where the slot sits, in 0..1 coordinates of the
 * collage (left, top, right, bottom); imagePath is the photo put in it.
 */
public class PhotoItem {
    public RectF bound;
    public String imagePath;

    public PhotoItem(RectF bound) {
        this.bound = bound;
    }
}
