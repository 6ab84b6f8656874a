/*
 * Loads one full-screen interstitial, trying AdMob first and loading a Facebook interstitial only
 * when AdMob fails. Callers set the container, listener, ad index and finishOnDismiss, call
 * loadAd(activity) ahead of time and showAd(activity) when the ad should appear. showAd either
 * shows a loaded ad or calls onInterstitialClosed at once, and dismissing either network's ad also
 * ends in onInterstitialClosed. Whether the listener then hears onInterstitialFinished or
 * onInterstitialSkipped depends only on finishOnDismiss.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import appinfo.AppInfoHolder;
import network.NetworkHelper;

public class InterstitialAdManager {
    /**
     * Holds the AdMob ad between load and show; it becomes null after a failed load, a failed show
     * or a dismissal, which sends showAd down the closed path.
     */
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Set by loadAd and used to build the Facebook ad, so the Facebook fallback needs loadAd to
     * have run first.
     */
    Activity activity;
    FrameLayout container;
    public InterstitialListener listener;
    boolean finishOnDismiss;
    boolean loadFailed;
    int attempts;
    /**
     * True only between a Facebook onAdLoaded and the next Facebook error or AdMob load; showAd
     * prefers Facebook while it is true.
     */
    boolean facebookLoaded;
    int adIndex;

    /**
     * Loads through the application instance rather than the activity; the index must exist in the
     * config's AdMob ID list.
     */
    public void loadAdmobInterstitial(int index) {
        String interstitialId = AppInfoHolder.appInfo.getAdmobAdsId().get(index).getInterstitial();
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(LogoApplication.getInstance(), interstitialId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // A fresh AdMob ad clears facebookLoaded so showAd uses this ad rather than an
                // earlier Facebook one.
                InterstitialAdManager.this.facebookLoaded = false;
                InterstitialAdManager.this.loadFailed = false;
                InterstitialAdManager.this.admobInterstitial = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before notifying, so a dismissed ad is never shown a second
                        // time.
                        ads.InterstitialAdManager.this.admobInterstitial = null;
                        ads.InterstitialAdManager.this.onInterstitialClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad that could not be shown is dropped; a later showAd then takes the
                        // closed path unless a Facebook ad is ready.
                        ads.InterstitialAdManager.this.admobInterstitial = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                InterstitialAdManager.this.admobInterstitial = null;
                InterstitialAdManager.this.loadFailed = true;
                // AdMob failure is the only place in this class that starts the Facebook fallback.
                InterstitialAdManager.this.loadFacebookInterstitial();
            }
        });
    }

    /**
     * Parses the config's ads type as an integer, e.g. "2" gives 2, and returns 4 when there is no
     * config or no type; a non-numeric type makes parseInt throw NumberFormatException.
     */
    public int getAdsType() {
        if (AppInfoHolder.appInfo != null && AppInfoHolder.appInfo.getAdsType() != null) {
            return Integer.parseInt(AppInfoHolder.appInfo.getAdsType());
        }
        return 4;
    }

    public InterstitialAd getAdmobInterstitial() {
        return this.admobInterstitial;
    }

    public com.facebook.ads.InterstitialAd getFacebookInterstitial() {
        return this.facebookInterstitial;
    }

    public void setFinishOnDismiss(boolean finish) {
        this.finishOnDismiss = finish;
    }

    /**
     * Replaces any previous Facebook ad; facebookLoaded turns true on load and false on error, and
     * dismissal reports through onInterstitialClosed just as the AdMob path does.
     */
    void loadFacebookInterstitial() {
        this.facebookInterstitial = new com.facebook.ads.InterstitialAd(this.activity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                InterstitialAdManager.this.facebookLoaded = true;
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                InterstitialAdManager.this.facebookLoaded = false;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                InterstitialAdManager.this.onInterstitialClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Pro users, a missing config, no network or no ads type all hide the container and load
     * nothing.
     */
    public void loadAd(Activity context) {
        this.activity = context;
        if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            if (AppInfoHolder.appInfo == null || !NetworkHelper.isOnline()) {
                hide();
            } else if (AppInfoHolder.appInfo.getAdsType() != null) {
                loadAdmobInterstitial(this.adIndex);
            } else {
                hide();
            }
        } else {
            hide();
        }
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void onInterstitialClosed() {
        // Exceptions from the listener are caught and printed so they do not propagate into the ad
        // SDK callback that called this method.
        try {
            // Hides the custom ad container the caller registered with setContainer.
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            // With no listener set, the close is absorbed with no further effect.
            if (this.finishOnDismiss) {
                if (listener != null) {
                    listener.onInterstitialFinished();
                    return;
                }
                return;
            }
            if (listener != null) {
                listener.onInterstitialSkipped();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdIndex(int index) {
        this.adIndex = index;
    }

    /**
     * Order matters: a loaded Facebook ad wins over AdMob, and AdMob is shown only when an ad is
     * held and AllConstants.checkIsActivityValid accepts the activity.
     */
    public void showAd(Activity context) {
        if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            if (AppInfoHolder.appInfo == null || !NetworkHelper.isOnline()) {
                onInterstitialClosed();
            } else if (this.facebookLoaded && this.facebookInterstitial != null) {
                this.facebookInterstitial.show();
            } else if (this.admobInterstitial == null || !AllConstants.checkIsActivityValid(context)) {
                onInterstitialClosed();
            } else {
                this.admobInterstitial.show(context);
            }
        } else {
            onInterstitialClosed();
        }
    }

    /**
     * Outcome callbacks; onInterstitialClosed calls one of them when a listener is set.
     */
    public interface InterstitialListener {
        void onInterstitialFinished();

        void onInterstitialSkipped();
    }
}
