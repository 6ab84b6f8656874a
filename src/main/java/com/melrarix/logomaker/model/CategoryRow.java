/*
 * Fields are set only in the constructor and read through getters. The poster list is kept by
 * reference, not copied.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/**
 * One category row of the home list: title, its posters, category id and poster ratio.
 */
public class CategoryRow {
    private int gravity;
    private String text;
    private ArrayList<PosterThumbFull> posterThumbFulls;
    private int cat_id;
    private String ratio;

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getPosterThumbFulls.
     */
    public CategoryRow(int gravity, String text, ArrayList<PosterThumbFull> posterThumbFulls, int cat_id, String ratio) {
        this.gravity = gravity;
        this.text = text;
        this.posterThumbFulls = posterThumbFulls;
        this.cat_id = cat_id;
        this.ratio = ratio;
    }

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }

    public ArrayList<PosterThumbFull> getPosterThumbFulls() {
        return posterThumbFulls;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getRatio() {
        return ratio;
    }
}
