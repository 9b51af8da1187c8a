package com.priberio.photocollage.interfacer;

import com.priberio.stickerview.DrawableSticker;

/**
 * Receives the sticker made from the text tool's rendered text.
 */
public interface TextStickerInterface {
    void getStickerDrawable(DrawableSticker sticker);
}
