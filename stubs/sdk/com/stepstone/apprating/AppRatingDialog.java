package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for StepStone app-rating's AppRatingDialog (library not served): a dialog with the
 * title, description, five stars, the note for the chosen star count, an optional comment field
 * and the three buttons set on the Builder; the buttons report to the activity, which must
 * implement RatingDialogListener.
 */
public class AppRatingDialog {
    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        // This is a plain AlertDialog, unlike the library's DialogFragment, so it is not recreated
        // after a configuration change such as rotation.
        dialog.show();
    }

    public static class Builder {
        private String positiveText = "Submit";
        private String negativeText;
        private String neutralText;
        private List<String> notes = new ArrayList<>();
        private int defaultRating = 3;
        private String title = "";
        private String description = "";
        private boolean commentEnabled = true;
        private String hint = "";
        private int starColor;
        private int noteColor;
        private int titleColor;
        private int descriptionColor;
        private int hintColor;
        private int windowAnimation;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        public Builder setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            neutralText = text;
            return this;
        }

        /** One note per star count, 1 to 5. */
        public Builder setNoteDescriptions(List<String> notes) {
            this.notes = notes;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentEnabled = enabled;
            return this;
        }

        /** The color setters take colour resource ids. */
        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionColor = colorRes;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHintTextColor(int colorRes) {
            hintColor = colorRes;
            return this;
        }

        public Builder setWindowAnimation(int styleRes) {
            windowAnimation = styleRes;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AppRatingDialog create(final Activity activity) {
            final RatingDialogListener listener = (RatingDialogListener) activity;
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad, pad, pad);
            TextView titleView = text(activity, content, title, titleColor);
            titleView.setTextSize(20);
            text(activity, content, description, descriptionColor);
            final RatingBar stars = new RatingBar(activity);
            stars.setNumStars(5);
            stars.setStepSize(1);
            stars.setRating(defaultRating);
            if (starColor != 0) {
                stars.setProgressTintList(ColorStateList.valueOf(activity.getColor(starColor)));
            }
            LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            content.addView(stars, wrap);
            final TextView noteView = text(activity, content, note(defaultRating), noteColor);
            stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> noteView.setText(note((int) rating)));
            final EditText comment = new EditText(activity);
            comment.setHint(hint);
            if (hintColor != 0) {
                comment.setHintTextColor(activity.getColor(hintColor));
            }
            if (commentEnabled) {
                content.addView(comment);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(content).setCancelable(cancelable)
                    .setPositiveButton(positiveText, (d, which) -> listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()));
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, which) -> listener.onNegativeButtonClicked());
            }
            if (neutralText != null) {
                builder.setNeutralButton(neutralText, (d, which) -> listener.onNeutralButtonClicked());
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (windowAnimation != 0 && dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = windowAnimation;
            }
            return new AppRatingDialog(dialog);
        }

        private String note(int rating) {
            return rating >= 1 && rating <= notes.size() ? notes.get(rating - 1) : "";
        }

        private static TextView text(Activity activity, LinearLayout parent, String text, int colorRes) {
            TextView view = new TextView(activity);
            view.setText(text);
            if (colorRes != 0) {
                view.setTextColor(activity.getColor(colorRes));
            }
            parent.addView(view);
            return view;
        }
    }
}
