package com.melrarix.logomaker._b_edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melrarix.logomaker.model.StickerLink;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.GridLine;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import adapter.BackgroundAdapter;
import adapter.FontListAdapter;
import adapter.StickerAdapter;
import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import app.colorpicker.ColorPickerView;
import listener.ColorSelectionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import sticker.StickerView;
import textsticker.TextStickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Logo editor screen, where the canvas, its stickers and tabs, PDF export with link areas, the
 * color picker overlay, purchases and interstitial ads all meet.
 */
public class CreateLogoActivity extends BaseActivity implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientListener, LinkDataAddListener,View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.ColorStickerListener, TextStickerView.StickerListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {

    
    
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
                            // through to the error toast. The same happens after any exception in
                            // the inner try, because only the success path returns.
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
                                    u8.b_2.a(CreateLogoActivity.this);
                                    a9.b_2 document = a9.b_2.D(pdfFile);
                                    a9.d_2 page2 = document.k(0);
                                    b9.g_2 mediaBox = page2.d();

                                    mediaBox.g();
                                    float pageHeight = mediaBox.b();
                                    // Only StickerView and TextStickerView children whose
                                    // stickerLink is non-null get an entry. Any other child, or a
                                    // sticker without a link, is skipped.
                                    int numChildren = CreateLogoActivity.canvasLayout2.getChildCount();
                                    for (int i = 0; i < numChildren; i++) {
                                        StickerLink stickerLink = null;
                                        View child = CreateLogoActivity.canvasLayout2.getChildAt(i);
                                        if (child instanceof StickerView) {
                                            stickerLink = ((StickerView) child).getComponentInfoUR().stickerLink;
                                        } else if (child instanceof TextStickerView) {
                                            stickerLink = ((TextStickerView) child).getTextInfo().stickerLink;
                                        }
                                        if (stickerLink != null) {
                                            k9.e_2 linkAnnotation = new k9.e_2();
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
                                            linkAnnotation.c(new b9.g_2(xPos, pageHeight - yPos, Math.abs(boxWidth), Math.abs(boxHeight)));

                                            j9.b_2 pdfAction = new j9.b_2();

                                            // Prefix and value are joined with nothing in between,
                                            // so any separator the link needs has to be part of
                                            // the prefix.
                                            pdfAction.d(stickerLink.getLinkPrefix() + stickerLink.getLinkValue());

                                            linkAnnotation.d(pdfAction);

                                            // Add the link annotation to the page

                                            page2.b().add(linkAnnotation);
                                        }
                                    }

