/*
 * Shows the images saved under DCIM/Logo Maker in a two-column staggered grid and opens the share
 * screen for a tapped image, sometimes after an interstitial ad. onCreate sets up the views and
 * maybe a banner, then loadGalleryImages reads the images on a background thread through
 * loadMediaFiles. On Android 10 and later that fills uriList from MediaStore; on older versions it
 * fills the static files array from the folder. When the progress dialog is dismissed, the adapter
 * is attached and itemCount decides between the empty message and ads. A tap reaches
 * onImageSelected, which builds shareIntent and either starts it directly or goes through
 * openShareAfterAd, using ad timing kept on LogoApplication.
 */
package com.melrarix.logomaker._g_design;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._c_share.ShareImageActivity;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import applyBorderBackground.FileClickListener;
import helper.DensityUtils;
import thumbs.FileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class WorkFlyerActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialListener {


    private Context context;
    private RecyclerView recyclerView;
    private FileAdapter adapter;
    private RelativeLayout progressLayout, backButton, textContainer;
    private PreferenceClass prefs;
    FrameLayout adContainer;
    private Button retryButton;
    /**
     * itemCount is set only by loadMediaFiles and stays 0 when no images are found, which shows
     * the empty message.
     */
    private int columnWidth, itemCount = 0;
    /**
     * Filled only below Android 10, sorted newest first; indexes from the adapter's click callback
     * index into it.
     */
    public static File[] files;
    private int selectedIndex;
    private TextView titleText;
    /**
     * Built on each tap and reused by onInterstitialSkipped, so it holds the most recently tapped
     * image.
     */
    Intent shareIntent;
    /**
     * Raw list of MediaStore content Uris, used only on Android 10 and later; it stays null when
     * the query finds nothing.
     */
    ArrayList uriList = null;
    /**
     * Becomes true only once more than two images were found; onImageSelected and onResume check
     * it for non-pro users outside the v2 flag.
     */
    boolean adRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_poster);
        progressLayout = findViewById(R.id.progress);
        adContainer = findViewById(R.id.frameLayoutCustomAd);
        prefs = new PreferenceClass(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width in pixels minus a 10 dp margin, e.g. a 1080 px screen where 10 dp is 30 px gives
        // 1050, passed to the adapter.
        columnWidth = (int) ((metrics.widthPixels - DensityUtils.dpToPx(this, 10.0f)));
        textContainer = findViewById(R.id.rel_text);
        titleText = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.gridView);
        retryButton = findViewById(R.id.btnRetry);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Non-pro users with is_version_v2 equal to 1 get the banner right away; everyone else has
        // it hidden here, and it may be loaded later in the dismiss listener.
        if (!prefs.getIsPro() && prefs.getInt("is_version_v2", 0) == 1) {
            BannerAdManager bannerAdManager = new BannerAdManager(this, findViewById(R.id.rl_ad), findViewById(R.id.rl_layout), 5);
            bannerAdManager.load();
        } else {
            findViewById(R.id.rl_layout).setVisibility(View.GONE);
        }
        startGalleryLoad();
        // The retry button only leaves the screen, the same as back.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Reads the images off the UI thread while a non-cancelable dialog blocks the screen; the view
     * work waits for the dismiss listener, which runs after the worker dismisses the dialog.
     */
    private void loadGalleryImages() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadMediaFiles();
                    context = WorkFlyerActivity.this;
                    if (files != null || uriList != null) {
                        // The SDK level picks the source: MediaStore Uris from Android 10 on,
                        // plain files before it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (uriList != null) {
                                // The query sorts by DATE_TAKEN ascending, so reversing puts the
                                // newest image first, matching the file sort on older versions.
                                Collections.reverse(uriList);
                                adapter = new FileAdapter(WorkFlyerActivity.this.getApplicationContext(), uriList, columnWidth);
                            }
                        } else {
                            if (files != null) {
                                adapter = new FileAdapter(WorkFlyerActivity.this.getApplicationContext(), files, columnWidth);
                            }
                        }
                        // Only the tapped index is used; the list, type and context passed to the
                        // callback are ignored.
                        adapter.setClickListener(new FileClickListener<ArrayList, Integer, String, Context>() {
                            @Override
                            public void onFileClick(ArrayList files, Integer selectedIndex, String fileType, Context appContext) {
                                onImageSelected(selectedIndex);
                            }
                        });
                        // Keeps the dialog up for an extra second after the adapter is built.
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                }
                // Runs after success or any swallowed exception, so the dismiss listener always
                // fires, even if no adapter was built.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recyclerView.setAdapter(adapter);

                // With no images, the text container is shown and no ad is requested.
                if (itemCount == 0) {
                    textContainer.setVisibility(View.VISIBLE);
                } else {
                    textContainer.setVisibility(View.GONE);
                    // Ads are only considered when there are more than two images. adRequested limits
                    // the interstitial request to once per activity instance.
                    if (itemCount > 2) {
                        if (!adRequested) {
                            preloadInterstitialAd();
                            adRequested = true;
                        }
                        // Pro users lose the banner area; non-pro users without the v2 flag get
                        // their banner only here, with more than two images.
                        if (prefs.getIsPro()) {
                            findViewById(R.id.rl_layout).setVisibility(View.GONE);
                        } else if (prefs.getInt("is_version_v2", 0) != 1) {
                            BannerAdManager bannerAdManager = new BannerAdManager(WorkFlyerActivity.this, findViewById(R.id.rl_ad), findViewById(R.id.rl_layout), 5);
                            bannerAdManager.load();
                        }
                    }
                }
            }
        });
    }

    /**
     * Points the shared ad manager at this activity's listener and container every time, but loads
     * an ad only for non-pro users once the shared interval has passed and no AdMob interstitial
     * is already loaded.
     */
    private void preloadInterstitialAd() {
        if (LogoApplication.adManager != null) {
            LogoApplication.adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(1);
            LogoApplication.adManager.setContainer(adContainer);
            LogoApplication.adManager.setFinishOnDismiss(false);
            if (!prefs.getIsPro()) {
                long current = SystemClock.uptimeMillis();
                long elapsed = current - LogoApplication.getInstance().lastAdShownTime;
                // E.g. with a 30000 ms interval and the last ad at uptime 10000, a call at 25000
                // gives 15000 and skips loading.
                if (elapsed >= LogoApplication.getInstance().adIntervalMillis) {
                    if (LogoApplication.adManager.getAdmobInterstitial() == null)
                        LogoApplication.adManager.loadAd(this);
                }
            }
        }
    }


    private void startGalleryLoad() {
        loadGalleryImages();
    }


    /**
     * Opens the share screen at once for pro users, within the ad interval, or with no ad manager;
     * otherwise it shows a loaded interstitial, or for ads type 3 shows an ad even without one
     * loaded.
     */
    private void openShareAfterAd() {
        long current = SystemClock.uptimeMillis();
        long elapsed = current - LogoApplication.getInstance().lastAdShownTime;
        if (prefs.getIsPro() || elapsed < LogoApplication.getInstance().adIntervalMillis) {
            startActivity(shareIntent);
            return;
        } else if (LogoApplication.adManager == null) {
            startActivity(shareIntent);
        } else if (LogoApplication.adManager.getAdmobInterstitial() != null || LogoApplication.adManager.getFacebookInterstitial() != null) {
            // Only this branch records the show time, so the interval is measured from here; the
            // share screen is not started in this method.
            LogoApplication.adManager.showAd(this);
            LogoApplication.getInstance().lastAdShownTime = current;
        } else {
            // Type 3 calls showAd without any interstitial loaded and without updating
            // lastAdShownTime.
            if (LogoApplication.adManager.getAdsType() == 3) {
                LogoApplication.adManager.showAd(this);
                return;
            }
            startActivity(shareIntent);
        }
    }

    @Override
    public void onInterstitialFinished() {
    }

    @Override
    public void onInterstitialSkipped() {
        // The activity check stops the share screen from being started from an activity that is no
        // longer valid.
        if (shareIntent != null && AllConstants.checkIsActivityValid(this)) {
            startActivity(shareIntent);
        }
    }

    /**
     * Fills uriList or files plus itemCount; it appends to uriList without clearing it, so each
     * call adds the found images again.
     */
    public void loadMediaFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.MIME_TYPE, // 3
                    MediaStore.Images.Media.RELATIVE_PATH}; // 4

            String relativePath = "DCIM" + "/" + "Logo Maker";
            final String[] selectionArgs = {"%" + relativePath + "%"};
            // The LIKE pattern with % on both sides matches any relative path that contains
            // DCIM/Logo Maker, including subfolders.
            final String selection = MediaStore.Images.Media.RELATIVE_PATH + " like ? ";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                    selectionArgs, MediaStore.Images.Media.DATE_TAKEN);

            if (cursor.moveToFirst()) {
                int columnIndexId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                do {
                    if (uriList == null) {
                        uriList = new ArrayList<>();
                    }
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(columnIndexId));
                    uriList.add(uri);
                } while (cursor.moveToNext());
                // Set only when the cursor has at least one row; an empty result leaves itemCount
                // at 0.
                itemCount = uriList.size();
            }
            cursor.close();
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Logo Maker");
            if (dir.isDirectory()) {
                files = dir.listFiles();
                itemCount = files.length;
                // Comparing file2 to file1 sorts descending, so a file modified at 2000 ms comes
                // before one modified at 1000 ms.
                Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));
            }
        }
    }

    /**
     * The index must be valid for the list used on this SDK level: uriList from Android 10 on,
     * files before it.
     */
    public void onImageSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        shareIntent = new Intent(this, ShareImageActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shareIntent.putExtra("uri", (Parcelable) uriList.get(selectedIndex));
            shareIntent.putExtra("way", "Gallery");
        } else {
            Uri uri = Uri.fromFile((new File(files[selectedIndex].getAbsolutePath())));
            shareIntent.putExtra("uri", uri);
            shareIntent.putExtra("way", "Gallery");
        }
        if (prefs != null) {
            // Pro users and those without the v2 flag go through the ad path only when an
            // interstitial was requested earlier; non-pro v2 users always do.
            if (prefs.getIsPro() || prefs.getInt("is_version_v2", 0) != 1) {
                if (LogoApplication.adManager != null && adContainer != null && adRequested) {
                    openShareAfterAd();
                } else {
                    startActivity(shareIntent);
                }
            } else {
                openShareAfterAd();
            }
        } else {
            startActivity(shareIntent);
        }
    }

    /**
     * When the ad container is showing, back closes it and notifies the ad manager instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (LogoApplication.adManager != null && adContainer != null) {
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
                LogoApplication.adManager.onInterstitialClosed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-pro v2 users get an ad preload on every resume, including the first one; others only
        // after adRequested was set.
        if (prefs != null) {
            if (prefs.getIsPro() || prefs.getInt("is_version_v2", 0) != 1) {
                if (adRequested) {
                    preloadInterstitialAd();
                }
            } else {
                preloadInterstitialAd();
            }
        }
    }

}
