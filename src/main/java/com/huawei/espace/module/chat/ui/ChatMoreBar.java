/*
 * A bottom panel for the chat screen, sized to the soft keyboard height, that switches between
 * four areas: an option grid, a quick-reply list, an emotion pager and a sound-wave recorder. Each
 * show method makes the bar visible, calls sbModeC.setPanHidden and leaves only its own area
 * visible, while hideArea hides the bar and calls sbModeC.setResizeHidden. Choices go to the
 * MoreBarItemClickListener held in info, except option 1, which opens the quick-reply list inside
 * the bar. A global layout listener reports the keyboard; when it appears, the bar takes the
 * keyboard's height, hides itself and notifies the OnSoftBoardListener. initView must run before
 * the other methods, because it creates every view and helper they use.
 */
package com.huawei.espace.module.chat.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.device.DimenInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.chat.adapter.EmotionGridViewAdapter;
import com.huawei.espace.module.chat.adapter.EmotionPagerAdapter;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.chat.adapter.MoreOptsAdapter;
import com.huawei.espace.module.chat.adapter.QuickReplyAdapter;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.widget.EmojiIndicatorView;
import com.huawei.espace.widget.SoundWaveView;
import com.huawei.espacev2.R;
import com.huawei.os.SDKBuild;
import com.huawei.widget.ChatBaseBar;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreBar extends ChatBaseBar {
    /** 记录上次选中的表情展示序号，处理竖直屏和水平屏切换展示问题 */
    private static int emotionPageIndex = 0;
    
    private GridView moreOptsGv = null;
    
    private EditText inputEt;
    
    private ViewPager emotionViewPager; // 表情布局
    
    private EmojiIndicatorView llPointGroup; // 表情索引
    
    private LinearLayout underArea;
    
    /**
     * Attached in initView. removeOnGlobalLayoutListener detaches it only on Jelly Bean or later,
     * so on older versions it stays registered.
     */
    private OnSoftBoardGLListener onSoftBoardGLListener;
    
    /**
     * setPanHidden is called before any area is shown, and setResizeHidden is called when the bar
     * is hidden.
     */
    private SoftBoardModeC sbModeC;
    
    public ChatMoreBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ChatMoreBar(Context context) {
        super(context);
    }
    
    public ChatMoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected int getInflateId() {
        return R.layout.more_bar;
    }
    
    // 底部快捷回复内容
    private ListView quickReplyLv = null;
    
    // 录音区
    private SoundWaveView soundWaveView = null;
    
    private TextView speakHint = null;
    
    private ImageView recordBtn = null;
    
    public interface OnSoftBoardListener {
        void onSoftBoardShown();
    }
    
    /**
     * Either callback may be null; every use checks before calling.
     */
    private static class ListenerInfo {
        MoreBarItemClickListener listener;
        OnSoftBoardListener onSbListener;
    }
    
    final ListenerInfo info = new ListenerInfo();
    
    @Override
    public void initView() {
        Context context = getContext();
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity)context;
        
        // 设置键盘的高
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = DimenInfo.getSoftBoardHeight();
        setLayoutParams(lp);
        
        // The text input is looked up in the activity's layout, not in the bar, so the host screen
        // must contain et_txt_input.
        inputEt = (EditText) activity.findViewById(R.id.et_txt_input);
        underArea = (LinearLayout) findViewById(R.id.layout_more_emotion);
        // initEmotionView must come first, because initListener registers on the pager that it
        // finds.
        initEmotionView();
        initListener();
        
        moreOptsGv = (GridView)findViewById(R.id.grid_more_opts);
        moreAdapter =
            new MoreOptsAdapter(getContext());
        moreOptsGv.setAdapter(moreAdapter);
        moreOptsGv.setOnItemClickListener(optionListener);
        
        quickReplyLv = (ListView)findViewById(R.id.list_quick_reply);
        quickReplyLv.setAdapter(new QuickReplyAdapter(getContext()));
        quickReplyLv.setOnItemClickListener(quickReplyListener);
        
        soundWaveView = (SoundWaveView)findViewById(R.id.record_audio);
        speakHint = (TextView)findViewById(R.id.speak_hint);
        recordBtn = (ImageView)findViewById(R.id.btn_say_pressed);
        
        recordBtn.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                startRecord();
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling may also run on release.
                return false;
            }
        });
        // onSoftBoardListener is a field initializer, so it is already set when initView runs
        // after construction.
        onSoftBoardGLListener = new OnSoftBoardGLListener(activity, onSoftBoardListener);
        getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
        sbModeC = new SoftBoardModeC(activity);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void removeOnGlobalLayoutListener() {
        if (SDKBuild.hasJellyBean()) {
            getViewTreeObserver().removeOnGlobalLayoutListener(onSoftBoardGLListener);
        }
    }
    
    /**
     * 需要提供activity.getWindow()处理软键盘事件
     * @return 当前Window
     */
    public final Window getWindow_2() {
        Activity activity = (Activity)getContext();
        return activity.getWindow();
    }
    
    /**
     * @param height 设置height
     */
    public void setHeight(int height) {
        // The params object is changed in place without setLayoutParams, so the new height takes
        // effect at the view's next layout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
    }
    
    public interface MoreBarItemClickListener {
        void onOptionChoose(int option);
        
        void onEmotionChoose(int emotionId);
        
        void onQuickReplyChoose(String quickReply);
    }
    
    private AdapterView.OnItemClickListener optionListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int pos, long id) {
                
                // The array maps a grid position to an option code; until it is set, clicks are
                // ignored.
                int[] moreBtnArray = moreAdapter.getMoreBtnArray();
                if (moreBtnArray == null) {
                    return;
                }
                
                int option = moreBtnArray[pos];
                
                // Option 1 is handled inside the bar by switching to the quick-reply list and is
                // never forwarded.
                if (1 == option) {
                    showQuickReply();
                } else {
                    if (info.listener != null) {
                        info.listener.onOptionChoose(option);
                        
                    }
                }
            }
        };
        
    private AdapterView.OnItemClickListener quickReplyListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int pos, long id) {
                if (info.listener != null) {
                    // The reply text is read from the clicked row's message_text view rather than
                    // from the adapter.
                    String replyText = ((TextView)view.findViewById(R.id.message_text)).getText()
                        .toString();
                    info.listener.onQuickReplyChoose(replyText);
                    
                }
            }
        };
    
    private MoreOptsAdapter moreAdapter = null;
    
    public void setMoreBtnArray(int[] moreBtnArray) {
        // Needs initView to have run, since moreAdapter is null before it.
        moreAdapter.setMoreBtnArray(moreBtnArray);
        moreAdapter.notifyDataSetChanged();
    }
    
    public void hideArea() {
        this.setVisibility(View.GONE);
        sbModeC.setResizeHidden();
    }
    
    public void reset() {
        // Hides all four areas but leaves the bar's own visibility and the soft-input mode
        // unchanged.
        soundWaveView.setVisibility(View.GONE);
        underArea.setVisibility(View.GONE);
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.GONE);
    }
    
    public void showOption() {
        sbModeC.setPanHidden();
        setVisibility(View.VISIBLE);
        
        soundWaveView.setVisibility(View.GONE);
        underArea.setVisibility(View.GONE);
        moreOptsGv.setVisibility(View.VISIBLE);
        quickReplyLv.setVisibility(View.GONE);
    }
    
    public void showEmotion() {
        sbModeC.setPanHidden();
        setVisibility(View.VISIBLE);
        
        soundWaveView.setVisibility(View.GONE);
        underArea.setVisibility(View.VISIBLE);
        emotionViewPager.setCurrentItem(emotionPageIndex); // 定位
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.GONE);
    }
    
    public void showQuickReply() {
        sbModeC.setPanHidden();
        setVisibility(View.VISIBLE);
        
        soundWaveView.setVisibility(View.GONE);
        underArea.setVisibility(View.GONE);
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.VISIBLE);
    }
    
    public void showSoundWave() {
        sbModeC.setPanHidden();
        setVisibility(View.VISIBLE);
        
        soundWaveView.setVisibility(View.VISIBLE);
        underArea.setVisibility(View.GONE);
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.GONE);
    }
    
    private void startRecord() {
        recordBtn.setBackgroundResource(R.drawable.voice_input_click);
        speakHint.setVisibility(View.INVISIBLE);
        
        prepareSoundWave();
    }
    
    private void prepareSoundWave() {
        int[] locationArray = new int[2];
        recordBtn.getLocationInWindow(locationArray);
        int y1 = locationArray[1];
        soundWaveView.getLocationInWindow(locationArray);
        Logger.debug("eSpaceApp", "x = " + locationArray[0]
            + "/y = " + locationArray[1]);
        
        // The centre x uses the button's parent-relative left and right, minus the wave view's
        // window x. Example: left 100 and right 200 give 150 minus the wave's x.
        soundWaveView.saveCx((recordBtn.getRight() + recordBtn.getLeft()) / 2
            - locationArray[0]);
        // The centre y is the button's window y plus half its height, minus the wave's window y.
        // Example: button y 800, height 120 and wave y 600 give 860 − 600 = 260.
        soundWaveView.saveCy((y1 + y1 + recordBtn.getHeight()) / 2
            - locationArray[1]);
        
        // 圆形动画：半径最小=半径btn,最大=半径view
        soundWaveView.setMinRadius(recordBtn.getHeight() / 2);
        // The maximum radius is the average of half the width and half the height. Example: 400 by
        // 1080 gives 370.
        soundWaveView.setMaxRadius((soundWaveView.getHeight()
            + soundWaveView.getWidth()) / 4);
    }
    
    /**
     * 设置点击表情或者其它
     */
    public void setItemClickListener(MoreBarItemClickListener listener) {
        // Replaces any earlier listener; passing null stops all forwarding of choices.
        info.listener = listener;
    }
    
    public void setOnSoftBoardListener(OnSoftBoardListener sbListener) {
        info.onSbListener = sbListener;
    }
    
    protected void initEmotionView() {
        emotionViewPager =
            (ViewPager)findViewById(R.id.vp_complate_emotion_layout);
        llPointGroup = (EmojiIndicatorView)findViewById(R.id.ll_point_group);
        initEmotion();
    }
    
    protected void initListener() {
        emotionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                llPointGroup.playPointByIndex(position);
                emotionPageIndex = position;
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    private void initEmotion() {
        // Each page holds up to 20 emotions in a 7-column grid, so a full page fills 3 rows.
        int PageSize = 20;
        
        // 计算每个item宽高
        Activity activity = (Activity)getContext();
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(activity);
        int p = DisplayUtils.dp2px(getContext(), 12.0F);
        // Eight gaps of p share the width: two paddings plus six column spacings. Example: 1080 px
        // and p of 36 give w = 792 / 7 = 113.
        int w = (screenWidthPixels - p * 8) / 7;
        // The height is 3 rows of w plus 2p of padding and 4p for two vertical spacings of 2p.
        // Example: 339 + 216 = 555.
        int h = w * 3 + p * 6;
        
        // 获取页数
        List<GridView> lstPages = new ArrayList<GridView>();
        List<Bitmap> lstData = new ArrayList<Bitmap>();
        int index = 0;
        // Full pages are emitted every 20 bitmaps and any remainder forms a last page. Example: 45
        // emotions give pages of 20, 20 and 5 with indexes 0 to 2.
        for (int i = 0; i < EmotionDrawable.getCount(); i++) {
            lstData.add(EmotionDrawable.getEmotionBitmap(i));
            
            if (lstData.size() == PageSize) {
                GridView gv =
                    createEmotionGridView(lstData, screenWidthPixels, p, w, h,
                            index++);
                lstPages.add(gv);
                lstData = new ArrayList<Bitmap>();
            }
        }
        if (!lstData.isEmpty()) {
            GridView gv =
                createEmotionGridView(lstData, screenWidthPixels, p, w, h,
                        index);
            lstPages.add(gv);
        }
        
        // The indicator gets one point per page, and both it and the pager return to the stored
        // page index.
        llPointGroup.initIndicator(lstPages.size());
        llPointGroup.playPointByIndex(emotionPageIndex); // 恢复状态
        emotionViewPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels, h));
        emotionViewPager.setAdapter(new EmotionPagerAdapter(lstPages));
        emotionViewPager.setCurrentItem(emotionPageIndex); // 恢复状态
    }
    
    private GridView createEmotionGridView(List<Bitmap> lstData,
            int screenWidthPixels, int p, int w, int h, int index) {
        GridView gv = new GridView(getContext());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(p, p, p, p);
        gv.setHorizontalSpacing(p);
        gv.setVerticalSpacing(p * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidthPixels, h));
        gv.setAdapter(new EmotionGridViewAdapter(getContext(), lstData, w));
        // Each page's listener gets its page index. attachToEditText is repeated for every page
        // with the same input field.
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance()
            .getOnItemClickListener(index));
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(inputEt);
        
        return gv;
    }
    
    OnSoftBoardGLListener.OnSoftBoardListener onSoftBoardListener = new OnSoftBoardGLListener.OnSoftBoardListener() {
        
        @Override
        public void onSoftBoardShown(int softBoardHeight) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = softBoardHeight;
            ChatMoreBar.this.setLayoutParams(lp);
            hideArea();
            if (info.onSbListener != null) {
                info.onSbListener.onSoftBoardShown();
            }
        }
        
        @Override
        public void onSoftBoardHidden() {
            
        }
    };
}
