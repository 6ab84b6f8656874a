/*
 * Drives BillingManager through a subscription dialog against a test BillingClient that reports a
 * purchase only after recordPurchaseForTests names a product. It checks that picking a plan sets
 * the pro flag and calls the activity's onPurchaseResult only when a purchase is recorded, and
 * that a fresh manager's start-up query finds that purchase again.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.PreferenceClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerPurchaseTest {
    /**
     * Host activity that counts purchase-result callbacks; the other callbacks are not needed by
     * the test.
     */
    public static class PaywallActivity extends Activity implements PurchaseCallback {
        int purchaseResults;

        @Override
        public void onDismissed(int i) {
        }

        @Override
        public void onProductsLoaded(int i) {
        }

        @Override
        public void onPurchaseResult(int i) {
            purchaseResults++;
        }
    }

    @After
    public void forgetPurchases() {
        // Clears the recorded purchase so that later tests start unpaid.
        BillingClient.recordPurchaseForTests(null);
    }

    /** A new manager, as a new app start makes (the test JVM keeps the first start's one). */
    private static BillingManager startBilling() throws Exception {
        // The constructor is not public, so it is reached through reflection to build a second
        // manager beside the one the first start made.
        Constructor<BillingManager> constructor = BillingManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        BillingManager manager = constructor.newInstance();
        // Lets the start-up work posted to the main looper finish before the manager is used.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void planChoiceEndsUnpaidUntilATestRecordsAPurchase() throws Exception {
        BillingManager billing = startBilling();
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        PreferenceClass prefs = new PreferenceClass(activity);
        billing.attach(activity);
        billing.showInAppDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The monthly price label is filled with the text the test billing client supplies.
        assertEquals(" USD $6.99", ((TextView) dialog.findViewById(R.id.txt_price_2)).getText().toString());

        // Without a recorded purchase, the tap on the month plan must leave the user unpaid and
        // send no purchase result.
        dialog.findViewById(R.id.rl_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getIsPro());
        assertEquals(0, activity.purchaseResults);

        // From here on, the same tap finds a purchase of the monthly product.
        BillingClient.recordPurchaseForTests("logo_maker_one_month");
        dialog.findViewById(R.id.rl_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getIsPro());
        assertEquals(1, activity.purchaseResults);

        // Restart: the start-up query resets pro, then finds the acknowledged subscription.
        startBilling();
        // The restart's query must again set pro, since the recorded purchase is still present.
        assertTrue(prefs.getIsPro());
    }
}
