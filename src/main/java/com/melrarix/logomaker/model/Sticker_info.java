/*
 * Parcelable so that a template's stickers can travel inside PosterCo through writeTypedList.
 * Every field is a string, so callers must parse numbers such as st_width or st_rotation
 * themselves. Only st_image has a setter, so the path can be replaced by a local file path after
 * download.
 */
package com.melrarix.logomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A sticker of a server template (PosterCo.sticker_info): st_image is a path under the mode's sticker base
 * URL (a local file path once downloaded); positions and sizes in percent of the canvas. All values are strings. */
public class Sticker_info implements Parcelable {
    /**
     * Used by createTypedArrayList in PosterCo to rebuild each sticker of the list.
     */
    public static final Creator<Sticker_info> CREATOR = new Creator<Sticker_info>() {
        @Override
        public Sticker_info createFromParcel(Parcel in) {
            return new Sticker_info(in);
        }

        @Override
        public Sticker_info[] newArray(int size) {
            return new Sticker_info[size];
        }
    };
    /**
     * lockUnlock is a string here, while ElementInfo keeps its lock as an int, 1 or 2. Converting
     * between them needs parsing.
     */
    String st_image, st_field2, st_x_pos, st_y_pos, st_width, st_height, st_rotation, st_order, lockUnlock;

    /**
     * Reads the nine strings in field order. writeToParcel must write exactly this order, or
     * values land in the wrong fields without any error, for example a width read as an x
     * position.
     */
    protected Sticker_info(Parcel in) {
        st_image = in.readString();
        st_field2 = in.readString();
        st_x_pos = in.readString();
        st_y_pos = in.readString();
        st_width = in.readString();
        st_height = in.readString();
        st_rotation = in.readString();
        st_order = in.readString();
        lockUnlock = in.readString();
    }

    public String getSt_image() {
        return st_image;
    }

    /**
     * Replaces the server path with the downloaded file's path. This is the only field this class
     * lets callers change.
     */
    public void setSt_image(String st_image) {
        this.st_image = st_image;
    }

    public String getSt_field2() {
        return st_field2;
    }

    public String getSt_x_pos() {
        return st_x_pos;
    }

    public String getSt_y_pos() {
        return st_y_pos;
    }

    public String getSt_width() {
        return st_width;
    }

    public String getSt_height() {
        return st_height;
    }

    public String getSt_rotation() {
        return st_rotation;
    }

    public String getSt_order() {
        return st_order;
    }

    public String getLockUnlock() {
        return lockUnlock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(st_image);
        dest.writeString(st_field2);
        dest.writeString(st_x_pos);
        dest.writeString(st_y_pos);
        dest.writeString(st_width);
        dest.writeString(st_height);
        dest.writeString(st_rotation);
        dest.writeString(st_order);
        dest.writeString(lockUnlock);
    }
}
