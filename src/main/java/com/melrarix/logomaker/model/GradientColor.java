/*
 * Mutable gradient settings. An instance made through the default constructor starts linear, with
 * angle and radius 0, free, and isLinerHorizontal 0. Those defaults hold for any key that filling
 * leaves untouched.
 */
package com.melrarix.logomaker.model;

/**
 * A gradient as the editor stores it: colours as hex strings ("#AARRGGBB" or "#RRGGBB"), type 0
 * linear, 1 radial, 2 sweep, and isFree 1 for a free gradient. The field names match the keys of
 * GradientColors.json.
 */
public class GradientColor {
    /**
     * No default: colors is null until setColorList or a parsed colors key sets it.
     */
    private String[] colors;
    /**
     * Boxed types can hold null if filling sets a present-but-null key. The getters then return
     * null, and unboxing that into a primitive throws a NullPointerException.
     */
    private Integer gradientType = 0;
    private Float angle = 0f;
    private Float gradientRadius = 0f;
    private Integer isFree = 1;
    private int isLinerHorizontal = 0;

    public String[] getColorList() {
        return colors;
    }

    public void setColorList(String[] colors) {
        this.colors = colors;
    }

    public Integer getGradientType() {
        return gradientType;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public Float getAngle() {
        return angle;
    }

    /**
     * Takes a primitive float, so this setter can never put null back into angle.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    public Float getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * Has no setter. The value comes only from the initial 0 or from whatever fills the field by
     * name.
     */
    public int isLinerHorizontal() {
        return isLinerHorizontal;
    }
}
