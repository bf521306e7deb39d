/*
 * Opens the deposit page in the interactive web view after a single sign-on round trip. The flow
 * is the same as in BonusWebViewActivity, except that the page prefix comes from
 * GlobalSettingsManager rather than an intent extra. onResume sends an sso request while no page
 * is loaded. A 1000 response code appends the returned content to getDepositUrl() and loads it,
 * while failures, other codes and timeouts only show an error toast.
 */
package com.teltabex.betclic.screen.webview;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.teltabex.betclic.R;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * WebView with a control bar
 */
public class DepositWebViewActivity extends InteractiveWebViewActivity implements Request.Callback<Object, String> {

    private Request<Object, String> request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    protected void onStop() {
        super.onStop();
    }

    static final String TAG = "DepositWebViewActivity";

    @Override
    public void requestDidFailWithError(Request<Object, String> request, RequestError error) {
        Log.e(TAG, "RequestDidFailWithError: error = " + error);
        // The web view stays blank after any error; leaving and returning sends a new request
        // because getUrl() is still null.
        Toast.makeText(this.getBaseContext(), R.string.desposit_screen_message_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void requestDidSucceed(Request<Object, String> request) {
        Log.d(TAG, "RequestDidSucceed: responseCode = " + request.getCodeResponse());
        if (request.getCodeResponse() == 1000) {

            String ssoHash = request.getResponseContent();

            // Plain concatenation, so getDepositUrl() must end where the hash belongs: a prefix
            // ending in token= and hash abc give a URL ending in token=abc.
            String depositUrl = GlobalSettingsManager.getInstance().getDepositUrl() + ssoHash;

            Log.d(TAG, "Request did succeed with success response code.");

            webView.loadUrl(depositUrl);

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
