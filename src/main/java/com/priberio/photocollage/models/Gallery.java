package com.priberio.photocollage.models;

/**
 * One photo of the picker grid: its file path and how many times it is picked.
 */
public class Gallery {
    private String img;
    private int count;
    private String name;

    public Gallery(String img, int count, String name) {
        this.img = img;
        this.count = count;
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
