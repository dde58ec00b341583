/*
 * Builds its whole screen in code: a title bar, a one-pixel separator and an SDKWebview taking the
 * remaining height, then loads the intent's "url" extra. The static setters keep the bar's look
 * for every instance created afterwards, so they must run before the activity starts. The bar's
 * title follows each page's title, back first walks the page history, and close leaves at once.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.util.UIHelper;

/**
 * Shows the page that WebApp.openUrl was given, under a title bar with back and close buttons in
 * the colours and icons that WebApp was set to.
 */
public class WebAppActivity extends Activity
{
    /**
     * Converted to pixels with UIHelper.dp2px when the bar is added.
     */
    private static final int BAR_HEIGHT_DP = 48;

    /**
     * Static, so a colour set once applies to every later page until it is set again.
     */
    private static int titleBackgroundColor = Color.WHITE;

    private static int titleTextColor = Color.BLACK;

    private static int separatorColor = Color.LTGRAY;

    /**
     * A null name leaves the back icon empty but still padded and clickable.
     */
    private static String backDrawbleName;

    private static String moreDrawbleName;

    private static String closeDrawbleName;

    /**
     * Set in onCreate; onBackPressed reads it.
     */
    private SDKWebview webView;

    public static void setTitleBackgroundColor(int color)
    {
        titleBackgroundColor = color;
    }

    public static void setTitleTextColor(int color)
    {
        titleTextColor = color;
    }

    public static void setSeparatorColor(int color)
    {
        separatorColor = color;
    }

    public static void setBackDrawbleName(String name)
    {
        backDrawbleName = name;
    }

    /**
     * The page has no menu here; the name is kept.
     */
    public static void setMoreDrawbleName(String name)
    {
        moreDrawbleName = name;
    }

    public static void setCloseDrawbleName(String name)
    {
        closeDrawbleName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is added before any content is set, so the window is protected from its
        // first frame.
        if (getIntent().getBooleanExtra("disableScreenShot", false))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(titleBackgroundColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Its click goes through onBackPressed, so it follows the page history the same way the
        // device's back key does.
        ImageView back = icon(backDrawbleName);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // Final so that the chrome client below can set it when a page reports its title.
        final TextView title = new TextView(this);
        title.setTextColor(titleTextColor);
        title.setSingleLine(true);
        ImageView close = icon(closeDrawbleName);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes even when the page has history to go back to.
                finish();
            }
        });
        bar.addView(back);
        // Width 0 with weight 1 lets the title take all the space between the two icons.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F));
        bar.addView(close);
        View separator = new View(this);
        // Added at a height of 1 raw pixel, not dp, so it stays one pixel on every screen density.
        separator.setBackgroundColor(separatorColor);
        webView = new SDKWebview(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle)
            {
                title.setText(pageTitle);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            UIHelper.dp2px(this, BAR_HEIGHT_DP)));
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Height 0 with weight 1 gives the web view whatever height the bar and separator leave.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        setContentView(root);
        // A missing "url" extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private ImageView icon(String drawableName)
    {
        ImageView icon = new ImageView(this);
        if (drawableName != null)
        {
            icon.setImageDrawable(UIHelper.getDrawable(this, drawableName));
        }
        // 12 dp on each side turns each icon into a larger touch target.
        int padding = UIHelper.dp2px(this, 12);
        icon.setPadding(padding, padding, padding, padding);
        return icon;
    }

    @Override
    public void onBackPressed()
    {
        // Goes back one page while the web view has history; only with none left does the activity
        // itself close.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
