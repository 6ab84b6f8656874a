package com.android.billingclient.api;

/** Stand-in for Google Play Billing's Purchase: made only by BillingClient.recordPurchaseForTests. */
public class Purchase {
    final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    /** 1 = PURCHASED. */
    public int getPurchaseState() {
        // Fixed here; Play Billing also reports PENDING (2) and UNSPECIFIED_STATE (0).
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", acknowledged=" + acknowledged + "}";
    }
}
