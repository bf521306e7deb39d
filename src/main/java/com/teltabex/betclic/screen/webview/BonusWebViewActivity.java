/*
 * Opens a bonus page in the interactive web view only after a single sign-on round trip. onCreate
 * reads the page prefix from the urlBonus extra, and onResume sends an sso request through the
 * client channel while nothing is loaded yet. The Request.Callback methods receive the result. A
 * response code of 1000 appends the response content to the prefix and loads it; any other code, a
 * failure or a timeout shows the deposit error toast and leaves the page empty.
 */
package com.teltabex.betclic.screen.webview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;
import com.teltabex.betclic.R;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.log.Logger;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class BonusWebViewActivity extends InteractiveWebViewActivity implements Request.Callback<Object, String> {

    private Request<Object, String> request;
    private String bonusUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Kept as a prefix: the SSO response is concatenated straight onto it, so it must already
        // end where the hash belongs.
        bonusUrl = intent.getStringExtra("urlBonus");
        Logger.i(TAG, " mUrlBonus is %s ", bonusUrl);

        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        mActionBar.setIcon(R.drawable.actionbar_logo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Signs on only while no page is shown, so that coming back keeps the page and its form.
        if (webView.getUrl() == null) {
            request = new RequestImpl<Object, String>("sso", null);
            getClientChannel().sendRequest(request, this, 30000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (request != null) {
            request = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Display the top banner for the Italian version
        if (GlobalSettingsManager.appVersion == GlobalSettingsManager.AppVersion.IT) {
            mActionBar.showItTopBanner();
        }
    }

    static final String TAG = "BonusWebViewActivity";

    @Override
    public void requestDidFailWithError(Request<Object, String> request, RequestError error) {
        Log.e(TAG, "RequestDidFailWithError: error = " + error);
        // Failures and non-1000 codes use a long toast, a timeout a short one; no page is loaded
        // in any of these cases, so getUrl() stays null and leaving and returning to the screen
        // sends a new request.
        Toast.makeText(this.getBaseContext(), R.string.desposit_screen_message_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void requestDidSucceed(Request<Object, String> request) {
        Log.d(TAG, "RequestDidSucceed: responseCode = " + request.getCodeResponse());
        // Only 1000 counts as success. For example, a prefix ending in token= and response content
        // abc load a URL ending in token=abc; every other code is reported as an error.
        if (request.getCodeResponse() == 1000) {
            Log.d(TAG, "Request did succeed with success response code.");
            // Once the SSO has been done successfully, load the bonus url
            // followed by the SSO response content.
            String ssoHash = request.getResponseContent();

            String url = bonusUrl + ssoHash;

            webView.loadUrl(url);
        } else {
            Log.d(TAG, "Request did succeed with error code " + request.getCodeResponse() + ": " + request.getContent());

            Toast.makeText(this.getBaseContext(), R.string.desposit_screen_message_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestDidTimeout(Request<Object, String> request) {
        Log.d(TAG, "RequestDidTimeout");
        Toast.makeText(this.getBaseContext(), R.string.desposit_screen_message_error, Toast.LENGTH_SHORT).show();
    }
}
