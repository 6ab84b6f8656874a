package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.addLink.LinkDataModel;
import com.melrarix.logomaker.addLink.LinkResponseModel;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.PosterCo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import editor.EditorHelper;
import editor.EditorManager;
import helper.DensityUtils;
import helper.DesignDatabase;
import helper.RepeatTouchListener;
import startup.AppInitializer;
import sticker.StickerView;
import textsticker.TextStickerView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Editor screen for a logo design. It receives callbacks from the solid and gradient colour
 * pickers, the link dialog, the seek bars, both sticker kinds, billing and interstitial ads, so
 * all of them report back to this one instance.
 */
public class CreateLogoActivity extends BaseActivity implements
        ColorPickerDialog.ColorSelectionCallback,
        GradientPickerDialog.GradientSaveListener,
        LinkDataAddListener,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        StickerView.ColorStickerListener,
        TextStickerView.StickerListener,
        PurchaseCallback,
        InterstitialAdManager.InterstitialListener
{

    /**
     * Set in onCreate to the most recently created editor, so code without a reference to this
     * activity can still reach it. A later onCreate replaces it.
     */
    public static CreateLogoActivity instance;
    Intent shareIntent;
    private int catId;
    private int posId;
    private LinearLayout sizeLayout;
    private RelativeLayout editLayout, alignLayout;
    private TextView tabTextNinth;
    private ImageView previewImage;
    private LinearLayout sideLayout;

    private Runnable hideBorderRunnable;

    private ImageView deleteButton;
    private ImageView decreaseStickerImage;
    private ImageView bottomImage;
    private ImageView decreaseImage;
    private ImageView canvasImage;
    private ImageView increaseStickerImage;
    private ImageView increaseImage;

    private SharedPreferences prefs;
    private ImageView decreaseRotateImage;
    private PreferenceClass preferences;
    private ImageView decreaseRotateStickerImage, increaseRotateImage, increaseRotateStickerImage;

    private LineColorPicker bgColorPicker;
    private ImageView layerImage;
    private LinearLayout backLayout;
    private LineColorPicker shadowColorPicker, colorPicker2;
    private float canvasHeight;
    private LineColorPicker secondColorPicker;
    EditorManager editorManager;
    private RelativeLayout colorBackgroundPicLayout;
    private float canvasHeightDp;
    EditorHelper editorHelper;
    private ImageView overlayImage;
    private RelativeLayout backgroundSelectLayout;

    ScrollView scrollView;
    Activity hostActivity;

    private RelativeLayout stickerPanel;
    private Handler mainHandler;
    private RelativeLayout alignmentPanel;
    private RelativeLayout canvasRoot;
    private ImageView backgroundImage;

    private RelativeLayout outlinePanel, addStickerLayout, colorLayout;
    private LinearLayout layoutOptions;
    private RelativeLayout addTextLayout;

    private int templateId;
    private RelativeLayout blendPanel;
    RelativeLayout canvasLayout;
    private ConstraintLayout constraintLayout;
    FrameLayout adContainer;
    private LinearLayout colorPanel;
    RelativeLayout canvasLayout3;
    ImageView closeImage;
    RelativeLayout adContainer2;
    private RelativeLayout redoLayout;
    ImageView frameImage;

    private Typeface customTypeface;
    private String hexColor;
    private Typeface bodyTypeface;
    private String fontName2;
    private String colorHex;
    private String ratio;

    private SeekBar lineSpacingSeekBar;
    private LinearLayout backgroundControlLayout;
    ProgressDialog progressDialog;
    private LinearLayout bottomLayout;

    private ProgressDialog progressDialog2;
    private GridLine gridLine;
    private FrameLayout gridFrame;

    com.android.billingclient.api.f_2 billingListener;

    private TextView fontNameTextView;
    RelativeLayout adLayout;

    /**
     * Configured in onCreate with inScaled turned off, so bitmaps decoded with these options keep
     * their pixel size and are not rescaled for screen density.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    int frameIndex;
    int saveWidth, saveHeight;

    private int rotationAngle;
    private int fillColorIndex;
    private String fontName;
    private String frameName;
    private String lastAction;
    private String templateName;
    private String[] colorArray;
    private ArrayList textList, stickerList;
    private List templateList;

    /**
     * Set when the custom text dialog is opened from onCustomText.
     */
    private boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poster);
        this.preferences = new PreferenceClass(this.getApplicationContext());
        this.prefs = this.preferences.getPrefernce();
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

        AppInitializer.initialize(this.getApplicationContext());

        this.hostActivity = this;
        instance = this;
        // This must be set before any decode that uses decodeOptions.
        this.decodeOptions.inScaled = false;

        this.bodyTypeface = AllConstants.getHeaderTypeface(this);

        ((TextView) this.findViewById(R.id.txtheader)).setTypeface(this.getHeaderFont());

        // When the intent omits catId it defaults to 0, and 0 selects one of the non-category
        // branches below.
        this.catId = this.getIntent().getIntExtra("catId", 0);
        this.posId = this.getIntent().getIntExtra("pos_id", 0);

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
            Bundle bundle2 = this.getIntent().getExtras();
            // The "ratio" extra must be present; a missing value throws a NullPointerException on
            // equals. The value "cropImg" marks the crop path, which takes its image from
            // AllConstants.bitmap. Any other value is treated as an aspect ratio.
            if(!bundle2.getString("ratio").equals("cropImg")) {
                this.ratio = bundle2.getString("ratio");
                this.fontName2 = bundle2.getString("position");
                this.colorHex = bundle2.getString("profile");
                this.hexColor = bundle2.getString("hex");
            } else if(bundle2.getString("ratio").equals("cropImg")) {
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
        androidx.constraintlayout.widget.e_2 constraintSet = new androidx.constraintlayout.widget.e_2();
        constraintSet.f(this.constraintLayout);
        constraintSet.t(this.canvasRoot.getId(), this.ratio);
        constraintSet.g(this.canvasRoot.getId(), 3, this.constraintLayout.getId(), 3, 0);
        constraintSet.g(this.canvasRoot.getId(), 6, this.constraintLayout.getId(), 6, 0);
        constraintSet.g(this.canvasRoot.getId(), 4, this.constraintLayout.getId(), 4, 0);
        constraintSet.c(this.constraintLayout);
        ViewTreeObserver viewTreeObserver = this.canvasRoot.getViewTreeObserver();

        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CreateLogoActivity.getStickerLayout(CreateLogoActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CreateLogoActivity.getBottomFrame(CreateLogoActivity.this).invalidate();
                    // The width and height are read inside the layout callback because before the
                    // first layout pass getWidth and getHeight return 0.
                    CreateLogoActivity.setCanvasWidth(CreateLogoActivity.this,
                            CreateLogoActivity.getStickerLayout(CreateLogoActivity.this).getWidth());
                    CreateLogoActivity.setCanvasHeight(CreateLogoActivity.this,
                            CreateLogoActivity.getStickerLayout(CreateLogoActivity.this).getHeight());
                    // The branches here mirror the choice made in onCreate. A non-zero selected
                    // position forwards paths marked "created"; the user-frame and crop paths
                    // forward data marked "nonCreated".
                    if(CreateLogoActivity.getSelectedPosition(CreateLogoActivity.this) != 0) {
                        CreateLogoActivity.forwardPaths(CreateLogoActivity.this,
                                CreateLogoActivity.getImageUri(CreateLogoActivity.this),
                                CreateLogoActivity.getFontName3(CreateLogoActivity.this),
                                CreateLogoActivity.getImagePath(CreateLogoActivity.this), "created");
                    } else if(CreateLogoActivity.this.getIntent().getBooleanExtra("loadUserFrame", false)) {
                        Bundle bundle = CreateLogoActivity.this.getIntent().getExtras();
                        if(!bundle.getString("ratio").equals("cropImg")) {
                            CreateLogoActivity.forwardPathsB(CreateLogoActivity.this,
                                    CreateLogoActivity.getImageUri(CreateLogoActivity.this),
                                    CreateLogoActivity.getFontName3(CreateLogoActivity.this),
                                    CreateLogoActivity.getImagePath(CreateLogoActivity.this), "nonCreated");
                        } else if(bundle.getString("ratio").equals("cropImg")) {
                            Bitmap bitmap = DensityUtils.scaleBitmap(AllConstants.bitmap,
                                    (int)CreateLogoActivity.getDownY(CreateLogoActivity.this),
                                    (int)CreateLogoActivity.getDownX(CreateLogoActivity.this));
                            CreateLogoActivity.forwardBitmap(CreateLogoActivity.this, bitmap, "nonCreated");
                        }
                    } else {
                        // Posting defers the work to after the current layout pass. A frameIndex
                        // inside the overlay list loads that template asynchronously; otherwise a
                        // blank bitmap the size of the canvas is forwarded instead.
                        CreateLogoActivity.getContentContainer(CreateLogoActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                if(CreateLogoActivity.this.frameIndex >= 0 && CreateLogoActivity.this.frameIndex < CreateLogoActivity.getOverlayList(CreateLogoActivity.this).size()) {
                                    new LoadTemplateTask().execute(new String[]{"" + CreateLogoActivity.this.frameIndex});
                                    return;
                                }

                                Bitmap b2 = CreateLogoActivity.this.createBlankBitmap(
                                        (int)CreateLogoActivity.getDownY(CreateLogoActivity.this),
                                        (int)CreateLogoActivity.getDownX(CreateLogoActivity.this));
                                Bitmap bitmap = DensityUtils.scaleBitmap(b2,
                                        (int)CreateLogoActivity.getDownY(CreateLogoActivity.this),
                                        (int)CreateLogoActivity.getDownX(CreateLogoActivity.this));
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

        this.colorPicker2.setColors(colorList);
        this.secondColorPicker.setColors(colorList);
        this.shadowColorPicker.setColors(colorList);
        this.bgColorPicker.setColors(colorList);

        this.colorPicker2.setSelectedColor(this.fillColorIndex);
        this.secondColorPicker.setSelectedColor(this.rotationAngle);
        this.shadowColorPicker.setSelectedColor(colorList[5]);
        this.bgColorPicker.setSelectedColor(colorList[5]);

        int selectedColor = this.colorPicker2.getColor();
        int secondColor = this.secondColorPicker.getColor();
        int thirdColorPicker = this.shadowColorPicker.getColor();
        int bgPicker = this.bgColorPicker.getColor();

        // The current picker colours are applied once so the views start out matching the pickers,
        // before any change listener fires.
        this.applyTextColor(selectedColor);
        this.applyTextColor(secondColor);
        this.applyOpacity(thirdColorPicker);
        this.applyBackgroundColor(bgPicker);

        this.secondColorPicker.setOnColorChangedListener(new wc.a_2() {
            @Override
            public void a(int color) {
                CreateLogoActivity.updateTextColor(CreateLogoActivity.this, color);
            }
        });
        this.colorPicker2.setOnColorChangedListener(new wc.a_2() {
            @Override
            public void a(int color) {
                CreateLogoActivity.updateTextColor(CreateLogoActivity.this, color);
            }
        });
        this.shadowColorPicker.setOnColorChangedListener(new wc.a_2() {
            @Override
            public void a(int color) {
                CreateLogoActivity.applyStickerTint(CreateLogoActivity.this, color);
            }
        });
        this.bgColorPicker.setOnColorChangedListener(new wc.a_2() {
            @Override
            public void a(int color) {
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
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "incrX");
                    }
                }));

        btnRight.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyStickerPath(CreateLogoActivity.this, "decY");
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
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "incrX");
                    }
                }));
        this.increaseImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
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
                        CreateLogoActivity.applyColorTag(CreateLogoActivity.this, "decX");
                    }
                }));

        this.increaseRotateImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyFont(CreateLogoActivity.this, "incrX");
                    }
                }));
        this.increaseRotateStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyFont(CreateLogoActivity.this, "incrX");
                    }
                }));
        this.decreaseRotateImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyFont(CreateLogoActivity.this, "decX");
                    }
                }));
        this.decreaseRotateStickerImage.setOnTouchListener(new RepeatTouchListener(200, 100, this.gridLine, 
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CreateLogoActivity.applyFont(CreateLogoActivity.this, "decX");
                    }
                }));

        this.setupBilling();

        this.canvasLayout3 = this.findViewById(R.id.rl_save);
        this.canvasLayout3.getLayoutParams().width = this.saveWidth;
        this.canvasLayout3.getLayoutParams().height = this.saveHeight;

        this.adContainer2 = this.findViewById(R.id.rl_st_save);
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
                                CreateLogoActivity.setTextureName(CreateLogoActivity.this, "colored");
                                CreateLogoActivity.forwardNewBitmap(CreateLogoActivity.this, "", file.getAbsolutePath(), null);
                            }
                        });
                    } catch (ExecutionException ex) {
                        ex.printStackTrace();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }
}
