package com.melrarix.logomaker._b_edit;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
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
import java.util.ArrayList;
import java.util.List;

import ads.InterstitialAdManager;

import app.billing.PurchaseCallback;

import helper.DensityUtils;
import helper.DesignDatabase;
import helper.IdGenerator;

import sticker.StickerView;

import text.TextStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback,
        GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener,
        TextStickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    /**
     * saveTemplate passes this as the context for writing the thumbnail, so it has to refer to
     * this activity by the time a save runs.
     */
    public static CreateLogoActivity instance = null;
    /**
     * Holds the text and sticker views of the design. Child order is both the drawing order and
     * the saved ORDER.
     */
    public static RelativeLayout canvasLayout2;
    private ImageView backgroundImage;
    private LinearLayout colorPanel;
    private Animation animDown;
    private SeekBar sizeSeekBar;
    private Animation animUp;
    private View overlayView;
    private int overlayOpacity;
    private LinearLayout layoutOptions;
    private LinearLayout colorControlLayout;
    private LineColorPicker colorPicker2;
    public Bitmap currentBitmap;
    private RelativeLayout bottomPanel;
    private float canvasHeight;
    private LineColorPicker secondColorPicker;
    private Bitmap cachedBitmap;
    private ImageView alphaIcon;
    private RelativeLayout colorOptionsPanel;
    private float canvasHeightDp;
    private RelativeLayout stickerLayer;
    private int textAlpha;
    private RelativeLayout colorLayout;
    private int currentSelection;
    private RelativeLayout blackIconLayer;
    private LinearLayout fontsControlLayout;
    private LinearLayout fontsSpacingLayout;
    private LinearLayout fontsSpacingShowLayout;
    private int templateId;
    private LinearLayout shadowAngleLayout;
    private RelativeLayout shadowShowLayout;
    private LinearLayout sizeLayout;
    private RelativeLayout canvasRoot2;
    ImageView closeImage;
    private RelativeLayout canvasContainer;
    private LinearLayout backgndControlLayout;
    private LinearLayout backPanel;
    private RelativeLayout artworkSelectLayout;
    private LinearLayout patternColorLayout;
    private TextView stickerSizeText;
    ImageView frameImage;
    private RelativeLayout backgroundSelectLayout;
    private LinearLayout anchorPanel;
    private LinearLayout roundBgLayoutFive;
    private SeekBar blurSeekBar;
    private String hexColor;
    private LinearLayout colorOptionPanel;
    private Typeface bodyTypeface;
    private SeekBar bgAlphaSeekBar;
    private String tailSelection;
    private LinearLayout backgroundControlLayout;
    private SeekBar spacingSeekBar;
    private String colorHex;
    private LinearLayout alignOptionsPanel;
    private TextView stickerRotateText;
    private SeekBar lineSpacingSeekBar;
    private String ratio;
    private LinearLayout textControlLayout;
    private TextView shadowAngleText;
    private SeekBar shadowSeekBar;
    private SeekBar textAlphaSeekBar;
    private GridLine gridLine;
    private SeekBar hueSeekBar;
    private SeekBar blurSeekBar3;
    /**
     * Holds the TemplateInfo snapshots appended by pushTemplateHistory.
     */
    ArrayList undoStack;
    /**
     * This is the snapshot id counter, and it is separate from the database id held in templateId.
     */
    int templateIdValue;
    int addedCount;
    int saveWidth;
    int saveHeight;
    float scaleFactor;
    boolean hasChanges2;
    int purchaseMode;
    private boolean isLocked;
    private boolean hasPendingLoad;
    private boolean isLayerVisible;
    private float rotation;
    private int seekValue;
    private int imageAlpha;
    private int backgroundColor;
    private int rotationAngle;
    private int shadowColor;
    private int fillColorIndex;
    private int alphaValue;
    private String backText;
    private String colorType;
    private String fontName;
    private String backImage;
    private String fontFamily;
    private String templateName;
    private View touchedView;
    private boolean isReady;
    private Bitmap canvasBitmap;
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
        clearBorders();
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
        final StickerView stickerView = new StickerView(CreateLogoActivity.this);
        // The arguments are passed in the same order they are filled in createBlankCanvas.
        // canvasHeightDp holds the background image width and canvasHeight holds its height.
        stickerView.setCanvasSize(canvasHeightDp, canvasHeight);
        stickerView.setParentSize(canvasContainer.getWidth(), canvasContainer.getHeight());
        stickerView.setFromAddText(true);
        stickerView.setComponentInfo(elementInfo);
        stickerView.setId(IdGenerator.generateId());
        canvasLayout2.addView(stickerView);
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
                            CreateLogoActivity.refreshLayout(CreateLogoActivity.this);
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

    private void onViewTouched(View v, MotionEvent event) {
        // This compares the last stored touchedView, not the view passed in.
        if (touchedView != overlayView) {
            layoutOptions.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.VISIBLE);
        }

        if (v instanceof TextStickerView) {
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
        if (v instanceof StickerView && bottomPanel.getVisibility() == View.GONE) {
            // Concatenating with "" turns a null color type into the string "null". A null type
            // therefore takes the else branch instead of throwing.
            if(("" + ((StickerView) v).getColorType()).equals("white")) {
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
                            CreateLogoActivity.refreshLayout(CreateLogoActivity.this);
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
            setPreviewBitmap(AllConstants.getTiledBitmap(CreateLogoActivity.this, resid, currentBitmap, sizeSeekBar));
        }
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
                            CreateLogoActivity.refreshLayout(CreateLogoActivity.this);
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
            // store as RATIO, PROFILE_TYPE and TEMPCOLOR.
            isLayerVisible = false;
            ratio = "";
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
            templateName = AllConstants.saveBitmapObject1(CreateLogoActivity.this,
                    currentBitmap);
            String tmbnl = AllConstants.saveBitmapObject(CreateLogoActivity.instance,
                    DensityUtils.resizeBitmap(cachedBitmap, (int) canvasHeightDp, (int) canvasHeight)); // save the bitmap to disk

            // Database rows are written only when the thumbnail was saved. If it was not,
            // templateId keeps its previous value, and the frame image and follow-up work below
            // still run with it.
            if (tmbnl != null) {
                TemplateInfo templateInfo = new TemplateInfo();

                templateInfo.setTHUMB_URI(tmbnl);
                templateInfo.setFRAME_NAME(backImage);
                templateInfo.setRATIO(ratio);
                templateInfo.setPROFILE_TYPE(colorHex);
                templateInfo.setSEEK_VALUE(String.valueOf(seekValue));
                templateInfo.setTYPE("USER");
                templateInfo.setTEMP_PATH(templateName);
                templateInfo.setTEMPCOLOR(hexColor);
                templateInfo.setOVERLAY_NAME(fontFamily);
                templateInfo.setOVERLAY_OPACITY(blurSeekBar.getProgress());
                templateInfo.setOVERLAY_BLUR(blurSeekBar3.getProgress());

                database = DesignDatabase.getInstance(getApplicationContext());

                templateId = (int) database.insertTemplate(templateInfo);

                int childCount = canvasLayout2.getChildCount();
                // The child index is stored as ORDER, so the saved order matches the stacking
                // order on canvasLayout2. Every child that is not a TextStickerView is cast to
                // StickerView, so the layout must hold only those two types.
                for (int i = 0; i < childCount; i++) {

                    if (canvasLayout2.getChildAt(i) instanceof TextStickerView) {

                        TextInfo textInfo = ((TextStickerView) canvasLayout2.getChildAt(i)).getTextInfo();
                        textInfo.setTEMPLATE_ID(templateId);
                        textInfo.setORDER(i);
                        textInfo.setTYPE("TEXT");

                        database.insertText(textInfo);
                    } else {
                        ElementInfo elementInfo = ((StickerView) canvasLayout2.getChildAt(i)).getComponentInfo();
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
        } catch (Throwable e) {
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
        for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
            View childView = canvasLayout2.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView view = (TextStickerView) childView;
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
     private void pushTemplateHistory() {
        try {

            // The counter is incremented before use, so a counter starting at 0 gives the first
            // snapshot id 1.
            templateIdValue++;

            TemplateInfo templateInfo = new TemplateInfo();

            templateInfo.setTHUMB_URI("");
            templateInfo.setTEMPLATE_ID(templateIdValue);
            templateInfo.setFRAME_NAME(backImage);
            templateInfo.setRATIO(ratio);
            templateInfo.setPROFILE_TYPE(colorHex);
            templateInfo.setSEEK_VALUE(String.valueOf(seekValue));
            templateInfo.setTYPE("USER");
            templateInfo.setTEMP_PATH(templateName);
            templateInfo.setTEMPCOLOR(hexColor);
            templateInfo.setOVERLAY_NAME(fontFamily);
            templateInfo.setOVERLAY_OPACITY(blurSeekBar.getProgress());
            templateInfo.setOVERLAY_BLUR(blurSeekBar3.getProgress());

            ArrayList<TextInfo> TextInfoArrayList = new ArrayList<>();
            ArrayList<ElementInfo> ElementInfoArrayList = new ArrayList<>();

            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {

                View childView = canvasLayout2.getChildAt(i);

                if (childView instanceof TextStickerView) {

                    TextInfo textInfo = ((TextStickerView) childView).getTextInfo();
                    // Children are tagged with templateId, the id returned by the last database
                    // insert, not with templateIdValue.
                    textInfo.setTEMPLATE_ID(templateId);
                    textInfo.setORDER(i);
                    textInfo.setTYPE("TEXT");

                    TextInfoArrayList.add(textInfo);
                } else {
                    StickerView view = (StickerView) canvasLayout2.getChildAt(i);

                    // Snapshots read getComponentInfoUR, while saveTemplate reads
                    // getComponentInfo.
                    ElementInfo elementInfo = view.getComponentInfoUR();
                    elementInfo.setTEMPLATE_ID(templateId);
                    elementInfo.setTYPE("STICKER");
                    elementInfo.setORDER(i);

                    ElementInfoArrayList.add(elementInfo);
                }
            }

            templateInfo.setTextInfoArrayList(TextInfoArrayList);
            templateInfo.setElementInfoArrayList(ElementInfoArrayList);

            // Entries are only appended here, one per call.
            undoStack.add(templateInfo);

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
        if (canvasLayout2 != null) {
            for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                View childView = canvasLayout2.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView view = (TextStickerView) childView;
                    if (view.getBorderVisibility()) {
                        view.setTextColor(text_color);
                        shadowColor = text_color;
                        fillColorIndex = text_color;
                        colorPicker2.setSelectedColor(text_color);
                        pushTemplateHistory();
                    }
                }
                if (childView instanceof StickerView) {
                    StickerView view = (StickerView) childView;
                    if (view.getBorderVisbilty()) {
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

    // The result reflects the last sticker or text view on the canvas.
    private boolean hasStickerLinks() {
        // An empty canvas returns false, and views of other types leave the result unchanged.
        int childCount = canvasLayout2.getChildCount();
        boolean hasLink = false;
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout2.getChildAt(i);
            if (childView instanceof StickerView) {
                hasLink = ((StickerView) childView).getComponentInfoUR().stickerLink != null;
            } else if (childView instanceof TextStickerView) {
                hasLink = ((TextStickerView) childView).getTextInfo().stickerLink != null;
            }
        }
        return hasLink;
    }
}
