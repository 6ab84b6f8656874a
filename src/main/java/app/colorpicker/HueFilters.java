/*
 * Builds color filters that rotate hue by a given number of degrees, clamped to -180..180, using a
 * color matrix that leaves grays unchanged.
 */
package app.colorpicker;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Utility class for hue calculations and filters.
 */
public abstract class HueFilters {
    protected static float clamp(final float value, final float max) {
        return Math.min(max, Math.max(-max, value));
    }

    public static ColorFilter createFilter(final float hue)
    {
        final ColorMatrix colorMatrix = new ColorMatrix();
        rotateHue(colorMatrix, hue);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void rotateHue(final ColorMatrix colorMatrix, final float hue) {
        // Degrees to radians after clamping: 90 gives π/2, and 270 is clamped to 180, giving π.
        final float angle = clamp(hue, 180) / 180f * (float) Math.PI;

        // Zero leaves the matrix as it was, so createFilter(0) yields an identity filter.
        if (angle == 0) {
            return;
        }

        final float cosVal = (float) Math.cos(angle);
        final float sinVal = (float) Math.sin(angle);
        final float lumR = 0.213f;
        final float lumG = 0.715f;
        final float lumB = 0.072f;

        // The luminance weights sum to 1, so in each color row the cosine and sine terms cancel
        // when red, green and blue are equal, and grays pass through unchanged; the alpha row is
        // untouched.
        final float[] mul = new float[]{
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 1f
        };
        // postConcat applies the rotation after any transform already in the matrix.
        colorMatrix.postConcat(new ColorMatrix(mul));
    }
}
