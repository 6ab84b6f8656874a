/*
 * Lists the user's saved designs from DesignDatabase in a two-column staggered grid and opens the
 * chosen one in CreateLogoActivity, sometimes behind an interstitial ad. onCreate sets up views
 * and the banner, then LoadDesignsTask reads the templates off the main thread and builds
 * TemplateAdapter in onPostExecute. Ad behaviour everywhere depends on the pro flag, the
 * is_version_v2 preference, and the time since the app-wide lastAdShownTime compared with
 * adIntervalMillis. openDesign stores the launch intent in a field so that the interstitial
 * callbacks can start it later.
 */
package com.melrarix.logomaker._g_design;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.util.ArrayList;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import database.DesignDatabase;
import helper.DensityUtils;

import thumbs.TemplateAdapter;

public class WorkDesignActivity extends BaseActivity implements InterstitialAdManager.InterstitialListener, TemplateAdapter.OnEmptyListener {

    Intent launchIntent;
    /**
     * MY_TEMP makes the load task fetch templates saved under USER; the same value goes to the
     * adapter and to CreateLogoActivity as Temp_Type.
     */
    String tempType = "MY_TEMP";
    int centerY = 50;
    LoadDesignsTask loadTask = null;
    int centerX = 50;

    ProgressBar progressBar;

    private TextView titleText;
    private RelativeLayout backButton;
    private RelativeLayout progressLayout;

    private TemplateAdapter adapter;

    private PreferenceClass preferences;
    private int selectedPosition;
    private RecyclerView recyclerView;
    private Animation animUp;
    private Animation animDown;
    FrameLayout adContainer;
    RelativeLayout dialogLayout;
    private Button retryButton;
    private ArrayList designs = new ArrayList();
    /**
     * Set once a load returns more than two designs; after that, onResume and openDesign use
     * interstitials even on paths that otherwise skip them.
     */
    boolean adRequested = false;

