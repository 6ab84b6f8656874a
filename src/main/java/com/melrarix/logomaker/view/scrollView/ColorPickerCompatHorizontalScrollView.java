/*
 * A horizontal scroll view whose touch interception can be switched off, so a child such as a
 * colour picker can keep a drag that would otherwise become a scroll.
 */
package com.melrarix.logomaker.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ColorPickerCompatHorizontalScrollView extends HorizontalScrollView {
    public boolean scrollDisabled = false;

    public ColorPickerCompatHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, returning false leaves each touch with the child under the finger.
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollDisabled(boolean disabled) {
        scrollDisabled = disabled;
    }
}
