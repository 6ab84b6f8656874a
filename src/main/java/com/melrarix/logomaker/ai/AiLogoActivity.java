/*
 * Lets the user describe a logo, builds a prompt from that text plus an optional shape, color and
 * style, posts it with Volley to a server and shows the returned image with Glide. It also saves a
 * copy in an AiLogo folder in internal storage, which is listed as a horizontal history. Pro users
 * generate at once; other users go through a dialog offering a rewarded video or an in-app
 * purchase, and both the ad's dismissal and a purchase result end in generateLogo. The
 * selectedImagePath field is the state that share, save-to-gallery and add-text all read; a
 * finished download or a history tap sets it, and a new generation clears it. Banners are added
 * only for non-pro users, while a rewarded ad is loaded for everyone.
 */
package com.melrarix.logomaker.ai;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker.model.AiLogo;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import apikey.ApiKeyProvider;
import appinfo.AppInfoHolder;
import app.billing.PurchaseCallback;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiLogoActivity extends AppCompatActivity implements PurchaseCallback {

    EditText promptInput;
    /**
     * Overwritten by generateLogo before each request; getParams sends whatever value it holds at
     * that moment.
     */
    String prompt = "logo a logo of divine";
    /**
     * Captured on each Generate tap and kept, because generateLogo may run only later, after an ad
     * is closed or a purchase result arrives.
     */
    String userPrompt = "";
    Spinner styleSpinner;
    Spinner colorSpinner;
    Button generateButton;
    RelativeLayout backLayout;

    ImageView roundShape;
    ImageView squareShape;
    ImageView rectShape;
    ImageView starShape;
    ImageView triShape;
    ImageView pentShape;

    ScrollView resultScroll;
    ImageView resultImage;
    ProgressBar progressBar;
    RecyclerView resultList;

    Button shareButton;
    Button downloadButton;
    Button addTextButton;
    /**
     * Created in setupViews only when the history folder can be listed; downloadImage later pushes
     * refreshed listings into it.
     */
    HistoryAdapter imageAdapter;

    /**
     * Absolute path of the image that share, save and add-text act on; while it is null or blank,
     * those buttons do nothing.
     */
    String selectedImagePath;


    /**
     * Holds at most one loaded rewarded ad; it is set to null once the ad is dismissed or fails to
     * show, so a new load is needed before the next showing.
     */
    private RewardedAd rewardedAd;
    RelativeLayout bannerLayout1;
    RelativeLayout bannerLayout2;

    /**
     * Shows the free count; hidden for pro users and after any purchase result.
     */
    TextView freeLogoText;

    /**
     * Each fragment is either empty or starts with a comma and a space, so generateLogo can join
     * them without separators.
     */
    String styleText = "";
    String colorText = "";
    String shapeText = "";
    /**
     * Kept as strings because they go straight into the form parameters and the ratio extra; every
     * path into generateLogo sets both to 1024.
     */
    String width = "1024";
    String height = "1024";

    /**
     * Index 0 in both arrays is a heading; it maps to an empty fragment, not a prompt word.
     */
    String styles[] = {"Select Style", "Abstract", "Emblems", "Mascots", "Esports", "Wordmark", "Brand marks", "Combination", "Monogram", "Pictorial mark", "Lettermark", "Dynamic", "3D", "Letters inside"};
    String colors[] = {"Select Color", "Green", "Orange", "Pink", "Red", "Yellow", "Blue", "Gray", "Black", "Indigo", "Tan", "White"};

    /**
     * Mirrors the persisted freel preference, whose default is also 3; onCreate reloads it.
     */
    int freeLogosLeft = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_logo);

        // Loading starts early because showRewardedAd only shows an ad that is already loaded;
        // otherwise it just starts a new load.
        loadRewardedAd();
        setupBannerAds();
        // Read before setupViews, which prints the count into the label.
        freeLogosLeft = new PreferenceClass(this).getInt("freel", 3);
        setupViews();
    }

    private void setupViews() {
        freeLogoText = findViewById(R.id.txt_free_logo);
        freeLogoText.setText("Remaining free logo: " + freeLogosLeft);

        // Pro users never spend free logos, so the counter is hidden.
        if(new PreferenceClass(LogoApplication.getInstance()).getIsPro()){
            freeLogoText.setVisibility(View.GONE);
        }

        backLayout = findViewById(R.id.btn_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        generateButton = findViewById(R.id.btn_generate);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPrompt = promptInput.getText().toString();
                // Whitespace counts as empty: a prompt of three spaces trims to length 0 and stops
                // here with a toast.
                if(userPrompt == null || userPrompt.trim().length() <= 0){
                    Toast.makeText(AiLogoActivity.this, "Please enter the type of logo you need", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Pro users generate at once. A non-pro user with free logos left gets the
                // video-or-buy dialog. A non-pro user with none left gets the pro dialog, which
                // has the same two buttons.
                if(new PreferenceClass(LogoApplication.getInstance()).getIsPro()){
                    width = "1024";
                    height = "1024";
                    generateLogo();
                }else{
                    if(freeLogosLeft > 0){
                        showVideoDialog();
                    }else{
                        showProDialog();
                    }
                }

            }
        });

        promptInput = findViewById(R.id.et_prompt);
        styleSpinner = findViewById(R.id.sp_style);
        colorSpinner = findViewById(R.id.sp_color);

        ArrayAdapter styleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, styles);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(styleAdapter);


        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: position 3 gives ", Mascots"; position 0 resets the fragment to empty.
                styleText = ", " + styles[position];
                if(position == 0)
                    styleText = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                styleText = "";
            }
        });


        ArrayAdapter colorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, colors);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapter);

        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: position 4 gives ", Red color"; position 0 gives an empty fragment.
                colorText = ", " + colors[position] + " color";
                if(position == 0)
                    colorText = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                colorText = "";
            }
        });


        resultScroll = findViewById(R.id.scroll_gen);
        resultImage = findViewById(R.id.img_load);
        progressBar = findViewById(R.id.progress);

        resultList = findViewById(R.id.rv_show);

        shareButton = findViewById(R.id.btn_share);
        downloadButton = findViewById(R.id.btn_download);
        addTextButton = findViewById(R.id.btn_add_text);

        roundShape = findViewById(R.id.img_round);
        squareShape = findViewById(R.id.img_squre);
        rectShape = findViewById(R.id.img_ract);
        starShape = findViewById(R.id.img_star);
        triShape = findViewById(R.id.img_tri);
        pentShape = findViewById(R.id.img_pent);

        // The shapes act as a single choice. Each click tints all six icons back to color_ai_4,
        // tints the clicked one color_ai_2 and replaces shapeText. A chosen shape can be changed
        // but not cleared.
        roundShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                roundShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Round";
            }
        });

        squareShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                squareShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Square";
            }
        });

        rectShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                rectShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Rectangle";
            }
        });

        starShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                starShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Star";
            }
        });

        triShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                triShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Triangle";
            }
        });

        pentShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetShapeColors();
                pentShape.setColorFilter(getResources().getColor(R.color.color_ai_2));
                shapeText = ", Pentagon";
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The path is only set once a download finishes or a history item is tapped, so
                // share is inert before either happens.
                if(selectedImagePath != null && selectedImagePath.trim().length() > 0 && !selectedImagePath.equalsIgnoreCase("")){
                    // The authority must match a FileProvider declared in the manifest as the
                    // package name plus .provider, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(AiLogoActivity.this, getPackageName() + ".provider", new File(selectedImagePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text)+"\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
                    // Lets the receiving app read the content URI without needing storage
                    // permission itself.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent , "Share Image"));
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(selectedImagePath != null && selectedImagePath.trim().length() > 0 && !selectedImagePath.equalsIgnoreCase("")){
                    saveImage();
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(selectedImagePath != null && selectedImagePath.trim().length() > 0 && !selectedImagePath.equalsIgnoreCase("")){

                    Intent intent = new Intent(AiLogoActivity.this, CreateLogoActivity.class);
                    // With both sides at 1024, the ratio extra is "1024:1024"; the image path goes
                    // in the profile extra.
                    intent.putExtra("ratio", width + ":" + height);
                    intent.putExtra("loadUserFrame", true);
                    intent.putExtra("profile", selectedImagePath);
                    intent.putExtra("hex", "");
                    startActivity(intent);
                }
            }
        });


        // History lives in internal storage, and mkdir creates only this last level, which is
        // enough because getFilesDir already exists.
        File folder = new File(getFilesDir().getPath() + File.separator + "AiLogo" + File.separator);
        if(!folder.exists()){
            folder.mkdir();
        }


        if(folder.exists()){
            String files[] = folder.list();

            // list returns null when the folder can't be read; setup then stops here, leaving the
            // history list without an adapter.
            if(files == null)
                return;
            // reverses the backing array in place
            List<String> imagesFiles = Arrays.asList(files);
            Collections.reverse(imagesFiles);

            resultList.setLayoutManager(new LinearLayoutManager(AiLogoActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter is given the same array the reversed list wraps, so it sees the reversed
            // order.
            imageAdapter = new HistoryAdapter(folder.getPath(), files,this);
            resultList.setAdapter(imageAdapter);
            imageAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String fileName, boolean fromHistory) {
                    // A tap makes that file the target for share, save and add-text, and shows it
                    // in the result view.
                    selectedImagePath = folder.getPath() + File.separator + fileName;
                    resultImage.setImageURI(Uri.fromFile(new File(selectedImagePath)));
                }
            });
        }
    }


    private void generateLogo(){

        // Fragments join in shape, color, style order. Example: "coffee shop" with Round, Red and
        // Mascots gives "logo coffee shop, Round, Red color, Mascots logo"; with nothing picked it
        // is "logo coffee shop logo".
        prompt = "logo " + userPrompt + shapeText + colorText + styleText + " logo";

        resultScroll.setVisibility(View.VISIBLE);
        // Clears the previous result, and the path share, download and add-text use, while the
        // new one is requested.
        resultImage.setImageResource(0);
        selectedImagePath = null;

        requestLogo();
    }

    /**
     * Returns every shape icon to the unselected tint before a click highlights one.
     */
    private void resetShapeColors(){
        roundShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        roundShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        squareShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        rectShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        starShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        triShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
        pentShape.setColorFilter(getResources().getColor(R.color.color_ai_4));
    }


    /**
     * Sends the prompt as a POST with Volley. On success it builds the image URL, shows the image,
     * spends a free logo for non-pro users and starts downloadImage, which hides the progress bar
     * when done. The error listener and any exception in the success path both hide the bar and
     * show "Network Error".
     */
    private void requestLogo(){
        progressBar.setVisibility(View.VISIBLE);

        // The endpoint address comes Base64-encoded from the application object and is decoded
        // here using the platform default charset.
        byte[] data1 = Base64.decode(LogoApplication.getInstance().getAi(), Base64.DEFAULT);
        String aiUrl = new String(data1);

        Request request = new StringRequest(Request.Method.POST, aiUrl, response -> {
            AiLogo aiLogo = null;
            try {
                // If the body is empty, Gson yields null, and the getData call below then throws
                // into the catch block.
                aiLogo = new com.google.gson.Gson().fromJson(response, AiLogo.class);

                byte[] data2 = Base64.decode(LogoApplication.getInstance().getAip(), Base64.DEFAULT);
                String aiPathUrl = new String(data2);

                // The image URL is a second decoded base address followed by the data field of the
                // reply.
                String imagePath = aiPathUrl + aiLogo.getData();

                // Glide loads the remote image into the view directly; this is separate from the
                // copy that downloadImage saves.
                com.bumptech.glide.Glide.with(AiLogoActivity.this).load(imagePath).into(resultImage);

                // The free count is spent only once a reply parses, so a failed request costs
                // nothing. Example: 3 left becomes 2, is saved under freel, and the label is
                // re-read from that preference.
                if(!new PreferenceClass(LogoApplication.getInstance()).getIsPro()){
                    freeLogosLeft -= 1;
                    new PreferenceClass(AiLogoActivity.this).putInt("freel", freeLogosLeft);
                    freeLogoText.setText("Remaining free logo: " + new PreferenceClass(AiLogoActivity.this).getInt("freel", 3));
                }

                downloadImage(imagePath);

            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AiLogoActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            }


        }, error -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(AiLogoActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("api_key", ApiKeyProvider.getApiKey(LogoApplication.getInstance().appSignature));
                params.put("prompt", prompt);
                params.put("negative_prompt", "");
                params.put("width", width);
                params.put("height", height);

                return params;
            }
        };
        // 60-second timeout with one retry, so a slow server can keep the progress bar up for more
        // than a minute before the error toast appears.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Sent through the shared queue on the application object; the tag is only a label.
        LogoApplication.getInstance().addToRequestQueue(request, "TAG");

    }


    /**
     * Fills both banner containers with medium-rectangle ads for non-pro users. The banner unit
     * comes from the first ad-id entry when app info has one.
     */
    private void setupBannerAds(){
        bannerLayout1 = findViewById(R.id.rl_banner1);
        bannerLayout2 = findViewById(R.id.rl_banner2);

        if(!new PreferenceClass(LogoApplication.getInstance()).getIsPro()){
            String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            if(AppInfoHolder.appInfo!=null&&AppInfoHolder.appInfo.getAdmobAdsId().size()>0){
                bannerAdUnitId = AppInfoHolder.appInfo.getAdmobAdsId().get(0).getBanner();
            }

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(bannerAdUnitId + "");
            // Clearing the container first keeps a repeated call from stacking ads.
            bannerLayout1.removeAllViews();
            bannerLayout1.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            AdView adView2 = new AdView(this);
            adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView2.setAdUnitId(bannerAdUnitId + "");
            bannerLayout2.removeAllViews();
            bannerLayout2.addView(adView2);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            adView2.loadAd(adRequest2);
        }
    }

    /**
     * Starts an asynchronous load; rewardedAd stays null until onAdLoaded, so showRewardedAd may
     * still find nothing right after this call.
     */
    private void loadRewardedAd(){
        String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

        if(AppInfoHolder.appInfo!=null&&AppInfoHolder.appInfo.getAdmobAdsId().size()>0){
            rewardedAdUnitId = AppInfoHolder.appInfo.getAdmobAdsId().get(0).getVideo();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, rewardedAdUnitId+"",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;


                        // Callbacks are attached to each loaded ad because each ad object is
                        // dropped after one showing.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.e("TAG", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.e("TAG", "Ad dismissed fullscreen content.");
                                rewardedAd = null;
                                // Dismissal, not the reward listener, starts generation, so
                                // closing the video leads to generateLogo at a 1024 square size.
                                width = "1024";
                                height = "1024";
                                generateLogo();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("TAG", "Ad failed to show fullscreen content.");
                                // No generation happens here; the user must tap Generate again,
                                // and the next showRewardedAd finds no ad and starts a reload.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.e("TAG", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.e("TAG", "Ad showed fullscreen content.");
                            }

                        });

                    }
                });
    }


    /**
     * The download button's action: copies the selected file into the public Pictures folder.
     */
    private void saveImage(){
        copyImageToGallery();
    }

    /**
     * Fetches the image from url on a new background thread into a timestamp-named PNG in the
     * AiLogo folder. Back on the UI thread, it hides the progress bar and refreshes the history
     * list. On success, the new file also becomes the selected image.
     */
    private void downloadImage(String url){

        List<String> downloadList = new ArrayList<>();
        downloadList.add("" + url);

        // Same folder as in setupViews, created here too in case it is missing.
        final File folder = new File(getFilesDir().getPath() + File.separator + "AiLogo" );
        if(!folder.exists()){
            folder.mkdir();
        }

        // Names have one-second resolution as a 14-digit stamp, so two downloads in the same
        // second map to one file; the later one stops below if the earlier file already exists.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = dateFormat.format(new Date().getTime());
        final File file = new File(folder.getPath() + File.separator + "" +timestamp+".png");

        if(file.exists()){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try{

                    final URL downloadUrl = new URL(url);
                    try (final InputStream inputStream = downloadUrl.openStream();
                         final DataInputStream dataInputStream = new DataInputStream(inputStream);
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                        byte[] buffer = new byte[1024];
                        int length;

                        // read returns -1 at end of stream, which ends the loop; with a 1024-byte
                        // buffer it never returns 0 mid-stream.
                        while ((length = dataInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }

                    // Assigned only after the stream is fully written, so a successful download
                    // never exposes a half-written file to share or save.
                    selectedImagePath = file.getAbsolutePath();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);

                            File folder = new File(getFilesDir().getPath() + File.separator + "AiLogo" + File.separator);
                            if(folder.exists()){
                                String files[] = folder.list();
                                if(files == null)
                                    return;
                                // Reversing the wrapper list reorders files itself, and that array
                                // is what setItems receives.
                                List<String> imagesFiles = Arrays.asList(files);
                                Collections.reverse(imagesFiles);

                                imageAdapter.setItems(files);

                            }
                        }
                    });

                }catch(MalformedURLException mue){

                    Log.e("SYNC getUpdate", "malformed url error", mue);
                }catch(IOException ioe){

                    Log.e("SYNC getUpdate", "io error", ioe);
                    // A partly written file would show in the history as a broken logo.
                    file.delete();
                    // This branch runs on the worker thread, so the UI changes go through
                    // runOnUiThread.
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AiLogoActivity.this, "Image download failed.", Toast.LENGTH_SHORT).show();
                    });
                }catch(SecurityException se){

                    Log.e("SYNC getUpdate", "security error", se);
                }
            }
        });
        thread.start();
    }

    /**
     * Shown to non-pro users who still have free logos. The video button plays the rewarded ad,
     * whose dismissal generates a logo. The buy button opens the billing flow, whose result
     * arrives in onPurchaseResult.
     */
    private void showVideoDialog(){

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ai_dialog, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        Button videoButton = dialogView.findViewById(R.id.btn_video);
        Button buyButton = dialogView.findViewById(R.id.btn_paid);


        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        videoButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            showRewardedAd();

        });

        buyButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
                new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);

                // The billing manager is handed this activity before the purchase starts, and only
                // while it is not finishing.
                if (!isFinishing()) {

                    LogoApplication.getInstance().billingManager.attach(AiLogoActivity.this);
                    LogoApplication.getInstance().billingManager.showInAppDialog();
                }
            }

        });
    }


    /**
     * Shown once the free count reaches zero. Its buttons behave exactly as in showVideoDialog, so
     * a watched video still leads to generation.
     */
    private void showProDialog(){

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ai_pro_dialog, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        Button videoButton = dialogView.findViewById(R.id.btn_video);
        Button buyButton = dialogView.findViewById(R.id.btn_paid);


        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        videoButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            showRewardedAd();

        });

        buyButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (!new PreferenceClass(LogoApplication.getInstance()).getIsPro()) {
                new PreferenceClass(LogoApplication.getInstance()).setIsProduct(false);

                // Same guard as in showVideoDialog: the billing manager is attached and opened
                // only while the activity is not finishing.
                if (!isFinishing()) {

                    LogoApplication.getInstance().billingManager.attach(AiLogoActivity.this);
                    LogoApplication.getInstance().billingManager.showInAppDialog();
                }
            }

        });
    }

    @Override
    public void onPurchaseResult(int code) {

        width = "1024";
        height ="1024";
        generateLogo();

        bannerLayout1.setVisibility(View.GONE);
        bannerLayout2.setVisibility(View.GONE);
        freeLogoText.setVisibility(View.GONE);
    }
    /**
     * Required by PurchaseCallback; this screen takes no action when products load.
     */
    @Override
    public void onProductsLoaded(int code) {
    }

    @Override
    public void onDismissed(int code) {

    }

    /**
     * Shows the loaded ad if there is one; otherwise it starts a new load and tells the user, so a
     * later tap may succeed.
     */
    private void showRewardedAd(){
        if (rewardedAd != null) {
            Activity activityContext = AiLogoActivity.this;
            rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.e("TAG", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();


                }
            });
        } else {
            loadRewardedAd();
            Toast.makeText(AiLogoActivity.this, "video not available please buy any subscription", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies selectedImagePath byte for byte into the external Pictures directory under the same
     * file name, replacing any file already there. It then asks the media scanner to index the
     * copy so it shows in the gallery. Any exception, such as an unwritable directory, gives the
     * failure toast instead.
     */
    private void copyImageToGallery(){

        File dir = new File(Environment.getExternalStorageDirectory()+ File.separator+Environment.DIRECTORY_PICTURES);


        File file = new File(selectedImagePath);

        File destinationFile = new File(dir, file.getName());

        try (InputStream in = new FileInputStream(new File(selectedImagePath));
             OutputStream out = new FileOutputStream(destinationFile)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Scanning runs asynchronously, so the toast below shows before the scan completes.
            MediaScannerConnection.scanFile(this, new String[] { destinationFile.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + path);
                        }
                    });

            Toast.makeText(this, "Image download started, Gallery in "+Environment.DIRECTORY_PICTURES+" folder", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image download failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes the result area and starts loading a fresh rewarded ad, since a shown
        // ad is dropped. Only a back press while the area is hidden leaves the activity.
        if(resultScroll.getVisibility() == View.VISIBLE){
            resultScroll.setVisibility(View.GONE);
            loadRewardedAd();
            return;
        }

        super.onBackPressed();
    }
}
