/*
 * Draws magenta centre lines over its own area. showCenterLines stores which lines to show and
 * invalidates, and onDraw reads those flags. Both flags start false, so nothing is drawn before
 * the first call.
 */
package com.melrarix.logomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Guide lines over the editor canvas: the vertical and/or horizontal centre line. */
public class GridLine extends View {
    private final Paint paint = new Paint();
    private boolean centreX;
    private boolean centreY;

    public GridLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.MAGENTA);
        paint.setStrokeWidth(2f);
    }

    /** Shows the vertical centre line when centredX, the horizontal one when centredY. */
    public void showCenterLines(boolean centredX, boolean centredY) {
        centreX = centredX;
        centreY = centredY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses half the width as a float, so an odd width such as 1081 puts the line at 540.5.
        if (centreX) canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        if (centreY) canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
