/*
 * Shows a conversation's server-side message history in a pull-to-refresh list and lets the user
 * delete single messages. initializeData reads the launching intent to choose a single chat (type
 * 1, the contact's number) or a group chat (type 2, the group id), then builds a Handler and a
 * ChatHistoryLogic around it. The first search starts only once the service is connected, and
 * results come back as Handler messages. The first batch fills the list and scrolls to its end,
 * while later batches are older pages added when the first row becomes visible, keeping the scroll
 * position. A searching, empty or failed placeholder is shown only while the log holds no entries.
 */
package com.huawei.espace.module.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.ChatAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.chat.logic.ChatHistoryLogic;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity showing the server-side chat history.
 */
public class ChatHistoryActivity extends BaseActivity {
    
    /**
     * Placeholder states passed to makeEmptyView; they are local to this activity and separate
     * from the codes the handler receives.
     */
    private static final int SEARCHING = 10001;
    
    private static final int SEARCHRESULTEMPTY = 10002;
    
    private static final int SEARCHFAIL = 10003;
    
    private ChatHistoryLogic logic;
    
    private ChatAdapter adapter;
    
    private PullToRefreshListView listView;
    
    private RelativeLayout nullChatInfoLayout;
    
    private TextView imtextView;
    
    private ImageView imlogoView;
    
    private LinearLayout emptySearchProgress;
    
    private TextView updatingtext;
    
    private View loadFailView;
    
    /**
     * Stays -1 with an empty account when the intent has no extras, and the logic is then built
     * with these values.
     */
    private int msgType = -1;
    
    private String msgAccount = "";
    
    /**
     * Created by initHandler with the no-argument constructor, so it runs on the looper of the
     * thread that calls initializeData.
     */
    private Handler imLogHandler;
    
    public void clearData() {
        
    }
    
