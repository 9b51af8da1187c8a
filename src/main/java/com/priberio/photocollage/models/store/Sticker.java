/*
 * Like BackGround, Gson reads the pack details from the "list" key, and list stays null when the
 * answer lacks it.
 */
package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sticker packs offered by the store.
 */
public class Sticker {

    @SerializedName("list")
    @Expose
    private List<Detail> list = null;

    public List<Detail> getList() {
        return list;
    }
}
