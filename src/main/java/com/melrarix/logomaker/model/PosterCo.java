/*
 * Lets a server template be put in an Intent or Bundle as a Parcelable; its text and sticker lists
 * are written as typed lists of their own Parcelable types. Apart from Gson filling, the only way
 * to build one is the protected Parcel constructor. After creation, setBack_image is the only
 * change allowed, so the background can be swapped for a downloaded file path while everything
 * else stays as received.
 */
package com.melrarix.logomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A server template (PosterInfo.data): id, background image URL (a local file path once
 * downloaded), ratio such as "3:4", and its texts and stickers.
 */
public class PosterCo implements Parcelable {
    /**
     * Android calls this CREATOR when unparcelling, and it rebuilds a template through the
     * protected constructor. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PosterCo> CREATOR = new Creator<PosterCo>() {
        @Override
        public PosterCo createFromParcel(Parcel in) {
            return new PosterCo(in);
        }

        @Override
        public PosterCo[] newArray(int size) {
            return new PosterCo[size];
        }
    };
    String post_id, back_image, ratio;
    ArrayList<Text_info> text_info;
    ArrayList<Sticker_info> sticker_info;

    /**
     * Reads the fields in the order writeToParcel wrote them; a change to one method must be made
     * in the other too.
     */
    protected PosterCo(Parcel in) {
        post_id = in.readString();
        back_image = in.readString();
        ratio = in.readString();
        // createTypedArrayList reads back what writeTypedList wrote, and a null list written there
        // comes back as null.
        text_info = in.createTypedArrayList(Text_info.CREATOR);
        sticker_info = in.createTypedArrayList(Sticker_info.CREATOR);
    }

    public String getPost_id() {
        return post_id;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getRatio() {
        return ratio;
    }

    public ArrayList<Text_info> getText_info() {
        return text_info;
    }

    public ArrayList<Sticker_info> getSticker_info() {
        return sticker_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(post_id);
        dest.writeString(back_image);
        dest.writeString(ratio);
        dest.writeTypedList(text_info);
        dest.writeTypedList(sticker_info);
    }
}
