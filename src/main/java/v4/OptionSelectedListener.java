/*
 * Callback that receives the picked row of an options dialog.
 */
package v4;

import android.content.DialogInterface;

/** Told which entry of an OptionsDialogFragment list was picked. */
public interface OptionSelectedListener {
    void onOptionSelected(DialogInterface dialog, int which, Object optionSelected);
}
