package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import colorpicker2.BackgroundColorAdapter;
import colorpicker2.ColorAdapter;
import colorpicker2.ExtendedColorAdapter;
import colorpicker2.FontAdapter;
import colorpicker2.GradientColorAdapter;
import colorpicker2.ImageOptionAdapter;
import colorpicker2.PatternAdapter;
import admanager.AdManager;
import ads.InterstitialHelper;
import app.billing.PurchaseCallback;
import bitmaputils.DensityUtils;
import colorsticker.ColorStickerPanel;
import drawing.DrawingCache;
import sticker.StickerPanel;
import undoredo.UndoRedoHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import uz.shift.colorpicker.LineColorPicker;

public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback,
        GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ColorStickerPanel.ColorStickerListener, StickerPanel.StickerListener,
        PurchaseCallback, InterstitialHelper.InterstitialListener {

    /**
     * These static fields are shared by every instance of the activity, so the most recent
     * assignment is what all readers see.
     */
    public static CreateLogoActivity instance;
    public static Bitmap instanceBitmap;
    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout2;
    Intent resultIntent;
    private LinearLayout effectsLayout;
    private TextView tabLabelFour;
    private int templateId;
    private ImageView decreaseImage;
    private LinearLayout layoutB;
    private TextView tabTextFive;
    private int selectedBorderWidth;
    private List shapeList;
    private ImageView decreaseStickerImage;
    private LinearLayout colorPanel;
    private TextView effectTabLabel;
    private int colorId;
    private RelativeLayout bottomPanel;
    private LinearLayout gradientPanel;
    private TextView stickerLabelText;
    private ExtendedColorAdapter templateStore;
    private RelativeLayout canvasLayout;
    private LinearLayout effectPanel;
    private TextView headerText;
    private PatternAdapter fontAdapter;
    private ImageView canvasImage;
    private LinearLayout artPanel;
    private TextView tabLabelTwo;
    private Runnable vibrationRunnable;
    private PatternAdapter backgroundPatternAdapter;
    private ImageView previewImage;
    private ImageView decreaseRotateImage;
    private TextView tabLabelThree;
    private ImageView imageView1;
    private ImageView decreaseRotateStickerImage;
    private LinearLayout fontsControlLayout;
    private int seekValue;
    private Animation animUp;
    ColorPickerDialog colorPicker;
    private ImageView backgroundImage;
    private ImageView increaseRotateStickerImage;
    private LinearLayout sizeLayout;
    private SeekBar secondProgress;
    private Animation animDown;
    private RelativeLayout redoLayout;
    private ImageView closeImage;
    private LinearLayout shadowAngleLayout;
    private SharedPreferences prefs;
    private ImageView closeProgressButton;
    private ImageView dupliTextImage;
    private LinearLayout fontsSpacingLayout;
    private PreferenceClass preferenceClass;
    private View overlayView;
    private ImageView overlayImage;
    private ImageView imageView2;
    private LinearLayout colorLayout;
    private float scaleFactor;
    private File cameraFile;
    private ColorAdapter itemStore;
    private ImageView alignIcon;
    private ImageView effectPrev;
    private LinearLayout colorsControlLayout;
    private int seekStart;
    private String previewName;
    private ColorAdapter fontAsset;
    private ImageView flipIcon;
    private ImageView imageViewC;
    private LinearLayout eleventhTabLayout;
    private int seekLast;
    private LineColorPicker secondColorPicker;
    GradientColorAdapter gradientAdapter;
    private ImageView deleteButton;
    private LinearLayout layoutOptions;
    private LinearLayout duplicateStickerLayout;
    private float scaleValue;
    private LineColorPicker bgColorPicker;
    GradientColorAdapter gradientAdapterTwo;
    private ImageView imageViewD;
    private LinearLayout fontPickerLayout;
    private LinearLayout shadowBlurLayout;
    private LineColorPicker shadowColorPicker;
    private BackgroundColorAdapter itemCache;
    public Bitmap currentBitmap;
    private ImageView imageViewE;
    private RelativeLayout backgroundSelectLayout;
    private LinearLayout backgndControlLayout;
    private float canvasHeight;
    private LineColorPicker colorPicker2;
    private Bitmap processedImage;
    ImageOptionAdapter imageOptionAdapter;
    private ImageView alphaIcon;
    private RelativeLayout patternColorLayout;
    private RelativeLayout colorPatternLayout;
    private float canvasHeightDp;
    FontAdapter fontListAdapter;
    private ImageView imageView9;
    private RelativeLayout colorGradientLayout;
    private RelativeLayout alignPanel2;
    ScrollView scrollView;
    private ImageView deleteDrawingImage;
    private RelativeLayout borderPanel;
    private RelativeLayout alignLayout;
    Activity hostActivity;
    private ImageView effectCloseIcon;
    private RelativeLayout blackIconLayer;
    private RelativeLayout colorSolidLayout;
    private int borderWidth;
    RelativeLayout mainImageLayout;
    private ImageView sampleIcon;
    private RelativeLayout fontPanel2;
    private RelativeLayout colorStrokeSeekLayout;
    private Handler mainHandler;
    private ImageView imageView6;
    private RelativeLayout layerPanel;
    private LinearLayout backLayout;
    private RelativeLayout bottomBar;
    private ImageView simpleLogoImage;
    private LinearLayout patternBgLayout;
    private LinearLayout bgShowLayout;
    private int textColor;
    private RelativeLayout progressLayout;
    private ImageView imageView8;
    private LinearLayout fontsCurveShowLayout;
    private LinearLayout bottomLayout;
    private int rotationAngle2;
    private RelativeLayout editLayout2;
    private ImageView backgroundImage3;
    private RelativeLayout filterLayout;
    private LinearLayout fourthTabLayout;
    private ImageButton closeButton;
    private RelativeLayout artworkSelectLayout;
    private LinearLayout layoutQ;
    private ImageView flipIcon2;
    private RelativeLayout editLayout;
    private LinearLayout fontsSpacingShowLayout;
    ImageView imageView11;
    private LinearLayout secondTabLayout;
    private RelativeLayout colorBackgroundPicLayout;
    private LinearLayout colorShowControlLayout;
    ImageView backgroundPreview;
    private LinearLayout bottomLayout2;
    private RelativeLayout shadowPanel;
    private LinearLayout fontPanel;
    ProgressBar progressBar;
    private LinearLayout colorLayout2;
    private RelativeLayout colorShowLayout;
    private LinearLayout backPanel;
    private RelativeLayout addTextLayout;
    private RelativeLayout outlinePanel;
    private LinearLayout colorOptionPanel;
    private int textCurve;
    private TextView tabTextSix;
    RelativeLayout customerLayout;
    private RelativeLayout addStickerLayout;
    private RelativeLayout alignPanel3;
    private LinearLayout colorControlLayout;
    private TextView shadowBlurText;
    RelativeLayout shadowTopLayout;
    private RelativeLayout alignPanel;
    private ConstraintLayout constraintLayout;
    private LinearLayout bottomLayout3;
    private TextView tabLabelTen;
    FrameLayout canvasFrame;
    private RelativeLayout bgPanel;
    private RelativeLayout stickerLayer;
    private LinearLayout backgroundControlLayout;
    private TextView solidBgText;
    RelativeLayout customerShowLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout canvasRoot2;
    private LinearLayout roundBgLayoutOne;
    private TextView sizeText;
    ImageView reflectionPreview;
    private LinearLayout effectsControlLayout;
    private RelativeLayout canvasContainer;
    private LinearLayout alignOptionsPanel;
    private TextView gradientBgText;
    RelativeLayout customerRootLayout;
    private LinearLayout artControlLayout;
    private RelativeLayout alignLayout2;
    private LinearLayout anchorPanel;
    private TextView controlText;
    ImageView shadowSolidImage;
    private LinearLayout backgroundControlTwo;
    private RelativeLayout bgPanel2;
    private LinearLayout roundBgLayoutFour;
    private TextView patternBgText;
    private LinearLayout stickerPanel;
    private RelativeLayout blendPanel;
    private LinearLayout roundBgLayoutFive;
    private TextView templateText;
    private LinearLayout roundBgLayoutTwo;
    private Typeface customTypeface;
    private SeekBar blurSeekBar;
    private String fontFamily;
    private TextView filterText;
    private LinearLayout alignLayout3;
    private Typeface bodyTypeface;
    private SeekBar bgAlphaSeekBar;
    private String frameName;
    private TextView tabTextSeventeenth;
    private LinearLayout drawPanel;
    private TextView stickerSizeText;
    private SeekBar shadowSeekBar;
    private String colorHex;
    private RecyclerView bgPatternRecycler;
    private LinearLayout patternPanel;
    private TextView shadowAngleText;
    private SeekBar spacingSeekBar;
    private String colorPath;
    private RecyclerView bgColorRecycler;
    private LinearLayout gridPanel;
    private TextView labelText;
    private SeekBar lineSpacingSeekBar;
    private RecyclerView bgGradientRecycler;
    private LinearLayout sizePanel;
    private TextView tabLabelEight;
    private SeekBar blurSeekBar2;
    private RecyclerView bgGradientRecyclerB;
    ProgressDialog progressDialog;
    private LinearLayout colorShowLayout2;
    private TextView sizeText2;
    private SeekBar shadowSeekBar3;
    private ProgressDialog savingDialog;
    private SeekBar glowSeekBar;
    private LinearLayout bgControlLayout;
    private TextView subtitleText;
    private SeekBar textAlphaSeekBar;
    private GridLine gridLine;
    private RecyclerView shadowColorRecycler;
    AdManager adManager;
    private LinearLayout glowPanel;
    private TextView tabTextSeventh;
    private SeekBar outlineSeekBar;
    private FrameLayout gridFrame;
    private RecyclerView bgRecycler;
    com.android.billingclient.api.a_2 billingClient;
    private LinearLayout layoutS;
    private TextView tabLabelFive;
    private SeekBar curveSeekBar;
    private DrawingCache drawingCache;
    private RecyclerView colorRecycler;
    com.android.billingclient.api.f_2 purchaseDetails;
    private LinearLayout brushPanel;
    private TextView tabTextNinth;
    private SeekBar blurSeekBar3;
    private RecyclerView gradientRecycler;
    RelativeLayout customTabLayout;
    private LinearLayout fontMainPanel;
    private TextView percentText;
    private Bitmap canvasBitmap;
    private HashMap fontMap;
    private int currentTab = -1;
    String selectedId = "0";
    private final float defaultRatio;
    private final int defaultColor;
    private final int defaultIndex;
    private final BitmapFactory.Options bitmapOptions;
    private final List layerList;
    private final float minScale;
    private final float maxScale;
    private final int dragThreshold;
    boolean isReady;
    ArrayList itemsList;
    ArrayList stackList;
    ArrayList stackListTwo;
    ArrayList elementInfosList;
    int templateIdValue;
    int maxLayers;
    int addedCount;
    int saveWidthValue;
    int saveHeightValue;
    float scaleRatio;
    boolean hasChanges2;
    int selectedPosition;
    boolean isPngFormatValue;
    int freeLimit;
    private boolean hasChanges;
    private boolean isLocked;
    private boolean hasPendingLoad;
    private boolean isCropping;
    private boolean isPreviewing;
    private boolean isLayerVisible;
    private boolean isEditingText;
    private float rotation;
    private int rotationAngle;
    private int lastProgress;
    private int textQuality;
    private int alignMode;
    private int shadowColor;
    private int outlineColor;
    private int outlineWeight;
    private int blurProgress;
    private int backgroundColor;
    private int bgAlphaValue;
    private int shadowSolidColor;
    private int backgroundColor2;
    private int hueValue;
    private int blurValue;
    private String fontIndex;
    private String colorType;
    private String fontName;
    private String fontName1;
    private String fontName2;
    private String templateTitle;
    private String templateName;
    private String[] colorArray;
    private ArrayList undoStack;
    private ArrayList redoStack;
    private List patternList;
    private boolean isPurchased;
    private View actionView;
    private float letterSpacing;
    private float startX;
    private int viewDepth;
    private Boolean linkPending;
    private boolean purchaseMode;
    private boolean layersLocked;
    public boolean dialogShown;
    public UndoRedoHelper undoRedoHelper;
    private Bitmap sourceBitmap;
    public ArrayList templateList;
    public ArrayList alphaList;
    private int templatePos;
    private int isFromIndex;
    private int clickedButtonId;
    private int clickedButtonId2;

    public CreateLogoActivity() {
        defaultRatio = -1.0F;
        defaultColor = Color.parseColor("#4149b6");
        defaultIndex = 0;
        bitmapOptions = new BitmapFactory.Options();
        layerList = new ArrayList<>();
        // minScale and maxScale are both 1.0, so the allowed scale range is the single value 1.0.
        minScale = 1.0F;
        maxScale = 1.0F;
        dragThreshold = 50;
        isReady = true;
        itemsList = new ArrayList<>();
        stackList = new ArrayList<>();
        stackListTwo = new ArrayList<>();
        elementInfosList = new ArrayList<>();
        templateIdValue = 1001;
        maxLayers = 0;
        addedCount = 0;
        saveWidthValue = 800;
        saveHeightValue = 800;
        scaleRatio = 1.0F;
        hasChanges2 = false;
        selectedPosition = 0;
        isPngFormatValue = true;
        freeLimit = 800;
        hasChanges = true;
        isLocked = false;
        hasPendingLoad = false;
        isCropping = false;
        isPreviewing = true;
        isLayerVisible = false;
        isEditingText = false;
        rotation = 0.0F;
        rotationAngle = 90;
        lastProgress = 0;
        textQuality = 80;
        alignMode = 0;
        // -16777216 equals 0xFF000000, opaque black. It is the starting value for shadow, outline
        // and solid shadow colours.
        shadowColor = -16777216;
        outlineColor = -16777216;
        outlineWeight = 0;
        blurProgress = 0;
        backgroundColor = Color.parseColor("#ffffff");
        // 255 is the top of the 0 to 255 alpha range, so the background starts fully opaque.
        bgAlphaValue = 255;
        shadowSolidColor = -16777216;
        backgroundColor2 = Color.parseColor("#ffffff");
        hueValue = 0;
        blurValue = 0;
        fontIndex = "0";
        colorType = "colored";
        fontName = "";
        fontName1 = "";
        fontName2 = "";
        templateTitle = "";
        templateName = "";
        // There are 29 #rrggbb strings. The first six run from white to black in equal steps of
        // 0x33 per channel (ff, cc, 99, 66, 33, 00).
        colorArray = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
                "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666",
                "#ff3333", "#ff0033", "#cc0033"};
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();
        patternList = new ArrayList<>();
        isPurchased = false;
        actionView = null;
        letterSpacing = 0.0F;
        startX = 0.0F;
        viewDepth = 0;
        linkPending = Boolean.FALSE;
        purchaseMode = false;
        layersLocked = false;
        dialogShown = true;
        undoRedoHelper = null;
        sourceBitmap = null;
        templateList = new ArrayList<>();
        alphaList = new ArrayList<>();
        templatePos = 0;
        isFromIndex = -1;
        clickedButtonId = -1;
        clickedButtonId2 = -1;
    }

    /**
     * These static getters and setters take the activity as a parameter, so code holding only a
     * reference can reach its private fields. The accessors below follow the same pattern.
     */
    static String getFrameName(CreateLogoActivity activity) {
        return activity.frameName;
    }

    static void setTextCurve(CreateLogoActivity activity, int value) {
        activity.textCurve = value;
    }

    /**
     * Hides layoutS, then loads the image file at templateName with Glide, bypassing its memory
     * cache. It forwards the bitmap with previewName, pageId as the label, and scaleFactor.
     */
    private void loadBackgroundBitmap(String previewName, String colorPath, String pageId, String scaleFactor) {
        layoutS.setVisibility(View.GONE);

        // If no file exists at templateName, nothing is loaded and hiding layoutS is the only
        // effect.
        if (new File(this.templateName).exists()) {
            // Decode no larger than the bigger of the two canvas dimensions
            Glide.with(this.getApplicationContext()).asBitmap()
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .load(this.templateName)
                    .apply(new RequestOptions().override((int) (this.canvasHeightDp > this.canvasHeight ? this.canvasHeightDp : this.canvasHeight)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Runs only after Glide delivers a decoded bitmap. If the load fails,
                            // this callback never runs and nothing is forwarded.
                            CreateLogoActivity.forwardTextBitmap(CreateLogoActivity.this, previewName, pageId, bitmap, scaleFactor);
                        }
                    });
        }
    }

    static int getSelectedBorderWidth(CreateLogoActivity activity) {
        return activity.selectedBorderWidth;
    }

    static void setBgAlphaValue(CreateLogoActivity activity, int value) {
        activity.bgAlphaValue = value;
    }

    /**
     * Prefers the local file at colorHex. Otherwise it loads pageId with Glide, keeps the result
     * in currentBitmap and forwards it labelled "Background". layoutS is hidden first on every
     * path.
     */
    private void loadImageBitmap(String previewName, String colorPath, String pageId, String scaleFactor) {
        layoutS.setVisibility(View.GONE);

        // When a file exists at colorHex, BitmapLoadTask2 loads it and the method returns. The
        // Glide load of pageId below runs only if that file is absent or the task could not be
        // created or started.
        if (new File(this.colorHex).exists()) {
            try {
                new BitmapLoadTask2(previewName, pageId, scaleFactor).execute(new Uri[]{Uri.parse(this.colorHex)});
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // skipMemoryCache(true) makes every call decode again instead of reusing a bitmap held in
        // Glide's memory cache.
        try {
            // Decode no larger than the bigger of the two canvas dimensions
            Glide.with(this.getApplicationContext()).asBitmap()
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .load(pageId)
                    .apply(new RequestOptions().override((int) (this.canvasHeightDp > this.canvasHeight ? this.canvasHeightDp : this.canvasHeight)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // This is assigned before forwarding, so currentBitmap already holds
                            // this bitmap while forwardTextBitmap runs.
                            CreateLogoActivity.this.currentBitmap = bitmap;
                            // The label passed on is the fixed string "Background", not pageId as
                            // in loadBackgroundBitmap.
                            CreateLogoActivity.forwardTextBitmap(CreateLogoActivity.this, previewName,
                                    "Background",
                                    bitmap, scaleFactor);
                        }
                    });
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }

    static PreferenceClass getPreferenceClass(CreateLogoActivity activity) {
        return activity.preferenceClass;
    }

    static void setShadowSolidColor(CreateLogoActivity activity, int value) {
        activity.shadowSolidColor = value;
    }

    /**
     * The dialog offers two exits. OK finishes the whole activity, while Continue only closes the
     * dialog and editing goes on. Because it is cancelable, back or an outside touch also just
     * dismisses it.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(this, com.melrarix.logomaker.R.style.ThemeWithCorners);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, which
        // runs next, or the request throws.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(com.melrarix.logomaker.R.layout.error_dialog);
        ((TextView) dialog.findViewById(com.melrarix.logomaker.R.id.txterorr)).setTypeface(this.bodyTypeface);
        ((TextView) dialog.findViewById(com.melrarix.logomaker.R.id.txt)).setTypeface(this.customTypeface);
        Button okButton = (Button) dialog.findViewById(com.melrarix.logomaker.R.id.btn_ok_e);
        okButton.setTypeface(this.customTypeface);
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CreateLogoActivity.this.finish();
            }
        });
        Button continueButton = (Button) dialog.findViewById(com.melrarix.logomaker.R.id.btn_conti);
        continueButton.setTypeface(this.customTypeface);
        continueButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    static String getColorHex(CreateLogoActivity activity) {
        return activity.colorHex;
    }

    static void setOutlineColor(CreateLogoActivity activity, int value) {
        activity.outlineColor = value;
    }

    // Empty listeners make these views consume clicks
    private void setClickListeners() {
        effectsLayout.setOnClickListener(v -> {
        });

        colorPanel.setOnClickListener(v -> {
        });

        layoutOptions.setOnClickListener(v -> {
        });

        fontPickerLayout.setOnClickListener(v -> {
        });

        spacingSeekBar.setOnClickListener(v -> {
        });

        lineSpacingSeekBar.setOnClickListener(v -> {
        });

        textAlphaSeekBar.setOnClickListener(v -> {
        });

        shadowSeekBar.setOnClickListener(v -> {
        });

        blurSeekBar2.setOnClickListener(v -> {
        });

        bgAlphaSeekBar.setOnClickListener(v -> {
        });

        blurSeekBar3.setOnClickListener(v -> {
        });

        blurSeekBar.setOnClickListener(v -> {
        });
    }

    /**
     * Shows the drawable resId in alphaIcon and makes filterLayout visible, also keeping resId in
     * addedCount. If the full-size decode runs out of memory, it retries once with a downsampled
     * decode.
     */
    private void showImageResource(int resId) {
        this.addedCount = resId;
        this.filterLayout.setVisibility(View.VISIBLE);
        this.alphaIcon.setVisibility(View.VISIBLE);
        try {
            this.alphaIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            BitmapFactory.Options optsMeasure = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and allocates no pixels, so it fits even
            // when the full decode did not.
            optsMeasure.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(this.getResources(), resId, optsMeasure);
            int origWidth = optsMeasure.outWidth;
            int origHeight = optsMeasure.outHeight;
            BitmapFactory.Options optsScaled = new BitmapFactory.Options();
            // The target passed is the shorter side of canvasContainer. For example, a 1080 x 1600
            // container gives 1080.
            optsScaled.inSampleSize = DensityUtils.calculateSampleSize(
                    origWidth,
                    origHeight,
                    canvasContainer.getWidth() < canvasContainer.getHeight()
                            ? canvasContainer.getWidth()
                            : canvasContainer.getHeight()
            );
            optsScaled.inJustDecodeBounds = false;
            Bitmap scaledBitmap = BitmapFactory.decodeResource(this.getResources(), resId, optsScaled);
            this.alphaIcon.setImageBitmap(scaledBitmap);
        }
    }

    static String getColorPath(CreateLogoActivity activity) {
        return activity.colorPath;
    }

    static void setOutlineWeight(CreateLogoActivity activity, int value) {
        activity.outlineWeight = value;
    }

    /**
     * Looks views up in the current content view, so this must run after setContentView. Before
     * that, findViewById returns null and the setOnClickListener calls below throw.
     */
    private void findViews() {
        progressLayout = (RelativeLayout) findViewById(com.melrarix.logomaker.R.id.progress);

        flipIcon2 = (ImageView) findViewById(com.melrarix.logomaker.R.id.fontDownlaod);
        closeButton = (ImageButton) findViewById(com.melrarix.logomaker.R.id.btn_bck1);

        // Both buttons route their clicks to this activity's onClick(View).
        closeButton.setOnClickListener(this);
        flipIcon2.setOnClickListener(this);
        headerText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_text_controls);
        tabLabelTwo = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_size_control);
        tabLabelThree = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_rotate);
        sizeText2 = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_control);
        tabLabelFive = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_Style);
        layoutB = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.lay_fonts_Spacing);
        tabTextSeventh = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_Spacing);
        subtitleText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_curve);
        tabLabelEight = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_colors_control);
        tabTextNinth = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_shadow_control);
        percentText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_bg_control);
        previewImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlColor);
        imageView1 = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditStColor);
        backgroundImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlShadowColor);
        canvasImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlBg);
        alignIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowLeft);
        flipIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowRight);
        deleteButton = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowTop);
        overlayImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowBottom);
        effectTabLabel = (TextView) findViewById(com.melrarix.logomaker.R.id.txtEffectText);
        stickerLabelText = (TextView) findViewById(com.melrarix.logomaker.R.id.txtFilterText);
        gradientPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.layoutEffectView);
        effectPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.layoutFilterView);

        imageView9 = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowTabChange);
        stickerLayer = (RelativeLayout) findViewById(com.melrarix.logomaker.R.id.layoutShadow1);
        canvasRoot2 = (RelativeLayout) findViewById(com.melrarix.logomaker.R.id.layoutShadow2);
        roundBgLayoutOne = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_text);
        alignOptionsPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_sticker);
        anchorPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_save);
        roundBgLayoutFour = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_effect);
        roundBgLayoutFive = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_bg);

        // Toggles between the two shadow option pages
        this.imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only edit tab values 0 and 1 switch pages; any other value leaves both pages
                // untouched. Each switch shows one page and hides the other.
                if (CreateLogoActivity.getEditTab(CreateLogoActivity.this) == 0) {
                    CreateLogoActivity.setEditTab(CreateLogoActivity.this, 1);
                    CreateLogoActivity.getCanvasRoot(CreateLogoActivity.this).setVisibility(View.VISIBLE);
                    CreateLogoActivity.getEffectView(CreateLogoActivity.this).setVisibility(View.GONE);
                } else if (CreateLogoActivity.getEditTab(CreateLogoActivity.this) == 1) {
                    CreateLogoActivity.setEditTab(CreateLogoActivity.this, 0);
                    CreateLogoActivity.getEffectView(CreateLogoActivity.this).setVisibility(View.VISIBLE);
                    CreateLogoActivity.getCanvasRoot(CreateLogoActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }
}
