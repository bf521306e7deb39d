/*
 * Drives ApplicationManager through real screen lifecycles and server events. It checks which
 * screen the manager tracks and how it handles pushed settings, new sessions and maintenance. It
 * also checks the intents the manager sends to the splash screen for resets and exits.
 */
package com.teltabex.betclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieManager;

import com.teltabex.betclic.application.GlobalSettingChangeIntent;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.model.GlobalSettings;
import com.teltabex.betclic.screen.account.AccountActivity;
import com.teltabex.betclic.screen.account.manager.AccountManager;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.screen.ui.model.UserInfo;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.teltabex.betclic.settings.model.I18nConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ApplicationManagerTest extends AppTestSupport {

    private ApplicationManager manager;

    @Before
    public void takeManager() {
        manager = ApplicationManager.getInstance();
    }

    /**
     * The language is always "fr"; tests vary only the maintenance flag and the deposit URL.
     */
    private static GlobalSettings settings(boolean maintenance, String depositUrl) {
        return new GlobalSettings(new I18nConfiguration("fr"), maintenance, depositUrl);
    }

    /** Asserts the activity opened the splash screen in the given mode and returns that intent. */
    private static Intent assertSplashOpened(Activity activity, int mode) {
        // getNextStartedActivity consumes the intent it returns, so each call checks a further
        // one. The default of -1 fails the check when the mode extra is missing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getIntExtra("mode", -1));
        return intent;
    }

    @Test
    public void screensRegisterListenersAndLateStopIsIgnored() {
        ActivityController<SplashScreenActivity> older = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ActivityController<AccountActivity> newer = Robolectric.buildActivity(AccountActivity.class).setup();
        // The older screen stops after the newer one has started, so its stop must not clear the
        // tracked screen.
        older.pause().stop();
        assertSame(newer.get(), manager.activity);
        // The push is checked with no idle, so the settings must be applied at once while a screen
        // is tracked.
        server().push("globalSettings", settings(false, "https://a.test/"));
        assertEquals("https://a.test/", GlobalSettingsManager.getInstance().getDepositUrl());

        newer.pause().stop();
        // With no screen tracked, the push and the new session below must change nothing. The
        // deposit URL stays, and no language configuration reaches the server.
        assertNull(manager.activity);
        server().push("globalSettings", settings(false, "https://b.test/"));
        server().openSession();
        idle();
        assertEquals("https://a.test/", GlobalSettingsManager.getInstance().getDepositUrl());
        assertNull(server().getI18nConfiguration());
    }

    @Test
    public void resetClearsSessionAndSplashOpensNextIntentAndExitClosesSplash() {
        Activity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        CookieManager.getInstance().setCookie("https://www.site.test", "session=1");
        AuthenticationManager.getInstance().setContractNumber(42);
        Intent next = new Intent(app, AccountActivity.class);

        // The reset must clear cookies and the contract number, then open the splash screen in
        // mode 0 carrying next. The splash screen starts next once it is built.
        manager.resetApplication(screen, next, true);
        assertNull(CookieManager.getInstance().getCookie("https://www.site.test"));
        assertNull(AuthenticationManager.getInstance().getContractNumber());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, assertSplashOpened(screen, 0))
                .setup().get();
        assertEquals(next.getComponent(), shadowOf(splash).getNextStartedActivity().getComponent());

        // Exit opens the splash screen in mode 1, which finishes at once.
        manager.exitApplication(screen);
        splash = Robolectric.buildActivity(SplashScreenActivity.class, assertSplashOpened(screen, 1)).setup().get();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newSessionOnAScreenSendsConfigurationLoadsAccountAndResetsApp() {
        UserInfo ada = new UserInfo();
        // The server answers an account request for contract 42 with this object, so assertSame
        // below shows the loaded user info came from it.
        server().seedAccount("ada", 42, ada);
        AuthenticationManager.getInstance().setContractNumber(42);
        Activity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();

        // Opening a session while an ordinary screen is tracked must do four things: send the
        // current language configuration, load the account for the stored contract number, clear
        // that number and open the splash screen in mode 0.
        server().openSession();
        // idle runs the main-looper work that starting the session queued.
        idle();
        assertSame(GlobalSettingsManager.getInstance().getGlobalSettings().getConfiguration(),
                server().getI18nConfiguration());
        assertSame(ada, AccountManager.getInstance().getUserInfo());
        assertNull(AuthenticationManager.getInstance().getContractNumber());
        assertSplashOpened(screen, 0);
    }

    @Test
    public void newSessionOnSplashOnlyResetsAuthentication() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AuthenticationManager.getInstance().setContractNumber(42);

        // On the splash screen a new session only logs out: the contract number is cleared, but no
        // screen is opened.
        server().openSession();
        idle();
        assertNull(AuthenticationManager.getInstance().getContractNumber());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsPushIsStoredSavedAndBroadcast() {
        // The first test shows pushes are ignored with no tracked screen, so a screen is set up
        // first.
        Robolectric.buildActivity(AccountActivity.class).setup();
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(GlobalSettingChangeIntent.ACTION));

        server().push("globalSettings", settings(false, "https://a.test/"));
        // Local broadcasts are delivered through the main looper, so idle runs before counting.
        idle();
        assertEquals(1, received.size());
        // Clearing memory and loading again shows the push was also saved to preferences.
        GlobalSettingsManager.getInstance().setGlobalSettings(null);
        GlobalSettingsManager.getInstance().load(app);
        assertEquals("https://a.test/", GlobalSettingsManager.getInstance().getDepositUrl());
    }

    @Test
    public void maintenancePushResetsAppAndKeepsAuthentication() {
        Activity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AuthenticationManager.getInstance().setContractNumber(42);

        // A push with maintenance on resets the app at once, without idle, but keeps the user
        // logged in.
        server().push("globalSettings", settings(true, "https://a.test/"));
        assertSplashOpened(screen, 0);
        assertEquals(Integer.valueOf(42), AuthenticationManager.getInstance().getContractNumber());
    }
}
