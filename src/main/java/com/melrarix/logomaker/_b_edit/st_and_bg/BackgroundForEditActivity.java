/*
 * Lets the user choose an editor background from a solid color, a gallery image, a camera photo or
 * a remote grid of category thumbnails, and returns a cropped image URI to the calling screen. The
 * color, gallery and camera sources all end in a UCrop session locked to the ratio from the
 * "isRatio" extra. UCrop's result comes back through onActivityResult to handleCropResult, which
 * stores outputUri and calls finishWithResult. That method either sets the result and finishes at
 * once or shows an interstitial and leaves finishing to onInterstitialFinished, which reuses the
 * stored resultIntent. Categories come from the static mainBgList cache or a network post parsed
 * with Gson, and the first category's images are paged into the grid by setupImages with delayed
 * handler posts.
 */
package com.melrarix.logomaker._b_edit.st_and_bg;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundCategoryAdapter;
import app.adapter.BackgroundImageAdapter;
import app.adapter.EndlessScrollListener;
import app.billing.PurchaseCallback;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.BackgroundImage;
import com.melrarix.logomaker.model.MainBG;
import com.melrarix.logomaker.model.ThumbBG;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Button clicks go to onClick, purchase results to onPurchaseResult, and the interstitial
 * listener's finish callback is where a result deferred behind an ad is finally delivered.
 */
public class BackgroundForEditActivity extends BaseActivity implements View.OnClickListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {


    private RelativeLayout backButton, colorPickerButton, galleryButton, takePictureButton;


    RecyclerView categoryRecyclerView;
    BackgroundCategoryAdapter categoryAdapter;

    RecyclerView imageRecyclerView;
    BackgroundImageAdapter imageAdapter;
    ProgressBar progressBar;

    /**
     * Static, so it outlives this screen and is shared by every instance; after a successful fetch
     * it refers to the same list object as categories, and loadBackgrounds skips the network only
     * while it holds more than one entry.
     */
    public static ArrayList mainBgList = new ArrayList();
    ArrayList categories = new ArrayList();
    LinearLayoutManager layoutManager;

    ArrayList images = new ArrayList();
    private boolean loading = false;
    private boolean lastPage = false;
    /**
     * Paging state read live by the scroll listener; setupImages resets all of it for each
     * category, and currentPage is raised once per requested page and compared against pageCount
     * to detect the end.
     */
    private int pageCount = 3;
    private int pageSize = 20;
    private int currentPage = 0;

    private Uri outputUri;
    private PreferenceClass preference;
    /**
     * Expected as "X:Y" and split on the colon before every crop; it stays null when the launching
     * intent has no extras.
     */
    private String aspectRatio;
    /**
     * Set by openCamera before the capture starts; the camera result handler falls back to the
     * same fixed path when this is null.
     */
    private File tempCameraFile;
    FrameLayout customAdContainer;
    /**
     * Starting color of the picker; onOk passes the picked color on without storing it here, so
     * every opening starts from this value.
     */
    private int selectedColor = Color.parseColor("#4149b6");
    /**
     * Kept as a field so onInterstitialFinished can deliver the same result after an ad closes; it
     * stays null until finishWithResult runs, so an earlier finish callback does nothing.
     */
    private Intent resultIntent;
    RelativeLayout adContainer;

