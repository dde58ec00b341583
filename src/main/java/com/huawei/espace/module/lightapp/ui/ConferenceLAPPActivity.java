/*
 * Hosts a light web app in an embedded WebView and gives its pages a JavaScript bridge for user
 * data, screenshot sharing, chat, group creation, friend lists and step counts. A page calls
 * actionAdapter with an action name, a callback id and a JSON option string. Apart from config, an
 * action must first be listed by a config call. Each action then either replies at once by loading
 * a javascript: URL that calls the page's callback, or starts a lookup whose broadcast or handler
 * message later resumes it through actionResponse. The fields cId, action, webAccount and webType
 * carry a pending request between those steps, so a newer request replaces an older one. Sent and
 * received IM messages reach the page through an IM receiver, filtered by the chat id the page
 * chose to watch.
 */
package com.huawei.espace.module.lightapp.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.browser.VPNNotify;
import com.huawei.browser.VPNWork;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.instantmessage.GetHistoryMessageInfo;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.logic.ChatLogic;
import com.huawei.espace.module.chat.logic.GroupChatLogic;
import com.huawei.espace.module.chat.logic.IMChatLogic;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.lightapp.entity.ActionsEntity;
import com.huawei.espace.module.lightapp.entity.ConfigCallBackEntity;
import com.huawei.espace.module.lightapp.entity.ConfigDataEntity;
import com.huawei.espace.module.lightapp.entity.UsersIdEntity;
import com.huawei.espace.module.lightapp.logic.JsFileToStringUtil;
import com.huawei.espace.module.lightapp.logic.MoreShareLogic;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.webview.AnyOfficeWebViewUI;
import com.huawei.espace.widget.webview.WebViewUI;
import com.huawei.espacev2.R;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.os.ActivityStack;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.JsonResolveUtil;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener is bound only to the send button of the bottom input bar. The bar stays
 * hidden until a page opens it with the open-input-panel action.
 */
public class ConferenceLAPPActivity extends BaseActivity implements OnClickListener
{
    /**
     * Compared with progressStyle in the chrome client. This value selects the horizontal bar, and
     * any other value selects the circular spinner.
     */
    public static final int HORIZONTAL = 2;

    /**
     * The handler answers this message code with a failure callback that carries error code 1000.
     * The handler is passed to the share and chat helpers, so they can post it too.
     */
    public static final int HANDLER_INTERFACE_CALL_FAIL_IM = 703;

    /**
     * Message code used only by sendErrorMessage. The handler reads the error code from arg1.
     */
    private static final int HANDLER_INTERFACE_CALL_FAIL = 702;

    private static final String URL_HEAD = "http://espace";

    /**
     * Status values written into the JSON that goes back to page callbacks. "trigger" is used only
     * by sendCallBackMsg.
     */
    private static final String INTERFACE_CALL_SUCCESS = "ok";

    private static final String INTERFACE_CALL_FAIL = "fail";

    private static final String INTERFACE_CALL_SEND_CALLBACK = "trigger";

    /**
     * Key read from a request-messages option. The same key is written back in every history
     * result built by iMessagesToJson.
     */
    private static final String JSON_MESSAGEID = "startMessageId";

    private static final String JSON_CHATID = "chatId";

    /**
     * Chat type "1" means a one-to-one chat. isIMType treats every other value, including the
     * initial "-1", as a group.
     */
    private static final String JSON_TYPE_IM = "1";

    private static final String JSON_MESSAGE_CONTENT = "content";

    private static final String JSON_ERROR_CODE = "errCode";

    private static final String JSON_TYPE = "type";

    /**
     * Name under which setWebViewProperties exposes this activity to page scripts, so they can
     * call actionAdapter.
     */
    private static final String LIGHT_APP_INSTANCE = "LightAppInstance";

    private static final String EMPTY = "";

    /**
     * Key of the array in the config option that lists the action names this page may call
     * afterwards.
     */
    private static final String JSON_JSAPILIST = "jsApiList";

    /**
     * Asset script read in initializeData and injected into every page after it finishes loading.
     */
    private static final String JS_FILE = "ESpaceJSBridge.js";

    // 错误码
    private static final int JSSDK_ERROR_CODE_INTEFACE_ERROR = 1000; // 调用SDK接口异常

    /**
     * Codes sent back in the errCode field of a failure callback, built by getErrorJson, for
     * example {"status":"fail","data":{"errCode":"1001"}}.
     */
    private static final int JSSDK_ERROR_CODE_NETWORK_ERROR = 1001; // 网络不可用

    private static final int JSSDK_ERROR_CODE_PERSIONAL_ERROR = 1002; // 不能与自己聊天

    private static final int JSSDK_ERROR_CODE_API_NOT_REGISTER = 1003; // 接口未在config中注册

    private static final int JSSDK_ERROR_CODE_ID_NOT_EXIST_GROUP = 1007; // 自己不在该群组中

    private static final int JSSDK_ERROR_CODE_PERSIONAL_NOT_FOUND = 1009; // 联系人或群组不存在

    private static final int JSSDK_ERROR_CODE_PERSIONAL_INSUFFICIENT = 1010; // 成员数不足2个

    private static final int JSSDK_ERROR_CODE_GET_FEET_COUNT = 1020; // 获取步数异常

    /**
     * Head image files are named account + "_" + headId + ".jpg". shouldInterceptRequest takes the
     * text between the last "_" and the last "." as the head id.
     */
    private static final String SEPARATOR = "_";

    private static final String SUFFIX = ".jpg";

    // 步数传感器TYPE
    private static final int TYPE_STEP_COUNTER = 19;

    /**
     * Stays null until registeredReceiveMessage has registered the broadcasts. Because of this it
     * also stops a second registration, and onDestroy hands it back to unRegisterBroadcast.
     */
    private String[] broadCastNames;

    /**
     * Callback id of the request that is waiting for an answer. Handler cases and sendErrorMessage
     * read it when they run, so a later request that sets it will get those late replies.
     */
    private String cId;

    /**
     * Chat id, either an account or a group id, taken from the latest chat-related option.
     * checkWebAccount, sendMessage and openInputPanel overwrite it.
     */
    private String webAccount = EMPTY;

    /**
     * Starts as "-1", so until an option sets it the chat target counts as a group.
     */
    private String webType = "-1";

    private ImageView moremenuImg;

    /**
     * Action name that actionResponse resumes once an asynchronous contact or group check has
     * passed.
     */
    private String action;

    /**
     * Maps each action name to the callback id of its latest call. A repeated action overwrites
     * the earlier entry.
     */
    private Map<String, String> cidActionMap = new ConcurrentHashMap<String, String>();

    /**
     * Maps a callback id to the raw option JSON of that call. It also keeps the open-input-panel
     * option under the WEB_EVENT key, and the native send button reads that entry.
     */
    private Map<String, String> cidOptionMap = new ConcurrentHashMap<String, String>();

    /**
     * Ids of messages passed to sendCallBackMsg. handlerSendMSGSuccessCallBack uses them to
     * recognise its own sent messages when they come back, and removes each id once it has been
     * matched.
     */
    private List<Long> mMessageIdList;

    /**
     * Latest step-counter reading. The value -1 means no sensor event has arrived yet, and
     * getFeetCount then reports error 1020.
     */
    private int mSensorTotalSteps = -1;

    /**
     * Set to true when a bridge SEND_MSG request is resumed and to false when the native send
     * button sends. It decides whether a sent message is reported to the waiting callback or to
     * the page's receive-message handler.
     */
    private boolean mIsNeedCallBack = false;

