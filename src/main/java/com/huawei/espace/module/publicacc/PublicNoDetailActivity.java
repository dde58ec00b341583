/*
 * Shows one public account, found in PublicAccountCache through the "pub_acc_num" extra. From this
 * screen the user can follow it, unfollow it, open its chat, view its history, switch push on or
 * off, and clear its history. Subscribe, unsubscribe and push-policy requests are sent without
 * waiting. Their request ids are stored, and the receiver from initBroadcast matches each
 * broadcast result against the stored id. A matched result goes through
 * checkRequestOrRespondError, which reloads publicNoCur from the cache. It then posts to handler
 * so the views are rebuilt from the refreshed account. updateView reads publicNoCur, so
 * initPublicAccount has to run before initializeComposition calls it.
 */
package com.huawei.espace.module.publicacc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.logic.PublicNoLogic;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.photo.BlurBackgroundView;
import com.huawei.espacev2.R;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.msghandler.json.SetMsgPolicyReq;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single public account; also the click listener for its buttons, history row,
 * push switch and menu icon.
 */
@SuppressWarnings("deprecation")
public class PublicNoDetailActivity extends BaseActivity
    implements View.OnClickListener
{
    /**
     * Handler code that rebuilds every view from publicNoCur.
     */
    private static final int UPDATE_VIEW = 1;
    
    /**
     * Handler code that closes the chat screen and this screen after a successful unsubscribe.
     */
    private static final int UNSUBSCRIBE_UPDATE_VIEW = 2;
    
    /**
     * Subscribe and unsubscribe results arrive on the same action and share subscribeReqId.
     * requestType records which one was sent last so the receiver calls the matching handler.
     */
    private static final int SUBSCRIBE_REQ_TYPE = 1;
    
    private static final int UNSUBSCRIBE_REQ_TYPE = 2;
    
    /**
     * Account number copied from publicNoCur; used for cache lookups and as the "pub_acc_num"
     * extra for the screens opened from here.
     */
    private String account = null;
    
    /**
     * Replaced by the cache copy after every successful response, so later reads see the server's
     * updated state.
     */
    private PublicAccount publicNoCur = null;
    
    private BaseReceiver publicaccReceiver = null;
    
    private ImageView headIv;
    
    private TextView publicNoNumber;
    
    private TextView publicNoIntroduce;
    
    private Button publicNoFollowBtn;
    
    private Button publicNoEnterBtn;
    
    private Button publicNoDeleteBtn;
    
    private ImageView publicNoReceiveBtn;
    
    private RelativeLayout historyMessageLayout;
    
    private RelativeLayout receivePushLayout;
    
    private ImageView rightImg = null;
    
    private PopupWindow popupWindow;
    
    /**
     * Menu entries as display strings; onPopupItemClick identifies an entry by comparing its text.
     */
    private List<Object> menuData;
    
    private BlurBackgroundView backgroundView;
    
    /**
     * Kept so clearData unregisters exactly the actions that were registered.
     */
    private String[] actionNames;
    
    /**
     * -1 until a request is sent. Subscribe and unsubscribe both write it, and a result with any
     * other id is ignored.
     */
    private int subscribeReqId = -1;
    
    /**
     * Id of the last push-policy request; handlePushResponse drops results that do not match it.
     */
    private int receivePushReqId = -1;
    
    /**
     * -1 means nothing has been sent yet, so a subscribe broadcast reaches neither handler.
     */
    private int requestType = -1;
    
    /**
     * Broadcast callbacks only post messages here; the handler does the view work on the thread
     * that created the activity.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UNSUBSCRIBE_UPDATE_VIEW:
                    // After unsubscribing, the chat screen is closed first and then this screen,
                    // leaving neither open for an unfollowed account.
                    ActivityStack.getIns().popup(PublicNoChatActivity.class);
                    ActivityStack.getIns().popup(PublicNoDetailActivity.class);
                    break;
                case UPDATE_VIEW:
                    updateView();
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // An IllegalArgumentException thrown during base setup is logged, and the activity is
        // popped from the ActivityStack instead of crashing.
        try
        {
            super.onCreate(savedInstanceState);
        }
        catch (IllegalArgumentException e)
        {
            ActivityStack.getIns().popup(this);
            Logger.info("Hw_PublicNo", e);
        }
    }
    
    @Override
    public void initializeData()
    {
        // The account has to be resolved first, because the receiver reads the account field on
        // every sync broadcast.
        initPublicAccount();
        initBroadcast();
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.publicno_detail);
        
        headIv = (ImageView) findViewById(R.id.public_no_icon);
        backgroundView = (BlurBackgroundView) findViewById(R.id.blur_bg);
        publicNoNumber = (TextView) findViewById(R.id.public_no_number);
        rightImg = (ImageView) findViewById(R.id.right_img);
        publicNoFollowBtn = (Button) findViewById(R.id.public_follow);
        publicNoEnterBtn = (Button) findViewById(R.id.public_enter);
        publicNoDeleteBtn = (Button) findViewById(R.id.public_ignore);
        publicNoReceiveBtn = (ImageView) findViewById(R.id.accept_push);
        historyMessageLayout = (RelativeLayout) findViewById(R.id.public_history_msg);
        receivePushLayout = (RelativeLayout) findViewById(R.id.accept_push_layout);
        publicNoIntroduce = (TextView) findViewById(R.id.public_no_introduce);
        // Every listener here calls back into onClick, which switches on the view id.
        historyMessageLayout.setOnClickListener(this);
        publicNoFollowBtn.setOnClickListener(this);
        publicNoDeleteBtn.setOnClickListener(this);
        publicNoEnterBtn.setOnClickListener(this);
        publicNoReceiveBtn.setOnClickListener(this);
        // Fills the views right after lookup, using the cached state before any broadcast arrives.
        updateView();
        
        headIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 快速点击
                if (isFastClick())
                {
                    return;
                }
                startPicScan();
            }
        });
    }
    
    private void startPicScan()
    {
        // Opens the picture viewer with this account's number, so it can show the account logo.
        Intent intent = new Intent(PublicNoDetailActivity.this, PictureScanActivity.class);
        intent.putExtra("status", 6);
        intent.putExtra("publicNoNum", publicNoCur.getAccount());
        startActivity(intent);
    }
    
    @Override
    public void clearData()
    {
        // Unregisters the same three actions registered in initBroadcast.
        PublicAccountFunc.getIns().unRegisterBroadcast(publicaccReceiver, actionNames);
        if (menuData != null)
        {
            menuData.clear();
            menuData = null;
        }
    }
    
    private void initPublicAccount()
    {
        // No extras, a non-String "pub_acc_num" value or an account missing from the cache each
        // throws IllegalArgumentException. For example, passing an Integer extra throws "Account
        // is null".
        Bundle extra = getIntent().getExtras();
        if (extra == null)
        {
            throw new IllegalArgumentException("Bundle is null");
        }
        Object obj = extra.get("pub_acc_num");
        if (!(obj instanceof String))
        {
            throw new IllegalArgumentException("Account is null");
        }
        publicNoCur = PublicAccountCache.getIns().findPublicAccount((String) obj);
        if (publicNoCur == null)
        {
            throw new IllegalArgumentException("PublicNo not exist");
        }
        account = publicNoCur.getAccount();
    }
    
    private void initBroadcast()
    {
        // Actions handled: subscribe/unsubscribe result, account info sync and push-policy result.
        actionNames = new String[] {"com.huawei.action_sub_public_no",
            "com.huawei.espace.action_sync_public_no_info", "com.huawei.action_set_message_policy"};
        publicaccReceiver = new BaseReceiver()
        {
            @Override
            public void onReceive(String action, BaseData data)
            {
                if ("com.huawei.action_sub_public_no".equals(action))
                {
                    if (data instanceof PublicAccountFunc.PublicData)
                    {   
                        // Routes by requestType, because both directions report on the same
                        // action.
                        if(requestType == SUBSCRIBE_REQ_TYPE){
                            handleSubResponse((PublicAccountFunc.PublicData) data);
                        }else if(requestType == UNSUBSCRIBE_REQ_TYPE){
                            handleUnSubResponse((PublicAccountFunc.PublicData) data);
                        }
                    }
                }
                else if ("com.huawei.espace.action_sync_public_no_info".equals(action))
                {
                    // If a sync removed this account from the cache, this screen and its chat
                    // screen are closed instead of being refreshed.
                    if (PublicAccountCache.getIns().findPublicAccount(account) == null)
                    {
                        ActivityStack.getIns().popup(PublicNoDetailActivity.this);
                        ActivityStack.getIns().popup(PublicNoChatActivity.class);
                    }
                    else
                    {
                        if (data instanceof PublicAccountFunc.PublicData)
                        {
                            handleSyncResponse((PublicAccountFunc.PublicData) data);
                        }
                    }
                }
                else if ("com.huawei.action_set_message_policy".equals(action))
                {
                    if (data instanceof PublicAccountFunc.PublicData)
                    {
                        handlePushResponse((PublicAccountFunc.PublicData) data);
                    }
                }
            }
        };
        PublicAccountFunc.getIns().registerBroadcast(publicaccReceiver, actionNames);
    }
    
    private void updateView()
    {
        // All text and visibility come from publicNoCur, so calling this again after a response
        // fully redraws the screen.
        setTitle(publicNoCur.getName());
        publicNoNumber.setText(getString(com.huawei.R.string.public_account) + ": "
            + publicNoCur.getAccount());
        publicNoIntroduce.setText(publicNoCur.getSummary());
        loadHeadAndBg();
        // Subscribed: the follow button is hidden, and the enter button, unfollow button and push
        // row are shown. Not subscribed: the reverse.
        publicNoFollowBtn.setVisibility(publicNoCur.isSubscribe() ? View.GONE : View.VISIBLE);
        publicNoEnterBtn.setVisibility(publicNoCur.isSubscribe() ? View.VISIBLE : View.GONE);
        publicNoDeleteBtn.setVisibility(publicNoCur.isSubscribe() ? View.VISIBLE : View.GONE);
        receivePushLayout.setVisibility(publicNoCur.isSubscribe() ? View.VISIBLE : View.GONE);
        // The selected state mirrors isPush; setIfReceivePush reads it to pick the next policy.
        publicNoReceiveBtn.setSelected(publicNoCur.isPush());
        // The menu is rebuilt here so it tracks subscription changes.
        initMenu();
    }
    
    private void loadHeadAndBg()
    {
        // One fetcher loads the same logo into both the header icon and the blurred background.
        PublicHeadFetcher publicHeadFetcher = new PublicHeadFetcher(this, true);
        publicHeadFetcher.loadPubLogo(publicNoCur, headIv);
        publicHeadFetcher.loadPubLogo(publicNoCur, backgroundView);
    }
    
    private void handleSyncResponse(PublicAccountFunc.PublicData publicData)
    {
        if (!checkRequestOrRespondError(publicData))
        {
            return;
        }
        // Only redraws; no request id is checked, because sync broadcasts are not tied to a
        // request from this screen.
        handler.sendEmptyMessage(UPDATE_VIEW);
    }
    
    /**
     * 处理订阅请求返回数据
     * 
     * @param publicData
     *            PublicData
     */
    private void handleSubResponse(PublicAccountFunc.PublicData publicData)
    {
        // Ignores results that belong to other requests.
        if (subscribeReqId != publicData.getResultId())
        {
            return;
        }
        // The progress dialog is closed before the error check, so it also goes away when the
        // request fails.
        DialogCache.getIns().close();
        if (!checkRequestOrRespondError(publicData))
        {
            return;
        }
        // By this point publicNoCur may already be the fresh cache copy; the response's push flag
        // is applied to that object before redrawing.
        boolean ifPush = publicData.getIfPush();
        publicNoCur.setPush(ifPush);
        handler.sendEmptyMessage(UPDATE_VIEW);
        // A successful follow goes straight into the account's chat screen.
        enterPubNo();
    }
    
    /**
     * 处理解除订阅请求返回数据
     * 
     * @param publicData
     *            PublicData
     */
    private void handleUnSubResponse(PublicAccountFunc.PublicData publicData)
    {
        // Uses the same id field as subscribe, because unSubPubNo stores its request id there too.
        if (subscribeReqId != publicData.getResultId()){   
            return;
        }
        DialogCache.getIns().close();
        if(!checkRequestOrRespondError(publicData)){   
            return;
        }
        handler.sendEmptyMessage(UNSUBSCRIBE_UPDATE_VIEW);
    }
    
    private void handlePushResponse(PublicAccountFunc.PublicData data)
    {
        // Only the response to the latest push-policy request is handled.
        if (receivePushReqId != data.getResultId())
        {
            return;
        }
        DialogCache.getIns().close();
        if (!checkRequestOrRespondError(data))
        {
            return;
        }
        handler.sendEmptyMessage(UPDATE_VIEW);
    }
    
    private boolean checkRequestOrRespondError(PublicAccountFunc.PublicData publicData)
    {
        // Two stages. Any transport result other than 1 is a request failure, and a respCode other
        // than REQUEST_SUCCESS is a server error shown with its description. Either one returns
        // false.
        if (publicData.getResult() != 1)
        {
            // 请求出错
            RequestErrorCodeHandler.getIns().handleReqErrorCode(publicData.getResult());
            return false;
        }
        else if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(publicData.getRespCode()))
        {
            // 代表错码有问题，提示服务端错误信息
            
            ResponseErrorCodeHandler.getIns()
                .handleError(publicData.getRespCode(), publicData.getDescribe());
            return false;
        }
        // On success, the cache copy replaces publicNoCur. If the cache no longer holds the
        // account, the old object is kept.
        PublicAccount publicAccount = PublicAccountCache.getIns().findPublicAccount(account);
        if (publicAccount != null)
        {
            publicNoCur = publicAccount;
        }
        return true;
    }
    
    /**
     * 初始化右上角菜单
     */
    private void initMenu()
    {
        // The only entry is "clear history", and it is added only when subscribed. An unsubscribed
        // account therefore gets an empty menu and a hidden icon.
        menuData = new ArrayList<Object>();
        // 是否订阅
        if (publicNoCur.isSubscribe())
        {
            menuData.add(getString(com.huawei.R.string.clear_history));
        }
        if (menuData.isEmpty())
        {
            rightImg.setVisibility(View.GONE);
        }
        else
        {
            rightImg.setImageResource(R.mipmap.icon_menu);
            rightImg.setVisibility(View.VISIBLE);
            // The click listener is attached only when the menu has entries.
            rightImg.setOnClickListener(this);
        }
    }
    
    private void showRightMenu(View parent)
    {
        NoticeParams params = new NoticeParams(this, 19);
        // The popup is anchored to the tapped menu icon and lists menuData.
        params.setAnchor(parent);
        params.setData(menuData);
        params.setListViewItemListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                onPopupItemClick(position);
            }
        });
        popupWindow = NoticeBox.showPopupWindow(params);
    }
    
    private void onPopupItemClick(int position)
    {
        // The entry is identified by its text, so the comparison must use the same string resource
        // that initMenu adds.
        if (menuData.get(position).toString().equals(getString(com.huawei.R.string.clear_history)))
        {
            // 1.清空聊天历史记录
            PublicAccountMsgDao.delPubAccMsg(account);
            // 2.通知最近联系人清空
            RecentConversationFunc.getIns().notifySubNo(account, publicNoCur.getName());
            // 3.通知聊天界面更新
            PublicAccountFunc.getIns()
                .sendBroadcast("com.huawei.action_public_msg_remove", null);
        }
        
        // Null if the popup was never shown.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }
    
    private void showMsgHistory()
    {
        Intent intent = new Intent(this, PublicNoMsgHistoryActivity.class);
        intent.putExtra("pub_acc_num", account);
        startActivity(intent);
    }
    
    private void subPubNo()
    {
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.setting_processing));
        // requestType is set before sending, so the receiver routes the result to
        // handleSubResponse.
        requestType = SUBSCRIBE_REQ_TYPE;
        subscribeReqId = PublicNoLogic.subPublicNo(publicNoCur, true).getId();
    }
    
    private void unSubPubNo(){
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.setting_processing));
        requestType = UNSUBSCRIBE_REQ_TYPE;
        // The false flag asks PublicNoLogic.subPublicNo to unsubscribe. The id goes into the same
        // field as a subscribe request.
        subscribeReqId = PublicNoLogic.subPublicNo(publicNoCur, false).getId();
    }
    
    private void enterPubNo()
    {
        Intent intent = new Intent(this, PublicNoChatActivity.class);
        intent.putExtra("pub_acc_num", account);
        startActivity(intent);
    }
    
    private void setIfReceivePush()
    {
        boolean oldSelected = publicNoReceiveBtn.isSelected();
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.setting_processing));
        // Flips the current state: a selected button asks for CLOSE, and an unselected one asks
        // for OPEN. The button itself changes only after a successful response redraws the view.
        Constant.MsgPushMode policy = oldSelected ? Constant.MsgPushMode.CLOSE : Constant.MsgPushMode.OPEN;
        receivePushReqId =
            (new SetMsgPolicyReq(publicNoCur.getAccount(), policy)).sendJsonMsg().getId();
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the history row is guarded against fast repeated taps here.
        switch (v.getId())
        {
            case R.id.right_img:
                showRightMenu(v);
                break;
            case R.id.public_history_msg:
                // 快速点击
                if (isFastClick())
                {
                    return;
                }
                showMsgHistory();
                break;
            case R.id.public_follow:
                subPubNo();
                break;
            case R.id.public_enter:
                enterPubNo();
                break;
            case R.id.public_ignore:
                unSubPubNo();
                break;
            case R.id.accept_push:
                setIfReceivePush();
                break;
            default:
                break;
        }
    }
}
