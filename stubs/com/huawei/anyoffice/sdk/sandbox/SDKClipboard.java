// Stand-in for the secure-gateway SDK's sandbox clipboard: text copied in the app stays in the app.
package com.huawei.anyoffice.sdk.sandbox;

import android.content.Context;

public final class SDKClipboard
{
    private static final SDKClipboard INSTANCE = new SDKClipboard();

    private CharSequence text;

    private SDKClipboard()
    {
    }

    public static SDKClipboard getInstance()
    {
        return INSTANCE;
    }

    public synchronized void setText(CharSequence text)
    {
        this.text = text;
    }

    public synchronized CharSequence getText()
    {
        return text;
    }

    public synchronized boolean hasText()
    {
        return text != null && text.length() > 0;
    }

    /**
     * The sandbox text is not handed to the system clipboard when the app goes to the back.
     */
    public void onPause(Context context)
    {
    }

    public void onResume(Context context)
    {
    }
}
