/*
 * Describes one link placed on the canvas: its id, type, icon path, prefix, placeholder, value,
 * position, size and rotation angle. Gson maps each field to the key given in its annotation.
 * @Keep keeps the class from being removed or renamed by code shrinking, which Gson needs because
 * it works by reflection. setAllValues copies another instance field by field and turns a NaN
 * angle into 0. clone returns a shallow copy.
 */
package com.melrarix.logomaker.addLink;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LinkDataModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("angle")
    private Double angle;
    /**
     * height and width have no default and stay null until they are set.
     */
    @Expose
    @SerializedName("height")
    private Float height;
    @Expose
    @SerializedName("link_icon")
    private String linkIcon = "";
    @Expose
    @SerializedName("link_id")
    private int linkId;
    @Expose
    @SerializedName("link_placeholder")
    private String linkPlaceholder = "";
    @Expose
    @SerializedName("link_prefix")
    private String linkPrefix = "";
    @Expose
    @SerializedName("link_type")
    private String linkType = "";
    @Expose
    @SerializedName("link_value")
    private String linkValue = "";
    @Expose
    @SerializedName("width")
    private Float width;
    /**
     * xPos and yPos start at 0, so a new model sits at the origin until it is positioned.
     */
    @Expose
    @SerializedName("xPos")
    private Float xPos = 0f;
    @Expose
    @SerializedName("yPos")
    private Float yPos = 0f;

    /**
     * The angle starts at 0 here, while the field itself has no initializer.
     */
    public LinkDataModel() {
        this.angle = 0d;
    }

    /**
     * imgPath is stored as linkIcon. linkType and linkPlaceholder keep their empty-string
     * defaults.
     */
    public LinkDataModel(int linkId, String linkValue, String imgPath, String linkPrefix, Float xPos, Float yPos, Float height, Float width, Double angle) {
        this.linkId=linkId;
        this.linkValue=linkValue;
        this.linkIcon=imgPath;
        this.linkPrefix=linkPrefix;
        this.xPos=xPos;
        this.yPos=yPos;
        this.height=height;
        this.width=width;
        this.angle=angle;
    }

    public Double getAngle() {
        return this.angle;
    }


    public Float getHeight() {
        return this.height;
    }

    public String getLinkIcon() {
        return this.linkIcon;
    }

    public int getLinkId() {
        return this.linkId;
    }

    public String getLinkPlaceholder() {
        return this.linkPlaceholder;
    }

    public String getLinkPrefix() {
        return this.linkPrefix;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public String getLinkValue() {
        return this.linkValue;
    }

    public Float getWidth() {
        return this.width;
    }

    public Float getxPos() {
        return this.xPos;
    }

    public Float getyPos() {
        return this.yPos;
    }

    /**
     * The argument and its angle must be non-null, because isNaN is called on the unboxed value.
     * String and boxed fields are shared with the source, not copied.
     */
    public void setAllValues(LinkDataModel linkDataModel) {
        setLinkId(linkDataModel.getLinkId());
        setLinkValue(linkDataModel.getLinkValue());
        setLinkType(linkDataModel.getLinkType());
        setLinkIcon(linkDataModel.getLinkIcon());
        setLinkPlaceholder(linkDataModel.getLinkPlaceholder());
        setLinkPrefix(linkDataModel.getLinkPrefix());
        setxPos(linkDataModel.getxPos());
        setyPos(linkDataModel.getyPos());
        setHeight(linkDataModel.getHeight());
        setWidth(linkDataModel.getWidth());
        Double angle = linkDataModel.getAngle();
        // NaN is stored as 0.0, so the angle kept here is always a real number.
        if (angle.isNaN()) {
            angle = 0.0;
        }
        setAngle(angle);
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }


    public void setHeight(Float height) {
        this.height = height;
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

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setxPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setyPos(Float yPos) {
        this.yPos = yPos;
    }

    @Override
    public String toString() {
        return "LinkDataModel{angle=" + this.angle + ", height=" + this.height + ", linkIcon='" + this.linkIcon + "', linkId=" + this.linkId + ", linkPlaceholder='" + this.linkPlaceholder + "', linkPrefix='" + this.linkPrefix + "', linkType='" + this.linkType + "', linkValue='" + this.linkValue + "', width=" + this.width + ", xPos=" + this.xPos + ", yPos=" + this.yPos + '}';
    }

    @Override
    public LinkDataModel clone() throws CloneNotSupportedException {
        // super.clone already copies every field, so the assignments below repeat that copy. The
        // result is shallow, which works because each field is an int, a String or a boxed number,
        // and none of these can be changed in place.
        LinkDataModel linkDataModel = (LinkDataModel) super.clone();
        linkDataModel.linkId = this.linkId;
        linkDataModel.linkType = this.linkType;
        linkDataModel.linkValue = this.linkValue;
        linkDataModel.linkIcon = this.linkIcon;
        linkDataModel.linkPrefix = this.linkPrefix;
        linkDataModel.linkPlaceholder = this.linkPlaceholder;

        linkDataModel.height = this.height;
        linkDataModel.width = this.width;
        linkDataModel.xPos = this.xPos;
        linkDataModel.yPos = this.yPos;
        linkDataModel.angle = this.angle;
        return linkDataModel;
    }
}
