/*
 * Shrinks a text view's font to the largest size that fits its padded area, and paints the text
 * with a shadow, outline, gradient or tiled bitmap, optionally bent along an arc. Size, text,
 * typeface, caps and line-limit changes all call refitText. It measures the content box and
 * searches pixel sizes between the static minimum and the requested size, asking the inner
 * TextFitTester, which lays the text out with a copy of the paint. The overridden setTextSize only
 * stores that requested bound; the real size is applied through super.setTextSize. Drawing runs
 * several passes through drawPass, each one reconfiguring the view's own Paint, and the style
 * setters just store flags and colours and invalidate.
 */
package com.melrarix.logomaker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrarix.logomaker.utils.AllConstants;

public class ResizeTextView extends AppCompatTextView {

    /**
     * Floor for fitting, in pixels; it is static, so setMinTextSize changes it for every instance,
     * though only the calling view refits at once.
     */
    public static float minTextSize;
    boolean gradientEnabled = false;
    boolean patternEnabled = false;
    boolean outlineEnabled = false;
    /**
     * Last shader onDraw built for a fill pass; releaseShader drops it.
     */
    Shader shader = null;
    private boolean fitEnabled;
    private int availableWidth;
    private int maxLines;
    private final FitTester textFitter;
    private Bitmap patternBitmap;
    private int outlineWidth;
    private int[] gradientColors;
    /**
     * Opaque black as an ARGB int.
     */
    private int strokeColor = -16777216;
    private int gradientOrientation = 0;
    float gradientAngle = 0.0f;
    private float gradientRadius = 0.0f;
    /**
     * Upper bound of the size search, in pixels.
     */
    private float requestedTextSize;
    /**
     * Stays anchored at 0,0; refitText sets its right and bottom to the content box, and checkFit
     * tests the text bounds against it.
     */
    private final RectF fitRect = new RectF();
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * A separate paint, so trying sizes during the search never changes the size the view draws
     * with.
     */
    private TextPaint textPaint;

