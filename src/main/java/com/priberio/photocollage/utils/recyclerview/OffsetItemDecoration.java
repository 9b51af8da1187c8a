/*
 * Each cell gets half the gap on either side and a full gap below, with a top gap only in the
 * first row.
 */
package com.priberio.photocollage.utils.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of offset pixels between the cells of a grid with spanCount columns.
 */
public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    private int spanCount;

    public OffsetItemDecoration(int offset, int spanCount) {
        this.offset = offset;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Splitting as offset/2 and the remainder keeps the sum exact for odd values: offset 5
        // gives left 2 and right 3, so neighbours sit 5 apart.
        outRect.left = offset / 2;
        outRect.right = offset - offset / 2;
        outRect.top = position >= 0 && position < spanCount ? offset : 0;
        outRect.bottom = offset;
    }
}
