/*
 * Records each stroke as a Path with its own Paint, using the colour and size current at
 * touch-down; moves and the lift extend the newest path. Strokes can be trimmed back for undo,
 * rescale on resize and replay onto another canvas through drawStrokes.
 */
package com.priberio.photocollage.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the picture that records finger strokes while it is enabled.
 */
public class BrushView extends View {
    /**
     * Index-aligned with paints: paints.get(i) draws paths.get(i), so every add and remove changes
     * both lists together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int color = Color.RED;
    private float size = 12;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // While disabled, onTouchEvent returns false, so touches reach the views under this layer.
        setEnabled(false);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getStrokeCount() {
        return paths.size();
    }

    /**
     * Drops the strokes drawn after the first count ones.
     */
    public void undoTo(int count) {
        // A count of 0 clears everything; a count at or above the current size removes nothing.
        while (paths.size() > count) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
        }
        invalidate();
    }

    public void drawStrokes(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) canvas.drawPath(paths.get(i), paints.get(i));
    }

    /**
     * The view is resized with the picture under it (panels come and go), so the strokes are
     * scaled with it to stay where they were drawn on the picture.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old size is 0, so there is no factor to scale by.
        if (oldw == 0 || oldh == 0) return;
        Matrix matrix = new Matrix();
        matrix.setScale((float) w / oldw, (float) h / oldh);
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).transform(matrix);
            // Widths follow the horizontal factor only: a 12-pixel stroke in a view going from
            // 1000 to 500 wide becomes 6 pixels.
            paints.get(i).setStrokeWidth(paints.get(i).getStrokeWidth() * w / oldw);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The check skips a move or lift that comes before any stroke exists.
                if (!paths.isEmpty()) paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true for the down claims the gesture, so the later move and lift events come
        // here.
        return true;
    }
}
