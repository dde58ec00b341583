/*
 * Acts as a WebChromeClient whose file-chooser hooks never call the callback they receive: the
 * three openFileChooser overloads do nothing.
 */
package com.huawei.anyoffice.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AnyOfficeWebChromeClient extends WebChromeClient {
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
    }

    public void openFileChooser( ValueCallback<Uri> uploadFile, String acceptType ) {
    }

    public void openFileChooser( ValueCallback<Uri> uploadFile, String acceptType, String capture ) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false tells WebView that this client will not invoke filePathCallback.
        return false;
    }
}
