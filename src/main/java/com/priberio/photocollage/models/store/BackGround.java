/*
 * Gson fills list from the answer's "list" key. When the key is missing, list stays null and
 * getList returns null.
 */
package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Background packs offered by the store.
 */
public class BackGround {

    @SerializedName("list")
    @Expose
    private List<Detail> list = null;

    public List<Detail> getList() {
        return list;
    }
}
