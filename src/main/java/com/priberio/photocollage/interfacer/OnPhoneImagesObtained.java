/*
 * onComplete gets album 0 with every photo, then one album per bucket; onError gets nothing.
 */
package com.priberio.photocollage.interfacer;

import com.priberio.photocollage.models.PhoneAlbum;

import java.util.Vector;

/**
 * Result of DeviceImageManager.getPhoneAlbums.
 */
public interface OnPhoneImagesObtained {
    void onComplete(Vector<PhoneAlbum> albums);

    void onError();
}
