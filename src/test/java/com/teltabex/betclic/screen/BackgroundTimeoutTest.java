/*
 * Checks what happens when the app returns from the background. While the account screen is
 * paused, GenericActivity.lastBackgroundTimestamp is moved back by a given time, and the screen is
 * then resumed. A gap of fifteen minutes must clear the contract number and start the splash
 * screen in mode 0, and that splash screen must forward nowhere. A shorter gap must leave
 * everything as it was.
 */
package com.teltabex.betclic.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltabex.betclic.AppTestSupport;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.screen.account.AccountActivity;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BackgroundTimeoutTest extends AppTestSupport {

    /**
     * 15 × 60 × 1000 = 900000 ms. The second test uses 899000 ms, which must not trigger the
     * reset.
     */
    private static final long FIFTEEN_MINUTES = 15 * 60 * 1000;

    /** Puts the screen in the background for the given time and brings it back. */
    private Intent comeBackAfter(long millis) {
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        // Set after setup, so only the resume below decides whether the number survives.
        AuthenticationManager.getInstance().setContractNumber(42);
        screen.pause();
        // Written after pause, so that any timestamp stored by pause cannot overwrite it before
        // resume compares.
        GenericActivity.lastBackgroundTimestamp = System.currentTimeMillis() - millis;
        screen.resume();
        // Null when the resume starts nothing.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void fifteenMinutesInBackgroundResetsThroughSplashOnce() {
        Intent reset = comeBackAfter(FIFTEEN_MINUTES);
        assertEquals(SplashScreenActivity.class.getName(), reset.getComponent().getClassName());
        // The default of -1 makes a missing mode extra fail this check.
        assertEquals(0, reset.getIntExtra("mode", -1));
        assertNull(AuthenticationManager.getInstance().getContractNumber());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, reset).setup().get();
        // Started with the reset intent, the splash screen must not forward anywhere, so the reset
        // happens only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void underFifteenMinutesNothingHappens() {
        assertNull(comeBackAfter(FIFTEEN_MINUTES - 1000));
        assertEquals(Integer.valueOf(42), AuthenticationManager.getInstance().getContractNumber());
    }
}
