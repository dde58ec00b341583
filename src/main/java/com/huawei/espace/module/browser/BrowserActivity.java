/*
 * Runs an in-app web browser: it reads a URL from the launching intent, builds one of two web view
 * wrappers, loads the page by GET or POST, and reports open time and stay time through
 * EventReporter. When the network state "svn_info" is not open and the view is an SDKWebview,
 * loading waits for a VPN callback instead. Page scripts send text and hostname back through the
 * WebViewContext bridge. Those values, together with screenshots from captureShareToCircle, pass
 * through the handler built in initializeData to the contact and circle share screens. Uploads go
 * through a camera-permission check and a system chooser, and onActivityResult answers whichever
 * ValueCallback is pending. Downloads from the plain wrapper are fetched on a pool thread into
 * shared fields that httpdDownHandler and openByThirdApp then read to open the file.
 */
package com.huawei.espace.module.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.browser.AuthenticateInfo;
import com.huawei.browser.AuthenticateStrategy;
import com.huawei.browser.VPNNotify;
import com.huawei.browser.VPNWork;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.adapter.PopupWindowItemData;
import com.huawei.espace.widget.webview.AnyOfficeWebViewUI;
import com.huawei.espace.widget.webview.WebViewUI;
import com.huawei.factory.ResourceGenerator;
import com.huawei.groupzone.data.FileType;
import com.huawei.http.HttpDownLoader;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.json.body.BaseCardJsonBody;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.os.ActivityStack;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.FileUtil;
import com.huawei.utils.MimeUtil;
import com.huawei.utils.img.PhotoUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.widget.EspaceToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BrowserActivity extends BaseActivity
{
    /**
     * Registered for page scripts as window.webView in onCreate. Its methods are called from
     * script on a thread other than the UI thread, and they only store strings that pickDigest and
     * makeResourceForContact read later.
     */
    class WebViewContext
    {
        @JavascriptInterface
        public void setEspaceContext(String eSpaceContext)
        {
            Logger.debug("eSpaceService", "light App set EspaceContext");
            // Keeps at most the first 30 characters, so a 45-character share text is cut to
            // characters 0 through 29. Null or short values are stored unchanged.
            if (eSpaceContext != null && eSpaceContext.length() > 30)
            {
                BrowserActivity.this.espaceContext = eSpaceContext.substring(0, 30);
            }
            else
            {
                BrowserActivity.this.espaceContext = eSpaceContext;
            }
            // Set even when the value is null or empty. captureShareToCircle reads this flag to
            // send the contact share at once or 500 ms later, and pickDigest clears it again.
            BrowserActivity.this.espaceContextReady = true;
        }
        
        /**
         * Receives the page's whole innerText after every finished page and after each
         * contact-share tap. It is the digest fallback when no dedicated share text was set, and
         * unlike setEspaceContext it leaves espaceContextReady alone.
         */
        @JavascriptInterface
        public void setWebViewContext(String eSpaceContext)
        {
            Logger.debug("eSpaceService", "light App set WebViewContext");
            if (eSpaceContext != null && eSpaceContext.length() > 30)
            {
                BrowserActivity.this.webViewContext = eSpaceContext.substring(0, 30);
            }
            else
            {
                BrowserActivity.this.webViewContext = eSpaceContext;
            }
        }
        
        @JavascriptInterface
        public void setWebViewSource(String eSpaceSource)
        {
            // Stores the page hostname with no length limit; makeResourceForContact uses "unKnown"
            // when it is empty.
            BrowserActivity.this.webViewSource = eSpaceSource;
        }
    }
    /**
     * Element id whose innerText the contact-share item asks the page to return as the share
     * digest.
     */
    private static final String ESPACE_SHARE_CONTENT = "eSpaceShareContent";
    
    /**
     * Menu item positions read in onItemClick. The value 0 is also the handler message code for a
     * contact share.
     */
    private static final int MORE_SHARE_CONTACT = 0;
    
    private static final int MORE_SHARE_CIRCLE = 1;
    
    private static final int MORE_SHARE_URL = 2;
    
    private static final int MORE_SHARE_OPEN = 3;
    
    /**
     * Used as a menu position, as a handler message code and as the request code for the
     * screenshot share screen.
     */
    private static final int MORE_CAPTURE_SHARE_CIRCLE = 4;
    
    /**
     * Only ever used as a handler message code for the circle menu item. It never reaches
     * startActivityForResult, so sharing the value 5 with SELECTED_FILE does not mix the two
     * paths.
     */
    private static final int MORE_COLLEAGUES_CIRCLE = 5;
    
    /**
     * Request code for the upload chooser launched from requestPermission.
     */
    private static final int SELECTED_FILE = 5;
    
    /**
     * Return values of openByThirdApp; only OPENFAIL leads to a dialog.
     */
    private static final int OPENFAIL = -101;
    
    private static final int OPENSUCESS = 101;
    
    /**
     * Message codes compared in httpdDownHandler; any other what value is ignored there.
     */
    private static final int DOWNLOAD_SUCCESS = 10000;
    
    private static final int DOWNLOAD_FAIL = -10000;
    
    /**
     * Sent by AuthenticateImp; the handler turns it into an authentication-failure dialog.
     */
    private static final int AUTHEN_FAILED = -500;
    
    /**
     * The wrapper chosen in onCreate; webView is the view it holds, and the progress widgets are
     * added into it.
     */
    private WebViewUI mWebViewUI = null;
    
    private WebView webView = null;
    
    private TextView titleText;
    
    /**
     * Current page address. It starts as the intent extra and is replaced in onPageStarted for
     * every non-light-app page, so copy, share and open-elsewhere act on the latest page.
     */
    private String url = null;
    
    /**
     * When true, the first load is a POST whose body is the log data from CommonVariables instead
     * of a GET.
     */
    private boolean secretUrl = false;
    
    /**
     * Created in initializeData. loadUrl and captureShareToCircle return early while it is null.
     */
    private Handler handler = null;
    
    private ProgressBar progressBar = null;
    
    private RelativeLayout loadingProgressBarArea = null;
    
    /**
     * Records whether progressBar has been inflated and added, so later progress events do not add
     * a second bar.
     */
    private boolean isAdd = false;
    
    private ImageView more;
    
    private PopupWindow popupWindow;
    
    /**
     * Path of the last screenshot or thumbnail. deleteTempScreenShotPic removes it after the
     * screenshot share screen returns RESULT_OK.
     */
    private String capturePath;
    
    /**
     * Taken from the webViewType extra, default true. It picks the wrapper type, and when it is
     * true downloads are only logged.
     */
    private boolean useAnyOfficeWebView = true;
    
    /**
     * savePath, fileName and localMimeType are written by DownLoadAction and read by
     * openByThirdApp once the download succeeds. A second download started before the first
     * finishes overwrites them.
     */
    private String savePath;
    
    private String fileName;
    
    private String localMimeType;
    
    /**
     * Receives the HttpDownLoader result. It is built together with the activity, so its messages
     * run on that thread and can show dialogs.
     */
    private Handler httpdDownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == DOWNLOAD_SUCCESS)
            {
                // A successful start of an external viewer needs no feedback; only a missing
                // viewer is reported.
                int result = openByThirdApp();
                if (result == OPENFAIL)
                {
                    DialogUtil.showSingleButtonDialog(BrowserActivity.this,
                            getString(R.string.open_office_fail));
                }
                
            }
            else if (msg.what == DOWNLOAD_FAIL)
            {
                DialogUtil.showSingleButtonDialog(BrowserActivity.this,
                        getString(R.string.file_download_failed));
            }
            
        }
    };
    
    /**
     * Share text pushed by page script, at most 30 characters; pickDigest prefers it over
     * webViewContext.
     */
    private String espaceContext;
    
    /**
     * True once setEspaceContext has run since the last pickDigest call.
     */
    private boolean espaceContextReady;
    
    private String webViewContext;
    
    private String webViewSource;
    
    /**
     * uploadFile serves the older openFileChooser entry points and uploadFileAboveL serves
     * onShowFileChooser. Each is answered once and then set to null.
     */
    private ValueCallback<Uri> uploadFile;
    
    private ValueCallback<Uri[]> uploadFileAboveL;
    
    /**
     * File the camera intent was told to write. onActivityResult uses it when the chooser returns
     * without data.
     */
    private String mPictureFilePath;
    
    @Override
    protected void onPause()
    {
        // Lets the view pause what it can, such as animations and geolocation, while the activity
        // is hidden.
        if (webView != null)
        {
            webView.onPause();
        }
        super.onPause();
    }
    
    @Override
    protected void onBack()
    {
        // Sends the tracker close event only for SDKWebview instances; the instanceof test also
        // rejects null.
        if (null != webView && webView instanceof SDKWebview)
        {
            ((SDKWebview)webView).sendCloseEventToTracker();
        }
        super.onBack();
    }
    
    @Override
    protected void onResume()
    {
        webView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onDestroy()
    {
        // Detaches the view and its clients first, so no page callback reaches the activity while
        // it is being torn down.
        clearHistoryAndStopLoading();
        super.onDestroy();
        // A second close event is scheduled after the zoom-controls timeout. It is sent only if
        // webView is still an SDKWebview when the timer fires.
        new Timer().schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (null != webView && webView instanceof SDKWebview)
                {
                    ((SDKWebview)webView).sendCloseEventToTracker();
                    Logger.info("eSpaceApp", "destroy");
                }
            }
        }, ViewConfiguration.getZoomControlsTimeout());
        // 上报上网停留时长：从进入界面到退出界面的总时长
        EventReporter.getIns().report(CapabilityEvent.ANYOFFICE_WEBPAGE_STAY_T,
                (System.currentTimeMillis() - inWebTime), "");
    }
    
    /**
     * Set just before the first load in onCreate; onDestroy reports the current time minus this
     * value as the stay time.
     */
    private long inWebTime;
    
    /**
     * Start of the current load, reset in loadURL, postURL and onPageStarted; onPageFinished
     * reports the elapsed milliseconds.
     */
    private long openUrlTime;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null)
        {
            // Three extras drive the screen: url, secretUrl to choose POST over GET, and
            // webViewType to choose the wrapper (default true).
            url = intent.getStringExtra("url");
            secretUrl = intent.getBooleanExtra("secretUrl", false);
            useAnyOfficeWebView = intent.getBooleanExtra("webViewType", true);
        }
        // With no URL there is nothing to show, so the activity leaves before any view is built or
        // any event is reported.
        if (url == null)
        {
            onBack();
            return;
        }
        
        // 注册认证策略
        registerAuthenticateStrategy();
        
        // The statistic is keyed by host only, or by the whole string when it cannot be parsed as
        // a URL.
        EventReporter.getIns().report(
                StatsEvent.CLICK_ANYOFFICE_OPEN_URL,
                getClassName(),
                getHost(url));
        inWebTime = System.currentTimeMillis();
        setContentView(com.huawei.espacev2.R.layout.browser);
        // The first wrapper is built on the application context and the plain WebViewUI on this
        // activity.
        if (useAnyOfficeWebView)
        {
            mWebViewUI = new AnyOfficeWebViewUI(LocContext.getContext());
        }
        else
        {
            mWebViewUI = new WebViewUI(this);
        }
        mWebViewUI.setClickable(true);
        mWebViewUI.setUseWideViewPort(true);
        mWebViewUI.setSupportZoom(true);
        mWebViewUI.setBuiltInZoomControls(true);
        mWebViewUI.setJavaScriptEnabled(true);
        // Pages are always fetched without the HTTP cache.
        mWebViewUI.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView = mWebViewUI.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // The name "webView" must match the window.webView calls in the injected javascript: URLs
        // below and in showMoreMenu.
        webView.addJavascriptInterface(new WebViewContext(), "webView");
        titleText = (TextView)findViewById(com.huawei.espacev2.R.id.title_text);
        titleText.setText("");
        titleText.setVisibility(View.VISIBLE);
        
        ((ImageView)findViewById(com.huawei.espacev2.R.id.back_iv))
                .setImageResource(com.huawei.espacev2.R.mipmap.icon_cancel);
        // The close button clears the view and pops the activity, bypassing the web back history
        // that onKeyDown walks.
        findViewById(com.huawei.espacev2.R.id.left_layout).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                executeCloseCommand();
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            // A URL that LightAppCache recognises is opened in ConferenceLAPPActivity instead of
            // here. Any other URL shows the spinner, restarts the open timer and becomes the
            // current url.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // http/https协议配置为快捷应用URL后，使用快捷应用打开该URL
                if (null != url && LightAppCache.getIns().isLightappUrl(url))
                {
                    Intent intent = new Intent(BrowserActivity.this,
                            ConferenceLAPPActivity.class);
                    intent.putExtra("url_of_micro_app", url);
                    startActivity(intent);
                    // 防止使用快捷应用打开URL,返回到空网页界面
                    ActivityStack.getIns().popup(BrowserActivity.this);
                }
                else
                {
                    loadingProgressBarArea.setVisibility(View.VISIBLE);
                    openUrlTime = System.currentTimeMillis();
                    BrowserActivity.this.url = url;
                    super.onPageStarted(view, url, favicon);
                }
            }
            
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Replaces the reduced menu from onCreate with the full list now that the page has
                // text to share.
                more.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showMoreMenu(v, generateMoreData());
                    }
                });
                // Asks the page to push its full text and hostname back through the bridge,
                // refreshing the share digest fallback and the source name.
                view.loadUrl("javascript:window.webView.setWebViewContext(document.documentElement.innerText);");
                view.loadUrl("javascript:window.webView.setWebViewSource(location.hostname);");
                loadingProgressBarArea.setVisibility(View.GONE);
                EventReporter.getIns().report(
                        CapabilityEvent.ANYOFFICE_WEBPAGE_OPEN_T,
                        (System.currentTimeMillis() - openUrlTime),
                        getHost(url));
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error)
            {
                // The SslErrorHandler is passed to the dialog, so whether the load proceeds or is
                // cancelled is decided there.
                DialogUtil.showSafetyWarnDialog(BrowserActivity.this, handler);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false lets the view load http and https itself. Any other scheme goes
                // to whatever app handles ACTION_VIEW.
                if (URLUtil.isNetworkUrl(url))
                {
                    return false;
                }
                else
                {
                    try
                    {
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                    catch (Exception e)
                    {
                        // If no app can take the scheme, the exception is swallowed and true is
                        // returned, so the view does not try to load it either.
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                
                String same = ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl()
                        ? title.replaceAll("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?[1-9])))(\\:\\d*)?)",
                                "****")
                        : title;
                titleText.setText(same);
            }
            
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                    final GeolocationPermissions.Callback callback)
            {
                // The dialog cannot be dismissed without a choice and is titled with the
                // requesting origin. OK grants and Cancel denies, and the last argument false
                // means the choice is not remembered, so the prompt can appear again.
                new AlertDialog.Builder(BrowserActivity.this)
                        .setTitle(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Updates the thin bar, then re-reads the title, because the title can change
                // while loading.
                progressChanged(newProgress);
                String title = webView.getTitle();
                // Applies the same masking as onReceivedTitle; a null title is passed through
                // unchanged.
                String same = ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl() && title != null
                        ? title.replaceAll("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?[1-9])))(\\:\\d*)?)",
                                "****")
                        : title;
                titleText.setText(same);
            }
            
            // Not part of the public WebChromeClient API. Older WebView versions look these two
            // methods up by signature, so the signatures must stay as they are.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                uploadFile = uploadMsg;
                chooseActivity();
            }
            
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType, String capture)
            {
                uploadFile = uploadMsg;
                chooseActivity();
            }
            
            // Returning true takes over filePathCallback. onActivityResult or the
            // permission-denied path must later give it a value or null.
            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
            {
                uploadFileAboveL = filePathCallback;
                chooseActivity();
                return true;
            }
            
            // Launches the chooser through the camera permission check only when some app resolves
            // it; otherwise only a toast is shown and the pending callback is left as it is.
            private void chooseActivity()
            {
                Intent chooserIntent = createIntent();
                if (chooserIntent.resolveActivity(getPackageManager()) != null)
                {
                    requestPermission(chooserIntent);
                }
                else
                {
                    EspaceToast.showToast(BrowserActivity.this,
                            R.string.no_app_for_action);
                }
            }
        });
        webView.setDownloadListener(new DownLoadAction());
        // The circular spinner fills the whole wrapper because -1 means match parent in both
        // directions.
        loadingProgressBarArea = (RelativeLayout)getLayoutInflater().inflate(
                com.huawei.espacev2.R.layout.progress_circle, mWebViewUI, false);
        loadingProgressBarArea.setVisibility(View.GONE);
        mWebViewUI.addView(loadingProgressBarArea, -1, -1);
        RelativeLayout parent = (RelativeLayout)findViewById(com.huawei.espacev2.R.id.browserView);
        // Index 0 puts the wrapper beneath the layout's other children.
        parent.addView(mWebViewUI, 0, new WindowManager.LayoutParams());
        loadingProgressBarArea.setVisibility(View.VISIBLE);
        // Both onConnectSuccess and onConnectError call loadUrl, so a failed connect still tries
        // the page. That path always uses GET, even when secretUrl is set.
        if (!NetworkInfoManager.getIns().isNetworkOpen("svn_info")
                && webView instanceof SDKWebview)
        {
            VPNWork.getInstance().doWhenVpnConnect(getVpnNotify());
        }
        else
        {
            if (secretUrl)
            {
                postURL(url);
            }
            else
            {
                loadURL(url);
            }
        }
        
        more = (ImageView)findViewById(com.huawei.espacev2.R.id.more_iv);
        // Until a page finishes, the menu offers only the screenshot, copy and open-elsewhere
        // items; onPageFinished replaces this listener.
        more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showMoreMenu(v, genDataUnload());
            }
        });
        
        // 认证失败，弹框提示
        if (AuthenticateInfo.getIns().isAuthenticateFailed())
        {
            DialogUtil.showSingleButtonDialog(this,
                    getString(R.string.secureID_auth_failed));
        }
    }
    
    public Intent createIntent()
    {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent intentAudio = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent chooserIntent;
        chooserIntent = createChooserIntent(createPictureIntent(), intentVideo, intentAudio);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        return chooserIntent;
    }
    
    private Intent createPictureIntent()
    {
        // The photo goes to DCIM/browser-photos/<current millis>.jpg. mkdirs returns false when
        // the folder already exists, so only the first creation is logged.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dictory = new File(path.getAbsolutePath() + File.separator
                + "browser-photos");
        if (dictory.mkdirs())
        {
            Logger.debug("eSpaceApp", "first create");
        }
        mPictureFilePath = dictory.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        Uri fileUri = AndroidSystemUtil.getFileUri(new File(mPictureFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        return intent;
    }
    
    private Intent createChooserIntent(Intent... intent)
    {
        // Passing the capture intents as EXTRA_INITIAL_INTENTS lists them beside the apps found
        // for EXTRA_INTENT.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intent);
        return chooserIntent;
    }
    
    // 注册认证策略
    private void registerAuthenticateStrategy()
    {
        // Each tunnel component gets its own AuthenticateImp, and both report failures to the same
        // handler.
        SVNUtil.getInstance().setAuthenticateStrategy(new AuthenticateImp());
        VPNWork.getInstance().setAuthenticateStrategy(new AuthenticateImp());
    }
    
    /**
     * Unlike the back key, this leaves at once instead of walking the page history.
     */
    private void executeCloseCommand()
    {
        clearHistoryAndStopLoading();
        ActivityStack.getIns().popup(this);
    }
    
    /**
     * Returns at once when webView is null, for example when onCreate left early. Clearing the
     * clients first stops further page callbacks.
     */
    private void clearHistoryAndStopLoading()
    {
        if (null == webView)
        {
            return;
        }
        UIUtil.removeFromParent(webView);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.stopLoading();
        if (!(webView instanceof SDKWebview))
        {
            return;
        }
        ((SDKWebview)webView).sendCloseEventToTracker();
    }
    
    /**
     * For an absolute URL this returns only its host part. A string that cannot be parsed, such as
     * "not a url", is logged and returned unchanged.
     */
    private String getHost(String surl)
    {
        try
        {
            URL url = new URL(surl);
            return url.getHost();
        }
        catch (MalformedURLException e)
        {
            Logger.error("eSpaceApp", e);
            return surl;
        }
        
    }
    
    /**
     * A progress of 35 shows the bar at 35 and hides the spinner, while 100 or more hides the bar.
     * The bar is created lazily on the first value below 100.
     */
    private void progressChanged(int newProgress)
    {
        if (newProgress >= 100)
        {
            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
            }
        }
        else
        {
            if (!isAdd)
            {
                addProgressBar();
                isAdd = true;
            }
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            loadingProgressBarArea.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * A maximum of 100 matches WebView's 0–100 progress scale. The bar spans the full width and is
     * 6 pixels tall.
     */
    private void addProgressBar()
    {
        progressBar = (ProgressBar)getLayoutInflater().inflate(
                com.huawei.espacev2.R.layout.progress_horizontal, mWebViewUI, false);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        mWebViewUI.addView(progressBar, -1, 6);
    }
    
    private void showMoreMenu(View anchor, List<Object> data)
    {
        NoticeParams params = new NoticeParams(this, 11);
        params.setListViewItemListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // The item's position code, not its list index, selects the action, so items keep
                // their meaning when some are hidden.
                PopupWindowItemData data = (PopupWindowItemData)parent.getAdapter()
                        .getItem(position);
                if (data != null)
                {
                    switch (data.getItemPos())
                    {
                        case MORE_SHARE_CONTACT:
                            Logger.debug("eSpaceService", "light app click");
                            // Asks the page to push its share element's text and its full text
                            // before the capture. The capture runs 100 ms later, and the send
                            // waits a further 500 ms if the text has not arrived.
                            webView.loadUrl("javascript:window.webView.setEspaceContext(document.getElementById('"
                                    + ESPACE_SHARE_CONTENT + "').innerText);");
                            webView.loadUrl("javascript:window.webView.setWebViewContext(document.documentElement.innerText);");
                            captureShareToCircle(MORE_SHARE_CONTACT);
                            break;
                        case MORE_SHARE_CIRCLE:
                            // The circle item sends MORE_COLLEAGUES_CIRCLE, so the handler shrinks
                            // the capture and builds a link card, unlike the screenshot item.
                            captureShareToCircle(MORE_COLLEAGUES_CIRCLE);
                            break;
                        case MORE_SHARE_URL:
                            copyUrl();
                            break;
                        case MORE_SHARE_OPEN:
                            AndroidSystemUtil.startBrowser(BrowserActivity.this, url);
                            break;
                        case MORE_CAPTURE_SHARE_CIRCLE:
                            captureShareToCircle(MORE_CAPTURE_SHARE_CIRCLE);
                            break;
                        default:
                            break;
                    }
                }
                // The popup is closed for every click, including one whose item data is null.
                closeMoreWindow();
            }
        });
        params.setAnchor(anchor);
        params.setData(data);
        popupWindow = NoticeBox.showPopupWindow(params);
    }
    
    private void closeMoreWindow()
    {
        // Also drops the reference, so a later call does nothing until showMoreMenu builds a new
        // popup.
        if (popupWindow != null)
        {
            if (popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }
    
    /**
     * Menu shown before any page finishes. With circle and UM abilities and URL sharing allowed it
     * has three items: screenshot, copy and open elsewhere. When sharing is forbidden it is empty.
     */
    private List<Object> genDataUnload()
    {
        List<Object> data = new ArrayList<Object>();
        if (ContactLogic.getIns().getAbility().isCircleEnable()
                && ContactLogic.getIns().getAbility().isUmAbility()
                && !ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_screenshot,
                    R.string.capture_share_to_circle,
                    MORE_CAPTURE_SHARE_CIRCLE,
                    data);
        }
        if (!ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_copy_url,
                    R.string.copy_url,
                    MORE_SHARE_URL,
                    data);
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_browser,
                    R.string.other_browser_open,
                    MORE_SHARE_OPEN,
                    data);
        }
        return data;
    }
    
    /**
     * Full menu after a page finishes. With every ability present and sharing allowed the order is
     * contact, circle, screenshot, copy, open elsewhere. Forbidding URL sharing drops the last
     * three items and keeps the first two.
     */
    private List<Object> generateMoreData()
    {
        List<Object> data = new ArrayList<Object>();
        if (ContactLogic.getIns().getAbility().isIMAbility()
                && ContactLogic.getIns().getAbility().isUmAbility())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_message,
                    R.string.share_to_contact,
                    MORE_SHARE_CONTACT,
                    data);
        }
        if (ContactLogic.getIns().getAbility().isCircleEnable())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_circle,
                    R.string.share_to_circle,
                    MORE_SHARE_CIRCLE,
                    data);
        }
        if (ContactLogic.getIns().getAbility().isCircleEnable()
                && ContactLogic.getIns().getAbility().isUmAbility()
                && !ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_screenshot,
                    R.string.capture_share_to_circle,
                    MORE_CAPTURE_SHARE_CIRCLE,
                    data);
        }
        if (!ContactLogic.getIns().getMyOtherInfo().isForbiddenShareUrl())
        {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_copy_url,
                    R.string.copy_url,
                    MORE_SHARE_URL,
                    data);
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_browser,
                    R.string.other_browser_open,
                    MORE_SHARE_OPEN,
                    data);
        }
        return data;
    }
    
    private void addMoreItemEntity(int resId, int strId, int pos, List<Object> data)
    {
        // pos becomes the item position that onItemClick switches on.
        PopupWindowItemData entity = new PopupWindowItemData();
        entity.setTextId(strId);
        entity.setItemPos(pos);
        entity.setLeftResId(resId);
        data.add(entity);
    }
    
    private void shareToContact(MediaResource mediaResource)
    {
        // Does nothing for a null resource, which makeResourceForContact returns when the
        // thumbnail or the web view is missing.
        if (null == mediaResource)
        {
            return;
        }
        // The first activity on the stack is used as the intent's context;
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing share screen forward instead of
        // stacking a new one.
        Intent intent = new Intent(ActivityStack.getIns().getActivity(0),
                ShareMessageStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("mediaResource", mediaResource);
        startActivity(intent);
    }
    
    private void shareToCircle()
    {
        LinkDataJsonBody body = new LinkDataJsonBody();
        body.imgUrl = capturePath;
        
        body.title = webView.getTitle();
        // A title that is empty or appears inside the URL is blanked. For example, a page with no
        // title whose reported title is its own address gets an empty card title.
        if (TextUtils.isEmpty(body.title) || url.contains(body.title))
        {
            body.title = "";
        }
        
        body.sourceUrl = url;
        Intent intent = new Intent(this, TopicNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The share screen receives the URL as a text message plus the link card with the shrunken
        // capture as its image.
        intent.putExtra("mediaResource", new TxtUniMessage(url));
        intent.putExtra("colleagues circle card", body);
        startActivity(intent);
    }
    
    private void copyUrl()
    {
        AndroidSystemUtil.setCopy(url);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back walks the page history first, and only leaves the screen when there is no earlier
        // page.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            if (webView.canGoBack())
            {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void initializeData()
    {
        // Must run before any capture or authentication message, since both go through handler.
        // The temp folder is where captureShareToCircle writes its screenshots.
        initHandler();
        FileUtil.createPath(UmUtil.TEMP_PATH, false);
    }
    
    @Override
    public void initializeComposition()
    {
        Logger.debug("eSpaceApp", "do nothing");
    }
    
    @Override
    public void clearData()
    {
        Logger.debug("eSpaceApp", "do nothing");
    }
    
    /**
     * Calls back from the tunnel components. It assumes handler was already created by
     * initializeData.
     */
    private class AuthenticateImp implements AuthenticateStrategy
    {
        
        @Override
        public void authenticateFailedCallBack()
        {
            handler.sendEmptyMessage(AUTHEN_FAILED);
        }
    }
    
    private VPNNotify getVpnNotify()
    {
        return new VPNNotify()
        {
            @Override
            public void onConnectSuccess()
            {
                loadUrl();
            }
            
            @Override
            public void onConnectError()
            {
                loadUrl();
            }
        };
    }
    
    /**
     * Does nothing before initializeData. Otherwise it loads the current url on the handler's
     * thread, whichever thread the VPN callback used.
     */
    private void loadUrl()
    {
        if (null == handler)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                loadURL(url);
            }
        });
    }
    
    /**
     * Settings are applied again before every load, so anything changed in between is reset.
     */
    private void loadURL(String url)
    {
        openUrlTime = System.currentTimeMillis();
        setWebViewSettings();
        webView.loadUrl(url);
    }
    
    private void postURL(String url)
    {
        openUrlTime = System.currentTimeMillis();
        setWebViewSettings();
        // The body is the log data from CommonVariables, encoded in the platform default charset.
        String postDataJson = CommonVariables.getIns().getLogData();
        webView.postUrl(url, postDataJson.getBytes(Charset.defaultCharset()));
    }
    
    private void setWebViewSettings()
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        // Passwords and form data are never stored by the view.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }
    
    /**
     * Left empty, so this screen sets no orientation of its own.
     */
    @Override
    protected void setScreenOrientation()
    {
    }
    
    private void initHandler()
    {
        // Codes 0, 4 and 5 come from captureShareToCircle with the screenshot path in
        // "capturePath"; AUTHEN_FAILED comes from AuthenticateImp.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MORE_SHARE_CONTACT:
                        capturePath = msg.getData().getString("capturePath");
                        // Contact shares send a shrunken copy wrapped in a card built from the
                        // page digest and source.
                        String thumbnailPath = zoomCapture(capturePath);
                        MediaResource mediaResource = makeResourceForContact(thumbnailPath);
                        shareToContact(mediaResource);
                        break;
                    case MORE_CAPTURE_SHARE_CIRCLE:
                        capturePath = msg.getData().getString("capturePath");
                        Intent intent = new Intent(ActivityStack.getIns()
                                .getActivity(0), TopicNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("mediaResource",
                                new TxtUniMessage(url));
                        intent.putExtra("pic_path", capturePath);
                        // Started for a result so onActivityResult can delete the full-size
                        // screenshot once the topic screen returns RESULT_OK.
                        startActivityForResult(intent, MORE_CAPTURE_SHARE_CIRCLE);
                        break;
                    case MORE_COLLEAGUES_CIRCLE:
                        capturePath = msg.getData().getString("capturePath");
                        // capturePath is switched to the thumbnail, and that smaller file is what
                        // shareToCircle puts on the card.
                        capturePath = zoomCapture(capturePath);
                        shareToCircle();
                        break;
                    case AUTHEN_FAILED:
                        DialogUtil.showSingleButtonDialog(BrowserActivity.this,
                                getString(R.string.secureID_auth_failed));
                        break;
                }
            }
        };
    }
    
    /**
     * Opens savePath + fileName with any app that handles ACTION_VIEW. It returns OPENFAIL only
     * when no such app exists; other exceptions are not caught here.
     */
    private int openByThirdApp()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 获取文件file的MIME类型
            File file = FileUtil.newFile(savePath + fileName);
            // The MIME type from the download is used when present; otherwise it is guessed from
            // the file's suffix.
            if (TextUtils.isEmpty(localMimeType))
            {
                localMimeType = MimeUtil.getMimeTypeByFileSuffix(file);
            }
            
            // 设置intent的data和Type属性。
            intent.setDataAndType(AndroidSystemUtil.getFileUri(file), localMimeType);
            // NO_HISTORY keeps the viewer activity off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // From Android N on, the file URI is readable by the receiving app only with this
            // grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
            return OPENSUCESS;
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error("eSpaceApp", e.toString());
            return OPENFAIL;
        }
    }
    
    /**
     * For the first wrapper a download is only logged. For the plain view it names the file,
     * prepares the folder and downloads on a pool thread, reporting to httpdDownHandler.
     */
    class DownLoadAction implements DownloadListener
    {
        @Override
        public void onDownloadStart(final String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength)
        {
            if (useAnyOfficeWebView)
            {
                Logger.debug("eSpaceService",
                        "DownloadListener:" + url + ", mimeType:" + mimetype
                                + ",contentLength:" + contentLength);
            }
            else
            {
                // Returns early when isFastClick reports true, so repeated triggers do not start
                // duplicate downloads.
                if (isFastClick())
                {
                    return;
                }
                
                // The whole header is lowercased before parsing, so names taken from it come out
                // in lower case.
                contentDisposition = contentDisposition.toLowerCase();
                if (!TextUtils.isEmpty(contentDisposition) // contentDisposition不为空且包含"filename="
                        && contentDisposition.contains("filename=")//
                        && contentDisposition.indexOf("=") < contentDisposition.length() - 1)// "="后还需要有字符
                {
                    try
                    {
                        // Takes everything after the first "=". For example, attachment;
                        // filename="report%20q1.pdf" gives "report q1.pdf" after decoding, still
                        // wrapped in quotes, and the quotes are removed below.
                        fileName = contentDisposition.substring(contentDisposition.indexOf("=") + 1);
                        fileName = URLDecoder.decode(fileName, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        Logger.error("eSpaceService", e);
                        // If decoding is not possible, the raw text after "=" is kept.
                        fileName = contentDisposition.substring(contentDisposition.indexOf("=") + 1);
                    }
                }
                else
                {
                    try
                    {
                        // 下载地址可能有特殊字符，需要decode
                        fileName = url.substring(url.lastIndexOf("/") + 1);
                        // Uses the text after the last "/" of the URL, so a link ending in
                        // /files/a%20b gives "a b".
                        fileName = URLDecoder.decode(fileName, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        Logger.error("eSpaceService", e);
                        fileName = url.substring(url.lastIndexOf("/") + 1);
                    }
                    
                    // A name with no suffix gets the one FileType maps the MIME type to, when that
                    // mapping is not null.
                    if (!FileType.isFileNameWithSuffix(fileName))
                    {
                        String suffix = FileType.getSuffixByMimeType(mimetype);
                        if (suffix != null)
                        {
                            fileName = fileName + suffix;
                        }
                    }
                }
                
                // Removes one matching pair of wrapping characters. A one-character name such as a
                // lone quote fails the length test and is kept.
                if (isNeedSubstring(fileName) && fileName.length() - 1 > 0)
                {
                    fileName = fileName.substring(1, fileName.length() - 1);
                }
                
                // getName keeps only the last path segment, so a name like ../x/y.txt becomes
                // y.txt and stays inside savePath.
                fileName = new File(fileName).getName();
                
                // Files go to a fixed folder under external storage, created first if missing.
                savePath = Environment.getExternalStorageDirectory() + "/eSpace/eSpace/";
                
                if (!FileUtil.isFileExist(savePath))
                {// 保存路径不存在,先创建
                    Logger.info("savePath = " + savePath + "  is not exist!");
                    
                    FileUtil.createPath(savePath);
                }
                // Kept so openByThirdApp can open the file with the server's type instead of
                // guessing it.
                localMimeType = mimetype;
                // The download runs off the UI thread and reports back only through
                // httpdDownHandler messages.
                ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new HttpDownLoader(
                                httpdDownHandler,
                                url,
                                savePath + fileName).download(false);
                    }
                });
            }
            
        }
    }
    
    /**
     * True when the name starts and ends with one matching pair of quotes or brackets. "'a.txt'"
     * and "<a.txt>" match, while "(a.txt]" does not.
     */
    private boolean isNeedSubstring(String filename)
    {
        if (filename.startsWith("\"") && filename.endsWith("\""))
        {
            return true;
        }
        else if (filename.startsWith("'") && filename.endsWith("'"))
        {
            return true;
        }
        else if (filename.startsWith("(") && filename.endsWith(")"))
        {
            return true;
        }
        else if (filename.startsWith("[") && filename.endsWith("]"))
        {
            return true;
        }
        else if (filename.startsWith("{") && filename.endsWith("}"))
        {
            return true;
        }
        else if (filename.startsWith("<") && filename.endsWith(">"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    private String zoomCapture(String filePath)
    {
        // The thumbnail path comes from UmUtil, and PNG sources stay PNG when UmUtil.isSavePng
        // says so.
        String newFilePath = UmUtil.getThumbnailPath(filePath);
        // 以消息图片宽度的一半作为转发图片的大小
        int max = getResources().getDimensionPixelSize(R.dimen.umPicWidth);
        // If umPicWidth resolves to 400 pixels, the size limit passed to zoomPicture is 200.
        int maxSize = max / 2;
        PhotoUtil.zoomPicture(filePath,
                newFilePath,
                UmUtil.isSavePng(filePath),
                maxSize);
        return newFilePath;
    }
    
    /**
     * make Resource
     * 
     * @param thumbnailPath
     * @return MediaResource
     */
    private MediaResource makeResourceForContact(String thumbnailPath)
    {
        // Returns null when the thumbnail path is empty, the view is gone or no resource can be
        // parsed; shareToContact then does nothing.
        if (TextUtils.isEmpty(thumbnailPath) || webView == null)
        {
            return null;
        }
        MediaResource mr = new ResourceGenerator(thumbnailPath, 3).parseMediaResource(null, -1);
        if (mr == null)
        {
            return null;
        }
        BaseCardJsonBody body = new BaseCardJsonBody();
        String digest = pickDigest();
        Logger.debug("eSpaceService", "light App get" + digest);
        // The digest falls back to the share_link string and the source to "unKnown", so the card
        // never has empty text there.
        body.digest = TextUtils.isEmpty(digest) ? getString(R.string.share_link)
                : digest;
        body.source = TextUtils.isEmpty(webViewSource) ? "unKnown" : webViewSource;
        body.sourceUrl = url;
        body.title = webView.getTitle();
        body.imgUrl = mr.toLocalString(mr.getLocalPath());
        return JsonMultiUniMessage.createShare(body, mr);
    }
    
    private String pickDigest()
    {
        // Prefers the dedicated share text and falls back to the full page text. Clearing the
        // ready flag makes the next contact share wait again for fresh text.
        String digest = TextUtils.isEmpty(espaceContext) ? webViewContext : espaceContext;
        espaceContextReady = false;
        return digest;
    }
    
    /**
     * capture share circle
     * 
     * @param type
     */
    public void captureShareToCircle(final int type)
    {
        // Does nothing before initializeData has created handler.
        if (null == handler)
        {
            return;
        }
        // The 100 ms delay gives the popup time to close before the screen is copied.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Copies the whole window through the drawing cache. The status bar is then cut
                // off using the visible frame's top.
                View rootView = findViewById(android.R.id.content).getRootView();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();
                Bitmap picBitmap = rootView.getDrawingCache();
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int top = frame.top;
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int width = point.x;
                // For a 1080 x 2340 screen with a 72-pixel top, the crop is 1080 x 2268 starting
                // at y = 72.
                int height = point.y - top;
                
                if (null == picBitmap)
                {
                    return;
                }
                // The height is limited to what the cached bitmap holds below the top, so
                // createBitmap stays inside its bounds.
                height = height > picBitmap.getHeight() - top ? picBitmap.getHeight()
                        - top : height;
                picBitmap = Bitmap.createBitmap(picBitmap, 0, top, width, height);
                rootView.destroyDrawingCache();
                
                final int JPEG_QUALITY = 90;
                
                FileOutputStream fos = null;
                try
                {
                    // Each capture gets a new unique file in the temp folder created by
                    // initializeData.
                    File file = File.createTempFile("capture",
                            ".jpg",
                            new File(UmUtil.TEMP_PATH));
                    fos = new FileOutputStream(file);
                    picBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
                    fos.flush();
                    
                    Message message = Message.obtain();
                    message.what = type;
                    Bundle bundle = new Bundle();
                    bundle.putString("capturePath", file.getPath());
                    message.setData(bundle);
                    // A contact share waits 500 ms when the page has not yet pushed its share
                    // text, giving the bridge time to set espaceContext.
                    if (type == MORE_SHARE_CONTACT)
                    {
                        if (espaceContextReady)
                        {
                            handler.sendMessage(message);
                        }
                        else
                        {
                            handler.sendMessageDelayed(message, 500);
                        }
                    }
                    else
                    {
                        handler.sendMessage(message);
                    }
                }
                catch (IOException e)
                {
                    Logger.error("eSpaceApp", e.toString());
                }
                finally
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            Logger.error("eSpaceService", e);
                        }
                    }
                }
            }
        }, 100);
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser must still answer the pending callback with null, or the
        // page waits on it. Other cancelled results are ignored.
        if (resultCode != Activity.RESULT_OK)
        {
            if (SELECTED_FILE == requestCode)
            {
                if (uploadFile != null)
                {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFileAboveL != null)
                {
                    uploadFileAboveL.onReceiveValue(null);
                    uploadFileAboveL = null;
                }
            }
            return;
        }
        
        // After the topic screen returns RESULT_OK, the full-size screenshot is deleted.
        if (MORE_CAPTURE_SHARE_CIRCLE == requestCode)
        {
            deleteTempScreenShotPic();
        }
        else if (SELECTED_FILE == requestCode)
        {
            Uri value = null;
            if (data == null)
            {
                // 拍照返回时 intent 为 null，取拍照保存的文件
                File png = new File(mPictureFilePath);
                if (png.exists())
                {
                    value = AndroidSystemUtil.getFileUri(png);
                    mPictureFilePath = null;
                }
            }
            else
            {
                // A picked file, video or audio returns its URI in the result data.
                value = data.getData();
            }
            if (uploadFile != null)
            {
                uploadFile.onReceiveValue(value);
                uploadFile = null;
            }
            if (uploadFileAboveL != null)
            {
                // The newer callback receives a one-element array, which holds null when no photo
                // was found.
                uploadFileAboveL.onReceiveValue(new Uri[] { value });
                uploadFileAboveL = null;
            }
        }
    }
    
    private void deleteTempScreenShotPic()
    {
        // Does nothing when no screenshot has been taken yet.
        if (null == capturePath)
        {
            return;
        }
        File file = new File(capturePath);
        FileUtil.deleteFile(file);
    }
    
    private void requestPermission(Intent intent)
    {
        // The chooser is started only with the camera permission, because it offers photo and
        // video capture.
        NewPermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new NewPermissionUtils.SimpleCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        startActivityForResult(intent, SELECTED_FILE);
                    }
                    
                    @Override
                    public void onDenied()
                    {
                        Logger.info("eSpaceApp", "camera permission denied");
                        // On denial both callbacks receive null so the page stops waiting, and the
                        // missing-permission dialog is shown.
                        if (uploadFile != null)
                        {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                        if (uploadFileAboveL != null)
                        {
                            uploadFileAboveL.onReceiveValue(null);
                            uploadFileAboveL = null;
                        }
                        PermissionUtils.showNoPermissionDialog(R.string.apply_for_camera_permission,
                                0);
                        
                    }
                })
                .request();
    }
}
