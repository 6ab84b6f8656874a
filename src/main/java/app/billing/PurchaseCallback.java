/*
 * Activity-side hooks that BillingManager calls for dismissal, product loading and purchase
 * results.
 */
package app.billing;

public interface PurchaseCallback {
    void onDismissed(int code);

    void onProductsLoaded(int code);

    void onPurchaseResult(int code);
}
