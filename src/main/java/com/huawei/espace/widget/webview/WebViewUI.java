/*
 * Wraps one WebView as a full-size child of a RelativeLayout and forwards common WebSettings calls
 * to it. Each constructor stores the context before init, because init calls the overridable
 * generateWebView, which reads that field; subclasses swap in another WebView type there. The
 * setters act on mWebView directly and rely on it having been created during construction.
 */
package com.huawei.espace.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Layout hosting a full-size WebView and forwarding common WebSettings to it.
 */
public class WebViewUI extends RelativeLayout
{
    /**
     * Created by generateWebView during construction and added by init as a child that fills the
     * layout.
     */
    protected WebView mWebView = null;
    
    protected Context context;
    
    public WebViewUI(Context context)
    {
        super(context);
        this.context = context;
        init();
    }
    
    public WebViewUI(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    public WebViewUI(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    
    private void init()
    {
        generateWebView();
        // Match-parent in both directions, so the web content covers the whole layout.
        addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    
    public WebView getWebView()
    {
        // The WebView is created again only if it is null, which init normally prevents.
        if (mWebView == null)
        {
            generateWebView();
        }
        return mWebView;
    }
    
    protected void generateWebView()
    {
        mWebView = new WebView(context);
        // The default creation turns off password saving in WebSettings.
        mWebView.getSettings().setSavePassword(false);
    }
    
    @Override
    public void setClickable(boolean isClick)
    {
        // Only the WebView's clickable state changes; the layout's own flag is left as it was,
        // since super is not called.
        mWebView.setClickable(isClick);
    }
    
    public void setUseWideViewPort(boolean use)
    {
        mWebView.getSettings().setUseWideViewPort(use);
    }
    
    public void setSupportZoom(boolean support)
    {
        mWebView.getSettings().setSupportZoom(support);
    }
    
    public void setBuiltInZoomControls(boolean enabled)
    {
        mWebView.getSettings().setBuiltInZoomControls(enabled);
    }
    
    public void setJavaScriptEnabled(boolean flag)
    {
        mWebView.getSettings().setJavaScriptEnabled(flag);
    }
    
    public void setCacheMode(int mode)
    {
        mWebView.getSettings().setCacheMode(mode);
    }
    
    public void setJavascriptInterface(Context context, String anyofficeJavaScript)
    {
        // Makes the given object callable from page JavaScript under the given name; on API 17 and
        // later only its methods annotated with JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(context, anyofficeJavaScript);
    }
    
    public void setLoadWithOverviewMode(boolean flag)
    {
        mWebView.getSettings().setLoadWithOverviewMode(flag);
    }
    
    public void setDomStorageEnabled(boolean flag)
    {
        mWebView.getSettings().setDomStorageEnabled(flag);
    }
    
    public void setDisplayZoomControls(boolean flag)
    {
        mWebView.getSettings().setDisplayZoomControls(flag);
    }
    
    /**
     * Password and form-data saving are deprecated in WebSettings, so the warnings are suppressed
     * on these two setters.
     */
    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean flag)
    {
        mWebView.getSettings().setSavePassword(flag);
    }
    
    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean flag)
    {
        mWebView.getSettings().setSaveFormData(flag);
    }
    
    public void setAppCacheEnabled(boolean flag)
    {
        mWebView.getSettings().setAppCacheEnabled(flag);
    }
    
    public void setDatabaseEnabled(boolean flag)
    {
        mWebView.getSettings().setDatabaseEnabled(flag);
    }
    
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag)
    {
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(flag);
    }
    
    public void setGeolocationEnabled(boolean flag)
    {
        mWebView.getSettings().setGeolocationEnabled(flag);
    }
    
    public void setAppCacheMaxSize(long size)
    {
        mWebView.getSettings().setAppCacheMaxSize(size);
    }
    
    public void setAppCachePath(String path)
    {
        mWebView.getSettings().setAppCachePath(path);
    }
    
    public void setAllowFileAccess(boolean flag)
    {
        mWebView.getSettings().setAllowFileAccess(flag);
    }
}
