package com.melrarix.logomaker._b_edit;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import android.Manifest;
import androidx.constraintlayout.widget.ConstraintSet;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.yalantis.ucrop.UCrop;
import uz.shift.colorpicker.OnColorChangedListener;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.PurchaseCallback;
import app.colorpicker.ColorPickerView;
import colorpicker2.BackgroundColorAdapter;
import colorpicker2.ColorAdapter;
import colorpicker2.ExtendedColorAdapter;
import colorpicker2.FontAdapter;
import colorpicker2.GradientColorAdapter;
import colorpicker2.ImageOptionAdapter;
import colorpicker2.PatternAdapter;
import colorsticker.ColorStickerView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.st_and_bg.BackgroundForEditActivity;
import com.melrarix.logomaker._b_edit.st_and_bg.StickerForActivity;
import com.melrarix.logomaker._c_share.ShareImageActivity;
import com.melrarix.logomaker._f_download.FontActivity;
import com.melrarix.logomaker.addLink.LinkBottomSheetFragment;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.addLink.LinkDataModel;
import com.melrarix.logomaker.addLink.LinkFragment;
import com.melrarix.logomaker.addLink.LinkResponseModel;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.model.GradientModel;
import com.melrarix.logomaker.model.PosterCo;
import com.melrarix.logomaker.model.StickerLink;
import com.melrarix.logomaker.model.Sticker_info;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.model.Text_info;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.FitEditText;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.gradient.ShaderGradientDrawable;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import database.DesignDatabase;
import drawing.DrawingCache;
import helper.DensityUtils;
import helper.ErrorLogger;
import helper.IdGenerator;
import helper.RepeatTouchListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import applyBorderBackground.FileClickListener;
import listener.RecyclerItemClickListener;
import sticker.StickerView;
import uz.shift.colorpicker.LineColorPicker;
import yuku.ambilwarna.AmbilWarnaDialog;

