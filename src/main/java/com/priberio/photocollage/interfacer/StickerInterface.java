package com.priberio.photocollage.interfacer;

/**
 * Receives the sticker image the user picked. type is "TYPE_ASSETS" when path is an asset path
 * (such as stickers/type1/a.png) and "TYPE_DOWNLOAD" when it is a file path.
 */
public interface StickerInterface {
    void getStickerPath(String path, String type);
}
