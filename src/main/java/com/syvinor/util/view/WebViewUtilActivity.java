/*
 * Loads a URL passed in the intent into a WebView and shows the intent's title in an XActionBar.
 * openWebViewUtilActivity builds that intent, and onCreate reads the same two extras back.
 * JavaScript and DOM storage are turned on before the first load. Link clicks stay in this
 * WebView, the back button walks the page history first, and the WebView is destroyed with the
 * activity.
 */
package com.syvinor.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.yuanhy.com.syvinor.R;

import com.syvinor.widget.XActionBar;

/**
 * Shows a web page under a title bar with a back button. Links open in the same view; back goes
 * back in the page history before it closes the screen.
 */
public class WebViewUtilActivity extends AppCompatActivity {

    private static final String URL = "url";
    private static final String TITLE = "title";

    private WebView mWebView;

    public static void openWebViewUtilActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewUtilActivity.class);
        // A null URL is stored as an empty string. Any other URL is trimmed.
        intent.putExtra(URL, url == null ? "" : url.trim());
        intent.putExtra(TITLE, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_web_view);
        XActionBar bar = (XActionBar) findViewById(R.id.x_web_bar);
        // Gives the bar a button that finishes this activity.
        bar.hasFinishBtn(this);
        bar.setTitle(getIntent().getStringExtra(TITLE));
        mWebView = (WebView) findViewById(R.id.x_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Returning true after loading the URL here keeps link clicks inside this view instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists, and closes the screen only after that.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed before super.onDestroy().
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
