package com.priberio.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the edited picture that holds stickers. A sticker is dragged with one
 * finger; touches that miss every sticker are not consumed, so they reach the views below.
 */
public class StickerView extends View {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker touched;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds the sticker centred in the view, shrunk to fit half the view when it is larger. */
    public void addSticker(DrawableSticker sticker) {
        int w = sticker.getWidth();
        int h = sticker.getHeight();
        if (getWidth() > 0 && getHeight() > 0 && w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
            sticker.getMatrix().setScale(scale, scale);
            sticker.getMatrix().postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        stickers.add(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        touched = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Draws every sticker in view coordinates, in the order they were added. */
    public void drawStickers(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * The view takes the picture's shape as it resizes, so each sticker moves with its spot on the
     * picture and scales without losing its own shape.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 || oldh == 0) return;
        float sx = (float) w / oldw, sy = (float) h / oldh;
        for (DrawableSticker sticker : stickers) {
            float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
            sticker.getMatrix().mapPoints(centre);
            sticker.getMatrix().postScale(Math.min(sx, sy), Math.min(sx, sy), centre[0], centre[1]);
            sticker.getMatrix().postTranslate(centre[0] * (sx - 1), centre[1] * (sy - 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // the last added sticker is drawn on top, so it is hit first
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        touched = stickers.get(i);
                        break;
                    }
                }
                if (touched == null) return false;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) return false;
                touched.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touched != null;
                touched = null;
                return handled;
        }
        return touched != null;
    }
}
