package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The two downloadable categories of the store: sticker packs and background packs.
 */
public class Data {

    @SerializedName("sticker")
    @Expose
    private Sticker sticker;
    @SerializedName("backGround")
    @Expose
    private BackGround backGround;

    public Sticker getSticker() {
        return sticker;
    }

    public BackGround getBackGround() {
        return backGround;
    }
}
