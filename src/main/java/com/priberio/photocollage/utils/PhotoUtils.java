package com.priberio.photocollage.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading shared by the adapters.
 */
public class PhotoUtils {

    /** Loads an image file path (or uri) into the view with Glide. */
    public static void loadImageWithGlide(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }
}
