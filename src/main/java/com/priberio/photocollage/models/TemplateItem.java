/*
 * Holds the slot list it was given, and the getter returns that same list, so changes made through
 * it reach the template.
 */
package com.priberio.photocollage.models;

import java.util.ArrayList;

/**
 * A collage template: its photo slots.
 */
public class TemplateItem {
    private ArrayList<PhotoItem> photoItemList;

    public TemplateItem(ArrayList<PhotoItem> photoItemList) {
        this.photoItemList = photoItemList;
    }

    public ArrayList<PhotoItem> getPhotoItemList() {
        return photoItemList;
    }
}
