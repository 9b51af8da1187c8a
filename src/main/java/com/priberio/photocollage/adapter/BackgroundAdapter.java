/*
 * Reuses StickerAdapter's strip unchanged except for its folder field, which the constructor
 * points at the background folder.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;

import com.priberio.photocollage.models.SaveName;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.utils.Common;

import java.util.List;

/**
 * StickerAdapter for background packs: the same strip, with downloads checked under
 * Common.FOLDER_BACK_GROUND.
 */
public class BackgroundAdapter extends StickerAdapter {

    public BackgroundAdapter(Context context, List<Detail> arrGallery, List<SaveName> name, OnClickListener clickListener) {
        super(context, arrGallery, name, clickListener);
        // Set after super, so it replaces whatever folder the parent assigned.
        folder = Common.FOLDER_BACK_GROUND;
    }
}
