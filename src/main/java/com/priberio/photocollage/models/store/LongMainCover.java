/*
 * Gson fills url from the cover object's "url" key; it is null when that key is absent.
 */
package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wide cover image of a pack.
 */
public class LongMainCover {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
