package com.priberio.photocollage.models.store;

import java.util.List;

/**
 * A card from card.json: its name, the address of its zip and its preview images.
 */
public class Card {
    private String name;
    private String zip;
    private List<CardPreview> preview;

    public Card() {
    }

    public Card(String name, String zip, List<CardPreview> preview) {
        this.name = name;
        this.zip = zip;
        this.preview = preview;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Returns the list it holds; the parsers give an ArrayList, which StoreAdapter puts in a Bundle.
     */
    public List<CardPreview> getPreview() {
        return preview;
    }

    public void setPreview(List<CardPreview> preview) {
        this.preview = preview;
    }
}
