package com.priberio.photocollage.utils;

import android.view.View;

/**
 * findViewById on a given root view, typed to the caller's view type.
 */
public class ViewFindUtils {

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
