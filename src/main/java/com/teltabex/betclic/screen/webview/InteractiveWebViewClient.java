/*
 * Routes WebView navigation for InteractiveWebViewActivity. Invoke URLs go to the activity's
 * processInvoke, a fixed set of host fragments open in an outside app via ACTION_VIEW, and all
 * other URLs load inside the WebView. It also shows the activity's waitingView while a page loads
 * and cancels any page whose certificate check fails.
 */
package com.teltabex.betclic.screen.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltabex.betclic.settings.GlobalSettingsManager;

class InteractiveWebViewClient extends WebViewClient {

    final InteractiveWebViewActivity activity;

    InteractiveWebViewClient(final InteractiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean override = true;
        // URLs starting with invoke are masked in the log because processInvoke reads usernames
        // and passwords from them.
        Log.i("InteractiveWebViewActivity", "setWebViewClient with URL : "
                + (url != null && url.startsWith("invoke") ? "invoke:****" : url) + ".");

        // Invoke URLs are matched by prefix and the rest by contains on the whole URL. The first
        // five fragments always open outside the app, and the last group only when appVersion is
        // COM; otherwise those URLs load in the WebView.
        if (url.startsWith("invoke")) {
            activity.processInvoke(url);
        } else if (url.contains(".gouv.fr") || url.contains(".joueurs-info-service.fr")
                || url.contains(".arjel.fr") || url.contains(".gibraltar.gov.gi")
                || url.contains(".gamcare.org.uk") ||
                ((url.contains("www.sportsbet-fr.example")
                        || url.contains("www.sportsbet-it.example")
                        || url.contains("sportsbet-fr.example")
                        || url.contains("m.sportsbet-it.example")
                        || url.contains("sportsbetstage-it.example")) &&
                GlobalSettingsManager.appVersion.equals(GlobalSettingsManager.AppVersion.COM))) {
            // Opens these URLs outside the app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            override = false;
            view.loadUrl(url);
        }
        // true tells the WebView the URL was handled here; false leaves the load to the WebView.
        return override;
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.waitingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.waitingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
