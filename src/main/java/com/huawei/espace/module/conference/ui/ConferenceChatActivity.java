/*
 * Shows the text chat of one data conference. It resolves the conference from an id in the launch
 * bundle, shows the stored history, appends live messages and sends typed or quick-reply text. A
 * BaseReceiver filters message and status broadcasts by conference id and passes each message
 * through a Handler to ChatDataLogic, whose output feeds the ChatAdapter. The bottom area switches
 * between the soft keyboard and a panel that holds an options grid, paged emotion grids and a
 * quick-reply list. Unread counting for the conference is off while the screen is resumed and back
 * on when it is paused, and clearData unregisters the receiver.
 */
package com.huawei.espace.module.conference.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.chat.adapter.ChatAdapter;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.chat.adapter.EmotionAdapter;
import com.huawei.espace.module.chat.adapter.EmotionGridViewAdapter;
import com.huawei.espace.module.chat.adapter.EmotionPagerAdapter;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.chat.adapter.MoreOptsAdapter;
import com.huawei.espace.module.chat.adapter.QuickReplyAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.chat.ui.CopyPasteWindow;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.EmojiIndicatorView;
import com.huawei.espace.widget.InputMethodWatcherLayout;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConferenceChatActivity extends BaseActivity implements InputMethodWatcherLayout.InputMethodChangedListener
{

    /**
     * List of chat rows; once history is loaded it is scrolled to the last row.
     */
    private ListView lvChatHistory;
    
    private ChatAdapter adapter;
    
    /**
     * Container for the options grid, the emotion area and the quick-reply list. Its visibility
     * decides whether back, input taps and keyboard opening close the panel first.
     */
    private ViewGroup moreLayout = null;
    
    /**
     * Input bar whose layout params are rebuilt so that it sits either above moreLayout or at the
     * bottom of the parent.
     */
    private ViewGroup bottomLayout = null;
    
    private TextView tvWordCount;
    
    // UI: 输入框
    private EditText etToSend = null;
    
    private InputMethodWatcherLayout rlRoot;
    
    private GridView moreOptsGridView;
    
    private LinearLayout underArea;
    
    private ListView quickReplyListView;
    
    private ViewPager emotionVp;// 显示表情图片的ViewPager
    
    /**
     * Static, so the last emotion page viewed is shared by every instance of this activity and
     * restored when the emotion view is rebuilt.
     */
    private static int emotionPageIndex;// 当前表情页索引
    
    private EmojiIndicatorView llPointGroup;// 表情页指示点
    
    private SpannableStringParser parser;
    
    private ChatDataLogic chatDataLogic;
    
    /**
     * Null when the bundle is missing or the conference id is unknown; each use below checks it
     * first.
     */
    private ConferenceInfo info;
    
    /**
     * The same array goes to both register and unregister, so both calls cover the same two
     * actions.
     */
    private String[] actions = new String[] {
            "local_on_receive_message", "local_conference_status" };
    
    private BaseReceiver receiver = new BaseReceiver()
    {
        
        @Override
        public void onReceive(String intent, BaseData obj)
        {
            if (obj != null && obj instanceof ConferenceFunc.ConferenceReceiveData)
            {
                ConferenceFunc.ConferenceReceiveData data = (ConferenceFunc.ConferenceReceiveData) obj;
                
                // Drops broadcasts for other conferences, and every broadcast when no conference
                // was resolved.
                if (info == null || data.confId == null || !data.confId.equals(info.no))
                {
                    return;
                }
                
                if ("local_on_receive_message".equals(intent))
                {
                    InstantMessage im = ConferenceChatHelper.transfer(data.msg);
                    Message msg = new Message();
                    msg.obj = im;
                    
                    // Moves the adapter update onto the handler's thread instead of running it on
                    // the thread that delivered the broadcast.
                    handler.sendMessage(msg);
                }
                else if ("local_conference_status".equals(intent)
                        && 3 == data.confStatus)
                {
                    // A status value of 3 for this conference removes this screen from the
                    // activity stack.
                    ActivityStack.getIns().popup(ConferenceChatActivity.this);
                }
            }
        }
    };
    
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * activity. Each message carries one InstantMessage in obj.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            incommingMessage((InstantMessage) msg.obj);
        }
    };
    
    @Override
    public void initializeData()
    {
        // The conference id comes inside a nested bundle. Without that bundle nothing is
        // registered, and info, chatDataLogic and parser stay null.
        Bundle bundle = getIntent().getBundleExtra("intent_transfer_key");
        
        if (bundle == null)
        {
            return;
        }
        
        // Registration below happens even when find returns null; the receiver then ignores
        // everything because info is null.
        info = ConferenceChatHelper.find(bundle.getString("conference_id"));
        
        // 注册广播
        ConferenceFunc.getIns().registerBroadcast(receiver, actions);
        
        chatDataLogic = new ChatDataLogic();
        
        // 表情解析
        parser = new SpannableStringParser();
        parser.setShowUnderLine(false);
    }
    
    /**
     * Builds the list in reverse input order, and displayData reverses it again. Input [a, b, c]
     * gives [c, b, a] here, and the adapter receives [a, b, c]. Returns null on null or empty
     * input.
     */
    private List<InstantMessage> transToIMList(List<ConferenceFunc.DataConfInstantMsg> dat)
    {
        if (dat == null || dat.isEmpty())
        {
            return null;
        }
        
        List<InstantMessage> ret = new ArrayList<InstantMessage>();
        // Counting down from size to 1 and reading index i - 1 walks from the last element to the
        // first.
        for (int i = dat.size(); i > 0; --i)
        {
            ret.add(ConferenceChatHelper.transfer(dat.get(i - 1)));
        }
        
        return ret;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if (info != null)
        {
            // While the screen is visible, unread counting for this conference is switched off and
            // the existing count is cleared.
            ConferenceFunc.getIns().setUnreadCountSwitch(false, info.no);
            ConferenceFunc.getIns().clearUnreadCount(info.no);
        }
    }
    
    @Override
    protected void onPause()
    {
        if (info != null)
        {
            // Counting is switched back on before the superclass pause, so messages that arrive in
            // the background are counted.
            ConferenceFunc.getIns().setUnreadCountSwitch(true, info.no);
        }
    	
        super.onPause();
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.chat_im_conference);
        rlRoot = (InputMethodWatcherLayout) findViewById(R.id.rlRoot);
        rlRoot.setInputMethodChangedListener(this);
        
        moreLayout = (ViewGroup) findViewById(R.id.more_layout);
        bottomLayout = (ViewGroup) findViewById(R.id.chat_bottom_layout);
        
        // When the conference could not be resolved, the title keeps its layout text and no
        // history is loaded below.
        if (info != null)
        {
            ((TextView) findViewById(R.id.title_text)).setText(info.subject);
        }
        
        tvWordCount = (TextView) findViewById(R.id.txt_leave_count);
        findViewById(R.id.btn_more).setOnClickListener(listener);
        findViewById(R.id.btn_chat_send).setOnClickListener(listener);
        
        moreOptsGridView = (GridView) findViewById(R.id.grid_more_opts);
        MoreOptsAdapter moreOptsAdapter = new MoreOptsAdapter(this);
        // Clicks on this grid are handled by position in itemClickListener, where 0 opens emotions
        // and 1 opens quick replies.
        moreOptsAdapter.setMoreBtnArray(new int[] { 1, -1, -1, -1, -1, -1, -1 });
        moreOptsGridView.setAdapter(moreOptsAdapter);
        moreOptsGridView.setOnItemClickListener(itemClickListener);
        
        underArea = (LinearLayout) findViewById(R.id.layout_more_emotion);
        // Must run before initListener, which adds a page listener to the emotionVp looked up
        // here.
        initEmotionView();
        initListener();
        
        quickReplyListView = (ListView) findViewById(R.id.list_quick_reply);
        QuickReplyAdapter quickReplyAdapter = new QuickReplyAdapter(this);
        quickReplyListView.setAdapter(quickReplyAdapter);
        quickReplyListView.setOnItemClickListener(itemClickListener);
        
        findViewById(R.id.right_img).setVisibility(View.INVISIBLE);
        // 设置历史会话记录控件
        lvChatHistory = (ListView) findViewById(R.id.lvChatHistory);
        adapter = new ChatAdapter(this);
        lvChatHistory.setAdapter(adapter);
        // 设置聊天输入框
        etToSend = (EditText) findViewById(R.id.et_txt_input);
        etToSend.setOnClickListener(listener);
        etToSend.setHint(com.huawei.R.string.chat_note);
        etToSend.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Only this callback does work; the counter is refreshed after each edit.
                setWordCount(s.length());
            }
        });
        // 加载历史消息
        if (info != null)
        {
            // History is fetched once, when the layout is built. Later messages arrive only
            // through the receiver.
            List<ConferenceFunc.DataConfInstantMsg> msgList = ConferenceFunc.getIns().getHistoryMsg(info.no);
            
            if (msgList != null && !msgList.isEmpty())
            {
                displayData(transToIMList(msgList));
            }
        }
    }
    
    /**
     * Hides the counter while the text fits on one line. Otherwise it shows the user's max message
     * length minus the current length. With a maximum of 500, a length of 520 shows "-20" in
     * chat_word_cout color and a length of 480 shows "20" in dial_bg_gray.
     */
    private void setWordCount(int length)
    {
        if (etToSend.getLineCount() <= 1)
        {
            tvWordCount.setVisibility(View.GONE);
            return;
        }
        
        tvWordCount.setVisibility(View.VISIBLE);
        // A multi-line box with zero length shows the counter, but blank.
        if (length <= 0)
        {
            tvWordCount.setText("");
        }
        else if (length > 0)
        {
            int wordCount = ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength();
            if (length > wordCount)
            {
                tvWordCount.setTextColor(getResources().getColor(com.huawei.R.color.chat_word_cout));
            }
            else
            {
                tvWordCount.setTextColor(getResources().getColor(com.huawei.R.color.dial_bg_gray));
            }
            tvWordCount.setText(String.valueOf(wordCount - length));
        }
    }
    
    @Override
    protected void onBack()
    {
        // Closes the panel and keyboard before the superclass handles back.
        hideMoreView();
        closeSystemKeyboard();
        super.onBack();
    }
    
    /**
     * Each call makes a fresh LayoutParams, which drops earlier rules, so bottomLayout holds
     * either ABOVE more_layout or ALIGN_PARENT_BOTTOM, never both.
     */
    private void switchBottomView(boolean isShow)
    {
        final RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isShow)
        {
            // 消除键盘闪现,必须要在键盘消失后才显示EmotionView和quick_reply
            SoftInputUtil.hideSoftInput(this, etToSend);
            // Opening always resets the panel to the options grid and hides any quick-reply list
            // or emotion area left visible from before.
            moreLayout.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    moreOptsGridView.setVisibility(View.VISIBLE);
                    quickReplyListView.setVisibility(View.GONE);
                    underArea.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    
                    mLayoutParams.addRule(RelativeLayout.ABOVE, R.id.more_layout);
                    bottomLayout.setLayoutParams(mLayoutParams);
                }
            }, 100);
        }
        else
        {
            moreLayout.setVisibility(View.GONE);
            // -1 is RelativeLayout.TRUE, the value that turns the bottom-alignment rule on.
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            bottomLayout.setLayoutParams(mLayoutParams);
        }
    }
    
    /**
     * Does nothing unless the panel is visible, so input taps, back and keyboard opening can call
     * it freely.
     */
    private void hideMoreView()
    {
        if (moreLayout.getVisibility() == View.VISIBLE)
        {
            switchBottomView(false);
        }
    }
    
    /**
     * Empty text or an unresolved conference sends nothing. The input is cleared only when
     * ConferenceFunc reports success, so unsent text stays. Quick replies also go through here, so
     * a successful quick reply empties the input box as well.
     */
    private void sendIMMsg(String msg)
    {
        if (TextUtils.isEmpty(msg) || info == null)
        {
            return;
        }
        ConferenceFunc.DataConfInstantMsg imMsg = ConferenceChatHelper.transfer(msg, info);
        
        if (ConferenceFunc.getIns().sendMessage(imMsg, info.no))
        {
            etToSend.setText("");
        }
    }
    
    /**
     * 设置历史会话消息
     * 
     * @param list
     */
    private void displayData(List<InstantMessage> list)
    {
        // Reverses in place the list from transToIMList, restoring the input order before parsing.
        Collections.reverse(list);
        chatDataLogic.parseData(list);
        adapter.setMessageData(chatDataLogic.getData());
        // Scrolls to the newest row.
        lvChatHistory.setSelection(adapter.getCount() - 1);
    }
    
    /**
     * 加上会话消息
     * 
     * @param msg
     */
    private void incommingMessage(InstantMessage msg)
    {
        // Appends one message and then hands the whole data set to the adapter again. The list is
        // not scrolled here.
        chatDataLogic.appendIMMessage(msg);
        adapter.setMessageData(chatDataLogic.getData());
    }
    
    /**
     * 输入框插入表情
     * 
     * @param position
     */
    private void insertEmotion(int position)
    {
        if (etToSend.getEditableText() == null)
        {
            return;
        }
        SpannableString spanStr = EmotionDrawable.getEmotionSpannableString(position);
        // Inserts the emotion span at the cursor start rather than at the end of the text.
        etToSend.getEditableText().insert(etToSend.getSelectionStart(), spanStr);
    }
    
    /**
     * 让输入框获得焦点，并将光标移到文本末尾
     * 
     * @param editText
     */
    private void setFocus(EditText editText)
    {
        Editable etext = editText.getText();
        editText.requestFocus(); // 获得焦点
        Selection.setSelection(etext, etext.length()); // 设置光标位置在文本末尾
    }
    
    /**
     * Shared by the options grid and the quick-reply list, and told apart by adapter type.
     * Options-grid positions other than 0 and 1 do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof MoreOptsAdapter)
            {
                switch (position)
                {
                // 表情
                    case 0:
                        moreOptsGridView.setVisibility(View.GONE);
                        underArea.setVisibility(View.VISIBLE);
                        emotionVp.setCurrentItem(emotionPageIndex);
                        quickReplyListView.setVisibility(View.GONE);
                        break;
                    // 常用语
                    case 1:
                        moreOptsGridView.setVisibility(View.GONE);
                        underArea.setVisibility(View.GONE);
                        quickReplyListView.setVisibility(View.VISIBLE);
                        break;
                }
            }
            else if (adapter instanceof EmotionAdapter)
            {
                insertEmotion(position);
                setFocus(etToSend);
            }
            else if (adapter instanceof QuickReplyAdapter)
            {
                TextView tv = (TextView) view.findViewById(R.id.message_text);
                // The row's message_text is sent at once instead of being placed in the input box.
                sendIMMsg(tv.getText().toString());
            }
        }
        
    };
    
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 打开/关闭更多选项框
                case R.id.btn_more:
                    // Toggles the panel: visible closes it, hidden opens it after the keyboard
                    // delay.
                    if (moreLayout.getVisibility() == View.VISIBLE)
                    {
                        switchBottomView(false);
                    }
                    else
                    {
                        switchBottomView(true);
                    }
                    break;
                
                // 发送按钮
                case R.id.btn_chat_send:
                    // Trimmed, so text made only of whitespace counts as empty and is not sent.
                    sendIMMsg(etToSend.getText().toString().trim());
                    break;
                
                // 点击输入框
                case R.id.et_txt_input:
                    // Tapping the input closes the panel so that it does not stay open beside the
                    // keyboard.
                    hideMoreView();
                    break;
            }
        }
        
    };
    
    private void closeSystemKeyboard()
    {
        // isOpen is kept by onInputMethodChanged; hiding is skipped when the keyboard is already
        // closed.
        if (isOpen)
        {
            SoftInputUtil.hideSoftInput(this, etToSend);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // The input regains focus whenever the window does.
        if (hasFocus)
        {
            etToSend.requestFocus();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected void onDestroy()
    {
        // Closes the copy-paste popup along with this screen.
        CopyPasteWindow.hide();
        
        super.onDestroy();
    }
    
    @Override
    public void clearData()
    {
        // The adapter may be null if the layout was never built.
        if (adapter != null)
        {
            adapter.onDestroy();
        }
        // Mirrors registerBroadcast in initializeData, with the same receiver and action list.
        ConferenceFunc.getIns().unRegisterBroadcast(receiver, actions);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 点击界面返回按钮时，如果更多选项还显示，则隐藏起来
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode
                && moreLayout.getVisibility() == View.VISIBLE)
        {
            switchBottomView(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private boolean isOpen;
    
    /**
     * Records the keyboard state for closeSystemKeyboard. When the keyboard opens, hiding the
     * panel is posted to rlRoot so it runs after the current layout pass.
     */
    @Override
    public void onInputMethodChanged(boolean open)
    {
        isOpen = open;
        if (open)
        {
            rlRoot.post(new Runnable()
            {
                @Override
                public void run()
                {
                    hideMoreView();
                }
            });
        }
    }
    
    /********************************** 表情 ******************************************************************************************/
    // 表情列表
    protected void initEmotionView()
    {
        // Both views must be found before initEmotion, which reads them.
        emotionVp = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        llPointGroup = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        initEmotion();
    }
    
    /**
     * Makes one seven-column emotion page. The gvPadding argument is used as the grid height, and
     * position is the page index passed to the global click manager. Each call attaches etToSend
     * to that manager again.
     */
    private GridView createEmotionGridView(List<Bitmap> emotionBitmap, int gvWidth, int padding, int itemWidth,
        int gvPadding, int position)
    {
        GridView gv = new GridView(this);
        gv.setSelector(android.R.color.transparent);
        /** 设置7个item显示为1行 */
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvPadding));
        EmotionGridViewAdapter gvAdapter = new EmotionGridViewAdapter(this, emotionBitmap, itemWidth);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener(position));
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(etToSend);
        return gv;
    }
    
    /**
     * Keeps the indicator dot and the static page index in step with the pager.
     */
    protected void initListener()
    {
        emotionVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int page)
            {
                llPointGroup.playPointByIndex(page);
                emotionPageIndex = page;
            }
            
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels)
            {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
                
            }
        });
    }
    
    /**
     * Splits all emotions into pages of 20 bitmaps. It sizes every page and the pager from the
     * screen width, then restores the last page viewed.
     */
    private void initEmotion()
    {
        int gvWidth = DisplayUtils.getScreenWidthPixels(this);
        int padding = DisplayUtils.dp2px(this, 12.0F);
        // Eight gaps are taken from the width: one on each side and six between seven columns. For
        // example, a width of 1080 px and padding of 36 px give (1080 - 288) / 7 = 113 px per item
        // after integer division.
        int itemWidth = (gvWidth - padding * 8) / 7;
        // Three rows plus six paddings: top and bottom padding, and two vertical spacings of twice
        // the padding. That is 113 * 3 + 36 * 6 = 555 px, used as the height of both the grid and
        // the pager.
        int gvPadding = itemWidth * 3 + padding * 6;
        List<GridView> gvList = new ArrayList<GridView>();
        List<Bitmap> emotionBitmap = new ArrayList<Bitmap>();
        int position = 0;
        // 45 emotions give pages of 20, 20 and 5.
        for (int i = 0; i < EmotionDrawable.getCount(); i++)
        {
            emotionBitmap.add(EmotionDrawable.getEmotionBitmap(i));
            // 每20个添加一个grid,满了后清空列表
            if (emotionBitmap.size() == 20)
            {
                gvList.add(createEmotionGridView(emotionBitmap, gvWidth, padding, itemWidth, gvPadding, position));
                position++;
                emotionBitmap = new ArrayList<Bitmap>();
            }
        }
        // Adds a last partial page only when the count is not a multiple of 20, so there is never
        // an empty trailing page.
        if (!emotionBitmap.isEmpty())
        {
            GridView gridView = createEmotionGridView(emotionBitmap, gvWidth, padding, itemWidth, gvPadding, position);
            gvList.add(gridView);
        }
        
        // 初始化指示器
        llPointGroup.initIndicator(gvList.size());
        // 选中上次停留的页
        llPointGroup.playPointByIndex(emotionPageIndex);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvPadding);
        emotionVp.setLayoutParams(params);
        emotionVp.setAdapter(new EmotionPagerAdapter(gvList));
        // Restores the static page index, which may come from an earlier instance of this
        // activity.
        emotionVp.setCurrentItem(emotionPageIndex);
    }
    
    /**
     * The number is fixed at construction. ConferenceChatHelper.find fills subject and entity, and
     * entity is the user's own member record, used as the sender of outgoing messages.
     */
    static class ConferenceInfo
    {
        final String no;
        
        String subject = "";
        
        ConferenceMemberEntity entity = null;
        
        ConferenceInfo(String no)
        {
            this.no = no;
        }
    }
    
}
