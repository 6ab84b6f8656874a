/*
 * Holds one text layer of a template as plain strings and carries it between Android components as
 * a Parcelable. The Parcel constructor reads the fields in a fixed order, and writeToParcel writes
 * them in that same order. A field added, removed or moved in one list but not the other shifts
 * every later value into the wrong field. CREATOR is what Android uses to rebuild instances from a
 * Parcel. The getters only return the stored strings, without parsing or checking them.
 */
package com.melrarix.logomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A text of a server template (PosterCo.text_info), as the editor reads it: positions and sizes in percent
 * of the canvas, txt_color hex without '#'. All values are strings. */
public class Text_info implements Parcelable {
    /**
     * Required by the Parcelable contract; Android looks this field up by name, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Text_info> CREATOR = new Creator<Text_info>() {
        @Override
        public Text_info createFromParcel(Parcel in) {
            return new Text_info(in);
        }

        @Override
        public Text_info[] newArray(int size) {
            return new Text_info[size];
        }
    };
    /**
     * Package-private and all strings, so whoever reads them must parse numbers, flags and
     * colours; any of them can be null, since writeString and readString carry null through.
     */
    String txt_order, text, text_size, fontstyle, bold, italic, strick, underline, lockUnlock, opacity, txt_x_pos, txt_y_pos, txt_width, txt_height, txt_rotation, font_family, txt_color, shadow_progress, vertical_spacing, letter_spacing, alignment;

    /**
     * Reads 21 strings in the order writeToParcel wrote them; a Parcel written with a different
     * field order yields shifted values.
     */
    protected Text_info(Parcel in) {
        txt_order = in.readString();
        text = in.readString();
        text_size = in.readString();
        fontstyle = in.readString();
        bold = in.readString();
        italic = in.readString();
        strick = in.readString();
        underline = in.readString();
        lockUnlock = in.readString();
        opacity = in.readString();
        txt_x_pos = in.readString();
        txt_y_pos = in.readString();
        txt_width = in.readString();
        txt_height = in.readString();
        txt_rotation = in.readString();
        font_family = in.readString();
        txt_color = in.readString();
        shadow_progress = in.readString();
        vertical_spacing = in.readString();
        letter_spacing = in.readString();
        alignment = in.readString();
    }

    public String getTxt_order() {
        return txt_order;
    }

    public String getText() {
        return text;
    }

    public String getText_size() {
        return text_size;
    }

    public String getFontstyle() {
        return fontstyle;
    }

    public String getBold() {
        return bold;
    }

    public String getItalic() {
        return italic;
    }

    public String getStrick() {
        return strick;
    }

    public String getUnderline() {
        return underline;
    }

    public String getLockUnlock() {
        return lockUnlock;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getTxt_x_pos() {
        return txt_x_pos;
    }

    public String getTxt_y_pos() {
        return txt_y_pos;
    }

    public String getTxt_width() {
        return txt_width;
    }

    public String getTxt_height() {
        return txt_height;
    }

    public String getTxt_rotation() {
        return txt_rotation;
    }

    public String getFont_family() {
        return font_family;
    }

    public String getTxt_color() {
        return txt_color;
    }

    public String getShadow_progress() {
        return shadow_progress;
    }

    public String getVertical_spacing() {
        return vertical_spacing;
    }

    public String getLetter_spacing() {
        return letter_spacing;
    }

    public String getAlignment() {
        return alignment;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(txt_order);
        dest.writeString(text);
        dest.writeString(text_size);
        dest.writeString(fontstyle);
        dest.writeString(bold);
        dest.writeString(italic);
        dest.writeString(strick);
        dest.writeString(underline);
        dest.writeString(lockUnlock);
        dest.writeString(opacity);
        dest.writeString(txt_x_pos);
        dest.writeString(txt_y_pos);
        dest.writeString(txt_width);
        dest.writeString(txt_height);
        dest.writeString(txt_rotation);
        dest.writeString(font_family);
        dest.writeString(txt_color);
        dest.writeString(shadow_progress);
        dest.writeString(vertical_spacing);
        dest.writeString(letter_spacing);
        // alignment comes last here and in the constructor; a new field goes at the same position
        // in both.
        dest.writeString(alignment);
    }
}
