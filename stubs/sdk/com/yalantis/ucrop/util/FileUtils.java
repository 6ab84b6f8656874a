/*
 * Resolves Uris without uCrop's DocumentsContract branches, so document Uris depend on the _data
 * query.
 */
package com.yalantis.ucrop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Replacement for uCrop's FileUtils: only getPath, as the app calls it. */
public class FileUtils {
    /** The file path of a file Uri, or the "_data" column of a content Uri; null if neither gives one. */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
