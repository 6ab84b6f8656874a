/*
 * Holds only data, the list of categories, which stays null when the answer lacks that key.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** Gson root of the home template list (HomeActivity.loadCategories): the categories of one mode. */
public class PosterWithList {
    ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
