package com.priberio.photocollage.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a screen's top spacer to the status bar it lies under.
 */
public class SetPaddingByAPI {

    /**
     * Uses the platform's status_bar_height dimension, else 24 dp: at density 2.75 that is 66 px.
     * The view must already have layout params, as their height is set in place.
     */
    public static void setHeighViewTop(Activity activity, View view) {
        int height = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) height = activity.getResources().getDimensionPixelSize(id);
        if (height <= 0) height = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
