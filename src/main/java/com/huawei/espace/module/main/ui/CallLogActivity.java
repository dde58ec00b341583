/*
 * Shows the call-history detail screen for one number: a header with the name or number, head
 * image, state icon and message and video buttons; the list of matching call records; and a menu
 * with detail and delete entries. initializeData picks a local or server behavior from the intent,
 * and behavior.init passes records back through addCallLog or addAllCallLog, which set callLog and
 * logInfo. If the number is empty, the screen pops itself. initializeComposition then builds the
 * views using the typeBehavior and logInfo set up earlier. Broadcasts, data-change callbacks and
 * contact-cache updates refresh the header or the list on the UI thread.
 */
package com.huawei.espace.module.main.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactListener;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.main.adapter.CallLogAdapter;
import com.huawei.espace.module.main.logic.CLBehavior;
import com.huawei.espace.module.main.logic.CLBehaviorLocal;
import com.huawei.espace.module.main.logic.CLBehaviorServer;
import com.huawei.espace.module.main.logic.CLCallback;
import com.huawei.espace.module.main.logic.CLTypeBehavior;
import com.huawei.espace.module.main.logic.CLTypeBehaviorFactory;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.menu.MenuBean;
import com.huawei.espace.widget.menu.MenuPopupWindow;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class CallLogActivity extends BaseActivity implements CLCallback
{
    /**
     * Local behavior by default; initializeData replaces it with the server behavior only when the
     * intent flag is true.
     */
    private CLBehavior behavior = new CLBehaviorLocal();
    
    private ViewGroup rootArea;
    
    private ImageView headIv;
    
    private CLMenuControl mCLMenuControl;
    
    private ImageView stateIv;
    
    private TextView userNameTv;
    
    private CLTypeBehavior typeBehavior;
    
    private ImageView msgBtn;
    
    private CallLogAdapter adapter;
    
    /**
     * The current record, set by addCallLog or addAllCallLog; used for deleting, audio calls and
     * matching incoming changes in notifyDataChanged.
     */
    private RecentCallContact callLog;
    
    private String[] mBroadCastNames;
    
    /**
     * A snapshot of callLog's key, type, number and name, rebuilt every time callLog is replaced.
     */
    private LogInfo logInfo;

    /**
     * Kept in a field so clearData can remove the same instance that registerCacheChangeListener
     * added.
     */
    private ContactListener listener;

    @Override
    public void clearData()
    {
        // Undoes the behavior registration made in initializeComposition and the stranger-cache
        // listener.
        behavior.unregisterListener(this);
        ContactCache.getIns().removeStrangerListen(listener);
    }

    @Override
    public void initializeData()
    {
        // For example, a missing extra gives false, so the CLBehaviorLocal from the field
        // initializer stays.
        boolean isfromserver = getIntent().getBooleanExtra("isfromserver",
                false);
        behavior = isfromserver ? new CLBehaviorServer() : behavior;

        adapter = new CallLogAdapter(this, isfromserver);
        // The names are fetched once, so registerBroadcast and the later unRegisterBroadcast in
        // onDestroy work on the same array.
        mBroadCastNames = behavior.newBroadcast();
        behavior.init(getIntent(), this);
        
        // logInfo is read here, so behavior.init must already have delivered a record through
        // addCallLog or addAllCallLog. On an empty number the activity pops and returns before
        // typeBehavior is created.
        if(TextUtils.isEmpty(logInfo.number))
        {
            Logger.debug("Hw_CallLog", "number is empty!");
            ActivityStack.getIns().popup(this);
            return;
        }
        
        // The factory picks the per-contact strategy from the record's key and type; header
        // loading, menu contents and button actions all go through it.
        initTypeBehavior(logInfo.type, logInfo.key);
        
        adapter.setNumber(logInfo.number);
    }
    
    private void initTypeBehavior(int type, String key)
    {
        typeBehavior = CLTypeBehaviorFactory.create(key, type);
    }
    
    private boolean isVideoBtnVisible() {
    	// All three conditions must hold: VoIP display, video-call ability, and an entry that is
    	// not the user's own.
    	return VoipFunc.getIns().isVoIPDisplay() && ContactLogic.getIns().getAbility().isVideoCallAbility() && !typeBehavior.isSelf();
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.calllogdetail);
        setTitle(getString(com.huawei.R.string.call_history));
        // Passes callLog as it was set during initializeData.
        behavior.addRightBtnClickListener(this, callLog);
        rootArea = (ViewGroup)findViewById(R.id.callloglayout);
        headIv = (ImageView)findViewById(R.id.head);
        stateIv = (ImageView)findViewById(R.id.status);
        userNameTv = (TextView)findViewById(R.id.user_name);
        typeBehavior.loadDepartment((TextView)findViewById(R.id.department));
        msgBtn = (ImageView)findViewById(R.id.msg);
        ListView lv = (ListView)findViewById(R.id.callloglv);
        lv.setFocusable(false);
        lv.setAdapter(adapter);
        msgBtn.setOnClickListener(clickListener);
        headIv.setOnClickListener(detailListener);
        findViewById(R.id.audio_btn_area).setOnClickListener(audioBtnCL);
        
        // CLMenuControl anchors its popup to rootArea, so the menu is built only after rootArea is
        // found.
        initMenu();
        initVideo();
        initTitleData();
        // Listeners are registered last, so their callbacks find the header views already bound.
        behavior.registerListener(this);
        registerCacheChangeListener();
        registerBroadcast(mBroadCastNames);
        
    }

    private void initVideo()
    {
        // When video is not allowed, video_layout keeps its layout-defined visibility and gets no
        // click handler.
        if (!isVideoBtnVisible())
        {
            return;
        }

        View videoView = findViewById(R.id.video_layout);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                onVideoBtnClick();
            }
        });
    }
    
    private void registerCacheChangeListener()
    {
        listener = new ContactListener(){
            
            @Override
            public void onUpdate()
            {
                // Only onUpdate does work. The head image is reloaded through runOnUiThread
                // because the cache callback is not assumed to arrive on the UI thread.
                runOnUiThread(new Runnable(){
                    
                    @Override
                    public void run()
                    {
                        typeBehavior.loadHead(headIv);
                    }
                });
                
            }
            
            @Override
            public void onRemoved(PersonalContact contact)
            {
                
            }
            
            @Override
            public void onClear()
            {
                
            }
            
            @Override
            public void onAdded(PersonalContact contact)
            {
                
            }
        };
        ContactCache.getIns().addStrangerListen(listener);
    }
    
    private void loadNameTv(String name, String number)
    {
        // The number is the fallback: name "" with number "1234" shows "1234".
        if(TextUtils.isEmpty(name))
        {
            userNameTv.setText(number);
        }
        else
        {
            userNameTv.setText(name);
        }
    }
    
    private void loadMsgBtn()
    {
        if(typeBehavior.isSupportIm())
        {
            msgBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            msgBtn.setVisibility(View.GONE);
        }
    }
    
    private void initTitleData()
    {
        loadNameTv(logInfo.name, logInfo.number);
        loadMsgBtn();
        typeBehavior.loadHead(headIv);
        typeBehavior.loadState(stateIv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The MENU key opens the popup, but the event still goes to super so default key handling
        // continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_MENU)
        {
            mCLMenuControl.showMenuWindow();
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    private void initMenu()
    {
        mCLMenuControl = new CLMenuControl(this, rootArea);
    }
    
    /**
     * Holds the activity and builds its menu list once, when constructed; later changes to contact
     * existence do not rebuild it.
     */
    private final static class CLMenuControl
    {
        private MenuPopupWindow menuPopup;
        private CallLogActivity activity;
        
        protected CLMenuControl(CallLogActivity activity, View v)
        {
            this.activity = activity;
            List<MenuBean> menus = new ArrayList<MenuBean>();
            // The detail entry is added only for an existing contact; delete is always added, so
            // the menu has one or two entries with delete last.
            if(this.activity.typeBehavior.isContactExist())
            {
                menus.add(makeDetail());
            }
            menus.add(makeDelete());
            
            menuPopup = new MenuPopupWindow(activity, menus, v);
        }
        
        private void showMenuWindow()
        {
            menuPopup.showMenuWindow();
        }
        
        /**
         * Only drops the popup reference; it does not dismiss a popup that is showing.
         */
        private void onDestroy()
        {
            if (menuPopup != null)
            {
                menuPopup = null;
            }
        }
        
        private MenuBean makeDetail()
        {
            MenuBean menu = new MenuBean();
            menu.setText(com.huawei.R.string.show_personal_detail);
            menu.setDraw(R.drawable.menu_about);
            menu.setOnClickListener(new MenuBean.MenuListener()
            {
                @Override
                public void onClick(MenuBean menu)
                {
                    activity.showDetail();
                }
            });
            return menu;
        }
        
        private MenuBean makeDelete()
        {
            MenuBean menu = new MenuBean();
            menu.setText(com.huawei.R.string.delete);
            menu.setDraw(R.drawable.menu_delect);
            menu.setOnClickListener(new MenuBean.MenuListener()
            {
                @Override
                public void onClick(MenuBean menu)
                {
                    activity.deleteLog();
                }
            });
            return menu;
        }
    }
    

    private final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The id check means this listener reacts only to the message button.
            if (R.id.msg == v.getId())
            {
                onChatBtnClick();
            }
        }
    };
    
    private final View.OnClickListener detailListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            if (R.id.head == v.getId())
            {
                onHeadIvClick();
            }
        }
    };
    
    private final View.OnClickListener audioBtnCL = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // No id check, since this listener is set only on the audio button area.
            onAudioBtnClick();
            
        }
    };

    private void onChatBtnClick()
    {
        typeBehavior.onChatBtnClick(this);
    }
    
    private void onAudioBtnClick() {
        typeBehavior.onAudioBtnClick(this, callLog);
    }
    
    private void onHeadIvClick()
    {
        // Tapping the head and choosing the detail menu entry both reach typeBehavior.showDetail.
        typeBehavior.showDetail(this);
    }
    
    private void showDetail()
    {
        typeBehavior.showDetail(this);
    }
    
    private void deleteLog()
    {
        // Deletion is delegated with the service and the current record; the DelCallLog broadcast
        // case later passes its data to behavior.onDelete.
        behavior.delete(this, getService(), callLog);
    }
    
    private static class LogInfo{
        private String key;
        private int type;
        private String number;
        private String name;
        
        /**
         * Copies the four values at construction, so later changes on the record are not seen
         * until a new LogInfo is built.
         */
        LogInfo(RecentCallContact log)
        {
            key = log.getKey();
            name = log.getName();
            type = log.getType();
            number = log.getCallNumber();
        }
    }

    private void updateContactStatus()
    {
        typeBehavior.loadState(stateIv);
    }

    private void onVideoBtnClick()
    {
        typeBehavior.onVideoBtnClick(this, logInfo.number);
    }

    /**
     * Asks CallRecentManager for the records matching the given record, passing the server flag
     * through.
     */
    private static List<RecentCallContact> obtainRecent(RecentCallContact callLog, boolean isfromServer)
    {
        return CallRecentManager.getIns().findByNumber(callLog, isfromServer);
    }
    
    private void notifyDataChanged()
    {
        // Records are fetched on the calling thread; only the adapter update runs on the UI
        // thread, where a null adapter is skipped.
        final List<RecentCallContact> records = obtainRecent(callLog, false);
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (adapter == null)
                {
                    return;
                }
                adapter.reset(records);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataChanged(RecentCallContact cl)
    {
        // A change is ignored if it is null or has no end time, and also if it does not equal
        // callLog; a record for another number leaves the list untouched.
        if (null == cl || null == cl.getEndTime())
        {
            Logger.warn("eSpaceApp", "Invalid!");
            return;
        }
        else if (!cl.equals(callLog))
        {
            Logger.warn("eSpaceApp", "!Equals!");
            return;
        }
        notifyDataChanged();
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData data)
    {
        // Only three actions are handled; any other broadcast is ignored. Each one runs its work
        // on the UI thread.
        if ("com.huawei.espace.module.update_contact_view".equals(data.action))
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    updateContactStatus();
                }
            });
        }
        else if ("com.huawei.espace.service.DelCallLog".equals(data.action))
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    behavior.onDelete(data);
                    
                }
            });
        }
        else if ("com.huawie.espace.service.configChangeNotify".equals(data.action))
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    initTitleData();
                }
            });
        }
    }

    @Override
    public void onReconnect()
    {
        // Does nothing while connected; only on a disconnected state are the status icon refreshed
        // and cached dialogs closed.
        if (SelfDataHandler.getIns().getSelfData().isConnect())
        {
            return;
        }
        // 网络断开，刷新联系人状态并关闭对话框
        updateContactStatus();
        DialogCache.getIns().close();
    }

    @Override
    protected void onDestroy()
    {
        // The null check covers an activity that popped in initializeData before initMenu ran.
        if (mCLMenuControl != null)
        {
            mCLMenuControl.onDestroy();
        }
        
        // Unregisters with the same name array used to register.
        unRegisterBroadcast(mBroadCastNames);

        super.onDestroy();
    }

    @Override
    public void addCallLog(RecentCallContact callLog)
    {
        // The record is added to the list and becomes the current one, and logInfo is rebuilt from
        // it.
        adapter.add(callLog);
        this.callLog = callLog;
        logInfo = new LogInfo(this.callLog);
    }

    @Override
    public void addAllCallLog(List<RecentCallContact> to,
            RecentCallContact callLog)
    {
       // With no list, the single log is shown as the current one, and logInfo is built from it.
       if(null == to || to.isEmpty())
       {
           adapter.add(callLog);
           this.callLog = callLog;
           logInfo = new LogInfo(this.callLog);
           return;
       }
       
       // With a non-empty list, the adapter's first entry becomes current and the callLog argument
       // is not used.
       adapter.addAll(to);
       this.callLog = adapter.first();
       logInfo = new LogInfo(this.callLog);
    }
}
