/*
 * Hosts an SDKWebview instead of a plain WebView by overriding the creation hook that the base
 * layout calls during construction.
 */
package com.huawei.espace.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.anyoffice.sdk.ui.SDKWebview;

public class AnyOfficeWebViewUI extends  WebViewUI
{

    public AnyOfficeWebViewUI(Context context)
    {
        super(context);
    }
    
    public AnyOfficeWebViewUI(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    
    public AnyOfficeWebViewUI(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void generateWebView()
    {
        // Runs from the superclass constructor, where context is already assigned.
        mWebView = new SDKWebview(context);
    }
    
}
