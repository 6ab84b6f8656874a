/*
 * Boots the app through Robolectric from the manifest and checks what LogoApplication sets up: the
 * static instance, the shared BillingManager, the ad manager and the download folder preference.
 */
package com.melrarix.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import app.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class LogoApplicationStartTest {
    @Test
    public void appStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LogoApplication);
        // Runs the tasks that startup posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        LogoApplication app = LogoApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // assertSame requires the very object that BillingManager.getInstance() holds, not just an
        // equal one.
        assertSame(BillingManager.getInstance(), app.billingManager);
        assertNotNull(LogoApplication.adManager);
        // downloads (fonts, stickers, backgrounds) go under the app's files folder
        assertEquals(app.getFilesDir().getAbsolutePath(), new PreferenceClass(app).getString(AllConstants.sdcardPath));
    }
}
