/*
 * Gathers stateless helpers used across the app for colours, sizes, assets, files, the keyboard,
 * animations and fonts, plus public static fields that screens use to hand objects to one another.
 * The static fields are plain shared state: each holds the last value assigned, and nothing here
 * clears it. The colour helpers convert between hex strings and ARGB ints. The file helpers write
 * PNGs under the app's files directory and report failure by returning false or null, and the
 * asset loaders return null instead of throwing.
 */
package com.melrarix.logomaker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataModel;
import com.melrarix.logomaker.model.GradientColor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * App-wide helpers and shared state.
 */
public class AllConstants {

    /** SharedPreferences key whose value is the app's storage folder. */
    public static String sdcardPath = "sdcardPath";
    /** SharedPreferences key: 1 once the user rated the app. */
    public static String isRated = "isRated";
    /** The background bitmap handed between screens. */
    public static Bitmap bitmap;
    /**
     * These four start null and keep the last value another screen assigned until it is replaced.
     */
    public static LinkDataModel selectedLinkData;
    public static LinkDataModel defaultLinkData;
    public static GradientColor mGradientColor;
    public static GradientColor mGradientBgColor;
    /** Overlay drawables; the editor also finds entry n by its name "o" + (n + 1). */
    public static int[] overlayArr = {R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4};

    /** True when the context belongs to an activity that is neither finishing nor destroyed. */
    public static boolean checkIsActivityValid(Context context) {
        // Unwraps wrappers such as a themed context until an Activity is reached; an application
        // context never reaches one and gives false.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getColorFrom(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawableFrom(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** "ffRRGGBB", "RRGGBB" or "#RRGGBB" give "#RRGGBB". */
    public static String parseStringSixColor(String hex) {
        // Keeps the last six digits, so "ff112233" loses its alpha pair and gives "#112233";
        // shorter input such as "abc" passes through as "#abc", and null throws.
        hex = hex.replace("#", "").trim();
        if (hex.length() > 6) {
            hex = hex.substring(hex.length() - 6);
        }
        return "#" + hex;
    }

    /** "AARRGGBB" or "#AARRGGBB" give "#AARRGGBB"; six digits stay six digits. */
    public static String parseStringEightColor(String hex) {
        // Keeps the last eight digits, so "0080112233" gives "#80112233".
        hex = hex.replace("#", "").trim();
        if (hex.length() > 8) {
            hex = hex.substring(hex.length() - 8);
        }
        return "#" + hex;
    }

    /** Drops the alpha digits of Integer.toHexString(argb), leaving the RGB digits. */
    public static String dropAlphaDigits(String hex) {
        // Integer.toHexString omits leading zeros, so 0x000000ff gives "ff", which is returned
        // unchanged rather than padded to six digits.
        if (hex.length() > 6) {
            return hex.substring(hex.length() - 6);
        }
        return hex;
    }

    /** Clamps a typed channel value to 0..255. */
    public static int colorFromValue(int value) {
        // 300 gives 255 and -5 gives 0.
        return Math.max(0, Math.min(255, value));
    }

    public static int[] parseColorFromModelToList(String[] colors) {
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException for an unknown string, which stops
            // the whole conversion.
            result[i] = Color.parseColor(colors[i]);
        }
        return result;
    }

    public static String[] convertIntToStringColor(int[] colors) {
        String[] result = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // %08X prints the int as eight unsigned upper-case digits, so opaque 0xFF112233 gives
            // "#FF112233", and Color.parseColor reads that back to the same int.
            result[i] = String.format("#%08X", colors[i]);
        }
        return result;
    }

    /** dp to px. */
    public static float dpToPx(float dp) {
        // Uses the system display metrics rather than a context's; at density 2.75, 8 dp gives 22
        // px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Screen width in px. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String loadFromAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the asset in 8 KB chunks until read reports the end, then decodes the bytes
            // as UTF-8; a missing asset lands in the catch and gives null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            // decodeStream gives null for data it cannot decode, so callers see null both for a
            // missing asset and for an unreadable image.
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no view to take the window token from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Covers the bitmap's size with tiles of the drawable resId (or of the bitmap itself when resId
     * is 0), each tile (progress + 10) px wide.
     */
    public static Bitmap getTiledBitmap(Context context, int resId, Bitmap bmp, SeekBar seekBar) {
        Bitmap tile = resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : bmp;
        // The tile width follows the slider and the height keeps the aspect ratio: progress 40
        // gives 50 px, and a 200 x 100 tile becomes 50 x 25. Multiplying before dividing keeps
        // integer precision, and the max keeps a very flat tile at least 1 px high, because
        // createScaledBitmap rejects a zero height.
        int tileWidth = seekBar.getProgress() + 10;
        int tileHeight = Math.max(1, tile.getHeight() * tileWidth / tile.getWidth());
        tile = Bitmap.createScaledBitmap(tile, tileWidth, tileHeight, true);
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    /** Writes the bitmap as PNG to path. */
    public static boolean saveBitmapObject(Context context, Bitmap bmp, String path) {
        try {
            File file = new File(path);
            // Creates any missing folders first, because FileOutputStream fails when the parent
            // directory does not exist; any failure is returned as false.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves a design thumbnail; returns its path, or null if it could not be written. */
    public static String saveBitmapObject(Context context, Bitmap bmp) {
        // Names the file by the current time in milliseconds, in a thumb folder inside the app's
        // private files directory.
        String path = new File(context.getFilesDir(), "thumb/thumb_" + System.currentTimeMillis() + ".png").getPath();
        return saveBitmapObject(context, bmp, path) ? path : null;
    }

    /** Saves a design's background; returns its path, or null if it could not be written. */
    public static String saveBackgroundBitmap(Context context, Bitmap bmp) {
        String path = new File(context.getFilesDir(), "background/bg_" + System.currentTimeMillis() + ".png").getPath();
        return saveBitmapObject(context, bmp, path) ? path : null;
    }

    public static CharSequence getSpannableString(Context context, Typeface typeface, int resId) {
        SpannableString text = new SpannableString(context.getString(resId));
        // TypefaceSpan accepts a Typeface only from Android P on; older versions get the plain
        // string without the font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Slides a panel up into place. */
    public static Animation getAnimUp(Context context) {
        // Starts one full own height below the view's place and ends at it, over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        return animation;
    }

    /** Slides a panel down out of view. */
    public static Animation getAnimDown(Context context) {
        // Ends one own height below; fillAfter is not set, so the view is drawn back in place when
        // the animation ends unless the caller hides it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        return animation;
    }

    public static Typeface getTextTypeface(Context context) {
        // Builds a new Typeface from the asset on every call; nothing is cached here.
        return Typeface.createFromAsset(context.getAssets(), "font/Montserrat-Medium.ttf");
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Montserrat-SemiBold.ttf");
    }

    /** Cache signature for server images: changes with the app version. */
    public static String getVersionInfo() {
        try {
            Context context = LogoApplication.getInstance();
            // Returns the installed package's versionCode; any failure, including a missing
            // application instance, falls back to "1".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "1";
        }
    }
}
