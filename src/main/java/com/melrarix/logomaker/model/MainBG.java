/*
 * Two fields filled by name. category_list is null when the answer has no such key, so iterating
 * it unchecked would throw.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** A background category of the background catalogue (ThumbBG.thumbnail_bg). */
public class MainBG {
    String category_name;
    ArrayList<BackgroundImage> category_list;

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
