package com.melrarix.logomaker.model;

import java.util.ArrayList;

/** Gson root of the font list (FontActivity). */
public class Font {
    ArrayList<fonts> data;

    public ArrayList<fonts> getData() {
        return data;
    }
}
