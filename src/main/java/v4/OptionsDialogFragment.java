/*
 * Shows a dialog fragment as a titled list of strings taken from its arguments, and hands the
 * picked row to an optional listener. The listener is held only in a field, so the host must call
 * setOptionSelectedListener again after the fragment is recreated, or picks go unreported.
 */
package v4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * A titled list of options (arguments "title" and "stockOptions"); the picked index and text go to
 * the OptionSelectedListener.
 */
public class OptionsDialogFragment extends DialogFragment {
    private OptionSelectedListener optionSelectedListener;

    public void setOptionSelectedListener(OptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires a "stockOptions" string list in the arguments; the same list object is later
        // indexed when a row is tapped.
        final ArrayList<String> options = requireArguments().getStringArrayList("stockOptions");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    // Picks with no listener set are ignored, but the dialog still closes as for
                    // any list item.
                    if (optionSelectedListener != null) {
                        // Passes the row index together with that row's string, so a tap on row 1
                        // of ["a","b"] reports which=1 and "b".
                        optionSelectedListener.onOptionSelected(dialog, which, options.get(which));
                    }
                })
                .create();
    }
}
