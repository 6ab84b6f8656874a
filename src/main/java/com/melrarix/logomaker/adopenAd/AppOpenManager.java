/*
 * Loads and shows app-open full-screen ads. The constructor registers the manager for activity
 * callbacks, which track the current activity, and for the process lifecycle. Each time the app
 * comes to the foreground, onStart calls showAdIfAvailable, which shows a cached ad or otherwise
 * fetches one. A cached ad counts as available for under 4 hours after it loads. The static
 * isShowingAd flag and the isShowing LiveData mirror whether an ad is on screen. The ad unit comes
 * from PreferenceClass, and pro users are never shown the ad.
 */
package com.melrarix.logomaker.adopenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * AppOpenManager shows app open ads when user brings the app to the foreground.
 */
public class AppOpenManager implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final LogoApplication myApplication;
    private Activity currentActivity;
    /**
     * LiveData.setValue must run on the main thread, so the constructor and the ad callbacks that
     * update it must run there too.
     */
    public static MutableLiveData<Boolean> isShowing = new MutableLiveData<>();
    public static boolean isShowingAd = false;

    /**
     * Constructor
     */
    public AppOpenManager(LogoApplication myApplication) {
        this.myApplication = myApplication;
        // Publishes the initial false so observers get a value at once.
        isShowing.setValue(isShowingAd);
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Stays 0 until the first successful load; availability also needs appOpenAd to be non-null,
     * so the value 0 alone never makes an ad available.
     */
    private long loadTime = 0;

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {
        // Returns at once while a still-valid ad is cached, so a second load is not requested.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = getAdRequest();

        // The ad unit key is read from preferences on every fetch, not from a constant.
        String openAdKey = new PreferenceClass(LogoApplication.getInstance()).getApOpenAd();
        AppOpenAd.load(
                myApplication,
                openAdKey,
                request,
                loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 ms, which is below 4 * 3,600,000 =
        // 14,400,000, so it is still valid; at exactly 4 hours it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The most recently started or resumed activity hosts the full-screen ad.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, whether or not it is the current one.
        currentActivity = null;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Exceptions from showing are caught and printed so they do not escape the lifecycle
        // dispatch.
        try {
             showAdIfAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showAdIfAvailable() {
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                // Clears the flag and republishes it, then preloads the next ad
                                // for the following foreground event.
                                isShowingAd = false;
                                isShowing.setValue(isShowingAd);
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The failed ad is dropped and a new one fetched, as on dismissal.
                                appOpenAd = null;
                                fetchAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Marks the ad as on screen, so another ON_START does not show a
                                // second ad on top of it.
                                isShowingAd = true;
                                isShowing.setValue(isShowingAd);
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                // For pro users the ad stays loaded and cached but is never shown, so isShowingAd
                // stays false.
                if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
                    appOpenAd.show(currentActivity);
                }
            } else {
                // Reached with no valid ad or with one already showing; in the second case fetchAd
                // returns at once because the cached ad is still valid.
                fetchAd();
            }
    }
}
