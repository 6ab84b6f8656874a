/*
 * Carries a single string, data, read back through getData.
 */
package com.melrarix.logomaker.model;

/** Gson answer of the AI logo request: the image path, appended to the AI image prefix (getAip). */
public class AiLogo {
    String data;

    public String getData() {
        return data;
    }
}
