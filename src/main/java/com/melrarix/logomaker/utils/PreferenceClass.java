package com.melrarix.logomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Wraps the default SharedPreferences. Every write uses apply(), so new values are visible in
 * memory at once but reach disk asynchronously.
 */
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
        return this.preferences.getString("appopen", "ca-app-pub-0000000000000000/0000000000");
    }

    public boolean getBoolean(String key, boolean z) {
        return this.preferences.getBoolean(key, z);
    }

    /**
     * Returns null both when decodeFile cannot decode the path and when it throws, so callers get
     * one failure signal.
     */
    public Bitmap getImage(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getInt(String str, int i) {
        return this.preferences.getInt(str, i);
    }

    /**
     * getBoolean throws ClassCastException if "isPro" holds a non-boolean; that case is read as
     * not pro.
     */
    public boolean getIsPro() {
        try {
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

    /**
     * "IsProduct" and "isPro" are separate keys; preference keys are case-sensitive.
     */
    public boolean getIsProduct() {
        return this.preferences.getBoolean("IsProduct", false);
    }

    public SharedPreferences getPrefernce() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        return null;
    }

    /**
     * Missing keys yield "" rather than null.
     */
    public String getString(String str) {
        return this.preferences.getString(str, "");
    }

    public void putInt(String str, int i) {
        this.preferences.edit().putInt(str, i).apply();
    }

    public void putString(String key, String str) {
        this.preferences.edit().putString(key, str).apply();
    }

    public void remove(String str) {
        this.preferences.edit().remove(str).apply();
    }

    public void setApOpenAd(String str) {
        this.preferences.edit().putString("appopen", str).apply();
    }

    /**
     * There is no matching getter here; read it with getBoolean("is_link_dialog_show", ...).
     */
    public void setIsLink(boolean z) {
        this.preferences.edit().putBoolean("is_link_dialog_show", z).apply();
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
