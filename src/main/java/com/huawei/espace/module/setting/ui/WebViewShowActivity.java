/*
 * Opens the URL passed in the Intent in a WebView, under the title passed alongside it. It reuses
 * the version history layout and sets it up the same way: JavaScript is on, password saving is
 * off, and the three named JavaScript interfaces are removed before the page loads.
 */
package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;

public class WebViewShowActivity extends BaseActivity {

    private WebView webView;

    private String title;
    
    private String url;

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        // Both extras are read before initializeComposition, which uses them for the title and the
        // page load.
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.version_history);
        setTitle(title);
        webView = (WebView) findViewById(R.id.history_version_content);
        // These named bridge objects are removed before JavaScript is enabled and the URL is
        // loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        
        webView.loadUrl(url);
    }

    @Override
    public void clearData() {
    }
}