    public ResizeTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public ResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fitEnabled = false;
        // The floor is 12sp in pixels. The field is static, so every new instance resets the floor
        // for all instances.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources().getDisplayMetrics());
        // Starts from the size the view got from its attributes.
        this.requestedTextSize = getTextSize();
        this.textPaint = new TextPaint(getPaint());
        // -1 is what checkFit reads as no line limit.
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }
        this.textFitter = new TextFitTester();
        // Set last, so any refitText call made before this point, including ones triggered while
        // the super constructor runs, returns at once while textFitter is still null.
        this.fitEnabled = true;
    }

    private void refitText() {
        if (this.fitEnabled) {
            int minTextSize = (int) ResizeTextView.minTextSize;
            // Compound paddings include drawables, so the box excludes them; for example 300x100
            // with 10 px on each side gives a 280x80 fitRect.
            int measuredHeight = (getMeasuredHeight() - getCompoundPaddingBottom()) - getCompoundPaddingTop();
            this.availableWidth = (getMeasuredWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight();
            if (this.availableWidth > 0) {
                // A fresh copy picks up the current typeface and other paint changes made since
                // the last fit.
                this.textPaint = new TextPaint(getPaint());
                this.fitRect.right = (float) this.availableWidth;
                this.fitRect.bottom = (float) measuredHeight;
                applyFittedSize(minTextSize);
            }
        }
    }

    // Binary search for the largest text size in [low, high] that still fits into the available rectangle
    private int findBestSize(int low, int high, FitTester fitTester, RectF available) {
        int upper = high;
        int best = low;
        while (low <= upper) {
            // Binary search over pixel sizes; the unsigned shift keeps the midpoint correct even
            // if low + upper overflows int. If the requested size is below the minimum, or no
            // size fits, the minimum is returned.
            int mid = (low + upper) >>> 1;
            // Trace with low 12, high 40: mid 26 fits, so best is 26 and low 27; mid 33 fails, so
            // upper is 32; the loop narrows until the largest fitting size is left in best.
            int result = fitTester.checkFit(mid, available);
            if (result < 0) {
                best = mid;
                low = mid + 1;
            } else if (result <= 0) {
                return mid;
            } else {
                upper = mid - 1;
            }
        }
        return best;
    }

    private void applyFittedSize(int minSize) {
        // Unit 0 is pixels; going through super bypasses the override below, which would only
        // store the bound and refit again.
        super.setTextSize(0, (float) findBestSize(minSize, (int) this.requestedTextSize, this.textFitter, this.fitRect));
    }

    public int getGradientOrientation() {
        return this.gradientOrientation;
    }

    public int[] getTextGradientColorList() {
        return this.gradientColors;
    }

    public float getGradientAngle() {
        return this.gradientAngle;
    }

    public int getGradientType() {
        return this.type;
    }

    public float getGradientRadius() {
        return this.gradientRadius;
    }

    public int getIsTextGradientLinerHorizontal() {
        return this.isTextGradientLinerHorizontal;
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    public String getPatternPath() {
        return this.path;
    }

    private int type = 0;
    private int isTextGradientLinerHorizontal;
    String path;

    public final int colorWithAlpha(int color, float maxAlphaPercent) {
        // Alpha becomes a truncated percentage, is capped at maxAlphaPercent, then scaled back to
        // 0–255; alpha 200 gives 78 percent and returns 199, so a 100 cap changes alpha only by
        // rounding.
        int alphaPercent = (int) (((double) Color.alpha(color)) / 2.55d);
        return Color.argb((int) (alphaPercent < maxAlphaPercent ? Math.round(2.55d * ((double) alphaPercent)) : Math.round(maxAlphaPercent * 2.55d)), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void releaseShader() {
        // After this the pattern pass in onDraw draws nothing until setPattern loads a bitmap
        // again.
        if (this.patternBitmap != null) {
            this.patternBitmap.recycle();
            this.patternBitmap = null;
        }
        if (this.shader != null) {
            this.shader = null;
        }
    }

    /**
     * With y growing downward, 0 runs left to right, 90 top to bottom, 180 right to left and 270
     * bottom to top; the diagonals use opposite corners of the view. Any other angle falls back to
     * the 45 diagonal, and fewer than two colours return null, which leaves the paint without a
     * shader.
     */
    public Shader createLinearGradient(float gradientAngle, int[] gradientColors) {
        Shader shader;
        if (gradientColors == null || gradientColors.length <= 1) {
            return null;
        }
        if (gradientAngle == 0.0f) {
            shader = new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 45.0f) {
            shader = new LinearGradient(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 90.0f) {
            shader = new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 135.0f) {
            shader = new LinearGradient((float) getWidth(), 0.0f, 0.0f, (float) getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 180.0f) {
            shader = new LinearGradient((float) getWidth(), 0.0f, 0.0f, 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 225.0f) {
            shader = new LinearGradient((float) getWidth(), (float) getHeight(), 0.0f, 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 270.0f) {
            shader = new LinearGradient(0.0f, (float) getHeight(), 0.0f, 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        } else if (gradientAngle == 315.0f) {
            shader = new LinearGradient(0.0f, (float) getHeight(), (float) getWidth(), 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        }
        return shader;
    }

    public Shader createSweepGradient(float gradientAngle, int[] gradientColors) {
        // Centred on the view's middle; the integer halving rounds odd sizes down.
        return new SweepGradient((float) (getWidth() / 2), (float) (getHeight() / 2), gradientColors, null);
    }

    /** The arc the text is drawn along, in degrees: 0 straight, above 0 bent up, below 0 down. */
    private int curve;

    public void setCurve(int curve) {
        this.curve = curve;
        // Only a redraw is needed, since the curve does not change the fitted size.
        invalidate();
    }

    /**
     * One pass of onDraw with the paint as that pass set it: the text's layout, or with a curve
     * the text along an arc as long as the text, whose middle sits on the view's centre line.
     */
    private void drawPass(Canvas canvas) {
        if (this.curve == 0) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        float sweep = Math.abs(this.curve);
        // Radius chosen so the arc's length equals the text width, r = w / θ; 300 px of text at a
        // curve of 90 gives θ ≈ 1.571 and r ≈ 191.
        float radius = (float) (getPaint().measureText(text) / Math.toRadians(sweep));
        // Depth of the arc below its chord, r(1 − cos(θ/2)); in the example 191 × 0.293 ≈ 56.
        float sag = (float) (radius * (1 - Math.cos(Math.toRadians(sweep / 2))));
        // Baseline a third of the text size below the middle, roughly centring the glyphs
        // vertically.
        float baseY = getHeight() / 2f + getTextSize() / 3f;
        // The circle's centre is placed so the arc spans baseY ± sag/2, keeping the curved text
        // centred on the same baseline as the straight text.
        float centerY = this.curve > 0 ? baseY - sag / 2 + radius : baseY + sag / 2 - radius;
        Path arc = new Path();
        // Android angles run clockwise from the right, so 270 is the top and 90 the bottom; an
        // upward curve starts left of the top and sweeps clockwise, and a downward one starts left
        // of the bottom and sweeps counter-clockwise, so both read left to right.
        arc.addArc(new RectF(getWidth() / 2f - radius, centerY - radius, getWidth() / 2f + radius, centerY + radius),
                this.curve > 0 ? 270 - sweep / 2 : 90 + sweep / 2, this.curve > 0 ? sweep : -sweep);
        // The layout is bypassed here: the whole text is drawn as one line, without wrapping or
        // gravity.
        canvas.drawTextOnPath(text, arc, 0, 0, getPaint());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the view's own paint, so style, stroke width and shader carry over from one pass
        // to the next unless a pass resets them.
        Paint paint = getPaint();
        paint.setAntiAlias(true);
        int defaultColor;
        // The shadow pass runs only when a shadow colour is set, with the outline's width when an
        // outline is on.
        if (getShadowColor() != 0) {
            if (this.outlineEnabled) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(getShadowColor());
                paint.setStrokeWidth((float) (this.outlineWidth - 1));
            } else {
                paint.setStyle(Paint.Style.FILL);
            }
            defaultColor = getShadowColor();
            // Equal start and end points and one colour make a solid shader, so the pass draws in
            // the shadow colour whatever the paint colour is.
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, defaultColor, defaultColor, Shader.TileMode.CLAMP));
            paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
            drawPass(canvas);
            // Cleared so the later passes are not shadowed again.
            paint.clearShadowLayer();
        }
        defaultColor = getTextColors().getDefaultColor();
        if (!this.outlineEnabled || this.outlineWidth == 0) {
            paint.setShader(null);
        } else {
            // Stroke pass in the outline colour, then a fill pass in the text colour over it, so
            // only the outer half of the stroke stays visible.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) this.outlineWidth);
            paint.setPathEffect(null);
            float gradientEndX = getTextSize();
            float gradientEndY = getTextSize();
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            paint.setShader(new LinearGradient(0.0f, 0.0f, gradientEndX, gradientEndY, colorWithAlpha(strokeColor, 100.0f), colorWithAlpha(strokeColor, 100.0f), tileMode));
            drawPass(canvas);
            paint.setStyle(Paint.Style.FILL);
            this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, defaultColor, defaultColor, tileMode);
            paint.setShader(this.shader);
            drawPass(canvas);
        }
        // A gradient takes priority over a pattern, and the plain colour fill is used only when
        // neither is on.
        if (this.gradientEnabled) {
            switch (this.type) {
                case 0:
                    paint.clearShadowLayer();
                    Shader linearGradient;
                    paint.setStyle(Paint.Style.FILL);
                    // An angle of -1, set when the gradient is cleared, falls back to the
                    // horizontal flag: 1 gives left to right, anything else top to bottom.
                    if (this.gradientAngle != -1.0f) {
                        linearGradient = createLinearGradient(this.gradientAngle, this.gradientColors);
                    } else if (this.isTextGradientLinerHorizontal == 1) {
                        linearGradient = new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.0f, this.gradientColors, null, Shader.TileMode.CLAMP);
                    } else {
                        linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), this.gradientColors, null, Shader.TileMode.CLAMP);
                    }
                    this.shader = linearGradient;
                    paint.setShader(this.shader);
                    drawPass(canvas);
                    break;
                case 1:
                    paint.clearShadowLayer();
                    // A positive radius is a percentage of the shorter side, so 400x200 at 50
                    // gives 100 px; 0 or a negative value other than -1 gives one percent of it.
                    if (this.gradientRadius != -1.0f) {
                        if (this.gradientRadius > 0.0f) {
                            this.shader = new RadialGradient(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) > ((float) getHeight()) ? (float) getHeight() : (float) getWidth()) * this.gradientRadius / 100.0f, this.gradientColors, null, Shader.TileMode.CLAMP);
                        } else {
                            this.shader = new RadialGradient(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) > ((float) getHeight()) ? (float) getHeight() : (float) getWidth()) / 100.0f, this.gradientColors, null, Shader.TileMode.CLAMP);
                        }
                    } else {
                        // Automatic radius: half the width when the view is not wider than tall,
                        // half the height when it is up to about three times wider, and (width −
                        // height) / 2 beyond that, so 800x100 gives 350.
                        this.shader = new RadialGradient(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (getWidth() > getHeight() ? getWidth() / getHeight() > 3 ? getWidth() - getHeight() : getHeight() : getWidth()) / 2.0f, this.gradientColors, null, Shader.TileMode.CLAMP);
                    }
                    paint.setShader(this.shader);
                    drawPass(canvas);
                    break;
                case 2:
                    paint.clearShadowLayer();
                    this.shader = createSweepGradient(this.gradientAngle, this.gradientColors);
                    paint.setShader(this.shader);
                    drawPass(canvas);
                    break;
                default:
                    break;
            }
        } else if (this.patternEnabled) {
            if (this.patternBitmap != null) {
                // The bitmap tiles in both directions from the canvas origin.
                paint.setShader(new BitmapShader(this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                drawPass(canvas);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            // Plain mode fills with a solid shader in the default text colour.
            this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, defaultColor, defaultColor, Shader.TileMode.CLAMP);
            paint.setShader(this.shader);
            drawPass(canvas);
        }
        // This closing pass draws in FILL style with whatever shader the branch above left on the
        // paint, even after an outline stroke.
        paint.setStyle(Paint.Style.FILL);
        drawPass(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Refits only on a real change, not on every layout.
        if (width != oldWidth || height != oldHeight) {
            refitText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Every edit refits, so typed text shrinks as it grows.
        refitText();
    }

    public boolean isGradientEnabled() {
        return this.gradientEnabled;
    }

    public boolean isOutlineEnabled() {
        return this.outlineEnabled;
    }

    public boolean isPatternEnabled() {
        return this.patternEnabled;
    }

    public boolean isLineBreak(char current, char next) {
        // Only the character that ends the line decides: a space, hyphen or newline counts as a
        // break point.
        switch (current) {
            case ' ':
            case '-':
                return true;
            default:
                switch (current) {
                    case '\n':
                        return true;
                    default:
                        return false;
                }
        }
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // Caps change glyph widths, so the fit must be redone.
        refitText();
    }

    public void setGradient(int[] colors, int type, int horizontal, float angle, float radius, int extra) {
        // Non-null colours switch the gradient on and the pattern off and store its settings; null
        // switches both off and resets angle and radius to -1, which onDraw reads as automatic.
        if (colors != null) {
            this.patternEnabled = false;
            this.gradientEnabled = true;
            this.type = type;
            this.gradientAngle = angle;
            this.isTextGradientLinerHorizontal = horizontal;
            this.gradientRadius = radius;
        } else {
            this.patternEnabled = false;
            this.gradientEnabled = false;
            this.gradientAngle = -1.0f;
            this.gradientRadius = -1.0f;
            this.isTextGradientLinerHorizontal = 0;
        }
        this.gradientColors = colors;
        invalidate();
    }

    @Override
    public void setLineSpacing(float extra, float multiplier) {
        super.setLineSpacing(extra, multiplier);
        // Both are kept for the StaticLayout in checkFit.
        this.lineSpacingMultiplier = multiplier;
        this.lineSpacingExtra = extra;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Kept in the field because getMaxLines returns it and checkFit reads that value.
        this.maxLines = lines;
        refitText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        refitText();
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
        refitText();
    }

    public void setOutlineSize(int size) {
        // The outline is drawn only when this width and the stroke colour are both nonzero.
        this.outlineWidth = size;
        invalidate();
    }

    public void setPattern(String path) {
        this.path = path;
        if (this.path != null) {
            this.patternEnabled = true;
            // The bitmap comes from the app's assets at this path; setting a pattern also clears
            // the gradient so onDraw's gradient branch cannot win.
            this.patternBitmap = AllConstants.getBitmapFromAsset(getContext(), this.path);
        } else {
            this.patternEnabled = false;
        }
        this.gradientEnabled = false;
        this.gradientColors = null;
        invalidate();
    }

    public void setPatternOff(int patternOn) {
        // Only 1 turns the pattern on; the loaded bitmap stays, so turning it back on reuses it.
        this.patternEnabled = patternOn == 1;
        invalidate();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        refitText();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Colour 0 is fully transparent, and it is also what turns the outline off.
        if (strokeColor != 0) {
            this.outlineEnabled = true;
        } else {
            this.outlineEnabled = false;
        }
        invalidate();
    }

    @Override
    public void setTextSize(float size) {
        // Only the fitting bound is stored, given in scaled pixels as for a TextView; the view's
        // real size changes only through applyFittedSize().
        this.requestedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        refitText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context context = getContext();
        // Without a context the system display metrics are used for the conversion.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        this.requestedTextSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        refitText();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        // A new typeface changes glyph widths, so the size is searched again.
        refitText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            // -1 lifts the line limit for checkFit.
            this.maxLines = -1;
        }
        refitText();
    }

    private interface FitTester {
        // Returns a negative value when the text fits at the given size, a positive one when it does not
        int checkFit(int textSize, RectF available);
    }

    /**
     * Reuses one RectF for every probe, so it holds only the bounds of the last size tried.
     */
    class TextFitTester implements FitTester {
        final RectF textBounds = new RectF();

        @Override
        public int checkFit(int textSize, RectF available) {
            ResizeTextView.this.textPaint.setTextSize((float) textSize);
            TransformationMethod transformationMethod = ResizeTextView.this.getTransformationMethod();
            String text;
            if (transformationMethod != null) {
                // The transformation, such as all caps, is applied so the measured text matches
                // what is drawn.
                text = transformationMethod.getTransformation(ResizeTextView.this.getText(), ResizeTextView.this).toString();
            } else {
                text = ResizeTextView.this.getText().toString();
            }
            if (ResizeTextView.this.getMaxLines() == 1) {
                // A single line never wraps: its height is one line's font spacing and its width
                // the full run of text.
                this.textBounds.bottom = ResizeTextView.this.textPaint.getFontSpacing();
                this.textBounds.right = ResizeTextView.this.textPaint.measureText(text);
            } else {
                // Other texts wrap at the available width, using the view's line spacing with
                // padding included in the height.
                StaticLayout staticLayout = new StaticLayout(text, ResizeTextView.this.textPaint, ResizeTextView.this.availableWidth, Layout.Alignment.ALIGN_NORMAL, ResizeTextView.this.lineSpacingMultiplier, ResizeTextView.this.lineSpacingExtra, true);
                // Too many lines fail at once; -1 skips this limit.
                if (ResizeTextView.this.getMaxLines() != -1 && staticLayout.getLineCount() > ResizeTextView.this.getMaxLines()) {
                    return 1;
                }
                this.textBounds.bottom = (float) staticLayout.getHeight();
                int lineCount = staticLayout.getLineCount();
                int widest = -1;
                for (int line = 0; line < lineCount; line++) {
                    int lineEnd = staticLayout.getLineEnd(line);
                    // The last line may end anywhere, so only the lines before it are checked.
                    if (line < lineCount - 1 && lineEnd > 0) {
                        try {
                            // Reject sizes that make the layout break a line inside a word
                            if (!ResizeTextView.this.isLineBreak(text.charAt(lineEnd - 1), text.charAt(lineEnd))) {
                                return 1;
                            }
                        } catch (Exception e) {
                            return 1;
                        }
                    }
                    // The widest line, truncated to whole pixels, becomes the width of the bounds.
                    if (widest < staticLayout.getLineRight(line) - staticLayout.getLineLeft(line)) {
                        widest = ((int) staticLayout.getLineRight(line)) - ((int) staticLayout.getLineLeft(line));
                    }
                }
                this.textBounds.right = (float) widest;
            }
            this.textBounds.offsetTo(0.0f, 0.0f);
            // Both the width and the height must lie within the box for the size to count as
            // fitting.
            if (available.contains(this.textBounds)) {
                return -1;
            }
            return 1;
        }
    }
}
