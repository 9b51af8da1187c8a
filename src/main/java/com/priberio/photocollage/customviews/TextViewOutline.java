package com.priberio.photocollage.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that can draw a coloured outline under its text and keeps the shadow offset, radius
 * and colour separately so each can be changed on its own.
 */
public class TextViewOutline extends AppCompatTextView {
    private int outlineColor;
    private int outlineSize;
    private int shadowDx, shadowDy, shadowColor, shadowRadius;
    // set while onDraw swaps the text colour, so the swap does not schedule another draw
    private boolean drawingOutline;

    public TextViewOutline(Context context) {
        super(context);
    }

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewOutline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    /** Stroke width in pixels; 0 draws no outline. */
    public void setOutlineSize(int size) {
        outlineSize = size;
        invalidate();
    }

    public void setShadowXY(int dx, int dy, int color) {
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    public void invalidate() {
        if (!drawingOutline) super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineSize <= 0) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        ColorStateList textColors = getTextColors();
        drawingOutline = true;
        // stroke pass in the outline colour; it carries the shadow
        setTextColor(outlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(outlineSize);
        super.onDraw(canvas);
        // fill pass in the text colour, without a second shadow over the outline
        setTextColor(textColors);
        paint.setStyle(Paint.Style.FILL);
        paint.clearShadowLayer();
        super.onDraw(canvas);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        drawingOutline = false;
    }
}