    /**
     * Created while the activity is built, so it runs on the main thread. Bridge calls and
     * broadcasts route their replies through it, which puts the javascript: URL loads on that
     * thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // 消息状态为0102时清空输入框并收起键盘
                case 2:
                    // The invite-to-group broadcast posts this code without an object, so such
                    // messages fail the type check and do nothing here.
                    if (!(msg.obj instanceof InstantMessage)
                        || !"0102".equals(((InstantMessage)msg.obj).getStatus()))
                    {
                        break;
                    }
                    editText.setText(EMPTY);
                    SoftInputUtil.hideSoftInput(ConferenceLAPPActivity.this, editText);
                    break;
                // 创建讨论组成功，回调群组信息
                case 3:
                    // Posted by onBroadcastReceive when a create_group result succeeds. It answers
                    // the cId that createGroup stored with the new group's id, name and type.
                    webView.loadUrl(getCallBackStr(cId,
                        getGroupJson((ManageGroupResp)msg.obj)));
                    break;
                case 35:
                    // The object carries an InstantMessage, which is reported to the page and
                    // recorded in mMessageIdList.
                    sendCallBackMsg(msg.obj);
                    break;
                // 历史消息加载完成
                case 300:
                {
                    // The object is the list of history messages loaded after getRequestMsg. The
                    // chat logic's data is replaced only when the list is non-empty, but the page
                    // gets a reply even for an empty list.
                    List msgList = (List)msg.obj;
                    if (null != mChatLogic.getData() && !msgList.isEmpty())
                    {
                        mChatLogic.getData().clear();
                        mChatLogic.parseData((List)msg.obj);
                    }
                    String jsonMessages = iMessagesToJson((List)msg.obj, false);
                    webView.loadUrl(getCallBackStr(cId, jsonMessages));
                    break;
                }
                case HANDLER_INTERFACE_CALL_FAIL:
                {
                    // arg1 carries the code given to sendErrorMessage. For example, code 1009
                    // becomes the callback data {"status":"fail","data":{"errCode":"1009"}}.
                    String errorCode = String.valueOf(msg.arg1);
                    webView.loadUrl(getCallBackStr(cId,
                        getResultJson(INTERFACE_CALL_FAIL, getErrorJson(errorCode))));
                    break;
                }
                case HANDLER_INTERFACE_CALL_FAIL_IM:
                {
                    String errorCode = String.valueOf(JSSDK_ERROR_CODE_INTEFACE_ERROR);
                    webView.loadUrl(getCallBackStr(cId,
                        getResultJson(INTERFACE_CALL_FAIL, getErrorJson(errorCode))));
                    break;
                }
                // 群成员查询完成，判断自己是否在群组中
                case 1003:
                {
                    // Posted after the group-member query that checkWebAccount started. The group
                    // is looked up again by webAccount, and if it is gone nothing is sent back to
                    // the page.
                    ConstGroup group = ConstGroupManager.ins().findConstGroupById(
                        webAccount);
                    if (null == group)
                    {
                        return;
                    }
                    List<ConstGroupContact> groupMembers = ConstGroupManager.ins().getGroupMembers(
                        group.getGroupId());
                    // The pending action resumes only if the current user is in the group's member
                    // list. Otherwise the page receives error 1007.
                    if (hasPersionalInGroupByAccount(groupMembers,
                        ContactLogic.getIns().getMyContact().getEspaceNumber()))
                    {
                        actionResponse();
                        break;
                    }
                    sendErrorMessage(JSSDK_ERROR_CODE_ID_NOT_EXIST_GROUP);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private ImFunc.LocalImReceiver imReceiver;

    // 计步管理器
    private SensorManager mSensorManager;

    private SensorEventListener mSensorListener;

    private EditText editText;

    private ImageView emotionButton = null;

    // 语音按钮
    private View audioStart = null;

    // 发送按钮
    private ImageView sendButton = null;

    private MoreShareLogic shareLogic;

    private String whiteList;

    // 可见sdk中使用
    private WebViewUI mWebViewUI = null;

    // config中注册的js接口列表
    private String[] jsApiList;

    private ViewGroup bottomArea;

    private View moreBtn;

    private ViewGroup leftLayout;

    private ViewGroup titleLayout;

    private WebView webView = null;

    private String url = null;

    private TextView titleText;

    // webView加载网页进度条
    private ProgressBar progressBar = null;

    private RelativeLayout progressBarForCircle = null;

    // 通过编程来控制ProgressBar的高度
    private int barHeight = 6;

    private boolean isAdd = false;

    // 设置ProgressBar的外观
    private int progressStyle = HORIZONTAL; // HORIZONTAL：水平,其他:圆形

    private ChatLogic mChatLogic, mImChatLogic, mGroupChatLogic;

    private String bridgeJS = null;

    // 当前链接打开的时间
    private long openUrlTime;

    // 输入面板参数在cidOptionMap中的key
    private static final String WEB_EVENT = "event";

    @Override
    protected void onPause()
    {
        // Forwards the lifecycle to the WebView so it pauses and resumes its page activity
        // together with the activity.
        webView.onPause();
        super.onPause();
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
        // Releases the IM receiver, the broadcast registrations, the step sensor listener and
        // every chat logic that was created, so none of them keeps calling into this activity
        // after it is destroyed.
        super.onDestroy();

        ImFunc.getIns().unRegisterBroadcast(imReceiver);
        unRegisterBroadcast(broadCastNames);
        unRegisterSensorListener();

        if (null != mChatLogic)
        {
            mChatLogic.destroy();
        }
        if (null != mImChatLogic)
        {
            mImChatLogic.destroy();
        }

        if (null != mGroupChatLogic)
        {
            mGroupChatLogic.destroy();
        }
        if (null != webView)
        {
            webView.stopLoading();
        }
        closeFileInputStream();
        // The tracker close event is sent on a Timer thread after the zoom-controls timeout. It
        // applies only when the WebView is the SDK WebView subclass.
        long closeDelay = ViewConfiguration.getZoomControlsTimeout();

        new Timer().schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (null != webView && webView instanceof SDKWebview)
                {
                    ((SDKWebview)webView).sendCloseEventToTracker();
                }
            }
        }, closeDelay);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);

        // The page address comes from the launching intent. Without one the activity backs out at
        // once and sets up nothing else.
        url = getIntent().getStringExtra("url_of_micro_app");

        if (TextUtils.isEmpty(url))
        {
            onBack();
            return;
        }

        bottomArea = (ViewGroup)findViewById(R.id.chat_bottom_layout);
        moreBtn = findViewById(R.id.btn_more);
        emotionButton = (ImageView)findViewById(R.id.emotion_button);
        audioStart = findViewById(R.id.btn_audio_start);
        sendButton = (ImageView)findViewById(R.id.btn_chat_send);
        editText = (EditText)findViewById(R.id.et_txt_input);
        // Only the text field and the send button of the chat bar are used. The bar itself stays
        // hidden until openInputPanel shows it.
        moreBtn.setVisibility(View.INVISIBLE);
        emotionButton.setVisibility(View.INVISIBLE);
        audioStart.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.browserView);

        titleLayout = (ViewGroup)findViewById(com.huawei.R.id.title_layout);
        leftLayout = (ViewGroup)findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBack();
            }
        });

        // This must run before getWebView, because it creates the mWebViewUI wrapper that the
        // WebView is taken from.
        setWebViewProperties();

        webView = mWebViewUI.getWebView();
        // The scripts that onPageFinished injects call window.webView.setWebViewContext and
        // setWebViewSource through this object.
        webView.addJavascriptInterface(new WebViewContext(),
            "webView");

        // The share helper gets the handler and the WebView, and its URL is updated on every page
        // start and every menu click.
        shareLogic = new MoreShareLogic(this, handler, webView);
        shareLogic.setUrl(url);

        moremenuImg = (ImageView)findViewById(R.id.more_iv);
        // The more menu stays hidden. onPageFinished replaces this listener with one that builds
        // the menu data for a finished page.
        moremenuImg.setVisibility(View.INVISIBLE);
        moremenuImg.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                shareLogic.showMoreMenu(v, shareLogic.generateMoreData(false));
            }
        });

        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText(EMPTY);
        titleText.setVisibility(View.VISIBLE);

        // Adjust-resize keeps the bottom input bar above the soft keyboard, and the keyboard
        // starts hidden.
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setWebViewClient();
        setmWebViewChromeClient();

        // The circular spinner is laid over the web view and shown straight away. onPageFinished
        // hides it again.
        progressBarForCircle = (RelativeLayout)getLayoutInflater().inflate(
            R.layout.progress_circle, null);
        progressBarForCircle.setVisibility(View.GONE);
        mWebViewUI.addView(progressBarForCircle, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        // Index 0 places the web view below the layout's other children, such as the input bar.
        layout.addView(mWebViewUI, 0, new WindowManager.LayoutParams());
        progressBarForCircle.setVisibility(View.VISIBLE);
        // Without the gateway the page goes through the VPN; a package without one loads it at once.
        if (!NetworkInfoManager.getIns().isNetworkOpen(
            "svn_info") && PackageConfiguration.needConnectVpn())
        {
            // The VPN notifier loads the same URL whether the connection succeeds or fails.
            final VPNNotify notify = getVpnNotify();
            VPNWork.getInstance().doWhenVpnConnect(notify);
        }
        else
        {
            loadURL(url);
        }

        // The message id list is created before receivers and sensors are registered, so their
        // callbacks find it ready.
        mMessageIdList = new ArrayList<Long>();
        registeredReceiveMessage();
        registerSensorListener();
    }

    private void setWebViewProperties()
    {
        // Only configures the wrapper. onCreate fetches the real WebView from it afterwards.
        mWebViewUI = new AnyOfficeWebViewUI(this);
        mWebViewUI.setClickable(true);
        mWebViewUI.setSupportZoom(true);
        mWebViewUI.setBuiltInZoomControls(true);
        mWebViewUI.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts. actionAdapter then only acts for light-app URLs,
        // and only when the bridge is switched on.
        mWebViewUI.setJavascriptInterface(this, LIGHT_APP_INSTANCE);

        // 调整图片至适合webview的大小
        mWebViewUI.setUseWideViewPort(true);
        // Wide viewport together with overview mode makes pages start zoomed out to fit the screen
        // width.
        mWebViewUI.setLoadWithOverviewMode(true);
        mWebViewUI.setDomStorageEnabled(true);

        mWebViewUI.setDisplayZoomControls(true);

        mWebViewUI.setSavePassword(false);

        mWebViewUI.setSaveFormData(false);
        mWebViewUI.setDatabaseEnabled(true);

        mWebViewUI.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewUI.setGeolocationEnabled(true);
        // App cache limit of 8 * 1024 * 1024 = 8,388,608 bytes. onReachedMaxAppCacheSize may raise
        // it later.
        mWebViewUI.setAppCacheMaxSize(8 * 1024 * 1024);

        // getDir places the cache in a private directory prefixed "app_" inside the app's data
        // folder.
        String appCachePath = this.getApplicationContext().
            getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebViewUI.setAppCachePath(appCachePath);
        mWebViewUI.setAllowFileAccess(true);
        mWebViewUI.setAppCacheEnabled(true);
        mWebViewUI.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void setWebViewClient()
    {
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // The current URL follows every navigation. The bridge checks and the
                // receive-message forwarding test this field with isLightappUrl.
                progressBarForCircle.setVisibility(View.VISIBLE);
                ConferenceLAPPActivity.this.url = url;
                shareLogic.setUrl(ConferenceLAPPActivity.this.url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A null URL or one ending in "index.html" is left to the WebView. Any other URL
                // is loaded again explicitly in the same view.
                if (url == null || url.endsWith("index.html"))
                {
                    return false;
                }
                else
                {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                String url)
            {
                WebResourceResponse wrp = null;
                FileInputStream chatImageIS = null;
                // Serves local head images for URLs that start with the prefix. WebView calls this
                // off the UI thread, and returning null lets it fetch the resource itself.
                if (url.startsWith(URL_HEAD))
                {
                    try
                    {
                        String path = url.replaceFirst(URL_HEAD, "");
                        File file = new File(path);
                        // Canonical paths stop "../" segments from reaching files outside the app
                        // files directory. A path outside that directory gets no response here.
                        if (!isInFilesDir(file))
                        {
                            return wrp;
                        }
                        if (!file.exists())
                        {
                            // When the file is missing, the default image is chosen from the head
                            // id in its name, e.g. ".../alice_3.jpg" gives "3", which maps to
                            // head3. A name without "." throws, and the catch logs the error and
                            // returns null.
                            String headId = path.substring(
                                path.lastIndexOf(SEPARATOR) + 1,
                                path.lastIndexOf("."));
                            wrp = new WebResourceResponse("image/jpg",
                                "UTF-8",
                                getResources().openRawResource(
                                    getDefaultHeadById(headId)));
                            return wrp;
                        }
                        chatImageIS = new FileInputStream(file);
                        wrp = new WebResourceResponse("image/jpg",
                            "UTF-8",
                            chatImageIS);
                        // The stream now belongs to the returned response. Clearing the local copy
                        // keeps the finally block from closing it before WebView reads it.
                        chatImageIS = null;
                        return wrp;
                    }
                    catch (Exception e)
                    {
                        Logger.error("eSpaceService",
                            "Read head photo failed : \n" + e);
                    }
                    finally
                    {
                        Logger.debug("eSpaceService", "photo url : " + url);
                        Closeables.closeCloseable(chatImageIS);
                    }
                }
                return wrp;
            }

            @Override
            public void onPageFinished(final WebView view, final String url)
            {
                // Binds the more menu to the URL that has just finished loading and builds its
                // data for a finished page.
                moremenuImg.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        shareLogic.setUrl(url);
                        shareLogic.showMoreMenu(v,
                            shareLogic.generateMoreData(true));
                    }
                });
                super.onPageFinished(view, url);
                // Every finished page hides the input bar. A page that wants it must ask again
                // through the open-input-panel action.
                closeInputPanel();
                progressBarForCircle.setVisibility(View.GONE);
                // Sends the page text to the share helper, which keeps only its first 30
                // characters.
                String jsCaptureContent = "javascript:window.webView.setWebViewContext(document.documentElement.innerText);";
                // 截屏分享前进行js拼接，得到可搜索的WebView页面文本
                view.loadUrl(jsCaptureContent);

                String jSource = "javascript:window.webView.setWebViewSource(location.hostname);";
                view.loadUrl(jSource);
                // Reports the load time and then injects the bridge script, so it is defined only
                // after a page has finished loading.
                if (null != url)
                {
                    reportUrl(url);
                    view.loadUrl("javascript:" + bridgeJS);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error)
            {
                // The warning dialog gets the SslErrorHandler and so decides whether the load goes
                // on or stops.
                DialogUtil.showSafetyWarnDialog(
                    ConferenceLAPPActivity.this,
                    handler);
            }
        });
    }

    /**
     * 上报从url开始加载到加载完成所花费的时间（单位：毫秒）
     *
     * @param url webview打开的url
     */
    private void reportUrl(String url)
    {
        // The time is measured from the last loadURL call. Navigations inside the page do not
        // reset openUrlTime, so their finish is measured from that earlier start. An address that
        // is not a valid URL is only logged.
        try
        {
            URL anyOfficeURL = new URL(url);
            String urlHost = anyOfficeURL.getHost();
            EventReporter.getIns().report(
                CapabilityEvent.ANYOFFICE_WEBPAGE_OPEN_T,
                System.currentTimeMillis() - openUrlTime,
                urlHost);
        }
        catch (MalformedURLException e)
        {
            Logger.error("eSpaceApp", e.toString());
        }

    }