                                    // A new FileOutputStream on the same path truncates it, so the
                                    // file is written again in full from document.
                                    document.U(new FileOutputStream(pdfFile));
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
                                }
                            }
                            CreateLogoActivity.this.runOnUiThread(() -> Toast.makeText(CreateLogoActivity.this.getApplicationContext(), CreateLogoActivity.this.getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show());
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
                    if (CreateLogoActivity.isPhotoLoaded(CreateLogoActivity.this)) {
                        CreateLogoActivity.setLocked(CreateLogoActivity.this, false);
                    }

                    CreateLogoActivity.this.shareIntent = new Intent(CreateLogoActivity.this, ShareImageActivity.class);
                    // Reads the same path the worker stored with setPendingText.
                    CreateLogoActivity.this.shareIntent.putExtra("uri", Uri.fromFile(new File(CreateLogoActivity.getPendingText(CreateLogoActivity.this))));

                    CreateLogoActivity.this.shareIntent.putExtra("way", "Poster");
                    CreateLogoActivity activity = CreateLogoActivity.this;
                    activity.shareIntent.putExtra("tempId", CreateLogoActivity.getSizeIndex(activity));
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

                            if ((currentTimestampRes - LogoApplication.getInstance().lastInterstitialTime) >= LogoApplication.getInstance().interstitialInterval) {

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
                                    LogoApplication.getInstance().lastInterstitialTime = currentTimestampRes;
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
                ViewGroup container = canvasbasecontainer;
                if (container != null) {
                    container.removeView(picker);
                    this.activeOverlay.dispose();
                    this.activeOverlay = null;
                    colorPickerHidden = true;
                    return;
                }
            }
        } else if (this.activeOverlay == null) {
            try {
                View container = canvasbasecontainer;
                if (container != null) {
                    container.setDrawingCacheEnabled(true);
                    canvasbasecontainer.buildDrawingCache(true);
                    // The drawing cache is copied so it can be destroyed right after. Any failure
                    // is caught, and canvasBitmap then keeps whatever it held before.
                    this.canvasBitmap = Bitmap.createBitmap(canvasbasecontainer.getDrawingCache());
                    if (canvasbasecontainer.getDrawingCache() != null) {
                        canvasbasecontainer.destroyDrawingCache();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (canvasbasecontainer != null) {
                Bitmap bitmap = this.canvasBitmap;
                // The overlay is added, and the flag cleared, only when a non-recycled snapshot
                // exists.
                if (bitmap != null && !bitmap.isRecycled()) {
                    colorPickerHidden = false;
                    ColorPickerView picker = this.activeOverlay = ColorPickerView.create(this, this.canvasBitmap);
                    canvasbasecontainer.addView(picker);
                }
            }
            if (this.activeOverlay != null) {
                Bitmap bitmap = this.canvasBitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.activeOverlay.setOnColorPickerListener(new ColorPickerView.OnColorPickerListener() {
                        @Override
                        public void onColorChanged(int color, String hex) {}

                        // Applies the picked color to the selected sticker, depending on the color target
                        @Override
                        public void onColorSelected(int color, String hex) {
                            ViewGroup group = CreateLogoActivity.canvasLayout2;
                            if (group != null) {
                                int childCount = group.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View child = CreateLogoActivity.canvasLayout2.getChildAt(i);
                                    if (child instanceof TextStickerView) {
                                        TextStickerView textSticker = (TextStickerView) child;
                                        if (textSticker.getBorderVisibility()) {
                                            // Color targets: 1 is text color (gradient removed
                                            // first), 2 stroke, 3 shadow, 4 background color
                                            // (texture removed first). Only text stickers with a
                                            // visible border are changed.
                                            if (CreateLogoActivity.getColorTarget(CreateLogoActivity.this) == 1) {
                                                textSticker.removeTextGradient();
                                                textSticker.setIsProGradient(false);
                                                textSticker.setTextColor(color);
                                            } else if (CreateLogoActivity.getColorTarget(CreateLogoActivity.this) == 2) {
                                                textSticker.setStrokeColor(color);
                                            } else if (CreateLogoActivity.getColorTarget(CreateLogoActivity.this) == 3) {
                                                textSticker.setShadowColor(color, false);
                                            } else if (CreateLogoActivity.getColorTarget(CreateLogoActivity.this) == 4) {
                                                textSticker.removeBackgroundTexture();
                                                textSticker.setBgColor(color);
                                            }
                                        }
                                    }
                                    // Target 5 recolors every image sticker with a visible border,
                                    // not only the first one found.
                                    if (CreateLogoActivity.getColorTarget(CreateLogoActivity.this) == 5 && child instanceof StickerView) {
                                        StickerView imageSticker = (StickerView) child;
                                        if (imageSticker.getBorderVisbilty()) {
                                            imageSticker.setColor(color);
                                        }
                                    }
                                }
                                // Runs once after the loop, whether or not any sticker changed.
                                CreateLogoActivity.updateAfterColorPick(CreateLogoActivity.this);
                            }
                        }

                        @Override
                        public void onColorPreview(int color, String hex) {}

                        @Override
                        public void onPickerClosed() {}
                    });
                    this.activeOverlay.setBitmap(this.canvasBitmap, true);
                    this.activeOverlay.setPreviewDrawable(AllConstants.getDrawableFrom(this,
                            R.drawable.ob_canvas_color_picker_ic_circle));
                    this.activeOverlay.setSelectorDrawableColor(AllConstants.getColorFrom(this,
                            R.color.colorPrimary));
                    // The selector starts at the center of the canvas, for example 540, 540 in a
                    // 1080 by 1080 container.
                    this.activeOverlay.selectorX = (int) (canvasbasecontainer.getWidth() / 2.0F);
                    this.activeOverlay.selectorY = (int) (canvasbasecontainer.getHeight() / 2.0F);
                    CreateLogoActivity activity = this;
                    // Touching outside removes and disposes the overlay and sets
                    // colorPickerHidden, leaving the same state as toggling it off.
                    this.activeOverlay.setOnOutSideTouchListener((color, hex) -> {
                        ColorPickerView picker = activity.activeOverlay;
                        if (picker != null) {
                            ViewGroup container = activity.canvasbasecontainer;
                            if (container != null) {
                                container.removeView(picker);
                                activity.activeOverlay.dispose();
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
        return activity.canvasbasecontainer;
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
    private void openSelectedTextEditor() {
        isEditingText = true;
        ViewGroup group = canvasLayout2;
        if (group != null) {
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout2.getChildAt(i);
                if (child instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        TextInfo textInfo = textSticker.getTextInfo();
                        editorToolsLayout.setVisibility(View.GONE);
                        stickerOptionsPanel.setVisibility(View.GONE);
                        backgroundOptionsPanel.setVisibility(View.GONE);
                        openTextEditor(textInfo);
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
        tabOneText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTwoText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabThreeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabFourText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabEightText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabFiveText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabSixText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabSevenText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabNineText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTenText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabOneLayout.setBackgroundResource(R.drawable.rounded_white);
        tabTwoLayout.setBackgroundResource(R.drawable.rounded_white);
        tabThreeLayout.setBackgroundResource(R.drawable.rounded_white);
        tabFourLayout.setBackgroundResource(R.drawable.rounded_white);
        tabFiveLayout.setBackgroundResource(R.drawable.rounded_white);
        tabSixLayout.setBackgroundResource(R.drawable.rounded_white);
        tabSevenLayout.setBackgroundResource(R.drawable.rounded_white);
        tabEightLayout.setBackgroundResource(R.drawable.rounded_layout);
        tabNineLayout.setBackgroundResource(R.drawable.rounded_white);
        tabTenLayout.setBackgroundResource(R.drawable.rounded_white);
    }

    /**
     * Stores the pro flag through a new PreferenceClass, hides adLayout and refreshes both
     * adapters so their rows rebind under the new state. The code argument is not used.
     */
    @Override
    public void onPurchaseCompleted(int code) {
        new PreferenceClass(LogoApplication.getInstance()).setIsPro(true);
        adLayout.setVisibility(View.GONE);
        backgroundAdapter.notifyDataSetChanged();
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as selectTabEight, with tab six as the selected one.
     */
    public void selectTabSix() {
        tabOneText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTwoText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabThreeText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabFourText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabEightText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabFiveText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabSixText.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        tabSevenText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabNineText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabTenText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        tabOneLayout.setBackgroundResource(R.drawable.rounded_white);
        tabTwoLayout.setBackgroundResource(R.drawable.rounded_white);
        tabThreeLayout.setBackgroundResource(R.drawable.rounded_white);
        tabFourLayout.setBackgroundResource(R.drawable.rounded_white);
        tabFiveLayout.setBackgroundResource(R.drawable.rounded_white);
        tabSixLayout.setBackgroundResource(R.drawable.rounded_layout);
        tabSevenLayout.setBackgroundResource(R.drawable.rounded_white);
        tabEightLayout.setBackgroundResource(R.drawable.rounded_white);
        tabNineLayout.setBackgroundResource(R.drawable.rounded_white);
        tabTenLayout.setBackgroundResource(R.drawable.rounded_white);
    }

    @Override
    public void onPurchaseCancelled() {}

    /**
     * Being static, the PDF worker thread and the color callbacks reach it without an activity
     * reference, and the class keeps it alive beyond any one instance.
     */
    public static RelativeLayout canvasLayout2;
    Intent shareIntent;
    private LinearLayout editorToolsLayout;
    private int selectedIndex;
    private ImageView alphaIcon;
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;
    private LinearLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;
    private StickerAdapter stickerAdapter;
    BackgroundAdapter backgroundAdapter;
    private RelativeLayout stickerOptionsPanel;
    FontListAdapter fontListAdapter;
    private ImageView lockIcon;
    private RelativeLayout backgroundOptionsPanel;
    private RelativeLayout borderPanel;
    Activity hostActivity;
    private LinearLayout tabOneLayout;
    private LinearLayout tabFourLayout;
    private LinearLayout fontsControlLayout;
    private RelativeLayout bottomBar;
    private LinearLayout tabFiveLayout;
    private LinearLayout tabSixLayout;
    private RelativeLayout bottomPanel;
    private LinearLayout tabSevenLayout;
    private int alphaValue;
    private LinearLayout tabEightLayout;
    private LinearLayout tabNineLayout;
    FrameLayout adContainer;
    private LinearLayout tabTenLayout;
    private RelativeLayout canvasbasecontainer;
    RelativeLayout mainContainer;
    private LinearLayout backPanel;
    private Typeface customTypeface;
    private String categoryName;
    private SeekBar textAlphaSeekBar;
    private RecyclerView colorRecycler;
    private TextView tabSevenText;
    ProgressDialog progressDialog;
    private TextView tabFourText;
    private TextView tabSixText;
    private SeekBar lineSpacingSeekBar;
    private GridLine gridLine;
    ColorSelectionListener listener;
    private LinearLayout controlsControlLayout;
    private TextView tabFiveText;
    com.android.billingclient.api.a_2 billingClient;
    private LinearLayout colorsControlLayout;
    private TextView tabEightText;
    com.android.billingclient.api.f_2 billingListener2;
    private LinearLayout backgndControlLayout;
    private TextView tabNineText;
    RelativeLayout adLayout;
    private LinearLayout fontsSpacingLayout;
    private TextView tabTenText;
    private HashMap fontMap;
    private int currentTab = -1;
    private final int defaultColor;
    private final int maxLayers;
    boolean isReady;
    ArrayList redoStack;
    int saveHeight;
    float canvasScale;
    private boolean hasChanges;
    private boolean isLocked;
    private boolean isEditingText;
    private int lastSelectedPosition;
    private int selectedBgPosition;
    private int blurValue;
    private int borderWidth;
    private String fontFamily;
    private String templateName;
    private String fontName;
    /**
     * false counts as showing; toggleColorPicker builds an overlay only when this is true and
     * activeOverlay is null.
     */
    public boolean colorPickerHidden;
    public ColorPickerView activeOverlay;
    private Bitmap canvasBitmap;
}
