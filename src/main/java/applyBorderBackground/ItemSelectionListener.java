/*
 * Callbacks a gradient list raises on its host: one for removal, one carrying the chosen
 * GradientColor, one by name and one for a checked state.
 */
package applyBorderBackground;

import com.melrarix.logomaker.model.GradientColor;

/**
 * Taps in the editor's gradient list: remove the selected gradient, select one, choose "none"
 * (an empty name) or "+" (add a custom gradient).
 */
public interface ItemSelectionListener {
    void onRemoveClick();

    void onItemSelected(int position, GradientColor gradientColor);

    void onItemClick(int position, String name);

    void onItemChecked(int position, Boolean checked);
}
