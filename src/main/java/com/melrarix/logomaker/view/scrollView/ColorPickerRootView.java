package com.melrarix.logomaker.view.scrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import sizeSeekBar.StyleableIds;

public class ColorPickerRootView extends RelativeLayout {
    public boolean booleanAttr = false;
    public int backgroundColor;

    public ColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is read as the color and index 1 as the boolean. The finally block recycles the
        // TypedArray even when reading throws.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleableIds.ColorPickerRootView, 0, 0);
        try {
            booleanAttr = attrArray.getBoolean(1, false); // boolean attr with a default value
            // The color is kept in backgroundColor as well as applied, so it can be read back
            // later.
            setBackgroundColor(backgroundColor = attrArray.getColor(0, Color.parseColor("#eeeeee"))); // color attr with a default value
        } finally {
            attrArray.recycle();
        }
    }
}
