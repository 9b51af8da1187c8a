package com.priberio.photocollage.models;

import java.util.Vector;

/**
 * A folder (bucket) of device images, or the "all photos" album; the cover is its first photo's path.
 */
public class PhoneAlbum {
    private String name;
    private String coverUri;
    private Vector<PhonePhoto> albumPhotos = new Vector<>();

    public PhoneAlbum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public Vector<PhonePhoto> getAlbumPhotos() {
        return albumPhotos;
    }
}
