/*
 * Runs a dialog for building a linear, radial or sweep gradient from a row of color swatches (two
 * to five by default), with a live preview, an angle dial and a preset list read from a JSON
 * asset. The hue bar and the RGB and hex fields set the base color of the selected swatch
 * (selectedItem) and feed it to the black-to-color-to-white slider. The slider's onColorChanged
 * writes the swatch color, re-matches presets and redraws through collectColors and updatePreview.
 * The constructor wires every view and seeds the swatches from the first preset; Save builds a
 * fresh drawable and GradientModel for GradientSaveListener, and dismissal releases views and
 * state.
 */
package com.melrarix.logomaker.view.gradient;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ColorGradientListLocal;
import com.melrarix.logomaker.model.GradientModel;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatHorizontalScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerHuePicker;
import com.melrarix.logomaker.view.scrollView.ColorPickerRootView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import v4.OptionSelectedListener;
import v4.OptionsDialogFragment;

/**
 * The dialog is its own listener for the type buttons, Save, Close, add and remove, the angle row,
 * the reverse checkbox, the hue bar and the IME Done action, so onClick and the other callbacks
 * branch on the view id.
 */
public class GradientPickerDialog extends Dialog implements View.OnClickListener,  CompoundButton.OnCheckedChangeListener, ColorPickerHuePicker.HuePickedListener, TextView.OnEditorActionListener  {

    /**
     * Set to null by releaseResources; most methods pass it through
     * AllConstants.checkIsActivityValid before they use it.
     */
    public Context context;

    /**
     * Replaced by a new instance on every createGradientDrawable call, so updatePreview and Save
     * each configure a fresh drawable instead of changing the one already shown.
     */
    private ShaderGradientDrawable gradientDrawable;

    public TextView saveButton;
    public ImageView closeButton;

    public ColorPickerRootView rootView;
    public ColorPickerGradientSeekBar colorSlider;
    public ColorPickerHuePicker huePicker;
    public TextView dialogTitle; // Title text view
    public TextView previewLabel; // preview text view
    public TextView linearDegreeLabel; // linear degree / horizontal scroll view text view
    public TextView radialDegreeLabel; // radial degree / scroll view text view
    public TextView xTranslationLabel; // x translation text
    public TextView yTranslationLabel; // y translation text
    public TextView linearLabel; // linear text view
    public TextView radialLabel; // radial text view
    public TextView sweepLabel; // sweep text view
    public TextView colorPickerLabel; //color picker text view
    public TextView styleLabel; // style text view
    public TextView presetLabel; // preset text view
    public TextView hexLabel; // hex text view
    public TextView redLabel;  // red text view
    public TextView greenLabel;  // green text view
    public TextView blueLabel; // blue text view
    public TextView xLabel; // x key pad text view
    public TextView yLabel; // y key pad text view

    public View toolbarShadow; // shadow views
    public View styleShadow; // style shadow
    public View previewShadow; // preview shadow
    public View colorPickerShadow; // color picker shadow

    public EditText redInput; // red input
    public EditText greenInput; // green input
    public EditText blueInput; // blue input
    public EditText hexInput; // hex input

    /**
     * Together with applyTextRunnable this debounces the color fields: every keystroke removes the
     * pending runnable and, where scheduleTextApply allows, posts it again 500 ms later, so a
     * value is applied only after a pause in typing.
     */
    public Handler applyTextHandler;
    public Runnable applyTextRunnable;

    public RelativeLayout linearButton; // linear button
    public RelativeLayout radialButton; // radial button
    public RelativeLayout sweepButton; // sweep button

    public ImageView radialSelectedIcon; // selected radial icon
    public ImageView linearSelectedIcon; // selected linear icon
    public ImageView sweepSelectedIcon; // selected sweep icon
    public ImageView previewImage; // preview image

    /**
     * Centre of the preview in pixels; -1 means the preview has not been laid out yet, and its
     * first global layout pass replaces both values with half the view's width and height.
     */
    public int centerX = -1;
    public int centerY = -1;

    public ColorPickerCompatScrollView scrollView; // gradient scroll view
    public ColorPickerCompatHorizontalScrollView colorScrollView; // multiple color scroll view
    public RecyclerView gradientListView; // color adapter bar
    public GradientPresetAdapter gradientAdapter; //color adapter

    /**
     * Filled by loadPresetsFromAsset with ColorGradientListLocal entries and handed to
     * GradientPresetAdapter, so an index here is the adapter position that selectedPresetIndex
     * refers to.
     */
    public ArrayList gradientPresets = new ArrayList<>(); // color adapter array list
    /**
     * One ColorPickerViewHolder per swatch, kept in the same order as the children of
     * colorContainer; addColorItem, the remove button and the reverse checkbox each change both
     * together, and collectColors reads the gradient in this order.
     */
    public List colorItems = new ArrayList<>(); // multiple color items
    /**
     * This field and the next two are scratch references rewritten by every addColorItem call, so
     * they point only at the most recently built swatch.
     */
    public RelativeLayout colorItemLayout; // color view layout
    public LinearLayout.LayoutParams itemLayoutParams; // item layout params
    public ImageView colorSwatchView; // child clr image view

    public ImageView selectionView; // selection image view

    public LinearLayout colorContainer; // color items container

    public ImageView addColorButton; // add color button
    public ImageView removeColorButton; // remove color button

    public LinearLayout linearDegreeLayout;
    public LinearLayout radialRadiusLayout;
    public LinearLayout xTranslationLayout;
    public LinearLayout yTranslationLayout;

    /**
     * Tapping this row opens the list of eight fixed angles; rotationImage below is the dial the
     * user drags for any other angle.
     */
    public LinearLayout rotationLayout;
    public CheckBox reverseCheckBox;
    public ImageView rotationImage;
    /**
     * Copy of rotationBitmap scaled to the rotation image's shorter side; built once in that
     * view's layout listener and recycled by releaseResources.
     */
    public Bitmap scaledBitmap;

    public AppCompatSeekBar radialSeekBar;
    public AppCompatSeekBar xTranslationSeekBar;
    public AppCompatSeekBar yTranslationSeekBar;

    /**
     * Two icons and two tint filters shared by the add and remove buttons: the plain pair marks a
     * button that cannot act at the current count, the selected pair one that can.
     */
    public Drawable addIcon;
    public Drawable addSelectedIcon;
    public ColorFilter addColorFilter;
    public ColorFilter addSelectedColorFilter;

    /**
     * Drawn behind every swatch's selection overlay; addColorItem builds no swatch while this is
     * null, so the constructor loads it before setupGradientPresets runs.
     */
    public Drawable editBackground;

    /**
     * Swatch that the slider, hue bar and text fields edit; addColorItem inserts each new swatch
     * right after it, and the remove button deletes it.
     */
    public ColorPickerViewHolder selectedItem;

    /**
     * The picker_rotation drawable rasterised once at its intrinsic size, so it can be scaled into
     * scaledBitmap when the rotation image gets its size.
     */
    public Bitmap rotationBitmap;
    /**
     * Holds the centring translation plus every later rotation of the dial image; it is not reset
     * after construction, so each new rotation is applied as a difference from rotationOffset.
     */
    public Matrix rotationMatrix;

    /**
     * Index that colorIndex wraps back to when it runs past the end of currentColors.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by the add and remove buttons and cleared by resetClickRunnable 500 ms later, so further
     * taps or performClick calls inside that window are ignored.
     */
    public boolean clickLocked;

    public Runnable resetClickRunnable;
    public Handler delayHandler;
    public ShapeDrawable shapeDrawable;

    /**
     * Size passed to the constructor; when both are positive, Save takes the gradient's centre and
     * radius from them instead of from the preview. createDialog passes -1 for both.
     */
    public int width;
    public int height;
    /**
     * Used as both the view id and the itemId of each new swatch; it only grows, so swatch ids
     * stay distinct from each other even after removals or a full rebuild.
     */
    public int nextItemId;
    /**
     * Color list the swatches were last rebuilt from; the add button cycles through it to pick
     * each new swatch's color.
     */
    public ColorGradientListLocal currentColors;
    /**
     * Next index into currentColors for an added swatch; starting at -1 makes the first add use
     * index 0, and past the end it wraps to DEFAULT_INDEX, giving 0, 1, 0, 1 for a two-color list.
     */
    public int colorIndex = -1; // colors index
    /**
     * Swatch width, height and margin in pixels, converted from 50, 30 and 5 dp with +0.5
     * rounding: at density 1.5, 5 dp gives 7.5 + 0.5 = 8 px and 30 dp gives 45 px.
     */
    public int itemWidth;
    public int itemHeight;
    public int itemMargin;
    public int styleRadiusWidth;
    public int swatchRadius;
    /**
     * Orientation read at construction, -1 if the context check failed; in portrait the soft
     * keyboard starts hidden and swatches get left and right margins, otherwise top and bottom
     * margins.
     */
    public int orientation;

    /**
     * Channels of the last color written to the fields; applyTextInput combines the edited channel
     * with the other two taken from here.
     */
    public int red;
    public int green;
    public int blue;

    /**
     * Laid-out size of the rotation image, 0 until its layout listener fills it; touch angles and
     * rotation pivots are measured from its centre.
     */
    public int rotationHeight;
    public int rotationWidth;
    /**
     * Angle of the last applied rotation in the touch convention (counter-clockwise from the
     * right), which is 360 minus angle; rotateGradient turns the image by the difference between
     * this and the new value.
     */
    public int rotationOffset;

    /**
     * Clockwise degrees used by linear and sweep gradients: 0 to 359 from the dial, or one of the
     * eight multiples of 45 from the angle list.
     */
    public int angle = 0;
    /**
     * Shared scratch array: collectColors results for preview and Save, but also the black, color,
     * white stops handed to the slider by setPickerColor and onColorPickStopped, so its content
     * depends on the last writer.
     */
    public int[] gradientColors;
    /**
     * Radius handed to the radial drawable, derived from radialProgress and the preview size by
     * calculateRadius; radialProgress is the raw seek bar value and is shown in the label as
     * progress + 1.
     */
    public float radialPercent = 19; // radial gradient percent
    public int radialProgress = 19;
    /**
     * 1 is linear, 2 radial and 3 sweep; the adapter and GradientModel use the same order numbered
     * from 0.
     */
    public int gradientType = 1;
    /**
     * Preset matching the current swatches, or null once the colors have been edited away from
     * every preset; Save reads its getIsFree value.
     */
    public ColorGradientListLocal selectedGradient;  // Keep current selected gradient
    public int selectedPresetIndex = -1; // -1 means no preset selected
    /**
     * Read only by loadPresetsFromAsset, which the constructor already calls, so changing this or
     * freePresetCount afterwards has no effect unless presets are loaded again.
     */
    public boolean applyFreeLimit = true; // This can be set from outside to control free limit
    public int freePresetCount = 10; // Default number of free presets

    /**
     * Off while the dialog writes the text fields itself, so their TextWatchers neither claim
     * activeInput nor schedule an apply; only onColorChanged turns it on, so typed edits are
     * debounced from its first run on.
     */
    public boolean textSyncEnabled = false;
    /**
     * Field the user is typing in, read by applyTextRunnable when it fires; applyTextInput sets it
     * back to null when finished.
     */
    public EditText activeInput = null;