    /**
     * Points the shared interstitial manager at this screen and its container. For non-pro users
     * it starts a load only when the ad interval has passed and no AdMob interstitial is already
     * held.
     */
    private void preloadAd() {
        InterstitialAdManager manager = LogoApplication.adManager;
        if (manager != null) {
            manager.setListener(this);
            LogoApplication.adManager.setAdIndex(5);
            LogoApplication.adManager.setContainer(adContainer);
            LogoApplication.adManager.setFinishOnDismiss(false);
            if (!preferences.getIsPro()) {
                long currentTime = SystemClock.uptimeMillis();
                long timePassed = currentTime - LogoApplication.getInstance().lastAdShownTime;
                if (timePassed >= LogoApplication.getInstance().adIntervalMillis && LogoApplication.adManager.getAdmobInterstitial() == null) {
                    LogoApplication.adManager.loadAd(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_design);
        Config.SaveInt("flow", 1, this);

        preferences = new PreferenceClass(this);

        progressLayout = findViewById(R.id.progress);
        adContainer = findViewById(R.id.frameLayoutCustomAd);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen size minus a 10dp margin: 1080px wide at density 3 gives (1080 - 30) / 2
        // = 525. centerX is passed to TemplateAdapter.
        centerX = (int) (((float) (dm.widthPixels - DensityUtils.dpToPx(this, 10.0F))) / 2.0f);
        centerY = (int) (((float) (dm.heightPixels - DensityUtils.dpToPx(this, 10.0F))) / 2.0f);

        titleText = findViewById(R.id.txtTitle);
        titleText.setTypeface(getAppTypeface());
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.gridview);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        dialogLayout = findViewById(R.id.lay_dialog);
        retryButton = findViewById(R.id.btnRetry);

        animUp = AllConstants.getAnimUp(this);
        animDown = AllConstants.getAnimDown(this);
        // The banner loads only for non-pro users whose is_version_v2 equals 1; everyone else has
        // the ad row hidden.
        if (preferences.getIsPro() || preferences.getInt("is_version_v2", 0) != 1) {
            findViewById(R.id.rl_layout).setVisibility(View.GONE);
        } else {
            new BannerAdManager(this, findViewById(R.id.rl_ad), findViewById(R.id.rl_layout), 4).load();
        }

        // The load runs asynchronously, and onPostExecute cannot run before onCreate returns, so
        // the layout manager set just below is in place when the adapter is attached.
        loadDesigns();
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The empty-list dialog's button leaves the screen rather than reloading.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceClass preferenceClass = this.preferences;
        if (preferenceClass != null) {
            // Pro users and users without the v2 flag get a preload on resume only after
            // adRequested has been set; non-pro v2 users always get one.
            if (preferenceClass.getIsPro() || preferences.getInt("is_version_v2", 0) != 1) {
                if (this.adRequested) {
                    preloadAd();
                }
            } else {
                preloadAd();
            }
        }
    }

    public void openDesign(int position) {
        selectedPosition = position;
        launchIntent = new Intent(this, CreateLogoActivity.class);
        launchIntent.putExtra("position", selectedPosition);
        launchIntent.putExtra("loadUserFrame", false);
        // onInterstitialSkipped reuses this stored intent, so it must be set before any ad is
        // shown.
        launchIntent.putExtra("Temp_Type", tempType);

        if (preferences != null) {
            // Two routes lead to the ad check: non-pro v2 users always, and others once
            // adRequested is set. showAdThenOpen still opens directly for pro users.
            if (!preferences.getIsPro() && preferences.getInt("is_version_v2", 0) == 1) {
                showAdThenOpen();
                return;
            } else if (LogoApplication.adManager != null && adContainer != null && adRequested) {
                showAdThenOpen();
                return;
            }
        }

        startActivity(launchIntent);
    }

    private void showAdThenOpen() {
        long currentTime = SystemClock.uptimeMillis();
        long timePassed = currentTime - LogoApplication.getInstance().lastAdShownTime;
        // Opens directly for pro users, or while still within adIntervalMillis of the last shown
        // ad, for example 20000 ms passed against an interval of 60000.
        if (preferences.getIsPro() || timePassed < LogoApplication.getInstance().adIntervalMillis) {
            startActivity(launchIntent);
        } else if (LogoApplication.adManager == null) {
            startActivity(launchIntent);
        } else if (LogoApplication.adManager.getAdmobInterstitial() == null && LogoApplication.adManager.getFacebookInterstitial() == null) {
            if (LogoApplication.adManager.getAdsType() == 3) {
                LogoApplication.adManager.showAd(this);
            } else {
                startActivity(launchIntent);
            }
        } else {
            // This branch does not start the activity itself; the listener callbacks handle that.
            // The timestamp restarts the ad interval from now.
            LogoApplication.adManager.showAd(this);
            LogoApplication.getInstance().lastAdShownTime = currentTime;
        }
    }

    @Override
    public void onBackPressed() {
        // While the ad container is visible, back hides it and notifies the manager instead of
        // leaving the screen.
        if (LogoApplication.adManager == null || adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        adContainer.setVisibility(View.GONE);
        LogoApplication.adManager.onInterstitialClosed();
    }

    private void loadDesigns() {
        resetStickerState();
        loadTask = new LoadDesignsTask();
        loadTask.execute("");
    }

    /**
     * doInBackground fills the outer designs list, and onPostExecute updates the views and hands
     * that same list to the adapter.
     */
    public class LoadDesignsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The list is cleared, then for MY_TEMP replaced by the database result. A
                // NullPointerException during the read is swallowed, so onPostExecute still runs.
                designs.clear();
                DesignDatabase database = DesignDatabase.getInstance(WorkDesignActivity.this);

                if (tempType.equals("MY_TEMP"))
                    designs = database.getTemplateList("USER");

                database.close();

            } catch (NullPointerException e) {

            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);

                // An empty result shows the dialog layout instead of building an adapter.
                if (designs.size() != 0) {
                    dialogLayout.setVisibility(View.GONE);

                    // More than two designs triggers the one-time interstitial preload. Here the
                    // banner loads for non-pro users whose is_version_v2 is not 1, and pro users
                    // get the ad row hidden.
                    if (designs.size() > 2) {
                        if (!WorkDesignActivity.this.adRequested) {
                            WorkDesignActivity.this.preloadAd();
                            WorkDesignActivity.this.adRequested = true;
                        }
                        if (!preferences.getIsPro()) {
                            if (preferences.getInt("is_version_v2", 0) != 1) {
                                new BannerAdManager(WorkDesignActivity.this, findViewById(R.id.rl_ad), findViewById(R.id.rl_layout), 4).load();
                            }
                        } else {
                            findViewById(R.id.rl_layout).setVisibility(View.GONE);
                        }
                    }

                    // The activity is passed as the OnEmptyListener, so the adapter can reveal the
                    // empty dialog through onListEmpty.
                    adapter = new TemplateAdapter(WorkDesignActivity.this, designs, tempType, centerX, WorkDesignActivity.this);
                    recyclerView.setAdapter(adapter);

                } else {
                    dialogLayout.setVisibility(View.VISIBLE);
                }

                tempType.equals("MY_TEMP");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onListEmpty() {
        // Shows the empty-state layout when the adapter reports that no designs are left; the null
        // check covers a call made before the view has been looked up.
        if (dialogLayout != null) {
            dialogLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInterstitialSkipped() {
        // Opens the pending design after a skipped ad, but only if a design was chosen and the
        // activity is still valid.
        if (launchIntent != null && AllConstants.checkIsActivityValid(this)) {
            startActivity(launchIntent);
        }
    }

    @Override
    public void onInterstitialFinished() {
    }
}
