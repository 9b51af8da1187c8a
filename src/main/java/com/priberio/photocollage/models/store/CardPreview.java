/*
 * Carries one url through a Parcel: writeToParcel writes it as a single string, and the Parcel
 * constructor reads it back, so both must keep the same order if fields are added. CREATOR is what
 * Android uses to rebuild items and arrays when the list is unparcelled.
 */
package com.priberio.photocollage.models.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One preview image of a card; Parcelable so the list can travel in an Intent.
 */
public class CardPreview implements Parcelable {
    private String url;

    public CardPreview(String url) {
        this.url = url;
    }

    protected CardPreview(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<CardPreview> CREATOR = new Creator<CardPreview>() {
        @Override
        public CardPreview createFromParcel(Parcel in) {
            return new CardPreview(in);
        }

        @Override
        public CardPreview[] newArray(int size) {
            return new CardPreview[size];
        }
    };
}
