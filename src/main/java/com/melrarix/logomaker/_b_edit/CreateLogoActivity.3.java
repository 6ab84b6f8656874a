package com.melrarix.logomaker._b_edit;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.addLink.LinkDataAddListener;
import com.melrarix.logomaker.baseclass.BaseActivity;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.gradient.GradientView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ItemAdapter;
import adapter.OverlayAdapter;
import ads.InterstitialAdManager;
import colorsticker.ColorStickerView;
import listener.RecyclerItemClickListener;
import app.billing.PurchaseCallback;
import sticker.StickerView;

public class CreateLogoActivity extends BaseActivity implements
        com.melrarix.logomaker.view.solidcolor.ColorPickerDialog.ColorSelectionCallback,
        GradientView.GradientListener,
        LinkDataAddListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ColorStickerView.ColorStickerListener, StickerView.StickerListener, PurchaseCallback,
        InterstitialAdManager.InterstitialListener {
    public static CreateLogoActivity instance;
    public static RelativeLayout canvasLayout2;
    private ImageView backgroundImage;
    private LinearLayout optionLayout;
    private Animation panelAnimation;
    private ImageView toolIcon;
    private int viewWidth;
    private ImageView actionIcon;
    private ImageView editIcon;
    private LinearLayout toolsLayout;
    private int viewHeight;
    private ImageView styleIcon;
    private LinearLayout styleLayout;
    private float posX;
    private ImageView optionIcon;
    private LinearLayout editLayout;
    private LinearLayout menuLayout;
    public Bitmap currentBitmap;
    private ImageView menuIcon;
    private RelativeLayout headerPanel;
    private LinearLayout actionLayout;
    private float lastX;
    ItemAdapter itemAdapter;
    private ImageView previewIcon;
    private RelativeLayout bottomPanel;
    private RelativeLayout topPanel;
    private float lastY;
    OverlayAdapter overlayAdapter;
    private ImageView panelIcon;
    private RelativeLayout secondaryPanel;
    private RelativeLayout toolbarPanel;
    private RelativeLayout containerPanel;
    private ImageView arrowIcon;
    private LinearLayout controlLayout;
    private LinearLayout optionsLayout;
    private int currentColor;
    private LinearLayout detailLayout;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private RelativeLayout canvasContainer;
    private LinearLayout settingsLayout;
    private String selectedName;
    private SeekBar sizeSeekBar;
    PurchasesUpdatedListener purchasesUpdatedListener;
    BillingClient billingClient;
    ProductDetails billingListener;
    private SeekBar alphaSeekBar;
    RelativeLayout canvasLayout;
    private HashMap fontMap;
    private float posY;
    private int currentPosition;
    private int leftRightShadow;
    private String selectedPath;
    private String currentText;
    private ArrayList itemList;
    private List dataList;
    private float rotationValue;

    private void applyGradient(GradientColor mGradientColor) {
        AllConstants.mGradientColor = mGradientColor;

        if (mGradientColor != null && mGradientColor.getColorList() != null && mGradientColor.getColorList().length > 1 && mGradientColor.getGradientType() != null) {
            if (canvasLayout2 != null) {
                int childCount = canvasLayout2.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView textSticker = (StickerView) child;
                        if (textSticker.getBorderVisibility()) {

                            if (mGradientColor.getIsFree() == 1) {
                                textSticker.setIsProGradient(false);
                            } else {
                                textSticker.setIsProGradient(true);
                            }

                            textSticker.setTextGradient(
                                    AllConstants.parseColorFromModelToList(mGradientColor.getColorList()),
                                    mGradientColor.getGradientType(),
                                    mGradientColor.isLinerHorizontal(),
                                    mGradientColor.getAngle(),
                                    mGradientColor.getGradientRadius(),
                                    mGradientColor.getIsFree()
                            );
                        }
                    }
                }
            }
        } else {
            if (canvasLayout2 != null) {
                int childCount = canvasLayout2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout2.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView textSticker = (StickerView) child;

                        if (textSticker.getBorderVisibility()) {
                            textSticker.setIsProGradient(false);
                            textSticker.setTextGradient(
                                    null,
                                    0,
                                    0,
                                    -1,
                                    -1,
                                    0
                            );
                        }
                    }
                }
            }
        }
    }

    // Accessors used by inner classes.
    static int getCurrentPosition(CreateLogoActivity activity) {
        return activity.currentPosition;
    }

    static void accessRefreshEditor(CreateLogoActivity activity) {
        activity.refreshEditor();
    }

    private void closeBottomPanel() {
        arrowIcon.animate().setDuration(500L).start();
        bottomPanel.startAnimation(panelAnimation);
        secondaryPanel.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        bottomPanel.requestLayout();
        bottomPanel.postInvalidate();
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                CreateLogoActivity activity = CreateLogoActivity.this;
                activity.stickerScrollView(CreateLogoActivity.getCurrentView(activity));
            }
        });
    }

    // Resizes the canvas container to the bitmap and shows it as background.
    private void setBackgroundBitmap(Bitmap bitmap) {
        canvasContainer.getLayoutParams().width = bitmap.getWidth();
        canvasContainer.getLayoutParams().height = bitmap.getHeight();
        canvasContainer.postInvalidate();
        canvasContainer.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        currentBitmap = bitmap;
    }

    static ArrayList getItemList(CreateLogoActivity activity) {
        return activity.itemList;
    }

    static void accessUpdateToolbar(CreateLogoActivity activity) {
        activity.updateToolbar();
    }

    private void flipSelectedHorizontal() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.flipHorizontal();
                    }
                }
            }
        }
    }

    static HashMap getFontMap(CreateLogoActivity activity) {
        return activity.fontMap;
    }

    static void accessUpdatePanels(CreateLogoActivity activity) {
        activity.updatePanels();
    }

    private void launchPurchaseFlow() {
        new PreferenceClass(LogoApplication.getAppContext()).setIsProduct(true);
        if (billingListener != null) {
            List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
            list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(billingListener).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
            Log.e("billingResult1", "==" + billingClient.launchBillingFlow(instance, flowParams).getDebugMessage());
        }
    }

    private void flipSelectedVertical() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.flipVertical();
                    }
                }
            }
        }
    }

    static String getCurrentText(CreateLogoActivity activity) {
        return activity.currentText;
    }

    static void accessUpdateControls(CreateLogoActivity activity) {
        activity.updateControls();
    }

    private void setupOverlayList() {
        overlayAdapter = new OverlayAdapter(this, AllConstants.overlayArr);
        RecyclerView view = (RecyclerView) findViewById(R.id.overlay_recylr);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        view.setHasFixedSize(true);
        view.setAdapter(overlayAdapter);
        view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Overlay drawables are named o1, o2, ...
                CreateLogoActivity.setOverlayName(CreateLogoActivity.this, "o" + (position + 1));
                CreateLogoActivity activity = CreateLogoActivity.this;
                CreateLogoActivity.accessApplyOverlay(activity,
                        activity.getResources()
                        .getIdentifier(CreateLogoActivity.getOverlayName(CreateLogoActivity.this), "drawable",
                        CreateLogoActivity.this.getPackageName()));
            }
        }));
    }

    private void decreaseLeftRightShadow() {
        if (canvasLayout2 != null) {
            leftRightShadow -= 4;
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.setLeftRightShadow(leftRightShadow);
                    }
                }
            }
        }
    }

    static int getCurrentColor(CreateLogoActivity activity) {
        return activity.currentColor;
    }

    static void accessUpdateSelection(CreateLogoActivity activity) {
        activity.updateSelection();
    }

    private void setupBilling() {
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (new PreferenceClass(LogoApplication.getAppContext()).getIsProduct()) {
                    if (billingResult.getResponseCode() == 0 && purchases != null) {
                        try {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() == 1) {
                                    Config.SaveBool("in_app_purchase", true, CreateLogoActivity.this);
                                    Config.SaveInt("remain_logo", 5, CreateLogoActivity.this);
                                }
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
                                        if (consumeResult.getResponseCode() == 0) {
                                            Log.e("onConsumeResponse", "===" + consumeResult.getDebugMessage());
                                        }
                                    }
                                };
                                CreateLogoActivity.this.billingClient.consumeAsync(consumeParams, consumeListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        if (billingResult.getResponseCode() == 1) {
                            Log.e("USER_CANCELED", "===");
                            return;
                        }
                        Log.e("other error", "===");
                    }
                }
            }
        };
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        (billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases(pendingParams).build()).startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.e("SetupFinished", "===");
                    List<QueryProductDetailsParams.Product> list = new ArrayList<>();
                    list.add(QueryProductDetailsParams.Product.newBuilder().setProductId("logo_maker_save_5").setProductType("inapp").build());
                    QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(list).build();
                    CreateLogoActivity.this.billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult detailsResult, QueryProductDetailsResult queryResult) {
                            if (queryResult.getProductDetailsList() != null && queryResult.getProductDetailsList().size() > 0) {
                                CreateLogoActivity.this.billingListener = queryResult.getProductDetailsList().get(0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("ServiceDisconnected", "===");
            }
        });
    }

    private void applyRotationToSelected() {
        if (canvasLayout2 != null) {
            int childCount = canvasLayout2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = canvasLayout2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView textSticker = (StickerView) child;
                    if (textSticker.getBorderVisibility()) {
                        textSticker.applyRotation(rotationValue);
                    }
                }
            }
        }
    }

    static List getDataList(CreateLogoActivity activity) {
        return activity.dataList;
    }

    static void accessSetPanelVisible(CreateLogoActivity activity, boolean visible) {
        activity.setPanelVisible(visible);
    }
}
