/*
 * Paints its whole bounds with a linear, radial or sweep gradient whose shader is built lazily in
 * draw() and cached in paint until dirty is set again. Callers change the public fields and then
 * call markDirty(), which flags a rebuild and invalidates; setAlpha() does this itself. On the
 * first rebuild the centre is fixed at the middle of the bounds and kept afterwards, and scale and
 * angle are applied about that centre through matrix.
 */
package com.melrarix.logomaker.view.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public final class ShaderGradientDrawable extends Drawable {

    public Shader shader;
    public float centerX;
    public float centerY;
    public float scaleX;
    public float scaleY;
    public float angle;
    public GradientType gradientType;
    public int[] colors;
    public float[] positions;
    public Shader.TileMode tileMode;
    public Float radius;
    public int alpha;
    /**
     * Set once the centre has been taken from the bounds; while true, later bound changes do not
     * move the centre.
     */
    public boolean centerSet;
    public final Matrix matrix;
    /**
     * True when the cached shader and paint must be rebuilt at the next draw().
     */
    public boolean dirty;
    public Paint paint;

    /**
     * Each set bit in defaultMask replaces an argument with a default: 1 type, 2 colors,
     * 4 positions, 8 angle, 16 tile mode, 32 radius, 64 alpha.
     */
    public ShaderGradientDrawable(GradientType gradientType, int[] colors, float[] positions, float angle, Shader.TileMode tileMode, Float radius, int alpha, int defaultMask) {
        // Example: defaultMask 66 (2 + 64) replaces colors with white-to-black and alpha with 255,
        // keeping every other argument.
        GradientType typeOrDefault = gradientType;
        // Arguments whose bit is clear are kept as given.
        int[] colorsOrDefault = colors;
        Shader.TileMode tileModeOrDefault = tileMode;
        Float radiusOrDefault = radius;
        int alphaOrDefault = alpha;
        if ((defaultMask & 1) != 0) {
            typeOrDefault = GradientType.LINEAR;
        }
        if ((defaultMask & 2) != 0) {
            colorsOrDefault = new int[]{Color.WHITE, Color.BLACK};
        }
        if ((defaultMask & 8) != 0) {
            angle = 0.0f;
        }
        if ((defaultMask & 16) != 0) {
            tileModeOrDefault = Shader.TileMode.CLAMP;
        }
        if ((defaultMask & 32) != 0) {
            radiusOrDefault = null;
        }
        if ((defaultMask & 64) != 0) {
            alphaOrDefault = 255;
        }

        this.gradientType = typeOrDefault;
        this.radius = radiusOrDefault;
        this.alpha = alphaOrDefault;
        this.matrix = new Matrix();
        this.dirty = true;
        this.paint = new Paint();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.colors = colorsOrDefault;
        // A null positions array makes the Android gradients space the colors evenly.
        this.positions = (defaultMask & 4) != 0 ? null : positions;
        this.angle = angle;
        this.tileMode = tileModeOrDefault;
    }

    public static enum GradientType {
        LINEAR,
        RADIAL,
        SWEEP;

        private GradientType() {
        }
    }

    /**
     * Needed after changing any public field, because draw() otherwise keeps painting with the
     * cached paint.
     */
    public final void markDirty() {
        this.dirty = true;
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = this.getBounds().width();
        int height = this.getBounds().height();
        Paint paint;
        if (!this.dirty) {
            paint = this.paint;
        } else {
            // Example: bounds 200 x 100 give a centre of (100, 50).
            if (!this.centerSet) {
                this.centerX = (float) width / 2.0F;
                this.centerY = (float) height / 2.0F;
                this.centerSet = true;
            }

            this.matrix.setScale(this.scaleX, this.scaleY, this.centerX, this.centerY);
            // The copy is taken after scaling but before rotation, so the linear shader gets scale
            // only while radial and sweep get scale plus rotation.
            Matrix matrix = new Matrix(this.matrix);
            this.matrix.postRotate(this.angle, this.centerX, this.centerY);
            Shader shader;
            switch (this.gradientType) {
                case LINEAR: {
                    // The angle is already built into the endpoints, so the unrotated copy is the
                    // local matrix and the gradient is not turned twice. Example: 200 x 100 at
                    // angle 0 gives dx 100 and dy 0, a line from (0, 50) to (200, 50); at 90
                    // degrees dx is about 0 and dy 50, from (100, 0) to (100, 100).
                    double a = Math.toRadians((double) this.angle);
                    float dx = (float) Math.cos(a) * (float) width / 2.0F;
                    float dy = (float) Math.sin(a) * (float) height / 2.0F;
                    shader = new LinearGradient(this.centerX - dx, this.centerY - dy, this.centerX + dx, this.centerY + dy, this.colors, this.positions, this.tileMode);
                    shader.setLocalMatrix(matrix);
                    break;
                }
                case RADIAL: {
                    float radius;
                    // A given radius is floored at 0.1; with none, half the larger side is used,
                    // e.g. 100 for bounds 200 x 100.
                    if (this.radius != null) {
                        radius = Math.max(0.1F, this.radius);
                    } else {
                        radius = (float) (width >= height ? width : height) / 2.0F;
                    }

                    shader = new RadialGradient(this.centerX, this.centerY, radius, this.colors, this.positions, this.tileMode);
                    shader.setLocalMatrix(this.matrix);
                    break;
                }
                case SWEEP: {
                    // SweepGradient takes no tile mode, so tileMode has no effect here; the
                    // rotation in matrix turns where the sweep starts.
                    shader = new SweepGradient(this.centerX, this.centerY, this.colors, this.positions);
                    shader.setLocalMatrix(this.matrix);
                    break;
                }
                default: {
                    throw new RuntimeException();
                }
            }

            this.shader = shader;
            paint = this.paint;
            // reset() clears earlier paint settings before the new shader and alpha are applied.
            paint.reset();
            paint.setShader(shader);
            paint.setAlpha(this.alpha);
            this.dirty = false;
        }

        if (paint != null) {
            // Fills a rectangle of the bounds' size starting at the canvas origin.
            canvas.drawRect(0.0F, 0.0F, (float) this.getBounds().width(), (float) this.getBounds().height(), paint);
        }

    }

    @Override
    public int getOpacity() {

        // Alpha 0 reports TRANSPARENT. Any other alpha reports TRANSLUCENT, since the colours
        // themselves may be translucent.
        switch (this.alpha) {
            case 0:
                return PixelFormat.TRANSPARENT;

            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Marking dirty makes the next draw() rebuild the paint with the new alpha.
        this.alpha = alpha;
        this.markDirty();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
