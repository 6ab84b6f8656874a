/*
 * Hands out View.generateViewId values, which never clash with resource-generated ids.
 */
package helper;

import android.view.View;

/**
 * Ids for the sticker views added to a canvas at run time.
 */
public class IdGenerator {

    public static int generateId() {
        return View.generateViewId();
    }
}
