/*
 * Runs the home screen of a template editor. On creation it gathers ad consent, shows a banner for
 * non-pro users, and posts to one of four mode-specific endpoints to fetch template categories.
 * Those categories become rows in a paged, endlessly scrolling list and in a filterable category
 * list. Picking a poster sends a second request for its details, downloads its background and
 * sticker images into a freshly emptied private folder, and points the model at the local files
 * before opening the editor. Editor launches and mode changes may pass through an interstitial
 * first, and the ad callbacks resume the pending step through launchIntent or pendingRetry. Fields
 * such as selectedMode, ratio, templateList and the open*Tab flags carry state from one step to
 * the next.
 */
package com.melrarix.logomaker._h_home;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NoRRtMod.toastx.ToastStr;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker._d_privacy.PrivacyPolicyActivity;
import com.melrarix.logomaker._e_create.BGImageActivity;
import com.melrarix.logomaker._g_design.WorkDesignActivity;
import com.melrarix.logomaker._g_design.WorkFlyerActivity;
import com.melrarix.logomaker.ai.AiLogoActivity;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.PosterCo;
import com.melrarix.logomaker.model.PosterDataList;
import com.melrarix.logomaker.model.PosterInfo;
import com.melrarix.logomaker.model.PosterThumbFull;
import com.melrarix.logomaker.model.PosterWithList;
import com.melrarix.logomaker.model.CategoryRow;
import com.melrarix.logomaker.model.Sticker_info;
import com.melrarix.logomaker.model.HomeRowPager;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import adapters.CategoryAdapter;
import app.home.adapters.HomeSectionAdapter;
import ads.BannerAdManager;
import ads.InterstitialAdManager;
import app.billing.PurchaseCallback;
import colorpicker2.EndlessScrollListener;
import download.FileDownloader;
import fragments.TemplateCategoryFragment;
import applyBorderBackground.LoadMoreListener;
import network.NetworkHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Implements the billing, navigation drawer and interstitial callback interfaces, so the shared
 * billing manager, the drawer and the app-wide ad manager all call back into this activity.
 */
