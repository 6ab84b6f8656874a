/*
 * Lets the user pick a sticker image from a downloaded catalog, the gallery or the camera, and
 * returns its file path to the caller in the "sticker" extra of the result intent. The catalog is
 * fetched once by a POST request, parsed with Gson and kept in a static list that later instances
 * reuse. The first category fills a two-column grid, which is fed in pages, each added after a
 * one-second delay. Gallery and camera images go through UCrop, and the cropped path goes to
 * returnSticker. That method may show an interstitial first, and onInterstitialFinished then sets
 * the result and finishes.
 */
package com.melrarix.logomaker._b_edit.st_and_bg;

import app.adapter.EndlessScrollListener;
import app.adapter.StickerAdapter;
import app.adapter.StickerCategoryAdapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.StickerList;
import com.melrarix.logomaker.model.ThumbnailStiker;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import app.billing.PurchaseCallback;

import org.json.JSONObject;

public class StickerForActivity extends BaseActivity implements View.OnClickListener, PurchaseCallback, InterstitialAdManager.InterstitialListener {
    RecyclerView categoryRecycler;
    FrameLayout adContainer;
    RelativeLayout bannerLayout;
    StickerAdapter imageAdapter;
    StickerCategoryAdapter categoryAdapter;
    /**
     * Holds ThumbnailStiker entries; after a fetch it is the same list object as cachedCategories.
     */
    ArrayList stickerCategories = new ArrayList();
    /**
     * A reversed copy of the selected category's stickers, made by setupImageGrid and sliced into
     * pages by getItemsFrom.
     */
    ArrayList stickers = new ArrayList();
    RecyclerView imageRecycler;
    ProgressBar progressBar;
    androidx.recyclerview.widget.LinearLayoutManager imageLayoutManager;
    /**
     * True from loadMoreItems until finishLoadMore runs, so the scroll listener does not ask for
     * another page in between.
     */
    private boolean loading = false;
    /**
     * Set once the last page is appended; the scroll listener reads it through isLastPage and
     * stops paging.
     */
    private boolean allLoaded = false;
    /**
     * Recomputed by setupImageGrid from the sticker count; paging ends when currentPage reaches
     * it.
     */
    private int pageCount = 3;
    private int pageSize = 20;
    private int currentPage = 0;

    private RelativeLayout backButton;
    private RelativeLayout takePictureButton;
    private RelativeLayout galleryButton;
    private RelativeLayout colorPickerButton;
    /**
     * The camera output file, set only when camera permission is granted; onActivityResult falls
     * back to the same path if it is null.
     */
    private File tempFile;
    private PreferenceClass preferences;
    /**
     * The result intent built by returnSticker and kept so onInterstitialFinished can deliver it
     * after the ad closes.
     */
    private Intent intent;

    /**
     * Static, so it outlives this activity; loadStickers reads it before deciding whether to
     * fetch.
     */
    public static ArrayList cachedCategories = new ArrayList<>();

