/*
 * Receives LineColorPicker's selection when a touch lifts.
 */
package uz.shift.colorpicker;

/** Replacement for LineColorPicker's OnColorChangedListener (library not served). */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
