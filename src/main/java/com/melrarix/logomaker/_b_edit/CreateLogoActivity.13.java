package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.model.GradientModel;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.gradient.ShaderGradientDrawable;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import app.billing.PurchaseCallback;
import ads.InterstitialAdManager;
import helpers.DensityUtils;
import helpers.DesignDatabase;
import helpers.IdGenerator;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import elements.StickerView;

/**
 * Logo editor screen. It implements the picker, sticker, purchase and interstitial callbacks, so
 * these dialogs and views call back into this activity.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener, LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, sticker.StickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    /**
     * Read by onGradientApplied, which acts only on 1 (gradient for the selected element, listed
     * in gradientAdapter) and 4 (background gradient, listed in gradientAdapterTwo). Any other
     * value drops the picked gradient.
     */
    private int gradientMode;
    private String templateName;

    private SeekBar blurSeekBar;

    private ImageView bottomImage;

    private TextView percentText;
    private SeekBar secondSeekBar;
    private TextView tabLabelTwo;
    private TextView tabLabelThree;
    private TextView sizeText2;
    private TextView tabLabelFive;
    private int templateId;
    private ImageView deleteIcon;
    private SeekBar blurSeekBar3;
    private SeekBar hueSeekBar;

    private Bitmap sourceBitmap;


    private String fontName2;
    private String fontName;

    public static RelativeLayout canvasLayout2;

    Intent shareIntent;

    ScrollView scrollView;

    int saveWidth;
    int saveHeight;
    boolean hasChanges2;

    colorpicker2.ImageOptionAdapter colorPicker3;
    colorpicker2.GradientColorAdapter gradientAdapter;
    colorpicker2.GradientColorAdapter gradientAdapterTwo;
    ArrayList redoStack;
    ArrayList undoStack;
    RelativeLayout canvasLayout3;
    RelativeLayout adContainer2;
    ImageView closeImage;
    private ImageView previewImage;
    private ImageView overlayImage;
    private ImageView frameImage;
    private ImageView iconImage;
    private RelativeLayout mainLayout;
    private RelativeLayout editorLayout;
    private LinearLayout stickerSizeControlLayout;
    private LinearLayout fourthTabLayout;
    private LinearLayout controlsControlLayout;
    private LinearLayout colorsControlLayout;
    private LinearLayout optionsLayout;
    private LinearLayout toolsLayout;
    private LinearLayout menuLayout;
    private LinearLayout fontsControlLayout;
    private LinearLayout sizeLayout;
    private LinearLayout alignLayout2;
    private LinearLayout fontsSpacingLayout;
    private LinearLayout backgndControlLayout;
    private LinearLayout colorPickerLayout;
    private TextView headerText;
    private TextView titleText;
    private LinearLayout secondTabLayout;
    private LinearLayout eleventhTabLayout;
    private int currentSelection;
    private int selectedPosition;
    private float alphaValue;
    private TextView subtitleText;
    private TextView tabTextSeventh;
    private TextView tabLabelEight;
    private TextView tabTextNinth;

    /**
     * Highlights the header tab. It sets the text colors of all ten labels and the backgrounds of
     * the layouts listed, so the old highlight is cleared without tracking which tab was active
     * before.
     */
    public void selectFirstTab() {
        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        sizeText2.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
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
        alignLayout2.setBackgroundResource(R.drawable.rounded_white);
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
        sizeText2.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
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
        alignLayout2.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }

    /**
     * The label and layout pairs don't follow the names here. The fourth tab highlights sizeText2
     * and gives fontsControlLayout the rounded_layout background.
     */
    public void selectFourthTab() {

        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        sizeText2.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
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
        alignLayout2.setBackgroundResource(R.drawable.rounded_white);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }

    /**
     * Highlights tabTextSeventh together with alignLayout2. Any new tab must also be reset in
     * every other select method, or two tabs stay highlighted.
     */
    public void selectSeventhTab() {

        headerText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabLabelThree.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        sizeText2.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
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
        alignLayout2.setBackgroundResource(R.drawable.rounded_layout);
        fontsSpacingLayout.setBackgroundResource(R.drawable.rounded_white);
        eleventhTabLayout.setBackgroundResource(R.drawable.rounded_white);
        backgndControlLayout.setBackgroundResource(R.drawable.rounded_white);

    }


    /**
     * Nothing is applied when the color array is null or empty. A null adapter still applies the
     * gradient but leaves it out of the list.
     */
    @Override
    public void onGradientApplied(ShaderGradientDrawable shader, GradientModel gradient, int isFree) {
        GradientColor mGradientColor = new GradientColor();
        if (!(gradient.getColorArray() == null || gradient.getColorArray().length <= 0)) {
            mGradientColor.setAngle((float) gradient.getAngle());
            mGradientColor.setGradientRadius(gradient.getGradientRadius());
            mGradientColor.setGradientType(gradient.getGradientType());
            mGradientColor.setColorList(AllConstants.convertIntToStringColor(gradient.getColorArray()));
            mGradientColor.setIsFree(isFree);

            if (this.gradientMode == 1) {
                applyGradient(mGradientColor);
                colorpicker2.GradientColorAdapter gradientColorAdapter = this.gradientAdapter;
                if (gradientColorAdapter != null) {
                    gradientColorAdapter.addGradientColor(mGradientColor);
                    this.gradientAdapter.notifyDataSetChanged();
                }
            } else if (this.gradientMode == 4) {
                applyGradientBackground(mGradientColor);
                colorpicker2.GradientColorAdapter gradientColorAdapter2 = this.gradientAdapterTwo;
                if (gradientColorAdapter2 != null) {
                    gradientColorAdapter2.addGradientColor(mGradientColor);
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
            ArrayList textInfoList = designDb.getTextInfoList(getSizeIndex(CreateLogoActivity.this));
            // Scale the stored sizes and positions from the template size to the current canvas size.
            for (int i = 0; i < textInfoList.size(); i++) {


                // The factor is float division, so a 540-wide template on a 1080-wide canvas gives
                // 2.0, and a stored width of 75 becomes 150. Sizes are truncated to int, but
                // positions keep their fraction.
                float width = (((float) saveWidth) / getTemplateWidth(CreateLogoActivity.this)) * ((float) ((TextInfo) textInfoList.get(i)).getWIDTH());
                float height =(( ((float) saveHeight) / getTemplateHeight(CreateLogoActivity.this)) * ((float) ((TextInfo) textInfoList.get(i)).getHEIGHT()));



                float posX = ((float) saveWidth) / getTemplateWidth(CreateLogoActivity.this) * ((TextInfo) textInfoList.get(i)).getPOS_X();
                float posY = ((float) saveHeight) / getTemplateHeight(CreateLogoActivity.this) * ((TextInfo) textInfoList.get(i)).getPOS_Y();

                ((TextInfo) textInfoList.get(i)).setWIDTH((int) width);
                ((TextInfo) textInfoList.get(i)).setHEIGHT((int) height);
                ((TextInfo) textInfoList.get(i)).setPOS_X(posX);
                ((TextInfo) textInfoList.get(i)).setPOS_Y(posY);


            }

            // Sticker records get the same template-to-canvas scaling as the text records above.
            ArrayList stickerInfoList = designDb.getComponentInfoList(getSizeIndex(CreateLogoActivity.this), "STICKER");
            for (int i = 0; i < stickerInfoList.size(); i++) {



                float width = (((float) saveWidth) / getTemplateWidth(CreateLogoActivity.this)) * ((ElementInfo) stickerInfoList.get(i)).getWIDTH();
                float height =(( ((float) saveHeight) / getTemplateHeight(CreateLogoActivity.this)) * ((ElementInfo) stickerInfoList.get(i)).getHEIGHT());

                float posX = ((float) saveWidth) / getTemplateWidth(CreateLogoActivity.this) * ((ElementInfo) stickerInfoList.get(i)).getPOS_X();
                float posY = ((float) saveHeight) / getTemplateHeight(CreateLogoActivity.this) * ((ElementInfo) stickerInfoList.get(i)).getPOS_Y();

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
                            StickerView stickerView = new StickerView(CreateLogoActivity.this);
                            adContainer2.addView(stickerView);
                            stickerView.setLayoutSize(saveWidth, saveHeight);
                            stickerView.setCanvasSize(saveWidth, saveHeight);
                            stickerView.setFromAddText(false);
                            stickerView.setComponentInfo((ElementInfo) item);
                            stickerView.setId(IdGenerator.nextId());
                            stickerView.applyScale(1.0f, 1.0f);
                            stickerView.setBorderVisibility(false);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The sticker folder under DCIM is created if it is absent. If it can't be
                        // created, only a log line is written and this sticker is skipped.
                        final File path2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");


                        if (!path2.exists() && !path2.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                        } else if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1").exists()) {
                            // A sticker whose file no longer exists at its stored path is skipped
                            // silently. The rest of the layout still loads.
                            if (new File(path).exists()) {
                                StickerView stickerView2 = new StickerView(CreateLogoActivity.this);
                                adContainer2.addView(stickerView2);
                                stickerView2.setLayoutSize(saveWidth, saveHeight);
                                stickerView2.setCanvasSize(saveWidth, saveHeight);
                                stickerView2.setFromAddText(false);
                                stickerView2.setComponentInfo(stickerInfo);
                                stickerView2.setId(IdGenerator.nextId());
                                stickerView2.applyScale(1.0f, 1.0f);
                                stickerView2.setBorderVisibility(false);
                            }
                        } else if (new File(path).exists()) {
                            StickerView stickerView2 = new StickerView(CreateLogoActivity.this);
                            adContainer2.addView(stickerView2);
                            stickerView2.setLayoutSize(saveWidth, saveHeight);
                            stickerView2.setCanvasSize(saveWidth, saveHeight);
                            stickerView2.setFromAddText(false);
                            stickerView2.setComponentInfo(stickerInfo);
                            stickerView2.setId(IdGenerator.nextId());
                            stickerView2.applyScale(1.0f, 1.0f);
                            stickerView2.setBorderVisibility(false);
                        }
                    }
                } else {
                    // Anything that is not an ElementInfo is cast to TextInfo. The map only ever
                    // holds these two types.
                    sticker.StickerView stickerTextView = new sticker.StickerView(CreateLogoActivity.this);
                    adContainer2.addView(stickerTextView);
                    stickerTextView.setFromAddText(false);
                    stickerTextView.applyTextInfo((TextInfo) item, false);
                    stickerTextView.setId(IdGenerator.nextId());
                    stickerTextView.scaleBy(1.0f, 1.0f);
                    stickerTextView.setBorderVisibility(false);
                    stickerTextView.setMainSize(saveWidth, saveWidth);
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
                    CreateLogoActivity.setSourceBitmap(CreateLogoActivity.this, CreateLogoActivity.captureView(CreateLogoActivity.this, CreateLogoActivity.this.canvasLayout3));
                    refreshRotate(CreateLogoActivity.this);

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
    public void onEmptyCallback() {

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
                    float maxSide = CreateLogoActivity.getTemplateWidth(createLogoActivity) > CreateLogoActivity.getTemplateHeight(CreateLogoActivity.this) ? CreateLogoActivity.getTemplateWidth(CreateLogoActivity.this) : CreateLogoActivity.getTemplateHeight(CreateLogoActivity.this);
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
            // canvasLayout2 is static, so the clear affects every holder of it. Without it, the
            // reload would stack a second copy of each element.
            canvasLayout2.removeAllViews();
            if (getTextureName(CreateLogoActivity.this).equals("")) {
                // The reload starts the same way whether or not a texture name is set, passing the
                // size index as a string.
                new LoadElementsTask2().execute(new String[]{"" + getSizeIndex(CreateLogoActivity.this)});
            } else {
                new LoadElementsTask2().execute(new String[]{"" + getSizeIndex(CreateLogoActivity.this)});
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

}
