/*
 * Wraps the font list; data stays null when the parsed answer has no data key.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** Gson root of the font list (FontActivity). */
public class Font {
    ArrayList<FontEntry> data;

    public ArrayList<FontEntry> getData() {
        return data;
    }
}
