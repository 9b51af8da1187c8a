/*
 * Gson maps the answer's "data" object into data; getData leads to the sticker and background
 * packs.
 */
package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the store's getPreAll answer.
 */
public class Store {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
