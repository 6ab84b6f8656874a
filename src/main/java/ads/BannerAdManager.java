/*
 * Shows one banner ad in a caller-supplied RelativeLayout, picking AdMob or Facebook Audience
 * Network and hiding the layout when no ad can be shown. load() is the entry point: pro users get
 * the layout hidden, and a missing app config, no network or a config with no ads type goes
 * straight to Facebook. Otherwise an AdMob unit is loaded from the configured ID list at adIndex.
 * An AdMob load failure falls back to Facebook, and a Facebook failure hides the layout, while
 * adSizeMode 0 selects banner shapes on both networks and any other value a 250-high rectangle.
 */
package ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import appinfo.AppInfoHolder;
import network.NetworkHelper;

public class BannerAdManager {
    /**
     * Receives every ad view; hide() and Facebook errors make it GONE, and loadAdmobBanner makes
     * it VISIBLE again.
     */
    RelativeLayout adContainer;
    RelativeLayout placeholderContainer;
    Activity activity;
    int adIndex;
    /**
     * 0 means banner sizes; any other value means rectangle sizes on either network.
     */
    int adSizeMode;

    public BannerAdManager(Activity activity, RelativeLayout placeholderContainer,
                           RelativeLayout adContainer, int adIndex) {
        this(activity, placeholderContainer, adContainer, adIndex, 0);
    }

    public BannerAdManager(Activity activity, RelativeLayout placeholderContainer,
                           RelativeLayout adContainer, int adIndex, int adSizeMode) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.placeholderContainer = placeholderContainer;
        this.adIndex = adIndex;
        this.adSizeMode = adSizeMode;

        this.adContainer.setBackgroundColor(Color.WHITE);
    }

    /**
     * Converts the screen width from pixels to dp by dividing by density, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp, and asks AdMob for an anchored adaptive banner of
     * that width in the current orientation.
     */
    private AdSize createAdaptiveSize() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, (int) (widthPixels / density));
    }

    /**
     * Replaces whatever the container holds with a new Facebook banner, 50 high in mode 0 and 250
     * high otherwise; only the error callback does anything.
     */
    private void loadFacebookBanner() {
        AdView facebookAdView = new AdView(this.activity, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",
                this.adSizeMode == 0 ? com.facebook.ads.AdSize.BANNER_HEIGHT_50 : com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        this.adContainer.removeAllViews();
        this.adContainer.addView(facebookAdView);
        // With no fill the container is hidden, so no empty white strip stays on screen.
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                hide();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Shows the container first so a layout hidden by an earlier failure can display the new ad;
     * index selects an entry in the config's AdMob ID list, so AppInfoHolder.appInfo must be
     * non-null, which load() checks before calling here.
     */
    public void loadAdmobBanner(int index) {
        this.adContainer.setVisibility(View.VISIBLE);

        BaseAdView adView = new com.google.android.gms.ads.AdView(this.activity);
        adView.setAdSize(adSizeMode == 0 ? createAdaptiveSize() : AdSize.MEDIUM_RECTANGLE);
        String adUnitId = AppInfoHolder.appInfo.getAdmobAdsId().get(index).getBanner();
        Log.d("ads=b=", index + "==" + adUnitId);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The Facebook fallback empties the container, which also removes this failed
                // AdMob view.
                loadFacebookBanner();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width and content height, centred so an ad narrower than the container sits in the
        // middle.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.adContainer.addView(adView, layoutParams);
        adView.loadAd(adRequest);
    }

    public void load() {
        // Pro status is checked first so paid users never start a network request; further down,
        // only whether getAdsType() is non-null matters, not its value.
        if (new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
            hide();
        } else if (AppInfoHolder.appInfo == null || !NetworkHelper.isOnline()) {
            loadFacebookBanner();
        } else if (AppInfoHolder.appInfo.getAdsType() != null) {
            loadAdmobBanner(this.adIndex);
        } else {
            loadFacebookBanner();
        }
    }

    public void hide() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
