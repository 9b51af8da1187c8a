package com.priberio.photocollage.models;

/**
 * One image of the device; its photo uri is the file path.
 */
public class PhonePhoto {
    private String photoUri;

    public PhonePhoto(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