    /**
     * Filled by handleCropResult or onStickerSelected just before returnSticker reads it.
     */
    String imgPathSticker = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_for);

        initViews();

        // The request is asynchronous, so preferences, set below, is ready before its callback
        // runs.
        loadStickers();
        new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
        preferences = new PreferenceClass(this);

        adContainer = findViewById(R.id.frameLayoutCustomAd);
        bannerLayout = findViewById(R.id.rl_layout);

        // Only non-pro users get a banner; pro users have the banner area hidden.
        if (!preferences.getIsPro())
            new BannerAdManager(this, findViewById(R.id.rl_ad), bannerLayout, 2).load();
        else
            bannerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The shared ad manager is pointed at this activity each time it resumes, so its callbacks
        // and container belong to the visible screen.
        if (LogoApplication.adManager != null) {
            LogoApplication.adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(1);
            LogoApplication.adManager.setContainer(adContainer);

            LogoApplication.adManager.setFinishOnDismiss(true);
            long elapsedTime = SystemClock.uptimeMillis();
            if (!preferences.getIsPro()) {
                // An interstitial is preloaded only when the interval has passed and none is
                // loaded. For example, with lastAdShownTime 10000, an interval of 30000 and uptime
                // 35000, the gap is 25000 and nothing loads.
                if (elapsedTime - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis) {
                    if (LogoApplication.adManager.getAdmobInterstitial() == null) {
                        LogoApplication.adManager.loadAd(this);
                    }
                }
            }
        }
    }

    private void loadStickers() {

        if (cachedCategories.size() > 1) {
            // Takes the cached list object itself rather than a copy.
            stickerCategories = cachedCategories;
            setupCategoryView(cachedCategories);
            setupImageGrid(((ThumbnailStiker) stickerCategories.get(0)).getCategoryList());
        } else {
            // Reuses the stickers kept in the static list across instances when it holds more than
            // one entry; otherwise fetches them. On a network error only a message is shown.
            AndroidNetworking.post(new String(Base64.decode(LogoApplication.getInstance().getNative0(), 0))).addBodyParameter("device", "1").addBodyParameter("key", LogoApplication.getInstance().appSignature).setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    Toast.makeText(StickerForActivity.this, R.string.picker_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject json) {
                    // The first category's list fills the grid, so an empty response throws at
                    // get(0).
                    StickerList stickerList = new Gson().fromJson(json.toString(), StickerList.class);
                    // Appends to the current list, which is empty on a fresh instance that reached
                    // this branch.
                    stickerCategories.addAll(stickerList.getThumbnailStiker());

                    // Published to the static cache so later instances skip the request.
                    cachedCategories = stickerCategories;
                    setupCategoryView(cachedCategories);
                    setupImageGrid(((ThumbnailStiker) stickerCategories.get(0)).getCategoryList());

                }
            });
        }

    }

    /**
     * Adds the first page once the initial delay ends. The adapter is still empty, so getItemsFrom
     * starts at index 0.
     */
    private void appendPage() {
        ArrayList items = getItemsFrom(imageAdapter.getItemCount());
        progressBar.setVisibility(View.GONE);
        imageAdapter.addItems(items);
        // currentPage is still 0 here and pageCount is never negative, so this branch always
        // appends a loading row.
        if (currentPage <= pageCount) {
            imageAdapter.addProgress();
        } else {
            allLoaded = true;
        }
    }

    private void finishLoadMore() {
        // The count still includes the loading row, which getItemsFrom expects. Removing the row
        // first would shift every index by one.
        ArrayList items = getItemsFrom(imageAdapter.getItemCount());
        imageAdapter.removeProgress();

        loading = false;
        imageAdapter.addItems(items);
        // With 50 stickers, pageCount is 2. The load with currentPage 1 takes indices 20..39 and
        // adds a loading row; the load with currentPage 2 takes 40..49 and sets allLoaded.
        if (currentPage != pageCount) {
            imageAdapter.addProgress();
        } else {
            allLoaded = true;
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 has no branch in onActivityResult, so returning from settings changes
        // nothing here.
        startActivityForResult(intent, 101);
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser uses request code 9072, which onActivityResult sends on to cropping.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
    }

    private void takePictureWithPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Asks for the camera permission with Dexter. Both report checks run independently, so a
        // permanent denial shows the settings dialog even though the capture is skipped.
        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    tempFile = new File(getFilesDir(), ".temp.jpg");
                    // The camera writes into the app's private files directory through a
                    // FileProvider URI, whose authority is the package name plus ".provider".
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(StickerForActivity.this, getApplicationContext().getPackageName() + ".provider", tempFile));

                    startActivityForResult(intent, 9062);
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues the request without showing any explanation to the user.
                permissionToken.continuePermissionRequest();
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

    private void setupSearchView() {
        SearchView searchView = findViewById(R.id.search_bar);
        // Expands the search field, then drops focus so the keyboard does not open right away.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Category");
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and text change filter the category list. Returning false leaves the
                // SearchView's default handling in place.
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    /**
     * Builds a new category adapter over the given list and registers the search listener again.
     */
    private void setupCategoryView(ArrayList categories) {
        categoryRecycler = (RecyclerView) findViewById(R.id.rvCategoryName);
        categoryAdapter = new StickerCategoryAdapter(this, categories, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(categoryAdapter);
        setupSearchView();
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onPurchaseResult(int d) {
        new PreferenceClass(LogoApplication.getInstance()).setIsPro(true);
        imageAdapter.notifyDataSetChanged();
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismissed(int which) {
    }

    @Override
    public void onInterstitialFinished() {
        // intent is set only by returnSticker, so an ad closing before a sticker is chosen does
        // not end the activity.
        if (intent != null) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onInterstitialSkipped() {

    }

    @Override
    public void onProductsLoaded(int count) {

    }

    private void handleCropResult(Intent result) {
        // The crop target is a file URI in the files directory, so getPath gives the cropped PNG's
        // file path.
        final Uri resultUri = UCrop.getOutput(result);
        imgPathSticker = resultUri.getPath();
        returnSticker();
    }

    // Returns the chosen sticker, showing an interstitial first when the ad interval has passed
    public void returnSticker() {
        intent = new Intent();

        // A non-null path, including an empty one, takes the success branch; only null leads to
        // the cancelled result.
        if (imgPathSticker != null) {
            intent.putExtra("sticker", imgPathSticker);

        }
        if (imgPathSticker != null) {
            if (LogoApplication.adManager != null) {
                if (adContainer != null) {
                    long elapsedTime = SystemClock.uptimeMillis();
                    // Shows an ad only when the ad interval has passed; otherwise the result is
                    // returned at once.
                    if ((elapsedTime - LogoApplication.getInstance().lastAdShownTime) >= LogoApplication.getInstance().adIntervalMillis) {
                        if (LogoApplication.adManager.getAdmobInterstitial() != null || LogoApplication.adManager.getFacebookInterstitial() != null) {
                            LogoApplication.adManager.showAd(this);
                            // lastAdShownTime is updated only when a loaded interstitial is shown,
                            // which restarts the interval.
                            LogoApplication.getInstance().lastAdShownTime = elapsedTime;
                        } else {
                            // When the ad type is 3, showAd is called even with no interstitial
                            // loaded, and the shown time is not recorded.
                            if (LogoApplication.adManager.getAdsType() == 3) {
                                LogoApplication.adManager.showAd(this);
                            } else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        // After showAd the activity stays open; onInterstitialFinished later sets
                        // the result and finishes.
                        return;

                    } else {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            Toast.makeText(StickerForActivity.this, "Image Not Retrived", Toast.LENGTH_SHORT).show();

            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    // Collects the next page of stickers starting at the given adapter position
    public ArrayList getItemsFrom(int start) {
        ArrayList items = new ArrayList();
        for (int offset = 0; offset < pageSize; offset++) {
            int position = offset + start;
            // The first call (start == 0) starts at index 0. A later call's start counts the loading row,
            // so its indices are shifted back by one. With 50 items and pageSize 20 the first call
            // takes indices 0..19, a later call with start = 21 takes 20..39, bounded by position - 1 < 50.
            if (position - (start == 0 ? 0 : 1) < stickers.size()) {
                items.add(stickers.get(start == 0 ? offset : position - 1));
            }
        }
        // Near the end of the list this holds fewer than pageSize items, or none.
        return items;
    }

    public void initViews() {
        this.backButton = (RelativeLayout) findViewById(R.id.btn_back);
        this.colorPickerButton = (RelativeLayout) findViewById(R.id.btnColorPicker);
        this.galleryButton = (RelativeLayout) findViewById(R.id.btnGalleryPicker);
        this.takePictureButton = (RelativeLayout) findViewById(R.id.btnTakePicture);
        this.backButton.setOnClickListener(this);
        this.colorPickerButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.takePictureButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnGalleryPicker) {
            if (id != R.id.btnTakePicture) {
                if (id != R.id.btn_back) {
                    return;
                }
                onBackPressed();
            } else {
                takePictureWithPermission();
            }
        } else {
            openGalleryPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 9072 is the gallery request started in openGalleryPicker.
        if (resultCode == RESULT_OK && requestCode == 9072) {
            try {
                Uri cropUri;
                StringBuilder nameBuilder = new StringBuilder();
                // The name includes the current time in milliseconds, so each crop writes a new
                // PNG instead of replacing an earlier one.
                nameBuilder.append("SampleCropImage");
                nameBuilder.append(System.currentTimeMillis());
                nameBuilder.append(".png");
                String fileName = nameBuilder.toString();
                File cropFile = new File(getFilesDir(), fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cropUri = MediaStore.setRequireOriginal(Uri.fromFile(cropFile));
                } else {
                    cropUri = Uri.fromFile(cropFile);
                }
                com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setFreeStyleCropEnabled(true);
                // UCrop opens its own screen and reports back with UCrop.REQUEST_CROP, handled at
                // the end of this method.
                UCrop.of(result.getData(), cropUri).withOptions(options).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 9062 is the camera request; the photo is read from tempFile, which only
        // takePictureWithPermission sets, or from the same file if the activity was recreated.
        if (resultCode == RESULT_OK && requestCode == 9062) {
            try {
                Uri cropUri;
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append("SampleCropImage");
                nameBuilder.append(System.currentTimeMillis());
                nameBuilder.append(".png");
                String fileName = nameBuilder.toString();
                File cropFile = new File(getFilesDir(), fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cropUri = MediaStore.setRequireOriginal(Uri.fromFile(cropFile));
                } else {
                    cropUri = Uri.fromFile(cropFile);
                }
                // Same crop settings as the gallery branch: PNG output, primary-color toolbar and
                // free-style crop.
                com.yalantis.ucrop.UCrop.Options cameraOptions = new com.yalantis.ucrop.UCrop.Options();
                cameraOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
                cameraOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cameraOptions.setFreeStyleCropEnabled(true);
                UCrop.of(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.tempFile != null ? this.tempFile : new File(getFilesDir(), ".temp.jpg")), cropUri).withOptions(cameraOptions).start(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // A successful crop returns the sticker. The error branch checks only the result code, so
        // a UCrop error shows the crop message whatever the request code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(result);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(result);
            Toast.makeText(this, R.string.picker_crop_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAd() {
        // The in-app purchase dialog opens only while the activity is not finishing. Attaching
        // this activity first sends onPurchaseResult here.
        if (!isFinishing()) {
            LogoApplication.getInstance().billingManager.attach(this);
            LogoApplication.getInstance().billingManager.showInAppDialog();
        }
    }

    public void onStickerSelected(String stickerPath) {
        // Stores the given path and returns it the same way as a cropped image.
        this.imgPathSticker = stickerPath;
        returnSticker();
    }

    public void setupImageGrid(ArrayList categoryStickers) {
        // Resets paging state so each call, such as a category switch, starts from the first page.
        currentPage = 0;
        loading = false;
        allLoaded = false;
        pageSize = 20;
        // A reversed copy: the category's own list (kept in cachedCategories) keeps its order.
        stickers = new ArrayList(categoryStickers);
        Collections.reverse(stickers);
        // With 50 stickers, pageCount is 50 / 20 = 2. With 15 stickers, the branch below sets
        // pageSize to 15 and pageCount to 1.
        pageCount = stickers.size() / pageSize;
        if (stickers.size() < 20) {
            pageSize = stickers.size();
            pageCount = 1;
        }
        imageRecycler = (RecyclerView) findViewById(R.id.rvImageList);
        progressBar = (ProgressBar) findViewById(R.id.main_progress);
        // A new adapter starts empty; its first page arrives through appendPage after the
        // one-second delay below.
        imageAdapter = new StickerAdapter(this);
        imageLayoutManager = new GridLayoutManager(this, 2);
        imageRecycler.setLayoutManager(imageLayoutManager);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.addOnScrollListener(new EndlessScrollListener(imageLayoutManager) {
            @Override
            public int getPageSize() {
                return pageCount;
            }

            @Override
            public boolean isLastPage() {
                return allLoaded;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            protected void loadMoreItems() {
                // Marks loading before the delay so further scrolls are ignored until
                // finishLoadMore clears the flag. The incremented page is what finishLoadMore
                // compares with pageCount.
                loading = true;
                currentPage++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishLoadMore();
                    }
                }, 1000);
            }
        });
        // The first page is added after one second; appendPage also hides the progress bar then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appendPage();
            }
        }, 1000);
    }
}
