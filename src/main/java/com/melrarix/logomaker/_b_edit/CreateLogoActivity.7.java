package com.melrarix.logomaker._b_edit;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._c_share.ShareImageActivity;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import app.colorpicker.ColorPickerView;
import colorpicker2.FontAdapter;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * This is the main editor screen. It hosts the logo canvas, the sticker controls, the save and
 * export dialog, and the hand-off to the share screen.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener2, LinkDataAddListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, TextStickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {
    public static RelativeLayout canvasLayout2;
    FrameLayout adContainer;
    RelativeLayout canvasLayout3, adContainer2;
    private TextView labelText, subtitleText, sizeText, tabLabelEight;
    private SeekBar curveSeekBar, spacingSeekBar, lineSpacingSeekBar, blurSeekBar2;
    private Handler mainHandler;
    private Runnable hideBorderRunnable;
    private ImageView increaseRotateStickerImage, backButtonIcon;
    private GridLine gridLine;
    private RelativeLayout volumeViewHolder, colorOptionsPanel, bottomLayout3, borderPanel, canvasContainer;
    private LinearLayout backgndControlLayout, colorShowControlLayout, backPanel, alignLayout2, sizeLayout, backLayout, sideLayout;
    private RecyclerView colorRecycler;
    public ColorPickerView activeOverlay;
    boolean isPngFormat, hasChanges2;
    private int templateId;
    private String templateName;
    ProgressDialog progressDialog;
    private String lastAction;
    Intent shareIntent;
    int frameIndex;
    private float canvasHeight, canvasWidth;
    private int lastProgress, seekValue;
    private int alphaValue;
    private final int maxLayers;
    FontAdapter fontAdapter;
    String bgDrawableName = "0";
    int purchaseMode, saveHeight, saveWidth, freeLimit;
    float scaleFactor;
    private HashMap fontMap;
    private String fontName, fontName2;
    private boolean isLinkAvailable;

    public boolean dialogShown;

    private void nudgeSelected(String direction) {
        int count = canvasLayout2.getChildCount();
        int centeredX;
        for(int x=0; x<count; x++) {
            View childView = canvasLayout2.getChildAt(x);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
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
            if (childView instanceof StickerView) {
                StickerView stickerView2 = (StickerView) childView;
                if (stickerView2.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stickerView2.moveRight();
                    }
                    if (direction.equals("decX")) {
                        stickerView2.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        stickerView2.moveDown();
                    }
                    if (direction.equals("decY")){
                        stickerView2.moveUp();
                    }
                }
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
            // This runs for every child, not just the selected one, so the last child in the
            // layout decides which centre lines stay visible.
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
        int childCount = canvasLayout2.getChildCount();
        boolean isPro = false;
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout2.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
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
                        refreshOpacityPanel(CreateLogoActivity.this);
                        return;
                    }
                    progressDialog.show();
                    toggleShadowPanel(CreateLogoActivity.this, false);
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
                // The session manager is not attached to an activity that is already finishing.
                if (!isFinishing()) {
                    LogoApplication.getInstance().sessionManager.attach(CreateLogoActivity.this);
                    LogoApplication.getInstance().sessionManager.start();
                }
            }
        });
        alertDialogCreate.show();
    }


    /**
     * The value is passed to setShadowColor on every selected text sticker, and history is pushed
     * once for each of them. With no selection, nothing is recorded.
     */
    private void applyOpacity(int alphaValue) {
        int childCount = canvasLayout2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout2.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childAt;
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
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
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
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                  }
            }
        }).start();

        // The share screen is started from this listener, so it runs only after the background
        // write calls dismiss. A failure inside the inner try skips that dismiss, and nothing is
        // shared.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                try {
                    if (isPhotoLoaded(CreateLogoActivity.this)) {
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
                            if (LogoApplication.adManager.getPrimaryAd() != null || LogoApplication.adManager.getSecondaryAd() != null) {
                                LogoApplication.adManager.showAd(CreateLogoActivity.this);
                                LogoApplication.getInstance().lastAdShownTime = currentTime;
                            } else if (LogoApplication.adManager.getLoadState() == 3) {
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
        int count = canvasLayout2.getChildCount();
        int centeredX;
        for(int x=0; x<count; x++) {
            View childView = canvasLayout2.getChildAt(x);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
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
            if (childView instanceof StickerView) {
                StickerView stickerView2 = (StickerView) childView;
                if (stickerView2.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        stickerView2.resizeBy(1);
                    }
                    if (direction.equals("decX")) {
                        stickerView2.resizeBy(-1);
                    }
                }
            }
            // After resizing, the centre lines are checked again for every child. The last child
            // in the layout sets the final grid state.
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
            // dialogShown is only ever set to true here, never back to false.
            if (!dialogShown) {
                dialogShown = true;
            }
        }
    }

}
