package com.priberio.photocollage.utils;

import android.view.View;

/**
 * findViewById with the result cast to the caller's view type.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