    /**
     * Paints a 720x1280 bitmap with the color, writes it to the fixed file "tempcolor.png" under
     * the "bg" folder of the stored sdcard path (overwriting the previous one) and opens UCrop on
     * that file.
     */
    private void cropColorBitmap(int color) {
        Bitmap colorBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        colorBitmap.eraseColor(color);
        Uri colorUri = null;
        try {
            File bgFolder = new File(preference.getString(AllConstants.sdcardPath) + "/bg/");
            // mkdir creates only the last folder; if the parent path is missing, opening the
            // stream fails, the IOException is caught below, colorUri stays null and no crop
            // starts.
            if (!bgFolder.exists())
                bgFolder.mkdir();
            File colorFile = new File(bgFolder, "tempcolor" + ".png");
            FileOutputStream colorOut = null;
            try {
                colorOut = new FileOutputStream(colorFile);
                colorBitmap.compress(Bitmap.CompressFormat.JPEG, 100, colorOut);
                colorOut.close();
                // The URI is set only after the stream closes without error, so any write failure
                // leaves it null.
                colorUri = Uri.fromFile(colorFile);

            } catch (IOException e) {
                if (colorOut != null) {
                    try {
                        colorOut.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }


            if (colorUri != null) {
                // The timestamp gives each crop its own destination file in internal storage, so
                // earlier results are never overwritten.
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                UCrop ucrop = UCrop.of(colorUri, Uri.fromFile(new File(this.getFilesDir(), destinationFileName)));
                // For a ratio of "16:9", ratioX is 16 and ratioY is 9; with free-style cropping
                // off, the crop frame stays at that ratio.
                String[] ratioParts = aspectRatio.split(":");
                int ratioX = Integer.parseInt(ratioParts[0]);
                int ratioY = Integer.parseInt(ratioParts[1]);
                UCrop.Options cropOptions = new UCrop.Options();
                cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
                cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropOptions.setFreeStyleCropEnabled(false);
                ucrop.withOptions(cropOptions);
                ucrop.withAspectRatio(ratioX, ratioY);
                // The crop outcome comes back to onActivityResult under UCrop.REQUEST_CROP.
                ucrop.start(BackgroundForEditActivity.this);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The flag is handed straight to the dialog's constructor; onClick always passes false.
     */
    private void openColorPicker(boolean isLongPress) {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(BackgroundForEditActivity.this, selectedColor, isLongPress, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int pickedColor) {
                // The picked color goes straight into a crop; cancelling leaves the screen
                // unchanged.
                cropColorBitmap(pickedColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9072 is the request code used by openGallery; the returned intent's data is the chosen
        // image, which becomes the crop source.
        if (resultCode == Activity.RESULT_OK && requestCode == 9072) {
            try {

                Uri uri = data.getData();
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(this.getFilesDir(), destinationFileName)));
                String[] ratioParts = aspectRatio.split(":");
                int ratioX = Integer.parseInt(ratioParts[0]);
                int ratioY = Integer.parseInt(ratioParts[1]);
                UCrop.Options cropOptions = new UCrop.Options();
                cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
                cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropOptions.setFreeStyleCropEnabled(false);
                ucrop.withOptions(cropOptions);
                ucrop.withAspectRatio(ratioX, ratioY);
                ucrop.start(BackgroundForEditActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 9062 is the request code used by openCamera; the camera writes into the file given as
        // EXTRA_OUTPUT, so the source is rebuilt from that file rather than read from data.
        if (resultCode == Activity.RESULT_OK && requestCode == 9062) {
            try {

                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                // The provider authority must match the one openCamera used (package name plus
                // ".provider") so that it resolves the same file.
                UCrop ucrop = UCrop.of(FileProvider.getUriForFile(BackgroundForEditActivity.this, getApplicationContext().getPackageName() + ".provider", tempCameraFile != null ? tempCameraFile : new File(getFilesDir(), ".temp.jpg")), Uri.fromFile(new File(this.getFilesDir(), destinationFileName)));
                String[] ratioParts = aspectRatio.split(":");
                int ratioX = Integer.parseInt(ratioParts[0]);
                int ratioY = Integer.parseInt(ratioParts[1]);
                UCrop.Options cropOptions = new UCrop.Options();
                cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
                cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropOptions.setFreeStyleCropEnabled(false);
                ucrop.withOptions(cropOptions);
                ucrop.withAspectRatio(ratioX, ratioY);
                ucrop.start(BackgroundForEditActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The error branch ignores the request code and discards the returned error, showing only
        // a toast; a cancelled crop matches neither branch and leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            Toast.makeText(this, R.string.picker_crop_error, Toast.LENGTH_SHORT).show();
        }

    }


    private void handleCropResult(Intent result) {
        // The output is the destination URI that was given to UCrop.of; finishWithResult then
        // decides between finishing now and showing an ad first.
        outputUri = UCrop.getOutput(result);
        finishWithResult();

    }

    private void loadBackgrounds(){
        // On the cached path the first category's list is paged as it comes; on the network path
        // it is reversed in place first.
        if (mainBgList.size() > 1) {

            categories = mainBgList;
            setupCategories(categories);
            ArrayList categoryList = ((MainBG) categories.get(0)).getCategory_list();
            setupImages(categoryList);

        } else {

            // Posts "device"=1 and the app signature as "key" to an endpoint decoded at run time
            // from the application object; the parsed response becomes the category list.
            AndroidNetworking.post(new String(Base64.decode(LogoApplication.getInstance().getNative1(), Base64.DEFAULT))).addBodyParameter("device", "1").addBodyParameter("key", LogoApplication.getInstance().appSignature).setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError anError) {
                    // On failure only a toast is shown: categories stay empty and neither list is
                    // set up, so the grid stays blank.
                    Toast.makeText(BackgroundForEditActivity.this, R.string.picker_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    Gson gson = new Gson();
                    ThumbBG thumbBGs = gson.fromJson(response.toString(), ThumbBG.class);
                    // Appends to this instance's list and then publishes that same list as the
                    // static cache, so later instances reuse it without another request.
                    categories.addAll(thumbBGs.getThumbnail_bg());
                    mainBgList = categories;
                    setupCategories(categories);

                    ArrayList categoryList = new ArrayList();
                    // Assumes the response has at least one category; an empty list makes get(0)
                    // throw inside the callback.
                    categoryList = ((MainBG) categories.get(0)).getCategory_list();
                    // The reversal changes the category's own list, which is also reachable
                    // through mainBgList.
                    Collections.reverse(categoryList);
                    setupImages(categoryList);


                }

            });

        }
    }

    /**
     * All four buttons share this activity as their listener and are told apart by view id in
     * onClick.
     */
    public void initViews(){
        backButton = findViewById(R.id.btn_back);
        colorPickerButton = findViewById(R.id.btnColorPicker);
        galleryButton = findViewById(R.id.btnGalleryPicker);
        takePictureButton = findViewById(R.id.btnTakePicture);

        backButton.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
    }

    /**
     * Same crop setup as the other sources but from a plain file path; only NullPointerException
     * is caught (for example a null aspectRatio), so other failures reach the caller.
     */
    public void cropFromPath(String sourcePath) {
        try {

            Uri uri = Uri.fromFile(new File(sourcePath));
            String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
            UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(this.getFilesDir(), destinationFileName)));
            String[] ratioParts = aspectRatio.split(":");
            int ratioX = Integer.parseInt(ratioParts[0]);
            int ratioY = Integer.parseInt(ratioParts[1]);
            UCrop.Options cropOptions = new UCrop.Options();
            cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
            cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            cropOptions.setFreeStyleCropEnabled(false);
            ucrop.withOptions(cropOptions);
            ucrop.withAspectRatio(ratioX, ratioY);
            ucrop.start(BackgroundForEditActivity.this);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only delegates to the default behavior, which finishes without setting a result, so the
     * caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btnColorPicker:
                openColorPicker(false);
                break;

            case R.id.btnTakePicture:
                openCamera();
                break;

            case R.id.btnGalleryPicker:
                openGallery();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_for_edit);

        // aspectRatio is assigned only when extras exist; otherwise it remains null for every
        // later crop.
        if (getIntent().getExtras() != null) {
            aspectRatio = getIntent().getStringExtra("isRatio");
        }

        preference = new PreferenceClass(this);
        // A second preferences object bound to the application context clears the product flag
        // each time this screen is created.
        PreferenceClass pc = new PreferenceClass(LogoApplication.getInstance());
        pc.setIsProduct(false);

        customAdContainer = findViewById(R.id.frameLayoutCustomAd);
        adContainer = findViewById(R.id.rl_layout);

        // The banner loads only for non-pro users; pro users get the ad area hidden.
        if (!preference.getIsPro()) {
            new BannerAdManager(this, findViewById(R.id.rl_ad), adContainer, 1).load();
        } else {
            adContainer.setVisibility(View.GONE);
        }


        initViews();
        loadBackgrounds();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // finishWithResult may show an interstitial loaded elsewhere: its dismissal must reach
        // this screen, so the listener is registered whatever the version.
        if (LogoApplication.adManager != null) {
            LogoApplication.adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(1);
            LogoApplication.adManager.setContainer(customAdContainer);
            LogoApplication.adManager.setFinishOnDismiss(true);
        }

        if (preference != null) {

            // Preloads an interstitial only for non-pro users whose stored "is_version_v2" value
            // is 1, only once the shared interval since the last shown ad has passed, and only
            // when none is already loaded.
            if (!preference.getIsPro() && preference.getInt("is_version_v2", 0) == 1) {

                if (LogoApplication.adManager != null) {

                    if (!preference.getIsPro()) {
                        // uptimeMillis is the same clock finishWithResult stores in
                        // lastAdShownTime, so the difference is the time since the last ad; for
                        // example, with a 30000 ms interval and the last ad at 100000, loading
                        // resumes from 130000.
                        long currentTime = SystemClock.uptimeMillis();
                        if (currentTime - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis) {
                            if (LogoApplication.adManager.getAdmobInterstitial() == null) {
                                LogoApplication.adManager.loadAd(BackgroundForEditActivity.this);
                            }
                        }
                    }

                }

            }

        }

    }


    /**
     * Wraps outputUri in the result; with no URI it cancels. With a URI it shows an interstitial
     * when one is ready and the interval has passed, otherwise it sets RESULT_OK and finishes at
     * once.
     */
    public void finishWithResult() {
        resultIntent = new Intent();

        if (outputUri != null) {
            resultIntent.setData(outputUri);
            // Every image result carries an empty "hex" extra alongside the data URI.
            resultIntent.putExtra("hex", "");
        }

        if (outputUri != null) {
            // Three gates must all pass before an ad is shown: the manager and ad container exist,
            // the interval has elapsed, and an interstitial is loaded (or the ads type is 3).
            // Failing any gate finishes immediately.
            if (LogoApplication.adManager != null && customAdContainer != null) {
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis) {
                    if (LogoApplication.adManager.getAdmobInterstitial() != null || LogoApplication.adManager.getFacebookInterstitial() != null) {
                        // Showing the ad does not finish this screen; onInterstitialFinished later
                        // sets the stored result and finishes.
                        LogoApplication.adManager.showAd(BackgroundForEditActivity.this);
                        LogoApplication.getInstance().lastAdShownTime = currentTime;
                    } else {
                        // Type 3 shows an ad even with neither interstitial loaded and does not
                        // update lastAdShownTime, so the interval is not restarted by this path.
                        if (LogoApplication.adManager.getAdsType() == 3) {
                            LogoApplication.adManager.showAd(this);
                        } else {
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                } else {
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        } else {
            // The cancel result carries an intent with no data URI.
            Toast.makeText(this, "Image Not Retrived", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    }

    /**
     * Copies up to pageSize images starting at the adapter's current item count. After the first
     * page that count includes the loading row, hence the minus one. With 45 images: start 0 gives
     * 0–19; start 21 (20 images plus the loading row) gives 20–39; start 41 gives 40–44.
     */
    public ArrayList getPageImages(int start) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < this.pageSize; i++) {
            int position = start + i;
            // later pages count the loading row, shifting their positions back by one
            if (position - (start == 0 ? 0 : 1) < this.images.size()) {
                if (start != 0)
                    position--;
                list.add((BackgroundImage) this.images.get(position));
            }
        }
        return list;
    }

    /**
     * The one-second delay keeps the loading row visible before the next page replaces it.
     */
    private void loadNextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appendPage();
            }
        }, 1000);
    }

    /**
     * Hides the full-screen progress bar and adds the first page; with currentPage just reset to 0
     * the condition holds, so a loading row follows it.
     */
    private void showFirstPage() {
        ArrayList pageImages = getPageImages(imageAdapter.getItemCount());
        progressBar.setVisibility(View.GONE);
        imageAdapter.addImages(pageImages);
        if (this.currentPage <= this.pageCount) {
            this.imageAdapter.addProgress();
        } else {
            this.lastPage = true;
        }
    }

    private void appendPage() {
        // The item count is read before removeProgress, so it still includes the loading row that
        // getPageImages subtracts.
        ArrayList pageImages = getPageImages(imageAdapter.getItemCount());
        imageAdapter.removeProgress();
        loading = false;
        imageAdapter.addImages(pageImages);
        // With 45 images pageCount is 2: the first scroll (page 1) appends 20 and re-adds the
        // loading row, and the second (page 2) appends the last 5 and marks the list finished.
        if (this.currentPage == this.pageCount) {
            this.lastPage = true;
        } else {
            imageAdapter.addProgress();
        }
    }

    /**
     * Opens this app's system details screen; request code 101 matches no branch in
     * onActivityResult, so coming back just resumes this screen.
     */
    private void openAppSettings() {
        Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        appSettingIntent.setData(uri);
        startActivityForResult(appSettingIntent, 101);
    }

    private void openGallery() {

        prepareForExternalActivity();

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);

    }

    /**
     * Asks for the camera permission through Dexter and only then starts a capture that writes
     * into a private file exposed through the FileProvider.
     */
    private void openCamera() {

        List<String> cameraPermissions = new ArrayList<String>();
        cameraPermissions.add(Manifest.permission.CAMERA);

        Dexter.withContext(this)
                .withPermissions(cameraPermissions)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            prepareForExternalActivity();

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A fixed file name in internal storage, so each capture overwrites
                            // the previous one.
                            tempCameraFile = new File(getFilesDir(), ".temp.jpg");
                            Uri photoUri = FileProvider.getUriForFile(BackgroundForEditActivity.this, getApplicationContext().getPackageName() + ".provider", tempCameraFile);

                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent, 9062);
                        }

                        // Checked separately from the grant result, so a permanent denial offers
                        // the settings dialog instead of the camera.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // offer the app settings when the permission is
                            // denied permanently
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request straight away without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();

                    }
                })
                .onSameThread()
                .check();

    }

    /**
     * Filters the category adapter on each keystroke and on submit; returning false lets the
     * SearchView still perform its default handling.
     */
    private void setupSearch() {
        SearchView searchView = findViewById(R.id.search_bar);
        // Expands the field, then clears focus so the keyboard does not open on its own.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Category");
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    /**
     * Builds a new adapter over the given list each time and replaces the previous one.
     */
    private void setupCategories(ArrayList categories) {
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rvCategoryName);
        categoryAdapter = new BackgroundCategoryAdapter(this, categories, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        categoryRecyclerView.setAdapter(categoryAdapter);

        // The query listener reads categoryAdapter when a query arrives, so filtering always acts
        // on the latest adapter even though search is wired again on each call.
        setupSearch();
    }

    /**
     * Resets paging, installs a fresh adapter and scroll listener for the given category, and
     * shows the first page after a one-second delay.
     */
    public void setupImages(ArrayList categoryImages) {

        currentPage = 0;
        loading = false;
        lastPage = false;
        pageSize = 20;

        images = categoryImages;
        // With 45 images pageCount is 45 / 20 = 2; with 12 images pageSize becomes 12 and
        // pageCount 1, and an empty list gives pageSize 0 so no images are added.
        pageCount = images.size() / pageSize;
        if (images.size() < 20) {
            pageSize = images.size();
            pageCount = 1;
        }

        imageRecyclerView = findViewById(R.id.rvImageList);
        progressBar = (ProgressBar) findViewById(R.id.main_progress);
        imageAdapter = new BackgroundImageAdapter(BackgroundForEditActivity.this);

        layoutManager = new GridLayoutManager(BackgroundForEditActivity.this, 2);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageRecyclerView.setAdapter(imageAdapter);
        // The listener reads the paging fields live, so the resets above apply to it immediately.
        imageRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public int getPageSize() {
                return pageCount;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            protected void loadMoreItems() {
                // loading is set before the delayed append so the listener does not request the
                // same page again while it waits.
                loading = true;
                currentPage++;
                loadNextPage();
            }
        });


        // The first page appears after one second; until then only the progress bar shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstPage();
            }
        }, 1000);


    }

    /**
     * Offers the app's settings screen when the camera permission has been permanently denied;
     * cancelling only closes the dialog.
     */
    private void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");

        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                openAppSettings();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onProductsLoaded(int productCount) {

    }

    /**
     * Ignores the response code: it marks the user pro, redraws the grid and hides the banner
     * container; imageAdapter must already exist, so this relies on setupImages having run.
     */
    @Override
    public void onPurchaseResult(int response) {
        PreferenceClass pc = new PreferenceClass(LogoApplication.getInstance());
        pc.setIsPro(true);
        imageAdapter.notifyDataSetChanged();
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Attaches this activity to the billing manager and shows its in-app dialog, skipped while the
     * activity is finishing.
     */
    public void showInterstitialAd() {
        if (!isFinishing()) {
            LogoApplication.getInstance().billingManager.attach(BackgroundForEditActivity.this);
            LogoApplication.getInstance().billingManager.showInAppDialog();
        }
    }

    @Override
    public void onInterstitialSkipped() {
    }

    /**
     * No action on dismissal; delivering the result is left to onInterstitialFinished.
     */
    @Override
    public void onDismissed(int adIndex) {

    }

    /**
     * Completes the path finishWithResult deferred behind an ad, reusing its stored result; with
     * no stored intent the screen stays open.
     */
    @Override
    public void onInterstitialFinished() {
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