    public View.OnClickListener itemClickListener = new GradientSwatchClickListener();
    /**
     * Passed unchanged to GradientPresetAdapter.
     */
    public int adapterMode;


    /**
     * IME Done applies the field at once, bypassing both the 500 ms wait and the textSyncEnabled
     * check; returning true consumes the action, and applyTextInput hides the keyboard itself.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            applyTextInput(v, true);
            return true;
        }
        return false;
    }

    /**
     * Per-swatch state: color is what the swatch shows and the gradient uses, actualColor is the
     * base color the black-to-white slider is built around, and blackAndWhitePosition is the
     * slider position that produced color, 50 when the swatch is created.
     */
    public static class ColorPickerViewHolder {
        public int itemId; // item id
        public RelativeLayout gradientColorLayout; // color layout
        public ImageView colorImageView; // color swatch image view
        public ImageView selectionImageView; // selection image view

        public int color;
        public int actualColor; // actual color

        public int blackAndWhitePosition = 50;

        @Override
        public String toString() {
            return "ClassViewHolder{" +
                    "id=" + itemId +
                    ", gradientColorLayout=" + gradientColorLayout +
                    ", colorImageView=" + colorImageView +
                    ", selectionImageView=" + selectionImageView +
                    ", color=" + color +
                    ", actualColor=" + actualColor +
                    ", blackAndWhitePosition=" + blackAndWhitePosition +
                    '}';
        }
    }

    /**
     * onGradientSave receives the new drawable, a GradientModel describing it and, as isPro, the
     * same getIsFree value stored in the model (0 without a preset); onDismiss fires on every
     * dismiss() call, Save included.
     */
    public interface GradientSaveListener {
        void onGradientSave(ShaderGradientDrawable gradientDrawable, GradientModel gradientModel, int isPro);
        void onDismiss();
    }

    /**
     * Assigned from outside and set back to null by releaseResources.
     */
    public GradientSaveListener saveListener;

