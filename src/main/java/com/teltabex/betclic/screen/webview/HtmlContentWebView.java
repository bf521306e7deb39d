/*
 * Shows caller-supplied HTML text wrapped in a page template from the app assets, in a plain
 * WebView with no client attached. onCreate reads the title and content extras, then sets the
 * action bar to the title or, when none is given, to the logo. It passes the content through
 * buildHtmlContent and loads the result as data. Without content the WebView is hidden and only
 * the action bar shows.
 */
package com.teltabex.betclic.screen.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.markupartist.android.widget.ActionBar;
import com.teltabex.betclic.R;
import com.teltabex.betclic.screen.GenericActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * WebView that displays HTML content.
 */
public class HtmlContentWebView extends GenericActivity {

    private WebView contentWebView;
    
    private RelativeLayout waitingView;

    private String title;
    
    private String htmlContent;

    public static String HTML_CONTENT_KEY = "html_content_to_show";

    public static String HTML_TITLE_KEY = "html_title_to_show";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactive_web_view_screen);
        mActionBar = (ActionBar) findViewById(R.id.actionbar);

        waitingView = (RelativeLayout) findViewById(R.id.interactive_web_view_screen_waiting_view);
        // No WebViewClient drives the waiting view in this class, so it is hidden up front and
        // never shown again.
        waitingView.setVisibility(View.GONE);

        readIntentExtras();
        
        // Set the action bar
        if (title != null) {
            mActionBar = (ActionBar) findViewById(R.id.actionbar);
            mActionBar.setTitle(title);
        } else {
            mActionBar.setIcon(getResources().getDrawable(R.drawable.actionbar_logo));
        }
        
        // Loading assets file as RAW, save it into a string, format it to
        // HTML and load it.
        if (htmlContent != null) {
            htmlContent = buildHtmlContent(htmlContent);
            
            contentWebView = (WebView) findViewById(R.id.interactive_web_view_screen_content_webview);
             
            contentWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        } else {
            contentWebView = (WebView) findViewById(R.id.interactive_web_view_screen_content_webview);
            contentWebView.setVisibility(View.GONE);
        }

    }

    /**
     * Fields stay null when the intent, its extras or a key is missing; onCreate then treats a
     * null title and null content as separate cases.
     */
    private void readIntentExtras() {

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle data = getIntent().getExtras();

        title = data.containsKey(HTML_TITLE_KEY) ? data.getString(HTML_TITLE_KEY) : null;

        htmlContent = data.containsKey(HTML_CONTENT_KEY) ? data.getString(HTML_CONTENT_KEY) : null;
    }

    private String buildHtmlContent(String htmlContent) {

        String formattedHtmlContent = htmlContent;

        try {

            // The template file is chosen by isAlternateBrand, and every literal $1 in it is
            // replaced by the content: a template reading Note: $1 with content Hi becomes Note:
            // Hi.
            String fileName = GlobalSettingsManager.isAlternateBrand() ? "deactivation_notice_expekt.html"
                    : "deactivation_notice_betclic.html";

            InputStream io = getAssets().open(fileName);

            // Reads the whole asset in one call into a buffer sized by available(), then decodes
            // it with the platform default charset.
            byte[] buffer = new byte[io.available()];

            io.read(buffer);
            io.close();

            formattedHtmlContent = new String(buffer);

            formattedHtmlContent = formattedHtmlContent.replace("$1", htmlContent);

        } catch (IOException ioe) {
            // fall through
        }

        // After an IOException formattedHtmlContent still holds the raw input, so the content is
        // shown without the template.
        return formattedHtmlContent;
    }
}
