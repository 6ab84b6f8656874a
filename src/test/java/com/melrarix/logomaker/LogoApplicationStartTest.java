package com.melrarix.logomaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class LogoApplicationStartTest {
    @Test
    public void appStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LogoApplication);
        shadowOf(Looper.getMainLooper()).idle();
        LogoApplication app = LogoApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(BillingManager.getInstance(), app.sessionManager);
        assertNotNull(LogoApplication.adManager);
    }
}
