/*
 * Gson model for one sticker entry with an id plus image and thumbnail URLs, read from the JSON
 * keys id, stiker_image and stiker_thumb.
 */
package com.melrarix.logomaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList {
    @Expose
    @SerializedName("id")
    private String id;
    @SerializedName("stiker_image")
    @Expose
    private String stikerImage;
    @SerializedName("stiker_thumb")
    @Expose
    private String stikerThumb;

    public String getId() {
        return this.id;
    }

    public String getStikerImage() {
        return this.stikerImage;
    }

    public String getStikerThumb() {
        return this.stikerThumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStikerImage(String stikerImage) {
        this.stikerImage = stikerImage;
    }

    public void setStikerThumb(String stikerThumb) {
        this.stikerThumb = stikerThumb;
    }
}
