/*
 * data is a list, so the single template sits at index 0, and the list is null if the answer lacks
 * the key.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** Gson root of the template detail (HomeActivity.fetchPosterDetails): one PosterCo. */
public class PosterInfo {
    ArrayList<PosterCo> data;

    public ArrayList<PosterCo> getData() {
        return data;
    }
}
