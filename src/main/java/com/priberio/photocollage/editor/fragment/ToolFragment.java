/*
 * Builds the option buttons for one tool mode and applies each tap to the host editor's picture or
 * brush. The mode comes from the arguments set by newInstance and picks the option names in
 * onCreateView. onActivityCreated records the bitmap and stroke count to go back to, so it must
 * run before any option or Close is handled. Filters, crops and rotations hand a new bitmap to
 * changeMainBitmap, while brush options only change the brush view.
 */
package com.priberio.photocollage.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberio.photocollage.R;
import com.priberio.photocollage.editor.FrameDetailActivity;

/**
 * The simple tools' panel, one option per button with Done and Close like FrameFragment's:
 * 2 filter, 6 brush, 7 crop and 8 rotate. Close puts the picture (or the strokes) back as they
 * were when the panel opened.
 */
public class ToolFragment extends BaseEditFragment implements View.OnClickListener {
    private static final String MODE = "mode";
    private static final String[] FILTERS = {"Grey", "Sepia", "Invert"};
    private static final String[] BRUSH = {"Red", "Blue", "Green", "Black", "White", "Thin", "Thick"};
    private static final int[] BRUSH_COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.WHITE};
    private static final String[] CROPS = {"1:1", "4:3", "3:4", "16:9"};
    private static final float[] CROP_RATIOS = {1f, 4f / 3, 3f / 4, 16f / 9};
    private static final String[] ROTATIONS = {"Left", "Right", "Flip"};

    private int mode;
    /**
     * Filters and crops are computed from this bitmap, and Close restores it in every mode but the
     * brush.
     */
    private Bitmap before;
    /**
     * Close in brush mode undoes strokes back to this count.
     */
    private int strokesBefore;
    private View toolView;

    public static ToolFragment newInstance(int mode) {
        ToolFragment fragment = new ToolFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = getArguments().getInt(MODE);
        toolView = inflater.inflate(R.layout.fragment_editor_tool, container, false);
        toolView.findViewById(R.id.btnDone).setOnClickListener(this);
        toolView.findViewById(R.id.btnClose).setOnClickListener(this);
        String[] names = mode == 2 ? FILTERS : mode == 6 ? BRUSH : mode == 7 ? CROPS : ROTATIONS;
        FrameDetailActivity.addOptions(toolView.findViewById(R.id.toolOptions), names, this::apply);
        return toolView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        before = activity.mainBitmap;
        strokesBefore = activity.brushView.getStrokeCount();
    }

    @Override
    public void onShow() {

    }

    /**
     * Filters and crops start from the picture as it was when the panel opened, so a second
     * choice replaces the first; rotations add up.
     */
    private void apply(int index) {
        switch (mode) {
            case 2:
                activity.changeMainBitmap(filter(before, index));
                break;
            case 6:
                // Indices 0 to 4 pick a colour. Index 5 (Thin) sets size 6 and index 6 (Thick)
                // size 24, matching BRUSH's order after the five colours.
                if (index < BRUSH_COLORS.length) activity.brushView.setColor(BRUSH_COLORS[index]);
                else activity.brushView.setSize(index == BRUSH_COLORS.length ? 6 : 24);
                break;
            case 7:
                activity.changeMainBitmap(crop(before, CROP_RATIOS[index]));
                break;
            case 8:
                activity.changeMainBitmap(rotate(activity.mainBitmap, index));
                break;
        }
    }

    /**
     * Draws source through a colour matrix into a new ARGB_8888 bitmap of the same size. Index 2
     * turns each channel into 255 minus its value and keeps alpha. Index 0 removes saturation.
     * Index 1 also scales red, green and blue by 1, 0.85 and 0.65, so a grey of 200 becomes 200,
     * 170, 130.
     */
    static Bitmap filter(Bitmap source, int index) {
        ColorMatrix matrix = new ColorMatrix();
        if (index == 2) {
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        } else {
            matrix.setSaturation(0);
            if (index == 1) {
                ColorMatrix sepia = new ColorMatrix();
                sepia.setScale(1f, 0.85f, 0.65f, 1f);
                matrix.postConcat(sepia);
            }
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /**
     * The largest centred part of the picture with the given width to height ratio.
     */
    static Bitmap crop(Bitmap source, float ratio) {
        int width = source.getWidth(), height = source.getHeight();
        // A picture wider than the ratio keeps its height, otherwise its width. For example,
        // 4000x3000 at 1:1 gives 3000x3000 from x 500, and at 16:9 gives 4000x2250 from y 375.
        if ((float) width / height > ratio) width = Math.round(height * ratio);
        else height = Math.round(width / ratio);
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    static Bitmap rotate(Bitmap source, int index) {
        Matrix matrix = new Matrix();
        // Index 2 mirrors left to right, 0 (Left) turns -90 degrees and 1 (Right) 90, so a 400x300
        // picture comes out 300x400.
        if (index == 2) matrix.preScale(-1, 1);
        else matrix.postRotate(index == 0 ? -90 : 90);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                if (mode == 6) activity.brushView.undoTo(strokesBefore);
                else activity.changeMainBitmap(before);
                activity.backToMaiMenu(0);
                break;
            case R.id.btnDone:
                // Only brush mode needs keepStrokes here; the other modes already replaced the
                // main bitmap on each tap.
                if (mode == 6) activity.keepStrokes();
                activity.backToMaiMenu(0);
                break;
        }
    }
}
