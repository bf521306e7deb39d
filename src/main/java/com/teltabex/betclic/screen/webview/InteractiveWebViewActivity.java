/*
 * Hosts a JavaScript-enabled WebView whose pages talk back to the app through invoke URLs.
 * InteractiveWebViewClient intercepts those URLs and hands them to processInvoke. processInvoke
 * closes the screen, retitles the action bar, or starts an SSO login through SsoAuthenticator once
 * the page reports a registration. Page history survives recreation through saveState and
 * restoreState, and Back walks that history before leaving. Subclasses reuse webView and
 * waitingView, which must be assigned before any load because the client toggles waitingView on
 * page start and finish.
 */
package com.teltabex.betclic.screen.webview;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;
import com.teltabex.betclic.R;
import com.teltabex.betclic.authentication.SsoAuthenticator;
import com.teltabex.betclic.screen.GenericActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.log.Logger;

/**
 * WebView with a control bar
 */
public class InteractiveWebViewActivity extends GenericActivity {

    // WebView instance
    protected WebView webView;
    // Waiting view instance
    protected View waitingView;

    private SsoAuthenticator ssoAuthenticator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactive_web_view_screen);

        // Created and attached before any page loads, because a registration invoke can reach
        // processInvoke as soon as page content runs.
        ssoAuthenticator = new SsoAuthenticator();
        ssoAuthenticator.attach(this);
        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        mActionBar.setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.interactive_web_view_screen_content_webview);
        waitingView = findViewById(R.id.interactive_web_view_screen_waiting_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new InteractiveWebChromeClient(this));
        webView.setWebViewClient(new InteractiveWebViewClient(this));
        // A saved state takes precedence over the url extra, so after recreation the previous page
        // and its history come back instead of a fresh load.
        if (savedInstanceState != null) {
            Log.i(TAG, "reusing a saved state webView !!");
            webView.restoreState(savedInstanceState);
        } else if (getIntent().getStringExtra("url") != null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
            webView.requestFocus(View.FOCUS_DOWN);
        } else {
            new IllegalArgumentException("Interactive WebView needs an extra url to be loaded.");
        }

    }

    static final String TAG = "InteractiveWebViewActivity";

    @Override
    protected void onStart() {
        super.onStart();

        // Display the top banner for the Italian version
        if (GlobalSettingsManager.appVersion == GlobalSettingsManager.AppVersion.IT) {
            mActionBar.showItTopBanner();
        }
    }


    protected void processInvoke(final String url) {
        // Parts are colon-separated, so a value containing a colon must arrive encoded as %3A. For
        // example, invoke:setTitle:My%20Bonus splits into three parts and sets the title My Bonus,
        // while invoke alone has one part and is only logged.
        String[] params = url.split(":");
        if (params.length <= 1) {
            Logger.d(TAG, "URL with invoke request must contain an actionName. URL: %s", url);
            return;
        }
        String actionName = params[1];

        if (actionName.equals("closeWebView")) {
            finish();
        } else if (actionName.equals("setTitle")) {
            String title = null;
            // setTitle needs exactly three parts. An extra part or a missing title leaves the
            // current title unchanged, and split drops a trailing empty part, so invoke:setTitle:
            // counts as two parts.
            if (params.length == 3) {
                title = Uri.decode(params[2]);
            }
            if ((mActionBar != null) && (title != null)) {
                mActionBar.setTitle(title);
            }
        } else if (actionName.equals("userDidRegister")) {
            /*
             * Once the user register successfully via webview, let's do the sso via the network element.
             */

            String login = null, partnerId = null, dob = null;
            // For example, invoke:userDidRegister:user1:42:1990-01-31 gives login user1, partnerId
            // 42 (used undecoded) and that birth date. With only a login, the ssoLogin branch runs
            // with a null password.
            if (params.length >= 3) {
                login = Uri.decode(params[2]);
            }

            if (params.length >= 4) {
                partnerId = params[3];
            }
            if (params.length >= 5) {
                dob = Uri.decode(params[4]);
            }

            Logger.i(TAG, "ProcessInvoke ACTION_NAME_USER_DID_REGISTER: %s", actionName);

            if (login != null && partnerId != null) {
                Logger.i(TAG, "ProcessInvoke SSO new : username %s|passWord: %s | birthdate %s ", login, "****",
                        dob);

                ssoAuthenticator.ssoLoginWithBirthDate(getClientChannel(), login, partnerId, dob);
            } else {
                Logger.i(TAG, "ProcessInvoke SSO old : username %s ", login);

                ssoAuthenticator.ssoLogin(getClientChannel(), login, null);
            }

            // Clearing history after starting the login means canGoBack is false, so Back cannot
            // return to the registration pages.
            webView.clearHistory();

        } else if (actionName.equals("userDidRegisterWithPassword")) {
            String username = null;
            if (params.length >= 3) {
                username = Uri.decode(params[2]);
            }

            String userPassword = null;
            if (params.length >= 4) {
                userPassword = Uri.decode(params[3]);
            }
            Logger.i(TAG, "setWebViewClient userPassword %s ", "****");

            ssoAuthenticator.ssoLogin(getClientChannel(), username, userPassword);

            webView.clearHistory();
        } else {
            Logger.d(TAG, "Unknow action name for invoke: %s .", actionName);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages inside the WebView; the activity closes only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }        
    }
}
