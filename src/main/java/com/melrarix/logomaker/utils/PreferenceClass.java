/*
 * Wraps the app's default SharedPreferences, fetched once in the constructor, behind typed getters
 * and setters. Writers go through edit() and apply(), so changes are saved asynchronously while
 * later reads on the same instance see them at once. Several flags pair a fixed key with a getter
 * defaulting to false (isPro, IsProduct, isTextGradient, isTextPattern); keys are case-sensitive,
 * so isPro and IsProduct are separate entries.
 */
package com.melrarix.logomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.util.Map;

public class PreferenceClass {
    private SharedPreferences preferences;

    public PreferenceClass(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void clear() {
        this.preferences.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return this.preferences.getAll();
    }

    public String getApOpenAd() {
        // When nothing is stored under appopen, this built-in ad unit id is returned; setApOpenAd
        // replaces it.
        return this.preferences.getString("appopen", "ca-app-pub-0000000000000000/0000000000");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    /**
     * Reads no preference; it decodes the image file at path, and returns null when decoding
     * yields nothing or throws.
     */
    public Bitmap getImage(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public boolean getIsPro() {
        try {
            // A value stored under isPro that is not a boolean makes getBoolean throw
            // ClassCastException, which is caught here and reported as false.
            return this.preferences.getBoolean("isPro", false);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean getIsProGradient() {
        return this.preferences.getBoolean("isTextGradient", false);
    }

    public boolean getIsProPattern() {
        return this.preferences.getBoolean("isTextPattern", false);
    }

    public boolean getIsProduct() {
        return this.preferences.getBoolean("IsProduct", false);
    }

    public SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        return null;
    }

    public String getString(String key) {
        // Returns an empty string, not null, for a missing key.
        return this.preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }

    public void setApOpenAd(String adUnitId) {
        this.preferences.edit().putString("appopen", adUnitId).apply();
    }

    /**
     * This class has only a setter for is_link_dialog_show; read it back with getBoolean.
     */
    public void setIsLink(boolean shown) {
        this.preferences.edit().putBoolean("is_link_dialog_show", shown).apply();
    }

    public void setIsPro(boolean z) {
        this.preferences.edit().putBoolean("isPro", z).apply();
    }

    public void setIsProduct(boolean z) {
        this.preferences.edit().putBoolean("IsProduct", z).apply();
    }

    public void setProTextGradient(boolean z) {
        this.preferences.edit().putBoolean("isTextGradient", z).apply();
    }

    public void setProTextPattern(boolean z) {
        this.preferences.edit().putBoolean("isTextPattern", z).apply();
    }
}
