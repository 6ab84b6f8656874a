/*
 * Static helpers for dp conversion and bitmap sizing. The two loaders decode in two passes: the
 * first reads only the image bounds, the second decodes with an inSampleSize from
 * calculateInSampleSize. loadScaledBitmap then finishes with resizeBitmap for an exact fit.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pixel sizes and bitmap scaling shared by the editor and the design screens.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; e.g. 10 dp
        // at density 2.625 is 26.25 + 0.5 = 26.75, giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Largest power of two that keeps both sides of a width x height image at or above reqSize.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int inSampleSize = 1;
        // Doubles only while one more halving keeps both sides at least reqSize; e.g. 4000 x 3000
        // with reqSize 1000: 2000 x 1500 passes, 1000 x 750 fails on height, so the result is 2.
        while (width / (inSampleSize * 2) >= reqSize && height / (inSampleSize * 2) >= reqSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so neither side exceeds the box; e.g. 800 x 400 into 500 x 500
        // gives scale 0.625 and 500 x 250. max(1, ...) keeps a very thin side from rounding to 0.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Scales the bitmap to cover newWidth x newHeight and crops the overflow equally on both sides.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        // The larger ratio wins so both sides cover the target, and the height comes before the
        // width in the parameters. E.g. 400 x 300 to 200 x 200 gives scale 0.667 and 267 x 200,
        // cropped from x = 33.
        float scale = Math.max((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        // Taking the max with the target size keeps a side from ending up one pixel short after
        // rounding, which the crop below could not handle.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(newWidth, Math.round(bitmap.getWidth() * scale)),
                Math.max(newHeight, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - newWidth) / 2, (scaled.getHeight() - newHeight) / 2,
                newWidth, newHeight);
    }

    /**
     * Decodes the image at uri down-sampled so that its longer side is near maxSide, then scaled to
     * fit maxSide x maxSide.
     */
    public static Bitmap loadScaledBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds pass: only outWidth and outHeight are filled and no pixels are decoded, so the
        // stream has to be opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // maxSide is the floor for both sides, so the shorter side stays at or above maxSide when
        // the source allows it; the decoded bitmap can be larger than maxSide, and resizeBitmap
        // brings it down.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxSide);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // decodeStream returns null for data it cannot read; that becomes an IOException rather
        // than a null result.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return resizeBitmap(bitmap, maxSide, maxSide);
    }

    /**
     * Decodes a drawable resource down-sampled to about reqWidth x reqHeight.
     */
    public static Bitmap loadBitmap(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, Math.min(reqWidth, reqHeight));
        options.inJustDecodeBounds = false;
        // Unlike loadScaledBitmap there is no final scaling, so the result is only a power-of-two
        // reduction of the source.
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