    private boolean isInFilesDir(File file) throws IOException
    {
        // Adding the separator stops sibling prefixes from matching. For example, base
        // "/data/x/files" accepts "/data/x/files/a.jpg" but not "/data/x/files2/a.jpg".
        String base = LocContext.getFilesDir().getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    private int getDefaultHeadById(String id)
    {
        // Ids "1" to "9" map to head1 to head9. An empty id or any other value, such as "10", gets
        // the generic default head.
        if (TextUtils.isEmpty(id))
        {
            // 默认显示通用默认人头图片
            return R.raw.lapp_default_head;
        }
        if ("1".equals(id))
        {
            return R.raw.head1;
        }
        else if ("2".equals(id))
        {
            return R.raw.head2;
        }
        else if ("3".equals(id))
        {
            return R.raw.head3;
        }
        else if ("4".equals(id))
        {
            return R.raw.head4;
        }
        else if ("5".equals(id))
        {
            return R.raw.head5;
        }
        else if ("6".equals(id))
        {
            return R.raw.head6;
        }
        else if ("7".equals(id))
        {
            return R.raw.head7;
        }
        else if ("8".equals(id))
        {
            return R.raw.head8;
        }
        else if ("9".equals(id))
        {
            return R.raw.head9;
        }
        return R.raw.lapp_default_head;
    }

    private void setmWebViewChromeClient()
    {
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                JsResult result)
            {
                return super.onJsAlert(view, url, message, result);
            }

            // 获取H5的title切换activity标题
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback)
            {
                // Grants geolocation to every origin that asks. The false argument means the grant
                // is not remembered.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                long quota, WebStorage.QuotaUpdater quotaUpdater)
            {
                // Grants twice the requested size, e.g. a request for 3 MB raises the quota to 6
                // MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onProgressChanged(WebView view,
                int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // At 100% the spinner or bar for the current style is hidden. Below 100%, the view
                // is added once (guarded by isAdd) and then updated on each call.
                if (newProgress >= 100)
                {// 网页加载完毕,关闭ProgressBar即让其不可见
                    if (progressStyle == HORIZONTAL)
                    {
                        if (null != progressBar)
                        {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        if (null != progressBarForCircle)
                        {
                            progressBarForCircle.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    if (!isAdd)
                    {
                        if (progressStyle == HORIZONTAL)
                        { // 水平的ProgressBar
                            if (progressBar == null)
                            {
                                // The horizontal bar is created lazily with range 0 to 100, so
                                // newProgress can be passed to it directly. It is added with a
                                // height of barHeight pixels.
                                progressBar = (ProgressBar)getLayoutInflater()
                                    .inflate(
                                        R.layout.progress_horizontal,
                                        null);
                                progressBar.setMax(100);// 设置滚动条最大进度
                                progressBar.setProgress(0);// 设置第一进度
                            }
                            // 这里由于为水平的所以会拉伸，所以需要为其定制一个高度
                            mWebViewUI.addView(progressBar, LayoutParams.MATCH_PARENT,
                                barHeight);
                        }
                        else
                        { // 圆形的ProgressBar
                            if (progressBarForCircle == null)
                            {
                                progressBarForCircle = (RelativeLayout)getLayoutInflater()
                                    .inflate(
                                        R.layout.progress_circle,
                                        null);
                            }
                            mWebViewUI.addView(progressBarForCircle,
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        }
                        isAdd = true;
                    }
                    // With the horizontal style, the circle shown since onCreate is hidden as soon
                    // as progress reports come in.
                    if (progressStyle == HORIZONTAL)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);// 设置ProgressBar进度
                        progressBarForCircle.setVisibility(View.GONE);
                    }
                    else
                    {
                        progressBarForCircle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initializeData()
    {
        // The bridge script is read only when the light-app interface is enabled. Otherwise
        // bridgeJS stays null.
        if (PackageConfiguration.isOpenLightappInterface())
        {
            bridgeJS = JsFileToStringUtil.readAssetJsFile(this.getApplicationContext(),
                JS_FILE);
        }
    }

    @Override
    public void initializeComposition()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through the WebView's history first. Only when there is no history left does
        // the activity handle the key.
        if (KeyEvent.KEYCODE_BACK == keyCode && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearData()
    {
        Logger.info("eSpaceService", "AnyOffice browser destroy ");
        if (null != webView)
        {
            // Clears the WebView's navigation history when the base activity clears its data.
            webView.clearHistory();
        }
    }

    /**
     * Both results post loadURL to the handler, so the load runs on the handler's thread and the
     * page opens even if the VPN connection fails.
     */
    private VPNNotify getVpnNotify()
    {
        return new VPNNotify()
        {
            @Override
            public void onConnectSuccess()
            {
                if (handler == null)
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

            @Override
            public void onConnectError()
            {
                if (handler == null)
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
        };
    }

    private void loadURL(String url)
    {
        // Marks the start time that reportUrl subtracts when the page finishes.
        openUrlTime = System.currentTimeMillis();
        webView.loadUrl(url);
    }

    /**
     * Called by page scripts on a WebView background thread. After the gate and registration
     * checks, it records the call and dispatches it. Chat actions reply later through
     * checkWebAccount and actionResponse; RECEIVE_MSG replies nothing; the rest reply directly or
     * run an action.
     */
    @JavascriptInterface
    public void actionAdapter(String action, String cId, String option)
    {
        // Only the light app's own pages may use the bridge, not a site that a link led to.
        if (!PackageConfiguration.isOpenLightappInterface() || !LightAppCache.getIns().isLightappUrl(url))
        {
            return;
        }
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(cId))
        {
            return;
        }
        // 判断当前api是否存在
        if (!checkAction(action))
        {
            // cId is stored first so that the handler's error reply reaches this call's callback.
            this.cId = cId;
            sendErrorMessage(JSSDK_ERROR_CODE_API_NOT_REGISTER);
            return;
        }
        // Both maps are written before the action is resolved, so even unknown action names leave
        // entries behind.
        cidActionMap.put(action, cId);
        cidOptionMap.put(cId, option);
        ActionsEntity actionsEntity = ActionsEntity.getActionsEntity(action);
        if (null == actionsEntity)
        {
            return;
        }
        switch (actionsEntity)
        {
            case SHARE_TO_CONTACT:
                Logger.debug("eSpaceService", "light app click");
                // Refreshes the page text before capturing, so the share carries the current
                // content.
                String jsBeforeShare = "javascript:window.webView.setWebViewContext(document.documentElement.innerText);";
                webView.loadUrl(jsBeforeShare);// 截屏分享前进行js拼接，得到可搜索的WebView页面文本
                shareLogic.captureShareToCircle(0,
                    option);
                break;
            case SHARE_TO_CIRCLE:
                shareLogic.captureShareToCircle(5,
                    option);
                break;
            case SHARE_CAPTURE:
                shareLogic.captureShareToCircle(4,
                    option);
                break;
            case CONFIG:
                // config is the only action that checkAction accepts before any list is
                // registered. It also replaces the list of allowed actions.
                config(action, cId, option);
                break;
            case SHOW_NAVIGATION_BAR:
                // The title bar changes are posted to the UI thread, because this method runs on
                // the bridge thread.
                showNavigationBar();
                break;
            case HIDE_NAVIGATION_BAR:
                hideNavigationBar();
                break;
            case CREATE_CONFERENCE:
                createConference();
                break;
            case GET_USERS_HEADIMAGE:
                getUsersHeadImage(cId, option);
                break;
            case CLOSE_WINDOW:
                closeWindow();
                break;
            case GET_USERS_INFO:
                getUsersInfo(action, cId, option);
                break;
            case CLOSE_INPUT_PANEL:
                closeInputPanel();
                break;
            case OPEN_INPUT_PANEL:
            case OPEN_CHAT_WINDOW:
            case REQUEST_MSG:
            case SEND_MSG:
                // All four chat actions first check that the chat target exists, and the checked
                // action is resumed later through actionResponse.
                checkWebAccount(action, cId, option);
                break;
            case RECEIVE_MSG:
                // Sets the chat id whose messages are forwarded to the page. A missing id becomes
                // "all", which forwards every matching message.
                whiteList = getValueByOption(JSON_CHATID, option);
                whiteList = TextUtils.isEmpty(whiteList) ? "all" : whiteList;
                break;
            case CREATE_GROUP:
                createGroup(action, cId, option);
                break;
            case GET_FEET_COUNT:
                getFeetCount(cId);
                break;
            case GET_FRIENDS_LIST:
                getFriendsList(cId);
                break;
            default:
                break;
        }
    }

    /**
     * Replies with the current user's id, name and head URL, and registers the option's action
     * list along the way. Status is "fail" if any of the three user values is null. The head URL
     * is empty when the head id is empty.
     */
    private void config(String action, String cId, String option)
    {
        ConfigCallBackEntity callBack = new ConfigCallBackEntity();// 创建结果实体

        ConfigDataEntity data = new ConfigDataEntity();
        String userId = ContactLogic.getIns().getMyContact().getEspaceNumber();// 获取用户账号
        String userName = CommonVariables.getIns().getName();// 获取用户昵称
        String headId = ContactLogic.getIns().getMyContact().getHead();// 获取用户头像标识

        configAPI(option);// 解析config获得api_list

        data.setUserId(userId); // config返回配置数据实体

        data.setUserName(userName);// 设置昵称

        String head = URL_HEAD
            + getFileUrl(userId, headId);// userAccount 图像超链接

        if (TextUtils.isEmpty(headId))
        {
            data.setUserHeadImg(EMPTY);
        }
        else
        {
            data.setUserHeadImg(head);// 设置头像超链接给ConfigDataEntity实体
        }

        // The strID of the reply holds the action name, while the callback id goes only into the
        // javascript call.
        callBack.setStrID(action);
        callBack.setData(data);

        if (null == userId || null == userName || null == headId)
        {
            callBack.setStatus(INTERFACE_CALL_FAIL);
        }
        else
        {
            callBack.setStatus(INTERFACE_CALL_SUCCESS);
        }

        String res = JsonResolveUtil.beanToJsonByGson(callBack);
        webView.loadUrl("javascript:ESpaceJSBridge.callback('" + cId
            + "', "
            + res + ")");
    }

    private void configAPI(String option)
    {
        // A missing key gives "", which makes the JSONArray constructor throw. The array is
        // replaced only after parsing succeeds, so on any parse failure the previous list stays in
        // force.
        String jsApiList = getValueByOption(JSON_JSAPILIST, option);
        try
        {
            JSONArray jsonArray = new JSONArray(jsApiList);
            this.jsApiList = new String[jsonArray.length()]; // 将json解析的jsapi_list传递出去
            for (int i = 0; i < jsonArray.length(); i++)
            {
                this.jsApiList[i] = jsonArray.get(i).toString();
            }
            Logger.info("end");
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "config failed : \n" + e.toString());
        }
    }

    private boolean checkAction(String action)
    {
        // Config接口单独处理
        if ("config".equals(action))
        {
            return true;
        }

        // 尚未调用config时没有已注册的接口
        if (null == jsApiList)
        {
            return false;
        }

        for (String logic : jsApiList)
        {
            if (logic.equals(action))
            {
                return true;
            }
        }
        return false;
    }

    private void showNavigationBar()
    {
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                titleLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideNavigationBar()
    {
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                titleLayout.setVisibility(View.GONE);
            }
        });
    }

    private void createConference()
    {
        // Starts conference creation without any preselected contact, and nothing is sent back to
        // the page.
        Intent intent = new Intent(this, ConferenceCreateActivity.class);
        // 不需要传入联系人账号
        intent.putExtra("intent_transfer_key", EMPTY);
        startActivity(intent);
    }

    private void getUsersHeadImage(String callbackID, String option)
    {
        // Replies {"strID":id,"status":"ok","data":{user:url,...}}. A repeated id appears only
        // once because the results are collected in a map. Users who are not the current user or a
        // friend, or who have no head id, get "".
        if (TextUtils.isEmpty(option) || TextUtils.isEmpty(callbackID))
        {
            return;
        }
        UsersIdEntity usersId = JsonResolveUtil.jsonToBeanByGson(UsersIdEntity.class,
            option);
        if (null == usersId)
        {
            return;
        }
        String[] ids = usersId.getUsersId(); // 获取userId
        if (null == ids)
        {
            return;
        }
        Map<String, String> result = new HashMap<String, String>();
        for (String id : ids)
        {
            result.put(id, getUserHeadImagePath(id));
        }

        String jsonHead = mapToJsonForUserHead(result);
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        sb.append("\"strID\":\"").append(callbackID).append("\",");
        sb.append("\"status\":").append("\"" + INTERFACE_CALL_SUCCESS + "\"").append(',');
        sb.append(jsonHead);
        sb.append('}');
        jsonHead = sb.toString();
        webView.loadUrl("javascript:ESpaceJSBridge.callback('" + callbackID
            + "', "
            + jsonHead + ")");
    }

    private void closeWindow()
    {
        // Leaves through the app's activity stack instead of calling finish directly.
        ActivityStack.getIns().popup(this);
    }

    private void getUsersInfo(String action, String callbackID, String option)
    {
        // Only contacts already in the local cache are used, with no server lookup. Accounts not
        // in the cache appear as an empty string.
        if (TextUtils.isEmpty(option) || TextUtils.isEmpty(callbackID))
        {
            return;
        }
        UsersIdEntity usersId = JsonResolveUtil.jsonToBeanByGson(UsersIdEntity.class,
            option);
        if (null == usersId)
        {
            return;
        }
        Map<String, PersonalContact> map = new HashMap<String, PersonalContact>();
        String[] userIds = usersId.getUsersId();
        if (null == userIds)
        {
            return;
        }
        for (String userId : userIds)
        {
            map.put(userId,
                ContactCache.getIns().getContactByAccount(userId));
        }

        String jsonUserData = getUserData(map);
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        // The strId field holds the action name, unlike getUsersHeadImage, which puts the callback
        // id in strID.
        sb.append('\"').append("strId").append("\":\"").append(action).append(
            "\",");
        sb.append('\"').append("status").append("\":").append(
            "\"" + INTERFACE_CALL_SUCCESS + "\"").append(',');
        sb.append('\"').append("data").append("\":").append(jsonUserData);
        sb.append('}');
        jsonUserData = sb.toString();
        Logger.error("eSpaceService", jsonUserData);
        webView.loadUrl("javascript:ESpaceJSBridge.callback('" + callbackID
            + "', "
            + jsonUserData + ")");
    }

    private String getUserData(Map<String, PersonalContact> map)
    {
        // Builds {"acc":{"account":...,"cname":...,"ename":...,"avatar":...},"other":""}. Each
        // entry ends with a comma, and the last character is cut off before the closing brace is
        // added.
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        for (Map.Entry<String, PersonalContact> entry : map.entrySet())
        {
            PersonalContact contact = entry.getValue();
            String accout = entry.getKey();
            if (null != contact)
            {
                sb.append('"');
                // Every string goes through escapeJson, so quotes or backslashes in names cannot
                // break the JSON text.
                sb.append(escapeJson(accout));
                sb.append("\":{\"");
                sb.append("account");
                sb.append("\":\"");
                sb.append(escapeJson(contact.getEspaceNumber()));
                sb.append("\",\"");
                sb.append("cname");
                sb.append("\":\"");
                sb.append(escapeJson(contact.getNativeName()));
                sb.append("\",\"");
                sb.append("ename");
                sb.append("\":\"");
                sb.append(escapeJson(contact.getNamePinyin()));
                sb.append("\",\"");
                sb.append("avatar");
                sb.append("\":\"");
                sb.append(escapeJson(getUserHeadImagePath(accout)));
                sb.append("\"},");
            }
            else
            {
                sb.append('"');
                sb.append(escapeJson(accout));
                sb.append("\":\"\",");
            }
        }
        String userInfo = sb.toString();
        userInfo = userInfo.substring(0, userInfo.length() - 1);
        userInfo += "}";
        return userInfo;
    }

    private String getFileUrl(String accout, String head)
    {
        // Example: account "bob" with head "12" gives filesDir + "/bob_12.jpg". The same name is
        // used when the image is later served.
        String path = LocContext.getFilesDir().getAbsolutePath();
        String fileName = accout + SEPARATOR + head + SUFFIX;
        return path + File.separator + fileName;
    }

    private String getUserHeadImagePath(String accout)
    {
        // Returns "" unless the account is cached and is either the current user or a friend with
        // a head id. A non-empty result is a prefixed URL that shouldInterceptRequest can serve.
        if (TextUtils.isEmpty(accout))
        {
            return EMPTY;
        }
        PersonalContact personalContact = ContactCache.getIns().getContactByAccount(
            accout);
        if (personalContact == null)
        {
            return EMPTY;
        }
        if (!ContactLogic.getIns().getMyContact().getEspaceNumber().equals(
            accout)
            && !personalContact.isFriend())
        {
            return EMPTY;
        }
        String headId = personalContact.getHead();
        if (TextUtils.isEmpty(headId))
        {
            return EMPTY;
        }
        return URL_HEAD + getFileUrl(accout, headId);
    }

    private String mapToJsonForUserHead(Map<String, String> map)
    {
        // Returns only a "data": member, not a whole object. getUsersHeadImage wraps it in braces
        // with the strID and status fields.
        StringBuffer sb = new StringBuffer();
        sb.append("\"data\":{");
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            sb.append('"');
            sb.append(entry.getKey());
            sb.append("\":\"");
            sb.append(entry.getValue());
            sb.append("\",");
        }
        String url = sb.toString();
        url = url.substring(0, url.length() - 1);
        url += "}";
        return url;
    }

    public void onClick(View view)
    {
        // The native send button adds the typed text as "content" to the stored panel option and
        // sends it. If no panel option has been stored, nothing is sent.
        switch (view.getId())
        {
            case R.id.btn_chat_send:
                String contentText = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(contentText))
                {
                    try
                    {
                        if (cidOptionMap.get(WEB_EVENT) == null)
                        {
                            return;
                        }
                        JSONObject json = new JSONObject(cidOptionMap.get(WEB_EVENT));
                        json.put(JSON_MESSAGE_CONTENT, contentText);
                        cidOptionMap.put(WEB_EVENT, json.toString());
                    }
                    catch (JSONException e)
                    {
                        Logger.error("eSpaceService",
                            "send message failed : \n" + e.toString());
                    }

                    // Marks this send as native, so the message's echo goes to the page's
                    // receive-message handler rather than to a pending callback.
                    mIsNeedCallBack = false;
                    sendMessage(cidOptionMap.get(WEB_EVENT));
                }
                break;
        }
    }

    // 打开文本输入面板
    private void openInputPanel(String callbackID, String option)
    {
        // Keeps the option under WEB_EVENT so the native send button can reuse its chat id and
        // type. Picks the chat logic, shows the bar on the UI thread, and replies
        // {"data":"","status":"ok"} at once.
        webAccount = getValueByOption(JSON_CHATID, option);
        webType = getValueByOption(JSON_TYPE, option);
        cidOptionMap.put(WEB_EVENT, option);
        mChatLogic = getChatLogic(webAccount, webType);

        runOnUiThread(new Runnable()
        {

            public void run()
            {
                bottomArea.setVisibility(View.VISIBLE);
            }
        });
        JSONObject json = new JSONObject();
        try
        {
            json.put("data", "");
            json.put("status", INTERFACE_CALL_SUCCESS);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "send callback message failed : \n" + e.toString());
        }
        String callBackStr = String.format("javascript:ESpaceJSBridge.callback('%s', %s)",
            callbackID,
            json.toString());

        webView.loadUrl(callBackStr);
    }

    // 发送消息
    private void sendMessage(String option)
    {
        // Each call rereads the target from the option, so the page may send to a chat other than
        // the one checked last. Sending to yourself is rejected with 1002.
        webAccount = getValueByOption(JSON_CHATID, option);
        webType = getValueByOption(JSON_TYPE, option);
        String content = getValueByOption(JSON_MESSAGE_CONTENT,
            option);
        if (null == content)
        {
            return;
        }
        mChatLogic = getChatLogic(webAccount, webType);

        if (webAccount.equals(ContactLogic.getIns().getMyContact().getEspaceNumber()))
        {
            sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_ERROR);
            return;
        }
        mChatLogic.sendIMMsg(content);
    }

    private void sendCallBackMsg(Object obj)
    {
        if (null == obj)
        {
            return;
        }
        InstantMessage msg = (InstantMessage)obj;
        // The id is recorded so that handlerSendMSGSuccessCallBack can later recognise this
        // message as one this page sent.
        mMessageIdList.add(msg.getId());
        JSONObject json = new JSONObject();
        try
        {
            JSONObject dataJson = getJsonForInstantMessage(msg);
            json.put("data", dataJson);
            json.put("status", INTERFACE_CALL_SEND_CALLBACK);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "send callback message failed : \n" + e.toString());
        }
        String callBackStr;

        // A bridge send answers the waiting callback with an extra "ok" argument. A native send
        // delivers the same data to the page's receive-message handler.
        if (mIsNeedCallBack)
        {
            callBackStr = String.format("javascript:ESpaceJSBridge.callback('%s', %s, '%s')",
                cId,
                json.toString(),
                INTERFACE_CALL_SUCCESS);
        }
        else
        {
            callBackStr = String.format("javascript:ESpaceJSBridge.handler('%s', %s)",
                ActionsEntity.RECEIVE_MSG.getActionKey(),
                json.toString());
        }
        webView.loadUrl(callBackStr);
    }

