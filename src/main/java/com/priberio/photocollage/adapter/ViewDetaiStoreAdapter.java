/*
 * Adds no members; the constructor hands the context and image list unchanged to
 * DownloadablePreviewAdapter, whose behaviour it keeps.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;

import com.priberio.photocollage.models.store.Detailmage;

import java.util.List;

/**
 * The store preview adapter under another name.
 */
public class ViewDetaiStoreAdapter extends DownloadablePreviewAdapter {

    public ViewDetaiStoreAdapter(Context context, List<Detailmage> detailmages) {
        super(context, detailmages);
    }
}
