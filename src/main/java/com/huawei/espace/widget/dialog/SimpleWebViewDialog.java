/*
 * Loads a page into a WebView inside a dialog sized from the screen. The constructor sizes the
 * frame and the layout first. It then passes the URL through the overridden setMessage, which
 * configures the WebView and loads the URL instead of showing it as text.
 */
package com.huawei.espace.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.device.DeviceManager;
import com.huawei.espace.util.UIUtil;
import com.huawei.espacev2.R;

public class SimpleWebViewDialog extends BaseDialog {

	public SimpleWebViewDialog(Context ctx, String url, String title) {
		super(ctx);
		setContentView(R.layout.dialog_simple_webview);
		UIUtil.setLayoutSize((FrameLayout) findViewById(R.id.webViewFrame), 0,
				getWebViewHeight());
		UIUtil.setLayoutSize((LinearLayout) findViewById(R.id.webViewLayout),
				getWebViewWidth(), 0);
		setTitle(title);
		setMessage(url);
		setCanceledOnTouchOutside(false);
	}

	private int getWebViewWidth() {
		int width = DeviceManager.getScreenWidth() / 5;
		return getSize(DeviceManager.getScreenWidth(), width, 100, 1500);
	}

	private int getWebViewHeight() {
		int height = (int) (DeviceManager.getScreenHeight() / 3.5);
		return getSize(DeviceManager.getScreenHeight(), height, 200, 1600);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void setMessage(String message) {
		WebView webView = (WebView) findViewById(R.id.privacy_statement);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.loadUrl(message);
	}

	/**
	 * Returns the screen size minus size, clamped to the range min to max. On a 1080 px wide
	 * screen the width is 1080 - 216 = 864, inside 100 to 1500. On a 1920 px tall screen, 1920 /
	 * 3.5 is truncated to 548, and 1920 - 548 = 1372, inside 200 to 1600.
	 */
	private int getSize(int screenSize, int size, int min, int max) {
		int width = screenSize - size;
		if (width < min) {
			width = min;
		}
		if (width > max) {
			width = max;
		}
		return width;
	}
}
