/*
 * Holds one background category: a name plus its list of MainBG entries, readable and settable
 * through plain accessors. Through a Parcel, the name is the only field carried: writeToParcel
 * writes it and the Parcel constructor, called by CREATOR, reads it back in the same order.
 */
package com.melrarix.logomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ThumbBG implements Parcelable {
    String category_name;
    ArrayList<MainBG> thumbnail_bg;

    protected ThumbBG(Parcel in) {
        this.category_name = in.readString();
    }


    public static final Creator<ThumbBG> CREATOR = new Creator<ThumbBG>() {
        @Override
        public ThumbBG createFromParcel(Parcel in) {
            return new ThumbBG(in);
        }

        @Override
        public ThumbBG[] newArray(int size) {
            return new ThumbBG[size];
        }
    };

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setThumbnail_bg(ArrayList<MainBG> thumbnail_bg) {
        this.thumbnail_bg = thumbnail_bg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single string back.
        dest.writeString(this.category_name);
    }
}
