/*
 * Checks that settings saved in preferences are restored when the application starts, and that the
 * launcher entry opens the splash screen.
 */
package com.teltabex.betclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.teltabex.betclic.model.GlobalSettings;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.teltabex.betclic.settings.model.I18nConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestSupport {

    @Test
    public void initLoadsStoredSettingsAndLauncherShowsSplash() throws Exception {
        GlobalSettingsManager.getInstance().setGlobalSettings(
                new GlobalSettings(new I18nConfiguration("it"), false, "https://deposit.test/?h="));
        GlobalSettingsManager.getInstance().applySettings(app);
        // Clearing the settings in memory leaves only the saved preferences, so the assertion
        // below can pass only if start-up loads them.
        GlobalSettingsManager.getInstance().setGlobalSettings(null);

        app.onCreate();
        // The init task runs off the main thread, so the test waits for it before reading the
        // settings.
        awaitInitTask();
        assertEquals("https://deposit.test/?h=", GlobalSettingsManager.getInstance().getDepositUrl());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The flags reset by AppTestSupport select the non-Italian splash layout.
        assertNotNull(splash.findViewById(R.id.splashscreen_background));
    }
}
