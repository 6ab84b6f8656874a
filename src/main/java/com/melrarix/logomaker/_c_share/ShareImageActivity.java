/*
 * Shows an exported design, either an image or a PDF card, and lets the user send it to other
 * apps, open it, print it, rate the app or go home. onCreate reads the pro state, sets up the
 * banner, loads fonts, wires the views and then reads the "uri" extra into fileUri, which every
 * share, open and print path later reads. Each button goes through onClick, which passes fileUri,
 * or its provider form from getShareUri, to helpers that check that the target package is
 * installed and then start an ACTION_SEND intent. Interstitials use the application-wide ad
 * manager and lastAdShownTime: onResume requests one, and goBackHome either shows one or navigates
 * home.
 */
package com.melrarix.logomaker._c_share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.utils.PrintDocument;
import com.yalantis.ucrop.util.FileUtils;

import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import database.DesignDatabase;

/**
 * Implements three listener roles: the rating dialog is created with this activity as host, every
 * button click comes to onClick, and loadAd registers this activity as the interstitial listener
 * of the shared ad manager.
 */
public class ShareImageActivity extends AppCompatActivity implements RatingDialogListener, View.OnClickListener, InterstitialAdManager.InterstitialListener {

    private final int defaultFlag = 0;
    private ImageView instagramImage;
    private ImageView whatsappImage;
    private ImageView googlePlusImage;
    private ImageView messengerImage;
    private ImageView twitterImage;
    private ImageView hikeImage;
    private ImageView facebookImage;
    private ImageView shareMoreImage;
    private ImageView shareMoreButton;
    private ImageView moreAppImage;
    private ImageView previewImage;
    /**
     * Rebuilt on every openFile click, so it holds only the most recent viewer intent.
     */
    Intent openFileIntent;
    ViewGroup rootLayout;
    private TextView toolbarTitle;


    /**
     * Set from the "uri" extra in initImageViews and stays null when the activity starts without
     * extras; with null, shareImageOrPdf and the per-app helpers return without doing anything.
     */
    private Uri fileUri = null;
    private RelativeLayout pdfLayout;
    private RelativeLayout backButton, homeButton, printButton, removeWatermarkButton;
    private Button openFileButton;
    private LinearLayout imageLayout;
    /**
     * Separate PreferenceClass instance used for the rating flag and the watermark flag, created
     * in onCreate after the banner decision.
     */
    private PreferenceClass preferences;
    FrameLayout adContainer;
    /**
     * Created first in onCreate because the banner decision and onResume both read the pro state
     * from it.
     */
    private PreferenceClass proPreferences;

    /**
     * Both fonts are created in onCreate before initViews, because initViews applies the semibold
     * one; if that order is swapped, setTypeface receives null.
     */
    public Typeface regularFont;
    public Typeface getSemiBoldFont() {
        return semiBoldFont;
    }
    public Typeface semiBoldFont;
    private TextView removeWatermarkText;

    /**
     * Requires setContentView to have run and semiBoldFont to be loaded, and must run before
     * initImageViews, which uses pdfLayout, imageLayout and removeWatermarkButton found here.
     */
    private void initViews() {
        removeWatermarkText = findViewById(R.id.txt_remove);
        removeWatermarkButton = findViewById(R.id.btn_remowatermark);
        backButton = findViewById(R.id.btn_back);
        homeButton = findViewById(R.id.btn_home);
        printButton = findViewById(R.id.btn_print);
        toolbarTitle = findViewById(R.id.txt_toolbar);
        shareMoreButton = findViewById(R.id.btnShareMore);
        moreAppImage = findViewById(R.id.btnMoreApp);
        facebookImage = findViewById(R.id.btnShareFacebook);
        instagramImage = findViewById(R.id.btnShareIntagram);
        whatsappImage = findViewById(R.id.btnShareWhatsapp);
        googlePlusImage = findViewById(R.id.btnShareGooglePlus);
        messengerImage = findViewById(R.id.btnSharewMessanger);
        twitterImage = findViewById(R.id.btnShareTwitter);
        hikeImage = findViewById(R.id.btnShareHike);

        pdfLayout = findViewById(R.id.linearLayout2);
        imageLayout = findViewById(R.id.imageLay);

        shareMoreImage = findViewById(R.id.btnShareMoreImage);
        // Every button shares this activity as its listener, so all routing happens in the switch
        // in onClick.
        backButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
        moreAppImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
        whatsappImage.setOnClickListener(this);
        googlePlusImage.setOnClickListener(this);
        messengerImage.setOnClickListener(this);
        twitterImage.setOnClickListener(this);
        hikeImage.setOnClickListener(this);
        shareMoreImage.setOnClickListener(this);
        removeWatermarkButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        removeWatermarkText.setTypeface(getSemiBoldFont());


        toolbarTitle.setTypeface(getSemiBoldFont());

        // The print button starts hidden, and nothing in this activity makes it visible again.
        printButton.setVisibility(View.GONE);

    }

