package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.addLink.LinkFragment;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import java.util.List;

import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import colorpicker2.FontAdapter;
import editor.DrawingCache;
import helpers.DensityUtils;
import helpers.IdGenerator;
import sticker.StickerView;
import textsticker.TextStickerView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Editor screen that owns the sticker canvas and receives every picker, link, seek-bar, sticker,
 * purchase and ad callback, so one instance is the listener for all of them.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, TextStickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Static so the static helpers and the inner task can reach it; every image and text sticker
     * is added as a direct child of this layout.
     */
    public static RelativeLayout stickerCanvas;
    private ImageView overlayImage, backgroundImage, frameImage, fontPreview, colorIcon;
    ImageView headerImage, backButtonIcon, closeImage;
    private RelativeLayout canvasContainer, colorLayout, blackIconLayer, bottomLayout3, colorOptionsPanel, bottomPanel,
            backgroundContainer, secondaryPanel, blendPanel, addStickerLayout, addTextLayout, canvasLayout, rowPanel,
            layerPanel, stickerPanel, alignPanel, bgLayoutPanel, opacityPanel, stickerLayer, canvasRoot, colorShowLayout;
    RelativeLayout headerLayout, saveLayout, redoLayout, drawLayout;
    private LinearLayout effectsLayout, layoutOptions, colorPanel, anchorPanel, knobGroup, gridSystem, gridControl, widthEdit,
            sizeLayout, cropControl, alignOptionsPanel, sizePanel, backPanel, brushPanel, txtAlignPanel, fontsSpacingLayout,
            fontsCurveShowLayout, maskPanel, gridPanel;
    private GridLine gridLine;
    private SeekBar shadowSeekBar, bgAlphaSeekBar, outlineSeekBar, hueSeekBar, textAlphaSeekBar, secondSeekBar, blurSeekBar;
    private TextView titleText, subtitleText;
    private Animation animDown, animUp;
    private LineColorPicker secondColorPicker, colorPicker2;
    private View overlayView;
    private ImageButton closeButton;
    private DrawingCache drawingCache;
    FontAdapter fontAdapter;
    public Bitmap backgroundBitmap;
    private Bitmap sourceBitmap;
    ProgressBar loadingBar;
    FrameLayout adContainer;
    private ProgressDialog progressDialog2;
    private String frameName, pendingText, hexColor, fontName, colorType, backgroundDrawable, lastFontName,
            selectionType, templateName, colorHex, ratio;
    String imageName2 = "0";
    private int currentTab = -1, stickerIndex, tileFlag, currentOpacity, templateId, bgAlphaValue, backgroundColor,
            lastProgress, lineSpacing, rotationAngle, cropMode, shadowColor, fillColorIndex, hueValue, alphaValue;
    int frameIndex, currentLevel;
    private float rotation, canvasHeight, canvasHeightDp;
    private boolean hasChanges, customTextFlag, isEditingText, showSecondaryPanel, previewing, hasPendingLoad;
    private Boolean linkPending;

    /**
     * Does nothing in the background; all real work happens on the main thread in onPostExecute,
     * where touching views is allowed.
     */
    public class BitmapLoadTask extends AsyncTask {
        Activity activity;
        Bitmap bitmap;
        ImageView imageView;

        public BitmapLoadTask(CreateLogoActivity activity, Bitmap bitmap, ImageView imageView) {
            this.activity = activity;
            this.bitmap = bitmap;
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Ignores its arguments and always returns "yes".
         */
        protected String prepare(String... strArr) {
            String str = "yes";
            return str;
        }

        protected void onRefreshDone(String result) {
            // Clears every sticker before reloading; both branches below then start
            // LoadElementsTask2 with the size index passed as a string.
            stickerCanvas.removeAllViews();
            if (getTextureName(CreateLogoActivity.this).equals("")) {
                new LoadElementsTask2().execute(new String[]{"" + getSizeIndex(CreateLogoActivity.this)});
                return;
            }
            new LoadElementsTask2().execute(new String[]{"" + getSizeIndex(CreateLogoActivity.this)});
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            // The cast only holds when execute is given a String array, as loadBitmap does; any
            // other array type throws ClassCastException here.
            return prepare((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onRefreshDone((String) obj);
        }
    }

    /**
     * Static bridges that read or set this activity's private state for code holding an instance.
     * Go by the bodies, not the names: applyTextShadow forwards to applyBackgroundColor,
     * applyStickerTint to applyOpacity, and setLocked writes hasPendingLoad.
     */
    static void setProgressDialog(CreateLogoActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog2 = progressDialog;
    }

    static void applyPanelMode(CreateLogoActivity activity, int value) {
        activity.createBlankCanvas(value);
    }

    /**
     * Pro users always reach the save dialog. Others see the upgrade dialog only when the design
     * holds pro content. hasProContent is evaluated and logged even for pro users.
     */
    private void showSaveDialog() {
        final boolean z = hasProContent();
        Log.e("showDialogHDSave", "============" + z);
        if (new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            showSaveDialog2();
        } else if (z) {
            showProDialog();
        } else {
            showSaveDialog2();
        }
    }

    static boolean isEditing(CreateLogoActivity activity) {
        return activity.hasChanges;
    }

    static void setLinkOpen(CreateLogoActivity activity, boolean open) {
        activity.isEditingText = open;
    }

    static void applyTextShadow(CreateLogoActivity activity, int value) {
        activity.applyBackgroundColor(value);
    }

    /**
     * Builds a new DrawingCache on each call and replaces the field, so earlier instances are no
     * longer referenced here.
     */
    private void attachDrawingFragment() {
        drawingCache = new DrawingCache();
        getSupportFragmentManager().n().o(R.id.lay_container, drawingCache, "fragment").g();
    }

    static Animation getFadeInAnimation(CreateLogoActivity activity) {
        return activity.animUp;
    }

    static void setPreviewing(CreateLogoActivity activity, boolean previewing) {
        activity.previewing = previewing;
    }

    static void updateTextColor(CreateLogoActivity activity, int value) {
        activity.applyTextColor(value);
    }

    // Hides the sticker and text option panels and brings the main toolbar back.
    private void closeEditPanels() {
        removeActiveOverlay();
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(animDown);
            bottomPanel.setVisibility(View.GONE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(animDown);
            colorOptionsPanel.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
        }
        // Only ever shows the secondary panel again; nothing in this method hides it.
        if (showSecondaryPanel) {
            secondaryPanel.setVisibility(View.VISIBLE);
        }
        // Pending animations are cleared first so the slide-in starts from a clean state.
        if (colorPanel.getVisibility() == View.GONE) {
            colorPanel.clearAnimation();
            colorOptionsPanel.clearAnimation();
            colorPanel.setVisibility(View.VISIBLE);
            colorPanel.startAnimation(animUp);
        }
        bottomPanel.clearAnimation();
        colorOptionsPanel.clearAnimation();
        clearBorders();
        hideFramePreview();
    }

    private void showTextPanel() {
        fontPreview.animate().setDuration(500).start();

        colorPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(animUp);
        bottomPanel.requestLayout();
        bottomPanel.postInvalidate();

        // Posted so the scroll runs after the layout pass requested above, when the panel has its
        // final size.
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(getScrollAnchor(CreateLogoActivity.this));
            }
        });
    }

    static Bitmap getSourceBitmap(CreateLogoActivity activity) {
        return activity.sourceBitmap;
    }

    static void setStickerType(CreateLogoActivity activity, String type) {
        activity.frameName = type;
    }

    static void applyStickerPath(CreateLogoActivity activity, String path) {
        activity.nudgeSelected(path);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        // Buttons only cancel the dialog; the positive one then calls refreshSpacingPanel.
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                refreshSpacingPanel(CreateLogoActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    static ImageButton getUndoButton(CreateLogoActivity activity) {
        return activity.closeButton;
    }

    static void setFontName(CreateLogoActivity activity, String name) {
        activity.fontName = name;
    }

    static void applyStickerTint(CreateLogoActivity activity, int value) {
        activity.applyOpacity(value);
    }

    private void showLinkFragment() {
        // Reset before showing, so the flag is false while the link sheet is open.
        linkPending = Boolean.FALSE;
        Bundle bundle = new Bundle();
        LinkFragment fragment = new LinkFragment();
        fragment.linkDataAddListener = this;
        // The fragment is freshly created, so isAdded and isVisible are false here and the
        // activity check is the real gate. The listener is set beforehand so the sheet's results
        // come back to this activity.
        if (AllConstants.checkIsActivityValid(this) && !fragment.isAdded()) {
            // Not cancelable, so back or outside taps do not dismiss the sheet.
            fragment.setCancelable(false);
            fragment.setArguments(bundle);
            if (!fragment.isVisible()) {
                fragment.setStyle(0, R.style.AppBottomSheetDialogTheme_);
                fragment.show(getSupportFragmentManager(), LinkFragment.TAG);
            }
        }
    }

    private void showStickerPanel() {
        colorIcon.animate().setDuration(500).start();

        layoutOptions.setVisibility(View.VISIBLE);
        colorOptionsPanel.startAnimation(animUp);
        colorOptionsPanel.requestLayout();
        colorOptionsPanel.postInvalidate();

        colorOptionsPanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(getScrollAnchor(CreateLogoActivity.this));
            }
        });
    }

    static RelativeLayout getContentContainer(CreateLogoActivity activity) {
        return activity.blendPanel;
    }

    static void setPendingText(CreateLogoActivity activity, String text) {
        activity.pendingText = text;
    }

    static void applyColorTag(CreateLogoActivity activity, String tag) {
        activity.nudgeHorizontal(tag);
    }

    // Navigating user to app settings
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The result returns to onActivityResult under REQUEST_PERMISSION_SETTING.
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    static ProgressDialog getProgressDialog(CreateLogoActivity activity) {
        return activity.progressDialog2;
    }

    static void setHexColor(CreateLogoActivity activity, String color) {
        activity.hexColor = color;
    }

    static Bitmap captureView(CreateLogoActivity activity, View view) {
        return activity.createViewBitmap(view);
    }

    private void showProDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pro_feature, (ViewGroup) null);
        CardView btnPremium = inflate.findViewById(R.id.btnPremium);
        TextView btnNotNow = inflate.findViewById(R.id.btnNotNow);
        ImageView btnCloseDialog = inflate.findViewById(R.id.btnCloseDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
        builder.setView(inflate);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // Transparent window background so only the inflated layout's own shape shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // With outside taps disabled, the dialog closes only through its three buttons or back.
        alertDialog.setCanceledOnTouchOutside(false);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The product flag is cleared before the purchase starts. The session manager is
                // handed this activity, so the purchase is skipped when the activity is finishing.
                new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
                if (!CreateLogoActivity.this.isFinishing()) {
                    LogoApplication.getInstance().sessionManager.setActivity(CreateLogoActivity.this);
                    LogoApplication.getInstance().sessionManager.startPurchase();
                }
            }
        });
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    static boolean isLinkOpen(CreateLogoActivity activity) {
        return activity.isEditingText;
    }

    static void setLocked(CreateLogoActivity activity, boolean locked) {
        activity.hasPendingLoad = locked;
    }

    /**
     * A null bitmap skips all sizing but still lets "created" trigger a reload. state must not be
     * null.
     */
    private void loadBitmap(Bitmap bitmap, String state) {
        if (bitmap != null) {
            // Pixel sizes come straight from the bitmap; the canvas scale is then derived from the
            // same width and height.
            backgroundContainer.getLayoutParams().width = bitmap.getWidth();
            backgroundContainer.getLayoutParams().height = bitmap.getHeight();
            backgroundContainer.postInvalidate();
            backgroundContainer.requestLayout();
            backgroundImage.setImageBitmap(bitmap);
            backgroundBitmap = bitmap;
            applyCanvasScale(bitmap.getWidth(), bitmap.getHeight());
        }
        if (state.equals("created")) {
            // Passes a String array as the inner task requires; its onPostExecute clears the
            // sticker canvas and reloads the elements.
            new BitmapLoadTask(this, null, overlayImage).execute(new String[]{""});
        }
    }

    static boolean isPreviewing(CreateLogoActivity activity) {
        return activity.previewing;
    }

    static void setTileFlag(CreateLogoActivity activity, int flag) {
        activity.tileFlag = flag;
    }

    static String getStickerType(CreateLogoActivity activity) {
        return activity.frameName;
    }

    static void setFilterFlag(CreateLogoActivity activity, boolean flag) {
        activity.customTextFlag = flag;
    }

    private void addTextSticker(String text) {
        TextInfo textInfo = new TextInfo();
        textInfo.setTEXT(text);
        textInfo.setFONT_NAME(fontName);

        textInfo.setTEXT_COLOR(-16777216);
        textInfo.setTEXT_ALPHA(255);
        textInfo.setSHADOW_COLOR(0);
        textInfo.setSHADOW_PROG(5);
        textInfo.setBG_COLOR(-16777216);

        textInfo.setBG_DRAWABLE("0");
        textInfo.setBG_ALPHA(0);

        textInfo.setROTATION(0f);
        textInfo.setFIELD_TWO("");

        // Offsets the top-left corner 100dp up and left of the canvas centre. For example, on a
        // 1080px-wide canvas at density 3, 100dp is 300px, so POS_X = 540 - 300 = 240.
        textInfo.setPOS_X(stickerCanvas.getWidth() / 2 - DensityUtils.dpToPx(this, 100.0f));
        textInfo.setPOS_Y(stickerCanvas.getHeight() / 2 - DensityUtils.dpToPx(this, 100.0f));
        if (text != null && text.length() > 0) {
            // The spToPx result is multiplied by the display density again before it is stored as
            // the width.
            float width = (float) spToPx(measureTextWidth(text), this);
            textInfo.setWIDTH((int) (getResources().getDisplayMetrics().density * width));
            textInfo.setHEIGHT(measureTextHeight(text));
        } else {
            // Null or empty text falls back to a 200dp square.
            textInfo.setWIDTH(DensityUtils.dpToPx(this, 200.0f));
            textInfo.setHEIGHT(DensityUtils.dpToPx(this, 200.0f));
        }

        try {
            // Sliders are reset to the new sticker's starting values: text alpha 255 and shadow 5.
            this.textAlphaSeekBar.setProgress(255);
            this.shadowSeekBar.setProgress(5);
            this.bgAlphaSeekBar.setProgress(255);
            TextStickerView textSticker = new TextStickerView(this);
            // The view is attached to the canvas before its info is applied, so it stays added if
            // a later step throws.
            stickerCanvas.addView(textSticker);
            textSticker.setFromAddText(true);
            textSticker.applyTextInfo(textInfo, false);
            textSticker.setMainSize(this.canvasContainer.getWidth(), this.canvasContainer.getHeight());
            // Text stickers take one less than the generated id; image stickers in
            // addStickerElement take it unchanged.
            textSticker.setId(IdGenerator.generateId() - 1);
            textSticker.setListener(this);
            textSticker.setBorderVisibility(true);
            if (this.colorOptionsPanel.getVisibility() == View.GONE) {
                this.colorOptionsPanel.setVisibility(View.VISIBLE);
                this.colorOptionsPanel.startAnimation(this.animUp);
            }
            showLinkFragment();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is a no-op, and only direct children are visited.
     */
    private void hideChildBorders(RelativeLayout layout) {
        if (layout != null) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = layout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).resetBorder();
                }
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).hideBorder();
                }
            }
        }
    }

    private void selectView(View view, String str) {
        if ((view instanceof StickerView) && this.bottomLayout3.getVisibility() == View.VISIBLE) {
            this.bottomLayout3.setVisibility(View.GONE);
        }
        this.overlayView = view;
        // Borders are cleared only for this exact spelling of the tag.
        if (str.equals("hideboder")) {
            clearBorders();
        }
        this.alphaValue = 0;
        this.hueValue = 0;
        hideFramePreview();
        if (view instanceof StickerView) {
            this.effectsLayout.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.GONE);
            StickerView stickerView = (StickerView) view;
            int currentColor = stickerView.getColor();
            // Despite its name, this field stores the sticker's colour.
            this.rotationAngle = currentColor;
            this.secondColorPicker.setSelectedColor(currentColor);
            this.secondSeekBar.setProgress(stickerView.getAlphaProg());
            this.hueSeekBar.setProgress(stickerView.getHueProg());
        }
        if (view instanceof TextStickerView) {
            this.effectsLayout.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            TextStickerView stickerView2 = (TextStickerView) view;
            int currentColor2 = stickerView2.getTextColor();
            this.fillColorIndex = currentColor2;
            this.colorPicker2.setSelectedColor(currentColor2);
            this.fontName = stickerView2.getFontName();
            // The fields hold other values than their names suggest: shadowColor gets the text
            // colour, lastProgress the shadow colour, lineSpacing the shadow progress and cropMode
            // the text alpha.
            this.shadowColor = stickerView2.getTextColor();
            this.lastProgress = stickerView2.getTextShadowColor();
            this.lineSpacing = stickerView2.getTextShadowProg();
            this.cropMode = stickerView2.getTextAlpha();
            this.backgroundDrawable = stickerView2.getBgDrawable();
            this.bgAlphaValue = stickerView2.getBgAlpha();
            this.rotation = view.getRotation();
            this.backgroundColor = stickerView2.getBgColor();
            this.textAlphaSeekBar.setProgress(this.cropMode);
            this.shadowSeekBar.setProgress(this.lineSpacing);
            this.outlineSeekBar.setProgress(stickerView2.getOutLineSize());
            this.bgAlphaSeekBar.setProgress(this.bgAlphaValue);
        }
        // Selecting any view makes the grid visible.
        if (this.gridLine.getVisibility() == View.GONE) {
            this.gridLine.setVisibility(View.VISIBLE);
        }
    }

    static String getFontName2(CreateLogoActivity activity) {
        return activity.fontName;
    }

    static void setCurrentTab(CreateLogoActivity activity, int tab) {
        activity.currentTab = tab;
    }

    private void addStickerElement(String type, String value, Bitmap bitmap) {
        if (bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(animUp);
        }
        // colorType must be non-null; any value other than "white" shows the black icon layer.
        if (colorType.equals("white")) {
            colorLayout.setVisibility(View.VISIBLE);
            blackIconLayer.setVisibility(View.GONE);
        } else {
            colorLayout.setVisibility(View.GONE);
            blackIconLayer.setVisibility(View.VISIBLE);
        }
        // Set before the element is built so STC_HUE below reads this value, 1, rather than the
        // previous sticker's hue.
        hueSeekBar.setProgress(1);
        // Borders are cleared before adding, so only the new sticker shows one.
        clearBorders();

        ElementInfo element = new ElementInfo();
        // Centres a 140dp square. For example, at density 2 on a 720px-wide container, 70dp is
        // 140px, so POS_X = 360 - 140 = 220.
        element.setPOS_X(canvasContainer.getWidth() / 2 - DensityUtils.dpToPx(this, 70.0f));
        element.setPOS_Y(canvasContainer.getHeight() / 2 - DensityUtils.dpToPx(this, 70.0f));
        element.setWIDTH(DensityUtils.dpToPx(this, 140.0f));
        element.setHEIGHT(DensityUtils.dpToPx(this, 140.0f));
        element.setROTATION(0.0f);
        element.setRES_ID(type);
        element.setBITMAP(bitmap);
        element.setCOLORTYPE(colorType);
        element.setTYPE("STICKER");
        element.setSTC_OPACITY(255);
        element.setSTC_COLOR(0);
        element.setSTKR_PATH(value);
        element.setSTC_HUE(hueSeekBar.getProgress());
        element.setFIELD_ONE(1);
        element.setFIELD_TWO("0,0");

        StickerView sticker = new StickerView(this);
        sticker.setScaleFactors(this.canvasHeightDp, this.canvasHeight);
        sticker.setCanvasSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        sticker.setFromAddText(true);
        sticker.setComponentInfo(element);
        sticker.setId(IdGenerator.generateId());
        stickerCanvas.addView(sticker);
        sticker.setStickerListener(this);
        sticker.setBorderVisibility(true);
    }

    private void requestCameraPermissions() {
        String[] permissions = null;
        // From API 33 onward the broad storage permissions no longer apply, so only CAMERA is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    android.Manifest.permission.CAMERA,
            };
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
            };
        }

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The camera opens only when every permission is granted. A permanent
                        // denial calls refreshLayout, and any other partial denial does nothing.
                        if (report.areAllPermissionsGranted()) {
                            openCamera();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            refreshLayout(CreateLogoActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any rationale first.
                        token.continuePermissionRequest();
                    }

                }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Syncs the sliders to a touched image sticker. Touching a sticker or text sticker hides all
     * three option panels; any other view only hides the bottom panel.
     */
    private void updatePanelsOnTouch(View view, MotionEvent event) {
        boolean isSticker = view instanceof StickerView;
        if (isSticker) {
            StickerView stickerView = (StickerView) view;
            stickerView.invalidate();
            secondSeekBar.setProgress(stickerView.getAlphaProg());
            hueSeekBar.setProgress(stickerView.getHueProg());
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
        if (isSticker) {
            effectsLayout.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
        }
        if (view instanceof TextStickerView) {
            effectsLayout.setVisibility(View.GONE);
            colorOptionsPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
        }
    }

    static String getPendingText(CreateLogoActivity activity) {
        return activity.pendingText;
    }

    static void setStickerIndex(CreateLogoActivity activity, int index) {
        activity.stickerIndex = index;
    }
}
