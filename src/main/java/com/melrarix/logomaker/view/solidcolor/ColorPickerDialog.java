/*
 * A colour picker dialog in which a hue bar, a saturation/value box, an opacity bar, RGB and alpha
 * fields, two hex fields and a list of preset swatches loaded from a JSON asset all edit one
 * selected colour. Colours coming from the pickers or from setColor/setColorInternal reach
 * applyColor, which derives the six- and eight-digit hex strings, the cached channel values and
 * the preview. applyColor then writes these back into the text fields with userEditing cleared, so
 * the watchers schedule no commit. Typed text is committed at once on the keyboard Done action, or
 * through commitEditText after a 500 ms debounce that restarts on each keystroke. Save reports the
 * selection through ColorSelectionCallback before dismissal, and dismissal or window detach
 * cancels pending tasks and nulls the view fields.
 */
package com.melrarix.logomaker.view.solidcolor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatHorizontalScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerHuePicker;
import com.melrarix.logomaker.view.scrollView.ColorPickerRootView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import colorpicker.GradientColorAdapter;

/**
 * The dialog registers itself as the listener for the buttons, hue bar, sat/val box, keyboard
 * actions and opacity bar, so every callback below arrives through one of these interfaces.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener,
        ColorPickerHuePicker.HuePickedListener, ColorPickerSatValPicker.OnColorSelectedListener,
        TextView.OnEditorActionListener, ColorPickerOpacityPicker.OnOpacityPickedListener {

    /**
     * Cached channel values, updated by the channel watchers on each text change and by
     * applyColor; commitEditText combines the edited channel with the other three cached ones.
     */
    public int blueValue;
    public EditText blueEdit;
    public TextView blueLabel;
    /**
     * Full ARGB colour reported by Save through onColorSelected; applyColor sets it from the
     * source colour combined with the opacity value.
     */
    public int selectedArgb;
    /**
     * Hex string reported next to selectedArgb; in six-digit mode applyColor stores the six-digit
     * form here instead of the eight-digit one.
     */
    public String selectedHex8;
    /**
     * Parsed from a six-digit string, so this colour always has alpha 255; the opacity travels
     * separately in opacityProgress.
     */
    public int selectedSixDigitArgb;
    public String selectedSixDigitHex;
    public int opacityProgress;
    public int redValue;
    public EditText redEdit;
    public TextView redLabel;
    /**
     * 9999 is checked by the first-layout listener; while the value is unchanged, that listener
     * uses the first swatch colour in its place.
     */
    public int initialColor;


    public TextView saveButton;
    public ImageView closeButton;
    public ImageView oldColorImage;
    public ImageView newColorImage;
    public TextView hexLabel;

    public ColorPickerHuePicker hueBar;
    public ColorPickerOpacityPicker opacityPicker;
    public LinearLayout opacityLayout;
    public ColorPickerSatValPicker satValPicker;
    public ColorDrawable previewDrawable;
    public EditText hexEdit;
    public EditText hexNoAlphaEdit;

    public ImageView   satValBoxImage;
    /**
     * Hex digits of the initial colour, set only when that colour matched a swatch; applyColor
     * keeps the swatch selected while the new colour's digits still equal this value.
     */
    public String currentHex;

    public ColorSelectionCallback colorSelectionCallback;
    public Context context;
    public ColorPickerRootView colorPickerRoot;
    public ColorPickerCompatScrollView scrollView;
    public ColorPickerCompatHorizontalScrollView horizontalScrollView;

    public TextView alphaLabel;
    public EditText alphaEdit;
    /**
     * An empty alpha field resets this to 255 (opaque), not to 0 as the colour channels do.
     */
    public int alphaChannel;
    /**
     * Lets the first-layout initialisation run once; the listener clears it and then unregisters
     * itself.
     */
    public boolean firstLayoutPending;

    public TextView dialogTitle;
    public TextView previewText;
    public TextView currentColorText;
    public TextView newColorText;
    public TextView gradientPresetText;

    public int greenValue;
    public EditText greenEdit;
    public TextView greenLabel;
    public EditText focusedEditText = null; //To know which edit text is focused
    public boolean userEditing = false;//  to know if this is done by user, or value changes in code.



    /**
     * Debounce pair for typed text: each change removes the pending task and posts it again, so
     * only the last edit within 500 ms is committed.
     */
    public Handler delayHandler;
    public Runnable delayedApplyTask;
    public TextView selectColorText;
    public View toolbarShadow;
    public View previewShadow;
    public View pickerShadow;
    public RecyclerView swatchList;
    public GradientColorAdapter swatchAdapter;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    /**
     * Swatch strings as built in the constructor (parseStringSixColor, then upper case); the
     * adapter and the index lookups compare against this exact format.
     */
    public final ArrayList swatchColors = new ArrayList();
    /**
     * Adapter position of the highlighted swatch, or -1 when none is highlighted.
     */
    public int selectedSwatchIndex = -1;

    /**
     * Gate for onHueChanged: it is false until hueTask runs 100 ms into a drag, or until the first
     * layout matches a swatch, and onColorPickStopped clears it.
     */
    public boolean isPicking;

    /**
     * When set, hex input and output use six digits and hexNoAlphaEdit becomes the field that must
     * be complete before a commit is scheduled.
     */
    public boolean useSixDigitHex = false;


    /**
     * Delays the effect of a hue drag by 100 ms; onColorPickStopped cancels it if the drag ends
     * first.
     */
    public Handler hueHandler;
    public Runnable hueTask;

    public int orientation = -1;

    /**
     * Latest hue received from the bar, or -1 when none is waiting; hueTask replays it once
     * picking is enabled.
     */
    public int pendingHue = -1;

    /**
     * Sets default colour state and then, only if the activity is valid, inflates the layout,
     * wires every listener, themes the views and loads the swatches. When the activity is not
     * valid, no content view is set and all view fields stay null.
     */
    public ColorPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.initialColor = 9999;
        this.selectedHex8 = "#ff0000ff";
        this.selectedArgb = Color.parseColor("#ff0000ff");
        this.selectedSixDigitHex = "#0000ff";
        this.selectedSixDigitArgb = Color.parseColor("#0000ff");
        this.opacityProgress = 255;
        alphaChannel = 255;
        firstLayoutPending = true;
        isPicking = false;
        pendingHue = -1;
        this.context = context;
        if (AllConstants.checkIsActivityValid(context)) {

        if (getWindow() != null) {
            this.orientation = context.getResources().getConfiguration().orientation;
            // requestFeature must precede setContentView below, otherwise Android rejects the
            // call.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The keyboard starts hidden only in portrait; other orientations keep the
                // window's default input mode.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }


        //   Handler and Runnable For DelayApply
        delayHandler = new Handler();
        // Reads focusedEditText when the task runs, not when it was posted, and passes force
        // false, so commitEditText re-checks userEditing and that the text is non-empty.
        delayedApplyTask = () -> commitEditText(focusedEditText, false);

        hueHandler = new Handler();
        // Posted by onColorPickStarted; when it fires it enables picking and replays the hue that
        // arrived during the 100 ms wait, so that hue still reaches the preview.
        hueTask = () -> {
            if (AllConstants.checkIsActivityValid(context)) {
                isPicking = true;
                if (pendingHue != -1) {
                    onHueChanged(pendingHue);
                }
            }
        };


        LayoutInflater inflate = LayoutInflater.from(context);
        setContentView(inflate.inflate(R.layout.color_picker_dialog_root, null));
        hueBar = findViewById(R.id.hueBar);
        opacityPicker = findViewById(R.id.opacityBar);
        opacityLayout = findViewById(R.id.opacityLay);

        satValBoxImage = findViewById(R.id.imgSatValBox);
        newColorImage = findViewById(R.id.imgNewSolidColor);
        oldColorImage = findViewById(R.id.imgOldSolidColor);
        saveButton = findViewById(R.id.btnSave);
        closeButton = findViewById(R.id.btnClose);
        colorPickerRoot = findViewById(R.id.colorPickerRoot);
        dialogTitle = findViewById(R.id.txtDialogTitle);
        previewText = findViewById(R.id.txtPreview);
        selectColorText = findViewById(R.id.txtSelectColor);
        gradientPresetText = findViewById(R.id.txtGradientPreset);
        alphaLabel = findViewById(R.id.txtA);
        hexLabel = findViewById(R.id.txtHex);
        redLabel = findViewById(R.id.txtRed);
        greenLabel = findViewById(R.id.txtGreen);
        blueLabel = findViewById(R.id.txtBlue);
        currentColorText = findViewById(R.id.txtCurrentColor);
        newColorText = findViewById(R.id.txtNewColor);

        toolbarShadow = findViewById(R.id.toolbarShadowView);
        previewShadow = findViewById(R.id.previewShadowView);
        pickerShadow = findViewById(R.id.colorPickerShadowView);

        swatchList = findViewById(R.id.listAllGradientColors);

        redEdit = findViewById(R.id.etColorRed);
        greenEdit = findViewById(R.id.etColorGreen);
        blueEdit = findViewById(R.id.etColorBlue);
        alphaEdit = findViewById(R.id.etColorAlpha);
        hexEdit = findViewById(R.id.etColorHexCode);
        hexNoAlphaEdit = findViewById(R.id.etColorHexCodeWithoutAlpha);

        InputFilter inputFilter = new InputFilter() {

            // Shared by the four channel fields: it rebuilds the text the edit would produce,
            // accepts it (null) if it parses to 0–255, and otherwise returns "" in place of the
            // inserted text.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int value = 0;
                String full = null;
                try {
                    String head = dest.toString().substring(0, dstart);
                    String tail = dest.toString().substring(dend);
                    full = head + tail;

                    // full is the old text with the replaced range removed; the source is inserted
                    // at dstart. Example: dest "25", typing "5" at the end gives "255", which is
                    // accepted; typing "6" gives 256, which is refused.
                    value = Integer.parseInt(full.substring(0, dstart) + source.toString() + full.substring(dstart));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    // Inserted text that does not parse (too many digits) is refused; only a
                    // deletion may leave the field unparsable, i.e. empty.
                    if (source.length() > 0) {
                        return "";
                    }
                }
                // Reached only when the whole result parses negative and nothing else remains; for
                // example, pasting "-5" into an empty field puts "0" in its place.
                if (value < 0 && full.equals("")) {
                    return String.valueOf(0);
                } else if (value >= 0 && value <= 255) {
                    String sString = dest.toString();
                    // Strips leading zeros but keeps a lone final zero: "007" becomes "7" and "0"
                    // stays "0". If the current text already has leading zeros, the change is
                    // replaced by "".
                    String sSub = sString.replaceFirst("^0+(?!$)", "");
                    if (sSub.length() < sString.length()) {
                        return "";
                    }
                    return null;
                }
                return "";
            }
        };

        // The hex fields get no filter; their text is checked only when parseAndApplyHex parses
        // it.
        redEdit.setFilters(new InputFilter[]{inputFilter});
        greenEdit.setFilters(new InputFilter[]{inputFilter});
        blueEdit.setFilters(new InputFilter[]{inputFilter});
        alphaEdit.setFilters(new InputFilter[]{inputFilter});

        scrollView = findViewById(R.id.scrollView);
        hueBar.setOnHuePickedListener(this);
        // 360 steps give one progress unit per HSV hue degree, and setColorInternal writes hues
        // back as whole numbers.
        hueBar.setMax(360);
        hueBar.setRefreshOnStopProgress(true);
        hueBar.setVerticalScrollView(scrollView);

        opacityPicker.setOnOpacityPickedListener(this);
        opacityPicker.setVerticalScrollView(this.scrollView);

        redEdit.setOnEditorActionListener(this);
        greenEdit.setOnEditorActionListener(this);
        blueEdit.setOnEditorActionListener(this);
        alphaEdit.setOnEditorActionListener(this);
        hexEdit.setOnEditorActionListener(this);
        hexNoAlphaEdit.setOnEditorActionListener(this);

        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        satValPicker = findViewById(R.id.satValBox);
        // The initial colour is applied only after the sat/val box has been laid out, when it has
        // a size to position its thumb in. The listener removes itself after the first pass.
        satValPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayoutPending && satValPicker != null) {

                    if (AllConstants.checkIsActivityValid(ColorPickerDialog.this.context)) {
                        if (satValPicker != null) {
                            int rgb= ColorPickerDialog.this.initialColor;
                            // With no initial colour set, the first swatch is used, but only once
                            // the adapter exists; with no swatches, the value 9999 itself goes on
                            // to be shown.
                            if (rgb == 9999) {
                                if (ColorPickerDialog.this.swatchColors.size() > 0) {
                                    if (ColorPickerDialog.this.swatchAdapter != null) {
                                        rgb = Color.parseColor((String)ColorPickerDialog.this.swatchColors.get(0));
                                    }
                                }
                            } else if (useSixDigitHex) {
                                // Six-digit mode forces the colour opaque: 0x80112233 becomes
                                // 0xFF112233.
                                rgb = Color.argb(255, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                            }
                            View view = ColorPickerDialog.this.oldColorImage;
                            if (view != null) {
                                view.setBackgroundColor(rgb);
                            }

                            if (ColorPickerDialog.this.swatchAdapter != null) {
                                // The colour's hex is formatted the same way the swatch strings
                                // were built, so indexOf can find a swatch that equals it; -1
                                // means no swatch matches.
                                int selectedIndex = ColorPickerDialog.this.swatchAdapter.getColors().indexOf(AllConstants.parseStringSixColor(AllConstants.dropAlphaDigits(Integer.toHexString(rgb)).toUpperCase()));
                                if (selectedIndex >= 0) {
                                    currentHex = AllConstants.dropAlphaDigits(Integer.toHexString(rgb));
                                    isPicking = true;
                                    selectedSwatchIndex = selectedIndex;
                                    swatchAdapter.selectedPosition = selectedIndex;
                                    if (swatchList != null) {
                                        swatchList.smoothScrollToPosition(selectedIndex);
                                    }

                                    swatchAdapter.notifyDataSetChanged();
                                    // The listener is detached so that the programmatic
                                    // repositioning done by setColor is not reported back into
                                    // this dialog as a user pick.
                                    satValPicker.setOnColorSelectedListener(null);
                                    // force true reaches applyColor as keepSwatch, so the swatch
                                    // just highlighted stays selected.
                                    setColor(rgb, true);
                                    satValPicker.setOnColorSelectedListener(ColorPickerDialog.this);
                                }
                            }

                            satValPicker.setOnColorSelectedListener(null);
                            // This runs whether or not a swatch matched, so a matched swatch leads
                            // to two setColor passes with the same colour.
                            setColor(rgb, false);
                            satValPicker.setOnColorSelectedListener(ColorPickerDialog.this);
                        }
                    }
                    // Cleared even when the activity check failed, so the listener is still
                    // removed and never runs again.
                    firstLayoutPending = false;
                    satValPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });



        satValPicker.setOnColorSelectedListener(this);
        satValPicker.setVerticalScrollView(scrollView);

        hexEdit.addTextChangedListener(new TextWatcher() {
            // Each watcher pairs with a beforeTextChanged that cancels the pending commit, so
            // typing restarts the 500 ms wait instead of queuing several commits.
            public void afterTextChanged(Editable editable){
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {
                cancelDelayedApply(ColorPickerDialog.this);
                // Only user typing claims focus; text written by applyColor runs with userEditing
                // false and leaves focusedEditText unchanged.
                if (userEditing) {
                    focusedEditText = hexEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {}
        });
        hexNoAlphaEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable)
            {
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3){
                cancelDelayedApply(ColorPickerDialog.this);
                if (userEditing) {
                    focusedEditText = hexNoAlphaEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) { }
        });
        blueEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // The cached value follows every text change, including text written by
                // applyColor; an empty field counts as 0.
                if (editable != null && !editable.toString().isEmpty()) {
                    blueValue = AllConstants.colorFromValue(Integer.parseInt(editable.toString().trim()));
                } else {
                    blueValue = 0;
                }
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {
                cancelDelayedApply(ColorPickerDialog.this);
                if (userEditing) {
                    focusedEditText = blueEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {}
        }); greenEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().isEmpty()) {
                    greenValue = AllConstants.colorFromValue(Integer.parseInt(editable.toString().trim()));
                } else {
                    greenValue = 0;
                }
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3){
                cancelDelayedApply(ColorPickerDialog.this);
                if (userEditing) {
                    focusedEditText = greenEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {}
        }); redEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().isEmpty()) {
                    redValue = AllConstants.colorFromValue(Integer.parseInt(editable.toString().trim()));
                } else {
                    redValue = 0;
                }
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3){
                cancelDelayedApply(ColorPickerDialog.this);
                if (userEditing) {
                    focusedEditText = redEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) {}
        });
        alphaEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Same as the colour channels, except that an empty alpha field means opaque
                // (255).
                if (editable != null && !editable.toString().isEmpty()) {
                    alphaChannel = AllConstants.colorFromValue(Integer.parseInt(editable.toString().trim()));
                } else {
                    alphaChannel = 255;
                }
                scheduleDelayedApply(ColorPickerDialog.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3){

                cancelDelayedApply(ColorPickerDialog.this);
                if (userEditing) {
                    focusedEditText = alphaEdit;
                }
            }

            public void onTextChanged(CharSequence charSequence, int param1Int1, int param1Int2, int param1Int3) { }
        });

        // Every edit field, label and shadow is restyled from resources, but only when the root
        // view was found and the activity is still valid.
        if (colorPickerRoot != null) {
            if (AllConstants.checkIsActivityValid(context)) {
                hexEdit.setBackground(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                hexNoAlphaEdit.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.bg_dialog_edittext));
                redEdit.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.bg_dialog_edittext));
                greenEdit.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.bg_dialog_edittext));
                blueEdit.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.bg_dialog_edittext));
                alphaEdit.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.bg_dialog_edittext));

                hexEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                hexNoAlphaEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                redEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                greenEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                blueEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                alphaEdit.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));

                alphaLabel.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                hexLabel.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                redLabel.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                greenLabel.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                blueLabel.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                currentColorText.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));
                newColorText.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerEditText));

                previewText.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerGroupTitleText));
                selectColorText.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerGroupTitleText));
                gradientPresetText.setTextColor(AllConstants.getColorFrom(this.context, R.color.colorPickerGroupTitleText));

                toolbarShadow.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.drop_shadow));
                previewShadow.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.drop_shadow));
                pickerShadow.setBackground(AllConstants.getDrawableFrom(this.context, R.drawable.drop_shadow));
            }
        }

        if (AllConstants.checkIsActivityValid(context)) {
            try {
                // The asset holds a "colors" array of objects with an "rgb" string. Any failure is
                // logged, and the entries added before it stay in the list.
                JSONArray colorsArray = new JSONObject(AllConstants.loadFromAsset(context, "color.json")).getJSONArray("colors");
                if (colorsArray != null) {
                    for (int colorIndex = 0; colorIndex < colorsArray.length(); colorIndex++) {
                        swatchColors.add(AllConstants.parseStringSixColor(colorsArray.getJSONObject(colorIndex).getString("rgb")).toUpperCase());
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            swatchAdapter = new GradientColorAdapter(this, swatchColors);
            // Portrait shows the swatches as one horizontal row; other orientations show a
            // single-column vertical grid.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                swatchList.setLayoutManager(linearLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 1);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                swatchList.setLayoutManager(gridLayoutManager);
            }
            swatchList.setAdapter(swatchAdapter);
        }
        }
    }

    /**
     * Posts the commit 500 ms later only for non-empty text the user typed. The hex field of the
     * active mode must be complete first: hexNoAlphaEdit needs 6 characters in six-digit mode,
     * otherwise hexEdit needs 8. Every other field, including the inactive hex field, schedules on
     * any non-empty text. Example: typing "FF00AA" into hexEdit in eight-digit mode schedules
     * nothing until two more characters arrive.
     */
    public static void scheduleDelayedApply(ColorPickerDialog dialog) {
        if (dialog.delayHandler != null && dialog.delayedApplyTask != null && dialog.focusedEditText != null && dialog.userEditing && dialog.focusedEditText.getText() != null && !dialog.focusedEditText.getText().toString().isEmpty()) {
            if (dialog.useSixDigitHex) {
                if (dialog.focusedEditText.getId() != dialog.hexNoAlphaEdit.getId()) {
                    dialog.delayHandler.postDelayed(dialog.delayedApplyTask, 500);
                } else if (dialog.focusedEditText.getText() != null && dialog.focusedEditText.getText().length() == 6) {
                    dialog.delayHandler.postDelayed(dialog.delayedApplyTask, 500);
                }
            } else if (dialog.focusedEditText.getId() != dialog.hexEdit.getId()) {
                dialog.delayHandler.postDelayed(dialog.delayedApplyTask, 500);
            } else if (dialog.focusedEditText.getText() != null && dialog.focusedEditText.getText().length() == 8) {
                dialog.delayHandler.postDelayed(dialog.delayedApplyTask, 500);
            }
        }
    }

    /**
     * Safe to call after resetState, which nulls both fields; the null checks then make this a
     * no-op.
     */
    public static void cancelDelayedApply(ColorPickerDialog dialog) {
        if (dialog.delayHandler != null && dialog.delayedApplyTask != null) {
            dialog.delayHandler.removeCallbacks(dialog.delayedApplyTask);
        }
    }

    /**
     * Returns null when the activity is not valid, so callers must check the result before using
     * it. The theme is applied both through the context wrapper and as the dialog theme.
     */
    public static ColorPickerDialog create(Context context, int theme) {
        if (AllConstants.checkIsActivityValid(context)) {
            return new ColorPickerDialog(new ContextThemeWrapper(context, theme), theme);
        }
        return null;
    }

    /**
     * Stores the hue first so that hueTask can replay it, and does nothing further until picking
     * is enabled. It paints the sat/val box with the pure hue and selects that pure hue, keeping
     * the current opacity. Example: hue 120 gives HSVToColor 0xFF00FF00.
     */
    @Override
    public void onHueChanged(int hue) {
        pendingHue = hue;
        if (satValBoxImage == null || opacityPicker == null || satValPicker == null) return;
        if(!isPicking) return;

        if (satValBoxImage != null && satValBoxImage.getVisibility() != View.VISIBLE) {
            satValBoxImage.setVisibility(View.VISIBLE);
        }

        float[] hsv = new float[3];
        hsv[0] = hue;   // selected hue
        hsv[1] = 1f;    // full saturation
        hsv[2] = 1f;    // full brightness

        int colorStartPicker = Color.HSVToColor(hsv);
        satValBoxImage.setBackgroundColor(colorStartPicker);
        applyColor(colorStartPicker, opacityPicker.getProgress(), satValPicker.canUpdateHexVal, false);
    }

    /**
     * Ends a drag: a hueTask that has not yet run is cancelled, so a tap shorter than 100 ms never
     * enables picking. The final hue is then handed to the sat/val box, which is hidden when
     * setHue returns false and the picker does not ask for a callback.
     */
    @Override
    public void onColorPickStopped(float hue) {
        pendingHue = -1;
        isPicking = false;
        if (hueHandler != null && hueTask != null) {
            hueHandler.removeCallbacks(hueTask);
        }

        if (satValPicker != null) {
            if (!satValPicker.setHue(hue,true)) {
                if(satValBoxImage != null){
                    if (!satValPicker.getNeedCallBack()) {
                        satValBoxImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Starts the 100 ms delay before hue changes take effect, clearing any hue left over from an
     * earlier drag.
     */
    @Override
    public void onColorPickStarted() {
        pendingHue = -1;
        isPicking = false;
        if (hueHandler != null && hueTask != null) {
            hueHandler.postDelayed(hueTask, 100); // 100ms delay
        }
    }

    /**
     * The callback must run first, before super.dismiss(): removing the window runs
     * onDetachedFromWindow, whose resetState clears it. The view fields are null afterwards. Every
     * step checks for null, so running the cleanup twice is harmless.
     */
    public void dismiss() {
        // Runs while the callback field is still set; resetState clears it.
        if (colorSelectionCallback != null) {
            colorSelectionCallback.onDialogDismissed();
        }
        super.dismiss();
        releaseViews();
        resetState();

    }

    /**
     * Drops references and cancels both handlers' pending tasks, then resets picking and edit
     * state. Channel values go to 255 and the hex to "#ffffffff", but the ARGB fields and the
     * six-digit values are left unchanged. swatchColors is final, so it is cleared rather than
     * nulled.
     */
    public final void resetState() {
        if (colorSelectionCallback != null) {
            colorSelectionCallback = null;
        }
        if (context != null) {
            context = null;
        }

        if (gridLayoutManager != null) {
            gridLayoutManager = null;
        }

        if (linearLayoutManager != null) {
            linearLayoutManager = null;
        }

        if (swatchColors != null) {
            swatchColors.clear();
        }
        // Stop pending edit
        if (delayHandler != null && delayedApplyTask != null) {
            // The handler fields are nulled after removal, so scheduleDelayedApply and
            // cancelDelayedApply do nothing from then on.
            delayHandler.removeCallbacks(delayedApplyTask);
            delayHandler = null;
            delayedApplyTask = null;
        }
        // Stop pending hue update
        if (hueHandler != null && hueTask != null) {
            hueHandler.removeCallbacks(hueTask);
            hueHandler = null;
            hueTask = null;
        }
        isPicking = false;
        pendingHue = -1;
        // Reset state
        userEditing = false;
        focusedEditText = null;
        selectedHex8 = "#ffffffff";
        alphaChannel = 255;
        blueValue = 255;
        redValue = 255;
        greenValue = 255;
        selectedSwatchIndex = -1;
        useSixDigitHex = false;
    }

    /**
     * Detaches listeners from the buttons, fields, bars and list, and nulls every view field. The
     * sat/val picker's drawing objects are cleared directly, since the dialog holds its internals
     * as fields.
     */
    public final void releaseViews() {
        // Buttons
        if (saveButton != null) {
            saveButton.setOnClickListener(null);
            saveButton = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        // Labels
        if (hexLabel != null) {
            hexLabel = null;
        }
        if (alphaLabel != null) {
            alphaLabel = null;
        }
        if (redLabel != null) {
            redLabel = null;
        }
        if (greenLabel != null) {
            greenLabel = null;
        }
        if (blueLabel != null) {
            blueLabel = null;
        }
        if (dialogTitle != null) {
            dialogTitle = null;
        }
        if (previewText != null) {
            previewText = null;
        }
        if (currentColorText != null) {
            currentColorText = null;
        }
        if (newColorText != null) {
            newColorText = null;
        }
        if (gradientPresetText != null) {
            gradientPresetText = null;
        }
        if (selectColorText != null) {
            selectColorText = null;
        }

        // Images
        if (newColorImage != null) {
            newColorImage = null;
        }
        if (oldColorImage != null) {
            oldColorImage = null;
        }

        // EditTexts
        if (focusedEditText != null) {
            focusedEditText = null;
        }

        if (blueEdit != null) {
            blueEdit.setOnClickListener(null);
            blueEdit.setOnEditorActionListener(null);
            blueEdit.addTextChangedListener(null);
            blueEdit = null;
        }

        if (alphaEdit != null) {
            alphaEdit.setOnClickListener(null);
            alphaEdit.setOnEditorActionListener(null);
            alphaEdit.addTextChangedListener(null);
            alphaEdit = null;
        }

        if (greenEdit != null) {
            greenEdit.setOnClickListener(null);
            greenEdit.setOnEditorActionListener(null);
            greenEdit.addTextChangedListener(null);
            greenEdit = null;
        }

        if (redEdit != null) {
            redEdit.setOnClickListener(null);
            redEdit.setOnEditorActionListener(null);
            redEdit.addTextChangedListener(null);
            redEdit = null;
        }

        if (hexEdit != null) {
            hexEdit.setOnClickListener(null);
            hexEdit.setOnEditorActionListener(null);
            hexEdit.addTextChangedListener(null);
            hexEdit = null;
        }

        if (hexNoAlphaEdit != null) {
            hexNoAlphaEdit.setOnClickListener(null);
            hexNoAlphaEdit.setOnEditorActionListener(null);
            hexNoAlphaEdit.addTextChangedListener(null);
            hexNoAlphaEdit = null;
        }

        // Containers & Shadows
        if (opacityLayout != null) {
            opacityLayout.removeAllViews();
            opacityLayout = null;
        }
        if (toolbarShadow != null) {
            toolbarShadow = null;
        }
        if (previewShadow != null) {
            previewShadow = null;
        }
        if (pickerShadow != null) {
            pickerShadow = null;
        }

        // RecyclerView
        if (swatchList != null) {
            swatchList.setAdapter(null);
            swatchList = null;
        }

        if (swatchAdapter != null) {
            swatchAdapter = null;
        }

        // Hue bar
        if (hueBar != null) {
            hueBar.setOnHuePickedListener(null);
            hueBar = null;
        }

        // Root containers
        if (colorPickerRoot != null) {
            colorPickerRoot.removeAllViews();
            colorPickerRoot = null;
        }

        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }

        if (horizontalScrollView != null) {
            horizontalScrollView.removeAllViews();
            horizontalScrollView = null;
        }

        // Opacity picker
        if (opacityPicker != null) {
            opacityPicker.setOnOpacityPickedListener(null);
            opacityPicker = null;
        }

        // Preview drawable
        if (previewDrawable != null) {
            previewDrawable = null;
        }

        // Sat/Val picker
        if (satValBoxImage != null) {
            satValBoxImage = null;
        }

        if (satValPicker != null) {
            satValPicker.setHorizontalScrollView(null);
            satValPicker.setVerticalScrollView(null);
            satValPicker.setOnColorSelectedListener(null);

            satValPicker.context = null;
            satValPicker.listener = null;
            satValPicker.verticalScrollView = null;
            satValPicker.horizontalScrollView = null;

            satValPicker.gradientCanvas = null;
            satValPicker.backgroundDrawable = null;
            satValPicker.satGradient = null;
            satValPicker.hueGradient = null;
            satValPicker.composedShader = null;

            // isRecycled guards the recycle, and the field is nulled afterwards, so a second
            // cleanup pass skips it.
            if (satValPicker.gradientBitmap != null && !satValPicker.gradientBitmap.isRecycled()) {
                satValPicker.gradientBitmap.recycle();
            }
            satValPicker.gradientBitmap = null;

            if (satValPicker.paint != null) {
                satValPicker.paint.reset();
            }
            satValPicker.paint = null;

            satValPicker.removeAllViews();
            satValPicker.needCallBack = true;

            if (satValPicker.thumbView != null) {
                satValPicker.thumbView = null;
            }

            satValPicker = null;
        }
    }


    /**
     * Acts only when all six fields still exist; after releaseViews it does nothing.
     */
    public final void clearEditFocus() {
        if (alphaEdit != null && blueEdit != null && redEdit != null && greenEdit != null && hexEdit != null && hexNoAlphaEdit != null) {
            redEdit.clearFocus();
            greenEdit.clearFocus();
            blueEdit.clearFocus();
            alphaEdit.clearFocus();
            hexEdit.clearFocus();
            hexNoAlphaEdit.clearFocus();
        }
    }

    /**
     * Central update: derives every stored form of the colour, adjusts the swatch highlight and
     * rewrites the fields and preview. Eight-digit example: alpha 10 with RGB 0x123456 gives
     * toHexString "a123456" (7 characters), which the padding below turns into "0a123456".
     */
    @SuppressLint("SetTextI18n")
    public final void applyColor(int sourceColor, int alpha, boolean updateHex, boolean keepSwatch) {
        String str = AllConstants.dropAlphaDigits(Integer.toHexString(sourceColor));
        StringBuilder stringBuilder = new StringBuilder(str);
        // Integer.toHexString drops leading zeros, so the digits are left-padded back to six
        // before formatting.
        if (stringBuilder.length() < 6) {
            int j = stringBuilder.length();
            for (int i = 6 - j; i > 0; i--) {
                stringBuilder.insert(0, "0");
            }
            str = stringBuilder.toString();
        }
        this.selectedSixDigitHex = AllConstants.parseStringSixColor(str);
        this.selectedSixDigitArgb = Color.parseColor(this.selectedSixDigitHex);
        this.opacityProgress = alpha;
        // The alpha argument replaces the source colour's own alpha; the caller passes the opacity
        // bar's value.
        sourceColor = Color.argb(alpha, Color.red(sourceColor), Color.green(sourceColor), Color.blue(sourceColor));
        str = Integer.toHexString(sourceColor);
        stringBuilder = new StringBuilder(str);
        if (stringBuilder.length() < 8) {
            int j = stringBuilder.length();
            int i = 8 - j;
            while (i > 0) {
                stringBuilder.insert(0, "0");
                i--;
            }
            str = stringBuilder.toString();
        }
        if (this.useSixDigitHex) {
           this.selectedHex8 = this.selectedSixDigitHex;
        } else {
            this.selectedHex8 = AllConstants.parseStringEightColor(str);
        }
        this.selectedArgb = sourceColor;
        // The current highlight is kept when keepSwatch is set, when no swatch is highlighted, or
        // when the new colour's digits equal currentHex. With none highlighted, the swatch equal
        // to the new colour is selected (indexOf gives -1 if there is none). Otherwise the old
        // highlight is removed.
        if (keepSwatch || this.selectedSwatchIndex == -1 || this.currentHex.equals(AllConstants.dropAlphaDigits(str))) {
            if (this.selectedSwatchIndex == -1 && this.swatchAdapter != null && this.swatchList != null) {
                this.swatchAdapter.selectedPosition = this.swatchAdapter.colors.indexOf(AllConstants.parseStringSixColor(AllConstants.dropAlphaDigits(str)).toUpperCase());
                this.swatchAdapter.notifyDataSetChanged();
            }
        } else if (this.swatchAdapter != null) {
            // The swatch selected so far loses its tick and border if it is on screen.
            GradientColorAdapter.GradientColorViewHolder holder = this.swatchList == null ? null
                    : (GradientColorAdapter.GradientColorViewHolder) this.swatchList.findViewHolderForAdapterPosition(this.selectedSwatchIndex);
            if (holder != null) {
                holder.selectIcon.setVisibility(View.GONE);
                holder.selectBorder.setBackgroundResource(R.drawable.select_border_transperant);
            }
            this.swatchAdapter.selectedPosition = -1;
            this.selectedSwatchIndex = -1;
        }
        this.redValue = Color.red(sourceColor);
        this.greenValue = Color.green(sourceColor);
        this.blueValue = Color.blue(sourceColor);
        this.alphaChannel = Color.alpha(sourceColor);
        // Cleared while the fields are rewritten so the watchers schedule no commit and do not
        // claim focus. It is set true at the end even if it was false before, so typing schedules
        // nothing until the first applyColor.
        this.userEditing = false;
        if (updateHex) {
            updateHexText(this.selectedHex8);
        }
        if (blueEdit != null && redEdit != null && greenEdit != null && alphaEdit != null) {
            // These setText calls fire the channel watchers, which re-parse the values just
            // written into the cached fields.
            redEdit.setText(Integer.toString(this.redValue));
            greenEdit.setText(Integer.toString(this.greenValue));
            blueEdit.setText(Integer.toString(this.blueValue));
            alphaEdit.setText(Integer.toString(this.alphaChannel));
        }
        EditText editText = this.focusedEditText;
        if (editText != null) {
            // Keeps the caret at the end of the field the user is typing in after its text is
            // replaced.
            editText.setSelection(editText.getText().length());
        }
        if (this.newColorImage != null) {
            this.newColorImage.setBackgroundColor(sourceColor);
        }
        this.userEditing = true;
    }

    /**
     * Focus is cleared first. Save reports both forms before dismiss(), which clears the callback;
     * Close reports nothing, though dismiss() still calls onDialogDismissed.
     */
    public void onClick(View button) {
        int id = button.getId();
        clearEditFocus();
        if (id == R.id.btnSave) {
            if (colorSelectionCallback != null) {
                colorSelectionCallback.onColorSelected(selectedArgb, selectedHex8);
                colorSelectionCallback.onSixDigitColorSelected(selectedSixDigitArgb, selectedSixDigitHex, opacityProgress);
            }
            String color8Hex = AllConstants.parseStringEightColor(this.selectedHex8);
            String color6Hex = AllConstants.parseStringSixColor(this.selectedHex8);
            dismiss();
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseViews();
        resetState();
    }

    /**
     * Only the Done action commits, with force true, so the 500 ms debounce and the hex length
     * checks are bypassed. Returning false for other actions leaves them to the default handling.
     */
    public boolean onEditorAction(TextView editText, int imeAction, KeyEvent keyEvent) {
        if (imeAction == EditorInfo.IME_ACTION_DONE) {
            commitEditText(editText, true);
            return true;
        }
        return false;
    }

    public void setCallback(ColorPickerDialog.ColorSelectionCallback callback) {
        this.colorSelectionCallback = callback;
    }

    /**
     * Always rewrites the hex field; parseAndApplyHex calls setColorInternal directly so the text
     * being edited is not replaced.
     */
    public final void setColor(int color, boolean force) {
        setColorInternal(color, true, force);
    }

    /**
     * Converts the colour to HSV and writes saturation and value straight into the picker's array,
     * flagging it to reposition its thumb. The hue and opacity bars are moved with their listeners
     * detached, so they do not call back into this dialog. If force is set or the bar now holds
     * exactly the colour's alpha, the colour is applied directly; otherwise the picker is asked to
     * set the hue with its callback. Example: 0x80FF0000 gives hue 0, saturation 1, value 1 and
     * alpha 128.
     */
    @SuppressLint("SetTextI18n")
    public final void setColorInternal(int newColor, boolean updateHex, boolean force) {
        float[] hsv = new float[3];
        Color.colorToHSV(newColor, hsv);
        if (this.hueBar != null && this.satValPicker != null && this.opacityPicker != null) {
            this.satValPicker.setCanUpdateHexVal(updateHex);
            this.opacityPicker.setCanUpdateHexVal(updateHex);

            this.satValPicker.hsv[1] = hsv[1];
            this.satValPicker.hsv[2] = hsv[2];
            this.satValPicker.pendingReposition = true;

            // The hue is truncated to a whole number, so 359.7 becomes 359; the bar is moved only
            // when that number differs from its current progress.
            if (this.hueBar.getProgress() != (int)hsv[0]) {
                this.hueBar.setOnHuePickedListener(null);
                this.hueBar.setProgress((int)hsv[0]);
                this.hueBar.setOnHuePickedListener(this);
            }

            this.opacityPicker.setOnOpacityPickedListener(null);
            this.opacityPicker.setProgress(Color.alpha(newColor));
            this.opacityPicker.setOnOpacityPickedListener(this);

            if (force || this.opacityPicker.getProgress() == Color.alpha(newColor)) {
                this.satValPicker.setHue(hsv[0],false);
                applyColor(newColor, this.opacityPicker.getProgress(), this.satValPicker.canUpdateHexVal, force);
            } else {
                this.satValPicker.setHue(hsv[0],true);
            }
        }
    }

    /**
     * force is true from the Done action and false from the debounce; without it, the text must be
     * non-empty and userEditing set. Both hex fields go through parseAndApplyHex, which picks the
     * format from useSixDigitHex rather than from the field. A channel field replaces one channel
     * of the cached colour: red "200" with alpha 255, green 10 and blue 20 gives 0xFFC80A14.
     */
    @SuppressLint("SetTextI18n")
    public final void commitEditText(TextView editText, boolean force) {
        if (editText != null && AllConstants.checkIsActivityValid(this.context)) {
            if (force || this.userEditing && editText.getText() != null && !editText.getText().toString().isEmpty()) {
                int id = editText.getId();
                if (id != R.id.etColorRed && id != R.id.etColorGreen && id != R.id.etColorBlue && id != R.id.etColorAlpha) {
                    if (id == R.id.etColorHexCode) {
                        String hex = editText.getText().toString().trim();

                        if (hex.isEmpty()) {
                            Toast.makeText(this.context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            if (force) {
                                clearEditFocus();
                            }
                            parseAndApplyHex(hex);
                            if (force) {
                                AllConstants.hideKeyboard(this.context, editText);
                            }
                        }
                    } else if (id == R.id.etColorHexCodeWithoutAlpha) {
                        String hex = editText.getText().toString().trim();

                        if (hex.isEmpty()) {
                            Toast.makeText(this.context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            if (force) {
                                clearEditFocus();
                            }
                            parseAndApplyHex(hex);
                            if (force) {
                                AllConstants.hideKeyboard(this.context, editText);
                            }
                        }
                    }
                } else if (this.redEdit != null && this.greenEdit != null && this.blueEdit != null && this.alphaEdit != null) {

                    if (!editText.getText().toString().isEmpty()) {
                        int intValue = Integer.parseInt(editText.getText().toString().trim());
                        intValue = AllConstants.colorFromValue(intValue);

                        if (force) {
                            clearEditFocus();
                        }
                        // The id check above guarantees that one of the four branches below
                        // replaces the -1.
                        int argb = -1;
                        if (id == R.id.etColorRed) {
                            argb = Color.argb(this.alphaChannel, intValue, this.greenValue, this.blueValue);
                        } else if (id == R.id.etColorGreen) {
                            argb = Color.argb(this.alphaChannel, this.redValue, intValue, this.blueValue);
                        } else if (id == R.id.etColorBlue) {
                            argb = Color.argb(this.alphaChannel, this.redValue, this.greenValue, intValue);
                        } else if (id == R.id.etColorAlpha) {
                            argb = Color.argb(intValue, this.redValue, this.greenValue, this.blueValue);
                        }
                        if (force) {
                            AllConstants.hideKeyboard(this.context, editText);
                        }
                        // force false: applyColor runs only if the opacity bar ends up holding
                        // exactly the new alpha.
                        setColor(argb, false);
                    } else {
                        Toast.makeText(this.context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared after each commit, so a later debounce has nothing to apply until the
                // user types again.
                this.focusedEditText = null;
            }
        }
    }

    /**
     * Sets the text only when the title view exists, the activity is valid and the string is
     * non-empty; otherwise the call is ignored, and the window title itself is never set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setTitle(int titleRes) {
        if (this.dialogTitle != null && AllConstants.checkIsActivityValid(this.context) && this.context.getString(titleRes) != null && !this.context.getString(titleRes).isEmpty()) {
            this.dialogTitle.setText(this.context.getString(titleRes));
        }
    }
    /**
     * Skips a second show while the dialog is visible; the window is set to full width and
     * wrap-content height before each show.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            if (getWindow() != null) {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            super.show();
        }
    }

    /**
     * Strips every '#'. hexEdit is always written, while hexNoAlphaEdit is written only in
     * six-digit mode; a null argument writes empty text.
     */
    @SuppressLint("SetTextI18n")
    public final void updateHexText(String str) {
        String replace = "";
        if (str != null) {
            replace = str.replace("#", "");
        }

        if (useSixDigitHex) {
            if (hexNoAlphaEdit != null) {
                hexNoAlphaEdit.setText(replace);
            }
        }

        if (hexEdit != null) {
            hexEdit.setText(replace);
        }
    }

    /**
     * The input is formatted to match the active mode and parsed. The hex field is rewritten only
     * after parsing succeeds, and any failure is logged with nothing applied. When the opacity bar
     * is not visible, an eight-character input has its alpha digits dropped before the colour is
     * applied. updateHex false keeps applyColor from overwriting the field again.
     */
    public final void parseAndApplyHex(String hex) {
        try {
            String sixDigitHex;
            if (useSixDigitHex) {
                sixDigitHex = AllConstants.parseStringSixColor(hex);
            } else {
                sixDigitHex = AllConstants.parseStringEightColor(hex);
            }
            int parsedColor = Color.parseColor(sixDigitHex);
            updateHexText(sixDigitHex);
            int finalColor = parsedColor;
            if (opacityPicker != null && opacityPicker.getVisibility() != View.VISIBLE && hex.length() == 8) {
                hex = AllConstants.dropAlphaDigits(hex);
                if (useSixDigitHex) {
                    sixDigitHex = AllConstants.parseStringSixColor(hex);
                } else {
                    sixDigitHex = AllConstants.parseStringEightColor(hex);
                }
                finalColor = Color.parseColor(sixDigitHex);
            }
            setColorInternal(finalColor, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * onColorSelected receives the full ARGB colour and its hex, which is six digits in six-digit
     * mode. onSixDigitColorSelected receives the opaque colour, its six-digit hex and the alpha
     * chosen in the picker. onDialogDismissed runs on each dismiss(), before views are released.
     */
    public interface ColorSelectionCallback {

        void onColorSelected(int color, String hexString);
        void onSixDigitColorSelected(int color, String hexString, int progress);

        void onDialogDismissed();
    }
}