    /**
     * initDataView must run before initEmptyView, which reads listView. initEmptyView also reaches
     * logic.isLogEmpty through makeEmptyView, so logic must already exist when this runs.
     */
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.chat_history);
        setTitle(getString(R.string.imserver_history));
        initButton();
        initDataView();
        initEmptyView();
        initReconnect(com.huawei.espacev2.R.id.LinearLayout1);
    }
    
    private void initDataView() {
        listView = (PullToRefreshListView)findViewById(com.huawei.espacev2.R.id.lvChatHistory);
        adapter = new ChatAdapter(this, true);
        listView.setAdapter(adapter);
        adapter.addListener(new ChatAdapter.ChatListener() {
            @Override
            public void onWithdraw(ChatDataLogic.ListItem item) {
                //do nothing
            }
            
            @Override
            public void onSelectedItemCountChange(int selectedItemCount) {
                //do nothing
            }
            
            @Override
            public void onMoreOperate() {
                //do nothing
            }
            
            @Override
            public void longClickOperate() {
                //do nothing
            }
            
            @Override
            public void hideBottomArea() {
                //do nothing
            }
            
            @Override
            public void onDelete(ChatDataLogic.ListItem item) {
                // The row is removed from the local data before the server request; a failed
                // request does not put it back.
                logic.delItem(item, msgAccount, msgType);
                sendDeleteRequest(item);
            }
        });
        listView.getLoadingLayoutProxy()
            .setBackgroundColor(getResources().getColor(R.color.chat_item_bg_a));
        // Manual pulling stays off; the mode is switched on only while an older page loads, and
        // resetListViewStatus turns it off again.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnFirstItemVisibleListener(new PullToRefreshBase.OnFirstItemVisibleListener() {
            @Override
            public void onFirstItemVisible() {
                // Once the logic reports no more history, reaching the top no longer starts a
                // query.
                if (logic.isNoHistory()) {
                    return;
                }
                // Query older chat history
                logic.searchLogs();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Shows the refresh header as a loading indicator until handleIncomingMessages or
                // a failure calls resetListViewStatus.
                listView.setRefreshing();
            }
        });
    }
    
    private void initButton() {
        Button btnReLoad = (Button)findViewById(com.huawei.espacev2.R.id.load_contact_btn1);
        btnReLoad.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The searching placeholder appears only if the log is still empty; otherwise
                // makeEmptyView does nothing.
                makeEmptyView(SEARCHING);
                // Query the chat history again
                logic.searchLogs();
            }
        });
        
    }
    
    private void sendDeleteRequest(ChatDataLogic.ListItem item) {
        InstantMessage insMsg = item.insMsg;
        // Rows without an InstantMessage have nothing to delete on the server.
        if (insMsg == null) {
            return;
        }
        List<InstantMessage> deleteData = new ArrayList<InstantMessage>();
        deleteData.add(insMsg);
        final ExecuteResult result = logic.sendDeleteRequest(deleteData);
        // The progress dialog gets the result object and is shown only when the request was
        // actually issued.
        if ((result == null) || !result.isResult()) {
            return;
        }
        DialogUtil.showProcessDialog(this, getString(R.string.msg_operating), result);
    }
    
    private void initEmptyView() {
        nullChatInfoLayout = (RelativeLayout)findViewById(com.huawei.espacev2.R.id.rlChatMid);
        imtextView = (TextView)findViewById(com.huawei.espacev2.R.id.imlog_text);
        imlogoView = (ImageView)findViewById(com.huawei.espacev2.R.id.imlog_icon);
        emptySearchProgress = (LinearLayout)findViewById(com.huawei.espacev2.R.id.search_ProgressBar1);
        updatingtext = (TextView)findViewById(com.huawei.espacev2.R.id.updatingtext1);
        loadFailView = findViewById(com.huawei.espacev2.R.id.emptyview1);
        makeEmptyView(SEARCHING);
        
        // The placeholder is attached to the inner list, so it appears whenever the adapter has no
        // rows.
        listView.getRefreshableView().setEmptyView(nullChatInfoLayout);
    }
    
    @Override
    public void onEspaceServiceConnected() {
        // The service is handed to the logic before searching, because the first query waits for
        // the connection.
        logic.saveService(getService());
        logic.searchLogs();
    }
    
    @Override
    public void initializeData() {
        parseIntent();
        
        initHandler();
        logic = new ChatHistoryLogic(imLogHandler, msgType, msgAccount);
    }
    
    private void initHandler() {
        imLogHandler = new Handler() {
            
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                Logger.debug("eSpaceApp", "msg.what=" + msg.what);
                switch (msg.what) {
                    // log search result
                    case 101: {
                        // The cast is unchecked; it relies on the logic putting a List of
                        // InstantMessage in obj for this code.
                        handleIncomingMessages((List<InstantMessage>)msg.obj);
                        break;
                    }
                    
                    // logs changed
                    case 105: {
                        handleImLogChanges();
                        break;
                    }
                    
                    // load failure
                    case 102: {
                        makeEmptyView(SEARCHFAIL);
                        break;
                    }
                    
                    // no log
                    case 109: {
                        makeEmptyView(SEARCHRESULTEMPTY);
                        break;
                    }
                    
                    // action failed
                    case 103: {
                        BaseResponseData data = (BaseResponseData)msg.obj;
                        // The response's status and description are handed to the shared error
                        // handler.
                        ResponseErrorCodeHandler.getIns().handleError(data.getStatus(), data.getDesc());
                        break;
                    }
                    
                    // search cancelled
                    case 107: {
                        DialogCache.getIns().close();
                        break;
                    }
                    default:
                        break;
                }
            }
            
        };
    }
    
    private void handleIncomingMessages(List<InstantMessage> tmpMsgLogResultList) {
        // Empty data means this is the first batch: it is parsed, shown, and the list jumps to the
        // last row with no offset.
        if (logic.getData().isEmpty()) {
            nullChatInfoLayout.setVisibility(View.GONE);
            logic.parseData(tmpMsgLogResultList);
            adapter.setMessageData(logic.getData());
            setListSelection(adapter.getCount() - 1, 0);
        } else {
            // Later batches are older messages; they are reversed before parseOldData, which
            // returns how many rows it added.
            Collections.reverse(tmpMsgLogResultList);
            final int addCount = logic.parseOldData(tmpMsgLogResultList);
            // The visible offset is captured before the adapter changes, so the previously shown
            // row can be put back at the same pixel position.
            final int top = getItemTop();
            resetListViewStatus();
            adapter.notifyDataSetChanged();
            // Example: 20 rows added and a top of 35 px select position 22 at 35 px. The 2 matches
            // the child index read in getItemTop.
            setListSelection(addCount + 2, top);
            // The selection is repeated after the next layout pass, because notifyDataSetChanged
            // has not yet laid out the new rows.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    setListSelection(addCount + 2, top);
                }
            });
        }
    }
    
    private void resetListViewStatus() {
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    private int getItemTop() {
        // Reads the third visible child; with fewer children it falls back to the header size.
        View firstVisibleItem = listView.getRefreshableView().getChildAt(2);
        return (firstVisibleItem != null) ? firstVisibleItem.getTop()
            : listView.getHeaderSize();
    }
    
    private void setListSelection(int count, int top) {
        // A zero or negative offset uses plain setSelection; a positive one keeps the pixel offset
        // from the list top.
        if (top <= 0) {
            listView.getRefreshableView().setSelection(count);
        } else {
            listView.getRefreshableView().setSelectionFromTop(count, top);
        }
    }
    
    private void handleImLogChanges() {
        // Switches to the empty placeholder only when the log has become empty, for example after
        // its last message is deleted.
        if (logic.isLogEmpty()) {
            makeEmptyView(SEARCHRESULTEMPTY);
        }
    }
    
    private void parseIntent() {
        Bundle lBundle = getIntent().getExtras();
        if (lBundle != null) {
            PersonalContact contact = (PersonalContact)lBundle.get("PersonalContact");
            // group chat type
            if (contact == null) {
                String groupId = lBundle.getString("group_id");
                msgType = 2;
                msgAccount = groupId;
            } else {
                // single chat type
                msgType = 1;
                msgAccount = contact.getEspaceNumber();
            }
        }
        
    }
    
    /**
     * Updates the empty view for the given search status.
     */
    private void makeEmptyView(int status) {
        // Example: SEARCHFAIL while messages are shown stops the refresh header inside
        // isSupportEmptyView, returns false, and leaves the list untouched.
        if (!isSupportEmptyView(status)) {
            return;
        }
        
        switch (status) {
            case SEARCHING: {
                Logger.debug("eSpaceApp", "10001SEARCHING");
                loadFailView.setVisibility(View.GONE);
                // Only this state makes the placeholder layout visible; the other two states
                // change its contents but not its visibility.
                nullChatInfoLayout.setVisibility(View.VISIBLE);
                emptySearchProgress.setVisibility(View.VISIBLE);
                updatingtext.setText(R.string.im_serloading_msglog);
                
                break;
            }
            
            case SEARCHRESULTEMPTY: {
                Logger.debug("eSpaceApp", "10002SEARCHRESULTEMPTY");
                loadFailView.setVisibility(View.GONE);
                emptySearchProgress.setVisibility(View.GONE);
                imtextView.setText(R.string.null_serverchat_history);
                imlogoView.setImageResource(com.huawei.espacev2.R.drawable.null_serverchat_logo);
                
                break;
            }
            
            case SEARCHFAIL: {
                Logger.debug("eSpaceApp", "10003SEARCHFAIL");
                loadFailView.setVisibility(View.VISIBLE);
                emptySearchProgress.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        
    }
    
    private boolean isSupportEmptyView(int status) {
        if (logic.isLogEmpty()) {
            // The placeholder is allowed only while there is no message data at all.
            return true;
        }
        // Data is already shown: on failure only stop the pull-to-refresh header
        if (status == SEARCHFAIL) {
            resetListViewStatus();
        }
        return false;
    }
    
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Adapter and logic are released before the base class teardown; both may be null if
            // initialization never ran.
            adapter.onDestroy();
        }
        if (logic != null) {
            logic.clear();
        }
        super.onDestroy();
    }
}
