package com.melrarix.logomaker._b_edit;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.InterstitialAdManager.InterstitialListener;

import callbacks.ItemClickCallback;

import helper.IdGenerator;

import imagesticker.StickerView;

import colorpicker2.FontAdapter;
import colorpicker2.ImageOptionAdapter;

@SuppressWarnings("deprecation")
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, sticker.StickerView.StickerListener, ItemClickCallback, InterstitialListener {

    public static RelativeLayout canvasLayout2;
    private LinearLayout alignPanel3;
    private LinearLayout bgShowLayout;
    private LinearLayout bgPanel2;
    private LinearLayout brushPanel;
    private RelativeLayout colorStrokeSeekLayout;
    private LinearLayout colorShowControlLayout;
    private ImageView lockIcon;
    private ImageView visibilityIcon;
    private ImageView backgroundImage;
    private ImageView alignIcon2;
    private ImageView increaseRotateStickerImage;
    private ImageView decreaseRotateStickerImage;
    private ImageView increaseRotateImage;
    public Bitmap stickerBitmap;
    private ImageView decreaseRotateImage;
    ImageOptionAdapter colorPicker3;
    FontAdapter fontAdapter;
    private ImageView flipIcon;
    ScrollView scrollView;
    private ImageView deleteIcon;
    private ImageView duplicateIcon;
    private ImageView layerUpIcon;
    private ImageView layerDownIcon;
    private LinearLayout effectsLayout;
    private LinearLayout effectPanel;
    ImageView undoButton;
    private LinearLayout fontsCurveShowLayout;
    ImageView headerImage;
    private LinearLayout fontsSpacingShowLayout;
    ProgressBar loadingBar;
    private LinearLayout colorControlLayout;
    private RelativeLayout colorSolidLayout;
    private RelativeLayout colorGradientLayout;
    FrameLayout mainFrame;
    private RelativeLayout backgroundLayout;
    private LinearLayout colorOptionPanel;
    RelativeLayout canvasLayout3;
    private LinearLayout shadowAlphaLayout;
    private LinearLayout backgroundControlLayout;
    private SeekBar blurSeekBar;
    private LinearLayout textureLayout;
    private String templateName;
    private LinearLayout fontsEffectShowLayout;
    private LinearLayout sizeLayout;
    private LinearLayout layoutControlHolder;
    private SeekBar opacitySeekBar;
    private LinearLayout layoutCurve;
    com.android.billingclient.api.a_2 billingClient;
    private LinearLayout fontsSizeShowLayout;
    com.android.billingclient.api.f_2 productDetails;
    private LinearLayout fontsSpaCurveShowLayout;
    private LinearLayout opacityLayout;
    ArrayList elementInfos;
    ArrayList itemsB;
    ArrayList componentList;
    int currentPosition;
    private int borderWidth;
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
            canvasLayout2.removeAllViews();
            List elementsToAdd = new ArrayList<>(getComponentMap(CreateLogoActivity.this).keySet());
            // Keys are sorted in ascending order, and views are added in that order. Views added
            // later draw above earlier ones, so the highest ORDER ends up on top.
            Collections.sort(elementsToAdd);

            for (int i = 0; i < elementsToAdd.size(); i++) {
                Object currentOverlay = getComponentMap(CreateLogoActivity.this).get(elementsToAdd.get(i));
                if (currentOverlay instanceof TextInfo) {
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this, true);
                    canvasLayout2.addView(stickerTextView);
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
                    setTextColor(CreateLogoActivity.this, textItem.getTEXT_COLOR());
                    setShadowColor(CreateLogoActivity.this, textItem.getSHADOW_COLOR());
                    setShadowProgress(CreateLogoActivity.this, textItem.getSHADOW_PROG());
                    setTextAlpha(CreateLogoActivity.this, textItem.getTEXT_ALPHA());
                    setBgDrawable(CreateLogoActivity.this, textItem.getBG_DRAWABLE());
                    setBgAlpha(CreateLogoActivity.this, textItem.getBG_ALPHA());
                    setStickerRotation(CreateLogoActivity.this, textItem.getROTATION());
                    setBgColor(CreateLogoActivity.this, textItem.getBG_COLOR());
                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                    stickerTextView.applyStyles();
                } else {
                    ElementInfo elementItem = (ElementInfo) currentOverlay;
                    String path = elementItem.getSTKR_PATH();
                    // An empty path means no file is needed. The sticker is built from the element
                    // info alone and counted as processed.
                    if (path.equals("")) {
                        StickerView stickerViewImage = new StickerView(CreateLogoActivity.this,true);
                        canvasLayout2.addView(stickerViewImage);
                        stickerViewImage.setPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                        stickerViewImage.setSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
                        stickerViewImage.setComponentInfo(elementItem);
                        stickerViewImage.setId(IdGenerator.generateId());
                        stickerViewImage.setScale(1.0f, 1.0f);
                        stickerViewImage.setOnStickerListener(CreateLogoActivity.this);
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
                            // If the folder can't be created, this returns from onPostExecute.
                            // Components not yet added are skipped, and the loading bar stays
                            // visible, because the visibility changes at the end are never
                            // reached.
                            return;
                        } else {
                            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Stickers/category1");
                            File f = null;
                            if (mediaStorageDir.exists()) {
                                // A sticker is added only when the file at the saved path exists.
                                // Otherwise the name-length rule below decides what happens.
                                f = new File(path);
                                if (f.exists()) {

                                    StickerView stickerViewImage = new StickerView(CreateLogoActivity.this,true);
                                    canvasLayout2.addView(stickerViewImage);
                                    stickerViewImage.setPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                                    stickerViewImage.setSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
                                    stickerViewImage.setComponentInfo(elementItem);
                                    stickerViewImage.setId(IdGenerator.generateId());
                                    stickerViewImage.setScale(1.0f, 1.0f);
                                    stickerViewImage.setOnStickerListener(CreateLogoActivity.this);
                                    stickerViewImage.setBorderVisibility(false);
                                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);


                                } else {
                                    // Every ".png" is stripped before measuring the name length.
                                    // For example, "ab12.png" becomes "ab12", length 4, so
                                    // previewing is turned off and the item is not counted as
                                    // processed. "logo_12.png" becomes "logo_12", length 7, so it
                                    // takes the branch below.
                                    if (f.getName().replace(".png", "").length() < 7) {
                                        setPreviewing(CreateLogoActivity.this, false);
                                    } else {

                                        // This applies to a missing file with a long name. While
                                        // editing, previewing turns on and the canvas is cleared,
                                        // with changes reset. Either way, the item is counted as
                                        // processed.
                                        if (isEditing(CreateLogoActivity.this)) {
                                                setPreviewing(CreateLogoActivity.this, true);
                                                forwardClearCanvas(CreateLogoActivity.this);
                                                setHasChanges(CreateLogoActivity.this, false);
                                        }
                                        setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);
                                    }

                                }


                            } else {
                                f = new File(path);
                                if (f.exists()) {

                                    StickerView stickerViewImage = new StickerView(CreateLogoActivity.this,true);
                                    canvasLayout2.addView(stickerViewImage);
                                    stickerViewImage.setPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                                    stickerViewImage.setSize(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
                                    stickerViewImage.setComponentInfo(elementItem);
                                    stickerViewImage.setId(IdGenerator.generateId());
                                    stickerViewImage.setScale(1.0f, 1.0f);
                                    stickerViewImage.setOnStickerListener(CreateLogoActivity.this);
                                    stickerViewImage.setBorderVisibility(false);
                                    setProcessedCount(CreateLogoActivity.this, getProcessedCount(CreateLogoActivity.this) + 1);

                                } else {
                                    if (f.getName().replace(".png", "").length() < 7) {
                                        setPreviewing(CreateLogoActivity.this, false);
                                    } else {
                                        if (isEditing(CreateLogoActivity.this)) {
                                                setPreviewing(CreateLogoActivity.this, true);
                                                forwardClearCanvas(CreateLogoActivity.this);
                                                setHasChanges(CreateLogoActivity.this, false);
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
                StickerView stickerViewImage = new StickerView(CreateLogoActivity.this);
                canvasLayout2.addView(stickerViewImage);
                stickerViewImage.setPosition(getDownY(CreateLogoActivity.this), getDownX(CreateLogoActivity.this));
                stickerViewImage.setBounds(getCanvasContainer(CreateLogoActivity.this).getWidth(), getCanvasContainer(CreateLogoActivity.this).getHeight());
                stickerViewImage.setComponentInfo(((ElementInfo) currentObject));
                stickerViewImage.setId(IdGenerator.generateId());
                stickerViewImage.setScale(1.0f, 1.0f);
                stickerViewImage.setOnStickerListener(CreateLogoActivity.this);
                stickerViewImage.setBorderVisibility(false);

            }
            // This closes the dialog opened by LoadTemplateTask if it is still showing.
            if (isProgressShowing(CreateLogoActivity.this)) {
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
            // The dialog can't be cancelled, and this task never dismisses it itself.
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
            if (getSelectedPosition(CreateLogoActivity.this) == 0) {
                index = Integer.parseInt(params[0]);
            } else {
                index = 0;
            }

            if (getTemplateList(CreateLogoActivity.this) == null || getTemplateList(CreateLogoActivity.this).isEmpty()) {
                Log.e("LordTemplateAsync", "Error: templateList is null or empty");
                return false;
            }

            // An out-of-range index returns false instead of throwing, and onPostExecute then only
            // logs.
            if (index < 0 || index >= getTemplateList(CreateLogoActivity.this).size()) {
                Log.e("LordTemplateAsync", "Error: Index out of bounds");
                return false;
            }

            TemplateInfo selectedTemplate = (TemplateInfo) getTemplateList(CreateLogoActivity.this).get(index);
            setTemplateId(CreateLogoActivity.this, selectedTemplate.getTEMPLATE_ID());
            setFrameName(CreateLogoActivity.this, selectedTemplate.getFRAME_NAME());
            setTemplatePath(CreateLogoActivity.this, selectedTemplate.getTEMP_PATH());
            setRatio(CreateLogoActivity.this, selectedTemplate.getRATIO());
            setProfileType(CreateLogoActivity.this, selectedTemplate.getPROFILE_TYPE());
            String selectedIndexText = selectedTemplate.getSEEK_VALUE();
            setTempColor(CreateLogoActivity.this, selectedTemplate.getTEMPCOLOR());
            setOverlayName(CreateLogoActivity.this, selectedTemplate.getOVERLAY_NAME());
            setOverlayOpacity(CreateLogoActivity.this, selectedTemplate.getOVERLAY_OPACITY());
            setOverlayBlur(CreateLogoActivity.this, selectedTemplate.getOVERLAY_BLUR());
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
                if (getTemplateList(CreateLogoActivity.this) == null || getTemplateList(CreateLogoActivity.this).isEmpty()) {
                    Log.e("LordTemplateAsync", "Error: templateList is still null or empty in onPostExecute");
                } else {
                    TemplateInfo selectedTemplate = (TemplateInfo) getTemplateList(CreateLogoActivity.this).get(index);
                    // Only USER templates forward paths; other types do nothing here.
                    if (selectedTemplate.getTYPE().equals("USER")) {
                        // A non-zero selected position forwards the sticker type. Position 0
                        // forwards the texture name.
                        if (getSelectedPosition(CreateLogoActivity.this) != 0) {
                            forwardPathsB(CreateLogoActivity.this, getImageUri(CreateLogoActivity.this), sbs, getStickerType(CreateLogoActivity.this), "created");
                        } else {
                            forwardPaths(CreateLogoActivity.this, getImageUri(CreateLogoActivity.this), sbs, getTextureName(CreateLogoActivity.this), "created");
                        }
                    }
                }
            } else {
                Log.e("LordTemplateAsync", "Error: Template data not downloaded successfully");
            }
        }
    }


}