public class HomeActivity extends BaseActivity implements PurchaseCallback, NavigationView.OnNavigationItemSelectedListener, InterstitialAdManager.InterstitialListener {
    /**
     * Compared in onActivityResult to route a returning result to afterSettingsReturn.
     */
    private static final int SETTINGS_REQUEST_CODE = 10001;
    ImageView topImage;
    public DrawerLayout drawerLayout;
    RecyclerView recyclerView;
    NavigationView navigationView;
    private PreferenceClass preferenceClass;
    Intent launchIntent;
    private ConsentInformation consentInformation;
    HomeSectionAdapter templateAdapter;
    /**
     * Rebuilt for each poster download: index 0 holds the background image path, and the later
     * entries hold sticker URLs in sticker order. The download completion depends on this order to
     * map files back.
     */
    ArrayList imagePaths;
    RelativeLayout loadingLayout;
    TextView noInternetText;
    Button retryButton;
    /**
     * Holds the full row list and hands it to the list adapter one page at a time, through
     * getFirstPage and then getNextPage on each load-more.
     */
    HomeRowPager posterDataProvider;
    LinearLayoutManager linearLayoutManager;
    LinearLayout createLayout;
    LinearLayout myEditLayout;
    LinearLayout mySaveLayout;
    LinearLayout searchLayout;
    TextView modeText;
    ImageView modeIcon;
    ImageView proIcon;
    AppCompatImageView menuIcon;
    RelativeLayout topBar;
    FrameLayout adContainer;
    private boolean orientation;
    /**
     * Read from the launching intent's "sizeposition" extra, defaulting to 0, and passed unchanged
     * to the logo editor.
     */
    private int sizePosition;
    private Typeface boldFont;
    private Typeface mediumFont;
    private int pendingType = 0;
    /**
     * textList, stickerList and templateList are filled from the poster detail response, with the
     * poster itself at templateList index 0. They are handed to the editor as parcelable extras
     * after their image paths are rewritten to local files.
     */
    private ArrayList textList;
    private ArrayList stickerList;
    private ArrayList templateList;
    private ProgressDialog downloadDialog;
    private ProgressDialog loadTemplatesDialog;
    /**
     * Rebuilt on every category load and removed at the start of the next load, so only one
     * load-more listener is attached to the list at a time.
     */
    private EndlessScrollListener endlessScrollListener;
    RecyclerView categoryRecycler;
    CategoryAdapter categoryAdapter;
    RelativeLayout categorySearchLayout;
    TemplateCategoryFragment categoryFragment;
    /**
     * At most one of these four flags is set before a launch. They choose which activity
     * launchSelectedEditor or launchEditorDirect starts; openEditorTab selects the logo editor
     * with the downloaded template.
     */
    private boolean openBackgroundTab = false;
    private boolean openFlyerTab = false;
    private boolean openDesignTab = false;
    private boolean openEditorTab = false;
    boolean tabSwitched = false;
    boolean reloadRequested = false;
    /**
     * True while the template category fragment was the last thing opened. It decides whether a
     * purchase or a pro resume also refreshes that fragment, and any back press past the drawer
     * clears it.
     */
    boolean categoryFragmentShown = false;
    /**
     * 0 is Logo, 1 is Poster, 2 is B Card and 3 is Invitation, matching the labels set in
     * loadCategories. It selects the endpoints, the row ratios and the adapters' mode.
     */
    private int selectedMode = 0;
    private static final String KEY_ORIENT_LANDSCAPE = "orientation";
    boolean firstLoad = true;
    /**
     * Tells onInterstitialSkipped what to resume. loadWithAd sets it to true so the categories
     * reload, and launchSelectedEditor sets it to false so launchIntent is started instead.
     */
    private boolean pendingRetry = false;
    /**
     * initAds can be reached both from the immediate consent check and from the consent form
     * callback. getAndSet lets only the first caller initialise MobileAds.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    private int selectedTab = 0;

    /**
     * Starts an asynchronous consent refresh. When it succeeds, the form is shown only if one is
     * required, and ads start once consent allows requests.
     */
    private void initConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation =
                UserMessagingPlatform.getConsentInformation(this);
        final HomeActivity activity = this;
        this.consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            formError -> {
                                // A form error is only logged. canRequestAds is still checked
                                // afterwards, because consent stored earlier may already permit
                                // ads.
                                if (formError != null) {
                                    Log.w(
                                            "TAG",
                                            String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                                // Consent has been gathered.
                                if (activity.consentInformation.canRequestAds()) {
                                    initAds();
                                }
                            });
                },
                requestConsentError -> {
                    // A failed consent update is only logged. The synchronous check below may
                    // still have started ads from the stored consent state.
                    Log.w(
                            "TAG",
                            String.format(
                                    "%s: %s",
                                    requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                });
        // Uses the consent state stored by an earlier session, so ads can start before the
        // asynchronous update returns. A second initAds call later is ignored by adsInitialized.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    /**
     * Shows a non-cancelable download dialog before the request starts. Every outcome of
     * fetchPosterDetails except a failed launch dismisses it.
     */
    private void prepareDownload(int postId, int catId) {
        hideKeyboard();
        showDownloadDialog();
        fetchPosterDetails(catId, postId);
    }

    /**
     * Sent as "cat_id" in the category request. This class never reassigns it, so the request
     * carries 0 unless another class changes it.
     */
    int selectedCatId = 0;
    /**
     * Shared ratio string. buildCategoryList overwrites it for each row, and the poster detail
     * response overwrites it again, so the editor receives the chosen poster's ratio.
     */
    String ratio = "0";
    ArrayList posterCategories = new ArrayList();
    ArrayList posterSnaps = new ArrayList();
    int currentPage = 1;
    int lastPage = 1;

    /**
     * Wires the category search box to the category adapter's filter. Typing and submitting both
     * filter, and returning false leaves SearchView's default handling in place.
     */
    private void setupSearch() {
        SearchView searchView = findViewById(R.id.search_bar);
        // setIconified(false) expands the box at once, and clearFocus keeps the keyboard from
        // opening until the user taps it.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Category");
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // categoryAdapter is null until the first category response arrives, so the filter
                // is skipped for text typed before then.
                if (categoryAdapter != null)
                    categoryAdapter.getFilter().filter(newText);

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (categoryAdapter != null)
                    categoryAdapter.getFilter().filter(query);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search box also hides the whole search panel that showCategorySearch
                // made visible.
                categorySearchLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Turns each PosterDataList in posterCategories into a CategoryRow carrying its name,
     * thumbnails, numeric id and a ratio chosen by selectedMode. It then puts the rows into a
     * fresh pager and adapter and attaches a new load-more listener.
     */
    private void buildCategoryList() {
        posterSnaps = new ArrayList();
        for(int i = 0; i < posterCategories.size(); i++) {
            ArrayList<PosterThumbFull> posterThumbFullList = ((PosterDataList)posterCategories.get(i)).getPoster_list();
            // Reverses the thumbnail list in place. The same list objects stay in
            // posterCategories, which CategoryAdapter receives next, so that adapter also sees
            // them reversed.
            Collections.reverse(posterThumbFullList);
            ratio = "1:1";
            // In mode 2 the ratio depends on the category. For example, cat_id "1" gives "4:7" and
            // any other id gives "7:4". Modes 0 and 3 give "1:1" and "3:4", and mode 1 gives
            // "3:4".
            if(selectedMode == 0) {
                ratio = "1:1";
            } else if(selectedMode == 1) {
                ratio = "3:4";
            } else if(selectedMode == 2) {
                if ((((PosterDataList)posterCategories.get(i)).getCat_id()).equalsIgnoreCase("1")) {
                    ratio = "4:7";
                } else {
                    ratio = "7:4";
                }
            }  else if(selectedMode == 3) {
                ratio = "3:4";
            }
            // Integer.parseInt throws on a non-numeric cat_id. The exception reaches the catch in
            // parseResponse, which restores the top bar and stops the build.
            posterSnaps.add(new CategoryRow(Gravity.START, ((PosterDataList)posterCategories.get(i)).getCat_name(), posterThumbFullList, Integer.parseInt(((PosterDataList)posterCategories.get(i)).getCat_id()), ratio));
        }
        // The raw list mixes types: the string "first" sits at index 0 ahead of the CategoryRow
        // items, and HomeSectionAdapter receives it as the first element of the first page.
        posterSnaps.add(0, "first");
        posterDataProvider = new HomeRowPager();
        posterDataProvider.setPosterList(posterSnaps);
        if (posterSnaps != null) {
            templateAdapter = new HomeSectionAdapter(this, posterDataProvider.getFirstPage(), selectedMode);
            recyclerView.setAdapter(templateAdapter);
            // A new listener is bound to the same layout manager on every build. loadCategories
            // removes the previous one before this runs again.
            endlessScrollListener = new EndlessScrollListener(linearLayoutManager);
            endlessScrollListener.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMorePosters();
                }
            });
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
        loadingLayout.setVisibility(View.GONE);
        if (loadTemplatesDialog != null && !loadTemplatesDialog.isShowing())
            loadTemplatesDialog.dismiss();
    }