    // 关闭文本输入面板
    private void closeInputPanel()
    {
        // Posted to the UI thread, because the bridge and onPageFinished both call it.
        runOnUiThread(new Runnable()
        {

            public void run()
            {
                bottomArea.setVisibility(View.GONE);
            }
        });
    }

    // 获取历史消息
    private void getRequestMsg(String option)
    {
        // Uses webAccount and webType set by checkWebAccount. The chat data is cut down to the
        // start message and more history is requested, and the result arrives as handler message
        // 300.
        if (webAccount.equals(ContactLogic.getIns().getMyContact().getEspaceNumber()))
        {
            sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_ERROR);
            return;
        }

        // getValueByOption returns "" for a missing key. Then no message matches in setSelectData,
        // and the loaded data starts from an empty list.
        String startMessageId = getValueByOption(JSON_MESSAGEID, option);
        if (null == startMessageId)
        {
            return;
        }

        mChatLogic = getChatLogic(webAccount, webType);
        // 显示选中消息
        setSelectData(startMessageId);
        // 加载历史消息
        mChatLogic.loadMoreChatData();
    }

    // 打开原生聊天页面
    private void gotoChat()
    {
        // Opens the native one-to-one or group chat, with an empty title when the contact or group
        // cannot be resolved, and then replies "ok" with empty data.
        if (webAccount.equals(ContactLogic.getIns().getMyContact().getEspaceNumber()))
        {
            sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_ERROR);
            return;
        }
        if (isIMType(webType))
        {
            PersonalContact personalContact = ContactCache.getIns().getContactByAccount(
                webAccount);
            String name = personalContact != null ? ContactTools.getDisplayName(personalContact)
                : EMPTY;
            ChatJumpUtil.goToChat(this,
                webAccount,
                name);
        }
        else
        {
            ConstGroup constGroup = ConstGroupManager.ins().findConstGroupById(
                webAccount);
            String groupName = constGroup != null ? ConstGroupManager.ins().getUIName(
                constGroup) : EMPTY;
            ChatJumpUtil.gotoGroupChat(this, webAccount, groupName);
        }
        String result = getResultJson(INTERFACE_CALL_SUCCESS, null);
        webView.loadUrl(getCallBackStr(cId, result));
    }

    // 设置消息选择列表
    private void setSelectData(String startMessageId)
    {
        // Keeps only the first message whose id matches, e.g. "42" keeps the message with id 42.
        // If there is no match, the chat data is cleared to an empty list.
        List<ChatDataLogic.ListItem> list = mChatLogic.getData();
        List<InstantMessage> selectedList = new ArrayList<InstantMessage>();
        for (ChatDataLogic.ListItem item : list)
        {
            InstantMessage insMsg = item.insMsg;
            if (insMsg == null)
            {
                continue;
            }
            String msgId = "" + insMsg.getId();
            if (startMessageId.equals(msgId))
            {
                selectedList.add(insMsg);
                break;
            }
        }
        mChatLogic.clearData();
        mChatLogic.parseData(selectedList);
    }

    private void registeredReceiveMessage()
    {
        // The IM receiver and the broadcasts are registered only when the light-app interface is
        // on, and only once per activity.
        if (!PackageConfiguration.isOpenLightappInterface())
        {
            return;
        }
        if (null != broadCastNames)
        {
            return;
        }

        registerImFuncBroadcast();

        // These six actions are the ones onBroadcastReceive and unRegisterBroadcast work with. The
        // querymember, create_group, inviteto_join_group and search actions are handled there.
        broadCastNames = new String[] {
                "com.huawei.espace.service.search",
                "com.huawei.espace.service.create_group",
                "com.huawei.espace.service.inviteto_join_group",
                "com.huawei.espace.service.deletfriend",
                "com.huawei.espace.module.update_enterprise_status",
                "com.huawei.espace.action.querymember"
        };
        registerBroadcast(broadCastNames);
    }

    /**
     * 获取json对象key值对应的value
     */
    private String getValueByOption(String key, String option)
    {
        // Returns "" for an empty option, a missing key or bad JSON, so the result is never null.
        // Non-string values are converted, e.g. {"type":1} gives "1".
        String value = EMPTY;
        if (TextUtils.isEmpty(option))
        {
            return EMPTY;
        }
        try
        {
            JSONObject json = new JSONObject(option);
            if (json.has(key))
            {
                value = json.getString(key);
            }
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService", "getValueByOption failed : \n" + e.toString());
        }
        return value;
    }

    private void createGroup(String action, String cId, String option)
    {
        // Without a network the page gets error 1001 and nothing else happens.
        if (false == isNetActive())
        {
            return;
        }

        this.action = action;
        this.cId = cId;

        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        try
        {
            JSONObject json = new JSONObject(option);
            JSONArray accountList = new JSONArray(json.get("usersId").toString());

            // The current user is skipped. For example, ["me","a","b"] gives two members and
            // passes the check below, while ["me","a"] gives error 1010.
            for (int i = 0; i < accountList.length(); i++)
            {
                if (false == ContactLogic.getIns().getMyContact().getEspaceNumber().equals(
                    accountList.get(i).toString()))
                {
                    PersonalContact contact = new PersonalContact();
                    contact.setEspaceNumber(accountList.get(i).toString());
                    contacts.add(contact);
                }

            }
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "create group failed : \n" + e.toString());
        }

        if (contacts.size() < 2)
        {
            sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_INSUFFICIENT);
            return;
        }

        // A missing service ends the call without any reply. On success the create_group broadcast
        // leads to handler message 3.
        ServiceProxy service = Services.getService();
        if (null == service)
        {
            return;
        }
        ExecuteResult result = service.createDiscussGroup(contacts);
        handlerExecuteResult(result);
    }

    private boolean handlerExecuteResult(ExecuteResult result)
    {
        // A null result or a failed request is cancelled and reported as error 1000. Success is
        // left to the later broadcast.
        if (null == result)
        {
            sendErrorMessage(JSSDK_ERROR_CODE_INTEFACE_ERROR);
            return false;
        }
        if (!result.isResult())
        {
            result.cancelRequest();
            sendErrorMessage(JSSDK_ERROR_CODE_INTEFACE_ERROR);
            return false;
        }
        return true;
    }

    private String iMessagesToJson(List<InstantMessage> msgList,
        boolean callBack)
    {
        JSONObject json = new JSONObject();
        String resultStatus;
        try
        {
            JSONArray array = new JSONArray();
            // Messages are listed from last to first. For example, ids [5,6,7] give the array
            // [7,6,5] and startMessageId 7.
            for (int i = msgList.size() - 1; i >= 0; i--)
            {
                array.put(getJsonForInstantMessage(msgList.get(i)));
            }
            // Live message pushes mark startMessageId as "-1". An empty history gives "".
            json.put(JSON_MESSAGEID, callBack ? "-1" : array.length() > 0 ? array.getJSONObject(0).get(
                "messageId")
                : EMPTY);
            json.put("count", msgList.size());
            json.put("messageList", array);
            resultStatus = INTERFACE_CALL_SUCCESS;
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "iMessagesToJson failed : \n" + e.toString());
            resultStatus = INTERFACE_CALL_FAIL;
        }
        return getResultJson(resultStatus, json);
    }

    /**
     * A null data object becomes "", so the page always gets both the status and data keys.
     */
    private String getResultJson(String status, JSONObject json)
    {

        JSONObject object = new JSONObject();
        try
        {
            object.put("status", status);
            object.put("data", json == null ? EMPTY : json);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "getResultJson failed : \n" + e.toString());
        }
        return object.toString();
    }

    private JSONObject getJsonForInstantMessage(InstantMessage msg)
    {
        JSONObject json = new JSONObject();
        try
        {
            // msgType 1 is reported as "1" and any other value as "2". The from field is the
            // sender for one-to-one chats and the receiver id, the group, otherwise.
            json.put("type", msg.getMsgType()
                == 1 ? JSON_TYPE_IM : "2");
            json.put("messageId", msg.getId()); // 消息序号
            json.put("msgId", msg.getMessageId()); // 消息标识码
            json.put(JSON_MESSAGE_CONTENT, msg.getContent());
            json.put("senderName", getNickName(msg.getFromId())); // 昵称
            json.put("status", msg.getStatus());
            json.put("time", msg.getTime());
            json.put("senderId", msg.getFromId());
            json.put("from", JSON_TYPE_IM.equals(webType) ? msg.getFromId()
                : msg.getToId());
            json.put("senderAvatar",
                getUserHeadImagePath(msg.getFromId()));
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "getJsonForInstantMessage failed : \n" + e.toString());
        }
        return json;
    }

    private String getNickName(String espaceNumber)
    {
        // Falls back from native name to pinyin name to the raw account.
        PersonalContact contact = ContactCache.getIns().getContactByAccount(
            espaceNumber);
        if (null == contact)
        {
            return espaceNumber;
        }
        if (!TextUtils.isEmpty(contact.getNativeName()))
        {
            return contact.getNativeName();
        }
        else if (!TextUtils.isEmpty(contact.getNamePinyin()))
        {
            return contact.getNamePinyin();
        }
        else
        {
            return espaceNumber;
        }
    }

    /**
     * Wraps the new group's id, name and type in a status reply. Status is "fail" only if building
     * the JSON throws.
     */
    private String getGroupJson(ManageGroupResp manageGroupResp)
    {
        JSONObject item = new JSONObject();
        String result;
        try
        {
            item.put("groupId", manageGroupResp.getGroupId());
            item.put("groupName", manageGroupResp.getGroupName());
            item.put("groupType", manageGroupResp.getGroupType());

            result = INTERFACE_CALL_SUCCESS;
        }
        catch (JSONException e)
        {
            Logger.debug(e.getMessage());
            result = INTERFACE_CALL_FAIL;
        }
        return getResultJson(result, item);
    }

    private ChatLogic getChatLogic(String account, String type)
    {
        // One chat logic per chat type is created lazily and then pointed at a new account. Both
        // share this handler, so their results arrive as handler messages.
        if (isIMType(type))
        {
            if (null == mImChatLogic)
            {
                mImChatLogic = new IMChatLogic(handler, account);
            }
            else
            {
                mImChatLogic.setAccount(account);
            }
            return mImChatLogic;
        }
        if (null == mGroupChatLogic)
        {
            mGroupChatLogic = new GroupChatLogic(handler, account, account);
        }
        else
        {
            mGroupChatLogic.setAccount(account);
        }
        return mGroupChatLogic;
    }

    private boolean isIMType(String msgType)
    {
        if (JSON_TYPE_IM.equals(msgType))
        {
            return true;
        }
        return false;
    }

    private String getCallBackStr(String cId, String data)
    {
        // The data is inserted as a raw JavaScript expression, so it must be valid JSON. The
        // callback id goes inside single quotes.
        return String.format("javascript:ESpaceJSBridge.callback('%s', %s)",
            cId,
            data);
    }

    private void registerImFuncBroadcast()
    {
        if (imReceiver != null)
        {
            return;
        }
        imReceiver = new ImFunc.LocalImReceiver()
        {

            @Override
            public void onReceive(InstantMessage insMsg, boolean isDelay)
            {
                // Only two kinds of message are forwarded: msgType 1 with type 0 and media type 0,
                // and msgType 2 or 3 with type 5.
                if (insMsg.getMsgType() == 1
                    && insMsg.getType() == 0
                    && insMsg.getMediaType() == 0)
                {
                    handlerSendMSGSuccessCallBack(insMsg);
                }
                if ((insMsg.getMsgType() == 2 || insMsg.getMsgType() == 3)
                    && insMsg.getType() == 5)
                {
                    handlerSendMSGSuccessCallBack(insMsg);
                }
            }

            @Override
            public void refreshMsgAfterUploadUM(InstantMessage msg)
            {

            }

            @Override
            public void refreshDisplayAfterSendMessage(InstantMessage message)
            {

            }

            @Override
            public void onRequestHistoryBack(List<InstantMessage> msgs,
                GetHistoryMessageInfo info)
            {

            }

            @Override
            public void onMessageClear(String acc)
            {

            }

            @Override
            public void onDeleteMsgAfterSendMessage(InstantMessage insMsg)
            {

            }

        };
        ImFunc.getIns().registerBroadcast(imReceiver);
    }

    private void handlerSendMSGSuccessCallBack(InstantMessage insMsg)
    {
        // Messages with status "0101" or "0106" are skipped. The rest go through two independent
        // checks: own messages that this page sent, then the watch list.
        if ("0101".equals(insMsg.getStatus())
            || "0106".equals(insMsg.getStatus()))
        {
            return;
        }
        String myAccount = ContactLogic.getIns().getMyContact().getEspaceNumber();
        String from = insMsg.getFromId();
        String to = insMsg.getToId();
        boolean fromMine = from.equals(myAccount);
        List<InstantMessage> list = new ArrayList<InstantMessage>();
        list.add(insMsg);
        String jsonMessage = iMessagesToJson(list, true);
        String jsSCallBack;
        // An own message whose id was recorded answers the waiting callback, but only for a bridge
        // send. Its id is then removed, so each sent message matches once.
        if (fromMine && inMessageList(insMsg.getId()))
        {
            if (mIsNeedCallBack)
            {
                jsSCallBack = String.format("javascript:ESpaceJSBridge.callback('%s', %s)",
                    cId,
                    jsonMessage);
                webView.loadUrl(jsSCallBack);
            }
            // Long.valueOf makes this call remove(Object). A primitive long would not compile
            // here, and an int argument would remove by index.
            mMessageIdList.remove(Long.valueOf(insMsg.getId()));
        }
        if (TextUtils.isEmpty(whiteList))
        {
            return;
        }
        // A message is forwarded when the watch is "all", when a type-0 message comes from the
        // watched id, when an own message goes to it, or when a type-5 message goes to it. In
        // every case the current page must be a light-app URL.
        boolean hasAll = "all".equals(whiteList);
        boolean senderMsg = (insMsg.getType() == 0 && from.equals(whiteList))
            || (fromMine && to.equals(whiteList));
        boolean recordMsg = (insMsg.getType() == 5 && to.equals(whiteList));
        if ((hasAll || senderMsg || recordMsg) && LightAppCache.getIns().isLightappUrl(url))
        {
            webView.loadUrl("javascript:ESpaceJSBridge.handler('"
                + ActionsEntity.RECEIVE_MSG.getActionKey() + "', "
                + jsonMessage + ")");
        }
    }

    private boolean inMessageList(Long id)
    {
        // Linear search using Long equality, because == between boxed Long objects compares
        // identity.
        for (Long mid : mMessageIdList)
        {
            if (id.equals(mid))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Exposed to page scripts as window.webView. onPageFinished and the share action feed it the
     * page text and the host name.
     */
    private class WebViewContext
    {
        @JavascriptInterface
        public void setWebViewContext(String webViewContext)
        {
            Logger.debug("eSpaceService", "light App set WebViewContext");
            // Keeps at most 30 characters, e.g. a 100-character page text leaves only its first
            // 30. Shorter text, or null, is passed as it is.
            if (webViewContext != null && webViewContext.length() > 30)
            {
                shareLogic.setWebViewContext(webViewContext.substring(0, 30)); // 将获取到的WebView中body文本拼接进入进入截屏分享链接
            }
            else
            {
                shareLogic.setWebViewContext(webViewContext); // 将获取到的WebView中body文本拼接进入进入截屏分享链接
            }
        }

        @JavascriptInterface
        public void setWebViewSource(String webViewSource)
        {
            shareLogic.setWebViewSource(webViewSource);
        }
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData data)
    {
        // Broadcasts are ignored unless this activity is at the top of the most recent task.
        if (data == null)
        {
            return;
        }
        if (!isForeground(this, getLocalClassName()))
        {
            return;
        }
        else if ("com.huawei.espace.action.querymember".equals(data.action))
        {
            // The group-member query has finished, and handler message 1003 checks whether the
            // current user is a member.
            handler.sendEmptyMessage(1003);
        }

        if ("com.huawei.espace.service.create_group".equals(data.action))
        {
            if (1 == data.result)
            {
                if (false == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(
                    data.data.getStatus()))
                {
                    // Messages with codes 0 and 1 have no case in the handler and fall through to
                    // its default branch.
                    handler.sendMessage(handler.obtainMessage(1,
                        data.data));
                    return;
                }
                if (!(data.data instanceof ManageGroupResp))
                {
                    return;
                }
                ManageGroupResp manageGroupResp = (ManageGroupResp)data.data;
                handler.sendMessage(handler.obtainMessage(3,
                    manageGroupResp));
            }
            else
            {
                handler.sendMessage(handler.obtainMessage(0,
                    data.result));
            }
        }
        else if ("com.huawei.espace.service.inviteto_join_group".equals(data.action))
        {
            if (1 == data.result)
            {
                if (false == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(
                    data.data.getStatus()))
                {
                    handler.sendMessage(handler.obtainMessage(1,
                        data.data));
                    return;
                }
                handler.sendMessage(handler.obtainMessage(2));
            }
            else
            {
                handler.sendMessage(handler.obtainMessage(0,
                    data.result));
            }
        }
        else if ("com.huawei.espace.service.search".equals(data.action))
        {
            // The contact search started by checkWebAccount has finished. A match resumes the
            // pending action on the handler thread, and no match gives error 1009.
            if (hasPersonal(data))
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        actionResponse();
                    }
                });
            }
            else
            {
                sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_NOT_FOUND);
            }
        }
    }

    private void sendErrorMessage(int errorCode)
    {
        // The error goes through the handler, so it is sent to whichever cId is current when the
        // handler runs.
        Message msg = new Message(); // 创建发送消息
        msg.what = HANDLER_INTERFACE_CALL_FAIL;
        msg.arg1 = errorCode;
        handler.sendMessage(msg);
    }

    private void actionResponse()
    {
        // Resumes the stored action with the stored cId and that cId's option. Only the four chat
        // actions are handled here.
        String option = cidOptionMap.get(cId);
        if (null == action)
        {
            return;
        }
        ActionsEntity actionsEntity = ActionsEntity.getActionsEntity(action);
        if (null == actionsEntity)
        {
            return;
        }
        switch (actionsEntity)
        {
            case OPEN_INPUT_PANEL:
                openInputPanel(cId, option);
                break;
            case OPEN_CHAT_WINDOW:
                gotoChat();
                break;
            case REQUEST_MSG:
                getRequestMsg(option);
                break;
            case SEND_MSG:
                // Marks this as a bridge send, so sendCallBackMsg and the echo handling answer the
                // waiting callback.
                mIsNeedCallBack = true;
                sendMessage(option);
                break;
            default:
                break;
        }
    }

    private boolean isNetActive()
    {
        // Reports error 1001 itself, so callers only need to stop.
        if (false == DeviceManager.isNetActive())
        {
            sendErrorMessage(JSSDK_ERROR_CODE_NETWORK_ERROR);
            return false;
        }
        return true;
    }

    private JSONObject getErrorJson(String errorCode)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put(JSON_ERROR_CODE, errorCode);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "getErrorJson failed : \n" + e.toString());
        }
        return json;
    }

    private boolean hasPersonal(LocalBroadcast.ReceiveData data)
    {
        // Only a successful search result counts, and it must contain a contact whose number
        // exactly matches webAccount.
        BaseResponseData baseResponseData = data.data;
        if (null != baseResponseData
            && baseResponseData instanceof SearchContactsResp)
        {
            SearchContactsResp searchContactsResp = (SearchContactsResp)baseResponseData;
            if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS == searchContactsResp.getStatus())
            {
                for (PersonalContact contact : searchContactsResp.getContacts())
                {
                    if (contact.getEspaceNumber().equals(webAccount))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void checkWebAccount(String action, String cId, String option)
    {
        if (false == isNetActive())
        {
            return;
        }

        // These fields hold the request until the asynchronous checks finish and actionResponse
        // resumes it.
        this.cId = cId;
        this.action = action;
        webAccount = getValueByOption(JSON_CHATID, option);
        webType = getValueByOption(JSON_TYPE, option);

        if (JSON_TYPE_IM.equals(webType))
        {
            // A cached contact resumes the action at once. Otherwise the first page of up to 10
            // search results is requested, and the answer arrives as the search broadcast.
            PersonalContact personal = ContactCache.getIns().getContactByAccount(
                webAccount);
            if (null != personal)
            {
                actionResponse();
                return;
            }
            SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
            builder.setCondition(webAccount);
            builder.setShowStatus(true);
            builder.setPageCount(10);
            builder.setPageNo(1);

            ServiceProxy service = Services.getService();
            service.searchContact(builder, true); // 搜索联系人，查询联系人是否存在
        }
        else
        {
            // An unknown group gives error 1009. A known group starts a member query, which comes
            // back as the querymember broadcast.
            ConstGroup group = ConstGroupManager.ins().findConstGroupById(
                webAccount);
            if (null == group)
            {
                sendErrorMessage(JSSDK_ERROR_CODE_PERSIONAL_NOT_FOUND);
            }
            else
            {
                ConstGroupManager.ins().queryGroupMembersByGroupId(
                    group.getGroupId(),
                    group.getGroupType());
            }
        }
    }

    /**
     * 判断list中是否有指定账号的联系人
     */
    private boolean hasPersionalInGroupByAccount(List<ConstGroupContact> personalList,
        String webAccount)
    {
        // Returns false for an empty account or a null list, and otherwise true on the first exact
        // number match.
        if (TextUtils.isEmpty(webAccount) || personalList == null)
        {
            return false;
        }
        for (ConstGroupContact contact : personalList)
        {
            if (webAccount.equals(contact.getEspaceNumber()))
            {
                return true;
            }
        }
        return false;
    }

    // 注册计步器回调
    private void registerSensorListener()
    {
        // Registers only when the light-app interface is on, and only once. Delay 0 is the
        // platform's fastest sensor rate.
        if (!PackageConfiguration.isOpenLightappInterface())
        {
            return;
        }
        if (mSensorListener != null)
        {
            return;
        }
        mSensorManager = (SensorManager)getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorListener = new SensorEventListener()
        {
            @Override
            public void onSensorChanged(SensorEvent event)
            {
                if (event.sensor.getType() == TYPE_STEP_COUNTER)
                {
                    // The step counter reports the total steps since the device last booted, as a
                    // float that is cut down to an int here.
                    mSensorTotalSteps = (int)event.values[0];
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy)
            {

            }
        };

        mSensorManager.registerListener(mSensorListener,
            mSensorManager.getDefaultSensor(TYPE_STEP_COUNTER),
            0);
    }

    // 注销计步器
    private void unRegisterSensorListener()
    {
        // Both references are checked, because registration is skipped when the interface is off.
        if (mSensorManager != null && mSensorListener != null)
        {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }

    private void getFeetCount(String callBackId)
    {
        // Before the first sensor event, the page gets error 1020 instead of a count.
        if (mSensorTotalSteps == -1)
        {
            sendErrorMessage(JSSDK_ERROR_CODE_GET_FEET_COUNT);
            return;
        }
        JSONObject json = new JSONObject();
        String result = INTERFACE_CALL_FAIL;
        try
        {
            json.put("stepCount", mSensorTotalSteps);
            result = INTERFACE_CALL_SUCCESS;
        }
        catch (JSONException e)
        {
            Logger.debug(e.getMessage());
        }
        String jsonStr = getResultJson(result, json);
        String callBackStr = getCallBackStr(callBackId, jsonStr);
        webView.loadUrl(callBackStr);
    }

    private void getFriendsList(String callBackId)
    {
        // An empty contact list sends no reply at all. Otherwise the page gets
        // {"status":"ok","data":{"friendsList":[accounts]}}.
        List<PersonalContact> personalContacts = new EspaceContactLogic().getContacts();
        if (personalContacts.isEmpty())
        {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (PersonalContact contact : personalContacts)
        {
            jsonArray.put(contact.getEspaceNumber());
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("friendsList", jsonArray);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService",
                "getFriendsList failed : \n" + e.toString());
        }
        String jsonStr = getResultJson(INTERFACE_CALL_SUCCESS, json);
        String callBackStr = getCallBackStr(callBackId, jsonStr);
        webView.loadUrl(callBackStr);
    }

    private boolean isForeground(Context context, String className)
    {
        // Compares the given name with the class name of the top activity in the most recent task
        // reported by ActivityManager.
        if (context == null || TextUtils.isEmpty(className))
        {
            return false;
        }

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0)
        {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 removes the temporary screenshot left by the share helper.
        if (4 == requestCode)
        {
            shareLogic.deleteTempScreenShotPic();
        }
    }

    private void closeFileInputStream()
    {
    }

    private String nullToEmpty(String s)
    {
        // Turns null into "", so escapeJson can quote any value.
        return null == s ? EMPTY : s;
    }

    private String escapeJson(String s)
    {
        // JSONObject.quote adds the surrounding quotes. Cutting off the first and last characters
        // leaves only the escaped text, e.g. a"b becomes a\"b.
        String quoted = JSONObject.quote(nullToEmpty(s));
        return quoted.substring(1, quoted.length() - 1);
    }
}
