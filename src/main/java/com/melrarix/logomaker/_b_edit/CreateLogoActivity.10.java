package com.melrarix.logomaker._b_edit;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.st_and_bg.BackgroundForEditActivity;
import com.melrarix.logomaker._b_edit.st_and_bg.StickerForActivity;
import com.melrarix.logomaker._f_download.FontActivity;
import com.melrarix.logomaker.addLink.LinkBottomSheetFragment;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientView;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.billing.PurchaseCallback;
import ads.InterstitialAdManager;
import drawing.DrawingCache;
import java.util.ArrayList;

import stickerview.StickerView;

/**
 * Logo editor screen. It receives callbacks from the solid and gradient color pickers, the link
 * sheet, seek bars, both sticker view types, billing and interstitial ads, and all editor button
 * clicks land in onClick.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback,
        GradientView.GradientListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        StickerView.ColorStickerListener, sticker.StickerView.StickerListener,
        PurchaseCallback, InterstitialAdManager.InterstitialListener {

    public static ImageView instanceImageView;
    public static FrameLayout containerLayout;
    public static RelativeLayout canvasLayout2;
    public Bitmap sourceBitmap;
    private Bitmap currentBitmap;

    colorpicker2.FontAdapter fontAdapter;
    ScrollView scrollView;
    RelativeLayout shadowSecondLayout;
    ArrayList undoStack;
    ArrayList redoStack;
    ArrayList itemsB;

    private Animation animDown;
    private Animation animUp;
    private Typeface selectedTypeface;
    private String fontName, ratio, templateName, fontName2;
    private float canvasHeight, rotation, canvasWidth;
    private int scrollTopY;
    private int alphaValue, bgAlphaValue, textColor, shadowColor, strokeColor, bgColor, shadowRadius, strokeWidth;
    private boolean isPreviewing, isChanged, isLoaded, isCropping, isStickerSelected, isTextSelected, isEditingText;

    private RelativeLayout bottomLayout3;
    private LinearLayout controlsPanel;
    private LinearLayout sizeControlPanel;
    private LinearLayout rotateControlPanel;
    private LinearLayout fontCurvePanel;
    private LinearLayout fontsControlsPanel;
    private LinearLayout glowPanel;
    private LinearLayout curveControlsPanel;
    private LinearLayout rlControlPanel, colorShowControlLayout, stickerSizeControlLayout, colorControlLayout;
    private RelativeLayout alignPanel;
    private LinearLayout stylePanel, backLayout;
    private RelativeLayout shadowShowLayout;
    private LinearLayout layoutS, layoutQ;
    private RelativeLayout alignLayout;
    private LinearLayout shadowAngleLayout, shadowBlurLayout;
    private LinearLayout fontsPanel, fontPanel, sideLayout;
    private LinearLayout colorPanel, colorsControlLayout;
    private RelativeLayout editLayout, shadowPanel;
    private LinearLayout gradientColorTab, strokeColorTab, strokeSizeTab, patternColorTab, stickerSizeTabRow, gradientControlLayout, bottomLayout2;
    private RelativeLayout strokeSizeLayout, strokeSizeContent, colorSolidLayout, colorGradientLayout, colorPatternLayout, fontPanel2;

    private TextView strokeText, sizeText, solidBgText, gradientBgText, patternBgText, stickerRotateText, stickerSizeText, colorOpacityText;
    private TextView stickerOpacityText, controlText, labelText, gradientText, patternText;
    private TextView solidShadowText, shadowBlurText, shadowAngleText, effectTabLabel, filterTabLabel, stickerLabelText;
    private TextView percentText, centerTextView;

    private LinearLayout textAddTab, addStickerTab, textEditTab, textRemoveTab, backgroundControlLayout, stickerRotateTab;
    private LinearLayout fourthTabLayout, sizePanel, effectPanel, filterPanel;
    private LinearLayout layoutOptions, effectsLayout, fontsSpacingShowLayout, roundBgLayoutFour, roundBgLayoutFive;
    private SeekBar hueSeekBar, secondSeekBar, blurSeekBar, blurSeekBar3, lineSpacingSeekBar;
    private GridLine gridLine;
    private RelativeLayout colorBgShowLayout, colorOptionsPanel;
    private RelativeLayout bottomPanel, bottomBar;
    private LinearLayout patternBgLayout;
    private RelativeLayout canvasWrapper;
    private DrawingCache drawingCache;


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
                resetPanels();

                break;


            case R.id.add_text:
                clearBorders();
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
                textAddTab.setBackgroundResource(R.drawable.round_corner_bg_text);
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
                clearBorders();
                hideFramePreview();
                effectsLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                backgroundControlLayout.setVisibility(View.GONE);
                colorOptionsPanel.setVisibility(View.GONE);
                setRoundBackgrounds();
                addStickerTab.setBackgroundResource(R.drawable.round_corner_bg_text);
                // Request code 9092 marks the sticker picker's result in onActivityResult. 9082
                // and 9093 do the same for the background and font pickers, so the three must stay
                // distinct.
                startActivityForResult(new Intent(CreateLogoActivity.this, StickerForActivity.class), 9092);
                break;
            case R.id.select_effect:
                clearBorders();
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
                toggleBold();
                break;
            case R.id.btnCapitalFont:
                toggleCapital();
                break;
            case R.id.btnCenterFont:
                alignCenter();
                break;
            case R.id.btnItalicFont:
                toggleItalic();
                break;
            case R.id.btnRightFont:
                alignRight();
                break;
            case R.id.btnUnderlineFont:
                toggleUnderline();
                break;

            case R.id.btnShadowBottom:
                increaseBottomShadow();
                break;
            case R.id.btnShadowLeft:
                increaseLeftShadow();
                break;
            case R.id.btnShadowRight:
                increaseRightShadow();
                break;
            case R.id.btnShadowTop:
                increaseTopShadow();
                break;

            // Effect and filter tabs: exactly one of effectPanel and filterPanel is visible, and
            // its label gets the selected color.
            case R.id.btnLayoutEffect:
                filterPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.VISIBLE);
                effectTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                filterTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                break;
            case R.id.btnLayoutFilter:
                effectPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                effectTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                filterTabLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                break;

            // Buttons and pickers pair as written. btnEditStColor and btnEditControlColor open the
            // shadow picker, btnEditControlShadowColor opens the background picker, and
            // btnEditControlBg opens openColorPicker. Check the call, not the id name, before
            // changing either side.
            case R.id.btnEditStColor:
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
                openColorPicker2(false);
                break;

            // edit_undo calls undo2 and edit_redo calls undo. Both call removeActiveOverlay first.
            case R.id.edit_undo:
                removeActiveOverlay();
                undo2();
                break;

            case R.id.edit_redo:
                removeActiveOverlay();
                undo();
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
                if (canvasLayout2 != null) {
                    int count = canvasLayout2.getChildCount();
                    // count is read once before the loop, so copies appended to canvasLayout2
                    // inside it lie past the end and are never visited, and never copied again, in
                    // this pass.
                    for (int i = 0; i < count; i++) {
                        View view1 = canvasLayout2.getChildAt(i);

                        // Only sticker.StickerView children are copied here. The other StickerView
                        // type is copied under lay_dupliStkr.
                        if (!(view1 instanceof sticker.StickerView)) {
                            continue;
                        }
                        sticker.StickerView stickerView1 = (sticker.StickerView) view1;
                        // Only a child whose border is visible is copied. With no bordered child
                        // the button does nothing.
                        if (stickerView1.getBorderVisibility()) {
                            sticker.StickerView stickerView2 = new sticker.StickerView(this);
                            // The copy is added to the layout before clearBorders runs.
                            // setBorderVisibility(true) is its last call, after clearBorders, so
                            // the copy ends with its border shown whatever clearBorders did to it.
                            canvasLayout2.addView(stickerView2);

                            clearBorders();
                            stickerView2.applyTextInfo(stickerView1.getTextInfo(), false);
                            stickerView2.setMainSize(canvasWrapper.getWidth(), canvasWrapper.getHeight());
                            // A fresh id from IdGenerator keeps the copy from sharing the
                            // original's view id.
                            stickerView2.setId(ids.IdGenerator.generateId());
                            stickerView2.setListener(this);
                            stickerView2.setBorderVisibility(true);
                        }
                    }

                }
                break;
            case R.id.layTextLink:
            case R.id.layStickerLink:
                showLinkFragment();
                break;
            case R.id.add_link:
                clearBorders();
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
                showTextEditor();
                break;

            case R.id.btn_bck1:
                // Scrolls back to the stored offset scrollTopY rather than to the top.
                scrollView.smoothScrollTo(0, scrollTopY);
                break;
            case R.id.btnTakeSticker:
                requestPermissions();
                break;

            case R.id.btn_bckprass:
                onBackPressed();
                break;
            case R.id.btn_layControls:
                clearBorders();
                // Before the container toggles, the color panel and the bottom panel are closed if
                // open. Closing the color panel also hides bottomLayout3 and bottomBar.
                if (colorOptionsPanel.getVisibility() == View.VISIBLE) {
                    colorOptionsPanel.startAnimation(animDown);
                    bottomLayout3.setVisibility(View.GONE);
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
                    drawingCache.clearCache();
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
            // The text sub-panels bottomLayout3, bottomBar, shadowPanel and alignPanel are
            // switched by the cases below. Each case opens its own panel and closes those it
            // checks. The visibility checks only skip redundant setVisibility calls.
            case R.id.lay_backgnd_control:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.GONE) {
                    shadowPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lay_shadow_control:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                if (bottomLayout3.getVisibility() == View.GONE) {
                    bottomLayout3.setVisibility(View.VISIBLE);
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
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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

            // Text tool panels. Every case in this group sets all ten of fontsPanel, stylePanel,
            // fontsSpacingShowLayout, fontCurvePanel, fontsControlsPanel, glowPanel,
            // curveControlsPanel, controlsPanel, sizeControlPanel and rotateControlPanel, leaving
            // exactly one visible. A new panel has to be added to each of these cases, or it stays
            // open when another tab is chosen.
            case R.id.lay_size_control:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                fontsPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontCurvePanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.VISIBLE);
                rotateControlPanel.setVisibility(View.GONE);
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
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                    hideStickerPanel2();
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
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_up_down_shaow:
                removeActiveOverlay();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                strokeColorTab.setBackgroundResource(R.drawable.rounded_white);
                strokeSizeTab.setBackgroundResource(R.drawable.rounded_white);
                strokeColorTab.setBackgroundResource(R.drawable.rounded_layout);

                strokeSizeLayout.setVisibility(View.VISIBLE);
                strokeSizeContent.setVisibility(View.GONE);
                break;
            case R.id.lay_solid_stroke:
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                strokeColorTab.setBackgroundResource(R.drawable.rounded_white);
                strokeSizeTab.setBackgroundResource(R.drawable.rounded_white);
                strokeColorTab.setBackgroundResource(R.drawable.rounded_layout);

                strokeSizeLayout.setVisibility(View.VISIBLE);
                strokeSizeContent.setVisibility(View.GONE);
                break;
            case R.id.lay_stroke_size:
                strokeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                strokeColorTab.setBackgroundResource(R.drawable.rounded_white);
                strokeSizeTab.setBackgroundResource(R.drawable.rounded_white);
                strokeSizeTab.setBackgroundResource(R.drawable.rounded_layout);
                strokeSizeLayout.setVisibility(View.GONE);
                strokeSizeContent.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_solid_color:
                // Color tabs: colorsControlLayout, gradientColorTab and patternColorTab are the
                // solid, gradient and pattern tabs. They show colorSolidLayout,
                // colorGradientLayout and colorPatternLayout respectively.
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
                gradientColorTab.setBackgroundResource(R.drawable.rounded_white);
                patternColorTab.setBackgroundResource(R.drawable.rounded_white);

                colorsControlLayout.setBackgroundResource(R.drawable.rounded_layout);
                colorSolidLayout.setVisibility(View.VISIBLE);
                colorGradientLayout.setVisibility(View.GONE);
                colorPatternLayout.setVisibility(View.GONE);
                break;
            case R.id.lay_gradient_color:
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

                colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
                gradientColorTab.setBackgroundResource(R.drawable.rounded_white);
                patternColorTab.setBackgroundResource(R.drawable.rounded_white);

                gradientColorTab.setBackgroundResource(R.drawable.rounded_layout);

                colorSolidLayout.setVisibility(View.GONE);
                colorGradientLayout.setVisibility(View.VISIBLE);
                colorPatternLayout.setVisibility(View.GONE);

                break;
            case R.id.lay_pattern_color:
                labelText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                gradientText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                patternText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
                gradientColorTab.setBackgroundResource(R.drawable.rounded_white);
                patternColorTab.setBackgroundResource(R.drawable.rounded_white);
                patternColorTab.setBackgroundResource(R.drawable.rounded_layout);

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
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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

                colorsControlLayout.setBackgroundResource(R.drawable.rounded_white);
                gradientColorTab.setBackgroundResource(R.drawable.rounded_white);
                patternColorTab.setBackgroundResource(R.drawable.rounded_white);

                colorsControlLayout.setBackgroundResource(R.drawable.rounded_layout);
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
            // stickerSizeTabRow and rlControlPanel; colorOpacityText, colorControlLayout and
            // colorShowControlLayout; stickerOpacityText, stickerRotateTab and layoutQ;
            // stickerSizeText, stickerSizeControlLayout and backLayout; stickerRotateText,
            // fourthTabLayout and sideLayout. Each case shows one content panel and hides the
            // other four.
            case R.id.rl_control:
                rlControlPanel.setVisibility(View.VISIBLE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateTab.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeTabRow.setBackgroundResource(R.drawable.rounded_layout);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.rl_color:
                rlControlPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.VISIBLE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateTab.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeTabRow.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_layout);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.rl_opacity:
                rlControlPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                sideLayout.setVisibility(View.GONE);
                stickerRotateTab.setBackgroundResource(R.drawable.rounded_layout);
                stickerSizeTabRow.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);

                break;
            case R.id.lay_sticker_size_control:
                rlControlPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                sideLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateTab.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeTabRow.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_layout);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_white);
                break;
            case R.id.lay_sticker_fonts_rotate:
                rlControlPanel.setVisibility(View.GONE);
                colorShowControlLayout.setVisibility(View.GONE);
                layoutQ.setVisibility(View.GONE);
                sideLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                controlText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                colorOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerOpacityText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerSizeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                stickerRotateText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                stickerRotateTab.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeTabRow.setBackgroundResource(R.drawable.rounded_white);
                colorControlLayout.setBackgroundResource(R.drawable.rounded_white);
                stickerSizeControlLayout.setBackgroundResource(R.drawable.rounded_white);
                fourthTabLayout.setBackgroundResource(R.drawable.rounded_layout);
                break;
            case R.id.lay_fonts_rotate:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                fontsPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontCurvePanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.VISIBLE);
                resetTabColors();
                break;
            case R.id.lay_fonts_control:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowPanel.setVisibility(View.GONE);
                }
                fontsPanel.setVisibility(View.VISIBLE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontCurvePanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.GONE);
                selectFifthTab();
                break;
            case R.id.lay_fonts_style:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                fontCurvePanel.setVisibility(View.GONE);
                fontsPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.VISIBLE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.GONE);
                selectSeventhTab();
                break;
            case R.id.lay_fonts_Spacing:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                fontCurvePanel.setVisibility(View.GONE);
                fontsPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.GONE);
                resetTabsExceptFive();
                break;

            case R.id.lay_fonts_Curve:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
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
                fontCurvePanel.setVisibility(View.VISIBLE);
                fontsPanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.GONE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.GONE);
                resetTabsExceptSeven();
                break;

            case R.id.lay_dupliStkr:
                if (canvasLayout2 != null) {
                    int count = canvasLayout2.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view1 = canvasLayout2.getChildAt(i);

                        if (!(view1 instanceof StickerView)) {
                            continue;
                        }
                        StickerView stickerView1 = (StickerView) view1;
                        if (stickerView1.getBorderVisbilty()) {
                            // Unlike the copy made under lay_dupliText, this one gets its
                            // component info, id and bounds before it is added to canvasLayout2.
                            StickerView stickerView2 = new StickerView(this);
                            stickerView2.setComponentInfo(stickerView1.getComponentInfo());
                            stickerView2.setId(ids.IdGenerator.generateId());
                            stickerView2.setBounds(canvasWrapper.getWidth(), canvasWrapper.getHeight());
                            canvasLayout2.addView(stickerView2);
                            clearBorders();
                            stickerView2.setStickerListener(this);
                            stickerView2.setBorderVisibility(true);

                        }
                    }
                }
                break;
            case R.id.lay_controls_control:
                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.GONE);
                }
                fontsPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                fontsSpacingShowLayout.setVisibility(View.GONE);
                fontCurvePanel.setVisibility(View.GONE);
                fontsControlsPanel.setVisibility(View.GONE);
                glowPanel.setVisibility(View.GONE);
                curveControlsPanel.setVisibility(View.GONE);
                controlsPanel.setVisibility(View.VISIBLE);
                sizeControlPanel.setVisibility(View.GONE);
                rotateControlPanel.setVisibility(View.GONE);
                selectFirstTab();
                break;
            default:
                break;
        }
    }
}
