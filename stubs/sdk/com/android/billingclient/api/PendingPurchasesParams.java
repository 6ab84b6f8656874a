package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PendingPurchasesParams (no effect in the stand-in). */
public class PendingPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
