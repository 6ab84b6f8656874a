/*
 * A vertical scroll view whose touch interception can be switched off, so a child such as a colour
 * picker keeps a drag instead of it turning into a scroll.
 */
package com.melrarix.logomaker.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ColorPickerCompatScrollView extends ScrollView {
    public boolean scrollDisabled = false;

    public ColorPickerCompatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollDisabled(boolean disabled) {
        scrollDisabled = disabled;
    }
}
