/*
 * Checks the UK restriction flow. A UKRestrictedMessage push must make the open splash screen
 * start UKRestrictedScreen. That screen's alert shows the message with the trash icon, and its OK
 * button opens the pushed URL. In the Italian branded variant, the screen shows the person image
 * and logo legend and finishes when the dialog is cancelled. openBanScreen builds the screen and
 * idles before the tests read the latest alert dialog.
 */
package com.teltabex.betclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.teltabex.betclic.model.UKRestrictionMessage;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.screen.ukbanned.UKRestrictedScreen;
import com.teltabex.betclic.settings.GlobalSettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UkRestrictionTest extends AppTestSupport {

    private UKRestrictedScreen openBanScreen(Intent intent) {
        UKRestrictedScreen screen = Robolectric.buildActivity(UKRestrictedScreen.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void pushOpensBanScreenWhoseOkOpensTheUrl() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The channel hands the push, on this thread, to every processor registered under
        // UKRestrictedMessage. The started activity can therefore be read at once, provided the
        // splash screen registered one during setup.
        server().push("UKRestrictedMessage", new UKRestrictionMessage("Not available in the UK", "https://help.test/"));
        Intent ban = shadowOf(splash).getNextStartedActivity();
        assertEquals(UKRestrictedScreen.class.getName(), ban.getComponent().getClassName());

        UKRestrictedScreen screen = openBanScreen(ban);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not available in the UK", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.trash, shadowOf(dialog).getIconId());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://help.test/", open.getDataString());
    }

    @Test
    public void italianBrandedBanScreenShowsPersonAndLegendAndCancelCloses() {
        // These are static fields, so they apply to every screen built after this line.
        GlobalSettingsManager.appVersion = GlobalSettingsManager.AppVersion.IT;
        GlobalSettingsManager.alternateBrand = true;
        GlobalSettingsManager.logoLegendEnabled = true;
        UKRestrictedScreen screen = openBanScreen(new Intent(app, UKRestrictedScreen.class)
                .putExtra("Ban_UK_MES_KEY", "Non disponibile").putExtra("BanUKMES", "https://help.test/"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splashscreen_image_view_person).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splash_screen_logo_legend).getVisibility());

        // Cancelling the dialog, rather than pressing a button, must still finish the screen. idle
        // lets that happen before isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertTrue(screen.isFinishing());
    }
}
