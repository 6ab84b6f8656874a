package com.melrarix.logomaker.view.scrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.R;

public class ColorPickerRootView extends RelativeLayout {
    public boolean booleanAttr = false;
    public int backgroundColor;

    public ColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The finally block recycles the TypedArray even when reading throws.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerRootView, 0, 0);
        try {
            booleanAttr = attrArray.getBoolean(R.styleable.ColorPickerRootView_cpRootFlag, false); // boolean attr with a default value
            // The color is kept in backgroundColor as well as applied, so it can be read back
            // later.
            setBackgroundColor(backgroundColor = attrArray.getColor(R.styleable.ColorPickerRootView_cpRootBackground, Color.parseColor("#eeeeee"))); // color attr with a default value
        } finally {
            attrArray.recycle();
        }
    }
}
