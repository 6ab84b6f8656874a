/*
 * Gives every screen that extends it four small helpers and two empty hooks, resetStickerState and
 * prepareForExternalActivity, which a subclass may override. None of the helpers keeps state, so
 * they can be called in any order and more than once.
 */
package com.melrarix.logomaker.baseclass;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melrarix.logomaker.R;

/**
 * Base of the app's screens: keyboard, share, browser and typeface helpers they call.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Works only when some view in this window has focus, because the keyboard is hidden through
     * that view's window token. With nothing focused, the call is skipped and nothing happens.
     * Flag 0 asks for no special hiding behaviour.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shares the app's store link through the system chooser.
     */
    public void shareApp() {
        // ACTION_SEND with type text/plain lets any app that accepts plain text answer. The text
        // is the store page address built from this app's package name, so it follows whatever
        // package the build uses.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // Wrapping the intent in a chooser makes the system show the picker with this title every
        // time, instead of going straight to a remembered default app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it. When no app can, the
     * ActivityNotFoundException is caught and only printed, so the caller gets no return value or
     * signal that nothing opened.
     */
    public void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the typeface file from the app's assets on every call, so each call returns a new
     * Typeface object.
     */
    public Typeface getAppTypeface() {
        return Typeface.createFromAsset(getAssets(), "font/Montserrat-SemiBold.ttf");
    }

    /**
     * Called before a screen lists saved designs; the base keeps no sticker state of its own.
     */
    public void resetStickerState() {
    }

    /**
     * Called before the gallery or camera is opened; the base has nothing to prepare.
     */
    public void prepareForExternalActivity() {
    }
}
