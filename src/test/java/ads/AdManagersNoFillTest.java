/*
 * Checks that the banner and interstitial managers cope when no ad is filled: the banner container
 * is hidden, and the interstitial manager reports "skipped" at once rather than showing anything.
 * The ad config is set through the static AppInfoHolder.appInfo field, so it is cleared after each
 * test to keep other tests from seeing it.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.adopenAd.AppOpenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import appinfo.AppInfoHolder;

@RunWith(RobolectricTestRunner.class)
public class AdManagersNoFillTest {
    @After
    public void forgetConfig() {
        // The config is static and shared across tests in the same JVM, so it is reset here.
        AppInfoHolder.appInfo = null;
    }

    @Test
    public void adsGetNoFillAndHandControlBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The app-open ad asked for on start got no fill, so none is showing.
        assertFalse(AppOpenManager.isShowingAd);

        // Gives two sets of ad unit ids, so that index 1, used by both managers below, selects the
        // second set.
        AppInfoHolder.appInfo = new Gson().fromJson("{\"adsType\":\"1\",\"admobAdsId\":"
                + "[{\"banner\":\"b0\",\"interstitial\":\"i0\"},{\"banner\":\"b1\",\"interstitial\":\"i1\"}]}",
                AppInfoHolder.AppInfo.class);

        RelativeLayout bannerContainer = new RelativeLayout(activity);
        // The first layout is not inspected; only the container passed third is expected to end up
        // hidden.
        new BannerAdManager(activity, new RelativeLayout(activity), bannerContainer, 1).load();
        shadowOf(Looper.getMainLooper()).idle();
        // With no fill, the banner manager hides its container rather than leaving empty space.
        assertEquals(View.GONE, bannerContainer.getVisibility());

        final List<String> calls = new ArrayList<>();
        FrameLayout adContainer = new FrameLayout(activity);
        // Uses the interstitial manager the application object owns, so listener, index and
        // container set here replace whatever earlier code set on it.
        InterstitialAdManager manager = LogoApplication.adManager;
        manager.setListener(new InterstitialAdManager.InterstitialListener() {
            @Override
            public void onInterstitialFinished() {
                calls.add("finished");
            }

            @Override
            public void onInterstitialSkipped() {
                calls.add("skipped");
            }
        });
        manager.setAdIndex(1);
        manager.setContainer(adContainer);
        manager.setFinishOnDismiss(false);
        manager.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A load that gets no fill leaves no interstitial object held.
        assertNull(manager.getAdmobInterstitial());

        // Showing with nothing loaded must call only onInterstitialSkipped, once, and must hide
        // the container.
        manager.showAd(activity);
        assertEquals(Collections.singletonList("skipped"), calls);
        assertEquals(View.GONE, adContainer.getVisibility());
    }
}
