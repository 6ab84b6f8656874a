package app.billing;

public interface PurchaseCallback {
    void onDismissed(int i);

    void onProductsLoaded(int i);

    void onPurchaseResult(int i);
}
