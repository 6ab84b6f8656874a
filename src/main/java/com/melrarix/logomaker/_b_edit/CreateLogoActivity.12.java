package com.melrarix.logomaker._b_edit;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.StickerLink;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import ads.InterstitialAdManager;
import colorpicker2.BackgroundColorAdapter;
import colorpicker2.ColorAdapter;
import colorpicker2.ExtendedColorAdapter;
import colorpicker2.FontAdapter;
import colorpicker2.GradientColorAdapter;
import colorpicker2.PatternAdapter;
import app.billing.PurchaseCallback;
import drawing.DrawingCache;
import helper.DensityUtils;
import helper.ErrorLogger;
import overlay.Overlay;
import sticker.StickerView;
import textsticker.TextStickerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No selection field is kept. A sticker counts as selected while its border is visible, and each
 * edit walks canvasLayout2 to find such children.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, TextStickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {
    private static final int POS_END = -8;
    private static final int POS_MID = 360;
    /**
     * These fields are static, so every instance shares them. onDestroy leaves them set.
     */
    public static Bitmap instanceBitmap;
    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout2;
    private LinearLayout effectsLayout;
    private ImageView backgroundBlurImage;
    private LinearLayout colorPanel;
    private LinearLayout gradientPanel;
    private ColorAdapter fontAsset;
    private LinearLayout effectPanel;
    private ExtendedColorAdapter itemStore;
    private LinearLayout bottomLayout;
    private TextView sizeText;
    private Runnable hideBorderRunnable;
    private ExtendedColorAdapter templateStore;
    private int textCurve;
    private Animation animDown;
    ColorPickerDialog colorPicker;
    private Animation animUp;
    private PreferenceClass preferences;
    private View overlayView;
    private LinearLayout fontPanel;
    private float gradientStartValue;
    private PatternAdapter fontAdapter;
    private ImageView alignIcon;
    private LinearLayout sizePanel;
    private int gradientMode;
    private PatternAdapter backgroundPatternAdapter;
    private ImageView flipIcon;
    private LinearLayout glareStickerLay;
    private int scrollShiftCopy;
    GradientColorAdapter gradientAdapter;
    private LinearLayout layoutOptions;
    private float scrollTopY;
    GradientColorAdapter gradientAdapterTwo;
    private ImageView dupliTextImage;
    private BackgroundColorAdapter itemCache;
    public Bitmap currentBitmap;
    private ImageView deleteIcon;
    private RelativeLayout bottomPanel;
    private Bitmap cachedBitmap;
    FontAdapter fontListAdapter;
    private ImageView alphaIcon;
    private RelativeLayout colorOptionsPanel;
    private float canvasHeightDp;
    ScrollView scrollView;
    private ImageView previewImage;
    private int textAlpha;
    private Handler mainHandler;
    private RelativeLayout bgPanel2;
    private LinearLayout colorLayout;
    private ImageButton closeButton;
    private RelativeLayout layerPanel;
    ImageView undoButton;
    private LinearLayout glowSelectLayout;
    private RelativeLayout outlinePanel;
    ImageView headerImage;
    private RelativeLayout stickerPanel;
    ProgressBar loadingBar;
    private RelativeLayout addStickerLayout;
    private LinearLayout extendLayout2;
    private RelativeLayout addTextLayout;
    private LinearLayout glearStickerLayoutFirst;
    private int justCount;
    private TextView bordersizeText;
    RelativeLayout rootViewLayout;
    private RelativeLayout blendPanel;
    private ConstraintLayout constraintLayout;
    FrameLayout adContainer;
    private LinearLayout lineSpaceControl;
    private TextView outlineSize;
    private LinearLayout colorOptionPanel;
    private RelativeLayout canvasContainer;
    private LinearLayout alignOptionsPanel;
    RelativeLayout adHolderLayout;
    private LinearLayout lytBlure;
    private RelativeLayout backgroundSelectLayout;
    private LinearLayout strokeSize;
    ImageView imageView;
    private LinearLayout bgShowLayout;
    private RelativeLayout effectSelectLayout;
    private RelativeLayout artworkSelectLayout;
    private LinearLayout alignLayout2;
    private Typeface customTypeface;
    private Typeface bodyTypeface;
    private SeekBar bgAlphaSeekBar;
    private String templateName;
    private LinearLayout backgroundControlLayout;
    private TextView stickerAlpha;
    private SeekBar shadowSeekBar;
    private LinearLayout backPanel;
    private SeekBar spacingSeekBar;
    private SeekBar lineSpacingSeekBar;
    private RecyclerView colorRecycler;
    private SeekBar blurSeekBar2;
    private TextView textAlphaLabel;
    private SeekBar curveSeekBar;
    private ProgressDialog progressDialog;
    private GridLine gridLine;
    private LinearLayout gridPanel;
    private SeekBar secondSeekBar;
    private FrameLayout gridFrame;
    private RecyclerView bgColorRecycler;
    private LinearLayout layoutS;
    private SeekBar hueSeekBar;
    private DrawingCache drawingCache;
    private LinearLayout colorShowLayout;
    private SeekBar blurSeekBar3;
    RelativeLayout adBannerLayout;
    private LinearLayout glowPanel;
    private TextView spacingText;
    private Bitmap sourceBitmap;
    private HashMap fontMap;
    ArrayList elementInfos;
    ArrayList itemsB;
    ArrayList undoStack;
    ArrayList redoStack;
    private int seekValue;
    private int imageAlpha;
    private int bgAlphaValue;
    private int lineSpacing;
    private int templateId;
    private int randomVectorId;
    private String fontName;
    private String currentExportPath;
    private String[] colorArray;
    private ArrayList listA;
    private ArrayList listB;
    private List listC;
    private View touchedView;
    private float letterSpacingValue;
    private float borderWidth;
    private int blurProgress;
    public Overlay activeOverlay;
    public ArrayList colorList;
    public ArrayList gradientList;

    public void releaseViews() {
        if (this.gradientList != null) {
            this.gradientList.clear();
            this.gradientList = null;
        }
        if (this.gradientAdapter != null) {
            this.gradientAdapter = null;
        }
        if (this.colorList != null) {
            this.colorList.clear();
            this.colorList = null;
        }
        if (activeOverlay != null) {
            activeOverlay = null;
        }
        if (this.gradientAdapterTwo != null) {
            this.gradientAdapterTwo = null;
        }
        if (this.lytBlure != null) {
            this.lytBlure = null;
        }
        if (this.alignLayout2 != null) {
            this.alignLayout2 = null;
        }
        if (this.fontAsset != null) {
            this.fontAsset = null;
        }
        if (this.itemStore != null) {
            this.itemStore = null;
        }
        if (this.templateStore != null) {
            this.templateStore = null;
        }
        if (this.itemCache != null) {
            this.itemCache = null;
        }
        if (this.fontAdapter != null) {
            this.fontAdapter = null;
        }
        if (this.backgroundPatternAdapter != null) {
            this.backgroundPatternAdapter = null;
        }
        if (this.alignIcon != null) {
            this.alignIcon = null;
        }
        if (this.flipIcon != null) {
            this.flipIcon = null;
        }
        if (this.colorPicker != null) {
            this.colorPicker = null;
        }

        if (this.listB != null) {
            this.listB.clear();
            this.listB = null;
        }
        if (this.listA != null) {
            this.listA.clear();
            this.listA = null;
        }
        // Adapters are detached before the RecyclerView references are dropped.
        this.colorRecycler.setAdapter(null);
        this.bgColorRecycler.setAdapter(null);
        this.colorRecycler = null;
        this.bgColorRecycler = null;
        if (this.elementInfos != null) {
            this.elementInfos = null;
        }
        if (this.itemsB != null) {
            this.itemsB = null;
        }
        if (this.undoStack != null) {
            this.undoStack = null;
        }
        if (this.redoStack != null) {
            this.redoStack = null;
        }
        if (this.undoButton != null) {
            this.undoButton = null;
        }
        if (this.headerImage != null) {
            this.headerImage = null;
        }
        if (this.loadingBar != null) {
            this.loadingBar = null;
        }
        if (this.closeButton != null) {
            this.closeButton = null;
        }
        if (this.gridLine != null) {
            this.gridLine = null;
        }
        if (this.drawingCache != null) {
            this.drawingCache = null;
        }
        if (this.listA != null) {
            this.listA = null;
        }
        if (this.listB != null) {
            this.listB = null;
        }
        if (this.listC != null) {
            this.listC = null;
        }
        if (this.progressDialog != null) {
            this.progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
            // Only cachedBitmap is checked with isRecycled before recycle.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            fontListAdapter = null;
            if (this.artworkSelectLayout != null) {
                this.artworkSelectLayout = null;
            }
            if (this.backgroundSelectLayout != null) {
                this.backgroundSelectLayout = null;
            }
            if (this.effectSelectLayout != null) {
                this.effectSelectLayout = null;
            }
            if (this.addStickerLayout != null) {
                this.addStickerLayout = null;
            }
            if (this.bottomLayout != null) {
                this.bottomLayout = null;
            }
            if (this.addTextLayout != null) {
                this.addTextLayout = null;
            }
            if (this.gradientPanel != null) {
                this.gradientPanel = null;
            }
            if (this.effectPanel != null) {
                this.effectPanel = null;
            }
            if (this.blendPanel != null) {
                this.blendPanel = null;
            }
            if (this.constraintLayout != null) {
                this.constraintLayout = null;
            }
            if (this.alignOptionsPanel != null) {
                this.alignOptionsPanel = null;
            }
            if (this.outlinePanel != null) {
                this.outlinePanel = null;
            }
            if (this.effectsLayout != null) {
                this.effectsLayout = null;
            }
            if (this.layoutS != null) {
                this.layoutS = null;
            }
            if (this.layerPanel != null) {
                this.layerPanel = null;
            }
            if (this.colorOptionsPanel != null) {
                this.colorOptionsPanel = null;
            }
            if (this.bottomPanel != null) {
                this.bottomPanel = null;
            }
            if (this.animDown != null) {
                this.animDown = null;
            }
            if (this.animUp != null) {
                this.animUp = null;
            }
            if (this.secondSeekBar != null) {
                this.secondSeekBar = null;
            }
            if (this.hueSeekBar != null) {
                this.hueSeekBar = null;
            }
            if (this.bgAlphaSeekBar != null) {
                this.bgAlphaSeekBar = null;
            }
            if (this.spacingSeekBar != null) {
                this.spacingSeekBar = null;
            }
            if (this.lineSpacingSeekBar != null) {
                this.lineSpacingSeekBar = null;
            }
            if (this.blurSeekBar2 != null) {
                this.blurSeekBar2 = null;
            }
            if (this.shadowSeekBar != null) {
                this.shadowSeekBar = null;
            }
            if (this.curveSeekBar != null) {
                this.curveSeekBar = null;
            }
            if (this.colorPanel != null) {
                this.colorPanel = null;
            }
            if (this.stickerPanel != null) {
                this.stickerPanel = null;
            }
            if (this.layoutOptions != null) {
                this.layoutOptions = null;
            }
            if (this.blurSeekBar3 != null) {
                this.blurSeekBar3 = null;
            }
            if (this.backgroundControlLayout != null) {
                this.backgroundControlLayout = null;
            }
            if (this.alphaIcon != null) {
                this.alphaIcon = null;
            }
            if (this.gridLine != null) {
                this.gridLine = null;
            }
            if (this.customTypeface != null) {
                this.customTypeface = null;
            }
            if (this.bodyTypeface != null) {
                this.bodyTypeface = null;
            }
            if (this.overlayView != null) {
                overlayView = null;
            }
            if (this.touchedView != null) {
                touchedView = null;
            }
            if (this.colorArray != null) {
                this.colorArray = null;
            }
            if (this.gridFrame != null) {
                this.gridFrame = null;
            }
            if (this.scrollView != null) {
                this.scrollView = null;
            }
            if (this.fontMap != null) {
                this.fontMap.clear();
            }
            if (this.listA != null) {
                this.listA.clear();
            }
            if (this.listB != null) {
                this.listB.clear();
            }
            if (this.listC != null) {
                this.listC.clear();
            }
            if (this.itemsB != null) {
                this.itemsB.clear();
            }
            if (this.elementInfos != null) {
                this.elementInfos.clear();
            }

            if (this.alignLayout2 != null) {
                this.alignLayout2 = null;
            }
            if (this.colorOptionPanel != null) {
                this.colorOptionPanel = null;
            }
            if (this.colorShowLayout != null) {
                this.colorShowLayout = null;
            }
            if (this.glowPanel != null) {
                this.glowPanel = null;
            }
            if (this.glowSelectLayout != null) {
                this.glowSelectLayout = null;
            }
            if (this.lytBlure != null) {
                this.lytBlure = null;
            }
            if (this.bgPanel2 != null) {
                this.bgPanel2 = null;
            }
            if (this.bgShowLayout != null) {
                this.bgShowLayout = null;
            }
            if (this.backPanel != null) {
                this.backPanel = null;
            }
            if (this.colorLayout != null) {
                this.colorLayout = null;
            }
            if (this.gridPanel != null) {
                this.gridPanel = null;
            }
            if (this.deleteIcon != null) {
                this.deleteIcon = null;
            }
            if (this.dupliTextImage != null) {
                this.dupliTextImage = null;
            }
            if (this.fontListAdapter != null) {
                this.fontListAdapter = null;
            }
            if (this.closeButton != null) {
                this.closeButton = null;
            }

            if (this.drawingCache != null) {
                this.drawingCache = null;
            }

            // Clear handler callbacks
            if (this.mainHandler != null) {
                // removeCallbacksAndMessages(null) drops every pending Runnable and message,
                // hideBorderRunnable included. Without it, posted work could run after the fields
                // below are nulled.
                this.mainHandler.removeCallbacks(this.hideBorderRunnable);
                this.mainHandler.removeCallbacksAndMessages(null); // Remove all callbacks and messages
            }

            // releaseViews calls setAdapter on colorRecycler and bgColorRecycler without a null
            // check. Any throw from here jumps to the catch and skips the remaining steps.
            releaseViews();

            if (blendPanel != null && canvasContainer != null && constraintLayout != null) {
                if (canvasLayout2 != null) {
                    releaseStickers(canvasLayout2);
                }
            }
            // Glide requires clearDiskCache to run off the main thread and clearMemory to run on
            // it. That is why one call sits in a new thread and the other does not.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(CreateLogoActivity.this).clearDiskCache();
                        Thread.sleep(100);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ErrorLogger.log(e, "Unexpected Exception.");
                    }
                }
            }).start();

            // Clear Glide resources for this activity
            Glide.get(this).clearMemory();

            forceGarbageCollect();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorLogger.log(e, "InterruptedException");
        }
        // This runs even when a step above threw, so collection is still requested. On the normal
        // path it is the second call.
        forceGarbageCollect();
    }

    /**
     * The same link goes to every bordered sticker, and each stays bordered. mediaType,
     * parentFolder and canClose are not used. If an exception is thrown, no history entry is
     * added.
     */
    @Override
    public void onLinkAdded(int mediaType, String selectedLabelText, String parentFolder, String
            mediaUrl, Boolean canClose, int count) {
        try {
            // Attach the link to the selected sticker on the canvas
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = canvasLayout2.getChildAt(i);
                if (childView instanceof TextStickerView && ((TextStickerView) childView).getBorderVisibility()) {
                    TextStickerView customImageView = (TextStickerView) childView;
                    customImageView.setStickerLink(new StickerLink(mediaUrl, count, selectedLabelText));
                    customImageView.setBorderVisibility(true);
                } else if (childView instanceof StickerView && ((StickerView) childView).getBorderVisbilty()) {
                    StickerView customTextView3 = (StickerView) childView;
                    customTextView3.setStickerLink(new StickerLink(mediaUrl, count, selectedLabelText));
                    customTextView3.setBorderVisibility(true);
                }
            }
            pushTemplateHistory();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onMidX(View view) {
        gridLine.showGuides(true, false);
    }

    @Override
    public void onMidXY(View view) {
        gridLine.showGuides(true, true);
    }

    @Override
    public void onMidY(View view) {
        gridLine.showGuides(false, true);
    }

    /**
     * Each slider applies to every bordered child of the matching type. When none is bordered,
     * bgAlphaValue and lineSpacing keep their old values, but textAlpha is stored anyway.
     */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
        switch (seek.getId()) {
            case R.id.seek_blur:
                if (progress != 0) {
                    backgroundBlurImage.setVisibility(View.VISIBLE);
                    // blurProgress is written only for non-zero progress. Moving to zero just
                    // hides the image.
                    blurProgress = progress;
                    // ImageView.setImageAlpha takes 0 to 255, so the slider's maximum has to stay
                    // within that range.
                    backgroundBlurImage.setImageAlpha(blurProgress);
                } else {
                    backgroundBlurImage.setVisibility(View.GONE);
                }
                break;

            case R.id.seekLineSpacing:
                // progress / 2 is integer division done before widening to float. For example, 5
                // gives 2.0, not 2.5.
                borderWidth = progress / 2;
                applyBorderWidth();
                break;

            case R.id.seekLetterSpacing:
                // Integer division again. For example, 7 gives 2.0.
                letterSpacingValue = progress / 3;
                applyLetterSpacing();
                break;

            case R.id.seek:
                imageAlpha = progress;
                alphaIcon.setImageAlpha(imageAlpha);
                break;

            case R.id.hue_seekBar:
                for (int i5 = 0; i5 < canvasLayout2.getChildCount(); i5++) {
                    View child = canvasLayout2.getChildAt(i5);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
                break;

            case R.id.alpha_seekBar:
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
                break;

            case R.id.seekBar2:
                textAlpha = progress;
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            CustomImageView.setTextAlpha(progress);
                        }
                    }
                }
                break;

            case R.id.seekBar3:
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            int i2 = progress;
                            CustomImageView.setBgAlpha(i2);
                            bgAlphaValue = i2;
                        }
                    }
                }
                break;

            case R.id.seekTextCurve:
                int i3 = seek.getProgress();
                // Progress POS_MID maps to a curve of 0. Lower progress gives a negative curve and
                // higher gives a positive one.
                textCurve = i3 - POS_MID;
                // Curves from POS_END up to 0 all become POS_END. For example, progress 356 gives
                // -4, which becomes -8. Progress 361 gives 1 and progress 300 gives -60, and both
                // are kept.
                if (textCurve <= 0 && textCurve >= POS_END) {
                    textCurve = POS_END;
                }

                for (int i4 = 0; i4 < canvasLayout2.getChildCount(); i4++) {
                    View child = canvasLayout2.getChildAt(i4);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            CustomImageView.refresh();
                        }
                    }
                }
                break;

            case R.id.seekOutlineSize:
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            int i2 = progress;
                            CustomImageView.setTextOutlLine(i2);
                        }
                    }
                }
                break;

            case R.id.seekBar_shadow:
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            int i2 = progress;
                            CustomImageView.setTextShadowProg(i2);
                            // The shadow progress is stored in lineSpacing.
                            lineSpacing = i2;
                        }
                    }
                }
                break;

            case R.id.seek_tailys:

                backgroundBlurImage.setVisibility(View.GONE);
                seekValue = progress;
                applyTailsProgress(0);
                break;

            case R.id.seekShadowBlur:
                for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView CustomImageView = (TextStickerView) child;
                        if (CustomImageView.getBorderVisibility()) {
                            int i2 = progress;
                            CustomImageView.setTextShadowOpacity(i2);
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is emptied on every resume before the ad manager is pointed at this screen
        // again.
        adHolderLayout.removeAllViews();
        InterstitialAdManager adManager = LogoApplication.adManager;
        if (adManager != null) {
            adManager.setListener(this);
            LogoApplication.adManager.setScreenType(2);
            LogoApplication.adManager.setAdContainer(adContainer);
            LogoApplication.adManager.setAdShowing(false);
            // Load a new interstitial once the minimum interval since the last one has passed
            if (!preferences.getIsPro()
                    && SystemClock.uptimeMillis() - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adInterval
                    && LogoApplication.adManager.getInterstitialAd() == null) {
                LogoApplication.adManager.loadInterstitialAd(this);
            }
        }
        // This only hides the banner. Nothing here shows it again for users who are not pro.
        if (new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            adBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Only these four sliders add a history entry on release. Every other slider returns
        // before pushTemplateHistory.
        switch (seekBar.getId()) {
            case R.id.alpha_seekBar:
            case R.id.hue_seekBar:
            case R.id.seekBar2:
                break;

            case R.id.seek_tailys:

                // seek_tailys hides the blur image while dragging, and release brings it back if
                // blurProgress is non-zero. seek_blur never writes 0 to blurProgress, so it keeps
                // the last non-zero value.
                if (blurProgress != 0) {
                    backgroundBlurImage.setVisibility(View.VISIBLE);
                } else {
                    backgroundBlurImage.setVisibility(View.GONE);
                }
                break;

            default:
                return;
        }
        pushTemplateHistory();
    }

    @Override
    public void onTouchMoveUpClick(View view) {
        pushTemplateHistory();
    }

    @Override
    public void onXY(View view) {
        gridLine.showGuides(false, false);
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * Each branch closes one layer and returns. The leave dialog appears only when no panel or
     * fragment is open, or from the two panel checks when their inner panel is hidden.
     */
    public void handleBackPress() {
        // Pop a fragment from the back stack first
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }

        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            if (colorPanel.getVisibility() == View.VISIBLE) {
                hideStickerPanel2();
            } else {
                showLeaveDialog();
            }
            return;
        }

        if (bottomPanel.getVisibility() == View.VISIBLE) {
            if (layoutOptions.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showLeaveDialog();
            }
            return;
        }

        if (layoutS.getVisibility() == View.VISIBLE) {
            layoutS.setVisibility(View.GONE);
            addStickerLayout.setBackgroundResource(R.drawable.trans);
            instanceImageView.setVisibility(View.VISIBLE);
            return;
        }

        if (effectsLayout.getVisibility() == View.VISIBLE) {
            effectsLayout.startAnimation(animDown);
            effectsLayout.setVisibility(View.GONE);
            return;
        }

        if (backgroundControlLayout.getVisibility() == View.VISIBLE) {
            backgroundControlLayout.startAnimation(animDown);
            backgroundControlLayout.setVisibility(View.GONE);
            return;
        }

        // Slide the container out to the left, then hide it
        if (containerLayout.getVisibility() == View.VISIBLE) {

            // The 200 ms duration matches the delay below, so the view is hidden just as the slide
            // ends. translationX is not reset here.
            containerLayout.animate()
                    .translationX(-containerLayout.getLeft())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setVisibility(View.GONE);
                    instanceImageView.setVisibility(View.VISIBLE);
                }
            }, 200);


            return;
        }

        showLeaveDialog();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Reverses the upward shift from stickerScrollView once the rotated top of the view rises
     * above the scroll view's top. It acts only while scrollY is above zero.
     */
    public void removeScrollViewPosition(View view) {
        final int location[] = new int[2];
        scrollView.getLocationOnScreen(location);
        final float topMarginX = location[1];


        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        float viewX = view.getX();
        // gradientMode holds the shift recorded by stickerScrollView, so it is subtracted from the
        // view's on-screen y.
        float viewY = view.getY() + topMarginX - gradientMode;
        float angle = view instanceof StickerView ? view.getRotation() : view.getRotation();

        Matrix matrix = new Matrix();
        RectF bounds = new RectF(viewX, viewY, viewX + viewWidth, viewY + viewHeight);

        float centerX = viewX + viewWidth / 2;
        float centerY = viewY + viewHeight / 2;
        // The rect is rotated about the view's centre, and mapRect returns the axis-aligned bounds
        // of the result. A rotated sticker can therefore reach higher than its unrotated frame.
        matrix.postRotate(angle, centerX, centerY);
        matrix.mapRect(bounds);

        float rotatedTopY = Math.min(bounds.top, bounds.bottom);

        // Scroll back when the rotated sticker's top goes above the scroll view
        if (topMarginX > rotatedTopY) {
            float yPos = (topMarginX - rotatedTopY);
            int iCount = (int) yPos;
            try {
                int scrollY = scrollView.getScrollY();

                if (scrollY > 0) {
                    // Scrolls back a quarter of the overshoot, using integer division. For
                    // example, an overshoot of 210 px with scrollY 300 gives 300 - 52 = 248.
                    scrollY = (int) (scrollY - iCount / 4);
                    if (scrollY >= 0) {
                        scrollView.smoothScrollTo(0, scrollY);
                        int heightPx = (int) (scrollView.getHeight() + viewY / 4.0F);

                        // The layout params are changed in place. Nothing applies the new height
                        // until requestLayout runs.
                        ViewGroup.LayoutParams layoutParams12 = scrollView.getLayoutParams();
                        layoutParams12.height = heightPx;
                        scrollView.postInvalidate();
                        scrollView.requestLayout();
                    } else {
                        // When the step would pass the top, the shift is dropped completely:
                        // gradientMode goes back to 0 and wrap-content height is restored.
                        gradientMode = 0;
                        ViewGroup.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        scrollView.setLayoutParams(layoutParams1);
                        scrollView.postInvalidate();
                        scrollView.requestLayout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(e, "Unexpected Exception");

            }
        }
    }

    /**
     * Panels, selection borders and the grid are hidden before createViewBitmap, so none of them
     * appear in the captured image.
     */
    public void hideMenusAndCapture() {

        hideFramePreview();

        effectsLayout.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        backgroundControlLayout.setVisibility(View.GONE);
        colorOptionsPanel.setVisibility(View.GONE);
        layoutS.setVisibility(View.GONE);

        clearBorders();
        if (layoutOptions.getVisibility() == View.VISIBLE) {
            layoutOptions.startAnimation(animDown);
            layoutOptions.setVisibility(View.GONE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(animDown);
            colorOptionsPanel.setVisibility(View.GONE);
        }
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(animDown);
            bottomPanel.setVisibility(View.GONE);
        }
        gridLine.setVisibility(View.GONE);

        sourceBitmap = createViewBitmap(canvasContainer);

        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setDrawingCacheEnabled(true);
        Bitmap.createBitmap(bottomLayout.getDrawingCache());
        bottomLayout.setDrawingCacheEnabled(false);
        bottomLayout.setVisibility(View.INVISIBLE);

        // instanceBitmap is the same Bitmap object as sourceBitmap, not a copy. onDestroy recycles
        // sourceBitmap, so anything reading instanceBitmap has to finish before this activity is
        // destroyed.
        instanceBitmap = sourceBitmap;
        openPreview();
    }

    /**
     * Moves the scroll view so a sticker stays visible above the panel opened for it. The panel is
     * layoutOptions for a StickerView and colorPanel for any other view. Rotation is included by
     * mapping the rotated bounds.
     */
    public void stickerScrollView(View view) {
        if (view != null) {
            view.getLocationOnScreen(new int[2]);

            float width = view.getWidth();
            float height = view.getHeight();
            boolean isSticker = view instanceof StickerView;
            float angle = isSticker ? view.getRotation() : view.getRotation();

            final int location2[] = new int[2];
            scrollView.getLocationOnScreen(location2);
            scrollTopY = location2[1]; // Save the top position of scrollView
            float viewX = view.getX();
            float viewY = view.getY() + scrollTopY;

            // 50 dp above the scroll view's top. For example, with top 300 px at density 3, this
            // is 300 - 150 = 150 px.
            gradientStartValue = scrollTopY - DensityUtils.dpToPx(this, 50.0F);

            Matrix matrix = new Matrix();
            RectF bounds = new RectF(viewX, viewY, viewX + width, viewY + height);

            float centerX = viewX + width / 2;
            float centerY = viewY + height / 2;
            matrix.postRotate(angle, centerX, centerY);
            matrix.mapRect(bounds);

            float rotatedBottomY = Math.max(bounds.top, bounds.bottom);

            float scrollViewY = scrollView.getScrollY();

            // View Y is in content coordinates, so the current scroll offset is subtracted to get
            // the on-screen bottom.
            if (scrollViewY > 0) {
                rotatedBottomY = rotatedBottomY - scrollViewY;
            }

            // Top of the option panel that may cover the sticker
            final int[] loc = new int[2];
            if (isSticker) {
                layoutOptions.getLocationOnScreen(loc);
            } else {
                colorPanel.getLocationOnScreen(loc);
            }
            float yPos = loc[1];
            // The bottom is clamped to the visible bottom of the scroll view. The part of a tall
            // sticker below the visible area then does not count as overlap.
            if ((scrollTopY + scrollView.getHeight()) < rotatedBottomY) {
                rotatedBottomY = scrollTopY + scrollView.getHeight();
            }
            // Move the scroll view up so the sticker stays above the panel
            if (rotatedBottomY > yPos) {
                // Overlap in pixels between the sticker's bottom and the panel's top. It is stored
                // both in gradientMode and in scrollShiftCopy.
                int finalRotateValue = (int) ((rotatedBottomY - yPos));
                gradientMode = finalRotateValue;
                scrollShiftCopy = finalRotateValue;
                if (finalRotateValue < gradientStartValue) {
                    // Small overlap: the whole scroll view is moved up instead of resized. For
                    // example, with top 300 px, 50 dp = 150 px and overlap 100, the new y is 300 -
                    // 150 - 100 = 50.
                    scrollView.setY(scrollTopY - DensityUtils.dpToPx(this, 50.0F) - gradientMode);
                } else {
                    // Large overlap: wrap-content is restored, then the height is cut by the part
                    // beyond gradientStartValue. gradientMode becomes the current scrollY plus
                    // that part, which removeScrollViewPosition later reads.
                    int scrollY = scrollView.getScrollY();
                    ViewGroup.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    scrollView.setLayoutParams(layoutParams1);
                    scrollView.postInvalidate();
                    scrollView.requestLayout();

                    int diffValue = (int) (rotatedBottomY - gradientStartValue - yPos);
                    int heightPx = scrollView.getHeight() - diffValue;
                    gradientMode = scrollY + diffValue;
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = heightPx;
                    scrollView.postInvalidate();
                    scrollView.requestLayout();
                }

                // This runs after the layout pass, so the y clamp sees the final position. The
                // scroll view never stays above its parent's top. Afterwards the view returned by
                // getUndoButton is clicked.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        float scrollViewY1 = scrollView.getY();
                        if (scrollViewY1 < 0) {
                            scrollView.setY(0);
                        }
                        CreateLogoActivity.getUndoButton(CreateLogoActivity.this).performClick();
                    }
                });
            }
        }
    }

    @Override
    public void onAdClosed() {
        continueAfterAd();
    }
}
