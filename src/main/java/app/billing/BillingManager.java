/*
 * Runs the app's subscription purchases through one shared BillingClient. The singleton connects
 * when the class loads, loads four subscription products, and restores the pro flag from
 * subscriptions already acknowledged. It then shows a plan picker dialog that launches the billing
 * flow for the chosen plan. Results arrive in the PurchasesUpdatedListener, which sets the pro
 * flag, closes the dialog, tells the attached activity through PurchaseCallback and acknowledges
 * new purchases. attach must run before showInAppDialog, since both the dialog and the billing
 * flow use the attached activity. The dialog gives way to a toast until the product query has
 * filled productDetails.
 */
package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.PreferenceClass;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingManager {
    /**
     * Created eagerly when the class loads, so the constructor's billing connection and product
     * queries start on the first reference to BillingManager, before any activity is attached.
     */
    private static final BillingManager instance = new BillingManager();
    /**
     * Set by attach and used as the host for the dialog and for launchBillingFlow. It stays null
     * until attach runs, so a showInAppDialog call before that throws inside its try and only
     * prints the stack trace.
     */
    Activity activity;
    /**
     * The plan dialog most recently built by showInAppDialog. Each call replaces it, and the
     * purchase listener and the close button dismiss whichever one is stored.
     */
    AlertDialog dialog;
    BillingClient billingClient;
    /**
     * Set to true by the startup purchase query when any acknowledged subscription exists; no code
     * in this class sets it back to false.
     */
    boolean hasSubscription;
    /**
     * The product the pay button buys. showInAppDialog preselects productIds[2], and each plan row
     * overwrites it when tapped; it keeps its value across dialogs.
     */
    ProductDetails selectedProductDetails;
    /**
     * Index 0 to 3 are the week, month, six-month and year plans, and every lookup in this class
     * goes by index. The product query, the price labels, the preselection and the plan rows all
     * rely on this order.
     */
    String[] productIds = new String[]{"logo_maker_one_week", "logo_maker_one_month", "logo_maker_six_month", "logo_maker_one_year"};
    /**
     * Empty until the product details query answers, then replaced by the list that query returns;
     * showInAppDialog only shows a toast while it is empty.
     */
    List productDetails = new ArrayList();
    /**
     * The attached activity cast to PurchaseCallback. It is null until attach runs, which is why
     * the billing listeners check it before calling.
     */
    PurchaseCallback callback;

    PurchasesUpdatedListener purchaseListener;

    /**
     * Private, so getInstance is the only way in; construction builds the client and starts
     * connecting at once.
     */
    private BillingManager() {
        initBillingClient();
    }

    /**
     * Lets the anonymous click listeners start a purchase for a given product by forwarding to the
     * private launchBillingFlow.
     */
    static void startPurchase(BillingManager manager, ProductDetails details) {
        manager.launchBillingFlow(details);
    }

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Percentage saved by a plan compared with paying the weekly price for the same number of
     * weeks, truncated toward zero by the int cast. Example: weekPrice 2.00, planPrice 5.00 and
     * weeks 4.348125 give 500 / 8.69625 = 57.50, and 100 - 57.50 = 42.50 becomes 42. With
     * weekPrice 0 the float division yields infinity and the cast gives Integer.MIN_VALUE, or 0
     * when planPrice is also 0 and the result is NaN.
     */
    private int discountPercent(float weekPrice, float planPrice, float weeks) {
        return (int) (100.0F - planPrice * 100.0F / (weekPrice * weeks));
    }

    /**
     * The plan price spread over its weeks, rounded to two decimals by scaling by 100, rounding,
     * then dividing back. Example: planPrice 5.00 over 4.348125 weeks is 1.14994; times 100 is
     * 114.994, which rounds to 115, giving 1.15.
     */
    private float weeklyPrice(float weekPrice, float planPrice, float weeks) {
        return (float) ((double) Math.round((double) (planPrice / weeks) * 100.0D) / 100.0D);
    }

    /**
     * Opens the store purchase screen for one subscription, using the token of its first offer. A
     * null product does nothing, and the returned result is only logged, so a failure to launch
     * reaches no caller.
     */
    private void launchBillingFlow(ProductDetails details) {
        if (details != null) {
            ArrayList paramsList = new ArrayList();
            // Subscription flow params need an offer token, and the first listed offer is always
            // the one bought. The product must therefore have at least one offer, or get(0)
            // throws.
            paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getOfferToken()).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            BillingResult billingResult = this.billingClient.launchBillingFlow(this.activity, flowParams);
            Log.e("billingResult1", "==" + billingResult.getDebugMessage());
        }

    }

    /**
     * Builds the client with the purchase listener and starts connecting. All product and purchase
     * loading happens in the connection callback, so nothing is queried until setup reports
     * success.
     */
    private void initBillingClient() {
        Log.e("call", "=====initPurchage");
        // Receives the outcome of every billing flow the client launches. It acts only when the
        // getIsProduct preference is false; otherwise the whole update is ignored.
        this.purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List purchases) {
                Log.e("is Product sub", "==" + (new PreferenceClass(LogoApplication.getInstance())).getIsProduct());
                if (!(new PreferenceClass(LogoApplication.getInstance())).getIsProduct()) {
                    Log.e("is Product in sub", "==" + (new PreferenceClass(LogoApplication.getInstance())).getIsProduct());
                    // Code 0 is BillingResponseCode.OK, and code 1 further down is USER_CANCELED.
                    if (result.getResponseCode() == 0 && purchases != null) {
                        PurchaseCallback purchaseCallback = BillingManager.this.callback;
                        // 1 is Purchase.PurchaseState.PURCHASED, so pending purchases (state 2) do
                        // not count as bought here.
                        int purchasedState = 1;
                        boolean purchased = false;
                        // One purchased entry is enough, and the loop stops at the first, so
                        // onPurchaseResult fires at most once per update.
                        for (Object item : purchases) {
                            if (item instanceof Purchase && ((Purchase) item).getPurchaseState() == purchasedState) {
                                purchased = true;
                                break;
                            }
                        }

                        if (purchased && purchaseCallback != null) {
                            purchaseCallback.onPurchaseResult(1);
                        }

                        // The dialog closes on any OK update, even one that holds only pending
                        // purchases.
                        Dialog shownDialog = BillingManager.this.dialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }

                        // Turns pro on for this purchase right away. The startup query in
                        // onQueryPurchasesResponse rebuilds the flag from acknowledged purchases
                        // on the next connection.
                        if (purchased) {
                            (new PreferenceClass(LogoApplication.getInstance())).setIsPro(true);
                        }

                        // Acknowledges every purchased entry not yet acknowledged. Elements are
                        // cast to Purchase without a check, so a wrong element type lands in the
                        // catch, which ends the handler.
                        try {
                            Iterator iterator = purchases.iterator();

                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                Log.e("purchase", "==" + purchase.toString());
                                if (purchase.getPurchaseState() == purchasedState && !purchase.isAcknowledged()) {
                                    // Subscriptions are acknowledged, not consumed, so the purchase
                                    // stays and the next start's query finds it acknowledged.
                                    AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                    AcknowledgePurchaseResponseListener ackListener = new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(BillingResult ackResult) {
                                            ackResult.getResponseCode();
                                        }
                                    };
                                    // Runs asynchronously on the client; the handler goes on to
                                    // the next purchase without waiting for the result.
                                    BillingManager.this.billingClient.acknowledgePurchase(ackParams, ackListener);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (result.getResponseCode() == 1) {
                        Log.e("USER_CANCELED", "===");
                    } else {
                        Log.e("other error", "===");
                    }
                }
            }
        };
        // Pending purchases are enabled for one-time products, as the client builder needs before
        // build. The client is built on the application instance from LogoApplication rather than
        // an activity, so it outlives any attached activity.
        this.billingClient = BillingClient.newBuilder(LogoApplication.getInstance()).setListener(this.purchaseListener).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        // The connection is asynchronous. Its setup callback starts both queries, and a disconnect
        // is only logged, with no reconnect in this class.
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On any code other than 0 the queries never run, so productDetails stays empty
                // and showInAppDialog keeps showing its toast.
                if (result.getResponseCode() == 0) {
                    Log.e("SetupFinished", "===");
                    ArrayList products = new ArrayList();
                    // Queries all four ids as subscriptions ("subs"). Later code finds each
                    // product by comparing ids, not by its position in the response.
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(BillingManager.this.productIds[0]).setProductType("subs").build());
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(BillingManager.this.productIds[1]).setProductType("subs").build());
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(BillingManager.this.productIds[2]).setProductType("subs").build());
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(BillingManager.this.productIds[3]).setProductType("subs").build());
                    QueryProductDetailsParams detailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                    BillingManager.this.billingClient.queryProductDetailsAsync(detailsParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult detailsResult) {
                            // Replaces the initial empty list whatever the result code, then tells
                            // the activity with code 1 that products are ready.
                            BillingManager.this.productDetails = detailsResult.getProductDetailsList();
                            Log.e("productDetailsList", "===" + detailsResult.getProductDetailsList().size());
                            PurchaseCallback purchaseCallback = BillingManager.this.callback;
                            if (purchaseCallback != null) {
                                purchaseCallback.onProductsLoaded(1);
                            }

                        }
                    });
                    // Restores the pro state on each successful connection from the subscriptions
                    // the client already reports.
                    QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                    BillingManager.this.billingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List purchases) {
                            PreferenceClass preferences = new PreferenceClass(LogoApplication.getInstance());
                            // Cleared first so that only an acknowledged purchase found below
                            // turns pro back on; with none, the flag ends false.
                            preferences.setIsPro(false);
                            Iterator iterator = purchases.iterator();

                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                // Only acknowledged purchases count, so one bought but not yet
                                // acknowledged leaves the flag off until a later query sees it
                                // acknowledged.
                                if (purchase.isAcknowledged()) {
                                    BillingManager.this.hasSubscription = true;
                                    preferences = new PreferenceClass(LogoApplication.getInstance());
                                    preferences.setIsPro(true);
                                }

                                Log.e("purchases Q", "==" + BillingManager.this.hasSubscription);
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

    /**
     * Must be called before showInAppDialog. The activity must implement PurchaseCallback, or the
     * cast throws ClassCastException. The singleton keeps this activity until the next attach.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        this.callback = (PurchaseCallback) activity;
    }

    /**
     * Builds and shows the plan dialog from the loaded product details. It fills prices and
     * discounts, preselects the six-month plan for the pay button, and wires each plan row to
     * start its purchase at once. It returns quietly if the activity is finishing and shows a
     * toast if no products have loaded; any exception while building is only printed.
     */
    public void showInAppDialog() {
        try {
            if (this.activity.isFinishing()) {
                return;
            }

            if (this.productDetails != null && this.productDetails.size() > 0) {
                ViewGroup contentRoot = (ViewGroup) this.activity.findViewById(android.R.id.content);
                // Inflated against the content view for its layout params but not attached
                // (false), because the dialog takes the view through setView.
                View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.inappsceen, contentRoot, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppThemeInAppDialog);
                builder.setView(dialogView);
                this.dialog = builder.create();
                TextView txtWeek = (TextView) dialogView.findViewById(R.id.txt1);
                TextView txtMonth = (TextView) dialogView.findViewById(R.id.txt2);
                TextView txtSixMonth = (TextView) dialogView.findViewById(R.id.txt3);
                TextView txtYear = (TextView) dialogView.findViewById(R.id.txt4);
                final ImageView imgSelWeek = (ImageView) dialogView.findViewById(R.id.img_sel_1);
                final ImageView imgSelMonth = (ImageView) dialogView.findViewById(R.id.img_sel_2);
                final ImageView imgSelSixMonth = (ImageView) dialogView.findViewById(R.id.img_sel_3);
                final ImageView imgSelYear = (ImageView) dialogView.findViewById(R.id.img_sel_4);
                ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
                final LinearLayout layoutWeek = (LinearLayout) dialogView.findViewById(R.id.rl_1_week);
                final LinearLayout layoutMonth = (LinearLayout) dialogView.findViewById(R.id.rl_month);
                final LinearLayout layoutSixMonth = (LinearLayout) dialogView.findViewById(R.id.rl_six_month);
                final LinearLayout layoutYear = (LinearLayout) dialogView.findViewById(R.id.rl_year);
                LinearLayout layoutPay = (LinearLayout) dialogView.findViewById(R.id.rl_pay);
                TextView txtOffWeek = (TextView) dialogView.findViewById(R.id.txt_off_w);
                TextView txtOffMonth = (TextView) dialogView.findViewById(R.id.txt_off_m);
                TextView txtOffYear = (TextView) dialogView.findViewById(R.id.txt_off_y);
                TextView txtOffHalfYear = (TextView) dialogView.findViewById(R.id.txt_off_hy);
                TextView txtWeeklyMonth = (TextView) dialogView.findViewById(R.id.txto_m);
                TextView txtWeeklyHalfYear = (TextView) dialogView.findViewById(R.id.txto_hy);
                TextView txtWeeklyYear = (TextView) dialogView.findViewById(R.id.txto_y);
                TextView txtPrice1 = (TextView) dialogView.findViewById(R.id.txt_price_1);
                TextView txtPrice2 = (TextView) dialogView.findViewById(R.id.txt_price_2);
                TextView txtPrice3 = (TextView) dialogView.findViewById(R.id.txt_price_3);
                TextView txtPrice4 = (TextView) dialogView.findViewById(R.id.txt_price_4);
                // Prices stay 0 for any plan missing from productDetails, and currency stays USD
                // if none of the four ids is found.
                float weekPrice = 0.0F;
                float monthPrice = 0.0F;
                float sixMonthPrice = 0.0F;
                float yearPrice = 0.0F;
                String currency = "USD";

                int index;
                // Preselects the six-month product so the pay button works before any row is
                // tapped. If it is missing, selectedProductDetails keeps whatever it held before.
                for (index = 0; index < this.productDetails.size(); ++index) {
                    ProductDetails details = (ProductDetails) this.productDetails.get(index);
                    if (details.getProductId().equalsIgnoreCase(this.productIds[2])) {
                        this.selectedProductDetails = details;
                    }
                }

                // Prices are reported in micros; convert them to whole currency units.
                for (index = 0; index < this.productDetails.size(); ++index) {
                    ProductDetails details = (ProductDetails) this.productDetails.get(index);
                    // Each branch reads the first pricing phase of the first offer. currency ends
                    // as the code of the last matched product in list order. Example: 1990000
                    // micros becomes 1.99.
                    if (details.getProductId().equalsIgnoreCase(this.productIds[0])) {
                        currency = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        txtWeek.setText("" + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        txtPrice1.setText(" " + currency + " " + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        weekPrice = (float) (((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros() / 1000000.0D);
                    } else if (details.getProductId().equalsIgnoreCase(this.productIds[1])) {
                        currency = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        txtMonth.setText("" + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        txtPrice2.setText(" " + currency + " " + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        monthPrice = (float) (((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros() / 1000000.0D);
                    } else if (details.getProductId().equalsIgnoreCase(this.productIds[2])) {
                        currency = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        txtSixMonth.setText("" + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        txtPrice3.setText(" " + currency + " " + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        sixMonthPrice = (float) (((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros() / 1000000.0D);
                    } else if (details.getProductId().equalsIgnoreCase(this.productIds[3])) {
                        currency = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        txtYear.setText("" + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        txtPrice4.setText(" " + currency + " " + ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                        yearPrice = (float) (((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros() / 1000000.0D);
                    }
                }

                // Plan prices are compared against the weekly plan, scaled by the number of weeks in each plan.
                txtOffMonth.setText(this.discountPercent(weekPrice, monthPrice, 4.348125F) + "% Off");
                txtOffHalfYear.setText(this.discountPercent(weekPrice, sixMonthPrice, 26.08875F) + "% Off");
                txtOffYear.setText(this.discountPercent(weekPrice, yearPrice, 52.1775F) + "% Off");
                // The weekly labels prefix every plan with that single last-matched currency code,
                // not each plan's own.
                txtWeeklyMonth.setText(currency + " " + this.weeklyPrice(weekPrice, monthPrice, 4.348125F) + " / week");
                txtWeeklyHalfYear.setText(currency + " " + this.weeklyPrice(weekPrice, sixMonthPrice, 26.08875F) + " / week");
                txtWeeklyYear.setText(currency + " " + this.weeklyPrice(weekPrice, yearPrice, 52.1775F) + " / week");
                // Close reports code 1 to the activity before dismissing. It calls the callback
                // without a null check, so attach must have run.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BillingManager.this.callback.onDismissed(1);
                        BillingManager.this.dialog.dismiss();
                    }
                });
                // Each row highlights itself, resets the other three, makes its product the pay
                // button's choice and starts that purchase at once. The four rows differ only in
                // the index into productIds.
                layoutWeek.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgSelWeek.setImageResource(R.drawable.bt_2);
                        imgSelMonth.setImageResource(R.drawable.bt_1);
                        imgSelSixMonth.setImageResource(R.drawable.bt_1);
                        imgSelYear.setImageResource(R.drawable.bt_1);
                        layoutWeek.setBackgroundResource(R.drawable.rounded_button_inapp_2);
                        layoutMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutSixMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutYear.setBackgroundResource(R.drawable.rounded_button_inapp_3);

                        // Matches by id, not position, so a duplicate id in the list would launch
                        // the flow once per match.
                        for (int position = 0; position < BillingManager.this.productDetails.size(); ++position) {
                            ProductDetails details = (ProductDetails) BillingManager.this.productDetails.get(position);
                            if (details.getProductId().equalsIgnoreCase(BillingManager.this.productIds[0])) {
                                BillingManager.this.selectedProductDetails = details;
                                startPurchase(BillingManager.this, details);
                            }
                        }

                    }
                });
                // Same as the week row, with productIds[1].
                layoutMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgSelWeek.setImageResource(R.drawable.bt_1);
                        imgSelMonth.setImageResource(R.drawable.bt_2);
                        imgSelSixMonth.setImageResource(R.drawable.bt_1);
                        imgSelYear.setImageResource(R.drawable.bt_1);
                        layoutWeek.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutMonth.setBackgroundResource(R.drawable.rounded_button_inapp_2);
                        layoutSixMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutYear.setBackgroundResource(R.drawable.rounded_button_inapp_3);

                        for (int position = 0; position < BillingManager.this.productDetails.size(); ++position) {
                            ProductDetails details = (ProductDetails) BillingManager.this.productDetails.get(position);
                            if (details.getProductId().equalsIgnoreCase(BillingManager.this.productIds[1])) {
                                BillingManager.this.selectedProductDetails = details;
                                startPurchase(BillingManager.this, details);
                            }
                        }

                    }
                });
                // Same pattern, with productIds[2], which is also the preselected default.
                layoutSixMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgSelWeek.setImageResource(R.drawable.bt_1);
                        imgSelMonth.setImageResource(R.drawable.bt_1);
                        imgSelSixMonth.setImageResource(R.drawable.bt_2);
                        imgSelYear.setImageResource(R.drawable.bt_1);
                        layoutWeek.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutSixMonth.setBackgroundResource(R.drawable.rounded_button_inapp_2);
                        layoutYear.setBackgroundResource(R.drawable.rounded_button_inapp_3);

                        for (int position = 0; position < BillingManager.this.productDetails.size(); ++position) {
                            ProductDetails details = (ProductDetails) BillingManager.this.productDetails.get(position);
                            if (details.getProductId().equalsIgnoreCase(BillingManager.this.productIds[2])) {
                                BillingManager.this.selectedProductDetails = details;
                                startPurchase(BillingManager.this, details);
                            }
                        }

                    }
                });
                // Same pattern, with productIds[3].
                layoutYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgSelWeek.setImageResource(R.drawable.bt_1);
                        imgSelMonth.setImageResource(R.drawable.bt_1);
                        imgSelSixMonth.setImageResource(R.drawable.bt_1);
                        imgSelYear.setImageResource(R.drawable.bt_2);
                        layoutWeek.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutSixMonth.setBackgroundResource(R.drawable.rounded_button_inapp_3);
                        layoutYear.setBackgroundResource(R.drawable.rounded_button_inapp_2);

                        for (int position = 0; position < BillingManager.this.productDetails.size(); ++position) {
                            ProductDetails details = (ProductDetails) BillingManager.this.productDetails.get(position);
                            if (details.getProductId().equalsIgnoreCase(BillingManager.this.productIds[3])) {
                                BillingManager.this.selectedProductDetails = details;
                                startPurchase(BillingManager.this, details);
                            }
                        }

                    }
                });
                // Pay uses the current selection: the six-month default or the last tapped row. If
                // no product was ever selected it is null, and launchBillingFlow does nothing.
                layoutPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPurchase(BillingManager.this, BillingManager.this.selectedProductDetails);
                    }
                });
                // Shown only on the path with products; the return skips the toast below.
                this.dialog.show();
                return;
            }

            // Reached when productDetails is empty, that is, before the product query has
            // answered.
            Toast.makeText(this.activity, "No Billing Supported!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