    /**
     * Builds the dialog only when AllConstants.checkIsActivityValid accepts the context; otherwise
     * no views exist. The order inside matters: the window feature is requested before
     * setContentView, since Android refuses new features once content is set; views are found
     * before listeners are attached; drawables and filters are loaded before setupGradientPresets
     * builds swatches; and clickSelectedType runs last so the type UI matches gradientType.
     */
    public GradientPickerDialog(Context context, int themeResId, int width, int height, int mode) {
        super(context, themeResId);
        this.adapterMode = mode;
        this.textSyncEnabled = false;
        this.editBackground = null;
        this.orientation = -1;
        this.rotationBitmap = null;
        this.currentColors = new ColorGradientListLocal();
        this.nextItemId = 0;
        this.maxColors = 5;
        this.minColors = 2;
        this.hexColor = "#ffffffff";
        // Store context
        this.context = context;
        this.width = width;
        this.height = height;
        // Validate context
        if (AllConstants.checkIsActivityValid(this.context)) {
            // Get screen density to adjust view sizes
            float scale = context.getResources().getDisplayMetrics().density;
            // Set color layout width (dp)
            itemWidth = (int) ((50 * scale) + 0.5f);
            // Set color layout height (dp)
            itemHeight = (int) ((30 * scale) + 0.5f);
            // Set color layout margin left and right (dp)
            itemMargin = (int) ((5 * scale) + 0.5f);
            // Style stroke resource
            styleRadiusWidth = (int) context.getResources().getDimension(R.dimen.ob_color_picker_style_radius_width);
            // Style stroke and inner circle width added
            swatchRadius = (int) context.getResources().getDimension(R.dimen.ob_color_picker_common_radius) + styleRadiusWidth;
            // Set dialog orientation
            this.orientation = this.context.getResources().getConfiguration().orientation;
            // Get dialog window
            Window window = getWindow();
            // Validate window instance
            if (window != null) {
                // Remove dialog title
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // If orientation is portrait mode
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Keep soft keyboard hidden
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
            // New handler instance for click delay
            delayHandler = new Handler();
            // Reset runnable for click delay
            resetClickRunnable = () -> clickLocked = false;

            // new apply text handler timer
            applyTextHandler = new Handler();
            // timer on running
            applyTextRunnable = () -> applyTextInput(activeInput, false);
            // Inflate all views(sub layouts) & assign id to it
            setContentView(LayoutInflater.from(this.context).inflate(R.layout.gradient_dialog_root, null));

            // Rasterises picker_rotation once at its intrinsic size; the layout listener further
            // down scales this copy to fit the rotation image.
            if (rotationBitmap == null) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.picker_rotation, context.getTheme());
                if (drawable != null) {
                    rotationBitmap = Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(rotationBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                }
            }
            if (rotationMatrix == null) {
                rotationMatrix = new Matrix();
            } else {
                rotationMatrix.reset();
            }


         huePicker = (ColorPickerHuePicker) findViewById(R.id.hueBarGradient); // hue picker view

         saveButton = (TextView) findViewById(R.id.btnSave); // save button
         closeButton = (ImageView) findViewById(R.id.btnClose); // close button

         rootView = (ColorPickerRootView) findViewById(R.id.colorPickerRootGradient); // root view

         colorSlider = (ColorPickerGradientSeekBar) findViewById(R.id.colorSlider); // colorSlider

            dialogTitle = (TextView) findViewById(R.id.txtDialogTitle); // title

            styleLabel = (TextView) findViewById(R.id.txtStyle); // style text

            previewLabel = (TextView) findViewById(R.id.txtPreview1); // preview text
         colorPickerLabel = (TextView) findViewById(R.id.txtColorPicker); // color picker text
            presetLabel = (TextView) findViewById(R.id.txtGradientPreset1); // preset text
            linearLabel = (TextView) findViewById(R.id.txtColorLinear); // linear text
            radialLabel = (TextView) findViewById(R.id.txtColorRadial); // radial text
            sweepLabel = (TextView) findViewById(R.id.txtColorSweep); // sweep text

            hexLabel = (TextView) findViewById(R.id.txtHex1); // hex text
            redLabel = (TextView) findViewById(R.id.txtReds); // red text
            greenLabel = (TextView) findViewById(R.id.txtGreens); // green text
            blueLabel = (TextView) findViewById(R.id.txtBlues); // blue text
            xLabel = (TextView) findViewById(R.id.txtX); // x text
            yLabel = (TextView) findViewById(R.id.txtY); // y text

         toolbarShadow = findViewById(R.id.toolbarShadowViews); //toolbar shadow view
         styleShadow = findViewById(R.id.styleShadowView); //style shadow view
         previewShadow = findViewById(R.id.previewShadowView1); //style shadow view
         colorPickerShadow = findViewById(R.id.colorPickerShadowView); //color picker shadow view


         linearDegreeLabel = (TextView) findViewById(R.id.txtLinearDegree); // linear horizontal scrollbar text view
         radialDegreeLabel = (TextView) findViewById(R.id.txtRadialDegree); // radial scroll bar text view
         xTranslationLabel = (TextView) findViewById(R.id.txtXTransaction); // x translation text view
         yTranslationLabel = (TextView) findViewById(R.id.txtYTransaction); // y translation text view

         xTranslationSeekBar = (AppCompatSeekBar) findViewById(R.id.xTransactionControl); // x translation seek bar
         yTranslationSeekBar = (AppCompatSeekBar) findViewById(R.id.yTransactionControl); // y translation seek bar


         linearDegreeLayout = (LinearLayout) findViewById(R.id.layLinearDegree); // linear horizontal scrollbar layout
         xTranslationLayout = (LinearLayout) findViewById(R.id.layXTransaction); // x translation layout
         yTranslationLayout = (LinearLayout) findViewById(R.id.layYTransaction); // y translation layout
         radialRadiusLayout = (LinearLayout) findViewById(R.id.layRadialRadius); // radial scrollbar layout

         gradientListView = (RecyclerView) findViewById(R.id.listAllGradientColorsGr); // gradient color adapter bar

         redInput = (EditText) findViewById(R.id.etColorReds); // red edit text
         greenInput = (EditText) findViewById(R.id.etColorGreen1); // Green edit text
            blueInput = (EditText) findViewById(R.id.etColorBlue1); // blue edit text
         hexInput = (EditText) findViewById(R.id.etColorHexCodes); // hex color code edit text

         linearButton = (RelativeLayout) findViewById(R.id.btnLayLinearGradient); // linear btn
         radialButton = (RelativeLayout) findViewById(R.id.btnLayRadialGradient); // radial btn
         sweepButton = (RelativeLayout) findViewById(R.id.btnLaySweepGradient); // sweep btn

         radialSelectedIcon = (ImageView) findViewById(R.id.imgSelectedRadialGradient); // selected img radial gradient
         linearSelectedIcon = (ImageView) findViewById(R.id.imgSelectedLinearGradient); // selected img linear gradient
            sweepSelectedIcon = (ImageView) findViewById(R.id.imgSelectedSweepGradient); // selected img sweep gradient

            previewImage = (ImageView) findViewById(R.id.imgPreviewGradient); //preview image

            // Waits for the preview's first layout, because its width and height read 0 before
            // then: it fixes the centre, derives radialPercent from the default progress 19 and
            // the real size, removes itself so later layouts keep that centre, and redraws.
            previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (centerX == -1 || centerY == -1) {
                        if (previewImage != null) {
                            centerX = previewImage.getWidth() / 2;
                            centerY = previewImage.getHeight() / 2;
                            radialPercent = calculateRadius(19, previewImage.getWidth(), previewImage.getHeight());
                            previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The preview drawn before layout had no centre yet (-1, -1).
                            updatePreview();
                            return;
                        }
                    }
                    // Reached only when the centre is already known or previewImage is null; the
                    // radius then falls back to 1.
                    radialPercent = 1;
                }
            });

            rotationLayout = (LinearLayout) findViewById(R.id.layRotationDegree); // rotation degree layout
            reverseCheckBox = (CheckBox) findViewById(R.id.chkReverse); // reverse checkbox
            rotationImage = (ImageView) findViewById(R.id.btnLinearGradientRotation); //  rotation image

            // The reverse checkbox takes its check graphic from checkbox_selector instead of the
            // theme default.
            Drawable selectorDrawable = context.getDrawable(R.drawable.checkbox_selector);
            reverseCheckBox.setButtonDrawable(selectorDrawable);


         scrollView = (ColorPickerCompatScrollView) findViewById(R.id.scrollViewGradient); // gradient scroll view so that we can disable scroll when we select the rotation of linear image
         colorScrollView = (ColorPickerCompatHorizontalScrollView) findViewById(R.id.multipleColorScrollView); // multiple color horizontal scroll bar
         radialSeekBar = (AppCompatSeekBar) findViewById(R.id.radialControl); // radial scroll bar

            // Get rotation image view height and width
            if ((rotationHeight == 0) || (rotationWidth == 0)) {
                // Before the first layout both sizes read 0; the global layout listener below then
                // measures them and builds the scaled bitmap.
                if (rotationImage != null) {
                    rotationHeight = rotationImage.getHeight();
                    rotationWidth = rotationImage.getWidth();
                }
            }
         colorContainer = (LinearLayout) findViewById(R.id.layGradientColorView); // color container linear layout

            // Touch listener for rotation image view
            rotationImage.setOnTouchListener(new RotationTouchListener());

            // Acts once the rotation image has a non-zero size: both sides are scaled to the
            // image's shorter side, so a 60 x 60 bitmap in a 120 x 90 view scales by 90 / 60 = 1.5
            // and is centred with a shift of ((120 - 90) / 2, 0) = (15, 0). The listener stays
            // registered, but the zero-size check keeps later passes from repeating this.
            rotationImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rotationHeight == 0 || rotationWidth == 0) {
                        if (rotationImage != null && rotationBitmap != null) {
                            if(rotationImage.getWidth() > 0 && rotationImage.getHeight() > 0) {
                                rotationHeight = rotationImage.getHeight();
                                rotationWidth = rotationImage.getWidth();

                                // Scale the bitmap
                                Matrix matrix = new Matrix();
                                float scale = (float) Math.min(rotationWidth, rotationHeight) / rotationBitmap.getWidth();  //  for square images
                                matrix.postScale(
                                        scale,
                                        (float) Math.min(rotationWidth, rotationHeight) / rotationBitmap.getHeight()
                                );
                                scaledBitmap = Bitmap.createBitmap(rotationBitmap, 0, 0, rotationBitmap.getWidth(), rotationBitmap.getHeight(), matrix, false);
                                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                                    float dx = (float) rotationWidth / 2 - (float) scaledBitmap.getWidth() / 2;
                                    float dy = (float) rotationHeight / 2 - (float) scaledBitmap.getHeight() / 2;

                                    if (rotationImage != null && rotationMatrix != null) {
                                        // The translation is posted first, so later postRotate
                                        // calls in rotateGradient turn the already centred image
                                        // about the view centre.
                                        rotationMatrix.postTranslate(dx, dy);
                                        rotationImage.setImageBitmap(scaledBitmap);
                                        rotationImage.setImageMatrix(rotationMatrix);
                                    }
                                }
                            }
                        }
                    }
                }


            });

            // Each change converts the raw progress through calculateRadius against the current
            // preview size and redraws; while the thumb is dragged the scroll containers and
            // preset list are frozen so they do not take over the gesture.
            radialSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    radialProgress = progress;
                    if (previewImage != null) {
                        radialPercent = calculateRadius(progress, previewImage.getWidth(), previewImage.getHeight());
                    } else {
                        radialPercent = 1;
                    }
                    updatePreview();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    disableScrolling(GradientPickerDialog.this);
                }


                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    enableScrolling(GradientPickerDialog.this);
                }
            });



         linearButton.setOnClickListener(this);
         radialButton.setOnClickListener(this);
         sweepButton.setOnClickListener(this);
            // Keeps the red field a whole number from 0 to 255: it rebuilds the would-be text by
            // cutting dest between dstart and dend and inserting source there, then parses it.
            // Typing 5 after 25 gives 255 and is kept by returning null; typing 6 gives 256 and is
            // dropped by returning an empty string. For a plain deletion an empty result changes
            // nothing, since the deleted range goes anyway.
            InputFilter redFilter = (source, start, end, dest, dstart, dend) -> {
                int input = 0;
                String newVal = null;

                try {
                    newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                    input = Integer.parseInt(newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Inserted text that does not parse (too many digits) is refused; only a
                    // deletion may leave the field unparsable, i.e. empty.
                    if (source.length() > 0) {
                        return "";
                    }
                }

                if (input < 0 && newVal.equals("")) {
                    return String.valueOf(0);
                }
                // A full deletion also reaches this test with input still 0 from the failed parse,
                // so the field may be emptied.
                if (input >= 0 && input <= 255) {
                    String currentText = dest.toString();
                    // The leading-zero test looks at the text before the edit: "0" alone passes
                    // because the lookahead keeps a final digit, so "0" can become "05", after
                    // which every insertion is dropped until the extra zero is deleted.
                    if (!(currentText.replaceFirst("^0+(?!$)", "").length() < currentText.length())) {
                        return null;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            };
        redInput.setFilters(new InputFilter[]{redFilter});
            // Same rule as the red filter, for the green field.
            InputFilter greenFilter = (source, start, end, dest, dstart, dend) -> {
                int input = 0;
                String newVal = null;

                try {
                    newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                    input = Integer.parseInt(newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Inserted text that does not parse (too many digits) is refused; only a
                    // deletion may leave the field unparsable, i.e. empty.
                    if (source.length() > 0) {
                        return "";
                    }
                }

                if (input < 0 && newVal.equals("")) {
                    return String.valueOf(0);
                }
                if (input >= 0 && input <= 255) {
                    String currentText = dest.toString();
                    if (!(currentText.replaceFirst("^0+(?!$)", "").length() < currentText.length())) {
                        return null;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            };
            greenInput.setFilters(new InputFilter[]{greenFilter});
            // Same rule as the red filter, for the blue field.
            InputFilter blueFilter = (source, start, end, dest, dstart, dend) -> {
                int input = 0;
                String newVal = null;

                try {
                    newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                    input = Integer.parseInt(newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Inserted text that does not parse (too many digits) is refused; only a
                    // deletion may leave the field unparsable, i.e. empty.
                    if (source.length() > 0) {
                        return "";
                    }
                }

                if (input < 0 && newVal.equals("")) {
                    return String.valueOf(0);
                }
                if (input >= 0 && input <= 255) {
                    String currentText = dest.toString();
                    if (!(currentText.replaceFirst("^0+(?!$)", "").length() < currentText.length())) {
                        return null;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            };
            blueInput.setFilters(new InputFilter[]{blueFilter});

         reverseCheckBox.setOnCheckedChangeListener(GradientPickerDialog.this);
         redInput.setOnEditorActionListener(GradientPickerDialog.this);
         greenInput.setOnEditorActionListener(GradientPickerDialog.this);
         blueInput.setOnEditorActionListener(GradientPickerDialog.this);
         hexInput.setOnEditorActionListener(GradientPickerDialog.this);


         // setMax(360) gives the bar the same 0 to 360 range as the hue that setPickerColor writes
         // into it from colorToHSV; both scroll containers are also handed to the picker.
         huePicker.setOnHuePickedListener(this);
         huePicker.setRefreshOnStopProgress(false);
         huePicker.setMax(360);
         huePicker.setProgress(50);
         huePicker.verticalScrollView = scrollView;
         huePicker.horizontalScrollView = colorScrollView;


            // Slider callback: the reported color becomes the selected swatch's shown color, is
            // mirrored into hexColor and the RGB fields, and the position is stored on the swatch
            // so reselecting it restores the slider.
            colorSlider.setOnColorChangeListener(new ColorPickerGradientSeekBar.GradientColorListener() {

                @Override
                public void onColorChanged(int position, int progress, int color) {
                    if (selectedItem != null) {
                        selectedItem.blackAndWhitePosition = position;
                    }
                    // Color.rgb rebuilds the color as fully opaque, so the hex text and channels
                    // never carry the slider's alpha.
                    int actualColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
                    hexColor = AllConstants.parseStringSixColor(Integer.toHexString((actualColor)));

                    red = Color.red(actualColor);
                    green = Color.green(actualColor);
                    blue = Color.blue(actualColor);

                    if (selectedItem != null) {

                            selectedItem.color = actualColor;
                            selectedItem.colorImageView.setBackground(createRoundedBackground(swatchRadius, actualColor));
                    }
                    // The whole gradient is re-read from every swatch so preset matching compares
                    // the full list, not only the edited color.
                    gradientColors = collectColors();

                    // If the colors no longer equal the selected preset, its highlight is cleared
                    // on the visible row (when one exists) and the selection forgotten; otherwise
                    // the presets are searched for these exact colors, which also re-selects a
                    // preset after editing back to it.
                    if (selectedPresetIndex != -1 && selectedGradient != null && !Arrays.equals(selectedGradient.getColorList(), gradientColors) && gradientAdapter != null) {
                        GradientPresetAdapter.PresetViewHolder holder = (GradientPresetAdapter.PresetViewHolder) gradientAdapter.recyclerView.findViewHolderForAdapterPosition(selectedPresetIndex);
                        gradientAdapter.selectedPosition = -1;
                        if (holder != null) {
                            holder.selectionIcon.setVisibility(View.GONE);
                            holder.borderView.setBackgroundResource(R.drawable.select_border_transperant);
                        }
                        selectedGradient = null;
                        selectedPresetIndex = -1;
                    } else {
                        int matchedIndex = gradientAdapter.findPresetIndex(gradientColors);
                        if (matchedIndex >= 0 && gradientPresets != null && gradientPresets.size() > 0) {
                            selectedGradient = (ColorGradientListLocal) gradientPresets.get(matchedIndex);
                            selectedPresetIndex = matchedIndex;
                            // invalidate list to refresh visual selection
                            gradientAdapter.notifyDataSetChanged();
                        }
                    }

                    // Writing the fields with textSyncEnabled off keeps their TextWatchers from
                    // claiming activeInput and scheduling applyTextInput on values the dialog
                    // wrote itself.
                    textSyncEnabled = false;
                    updatePreview();
                    setHexText(hexColor);

                    if (redInput != null && greenInput != null && blueInput != null) {
                        redInput.setText(String.valueOf(red));
                        greenInput.setText(String.valueOf(green));
                        blueInput.setText(String.valueOf(blue));
                    }

                    // Restore and update activeInput cursor
                    if (activeInput != null) {
                        // After the rewrites above, the caret of the field being typed in is put
                        // back at the end of its text.
                        activeInput.setSelection(activeInput.getText().length());
                    }
                    // This is the only place textSyncEnabled becomes true; from here on typed
                    // edits are recorded and debounced.
                    textSyncEnabled = true;
                }
            });

         addColorButton = (ImageView) findViewById(R.id.imgAddNewColor);
         removeColorButton = (ImageView) findViewById(R.id.imgRemoveColor);


         saveButton.setOnClickListener(this);
         rotationLayout.setOnClickListener(this);
         closeButton.setOnClickListener(this);
         addColorButton.setOnClickListener(this);
         removeColorButton.setOnClickListener(this);

         // The hex watcher only schedules; applyTextInput parses the value later, and
         // scheduleTextApply waits for exactly six characters.
         hexInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Every watcher first cancels the pending apply, so each keystroke restarts
                    // the 500 ms wait; a field becomes activeInput only while textSyncEnabled is
                    // on.
                    cancelTextApply(GradientPickerDialog.this);
                    if (textSyncEnabled)  activeInput = hexInput;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    scheduleTextApply(GradientPickerDialog.this);
                }
            });

         blueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    cancelTextApply(GradientPickerDialog.this);
                    if (textSyncEnabled)  activeInput = blueInput;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The channel fields update red, green or blue on every change, including the
                    // dialog's own writes; an empty field counts as 0, and the input filter has
                    // already limited the text to numbers up to 255.
                    if (s != null && !s.toString().isEmpty()) {
                        blue = AllConstants.colorFromValue(Integer.parseInt(s.toString()));
                    } else {
                        blue = 0;
                    }
                    scheduleTextApply(GradientPickerDialog.this);
                }
            });
         greenInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    cancelTextApply(GradientPickerDialog.this);
                    if (textSyncEnabled)  activeInput = greenInput;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same handling as the blue field, for green.
                    if (s != null && !s.toString().isEmpty())
                        green = AllConstants.colorFromValue(Integer.parseInt(s.toString()));
                    else green = 0;

                    scheduleTextApply(GradientPickerDialog.this);
                }
            });

            redInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    cancelTextApply(GradientPickerDialog.this);
                    if (textSyncEnabled)  activeInput = redInput;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same handling as the blue field, for red.
                    if (s != null && !s.toString().isEmpty())
                        red = AllConstants.colorFromValue(Integer.parseInt(s.toString()));
                    else red = 0;
                    scheduleTextApply(GradientPickerDialog.this);
                }
            });

            // Applied only when the root view was found; the icons and filters loaded here are
            // needed later by updateAddRemoveButtons, which returns early without them.
            if (rootView != null) {
                hexInput.setBackground(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                redInput.setBackground(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                greenInput.setBackground(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                blueInput.setBackground(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));

                hexInput.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                redInput.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                greenInput.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                blueInput.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));

                linearDegreeLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                radialDegreeLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                xTranslationLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                yTranslationLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                hexLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                redLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                greenLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                blueLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));

                reverseCheckBox.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                xLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));
                yLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerEditText));

                linearSelectedIcon.setImageDrawable(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                radialSelectedIcon.setImageDrawable(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));
                sweepSelectedIcon.setImageDrawable(AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext));

                // Must be set before setupGradientPresets below, because addColorItem builds no
                // swatch while editBackground is null.
                editBackground = AllConstants.getDrawableFrom(context, R.drawable.bg_dialog_edittext);

                styleLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerGroupTitleText));
                previewLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerGroupTitleText));
                colorPickerLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerGroupTitleText));
                presetLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerGroupTitleText));

                linearLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerColorPickerName));
                radialLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerColorPickerName));
                sweepLabel.setTextColor(AllConstants.getColorFrom(context, R.color.colorPickerColorPickerName));

                // toolbar shadow view drawable
                toolbarShadow.setBackground(AllConstants.getDrawableFrom(context, R.drawable.drop_shadow));

                //style, preview, color picker shadow view
                styleShadow.setBackground(AllConstants.getDrawableFrom(context, R.drawable.drop_shadow));
                previewShadow.setBackground(AllConstants.getDrawableFrom(context, R.drawable.drop_shadow));
                colorPickerShadow.setBackground(AllConstants.getDrawableFrom(context, R.drawable.drop_shadow));


                addIcon = AllConstants.getDrawableFrom(context, R.drawable.add_gradient);
                addSelectedIcon = AllConstants.getDrawableFrom(context, R.drawable.add_gradient_selected);

                // SRC_IN tints only the icon's opaque pixels with the color, so the icon keeps its
                // shape.
                addColorFilter = new PorterDuffColorFilter(AllConstants.getColorFrom(context, R.color.colorPickerAddGradient), PorterDuff.Mode.SRC_IN);
                addSelectedColorFilter = new PorterDuffColorFilter(AllConstants.getColorFrom(context, R.color.colorPickerAddGradientSelected), PorterDuff.Mode.SRC_IN);

                // set progressbar style
                radialSeekBar.setProgressDrawable(AllConstants.getDrawableFrom(context, R.drawable.seekbar_progress));
            }



            // Presets are loaded first so setupGradientPresets can select preset 0 and seed the
            // swatches from its colors.
            loadPresetsFromAsset();

            setupGradientPresets();



            // Clicks the button for gradientType, linear by default, so the selection icons,
            // control rows and adapter type are all set through onClick.
            clickSelectedType();
        }
    }

    /**
     * Hue bar release: fraction is used directly as the HSV hue with full saturation and value, so
     * a value of 120 gives pure green. The result becomes the selected swatch's actualColor and
     * the middle stop of the slider.
     */
    @Override
    public void onColorPickStopped(float fraction) {
        int huePickerColor = Color.HSVToColor(new float[]{
                fraction, 1.0f, 1.0f
        });
        if (selectedItem != null) {
            selectedItem.actualColor = huePickerColor;
        }
        gradientColors = new int[]{
                Color.BLACK, huePickerColor, Color.WHITE
        };
        if (colorSlider != null)
          colorSlider.setColor(gradientColors);
    }

    @Override
    public void onColorPickStarted() {

    }

    @Override
    public void onHueChanged(int number) {

    }

    /**
     * Always builds a new ShaderGradientDrawable with only the type and, for radial, the radius;
     * callers then set centre, colors and angle on its fields, calling markDirty after each.
     */
    public void createGradientDrawable(ShaderGradientDrawable.GradientType type, Float radialPercent) {
        this.gradientDrawable = new ShaderGradientDrawable(type, null, null, 0f, null, radialPercent, 0, 94);
    }


    /**
     * Attaches the preset adapter with a listener that adds nothing, lays the list out
     * horizontally in portrait and as a one-column vertical grid otherwise, then selects preset 0
     * and builds the swatches from its colors; with no presets the swatches start as blue and
     * green.
     */
    public final void setupGradientPresets() {

        gradientAdapter = new GradientPresetAdapter(this, new NoOpPresetClickListener(), gradientPresets, adapterMode);

        LinearLayoutManager layoutManager;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            gradientListView.setLayoutManager(layoutManager);
        }else{
            layoutManager = new GridLayoutManager(context,1);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            gradientListView.setLayoutManager(layoutManager);
        }



        gradientListView.setAdapter(gradientAdapter);

        if (gradientPresets != null && gradientPresets.size() > 0) {
            selectedGradient = (ColorGradientListLocal) gradientPresets.get(0);
            selectedPresetIndex = 0;
            currentColors.setColorList(((ColorGradientListLocal) gradientPresets.get(0)).getColorList());

            // Highlight first preset visually
            gradientAdapter.selectedPosition = 0;
            // findViewHolderForAdapterPosition returns null while the list has not been laid out
            // yet, so this direct highlight may be skipped; the notify below rebinds the rows
            // after selectedPosition is set.
            GradientPresetAdapter.PresetViewHolder holder = (GradientPresetAdapter.PresetViewHolder) gradientAdapter.recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.borderView.setBackgroundResource(R.drawable.select_border);
                holder.selectionIcon.setVisibility(View.VISIBLE);
            }

            // Notify adapter so binding updates
            gradientAdapter.notifyDataSetChanged();
        } else {
            // fallback default colors if no presets
            currentColors.setColorList(new int[]{Color.BLUE, Color.GREEN});
        }

        // checkPreset is false, so the selection made above stands.
        applyColorList(currentColors.getColorList(), false);
    }



    /**
     * Passed to the adapter by setupGradientPresets; it declares no members of its own, so it
     * behaves exactly as the interface's defaults.
     */
    public class NoOpPresetClickListener implements GradientPresetAdapter.PresetClickListener {

    }

    /**
     * Moves the hue bar to the color's hue and rebuilds the slider stops as black, color, white;
     * nothing happens without a hue bar. The hue is truncated, so a hue of 200.7 sets progress
     * 200.
     */
    public final void setPickerColor(int color) {


        if (huePicker != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            if (huePicker.getProgress() != (int) hsv[0]) {
                // The listener is detached while the progress is set, so that this change does not
                // reach onColorPickStopped and overwrite the swatch's actualColor.
                huePicker.setOnHuePickedListener(null);
                huePicker.setProgress((int) hsv[0]);
                huePicker.setOnHuePickedListener(this);
            }

            gradientColors = new int[]{
                    Color.BLACK, color, Color.WHITE
            };

            // set color slider
            if (colorSlider != null)
            colorSlider.setColor(gradientColors);
        }

    }


    /**
     * Shows the selection mark only on selectedItem and, when it is found in colorItems, restores
     * its slider position and feeds its actualColor to the hue bar and slider; called after type
     * changes, removal and reversal.
     */
    public final void updateSelectedItems() {
        if (selectedItem != null && colorSlider != null) {

            // set color picker item
            for (ColorPickerViewHolder cls : (List<ColorPickerViewHolder>) colorItems) {
                if (selectedItem.itemId == cls.itemId) {
                    selectedItem.selectionImageView.setVisibility(View.VISIBLE);
                    colorSlider.setPosition(selectedItem.blackAndWhitePosition, false);
                    int color = selectedItem.color;

                    setPickerColor(selectedItem.actualColor);
                } else {
                    cls.selectionImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the gradient_colors array from GradientColors.json; each entry keeps only its first
     * two colors plus its gradientType. Any failure stops the loop but keeps the entries already
     * added.
     */
    public final void loadPresetsFromAsset() {
        try {
            String jsonString = AllConstants.loadFromAsset(context, "GradientColors.json");
            JSONObject json = new JSONObject(jsonString);
            JSONArray gradientArray = json.getJSONArray("gradient_colors");

            if (gradientArray == null || gradientPresets == null) return;

            gradientPresets.clear();

            for (int i = 0; i < gradientArray.length(); i++) {
                final int TOTAL_COLORS = 2;
                int[] colors = new int[TOTAL_COLORS];
                JSONObject entry = gradientArray.getJSONObject(i);

                JSONArray colorArray = entry.getJSONArray("colors");
                colors[0] = Color.parseColor(AllConstants.parseStringSixColor(colorArray.get(0).toString()));
                colors[1] = Color.parseColor(AllConstants.parseStringSixColor(colorArray.get(1).toString()));

                int type = entry.getInt("gradientType");
                // With the limit on and freePresetCount 10, entries 0 to 9 get 1 and entries from
                // 10 on get 0 as the third constructor value, read back later through getIsFree;
                // with the limit off every entry gets 1.
                int isProValue = applyFreeLimit ? (i > freePresetCount - 1 ? 0 : 1) : 1;
                gradientPresets.add(new ColorGradientListLocal(colors, type, isProValue));

            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }


    /**
     * Returns each swatch's color in colorItems order, which follows the screen order even after a
     * reversal; an empty list gives an empty array, which updatePreview does not draw.
     */
    public final int[] collectColors() {

        if (colorItems == null) return null;
        int[] arr = new int[colorItems.size()];
        for (int i = 0; i < colorItems.size(); i++) {
            arr[i] = ((ColorPickerViewHolder) colorItems.get(i)).color;
        }
        return arr;
    }

    /**
     * Rebuilds every swatch from colorList. With checkPreset, an exact preset match becomes
     * selectedGradient as a new copy and the list scrolls to it, while no match leaves the
     * previous preset fields as they were. An empty list changes nothing.
     */
    public final void applyColorList(int[] colorList, boolean checkPreset) {

        int colorCount = colorList.length;

        if (checkPreset && gradientAdapter != null) {
            int value = gradientAdapter.findPresetIndex(colorList);
            if (value >= 0) {
                selectedGradient = new ColorGradientListLocal(
                        ((ColorGradientListLocal) gradientPresets.get(value)).getColorList(),
                        ((ColorGradientListLocal) gradientPresets.get(value)).getGradientType(),
                        ((ColorGradientListLocal) gradientPresets.get(value)).getIsFree());

                selectedPresetIndex = value;
                if(gradientListView!=null)
                     gradientListView.smoothScrollToPosition(value);   // Scroll to matched position
            }
            gradientAdapter.notifyDataSetChanged();
        }
        if (colorCount > 0 && colorItems != null && AllConstants.checkIsActivityValid(context)) {
            if (colorContainer != null) {
                currentColors.setColorList(colorList);
                colorContainer.removeAllViews();
                // selectedItem is not reset, so the first addColorItem inserts at 0; each new
                // swatch then becomes selectedItem, so the next one goes right after it and [A, B,
                // C] is rebuilt in order.
                colorItems.clear();


                for (int i = 0; i < colorCount; i++) {

                    // Only the first maxColors colors become swatches, so a 7-color list with
                    // maxColors 5 shows 5; extra colors just reapply the current selection. Only
                    // the last color is added with shouldSelect, so the marks, slider and hue bar
                    // are synced once, at the end.
                    if (colorItems.size() < maxColors) {
                        // Add new item with the exact stored color
                        addColorItem(colorList[i], i == colorCount - 1);
                    } else {


                        if (selectedItem != null) {

                            // set color picker item
                            for (ColorPickerViewHolder cls : (List<ColorPickerViewHolder>) colorItems) {
                                if (selectedItem.itemId == cls.itemId) {
                                    cls.selectionImageView.setVisibility(View.VISIBLE);
                                    colorSlider.setPosition(selectedItem.blackAndWhitePosition, false);

                                    setPickerColor(selectedItem.actualColor);
                                } else {
                                    cls.selectionImageView.setVisibility(View.GONE);
                                }
                            }
                        }


                    }
                }

                int minColorSize = minColors;

                // Padding goes through the add button, so each extra swatch takes the next color
                // from currentColors like a tap; performClick passes the 500 ms clickLocked guard
                // in onClick only once per window, which is enough when minColors is 2 and at
                // least one color was given.
                if(colorItems.size() < minColorSize){

                    for(int i = colorItems.size(); i < minColorSize; i++){
                        addColorButton.performClick();
                    }

                }



            }
        }


    }
    /**
     * Swatch count limits, set to 5 and 2 in the constructor; the add and remove buttons,
     * applyColorList and updateAddRemoveButtons all read them.
     */
    public int maxColors;
    public int minColors;
    /**
     * Last slider color as hex text, filled by onColorChanged and written to the hex field.
     */
    public String hexColor;

    /**
     * Builds one swatch, a RelativeLayout holding a color square and a selection overlay, inserts
     * it right after selectedItem and always makes it the new selectedItem; shouldSelect only
     * decides whether the marks, slider and hue bar follow at once. Nothing is built before the
     * views and editBackground exist.
     */
    public final void addColorItem(int colorValue, boolean shouldSelect) {
        if (rootView == null || editBackground == null) {
            return;
        }

        if (!AllConstants.checkIsActivityValid(context) || colorSlider == null) return;

        // Get correct insert index based on selectedItem or end of list
        int insertIndex = 0;
        if (selectedItem != null && colorItems != null && colorItems.size() > 0) {
            // indexOf returns -1 when selectedItem is no longer in the list, which makes this 0
            // and puts the swatch at the front.
            insertIndex = colorItems.indexOf(selectedItem) + 1;
        }

        // create linear layout

        colorItemLayout = new RelativeLayout(context);


        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        // Portrait spaces swatches with left and right margins, other orientations with top and
        // bottom margins.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemLayoutParams.setMargins(itemMargin, 0, itemMargin, 0);
        } else {
            itemLayoutParams.setMargins(0, itemMargin, 0, itemMargin);
        }

        // The id doubles as the lookup key: the click listener below matches view.getId() against
        // each holder's itemId.
        colorItemLayout.setId(nextItemId);
        colorItemLayout.setLayoutParams(itemLayoutParams);
        colorItemLayout.setTag(nextItemId);
        colorItemLayout.setOnClickListener(view -> {
            if (colorSlider != null && colorItems != null) {
                // set color picker item
                for (ColorPickerViewHolder cls : (List<ColorPickerViewHolder>) colorItems) {
                    if (view.getId() == cls.itemId) {
                        selectedItem = cls;
                        cls.selectionImageView.setVisibility(View.VISIBLE);
                        colorSlider.setPosition(selectedItem.blackAndWhitePosition, false);
                        int color = selectedItem.color;

                        setPickerColor(selectedItem.actualColor);
                    } else {
                        cls.selectionImageView.setVisibility(View.GONE);
                    }
                }
            }


        });

        // colored view / color code text view
        colorSwatchView = new ImageView(context);
        // -1 is MATCH_PARENT, so the color square and the selection overlay both fill the swatch,
        // the overlay drawn on top because it is added second.
        itemLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        colorSwatchView.setLayoutParams(itemLayoutParams);
        colorSwatchView.setBackground(createRoundedBackground(swatchRadius, colorValue));


        // add selection image view to layout set invisible
        selectionView = new ImageView(context);
        itemLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        selectionView.setLayoutParams(itemLayoutParams);
        selectionView.setBackground(editBackground);


        selectedItem = new ColorPickerViewHolder();
        selectedItem.gradientColorLayout = colorItemLayout;
        selectedItem.colorImageView = colorSwatchView;
        selectedItem.selectionImageView = selectionView;

        selectedItem.color = colorValue;
        selectedItem.actualColor = colorValue;
        selectedItem.blackAndWhitePosition = 50;

        selectedItem.itemId = nextItemId;
        colorItemLayout.addView(colorSwatchView); // add color view
        colorItemLayout.addView(selectionView); // set selection view

        // Insert colorItemLayout at the correct visual position

        if (reverseCheckBox.isChecked()) {

            // Both branches insert at insertIndex into the container and the list alike, so view
            // order and colorItems order stay the same.
            colorContainer.addView(colorItemLayout, insertIndex);
            colorItems.add(insertIndex, selectedItem);
        } else
        {
            colorContainer.addView(colorItemLayout, insertIndex);
            colorItems.add(insertIndex, selectedItem);

        }


        nextItemId++;

        // This loop hides every other swatch's mark and loads the new swatch's position and base
        // color into the slider and hue bar.
        if (selectedItem != null && shouldSelect) {

            // set color picker item
            for (ColorPickerViewHolder cls : (List<ColorPickerViewHolder>) colorItems) {
                if (selectedItem.itemId == cls.itemId) {
                    cls.selectionImageView.setVisibility(View.VISIBLE);
                    colorSlider.setPosition(selectedItem.blackAndWhitePosition, false);

                    setPickerColor(selectedItem.actualColor);
                } else {
                    cls.selectionImageView.setVisibility(View.GONE);
                }
            }

        }



        // Refreshes the add and remove button looks for the new swatch count.
        updateAddRemoveButtons();


    }



    /**
     * Eight equal radii round all four corners alike; the drawable is also kept in shapeDrawable,
     * which each call overwrites.
     */
    public final Drawable createRoundedBackground(int radius, int color) {
        shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius}, null, null));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Wraps the context in the theme and passes -1 for width and height, so Save takes its centre
     * from the laid-out preview; returns null when the context check fails, so callers must check
     * the result.
     */
    public static GradientPickerDialog createDialog(Context context, int themeResId, int mode) {
        if (AllConstants.checkIsActivityValid(context)) {
            return new GradientPickerDialog(new ContextThemeWrapper(context, themeResId), themeResId, -1, -1, mode);
        }
        return null;
    }

    /**
     * Averages width and height, scales that by (progress + 1) * 2.5 percent and adds 0.05, never
     * going below 0.1: progress 19 on a 400 x 300 view gives 350 * 20 * 2.5 / 100 + 0.05 = 175.05.
     */
    public final float calculateRadius(int progress, int width, int height) {
        return Math.max(0.1F, (width + height) / 2.0F * (progress + 1) * 2.5F / 100.0F + 0.05F);
    }

    /**
     * Rebuilds the preview drawable from the current swatches: centre for every type, angle for
     * linear and sweep, radialPercent for radial. Nothing is drawn with fewer than two colors or a
     * gradientType outside 1 to 3, and the centre stays -1 until the preview's first layout.
     */
    public final void updatePreview() {
        if (previewImage != null) {
            gradientColors = collectColors();
            if (gradientColors == null || gradientColors.length < 2)
                return;

            if (gradientType == 1) {
                createGradientDrawable(
                        ShaderGradientDrawable.GradientType.LINEAR,
                        null
                );
                gradientDrawable.centerX = centerX;
                gradientDrawable.centerY = centerY;
                gradientDrawable.centerSet = true;
                gradientDrawable.markDirty();
                gradientDrawable.colors = gradientColors;
                gradientDrawable.markDirty();
                gradientDrawable.angle = angle;
                gradientDrawable.markDirty();
                previewImage.setImageDrawable(gradientDrawable);
                if (linearDegreeLabel != null)
                    linearDegreeLabel.setText(String.format("%s%s", String.valueOf(angle), Character.valueOf((char) '\u00B0')));
            }else if (gradientType == 2) {
                createGradientDrawable(ShaderGradientDrawable.GradientType.RADIAL, radialPercent);
                gradientDrawable.centerX = centerX;
                gradientDrawable.centerY = centerY;
                gradientDrawable.centerSet = true;
                gradientDrawable.markDirty();
                gradientDrawable.colors = gradientColors;
                gradientDrawable.markDirty();
                previewImage.setImageDrawable(gradientDrawable);
                // The radial label shows progress + 1, so progress 19 reads 20.
                if (radialDegreeLabel != null)
                    radialDegreeLabel.setText(String.valueOf(radialProgress + 1));
            }else if(gradientType == 3){
                createGradientDrawable(
                        ShaderGradientDrawable.GradientType.SWEEP,
                        null
                );
                gradientDrawable.centerX = centerX;
                gradientDrawable.centerY = centerY;
                gradientDrawable.centerSet = true;
                gradientDrawable.markDirty();
                gradientDrawable.colors = gradientColors;
                gradientDrawable.markDirty();
                gradientDrawable.angle = angle;
                gradientDrawable.markDirty();
                previewImage.setImageDrawable(gradientDrawable);
            }
        }
    }

    /**
     * Ignores the call until the title view exists and skips empty strings, so the layout's own
     * title stays in those cases.
     */
    @Override
    public void setTitle(int title) {
        // Validate title text and context
        if (dialogTitle != null && AllConstants.checkIsActivityValid(context)) {
            // Get title text by resource id
            String text = context.getString(title);
            // Validate resource text exist
            if (text != null && !text.isEmpty()) {
                // Set color picker title
                dialogTitle.setText(text);
            }
        }
    }

    /**
     * Sets the window to full width and content height before each show; a call while already
     * showing does nothing.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            super.show();
        }
    }

    /**
     * Removes every '#' and the surrounding spaces before AllConstants.dropAlphaDigits. Writing
     * the field fires its TextWatcher.
     */
    public final void setHexText(String hex) {
        String cleanedHex = ""; // Default value for null case
        if (hex != null) {
            cleanedHex = hex.replace("#", "").trim();
        }
        if (hexInput != null) {
            String stripped = AllConstants.dropAlphaDigits(cleanedHex);

            hexInput.setText(stripped);
        }
    }

    /**
     * Clears focus from all four fields, but only when all four still exist.
     */
    public final void clearInputFocus() {
        if (redInput != null && greenInput != null && blueInput != null && hexInput != null) {
            redInput.clearFocus();
            greenInput.clearFocus();
            blueInput.clearFocus();
            hexInput.clearFocus();
        }
    }


    /**
     * Applies a color field. From Done it always runs; from the timer only while textSyncEnabled
     * is on and the field has text. An RGB field is combined with the other two stored channels
     * and a hex field is normalised by parseStringSixColor; either way the slider returns to
     * position 50 and the color becomes the selected swatch's actualColor and the slider's middle
     * stop.
     */
    public final void applyTextInput(TextView view, boolean fromActionListener) {
        if (view != null && AllConstants.checkIsActivityValid(context)
                && (fromActionListener || (textSyncEnabled && view.getText() != null && !view.getText().toString().isEmpty()))) {

            int id = view.getId();
            if (id == R.id.etColorReds || id == R.id.etColorGreen1 || id == R.id.etColorBlue1) {
                // red / green / blue color components in one channel
                if (redInput != null && greenInput != null && blueInput != null) {


                    // An empty field can reach this only from Done, since the timer path already
                    // requires text; the user then sees the error toast.
                    if(!view.getText().toString().isEmpty()) {

                        int value = AllConstants.colorFromValue(Integer.parseInt(view.getText().toString().trim()));

                        if (fromActionListener)
                            clearInputFocus();

                        colorSlider.setPosition(50, false);
                        int newColor = -1;
                        // Example: with green 128 and blue 0 stored, setting the red field to 255
                        // gives Color.rgb(255, 128, 0).
                        if (id == R.id.etColorReds)
                            newColor = Color.rgb(value, green, blue);
                        else if (id == R.id.etColorGreen1)
                            newColor = Color.rgb(red, value, blue);
                        else if (id == R.id.etColorBlue1)
                            newColor = Color.rgb(red, green, value);

                        if (selectedItem != null)
                            selectedItem.actualColor = newColor;


                        if (fromActionListener) {
                            AllConstants.hideKeyboard(context, view);
                        }
                        setPickerColor(newColor);
                    } else{
                        Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (id == R.id.etColorHexCodes) {
                // Hexadecimal code edit text view value
                String hexValue = view.getText().toString().trim();
                if (!hexValue.isEmpty()) {
                    if (fromActionListener)
                        clearInputFocus();
                    try {

                        String sixDigitHex = AllConstants.parseStringSixColor(hexValue);
                        int newValue = Color.parseColor(sixDigitHex);
                        // Writing the normalised hex back fires the hex TextWatcher, which may
                        // post applyTextRunnable again; activeInput is set to null at the end of
                        // this method, so that run finds no field and does nothing unless the user
                        // types again first.
                        setHexText(sixDigitHex);

                        colorSlider.setPosition(50, false);
                        if (selectedItem != null)
                            selectedItem.actualColor = newValue;


                        setPickerColor(newValue);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fromActionListener) {
                        AllConstants.hideKeyboard(context, view);
                    }
                } else {
                    Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            activeInput = null; // clear active
        }
    }

    /**
     * Posts the apply 500 ms ahead only for a non-empty activeInput while textSyncEnabled is on;
     * the hex field also needs exactly six characters, so typing ff00aa schedules only on the
     * sixth key, and any other length waits for Done.
     */
    public static void scheduleTextApply(GradientPickerDialog dialog) {
        if (dialog.applyTextHandler != null && dialog.applyTextRunnable != null) {
            if (dialog.activeInput != null && dialog.textSyncEnabled &&  dialog.activeInput.getText() != null && !dialog.activeInput.getText().toString().isEmpty()) {



                if(dialog.activeInput.getId() == dialog.hexInput.getId()){
                    // Only enable if hex code length is appropriate
                    if (dialog.activeInput.getText() != null && dialog.activeInput.getText().length() == 6) {
                        dialog.applyTextHandler.postDelayed(dialog.applyTextRunnable, 500);
                    }
                }else {
                    dialog.applyTextHandler.postDelayed(dialog.applyTextRunnable, 500);
                }
            }
        }
    }

    /**
     * Drops a pending apply; it is harmless to call when none is queued.
     */
    public static void cancelTextApply(GradientPickerDialog dialog) {
        if (dialog.applyTextHandler != null && dialog.applyTextRunnable != null) {
            dialog.applyTextHandler.removeCallbacks(dialog.applyTextRunnable);
        }
    }

    /**
     * Any gradientType outside 1 to 3 falls back to the linear button.
     */
    public final void clickSelectedType() {
        if (linearButton != null && radialButton != null && sweepButton != null) {
            if (gradientType == 1) {
                linearButton.performClick();
            } else if (gradientType == 2) {
                radialButton.performClick();
            } else if (gradientType == 3) {
                sweepButton.performClick();
            } else {
                linearButton.performClick();
            }
        }
    }


    /**
     * Selects the swatch whose itemId equals the clicked view's id, shows only its mark, and
     * restores the slider position and base color stored on it.
     */
    public class GradientSwatchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (colorSlider != null && colorItems != null) {
                // set color picker item
                for (ColorPickerViewHolder cls : (List<ColorPickerViewHolder>) colorItems) {
                    if (view.getId() == cls.itemId) {
                        selectedItem = cls;
                        cls.selectionImageView.setVisibility(View.VISIBLE);
                        colorSlider.setPosition(selectedItem.blackAndWhitePosition, false);
                        int defaultIndex = DEFAULT_INDEX;
                        int color = selectedItem.color;

                        setPickerColor(selectedItem.actualColor);
                    } else {
                        cls.selectionImageView.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Focus is cleared from all color fields before any button acts, so no field keeps the caret
     * after a press.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        clearInputFocus();
        if (id == R.id.btnSave) {
            if (saveListener != null) {
                gradientColors = collectColors();

                // prefer stored dimensions; fallback to preview view size
                int cX = 0;
                int cY = 0;
                // A positive constructor size gives the centre, e.g. 800 x 600 gives 400, 300;
                // otherwise the preview's laid-out centre is used, which is still -1 if the
                // preview never laid out.
                if (width > 0 && height > 0) {
                    // if dialog was constructed with width/height use center from those
                    cX = width / 2;
                    cY = height / 2;
                } else {
                    // fallback to values computed from preview image
                    cX = centerX;
                    cY = centerY;
                }

               // Without a swatch list nothing is saved, but the dialog is still dismissed below.
               if(gradientColors != null) {

                   if (gradientType == 1) {


                           createGradientDrawable(
                                   ShaderGradientDrawable.GradientType.LINEAR,
                                   null
                           );
                           gradientDrawable.centerX = cX;
                           gradientDrawable.centerY = cY;
                           gradientDrawable.centerSet = true;
                           gradientDrawable.markDirty();
                           gradientDrawable.colors = gradientColors;
                           gradientDrawable.markDirty();
                           gradientDrawable.angle = angle;
                           gradientDrawable.markDirty();

                           GradientModel gradientModel = new GradientModel();
                           gradientModel.setColorArray(gradientColors);
                           // GradientModel numbers types from 0, so dialog type 1 (linear) is
                           // saved as 0, radial as 1 and sweep as 2.
                           gradientModel.setGradientType(0);
                           gradientModel.setAngle(angle);
                           gradientModel.setShape(0);
                           if (selectedGradient != null) {
                               Log.e("isColor", "==" + selectedGradient.getIsFree());
                               gradientModel.setIsFree(selectedGradient.getIsFree());
                           } else {
                               gradientModel.setIsFree(0);
                           }

                           saveListener.onGradientSave(gradientDrawable, gradientModel, selectedGradient != null ? selectedGradient.getIsFree() : 0);
                   } else if (gradientType == 2) {
                       float computedRadius = radialPercent;
                       if (width > 0 && height > 0) {
                           // With a constructor size the radius is recomputed against that size
                           // instead of the preview's; otherwise the preview-based radialPercent
                           // is kept.
                           computedRadius = calculateRadius(radialProgress, width, height);
                       }
                       createGradientDrawable(
                               ShaderGradientDrawable.GradientType.RADIAL,
                               computedRadius
                       );
                          gradientDrawable.centerX = cX;
                           gradientDrawable.centerY = cY;
                           gradientDrawable.centerSet = true;
                           gradientDrawable.markDirty();
                           gradientDrawable.colors = gradientColors;
                           gradientDrawable.markDirty();

                           GradientModel gradientModel = new GradientModel();

                           gradientModel.setColorArray(gradientColors);
                           gradientModel.setGradientType(1);
                           // The saved radius is 1.5 per progress step: progress 19 gives 1.5 * 20
                           // = 30.
                           gradientModel.setGradientRadius(1.5f * (float) (radialProgress + 1));
                           gradientModel.setCalculatedGradientRadiusPercentage(computedRadius);
                           gradientModel.setShape(0);
                           if (selectedGradient != null) {
                               gradientModel.setIsFree(selectedGradient.getIsFree());
                           }else {
                               gradientModel.setIsFree(0);
                           }

                           saveListener.onGradientSave(gradientDrawable, gradientModel, selectedGradient != null ? selectedGradient.getIsFree() : 0);
                    }else if (gradientType == 3) {

                       createGradientDrawable(
                               ShaderGradientDrawable.GradientType.SWEEP,
                               null
                       );
                       gradientDrawable.centerX = cX;
                       gradientDrawable.centerY = cY;
                       gradientDrawable.centerSet = true;
                       gradientDrawable.markDirty();
                       gradientDrawable.colors = gradientColors;
                       gradientDrawable.markDirty();
                       gradientDrawable.angle = angle;
                       gradientDrawable.markDirty();

                       GradientModel gradientModel = new GradientModel();

                       gradientModel.setColorArray(gradientColors);
                       gradientModel.setGradientType(2);
                       gradientModel.setAngle(angle);
                       gradientModel.setShape(0);
                       if (selectedGradient != null) {
                           gradientModel.setIsFree(selectedGradient.getIsFree());
                       }else {
                           gradientModel.setIsFree(0);
                       }

                       saveListener.onGradientSave(gradientDrawable, gradientModel, selectedGradient != null ? selectedGradient.getIsFree() : 0);
                   }
               }
            }

            // Save always closes the dialog, so onDismiss follows onGradientSave.
            dismiss();

        } else if (id == R.id.btnLayLinearGradient) {

            // Linear shows only the angle row and sets the adapter's gradientType to 0 before
            // refreshing it.
            gradientType = 1;

            if (linearSelectedIcon != null &&
                    radialSelectedIcon != null &&
                    sweepSelectedIcon != null) {
                radialSelectedIcon.setVisibility(View.INVISIBLE);
                sweepSelectedIcon.setVisibility(View.INVISIBLE);
                linearSelectedIcon.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null &&
                    xTranslationLayout != null &&
                    yTranslationLayout != null &&
                    radialRadiusLayout != null) {

                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTranslationLayout.setVisibility(View.GONE);
                yTranslationLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }

            if (gradientAdapter != null) {

                gradientAdapter.gradientType = 0;
                gradientAdapter.notifyDataSetChanged();
            }

            updateSelectedItems();


        } else if (id == R.id.btnLayRadialGradient) {

            // Radial shows only the radius row, sets the adapter type to 1 and puts the seek bar
            // back at the stored radialProgress.
            gradientType = 2;
            if (linearSelectedIcon != null &&
                    radialSelectedIcon != null &&
                    sweepSelectedIcon != null) {
                linearSelectedIcon.setVisibility(View.INVISIBLE);
                sweepSelectedIcon.setVisibility(View.INVISIBLE);
                radialSelectedIcon.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null &&
                    xTranslationLayout != null &&
                    yTranslationLayout != null &&
                    radialRadiusLayout != null) {

                linearDegreeLayout.setVisibility(View.GONE);
                xTranslationLayout.setVisibility(View.GONE);
                yTranslationLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.VISIBLE);
            }
            if (gradientAdapter != null) {

                gradientAdapter.gradientType = 1;
                gradientAdapter.notifyDataSetChanged();
            }

            updateSelectedItems();

            if (radialSeekBar != null)
                radialSeekBar.setProgress(radialProgress);

        } else if (id == R.id.btnLaySweepGradient) {

            // Sweep reuses the angle row because its drawable also takes angle; the adapter type
            // becomes 2.
            gradientType = 3;

            if (linearSelectedIcon != null &&
                    radialSelectedIcon != null &&
                    sweepSelectedIcon != null) {
                linearSelectedIcon.setVisibility(View.INVISIBLE);
                radialSelectedIcon.setVisibility(View.INVISIBLE);
                sweepSelectedIcon.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null &&
                    xTranslationLayout != null &&
                    yTranslationLayout != null &&
                    radialRadiusLayout != null) {

                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTranslationLayout.setVisibility(View.GONE);
                yTranslationLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }

            if (gradientAdapter != null) {

                gradientAdapter.gradientType = 2;
                gradientAdapter.notifyDataSetChanged();
            }

            updateSelectedItems();

        }else if (id == R.id.layRotationDegree){
            // Offers the eight multiples of 45 degrees; the chosen index sets angle, turns the
            // dial image to match and updates the label.
            try {
                final ArrayList<String> items = new ArrayList<>();

                items.add("0°");
                items.add("45°");
                items.add("90°");
                items.add("135°");
                items.add("180°");
                items.add("225°");
                items.add("270°");
                items.add("315°");

                OptionsDialogFragment dialogFragment = null;
                dialogFragment = new OptionsDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("stockOptions", items);
                bundle.putString("title", "Select Angle");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOptionSelectedListener(new OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(DialogInterface dialog, int which, Object optionSelected) {
                        // which 0 to 7 maps to 45 * which; any other index keeps the previous
                        // angle.
                        switch (which) {
                            case 0:
                                angle = 0;
                                break;
                            case 1:
                                angle = 45;
                                break;
                            case 2:
                                angle = 90;
                                break;
                            case 3:
                                angle = 135;
                                break;
                            case 4:
                                angle = 180;
                                break;
                            case 5:
                                angle = 225;
                                break;
                            case 6:
                                angle = 270;
                                break;
                            case 7:
                                angle = 315;
                                break;
                        }
                        // The offset uses the touch convention, 360 - angle: picking 90 turns the
                        // image by rotationOffset - 270 and stores 270, the same state a touch
                        // straight below the dial centre leaves.
                        rotateGradient(GradientPickerDialog.this, rotationOffset - (360 - angle));
                        rotationOffset = (360 - angle);

                        if (linearDegreeLabel != null)
                            linearDegreeLabel.setText(String.format("%s%s", String.valueOf(angle), Character.valueOf((char) '\u00B0')));
                    }
                });

                // A DialogFragment gets its dialog only once shown through the activity's
                // FragmentManager.
                if (AllConstants.checkIsActivityValid(context)) {
                    Context host = context;
                    // createDialog hands the dialog a ContextThemeWrapper, so the loop follows
                    // getBaseContext until it reaches the FragmentActivity; if none is found the
                    // cast throws and the catch below only logs it.
                    while (!(host instanceof FragmentActivity) && host instanceof ContextWrapper) {
                        host = ((ContextWrapper) host).getBaseContext();
                    }
                    dialogFragment.show(((FragmentActivity) host).getSupportFragmentManager(), "Select Angle");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        else if (id == R.id.imgAddNewColor) {
            // Validate context, colors items and max color list size
            if (!AllConstants.checkIsActivityValid(context) || (colorItems != null && colorItems.size() >= maxColors)) return;
            // clickLocked makes taps within 500 ms of each other count once.
            if (!clickLocked) {
                clickLocked = true;
                if (delayHandler != null && resetClickRunnable != null)
                    delayHandler.postDelayed(resetClickRunnable, 500);

                // colorIndex advances before use, walking 0, 1, ... through currentColors and
                // wrapping to 0; a missing or empty list is replaced with blue and green before
                // indexing.
                colorIndex++;
                if (currentColors == null)
                {
                    currentColors = new ColorGradientListLocal();
                }

                if (currentColors.getColorList() == null || currentColors.getColorList().length <= 0){
                    currentColors.setColorList(new int[]{Color.BLUE, Color.GREEN});
                }

                if (colorIndex > currentColors.getColorList().length - 1)
                    colorIndex = DEFAULT_INDEX;


                addColorItem(currentColors.getColorList()[colorIndex], true);

            }
        } else if (id == R.id.imgRemoveColor) {
            // Validate context and colors
            if (!AllConstants.checkIsActivityValid(context) || colorItems == null || colorItems.size() <= minColors) return;

            if (!clickLocked) {
                clickLocked = true;
                if (delayHandler != null && resetClickRunnable != null) {
                    delayHandler.postDelayed(resetClickRunnable, 500);
                }

                // The selected swatch is removed from the list and the container at the same
                // index, then the one before it, or the new first one, is selected: removing index
                // 0 or index 2 of [A, B, C] both select B.
                int viewIndex = colorItems.indexOf(selectedItem);
                if (viewIndex >= colorItems.size() || viewIndex >= colorContainer.getChildCount() || colorItems.size() - 1 < minColors) {
                    return;
                }

                // remove view by given index
                colorItems.remove(viewIndex);
                colorContainer.removeViewAt(viewIndex);

                // set selection behind to current
                int newSelection = viewIndex - 1;
                if (newSelection < 0) newSelection = 0;
                selectedItem = (ColorPickerViewHolder) colorItems.get(newSelection);

                updateAddRemoveButtons();
                updateSelectedItems();
            }
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }

    /**
     * At maxColors the add button gets the plain icon and filter, below it the selected pair; the
     * remove button gets the selected pair only above minColors. With the defaults 2 and 5, three
     * swatches show both buttons as selected.
     */
    public final void updateAddRemoveButtons() {

        if (!AllConstants.checkIsActivityValid(context)) return;

        // Validate colors
        if (colorItems == null || colorItems.size() <= 0)
            return;

        // Validate add and remove max colors image buttons
        if (addColorButton == null || removeColorButton == null ||
                addColorFilter == null || addSelectedColorFilter == null ||
                addIcon == null || addSelectedIcon == null) return;

        // Check and update status of add button view
        if (colorItems.size() >= maxColors) {
            addColorButton.setBackground(addIcon);
            addColorButton.setColorFilter(addColorFilter);
        } else {
            addColorButton.setBackground(addSelectedIcon);
            addColorButton.setColorFilter(addSelectedColorFilter);
        }

        // Check and update status of remove button view
        if (colorItems.size() > minColors) {
            removeColorButton.setBackground(addSelectedIcon);
            removeColorButton.setColorFilter(addSelectedColorFilter);
        } else {
            removeColorButton.setBackground(addIcon);
            removeColorButton.setColorFilter(addColorFilter);
        }
    }

    /**
     * Turns the dial image by angle degrees about its centre on top of the rotations already in
     * the matrix (positive is clockwise on screen), then redraws the preview, which uses the
     * dialog's angle field rather than this delta.
     */
    public static void rotateGradient(GradientPickerDialog imageView, int angle) {
        // Validate rotation matrix and image view
        if (imageView.rotationMatrix != null && imageView.rotationImage != null) {

            // rotate matrix to post using given angle
            imageView.rotationMatrix.postRotate((float) angle, ((float) imageView.rotationWidth) / 2.0f, ((float) imageView.rotationHeight) / 2.0f);

            // set and apply image matrix
            imageView.rotationImage.setImageMatrix(imageView.rotationMatrix);
        }


        imageView.updatePreview();
    }

    /**
     * Reversal moves the existing swatch views instead of recolouring them: the container's
     * children are re-added back to front and colorItems is reversed to match, so [A, B, C]
     * becomes [C, B, A] and the selected swatch stays selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.chkReverse) {
            // reverse checkbox

            List<View> reverseViews = new ArrayList<>();
            for (int i = 0; i < colorContainer.getChildCount(); i++) {
                reverseViews.add(colorContainer.getChildAt(i));
            }

            // Remove all views from the container
            colorContainer.removeAllViews();

            // Add the views back in reverse order
            for (int i = reverseViews.size() - 1; i >= 0; i--) {
                colorContainer.addView(reverseViews.get(i));
            }
            Collections.reverse(colorItems);
            // Clean up
            reverseViews.clear();
            updateSelectedItems();
        }
    }

    /**
     * Freezes both scroll containers and the preset list while the dial or the radius seek bar is
     * dragged; enableScrolling undoes it when the touch ends.
     */
    public static void disableScrolling(GradientPickerDialog dialog){
        if(dialog.scrollView!=null)
            dialog.scrollView.setScrollDisabled(true);

        if(dialog.colorScrollView!=null)
            dialog.colorScrollView.setScrollDisabled(true);


        if (dialog.gradientListView != null) {
            dialog.gradientListView.setLayoutFrozen(true);
        }
    }

    public static void enableScrolling(GradientPickerDialog dialog){

        if(dialog.scrollView!=null)
            dialog.scrollView.setScrollDisabled(false);


        if(dialog.colorScrollView!=null)
            dialog.colorScrollView.setScrollDisabled(false);

        if (dialog.gradientListView != null) {
            dialog.gradientListView.suppressLayout(false); // unlocks
        }
    }

    /**
     * Turns touches on the dial into an angle: down and move set the angle, while every other
     * action, such as up or cancel, only unfreezes scrolling. It always returns true, so the view
     * keeps receiving the gesture.
     */
    public class RotationTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventAction = event.getAction();
            if (eventAction != MotionEvent.ACTION_DOWN && eventAction != MotionEvent.ACTION_MOVE) {
                enableScrolling(GradientPickerDialog.this);
            } else {
                disableScrolling(GradientPickerDialog.this);

                double currentX = event.getX();
                double currentY = event.getY();

                double dx = currentX - ((((double) rotationWidth) / 2.0d));
                // The y axis is flipped so positive is above the centre: height - y - height / 2
                // equals height / 2 - y.
                double dy = ((double) rotationHeight) - currentY - (((double) rotationHeight) / 2.0d);
                // asin gives -90 to 90 degrees; the quadrant step below turns that into a
                // counter-clockwise angle measured from the right.
                double naturalRotation = Math.asin(dy / Math.hypot(dx, dy)) * 180.0d / 3.141592653589793d;

                int signX = dx > 0.0d ? 1 : dx == 0.0d ? 0 : -1;
                int signY = dy > 0.0d ? 1 : dy == 0.0d ? 0 : -1;

                int quadrant;
                if (signX >= 0) {
                    quadrant = signY >= 0 ? 1 : 4;
                } else {
                    quadrant = signY >= 0 ? 2 : 3;
                }

                // Right of centre gives 0, above 90, left 180, below 270; dx 0 counts as the right
                // half, so straight below is quadrant 4 with -90 + 360. A touch exactly on the
                // centre divides 0 by 0, and the NaN result casts to 0.
                double rotationTouch;
                switch (quadrant) {
                    case 1:
                        rotationTouch = naturalRotation;
                        break;
                    case 2:
                        rotationTouch = 180.0d - naturalRotation;
                        break;
                    case 3:
                        rotationTouch = naturalRotation * -1.0d + 180.0d;
                        break;
                    case 4:
                        rotationTouch = naturalRotation + 360.0d;
                        break;
                    default:
                        rotationTouch = 0.0d;
                        break;
                }

                int rotationTouchInt = (int) rotationTouch;
                // Converting to clockwise: a touch above (90) gives angle 270, below (270) gives
                // 90, and the 360 from a touch at 0 is folded to 0.
                int rotationAngle = 360 - rotationTouchInt;

                int degree = 0;
                if (360 != rotationAngle)
                    degree = rotationAngle;

                angle = degree;

                if (linearDegreeLabel != null)
                    linearDegreeLabel.setText(String.format("%s%s", String.valueOf(degree), Character.valueOf((char) 176)));

                // Rotating by old offset minus new keeps the image's total rotation equal to minus
                // the last touch angle, counter-clockwise by that much on screen.
                rotateGradient(GradientPickerDialog.this, rotationOffset - rotationTouchInt);
                rotationOffset = rotationTouchInt;
            }
            return true;
        }
    }

    /**
     * The listener hears onDismiss on every close, Save included, before super.dismiss(): removing
     * the window runs onDetachedFromWindow, whose cleanup clears saveListener. Afterwards views,
     * listeners, bitmaps and context are released, so most state is null. Every step checks for
     * null, so a second pass does nothing more.
     */
    @Override
    public void dismiss() {
        if (saveListener != null) {
            saveListener.onDismiss();
        }
        super.dismiss();
        clearViewReferences();
        releaseResources();
    }

    /**
     * Sets the swatches from outside: the clone keeps the caller's array out of the dialog's
     * state, and checkPreset true selects and scrolls to a matching preset.
     */
    public void apply(int[] colors) {
        // Clone all colors before applying
        applyColorList((int[]) colors.clone(), true);
    }

    /**
     * Runs the same cleanup pair as dismiss; whichever runs second finds the fields already null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearViewReferences();
        releaseResources();
    }

    /**
     * Detaches listeners and drops every view reference; container views also lose their children.
     * Fields are only set to null, so code running afterwards must expect null views.
     */
    public final void clearViewReferences() {
        // --- Buttons ---
        if (saveButton != null) {
            saveButton.setOnClickListener(null);
            saveButton = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        // --- TextViews ---
        if (hexLabel != null) hexLabel = null;
        if (redLabel != null) redLabel = null;
        if (greenLabel != null) greenLabel = null;
        if (blueLabel != null) blueLabel = null;
        if (xLabel != null) xLabel = null;
        if (yLabel != null) yLabel = null;
        if (dialogTitle != null) dialogTitle = null;
        if (previewLabel != null) previewLabel = null;
        if (linearDegreeLabel != null) linearDegreeLabel = null;
        if (radialDegreeLabel != null) radialDegreeLabel = null;
        if (xTranslationLabel != null) xTranslationLabel = null;
        if (yTranslationLabel != null) yTranslationLabel = null;
        if (linearLabel != null) linearLabel = null;
        if (radialLabel != null) radialLabel = null;
        if (sweepLabel != null) sweepLabel = null;
        if (colorPickerLabel != null) colorPickerLabel = null;
        if (styleLabel != null) styleLabel = null;
        if (presetLabel != null) presetLabel = null;

        // --- EditTexts ---
        if (blueInput != null) {
            blueInput.setOnClickListener(null);
            blueInput.setOnEditorActionListener(null);
            blueInput.addTextChangedListener(null);
            blueInput = null;
        }
        if (greenInput != null) {
            greenInput.setOnClickListener(null);
            greenInput.setOnEditorActionListener(null);
            greenInput.addTextChangedListener(null);
            greenInput = null;
        }
        if (redInput != null) {
            redInput.setOnClickListener(null);
            redInput.setOnEditorActionListener(null);
            redInput.addTextChangedListener(null);
            redInput = null;
        }
        if (hexInput != null) {
            hexInput.setOnClickListener(null);
            hexInput.setOnEditorActionListener(null);
            hexInput.addTextChangedListener(null);
            hexInput = null;
        }

        // --- ImageViews ---
        if (previewImage != null) {
            // Plain ImageView containing ShapeDrawable gradient
            previewImage = null;
        }
        if (linearSelectedIcon != null) linearSelectedIcon = null;
        if (radialSelectedIcon != null) radialSelectedIcon = null;
        if (sweepSelectedIcon != null) sweepSelectedIcon = null;

        // --- Mixed interactive views ---
        if (rotationImage != null) {
            rotationImage.setOnTouchListener(null);
            rotationImage = null;
        }
        if (linearDegreeLayout != null) {
            linearDegreeLayout.removeAllViews();
            linearDegreeLayout = null;
        }
        if (radialRadiusLayout != null) {
            radialRadiusLayout.removeAllViews();
            radialRadiusLayout = null;
        }
        if (xTranslationLayout != null) {
            xTranslationLayout.removeAllViews();
            xTranslationLayout = null;
        }
        if (yTranslationLayout != null) {
            yTranslationLayout.removeAllViews();
            yTranslationLayout = null;
        }
        if (rotationLayout != null) {
            rotationLayout.removeAllViews();
            rotationLayout.setOnClickListener(null);
            rotationLayout = null;
        }

        // --- Shadows ---
        if (toolbarShadow != null) toolbarShadow = null;
        if (previewShadow != null) previewShadow = null;
        if (colorPickerShadow != null) colorPickerShadow = null;
        if (styleShadow != null) styleShadow = null;

        // --- Adapters ---
        if (gradientListView != null) {
            gradientListView.setAdapter(null);
            gradientListView = null;
        }
        if (gradientAdapter != null){
            gradientAdapter = null;
        }

        // --- Gradient type buttons ---
        if (linearButton != null) {
            linearButton.removeAllViews();
            linearButton.setOnClickListener(null);
            linearButton = null;
        }
        if (radialButton != null) {
            radialButton.removeAllViews();
            radialButton.setOnClickListener(null);
            radialButton = null;
        }
        if (sweepButton != null) {
            sweepButton.removeAllViews();
            sweepButton.setOnClickListener(null);
            sweepButton = null;
        }

        // --- Seekbars ---
        if (radialSeekBar != null) {
            radialSeekBar.setOnSeekBarChangeListener(null);
            radialSeekBar = null;
        }
        if (xTranslationSeekBar != null) {
            xTranslationSeekBar.setOnSeekBarChangeListener(null);
            xTranslationSeekBar = null;
        }
        if (yTranslationSeekBar != null) {
            yTranslationSeekBar.setOnSeekBarChangeListener(null);
            yTranslationSeekBar = null;
        }

        // --- CheckBoxes ---
        if (reverseCheckBox != null) {
            reverseCheckBox.setOnCheckedChangeListener(null);
            reverseCheckBox = null;
        }

        // --- Custom views ---
        if (colorSlider != null) {
            colorSlider.setOnColorChangeListener(null);
            colorSlider = null;
        }
        // The hue picker also loses its links to the scroll containers set in the constructor.
        if (huePicker != null) {
            huePicker.setOnHuePickedListener(null);

            // Unlink ScrollViews
            huePicker.horizontalScrollView = null;
            huePicker.extraHorizontalScrollView = null;
            huePicker.verticalScrollView = null;
            huePicker.extraVerticalScrollView = null;

            huePicker = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        // --- ScrollViews ---
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        if (colorScrollView != null) {
            colorScrollView.removeAllViews();
            colorScrollView = null;
        }

        // --- ImageViews / Buttons
        if (addColorButton != null) {
            addColorButton.setOnClickListener(null);
            addColorButton = null;
        }
        // Only the last built swatch is referenced here; the other swatches go with
        // colorContainer.removeAllViews below.
        if (colorItemLayout != null) {
            colorItemLayout.setOnLongClickListener(null);
            colorItemLayout.setOnClickListener(null);
            colorItemLayout = null;
        }
        if (itemLayoutParams != null) {
            // LayoutParams are not views, just clear them
            itemLayoutParams = null;
        }
        if (colorSwatchView != null) {
            // ImageView with plain icon/gradient
            colorSwatchView = null;
        }
        if (selectionView != null) {
            selectionView = null;
        }
        if (colorContainer != null) {
            colorContainer.removeAllViews();
            colorContainer = null;
        }

    }






    /**
     * Drops non-view state and resets the editing fields to their initial values. Both bitmaps are
     * recycled, after clearViewReferences in both callers has already dropped the dial view that
     * shows scaledBitmap.
     */
    public final void releaseResources() {
        // Null-out all references to help GC
        if (context != null) context = null;

        if (rotationBitmap != null) {
            rotationBitmap.recycle(); // hint to native heap
            rotationBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (rotationMatrix != null) {
            rotationMatrix = null;
        }
        if (saveListener != null) saveListener = null;
        if (editBackground != null) editBackground = null;
        if (gradientColors != null) gradientColors = null;
        if (colorItems != null) {
            colorItems.clear();
            colorItems = null;
        }
        if (selectedItem != null) {
            selectedItem = null;
        }
        if (shapeDrawable != null) {
            shapeDrawable = null;
        }
        if (addIcon != null) addIcon = null;
        if (addSelectedIcon != null) addSelectedIcon = null;

        // Clean Handler callbacks
        if (delayHandler != null && resetClickRunnable != null) {
            // Pending click-unlock and text-apply runnables are removed from their handlers before
            // the handlers are dropped.
            delayHandler.removeCallbacks(resetClickRunnable);
            delayHandler = null;
            resetClickRunnable = null;
        }
        if (currentColors != null) {
            currentColors = null;
        }

        if (applyTextHandler != null && applyTextRunnable != null) {
            applyTextHandler.removeCallbacks(applyTextRunnable);
            applyTextHandler = null;
            applyTextRunnable = null;
        }

        // Cleanup Gradient presets
        if (gradientPresets != null) {
            gradientPresets.clear();
        }
        gradientPresets = null;

        // Cleanup filter
        addColorFilter = null;
        addSelectedColorFilter = null;

        // These match the field initialisers, so anything reading them after release sees the same
        // values as a fresh dialog: type 1, radius 19, angle 0, centre -1 and no preset.
        textSyncEnabled = false;
        activeInput = null;
        gradientType = 1;
        selectedPresetIndex = -1;

        radialPercent = 19; // radial gradient percent
        angle = 0;

        centerX = -1;
        centerY = -1;
        selectedGradient = null;
    }

}
