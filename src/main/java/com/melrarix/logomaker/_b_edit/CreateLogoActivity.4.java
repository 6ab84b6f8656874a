package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import colorpicker2.FontAdapter;
import sticker.StickerView;
import touch.TouchController;
import app.billing.PurchaseCallback;
import ads.InterstitialAdManager;
import listener.FileClickListener;
import java.util.ArrayList;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Editor screen. Every click and seek-bar listener registered in bindViews is this activity
 * itself, so one onClick and one onProgressChanged serve many views and must tell them apart by
 * the view passed in.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, TouchController.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    /**
     * These three static fields are reassigned by each bindViews call. They point at views of the
     * instance that bound last, outlive that instance, and are null until bindViews has run once.
     */
    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout2;

    private LinearLayout effectsLayout;
    private TextView colorOpacityText;
    private ImageView backgroundBlurImage;
    private TextView stickerOpacityText;
    private ImageView backButtonIcon;
    private LinearLayout colorPanel;
    private RelativeLayout colorBackgroundPicLayout;
    private TextView secondaryText;
    private RelativeLayout canvasLayout;
    private LinearLayout bottomLayout;
    private ImageView decreaseImage;
    private ImageView bottomImage;
    private LinearLayout secondTabLayout;
    private Animation animDown;
    private ImageView decreaseStickerImage;
    private LinearLayout stickerSizeControlLayout;
    private SeekBar sizeSeekBar;
    private Animation animUp;
    private RelativeLayout backgroundLayout;
    private ImageView increaseStickerImage;
    private LinearLayout fourthTabLayout;
    private ImageView cameraStickerButton;
    private ImageView decreaseRotateImage;
    private LinearLayout colorPickerLayout;
    private ImageView decreaseRotateStickerImage;
    private LinearLayout fontPanel;
    private ImageView imageView5;
    private LinearLayout sizePanel;
    private ImageView increaseRotateStickerImage;
    private LinearLayout shadowBlurLayout;
    private LineColorPicker bgColorPicker;
    private LinearLayout layoutOptions;
    private LinearLayout shadowAngleLayout;
    private LineColorPicker shadowColorPicker;
    private ImageView dupliTextImage;
    private LinearLayout fontPickerLayout;
    private LinearLayout bottomLayout2;
    private LineColorPicker colorPicker2;
    private ImageView deleteIcon;
    private RelativeLayout bottomPanel;
    private LinearLayout patternBgLayout;
    private LineColorPicker secondColorPicker;
    FontAdapter fontAdapter;
    private ImageView alphaIcon;
    private RelativeLayout colorOptionsPanel;
    private RelativeLayout editLayout;
    private RelativeLayout bottomLayout3;
    private RelativeLayout colorBgShowLayout;
    private ImageView colorIcon;
    private RelativeLayout bottomBar;
    private RelativeLayout fontPanel2;
    private ImageView backgroundPreview;
    private RelativeLayout shadowPanel;
    private RelativeLayout shadowShowLayout;
    RelativeLayout shadowSecondLayout;
    private ImageView imageView10;
    private RelativeLayout alignPanel;
    private RelativeLayout alignLayout;
    private ImageView alignIcon2;
    private RelativeLayout colorLayout;
    private LinearLayout controlsControlLayout;
    private RelativeLayout canvasRoot;
    private ImageView borderIcon;
    private LinearLayout bgPanel;
    private LinearLayout colorsControlLayout;
    private ImageView fontPreview;
    private LinearLayout alignPanel2;
    private LinearLayout rotatePanel;
    private RelativeLayout addLinkLayout;
    private ImageView closeEffectImage;
    private RelativeLayout filterLayout;
    private LinearLayout patternPanel;
    private RelativeLayout layerPanel;
    private LinearLayout gradientColorLayout;
    private RelativeLayout blackIconLayer;
    private LinearLayout brushPanel;
    ImageView undoButton;
    private LinearLayout bgShowLayout;
    private LinearLayout patternColorLayout;
    ImageView headerImage;
    private LinearLayout backLayout1;
    private RelativeLayout stickerPanel;
    private LinearLayout fontsControlLayout;
    ProgressBar loadingBar;
    private LinearLayout colorLayout2;
    private RelativeLayout addStickerLayout;
    private LinearLayout sizeLayout;
    private RelativeLayout borderPanel;
    private RelativeLayout addTextLayout;
    private LinearLayout alignLayout2;
    private TextView labelText;
    RelativeLayout doneButton;
    private RelativeLayout colorStrokeSeekLayout;
    private RelativeLayout blendPanel;
    private LinearLayout fontsSpacingLayout;
    private TextView strokeText;
    RelativeLayout redoLayout;
    private RelativeLayout colorSolidLayout;
    private ConstraintLayout constraintLayout;
    private LinearLayout eleventhTabLayout;
    private TextView gradientText;
    private RelativeLayout colorGradientLayout;
    private LinearLayout backgndControlLayout;
    private TextView sizeText;
    private RelativeLayout colorPatternLayout;
    private TextView solidShadowText;
    private LinearLayout colorShowLayout;
    private RelativeLayout canvasContainer;
    private TextView shadowBlurText;
    private LinearLayout backLayout;
    private RelativeLayout backgroundSelectLayout;
    private TextView shadowAngleText;
    private LinearLayout gridPanel;
    private RelativeLayout effectSelectLayout;
    private TextView patternText;
    private LinearLayout fontsCurveShowLayout;
    private RelativeLayout artworkSelectLayout;
    private TextView solidBgText;
    private LinearLayout colorOptionPanel;
    private Typeface customTypeface;
    private SeekBar blurSeekBar;
    private TextView gradientBgText;
    private LinearLayout fontsSpacingShowLayout;
    private SeekBar bgAlphaSeekBar;
    private String fontName;
    private TextView patternBgText;
    private LinearLayout backgroundControlLayout;
    private TextView controlText;
    private SeekBar shadowSeekBar;
    private String colorHex;
    private RecyclerView gradientRecycler;
    private LinearLayout colorControlLayout;
    private TextView stickerSizeText;
    private SeekBar spacingSeekBar;
    private RecyclerView bgGradientRecycler;
    private LinearLayout layoutQ;
    private TextView stickerRotateText;
    private SeekBar lineSpacingSeekBar;
    private RecyclerView colorRecycler;
    private LinearLayout stickerShowSizeLayout;
    private SeekBar blurSeekBar2;
    private RecyclerView shadowColorRecycler;
    private LinearLayout sideLayout;
    private SeekBar curveSeekBar;
    private SeekBar outlineSeekBar;
    private LinearLayout colorShowControlLayout;
    private SeekBar textAlphaSeekBar;
    private RecyclerView strokeColorRecycler;
    private LinearLayout duplicateStickerLayout;
    private SeekBar secondSeekBar;
    private RecyclerView bgColorRecycler;
    private LinearLayout layoutS;
    private SeekBar hueSeekBar;
    private RecyclerView bgRecycler;
    private LinearLayout glowPanel;
    private SeekBar blurSeekBar3;
    private RecyclerView bgPatternRecycler;
    private LinearLayout bgPanel2;
    /**
     * Read by bindViews to set the icon alpha. If nothing assigns it first it is 0, and
     * setImageAlpha(0) draws the icon fully transparent.
     */
    private int imageAlpha;
    private int selectedPosition;
    private String templateName;
    private String selectedText;
    /**
     * Read by bindViews as the start value of blurSeekBar3. It is clamped into 0..255 there and is
     * 0 if never assigned before.
     */
    private int blurProgress;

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
        canvasLayout = findViewById(R.id.btnTakePicture);
        colorBackgroundPicLayout = findViewById(R.id.btnColorBackgroundPic);
        constraintLayout = findViewById(R.id.lay_remove);
        colorOptionsPanel = findViewById(R.id.lay_TextMain);
        bottomLayout3 = findViewById(R.id.lay_TextColor);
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
        backButtonIcon = findViewById(R.id.background_img);
        backgroundBlurImage = findViewById(R.id.background_blur);
        canvasLayout2 = findViewById(R.id.txt_stkr_rel);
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
        blurSeekBar2 = (SeekBar) findViewById(R.id.seekShadowBlur);
        alphaIcon = (ImageView) findViewById(R.id.trans_img);
        // These listeners are attached before the initial setProgress calls further down. Those
        // calls therefore reach onProgressChanged with fromUser false whenever they change a
        // value, so that handler must cope with running during setup.
        secondSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        // blurSeekBar and blurSeekBar3 get their listeners only after their start values are set.
        // Their initial setProgress calls never reach this activity.
        blurSeekBar = (SeekBar) findViewById(R.id.seek);
        filterLayout = (RelativeLayout) findViewById(R.id.lay_filter);
        dupliTextImage = (ImageView) findViewById(R.id.lay_dupliText);
        duplicateStickerLayout = (LinearLayout) findViewById(R.id.lay_dupliStkr);
        deleteIcon = (ImageView) findViewById(R.id.lay_edit);
        dupliTextImage.setOnClickListener(this);
        duplicateStickerLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        blurSeekBar3 = (SeekBar) findViewById(R.id.seek_blur);
        bottomLayout = (LinearLayout) findViewById(R.id.logo_ll);
        instanceImageView = (ImageView) findViewById(R.id.btn_layControls);
        colorPanel = (LinearLayout) findViewById(R.id.lay_textEdit);

        textAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        colorPicker2 = (LineColorPicker) findViewById(R.id.picker);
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
        alignLayout2 = (LinearLayout) findViewById(R.id.lay_fonts_style);
        shadowSecondLayout = (RelativeLayout) findViewById(R.id.rl_shadow_second);
        fontsSpacingLayout = (LinearLayout) findViewById(R.id.lay_fonts_Spacing);
        eleventhTabLayout = (LinearLayout) findViewById(R.id.lay_shadow_control);
        backgndControlLayout = (LinearLayout) findViewById(R.id.lay_backgnd_control);
        // hueSeekBar, shadowSeekBar, bgAlphaSeekBar and sizeSeekBar already have this activity as
        // listener, so each of these calls can fire onProgressChanged.
        hueSeekBar.setProgress(1);
        // setMax must come before setProgress, because setProgress clamps to the current max. With
        // the default max of 100, a later value of 180 would be stored as 100.
        blurSeekBar.setMax(255);
        blurSeekBar.setProgress(80);
        blurSeekBar3.setMax(255);
        shadowSeekBar.setProgress(5);
        // Clamped to whatever max this bar already has. 255 stays 255 only if the max is at least
        // 255.
        bgAlphaSeekBar.setProgress(255);
        // Runs after setMax(255), so blurProgress keeps any value from 0 to 255. Values outside
        // that range are clamped to the nearest end.
        blurSeekBar3.setProgress(blurProgress);
        // Image alpha runs from 0 (transparent) to 255 (opaque).
        alphaIcon.setImageAlpha(imageAlpha);
        // Range 0..290 is set first, so the start value 90 is kept as is.
        sizeSeekBar.setMax(290);
        sizeSeekBar.setProgress(90);
        blurSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar3.setOnSeekBarChangeListener(this);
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
        canvasLayout.setOnClickListener(this);
        closeEffectImage.setOnClickListener(this);

        // Runs after every field above is assigned, so it can read them.
        setupOverlayList();

        setClickListeners();

        spacingSeekBar.setOnSeekBarChangeListener(this);
        lineSpacingSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar2.setOnSeekBarChangeListener(this);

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
        backLayout1 = (LinearLayout) findViewById(R.id.controlsShowSize);
        colorLayout2 = (LinearLayout) findViewById(R.id.fontsRotate);
        backLayout = (LinearLayout) findViewById(R.id.controlsShow);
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
            public void onItemClick(Object items, Object position, Object name, Object context) {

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
        alignPanel2 = (LinearLayout) findViewById(R.id.rl_control);
        colorControlLayout = (LinearLayout) findViewById(R.id.rl_color);
        bgPanel = (LinearLayout) findViewById(R.id.rl_opacity);
        // Like the other panels, these rows route their clicks to this activity's onClick.
        colorControlLayout.setOnClickListener(this);
        alignPanel2.setOnClickListener(this);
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
        showFragment();
    }
}
