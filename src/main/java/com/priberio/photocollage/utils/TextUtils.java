package com.priberio.photocollage.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TextUtils {

    /** Loads a typeface from a path relative to the assets root, such as "fonts/a.ttf". */
    public static Typeface loadTypeface(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