    /**
     * Inflates the exit dialog against the content view for its layout params without attaching
     * it. The AlertDialog then hosts the view.
     */
    private void showExitDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Button cancel = dialogView.findViewById(R.id.btnCancelDialog);
        Button exit = dialogView.findViewById(R.id.btnBackWork);
        RelativeLayout exitAdLayout = dialogView.findViewById(R.id.rv_lay);
        if(NetworkHelper.isOnline())
        {
            exitAdLayout.setVisibility(View.GONE);

        }
        else {
            exitAdLayout.setVisibility(View.GONE);

        }
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The button with id btnCancelDialog dismisses the dialog and ends the process with
        // System.exit, while btnBackWork only dismisses it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.exit(0);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the adapter's footer progress and, after one second on the main thread, appends the
     * pager's next page. The pages are already in memory, so the delay only keeps the progress
     * visible.
     */
    private void loadMorePosters() {
        templateAdapter.showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                templateAdapter.hideProgress();
                templateAdapter.addAll(posterDataProvider.getNextPage());
                templateAdapter.notifyDataSetChanged();
                // Resets the scroll listener so it can fire onLoadMore again when the user reaches
                // the new end of the list.
                endlessScrollListener.reset();
            }
        }, 1000L);
    }

    private void initAds() {
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
    }

    /**
     * Entry point used when a poster thumbnail is picked. It starts the detail fetch and download
     * for that poster.
     */
    public void onPosterSelected(int postId, int categoryId) {
        prepareDownload(postId, categoryId);
    }

    /**
     * Marks the user as pro in preferences and redraws the home list and, if it is showing, the
     * category fragment, so pro-gated items update at once.
     */
    @Override
    public void onPurchaseResult(int code) {
        PreferenceClass preferenceClass = new PreferenceClass(LogoApplication.getInstance());
        preferenceClass.setIsPro(true);
        templateAdapter.notifyDataSetChanged();
        if (categoryFragmentShown && categoryFragment != null)
            categoryFragment.refresh();
    }

    public void showCategorySearch() {
        categorySearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 opens the background screen, 2 the design screen and 3 the flyer screen, and any
     * other value does nothing. openEditorTab is cleared so the launch methods skip the template
     * branch. Non-pro users with "is_version_v2" set to 1 go through the ad-gated
     * launchSelectedEditor, and everyone else launches directly.
     */
    public void openSelectedEditor(int type) {
        hideKeyboard();
        if (type == 1) {
            openBackgroundTab = true;
            openFlyerTab = false;
            openDesignTab = false;
            openEditorTab = false;
        } else if (type == 2) {
            openBackgroundTab = false;
            openFlyerTab = false;
            openDesignTab = true;
            openEditorTab = false;
        } else if (type == 3) {
            openBackgroundTab = false;
            openFlyerTab = true;
            openDesignTab = false;
            openEditorTab = false;
        } else {
            return;
        }
        if (!preferenceClass.getIsPro() && preferenceClass.getInt("is_version_v2", 0) == 1) {
            launchSelectedEditor();
            return;
        }
        launchEditorDirect();
    }

    /**
     * Creates a new, non-cancelable spinner dialog on each call. The fetchPosterDetails callbacks
     * check downloadDialog before dismissing it.
     */
    public void showDownloadDialog() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setTitle("Downloading Templates");
        downloadDialog.setMessage("Downloading is in progress, Please wait...");
        downloadDialog.setIndeterminate(true);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    /**
     * Built once in onCreate but not shown here. loadCategories shows it while categories load,
     * and the response handlers dismiss it.
     */
    public void createLoadTemplatesDialog() {
        loadTemplatesDialog = new ProgressDialog(this);
        loadTemplatesDialog.setTitle("Load Templates");
        loadTemplatesDialog.setMessage("Loading, Please wait...");
        loadTemplatesDialog.setIndeterminate(true);
        loadTemplatesDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadTemplatesDialog.setCancelable(false);
    }

    /**
     * Sets pendingRetry so that when the interstitial ends, onInterstitialSkipped reloads the
     * categories. If no ad manager or loaded interstitial exists, the categories reload
     * immediately instead.
     */
    public void loadWithAd() {
        pendingRetry = true;
        if (LogoApplication.adManager == null || (LogoApplication.adManager.getAdmobInterstitial() == null && LogoApplication.adManager.getFacebookInterstitial() == null)) {
            loadCategories(selectedTab);
            return;
        }
        LogoApplication.adManager.showAd(this);
    }

    @Override
    public void onInterstitialFinished() {
    }

    /**
     * The ad manager calls this when an interstitial closes or is not shown. It resumes either the
     * category reload or the editor launch that was waiting on the ad.
     */
    @Override
    public void onInterstitialSkipped() {
        if (pendingRetry) {
            loadCategories(selectedTab);
            return;
        }
        // The stored launch is dropped when no intent was built or
        // AllConstants.checkIsActivityValid returns false for this activity.
        if (launchIntent == null || !AllConstants.checkIsActivityValid(this)) {
            return;
        }
        startActivity(launchIntent);
    }

    /**
     * Builds launchIntent for the selected screen and may show an interstitial first. When an ad
     * is shown, the activity starts later from onInterstitialSkipped. Clearing pendingRetry first
     * makes that callback start launchIntent rather than reload the categories.
     */
    public void launchSelectedEditor() {
        pendingRetry = false;
        launchIntent = new Intent();

        if (openBackgroundTab)
            launchIntent = new Intent(HomeActivity.this, BGImageActivity.class);
        else if (openFlyerTab)
            launchIntent = new Intent(HomeActivity.this, WorkFlyerActivity.class);
        else if (openDesignTab)
            launchIntent = new Intent(HomeActivity.this, WorkDesignActivity.class);
        else {
            // The template branch needs the background image downloaded by fetchPosterDetails.
            // When that file is missing or zero bytes, the method returns without starting
            // anything, and the download dialog has already been closed.
            if (openEditorTab) {
                // By this point the downloader's completion has replaced the background path at
                // templateList index 0 with the local file path.
                File file = new File(((PosterCo) templateList.get(0)).getBack_image());
                if (file.exists()) {
                    if (file.length() == 0) {
                        Log.d("File Empty", "File does not have any content");
                        return;
                    } else {
                        launchIntent = new Intent(HomeActivity.this, CreateLogoActivity.class);
                        launchIntent.putParcelableArrayListExtra("template", templateList);
                        launchIntent.putParcelableArrayListExtra("text", textList);
                        launchIntent.putParcelableArrayListExtra("sticker", stickerList);
                        launchIntent.putExtra("profile", "Background");
                        // The editor always receives catId 1 and profile "Background" here,
                        // whatever category the poster came from.
                        launchIntent.putExtra("catId", 1);
                        launchIntent.putExtra("loadUserFrame", false);
                        launchIntent.putExtra("sizeposition", sizePosition);
                        launchIntent.putExtra("ratio", ratio);
                        launchIntent.putExtra("Temp_Type", "MY_TEMP");

                    }
                } else {
                    Log.d("not exist", "not exist");
                    return;
                }
            }
        }


        // Clears the three screen flags so a later call does not reuse this selection.
        openBackgroundTab = false;
        openDesignTab = false;
        openFlyerTab = false;


        // An ad is considered only once adIntervalMillis has passed since lastAdShownTime,
        // measured in uptime. For example, with an interval of 30000, a last ad at 10000 and now
        // at 35000, 25000 is less than 30000, so the screen starts directly. With an interstitial
        // loaded, the ad is shown and the time recorded. With none loaded, ads type 3 still calls
        // showAd, and other types start directly.
        if (LogoApplication.adManager != null && adContainer != null) {
            long now = SystemClock.uptimeMillis();
            if (now - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis) {
                if (LogoApplication.adManager.getAdmobInterstitial() == null && LogoApplication.adManager.getFacebookInterstitial() == null) {
                    if (LogoApplication.adManager.getAdsType() == 3) {
                        LogoApplication.adManager.showAd(this);
                    } else startActivity(launchIntent);


                } else {
                    LogoApplication.adManager.showAd(this);
                    LogoApplication.getInstance().lastAdShownTime = now;
                }
            } else
                startActivity(launchIntent);
        } else
            startActivity(launchIntent);

    }

    /**
     * Tries the Play Store app's market scheme first. If no activity handles it, the web listing
     * for the same package opens instead.
     */
    public void openMarket() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Non-pro users get the in-app purchase dialog, with this activity attached to the billing
     * manager so onPurchaseResult reaches it. The isFinishing check keeps the dialog from opening
     * on a closing activity. Pro users get a dialog whose button opens the Play subscriptions page
     * for this package.
     */
    public void showProDialog() {
        PreferenceClass preferenceClass = new PreferenceClass(LogoApplication.getInstance());
        if (!preferenceClass.getIsPro()) {
            new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);
            if (!isFinishing()) {
                LogoApplication.getInstance().billingManager.attach(this);
                LogoApplication.getInstance().billingManager.showInAppDialog();
            }

        } else {

            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.inappmanage, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.show();

            LinearLayout manageLayout = dialogView.findViewById(R.id.rl_pay);
            manageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The subscriptions link is opened inside a try, so a missing handler or other
                    // failure is only logged after the dialog closes.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                + getPackageName())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView closeIcon = dialogView.findViewById(R.id.img_close);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Maps the quick action tiles to the same editor types as the drawer items, and connects the
     * search, pro and menu icons.
     */
    public void setupClicks() {
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectedEditor(1);
            }
        });
        myEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectedEditor(2);
            }
        });
        mySaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectedEditor(3);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategorySearch();
            }
        });
        proIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProDialog();
            }
        });
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.open();
            }
        });
    }

    /**
     * Every branch closes the drawer before acting. Returning false means the tapped item is not
     * shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if (id == R.id.menu_create) {
            drawerLayout.close();
            openSelectedEditor(1);
        } else if (id == R.id.menu_edit) {
            drawerLayout.close();
            openSelectedEditor(2);
        } else if (id == R.id.menu_save) {
            drawerLayout.close();
            openSelectedEditor(3);
        } else if (id == R.id.menu_pro) {
            drawerLayout.close();
            showProDialog();
        } else if (id == R.id.menu_rate) {
            drawerLayout.close();
            openMarket();
        } else if (id == R.id.menu_share) {
            drawerLayout.close();
            shareApp();
        } else if (id == R.id.menu_more) {
            drawerLayout.close();
            // Opens the public developer page on the Play Store through openUrl.
            openUrl("https://play.google.com/store/apps/developer?id=Example+Studio+Ltd");
        } else if (id == R.id.menu_privacy) {
            drawerLayout.close();
            startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
        }
        return false;
    }

    @Override
    public void onDismissed(int code) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            afterSettingsReturn();
        }
    }

    /**
     * Back is handled in this order: close the drawer, hide the category search, hide a visible
     * custom ad and notify the manager, return to tab 0, pop the fragment back stack, then show
     * the exit dialog. Without an ad manager or ad container, the default back handling runs right
     * after the search check. If anything throws, the default handling still runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isOpen()) {
                drawerLayout.close();
                return;
            }

            // Cleared before the remaining checks, so the category fragment is treated as hidden
            // even when this press only closes the search panel.
            categoryFragmentShown = false;
            if (categorySearchLayout.getVisibility() == View.VISIBLE) {
                categorySearchLayout.setVisibility(View.GONE);
                return;
            } else if (LogoApplication.adManager != null && adContainer != null) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                    // Hides the custom ad container and tells the shared manager the interstitial
                    // closed, so its close handling runs as if the ad were dismissed.
                    LogoApplication.adManager.onInterstitialClosed();
                    return;
                }
                if (selectedTab != 0) {
                    setSelectedTab(0);
                    return;
                }
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    super.onBackPressed();
                    return;
                }
                showExitDialog();
                return;
            } else {
                super.onBackPressed();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before the layout is set.
        ToastStr.check(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The load dialog must exist before loadCategories runs below, because that method only
        // shows an existing dialog.
        createLoadTemplatesDialog();
        initConsent();

        preferenceClass = new PreferenceClass(HomeActivity.this);
        boldFont = Typeface.createFromAsset(getAssets(), "font/Montserrat-SemiBold.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");

        // Resets the product flag in app-wide preferences on every creation of this screen.
        PreferenceClass preferences = new PreferenceClass(LogoApplication.getInstance());
        preferences.setIsProduct(false);

        adContainer = findViewById(R.id.frameLayoutCustomAd);
        loadingLayout = findViewById(R.id.rl_loading);
        noInternetText = findViewById(R.id.noInternet);
        retryButton = findViewById(R.id.btn_retry);

        // Retry finishes this activity and starts it again with the same intent, so the whole
        // connection check and category load run again from scratch.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        createLayout = findViewById(R.id.ll_create);
        myEditLayout = findViewById(R.id.ll_my_edit);
        mySaveLayout = findViewById(R.id.ll_my_save);
        searchLayout = findViewById(R.id.ll_search);
        proIcon = findViewById(R.id.img_pro);
        menuIcon = findViewById(R.id.img_menu);
        modeText = findViewById(R.id.txt_search);
        modeIcon = findViewById(R.id.img_search);

        topBar = findViewById(R.id.rl_top);
        topImage = findViewById(R.id.img_top);
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        categoryRecycler = findViewById(R.id.rvCategoryName);
        categorySearchLayout = findViewById(R.id.rl_cat_search);

        // The banner is loaded only for non-pro users. For pro users its container is hidden.
        if (!preferenceClass.getIsPro()) {
            RelativeLayout adLayout = findViewById(R.id.rl_ad);
            RelativeLayout layout = findViewById(R.id.rl_layout);
            new BannerAdManager(this, adLayout, layout, 0).load();
        } else {
            findViewById(R.id.rl_ad).setVisibility(View.GONE);
        }

        setupClicks();

        // Stores 2 under the key "flow" through Config whenever this screen is created.
        Config.SaveInt("flow", 2, HomeActivity.this);
        sizePosition = getIntent().getIntExtra("sizeposition", 0);

        // The list and its layout manager are set up before the request goes out, because the
        // response handler attaches the adapter and scroll listener to them.
        recyclerView = findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Offline, no request is sent and the retry controls are shown. An online start loads mode
        // 0, the Logo list.
        if (NetworkHelper.isOnline())
        {
            loadCategories(0);
        } else {
            // No internet connection
            noInternetText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }

        // Defaults to true on a fresh start and takes the value saved by onSaveInstanceState on
        // recreation.
        if (savedInstanceState == null) {
            orientation = true;
        } else {
            orientation = savedInstanceState.getBoolean(KEY_ORIENT_LANDSCAPE);
        }

        // drawerLayout is only assigned here, but the menu icon and back handling use it only
        // after creation finishes.
        navigationView = findViewById(R.id.navigate);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.my_drawer_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's caches when the screen is destroyed, so template thumbnails do not
        // persist on disk after this screen closes.
        clearImageCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "==");

    }

    /**
     * The ad manager is shared across the app, so each resume binds it again to this activity as
     * listener, to adContainer and to this screen's settings. Non-pro users also get an
     * interstitial preloaded when the interval has passed and none is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (LogoApplication.adManager != null) {
            LogoApplication.adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(0);
            LogoApplication.adManager.setContainer(adContainer);
            LogoApplication.adManager.setFinishOnDismiss(false);


            if (!preferenceClass.getIsPro()) {
                long now = SystemClock.uptimeMillis();
                if (now - LogoApplication.getInstance().lastAdShownTime >= LogoApplication.getInstance().adIntervalMillis) {
                    if (LogoApplication.adManager.getAdmobInterstitial() == null) {
                        LogoApplication.adManager.loadAd(this);
                    }
                }
            }
        }

        // Shadows the field with a fresh reader, so a purchase finished elsewhere is reflected in
        // the list and the category fragment on return.
        PreferenceClass preferenceClass = new PreferenceClass(LogoApplication.getInstance());
        if (preferenceClass.getIsPro()) {
            if (templateAdapter != null)
                templateAdapter.notifyDataSetChanged();
            if (categoryFragmentShown && categoryFragment != null)
                categoryFragment.refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore it on recreation.
        outState.putBoolean(KEY_ORIENT_LANDSCAPE, orientation);
    }

    public void afterSettingsReturn() {
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. listFiles returns
     * null on an I/O error, and the resulting exception is only logged.
     */
    void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProductsLoaded(int code) {
    }

    /**
     * Glide requires the disk cache to be cleared off the main thread and the memory cache on it.
     * That is why one runs on a new thread and the other inline, followed by a request for
     * finalization and garbage collection.
     */
    public void clearImageCache() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.bumptech.glide.Glide.get(HomeActivity.this).clearDiskCache();
                        Thread.sleep(100L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            com.bumptech.glide.Glide.get(this).clearMemory();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Sets the mode label and tint, then posts to the endpoint for that mode. A non-empty response
     * becomes the row list, the category list and the search setup. An empty or unparseable
     * response only restores the top bar and closes the dialog, and a network error also shows the
     * retry controls.
     */
    public void loadCategories(int mode) {
        // The top bar is hidden during the load. Only the failure paths show it again.
        topBar.setVisibility(View.GONE);
        // Detaches the previous load-more listener before buildCategoryList attaches a new one.
        // Without this, a mode switch would add more and more listeners.
        if (templateAdapter != null && endlessScrollListener != null)
            recyclerView.removeOnScrollListener(endlessScrollListener);
        if (loadTemplatesDialog != null && !loadTemplatesDialog.isShowing())
            loadTemplatesDialog.show();

        selectedMode = mode;
        if(mode == 0) {
            modeText.setText("Logo");
            modeIcon.setColorFilter(Color.parseColor("#9F5BFF"));
        } else if(mode == 1) {
            modeText.setText("Poster");
            modeIcon.setColorFilter(Color.parseColor("#FF4E9B"));
        } else if(mode == 2) {
            modeText.setText("B Card");
            modeIcon.setColorFilter(Color.parseColor("#FFBC34"));
        } else if(mode == 3) {
            modeText.setText("Invitation");
            modeIcon.setColorFilter(Color.parseColor("#22C987"));
        }

        // The endpoint comes from Base64-encoded values held by LogoApplication, one per mode. Any
        // mode outside 0 to 3 keeps the mode 0 value.
        String COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative2(), 0));
        if(mode == 0) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative2(), 0));
        } else if(mode == 1) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative21(), 0));
        } else if(mode == 2) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative22(), 0));
        } else if(mode == 3) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative23(), 0));
        }
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, COMMON_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                Log.d("Response", response);
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PosterWithList postData = gson.fromJson(response, PosterWithList.class);
                    // A null body, missing data or an empty list ends the load here, leaving the
                    // previous rows and categories in place.
                    if (postData == null || postData.getData() == null || postData.getData().isEmpty()) {
                        topBar.setVisibility(View.VISIBLE);
                        if (loadTemplatesDialog != null && loadTemplatesDialog.isShowing())
                            loadTemplatesDialog.dismiss();
                        Log.e("Error", "Response is missing data or it's empty.");
                        return;  // No further processing
                    }

                    // Copies the items into a fresh list, so the previous adapters keep their own
                    // data until the new ones replace them.
                    posterCategories = new ArrayList();
                    ArrayList<PosterDataList> posterDataLists = postData.getData();
                    for (PosterDataList item : posterDataLists) {
                        posterCategories.add(item);
                    }

                    buildCategoryList();

                    categoryRecycler = findViewById(R.id.rvCategoryName);
                    // The category adapter shares posterCategories with the row build above,
                    // including the reversed thumbnail lists.
                    categoryAdapter = new CategoryAdapter(HomeActivity.this, posterCategories, selectedMode);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    categoryRecycler.setLayoutManager(layoutManager);
                    categoryRecycler.setItemAnimator(new DefaultItemAnimator());
                    categoryRecycler.setAdapter(categoryAdapter);

                    // Runs again after every successful load, which replaces the search listeners
                    // with ones that see the new categoryAdapter.
                    setupSearch();
                    if (loadTemplatesDialog != null && loadTemplatesDialog.isShowing())
                        loadTemplatesDialog.dismiss();
                } catch (Exception e) {
                    topBar.setVisibility(View.VISIBLE);
                    if (loadTemplatesDialog != null && loadTemplatesDialog.isShowing())
                        loadTemplatesDialog.dismiss();
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                topBar.setVisibility(View.VISIBLE);
                if (loadTemplatesDialog != null && loadTemplatesDialog.isShowing())
                    loadTemplatesDialog.dismiss();
                noInternetText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            }
        }) {
            // Volley sends these as form fields. "ratio" is always "0" and "cat_id" comes from
            // selectedCatId.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", LogoApplication.getInstance().appSignature);
                params.put("device", "1");
                params.put("cat_id", String.valueOf(selectedCatId));
                params.put("ratio", "0");
                return params;
            }
        };
        // Queued through the application's shared request queue under a fixed tag.
        LogoApplication.getInstance().addToRequestQueue(stringRequest, "HomeActivity aaa");
    }

    /**
     * Removes any earlier fragment with the same tag and adds the new one in the same transaction,
     * so only one category fragment exists at a time. Adding it to the back stack lets back pop
     * it.
     */
    public void showCategoryFragment(ArrayList categories,
                                     int catId,
                                     String title,
                                     String ratio) {
        categorySearchLayout.setVisibility(View.GONE);
        categoryFragmentShown = true;

        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        TemplateCategoryFragment existingFragment = (TemplateCategoryFragment) fm.findFragmentByTag("template_category_frgm");
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }
        categoryFragment =
                TemplateCategoryFragment.newInstance(
                        categories,
                        catId,
                        title,
                        ratio);
        transaction.add(R.id.frameContainerPoster, categoryFragment, "template_category_frgm");
        transaction.addToBackStack("template_category_frgm");
        try {
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state is saved. A failure is only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the tab is already selected. Non-pro users with "is_version_v2" set to 1
     * reload through loadWithAd, which may show an interstitial first, and everyone else reloads
     * directly.
     */
    public void setSelectedTab(int selectedTab) {
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab;

            if (!preferenceClass.getIsPro() && preferenceClass.getInt("is_version_v2", 0) == 1) {
                loadWithAd();
                return;
            }
            loadCategories(selectedTab);
        }
    }

    int pendingCatId, pendingPostId;
    String pendingLabel;

    /**
     * Stores the selection and opens the pro dialog. This class does not read the stored values
     * again.
     */
    public void setPendingSelectionWithLabel(int catId, int postId, String label) {
        pendingCatId = catId;
        pendingPostId = postId;
        pendingLabel = label;
        showProDialog();

    }

    /**
     * Fetches one poster's details from the endpoint for selectedMode, collects its background and
     * sticker image locations, and downloads them into a freshly emptied folder. It then rewrites
     * the model paths to the saved files and launches the editor. Parse or setup failures close
     * the dialog and show a toast.
     */
    public void fetchPosterDetails(int catId, int postId) {

        String COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative3(), 0));
        if(selectedMode == 0) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative3(), 0));
        } else if(selectedMode == 1) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative31(), 0));
        } else if(selectedMode == 2) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative32(), 0));
        } else if(selectedMode == 3) {
            COMMON_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative33(), 0));
        }

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, COMMON_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PosterInfo postData = gson.fromJson(response, PosterInfo.class);
                    templateList = new ArrayList();
                    templateList = postData.getData();
                    // The response must hold at least one poster. An empty list throws here, and
                    // the catch shows the template error toast.
                    textList = ((PosterCo) templateList.get(0)).getText_info();
                    stickerList = ((PosterCo) templateList.get(0)).getSticker_info();
                    PosterCo tempPost = ((PosterCo) templateList.get(0));
                    ratio = tempPost.getRatio();

                    imagePaths = new ArrayList();
                    imagePaths.add(tempPost.getBack_image());

                    // Sticker names are appended to a base location chosen by selectedMode,
                    // decoded the same way as the endpoints.
                    String STICKER_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative4(), 0));
                    if(selectedMode == 0) {
                        STICKER_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative4(), 0));
                    } else if(selectedMode == 1) {
                        STICKER_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative41(), 0));
                    } else if(selectedMode == 2) {
                        STICKER_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative42(), 0));
                    } else if(selectedMode == 3) {
                        STICKER_LINK = new String(Base64.decode(LogoApplication.getInstance().getNative43(), 0));
                    }

                    // Stickers with an empty image name are skipped. For example, names "a.png",
                    // "" and "b.png" give the background plus two sticker URLs.
                    for (int i = 0; i < stickerList.size(); i++) {
                        if (!((Sticker_info) stickerList.get(i)).getSt_image().equals("")) {
                            imagePaths.add(STICKER_LINK + ((Sticker_info) stickerList.get(i)).getSt_image());
                        }
                    }
                    // The folder is deleted and recreated for each poster, so it holds only the
                    // current poster's images.
                    File destinationDirectory = new File(getFilesDir().getPath() + (File.separator + "LogoResorces"));
                    if (!destinationDirectory.exists()) {
                        destinationDirectory.mkdir();
                    } else {
                        deleteRecursive(destinationDirectory);
                        destinationDirectory.mkdir();
                    }

                    FileDownloader.getInstance(getApplicationContext()).enqueue(new FileDownloader.DownloadRequest(this, FileDownloader.Mode.DOWNLOAD, imagePaths, destinationDirectory.getPath(), new FileDownloader.DownloadCallback() {
                        @Override
                        public void onError(FileDownloader.DownloadException exception) {
                            try {
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(FileDownloader.DownloadRequest downloadTask, ArrayList<String> savedFilePaths) {
                            try {
                                try {
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // First path is the background, the rest map in order to the
                                // stickers with an image name (those without one were not downloaded)
                                int stickerIndex = 0;
                                // The mapping is positional, so it depends on savedFilePaths
                                // keeping the order of imagePaths. With stickers "x", "" and "y",
                                // path 1 goes to sticker 0, and path 2 skips the empty sticker 1
                                // and goes to sticker 2.
                                for (int i = 0; i < savedFilePaths.size(); i++) {
                                    if (i == 0) {
                                        ((PosterCo) templateList.get(i)).setBack_image(savedFilePaths.get(i));
                                    } else {
                                        while (((Sticker_info) stickerList.get(stickerIndex)).getSt_image().equals("")) stickerIndex++;
                                        ((Sticker_info) stickerList.get(stickerIndex++)).setSt_image(savedFilePaths.get(i));
                                    }
                                }
                                // Selects the template branch and launches through
                                // launchSelectedEditor, so a downloaded poster may show an
                                // interstitial before the editor regardless of pro status.
                                openBackgroundTab = false;
                                openFlyerTab = false;
                                openDesignTab = false;
                                openEditorTab = true;
                                launchSelectedEditor();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }));
                } catch (Exception e) {
                    // A parse or setup failure closes the dialog and shows a toast, so the user is
                    // not left on a dialog that cannot be cancelled.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(HomeActivity.this, R.string.home_template_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the download dialog, with no message to the user.
                try {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            // Sends the poster's category and id, together with the same key and device fields as
            // the category request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", LogoApplication.getInstance().appSignature);
                params.put("device", "1");
                params.put("cat_id", String.valueOf(catId));
                params.put("post_id", String.valueOf(postId));
                return params;
            }
        };
        LogoApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the same intent as launchSelectedEditor and with the same file checks, but starts it
     * at once without any ad gate and leaves pendingRetry unchanged.
     */
    public void launchEditorDirect() {
        launchIntent = new Intent();

        if (openBackgroundTab)
            launchIntent = new Intent(HomeActivity.this, BGImageActivity.class);
        else if (openFlyerTab)
            launchIntent = new Intent(HomeActivity.this, WorkFlyerActivity.class);
        else if (openDesignTab)
            launchIntent = new Intent(HomeActivity.this, WorkDesignActivity.class);
        else {
            if (openEditorTab) {
                File file = new File(((PosterCo) templateList.get(0)).getBack_image());
                if (file.exists()) {
                    if (file.length() == 0) {
                        Log.d("File Empty", "File does not have any content");
                        return;
                    } else {
                        launchIntent = new Intent(HomeActivity.this, CreateLogoActivity.class);
                        launchIntent.putParcelableArrayListExtra("template", templateList);
                        launchIntent.putParcelableArrayListExtra("text", textList);
                        launchIntent.putParcelableArrayListExtra("sticker", stickerList);
                        launchIntent.putExtra("profile", "Background");
                        launchIntent.putExtra("catId", 1);
                        launchIntent.putExtra("loadUserFrame", false);
                        launchIntent.putExtra("sizeposition", sizePosition);
                        launchIntent.putExtra("ratio", ratio);
                        launchIntent.putExtra("Temp_Type", "MY_TEMP");

                    }
                } else {
                    Log.d("not exist", "not exist");
                    return;
                }
            }
        }


        openBackgroundTab = false;
        openDesignTab = false;
        openFlyerTab = false;

        startActivity(launchIntent);
    }

    /**
     * Opens the AI logo screen directly, with no ad or pro check.
     */
    public void openAiLogo() {
        startActivity(new Intent(HomeActivity.this, AiLogoActivity.class));
    }
}
