/*
 * Static helpers that set a GridLayoutManager or LinearLayoutManager on a RecyclerView and pass
 * hasFixedSize through.
 */
package com.priberio.photocollage.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView its layout manager.
 */
public class SetUpRecyclerView {

    public static void forGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount, boolean hasFixedSize) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        // With hasFixedSize true, adapter content changes do not make the RecyclerView re-measure
        // itself, so pass true only when its size does not depend on its items.
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    /** orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1); reverse lays items out from the end. */
    public static void forLinearLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean hasFixedSize, boolean reverse) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, reverse));
        recyclerView.setHasFixedSize(hasFixedSize);
    }
}
