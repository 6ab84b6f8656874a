package com.stepstone.apprating.listener;

/** Replacement for StepStone app-rating's RatingDialogListener (library not served). */
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