public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback,
        GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ColorStickerView.ColorStickerListener, StickerView.StickerListener,
        PurchaseCallback, InterstitialAdManager.InterstitialListener {
    public static Bitmap instanceBitmap;
    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout;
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
    private RelativeLayout takePictureLayout;
    private LinearLayout effectPanel;
    private TextView headerText;
    private ImageView canvasImage;
    private LinearLayout artPanel;
    private TextView tabLabelTwo;
    private Runnable vibrationRunnable;
    private PatternAdapter backgroundPatternAdapter;
    private ImageView previewImage;
    private ImageView decreaseRotateImage;
    private TextView tabLabelThree;
    private ImageView editStickerColorIcon;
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
    private View overlayView;
    private ImageView overlayImage;
    private ImageView imageView2;
    private float scaleFactor;
    private File cameraFile;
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
    private LineColorPicker lineColorPicker;
    private Bitmap processedImage;
    ImageOptionAdapter imageOptionAdapter;
    private ImageView alphaIcon;
    private RelativeLayout colorPatternLayout;
    private float canvasHeightDp;
    FontAdapter fontListAdapter;
    private ImageView shadowTabChangeIcon;
    private RelativeLayout colorGradientLayout;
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
    private ImageView fontDownloadIcon;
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
    private LinearLayout fontsRotateLayout;
    private LinearLayout backPanel;
    private RelativeLayout addTextLayout;
    private RelativeLayout outlinePanel;
    private LinearLayout colorOptionPanel;
    private int textCurve;
    private TextView tabTextSix;
    RelativeLayout customerLayout;
    private RelativeLayout addStickerLayout;
    private LinearLayout colorControlLayout;
    private TextView shadowBlurText;
    RelativeLayout shadowTopLayout;
    private RelativeLayout alignPanel;
    private ConstraintLayout constraintLayout;
    private TextView tabLabelTen;
    FrameLayout canvasFrame;
    private RelativeLayout shadowPageOne;
    private LinearLayout backgroundControlLayout;
    private TextView solidBgText;
    RelativeLayout customerShowLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout shadowPageTwo;
    private LinearLayout roundBgLayoutOne;
    private TextView sizeText;
    ImageView reflectionPreview;
    private LinearLayout effectsControlLayout;
    private RelativeLayout canvasContainer;
    private LinearLayout alignOptionsPanel;
    private TextView gradientBgText;
    RelativeLayout customerRootLayout;
    private LinearLayout artControlLayout;
    private LinearLayout anchorPanel;
    private TextView controlText;
    ImageView shadowSolidImage;
    private LinearLayout backgroundControlTwo;
    private LinearLayout roundBgLayoutFour;
    private TextView patternBgText;
    private RelativeLayout blendPanel;
    private LinearLayout roundBgLayoutFive;
    private TextView templateText;
    private LinearLayout roundBgLayoutTwo;
    private Typeface customTypeface;
    private SeekBar overlayOpacitySeekBar;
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
    private SeekBar shadowOpacitySeekBar;
    private RecyclerView bgGradientRecyclerB;
    ProgressDialog progressDialog;
    private LinearLayout colorShowLayout2;
    private TextView fontsControlLabel;
    private SeekBar shadowSeekBar3;
    private ProgressDialog savingDialog;
    private SeekBar glowSeekBar;
    private LinearLayout bgControlLayout;
    private TextView subtitleText;
    private SeekBar textAlphaSeekBar;
    private GridLine gridLine;
    private RecyclerView shadowColorRecycler;
    InterstitialAdManager adManager;
    private LinearLayout glowPanel;
    private TextView tabTextSeventh;
    private SeekBar outlineSeekBar;
    private FrameLayout gridFrame;
    private RecyclerView bgRecycler;
    BillingClient billingClient;
    private LinearLayout layoutS;
    private TextView tabLabelFive;
    private SeekBar curveSeekBar;
    private DrawingCache drawingCache;
    private RecyclerView colorRecycler;
    ProductDetails purchaseDetails;
    private LinearLayout brushPanel;
    private TextView tabTextNinth;
    private SeekBar overlayBlurSeekBar;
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
    float scaleRatio;
    boolean hasChanges2;
    int selectedPosition;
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
    private int textBgColor;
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
    private boolean layersLocked;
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
        saveWidth = 800;
        saveHeight = 800;
        scaleRatio = 1.0F;
        hasChanges2 = false;
        selectedPosition = 0;
        isPngFormat = true;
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
        textBgColor = Color.parseColor("#ffffff");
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
        purchaseMode = 0;
        layersLocked = false;
        colorPickerHidden = true;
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
                new BitmapLoadTask2(previewName, pageId, scaleFactor).execute(new Uri[]{Uri.fromFile(new File(this.colorHex))});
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
        return activity.preferences;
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

        shadowOpacitySeekBar.setOnClickListener(v -> {
        });

        bgAlphaSeekBar.setOnClickListener(v -> {
        });

        overlayBlurSeekBar.setOnClickListener(v -> {
        });

        overlayOpacitySeekBar.setOnClickListener(v -> {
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
            optsScaled.inSampleSize = DensityUtils.calculateInSampleSize(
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

        fontDownloadIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.fontDownlaod);
        closeButton = (ImageButton) findViewById(com.melrarix.logomaker.R.id.btn_bck1);

        // Both buttons route their clicks to this activity's onClick(View).
        closeButton.setOnClickListener(this);
        fontDownloadIcon.setOnClickListener(this);
        headerText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_text_controls);
        tabLabelTwo = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_size_control);
        tabLabelThree = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_rotate);
        fontsControlLabel = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_control);
        tabLabelFive = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_Style);
        layoutB = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.lay_fonts_Spacing);
        tabTextSeventh = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_Spacing);
        subtitleText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_fonts_curve);
        tabLabelEight = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_colors_control);
        tabTextNinth = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_shadow_control);
        percentText = (TextView) findViewById(com.melrarix.logomaker.R.id.txt_bg_control);
        previewImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlColor);
        editStickerColorIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditStColor);
        backButtonIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlShadowColor);
        canvasImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnEditControlBg);
        alignIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowLeft);
        flipIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowRight);
        deleteButton = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowTop);
        overlayImage = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowBottom);
        effectTabLabel = (TextView) findViewById(com.melrarix.logomaker.R.id.txtEffectText);
        stickerLabelText = (TextView) findViewById(com.melrarix.logomaker.R.id.txtFilterText);
        gradientPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.layoutEffectView);
        effectPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.layoutFilterView);

        shadowTabChangeIcon = (ImageView) findViewById(com.melrarix.logomaker.R.id.btnShadowTabChange);
        shadowPageOne = (RelativeLayout) findViewById(com.melrarix.logomaker.R.id.layoutShadow1);
        shadowPageTwo = (RelativeLayout) findViewById(com.melrarix.logomaker.R.id.layoutShadow2);
        roundBgLayoutOne = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_text);
        alignOptionsPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_sticker);
        anchorPanel = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_save);
        roundBgLayoutFour = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_effect);
        roundBgLayoutFive = (LinearLayout) findViewById(com.melrarix.logomaker.R.id.ll_bg);

        // Toggles between the two shadow option pages
        this.shadowTabChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only edit tab values 0 and 1 switch pages; any other value leaves both pages
                // untouched. Each switch shows one page and hides the other.
                if (CreateLogoActivity.this.editTab == 0) {
                    CreateLogoActivity.this.editTab = 1;
                    CreateLogoActivity.this.shadowPageTwo.setVisibility(View.VISIBLE);
                    CreateLogoActivity.this.shadowPageOne.setVisibility(View.GONE);
                } else if (CreateLogoActivity.this.editTab == 1) {
                    CreateLogoActivity.this.editTab = 0;
                    CreateLogoActivity.this.shadowPageOne.setVisibility(View.VISIBLE);
                    CreateLogoActivity.this.shadowPageTwo.setVisibility(View.GONE);
                }
            }
        });
    }

    private ColorAdapter colorAdapter;
    private ExtendedColorAdapter itemStore;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView7;
    private ImageView bottomImage;
    private SeekBar sizeSeekBar;
    private RelativeLayout editParent;
    private ImageView cameraStickerButton;
    private PreferenceClass preferences;
    private LinearLayout gradientColorLayout;
    private float gradientStartValue;
    private ImageView increaseStickerImage;
    FontAdapter fontAdapter;
    private ImageView colorIcon;
    private RelativeLayout canvasRoot;
    private RelativeLayout canvasHolder;
    private LinearLayout colorShowLayout;
    private int borderWidth2;
    private TextView logoSizeText;
    private LinearLayout colorPickerLayout;
    private TextView colorOpacityText;
    private LinearLayout fontsStyleLayout;
    private RelativeLayout bottomPanel2;
    private String hexColor;
    private String ratio;
    private TextView spacingText;
    private RecyclerView strokeColorRecycler;
    /**
     * "0" is the default and is restored whenever a solid background colour is applied.
     */
    String bgDrawableName = "0";
    private int alphaValue;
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
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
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
        if (canvasLayout != null) {
            hueValue += 4;
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility())
                        ((StickerView) childAt).setTopBottomShadow(hueValue);
                }
            }
        }
    }

    static RelativeLayout getBackgroundLayout(CreateLogoActivity createLogoActivity) {
        return createLogoActivity.backgroundLayout;
    }

    static void forwardNewBitmap(CreateLogoActivity createLogoActivity, String path, String name, Bitmap bitmap) {
        createLogoActivity.addStickerElement(path, name, bitmap);
    }

    /**
     * This is a toggle; calling it twice restores the earlier style.
     */
    private void makeItalicActiveSheet() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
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
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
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
                    if (canvasLayout != null) {
                        int childCount = canvasLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout.getChildAt(i);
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
                    if (canvasLayout != null) {
                        int childCount = canvasLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout.getChildAt(i);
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
                    if (canvasLayout != null) {
                        int childCount = canvasLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = canvasLayout.getChildAt(i);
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
                    setCurrentSelection(CreateLogoActivity.this, 4);
                    if (n == 0) {
                        removeActiveOverlay();
                        if (canvasLayout != null) {
                            int childCount = canvasLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = canvasLayout.getChildAt(i);
                                if (childAt instanceof StickerView) {
                                    // As with the other palettes, only selected stickers (border
                                    // visible) change. Alpha is applied first and any gradient is
                                    // cleared, so the solid colour is not hidden by an earlier
                                    // gradient.
                                    if (((StickerView) childAt).getBorderVisibility()) {
                                        ((StickerView) childAt).setBgAlpha(bgAlphaSeekBar.getProgress());
                                        ((StickerView) childAt).clearGradientColors();
                                        ((StickerView) childAt).setBgColor(colorCode);
                                        setCurrentTab(CreateLogoActivity.this, colorCode);
                                        // Reset to "0", the same value the field starts with,
                                        // whenever a solid background colour is applied.
                                        bgDrawableName = "0";
                                        CreateLogoActivity.this.pushTemplateHistory();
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
     * Applies color to every selected sticker. target picks the property: 1 fill, 2 stroke, 3
     * shadow, 4 background. These match the currentSelection values set by the fill, stroke and
     * shadow palettes.
     */
    private void applyColorToStickers(int color, int target) {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility()) {
                        // Fill first drops any pattern and pro gradient, so the plain colour is
                        // not drawn underneath them.
                        if (target == 1) {
                            ((StickerView) childAt).clearPattern();
                            ((StickerView) childAt).setIsProGradient(false);
                            ((StickerView) childAt).setTextColor(color);
                        } else if (target == 2) {
                            ((StickerView) childAt).setStrokeColor(color);
                        } else if (target == 3) {
                            ((StickerView) childAt).setShadowColor(color, false);
                        } else if (target == 4) {
                            ((StickerView) childAt).setBgAlpha(bgAlphaSeekBar.getProgress());
                            ((StickerView) childAt).setBgColor(color);
                            currentTab = color;
                            bgDrawableName = "0";
                        }


                    }
                }

                // Clip art is recoloured only when currentSelection is 5, whatever target is.
                if (currentSelection == 5) {
                    if (childAt instanceof ColorStickerView) {
                        if (((ColorStickerView) childAt).getBorderVisibility())
                            ((ColorStickerView) childAt).setColor(color);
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
            getSupportFragmentManager().popBackStack();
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
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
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
            if (childAt instanceof ColorStickerView) {
                if (((ColorStickerView) childAt).getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        ((ColorStickerView) childAt).moveRight();
                    }
                    if (direction.equals("decX")) {
                        ((ColorStickerView) childAt).moveLeft();
                    }
                }

            }
            // Show the center guide lines when the view's center is within one pixel of the canvas center
            // Only a selected child decides the guides; the others leave them as they are.
            if (!isSelected(childAt)) {
                continue;
            }
            float height = canvasContainer.getHeight();
            // Integer division truncates the half size first: a child 101 px wide at x 150 gives
            // a centre of 200.
            int x = (int) (childAt.getX() + ((float) (childAt.getWidth() / 2)));
            int y = (int) (childAt.getY() + ((float) (childAt.getHeight() / 2)));
            float width = canvasContainer.getWidth() / 2.0f;
            float centerY = (float) (y);
            float centerX = (float) (x);
            // Counts as centred only when strictly within one pixel of the container's centre. For
            // a 400 px wide container the centre is 200, so 200.0 passes and 199 or 201 do not.
            boolean centeredX = !(centerX <= width - 1.0f) && !(centerX >= width + 1.0f);
            float f = height / 2.0f;

            boolean centeredY = !(centerY <= f - 1.0f) && !(centerY >= f + 1.0f);
            if (centeredX && centeredY) {
                gridLine.showCenterLines(true, true);
            } else if (centeredX) {
                gridLine.showCenterLines(true, false);
            } else {
                gridLine.showCenterLines(false, centeredY);
            }

        }

    }

    /** A text or image sticker whose border shows, that is, the one the user selected. */
    private static boolean isSelected(View child) {
        return (child instanceof StickerView && ((StickerView) child).getBorderVisibility())
                || (child instanceof ColorStickerView && ((ColorStickerView) child).getBorderVisibility());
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
            if (canvasLayout != null) {
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = canvasLayout.getChildAt(i);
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
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisibility()) {
                        ((StickerView) childAt).setBgAlpha(bgAlphaSeekBar.getProgress());
                        if (gradientColor.getIsFree() != 1) {
                            ((StickerView) childAt).setIsProGradient(true);
                        }
                        ((StickerView) childAt).setGradientBackground(AllConstants.parseColorFromModelToList(gradientColor.getColorList()), gradientColor.getGradientType(), gradientColor.getAngle(), gradientColor.getGradientRadius(), gradientColor.getIsFree());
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


    private LinearLayout optionLayout;
    private Animation panelAnimation;
    private ImageView toolIcon;
    private int viewWidth;
    private ImageView actionIcon;
    private ImageView editIcon;
    private LinearLayout toolsLayout;
    private int viewHeight;
    private ImageView styleIcon;
    private LinearLayout styleLayout;
    private float posX;
    private ImageView optionIcon;
    private LinearLayout menuLayout;
    private ImageView menuIcon;
    private RelativeLayout headerPanel;
    private LinearLayout actionLayout;
    private float lastX;
    private ImageView previewIcon;
    private RelativeLayout topPanel;
    private float lastY;
    private ImageView panelIcon;
    private RelativeLayout secondaryPanel;
    private RelativeLayout toolbarPanel;
    private RelativeLayout containerPanel;
    private ImageView arrowIcon;
    private LinearLayout controlLayout;
    private LinearLayout optionsLayout;
    private int currentColor;
    private LinearLayout detailLayout;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private LinearLayout settingsLayout;
    private String selectedName;
    PurchasesUpdatedListener purchasesUpdatedListener;
    ProductDetails billingListener;
    private SeekBar alphaSeekBar;
    private float posY;
    private int currentPosition;
    private String selectedPath;
    private String currentText;
    private ArrayList itemList;
    private List dataList;
    private float rotationValue;

    private void applyGradient(GradientColor mGradientColor) {
        AllConstants.mGradientColor = mGradientColor;

        if (mGradientColor != null && mGradientColor.getColorList() != null && mGradientColor.getColorList().length > 1 && mGradientColor.getGradientType() != null) {
            if (canvasLayout != null) {
                int childCount = canvasLayout.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView textSticker = (StickerView) child;
                        if (textSticker.getBorderVisibility()) {

                            if (mGradientColor.getIsFree() == 1) {
                                textSticker.setIsProGradient(false);
                            } else {
                                textSticker.setIsProGradient(true);
                            }

                            textSticker.setTextGradient(
                                    AllConstants.parseColorFromModelToList(mGradientColor.getColorList()),
                                    mGradientColor.getGradientType(),
                                    mGradientColor.isLinerHorizontal(),
                                    mGradientColor.getAngle(),
                                    mGradientColor.getGradientRadius(),
                                    mGradientColor.getIsFree()
                            );
                        }
                    }
                }
            }
        } else {
            if (canvasLayout != null) {
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView textSticker = (StickerView) child;

                        if (textSticker.getBorderVisibility()) {
                            textSticker.setIsProGradient(false);
                            textSticker.setTextGradient(
                                    null,
                                    0,
                                    0,
                                    -1,
                                    -1,
                                    0
                            );
                        }
                    }
                }
            }
        }
    }

    // Accessors used by inner classes.
    static int getCurrentPosition(CreateLogoActivity activity) {
        return activity.currentPosition;
    }


    private void closeBottomPanel() {
        arrowIcon.animate().setDuration(500L).start();
        bottomPanel.startAnimation(panelAnimation);
        secondaryPanel.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        bottomPanel.requestLayout();
        bottomPanel.postInvalidate();
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                CreateLogoActivity activity = CreateLogoActivity.this;
                activity.stickerScrollView(CreateLogoActivity.getOverlayView(activity));
            }
        });
    }

    // Resizes the canvas container to the bitmap and shows it as background.
    private void setBackgroundBitmap(Bitmap bitmap) {
        canvasContainer.getLayoutParams().width = bitmap.getWidth();
        canvasContainer.getLayoutParams().height = bitmap.getHeight();
        canvasContainer.postInvalidate();
        canvasContainer.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        currentBitmap = bitmap;
    }

    static ArrayList getItemList(CreateLogoActivity activity) {
        return activity.itemList;
    }


    private void flipSelectedHorizontal() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setScaleX(-textSticker.getScaleX());
                    }
                }
            }
        }
    }

    static HashMap getFontMap(CreateLogoActivity activity) {
        return activity.fontMap;
    }


    private void launchPurchaseFlow() {
        new PreferenceClass(LogoApplication.getInstance()).setIsProduct(true);
        if (billingListener != null) {
            List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
            list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(billingListener).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
            Log.e("billingResult1", "==" + billingClient.launchBillingFlow(instance, flowParams).getDebugMessage());
        }
    }

    private void flipSelectedVertical() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setScaleY(-textSticker.getScaleY());
                    }
                }
            }
        }
    }

    static String getCurrentText(CreateLogoActivity activity) {
        return activity.currentText;
    }


    private void setupOverlayList() {
        imageOptionAdapter = new ImageOptionAdapter(this, AllConstants.overlayArr);
        RecyclerView view = (RecyclerView) findViewById(R.id.overlay_recylr);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        view.setHasFixedSize(true);
        view.setAdapter(imageOptionAdapter);
        view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Overlay drawables are named o1, o2, ...
                CreateLogoActivity.this.fontFamily = "o" + (position + 1);
                CreateLogoActivity activity = CreateLogoActivity.this;
                activity.showImageResource(
                        activity.getResources()
                        .getIdentifier(CreateLogoActivity.this.fontFamily, "drawable",
                        CreateLogoActivity.this.getPackageName()));
            }
        }));
    }

    private void decreaseLeftRightShadow() {
        if (canvasLayout != null) {
            alphaValue -= 4;
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setLeftRightShadow(alphaValue);
                    }
                }
            }
        }
    }

    static int getCurrentColor(CreateLogoActivity activity) {
        return activity.currentColor;
    }


    private void setupBilling() {
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (new PreferenceClass(LogoApplication.getInstance()).getIsProduct()) {
                    if (billingResult.getResponseCode() == 0 && purchases != null) {
                        try {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() == 1) {
                                    Config.SaveBool("in_app_purchase", true, CreateLogoActivity.this);
                                    Config.SaveInt("remain_logo", 5, CreateLogoActivity.this);
                                }
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
                                        if (consumeResult.getResponseCode() == 0) {
                                            Log.e("onConsumeResponse", "===" + consumeResult.getDebugMessage());
                                        }
                                    }
                                };
                                CreateLogoActivity.this.billingClient.consumeAsync(consumeParams, consumeListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        if (billingResult.getResponseCode() == 1) {
                            Log.e("USER_CANCELED", "===");
                            return;
                        }
                        Log.e("other error", "===");
                    }
                }
            }
        };
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        (billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases(pendingParams).build()).startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.e("SetupFinished", "===");
                    List<QueryProductDetailsParams.Product> list = new ArrayList<>();
                    list.add(QueryProductDetailsParams.Product.newBuilder().setProductId("logo_maker_save_5").setProductType("inapp").build());
                    QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(list).build();
                    CreateLogoActivity.this.billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult detailsResult, QueryProductDetailsResult queryResult) {
                            if (queryResult.getProductDetailsList() != null && queryResult.getProductDetailsList().size() > 0) {
                                CreateLogoActivity.this.billingListener = queryResult.getProductDetailsList().get(0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("ServiceDisconnected", "===");
            }
        });
    }

    private void applyRotationToSelected() {
        if (canvasLayout != null) {
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setRotation(rotationValue);
                    }
                }
            }
        }
    }

    static List getDataList(CreateLogoActivity activity) {
        return activity.dataList;
    }


    private ImageView backgroundBlurImage;
    private TextView stickerOpacityText;
    private ImageView backButtonIcon;
    private TextView secondaryText;
    private LinearLayout stickerSizeControlLayout;
    private ImageView deleteIcon;
    private RelativeLayout colorOptionsPanel;
    private RelativeLayout textColorPanel;
    private RelativeLayout colorBgShowLayout;
    private RelativeLayout shadowShowLayout;
    RelativeLayout shadowSecondLayout;
    private ImageView imageView10;
    private ImageView alignIcon2;
    private RelativeLayout colorLayout;
    private LinearLayout controlsControlLayout;
    private ImageView borderIcon;
    private LinearLayout bgPanel;
    private ImageView fontPreview;
    private LinearLayout controlPanel;
    private LinearLayout rotatePanel;
    private RelativeLayout addLinkLayout;
    private ImageView closeEffectImage;
    ImageView undoButton;
    private LinearLayout patternColorLayout;
    ImageView headerImage;
    private LinearLayout sizeShowLayout;
    private RelativeLayout stickerPanel;
    ProgressBar loadingBar;
    RelativeLayout doneButton;
    private TextView strokeText;
    private TextView gradientText;
    private TextView solidShadowText;
    private RelativeLayout effectSelectLayout;
    private TextView patternText;
    private TextView stickerRotateText;
    private LinearLayout stickerShowSizeLayout;
    private LinearLayout sideLayout;
    private SeekBar secondSeekBar;
    private SeekBar hueSeekBar;
    private LinearLayout bgPanel2;
    /**
     * Read by bindViews to set the icon alpha. If nothing assigns it first it is 0, and
     * setImageAlpha(0) draws the icon fully transparent.
     */
    private int imageAlpha;
    private String selectedText;

    /**
     * Finds every view, sets initial seek-bar ranges and values, and attaches listeners. Fields
     * are assigned before anything below reads them, and setupOverlayList, setClickListeners and
     * showFragment run only after the views they sit between are bound. Moving a call earlier can
     * hand it null fields.
     */
    private void bindViews() {

        // Loaded before any view lookup, so the typeface is ready before this method finishes.
        customTypeface = AllConstants.getTextTypeface(this);

        canvasRoot = findViewById(R.id.relativeLayout);
        containerLayout = findViewById(R.id.lay_container);
        blendPanel = findViewById(R.id.center_rel);
        cameraStickerButton = findViewById(R.id.btnImgCameraSticker);
        backgroundLayout = findViewById(R.id.btnImgBackground);
        takePictureLayout = findViewById(R.id.btnTakePicture);
        colorBackgroundPicLayout = findViewById(R.id.btnColorBackgroundPic);
        constraintLayout = findViewById(R.id.lay_remove);
        colorOptionsPanel = findViewById(R.id.lay_TextMain);
        textColorPanel = findViewById(R.id.lay_TextColor);
        bottomBar = findViewById(R.id.lay_TextStroke);
        shadowPanel = findViewById(R.id.lay_TextBg);
        alignPanel = findViewById(R.id.lay_TextShadow);
        bottomPanel = findViewById(R.id.lay_StkrMain);
        colorIcon = findViewById(R.id.btn_up_down);
        borderIcon = findViewById(R.id.btn_up_down_shaow);
        imageView10 = findViewById(R.id.btn_up_down_stroke);
        alignIcon2 = findViewById(R.id.btn_up_down_bg);
        backgroundPreview = findViewById(R.id.btn_up_down_color);
        closeEffectImage = findViewById(R.id.close_effect);
        fontPreview = findViewById(R.id.btn_up_down1);
        canvasContainer = findViewById(R.id.main_rel);
        backgroundImage = findViewById(R.id.background_img);
        backgroundBlurImage = findViewById(R.id.background_blur);
        canvasLayout = findViewById(R.id.txt_stkr_rel);
        artworkSelectLayout = findViewById(R.id.select_artwork);
        backgroundSelectLayout = findViewById(R.id.select_backgnd);
        effectSelectLayout = findViewById(R.id.select_effect);
        addLinkLayout = findViewById(R.id.add_link);
        addStickerLayout = findViewById(R.id.add_sticker);
        addTextLayout = findViewById(R.id.add_text);
        effectsLayout = findViewById(R.id.lay_effects);
        layoutS = (LinearLayout) findViewById(R.id.lay_sticker);
        backgroundControlLayout = (LinearLayout) findViewById(R.id.lay_background);
        layerPanel = (RelativeLayout) findViewById(R.id.lay_handletails);
        layoutOptions = (LinearLayout) findViewById(R.id.seekbar_container);
        fontPickerLayout = (LinearLayout) findViewById(R.id.seekbar_handle);
        stickerPanel = (RelativeLayout) findViewById(R.id.shape_rel);

        sizeSeekBar = findViewById(R.id.seek_tailys);
        secondSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
        bgAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar3);
        shadowSeekBar = (SeekBar) findViewById(R.id.seekBar_shadow);
        curveSeekBar = (SeekBar) findViewById(R.id.seekTextCurve);
        hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);
        shadowOpacitySeekBar = (SeekBar) findViewById(R.id.seekShadowBlur);
        alphaIcon = (ImageView) findViewById(R.id.trans_img);
        // These listeners are attached before the initial setProgress calls further down. Those
        // calls therefore reach onProgressChanged with fromUser false whenever they change a
        // value, so that handler must cope with running during setup.
        secondSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        // overlayOpacitySeekBar and overlayBlurSeekBar get their listeners only after their start
        // values are set. Their initial setProgress calls never reach this activity.
        overlayOpacitySeekBar = (SeekBar) findViewById(R.id.seek);
        filterLayout = (RelativeLayout) findViewById(R.id.lay_filter);
        dupliTextImage = (ImageView) findViewById(R.id.lay_dupliText);
        duplicateStickerLayout = (LinearLayout) findViewById(R.id.lay_dupliStkr);
        deleteIcon = (ImageView) findViewById(R.id.lay_edit);
        dupliTextImage.setOnClickListener(this);
        duplicateStickerLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        overlayBlurSeekBar = (SeekBar) findViewById(R.id.seek_blur);
        bottomLayout = (LinearLayout) findViewById(R.id.logo_ll);
        instanceImageView = (ImageView) findViewById(R.id.btn_layControls);
        colorPanel = (LinearLayout) findViewById(R.id.lay_textEdit);

        textAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        lineColorPicker = (LineColorPicker) findViewById(R.id.picker);
        secondColorPicker = (LineColorPicker) findViewById(R.id.picker1);
        shadowColorPicker = (LineColorPicker) findViewById(R.id.pickerShadow);
        bgColorPicker = (LineColorPicker) findViewById(R.id.pickerBg);
        colorLayout = (RelativeLayout) findViewById(R.id.lay_color);
        blackIconLayer = (RelativeLayout) findViewById(R.id.lay_hue);
        controlText = (TextView) findViewById(R.id.txtControlText);
        stickerSizeText = (TextView) findViewById(R.id.txt_sticker_size_control);
        stickerRotateText = (TextView) findViewById(R.id.txt_sticker_fonts_rotate);
        colorOpacityText = (TextView) findViewById(R.id.txtColorOpacity);
        stickerOpacityText = (TextView) findViewById(R.id.txt_st_opacity);
        spacingSeekBar = (SeekBar) findViewById(R.id.seekLetterSpacing);
        lineSpacingSeekBar = (SeekBar) findViewById(R.id.seekLineSpacing);

        decreaseImage = (ImageView) findViewById(R.id.ivDecrease);
        decreaseStickerImage = (ImageView) findViewById(R.id.ivDecreaseSticker);
        decreaseRotateImage = (ImageView) findViewById(R.id.ivDecreaseRotate);
        increaseRotateStickerImage = (ImageView) findViewById(R.id.ivIncreaseRotateSticker);
        decreaseRotateStickerImage = (ImageView) findViewById(R.id.ivDecreaseRotateSticker);

        bottomImage = (ImageView) findViewById(R.id.ivIncrease);
        increaseStickerImage = (ImageView) findViewById(R.id.ivIncreaseSticker);
        imageView5 = (ImageView) findViewById(R.id.ivIncreaseRotate);
        colorBgShowLayout = (RelativeLayout) findViewById(R.id.colorBgShow);
        fontPanel2 = (RelativeLayout) findViewById(R.id.colorPatternBgShow);
        editLayout = (RelativeLayout) findViewById(R.id.colorGradientBgShow);
        shadowShowLayout = (RelativeLayout) findViewById(R.id.colorShadowShow);
        alignLayout = (RelativeLayout) findViewById(R.id.colorShadowBlurShow);
        controlsControlLayout = (LinearLayout) findViewById(R.id.lay_controls_control);
        secondTabLayout = (LinearLayout) findViewById(R.id.lay_size_control);
        stickerSizeControlLayout = (LinearLayout) findViewById(R.id.lay_sticker_size_control);
        fourthTabLayout = (LinearLayout) findViewById(R.id.lay_sticker_fonts_rotate);
        colorPickerLayout = (LinearLayout) findViewById(R.id.lay_fonts_rotate);
        sizePanel = (LinearLayout) findViewById(R.id.lay_solid_shadow);
        shadowBlurLayout = (LinearLayout) findViewById(R.id.lay_shadow_blur);
        shadowAngleLayout = (LinearLayout) findViewById(R.id.lay_shadow_angle);
        solidShadowText = (TextView) findViewById(R.id.txt_text_solid_shadow);
        shadowBlurText = (TextView) findViewById(R.id.txt_text_shadow_blur);
        shadowAngleText = (TextView) findViewById(R.id.txt_text_shadow_angle);
        fontPanel = (LinearLayout) findViewById(R.id.lay_solid_bg);
        bottomLayout2 = (LinearLayout) findViewById(R.id.lay_gradient_bg);
        patternBgLayout = (LinearLayout) findViewById(R.id.lay_pattern_bg);
        solidBgText = (TextView) findViewById(R.id.txt_text_solid_bg);
        gradientBgText = (TextView) findViewById(R.id.txt_text_gradient_bg);
        patternBgText = (TextView) findViewById(R.id.txt_text_pattern_bg);

        brushPanel = (LinearLayout) findViewById(R.id.lay_solid_stroke);
        patternPanel = (LinearLayout) findViewById(R.id.lay_stroke_size);
        rotatePanel = (LinearLayout) findViewById(R.id.lay_solid_color);
        gradientColorLayout = (LinearLayout) findViewById(R.id.lay_gradient_color);
        patternColorLayout = (LinearLayout) findViewById(R.id.lay_pattern_color);
        strokeText = (TextView) findViewById(R.id.txt_text_stroke);
        sizeText = (TextView) findViewById(R.id.txt_text_stroke_size);
        labelText = (TextView) findViewById(R.id.txt_text_solid);
        gradientText = (TextView) findViewById(R.id.txt_text_gradient);
        patternText = (TextView) findViewById(R.id.txt_text_pattern);
        sizePanel.setOnClickListener(this);
        shadowBlurLayout.setOnClickListener(this);
        shadowAngleLayout.setOnClickListener(this);
        fontPanel.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        patternBgLayout.setOnClickListener(this);
        brushPanel.setOnClickListener(this);
        patternPanel.setOnClickListener(this);
        rotatePanel.setOnClickListener(this);
        gradientColorLayout.setOnClickListener(this);
        patternColorLayout.setOnClickListener(this);


        colorsControlLayout = (LinearLayout) findViewById(R.id.lay_colors_control);
        fontsControlLayout = (LinearLayout) findViewById(R.id.lay_fonts_control);
        sizeLayout = (LinearLayout) findViewById(R.id.lay_fonts_Curve);
        fontsStyleLayout = (LinearLayout) findViewById(R.id.lay_fonts_style);
        shadowSecondLayout = (RelativeLayout) findViewById(R.id.rl_shadow_second);
        fontsSpacingLayout = (LinearLayout) findViewById(R.id.lay_fonts_Spacing);
        eleventhTabLayout = (LinearLayout) findViewById(R.id.lay_shadow_control);
        backgndControlLayout = (LinearLayout) findViewById(R.id.lay_backgnd_control);
        // hueSeekBar, shadowSeekBar, bgAlphaSeekBar and sizeSeekBar already have this activity as
        // listener, so each of these calls can fire onProgressChanged.
        hueSeekBar.setProgress(1);
        // setMax must come before setProgress, because setProgress clamps to the current max. With
        // the default max of 100, a later value of 180 would be stored as 100.
        overlayOpacitySeekBar.setMax(255);
        overlayOpacitySeekBar.setProgress(80);
        overlayBlurSeekBar.setMax(255);
        shadowSeekBar.setProgress(5);
        // Clamped to whatever max this bar already has. 255 stays 255 only if the max is at least
        // 255.
        bgAlphaSeekBar.setProgress(255);
        // Runs after setMax(255), so blurProgress keeps any value from 0 to 255. Values outside
        // that range are clamped to the nearest end.
        overlayBlurSeekBar.setProgress(blurProgress);
        // Image alpha runs from 0 (transparent) to 255 (opaque). The overlay starts at the value its
        // slider shows.
        imageAlpha = overlayOpacitySeekBar.getProgress();
        alphaIcon.setImageAlpha(imageAlpha);
        // Range 0..290 is set first, so the start value 90 is kept as is.
        sizeSeekBar.setMax(290);
        sizeSeekBar.setProgress(90);
        overlayOpacitySeekBar.setOnSeekBarChangeListener(this);
        overlayBlurSeekBar.setOnSeekBarChangeListener(this);
        instanceImageView.setOnClickListener(this);
        artworkSelectLayout.setOnClickListener(this);
        backgroundSelectLayout.setOnClickListener(this);
        effectSelectLayout.setOnClickListener(this);
        addStickerLayout.setOnClickListener(this);
        addLinkLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        constraintLayout.setOnClickListener(this);
        blendPanel.setOnClickListener(this);
        // Loaded once here and stored in fields for later panel show and hide animations.
        animUp = AllConstants.getAnimUp(this);
        animDown = AllConstants.getAnimDown(this);

        textAlphaSeekBar.setOnSeekBarChangeListener(this);
        cameraStickerButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        colorBackgroundPicLayout.setOnClickListener(this);
        takePictureLayout.setOnClickListener(this);
        closeEffectImage.setOnClickListener(this);

        // Runs after every field above is assigned, so it can read them.
        setupOverlayList();

        setClickListeners();

        spacingSeekBar.setOnSeekBarChangeListener(this);
        lineSpacingSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);
        shadowOpacitySeekBar.setOnSeekBarChangeListener(this);

        colorOptionPanel = (LinearLayout) findViewById(R.id.fontsShow);
        fontsSpacingShowLayout = (LinearLayout) findViewById(R.id.fontsSpacing);
        fontsCurveShowLayout = (LinearLayout) findViewById(R.id.fontsCurve);
        borderPanel = (RelativeLayout) findViewById(R.id.colorStrokeShow);
        colorStrokeSeekLayout = (RelativeLayout) findViewById(R.id.colorStrokeSeekShow);

        colorSolidLayout = (RelativeLayout) findViewById(R.id.colorSolidShow);
        colorGradientLayout = (RelativeLayout) findViewById(R.id.colorGradientShow);
        colorPatternLayout = (RelativeLayout) findViewById(R.id.colorPatternShow);

        colorShowLayout = (LinearLayout) findViewById(R.id.colorShow);
        glowPanel = (LinearLayout) findViewById(R.id.sadowShow);
        bgPanel2 = (LinearLayout) findViewById(R.id.ll_text_space);
        bgShowLayout = (LinearLayout) findViewById(R.id.bgShow);
        sizeShowLayout = (LinearLayout) findViewById(R.id.controlsShowSize);
        fontsRotateLayout = (LinearLayout) findViewById(R.id.fontsRotate);
        backLayout = (LinearLayout) findViewById(R.id.controlsShow);
        // The click handler's names for panels bound above: the text tabs' style panel and the two
        // panels they only hide, and the panels the text edit (double tap, lay_edit) hides.
        stylePanel = bgPanel2;
        fontsControlsPanel = colorShowLayout;
        curveControlsPanel = bgShowLayout;
        editorToolsLayout = effectsLayout;
        stickerOptionsPanel = bottomPanel;
        backgroundOptionsPanel = colorOptionsPanel;
        // The list is presized to the array length so the adds below never grow it. Fonts keep
        // their fonts_array order, so a grid position equals the index in that array.
        GridView gridView = findViewById(R.id.font_gridview);
        ArrayList<String> assets = new ArrayList<>(
                getResources().getStringArray(R.array.fonts_array).length);
        // getStringArray is called a second time here, which reads the resource again rather than
        // reusing the earlier result.
        for (String asset : getResources().getStringArray(R.array.fonts_array)) {
            assets.add(asset);
        }


        fontAdapter = new FontAdapter(this, assets);

        // Marks the first entry of fonts_array as selected before the grid is shown.
        fontAdapter.setSelectedPosition(0);
        gridView.setAdapter(fontAdapter);
        // The adapter reports clicks as untyped Objects.
        fontAdapter.setListener(new FileClickListener() {
            @Override
            public void onFileClick(Object items, Object position, Object name, Object context) {

                // The casts throw ClassCastException unless the adapter passes an ArrayList, an
                // Integer, a String and an Activity, in that order. A null passes any cast
                // unchanged.
                onFontClick((ArrayList) items, (Integer) position, (String) name, (Activity) context);
            }

            public void onFontClick(ArrayList items, Integer position, String name, Activity context) {


                // The font is applied to this activity, not to the context argument. Only the name
                // argument decides which font is used.
                applyTextFont(CreateLogoActivity.this, name);
                // The highlight moves only after applyTextFont returns. If that call throws, the
                // previously selected font stays marked.
                fontAdapter.setSelectedPosition(position);


            }
        });
        gridPanel = (LinearLayout) findViewById(R.id.ll_show_st_control);
        colorShowControlLayout = (LinearLayout) findViewById(R.id.ll_show_color);
        layoutQ = (LinearLayout) findViewById(R.id.ll_show_opacity);
        stickerShowSizeLayout = (LinearLayout) findViewById(R.id.controlsStickerShowSize);
        sideLayout = (LinearLayout) findViewById(R.id.fontsStickerRotate);
        controlPanel = (LinearLayout) findViewById(R.id.rl_control);
        colorControlLayout = (LinearLayout) findViewById(R.id.rl_color);
        bgPanel = (LinearLayout) findViewById(R.id.rl_opacity);
        // Like the other panels, these rows route their clicks to this activity's onClick.
        colorControlLayout.setOnClickListener(this);
        controlPanel.setOnClickListener(this);
        bgPanel.setOnClickListener(this);
        loadingBar = findViewById(R.id.progress_undo);
        undoButton = (ImageView) findViewById(R.id.btn_undo);
        headerImage = (ImageView) findViewById(R.id.btn_redo);
        doneButton = findViewById(R.id.edit_undo);
        redoLayout = findViewById(R.id.edit_redo);

        // Only these two are given click listeners. undoButton and headerImage are looked up but
        // get no listener here.
        doneButton.setOnClickListener(this);
        redoLayout.setOnClickListener(this);
        outlineSeekBar = (SeekBar) findViewById(R.id.seekOutlineSize);

        strokeColorRecycler = (RecyclerView) findViewById(R.id.textStrokeColorRv);
        bgColorRecycler = (RecyclerView) findViewById(R.id.textBgColorRv);
        shadowColorRecycler = (RecyclerView) findViewById(R.id.textShadowColorRv);
        colorRecycler = (RecyclerView) findViewById(R.id.textColorRv);
        bgGradientRecycler = (RecyclerView) findViewById(R.id.textBgGradientRv);
        gradientRecycler = (RecyclerView) findViewById(R.id.textGradientRv);
        bgRecycler = (RecyclerView) findViewById(R.id.textPatternRv);
        bgPatternRecycler = (RecyclerView) findViewById(R.id.textBgPatternRv);
        // outlineSeekBar gets its listener without an initial value set here, so it starts from
        // whatever progress the layout gives it.
        outlineSeekBar.setOnSeekBarChangeListener(this);
        // Called last, after every view, listener and adapter above is in place.
        attachDrawingFragment();
    }


    private static final int REQUEST_PERMISSION_SETTING = 101;
    private ImageView frameImage;
    private RelativeLayout rowPanel, bgLayoutPanel, opacityPanel;
    RelativeLayout headerLayout, saveLayout, drawLayout;
    private LinearLayout knobGroup, gridSystem, gridControl, widthEdit, cropControl, txtAlignPanel, maskPanel;
    private TextView titleText;
    FrameLayout adContainer;
    private ProgressDialog progressDialog2;
    private String pendingText, backgroundDrawable, lastFontName,
            selectionType;
    String imageName2 = "0";
    private int stickerIndex, tileFlag, currentOpacity, textShadowProgress, textAlphaValue, fillColorIndex;
    int frameIndex, currentLevel;
    private boolean customTextFlag, showSecondaryPanel;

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
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, drawingCache, "fragment").commit();
    }

    static Animation getFadeInAnimation(CreateLogoActivity activity) {
        return activity.animUp;
    }

    static void setPreviewing(CreateLogoActivity activity, boolean previewing) {
        activity.isPreviewing = previewing;
    }

    static void updateTextColor(CreateLogoActivity activity, int value) {
        activity.applyTextColor(value);
    }

    // Hides the sticker and text option panels and brings the main toolbar back.
    public void onDelete() {
        removeActiveOverlay();
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(animDown);
            bottomPanel.setVisibility(View.GONE);
        }
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            colorOptionsPanel.startAnimation(animDown);
            colorOptionsPanel.setVisibility(View.GONE);
            textColorPanel.setVisibility(View.GONE);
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
        hideChildBorders(canvasLayout);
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
                stickerScrollView(getOverlayView(CreateLogoActivity.this));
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
        // Buttons only cancel the dialog; the positive one then opens the app's settings.
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                openAppSettings();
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

    static void applyStickerTint(CreateLogoActivity activity, int value) {
        activity.applyOpacity(value);
    }

    private void showLinkFragment() {
        // Reset before showing, so the flag is false while the link sheet is open.
        linkPending = Boolean.FALSE;
        // The sheet starts from the selected sticker's link, so that it can change or remove it.
        if (AllConstants.selectedLinkData != null) {
            AllConstants.selectedLinkData.setLinkValue(selectedLinkValue());
        }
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

    /** The link value of the selected sticker, "" when it has none. */
    private String selectedLinkValue() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            StickerLink link = null;
            if (child instanceof StickerView && ((StickerView) child).getBorderVisibility()) {
                link = ((StickerView) child).getStickerLink();
            } else if (child instanceof ColorStickerView && ((ColorStickerView) child).getBorderVisibility()) {
                link = ((ColorStickerView) child).getComponentInfo().stickerLink;
            }
            if (link != null) {
                return link.getLinkValue();
            }
        }
        return "";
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
                stickerScrollView(getOverlayView(CreateLogoActivity.this));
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
                // The product flag is cleared before the purchase starts. The billing manager is
                // handed this activity, so the purchase is skipped when the activity is finishing.
                new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
                if (!CreateLogoActivity.this.isFinishing()) {
                    LogoApplication.getInstance().billingManager.attach(CreateLogoActivity.this);
                    LogoApplication.getInstance().billingManager.showInAppDialog();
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
            canvasContainer.getLayoutParams().width = bitmap.getWidth();
            canvasContainer.getLayoutParams().height = bitmap.getHeight();
            canvasContainer.postInvalidate();
            canvasContainer.requestLayout();
            backgroundImage.setImageBitmap(bitmap);
            currentBitmap = bitmap;
            applyCanvasScale(bitmap.getWidth(), bitmap.getHeight());
        }
        if (state.equals("created")) {
            // Passes a String array as the inner task requires; its onPostExecute clears the
            // sticker canvas and reloads the elements.
            new BitmapLoadTask(this, null, overlayImage).execute(new String[]{""});
        }
    }

    static boolean isPreviewing(CreateLogoActivity activity) {
        return activity.isPreviewing;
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
        textInfo.setPOS_X(canvasLayout.getWidth() / 2 - DensityUtils.dpToPx(this, 100.0f));
        textInfo.setPOS_Y(canvasLayout.getHeight() / 2 - DensityUtils.dpToPx(this, 100.0f));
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
            StickerView textSticker = new StickerView(this);
            // The view is attached to the canvas before its info is applied, so it stays added if
            // a later step throws.
            canvasLayout.addView(textSticker);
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
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
                if (childAt instanceof ColorStickerView) {
                    ((ColorStickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    private void selectView(View view, String str) {
        if ((view instanceof ColorStickerView) && this.textColorPanel.getVisibility() == View.VISIBLE) {
            this.textColorPanel.setVisibility(View.GONE);
        }
        this.overlayView = view;
        // Borders are cleared only for this exact spelling of the tag.
        if (str.equals("hideboder")) {
            hideChildBorders(canvasLayout);
        }
        this.alphaValue = 0;
        this.hueValue = 0;
        hideFramePreview();
        if (view instanceof ColorStickerView) {
            this.effectsLayout.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.GONE);
            ColorStickerView stickerView = (ColorStickerView) view;
            int currentColor = stickerView.getColor();
            // Despite its name, this field stores the sticker's colour.
            this.rotationAngle = currentColor;
            this.secondColorPicker.setSelectedColor(currentColor);
            this.secondSeekBar.setProgress(stickerView.getAlphaProg());
            this.hueSeekBar.setProgress(stickerView.getHueProg());
        }
        if (view instanceof StickerView) {
            this.effectsLayout.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.GONE);
            this.colorOptionsPanel.setVisibility(View.GONE);
            StickerView textSticker = (StickerView) view;
            int currentTextColor = textSticker.getTextColor();
            this.fillColorIndex = currentTextColor;
            this.lineColorPicker.setSelectedColor(currentTextColor);
            this.fontName = textSticker.getFontName();
            // The fields hold other values than their names suggest: shadowColor gets the text
            // colour and lastProgress the shadow colour.
            this.shadowColor = textSticker.getTextColor();
            this.lastProgress = textSticker.getTextShadowColor();
            this.textShadowProgress = textSticker.getTextShadowProg();
            this.textAlphaValue = textSticker.getTextAlpha();
            this.backgroundDrawable = textSticker.getBgDrawable();
            this.bgAlphaValue = textSticker.getBgAlpha();
            this.rotation = view.getRotation();
            this.backgroundColor = textSticker.getBgColor();
            this.textAlphaSeekBar.setProgress(this.textAlphaValue);
            this.shadowSeekBar.setProgress(this.textShadowProgress);
            this.outlineSeekBar.setProgress(textSticker.getOutLineSize());
            this.bgAlphaSeekBar.setProgress(this.bgAlphaValue);
        }
        // Selecting any view makes the grid visible.
        if (this.gridLine.getVisibility() == View.GONE) {
            this.gridLine.setVisibility(View.VISIBLE);
        }
    }

    static String getFontName(CreateLogoActivity activity) {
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
        hideChildBorders(canvasLayout);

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

        ColorStickerView sticker = new ColorStickerView(this);
        sticker.setMainLayoutSize(this.canvasHeightDp, this.canvasHeight);
        sticker.setMainSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        sticker.setFromAddText(true);
        sticker.setComponentInfo(element);
        sticker.setId(IdGenerator.generateId());
        canvasLayout.addView(sticker);
        sticker.setListener(this);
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
                            showPermissionDialog();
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
    public void onDragMove(View view, MotionEvent event) {
        boolean isSticker = view instanceof ColorStickerView;
        if (isSticker) {
            ColorStickerView stickerView = (ColorStickerView) view;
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
        if (view instanceof StickerView) {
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


    /**
     * saveTemplate passes this as the context for writing the thumbnail, so it has to refer to
     * this activity by the time a save runs.
     */
    public static CreateLogoActivity instance = null;
    private int overlayOpacity;
    private Bitmap cachedBitmap;
    private int textAlpha;
    private String tailSelection;
    private LinearLayout textControlLayout;
    int saveWidth;
    int saveHeight;
    int purchaseMode;
    private String backText;
    private View touchedView;
    private int scrollShiftCopy;

    /**
     * Adds a new 140dp sticker in the centre of the canvas and selects it. colorType must be
     * non-null, and canvasContainer must already be laid out. Before layout its size is 0, which
     * would place the sticker at a negative offset.
     */
    private void stickerAdded(String resid, String stkfpath, Bitmap sticker_path) {
        if(bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(animUp);
        }
        if (colorType.equals("white")) {
            colorLayout.setVisibility(View.VISIBLE);
            blackIconLayer.setVisibility(View.GONE);
        }
        else {
            colorLayout.setVisibility(View.GONE);
            blackIconLayer.setVisibility(View.VISIBLE);
        }
        hueSeekBar.setProgress(1);
        hideChildBorders(canvasLayout);
        ElementInfo elementInfo = new ElementInfo();
        // This centres a 140dp square in canvasContainer. For example, with a container 1080px
        // wide at density 3, 70dp is 210px, so x = 540 - 210 = 330 and the width is 420px. The
        // sticker's centre then sits at 540.
        elementInfo.setPOS_X(canvasContainer.getWidth() / 2 - DensityUtils.dpToPx(CreateLogoActivity.this, 70.0F));
        elementInfo.setPOS_Y(canvasContainer.getHeight() / 2 - DensityUtils.dpToPx(CreateLogoActivity.this, 70.0F));
        elementInfo.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 140.0F));
        elementInfo.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 140.0F));
        elementInfo.setROTATION(0.0F);
        elementInfo.setRES_ID(resid);
        elementInfo.setBITMAP(sticker_path);
        elementInfo.setCOLORTYPE(colorType);
        elementInfo.setTYPE("STICKER");
        elementInfo.setSTC_OPACITY(255);
        elementInfo.setSTC_COLOR(0);
        elementInfo.setSTKR_PATH(stkfpath);
        // This reads the progress after it was reset to 1 above, so every new sticker starts with
        // hue 1.
        elementInfo.setSTC_HUE(hueSeekBar.getProgress());
        elementInfo.setFIELD_ONE(1);
        elementInfo.setFIELD_TWO("0,0");
        final ColorStickerView stickerView = new ColorStickerView(CreateLogoActivity.this);
        // The arguments are passed in the same order they are filled in createBlankCanvas.
        // canvasHeightDp holds the background image width and canvasHeight holds its height.
        stickerView.setMainLayoutSize(canvasHeightDp, canvasHeight);
        stickerView.setMainSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        stickerView.setFromAddText(true);
        stickerView.setComponentInfo(elementInfo);
        stickerView.setId(IdGenerator.generateId());
        canvasLayout.addView(stickerView);
        stickerView.setListener(this);
        stickerView.setBorderVisibility(true);
        showLinkFragment();
    }

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is requested, and below that both storage
     * permissions are requested. The gallery opens only when every permission is granted.
     */
    private void requestImagePermission() {
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            openGalleryChooser();
                        }

                        // This check is separate from the one above and not an else branch. A
                        // denial that is not permanent does nothing.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system dialog without showing a rationale.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    public void onDragEnd(View v, MotionEvent event) {
        // This compares the last stored touchedView, not the view passed in.
        if (touchedView != overlayView) {
            layoutOptions.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.VISIBLE);
        }

        if (v instanceof StickerView) {
            rotation = v.getRotation();
            // The panel animates in only when it was hidden. The scroll is posted so it runs on a
            // later pass of the UI thread, after the visibility change has taken effect.
            if (colorOptionsPanel.getVisibility() == View.GONE) {
                colorOptionsPanel.setVisibility(View.VISIBLE);
                colorOptionsPanel.startAnimation(animUp);
                colorOptionsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerScrollView(v);
                    }
                });
            }

            // A textAlpha of 0 is treated as unset, and the seek bar keeps its current value.
            if (textAlpha != 0)
                textAlphaSeekBar.setProgress(textAlpha);
        }

        // The colour-layer choice and the animation run only when the bottom panel is hidden, so
        // touching a sticker again leaves the panel alone.
        if (v instanceof ColorStickerView && bottomPanel.getVisibility() == View.GONE) {
            // Concatenating with "" turns a null color type into the string "null". A null type
            // therefore takes the else branch instead of throwing.
            if(("" + ((ColorStickerView) v).getColorType()).equals("white")) {
                colorLayout.setVisibility(View.VISIBLE);
                blackIconLayer.setVisibility(View.GONE);
            } else {
                colorLayout.setVisibility(View.GONE);
                blackIconLayer.setVisibility(View.VISIBLE);
            }
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(animUp);
            bottomPanel.post(new Runnable() {
                @Override
                public void run() {
                        stickerScrollView(v);
                    }

            });
        }
        if (gridLine.getVisibility() == View.VISIBLE) {
            gridLine.setVisibility(View.GONE);
        }
        if (layoutOptions.getVisibility() == View.GONE) {
            layoutOptions.startAnimation(animDown);
            layoutOptions.setVisibility(View.GONE);
        }
    }

    static boolean isReady(CreateLogoActivity activity) {
        return activity.isReady;
    }

    static void setFontFamily(CreateLogoActivity activity, String fontFamily) {
        activity.fontFamily = fontFamily;
    }

    /**
     * Follows the same permission flow as requestImagePermission, but opens the image picker on
     * success.
     */
    private void requestFilePermission() {

        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            openImagePicker();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /** A touch on the canvas's scroll view: no panel shows a size that a touch there changes. */
    static void refreshSizePanel(CreateLogoActivity activity) {
    }

    static int getScrollShiftCopy(CreateLogoActivity activity) {
        return activity.scrollShiftCopy;
    }

    static void setCurrentSelection(CreateLogoActivity activity, int currentSelection) {
        activity.currentSelection = currentSelection;
    }

   /**
    * A resource id of 0 means there is nothing to tile, and the preview is left unchanged.
    */
   private void applyTailsProgress(int resid) {
        if(resid!=0) {
            backgroundImage.setImageBitmap(AllConstants.getTiledBitmap(CreateLogoActivity.this, resid, currentBitmap, sizeSeekBar));
        }
   }

    /** What waits for the storage permission: nothing yet, requestStoragePermission has no caller. */
    private void onStoragePermissionGranted() {
    }

    // Media access needs no runtime storage request on API 33 and above.
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            onStoragePermissionGranted();
            return;
        }
        // Below API 33 both read and write access are required before continuing.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            onStoragePermissionGranted();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

     /**
      * Replaces the background with a solid colour. A 720x1280 ARGB_8888 bitmap takes 720 * 1280 *
      * 4 = 3,686,400 bytes before fitting. backgroundImage must already be laid out, because its
      * size sets the fitted size.
      */
     private void createBlankCanvas(final int col) {

        if(backgroundControlLayout.getVisibility()==View.VISIBLE){
            backgroundControlLayout.startAnimation(animDown);
            backgroundControlLayout.setVisibility(View.GONE);
        }


        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

        bmp.eraseColor(col);
        try {

            // canvasHeightDp receives the width and canvasHeight receives the height. The rest of
            // the class uses them in this order.
            canvasHeightDp  = backgroundImage.getWidth();
            canvasHeight  = backgroundImage.getHeight();

            AllConstants.bitmap = DensityUtils.fitBitmap(bmp, (int) canvasHeight, (int) canvasHeightDp);

            // These reset the template metadata that saveTemplate and pushTemplateHistory later
            // store as PROFILE_TYPE and TEMPCOLOR. The ratio stays: the canvas keeps its shape,
            // and the background pickers crop to it.
            isLayerVisible = false;
            tailSelection = "1";
            colorHex = "Temp_Path";
            hexColor = "";
            loadBitmap(AllConstants.bitmap, "nonCreated");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean hasPendingLoad(CreateLogoActivity activity) {
        return activity.hasPendingLoad;
    }

    static void setProfileType(CreateLogoActivity activity, String selectedProfile) {
        activity.colorHex = selectedProfile;
    }

    private void saveTemplate(final boolean isTemplate) {

        canvasContainer.setDrawingCacheEnabled(true); // enable drawing cache
        // The copy is needed because the drawing cache belongs to the view and is released when
        // the cache is disabled on the next line. Only the copy survives to be saved as the
        // thumbnail.
        cachedBitmap = Bitmap.createBitmap(canvasContainer.getDrawingCache()); // create a bitmap
        canvasContainer.setDrawingCacheEnabled(false); // disable drawing cache again

        DesignDatabase database = null;
        try {

            // The full background bitmap is saved separately from the thumbnail, and its name is
            // stored as TEMP_PATH.
            templateName = AllConstants.saveBackgroundBitmap(CreateLogoActivity.this,
                    currentBitmap);
            String tmbnl = AllConstants.saveBitmapObject(CreateLogoActivity.instance,
                    DensityUtils.resizeBitmap(cachedBitmap, (int) canvasHeightDp, (int) canvasHeight)); // save the bitmap to disk

            // Database rows are written only when the thumbnail was saved. If it was not,
            // templateId keeps its previous value, and the frame image and follow-up work below
            // still run with it.
            if (tmbnl != null) {
                TemplateInfo templateInfo = new TemplateInfo();

                templateInfo.setTHUMB_URI(tmbnl);
                templateInfo.setFRAME_NAME(frameName);
                templateInfo.setRATIO(ratio);
                templateInfo.setPROFILE_TYPE(colorHex);
                templateInfo.setSEEK_VALUE(String.valueOf(seekValue));
                templateInfo.setTYPE("USER");
                templateInfo.setTEMP_PATH(templateName);
                templateInfo.setTEMPCOLOR(hexColor);
                templateInfo.setOVERLAY_NAME(fontFamily);
                templateInfo.setOVERLAY_OPACITY(overlayOpacitySeekBar.getProgress());
                templateInfo.setOVERLAY_BLUR(overlayBlurSeekBar.getProgress());

                database = DesignDatabase.getInstance(getApplicationContext());

                templateId = (int) database.insertTemplate(templateInfo);

                int childCount = canvasLayout.getChildCount();
                // The child index is stored as ORDER, so the saved order matches the stacking
                // order on canvasLayout. Every child that is not a StickerView is cast to
                // ColorStickerView, so the layout must hold only those two types.
                for (int i = 0; i < childCount; i++) {

                    if (canvasLayout.getChildAt(i) instanceof StickerView) {

                        TextInfo textInfo = ((StickerView) canvasLayout.getChildAt(i)).getTextInfo();
                        textInfo.setTEMPLATE_ID(templateId);
                        textInfo.setORDER(i);
                        textInfo.setTYPE("TEXT");

                        database.insertText(textInfo);
                    } else {
                        ElementInfo elementInfo = ((ColorStickerView) canvasLayout.getChildAt(i)).getComponentInfo();
                        elementInfo.setTEMPLATE_ID(templateId);
                        elementInfo.setTYPE("STICKER");
                        elementInfo.setORDER(i);

                        database.insertElement(elementInfo);
                    }

                }

                // The lock is set only after a template row and its children have been inserted.
                isLocked=true;
            }

            closeImage.setImageBitmap(currentBitmap);
            // addedCount is used as a drawable resource id, and 0 means no frame.
            if(addedCount!=0 && alphaIcon.getVisibility()==View.VISIBLE) {
                frameImage.setVisibility(View.VISIBLE);
                try {
                    frameImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
                            addedCount));
                } catch (OutOfMemoryError e){
                    e.printStackTrace();
                    // Read only the bounds first, then decode a downsampled copy
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(this.getResources(), addedCount, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = DensityUtils.calculateInSampleSize(options.outWidth,
                            options.outHeight, canvasContainer.getWidth()
                            <canvasContainer.getHeight()?
                            canvasContainer.getWidth():canvasContainer.getHeight());
                    options.inJustDecodeBounds = false;
                    frameImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
                            addedCount, options2));
                }
                frameImage.setImageAlpha(imageAlpha);
            }

            // With purchaseMode 2 the design is exported and shared. Otherwise the saved elements
            // are reloaded by templateId.
            if (purchaseMode == 2) {
                savePdfAndShare();
            } else {
                LoadElementsTask elementsTask = new LoadElementsTask();
                elementsTask.execute(new String[]{templateId + ""});
            }

        } catch (Exception e) {
            e.printStackTrace();
            endFailedSave(R.string.save_err);
        } catch (Throwable e) {
            e.printStackTrace();
            endFailedSave(R.string.save_err);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Only text views with a visible border get the background colour. One snapshot is pushed for
     * each such view.
     */
    private void applyBackgroundColor(int text_color) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View childView = canvasLayout.getChildAt(i);
            if (childView instanceof StickerView) {
                StickerView view = (StickerView) childView;
                if (view.getBorderVisibility()) {
                    view.setBgAlpha(bgAlphaSeekBar.getProgress());
                    view.setBgColor(text_color);
                    backgroundColor = text_color;
                    this.backText = "0";
                    pushTemplateHistory();
                }
            }
        }
    }

    static RelativeLayout getColorOptionsPanel(CreateLogoActivity activity) {
        return activity.colorOptionsPanel;
    }

    static void setRatio(CreateLogoActivity activity, String ratio) {
        activity.ratio = ratio;
    }

     /**
      * Scales the image to the canvas size and tiles it when the layer is "Texture". Any type
      * other than "created" is loaded as "nonCreated". type and tempBgLayer must be non-null.
      */
     private void addTemplateBitmap(String strImage, String tempBgLayer, Bitmap imageBmp1, String type) {

        Bitmap scaledBitmap = DensityUtils.resizeBitmap(imageBmp1, (int) canvasHeightDp, (int) canvasHeight);

        if (type.equals("created")) {
            if (tempBgLayer.equals("Texture")) {
                loadBitmap(AllConstants.getTiledBitmap(CreateLogoActivity.this, 0, scaledBitmap, sizeSeekBar), "created");
            } else {
                loadBitmap(scaledBitmap, "created");
            }
        } else {
            if (tempBgLayer.equals("Texture")) {
                loadBitmap(AllConstants.getTiledBitmap(CreateLogoActivity.this, 0, scaledBitmap, sizeSeekBar), "nonCreated");
            } else {
                loadBitmap(scaledBitmap, "nonCreated");
            }
        }
    }

     /**
      * Records a snapshot of the current design on undoStack. The snapshot has an empty thumbnail
      * and is kept in memory only.
      */
     public void pushTemplateHistory() {
        try {

            // The counter is incremented before use, so a counter starting at 0 gives the first
            // snapshot id 1.
            templateIdValue++;

            TemplateInfo templateInfo = new TemplateInfo();

            templateInfo.setTHUMB_URI("");
            templateInfo.setTEMPLATE_ID(templateIdValue);
            templateInfo.setFRAME_NAME(frameName);
            templateInfo.setRATIO(ratio);
            templateInfo.setPROFILE_TYPE(colorHex);
            templateInfo.setSEEK_VALUE(String.valueOf(seekValue));
            templateInfo.setTYPE("USER");
            templateInfo.setTEMP_PATH(templateName);
            templateInfo.setTEMPCOLOR(hexColor);
            templateInfo.setOVERLAY_NAME(fontFamily);
            templateInfo.setOVERLAY_OPACITY(overlayOpacitySeekBar.getProgress());
            templateInfo.setOVERLAY_BLUR(overlayBlurSeekBar.getProgress());

            ArrayList<TextInfo> TextInfoArrayList = new ArrayList<>();
            ArrayList<ElementInfo> ElementInfoArrayList = new ArrayList<>();

            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {

                View childView = canvasLayout.getChildAt(i);

                if (childView instanceof StickerView) {

                    TextInfo textInfo = ((StickerView) childView).getTextInfo();
                    // Children are tagged with templateId, the id returned by the last database
                    // insert, not with templateIdValue.
                    textInfo.setTEMPLATE_ID(templateId);
                    textInfo.setORDER(i);
                    textInfo.setTYPE("TEXT");

                    TextInfoArrayList.add(textInfo);
                } else {
                    ColorStickerView view = (ColorStickerView) canvasLayout.getChildAt(i);

                    ElementInfo elementInfo = view.getComponentInfo();
                    elementInfo.setTEMPLATE_ID(templateId);
                    elementInfo.setTYPE("STICKER");
                    elementInfo.setORDER(i);

                    ElementInfoArrayList.add(elementInfo);
                }
            }

            templateInfo.setTextInfoArrayList(TextInfoArrayList);
            templateInfo.setElementInfoArrayList(ElementInfoArrayList);

            // Entries are only appended here, one per call. A new change drops what was undone.
            undoStack.add(templateInfo);
            redoStack.clear();

            updateUndoRedoIcons();

        } catch (Exception e) {
            // A failure here pushes no snapshot, but templateIdValue has already been incremented,
            // so snapshot ids can skip a number.
            e.printStackTrace();
        } catch (Throwable e) {
        }
    }

    /**
     * Recolours every selected view, meaning one whose border is visible, on the canvas. Each
     * recoloured view pushes its own snapshot, so one colour pick can add several undo entries.
     */
    private void applyTextColor(int text_color) {
        if (canvasLayout != null) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childView = canvasLayout.getChildAt(i);
                if (childView instanceof StickerView) {
                    StickerView view = (StickerView) childView;
                    if (view.getBorderVisibility()) {
                        view.setTextColor(text_color);
                        shadowColor = text_color;
                        fillColorIndex = text_color;
                        lineColorPicker.setSelectedColor(text_color);
                        pushTemplateHistory();
                    }
                }
                if (childView instanceof ColorStickerView) {
                    ColorStickerView view = (ColorStickerView) childView;
                    if (view.getBorderVisibility()) {
                        view.setColor(text_color);
                        rotationAngle = text_color;
                        secondColorPicker.setSelectedColor(text_color);
                        pushTemplateHistory();
                    }
                }
            }
        }
    }

    static RelativeLayout getShadowShowLayout(CreateLogoActivity activity) {
        return activity.shadowShowLayout;
    }

    static void setRotation(CreateLogoActivity activity, float rotation) {
        activity.rotation = rotation;
    }

    // True when any sticker or text view on the canvas carries a link.
    private boolean hasStickerLinks() {
        // An empty canvas returns false, and views of other types leave the result unchanged.
        int childCount = canvasLayout.getChildCount();
        boolean hasLink = false;
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout.getChildAt(i);
            if (childView instanceof ColorStickerView) {
                hasLink |= ((ColorStickerView) childView).getComponentInfo().stickerLink != null;
            } else if (childView instanceof StickerView) {
                hasLink |= ((StickerView) childView).getTextInfo().stickerLink != null;
            }
        }
        return hasLink;
    }

    RelativeLayout canvasLayout3, saveStickerLayout;
    private Runnable hideBorderRunnable;
    private RelativeLayout volumeViewHolder;
    public ColorPickerView activeOverlay;
    boolean isPngFormat;
    private String lastAction;
    Intent shareIntent;
    private float canvasWidth;
    private boolean isLinkAvailable;

    private void nudgeSelected(String direction) {
        int count = canvasLayout.getChildCount();
        int centeredX;
        for(int x=0; x<count; x++) {
            View childView = canvasLayout.getChildAt(x);
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                // Only stickers whose border is showing are moved, which can be none or several.
                if (stickerView.getBorderVisibility()) {
                    // Only the exact strings "incrX", "decX", "incrY" and "decY" move anything.
                    // Any other value moves nothing but still recalculates the centre lines.
                    if (direction.equals("incrX")) {
                        stickerView.moveRight();
                    }
                    if (direction.equals("decX")) {
                        stickerView.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        stickerView.moveDown();
                    }
                    if (direction.equals("decY")) {
                        stickerView.moveUp();
                    }
                }
            }
            if (childView instanceof ColorStickerView) {
                ColorStickerView colorSticker = (ColorStickerView) childView;
                if (colorSticker.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        colorSticker.moveRight();
                    }
                    if (direction.equals("decX")) {
                        colorSticker.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        colorSticker.moveDown();
                    }
                    if (direction.equals("decY")){
                        colorSticker.moveUp();
                    }
                }
            }
            // Only a moved (selected) child decides the centre lines; the others are skipped.
            if (!isSelected(childView)) {
                continue;
            }
            float containerHeight = (float) canvasContainer.getHeight();
            int childCenterX = (int) (childView.getX() + ((float) (childView.getWidth() / 2)));
            // The half-width is divided as an int before the cast, so odd sizes round down. A
            // child 301 px wide adds 150 to its x position.
            int childCenterY = (int) (childView.getY() + ((float) (childView.getHeight() / 2)));
            // A child counts as centred when it lies within one pixel of the container's centre
            if (((float) childCenterX) <= (((float) canvasContainer.getWidth()) / 2.0f) - 1.0f || ((float) childCenterX) >= (((float) canvasContainer.getWidth()) / 2.0f) + 1.0f) {
                centeredX = 0;
            } else {
                centeredX = 1;
            }
            int centeredY;
            if (((float) childCenterY) <= (containerHeight / 2.0f) - 1.0f || ((float) childCenterY) >= (containerHeight / 2.0f) + 1.0f) {
                centeredY = 0;
            } else {
                centeredY = 1;
            }
            // Only a selected child gets here, so the moved sticker decides which centre lines stay
            // visible.
            if (centeredX != 0 && centeredY != 0) {
                gridLine.showCenterLines(true, true);
            } else if (centeredX != 0) {
                gridLine.showCenterLines(true, false);
            } else {
                gridLine.showCenterLines(false, centeredY != 0);
            }
        }
    }

    /**
     * Static accessors like this let other classes in the package read and write private activity
     * state.
     */
    static RelativeLayout getBorderPanel(CreateLogoActivity activity) {
        return activity.borderPanel;
    }

    static void setCanvasHeight(CreateLogoActivity activity, float height) {
        activity.canvasHeight = height;
    }

    private boolean hasProContent() {
        int childCount = canvasLayout.getChildCount();
        boolean isPro = false;
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout.getChildAt(i);
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                // The result is true as soon as any text sticker uses a pro gradient or a pro
                // pattern. Image stickers are not checked, and an empty canvas gives false.
                isPro = stickerView.getIsProGradient();
                if (stickerView.getIsProGradient()) {
                    return true;
                }
                if (stickerView.getIsProPattern()) {
                    return true;
                }
            }
        }
        return isPro;
    }


    private void showSaveDialog2() {
        // A design with a link is offered as PDF first, the format that keeps links clickable.
        isLinkAvailable = hasStickerLinks();
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.hd_save_dialog, viewGroup, false);
        alertDialogBuilder.setView(inflate);
        AlertDialog alertDialogCreate = alertDialogBuilder.create();
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio_group);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seek_save);
        final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.check_save);
        TextView textView = (TextView) inflate.findViewById(R.id.txt_logo_size);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_save_size);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.txtRemain);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.txt_remain_des);
        TextView textView4 = (TextView) inflate.findViewById(R.id.txt_pro);
        final Button button = (Button) inflate.findViewById(R.id.btn_download);
        Button button2 = (Button) inflate.findViewById(R.id.btn_pro);
        final RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.radio_png);
        final RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.radio_jpg);
        final RadioButton radioButton3 = (RadioButton) inflate.findViewById(R.id.radio_pdf);
        if ((!new PreferenceClass(LogoApplication.getInstance()).getIsPro()))
        {
            button2.setVisibility(View.VISIBLE);

        }else {
            textView4.setVisibility(View.GONE);
            textView3.setVisibility(View.VISIBLE);
            textView3.setText("You are Pro subscriber");
        }

        checkBox.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        isPngFormat = true;
        purchaseMode = 0;
        hasChanges2 = checkBox.isChecked();
        // The aspect ratio is taken from the canvas size truncated to whole pixels, so each width
        // chosen on the slider keeps the canvas proportions. For example, a 600 x 450 canvas gives
        // 0.75, and a slider value of 800 saves 800 x 600.
        scaleFactor = (float) ((int) canvasHeight) / ((float) ((int) canvasWidth));
        saveWidth = (int) canvasWidth;
        saveHeight = (int) canvasHeight;
        canvasLayout3.getLayoutParams().width = saveWidth;
        canvasLayout3.getLayoutParams().height = saveHeight;
        textView.setText(saveWidth + " * " + saveHeight + " px");
        // The progress is set before the listener is attached, so this does not trigger
        // onProgressChanged. That is why the size label is filled in by hand just above.
        seekBar.setProgress((int) canvasWidth);
        // Free users may save up to the canvas's own width. Going past it asks for payment only
        // when no paid saves remain.
        freeLimit=saveWidth;

        hasChanges2 = checkBox.isChecked();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the height derived from the ratio, truncated to an int.
                int height = (int) (scaleFactor * ((float) progress));
                textView.setText(progress + " * " + height + " px");
                if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
                    if (Config.loadIntForRemainLogo(CreateLogoActivity.this) == 0) {
                        textView2.setVisibility(View.GONE);

                        // Only the free quota is enforced here. The label and button text change,
                        // but the save size itself is set on release.
                        if (progress>freeLimit) {
                            button.setText("Pay");
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText("If you want to save the logo in higher then " + freeLimit + " px, you have to pay a premium. One time pay and 5 times HD logos will be saved");
                        }
                        else {
                            button.setText("Save");
                            textView3.setVisibility(View.GONE);
                        }
                    } else {
                        button.setText("Save");
                        textView3.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                        textView3.setText("If you have purchased for a custom size logo then your remaining logo is:");
                        // The remaining count is shown out of a fixed total of 5.
                        textView2.setText(Config.loadIntForRemainLogo(CreateLogoActivity.this) + "/" + 5);
                    }
                } else {
                    button.setText("Save");
                }
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The save size changes only when the thumb is released. During a drag, only the
                // label follows the slider.
                saveWidth = seekBar.getProgress();
                saveHeight = (int) (scaleFactor * ((float) saveWidth));
                canvasLayout3.getLayoutParams().width = saveWidth;
                canvasLayout3.getLayoutParams().height = saveHeight;
            }
        });
        // The radio button is checked before its listener is attached, so the listener does not
        // run for this initial choice. The format fields are therefore set by hand in both
        // branches.
        if (isLinkAvailable) {
            radioGroup.check(radioButton3.getId());
            checkBox.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            // purchaseMode follows the selected format: 0 for PNG, 1 for JPG, 2 for PDF.
            purchaseMode = 2;
            // In PDF mode the checkbox and size controls are hidden and hasChanges2 is forced to
            // false. isPngFormat keeps its last value.
            hasChanges2 = false;
        } else {
            radioGroup.check(radioButton.getId());
            checkBox.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            isPngFormat = true;
            purchaseMode = 0;
            hasChanges2 = checkBox.isChecked();
            canvasLayout3.getLayoutParams().width = saveWidth;
            canvasLayout3.getLayoutParams().height = saveHeight;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_jpg) {
                    checkBox.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    hasChanges2 = false;
                    isPngFormat = false;
                    purchaseMode = 1;
                    // The preview container is resized to the current save size whenever JPG or
                    // PNG is chosen. PDF leaves it as it is.
                    canvasLayout3.getLayoutParams().width = saveWidth;
                    canvasLayout3.getLayoutParams().height = saveHeight;
                } else if (checkedId == R.id.radio_png) {
                    checkBox.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    isPngFormat = true;
                    purchaseMode = 0;
                    // Only PNG takes its flag from the checkbox. JPG and PDF always clear it.
                    hasChanges2 = checkBox.isChecked();
                    canvasLayout3.getLayoutParams().width = saveWidth;
                    canvasLayout3.getLayoutParams().height = saveHeight;
                } else if (checkedId == R.id.radio_pdf) {
                    checkBox.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    purchaseMode = 2;
                    hasChanges2 = false;
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                hasChanges2 = isChecked;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The dialog is closed before branching, so every path leaves it dismissed.
                alertDialogCreate.dismiss();
                if (purchaseMode == 2) {
                    // PDF export goes ahead with a progress dialog only for Pro users. Everyone
                    // else is sent to refreshOpacityPanel first.
                    if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
                        showProDialog();
                        return;
                    }
                    progressDialog.show();
                    saveTemplate(false);
                    return;
                }
                refreshPanel(CreateLogoActivity.this);
                return;
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                alertDialogCreate.dismiss();
                // The product flag is cleared before the session starts.
                new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
                // The billing manager is not attached to an activity that is already finishing.
                if (!isFinishing()) {
                    LogoApplication.getInstance().billingManager.attach(CreateLogoActivity.this);
                    LogoApplication.getInstance().billingManager.showInAppDialog();
                }
            }
        });
        alertDialogCreate.show();
    }

    /**
     * PNG/JPG save. Above the free width ("Pay" on the button) a user who is not Pro spends one of
     * the five HD saves bought as logo_maker_save_5, or is sent to buy them when none is left.
     */
    static void refreshPanel(CreateLogoActivity activity) {
        if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro() && activity.saveWidth > activity.freeLimit) {
            int remain = Config.loadIntForRemainLogo(activity);
            if (remain == 0) {
                activity.launchPurchaseFlow();
                return;
            }
            Config.SaveInt("remain_logo", remain - 1, activity);
        }
        // saveLogoToGallery opens the share screen when it dismisses this dialog.
        activity.progressDialog.show();
        activity.saveTemplate(false);
    }


    /**
     * The value is passed to setShadowColor on every selected text sticker, and history is pushed
     * once for each of them. With no selection, nothing is recorded.
     */
    private void applyOpacity(int alphaValue) {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setShadowColor(alphaValue, false);
                    // lastProgress keeps the last value applied, so the shadow control can show it
                    // again.
                    lastProgress = alphaValue;
                    pushTemplateHistory();
                }
            }
        }
    }

    static Handler getMainHandler(CreateLogoActivity activity) {
        return activity.mainHandler;
    }

    static void setCanvasWidth(CreateLogoActivity activity, float width) {
        activity.canvasWidth = width;
    }

    /**
     * Ends a save or export that failed: the wait dialog closes without opening the share screen,
     * and the user is told why. The worker threads call it too, so it runs on the UI thread.
     */
    private void endFailedSave(final int message) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setOnDismissListener(null);
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(message), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveLogoToGallery() {
        // The file is written off the main thread. The one-second sleep delays the dismiss that
        // starts the share flow.
        new Thread(new Runnable() {
            public void run() {
                try {
                    //Save a photo
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Logo Maker");
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            endFailedSave(R.string.create_dir_err);
                            return;
                        }
                    }
                    // The current time in milliseconds makes each file name unique per save. The
                    // extension depends only on isPngFormat.
                    String file_name = "Photo_" + System.currentTimeMillis();
                    if (isPngFormat) {
                        file_name = file_name + ".png";
                    } else {
                        file_name = file_name + ".jpg";
                    }
                    // The path is stored on the activity so the dismiss listener can build the
                    // share URI from the same file.
                    setPendingText(CreateLogoActivity.this, file.getPath() + File.separator + file_name);
                    File newfile = new File(getPendingText(CreateLogoActivity.this));
                    try {
                        if (!newfile.exists()) {
                            newfile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(newfile);
                        if (isPngFormat) {
                            // Bitmap.compress ignores the quality value for PNG, which is
                            // lossless. The value 100 only affects JPEG.
                            getSourceBitmap(CreateLogoActivity.this).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } else {
                            getSourceBitmap(CreateLogoActivity.this).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        MediaScannerConnection.scanFile(CreateLogoActivity.this, new String[]{newfile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(CreateLogoActivity.this, getApplicationContext().getPackageName() + ".provider", newfile)));
                        Thread.sleep(1000);
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        endFailedSave(R.string.save_err);
                    }
                } catch (Exception e) {
                  }
            }
        }).start();

        // The share screen is started from this listener, so it runs only after the background
        // write calls dismiss. A failed write ends in endFailedSave, which drops this listener
        // first, so nothing is shared.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                try {
                    if (CreateLogoActivity.this.hasPendingLoad) {
                        setLocked(CreateLogoActivity.this, false);
                    }
                    shareIntent = new Intent(CreateLogoActivity.this, ShareImageActivity.class);
                    shareIntent.putExtra("uri", Uri.fromFile(new File(getPendingText(CreateLogoActivity.this))));
                    shareIntent.putExtra("way", "Poster");

                    // Pro users go straight to the share screen and never reach the ad logic.
                    if (getPreferenceClass(CreateLogoActivity.this).getIsPro()) {
                        startActivity(shareIntent);
                        return;
                    }
                    if (LogoApplication.adManager != null && adContainer != null) {
                        long currentTime = SystemClock.uptimeMillis();
                        // Interstitials are spaced by the application-wide interval. uptimeMillis
                        // does not count time spent in deep sleep.
                        if (((currentTime - (LogoApplication.getInstance().lastAdShownTime)) >= (LogoApplication.getInstance().adIntervalMillis))) {
                            // The last-shown time is updated only when a loaded ad is shown. When
                            // an ad is shown, this listener does not open the share screen itself.
                            if (LogoApplication.adManager.getAdmobInterstitial() != null || LogoApplication.adManager.getFacebookInterstitial() != null) {
                                LogoApplication.adManager.showAd(CreateLogoActivity.this);
                                LogoApplication.getInstance().lastAdShownTime = currentTime;
                            } else if (LogoApplication.adManager.getAdsType() == 3) {
                                LogoApplication.adManager.showAd(CreateLogoActivity.this);
                            } else {
                                startActivity(shareIntent);
                            }
                        } else {
                            startActivity(shareIntent);
                        }
                    } else {
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CreateLogoActivity.this, "something is wrong please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Only "incrX" and "decX" have any effect here. Both resize selected stickers rather than move
     * them.
     */
    private void nudgeHorizontal(String direction) {
        int count = canvasLayout.getChildCount();
        int centeredX;
        for(int x=0; x<count; x++) {
            View childView = canvasLayout.getChildAt(x);
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                if (stickerView.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        // Text stickers change by 2 per step and image stickers by 1, so a single
                        // tap scales them by different amounts.
                        stickerView.resizeBy(2);
                    }
                    if (direction.equals("decX")) {
                        stickerView.resizeBy(-2);
                    }
                }
            }
            if (childView instanceof ColorStickerView) {
                ColorStickerView colorSticker = (ColorStickerView) childView;
                if (colorSticker.getBorderVisibility()) {
                    if (direction.equals("incrX")) {
                        colorSticker.resizeBy(1);
                    }
                    if (direction.equals("decX")) {
                        colorSticker.resizeBy(-1);
                    }
                }
            }
            // After resizing, the centre lines are checked again for each resized (selected)
            // child; the others are skipped.
            if (!isSelected(childView)) {
                continue;
            }
            float containerHeight = (float) canvasContainer.getHeight();
            int childCenterX = (int) (childView.getX() + ((float) (childView.getWidth() / 2)));
            int childCenterY = (int) (childView.getY() + ((float) (childView.getHeight() / 2)));
            // A child counts as centred when it lies within one pixel of the container's centre
            if (((float) childCenterX) <= (((float) canvasContainer.getWidth()) / 2.0f) - 1.0f || ((float) childCenterX) >= (((float) canvasContainer.getWidth()) / 2.0f) + 1.0f) {
                centeredX = 0;
            } else {
                centeredX = 1;
            }
            int centeredY;
            if (((float) childCenterY) <= (containerHeight / 2.0f) - 1.0f || ((float) childCenterY) >= (containerHeight / 2.0f) + 1.0f) {
                centeredY = 0;
            } else {
                centeredY = 1;
            }
            if (centeredX != 0 && centeredY != 0) {
                gridLine.showCenterLines(true, true);
            } else if (centeredX != 0) {
                gridLine.showCenterLines(true, false);
            } else {
                gridLine.showCenterLines(false, centeredY != 0);
            }
        }
    }

    static Runnable getHideBorderRunnable(CreateLogoActivity activity) {
        return activity.hideBorderRunnable;
    }

    static void setSeekValue(CreateLogoActivity activity, int value) {
        activity.seekValue = value;
    }

    /**
     * This does nothing unless there is an overlay and a container. After that, the overlay is
     * reset and released, so calling it again is a no-op.
     */
    private void removeActiveOverlay() {
        ColorPickerView colorPickerView = activeOverlay;
        if (colorPickerView != null && canvasContainer != null) {
            canvasContainer.removeView(activeOverlay);
            activeOverlay.reset();
            activeOverlay = null;
            if (!colorPickerHidden) {
                colorPickerHidden = true;
            }
        }
    }



    
    
    /**
     * Writes the canvas to a PDF in Documents/Logo Maker on a worker thread and adds a link area
     * for each sticker that has a link. The file is shared once progressDialog is dismissed.
     */
    private void savePdfAndShare() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {


                        try {

                            File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "/Logo Maker");
                            // If the folder neither exists nor can be created, control falls
                            // through to the folder error. An exception in the inner try ends the
                            // export with the save error instead.
                            if (destinationFolder.exists() || destinationFolder.mkdirs()) {
                                // currentTimeMillis in the name gives each export its own file
                                // instead of reusing one.
                                String filename = "Photo_" + System.currentTimeMillis();
                                String pdfName = filename + ".pdf";
                                // The path is stored with setPendingText and read back both here
                                // and in the dismiss listener, which builds the share URI from it.
                                // It must be set before the dialog is dismissed.
                                CreateLogoActivity.setPendingText(CreateLogoActivity.this, destinationFolder.getPath() + File.separator + pdfName);

                                File pdfFile = new File(CreateLogoActivity.getPendingText(CreateLogoActivity.this));
                                try {
                                    if (!pdfFile.exists()) {
                                        pdfFile.createNewFile();
                                    }
                                    FileOutputStream fos = new FileOutputStream(pdfFile);


                                    PdfDocument pdfDocument = new PdfDocument();

                                    // The page takes the size of the canvas container
                                    PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(CreateLogoActivity.getCanvasBaseContainer(CreateLogoActivity.this)
                                            .getWidth(), CreateLogoActivity.getCanvasBaseContainer(CreateLogoActivity.this).getHeight(), 1).create());

                                    CreateLogoActivity.getCanvasBaseContainer(CreateLogoActivity.this).draw(page.getCanvas());

                                    pdfDocument.finishPage(page);

                                    // Save the PDF document

                                    pdfDocument.writeTo(fos);

                                    // The PdfDocument and its stream are both closed before the
                                    // file is handed on below, so the file is complete on disk by
                                    // then; this order must stay.
                                    pdfDocument.close();
                                    fos.flush();

                                    fos.close();
                                    PDFBoxResourceLoader.init(CreateLogoActivity.this);
                                    PDDocument document = PDDocument.load(pdfFile);
                                    PDPage pdPage = document.getPage(0);
                                    PDRectangle mediaBox = pdPage.getMediaBox();

                                    mediaBox.getWidth();
                                    float pageHeight = mediaBox.getHeight();
                                    // Only ColorStickerView and StickerView children whose
                                    // stickerLink is non-null get an entry. Any other child, or a
                                    // sticker without a link, is skipped.
                                    int numChildren = CreateLogoActivity.canvasLayout.getChildCount();
                                    for (int i = 0; i < numChildren; i++) {
                                        StickerLink stickerLink = null;
                                        View child = CreateLogoActivity.canvasLayout.getChildAt(i);
                                        if (child instanceof ColorStickerView) {
                                            stickerLink = ((ColorStickerView) child).getComponentInfo().stickerLink;
                                        } else if (child instanceof StickerView) {
                                            stickerLink = ((StickerView) child).getTextInfo().stickerLink;
                                        }
                                        if (stickerLink != null) {
                                            PDAnnotationLink linkAnnotation = new PDAnnotationLink();
                                            float width = stickerLink.getWidth();
                                            float height = stickerLink.getHeight();
                                            float xPos = stickerLink.getxPos();
                                            float yPos = stickerLink.getyPos();
                                            Double angle = stickerLink.getAngle();
                                            // A negative angle from −360 up to 0 is stored as its
                                            // positive equivalent, so −30 becomes 330 before the
                                            // branches below.
                                            if (angle < 0.0) {
                                                angle = 360.0 - Math.abs(angle.doubleValue());
                                            }
                                            // Size of the box that holds the rotated link area
                                            float boxWidth;
                                            long boxHeightRounded;
                                            // After negative angles are folded into 0 to 360, this
                                            // branch takes 0 to 90 and 180 to 270 and sizes the
                                            // rotated box as w·cos + h·sin by w·sin + h·cos. With
                                            // width 100, height 40 and angle 30 that gives 107 by
                                            // 85. At 210 both results come out negative (−107 by
                                            // −85), and the Math.abs calls below turn them
                                            // positive.
                                            if (!(angle < 0.0) && !(angle > 90.0) || !(angle < 180.0) && !(angle > 270.0)) {
                                                double linkHeight = height;
                                                double heightSin = Math.sin(Math.toRadians(angle)) * linkHeight;
                                                double linkWidth = width;
                                                boxWidth = Math.round(Math.cos(Math.toRadians(angle.doubleValue())) * linkWidth + heightSin);
                                                double heightCos = linkHeight * Math.cos(Math.toRadians(angle));
                                                boxHeightRounded = Math.round(linkWidth * Math.sin(Math.toRadians(angle.doubleValue())) + heightCos);
                                            } else {
                                                if (angle > 90.0 && angle < 180.0) {
                                                    double linkWidth = width;
                                                    double shiftedAngle = angle - 90.0;
                                                    double widthSin = Math.sin(Math.toRadians(shiftedAngle)) * linkWidth;
                                                    double linkHeight = height;
                                                    Math.round(Math.cos(Math.toRadians(shiftedAngle)) * linkHeight + widthSin);
                                                    double widthCos = Math.cos(Math.toRadians(shiftedAngle)) * linkWidth;
                                                    Math.round(linkHeight * Math.sin(Math.toRadians(shiftedAngle)) + widthCos);
                                                }
                                                if (!(angle <= 270.0)) {
                                                    double angleValue = angle;
                                                    int comparison = angleValue > 360.0 ? 1 : angleValue == 360.0 ? 0 : -1;
                                                }
                                                // Angles in (90, 180) and (270, 360] land here and
                                                // are measured from 90 degrees, which swaps the
                                                // roles of width and height. With width 100, height
                                                // 40 and angle 120 the shifted angle is 30, giving
                                                // an 85 by 107 box.
                                                double linkWidth = width;
                                                double shiftedAngle = angle - 90.0;
                                                double widthSin = Math.sin(Math.toRadians(shiftedAngle)) * linkWidth;
                                                double linkHeight = height;
                                                boxWidth = Math.round(Math.cos(Math.toRadians(shiftedAngle)) * linkHeight + widthSin);
                                                double widthCos = linkWidth * Math.cos(Math.toRadians(shiftedAngle));
                                                boxHeightRounded = Math.round(linkHeight * Math.sin(Math.toRadians(shiftedAngle)) + widthCos);
                                            }
                                            float boxHeight = boxHeightRounded;
                                            // Subtracting yPos from pageHeight counts the position
                                            // from the bottom edge instead of the top; with
                                            // pageHeight 800 and yPos 100 the value passed is 700.
                                            // Math.abs keeps the size positive for angles whose
                                            // sine and cosine are negative.
                                            linkAnnotation.setRectangle(new PDRectangle(xPos, pageHeight - yPos, Math.abs(boxWidth), Math.abs(boxHeight)));

                                            PDActionURI pdfAction = new PDActionURI();

                                            // Prefix and value are joined with nothing in between,
                                            // so any separator the link needs has to be part of
                                            // the prefix.
                                            pdfAction.setURI(stickerLink.getLinkPrefix() + stickerLink.getLinkValue());

                                            linkAnnotation.setAction(pdfAction);

                                            // Add the link annotation to the page

                                            pdPage.getAnnotations().add(linkAnnotation);
                                        }
                                    }

                                    // A new FileOutputStream on the same path truncates it, so the
                                    // file is written again in full from document.
                                    document.save(new FileOutputStream(pdfFile));
                                    document.close();


                                    // The scan request and the broadcast after it refer to the
                                    // same file. The broadcast's content URI uses the authority
                                    // packageName + ".provider", which must match the FileProvider
                                    // the app declares.
                                    MediaScannerConnection.scanFile(CreateLogoActivity.this, new String[]{pdfFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            // The file is now discoverable by other apps or the user
                                        }
                                    });
                                    // Ask the system to scan the new file
                                    CreateLogoActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(CreateLogoActivity.this, CreateLogoActivity.this.getApplicationContext().getPackageName() + ".provider", pdfFile)));
                                    // Dismissing progressDialog fires the listener set below,
                                    // which starts the share flow. So it happens only after the
                                    // file is written, the scan is requested and the one-second
                                    // pause is over.
                                    Thread.sleep(1000);
                                    CreateLogoActivity.this.progressDialog.dismiss();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CreateLogoActivity.this.endFailedSave(R.string.save_err);
                                    return;
                                }
                            }
                            CreateLogoActivity.this.endFailedSave(R.string.create_dir_err);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }).start();


        // Runs when the worker dismisses progressDialog. It unlocks the canvas if a photo is
        // loaded, then either opens ShareImageActivity or shows an interstitial.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (CreateLogoActivity.this.hasPendingLoad) {
                        CreateLogoActivity.setLocked(CreateLogoActivity.this, false);
                    }

                    CreateLogoActivity.this.shareIntent = new Intent(CreateLogoActivity.this, ShareImageActivity.class);
                    // Reads the same path the worker stored with setPendingText.
                    CreateLogoActivity.this.shareIntent.putExtra("uri", Uri.fromFile(new File(CreateLogoActivity.getPendingText(CreateLogoActivity.this))));

                    CreateLogoActivity.this.shareIntent.putExtra("way", "Poster");
                    CreateLogoActivity activity = CreateLogoActivity.this;
                    activity.shareIntent.putExtra("tempId", activity.templateId);
                    // Pro users always go straight to ShareImageActivity; for other users, a
                    // missing ad manager or ad container does the same.
                    if (!CreateLogoActivity.getPreferenceClass(CreateLogoActivity.this).getIsPro()) {
                        if (LogoApplication.adManager == null || CreateLogoActivity.this.adContainer == null) {
                            startActivity(shareIntent);
                        } else {
                            // uptimeMillis does not move when the wall clock is changed. With
                            // interstitialInterval 30000, lastInterstitialTime 10000 and a current
                            // value of 45000, 35000 has passed and an ad may be shown.
                            long currentTimestampRes = SystemClock.uptimeMillis();

                            if ((currentTimestampRes - LogoApplication.getInstance().lastAdShownTime) >= LogoApplication.getInstance().adIntervalMillis) {

                                // With no interstitial object loaded, showAd is still called when
                                // getAdsType() is 3, and any other type opens ShareImageActivity
                                // instead. lastInterstitialTime is updated only on the path below,
                                // where an interstitial object exists. Wherever showAd is called,
                                // ShareImageActivity is not started here.
                                if (LogoApplication.adManager.getAdmobInterstitial() == null && LogoApplication.adManager.getFacebookInterstitial() == null) {

                                    if (LogoApplication.adManager.getAdsType() == 3){
                                        LogoApplication.adManager.showAd(CreateLogoActivity.this);
                                    }else {
                                        startActivity(shareIntent);
                                    }

                                } else {
                                    LogoApplication.adManager.showAd(CreateLogoActivity.this);
                                    LogoApplication.getInstance().lastAdShownTime = currentTimestampRes;
                                }
                            } else {
                                startActivity(shareIntent);
                            }
                        }
                    } else {

                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CreateLogoActivity.this, "something is wrong please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel, so a
     * 1080 by 1080 view takes about 4.7 MB. Bitmap.createBitmap throws when width or height is 0,
     * so the view must already be laid out. destroyDrawingCache runs in finally even if that
     * throws.
     */
    private Bitmap createViewBitmap(View view) {
        Bitmap bitmap;
        try {

            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } finally {
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    static int getCurrentTab(CreateLogoActivity activity) {
        return activity.currentTab;
    }

    static void setLastSelectedPosition(CreateLogoActivity activity, int position) {
        activity.lastSelectedPosition = position;
    }

    // Shows the color picker over a snapshot of the canvas, or removes it when it is showing
    private void toggleColorPicker() {
        // colorPickerHidden false means the picker counts as showing. If there is no overlay or no
        // container, nothing changes.
        if (!colorPickerHidden) {
            ColorPickerView picker = this.activeOverlay;
            if (picker != null) {
                ViewGroup container = canvasContainer;
                if (container != null) {
                    container.removeView(picker);
                    this.activeOverlay.removeAllViews();
                    this.activeOverlay = null;
                    colorPickerHidden = true;
                    return;
                }
            }
        } else if (this.activeOverlay == null) {
            try {
                View container = canvasContainer;
                if (container != null) {
                    container.setDrawingCacheEnabled(true);
                    canvasContainer.buildDrawingCache(true);
                    // The drawing cache is copied so it can be destroyed right after. Any failure
                    // is caught and clears canvasBitmap, so no picker opens over an older snapshot.
                    this.canvasBitmap = Bitmap.createBitmap(canvasContainer.getDrawingCache());
                    if (canvasContainer.getDrawingCache() != null) {
                        canvasContainer.destroyDrawingCache();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                this.canvasBitmap = null;
            }
            if (canvasContainer != null) {
                Bitmap bitmap = this.canvasBitmap;
                // The overlay is added, and the flag cleared, only when a non-recycled snapshot
                // exists.
                if (bitmap != null && !bitmap.isRecycled()) {
                    colorPickerHidden = false;
                    ColorPickerView picker = this.activeOverlay = ColorPickerView.create(this, this.canvasBitmap);
                    canvasContainer.addView(picker);
                }
            }
            if (this.activeOverlay != null) {
                Bitmap bitmap = this.canvasBitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.activeOverlay.setOnColorPickerListener(new ColorPickerView.OnColorPickerListener() {
                        @Override
                        public void onColorPressed(int color, String hex) {}

                        // Applies the picked color to the selected sticker, depending on the color target
                        @Override
                        public void onColorReleased(int color, String hex) {
                            ViewGroup group = CreateLogoActivity.canvasLayout;
                            if (group != null) {
                                int childCount = group.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View child = CreateLogoActivity.canvasLayout.getChildAt(i);
                                    if (child instanceof StickerView) {
                                        StickerView textSticker = (StickerView) child;
                                        if (textSticker.getBorderVisibility()) {
                                            // Color targets: 1 is text color (gradient removed
                                            // first), 2 stroke, 3 shadow, 4 background color
                                            // (texture removed first). Only text stickers with a
                                            // visible border are changed.
                                            if (CreateLogoActivity.this.currentSelection == 1) {
                                                textSticker.clearGradientColors();
                                                textSticker.setIsProGradient(false);
                                                textSticker.setTextColor(color);
                                            } else if (CreateLogoActivity.this.currentSelection == 2) {
                                                textSticker.setStrokeColor(color);
                                            } else if (CreateLogoActivity.this.currentSelection == 3) {
                                                textSticker.setShadowColor(color, false);
                                            } else if (CreateLogoActivity.this.currentSelection == 4) {
                                                textSticker.clearBgImage();
                                                textSticker.setBgColor(color);
                                            }
                                        }
                                    }
                                    // Target 5 recolors every image sticker with a visible border,
                                    // not only the first one found.
                                    if (CreateLogoActivity.this.currentSelection == 5 && child instanceof ColorStickerView) {
                                        ColorStickerView imageSticker = (ColorStickerView) child;
                                        if (imageSticker.getBorderVisibility()) {
                                            imageSticker.setColor(color);
                                        }
                                    }
                                }
                                // Runs once after the loop, whether or not any sticker changed.
                                CreateLogoActivity.this.pushTemplateHistory();
                            }
                        }

                        @Override
                        public void onColorMoved(int color, String hex) {}

                        @Override
                        public void onTouchMoveStarted() {}
                    });
                    this.activeOverlay.setBitmap(this.canvasBitmap, true);
                    this.activeOverlay.setPreviewDrawable(AllConstants.getDrawableFrom(this,
                            R.drawable.ob_canvas_color_picker_ic_circle));
                    this.activeOverlay.setSelectorDrawableColor(AllConstants.getColorFrom(this,
                            R.color.colorPrimary));
                    // The selector starts at the center of the canvas, for example 540, 540 in a
                    // 1080 by 1080 container.
                    this.activeOverlay.moveSelectors(canvasContainer.getWidth() / 2.0F, canvasContainer.getHeight() / 2.0F, false);
                    CreateLogoActivity activity = this;
                    // Touching outside removes and disposes the overlay and sets
                    // colorPickerHidden, leaving the same state as toggling it off.
                    this.activeOverlay.setOnOutSideTouchListener((color, hex) -> {
                        ColorPickerView picker = activity.activeOverlay;
                        if (picker != null) {
                            ViewGroup container = activity.canvasContainer;
                            if (container != null) {
                                container.removeView(picker);
                                activity.activeOverlay.removeAllViews();
                                activity.activeOverlay = null;
                                if (!activity.colorPickerHidden) {
                                    activity.colorPickerHidden = true;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    static RelativeLayout getCanvasBaseContainer(CreateLogoActivity activity) {
        return activity.canvasContainer;
    }

    static void setSelectedBgPosition(CreateLogoActivity activity, int position) {
        activity.selectedBgPosition = position;
    }

    /**
     * The dialog always opens at defaultColor. supportsAlpha decides whether alpha can be picked,
     * and cancelling leaves everything unchanged.
     */
    private void showColorPickerDialog(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, defaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                CreateLogoActivity.applyPickedColor(CreateLogoActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
        }).show();
    }

    static int getSelectedIndex(CreateLogoActivity activity) {
        return activity.selectedIndex;
    }

    static void setFontMap(CreateLogoActivity activity, HashMap fontMap) {
        activity.fontMap = fontMap;
    }

    static String getTemplateName(CreateLogoActivity activity) {
        return activity.templateName;
    }

    static void setFontName(CreateLogoActivity activity, String fontName) {
        activity.fontName = fontName;
    }

    /**
     * The three panels are hidden and openTextEditor runs once for each text sticker with a
     * visible border, so several selected stickers each open the editor.
     */
    public void onDoubleTap() {
        isEditingText = true;
        ViewGroup group = canvasLayout;
        if (group != null) {
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        TextInfo textInfo = textSticker.getTextInfo();
                        editorToolsLayout.setVisibility(View.GONE);
                        stickerOptionsPanel.setVisibility(View.GONE);
                        backgroundOptionsPanel.setVisibility(View.GONE);
                        showAddTextDialog(textInfo);
                    }
                }
            }
        }
    }

    /**
     * Gives tab eight the selected text color and rounded_layout and every other tab the normal
     * look. Each of the ten tabs must be listed, or it keeps a stale highlight.
     */
    public void selectTabEight() {
        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        controlsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_layout);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);
    }

    /**
     * Stores the pro flag through a new PreferenceClass, hides adLayout and refreshes both
     * adapters so their rows rebind under the new state. The code argument is not used.
     */
    @Override
    public void onPurchaseResult(int code) {
        new PreferenceClass(LogoApplication.getInstance()).setIsPro(true);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as selectTabEight, with tab six as the selected one.
     */
    public void selectTabSix() {
        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        controlsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_layout);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);
    }

    @Override
    public void onDismissed(int code) {}

    @Override
    public void onProductsLoaded(int code) {}
    private LinearLayout editorToolsLayout;
    private int selectedIndex;
    private RelativeLayout stickerOptionsPanel;
    private ImageView lockIcon;
    private RelativeLayout backgroundOptionsPanel;
    RelativeLayout mainContainer;
    private String categoryName;
    ProductDetails billingListener2;
    RelativeLayout adLayout;
    float canvasScale;
    private int lastSelectedPosition;
    private int selectedBgPosition;
    /**
     * false counts as showing; toggleColorPicker builds an overlay only when this is true and
     * activeOverlay is null.
     */
    public boolean colorPickerHidden;

    private RelativeLayout editPanel;

    /**
     * Opens the text dialog. A null textInfo means a new text; a non-null one pre-fills its text
     * and has its style copied. The dialog is not cancelable, so only its two buttons close it.
     */
    public void showAddTextDialog(final TextInfo textInfo) {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.add_text_popup);
        dialog.setCancelable(false);

        final TextView dialogTitle = dialog.findViewById(R.id.txtTitle);
        final FitEditText editText = dialog.findViewById(R.id.auto_fit_edit_text);
        final Button btnCancel = dialog.findViewById(R.id.btnCancelDialog);
        final Button btnOk = dialog.findViewById(R.id.btnAddTextSDialog);

        if (textInfo != null) {
            editText.setText(textInfo.getTEXT());
        } else {
            editText.setText("");
        }
        dialogTitle.setTypeface(AllConstants.getHeaderTypeface(this));
        editText.setTypeface(AllConstants.getTextTypeface(this));
        btnCancel.setTypeface(AllConstants.getTextTypeface(this));
        btnOk.setTypeface(AllConstants.getTextTypeface(this));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is rejected with a toast, and the dialog stays open.
                if (editText.getText().toString().trim().length() > 0) {

                    // Line breaks become spaces, so the stored text is always a single line.
                    String data = editText.getText().toString().replace("\n", " ");

                    TextInfo textInfo2 = new TextInfo();

                    // With the link flag set, the text goes to the selected sticker (the one
                    // showing its border) instead of creating a new sticker.
                    if (isLinkOpen(CreateLogoActivity.this)) {

                        // Set before the try so the text survives when the catch below resets
                        // every other field to defaults.
                        textInfo2.setTEXT(data);
                        try {
                            if (textInfo != null) {
                                textInfo2.setTEXT(data);
                                textInfo2.setFONT_NAME(textInfo.getFONT_NAME());
                                textInfo2.setTEXT_COLOR(textInfo.getTEXT_COLOR());
                                textInfo2.setTEXT_ALPHA(textInfo.getTEXT_ALPHA());
                                textInfo2.setSHADOW_COLOR(textInfo.getSHADOW_COLOR());
                                textInfo2.setSHADOW_PROG(textInfo.getSHADOW_PROG());
                                textInfo2.setBG_COLOR(textInfo.getBG_COLOR());
                                textInfo2.setBG_DRAWABLE(textInfo.getBG_DRAWABLE());
                                textInfo2.setBG_ALPHA(textInfo.getBG_ALPHA());
                                textInfo2.setROTATION(textInfo.getROTATION());
                                // FIELD_TWO is cleared rather than copied from the source text.
                                textInfo2.setFIELD_TWO("");
                                textInfo2.setPOS_X(textInfo.getPOS_X());
                                textInfo2.setPOS_Y(textInfo.getPOS_Y());
                                textInfo2.setWIDTH(textInfo.getWIDTH());
                                textInfo2.setHEIGHT(textInfo.getHEIGHT());


                                textInfo2.setFontAlignment(textInfo.getFontAlignment());
                                textInfo2.setBold(textInfo.getBold());
                                textInfo2.setItalic(textInfo.getItalic());
                                textInfo2.setUnderline(textInfo.getUnderline());
                                textInfo2.setStrick(textInfo.getStrick());

                                textInfo2.setLineSpacing(textInfo.getLineSpacing());
                                textInfo2.setLetterSpacing(textInfo.getLetterSpacing());

                                textInfo2.setOutLineColor(textInfo.getOutLineColor());
                                textInfo2.setOutLineSize(textInfo.getOutLineSize());
                                textInfo2.setLeftRighShadow(textInfo.getLeftRighShadow());
                                textInfo2.setTopBottomShadow(textInfo.getTopBottomShadow());
                                // applyTextInfo reads the shadow's opacity, dx and dy from these slots.
                                textInfo2.setXRotateProg(textInfo.getXRotateProg());
                                textInfo2.setYRotateProg(textInfo.getYRotateProg());
                                textInfo2.setZRotateProg(textInfo.getZRotateProg());
                                textInfo2.setCurveRotateProg(textInfo.getCurveRotateProg());
                                textInfo2.setFontstyle(textInfo.getFontstyle());

                                textInfo2.setGradientType(textInfo.getGradientType());
                                // The source stores gradient and texture flags as ints, and only
                                // the value 1 counts as on.
                                textInfo2.setGradientOn(textInfo.getGradientOn() == 1);
                                textInfo2.setIsTextGradientLinerHorizontal(textInfo.getTextGradientLinerHorizontal());
                                textInfo2.setGradientOrientation(textInfo.getGradientOrientation());
                                textInfo2.setGradientRadius(textInfo.getGradientRadius());
                                textInfo2.setGradientAngle(textInfo.getGradientAngle());
                                textInfo2.setGradientColor(textInfo.getGradientColor());

                                textInfo2.setTextureOn(textInfo.getTextureOn() == 1);
                                textInfo2.setPatternPath(textInfo.getPatternPath());


                            } else {
                                // Default box is 200dp square, centered on the canvas. On a
                                // 1080px-wide canvas at density 3, 100dp is 300px, so x = 540 -
                                // 300 = 240 and the 600px box spans 240..840.
                                textInfo2.setFONT_NAME(getFontName(CreateLogoActivity.this));
                                textInfo2.setTEXT_COLOR(Color.BLACK);
                                textInfo2.setTEXT_ALPHA(255);
                                textInfo2.setSHADOW_COLOR(0);
                                textInfo2.setSHADOW_PROG(0);
                                textInfo2.setBG_COLOR(Color.BLACK);
                                textInfo2.setBG_DRAWABLE("0");
                                textInfo2.setBG_ALPHA(0);
                                textInfo2.setROTATION(0.0f);
                                textInfo2.setFIELD_TWO("");
                                textInfo2.setPOS_X((canvasLayout.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                                textInfo2.setPOS_Y((canvasLayout.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                                textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                                textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();

                            textInfo2.setFONT_NAME(getFontName(CreateLogoActivity.this));
                            textInfo2.setTEXT_COLOR(Color.BLACK);
                            textInfo2.setTEXT_ALPHA(255);
                            textInfo2.setSHADOW_COLOR(0);
                            textInfo2.setSHADOW_PROG(0);
                            textInfo2.setBG_COLOR(Color.BLACK);
                            textInfo2.setBG_DRAWABLE("0");
                            textInfo2.setBG_ALPHA(0);
                            textInfo2.setROTATION(0.0f);
                            textInfo2.setFIELD_TWO("");
                            textInfo2.setPOS_X((canvasLayout.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                            textInfo2.setPOS_Y((canvasLayout.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                            textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                            textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                        }

                        // Only stickers whose border is visible receive the text. The link flag is
                        // cleared on a match, so the next confirmed text creates a new sticker.
                        int count = canvasLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            //Multi Text
                            View v1 = canvasLayout.getChildAt(i);
                            if (v1 instanceof StickerView) {
                                StickerView sv = (StickerView) v1;
                                if (sv.getBorderVisibility()) {
                                    sv.applyTextInfo(textInfo2, false);
                                    sv.applyStyles();
                                    sv.setBorderVisibility(true);
                                    setLinkOpen(CreateLogoActivity.this, false);
                                }
                            }
                        }
                    } else {
                        // A brand-new sticker always starts black, fully opaque, unrotated, with
                        // no background drawable ("0") and background alpha 0.
                        textInfo2.setTEXT(data);
                        textInfo2.setFONT_NAME(getFontName(CreateLogoActivity.this));
                        textInfo2.setTEXT_COLOR(Color.BLACK);
                        textInfo2.setTEXT_ALPHA(255);
                        textInfo2.setSHADOW_COLOR(0);
                        textInfo2.setSHADOW_PROG(0);
                        textInfo2.setBG_COLOR(Color.BLACK);
                        textInfo2.setBG_DRAWABLE("0");
                        textInfo2.setBG_ALPHA(0);
                        textInfo2.setROTATION(0.0f);
                        textInfo2.setFIELD_TWO("");
                        textInfo2.setPOS_X((canvasLayout.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                        textInfo2.setPOS_Y((canvasLayout.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                        textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                        textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));

                        try {
                            // The controls are reset for the new sticker: text and background
                            // alpha to 255 (fully opaque), stroke to 5.
                            CreateLogoActivity.this.secondSeekBar.setProgress(255);
                            getStrokeSeekBar(CreateLogoActivity.this).setProgress(5);

                            getBgAlphaSeekBar(CreateLogoActivity.this).setProgress(255);
                            StickerView sv = new StickerView(CreateLogoActivity.this);
                            canvasLayout.addView(sv);
                            sv.setFromAddText(true);


                            sv.applyTextInfo(textInfo2, false);
                            sv.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                            sv.setId(IdGenerator.generateId() - 1);
                            sv.setListener(CreateLogoActivity.this);
                            sv.setBorderVisibility(true);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    // Fades in only from GONE, so an already visible panel does not replay the
                    // animation.
                    if (getColorOptionsPanel(CreateLogoActivity.this).getVisibility() == View.GONE) {
                        getColorOptionsPanel(CreateLogoActivity.this).setVisibility(View.VISIBLE);
                        getColorOptionsPanel(CreateLogoActivity.this).startAnimation(getFadeInAnimation(CreateLogoActivity.this));
                    }

                    if (isReady(CreateLogoActivity.this)) {
                        CreateLogoActivity.this.isReady = false;
                        CreateLogoActivity.this.pushTemplateHistory();
                    } else {
                        CreateLogoActivity.this.pushTemplateHistory();
                    }

                    // The processing flag is always cleared before the dialog closes, on both the
                    // ready and not-ready paths.
                    CreateLogoActivity.this.isReady = false;
                    dialog.dismiss();

                } else {
                    Toast.makeText(CreateLogoActivity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Undo restores the entry below the top of undoStack and moves the top entry to redoStack.
     * With one entry or none, no snapshot is restored and no entry moves.
     */
    public void undo() {
        if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
            // Open option panels are closed before a snapshot replaces the canvas.
            colorOptionsPanel.setVisibility(View.GONE);
        }
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.setVisibility(View.GONE);
        }
        // The size is checked before the pop, so more than 2 now means more than 1 left
        // afterwards, and a further undo is still possible. Example: 3 entries keep the icon
        // enabled; after this undo, 2 remain.
        if (undoStack.size() > 2) {
            undoButton.setImageResource(R.drawable.undo);
        } else {
            undoButton.setImageResource(R.drawable.undo_disable);
        }
        if (undoStack.size() > 1) {
            applyTemplate((TemplateInfo) undoStack.get(undoStack.size() - 2));
            redoStack.add((TemplateInfo) undoStack.get(undoStack.size() - 1));
            undoStack.remove(undoStack.get(undoStack.size() - 1));

        }
        // Runs last, after the stacks have changed, so it sees their final sizes.
        updateUndoRedoIcons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results stop here. For 808 the editing flag is cleared, so the next 808 result
        // adds a sticker instead of replacing the last one. A crop that failed is reported.
        if (resultCode != RESULT_OK) {
            if (requestCode == 808) {
                this.isEditingText = false;
                return;
            }
            if (resultCode == UCrop.RESULT_ERROR) {
                Toast.makeText(this, getResources().getString(R.string.picture_err), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The bottom panel is hidden for every OK result.
        bottomPanel.setVisibility(View.GONE);

        // Only 805, 4 and 808 get past a null data. 805 reads its image from cameraFile, not from
        // data.
        if (data == null && requestCode != 805 && requestCode != 4 && requestCode != 808) {
            new android.app.AlertDialog.Builder(CreateLogoActivity.this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(AllConstants.getSpannableString(this, Typeface.DEFAULT, R.string.picUpImg)).setPositiveButton(AllConstants.getSpannableString(this, Typeface.DEFAULT, R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).create().show();
            return;
        }

        Bundle extras = null;

        // Rebuilds a text sticker from the returned extras. Missing keys fall back to the defaults
        // given, such as a 200dp width and height.
        if (requestCode == 808) {

            extras = data.getExtras();
            TextInfo textInfo = new TextInfo();
            textInfo.setPOS_X(extras.getFloat("X", 0));
            textInfo.setPOS_Y(extras.getFloat("Y", 0));
            textInfo.setWIDTH(extras.getInt("wi", DensityUtils.dpToPx(this, 200)));
            textInfo.setHEIGHT(extras.getInt("he", DensityUtils.dpToPx(this, 200)));
            textInfo.setTEXT(extras.getString("text", ""));
            textInfo.setFONT_NAME(extras.getString("font_Name", ""));
            textInfo.setTEXT_COLOR(extras.getInt("textColor", Color.parseColor("#4149b6")));
            textInfo.setTEXT_ALPHA(extras.getInt("textAlpha", 255));
            textInfo.setSHADOW_COLOR(extras.getInt("textShadowColor", Color.parseColor("#7641b6")));
            textInfo.setSHADOW_PROG(extras.getInt("textShadowProg", 5));
            textInfo.setBG_COLOR(extras.getInt("backgroundColor", 0));
            textInfo.setBG_DRAWABLE(extras.getString("backgroundDrawable", "0"));
            textInfo.setBG_ALPHA(extras.getInt("backgroundAlpha", 255));
            textInfo.setROTATION(extras.getFloat("rotation", 0.0f));
            textInfo.setFIELD_TWO(extras.getString("field_two", ""));
            this.fontName = extras.getString("font_Name", "");
            this.shadowColor = extras.getInt("textColor", Color.parseColor("#4149b6"));
            this.lastProgress = extras.getInt("textShadowColor", Color.parseColor("#7641b6"));
            this.textShadowProgress = extras.getInt("textShadowProg", 0);
            this.textAlphaValue = extras.getInt("textAlpha", 255);
            this.backgroundDrawable = extras.getString("backgroundDrawable", "0");
            this.bgAlphaValue = extras.getInt("backgroundAlpha", 255);
            this.rotation = extras.getFloat("rotation", 0.0f);
            this.backgroundColor = extras.getInt("backgroundColor", 0);

            // When editing, the result replaces the last child of canvasLayout, which must be a
            // StickerView or the cast throws.
            if (this.isEditingText) {

                ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).applyTextInfo(textInfo, false);
                ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setBorderVisibility(true);
                this.isEditingText = false;

            } else {

                textAlphaSeekBar.setProgress(255);
                shadowSeekBar.setProgress(5);
                bgAlphaSeekBar.setProgress(255);

                StickerView sv = new StickerView(this);

                canvasLayout.addView(sv);
                sv.setFromAddText(true);

                sv.applyTextInfo(textInfo, false);
                sv.setMainSize(canvasContainer.getWidth(), canvasContainer.getHeight());
                sv.setId(IdGenerator.generateId());
                sv.setListener(this);
                sv.setBorderVisibility(true);
            }

            // 8 and 0 are the values of View.GONE and View.VISIBLE.
            if (this.colorOptionsPanel.getVisibility() == 8) {
                this.colorOptionsPanel.setVisibility(0);
                this.colorOptionsPanel.startAnimation(this.animUp);
            }
        }

        // Of the codes below, only one branch runs. 807, 805 and 809 all hand off to UCrop, and
        // its result comes back later as UCrop.REQUEST_CROP.
        if (requestCode == 9093 && resultCode == RESULT_OK) {
            String fontPath = data.getStringExtra("font");
            if (!fontPath.equals("")) {
                File file = new File(fontPath);
                // The font name is the last path segment: "/a/fonts/Abc.ttf" gives "Abc.ttf".
                String fontName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                applyTextFont(this, fontName);
                fontAdapter.addFont(fontName);
                // The new font is appended and selected. The grid scroll is posted, so it runs
                // after the grid has laid out the added item.
                fontAdapter.setSelectedPosition(fontAdapter.getCount() - 1);
                findViewById(R.id.font_gridview).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView) findViewById(R.id.font_gridview)).setSelection(fontAdapter.getCount());
                    }
                });
            }
        } else if (requestCode == 9092 && resultCode == RESULT_OK) {

            String sticker = data.getStringExtra("sticker");
            if (!sticker.equals("")) {
                // Stickers picked here are marked "colored" before they are added.
                colorType = "colored";
                addStickerElement("", sticker, null);
            }
        } else if (requestCode == 9082 && resultCode == RESULT_OK) {


            Uri imageUri = data.getData();
            if (imageUri != null) {
                fontName2 = "1";
                colorHex = "Temp_Path";
                hexColor = "";
                // Loaded with the application context, so the request is not bound to this
                // activity's lifecycle.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .load(imageUri)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                currentBitmap = resource;
                                forwardTextBitmap(CreateLogoActivity.this, CreateLogoActivity.this.ratio, "", currentBitmap, "nonCreated");
                            }
                        });
            }


        } else if (requestCode == 807) {
            // A sticker crop, even after a background was picked (which leaves isCropping set).
            this.isCropping = false;
            Uri photoURI = null;
            try {
                // Each crop writes a new timestamped PNG in the app files directory, so earlier
                // crops are not overwritten.
                String timeStampName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                photoURI = Uri.fromFile(new File(this.getFilesDir(), timeStampName));

                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                // 807 and 805 allow free-form cropping, while 809 locks the aspect ratio.
                options.setFreeStyleCropEnabled(true);

                UCrop.of(data.getData(), photoURI).withOptions(options).start(this);

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        } else if (requestCode == 805) {
            this.isCropping = false;
            Uri photoURI = null;
            try {
                String timeStampName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                photoURI = Uri.fromFile(new File(this.getFilesDir(), timeStampName));

                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setFreeStyleCropEnabled(true);

                // Passes the camera file through FileProvider. The authority "<package>.provider"
                // must match the provider declared in the manifest.
                Uri sourceURI = FileProvider.getUriForFile(CreateLogoActivity.this,
                        getApplicationContext().getPackageName() + ".provider", cameraFile);


                UCrop.of(sourceURI, photoURI).withOptions(options).start(this);

            } catch (Exception ignored) {
                ignored.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.picture_err), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 809) {

            this.isCropping = true;
            Uri sourceCropImageUri = data.getData();
            String imageFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
            Uri destinationUri = Uri.fromFile(new File(getFilesDir(), imageFileName));
            // ratio must be "X:Y" with integer parts. For example, "16:9" gives 16 and 9, and
            // anything else throws before the crop starts.
            String[] ratios = this.ratio.split(":");
            int ratioX = Integer.parseInt(ratios[0]);
            int ratioY = Integer.parseInt(ratios[1]);

            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            options.setFreeStyleCropEnabled(false);

            UCrop.of(sourceCropImageUri, destinationUri).withOptions(options).withAspectRatio(ratioX, ratioY).start(this);
        }

        // Checked after the branches above, because the crop result arrives as a separate call to
        // this method with UCrop.REQUEST_CROP.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            onCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs on every back press, before the ad check.
        removeActiveOverlay();

        // A visible ad container takes the first back press and is closed. Only when no ad is
        // showing does handleBackPress run, so leaving takes two presses while an ad is up.
        if (LogoApplication.adManager != null) {
            if (adContainer != null) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                    LogoApplication.adManager.onInterstitialClosed();
                } else {
                    handleBackPress();
                }
            } else {
                handleBackPress();
            }

        } else {
            handleBackPress();
        }

    }


    public Bitmap sourceBitmap;
    ArrayList itemsB;
    private Typeface selectedTypeface;
    private int scrollTopY;
    private int strokeColor, bgColor, shadowRadius, strokeWidth;
    private boolean isChanged, isLoaded, isStickerSelected, isTextSelected;
    private LinearLayout fontsControlsPanel;
    private LinearLayout curveControlsPanel;
    private LinearLayout stylePanel;
    private LinearLayout gradientControlLayout;
    private TextView centerTextView;

    private LinearLayout textEditTab, textRemoveTab;


    @Override
    public void onClick(View view){
        switch (view.getId()) {

            // Both ids close the effects, bottom, grid, layoutS and background-control panels,
            // then call resetPanels.
            case R.id.lay_remove:
            case R.id.center_rel:
                effectsLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                gridLine.setVisibility(View.GONE);
                layoutS.setVisibility(View.GONE);
                backgroundControlLayout.setVisibility(View.GONE);
                onDelete();

                break;


            case R.id.add_text:
                hideChildBorders(canvasLayout);
                hideFramePreview();
                // The options panel is animated down only if it was open. A closed panel is left
                // as it is.
                if (layoutOptions.getVisibility() == View.VISIBLE) {
                    layoutOptions.startAnimation(animDown);
                    layoutOptions.setVisibility(View.GONE);
                }
                effectsLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                backgroundControlLayout.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                layoutS.setVisibility(View.GONE);

                setRoundBackgrounds();
                roundBgLayoutOne.setBackgroundResource(R.drawable.round_corner_bg_text);
                // showAddTextDialog runs before isEditingText is cleared, so the dialog call sees
                // the flag's previous value.
                showAddTextDialog(null);
                isEditingText = false;
                break;

            case R.id.add_sticker:
                // isCropping is false for the sticker picker and true for the background picker.
                // It is set before the activity starts, so it already holds the matching value
                // when the result comes back.
                isCropping = false;
                hideChildBorders(canvasLayout);
                hideFramePreview();
                effectsLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                backgroundControlLayout.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                setRoundBackgrounds();
                alignOptionsPanel.setBackgroundResource(R.drawable.round_corner_bg_text);
                // Request code 9092 marks the sticker picker's result in onActivityResult. 9082
                // and 9093 do the same for the background and font pickers, so the three must stay
                // distinct.
                startActivityForResult(new Intent(CreateLogoActivity.this, StickerForActivity.class), 9092);
                break;
            case R.id.select_effect:
                hideChildBorders(canvasLayout);
                hideFramePreview();
                // Toggles the effects panel: it is shown and animated up when not visible, and
                // hidden and animated down when visible. The other panels are closed either way.
                if (effectsLayout.getVisibility() != View.VISIBLE) {
                    effectsLayout.setVisibility(View.VISIBLE);
                    effectsLayout.startAnimation(animUp);
                } else {
                    effectsLayout.setVisibility(View.GONE);
                    effectsLayout.startAnimation(animDown);
                }
                bottomPanel.setVisibility(View.GONE);
                backgroundControlLayout.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                layoutS.setVisibility(View.GONE);

                setRoundBackgrounds();
                roundBgLayoutFour.setBackgroundResource(R.drawable.round_corner_bg_text);
                break;

            case R.id.close_effect:
                effectsLayout.startAnimation(animDown);
                effectsLayout.setVisibility(View.GONE);
                break;

            case R.id.select_backgnd:
                isCropping = true;
                hideFramePreview();
                effectsLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                layoutS.setVisibility(View.GONE);
                setRoundBackgrounds();
                roundBgLayoutFive.setBackgroundResource(R.drawable.round_corner_bg_text);
                Intent intent = new Intent(CreateLogoActivity.this, BackgroundForEditActivity.class);
                // The ratio string goes under "isRatio" as it is, null included, and
                // "isActivityResult" is always true from here. These keys are plain strings, so a
                // key changed here has to change wherever BackgroundForEditActivity reads it.
                intent.putExtra("isRatio", ratio);
                intent.putExtra("isActivityResult", true);
                startActivityForResult(intent, 9082);
                break;
            case R.id.select_artwork:
                // removeActiveOverlay runs before hideMenusAndCapture, so the overlay is already
                // removed when the capture step runs.
                removeActiveOverlay();
                hideMenusAndCapture();
                break;

            case R.id.fontDownlaod:
                startActivityForResult(new Intent(CreateLogoActivity.this, FontActivity.class), 9093);
                break;

            case R.id.btnAlignMentFont:
                alignText();
                break;
            case R.id.btnBoldFont:
                makeBoldActiveSheet();
                break;
            case R.id.btnCapitalFont:
                toggleCapital();
                break;
            case R.id.btnCenterFont:
                alignCenter();
                break;
            case R.id.btnItalicFont:
                makeItalicActiveSheet();
                break;
            case R.id.btnRightFont:
                alignRight();
                break;
            case R.id.btnUnderlineFont:
                makeUnderlineActiveSheet();
                break;

            case R.id.btnShadowBottom:
                increaseShadowHeight();
                break;
            case R.id.btnShadowLeft:
                decreaseLeftRightShadow();
                break;
            case R.id.btnShadowRight:
                increaseRightShadow();
                break;
            case R.id.btnShadowTop:
                increaseTopShadow();
                break;

            // Effect and filter tabs: exactly one of the effect view (gradientPanel) and the filter view (effectPanel) is visible, and
            // its label gets the selected color.
            case R.id.btnLayoutEffect:
                effectPanel.setVisibility(View.GONE);
                gradientPanel.setVisibility(View.VISIBLE);
                effectTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerLabelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                break;
            case R.id.btnLayoutFilter:
                gradientPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.VISIBLE);
                effectTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerLabelText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                break;

            // Buttons and pickers pair as written. btnEditStColor (the image sticker's) opens the
            // sticker picker, btnEditControlColor the
            // shadow picker, btnEditControlShadowColor opens the background picker, and
            // btnEditControlBg opens openColorPicker. Check the call, not the id name, before
            // changing either side.
            case R.id.btnEditStColor:
                openStickerColorPicker(false);
                break;
            case R.id.btnEditControlColor:
                openShadowColorPicker(false);
                break;

            case R.id.btnEditControlShadowColor:
                openBgColorPicker(false);
                break;
            case R.id.btnEditControlBg:
                openColorPicker(false);
                break;
            case R.id.btnColorBackgroundPic:
                openCanvasColorPicker(false);
                break;

            case R.id.edit_undo:
                removeActiveOverlay();
                undo();
                break;

            case R.id.edit_redo:
                removeActiveOverlay();
                redo();
                break;
            // Picking an image goes through a permission request first. btnImgBackground uses
            // requestImagePermission, and the three sticker and camera buttons use
            // requestFilePermission.
            case R.id.btnImgBackground:
                requestImagePermission();
                break;

            case R.id.btnImgSticker:
            case R.id.btnImgCameraSticker:
            case R.id.btnTakePicture:
                requestFilePermission();
                break;
            case R.id.lay_dupliText:
                if (canvasLayout != null) {
                    int count = canvasLayout.getChildCount();
                    // count is read once before the loop, so copies appended to canvasLayout
                    // inside it lie past the end and are never visited, and never copied again, in
                    // this pass.
                    for (int i = 0; i < count; i++) {
                        View view1 = canvasLayout.getChildAt(i);

                        // Only sticker.StickerView children are copied here. The other ColorStickerView
                        // type is copied under lay_dupliStkr.
                        if (!(view1 instanceof sticker.StickerView)) {
                            continue;
                        }
                        sticker.StickerView stickerView1 = (sticker.StickerView) view1;
                        // Only a child whose border is visible is copied. With no bordered child
                        // the button does nothing.
                        if (stickerView1.getBorderVisibility()) {
                            sticker.StickerView copy = new sticker.StickerView(this);
                            // The copy is added to the layout before clearBorders runs.
                            // setBorderVisibility(true) is its last call, after clearBorders, so
                            // the copy ends with its border shown whatever clearBorders did to it.
                            canvasLayout.addView(copy);

                            hideChildBorders(canvasLayout);
                            copy.applyTextInfo(stickerView1.getTextInfo(), false);
                            copy.applyStyles();
                            copy.setMainSize(canvasContainer.getWidth(), canvasContainer.getHeight());
                            // A fresh id from IdGenerator keeps the copy from sharing the
                            // original's view id.
                            copy.setId(IdGenerator.generateId());
                            copy.setListener(this);
                            copy.setBorderVisibility(true);
                        }
                    }

                }
                break;
            case R.id.layTextLink:
            case R.id.layStickerLink:
                showLinkFragment();
                break;
            case R.id.add_link:
                hideChildBorders(canvasLayout);
                hideFramePreview();
                // The sheet is shown only when AllConstants.checkIsActivityValid accepts this
                // activity. Otherwise the tap only clears borders and the frame preview.
                if (AllConstants.checkIsActivityValid(CreateLogoActivity.this)) {
                    LinkBottomSheetFragment linkBottomSheetFragment = new LinkBottomSheetFragment();
                    linkBottomSheetFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme_);
                    Bundle bundle = new Bundle();
                    // orientation = 1 reaches the sheet through its arguments, while the listener
                    // is set directly on the fragment's field.
                    bundle.putInt("orientation", 1);
                    if (!linkBottomSheetFragment.isAdded()) {
                        linkBottomSheetFragment.setCancelable(true);
                        linkBottomSheetFragment.linkDataAddListener = CreateLogoActivity.this;
                        linkBottomSheetFragment.setArguments(bundle);
                        linkBottomSheetFragment.show(getSupportFragmentManager(), LinkBottomSheetFragment.TAG);
                    }
                }
                break;
            case R.id.lay_edit:
                onDoubleTap();
                break;

            case R.id.btn_bck1:
                // Scrolls back to the stored offset scrollTopY rather than to the top.
                scrollView.smoothScrollTo(0, scrollTopY);
                break;
            case R.id.btnTakeSticker:
                requestCameraPermissions();
                break;

            case R.id.btn_bckprass:
                onBackPressed();
                break;
            case R.id.btn_layControls:
                hideChildBorders(canvasLayout);
                // Before the container toggles, the color panel and the bottom panel are closed if
                // open. Closing the color panel also hides textColorPanel and bottomBar.
                if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                    colorOptionsPanel.startAnimation(animDown);
                    textColorPanel.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    colorOptionsPanel.setVisibility(View.GONE);
                }

                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(animDown);
                    bottomPanel.setVisibility(View.GONE);

                }

                // The container slides in when it is GONE and out otherwise, over 200 ms each way.
                // It moves to translationX = getLeft() and to -getLeft(): with getLeft() = 40 that
                // is +40 px and -40 px, and with getLeft() = 0 nothing moves, so the panel just
                // appears and disappears.
                if (containerLayout.getVisibility() == View.GONE) {
                    // Opening hides instanceImageView and clears drawingCache before the container
                    // shows. Closing swaps them back only after the delay below.
                    instanceImageView.setVisibility(View.GONE);
                    drawingCache.reloadLayers();
                    containerLayout.setVisibility(View.VISIBLE);
                    containerLayout.animate().translationX(containerLayout.getLeft()).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
                } else {
                    containerLayout.setVisibility(View.VISIBLE);
                    // The 200 ms postDelayed below matches this duration. If the animation is made
                    // longer, the container is set GONE before it finishes sliding.
                    containerLayout.animate().translationX(-containerLayout.getLeft()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                    // hide the container once the slide-out animation has finished
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            containerLayout.setVisibility(View.GONE);
                            instanceImageView.setVisibility(View.VISIBLE);

                        }
                    }, 200);

                }
                break;
            // The text sub-panels textColorPanel, bottomBar, shadowPanel and alignPanel are
            // switched by the cases below. Each case opens its own panel and closes those it
            // checks. The visibility checks only skip redundant setVisibility calls.
            case R.id.lay_backgnd_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.GONE) {
                    shadowPanel.setVisibility(View.VISIBLE);
                }
                // Closes the shadow panel too, as every sibling tab closes the other three.
                alignPanel.setVisibility(View.GONE);
                break;
            case R.id.lay_shadow_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.GONE) {
                    alignPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lay_colors_control:
                if (textColorPanel.getVisibility() == View.GONE) {
                    textColorPanel.setVisibility(View.VISIBLE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {

                    alignPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.lay_stroke_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.GONE) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                break;

            // Text tool panels. Every case in this group sets all ten of colorOptionPanel, stylePanel,
            // fontsSpacingShowLayout, fontsCurveShowLayout, fontsControlsPanel, glowPanel,
            // curveControlsPanel, backLayout, sizeShowLayout and fontsRotateLayout, leaving
            // exactly one visible. A new panel has to be added to each of these cases, or it stays
            // open when another tab is chosen.
            case R.id.lay_size_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                colorOptionPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.VISIBLE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectSecondTab();
                break;
            // The bottom panel is re-laid out and redrawn before the sticker panel is toggled on
            // layoutOptions' visibility.
            case R.id.btn_up_down:
                removeActiveOverlay();
                bottomPanel.requestLayout();
                bottomPanel.postInvalidate();
                if (layoutOptions.getVisibility() == View.VISIBLE) {
                    hideStickerPanel();
                } else {
                    showStickerPanel();
                }
                break;
            // Closes the other sub-panels, then toggles on colorPanel: hideStickerPanel2 when it
            // is visible, showTextPanel otherwise.
            case R.id.btn_up_down1:
                removeActiveOverlay();
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                colorOptionsPanel.requestLayout();
                colorOptionsPanel.postInvalidate();
                if (colorPanel.getVisibility() == View.VISIBLE) {
                    hideStickerPanel();
                } else {
                    showTextPanel();
                }
                break;

            // The up/down buttons close whichever sub-panels are open instead of opening one.
            case R.id.btn_up_down_bg:
                removeActiveOverlay();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_up_down_shaow:
                removeActiveOverlay();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                break;

            // Closing here also returns the stroke tabs to the color tab, the same state
            // lay_solid_stroke sets.
            case R.id.btn_up_down_stroke:
                removeActiveOverlay();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                // Tabs are reset and then one is marked. Every label goes to the normal color and
                // every tab to rounded_white, then the chosen one gets the selected color and
                // rounded_layout. The selected calls have to come after the resets, or they are
                // overwritten.
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                brushPanel.setBackgroundResource(R.drawable.rounded_white);
                patternPanel.setBackgroundResource(R.drawable.rounded_white);
                brushPanel.setBackgroundResource(R.drawable.rounded_layout);

                borderPanel.setVisibility(View.VISIBLE);
                colorStrokeSeekLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_solid_stroke:
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                brushPanel.setBackgroundResource(R.drawable.rounded_white);
                patternPanel.setBackgroundResource(R.drawable.rounded_white);
                brushPanel.setBackgroundResource(R.drawable.rounded_layout);

                borderPanel.setVisibility(View.VISIBLE);
                colorStrokeSeekLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_stroke_size:
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                brushPanel.setBackgroundResource(R.drawable.rounded_white);
                patternPanel.setBackgroundResource(R.drawable.rounded_white);
                patternPanel.setBackgroundResource(R.drawable.rounded_layout);
                borderPanel.setVisibility(View.GONE);
                colorStrokeSeekLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_solid_color:
                // Color tabs: rotatePanel, gradientColorLayout and patternColorLayout are the
                // solid, gradient and pattern tabs. They show colorSolidLayout,
                // colorGradientLayout and colorPatternLayout respectively.
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                rotatePanel.setBackgroundResource(R.drawable.rounded_white);
                gradientColorLayout.setBackgroundResource(R.drawable.rounded_white);
                patternColorLayout.setBackgroundResource(R.drawable.rounded_white);

                rotatePanel.setBackgroundResource(R.drawable.rounded_layout);
                colorSolidLayout.setVisibility(View.VISIBLE);
                colorGradientLayout.setVisibility(View.GONE);
                colorPatternLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_gradient_color:
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

                rotatePanel.setBackgroundResource(R.drawable.rounded_white);
                gradientColorLayout.setBackgroundResource(R.drawable.rounded_white);
                patternColorLayout.setBackgroundResource(R.drawable.rounded_white);

                gradientColorLayout.setBackgroundResource(R.drawable.rounded_layout);

                colorSolidLayout.setVisibility(View.GONE);
                colorGradientLayout.setVisibility(View.VISIBLE);
                colorPatternLayout.setVisibility(View.GONE);

                break;
            case R.id.lay_pattern_color:
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                rotatePanel.setBackgroundResource(R.drawable.rounded_white);
                gradientColorLayout.setBackgroundResource(R.drawable.rounded_white);
                patternColorLayout.setBackgroundResource(R.drawable.rounded_white);
                patternColorLayout.setBackgroundResource(R.drawable.rounded_layout);

                colorSolidLayout.setVisibility(View.GONE);
                colorGradientLayout.setVisibility(View.GONE);
                colorPatternLayout.setVisibility(View.VISIBLE);

                break;
            // Closing here also returns the color tabs to the solid tab.
            case R.id.btn_up_down_color:
                removeActiveOverlay();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

                rotatePanel.setBackgroundResource(R.drawable.rounded_white);
                gradientColorLayout.setBackgroundResource(R.drawable.rounded_white);
                patternColorLayout.setBackgroundResource(R.drawable.rounded_white);

                rotatePanel.setBackgroundResource(R.drawable.rounded_layout);
                colorSolidLayout.setVisibility(View.VISIBLE);
                colorGradientLayout.setVisibility(View.GONE);
                colorPatternLayout.setVisibility(View.GONE);
                break;
            // Shadow tabs: sizePanel, shadowBlurLayout and shadowAngleLayout are the solid, blur
            // and angle tabs. Their contents are shadowShowLayout, alignLayout and
            // shadowSecondLayout.
            case R.id.lay_solid_shadow:
                shadowAngleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                shadowBlurText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                solidShadowText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                sizePanel.setBackgroundResource(R.drawable.rounded_white);
                shadowBlurLayout.setBackgroundResource(R.drawable.rounded_white);
                shadowAngleLayout.setBackgroundResource(R.drawable.rounded_white);
                sizePanel.setBackgroundResource(R.drawable.rounded_layout);
                shadowShowLayout.setVisibility(View.VISIBLE);
                alignLayout.setVisibility(View.GONE);
                shadowSecondLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_shadow_blur:
                solidShadowText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                shadowAngleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                shadowBlurText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                sizePanel.setBackgroundResource(R.drawable.rounded_white);
                shadowBlurLayout.setBackgroundResource(R.drawable.rounded_white);
                shadowAngleLayout.setBackgroundResource(R.drawable.rounded_white);
                shadowBlurLayout.setBackgroundResource(R.drawable.rounded_layout);
                shadowShowLayout.setVisibility(View.GONE);
                alignLayout.setVisibility(View.VISIBLE);
                shadowSecondLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_shadow_angle:
                solidShadowText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                shadowBlurText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                shadowAngleText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                sizePanel.setBackgroundResource(R.drawable.rounded_white);
                shadowBlurLayout.setBackgroundResource(R.drawable.rounded_white);
                shadowAngleLayout.setBackgroundResource(R.drawable.rounded_layout);
                shadowBlurLayout.setBackgroundResource(R.drawable.rounded_white);
                shadowShowLayout.setVisibility(View.GONE);
                alignLayout.setVisibility(View.GONE);
                shadowSecondLayout.setVisibility(View.VISIBLE);
                break;

            // shadow_nxt and shadow_pre only toggle shadowSecondLayout and leave the tab
            // highlights untouched.
            case R.id.shadow_nxt:
                shadowSecondLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shadow_pre:
                shadowSecondLayout.setVisibility(View.GONE);
                break;

            // Background tabs: fontPanel, bottomLayout2 and patternBgLayout are the solid,
            // gradient and pattern tabs. They show colorBgShowLayout, editLayout and fontPanel2.
            case R.id.lay_solid_bg:
                solidBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                solidBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                fontPanel.setBackgroundResource(R.drawable.rounded_white);
                bottomLayout2.setBackgroundResource(R.drawable.rounded_white);
                patternBgLayout.setBackgroundResource(R.drawable.rounded_white);
                fontPanel.setBackgroundResource(R.drawable.rounded_layout);
                colorBgShowLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                fontPanel2.setVisibility(View.GONE);

                break;
            case R.id.lay_gradient_bg:
                solidBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

                fontPanel.setBackgroundResource(R.drawable.rounded_white);
                bottomLayout2.setBackgroundResource(R.drawable.rounded_white);
                patternBgLayout.setBackgroundResource(R.drawable.rounded_white);
                bottomLayout2.setBackgroundResource(R.drawable.rounded_layout);

                colorBgShowLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                fontPanel2.setVisibility(View.GONE);

                break;
            case R.id.lay_pattern_bg:
                solidBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternBgText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

                fontPanel.setBackgroundResource(R.drawable.rounded_white);
                bottomLayout2.setBackgroundResource(R.drawable.rounded_white);
                patternBgLayout.setBackgroundResource(R.drawable.rounded_white);
                patternBgLayout.setBackgroundResource(R.drawable.rounded_layout);


                colorBgShowLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                fontPanel2.setVisibility(View.VISIBLE);
                break;

            // Sticker tabs pair label, tab background and content as follows. controlText,
            // controlPanel and gridPanel; colorOpacityText, colorControlLayout and
            // colorShowControlLayout; stickerOpacityText, bgPanel and layoutQ;
            // stickerSizeText, stickerSizeControlLayout and backLayout; stickerRotateText,
            // fourthTabLayout and sideLayout. Each case shows one content panel and hides the
            // other four.
            case R.id.rl_control:
                gridPanel.setVisibility(View.VISIBLE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                bgPanel.setBackgroundResource(R.drawable.rounded_white);
                controlPanel.setBackgroundResource(R.drawable.rounded_layout);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.rl_color:
                gridPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.VISIBLE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                bgPanel.setBackgroundResource(R.drawable.rounded_white);
                controlPanel.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_layout);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.rl_opacity:
                gridPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sideLayout.setVisibility(View.GONE);
                bgPanel.setBackgroundResource(R.drawable.rounded_layout);
                controlPanel.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);

                break;
            case R.id.lay_sticker_size_control:
                gridPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                bgPanel.setBackgroundResource(R.drawable.rounded_white);
                controlPanel.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_layout);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.lay_sticker_fonts_rotate:
                gridPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                sideLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                bgPanel.setBackgroundResource(R.drawable.rounded_white);
                controlPanel.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_layout);
                break;
            case R.id.lay_fonts_rotate:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                colorOptionPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.VISIBLE);
                selectTab(tabLabelThree, colorPickerLayout);
                break;
            case R.id.lay_fonts_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                colorOptionPanel.setVisibility(View.VISIBLE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectFourthTab();
                break;
            case R.id.lay_fonts_style:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                colorOptionPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.VISIBLE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectSeventhTab();
                break;
            case R.id.lay_fonts_Spacing:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                fontsSpacingShowLayout.setVisibility(View.VISIBLE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                colorOptionPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectTabSix();
                break;

            case R.id.lay_fonts_Curve:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.GONE);
                }
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.VISIBLE);
                colorOptionPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectTab(subtitleText, sizeLayout);
                break;

            case R.id.lay_dupliStkr:
                if (canvasLayout != null) {
                    int count = canvasLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view1 = canvasLayout.getChildAt(i);

                        if (!(view1 instanceof ColorStickerView)) {
                            continue;
                        }
                        ColorStickerView stickerView1 = (ColorStickerView) view1;
                        if (stickerView1.getBorderVisibility()) {
                            // Unlike the copy made under lay_dupliText, this one gets its
                            // component info, id and bounds before it is added to canvasLayout.
                            ColorStickerView copy = new ColorStickerView(this);
                            copy.setComponentInfo(stickerView1.getComponentInfo());
                            copy.setId(IdGenerator.generateId());
                            copy.setMainSize(canvasContainer.getWidth(), canvasContainer.getHeight());
                            canvasLayout.addView(copy);
                            hideChildBorders(canvasLayout);
                            copy.setListener(this);
                            copy.setBorderVisibility(true);

                        }
                    }
                }
                break;
            case R.id.lay_controls_control:
                if (textColorPanel.getVisibility() == View.VISIBLE) {
                    textColorPanel.setVisibility(View.GONE);
                }
                colorOptionPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontsCurveShowLayout.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                sizeShowLayout.setVisibility(View.GONE);
                fontsRotateLayout.setVisibility(View.GONE);
                selectFirstTab();
                break;
            default:
                break;
        }
    }

    private int catId;
    private int posId;
    private ImageView layerImage;
    private RelativeLayout alignmentPanel;

    private TextView fontNameTextView;

    /**
     * Configured in onCreate with inScaled turned off, so bitmaps decoded with these options keep
     * their pixel size and are not rescaled for screen density.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private ArrayList textList, stickerList;

    /**
     * Set when the custom text dialog is opened from onCustomText.
     */
    private boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poster);
        this.preferences = new PreferenceClass(this.getApplicationContext());
        this.prefs = this.preferences.getPreferences();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        // Despite its name, this field holds the screen width in pixels.
        this.canvasHeightDp = (float)width;

        // The canvas gets the screen height minus the pixel size of 105 dp reserved for
        // surrounding chrome. For example, a 1920 px tall screen where 105 dp comes to 315 px
        // leaves 1605.
        float height = displayMetrics.heightPixels - DensityUtils.dpToPx(this, 105.0f);
        this.canvasHeight = height;

        // Both binding calls must run before the ad, font and picker setup below, which all
        // dereference the bound views.
        this.bindViews();
        this.findViews();

        this.adContainer = this.findViewById(R.id.frameLayoutCustomAd);
        adLayout = this.findViewById(R.id.rl_layout);

        // This local shadows the adContainer field, so the banner goes into rl_ad and not into
        // frameLayoutCustomAd.
        RelativeLayout adContainer = this.findViewById(R.id.rl_ad);

        new BannerAdManager(this, adContainer, adLayout, 3)
                .load();


        this.hostActivity = this;
        instance = this;
        // This must be set before any decode that uses decodeOptions.
        this.decodeOptions.inScaled = false;

        this.bodyTypeface = AllConstants.getHeaderTypeface(this);

        ((TextView) this.findViewById(R.id.txtheader)).setTypeface(AllConstants.getHeaderTypeface(this));

        // When the intent omits catId it defaults to 0, and 0 selects one of the non-category
        // branches below.
        this.catId = this.getIntent().getIntExtra("catId", 0);
        this.posId = this.getIntent().getIntExtra("sizeposition", 0);

        // The ratio and source data come from one of three places: a category template passed in
        // the intent, a user frame or cropped image, or a saved design in the database.
        if(this.catId != 0) {
            ArrayList posterList = this.getIntent().getParcelableArrayListExtra("template");
            this.textList = this.getIntent().getParcelableArrayListExtra("text");
            this.stickerList = this.getIntent().getParcelableArrayListExtra("sticker");
            this.colorHex = this.getIntent().getStringExtra("profile");

            // A non-zero catId requires a "template" extra holding at least one PosterCo. Only its
            // first entry is read.
            PosterCo posterData = (PosterCo) posterList.get(0);
            this.templateName = posterData.getBack_image();
            PosterCo posterData1 = (PosterCo) posterList.get(0);
            // Integer.parseInt throws NumberFormatException if the post id is null or not numeric.
            this.templateId = Integer.parseInt(posterData1.getPost_id());
            PosterCo posterData2 = (PosterCo) posterList.get(0);
            this.frameName = posterData2.getBack_image();
            PosterCo posterData3 = (PosterCo) posterList.get(0);
            this.ratio = posterData3.getRatio();
            // This dialog is shown only on the category path and cannot be dismissed by the user.
            this.progressDialog2 = new ProgressDialog(this);
            this.progressDialog2.setMessage(this.getResources().getString(R.string.plzwait));
            this.progressDialog2.setCancelable(false);
            this.progressDialog2.show();
        } else if(this.getIntent().getBooleanExtra("loadUserFrame", false)) {
            Bundle extras = this.getIntent().getExtras();
            // The "ratio" extra must be present; a missing value throws a NullPointerException on
            // equals. The value "cropImg" marks the crop path, which takes its image from
            // AllConstants.bitmap. Any other value is treated as an aspect ratio.
            if(!extras.getString("ratio").equals("cropImg")) {
                this.ratio = extras.getString("ratio");
                this.fontName2 = extras.getString("position");
                this.colorHex = extras.getString("profile");
                this.hexColor = extras.getString("hex");
            } else if(extras.getString("ratio").equals("cropImg")) {
                // The crop path gets fixed values because the bundle carries no ratio or paths for
                // it.
                this.ratio = "";
                this.fontName2 = "1";
                this.colorHex = "Temp_Path";
                this.hexColor = "";
            }
        } else {
            Bundle extras = this.getIntent().getExtras();
            this.lastAction = extras.getString("Temp_Type");
            DesignDatabase hereDupHelper = DesignDatabase.getInstance(this.getApplicationContext());
            Intent intent = this.getIntent();
            // If there are no saved designs, or the requested position is outside the list, the
            // canvas falls back to a 1:1 ratio. When the list is empty, frameIndex is left at its
            // current value.
            this.templateList = hereDupHelper.getTemplateList("USER");
            if(this.templateList == null || this.templateList.isEmpty()) {
                this.ratio = "1:1";
            } else  {
                this.frameIndex = intent.getIntExtra("position", 0);
                if(this.frameIndex >= 0 && this.frameIndex < this.templateList.size()) {
                    this.ratio = ((TemplateInfo)this.templateList.get(this.frameIndex)).getRATIO();
                } else {
                    Log.e("CreateLogoActivity", "Error: Index " + this.frameIndex + " is out of bounds for templateList.");
                    this.ratio = "1:1";
                }
            }

            // The helper is closed once templateList has been read; the list object itself is
            // kept.
            hereDupHelper.close();
        }

        // pin the canvas to the chosen ratio inside the constraint layout
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.constraintLayout);
        constraintSet.setDimensionRatio(this.canvasRoot.getId(), this.ratio);
        constraintSet.connect(this.canvasRoot.getId(), 3, this.constraintLayout.getId(), 3, 0);
        constraintSet.connect(this.canvasRoot.getId(), 6, this.constraintLayout.getId(), 6, 0);
        constraintSet.connect(this.canvasRoot.getId(), 4, this.constraintLayout.getId(), 4, 0);
        constraintSet.applyTo(this.constraintLayout);
        ViewTreeObserver viewTreeObserver = this.canvasRoot.getViewTreeObserver();

        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CreateLogoActivity.this.canvasRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CreateLogoActivity.this.canvasContainer.invalidate();
                    // The width and height are read inside the layout callback because before the
                    // first layout pass getWidth and getHeight return 0.
                    CreateLogoActivity.setCanvasWidth(CreateLogoActivity.this,
                            CreateLogoActivity.this.canvasRoot.getWidth());
                    CreateLogoActivity.setCanvasHeight(CreateLogoActivity.this,
                            CreateLogoActivity.this.canvasRoot.getHeight());
                    // The branches here mirror the choice made in onCreate. A non-zero selected
                    // position forwards paths marked "created"; the user-frame and crop paths
                    // forward data marked "nonCreated".
                    if(CreateLogoActivity.this.catId != 0) {
                        CreateLogoActivity.forwardPaths(CreateLogoActivity.this,
                                CreateLogoActivity.this.ratio,
                                CreateLogoActivity.this.fontName2,
                                CreateLogoActivity.this.colorHex, "created");
                    } else if(CreateLogoActivity.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                        Bundle bundle = CreateLogoActivity.this.getIntent().getExtras();
                        if(!bundle.getString("ratio").equals("cropImg")) {
                            CreateLogoActivity.forwardPathsB(CreateLogoActivity.this,
                                    CreateLogoActivity.this.ratio,
                                    CreateLogoActivity.this.fontName2,
                                    CreateLogoActivity.this.colorHex, "nonCreated");
                        } else if(bundle.getString("ratio").equals("cropImg")) {
                            Bitmap bitmap = DensityUtils.resizeBitmap(AllConstants.bitmap,
                                    (int)CreateLogoActivity.this.canvasWidth,
                                    (int)CreateLogoActivity.this.canvasHeight);
                            CreateLogoActivity.forwardBitmap(CreateLogoActivity.this, bitmap, "nonCreated");
                        }
                    } else {
                        // Posting defers the work to after the current layout pass. A frameIndex
                        // inside the overlay list loads that template asynchronously; otherwise a
                        // blank bitmap the size of the canvas is forwarded instead.
                        CreateLogoActivity.getContentContainer(CreateLogoActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                if(CreateLogoActivity.this.frameIndex >= 0 && CreateLogoActivity.this.frameIndex < CreateLogoActivity.this.templateList.size()) {
                                    new LoadTemplateTask().execute(new String[]{"" + CreateLogoActivity.this.frameIndex});
                                    return;
                                }

                                Bitmap whiteBitmap = CreateLogoActivity.this.createWhiteBitmap(
                                        (int)CreateLogoActivity.this.canvasWidth,
                                        (int)CreateLogoActivity.this.canvasHeight);
                                Bitmap bitmap = DensityUtils.resizeBitmap(whiteBitmap,
                                        (int)CreateLogoActivity.this.canvasWidth,
                                        (int)CreateLogoActivity.this.canvasHeight);
                                CreateLogoActivity.forwardBitmap(CreateLogoActivity.this, bitmap, "nonCreated");
                            }
                        });
                    }
                }
            });
        }

        // Color.parseColor throws IllegalArgumentException for any entry that is not a valid
        // colour string. The colorList[5] reads below need at least six entries.
        int colorCount = colorArray.length;
        int[] colorList = new int[colorCount];

        for(int color = 0; color < colorCount; ++color) {
            colorList[color] = Color.parseColor(this.colorArray[color]);
        }

        this.lineColorPicker.setColors(colorList);
        this.secondColorPicker.setColors(colorList);
        this.shadowColorPicker.setColors(colorList);
        this.bgColorPicker.setColors(colorList);

        this.lineColorPicker.setSelectedColor(this.fillColorIndex);
        this.secondColorPicker.setSelectedColor(this.rotationAngle);
        this.shadowColorPicker.setSelectedColor(colorList[5]);
        this.bgColorPicker.setSelectedColor(colorList[5]);

        int selectedColor = this.lineColorPicker.getColor();
        int secondColor = this.secondColorPicker.getColor();
        int thirdColorPicker = this.shadowColorPicker.getColor();
        int bgPicker = this.bgColorPicker.getColor();

        // The current picker colours are applied once so the views start out matching the pickers,
        // before any change listener fires.
        this.applyTextColor(selectedColor);
        this.applyTextColor(secondColor);
        this.applyOpacity(thirdColorPicker);
        this.applyBackgroundColor(bgPicker);

        this.secondColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                CreateLogoActivity.updateTextColor(CreateLogoActivity.this, color);
            }
        });
        this.lineColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                CreateLogoActivity.updateTextColor(CreateLogoActivity.this, color);
            }
        });
        this.shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                CreateLogoActivity.applyStickerTint(CreateLogoActivity.this, color);
            }
        });
        this.bgColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                CreateLogoActivity.applyTextShadow(CreateLogoActivity.this, color);
            }
        });

        this.gridFrame = this.findViewById(R.id.viewall_layout);
        this.gridLine = this.findViewById(R.id.guidelines);

        this.outlinePanel = this.findViewById(R.id.rellative);
        this.scrollView = this.findViewById(R.id.lay_scroll);

        // Returning true consumes every touch, so the ScrollView's own touch handling never runs.
        // A touch here only refreshes the size panel.
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CreateLogoActivity.refreshSizePanel(CreateLogoActivity.this);
                return true;
            }
        });

        View btnRight = this.findViewById(R.id.btnRight);
        View btnUp = this.findViewById(R.id.btnUp);
        View btnDown = this.findViewById(R.id.btnDown);
        View btnLeftS = this.findViewById(R.id.btnLeftS);
        View btnRightS = this.findViewById(R.id.btnRightS);
        View btnUpS = this.findViewById(R.id.btnUpS);
        View btnDownS = this.findViewById(R.id.btnDownS);

        this.findViewById(R.id.btnLeft).setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine,
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "decX");
                    }
                }));
        
        btnUp.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "decY");
                    }
                }));

        btnRight.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "incrX");
                    }
                }));

        btnDown.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "incrY");
                    }
                }));

        btnLeftS.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "decX");
                    }
                }));
        btnRightS.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "incrX");
                    }
                }));
        btnUpS.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "decY");
                    }
                }));
        btnDownS.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "incrY");
                    }
                }));

        this.decreaseImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "decX");
                    }
                }));
        this.bottomImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "incrX");
                    }
                }));
        this.decreaseStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "decX");
                    }
                }));
        this.increaseStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "incrX");
                    }
                }));

        this.imageView5.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.this.adjustStickerX("incrX");
                    }
                }));
        this.increaseRotateStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.this.adjustStickerX("incrX");
                    }
                }));
        this.decreaseRotateImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.this.adjustStickerX("decX");
                    }
                }));
        this.decreaseRotateStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.this.adjustStickerX("decX");
                    }
                }));

        this.setupBilling();

        this.canvasLayout3 = this.findViewById(R.id.rl_save);
        this.canvasLayout3.getLayoutParams().width = this.saveWidth;
        this.canvasLayout3.getLayoutParams().height = this.saveHeight;

        this.saveStickerLayout = this.findViewById(R.id.rl_st_save);
        this.closeImage = this.findViewById(R.id.img_bg_save);
        this.frameImage = this.findViewById(R.id.save_trans_img);

        // Created here but not shown, so later work can show it without building it again.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getResources().getString(R.string.plzwait));
        this.progressDialog.setCancelable(false);

        this.mainHandler = new Handler();
        // keeps re-posting itself every 50 ms once started
        this.hideBorderRunnable = new Runnable() {
            @Override
            public void run() {
                CreateLogoActivity.getMainHandler(CreateLogoActivity.this).postDelayed(this, 50L);
            }
        };
        // This runs synchronously on the main thread, as the last step of onCreate, after all
        // views, pickers and listeners are in place.
        Runnable run = () -> {
            CreateLogoActivity.this.loadAssetData();
        };

        run.run();
    }

    @Override
    public void onCustomText() {
        // The flag is set before the dialog opens.
        this.busy = true;
        this.showAddTextDialog(null);
    }

    @Override
    public void onDefineListLink(LinkResponseModel response) {
        LinkDataModel linkDataModel = new LinkDataModel();
        linkDataModel.setLinkId(response.getLinkId());
        linkDataModel.setLinkIcon(response.getLinkIcon());
        linkDataModel.setLinkType(response.getLinkType());
        linkDataModel.setLinkPrefix(response.getLinkPrefix());
        linkDataModel.setLinkValue(response.getLinkValue());
        AllConstants.selectedLinkData = linkDataModel;
        if(response.getStickerType() == 1) {
            this.addTextSticker(response.getStickerText());
        } else {
            // Glide's submit().get() blocks until the bitmap is ready, and Glide refuses to run it
            // on the main thread, so the download and file write happen on a background executor.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RequestBuilder<Bitmap> requestBuilder = Glide.with(CreateLogoActivity.this).asBitmap().load(Uri.parse(response.getStickerImg()));
                        final Bitmap bitmap = requestBuilder.submit().get();
                        File tempFolder = new File(CreateLogoActivity.this.getExternalFilesDir(null), "cat/");
                        if (!tempFolder.exists()) {
                            // mkdir creates only the last directory level; the parent comes from
                            // getExternalFilesDir.
                            tempFolder.mkdir();
                        }

                        // A millisecond timestamp keeps names distinct across calls made at
                        // different times.
                        String selectFilePath = "Photo_" + System.currentTimeMillis() + ".png";
                        final File file = new File(tempFolder, selectFilePath);

                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        ByteArrayOutputStream selectFileName = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality argument of 0 and the
                        // image is not degraded.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, selectFileName);
                        byte[] bytes = selectFileName.toByteArray();
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(bytes);
                        fos.flush();
                        fos.close();

                        // The sticker is added on the UI thread because it changes views; by then
                        // the file has been fully written and closed.
                        CreateLogoActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CreateLogoActivity.this.colorType = "colored";
                                CreateLogoActivity.forwardNewBitmap(CreateLogoActivity.this, "", file.getAbsolutePath(), null);
                            }
                        });
                    } catch (ExecutionException ex) {
                        ex.printStackTrace();
                        CreateLogoActivity.this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.picture_err), Toast.LENGTH_SHORT).show());
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        CreateLogoActivity.this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.picture_err), Toast.LENGTH_SHORT).show());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        CreateLogoActivity.this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.picture_err), Toast.LENGTH_SHORT).show());
                    }

                }
            });
        }
    }

    private static final int POS_END = -8;
    private static final int POS_MID = 360;
    private int gradientMode;
    private LinearLayout glareStickerLay;
    private LinearLayout glowSelectLayout;
    private LinearLayout extendLayout2;
    private LinearLayout glearStickerLayoutFirst;
    private int justCount;
    private TextView bordersizeText;
    RelativeLayout rootViewLayout;
    private LinearLayout lineSpaceControl;
    private TextView outlineSize;
    private LinearLayout lytBlure;
    private LinearLayout strokeSize;
    ImageView imageView;
    private TextView stickerAlpha;
    private TextView textAlphaLabel;
    ArrayList elementInfos;
    private int randomVectorId;
    private String currentExportPath;
    private ArrayList listA;
    private ArrayList listB;
    private List listC;
    private float letterSpacingValue;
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
        if (this.fontsStyleLayout != null) {
            this.fontsStyleLayout = null;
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
            if (this.shadowOpacitySeekBar != null) {
                this.shadowOpacitySeekBar = null;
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
            if (this.overlayBlurSeekBar != null) {
                this.overlayBlurSeekBar = null;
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

            if (this.fontsStyleLayout != null) {
                this.fontsStyleLayout = null;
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
                if (canvasLayout != null) {
                    canvasLayout.removeAllViews();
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

            System.gc();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorLogger.log(e, "InterruptedException");
        }
        // This runs even when a step above threw, so collection is still requested. On the normal
        // path it is the second call.
        System.gc();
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
            // Attach the link to the selected sticker on the canvas; status 3 (a blanked link)
            // removes it.
            StickerLink stickerLink = count == 3 ? null : new StickerLink(mediaUrl, count, selectedLabelText);
            int childCount = canvasLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = canvasLayout.getChildAt(i);
                if (childView instanceof StickerView && ((StickerView) childView).getBorderVisibility()) {
                    StickerView textSticker = (StickerView) childView;
                    textSticker.setStickerLink(stickerLink);
                    textSticker.setBorderVisibility(true);
                } else if (childView instanceof ColorStickerView && ((ColorStickerView) childView).getBorderVisibility()) {
                    ColorStickerView colorSticker = (ColorStickerView) childView;
                    colorSticker.setStickerLink(stickerLink);
                    colorSticker.setBorderVisibility(true);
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
        gridLine.showCenterLines(true, false);
    }

    @Override
    public void onMidXY(View view) {
        gridLine.showCenterLines(true, true);
    }

    @Override
    public void onMidY(View view) {
        gridLine.showCenterLines(false, true);
    }

    /**
     * Each slider applies to every bordered child of the matching type. When none is bordered,
     * bgAlphaValue and textShadowProgress keep their old values, but textAlpha is stored anyway.
     */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
        switch (seek.getId()) {
            case R.id.seek_blur:
                if (progress != 0) {
                    backgroundBlurImage.setVisibility(View.VISIBLE);
                    // blurProgress follows the slider. Moving to zero hides the image and stores
                    // 0, so the tails slider's release keeps it hidden.
                    blurProgress = progress;
                    // ImageView.setImageAlpha takes 0 to 255, so the slider's maximum has to stay
                    // within that range.
                    backgroundBlurImage.setImageAlpha(blurProgress);
                } else {
                    backgroundBlurImage.setVisibility(View.GONE);
                    blurProgress = 0;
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
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof ColorStickerView) {
                        ColorStickerView stickerView = (ColorStickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
                break;

            case R.id.alpha_seekBar:
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof ColorStickerView) {
                        ColorStickerView stickerView = (ColorStickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
                break;

            case R.id.seekBar2:
                textAlpha = progress;
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.setTextAlpha(progress);
                        }
                    }
                }
                break;

            case R.id.seekBar3:
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            int i2 = progress;
                            stickerView.setBgAlpha(i2);
                            bgAlphaValue = i2;
                        }
                    }
                }
                break;

            case R.id.seekTextCurve:
                int curveProgress = seek.getProgress();
                // Progress POS_MID maps to a curve of 0. Lower progress gives a negative curve and
                // higher gives a positive one.
                textCurve = curveProgress - POS_MID;
                // Curves from POS_END up to 0 all become POS_END. For example, progress 356 gives
                // -4, which becomes -8. Progress 361 gives 1 and progress 300 gives -60, and both
                // are kept.
                if (textCurve <= 0 && textCurve >= POS_END) {
                    textCurve = POS_END;
                }

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            stickerView.setCurveRotateProg(getTextCurve(this));
                            stickerView.refresh();
                        }
                    }
                }
                break;

            case R.id.seekOutlineSize:
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            int i2 = progress;
                            stickerView.setTextOutline(i2);
                        }
                    }
                }
                break;

            case R.id.seekBar_shadow:
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            int i2 = progress;
                            stickerView.setTextShadowProg(i2);
                            textShadowProgress = i2;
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
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisibility()) {
                            int i2 = progress;
                            stickerView.setTextShadowOpacity(i2);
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
        adContainer.removeAllViews();
        InterstitialAdManager adManager = LogoApplication.adManager;
        if (adManager != null) {
            adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(2);
            LogoApplication.adManager.setContainer(adContainer);
            LogoApplication.adManager.setFinishOnDismiss(false);
            // Load a new interstitial once the minimum interval since the last one has passed
            if (!preferences.getIsPro()
                    && SystemClock.uptimeMillis() - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis
                    && LogoApplication.adManager.getAdmobInterstitial() == null) {
                LogoApplication.adManager.loadAd(this);
            }
        }
        // This only hides the banner. Nothing here shows it again for users who are not pro.
        if (new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            adLayout.setVisibility(View.GONE);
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
                // blurProgress is non-zero, that is, if the blur slider is not at zero.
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
        gridLine.showCenterLines(false, false);
    }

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
                hideStickerPanel();
            } else {
                showErrorDialog();
            }
            return;
        }

        if (bottomPanel.getVisibility() == View.VISIBLE) {
            if (layoutOptions.getVisibility() == View.VISIBLE) {
                hideStickerPanel();
            } else {
                showErrorDialog();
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

        showErrorDialog();
    }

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
        float angle = view instanceof ColorStickerView ? view.getRotation() : view.getRotation();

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

        hideChildBorders(canvasLayout);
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
        showSaveDialog();
    }

    /**
     * Moves the scroll view so a sticker stays visible above the panel opened for it. The panel is
     * layoutOptions for a ColorStickerView and colorPanel for any other view. Rotation is included by
     * mapping the rotated bounds.
     */
    public void stickerScrollView(View view) {
        if (view != null) {
            view.getLocationOnScreen(new int[2]);

            float width = view.getWidth();
            float height = view.getHeight();
            boolean isSticker = view instanceof ColorStickerView;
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
    public void onInterstitialFinished() {
        onInterstitialSkipped();
    }


    colorpicker2.ImageOptionAdapter colorPicker3;
    private ImageView iconImage;
    private RelativeLayout mainLayout;
    private RelativeLayout editorLayout;

    /**
     * Highlights the header tab. It sets the text colors of all ten labels and the backgrounds of
     * the layouts listed, so the old highlight is cleared without tracking which tab was active
     * before.
     */
    public void selectFirstTab() {
        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

        controlsControlLayout.setBackgroundResource(R.drawable.rounded_layout);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }

    /**
     * Highlights tabLabelTwo and secondTabLayout and resets the rest, stickerSizeControlLayout and
     * fourthTabLayout included.
     */
    public void selectSecondTab() {

        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));


        controlsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_layout);
        stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }

    /**
     * Highlights fontsControlLabel and gives fontsControlLayout the rounded_layout background.
     */
    public void selectFourthTab() {

        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));


        controlsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_layout);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }

    /**
     * Highlights tabTextSeventh together with fontsStyleLayout. Any new tab must also be reset in
     * every other select method, or two tabs stay highlighted.
     */
    public void selectSeventhTab() {

        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelFive.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextSeventh.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        subtitleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelEight.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTextNinth.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        percentText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));


        controlsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        secondTabLayout.setBackgroundResource(R.drawable.rounded_white);
        colorPickerLayout.setBackgroundResource(R.drawable.rounded_white);
        colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsControlLayout.setBackgroundResource(R.drawable.rounded_white);
        sizeLayout.setBackgroundResource(R.drawable.rounded_white);
        fontsStyleLayout.setBackgroundResource(R.drawable.rounded_layout);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }


    /**
     * Nothing is applied when the color array is null or empty. A null adapter still applies the
     * gradient but leaves it out of the list.
     */
    @Override
    public void onGradientSave(ShaderGradientDrawable shader, GradientModel gradient, int isFree) {
        GradientColor mGradientColor = new GradientColor();
        if (!(gradient.getColorArray() == null || gradient.getColorArray().length <= 0)) {
            mGradientColor.setAngle((float) gradient.getAngle());
            mGradientColor.setGradientRadius(gradient.getGradientRadius());
            mGradientColor.setGradientType(gradient.getGradientType());
            mGradientColor.setColorList(AllConstants.convertIntToStringColor(gradient.getColorArray()));
            mGradientColor.setIsFree(isFree);

            if (this.gradientTarget == 1) {
                applyGradient(mGradientColor);
                colorpicker2.GradientColorAdapter gradientColorAdapter = this.gradientAdapter;
                if (gradientColorAdapter != null) {
                    gradientColorAdapter.addGradientColor(mGradientColor);
                    this.gradientAdapter.notifyDataSetChanged();
                }
            } else if (this.gradientTarget == 4) {
                applyGradientBackground(mGradientColor);
                colorpicker2.GradientColorAdapter bgGradientAdapter = this.gradientAdapterTwo;
                if (bgGradientAdapter != null) {
                    bgGradientAdapter.addGradientColor(mGradientColor);
                    this.gradientAdapterTwo.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * drawColor(-1) fills with 0xFFFFFFFF, opaque white. ARGB_8888 uses 4 bytes per pixel, so
     * 1080x1080 takes 4,665,600 bytes. Width and height must be positive or createBitmap throws.
     */
    public Bitmap createWhiteBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(-1);
        return bitmap;
    }

    /**
     * Reads the stored text and sticker records off the main thread, rescales them, then adds
     * their views on the main thread in ascending ORDER.
     */
    private class LoadElementsTask extends AsyncTask<String, Void, Boolean> {
        HashMap<Integer, Object> mapItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean loadItems(String... strArr) {
            DesignDatabase designDb = DesignDatabase.getInstance(getApplicationContext());
            ArrayList textInfoList = designDb.getTextList(CreateLogoActivity.this.templateId);
            // Scale the stored sizes and positions from the template size to the current canvas size.
            for (int i = 0; i < textInfoList.size(); i++) {


                // The factor is float division, so a 540-wide template on a 1080-wide canvas gives
                // 2.0, and a stored width of 75 becomes 150. Sizes are truncated to int, but
                // positions keep their fraction.
                float width = (((float) saveWidth) / CreateLogoActivity.this.canvasHeightDp) * ((float) ((TextInfo) textInfoList.get(i)).getWIDTH());
                float height =(( ((float) saveHeight) / CreateLogoActivity.this.canvasHeight) * ((float) ((TextInfo) textInfoList.get(i)).getHEIGHT()));



                float posX = ((float) saveWidth) / CreateLogoActivity.this.canvasHeightDp * ((TextInfo) textInfoList.get(i)).getPOS_X();
                float posY = ((float) saveHeight) / CreateLogoActivity.this.canvasHeight * ((TextInfo) textInfoList.get(i)).getPOS_Y();

                ((TextInfo) textInfoList.get(i)).setWIDTH((int) width);
                ((TextInfo) textInfoList.get(i)).setHEIGHT((int) height);
                ((TextInfo) textInfoList.get(i)).setPOS_X(posX);
                ((TextInfo) textInfoList.get(i)).setPOS_Y(posY);


            }

            // Sticker records get the same template-to-canvas scaling as the text records above.
            ArrayList stickerInfoList = designDb.getComponentList(CreateLogoActivity.this.templateId, "STICKER");
            for (int i = 0; i < stickerInfoList.size(); i++) {



                float width = (((float) saveWidth) / CreateLogoActivity.this.canvasHeightDp) * ((ElementInfo) stickerInfoList.get(i)).getWIDTH();
                float height =(( ((float) saveHeight) / CreateLogoActivity.this.canvasHeight) * ((ElementInfo) stickerInfoList.get(i)).getHEIGHT());

                float posX = ((float) saveWidth) / CreateLogoActivity.this.canvasHeightDp * ((ElementInfo) stickerInfoList.get(i)).getPOS_X();
                float posY = ((float) saveHeight) / CreateLogoActivity.this.canvasHeight * ((ElementInfo) stickerInfoList.get(i)).getPOS_Y();

                ((ElementInfo) stickerInfoList.get(i)).setWIDTH((int) width);
                ((ElementInfo) stickerInfoList.get(i)).setHEIGHT((int) height);
                ((ElementInfo) stickerInfoList.get(i)).setPOS_X(posX);
                ((ElementInfo) stickerInfoList.get(i)).setPOS_Y(posY);

            }
            // Both lists are fully read into memory here, so the database can be closed before the
            // map is built.
            designDb.close();
            // Keyed by ORDER, so records sharing an ORDER overwrite each other. Stickers go in
            // after texts, so a sticker replaces a text with the same ORDER. The replaced record
            // never gets a view.
            mapItems = new HashMap<>();
            for (Object textItem : textInfoList) {
                TextInfo textInfo = (TextInfo) textItem;
                mapItems.put(textInfo.getORDER(), textInfo);
            }
            Iterator it2 = stickerInfoList.iterator();
            while (it2.hasNext()) {
                ElementInfo stickerInfo = (ElementInfo) it2.next();
                mapItems.put(stickerInfo.getORDER(), stickerInfo);
            }

            return true;
        }

        /**
         * Runs on the main thread. Views are added lowest ORDER first, and a RelativeLayout draws
         * later children on top, so ORDER sets the stacking.
         */
        protected void addItemsToLayout(Boolean bool) {
            super.onPostExecute(bool);
            // The views of an earlier export go first, so each export shows the design once.
            saveStickerLayout.removeAllViews();
            ArrayList order = new ArrayList(mapItems.keySet());
            Collections.sort(order);
            int len3 = order.size();
            for (int z = 0; z < len3; z++) {
                Object item = mapItems.get(order.get(z));
                if (item instanceof ElementInfo) {
                    final ElementInfo stickerInfo = (ElementInfo) item;
                    String path = stickerInfo.getSTKR_PATH();
                    // An empty sticker path means the sticker is built from its ElementInfo alone,
                    // with no file. If setup throws ArrayIndexOutOfBoundsException, it is logged
                    // and loading goes on with the next item.
                    if (path.equals("")) {
                        try {
                            ColorStickerView stickerView = new ColorStickerView(CreateLogoActivity.this);
                            saveStickerLayout.addView(stickerView);
                            stickerView.setMainLayoutSize(saveWidth, saveHeight);
                            stickerView.setMainSize(saveWidth, saveHeight);
                            stickerView.setFromAddText(false);
                            stickerView.setComponentInfo((ElementInfo) item);
                            stickerView.setId(IdGenerator.generateId());
                            stickerView.scaleBy(1.0f, 1.0f);
                            stickerView.setBorderVisibility(false);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The sticker folder under DCIM is created if it is absent. If it can't be
                        // created, a log line is written and the sticker is still placed from its
                        // own file by the branch for a missing folder.
                        final File path2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");


                        if (!path2.exists() && !path2.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                        }
                        if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1").exists()) {
                            // A sticker whose file no longer exists at its stored path is skipped
                            // silently. The rest of the layout still loads.
                            if (new File(path).exists()) {
                                ColorStickerView stickerView2 = new ColorStickerView(CreateLogoActivity.this);
                                saveStickerLayout.addView(stickerView2);
                                stickerView2.setMainLayoutSize(saveWidth, saveHeight);
                                stickerView2.setMainSize(saveWidth, saveHeight);
                                stickerView2.setFromAddText(false);
                                stickerView2.setComponentInfo(stickerInfo);
                                stickerView2.setId(IdGenerator.generateId());
                                stickerView2.scaleBy(1.0f, 1.0f);
                                stickerView2.setBorderVisibility(false);
                            }
                        } else if (new File(path).exists()) {
                            ColorStickerView stickerView2 = new ColorStickerView(CreateLogoActivity.this);
                            saveStickerLayout.addView(stickerView2);
                            stickerView2.setMainLayoutSize(saveWidth, saveHeight);
                            stickerView2.setMainSize(saveWidth, saveHeight);
                            stickerView2.setFromAddText(false);
                            stickerView2.setComponentInfo(stickerInfo);
                            stickerView2.setId(IdGenerator.generateId());
                            stickerView2.scaleBy(1.0f, 1.0f);
                            stickerView2.setBorderVisibility(false);
                        }
                    }
                } else {
                    // Anything that is not an ElementInfo is cast to TextInfo. The map only ever
                    // holds these two types.
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this);
                    saveStickerLayout.addView(stickerTextView);
                    stickerTextView.setFromAddText(false);
                    stickerTextView.applyTextInfo((TextInfo) item, false);
                    stickerTextView.setId(IdGenerator.generateId());
                    stickerTextView.scaleBy(1.0f, 1.0f);
                    stickerTextView.setBorderVisibility(false);
                    stickerTextView.setMainSize(saveWidth, saveHeight);
                    stickerTextView.applyStyles();
                }
            }
            // Handler() binds to the main looper here, since this runs from onPostExecute. The 500
            // ms delay lets the views added above be laid out and drawn before canvasLayout3 is
            // captured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasChanges2) {
                        // Resource id 0 clears the image of closeImage.
                        closeImage.setImageResource(0);
                    }
                    CreateLogoActivity.this.sourceBitmap = CreateLogoActivity.captureView(CreateLogoActivity.this, CreateLogoActivity.this.canvasLayout3);
                    saveLogoToGallery();

                }
            }, 500L);
        }

        /**
         * Runs off the main thread, so loadItems must not touch any view.
         */
        @Override
        protected Boolean doInBackground(String[] objects) {
            return loadItems(objects);
        }

        /**
         * Runs on the main thread, which is why all view work lives in addItemsToLayout.
         */
        @Override
        protected void onPostExecute(Boolean bool) {
            addItemsToLayout(bool);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDialogDismissed() {

    }

    /**
     * The share activity starts only if an intent is pending and the activity is still valid.
     * Otherwise the skip does nothing.
     */
    @Override
    public void onInterstitialSkipped() {
        if (shareIntent!=null){
            if (AllConstants.checkIsActivityValid(CreateLogoActivity.this)){
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Loads a picked image downscaled to the larger template side and forwards it with its path,
     * file name and output folder.
     */
    private class BitmapLoadTask2 extends AsyncTask<Uri, Void, Bitmap> {
        private String imagePath;
        private String fileName;
        private String outputFolder;

        public BitmapLoadTask2(String imagePath, String fileName, String outputFolderPath) {
            this.imagePath = imagePath;
            this.fileName = fileName;
            this.outputFolder = outputFolderPath;
        }

        protected Bitmap loadBitmap(Uri... uriArr) {
            try {
                // Only the first Uri is used. A null or empty array, or an IOException, yields
                // null.
                if (uriArr != null && uriArr.length > 0) {
                    Uri uri = uriArr[0];
                    CreateLogoActivity createLogoActivity = CreateLogoActivity.this;
                    // Picks the longer template side as the size limit. For an 800x600 template
                    // that is 800.
                    float maxSide = createLogoActivity.canvasHeightDp > CreateLogoActivity.this.canvasHeight ? CreateLogoActivity.this.canvasHeightDp : CreateLogoActivity.this.canvasHeight;
                    return DensityUtils.loadScaledBitmap(uri, createLogoActivity, (int) maxSide);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onBitmapLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result from loadBitmap ends here, so nothing is forwarded.
            if (bitmap != null) {
                CreateLogoActivity.forwardTextBitmap(CreateLogoActivity.this, imagePath, fileName, bitmap, this.outputFolder);
            }
        }

        @Override
        protected Bitmap doInBackground(Uri[] objects) {
            return loadBitmap(objects);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }
    }

    /**
     * Clears the canvas and reloads its elements on the main thread. The background step only
     * returns a marker string.
     */
    public class BitmapLoadTask extends AsyncTask<String, String, String> {
        Activity activity;
        Bitmap bitmap;
        ImageView imageView;

        public BitmapLoadTask(CreateLogoActivity activity2, Bitmap bitmap2, ImageView imageView2) {
            this.activity = activity2;
            this.bitmap = bitmap2;
            this.imageView = imageView2;
        }

        @Override
        protected void onPreExecute() {
        }

        protected String prepare(String... strArr) {
            return "yes";
        }

        protected void onRefreshDone(String str) {
            // canvasLayout is static, so the clear affects every holder of it. Without it, the
            // reload would stack a second copy of each element.
            canvasLayout.removeAllViews();
            if (CreateLogoActivity.this.colorHex.equals("")) {
                // The reload starts the same way whether or not a texture name is set, passing the
                // size index as a string.
                new LoadElementsTask2().execute(new String[]{"" + CreateLogoActivity.this.templateId});
            } else {
                new LoadElementsTask2().execute(new String[]{"" + CreateLogoActivity.this.templateId});
            }
        }

        @Override
        protected String doInBackground(String[] objects) {
            return prepare(objects);
        }

        @Override
        protected void onPostExecute(String str) {
            onRefreshDone(str);
        }
    }


    private LinearLayout alignPanel3;
    private ImageView visibilityIcon;
    public Bitmap stickerBitmap;
    private ImageView duplicateIcon;
    private ImageView layerUpIcon;
    private ImageView layerDownIcon;
    FrameLayout mainFrame;
    private LinearLayout shadowAlphaLayout;
    private LinearLayout textureLayout;
    private LinearLayout fontsEffectShowLayout;
    private LinearLayout layoutControlHolder;
    private SeekBar opacitySeekBar;
    private LinearLayout layoutCurve;
    private LinearLayout fontsSizeShowLayout;
    ProductDetails productDetails;
    private LinearLayout fontsSpaCurveShowLayout;
    private LinearLayout opacityLayout;
    ArrayList componentList;
    private String tempSelectedEffect;
    private String tempEffectType;


    // Rebuilds the canvas from the saved text and sticker components, in their saved order.
    private class LoadLogoTask extends AsyncTask<String, Boolean, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean response = true;
            // A fresh map is used so components from an earlier load don't carry over.
            setComponentMap(CreateLogoActivity.this, new HashMap<>());
            for (Object item : itemsB) {
                TextInfo textItem = (TextInfo) item;
                // ORDER is the map key, so a duplicate ORDER keeps only the last item put.
                // Elements are put after texts, so an element replaces a text item with the same
                // ORDER.
                getComponentMap(CreateLogoActivity.this).put(textItem.getORDER(), textItem);
            }
            for (Object item : elementInfos) {
                ElementInfo s = (ElementInfo) item;
                getComponentMap(CreateLogoActivity.this).put(s.getORDER(), s);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Boolean jsonObject) {
            super.onPostExecute(jsonObject);
            // Old views are cleared first so reloading doesn't stack duplicates on the canvas.
            canvasLayout.removeAllViews();
            List elementsToAdd = new ArrayList<>(getComponentMap(CreateLogoActivity.this).keySet());
            // Keys are sorted in ascending order, and views are added in that order. Views added
            // later draw above earlier ones, so the highest ORDER ends up on top.
            Collections.sort(elementsToAdd);

            for (int i = 0; i < elementsToAdd.size(); i++) {
                Object currentOverlay = getComponentMap(CreateLogoActivity.this).get(elementsToAdd.get(i));
                if (currentOverlay instanceof TextInfo) {
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this, true);
                    canvasLayout.addView(stickerTextView);
                    TextInfo textItem = (TextInfo) currentOverlay;
                    stickerTextView.applyTextInfo(textItem, false);
                    // Each view gets a newly generated id, so saved ids are not reused.
                    stickerTextView.setId(IdGenerator.generateId());
                    stickerTextView.scaleBy(1.0f, 1.0f);
                    stickerTextView.setListener(CreateLogoActivity.this);
                    stickerTextView.setBorderVisibility(false);

                    // Each text item overwrites these shared values. After the loop they hold the
                    // values of the last text item in ORDER.
                    setFontName(CreateLogoActivity.this, textItem.getFONT_NAME());
                    CreateLogoActivity.this.textColor = textItem.getTEXT_COLOR();
                    CreateLogoActivity.this.shadowColor = textItem.getSHADOW_COLOR();
                    CreateLogoActivity.this.blurValue = textItem.getSHADOW_PROG();
                    CreateLogoActivity.this.textAlpha = textItem.getTEXT_ALPHA();
                    CreateLogoActivity.this.bgDrawableName = textItem.getBG_DRAWABLE();
                    CreateLogoActivity.this.bgAlphaValue = textItem.getBG_ALPHA();
                    CreateLogoActivity.this.rotation = textItem.getROTATION();
                    CreateLogoActivity.this.textBgColor = textItem.getBG_COLOR();
                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                    stickerTextView.applyStyles();
                } else {
                    ElementInfo elementItem = (ElementInfo) currentOverlay;
                    String path = elementItem.getSTKR_PATH();
                    // An empty path means no file is needed. The sticker is built from the element
                    // info alone and counted as processed.
                    if (path.equals("")) {
                        ColorStickerView stickerViewImage = new ColorStickerView(CreateLogoActivity.this);
                        canvasLayout.addView(stickerViewImage);
                        stickerViewImage.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                        stickerViewImage.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                        stickerViewImage.setComponentInfo(elementItem);
                        stickerViewImage.setId(IdGenerator.generateId());
                        stickerViewImage.scaleBy(1.0f, 1.0f);
                        stickerViewImage.setListener(CreateLogoActivity.this);
                        stickerViewImage.setBorderVisibility(false);
                        setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                    } else {
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Stickers/category1");
                        boolean success = true;
                        if (!folder.exists()) {
                            success = folder.mkdirs();
                        }
                        if (!success) {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(CreateLogoActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                            // If the folder can't be created, the user is told and the block
                            // below still places the sticker from its own file, through its
                            // branch for a missing folder.
                        }
                        {
                            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Stickers/category1");
                            File f = null;
                            if (mediaStorageDir.exists()) {
                                // A sticker is added only when the file at the saved path exists.
                                // Otherwise the name-length rule below decides what happens.
                                f = new File(path);
                                if (f.exists()) {

                                    ColorStickerView stickerViewImage = new ColorStickerView(CreateLogoActivity.this);
                                    canvasLayout.addView(stickerViewImage);
                                    stickerViewImage.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                                    stickerViewImage.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                                    stickerViewImage.setComponentInfo(elementItem);
                                    stickerViewImage.setId(IdGenerator.generateId());
                                    stickerViewImage.scaleBy(1.0f, 1.0f);
                                    stickerViewImage.setListener(CreateLogoActivity.this);
                                    stickerViewImage.setBorderVisibility(false);
                                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);


                                } else {
                                    // Every ".png" is stripped before measuring the name length.
                                    // For example, "ab12.png" becomes "ab12", length 4, so
                                    // previewing is turned off and SaveStickerTask writes the
                                    // built-in drawable "ab12" to the path, places the sticker and
                                    // counts it. "logo_12.png" becomes "logo_12", length 7, so it
                                    // takes the branch below.
                                    if (f.getName().replace(".png", "").length() < 7) {
                                        setPreviewing(CreateLogoActivity.this, false);
                                        new SaveStickerTask(currentOverlay).execute(f.getName().replace(".png", ""));
                                    } else {

                                        // This applies to a missing file with a long name. While
                                        // editing, previewing turns on and the canvas is cleared,
                                        // with changes reset. Either way, the item is counted as
                                        // processed.
                                        if (isEditing(CreateLogoActivity.this)) {
                                                setPreviewing(CreateLogoActivity.this, true);
                                                forwardClearCanvas(CreateLogoActivity.this);
                                                CreateLogoActivity.this.hasChanges = false;
                                        }
                                        setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                                    }

                                }


                            } else {
                                f = new File(path);
                                if (f.exists()) {

                                    ColorStickerView stickerViewImage = new ColorStickerView(CreateLogoActivity.this);
                                    canvasLayout.addView(stickerViewImage);
                                    stickerViewImage.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                                    stickerViewImage.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                                    stickerViewImage.setComponentInfo(elementItem);
                                    stickerViewImage.setId(IdGenerator.generateId());
                                    stickerViewImage.scaleBy(1.0f, 1.0f);
                                    stickerViewImage.setListener(CreateLogoActivity.this);
                                    stickerViewImage.setBorderVisibility(false);
                                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                                } else {
                                    if (f.getName().replace(".png", "").length() < 7) {
                                        setPreviewing(CreateLogoActivity.this, false);
                                        new SaveStickerTask(currentOverlay).execute(f.getName().replace(".png", ""));
                                    } else {
                                        if (isEditing(CreateLogoActivity.this)) {
                                                setPreviewing(CreateLogoActivity.this, true);
                                                forwardClearCanvas(CreateLogoActivity.this);
                                                CreateLogoActivity.this.hasChanges = false;
                                        }
                                        setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                                    }

                                }
                            }
                        }

                    }

                }
            }
            // This runs after every component has been handled. It swaps the loading bar for the
            // header and undo button.
            loadingBar.setVisibility(View.GONE);
            headerImage.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Decodes the drawable named by params[0] and writes it to the element's STKR_PATH. On success
     * it then places the sticker on the canvas.
     */
    private class SaveStickerTask extends AsyncTask<String, Boolean, Boolean> {
        Object currentObject;
        String stickerPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        public SaveStickerTask(Object currentOverlay) {
            currentObject = currentOverlay;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean res = false;
            Bitmap bitmap = null;
            String imgName = params[0];
            stickerPath = ((ElementInfo) currentObject).getSTKR_PATH();
            try {
                // An unknown drawable name gives no bitmap or throws. In both cases res stays
                // false and nothing is written to stickerPath.
                bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(imgName, "drawable", getPackageName()));
                if (bitmap != null) {
                    res = AllConstants.saveBitmapObject(CreateLogoActivity.this, bitmap, stickerPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }


        @Override
        protected void onPostExecute(Boolean jsonObject) {
            super.onPostExecute(jsonObject);
            // The count goes up even when saving failed. This lets the comparison below still
            // reach the map size once every component has been handled.
            setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
            // Previewing turns on only when the processed count equals the number of components in
            // the map. This relies on each component being counted exactly once across the loading
            // paths.
            if (getComponentMap(CreateLogoActivity.this).size() == getProcessedCount(CreateLogoActivity.this)) {
                setPreviewing(CreateLogoActivity.this, true);
            }
            // A sticker view is added only when the bitmap was saved to the element's path.
            if (jsonObject) {
                ColorStickerView stickerViewImage = new ColorStickerView(CreateLogoActivity.this);
                canvasLayout.addView(stickerViewImage);
                stickerViewImage.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                stickerViewImage.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                stickerViewImage.setComponentInfo(((ElementInfo) currentObject));
                stickerViewImage.setId(IdGenerator.generateId());
                stickerViewImage.scaleBy(1.0f, 1.0f);
                stickerViewImage.setListener(CreateLogoActivity.this);
                stickerViewImage.setBorderVisibility(false);

            }
            // This closes the dialog opened by LoadTemplateTask if it is still showing. A canvas
            // opened another way, or rebuilt by undo, has none.
            if (getProgressDialog(CreateLogoActivity.this) != null && getProgressDialog(CreateLogoActivity.this).isShowing()) {
                getProgressDialog(CreateLogoActivity.this).dismiss();
            }
        }
    }


    /**
     * Reads the chosen template's settings into the activity in the background. For USER templates
     * it then forwards the paths.
     */
    private class LoadTemplateTask extends AsyncTask<String, Boolean, Boolean> {

        String indexText = "1";
        int index = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled. This task dismisses it itself only when the template
            // can't be read; otherwise the element load that follows does.
            setProgressDialog(CreateLogoActivity.this, new ProgressDialog(CreateLogoActivity.this));
            getProgressDialog(CreateLogoActivity.this).setMessage(getResources().getString(R.string.plzwait));
            getProgressDialog(CreateLogoActivity.this).setCancelable(false);
            getProgressDialog(CreateLogoActivity.this).show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean response = true;
            // params[0] is used only when the selected position is 0; otherwise the first template
            // is used. A non-numeric params[0] throws NumberFormatException.
            if (CreateLogoActivity.this.catId == 0) {
                index = Integer.parseInt(params[0]);
            } else {
                index = 0;
            }

            if (CreateLogoActivity.this.templateList == null || CreateLogoActivity.this.templateList.isEmpty()) {
                Log.e("LordTemplateAsync", "Error: templateList is null or empty");
                return false;
            }

            // An out-of-range index returns false instead of throwing, and onPostExecute then logs
            // and closes the dialog.
            if (index < 0 || index >= CreateLogoActivity.this.templateList.size()) {
                Log.e("LordTemplateAsync", "Error: Index out of bounds");
                return false;
            }

            TemplateInfo selectedTemplate = (TemplateInfo) CreateLogoActivity.this.templateList.get(index);
            CreateLogoActivity.this.templateId = selectedTemplate.getTEMPLATE_ID();
            CreateLogoActivity.this.frameName = selectedTemplate.getFRAME_NAME();
            CreateLogoActivity.this.templateName = selectedTemplate.getTEMP_PATH();
            setRatio(CreateLogoActivity.this, selectedTemplate.getRATIO());
            setProfileType(CreateLogoActivity.this, selectedTemplate.getPROFILE_TYPE());
            String selectedIndexText = selectedTemplate.getSEEK_VALUE();
            CreateLogoActivity.this.hexColor = selectedTemplate.getTEMPCOLOR();
            CreateLogoActivity.this.fontFamily = selectedTemplate.getOVERLAY_NAME();
            CreateLogoActivity.this.overlayOpacity = selectedTemplate.getOVERLAY_OPACITY();
            CreateLogoActivity.this.blurProgress = selectedTemplate.getOVERLAY_BLUR();
            // SEEK_VALUE must be an integer string; anything else throws on the background thread.
            setSeekValue(CreateLogoActivity.this, Integer.parseInt(selectedIndexText));
            return response;
        }

        @Override
        protected void onPostExecute(Boolean jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject) {
                // indexText is always "1", so sbs is always "1".
                String sbs = String.valueOf(Integer.parseInt(indexText));
                // The list is checked again on the UI thread before being read with the index from
                // the background step.
                if (CreateLogoActivity.this.templateList == null || CreateLogoActivity.this.templateList.isEmpty()) {
                    Log.e("LordTemplateAsync", "Error: templateList is still null or empty in onPostExecute");
                    getProgressDialog(CreateLogoActivity.this).dismiss();
                } else {
                    TemplateInfo selectedTemplate = (TemplateInfo) CreateLogoActivity.this.templateList.get(index);
                    // Only USER templates forward paths; other types do nothing here.
                    if (selectedTemplate.getTYPE().equals("USER")) {
                        // A non-zero selected position forwards the sticker type. Position 0
                        // forwards the texture name.
                        if (CreateLogoActivity.this.catId != 0) {
                            forwardPathsB(CreateLogoActivity.this, CreateLogoActivity.this.ratio, sbs, getStickerType(CreateLogoActivity.this), "created");
                        } else {
                            forwardPaths(CreateLogoActivity.this, CreateLogoActivity.this.ratio, sbs, CreateLogoActivity.this.colorHex, "created");
                        }
                    }
                }
            } else {
                Log.e("LordTemplateAsync", "Error: Template data not downloaded successfully");
                getProgressDialog(CreateLogoActivity.this).dismiss();
            }
        }
    }



    private ImageView undoImage;
    private ImageView redoImage;
    private ImageView saveImage;
    public Bitmap logoBitmap;
    private ImageView lockImage;
    BackgroundColorAdapter backgroundColorAdapter;
    private ImageView deleteImage;
    private ImageView copyImage;
    private ImageView flipImage;
    private ImageView moveUpImage;
    private ImageView moveDownImage;
    private RelativeLayout toolbarLayout;
    FrameLayout editorFrame;
    private String logoName;
    private LinearLayout spacingPanel;
    ArrayList fontList;
    private String templatePath;


    /**
     * Rebuilds the saved stickers and texts of a design. loadElements runs on the worker thread
     * and only fills the overlay map. addElementsToCanvas runs on the main thread and creates the
     * views, since views must be added on the main thread.
     */
    private class LoadElementsTask2 extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        /**
         * Fills the overlay map, keyed by each item's order value. A numeric field that does not
         * parse throws out of this method, and with it out of doInBackground. Only the fields
         * guarded below accept an empty string.
         */
        protected Boolean loadElements(String... stickerPaths) {

            DesignDatabase designDatabase = DesignDatabase.getInstance(getApplicationContext());


            ArrayList<TextInfo> tlist = new ArrayList<>();
            ArrayList<ElementInfo> elist = new ArrayList<>();


            // A nonzero selected position rebuilds from the Sticker_info and Text_info lists. Zero
            // reads the design rows stored under the current size index.
            if (CreateLogoActivity.this.catId != 0) {

                // Used during template already created

                for (int ii = 0; ii < CreateLogoActivity.this.stickerList.size(); ii++) {

                    // Width, height, x and y must parse as floats. A null string throws
                    // NullPointerException and an empty one NumberFormatException.
                    int m_currentWidth = (int) getWidthPercent(Float.parseFloat(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_width()));
                    int m_currentHeight = (int) getHeightPercent(Float.parseFloat(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_height()));
                    String m_imgpath;
                    // A null field2 becomes "", which the canvas step treats as a sticker with no
                    // file and builds directly.
                    if (((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_field2() != null) {
                        m_imgpath = ((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_field2();
                    } else {
                        m_imgpath = "";
                    }

                    // Rotation is the one sticker field where null or empty falls back to 0.
                    float rotAngle;
                    if (((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_rotation() != null && !(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_rotation().equals(""))) {
                        rotAngle = Float.parseFloat(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_rotation());
                    } else {
                        rotAngle = 0;
                    }

                    // Order and lockUnlock must parse as integers. The order becomes the overlay
                    // map key and so the stacking position. The "STICKER" tag matches the one used
                    // for the database query below.
                    elist.add(new ElementInfo(
                            CreateLogoActivity.this.templateId, getWidthPercent(Float.parseFloat(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_x_pos())),
                            getHeightPercent(Float.parseFloat(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_y_pos())), m_currentWidth, m_currentHeight,
                            rotAngle, 0, "", "STICKER",
                            Integer.parseInt(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_order()), 0, 255, 0,
                            0, 0, 0, ((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getSt_image(), "colored", 1,
                            0, m_imgpath, "", "", null, null, Integer.parseInt(((Sticker_info) CreateLogoActivity.this.stickerList.get(ii)).getLockUnlock())));

                }


                for (int ii = 0; ii < CreateLogoActivity.this.textList.size(); ii++) {


                    // Empty fallbacks are text size 0, shadow progress 0, vertical spacing 1 and
                    // letter spacing 0. The colour is stored without its leading '#', so "FF0000"
                    // becomes "#FF0000". Color.parseColor accepts only six or eight hex digits
                    // after the '#' and throws IllegalArgumentException otherwise.
                    tlist.add(new TextInfo(
                            CreateLogoActivity.this.templateId, Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_order()), ((Text_info) CreateLogoActivity.this.textList.get(ii)).getText(),
                            ((Text_info) CreateLogoActivity.this.textList.get(ii)).getText_size().equals("") ? 0 : Float.parseFloat(((Text_info) CreateLogoActivity.this.textList.get(ii)).getText_size()),
                            Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getFontstyle()), Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getBold()), Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getItalic()),
                            Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getStrick()), Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getUnderline()), Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getLockUnlock()),
                            Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getOpacity()), getWidthPercent(Float.valueOf(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_x_pos())), getHeightPercent(Float.valueOf(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_y_pos())),
                            (int) getWidthPercent(Float.valueOf(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_width())),
                            (int) getHeightPercent(Float.valueOf(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_height())), Float.parseFloat(((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_rotation()),
                            ((Text_info) CreateLogoActivity.this.textList.get(ii)).getFont_family(), Color.parseColor("#" + ((Text_info) CreateLogoActivity.this.textList.get(ii)).getTxt_color()), 0,
                            ((Text_info) CreateLogoActivity.this.textList.get(ii)).getShadow_progress().equals("") ? 0 : Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getShadow_progress()),
                            ((Text_info) CreateLogoActivity.this.textList.get(ii)).getVertical_spacing().equals("") ? 1 : Float.parseFloat(((Text_info) CreateLogoActivity.this.textList.get(ii)).getVertical_spacing()),
                            ((Text_info) CreateLogoActivity.this.textList.get(ii)).getLetter_spacing().equals("") ? 0 : Float.parseFloat(((Text_info) CreateLogoActivity.this.textList.get(ii)).getLetter_spacing()),
                            Integer.parseInt(((Text_info) CreateLogoActivity.this.textList.get(ii)).getAlignment()), 0, " ", " ", " "));
                }


            } else {
                // Used during unsaved template

                tlist = designDatabase.getTextList(CreateLogoActivity.this.templateId);
                // These rows already arrive as TextInfo and ElementInfo, so this branch does no
                // parsing.
                elist = designDatabase.getComponentList(CreateLogoActivity.this.templateId, "STICKER");

            }

            // Closed in both branches, after the last read.
            designDatabase.close();
            // The font map starts empty on every load.
            setFontMap(CreateLogoActivity.this, new HashMap<>());

            // Texts go in first and elements second, so an element sharing an order value with a
            // text replaces it. Within one list, a later duplicate replaces an earlier one. The
            // overlay map is not cleared here, so older entries whose order is not reused stay.
            for (TextInfo textInfo : tlist) {
                getComponentMap(CreateLogoActivity.this).put(textInfo.getORDER(), textInfo);
            }

            for (ElementInfo elementInfo : elist) {
                getComponentMap(CreateLogoActivity.this).put(elementInfo.getORDER(), elementInfo);
            }

            return true;
        }

        /**
         * Places every overlay entry on the canvas in ascending order. Each handled item advances
         * the border-style counter by one. Once the counter equals the map size and previewing is
         * on, the load is treated as finished.
         */
        protected void addElementsToCanvas(Boolean result) {
            super.onPostExecute(result);
            // Any failure of the dismiss is swallowed so that placing the items still goes ahead.
            try {
                getProgressDialog(CreateLogoActivity.this).dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


            List<Integer> keys = new ArrayList<>(getComponentMap(CreateLogoActivity.this).keySet());
            // Later children of the layout draw over earlier ones, so sorting the keys puts a
            // higher order value on top. For orders 3, 1, 2 the views go in as 1, 2, 3.
            Collections.sort(keys);


            int l = keys.size();
            for (int i = 0; i < l; i++) {

                Object component = getComponentMap(CreateLogoActivity.this).get(keys.get(i));

                if (component instanceof ElementInfo) {

                    ElementInfo elementInfo = (ElementInfo) component;
                    String str_path = elementInfo.getSTKR_PATH();

                    if (str_path.equals("")) {
                        // An empty path needs no file on disk, so the sticker view is built
                        // straight from the item. Only ArrayIndexOutOfBoundsException is caught
                        // here; any other exception leaves the loop.
                        try {
                            ColorStickerView stickerView_m = new ColorStickerView(CreateLogoActivity.this);
                            canvasLayout.addView(stickerView_m);
                            stickerView_m.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                            stickerView_m.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());

                            stickerView_m.setFromAddText(false);
                            stickerView_m.setComponentInfo((ElementInfo) component);
                            stickerView_m.setId(IdGenerator.generateId());

                            stickerView_m.scaleBy(1.0f, 1.0f);
                            stickerView_m.setListener(CreateLogoActivity.this);
                            stickerView_m.setBorderVisibility(false);
                            setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                        } catch (ArrayIndexOutOfBoundsException exception111) {
                            exception111.printStackTrace();
                        }
                    } else {

                        // If the sticker folder is missing and cannot be created, the user is told
                        // and the sticker is still placed from its own file by the branch below
                        // for a missing folder.
                        File file_glide = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");

                        if (!file_glide.exists() && !file_glide.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(CreateLogoActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                        }
                        // Both branches below handle the sticker file the same way.
                        File file_cat2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");
                        if (file_cat2.exists()) {
                            File stickerFile = new File(str_path);

                            if (stickerFile.exists()) {
                                ColorStickerView stickerView_m = new ColorStickerView(CreateLogoActivity.this);
                                canvasLayout.addView(stickerView_m);
                                stickerView_m.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                                stickerView_m.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());

                                stickerView_m.setFromAddText(false);

                                stickerView_m.setComponentInfo(elementInfo);
                                stickerView_m.setId(IdGenerator.generateId());

                                stickerView_m.scaleBy(1.0f, 1.0f);
                                stickerView_m.setListener(CreateLogoActivity.this);
                                stickerView_m.setBorderVisibility(false);
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                            } else if (stickerFile.getName().replace(".png", "").length() < 7) {
                                // A missing file whose name, without ".png", has fewer than 7
                                // characters is a built-in sticker: SaveStickerTask writes the
                                // drawable of that name to its path. For example, "ab12.png"
                                // gives 4. This item is not counted at this point.
                                setPreviewing(CreateLogoActivity.this, false);
                                new SaveStickerTask(component).execute(stickerFile.getName().replace(".png", ""));

                            } else if (isEditing(CreateLogoActivity.this)) {
                                // A missing file with a longer name, while editing, turns
                                // previewing on, calls forwardClearCanvas and marks the design
                                // unchanged. It still counts as handled.
                                setPreviewing(CreateLogoActivity.this, true);
                                forwardClearCanvas(CreateLogoActivity.this);
                                CreateLogoActivity.this.hasChanges = false;
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                            } else {
                                // Otherwise no view is made for the item, but it is still counted
                                // so the completion check can pass.
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                            }
                        } else {

                            File stickerFile = new File(str_path);

                            if (stickerFile.exists()) {

                                ColorStickerView stickerView_m = new ColorStickerView(CreateLogoActivity.this);
                                canvasLayout.addView(stickerView_m);
                                stickerView_m.setMainLayoutSize(CreateLogoActivity.this.canvasWidth, CreateLogoActivity.this.canvasHeight);
                                stickerView_m.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());

                                stickerView_m.setFromAddText(false);

                                stickerView_m.setComponentInfo(elementInfo);
                                stickerView_m.setId(IdGenerator.generateId());

                                stickerView_m.scaleBy(1.0f, 1.0f);
                                stickerView_m.setListener(CreateLogoActivity.this);
                                stickerView_m.setBorderVisibility(false);
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                            } else if (stickerFile.getName().replace(".png", "").length() < 7) {

                                setPreviewing(CreateLogoActivity.this, false);
                                new SaveStickerTask(component).execute(stickerFile.getName().replace(".png", ""));

                            } else if (isEditing(CreateLogoActivity.this)) {
                                setPreviewing(CreateLogoActivity.this, true);
                                forwardClearCanvas(CreateLogoActivity.this);
                                CreateLogoActivity.this.hasChanges = false;
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                            } else {
                                setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                            }

                        }
                    }
                } else {
                    // Texts use sticker.StickerView, not element.StickerView, and no
                    // setInitialPosition call is made for them.
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this);
                    canvasLayout.addView(stickerTextView);

                    stickerTextView.setMainSize(CreateLogoActivity.this.canvasContainer.getWidth(), CreateLogoActivity.this.canvasContainer.getHeight());
                    stickerTextView.setFromAddText(false);

                    TextInfo textInfo = (TextInfo) component;
                    stickerTextView.applyTextInfo(textInfo, false);
                    stickerTextView.setId(IdGenerator.generateId());

                    stickerTextView.scaleBy(1.0f, 1.0f);
                    stickerTextView.setListener(CreateLogoActivity.this);
                    stickerTextView.setBorderVisibility(false);

                    // These leave the activity's current text settings holding this item's values.
                    // After the loop they reflect the last text placed in order.
                    setFontName(CreateLogoActivity.this, textInfo.getFONT_NAME());
                    CreateLogoActivity.this.textColor = textInfo.getTEXT_COLOR();
                    CreateLogoActivity.this.shadowColor = textInfo.getSHADOW_COLOR();
                    CreateLogoActivity.this.blurValue = textInfo.getSHADOW_PROG();
                    CreateLogoActivity.this.textAlpha = textInfo.getTEXT_ALPHA();
                    CreateLogoActivity.this.bgDrawableName = textInfo.getBG_DRAWABLE();
                    setBgAlphaValue(CreateLogoActivity.this, textInfo.getBG_ALPHA());
                    CreateLogoActivity.this.rotation = textInfo.getROTATION();
                    CreateLogoActivity.this.textBgColor = textInfo.getBG_COLOR();
                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                    // Runs after the activity-wide text settings above have been updated for this
                    // item.
                    stickerTextView.applyStyles();

                }


            }


            // The dialog is dismissed again, and the layout shaken, only when every map entry has
            // been counted and previewing is on.
            if (getComponentMap(CreateLogoActivity.this).size() == getProcessedCount(CreateLogoActivity.this) && isPreviewing(CreateLogoActivity.this)) {
                getProgressDialog(CreateLogoActivity.this).dismiss();
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .repeat(1)
                        .playOn(canvasLayout);
            }

            // Runs after the loop whichever branches were taken.
            CreateLogoActivity.this.pushTemplateHistory();

        }

        @Override
        protected Boolean doInBackground(String... strings) {

            return loadElements(strings);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            addElementsToCanvas(aBoolean);
        }
    }

    @Override
    public void onColorSelected(int color, String hexString) {
        applyColorToStickers(color, currentSelection);
    }

    @Override
    public void onSixDigitColorSelected(int color, String hexString, int progress) {
        // onColorSelected, called just before, has applied the colour with its opacity.
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDragStart(View view, MotionEvent event) {
        selectView(view, "hideboder");
    }

    @Override
    public void onRotateBegin(View view, MotionEvent event) {
        onDragStart(view, event);
    }

    @Override
    public void onRotateMove(View view, MotionEvent event) {
        onDragMove(view, event);
    }

    @Override
    public void onRotateEnd(View view, MotionEvent event) {
        onDragEnd(view, event);
    }

    @Override
    public void onScaleBegin(View view, MotionEvent event) {
        onDragStart(view, event);
    }

    @Override
    public void onScaleMove(View view, MotionEvent event) {
        onDragMove(view, event);
    }

    @Override
    public void onScaleEnd(View view, MotionEvent event) {
        onDragEnd(view, event);
    }

    /** The shadow page shown (0 or 1), switched by btnShadowTabChange. */
    private int editTab;
    /** Elements of a template being rebuilt, by ORDER, and how many of them are placed. */
    private HashMap componentMap = new HashMap();
    private int processedCount;

    static HashMap getComponentMap(CreateLogoActivity activity) {
        return activity.componentMap;
    }

    static void setComponentMap(CreateLogoActivity activity, HashMap map) {
        activity.componentMap = map;
    }

    static int getProcessedCount(CreateLogoActivity activity) {
        return activity.processedCount;
    }

    static void setProcessedCount(CreateLogoActivity activity, int count) {
        activity.processedCount = count;
    }

    /** A template position or size given in percent of the canvas width, in pixels. */
    float getWidthPercent(float percent) {
        return canvasWidth * percent / 100f;
    }

    /** A template position or size given in percent of the canvas height, in pixels. */
    float getHeightPercent(float percent) {
        return canvasHeight * percent / 100f;
    }

    /** The shadow palette's "none": drops the shadow of every selected text sticker. */
    private void resetStickers() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof StickerView && ((StickerView) child).getBorderVisibility()) {
                ((StickerView) child).clearShadow();
            }
        }
    }

    /** Clears the highlight of the bottom menu's tabs before the chosen one is highlighted. */
    private void setRoundBackgrounds() {
        roundBgLayoutOne.setBackgroundResource(R.drawable.trans);
        alignOptionsPanel.setBackgroundResource(R.drawable.trans);
        anchorPanel.setBackgroundResource(R.drawable.trans);
        roundBgLayoutFour.setBackgroundResource(R.drawable.trans);
        roundBgLayoutFive.setBackgroundResource(R.drawable.trans);
    }

    /** Fills the text colour rows (fill, stroke, shadow, background) with the editor's palette. */
    private void loadAssetData() {
        colorList = new ArrayList();
        // The palettes' first row: the canvas picker, the colour picker dialog and "none" cards.
        colorList.add(null);
        for (String color : colorArray) {
            colorList.add(Color.parseColor(color));
        }
        initColorRecyclers();
        initTextGradientAndPattern();
    }

    /** Where the gradient picker's gradient goes (onGradientSave): 1 the text, 4 its background. */
    private int gradientTarget;
    private PatternAdapter patternAdapter;

    /**
     * The text's gradient rows, fill and background (GradientColors.json; the "+" card opens the
     * gradient picker), and pattern rows, fill and background (the shader assets). A gradient that
     * is not free, or a pattern the list badges (past the fourth row), is tagged pro on the text.
     */
    private void initTextGradientAndPattern() {
        ArrayList gradients = new ArrayList();
        ArrayList patterns = new ArrayList();
        gradients.add(null);
        patterns.add(null);
        try {
            Collections.addAll(gradients, new com.google.gson.Gson().fromJson(new org.json.JSONObject(AllConstants.loadFromAsset(this, "GradientColors.json")).getJSONArray("gradient_colors").toString(), GradientColor[].class));
            Collections.addAll(patterns, getAssets().list("shader"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gradientAdapter = new GradientColorAdapter(this, gradients, 1);
        gradientAdapter.setListener(gradientRowListener(1));
        gradientRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        gradientRecycler.setAdapter(gradientAdapter);
        gradientAdapterTwo = new GradientColorAdapter(this, new ArrayList(gradients), 1);
        gradientAdapterTwo.setListener(gradientRowListener(4));
        bgGradientRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bgGradientRecycler.setAdapter(gradientAdapterTwo);
        patternAdapter = new PatternAdapter(patterns, 1);
        patternAdapter.setListener((position, name) -> {
            for (StickerView text : selectedTexts()) {
                text.setIsProGradient(false);
                if (position == -1) {
                    text.clearPattern();
                } else {
                    text.setPattern("shader/" + name);
                    text.setPatternPro(position > 3);
                }
            }
            pushTemplateHistory();
        });
        bgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bgRecycler.setAdapter(patternAdapter);
        PatternAdapter bgPatternAdapter = new PatternAdapter(new ArrayList(patterns), 1);
        bgPatternAdapter.setListener((position, name) -> {
            for (StickerView text : selectedTexts()) {
                if (position == -1) {
                    text.clearBgImage();
                } else {
                    text.setBgAlpha(bgAlphaSeekBar.getProgress());
                    text.setBgDrawable("shader/" + name);
                    if (position > 3) {
                        text.setPatternPro(true);
                    }
                }
            }
            pushTemplateHistory();
        });
        bgPatternRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bgPatternRecycler.setAdapter(bgPatternAdapter);
    }

    /** A gradient row's taps; target is gradientTarget: 1 the text's fill, 4 its background. */
    private applyBorderBackground.ItemSelectionListener gradientRowListener(int target) {
        return new applyBorderBackground.ItemSelectionListener() {
            public void onRemoveClick() {
            }

            public void onItemSelected(int position, GradientColor gradientColor) {
                if (target == 1) {
                    applyGradient(gradientColor);
                } else {
                    applyGradientBackground(gradientColor);
                }
                pushTemplateHistory();
            }

            public void onItemClick(int position, String name) {
                onItemSelected(position, null);
            }

            public void onItemChecked(int position, Boolean checked) {
                gradientTarget = target;
                GradientPickerDialog dialog = GradientPickerDialog.createDialog(CreateLogoActivity.this, R.style.ColorPickerLight, 1);
                dialog.saveListener = CreateLogoActivity.this;
                dialog.show();
            }
        };
    }

    /** The canvas' height-to-width ratio, the one the save dialog keeps when it resizes. */
    private void applyCanvasScale(int width, int height) {
        scaleFactor = (float) height / (float) width;
    }

    /** The text stickers whose border shows, i.e. the selected ones. */
    private ArrayList<StickerView> selectedTexts() {
        ArrayList<StickerView> texts = new ArrayList<>();
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof StickerView && ((StickerView) child).getBorderVisibility()) {
                texts.add((StickerView) child);
            }
        }
        return texts;
    }

    static void applyTextFont(CreateLogoActivity activity, String font) {
        for (StickerView text : activity.selectedTexts()) {
            text.setTextFont(font);
        }
    }

    private void applyBorderWidth() {
        for (StickerView text : selectedTexts()) {
            text.setLineSpacing(borderWidth);
        }
    }

    private void applyLetterSpacing() {
        for (StickerView text : selectedTexts()) {
            text.setLetterSpacing(letterSpacingValue);
        }
    }

    private void alignText() {
        for (StickerView text : selectedTexts()) {
            text.alignLeft();
        }
    }

    private void alignCenter() {
        for (StickerView text : selectedTexts()) {
            text.alignCenter();
        }
    }

    private void alignRight() {
        for (StickerView text : selectedTexts()) {
            text.alignRight();
        }
    }

    private void toggleCapital() {
        for (StickerView text : selectedTexts()) {
            text.cycleFontCase();
        }
    }

    private void increaseRightShadow() {
        alphaValue += 4;
        for (StickerView text : selectedTexts()) {
            text.setLeftRightShadow(alphaValue);
        }
    }

    private void increaseTopShadow() {
        hueValue -= 4;
        for (StickerView text : selectedTexts()) {
            text.setTopBottomShadow(hueValue);
        }
    }

    /** Highlights one of the text panel's ten tabs (label and its layout) and clears the others. */
    private void selectTab(TextView label, View layout) {
        TextView[] labels = {headerText, tabLabelTwo, tabLabelThree, fontsControlLabel, tabLabelFive, tabTextSeventh, subtitleText, tabLabelEight, tabTextNinth, percentText};
        View[] layouts = {controlsControlLayout, secondTabLayout, colorPickerLayout, fontsControlLayout, fontsStyleLayout, fontsSpacingLayout, sizeLayout, colorsControlLayout, eleventhTabLayout, backgndControlLayout};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(getResources().getColor(labels[i] == label ? R.color.tabtextcolor_selected : R.color.tabtextcolor_normal));
            layouts[i].setBackgroundResource(layouts[i] == layout ? R.drawable.rounded_layout : R.drawable.rounded_white);
        }
    }

    /** The colour buttons: each picks the target the picked colour goes to, then opens the picker. */
    private void openColorPicker(boolean supportsAlpha) {
        currentSelection = 1;
        showColorPickerDialog(supportsAlpha);
    }

    private void openShadowColorPicker(boolean supportsAlpha) {
        currentSelection = 3;
        showColorPickerDialog(supportsAlpha);
    }

    /** Target 5: the picked colour tints the selected image stickers. */
    private void openStickerColorPicker(boolean supportsAlpha) {
        currentSelection = 5;
        showColorPickerDialog(supportsAlpha);
    }

    private void openBgColorPicker(boolean supportsAlpha) {
        currentSelection = 4;
        showColorPickerDialog(supportsAlpha);
    }

    /** The background panel's colour: the picked colour becomes a blank canvas of that colour. */
    private void openCanvasColorPicker(boolean supportsAlpha) {
        currentSelection = 0;
        showColorPickerDialog(supportsAlpha);
    }

    static void applyPickedColor(CreateLogoActivity activity, int color) {
        if (activity.currentSelection == 0) {
            activity.createBlankCanvas(color);
        } else {
            activity.applyColorToStickers(color, activity.currentSelection);
        }
    }

    /** Redo: the last undone snapshot is applied again and goes back on undoStack. */
    private void redo() {
        if (!redoStack.isEmpty()) {
            TemplateInfo snapshot = (TemplateInfo) redoStack.remove(redoStack.size() - 1);
            applyTemplate(snapshot);
            undoStack.add(snapshot);
        }
        updateUndoRedoIcons();
    }

    /** Undo is enabled while a state before the current one is kept, redo while an undone one is. */
    private void updateUndoRedoIcons() {
        undoButton.setImageResource(undoStack.size() > 1 ? R.drawable.undo : R.drawable.undo_disable);
        headerImage.setImageResource(redoStack.isEmpty() ? R.drawable.undo_disable : R.drawable.undo);
    }

    /** A new text is measured at 30 sp, the text size server templates default to. */
    private static final float NEW_TEXT_SP = 30f;

    private float measureTextWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(NEW_TEXT_SP);
        return paint.measureText(text);
    }

    private int measureTextHeight(String text) {
        Paint paint = new Paint();
        paint.setTextSize(spToPx(NEW_TEXT_SP, this));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.bottom - metrics.top);
    }

    static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Puts a snapshot back on the canvas: its texts and stickers, rebuilt by LoadLogoTask. */
    private void applyTemplate(TemplateInfo snapshot) {
        itemsB = snapshot.getTextInfoArrayList();
        elementInfos = snapshot.getElementInfoArrayList();
        new LoadLogoTask().execute();
    }

    /** A background from the gallery: it comes back as 809 and is cropped to the canvas ratio. */
    private void openGalleryChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 809);
    }

    /** A sticker from the gallery: it comes back as 807 and is cropped freely. */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 807);
    }

    /** A sticker from the camera, taken into cameraFile: it comes back as 805 and is cropped freely. */
    private void openCamera() {
        cameraFile = new File(getFilesDir(), ".temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));
        startActivityForResult(intent, 805);
    }
}
