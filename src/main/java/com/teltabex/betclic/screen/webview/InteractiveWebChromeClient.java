/*
 * Keeps a reference to the hosting InteractiveWebViewActivity but overrides no callbacks, so
 * default WebView chrome behaviour applies.
 */
package com.teltabex.betclic.screen.webview;

import android.webkit.WebChromeClient;

class InteractiveWebChromeClient extends WebChromeClient {

    final InteractiveWebViewActivity activity;

    InteractiveWebChromeClient(final InteractiveWebViewActivity activity) {
        this.activity = activity;
    }
}
