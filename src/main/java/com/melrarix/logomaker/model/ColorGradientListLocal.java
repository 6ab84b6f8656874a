/*
 * Serializable, Gson-mapped gradient description made of a color array, a gradient type and a free
 * flag.
 */
package com.melrarix.logomaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ColorGradientListLocal implements Serializable {
    /**
     * These defaults hold when Gson builds the object through the no-argument constructor and the
     * JSON lacks a key: no colors, type 0 and free flag 1.
     */
    @Expose
    @SerializedName("colors")
    private int[] colorList = null;
    @Expose
    @SerializedName("gradientType")
    private Integer gradientType = 0;
    @Expose
    @SerializedName("isFree")
    private int isFree = 1;

    public int[] getColorList() {
        return this.colorList;
    }

    public Integer getGradientType() {
        return this.gradientType;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * Arrays.toString prints the colors themselves, or null when none are set.
     */
    public String toString() {
        return "ColorGradientListLocal{colorList=" + Arrays.toString(this.colorList) + ", gradientType=" + this.gradientType + ", isFree=" + this.isFree + '}';
    }

    public ColorGradientListLocal() {
    }

    /**
     * The int type is boxed into the Integer field.
     */
    public ColorGradientListLocal(int[] colorList, int gradientType, int isFree) {
        this.colorList = colorList;
        this.gradientType = gradientType;
        this.isFree = isFree;
    }
}
