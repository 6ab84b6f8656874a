/*
 * A mutable holder of one saved gradient. Every number starts at 0 and colorArray starts null, so
 * an untouched model reads as linear with angle 0 and no colours.
 * calculatedGradientRadiusPercentage, shape and isFree have setters but no getters in this class.
 */
package com.melrarix.logomaker.model;

/**
 * What GradientPickerDialog saves: the stop colours, type 0 linear, 1 radial, 2 sweep, the angle
 * or radius, and isFree 1 for a free preset.
 */
public class GradientModel {
    /**
     * Colours are packed ARGB ints, unlike the hex strings of GradientColor. The array is stored
     * by reference, so later edits to the passed array show here.
     */
    private int[] colorArray;
    private int gradientType;
    /**
     * angle is an int here, while GradientColor keeps a Float angle.
     */
    private int angle;
    private float gradientRadius;
    private float calculatedGradientRadiusPercentage;
    private int shape;
    /**
     * isFree starts at 0 here, while GradientColor starts at 1. A model whose isFree is never set
     * therefore counts as not free.
     */
    private int isFree;

    public int[] getColorArray() {
        return colorArray;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setCalculatedGradientRadiusPercentage(float calculatedGradientRadiusPercentage) {
        this.calculatedGradientRadiusPercentage = calculatedGradientRadiusPercentage;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
