package com.melrarix.logomaker._b_edit;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.yalantis.ucrop.UCrop;
import java.util.ArrayList;
import java.util.HashMap;

import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import clipart.ClipArtView;
import colordialog.ColorSelectionListener;
import sticker.StickerView;

import colorpicker2.BackgroundColorAdapter;
import colorpicker2.ColorAdapter;
import colorpicker2.ExtendedColorAdapter;
import colorpicker2.FontAdapter;

/**
 * Logo editor screen. Edits made through the palettes and buttons apply only to the canvas
 * children whose border is visible, which are the selected ones.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback,
        GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ClipArtView.ColorStickerListener, StickerView.StickerListener,
        PurchaseCallback, InterstitialAdManager.InterstitialListener {
    /**
     * Static, so these views are shared by every instance of the activity and reachable from other
     * classes without a reference to it.
     */
    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout2;
    private TextView sizeText;
    private TextView stickerSizeText;
    private TextView subtitleText;
    private ColorAdapter colorAdapter;
    private ExtendedColorAdapter itemStore;
    private ImageView imageView1;
    private LinearLayout backgndControlLayout;
    private ExtendedColorAdapter templateStore;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;
    private ImageView imageView7;
    private int templateId;
    private Animation animDown;
    ColorPickerDialog colorPicker;
    private ImageView bottomImage;
    private ImageView decreaseImage;
    private SeekBar sizeSeekBar;
    private Animation animUp;
    private RelativeLayout editParent;
    private ImageView canvasImage;
    private SharedPreferences prefs;
    private ImageView previewImage;
    private ImageView cameraStickerButton;
    private LinearLayout sizeLayout;
    private PreferenceClass preferences;
    private View overlayView;
    private ImageView overlayImage;
    private ImageView backgroundImage;
    private LinearLayout gradientColorLayout;
    private float gradientStartValue;
    private ImageView decreaseStickerImage;
    private ImageView increaseStickerImage;
    private LinearLayout gridPanel;
    private LinearLayout layoutOptions;
    private BackgroundColorAdapter itemCache;
    private RelativeLayout bottomPanel;
    private float canvasHeight;
    FontAdapter fontAdapter;
    private float canvasHeightDp;
    private ImageView colorIcon;
    private RelativeLayout canvasRoot;
    private RelativeLayout backgroundLayout;
    private LinearLayout sizePanel;
    private RelativeLayout canvasHolder;
    private LinearLayout artworkSelectLayout;
    private LinearLayout colorShowLayout;
    private int borderWidth2;
    private TextView logoSizeText;
    private LinearLayout colorPickerLayout;
    private TextView colorOpacityText;
    private RelativeLayout bottomBar;
    private LinearLayout fontPanel;
    private RelativeLayout canvasContainer;
    private LinearLayout alignLayout2;
    private RelativeLayout bottomPanel2;
    private String hexColor;
    private SeekBar bgAlphaSeekBar;
    private String fontName2;
    private LinearLayout backgroundControlLayout;
    private SeekBar shadowSeekBar;
    private String colorHex;
    private TextView labelText;
    private SeekBar spacingSeekBar;
    private String ratio;
    private RecyclerView colorRecycler;
    private RecyclerView shadowColorRecycler;
    private TextView spacingText;
    private GridLine gridLine;
    private RecyclerView strokeColorRecycler;
    ColorSelectionListener listener;
    private TextView effectTabLabel;
    private RecyclerView bgColorRecycler;
    private LinearLayout layoutS;
    private SeekBar blurSeekBar3;
    private HashMap fontMap;
    /**
     * Starts at -1. Background colouring through applyColorToStickers stores the applied colour
     * here.
     */
    private int currentTab = -1;
    /**
     * "0" is the default and is restored whenever a solid background colour is applied.
     */
    String bgDrawableName = "0";
    boolean isReady;
    private boolean isCropping;
    private boolean isPreviewing;
    private boolean isLayerVisible;
    private boolean isEditingText;
    private int textCurve;
    private int hueValue;
    private int alphaValue;
    private String colorType;
    private String templateName;
    private String fontName;
    public ArrayList colorList;
    private int currentSelection;
    private int pendingFillColor;
    private int pendingStrokeColor;
    private int pendingShadowColor;

    /**
     * This is a toggle on each selected sticker, so two calls return it to its previous state.
     * Without a canvas layout it does nothing.
     */
    private void makeBoldActiveSheet() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout2.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility())
                        ((StickerView) childAt).toggleBold();
                }
            }
        }
    }

    /**
     * Static accessors and forwarders like this one let code outside the activity reach private
     * fields and methods through an instance.
     */
    static RelativeLayout getCanvasHolder(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.canvasHolder;
    }

    static void forwardBitmap(CreateLogoActivity createLogoActivity, Bitmap bitmap, String path) {
        createLogoActivity.loadBitmap(bitmap, path);
    }

    /**
     * hueValue grows by 4 on each call and is never reset here. Three calls give 12. It grows even
     * when no sticker is selected, as long as the canvas exists.
     */
    private void increaseShadowHeight() {
        if (canvasLayout2 != null) {
            hueValue += 4;
            int childCount2 = canvasLayout2.getChildCount();
            for (int i2 = 0; i2 < childCount2; i2++) {
                View childAt2 = canvasLayout2.getChildAt(i2);
                if (childAt2 instanceof StickerView) {
                    if (((StickerView) childAt2).getBorderVisibility())
                        ((StickerView) childAt2).setTopBottomShadow(hueValue);
                }
            }
        }
    }

    static RelativeLayout getBackgroundLayout(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.backgroundLayout;
    }

    static void forwardNewBitmap(CreateLogoActivity createLogoActivity, String path, String name, Bitmap bitmap) {
        createLogoActivity.addStickerView(path, name, bitmap);
    }

    /**
     * This is a toggle; calling it twice restores the earlier style.
     */
    private void makeItalicActiveSheet() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout2.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility())
                        ((StickerView) childAt).toggleItalic();
                }
            }
        }
    }

    static float getCanvasHeight(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.canvasHeight;
    }

    static void forwardTextBitmap(CreateLogoActivity createLogoActivity, String path, String name, Bitmap bitmap, String extra) {
        createLogoActivity.addTemplateBitmap(path, name, bitmap, extra);
    }

    /**
     * This is a toggle; calling it twice restores the earlier style.
     */
    private void makeUnderlineActiveSheet() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout2.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility())
                        ((StickerView) childAt).toggleUnderline();
                }
            }
        }
    }

    static float getCanvasHeightDp(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.canvasHeightDp;
    }

    static void forwardRemoveOverlay(CreateLogoActivity createLogoActivity) {
        createLogoActivity.removeActiveOverlay();
    }

    /**
     * Creates one adapter per palette from the same colour list. Each recycler is wired only if it
     * exists, so a layout without one of them skips that palette.
     */
    private void initColorRecyclers() {
        colorAdapter = new ColorAdapter(colorList);

        if (null != colorRecycler) {
            colorRecycler.setLayoutManager(new LinearLayoutManager(CreateLogoActivity.this, RecyclerView.HORIZONTAL, false));
            colorRecycler.setAdapter(colorAdapter);

            colorAdapter.setListener((n, colorCode) -> {
                // Records which palette was used last. The values 1 fill, 2 stroke and 3 shadow
                // match the n2 codes in applyColorToStickers.
                currentSelection = 1;
                // Palette index: 0 applies the tapped swatch, 1 toggles the colour picker panel
                // and 2 opens the full colour dialog.
                if (n == 0) {
                    removeActiveOverlay();
                    if (canvasLayout2 != null) {
                        int childCount = canvasLayout2.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout2.getChildAt(i);
                            if (childAt instanceof StickerView) {
                                if (((StickerView) childAt).getBorderVisibility()) {
                                    ((StickerView) childAt).clearPattern();
                                    ((StickerView) childAt).setIsProGradient(false);
                                    ((StickerView) childAt).setTextColor(colorCode);
                                    // One history entry is pushed for each selected sticker, not
                                    // one per tap.
                                    pushTemplateHistory();
                                }
                            }
                        }
                    }
                } else if (n == 1)
                    toggleColorPicker();
                else if (n == 2) {
                    try {

                        colorPicker = ColorPickerDialog.create(CreateLogoActivity.this, R.style.ColorPickerLight);

                        // The dialog is shown only while the activity is still valid. Showing a
                        // window for a finishing activity fails with a bad token.
                        if (AllConstants.checkIsActivityValid(CreateLogoActivity.this) && colorPicker != null) {
                            colorPicker.setCallback(CreateLogoActivity.this);
                            // The user cannot close the dialog with back or an outside touch; only
                            // its own controls close it.
                            colorPicker.setCancelable(false);
                            // -1 marks "no pending colour". As an ARGB int, -1 is also opaque
                            // white, so a pending white opens the dialog with its own default.
                            if (pendingFillColor != -1) {
                                colorPicker.initialColor = pendingFillColor;
                            }
                            colorPicker.show();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    removeActiveOverlay();
                }
            });
        }

        itemStore = new ExtendedColorAdapter(colorList);


        if (null != strokeColorRecycler) {
            strokeColorRecycler.setLayoutManager(new LinearLayoutManager(CreateLogoActivity.this, RecyclerView.HORIZONTAL, false));
            strokeColorRecycler.setAdapter(itemStore);

            itemStore.setListener((n, colorCode) -> {

                currentSelection = 2;
                if (n == 0) {
                    removeActiveOverlay();
                    if (canvasLayout2 != null) {
                        int childCount = canvasLayout2.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout2.getChildAt(i);
                            if (childAt instanceof StickerView) {
                                if (((StickerView) childAt).getBorderVisibility()) {
                                    ((StickerView) childAt).setStrokeColor(colorCode);
                                    pushTemplateHistory();
                                }
                            }
                        }
                    }
                } else if (n == 1)
                    toggleColorPicker();
                else if (n == 2) {
                    try {

                        colorPicker = ColorPickerDialog.create(CreateLogoActivity.this, R.style.ColorPickerLight);

                        if (AllConstants.checkIsActivityValid(CreateLogoActivity.this) && colorPicker != null) {
                            colorPicker.setCallback(CreateLogoActivity.this);
                            colorPicker.setCancelable(false);
                            if (pendingStrokeColor != -1) {
                                colorPicker.initialColor = pendingStrokeColor;
                            }
                            colorPicker.show();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    removeActiveOverlay();
                } else if (n == 3) {
                    removeActiveOverlay();
                    if (canvasLayout2 != null) {
                        int childCount = canvasLayout2.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout2.getChildAt(i);
                            if (childAt instanceof StickerView) {
                                if (((StickerView) childAt).getBorderVisibility()) {
                                    ((StickerView) childAt).setStrokeColor(colorCode);
                                    pushTemplateHistory();
                                }
                            }
                        }
                    }
                }
            });
        }

        templateStore = new ExtendedColorAdapter(colorList);
        if (null != shadowColorRecycler) {

            shadowColorRecycler = findViewById(R.id.textShadowColorRv);
            shadowColorRecycler.setLayoutManager(new LinearLayoutManager(CreateLogoActivity.this, RecyclerView.HORIZONTAL, false));
            shadowColorRecycler.setAdapter(templateStore);

            templateStore.setListener((n, colorCode) -> {

                currentSelection = 3;
                if (n == 0) {
                    removeActiveOverlay();
                    applyOpacity(colorCode);
                } else if (n == 1)
                    toggleColorPicker();
                else if (n == 2) {
                    try {

                        colorPicker = ColorPickerDialog.create(CreateLogoActivity.this, R.style.ColorPickerLight);

                        if (AllConstants.checkIsActivityValid(CreateLogoActivity.this) && colorPicker != null) {
                            colorPicker.setCallback(CreateLogoActivity.this);
                            colorPicker.setCancelable(false);
                            if (pendingShadowColor != -1) {
                                colorPicker.initialColor = pendingShadowColor;
                            }
                            colorPicker.show();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    removeActiveOverlay();
                } else if (n == 3) {
                    removeActiveOverlay();
                    resetStickers();
                }
            });
        }

        itemCache = new BackgroundColorAdapter(colorList);


        if (null != bgColorRecycler) {

            bgColorRecycler.setLayoutManager(new LinearLayoutManager(CreateLogoActivity.this, RecyclerView.HORIZONTAL, false));
            bgColorRecycler.setAdapter(itemCache);

            itemCache.setListener(new BackgroundColorAdapter.ColorPickerListener() {

                @Override
                public void onItemSelected(int n, int colorCode) {
                    // Every background palette tap, whatever its index, first calls setFrameIndex
                    // with 4.
                    setFrameIndex(CreateLogoActivity.this, 4);
                    if (n == 0) {
                        removeActiveOverlay();
                        if (canvasLayout2 != null) {
                            int childCount = canvasLayout2.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = canvasLayout2.getChildAt(i);
                                if (childAt instanceof StickerView) {
                                    // As with the other palettes, only selected stickers (border
                                    // visible) change. Alpha is applied first and any gradient is
                                    // cleared, so the solid colour is not hidden by an earlier
                                    // gradient.
                                    if (((StickerView) childAt).getBorderVisibility()) {
                                        ((StickerView) childAt).setBgAlpha(bgAlphaSeekBar.getProgress());
                                        ((StickerView) childAt).clearGradientColors();
                                        ((StickerView) childAt).setBgColor(colorCode);
                                        setSelectedType(CreateLogoActivity.this, colorCode);
                                        // Reset to "0", the same value the field starts with,
                                        // whenever a solid background colour is applied.
                                        bgDrawableName = "0";
                                        refreshCanvas(CreateLogoActivity.this);
                                    }
                                }
                            }
                        }
                    } else if (n == 1)
                        toggleColorPicker();
                    else if (n == 2) {

                        try {

                            colorPicker = ColorPickerDialog.create(CreateLogoActivity.this, R.style.ColorPickerLight);

                            if (AllConstants.checkIsActivityValid(CreateLogoActivity.this) && colorPicker != null) {
                                colorPicker.setCallback(CreateLogoActivity.this);
                                colorPicker.setCancelable(false);
                                // The value is used as the dialog's starting colour only when it
                                // is not -1.
                                if (getSelectedIndex(CreateLogoActivity.this) != -1) {
                                    colorPicker.initialColor = getSelectedIndex(CreateLogoActivity.this);
                                }
                                colorPicker.show();
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        removeActiveOverlay();
                    }
                }

                @Override
                public void onPickerClick() {

                }
            });
        }
    }

    static SeekBar getBgAlphaSeekBar(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.bgAlphaSeekBar;
    }

    static void forwardShowColorPicker(CreateLogoActivity createLogoActivity) {
        createLogoActivity.toggleColorPicker();
    }

    /**
     * Applies colour n to every selected sticker. n2 picks the property: 1 fill, 2 stroke, 3
     * shadow, 4 background. These match the currentSelection values set by the fill, stroke and
     * shadow palettes.
     */
    private void applyColorToStickers(int n, int n2) {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout2.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility()) {
                        // Fill first drops any pattern and pro gradient, so the plain colour is
                        // not drawn underneath them.
                        if (n2 == 1) {
                            ((StickerView) childAt).clearPattern();
                            ((StickerView) childAt).setIsProGradient(false);
                            ((StickerView) childAt).setTextColor(n);
                        } else if (n2 == 2) {
                            ((StickerView) childAt).setStrokeColor(n);
                        } else if (n2 == 3) {
                            ((StickerView) childAt).setShadowColor(n, false);
                        } else if (n2 == 4) {
                            ((StickerView) childAt).setBgAlpha(bgAlphaSeekBar.getProgress());
                            ((StickerView) childAt).setBgColor(n);
                            currentTab = n;
                            bgDrawableName = "0";
                        }


                    }
                }

                // Clip art is recoloured only when currentSelection is 5, whatever n2 is.
                if (currentSelection == 5) {
                    if (childAt instanceof ClipArtView) {
                        if (((ClipArtView) childAt).getBorderVisbilty())
                            ((ClipArtView) childAt).setColor(n);
                    }
                }
            }
            // One history entry is pushed per call, even if no view was selected, as long as the
            // canvas layout exists.
            pushTemplateHistory();
        }
    }

    static SeekBar getStrokeSeekBar(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.shadowSeekBar;
    }

    static void forwardPaths(CreateLogoActivity createLogoActivity, String first, String second, String third, String fourth) {
        createLogoActivity.loadBackgroundBitmap(first, second, third, fourth);
    }

    private void onCropResult(Intent data) {

        backgroundControlLayout.setVisibility(View.GONE);

        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().U0();
        }
        final Uri resultUri = UCrop.getOutput(data);
        // With no output URI from UCrop, nothing further happens.
        if (null != resultUri) {
            if (isCropping) {
                // colorHex ends up as "Temp_Path", and that is the value handed to the load task
                // together with ratio.
                this.colorHex = "no";
                if ("no".equals(this.colorHex)) {
                    isLayerVisible = false;
                    fontName2 = "1";
                    this.colorHex = "Temp_Path";
                    hexColor = "";
                    try {
                        // Slides the options in only when they are hidden, so an already visible
                        // panel does not replay the animation.
                        if (layoutOptions.getVisibility() == View.GONE) {
                            layoutOptions.setVisibility(View.VISIBLE);
                            layoutOptions.startAnimation(animUp);
                        }
                        CreateLogoActivity.BitmapLoadTask2 bitmapLoadTask2 = new CreateLogoActivity.BitmapLoadTask2(ratio, this.colorHex, "nonCreated");
                        bitmapLoadTask2.execute(new Uri[]{resultUri});
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } else {
                if (layoutS.getVisibility() == View.VISIBLE) {
                    layoutS.startAnimation(animDown);
                    layoutS.setVisibility(View.GONE);
                }
                // A non-background crop becomes a new coloured sticker built from the cropped
                // file's path.
                colorType = "colored";
                addStickerElement("", resultUri.getPath(), null);
            }
        }
    }

    private void adjustStickerX(String direction) {
        int childCount = canvasLayout2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout2.getChildAt(i);
            if (childAt instanceof StickerView) {

                if (((StickerView) childAt).getBorderVisibility()) {
                    // Only "incrX" and "decX" have an effect; any other direction string leaves
                    // every view as it is. Selected StickerViews are rotated by one step, while
                    // selected ClipArtViews are moved one step along x.
                    if (direction.equals("incrX")) {
                        ((StickerView) childAt).rotateBy(1);
                    }
                    if (direction.equals("decX")) {
                        ((StickerView) childAt).rotateBy(-1);
                    }
                }
            }
            if (childAt instanceof ClipArtView) {
                if (((ClipArtView) childAt).getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        ((ClipArtView) childAt).moveByX(1);
                    }
                    if (direction.equals("decX")) {
                        ((ClipArtView) childAt).moveByX(-1);
                    }
                }

            }
            // Show the center guide lines when the view's center is within one pixel of the canvas center
            float height = canvasContainer.getHeight();
            // The guide check runs for every child, including ones not selected, so the flags sent
            // to gridLine reflect the last child in the canvas. Integer division truncates the
            // half size first: a child 101 px wide at x 150 gives a centre of 200.
            int x = (int) (childAt.getX() + ((float) (childAt.getWidth() / 2)));
            int y = (int) (childAt.getY() + ((float) (childAt.getHeight() / 2)));
            float width = canvasContainer.getWidth() / 2.0f;
            float y2 = (float) (y);
            float x2 = (float) (x);
            // Counts as centred only when strictly within one pixel of the container's centre. For
            // a 400 px wide container the centre is 200, so 200.0 passes and 199 or 201 do not.
            boolean centeredX = !(x2 <= width - 1.0f) && !(x2 >= width + 1.0f);
            float f = height / 2.0f;

            boolean centeredY = !(y2 <= f - 1.0f) && !(y2 >= f + 1.0f);
            if (centeredX && centeredY) {
                gridLine.e(true, true);
            } else if (centeredX) {
                gridLine.e(true, false);
            } else {
                gridLine.e(false, centeredY);
            }

        }

    }

    static View getOverlayView(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.overlayView;
    }

    static void forwardPathsB(CreateLogoActivity createLogoActivity, String first, String second, String third, String fourth) {
        createLogoActivity.loadImageBitmap(first, second, third, fourth);
    }

    private void hideStickerPanel() {
        colorIcon.animate().setDuration(500L).start();
        layoutOptions.setVisibility(View.GONE);

        bottomPanel.startAnimation(this.animDown);
        bottomPanel.requestLayout();
        bottomPanel.postInvalidate();
        // Posted so the scroll runs after the layout requested above.
        bottomPanel.post(new Runnable() {

            @Override
            public void run() {

                stickerScrollView(getOverlayView(CreateLogoActivity.this));

            }
        });
    }

    private void applyGradientBackground(GradientColor gradientColor) {
        // Stored globally before validation, so an unusable gradient is still kept here.
        AllConstants.mGradientBgColor = gradientColor;
        // A gradient needs at least two colours and a type. With a null model, a one-colour list
        // or a missing type, the selected stickers get background 0 (fully transparent) instead.
        if (gradientColor == null || gradientColor.getColorList() == null || gradientColor.getColorList().length <= 1 || gradientColor.getGradientType() == null) {
            if (canvasLayout2 != null) {
                int childCount = canvasLayout2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = canvasLayout2.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        if (((StickerView) childAt).getBorderVisibility()) {
                            ((StickerView) childAt).setBgColor(0);
                        }
                    }
                }
                return;
            }
            return;
        }
        if (canvasLayout2 != null) {
            int childCount2 = canvasLayout2.getChildCount();
            for (int i2 = 0; i2 < childCount2; i2++) {
                View childAt2 = canvasLayout2.getChildAt(i2);
                if (childAt2 instanceof StickerView) {
                    if (((StickerView) childAt2).getBorderVisibility()) {
                        ((StickerView) childAt2).setBgAlpha(bgAlphaSeekBar.getProgress());
                        ((StickerView) childAt2).setGradientBackground(AllConstants.parseColorFromModelToList(gradientColor.getColorList()), gradientColor.getGradientType(), gradientColor.getAngle(), gradientColor.getGradientRadius(), gradientColor.getIsFree());
                    }
                }
            }
        }
    }

    static int getTextCurve(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.textCurve;
    }

    static void forwardClearCanvas(CreateLogoActivity createLogoActivity) {
        createLogoActivity.showErrorDialog();
    }

    private void hideFramePreview() {
        if (containerLayout.getVisibility() == View.VISIBLE) {
            // Slides the container left by its own left offset. The hide is delayed by the same
            // 200 ms so it happens once the slide has finished.
            containerLayout.animate().translationX((float) (-containerLayout.getLeft())).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once hidden, the single image view is shown in its place.
                    containerLayout.setVisibility(View.GONE);
                    instanceImageView.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }


    }

}
