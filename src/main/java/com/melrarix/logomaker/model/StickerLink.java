/*
 * The link text is fixed at construction. The box fields start at 0 and are written later through
 * setters, so a link's box means something only after those setters have run.
 */
package com.melrarix.logomaker.model;

/**
 * A hyperlink put on a text or image sticker, and the sticker's box on the canvas for the PDF link
 * annotation. The link target is linkPrefix + linkValue (for example a scheme and what the user
 * typed).
 */
public class StickerLink {
    String linkPrefix;
    int count;
    String linkValue;
    /**
     * width, height, xPos and yPos are floats and angle is a double, all stored exactly as the
     * setters receive them, with no range check.
     */
    float width;
    float height;
    float xPos;
    float yPos;
    double angle;

    /**
     * Box fields are not parameters here; they stay 0 until setWidth, setHeight, setxPos, setyPos
     * and setAngle fill them.
     */
    public StickerLink(String linkPrefix, int count, String linkValue) {
        this.linkPrefix = linkPrefix;
        this.count = count;
        this.linkValue = linkValue;
    }

    public String getLinkPrefix() {
        return linkPrefix;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getxPos() {
        return xPos;
    }

    public void setxPos(float xPos) {
        this.xPos = xPos;
    }

    public float getyPos() {
        return yPos;
    }

    public void setyPos(float yPos) {
        this.yPos = yPos;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
