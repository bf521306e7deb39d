/*
 * Exercises the app's web screens. These are the interactive web view and its invoke: URLs,
 * registration invokes that log in through the server, deposit and bonus pages that need an SSO
 * hash, the HTML content page and the Italian banner. open builds any screen class with the given
 * extras, and small helpers find the web view, the action bar title and the icon by id. Login
 * state comes from seeding the server and then running an SSO login over the app's channel.
 */
package com.teltabex.betclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.markupartist.android.widget.actionbar.ResourceIds;
import com.teltabex.betclic.application.MotwinFacade;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.authentication.SsoAuthenticator;
import com.teltabex.betclic.screen.webview.BonusWebViewActivity;
import com.teltabex.betclic.screen.webview.DepositWebViewActivity;
import com.teltabex.betclic.screen.webview.HtmlContentWebView;
import com.teltabex.betclic.screen.webview.InteractiveWebViewActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WebViewTest extends AppTestSupport {

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already on the intent, so callers pass only extras.
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private static WebView webView(Activity screen) {
        return (WebView) screen.findViewById(R.id.interactive_web_view_screen_content_webview);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(ResourceIds.IdIds.actionbar_title)).getText().toString();
    }

    private static ImageView icon(Activity screen) {
        return (ImageView) screen.findViewById(ResourceIds.IdIds.actionbar_icon);
    }

    private void logIn() {
        server().seedAccount("ada", 42, null);
        // If ssoLogin's login request reaches the server, the server records contract 42 as logged
        // in. Its sso requests then return a token instead of NOT_LOGGED_IN.
        new SsoAuthenticator().ssoLogin(MotwinFacade.getInstance(app).getChannel(), "ada", null);
    }

    @Test
    public void interactiveWebViewLoadsPagesAndRunsInvokes() {
        Activity screen = open(InteractiveWebViewActivity.class,
                new Intent().putExtra("url", "https://www.site.test/").putExtra("title", "Register"));
        WebView webView = webView(screen);
        // The tests call the client's callbacks directly, because Robolectric's WebView fetches
        // nothing by itself.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("https://www.site.test/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Register", title(screen));

        View waiting = screen.findViewById(R.id.interactive_web_view_screen_waiting_view);
        // Page start must show the waiting view, and page finish must hide it with GONE, not
        // INVISIBLE.
        client.onPageStarted(webView, "https://www.site.test/", null);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        client.onPageFinished(webView, "https://www.site.test/");
        assertEquals(View.GONE, waiting.getVisibility());

        // The client must consume an invoke: URL by returning true and act on it. The argument is
        // percent-decoded, so My%20account becomes My account.
        assertTrue(client.shouldOverrideUrlLoading(webView, "invoke:setTitle:My%20account"));
        assertEquals("My account", title(screen));
        // Both outside hosts must leave the app as ACTION_VIEW intents instead of loading in the
        // web view.
        for (String outside : new String[] {"https://www.arjel.fr/", "https://m.sportsbet-it.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, outside));
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(outside, view.getDataString());
        }
        // Any other URL returns false, and the last loaded URL still changes. This shows the
        // screen loads the URL itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.site.test/next"));
        assertEquals("https://www.site.test/next", shadowOf(webView).getLastLoadedUrl());

        final boolean[] cancelled = {false};
        // The handler subclass only records cancel, and the client must call it. The error
        // argument is null, so the client must not read it.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        // With history present, back must go back inside the web view and leave the screen open.
        // Only the closeWebView invoke finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        client.shouldOverrideUrlLoading(webView, "invoke:closeWebView");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registrationInvokesLogInThroughServer() {
        server().seedAccount("ada", 42, null);
        Activity screen = open(InteractiveWebViewActivity.class, new Intent().putExtra("url", "https://www.site.test/"));
        WebViewClient client = shadowOf(webView(screen)).getWebViewClient();

        // The arguments are separated by colons: login ada, then 7, then the percent-encoded date
        // 01/02/1990. The seeded login must yield contract 42.
        client.shouldOverrideUrlLoading(webView(screen), "invoke:userDidRegister:ada:7:01%2F02%2F1990");
        assertEquals(Integer.valueOf(42), AuthenticationManager.getInstance().getContractNumber());
        // Clearing the contract number makes the next call's login visible on its own.
        AuthenticationManager.getInstance().reset();
        // A login alone, with no further fields, must still log in.
        client.shouldOverrideUrlLoading(webView(screen), "invoke:userDidRegister:ada");
        assertEquals(Integer.valueOf(42), AuthenticationManager.getInstance().getContractNumber());
        AuthenticationManager.getInstance().reset();
        // bob is not seeded, so the server answers UNKNOWN_LOGIN. No contract number is set, and
        // the SSO error toast shows.
        client.shouldOverrideUrlLoading(webView(screen), "invoke:userDidRegisterWithPassword:bob:secret");
        assertEquals(null, AuthenticationManager.getInstance().getContractNumber());
        assertEquals(app.getString(R.string.sso_login_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositLoadsDepositUrlWithHashWhenLoggedIn() {
        logIn();
        WebView webView = webView(open(DepositWebViewActivity.class, new Intent()));
        // The loaded URL must be the deposit URL with a hash appended, so it is strictly longer.
        String url = shadowOf(webView).getLastLoadedUrl();
        String depositUrl = GlobalSettingsManager.getInstance().getDepositUrl();
        assertTrue(url.startsWith(depositUrl) && url.length() > depositUrl.length());
        // The appended hash must appear in no log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(url.substring(depositUrl.length())));
        }
    }

    @Test
    public void depositShowsErrorWhenNotLoggedInOrServerUnreachable() {
        // Without a login, opening the screen shows exactly one toast.
        open(DepositWebViewActivity.class, new Intent());
        assertEquals(1, ShadowToast.shownToastCount());
        logIn();
        // The login above has already succeeded. Once the server is unreachable it times out every
        // request through requestDidTimeout, so the hash cannot be fetched, a second toast shows
        // and no URL is loaded.
        server().setReachable(false);
        WebView webView = webView(open(DepositWebViewActivity.class, new Intent()));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.desposit_screen_message_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bonusLoadsBonusUrlWithHashAndShowsLogo() {
        logIn();
        // The hash is appended to urlBonus, so the loaded URL only has to start with it.
        Activity screen = open(BonusWebViewActivity.class, new Intent().putExtra("urlBonus", "https://bonus.test/?h="));
        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith("https://bonus.test/?h="));
        // A drawable on the action bar icon shows that the logo is displayed.
        assertNotNull(icon(screen).getDrawable());
    }

    @Test
    public void htmlContentShowsInBrandTemplateWithTitleOrLogo() {
        Activity screen = open(HtmlContentWebView.class, new Intent()
                .putExtra(HtmlContentWebView.HTML_CONTENT_KEY, "<p>Closed</p>").putExtra(HtmlContentWebView.HTML_TITLE_KEY, "Notice"));
        // The HTML is wrapped in a page template, and only the body part is checked.
        assertTrue(shadowOf(webView(screen)).getLastLoadDataWithBaseURL().data.contains("<body><p>Closed</p></body>"));
        assertEquals("Notice", title(screen));
        // With a title the icon is GONE. With neither content nor title, the web view is hidden
        // and the logo is shown instead.
        assertEquals(View.GONE, icon(screen).getVisibility());

        screen = open(HtmlContentWebView.class, new Intent());
        assertEquals(View.GONE, webView(screen).getVisibility());
        assertNotNull(icon(screen).getDrawable());
    }

    @Test
    public void italianVersionShowsTopBannerInActionBar() {
        // A static setting that the screen reads while it builds its action bar.
        GlobalSettingsManager.appVersion = GlobalSettingsManager.AppVersion.IT;
        Activity screen = open(InteractiveWebViewActivity.class, new Intent().putExtra("url", "https://www.site.test/"));
        ImageView banner = (ImageView) screen.findViewById(ResourceIds.IdIds.top_minor_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getDrawable());
    }
}
