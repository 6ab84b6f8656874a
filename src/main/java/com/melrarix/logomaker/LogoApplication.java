/*
 * Sets up app-wide services when the process starts and gives the rest of the program access to
 * them. onCreate starts the networking and push libraries and records itself as the static
 * instance. It then starts the ad SDKs, running mobile ads on a background thread, and creates the
 * interstitial, app-open and billing managers. Next it stores the internal files folder in
 * preferences and hashes the APK signing certificates into appSignature. A Volley queue is built
 * on first use, and every request added through this class gets a tag. The native getters are
 * backed by a library that is loaded when the class itself is first loaded.
 */
package com.melrarix.logomaker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.melrarix.logomaker.adopenAd.AppOpenManager;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import ads.InterstitialAdManager;

import app.billing.BillingManager;

public class LogoApplication extends Application {

    public static String appState = "1";
    public static InterstitialAdManager adManager;

    public long lastAdShownTime = 0;
    /**
     * Thirty seconds in milliseconds: 30 × 1000 = 30000.
     */
    public long adIntervalMillis = 30 * 1000;

    /**
     * Assigned only inside onCreate, so it stays null until the application has been created.
     */
    private static LogoApplication instance = null;
    public String appSignature;
    public BillingManager billingManager;
    /**
     * Lazily created request queue
     */
    private RequestQueue requestQueue;

    /**
     * @return Singleton instance
     */
    public static synchronized LogoApplication getInstance() {
        return instance;
    }

    public void addToRequestQueue(Request request) {
        // Requests share this fixed tag, so the group can be told apart from requests added with
        // another tag.
        request.setTag("LogoApplication");
        getRequestQueue().add(request);
    }

    public void addToRequestQueue(Request request, String tag) {
        // A null or empty tag falls back to the one-argument method's tag, so both tag requests
        // alike.
        if (TextUtils.isEmpty(tag)) {
            tag = "LogoApplication";
        }
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * @return The request queue, created on first use
     */
    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // Volley needs a Context, and the application context lives as long as the process, so
            // the queue is not tied to any one screen.
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    /**
     * Called when the application is first created
     */
    @Override
    public void onCreate() {
        super.onCreate();

        AndroidNetworking.initialize(this);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("ONESIGNAL_APP_ID");

        // Set after the networking and push libraries start, so getInstance still returns null
        // while those calls run.
        instance = this;

        AudienceNetworkAds.initialize(this);

        // Mobile ads are initialized off the main thread
        new Thread(() -> {
            // The adapter is handed this application but does nothing with completion, so nothing
            // here waits for ads to be ready.
            MobileAds.initialize(this, new AdInitListener(this));
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(Arrays.asList("DC62805B01B2A3E5B8E321C83F9DA527", "FC67BE14912F94D92E84C7AAC0232C35")).build());
        }).start();

        adManager = new InterstitialAdManager();
        new AppOpenManager(this);

        billingManager = BillingManager.getInstance();
        // The folder that downloaded fonts, stickers and backgrounds go under (read as AllConstants.sdcardPath).
        new PreferenceClass(this).putString(AllConstants.sdcardPath, getFilesDir().getAbsolutePath());
        try {
            // GET_SIGNING_CERTIFICATES and signingInfo exist only from API 28 (P); older releases
            // fall back to GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // Each signer overwrites appSignature, so with several signers only the last one's
                // hash is kept.
                for (Signature signature : info.signingInfo.getApkContentsSigners()) {
                    // "SHA" names SHA-1 in the standard providers, so the digest is 20 bytes.
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                    messageDigest.update(signature.toByteArray());

                    // Flag 0 is Base64.DEFAULT, which appends a newline: 20 bytes become 28
                    // characters plus "\n".
                    appSignature = new String(Base64.encode(messageDigest.digest(), 0));
                }
            } else {
                @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                    messageDigest.update(signature.toByteArray());

                    appSignature = new String(Base64.encode(messageDigest.digest(), 0));
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // On any of these failures the error is logged and appSignature stays null; startup
            // carries on.
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Implemented in the "keys" library; each call fails with UnsatisfiedLinkError if that library
     * has no matching function.
     */
    public native String getAi();

    public native String getAip();

    public native String getNativeBaseUrl();

    public native String getNative0();

    public native String getNative1();

    public native String getNative2();

    public native String getNative3();

    public native String getNative4();

    public native String getNative21();

    public native String getNative22();

    public native String getNative23();

    public native String getNative31();

    public native String getNative32();

    public native String getNative33();

    public native String getNative41();

    public native String getNative42();

    public native String getNative43();

    public native String getNativeFont();

    public native String getNativeFontU();

    public native String getNativeFonts();

    public native String getToken1();

    static {
        // Runs when the class is loaded, before onCreate or any native call; a missing library
        // makes class loading fail.
        System.loadLibrary("keys");
    }
}
