/*
 * Parcelable holder for a background image: an id, thumbnail and full image URLs, and a category
 * name, so that it can be written to and rebuilt from a Parcel.
 */
package com.melrarix.logomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundImage implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<BackgroundImage> CREATOR = new Creator<BackgroundImage>() {
        @Override
        public BackgroundImage createFromParcel(Parcel in) {
            return new BackgroundImage(in);
        }

        @Override
        public BackgroundImage[] newArray(int size) {
            return new BackgroundImage[size];
        }
    };
    int id;
    String bg_thumb;
    String bg_image;
    String category_name;

    public BackgroundImage() {
    }

    public BackgroundImage(int id, String bg_thumb, String bg_image, String category_name) {
        this.id = id;
        this.bg_thumb = bg_thumb;
        this.bg_image = bg_image;
        this.category_name = category_name;
    }

    /**
     * Reads in the order writeToParcel writes: id, category name, thumb, image. This differs from
     * the field order, and changing one side without the other would mix up the strings.
     */
    protected BackgroundImage(Parcel in) {
        id = in.readInt();
        category_name = in.readString();
        bg_thumb = in.readString();
        bg_image = in.readString();
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns bg_image; the accessor names do not match the field names.
     */
    public String getImage_url() {
        return this.bg_image;
    }

    public String getThumb_url() {
        return this.bg_thumb;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setThumb_url(String bg_thumb) {
        this.bg_thumb = bg_thumb;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category_name);
        dest.writeString(bg_thumb);
        dest.writeString(bg_image);
    }
}
