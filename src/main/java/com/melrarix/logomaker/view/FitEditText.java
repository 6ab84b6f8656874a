/*
 * An AppCompatEditText with no behaviour of its own; its only constructor takes layout attributes,
 * as inflation from XML uses.
 */
package com.melrarix.logomaker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The add-text dialog's text field. */
public class FitEditText extends AppCompatEditText {
    public FitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
