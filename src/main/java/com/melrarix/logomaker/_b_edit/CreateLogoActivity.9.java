package com.melrarix.logomaker._b_edit;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.FitEditText;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;

import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import colorpicker2.ExtendedColorAdapter;
import colorpicker2.FontAdapter;
import colorsticker.ColorStickerView;
import sticker.StickerView;
import util.DensityUtils;
import util.IdGenerator;

/**
 * Logo editor screen built around canvasLayout2. It implements the color, gradient, link, seek
 * bar, sticker, purchase and interstitial callbacks, so those components report back to this
 * activity.
 */
public class CreateLogoActivity extends BaseActivity
        implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorStickerView.ColorStickerListener, StickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {
    /**
     * Static, so it is shared by every instance of this activity. Every StickerView this file adds
     * becomes a child of this layout, and the child scans below walk it.
     */
    public static RelativeLayout canvasLayout2;
    /**
     * Holds TemplateInfo snapshots, which undo2 casts back. The last entry is the state currently
     * on screen.
     */
    ArrayList undoStack;
    ArrayList redoStack;
    Intent shareIntent;
    ImageView frameImage;
    com.android.billingclient.api.a_2 billingClient;
    FrameLayout adContainer;
    FontAdapter fontAdapter;
    ScrollView scrollView;
    ExtendedColorAdapter colorPicker;
    boolean hasChanges2;
    ProgressBar loadingBar;
    ImageView undoButton;
    ImageView closeImage;
    int currentPosition;
    public Bitmap currentBitmap;
    private Typeface customTypeface;
    private ImageView previewImage;
    private ImageView bottomImage;
    private Animation animUp;
    private RelativeLayout backgroundLayout;
    private RelativeLayout editPanel;
    private ImageView cameraStickerButton;
    private LinearLayout colorPickerLayout;
    private File cameraFile;
    private LinearLayout shadowAngleLayout;
    private LinearLayout fontPickerLayout;
    private RelativeLayout bottomPanel;
    private RelativeLayout colorOptionsPanel;
    private RelativeLayout bottomBar;
    private ImageView backgroundPreview;
    private LinearLayout controlsControlLayout;
    private LinearLayout colorLayout2;
    private LinearLayout sizeLayout;
    private LinearLayout alignLayout2;
    private LinearLayout backgndControlLayout;
    private RelativeLayout colorPatternLayout;
    private RelativeLayout canvasContainer;
    private SeekBar blurSeekBar;

    private String hexColor;
    private SeekBar bgAlphaSeekBar;
    private String fontName2;
    private TextView controlText;
    private SeekBar shadowSeekBar;
    private String colorHex;
    private SeekBar spacingSeekBar;
    private String ratio;
    private SeekBar lineSpacingSeekBar;
    private TextView subtitleText;
    private SeekBar textAlphaSeekBar;
    private SeekBar blurSeekBar3;
    private String fontName;
    private float rotation;
    private int bgAlphaValue;
    private int backgroundColor;
    private int lastProgress;
    private int lineSpacing;
    private int cropMode;
    private int shadowColor;
    private String backgroundDrawable;
    private String templateName;
    private boolean isEditingText;
    private boolean isCropping;
    private String colorType;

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
        dialogTitle.setTypeface(getTitleTypeface());
        editText.setTypeface(getTextTypeface());
        btnCancel.setTypeface(getTextTypeface());
        btnOk.setTypeface(getTextTypeface());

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
                                textInfo2.setFONT_NAME(getFontName2(CreateLogoActivity.this));
                                textInfo2.setTEXT_COLOR(Color.BLACK);
                                textInfo2.setTEXT_ALPHA(255);
                                textInfo2.setSHADOW_COLOR(0);
                                textInfo2.setSHADOW_PROG(0);
                                textInfo2.setBG_COLOR(Color.BLACK);
                                textInfo2.setBG_DRAWABLE("0");
                                textInfo2.setBG_ALPHA(0);
                                textInfo2.setROTATION(0.0f);
                                textInfo2.setFIELD_TWO("");
                                textInfo2.setPOS_X((canvasLayout2.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                                textInfo2.setPOS_Y((canvasLayout2.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                                textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                                textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();

                            textInfo2.setFONT_NAME(getFontName2(CreateLogoActivity.this));
                            textInfo2.setTEXT_COLOR(Color.BLACK);
                            textInfo2.setTEXT_ALPHA(255);
                            textInfo2.setSHADOW_COLOR(0);
                            textInfo2.setSHADOW_PROG(0);
                            textInfo2.setBG_COLOR(Color.BLACK);
                            textInfo2.setBG_DRAWABLE("0");
                            textInfo2.setBG_ALPHA(0);
                            textInfo2.setROTATION(0.0f);
                            textInfo2.setFIELD_TWO("");
                            textInfo2.setPOS_X((canvasLayout2.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                            textInfo2.setPOS_Y((canvasLayout2.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                            textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                            textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                        }

                        // Only stickers whose border is visible receive the text. The link flag is
                        // cleared on a match, so the next confirmed text creates a new sticker.
                        int count = canvasLayout2.getChildCount();
                        for (int i = 0; i < count; i++) {
                            //Multi Text
                            View v1 = canvasLayout2.getChildAt(i);
                            if (v1 instanceof StickerView) {
                                StickerView sv = (StickerView) v1;
                                if (sv.getBorderVisibility()) {
                                    sv.applyTextInfo(textInfo2, false);
                                    sv.setBorderVisibility(true);
                                    setLinkOpen(CreateLogoActivity.this, false);
                                }
                            }
                        }
                    } else {
                        // A brand-new sticker always starts black, fully opaque, unrotated, with
                        // no background drawable ("0") and background alpha 0.
                        textInfo2.setTEXT(data);
                        textInfo2.setFONT_NAME(getFontName2(CreateLogoActivity.this));
                        textInfo2.setTEXT_COLOR(Color.BLACK);
                        textInfo2.setTEXT_ALPHA(255);
                        textInfo2.setSHADOW_COLOR(0);
                        textInfo2.setSHADOW_PROG(0);
                        textInfo2.setBG_COLOR(Color.BLACK);
                        textInfo2.setBG_DRAWABLE("0");
                        textInfo2.setBG_ALPHA(0);
                        textInfo2.setROTATION(0.0f);
                        textInfo2.setFIELD_TWO("");
                        textInfo2.setPOS_X((canvasLayout2.getWidth() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                        textInfo2.setPOS_Y((canvasLayout2.getHeight() / 2) - DensityUtils.dpToPx(CreateLogoActivity.this, 100));
                        textInfo2.setWIDTH(DensityUtils.dpToPx(CreateLogoActivity.this, 200));
                        textInfo2.setHEIGHT(DensityUtils.dpToPx(CreateLogoActivity.this, 200));

                        try {
                            // The controls are reset for the new sticker: text and background
                            // alpha to 255 (fully opaque), stroke to 5.
                            getAlphaSeekBar(CreateLogoActivity.this).setProgress(255);
                            getStrokeSeekBar(CreateLogoActivity.this).setProgress(5);

                            getBgAlphaSeekBar(CreateLogoActivity.this).setProgress(255);
                            StickerView sv = new StickerView(CreateLogoActivity.this);
                            canvasLayout2.addView(sv);
                            sv.setFromAddText(true);


                            sv.applyTextInfo(textInfo2, false);
                            sv.setMainSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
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
                        setProcessing(CreateLogoActivity.this, false);
                        refreshAlignPanel(CreateLogoActivity.this);
                    } else {
                        refreshCanvas(CreateLogoActivity.this);
                    }

                    // The processing flag is always cleared before the dialog closes, on both the
                    // ready and not-ready paths.
                    setProcessing(CreateLogoActivity.this, false);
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
    public void undo2() {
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
        // adds a sticker instead of replacing the last one.
        if (resultCode != RESULT_OK) {
            if (requestCode == 808) {
                this.isEditingText = false;
                return;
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
            this.lineSpacing = extras.getInt("textShadowProg", 0);
            this.cropMode = extras.getInt("textAlpha", 255);
            this.backgroundDrawable = extras.getString("backgroundDrawable", "0");
            this.bgAlphaValue = extras.getInt("backgroundAlpha", 255);
            this.rotation = extras.getFloat("rotation", 0.0f);
            this.backgroundColor = extras.getInt("backgroundColor", 0);

            // When editing, the result replaces the last child of canvasLayout2, which must be a
            // StickerView or the cast throws.
            if (this.isEditingText) {

                ((StickerView) canvasLayout2.getChildAt(canvasLayout2.getChildCount() - 1)).applyTextInfo(textInfo, false);
                ((StickerView) canvasLayout2.getChildAt(canvasLayout2.getChildCount() - 1)).setBorderVisibility(true);
                this.isEditingText = false;

            } else {

                textAlphaSeekBar.setProgress(255);
                shadowSeekBar.setProgress(5);
                bgAlphaSeekBar.setProgress(255);

                StickerView sv = new StickerView(this);

                canvasLayout2.addView(sv);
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
                setTextFont2(fontName);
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
                        .apply(new RequestOptions().k0(true))
                        .load(imageUri)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                currentBitmap = resource;
                                forwardTextBitmap(CreateLogoActivity.this, getImageUri(CreateLogoActivity.this), "", currentBitmap, "nonCreated");
                            }
                        });
            }


        } else if (requestCode == 807) {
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

        // Only the 808 branch sets extras, so for request 4 it is always null here, and
        // loadFromIntent works from data.
        if (requestCode == 4) {
            loadFromIntent(extras, data);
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
                    LogoApplication.adManager.closeAd();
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

}
