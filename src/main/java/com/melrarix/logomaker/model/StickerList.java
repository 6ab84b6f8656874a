/*
 * thumbnail_stiker is filled by that exact key, spelling included, so the getter's different name
 * has no effect on parsing.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** Gson root of the sticker catalogue (StickerForActivity): the sticker categories. */
public class StickerList {
    ArrayList<ThumbnailStiker> thumbnail_stiker;

    public ArrayList<ThumbnailStiker> getThumbnailStiker() {
        return thumbnail_stiker;
    }
}
