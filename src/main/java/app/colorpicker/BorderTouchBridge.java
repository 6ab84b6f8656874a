package app.colorpicker;

// Links the border view's touches back to the owning picker.
public class BorderTouchBridge implements BorderImageView.BorderTouchListener {
    /**
     * BorderImageView casts its listener to this type to reach this field.
     */
    public final ColorPickerView pickerView;

    public BorderTouchBridge(ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }
}
