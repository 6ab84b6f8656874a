/*
 * Caches typefaces by file name, loading each from the assets folder font/ on first request. A
 * failed load is not cached and returns null, so later calls retry it.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public abstract class FontCache {
    private static HashMap typefaces = new HashMap();

    public static Typeface loadTypeface(final String filename, final Context context) {
        Typeface typeface = (Typeface) typefaces.get(filename);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "font/" + filename);
                typefaces.put(filename, typeface);
            } catch (Exception e) {
            }
        }
        return typeface;
    }
}
