package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Play Billing's BillingClient (8.x API; the library and the Play service are
 * not served). It connects at once; product details come for the asked ids found in PRICES (price
 * in micros, USD); it holds no purchase, so every purchase flow ends unpaid (USER_CANCELED to the
 * PurchasesUpdatedListener). Only a test's own call of recordPurchaseForTests records a purchase,
 * which the next query or purchase flow then reports. Listeners are called at once, on the
 * caller's thread (the main thread in the app), so no answer waits in the main looper.
 */
public class BillingClient {
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    /** Product id, product type, price in micros. */
    private static final Object[][] PRICES = {
            {"logo_maker_one_week", "subs", 2_990_000L},
            {"logo_maker_one_month", "subs", 6_990_000L},
            {"logo_maker_six_month", "subs", 24_990_000L},
            {"logo_maker_one_year", "subs", 39_990_000L},
            {"logo_maker_save_5", "inapp", 1_990_000L},
    };

    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * FOR TESTS ONLY (nothing in the app calls it): records a purchase of productId, as if the
     * user had bought it; the next purchases query or purchase flow for it reports it.
     * A null productId forgets every recorded purchase.
     */
    public static void recordPurchaseForTests(String productId) {
        if (productId == null) {
            recordedPurchases.clear();
        } else {
            recordedPurchases.add(new Purchase(productId, "token-" + productId + "-" + recordedPurchases.size()));
        }
    }

    /**
     * The context is ignored here; Play Billing's builder needs it to bind to the Play Store
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * onBillingServiceDisconnected is never called here; Play Billing calls it when the service
     * connection is lost.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (Object[] row : PRICES) {
                if (row[0].equals(product.productId) && row[1].equals(product.productType)) {
                    long micros = (Long) row[2];
                    String formatted = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
                    found.add(new ProductDetails(product.productId, product.productType, micros, formatted));
                }
            }
        }
        detailsListener.onProductDetailsResponse(new BillingResult(OK, ""), new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener purchasesListener) {
        final List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : recordedPurchases) {
            if (params.productType.equals(typeOf(purchase.productId))) {
                found.add(purchase);
            }
        }
        purchasesListener.onQueryPurchasesResponse(new BillingResult(OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : recordedPurchases) {
            if (purchase.productId.equals(productId)) {
                bought.add(purchase);
            }
        }
        if (bought.isEmpty()) {
            listener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "User canceled"), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(OK, ""), bought);
        }
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : recordedPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        ackListener.onAcknowledgePurchaseResponse(new BillingResult(OK, ""));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        recordedPurchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        consumeListener.onConsumeResponse(new BillingResult(OK, ""), params.purchaseToken);
    }

    private static String typeOf(String productId) {
        for (Object[] row : PRICES) {
            if (row[0].equals(productId)) {
                return (String) row[1];
            }
        }
        return "";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * A null listener, or a builder without enablePendingPurchases, still builds here; Play
         * Billing's build throws IllegalArgumentException for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
