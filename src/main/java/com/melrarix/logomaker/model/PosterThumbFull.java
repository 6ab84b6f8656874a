/*
 * post_id is an int here but a string in PosterCo, so matching a thumbnail to its template needs a
 * conversion.
 */
package com.melrarix.logomaker.model;

/** One template in a home category: its id and the full URL of its thumbnail. */
public class PosterThumbFull {
    int post_id;
    String post_thumb;

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
