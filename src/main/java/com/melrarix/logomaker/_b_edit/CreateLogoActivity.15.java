package com.melrarix.logomaker._b_edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.Sticker_info;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.model.Text_info;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import colorpicker2.BackgroundColorAdapter;
import colorpicker2.ImageOptionAdapter;
import element.StickerView;
import utils.DesignDatabase;
import utils.IdGenerator;

// Part of CreateLogoActivity: the background task that rebuilds the sticker and text items of a
// saved logo on the canvas. The accessors it calls are declared in the other parts of the class.
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, sticker.StickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    public static RelativeLayout canvasLayout2;
    private ImageView backgroundImage;
    private LinearLayout colorPanel;
    private LinearLayout gradientPanel;
    private LinearLayout effectPanel;
    private LinearLayout brushPanel;
    private TextView sizeText;
    private ImageView backgroundBlurImage;
    private LinearLayout secondTabLayout;
    private ImageView overlayImage;
    private LinearLayout stickerSizeControlLayout;
    private LinearLayout fourthTabLayout;
    private ImageView undoImage;
    private ImageView redoImage;
    private ImageView saveImage;
    private ImageView closeImage;
    public Bitmap logoBitmap;
    ImageOptionAdapter imageOptionAdapter;
    private ImageView lockImage;
    BackgroundColorAdapter backgroundColorAdapter;
    ScrollView scrollView;
    private ImageView deleteImage;
    private RelativeLayout mainLayout;
    private ImageView copyImage;
    private ImageView flipImage;
    private ImageView moveUpImage;
    private ImageView moveDownImage;
    private LinearLayout backgndControlLayout;
    ImageView previewImage;
    private LinearLayout colorStrokeSeekLayout;
    private LinearLayout alignLayout2;
    private LinearLayout alignPanel3;
    private RelativeLayout toolbarLayout;
    FrameLayout editorFrame;
    private LinearLayout fontPanel;
    private TextView tabLabelThree;
    RelativeLayout bottomLayout;
    private SeekBar blurSeekBar;
    private String logoName;
    private LinearLayout opacityPanel;
    private SeekBar lineSpacingSeekBar;
    com.android.billingclient.api.a_2 billingClient;
    private LinearLayout shadowPanel;
    com.android.billingclient.api.f_2 billingListener;
    private LinearLayout spacingPanel;
    ArrayList colorList;
    ArrayList gradientList;
    ArrayList fontList;
    private int selectedIndex;
    private String fontName;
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
            if (getSelectedPosition(CreateLogoActivity.this) != 0) {

                // Used during template already created

                for (int ii = 0; ii < getStickerList2(CreateLogoActivity.this).size(); ii++) {

                    // Width, height, x and y must parse as floats. A null string throws
                    // NullPointerException and an empty one NumberFormatException.
                    int m_currentWidth = (int) getWidthPercent(Float.parseFloat(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_width()));
                    int m_currentHeight = (int) getHeightPercent(Float.parseFloat(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_height()));
                    String m_imgpath;
                    // A null field2 becomes "", which the canvas step treats as a sticker with no
                    // file and builds directly.
                    if (((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_field2() != null) {
                        m_imgpath = ((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_field2();
                    } else {
                        m_imgpath = "";
                    }

                    // Rotation is the one sticker field where null or empty falls back to 0.
                    float rotAngle;
                    if (((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_rotation() != null && !(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_rotation().equals(""))) {
                        rotAngle = Float.parseFloat(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_rotation());
                    } else {
                        rotAngle = 0;
                    }

                    // Order and lockUnlock must parse as integers. The order becomes the overlay
                    // map key and so the stacking position. The "STICKER" tag matches the one used
                    // for the database query below.
                    elist.add(new ElementInfo(
                            getRotation2(CreateLogoActivity.this), getWidthPercent(Float.parseFloat(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_x_pos())),
                            getHeightPercent(Float.parseFloat(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_y_pos())), m_currentWidth, m_currentHeight,
                            rotAngle, 0, "", "STICKER",
                            Integer.parseInt(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_order()), 0, 255, 0,
                            0, 0, 0, ((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getSt_image(), "colored", 1,
                            0, m_imgpath, "", "", null, null, Integer.parseInt(((Sticker_info) getStickerList2(CreateLogoActivity.this).get(ii)).getLockUnlock())));

                }


                for (int ii = 0; ii < getStickerList(CreateLogoActivity.this).size(); ii++) {


                    // Empty fallbacks are text size 0, shadow progress 0, vertical spacing 1 and
                    // letter spacing 0. The colour is stored without its leading '#', so "FF0000"
                    // becomes "#FF0000". Color.parseColor accepts only six or eight hex digits
                    // after the '#' and throws IllegalArgumentException otherwise.
                    tlist.add(new TextInfo(
                            getRotation2(CreateLogoActivity.this), Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_order()), ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getText(),
                            ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getText_size().equals("") ? 0 : Float.parseFloat(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getText_size()),
                            Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getFontstyle()), Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getBold()), Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getItalic()),
                            Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getStrick()), Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getUnderline()), Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getLockUnlock()),
                            Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getOpacity()), getWidthPercent(Float.valueOf(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_x_pos())), getHeightPercent(Float.valueOf(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_y_pos())),
                            getWidthRange(0, Float.valueOf(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_width())),
                            getHeightRange(0, Float.valueOf(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_height())), Float.parseFloat(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_rotation()),
                            ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getFont_family(), Color.parseColor("#" + ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getTxt_color()), 0,
                            ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getShadow_progress().equals("") ? 0 : Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getShadow_progress()),
                            ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getVertical_spacing().equals("") ? 1 : Float.parseFloat(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getVertical_spacing()),
                            ((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getLetter_spacing().equals("") ? 0 : Float.parseFloat(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getLetter_spacing()),
                            Integer.parseInt(((Text_info) getStickerList(CreateLogoActivity.this).get(ii)).getAlignment()), 0, " ", " ", " "));
                }


            } else {
                // Used during unsaved template

                tlist = designDatabase.getTextList(getSizeIndex(CreateLogoActivity.this));
                // These rows already arrive as TextInfo and ElementInfo, so this branch does no
                // parsing.
                elist = designDatabase.getElementList(getSizeIndex(CreateLogoActivity.this), "STICKER");

            }

            // Closed in both branches, after the last read.
            designDatabase.close();
            // The font map starts empty on every load.
            setFontMap(CreateLogoActivity.this, new HashMap<>());

            // Texts go in first and elements second, so an element sharing an order value with a
            // text replaces it. Within one list, a later duplicate replaces an earlier one. The
            // overlay map is not cleared here, so older entries whose order is not reused stay.
            for (TextInfo textInfo : tlist) {
                getOverlayMap(CreateLogoActivity.this).put(textInfo.getORDER(), textInfo);
            }

            for (ElementInfo elementInfo : elist) {
                getOverlayMap(CreateLogoActivity.this).put(elementInfo.getORDER(), elementInfo);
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


            List<Integer> keys = new ArrayList<>(getOverlayMap(CreateLogoActivity.this).keySet());
            // Later children of the layout draw over earlier ones, so sorting the keys puts a
            // higher order value on top. For orders 3, 1, 2 the views go in as 1, 2, 3.
            Collections.sort(keys);


            int l = keys.size();
            for (int i = 0; i < l; i++) {

                Object component = getOverlayMap(CreateLogoActivity.this).get(keys.get(i));

                if (component instanceof ElementInfo) {

                    ElementInfo elementInfo = (ElementInfo) component;
                    String str_path = elementInfo.getSTKR_PATH();

                    if (str_path.equals("")) {
                        // An empty path needs no file on disk, so the sticker view is built
                        // straight from the item. Only ArrayIndexOutOfBoundsException is caught
                        // here; any other exception leaves the loop.
                        try {
                            StickerView stickerView_m = new StickerView(CreateLogoActivity.this);
                            canvasLayout2.addView(stickerView_m);
                            stickerView_m.setInitialPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                            stickerView_m.setMainSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());

                            stickerView_m.setFromAddText(false);
                            stickerView_m.setComponentInfo((ElementInfo) component);
                            stickerView_m.setId(IdGenerator.generateId());

                            stickerView_m.scaleBy(1.0f, 1.0f);
                            stickerView_m.setListener(CreateLogoActivity.this);
                            stickerView_m.setBorderVisibility(false);
                            setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);

                        } catch (ArrayIndexOutOfBoundsException exception111) {
                            exception111.printStackTrace();
                        }
                    } else {

                        // If the sticker folder is missing and cannot be created, the method
                        // returns at once. Later items are not placed and refreshCanvas does not
                        // run.
                        File file_glide = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");

                        if (!file_glide.exists() && !file_glide.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            Toast.makeText(CreateLogoActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both branches below handle the sticker file the same way.
                        File file_cat2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");
                        if (file_cat2.exists()) {
                            File stickerFile4 = new File(str_path);

                            if (stickerFile4.exists()) {
                                StickerView stickerView_m = new StickerView(CreateLogoActivity.this);
                                canvasLayout2.addView(stickerView_m);
                                stickerView_m.setInitialPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                                stickerView_m.setMainSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());

                                stickerView_m.setFromAddText(false);

                                stickerView_m.setComponentInfo(elementInfo);
                                stickerView_m.setId(IdGenerator.generateId());

                                stickerView_m.scaleBy(1.0f, 1.0f);
                                stickerView_m.setListener(CreateLogoActivity.this);
                                stickerView_m.setBorderVisibility(false);
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);

                            } else if (stickerFile4.getName().replace(".png", "").length() < 7) {
                                // A missing file whose name, without ".png", has fewer than 7
                                // characters is handed to SaveStickerTask with its path. For
                                // example, "ab12.png" gives 4. This item is not counted at this
                                // point.
                                setPreviewing(CreateLogoActivity.this, false);
                                new SaveStickerTask(component).execute(str_path);

                            } else if (isEditing(CreateLogoActivity.this)) {
                                // A missing file with a longer name, while editing, turns
                                // previewing on, calls forwardClearCanvas and marks the design
                                // unchanged. It still counts as handled.
                                setPreviewing(CreateLogoActivity.this, true);
                                forwardClearCanvas(CreateLogoActivity.this);
                                setHasChanges(CreateLogoActivity.this, false);
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);
                            } else {
                                // Otherwise no view is made for the item, but it is still counted
                                // so the completion check can pass.
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);
                            }
                        } else {

                            File stickerFile4 = new File(str_path);

                            if (stickerFile4.exists()) {

                                StickerView stickerView_m = new StickerView(CreateLogoActivity.this);
                                canvasLayout2.addView(stickerView_m);
                                stickerView_m.setInitialPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                                stickerView_m.setMainSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());

                                stickerView_m.setFromAddText(false);

                                stickerView_m.setComponentInfo(elementInfo);
                                stickerView_m.setId(IdGenerator.generateId());

                                stickerView_m.scaleBy(1.0f, 1.0f);
                                stickerView_m.setListener(CreateLogoActivity.this);
                                stickerView_m.setBorderVisibility(false);
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);

                            } else if (stickerFile4.getName().replace(".png", "").length() < 7) {

                                setPreviewing(CreateLogoActivity.this, false);
                                new SaveStickerTask(component).execute(str_path);

                            } else if (isEditing(CreateLogoActivity.this)) {
                                setPreviewing(CreateLogoActivity.this, true);
                                forwardClearCanvas(CreateLogoActivity.this);
                                setHasChanges(CreateLogoActivity.this, false);
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);
                            } else {
                                setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);
                            }

                        }
                    }
                } else {
                    // Texts use sticker.StickerView, not element.StickerView, and no
                    // setInitialPosition call is made for them.
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this);
                    canvasLayout2.addView(stickerTextView);

                    stickerTextView.setMainSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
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
                    setTextColor2(CreateLogoActivity.this, textInfo.getTEXT_COLOR());
                    setShadowColor(CreateLogoActivity.this, textInfo.getSHADOW_COLOR());
                    setShadowBlur(CreateLogoActivity.this, textInfo.getSHADOW_PROG());
                    setOpacity(CreateLogoActivity.this, textInfo.getTEXT_ALPHA());
                    setBgDrawable(CreateLogoActivity.this, textInfo.getBG_DRAWABLE());
                    setBgAlphaValue(CreateLogoActivity.this, textInfo.getBG_ALPHA());
                    setStickerRotation(CreateLogoActivity.this, textInfo.getROTATION());
                    setBgColor(CreateLogoActivity.this, textInfo.getBG_COLOR());
                    setBorderStyle(CreateLogoActivity.this, getBorderStyle(CreateLogoActivity.this) + 1);

                    // Runs after the activity-wide text settings above have been updated for this
                    // item.
                    stickerTextView.applyStyles();

                }


            }


            // The dialog is dismissed again, and the layout shaken, only when every map entry has
            // been counted and previewing is on.
            if (getOverlayMap(CreateLogoActivity.this).size() == getBorderStyle(CreateLogoActivity.this) && isPreviewing(CreateLogoActivity.this)) {
                getProgressDialog(CreateLogoActivity.this).dismiss();
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .repeat(1)
                        .playOn(canvasLayout2);
            }

            // Runs after the loop whichever branches were taken, except when the folder check
            // returned early.
            refreshCanvas(CreateLogoActivity.this);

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


}
