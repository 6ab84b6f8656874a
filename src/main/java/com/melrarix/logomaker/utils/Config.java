/*
 * Reads and writes single values in the default SharedPreferences, and capitalizes text.
 */
package com.melrarix.logomaker.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small saved settings (default SharedPreferences, as PreferenceClass) and text helpers.
 */
public class Config {

    public static void SaveInt(String key, int value, Context context) {
        // apply updates the stored values in memory at once and writes them to disk in the
        // background, so a failed write is not reported.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void SaveBool(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * HD saves left from the one-time purchase ("remain_logo"), 0 when none was bought.
     */
    public static int loadIntForRemainLogo(Context context) {
        // Returns 0 when the key was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("remain_logo", 0);
    }

    /**
     * Upper-cases the first letter: "love logo" gives "Love logo".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first character changes; null and empty text are returned as they are.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