    /**
     * Tries the store app's own URI scheme first; only when no activity can handle it does it open
     * the store's web page for the same package name.
     */
    private void openRatingPage() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // Written after either branch succeeds, so the rating dialog in onCreate is not shown
        // again; if the fallback startActivity also throws, the exception escapes before this
        // write.
        preferences.putInt(AllConstants.isRated, 1);
    }

    /**
     * Points the shared ad manager at this activity on every resume, so interstitial callbacks
     * arrive here. A request is made only for non-pro users, after adIntervalMillis has passed and
     * when no AdMob interstitial is already held.
     */
    private void loadAd() {
        if (LogoApplication.adManager != null) {
            LogoApplication.adManager.setListener(this);
            LogoApplication.adManager.setAdIndex(1);
            // adContainer is the custom ad frame looked up in onCreate, so loadAd must not run
            // before onCreate.
            LogoApplication.adManager.setContainer(adContainer);
            LogoApplication.adManager.setFinishOnDismiss(false);


            if (!proPreferences.getIsPro()) {
                // Uses the same uptime clock as goBackHome, so both methods agree on whether the
                // interval has passed.
                long currentTime = SystemClock.uptimeMillis();

                if ((currentTime - LogoApplication.getInstance().lastAdShownTime) >= LogoApplication.getInstance().adIntervalMillis) {
                    // Skips the request when an interstitial is already loaded, so repeated
                    // resumes do not start a second load.
                    if (LogoApplication.adManager.getAdmobInterstitial() == null) {

                        LogoApplication.adManager.loadAd(this);
                    }
                }

            }
        }
    }

    /**
     * After the install check, asks the package manager for every activity that accepts an image
     * ACTION_SEND and targets the first one whose class name contains "twitter"; if none matches,
     * the method ends silently.
     */
    private void shareToTwitter(Uri imageUri) {
        try {
            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") == null) {
                Toast.makeText(this, "Twitter not installed", Toast.LENGTH_SHORT).show();
                return;
            }
            if (imageUri == null) {
                return;
            }
            try {
                Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                twitterIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                twitterIntent.setType("image/*");
                PackageManager pm = getPackageManager();
                // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, the
                // ones an implicit startActivity could launch.
                List<ResolveInfo> activityList = pm.queryIntentActivities(twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (final ResolveInfo app : activityList) {
                    // The match uses the activity class name, not the package name, and the first
                    // match in list order wins.
                    if ((app.activityInfo.name).contains("twitter")) {
                        final ActivityInfo activity = app.activityInfo;
                        twitterIntent.setClassName(activity.packageName, activity.name);
                        startActivity(twitterIntent);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only forwards to the superclass; the request code 0 used by shareToGooglePlus gets no
     * handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Ratings of 4 or 5 open the store page; ratings of 1 to 3 only set the flag. For example, a
     * rating of 3 skips openRatingPage, but the dialog still will not reappear.
     */
    @Override
    public void onPositiveButtonClicked(int rating, String feedback) {
        if (rating > 3) {
            openRatingPage();

        }
        preferences.putInt(AllConstants.isRated, 1);
    }

    /**
     * Neither this nor the neutral handler writes isRated, so the dialog shows again the next time
     * onCreate runs.
     */
    @Override
    public void onNegativeButtonClicked() {
    }

    @Override
    public void onNeutralButtonClicked() {
    }

    /**
     * Pro users, or anyone still inside adIntervalMillis since lastAdShownTime, go straight home.
     * Otherwise a cached AdMob or Facebook interstitial is shown and the interval restarts.
     */
    private void goBackHome() {

        long currentTime = SystemClock.uptimeMillis();

        // lastAdShownTime is compared in SystemClock.uptimeMillis units, so every writer of it must
        // use the same clock. For example, with adIntervalMillis 60000 and lastAdShownTime 10000,
        // the ad is skipped until uptime reaches 70000.
        if (proPreferences.getIsPro() || (currentTime - LogoApplication.getInstance().lastAdShownTime) < LogoApplication.getInstance().adIntervalMillis) {
            // SINGLE_TOP with CLEAR_TOP finishes the activities above an existing HomeActivity,
            // this one included, and delivers the intent to that instance instead of creating a
            // new one.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // With no ad manager, control goes to onInterstitialSkipped, which performs the same
            // home navigation.
            if (LogoApplication.adManager == null) {
                onInterstitialSkipped();
            } else if (LogoApplication.adManager.getAdmobInterstitial() != null || LogoApplication.adManager.getFacebookInterstitial() != null) {
                LogoApplication.adManager.showAd(this);
                LogoApplication.getInstance().lastAdShownTime = currentTime;
            } else if (LogoApplication.adManager.getAdsType() == 3) {
                LogoApplication.adManager.showAd(this);

            } else {
                // Nothing is loaded and the type is not 3, so the user goes home without an ad.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Back keeps the default behaviour, like btn_back: the activity simply finishes and no ad
     * check is made.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uses the same flags as the direct path in goBackHome, so a skipped ad returns the user to
     * the existing home screen.
     */
    @Override
    public void onInterstitialSkipped() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Chooses one of two display modes from the launch extras: a PDF card when "tempId" is
     * present, otherwise a plain image preview of fileUri.
     */
    public void initImageViews() {

        previewImage = findViewById(R.id.image);
        openFileButton = findViewById(R.id.openFile);
        // Hidden before the extras are read, so the PDF card appears only when the "tempId" branch
        // completes its visibility switch.
        pdfLayout.setVisibility(View.GONE);


        openFileButton.setOnClickListener(this);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fileUri = extras.getParcelable("uri");
            // In PDF mode the preview is the template's image looked up in the database by tempId,
            // and the text shows the file path resolved from fileUri.
            if (extras.containsKey("tempId")) {
                try {
                    DesignDatabase designDatabase = DesignDatabase.getInstance(getApplicationContext());
                    String tempUrl = designDatabase.getTemplateImage(extras.getInt("tempId"));
                    String url = FileUtils.getPath(this, fileUri);
                    ImageView imageView = findViewById(R.id.imagePdf);
                    Glide.with(this).load(tempUrl).into(imageView);
                    imageLayout.setVisibility(View.GONE);
                    pdfLayout.setVisibility(View.VISIBLE);

                    TextView textView = findViewById(R.id.fileInfo);
                    textView.setText("Path: " + url);


                    textView.setVisibility(View.VISIBLE);
                    // The database is closed only on this success path; an exception earlier in
                    // the block is printed and skips the close.
                    designDatabase.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pdfLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(fileUri).into(previewImage);
            }
        }

        // onCreate has already hidden this button before calling here, so this check only repeats
        // that state when the flag is set.
        if (preferences.getBoolean("removeWatermark", false)) {
            removeWatermarkButton.setVisibility(View.GONE);
        }
    }

    /**
     * If no activity can view the given URL, falls back to a store search built from the app_name
     * string.
     */
    public void openUrl(String url) {
        try {
            Intent rateIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.app_name)));
            startActivity(rateIntent);

        }
    }

    public void showRatingDialog(){

        // create(this) uses this activity as host, so the choice arrives in
        // onPositiveButtonClicked, onNegativeButtonClicked or onNeutralButtonClicked; since
        // cancelling and outside touches are turned off, one of the three buttons must close it.
        new AppRatingDialog.Builder()

                .setPositiveButtonText("Submit")                                                 // String txt

                .setNegativeButtonText("Cancel")                                               // String txt
                .setNeutralButtonText("Later")                                             // String txt
                .setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
                .setDefaultRating(2)                                  // int numbers
                .setTitle("Rate this application")                               // String txt
                .setDescription("Please select some stars and give your feedback")  // String txt
                .setCommentInputEnabled(false) // boolean
                .setStarColor(R.color.yellow)
                .setNoteDescriptionTextColor(R.color.text_color)
                .setTitleTextColor(R.color.text_color)
                .setDescriptionTextColor(R.color.text_color)
                .setHint("Please write your comment here ...")
                .setHintTextColor(R.color.hintTextColor)               // int  hit txt color
                .setWindowAnimation(R.style.MyDialogFadeAnimation)          // int  // anim
                .setCanceledOnTouchOutside(false) // boolean
                .setCancelable(false) // boolean
                .create(this)
                .show();

    }



    /**
     * Builds the intent with ShareCompat, limits it to the checked package and starts it for a
     * result with request code 0.
     */
    public void shareToGooglePlus(Uri imageUri) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which is treated as not installed; the same check opens each per-app helper.
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.plus") == null) {
            Toast.makeText(this, "Google Plus not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            startActivityForResult(ShareCompat.IntentBuilder.from(this)
                    .setType("image/jpeg")
                    .setStream(imageUri)
                    .getIntent()
                    .setPackage("com.google.android.apps.plus"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explicit package targeting skips the chooser; a missing share activity in that package is
     * caught and only printed.
     */
    public void shareToWhatsapp(Uri imageUri) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);
            whatsAppIntent.setType("image/*");
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            whatsAppIntent.setPackage("com.whatsapp");
            startActivity(whatsAppIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides PDF versus image only by whether the URI string contains ".pdf". Both branches
     * resolve the path from the fileUri field, not from this parameter. onClick always passes
     * fileUri, so the two match. Any failure while resolving the path or building the content URI
     * is caught and reported with a toast, and nothing is shared.
     */
    public void shareImageOrPdf(Uri uri) {
        // A null URI means nothing was passed at launch, so no chooser opens and no toast appears.
        if (uri == null) {
            return;
        }
        try {
            // Matches on the substring only: a URI ending "logo.pdf" takes the PDF branch and one
            // ending "logo.png" the image branch, and ".pdf" anywhere in the string, such as in a
            // folder name, also selects PDF.
            if (uri.toString().contains(".pdf")) {
                String url = FileUtils.getPath(this, fileUri);
                File file = new File(url);
                // The authority is the package name plus ".provider"; getUriForFile throws if no
                // FileProvider with that authority covers the file, and the catch below turns that
                // into the toast.
                Uri shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The read grant lets the receiving app open the content URI, which it could not
                // read otherwise.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(share, "Share Pdf Using"));
                return;
            }

            String url = FileUtils.getPath(this, fileUri);
            File file = new File(url);
            Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share Image Using"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.share_err, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the package and then wraps the intent in a chooser, so the chooser lists only that
     * package's share activities.
     */
    public void shareToFacebook(Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.facebook.katana");
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") == null) {
            Toast.makeText(this, "Facebook not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            // Read permission is granted because getShareUri may hand over a FileProvider content
            // URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Gif."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToHike(Uri imageUri) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.bsb.hike") == null) {
            Toast.makeText(this, "Hike not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            Intent hikeIntent = new Intent(Intent.ACTION_SEND);
            hikeIntent.setType("image/*");
            hikeIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            hikeIntent.setPackage("com.bsb.hike");
            startActivity(hikeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToInstagram(Uri imageUri) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") == null) {
            Toast.makeText(this, "Instagram not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            Intent igIntent = new Intent(Intent.ACTION_SEND);
            igIntent.setType("image/*");
            igIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            igIntent.setPackage("com.instagram.android");
            startActivity(igIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the sibling helpers, catches only ActivityNotFoundException, so any other failure
     * from startActivity propagates out of onClick.
     */
    public void shareToMessenger(Uri imageUri) {
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage("com.facebook.orca") == null) {
            Toast.makeText(this, "Facebook Messanger not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUri == null) {
            return;
        }
        try {
            Intent messengerIntent = new Intent(Intent.ACTION_SEND);
            messengerIntent.setType("image/gif");
            messengerIntent.setPackage("com.facebook.orca");
            messengerIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(Intent.createChooser(messengerIntent, "Test"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't seem to have Messenger installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the app itself rather than the design: the launcher icon plus the share_text string
     * and a store link.
     */
    public void shareViaChooser() {
        try {
            File iconFile = new File(getFilesDir() + "/" + "share_icon.png");
            // The icon is encoded to PNG once and cached in the files directory, and later calls
            // reuse the existing file.
            if (!iconFile.exists()) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                FileOutputStream outputStream = new FileOutputStream(iconFile);
                icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", iconFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A wildcard type is used because the intent carries both a file stream and text.
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception ee) {
            // Any failure, including the file write, is rethrown unchecked instead of being
            // reported with a toast.
            throw new RuntimeException(ee);
        }
    }

    /**
     * The URI handed to one app: a file:// URI is wrapped by the FileProvider, because another app
     * may not be given a file:// URI (FileUriExposedException).
     */
    private Uri getShareUri() {
        // Content URIs and null are returned as they are, so a null fileUri still reaches the
        // helpers' own null checks.
        if (fileUri != null && "file".equals(fileUri.getScheme())) {
            return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(fileUri.getPath()));
        }
        return fileUri;
    }

    @Override
    public void onClick(View v) {
        // Each case returns, so no click falls through to another action.
        switch (v.getId()) {
            case R.id.btnShareFacebook:
                // Per-app helpers get the provider-wrapped URI, while btnShareMoreImage passes the
                // raw fileUri because shareImageOrPdf builds its own provider URI from the
                // resolved path.
                shareToFacebook(getShareUri());
                return;
            case R.id.btnShareGooglePlus:
                shareToGooglePlus(getShareUri());
                return;
            case R.id.btnSharewMessanger:
                shareToMessenger(getShareUri());
                return;
            case R.id.btnMoreApp:
                openUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
                return;
            case R.id.btnShareWhatsapp:
                shareToWhatsapp(getShareUri());
                return;
            case R.id.btnShareTwitter:
                shareToTwitter(getShareUri());
                return;
            case R.id.btnShareHike:
                shareToHike(getShareUri());
                return;
            case R.id.btnShareMore:
                shareViaChooser();
                return;
            case R.id.btnShareIntagram:
                shareToInstagram(getShareUri());
                return;
            case R.id.btnShareMoreImage:
                shareImageOrPdf(fileUri);
                return;
            case R.id.btn_back:
                // Back closes only this screen, with no ad check, unlike btn_home.
                finish();
                return;
            case R.id.btn_home:
                goBackHome();
                return;
            case R.id.btn_print:
                try {
                    // A stream that cannot be decoded gives a null bitmap, and then no print job
                    // starts; thrown exceptions are only printed.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(fileUri));

                    if (bitmap != null) {
                        boolean isPortrait = false;
                        // Square images count as portrait: 1080x1920 and 1000x1000 print portrait,
                        // while 1920x1080 prints landscape.
                        if (bitmap.getWidth() <= bitmap.getHeight()) {
                            isPortrait = true;
                        }
                        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
                        String jobName = "Print Document";
                        // Monochrome is set both on the PrintDocument and in the job attributes,
                        // so the two settings agree.
                        printManager.print(jobName, new PrintDocument(ShareImageActivity.this, jobName, PrintAttributes.COLOR_MODE_MONOCHROME, bitmap), new PrintAttributes.Builder()
                                .setMediaSize(isPortrait ? PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
                                        : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE)
                                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).build());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;

            case R.id.openFile:

                // The path is resolved the same way as in shareImageOrPdf, but there is no try
                // block here, so a failure propagates out of onClick.
                String url = FileUtils.getPath(this, fileUri);
                File file = new File(url);
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                openFileIntent = new Intent(Intent.ACTION_VIEW);
                openFileIntent.setData(uri);
                // setFlags replaces any earlier flags with the read grant the viewer needs for the
                // provider URI.
                openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(openFileIntent, "Open with..."));

                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // Views can be looked up only after setContentView has inflated the layout.
        rootLayout = findViewById(R.id.main);


        proPreferences = new PreferenceClass(this);


        adContainer = findViewById(R.id.frameLayoutCustomAd);
        // The banner loads only for non-pro users whose "is_version_v2" value is 1; otherwise the
        // whole ad row is hidden.
        if (!proPreferences.getIsPro() && proPreferences.getInt("is_version_v2", 0) == 1) {
            BannerAdManager bannerAdManager = new BannerAdManager(this, findViewById(R.id.rl_ad), findViewById(R.id.rl_layout), 6, 1);
            bannerAdManager.load();
        } else {
            findViewById(R.id.rl_layout).setVisibility(View.GONE);
        }




        preferences = new PreferenceClass(this);
        semiBoldFont = Typeface.createFromAsset(getAssets(), "font/Montserrat-SemiBold.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
        initViews();

        // The watermark button is hidden on every start, whatever the stored flag says.
        removeWatermarkButton.setVisibility(View.GONE);

        initImageViews();


        // The dialog appears on each creation until a positive-button tap stores isRated.
        if (preferences.getInt(AllConstants.isRated, 0) == 0) {
            showRatingDialog();
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Kept empty: no navigation or other step follows a finished interstitial on this screen.
     */
    @Override
    public void onInterstitialFinished() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same gate as the banner in onCreate, and loadAd then checks the pro state again
        // before requesting an ad.
        if (proPreferences != null && (!proPreferences.getIsPro() && proPreferences.getInt("is_version_v2", 0) == 1)) {
            loadAd();
        }

    }

}
