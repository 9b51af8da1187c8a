package com.priberio.photocollage.models;

import java.util.ArrayList;

/**
 * A collage template: a title and its photo slots.
 */
public class TemplateItem {
    private String title;
    private ArrayList<PhotoItem> photoItemList;

    public TemplateItem(String title, ArrayList<PhotoItem> photoItemList) {
        this.title = title;
        this.photoItemList = photoItemList;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<PhotoItem> getPhotoItemList() {
        return photoItemList;
    }
}
