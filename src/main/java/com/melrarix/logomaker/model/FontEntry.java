/*
 * Two strings filled by field name, so renaming either field stops that key from being read.
 */
package com.melrarix.logomaker.model;

/** One downloadable font of the font list: its name and its file path under the file base URL (getNative4). */
public class FontEntry {
    String font_name;
    String font_url;

    public String getFont_name() {
        return font_name;
    }

    public String getFont_url() {
        return font_url;
    }
}
