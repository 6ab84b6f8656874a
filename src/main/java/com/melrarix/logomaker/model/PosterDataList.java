/*
 * cat_id arrives as a string here, while CategoryRow keeps cat_id as an int, so code moving a
 * category into a row must parse it.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** One template category of the home list: its id, name and template thumbnails. */
public class PosterDataList {
    String cat_id;
    String cat_name;
    ArrayList<PosterThumbFull> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumbFull> getPoster_list() {
        return poster_list;
    }
}
