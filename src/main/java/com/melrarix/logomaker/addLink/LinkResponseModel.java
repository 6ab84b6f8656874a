/*
 * A Gson-mapped data model for one link entry: link id, type, prefix, placeholder, icon and value,
 * plus a sticker type, text and image. Each field is bound to a JSON key by @SerializedName, and
 * @Expose keeps it when Gson is set to skip unexposed fields. The class is Serializable so
 * instances can go through Java serialization, and it is Cloneable through an overridden clone.
 */
package com.melrarix.logomaker.addLink;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkResponseModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("link_id")
    private int linkId;
    @Expose
    @SerializedName("link_type")
    private String linkType;
    @Expose
    @SerializedName("link_prefix")
    private String linkPrefix;
    @Expose
    @SerializedName("link_placeholder")
    private String linkPlaceholder;
    @Expose
    @SerializedName("link_icon")
    private String linkIcon;
    @Expose
    @SerializedName("link_value")
    private String linkValue;
    /**
     * The adapter shows type 1 as an underlined text link and any other value as an image cell.
     */
    @SerializedName("sticker_type")
    @Expose
    private int stickerType;

    /**
     * The text displayed for a type-1 text link.
     */
    @SerializedName("sticker_text")
    @Expose
    private String stickerText;
    /**
     * The image source that Glide loads for image cells.
     */
    @SerializedName("sticker_img")
    @Expose
    private String stickerImg;

    /**
     * A no-argument constructor Gson can instantiate; ints start at 0 and strings at null until
     * set.
     */
    public LinkResponseModel() {
    }

    public LinkResponseModel(int linkId, String linkType, String linkPrefix, String linkPlaceholder, String linkIcon, String linkValue, int stickerType, String stickerText, String stickerImg) {
        this.linkId = linkId;
        this.linkType = linkType;
        this.linkPrefix = linkPrefix;
        this.linkPlaceholder = linkPlaceholder;
        this.linkIcon = linkIcon;
        this.linkValue = linkValue;
        this.stickerType = stickerType;
        this.stickerText = stickerText;
        this.stickerImg = stickerImg;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    /**
     * Autoboxes the int field, so the result is never null.
     */
    public Integer getLinkId() {
        return linkId;
    }

    public String getLinkPlaceholder() {
        return linkPlaceholder;
    }

    public String getLinkPrefix() {
        return linkPrefix;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getStickerImg() {
        return stickerImg;
    }

    public String getStickerText() {
        return stickerText;
    }

    public void setStickerText(String stickerText) {
        this.stickerText = stickerText;
    }

    public void setStickerImg(String stickerImg) {
        this.stickerImg = stickerImg;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public void setLinkPlaceholder(String linkPlaceholder) {
        this.linkPlaceholder = linkPlaceholder;
    }

    public void setLinkPrefix(String linkPrefix) {
        this.linkPrefix = linkPrefix;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public int getStickerType() {
        return stickerType;
    }

    /**
     * Prints all nine fields with string values quoted; a null field prints as 'null' inside the
     * quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "LinkResponseModel{" +
                "linkIcon='" + linkIcon + '\'' +
                ", linkId=" + linkId +
                ", linkPlaceholder='" + linkPlaceholder + '\'' +
                ", linkPrefix='" + linkPrefix + '\'' +
                ", linkType='" + linkType + '\'' +
                ", linkValue='" + linkValue + '\'' +
                ", stickerImg='" + stickerImg + '\'' +
                ", stickerText='" + stickerText + '\'' +
                ", stickerType=" + stickerType +
                '}';
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {

        // Object.clone already copies every field; the cast is safe because super.clone returns
        // the runtime class. CloneNotSupportedException cannot occur, since the class implements
        // Cloneable.
        LinkResponseModel linkResponseModel =
                (LinkResponseModel) super.clone();

        // The String fields end up shared with the original, which is harmless because strings are
        // immutable; the int fields are copied by value.
        linkResponseModel.linkValue = this.linkValue;
        linkResponseModel.linkId = this.linkId;
        linkResponseModel.linkPlaceholder = this.linkPlaceholder;
        linkResponseModel.linkPrefix = this.linkPrefix;
        linkResponseModel.linkType = this.linkType;
        linkResponseModel.linkIcon = this.linkIcon;
        linkResponseModel.stickerType = this.stickerType;
        linkResponseModel.stickerText = this.stickerText;
        linkResponseModel.stickerImg = this.stickerImg;

        return linkResponseModel;
    }
}
