/*
 * Binds a chat conversation's ListItem rows to views for a ListView. getView inflates a layout
 * picked from the item's type, builds a typed holder, then calls the matching load method to fill
 * in the content, transfer state, sender name, photo, time and click handlers. Media rows are also
 * stored in itemMap under their message id and media id, so the upload, download and finish
 * callbacks can refresh just that row. Voice playback runs through VoipFunc and is driven by a
 * proximity sensor and a broadcast receiver, with shared state in audioHandle, audioPlaying and
 * lastItem; when a clip ends, the next audio row below it with status 0202 or 0203 starts playing.
 * A long press opens an options dialog, and its "more" entry switches the adapter into
 * multi-select mode, which is tracked in itemsSelected. The constructor registers the receiver, so
 * the owner must call onDestroy to unregister it.
 */
package com.huawei.espace.module.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.People;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MapMediaResource;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.hardware.SensorTracker;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem.ItemType;
import com.huawei.espace.module.chat.logic.ChatGetNameUtil;
import com.huawei.espace.module.chat.logic.CheckUtil;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.chat.logic.LoadStrategyGlide;
import com.huawei.espace.module.chat.logic.TransferUtil;
import com.huawei.espace.module.chat.logic.UmImageFetcher;
import com.huawei.espace.module.chat.ui.CopyPasteWindow;
import com.huawei.espace.module.chat.ui.FilePreviewActivity;
import com.huawei.espace.module.chat.ui.MapInfoActivity;
import com.huawei.espace.module.chat.ui.MergeMessageActivity;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.chat.ui.TextPreviewActivity;
import com.huawei.espace.module.chat.ui.VideoPlayerActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.email.view.EmailReceiveActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.MyLinkMovementMethod;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.ChatImageView;
import com.huawei.espace.widget.ChatRelativeLayout;
import com.huawei.espace.widget.circle.CircleProgressBar;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.lang.LoadStrategy;
import com.huawei.module.open.OpenUtil;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.os.ActivityStack;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FastClickJudge;
import com.huawei.utils.FileUtil;
import com.huawei.utils.Tools;
import com.huawei.voip.data.AudioMediaEvent;
import com.huawei.widget.FluentAdapter;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends FluentAdapter for view recycling and single-row refresh through updateSingle. Implements
 * ChatItemSupport, whose three isSupport checks decide which long-press options appear.
 */
public class ChatAdapter extends FluentAdapter implements ChatItemSupport {

    /**
     * Sentinel -1. It is compared against getProgress results, where -1 is what getProgress
     * returns for a null message, and against the play handle, whose idle value is also -1.
     */
    private static final int SEND_FAIL = -1;

    /**
     * Upper bound on the padding spaces optViewLength appends after an audio duration. A 90-second
     * clip gets the same 60 extra spaces as a 60-second one.
     */
    private static final int MAX_LENGTH = 60;

    /**
     * Converts a media duration to milliseconds for DateUtil.formatMillisInterval. For example, 75
     * becomes 75000 and is shown as "01:15" with the "mm:ss" pattern.
     */
    private static final long ONE_SECOND = 1000;

    /**
     * Maps each item type to the layout it inflates. Several types share a layout: both withdraw
     * and normal prompts use the prompt layout, and the two NoAbility types reuse the file
     * layouts. If a type is missing here, newViewByType returns a null view.
     */
    private static Map<ListItem.ItemType, Integer> chatViewResMap =
            new HashMap<ListItem.ItemType, Integer>();
    static {
        chatViewResMap.put(ListItem.ItemType.PromptNormal,
                R.layout.chat_list_item_prompt);
        chatViewResMap.put(ListItem.ItemType.PromptWithdraw,
                R.layout.chat_list_item_prompt);
        chatViewResMap.put(ListItem.ItemType.PromptNewMsg,
                R.layout.chat_list_item_new_msg_prompt);
        chatViewResMap.put(ListItem.ItemType.PromptDate,
                R.layout.chat_list_item_date);
        chatViewResMap.put(ListItem.ItemType.PromptGroup,
                R.layout.group_notice_item);
        chatViewResMap.put(ListItem.ItemType.MsgSendText,
                R.layout.chat_item_send_text);
        chatViewResMap.put(ListItem.ItemType.MsgRecvText,
                R.layout.chat_item_recv_text);
        chatViewResMap.put(ListItem.ItemType.MsgSendAudio,
                R.layout.chat_item_send_audio);
        chatViewResMap.put(ListItem.ItemType.MsgRecvAudio,
                R.layout.chat_item_recv_audio);
        chatViewResMap.put(ListItem.ItemType.MsgSendVideo,
                R.layout.chat_item_send_video);
        chatViewResMap.put(ListItem.ItemType.MsgRecvVideo,
                R.layout.chat_item_recv_video);

        chatViewResMap.put(ListItem.ItemType.MsgSendFile,
                R.layout.chat_item_send_file);
        chatViewResMap.put(ListItem.ItemType.MsgRecvFile,
                R.layout.chat_item_recv_file);
        chatViewResMap.put(ListItem.ItemType.NoAbilitySend,
                R.layout.chat_item_send_file);
        chatViewResMap.put(ListItem.ItemType.NoAbilityRecv,
                R.layout.chat_item_recv_file);

        chatViewResMap.put(ListItem.ItemType.MsgSendImage,
                R.layout.chat_item_send_image);
        chatViewResMap.put(ListItem.ItemType.MsgRecvImage,
                R.layout.chat_item_recv_image);

        chatViewResMap.put(ListItem.ItemType.MsgSendCard,
                R.layout.chat_item_send_trans);
        chatViewResMap.put(ListItem.ItemType.MsgRecvCard,
                R.layout.chat_item_recv_trans);

        chatViewResMap.put(ListItem.ItemType.MsgRecvMail,
                R.layout.chat_item_recv_mail);
        chatViewResMap.put(ListItem.ItemType.MsgSendMail,
                R.layout.chat_item_send_mail);

        chatViewResMap.put(ListItem.ItemType.MsgSendMap,
                R.layout.chat_item_send_map);
        chatViewResMap.put(ListItem.ItemType.MsgRecvMap,
                R.layout.chat_item_recv_map);

        chatViewResMap.put(ListItem.ItemType.MsgMergeSendCard,
                R.layout.chat_item_send_merge);
        chatViewResMap.put(ListItem.ItemType.MsgMergeRecvCard,
                R.layout.chat_item_recv_merge);
    }

    /**
     * Groups item types by the holder builder they need. newViewByType switches on this value, and
     * CardMsg and MapMsg both build a CardHolder.
     */
    public enum ChatViewType {
        NormalPrompt, NewMsgPrompt, DatePrompt, GroupPrompt,
        TextMsg, AudioMsg, VideoMsg, FileMsg, ImageMsg, CardMsg, MergeCardMsg, MapMsg;
    }

    /**
     * Must hold an entry for every key in chatViewResMap, because newViewByType switches on the
     * value it gets from here once a layout has been found. Send and receive variants map to the
     * same view kind, so they share holder code.
     */
    private static Map<ListItem.ItemType, ChatViewType> chatViewTypeMap =
            new HashMap<ListItem.ItemType, ChatViewType>();
    static {
        chatViewTypeMap.put(ListItem.ItemType.PromptNormal,
                ChatViewType.NormalPrompt);
        chatViewTypeMap.put(ListItem.ItemType.PromptWithdraw,
                ChatViewType.NormalPrompt);
        chatViewTypeMap.put(ListItem.ItemType.PromptNewMsg,
                ChatViewType.NewMsgPrompt);
        chatViewTypeMap.put(ListItem.ItemType.PromptDate,
                ChatViewType.DatePrompt);
        chatViewTypeMap.put(ListItem.ItemType.PromptGroup,
                ChatViewType.GroupPrompt);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendText,
                ChatViewType.TextMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvText,
                ChatViewType.TextMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendAudio,
                ChatViewType.AudioMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvAudio,
                ChatViewType.AudioMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendVideo,
                ChatViewType.VideoMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvVideo,
                ChatViewType.VideoMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendFile,
                ChatViewType.FileMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvFile,
                ChatViewType.FileMsg);
        chatViewTypeMap.put(ListItem.ItemType.NoAbilityRecv,
                ChatViewType.FileMsg);
        chatViewTypeMap.put(ListItem.ItemType.NoAbilitySend,
                ChatViewType.FileMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendImage,
                ChatViewType.ImageMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvImage,
                ChatViewType.ImageMsg);

        chatViewTypeMap.put(ListItem.ItemType.MsgSendCard, ChatViewType.CardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvCard, ChatViewType.CardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvMail, ChatViewType.CardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendMail, ChatViewType.CardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgMergeRecvCard, ChatViewType.MergeCardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgMergeSendCard, ChatViewType.MergeCardMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgSendMap,
                ChatViewType.MapMsg);
        chatViewTypeMap.put(ListItem.ItemType.MsgRecvMap,
                ChatViewType.MapMsg);

    }

    /**
     * Context used for inflating views, reading strings and starting activities. Card and
     * merge-card clicks instead use the clicked view's own context.
     */
    protected Context mContext = null;

    protected LayoutInflater inflater = null;

    /**
     * Backing rows for the list. setMessageData replaces this reference with the caller's list, so
     * changes the caller later makes to that list show up here.
     */
    protected List<ListItem> items = null;

    /**
     * Selected rows in multi-select mode. It is created lazily by opSelectedItem and set back to
     * null by unSelectAll, so every reader must check it for null.
     */
    protected List<ListItem> itemsSelected = null;

    /**
     * Ordered list of item types. The index of a type in this list is its view type id in
     * getItemViewType, and its size is getViewTypeCount. Reordering it changes the ids, which the
     * recycler relies on.
     */
    protected List<ListItem.ItemType> layouts = null;

    /**
     * Media rows keyed by getCacheKey(message id, media id). Entries are added on each bind of a
     * media, card or audio row and by putItem. peekItem reads them, poolItem removes them, and
     * clear empties the map.
     */
    protected Map<String, ListItem> itemMap = new HashMap<String, ListItem>();

    /**
     * Handle returned by VoipFunc.playSound for the clip that is playing, or -1 when nothing
     * plays. The stop broadcast is matched against it, and resetAudioView does nothing while it is
     * -1.
     */
    private int audioHandle = -1;

    /**
     * One SimpleDateFormat instance is reused for every pattern. format() applies the pattern and
     * formats under a lock because applyPattern changes the shared instance.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat formatter;

    private SpannableStringParser stringParser;

    private final ContactHeadFetcher headFetcher;

    /**
     * Receiver of delete, withdraw, more, long-click and selection-count events. It is set by
     * addListener, and onDestroy sets it back to null.
     */
    private ChatListener chatListener;

    /**
     * True while a clip started by this adapter is playing. It gates preparePlay and
     * updateItemAudio and controls the play animation in audioTransProgress.
     */
    private boolean audioPlaying;

    /**
     * The audio row that is playing, or that was tapped and is waiting for its download.
     * audioTransFinish plays the clip only when the finished item is this one.
     */
    private ListItem lastItem;

    /**
     * Proximity tracker. It is registered when playback starts and released in stopAudio, and its
     * callbacks switch the audio route.
     */
    private SensorTracker sensorTracker;

    private ListView listView;

    /**
     * Gets only ACTION_DOWN events that reach a row root, through handleRootTouch.
     */
    private TouchListener touchListener;

    /**
     * Broadcast actions registered with VoipFunc for sipReceiver. regBroadcast and unRegBroadcast
     * must pass the same array.
     */
    private String[] sipBroadcast = new String[] { "LOCAL_AUDIO_STOP_NOTIFY",
            "EARPIECE_NOTIFY_FOR_CHAT" };

    /**
     * Reacts to two VoipFunc broadcasts: the end of local playback, and a request to change the
     * earpiece route.
     */
    private final BaseReceiver sipReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData bundle) {
            // A stop notification is acted on only when it carries an AudioMediaEvent whose handle
            // matches audioHandle, so stops of other sounds are ignored.
            if ("LOCAL_AUDIO_STOP_NOTIFY".equals(action)) {
                if (null == bundle) {
                    return;
                }

                if (!(bundle instanceof AudioMediaEvent)) {
                    return;
                }
                AudioMediaEvent msg = (AudioMediaEvent) bundle;
                if (msg.getHandle() != audioHandle) {
                    return;
                }

                // The chaining work is posted through EventHandler instead of running inside
                // onReceive.
                EventHandler.getIns().post(new Runnable() {

                    @Override
                    public void run() {
                        // The next row must be found before stopAudio runs, because stopAudio
                        // clears lastItem through resetAudioView. It is then played with a null
                        // holder, which means no download spinner is shown if that clip still has
                        // to be fetched.
                        ListItem lastAudioItem = findNextAudioItem(lastItem);
                        stopAudio();
                        if (lastAudioItem != null) {
                            audioLayoutClick(lastAudioItem, null);
                        }
                    }
                });
            }
            else if ("EARPIECE_NOTIFY_FOR_CHAT".equals(action)) {
                // Picks the route from the sensor state: route 0 while the sensor is active,
                // otherwise whatever selectAudioRoute chooses.
                earpieceChange();
            }
        };
    };

    /**
     * Mirrors the proximity sensor. onActive sets it, while onPassive and releaseSensor clear it.
     * It is read by earpieceChange.
     */
    private boolean active = false;

    /**
     * Multi-select mode. When on, checkboxes are shown and a tap on a card, mail or map row (or
     * any touch a ChatRelativeLayout intercepts) toggles selection instead of reaching the row's
     * own views.
     */
    protected boolean supportMultiSelect = false;

    /**
     * When false, content areas and video play buttons get no long-press listener, so the options
     * dialog cannot be opened.
     */
    protected boolean supportLongClick = true;

    /**
     * In group chats, other people's rows show a display name, and a long press on their photo
     * raises onAt.
     */
    private boolean isGroupChat = false;

    private OnAtListener onAtListener;

    /**
     * Set by the two-argument constructor. For these rows, newOptions offers only copy, when
     * allowed, and skips withdraw, transfer, delete and more.
     */
    private boolean isRoamMessage;

    /**
     * Callbacks the chat screen implements. Apart from longClickOperate, every call is made only
     * after a null check on chatListener.
     */
    public interface ChatListener {
        void onDelete(ListItem item);

        void hideBottomArea();

        /**
         * Called on long click of a message area.
         */
        void longClickOperate();

        void onWithdraw(ListItem item);

        void onMoreOperate();

        /**
         * Receives the size of itemsSelected after each selection change, or 0 when the list does
         * not exist.
         */
        void onSelectedItemCountChange(int count);
    }

    /**
     * Optional hook for touch-down events on row roots, registered through setTouchListener.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    /**
     * One instance is shared by every card row. The row's data comes from the ShareCardTag stored
     * on the clicked view under objKey.
     */
    OnShareCardClickListener onShareCardClickListener = new OnShareCardClickListener();

    OnEmailCardClickListener onEmailCardClickListener = new OnEmailCardClickListener();

    OnMergeCardClickListener onMergeCardClickListener = new OnMergeCardClickListener();

    public void setGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    /**
     * Shared photo listeners. They read the uid, sender flag and @ name from tags that
     * setHeadImgClickListener stores on each photo view.
     */
    private View.OnClickListener headIvListener = new OnHeadIvClick();

    private View.OnLongClickListener headIvLongListener = new OnHeadIvLongClick();

    /**
     * Shared double-tap detector for text bubbles. The text to preview comes from the view's
     * objKey tag.
     */
    private View.OnClickListener onContentClickListener = new OnContentClickListener();

    /**
     * Image loading strategy used for chat pictures and image-file logos.
     */
    private LoadStrategy loadStrategy = new LoadStrategyGlide();

    /**
     * Shared by all audio rows. The ListItem and AudioMessageHolder come from the clicked view's
     * itemKey and holderKey tags.
     */
    private View.OnClickListener onAudioClickListener = new OnAudioAreaClickListener();

    /**
     * Shared by all audio rows. The message, media resource and holder are stored as tags on the
     * fail-tip image.
     */
    View.OnClickListener onFailClickListener = new OnFailClickListener();

    /**
     * Shared long-press listener. It opens the options dialog for the ListItem stored under
     * itemKey on the pressed view.
     */
    protected View.OnLongClickListener onAreaLongClick = new OnAreaLongClick();

    /**
     * Starts with an empty item list, sets up the sensor and registers the broadcast receiver
     * right away, so every adapter instance must be paired with a call to onDestroy.
     */
    public ChatAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<ListItem>();

        formatter = new SimpleDateFormat();
        stringParser = new SpannableStringParser();
        headFetcher = new ContactHeadFetcher(mContext);

        // The sensor must exist before any playback, because playSound and stopAudio call it
        // without a null check.
        initSensor();
        regBroadcast();

        // item types
        layouts = new ArrayList<ListItem.ItemType>();
        // The order of these adds fixes the view type ids. A type not added here gets -1 from
        // indexOf in getItemViewType.
        layouts.add(ListItem.ItemType.PromptNormal);
        layouts.add(ListItem.ItemType.PromptWithdraw);
        layouts.add(ListItem.ItemType.PromptDate);
        layouts.add(ListItem.ItemType.PromptGroup);

        layouts.add(ListItem.ItemType.MsgSendText);
        layouts.add(ListItem.ItemType.MsgSendAudio);
        layouts.add(ListItem.ItemType.MsgSendVideo);
        layouts.add(ListItem.ItemType.MsgSendFile);
        layouts.add(ListItem.ItemType.MsgSendImage);

        layouts.add(ListItem.ItemType.MsgRecvText);
        layouts.add(ListItem.ItemType.MsgRecvAudio);
        layouts.add(ListItem.ItemType.MsgRecvVideo);
        layouts.add(ListItem.ItemType.MsgRecvFile);
        layouts.add(ListItem.ItemType.MsgRecvImage);

        layouts.add(ListItem.ItemType.MsgSendCard);
        layouts.add(ListItem.ItemType.MsgRecvCard);

        layouts.add(ListItem.ItemType.MsgSendMail);
        layouts.add(ListItem.ItemType.MsgRecvMail);

        layouts.add(ListItem.ItemType.MsgSendMap);
        layouts.add(ListItem.ItemType.MsgRecvMap);

        layouts.add(ListItem.ItemType.NoAbilityRecv);
        layouts.add(ListItem.ItemType.NoAbilitySend);

        layouts.add(ListItem.ItemType.MsgMergeRecvCard);
        layouts.add(ListItem.ItemType.MsgMergeSendCard);
    }

    /**
     * Keeps its own reference to the list so visibility and bottom checks can query positions
     * directly.
     */
    @Override
    public void setListView(ListView listView) {
        super.setListView(listView);
        this.listView = listView;
    }

    /**
     * @return whether the last row is in view
     */
    public boolean isLocatedAtBottom() {
        // True when no list is attached, or when the last visible position reaches the final row.
        // For example, with 20 rows and the last visible position at 19, the result is true.
        return listView == null || listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    /**
     * The screen shows again: the GIFs in view play again.
     */
    public void onAttachedToWindow() {
        // Unpauses the GIF views in the visible rows.
        notifyVisibleGif(false);
    }

    /**
     * The screen goes to the background: the GIFs in view stop.
     */
    public void onDetachedToWindow() {
        notifyVisibleGif(true);
    }

    /**
     * Covers the visible positions. The end index passed on is exclusive, which is why 1 is added
     * to the last visible position.
     */
    private void notifyVisibleGif(boolean pause) {
        if (listView != null) {
            notifyGifAnimation(listView, listView.getFirstVisiblePosition(),
                    listView.getLastVisiblePosition() + 1, pause);
        }
    }

    /**
     * Walks positions from start up to, but not including, end. For each row with a message, it
     * finds the ChatImageView tagged with that message's image tag inside the given view and sets
     * its paused state.
     */
    public void notifyGifAnimation(AbsListView view, int start, int end,
            boolean bPause) {
        ListItem item = null;

        for (int i = start; i < end; i++) {
            try {
                // getItemAtPosition can throw when the range runs past the adapter's count, for
                // example after rows are removed. The exception is logged and the loop goes on.
                Object obj = view.getItemAtPosition(i);
                if (obj instanceof ListItem) {
                    item = (ListItem) obj;
                }
            } catch (IndexOutOfBoundsException e) {
                Logger.error("eSpaceApp", e.toString());
            }
            if (null == item || null == item.insMsg) {
                continue;
            }

            // The lookup is by tag, so only views carrying "im_prefix_" plus the message id are
            // affected. For example, message 42 matches the tag "im_prefix_42".
            ChatImageView mImageView = (ChatImageView) view.findViewWithTag(
                    getImTag(item.insMsg));
            if (null != mImageView) {
                mImageView.setPaused(bPause);
            }
        }
    }

    /**
     * Called for the earpiece broadcast. It forces route 0 while the sensor is active and lets
     * VoipFunc pick the route otherwise.
     */
    private void earpieceChange() {
        if (active) {
            VoipFunc.getIns().setAudioRoute(0);
        }
        else {
            VoipFunc.getIns().selectAudioRoute();
        }

    }

    /**
     * Finds the first row after the given one that passes isAudioUnReadMessage. It returns null
     * for a null item, for the user's own message, for an item no longer in the list, or when no
     * later row matches.
     */
    private ListItem findNextAudioItem(ListItem item) {

        if ((item == null) || (items == null)) {
            return null;
        }
        // Own messages never start a chain of automatic playback.
        if (isSendMsg(item)) {
            return null;
        }
        int index = items.indexOf(item);
        if (index == -1) {
            return null;
        }
        for (int i = index + 1; i < items.size(); i++) {
            ListItem nextItem = items.get(i);
            if (isAudioUnReadMessage(nextItem)) {
                return nextItem;
            }
        }
        return null;

    }

    /**
     * True only for a message with a media resource, media type 1 (the type onTransFinish sends to
     * the audio path) and status 0202 or 0203.
     */
    private boolean isAudioUnReadMessage(ListItem item) {
        InstantMessage insMsg = item.insMsg;
        if ((insMsg == null) || (insMsg.getMediaRes() == null)) {
            return false;
        }
        if (insMsg.getMediaType() != 1) {
            return false;
        }
        if ("0202".equals(insMsg.getStatus())
                || "0203".equals(insMsg.getStatus())) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier listener. Passing null stops touch forwarding.
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Same setup as the one-argument constructor, plus the roaming flag that restricts long-press
     * options.
     */
    public ChatAdapter(Context context, boolean isRoam) {
        this(context);
        this.isRoamMessage = isRoam;
    }

    /**
     * Creates the tracker and wires its two callbacks.
     */
    private void initSensor() {
        sensorTracker = new SensorTracker(true);
        // onActive records the active state and switches to route 0 if another route is in use.
        // onPassive clears the state and asks VoipFunc to pick a route again.
        sensorTracker.setOnActiveListener(new SensorTracker.onActiveListener() {

            @Override
            public void onActive() {
                active = true;
                if (VoipFunc.getIns().getAudioRoute() != 0) {
                    VoipFunc.getIns().setAudioRoute(0);
                }
            }

            @Override
            public void onPassive() {
                active = false;
                int route = VoipFunc.getIns().selectAudioRoute();
                // The speak-mode toast appears only when the newly chosen route is 1 and a clip is
                // playing.
                if (route == 1 && audioPlaying) {
                    DialogUtil.showToast(mContext, com.huawei.R.string.speak_mode);
                }
            }
        });
    }

    /**
     * Must be balanced by unRegBroadcast with the same receiver and actions, which onDestroy does.
     */
    private void regBroadcast() {
        VoipFunc.getIns().registerBroadcast(sipReceiver,
                sipBroadcast);
    }

    private void unRegBroadcast() {
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver,
                sipBroadcast);
    }

    /**
     * Formats a date with the given pattern using the shared formatter. For example, "HH:mm" turns
     * 14:05:33 into "14:05".
     */
    @SuppressLint("SimpleDateFormat")
    private String format(Date date, String pattern) {
        // The lock keeps applyPattern and format together, so another call cannot switch the
        // pattern in between.
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            return formatter.format(date);
        }
    }

    /**
     * Replaces the rows and redraws the list. A null or empty list first clears itemMap. A null
     * list keeps the old rows but still triggers a redraw.
     */
    public void setMessageData(List<ListItem> list) {
        if (list == null || list.isEmpty()) {
            clear();
        }

        // The caller's list is stored by reference.
        if (list != null) {
            items = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the recycler the index of the item's ability-adjusted type in layouts, so rows of the
     * same type reuse each other's views. A non-ListItem position gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof ListItem) {
            ListItem item = (ListItem) getItem(position);
            return layouts.indexOf(item.getItemTypeByAbility());
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return layouts.size();
    }

    /**
     * Inflates a view only when there is none to recycle. Recycled views come from the same view
     * type, so their holders match. The view is bound again on every call, because the holders
     * keep no per-row state beyond their tags.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        // newViewByType returns null for a type without a layout. The null check below skips
        // binding in that case, and null is returned to the list.
        if (convertView == null) {
            convertView = newViewByType(item.getItemTypeByAbility(), parent);
        }

        if (convertView != null) {
            loadDataByType(convertView, item);
            handleViewTouchEvent(convertView, item);
        }

        return convertView;
    }

    /**
     * Inflates the type's layout and attaches a holder built for its view kind as the root view's
     * tag. loadDataByType later reads that tag.
     */
    protected View newViewByType(ListItem.ItemType type, ViewGroup parent) {
        Integer res = chatViewResMap.get(type);
        ChatViewType viewType = chatViewTypeMap.get(type);
        View view = null;
        SimpleHolder holder = null;

        if (res != null) {
            view = inflater.inflate(res, parent, false);
            switch (viewType) {
                case NormalPrompt:
                    holder = getNormalPromptHolder(view);
                    break;
                case NewMsgPrompt:
                    holder = getNewMsgPromptHolder(view);
                    break;
                case DatePrompt:
                    holder = getDatePromptHolder(view);
                    break;
                case GroupPrompt:
                    holder = getGroupChangeHolder(view);
                    break;

                case TextMsg:
                    holder = getTextHolder(view);
                    break;
                case AudioMsg:
                    holder = getAudioHolder(view);
                    break;
                case VideoMsg:
                    holder = getVideoHolder(view);
                    break;
                case FileMsg:
                    holder = getFileHolder(view);
                    break;
                case ImageMsg:
                    holder = getImageHolder(view);
                    break;
                case CardMsg:
                case MapMsg:
                    holder = getCardHolder(view);
                    break;
                case MergeCardMsg:
                    holder = getMergeCardHolder(view);
                    break;
                default:
                    break;
            }
        }
        // Any view that was inflated carries at least a SimpleHolder, so the cast in
        // loadDataByType does not fail.
        if (holder == null) {
            holder = new SimpleHolder();
        }
        if (view != null) {
            view.setTag(holder);
        }
        return view;
    }

    /**
     * Chooses the binder from the ability-adjusted type, the same type used to inflate the view.
     * Each instanceof check skips binding if a recycled view's holder does not match.
     */
    protected void loadDataByType(View convertView, ListItem listItem) {
        SimpleHolder holder = (SimpleHolder) convertView.getTag();
        switch (listItem.getItemTypeByAbility()) {
            case PromptNormal:
            case PromptWithdraw:
            case PromptNewMsg:
            case PromptDate:
            case PromptGroup:
                loadPrompt(listItem, holder);
                break;
            case MsgSendText:
            case MsgRecvText:
                if (holder instanceof TextMessageHolder) {
                    loadText(listItem, (TextMessageHolder) holder);
                }
                break;
            case MsgSendAudio:
            case MsgRecvAudio:
                if (holder instanceof AudioMessageHolder) {
                    loadAudio(listItem, (AudioMessageHolder) holder);
                }
                break;
            case MsgSendVideo:
            case MsgRecvVideo:
                if (holder instanceof VideoViewHolder) {
                    loadVideo(listItem, (VideoViewHolder) holder);
                }
                break;
            case MsgSendFile:
            case MsgRecvFile:
                if (holder instanceof FileHolder) {
                    loadFile(listItem, (FileHolder) holder);
                }
                break;
            case MsgSendImage:
            case MsgRecvImage:
                if (holder instanceof ImageHolder) {
                    loadImage(listItem, (ImageHolder) holder);
                }
                break;
            case MsgSendCard:
            case MsgRecvCard:
            case MsgSendMail:
            case MsgRecvMail:
                if (holder instanceof CardHolder) {
                    loadCard(listItem, (CardHolder) holder);
                }
                break;
            case MsgMergeSendCard:
            case MsgMergeRecvCard:
                if (holder instanceof MergeCardHolder) {
                    loadMergeCard(listItem, (MergeCardHolder) holder);
                }
                break;
            case MsgSendMap:
            case MsgRecvMap:
                if (holder instanceof CardHolder) {
                    loadMap(listItem, (CardHolder) holder);
                }
                break;
            // NoAbility rows use the file layout and FileHolder, but show a hint instead of the
            // file details.
            case NoAbilityRecv:
            case NoAbilitySend:
                if (holder instanceof FileHolder) {
                    loadNoAbilityView(listItem, (FileHolder) holder);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Installs a fresh touch listener on every bind, because the captured listItem changes when
     * the view is recycled.
     */
    protected void handleViewTouchEvent(View convertView,
            final ListItem listItem) {

        if (null == convertView) {
            return;
        }

        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches on the stored itemType, not the ability-adjusted type. Card, mail and
                // map rows in multi-select mode consume the touch. Prompt rows always consume it
                // after forwarding. Other rows forward it and return false, so their children
                // still get the event.
                switch (listItem.itemType) {
                    case MsgSendCard:
                    case MsgRecvCard:
                    case MsgSendMail:
                    case MsgRecvMail:
                    case MsgSendMap:
                    case MsgRecvMap:
                        if (supportMultiSelect) {
                            handleMultiSlectRootTouch(event.getAction(), listItem);
                            return true;
                        }
                        break;
                    case PromptNormal:
                    case PromptWithdraw:
                    case PromptDate:
                    case PromptGroup:
                        handleRootTouch(event);
                        return true;
                    default:
                        break;
                }
                return handleRootTouch(event);
            }
        });

        // Only ChatRelativeLayout roots can intercept their children's touches.
        if (!(convertView instanceof ChatRelativeLayout)) {
            return;
        }

        final ChatRelativeLayout myRelativeLayout = (ChatRelativeLayout) convertView;
        // In multi-select mode, the row takes every touch away from its children and toggles
        // selection, so buttons and bubbles inside stop reacting.
        myRelativeLayout.setListener(new ChatRelativeLayout.InterruptListener() {
            @Override
            public boolean onInterceptTouch(MotionEvent event) {
                if (supportMultiSelect) {
                    handleMultiSlectRootTouch(event.getAction(), listItem);
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Forwards ACTION_DOWN to touchListener and returns false in every case, so the touch is never
     * consumed here.
     */
    private boolean handleRootTouch(MotionEvent event) {

        if (null == touchListener) {
            return false;
        }

        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            touchListener.onTouch(event);
        }
        return false;

    }

    /**
     * Toggles selection only on ACTION_UP. A tap delivers DOWN, maybe MOVE, then UP, so one tap
     * toggles exactly once, and the list is redrawn through notify.
     */
    private void handleMultiSlectRootTouch(int action, ListItem listItem) {
        if (MotionEvent.ACTION_UP != action) {
            return;
        }

        opSelectedItem(listItem, true);

    }

    @SuppressWarnings("deprecation")
    /**
     * A location card: its name and address; a tap shows it on the map.
     */
    private void loadMap(ListItem listItem, CardHolder holder) {
        // A message whose media is not a MapMediaResource leaves the row untouched, including the
        // name, time and photo filled in by loadMsgCommonData.
        final InstantMessage im = listItem.insMsg;
        if (im == null || !(im.getMediaRes() instanceof MapMediaResource)) {
            return;
        }
        final MapMediaResource map = (MapMediaResource) im.getMediaRes();
        holder.titleTv.setText(map.getTitle());
        holder.contentTv.setText(map.getAddress());
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapInfoActivity.class);
                intent.putExtra("im", im);
                intent.putExtra("MAP_TITLE", map.getTitle());
                intent.putExtra("ADDRESS", map.getAddress());
                intent.putExtra("LAT", map.getLat());
                intent.putExtra("LNG", map.getLng());
                // The zoom is cast to int before it goes into the intent.
                intent.putExtra("ZOOM", (int) map.zoom());
                mContext.startActivity(intent);
            }
        });
        loadMsgCommonData(listItem, holder);
    }

    /**
     * Binds share, mail and other JSON card rows: title, digest, send state, logo, source and
     * click targets. The row is also registered in itemMap so transfer callbacks can refresh it.
     */
    private void loadCard(final ListItem listItem, CardHolder holder) {
        if ((listItem == null) || (listItem.insMsg == null)) {
            Logger.warn("eSpaceApp", "item or msg is null");
            return;
        }
        MediaResource media = listItem.insMsg.getMediaRes();
        if (!(media instanceof JsonMultiUniMessage)) {
            Logger.warn("eSpaceApp", "media type is wrong");
            return;
        }

        // Keyed like media rows, so a finished logo download can find and refresh this row.
        itemMap.put(getCacheKey(listItem.insMsg.getId(), media.getMediaId()),
                listItem);

        JsonMultiUniMessage umCardMessage = (JsonMultiUniMessage) media;

        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(umCardMessage.getTitle())) {
            holder.titleTv.setVisibility(View.GONE);
        }
        else {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(umCardMessage.getTitle());
        }
        holder.contentTv.setText(umCardMessage.getDigest());

        // Only layouts that contain both a fail tip and a send spinner show send state. With
        // status 0105 the spinner is shown, with 0101 or 0106 the fail tip is shown and tapping it
        // asks to resend, and any other status hides both.
        if ((holder.failTipImage != null) && (holder.sendProgressbar != null)) {
            final InstantMessage im = listItem.insMsg;
            String status = im.getStatus();
            if ("0105".equals(status)) {
                holder.failTipImage.setVisibility(View.GONE);
                holder.sendProgressbar.setVisibility(View.VISIBLE);
            }
            else if ("0101".equals(status)
                    || "0106".equals(status)) {
                holder.failTipImage.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showResendDialog(im);
                            }
                        });
                holder.failTipImage.setVisibility(View.VISIBLE);
                holder.sendProgressbar.setVisibility(View.GONE);
            }
            else {
                holder.failTipImage.setVisibility(View.GONE);
                holder.sendProgressbar.setVisibility(View.GONE);
            }
        }

        // Mail cards skip the logo loader.
        if (!isEmailType(listItem)) {
            loadJsonPicture(holder.logoIv, listItem.insMsg, umCardMessage);
        }

        holder.fromTv.setText(umCardMessage.getSource());

        loadMsgCommonData(listItem, holder);

        // The tag object is created once per view and then reused. Its fields are overwritten on
        // each bind, so the shared click listener always sees the row bound most recently.
        Object obj = holder.clickLayout.getTag(com.huawei.R.id.objKey);
        ShareCardTag tag;
        if (obj == null) {
            tag = new ShareCardTag();
            holder.clickLayout.setTag(com.huawei.R.id.objKey, tag);
        }
        else {
            tag = (ShareCardTag) obj;
        }
        tag.sourceUrl = umCardMessage.getSourceUrl();
        tag.url = umCardMessage.getContentUrl();
        tag.item = listItem;
        // The same shared listener serves every card row. It either opens the mail screen or
        // starts the browser, depending on the type of the tagged item.
        holder.clickLayout.setOnClickListener(onShareCardClickListener);

        // goToMailBtn is null when the layout has no btn_open_mail view. findViewById returns null
        // in that case, so the button is wired only when it exists.
        if (holder.goToMailBtn != null) {

            Object obj2 = holder.goToMailBtn.getTag(com.huawei.R.id.objKey);
            EmailCardTag emailTag;
            if (obj2 == null) {
                emailTag = new EmailCardTag();
                holder.goToMailBtn.setTag(com.huawei.R.id.objKey, emailTag);
            }
            else {
                emailTag = (EmailCardTag) obj2;
            }
            emailTag.item = listItem;
            holder.goToMailBtn.setOnClickListener(onEmailCardClickListener);
        }
    }

    /**
     * Binds a merged-message card: its digest passed through parseContent, its title, its send
     * state, and a click target that opens the merged list. With status 0101 or 0106 the fail tip
     * is shown, and with 0105 the spinner is shown.
     */
    @SuppressWarnings("deprecation")
    private void loadMergeCard(final ListItem listItem, MergeCardHolder holder) {
        if ((listItem == null) || (listItem.insMsg == null)) {
            Logger.warn("eSpaceApp", "item or msg is null");
            return;
        }
        MediaResource media = listItem.insMsg.getMediaRes();
        if (!(media instanceof MergeCardResource)) {
            Logger.warn("eSpaceApp", "media type is wrong");
            return;
        }

        MergeCardResource mediaResource = (MergeCardResource) media;
        holder.contentTv.setText(ImFunc.getIns().parseContent(
                mediaResource.getMergeMsgDigest(), false, false));
        holder.titleTv.setText(mediaResource.getMergeTitle());

        if ((holder.failTipImage != null) && (holder.sendProgressbar != null)) {
            final InstantMessage im = listItem.insMsg;
            String status = im.getStatus();
            if ("0101".equals(status)
                    || "0106".equals(status)) {
                holder.failTipImage.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showResendDialog(im);
                            }
                        });
                holder.failTipImage.setVisibility(View.VISIBLE);
                holder.sendProgressbar.setVisibility(View.GONE);
            }
            else if ("0105".equals(status)) {
                holder.failTipImage.setVisibility(View.GONE);
                holder.sendProgressbar.setVisibility(View.VISIBLE);
            }
            else {
                holder.failTipImage.setVisibility(View.GONE);
                holder.sendProgressbar.setVisibility(View.GONE);
            }
        }

        // Common data is bound before the click tag, so the long press set on clickLayout is
        // already in place.
        loadMsgCommonData(listItem, holder);

        // The tag is reused the same way as the share card tag, so one shared listener serves all
        // merge rows.
        Object obj = holder.clickLayout.getTag(com.huawei.R.id.objKey);
        MergeCardTag tag;
        if (obj == null) {
            tag = new MergeCardTag();
            holder.clickLayout.setTag(com.huawei.R.id.objKey, tag);
        }
        else {
            tag = (MergeCardTag) obj;
        }
        tag.item = listItem;
        holder.clickLayout.setOnClickListener(onMergeCardClickListener);
    }

    /**
     * Created on first use by isFastClick and then reused, so successive merge-card taps are
     * compared against the same judge.
     */
    FastClickJudge fastClickJudge;

    public boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
        }
        return fastClickJudge.isFastClick();
    }

    /**
     * Decided from the stored itemType only.
     */
    private static boolean isEmailType(ListItem item) {
        return (ListItem.ItemType.MsgRecvMail) == item.itemType
                || (ListItem.ItemType.MsgSendMail == item.itemType);
    }

    private static boolean isMergeCardType(ListItem item) {
        return (ListItem.ItemType.MsgMergeSendCard) == item.itemType || (ListItem.ItemType.MsgMergeRecvCard == item.itemType);
    }

    /**
     * Per-view click payloads, stored under objKey on the clickable view and refreshed on each
     * bind.
     */
    static class EmailCardTag {
        ListItem item;
    }

    static class MergeCardTag {
        ListItem item;
    }

    static class ShareCardTag {
        ListItem item;

        String sourceUrl;

        String url;
    }

    /**
     * Static, because it needs nothing from the adapter. A mail item opens the mail screen. Any
     * other card opens the system browser helper with the card's source URL and content URL.
     */
    static class OnShareCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Object obj = arg0.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof ShareCardTag)) {
                return;
            }
            ShareCardTag tag = (ShareCardTag) obj;

            if (isEmailType(tag.item)) {
                gotoMail(arg0.getContext(), tag.item);
            }
            else {
                String url = tag.url;
                AndroidSystemUtil.startBrowserWithAnyOffice(arg0.getContext(),
                        tag.sourceUrl, url);
            }
        }
    }

    static class OnEmailCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Object obj = arg0.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof EmailCardTag)) {
                return;
            }
            EmailCardTag tag = (EmailCardTag) obj;
            if (isEmailType(tag.item)) {
                gotoMail(arg0.getContext(), tag.item);
            }
        }
    }

    /**
     * An inner class, because it needs the adapter's fast-click judge and chatListener. Taps that
     * come too quickly after the previous one are dropped.
     */
    private class OnMergeCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            if (isFastClick()) {
                return;
            }
            Object obj = arg0.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof MergeCardTag)) {
                return;
            }
            MergeCardTag tag = (MergeCardTag) obj;
            // The bottom area is hidden before the merged-message screen is launched.
            if (isMergeCardType(tag.item)) {
                if (chatListener != null) {
                    chatListener.hideBottomArea();
                }
                gotoMergeMessageActivity(arg0.getContext(), tag.item);
            }
        }

        /**
         * Passes the merged resource and the message itself as serializable extras.
         */
        private void gotoMergeMessageActivity(Context context, ListItem listItem) {
            Intent intent = new Intent(context, MergeMessageActivity.class);
            MergeCardResource mediaRes = (MergeCardResource) listItem.insMsg.getMediaRes();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mergeMessageList", mediaRes);
            bundle.putSerializable("im", listItem.insMsg);
            intent.putExtras(bundle);
            // NEW_TASK lets the launch succeed even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the received-mail screen for a mail card. It shows a toast and stops when the user's
     * own state reports no connection, and it logs and stops when the media is not a JSON card.
     */
    public static void gotoMail(Context context, ListItem listItem) {
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            DialogUtil.showToast(context, com.huawei.R.string.connect_error);
            return;
        }
        MediaResource mediaResource = listItem.insMsg.getMediaRes();
        if (!(mediaResource instanceof JsonMultiUniMessage)) {
            Logger.warn("eSpaceApp", "media type is wrong");
            return;
        }
        InstantMessage im = listItem.insMsg;
        JsonMultiUniMessage message = (JsonMultiUniMessage) mediaResource;
        // The card's source URL is passed to the mail screen as the mail message id.
        String messageId = message.getSourceUrl();

        Bundle bundle = new Bundle();
        bundle.putString("email_message_id", messageId);
        bundle.putString("email_from_account", im.getFromId());
        bundle.putString("email_account",
                AccountShare.getIns().getLoginUser());
        Intent intent = new Intent(context, EmailReceiveActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void loadJsonPicture(ImageView logo, InstantMessage message,
            JsonMultiUniMessage mediaRes) {
        ImageLoaderFactory.ins().loadPicture(message, mediaRes, logo, 100, true);
    }

    /**
     * Shared by card, mail and map layouts. Views that a layout lacks come back null, so loaders
     * check goToMailBtn and the status views before using them.
     */
    private SimpleHolder getCardHolder(View view) {
        CardHolder holder = new CardHolder();
        modifyMsgHolder(holder, view);

        holder.titleTv = (TextView) view.findViewById(R.id.trans_msg_title);
        holder.contentTv = (TextView) view.findViewById(R.id.trans_msg_content);
        holder.logoIv = (ImageView) view.findViewById(R.id.trans_msg_logo);
        holder.fromTv = (TextView) view.findViewById(R.id.trans_msg_from);
        holder.clickLayout = view.findViewById(R.id.trans_body_area);

        holder.goToMailBtn = (Button) view.findViewById(R.id.btn_open_mail);
        return holder;
    }

    /**
     * Fills the common message views, then the merge card's title, digest and click area.
     */
    private SimpleHolder getMergeCardHolder(View view) {
        MergeCardHolder holder = new MergeCardHolder();
        modifyMsgHolder(holder, view);

        holder.titleTv = (TextView) view.findViewById(R.id.merge_msg_title);
        holder.contentTv = (TextView) view.findViewById(R.id.merge_msg_content);
        holder.clickLayout = view.findViewById(R.id.merge_body_area);

        return holder;
    }

    /**
     * Stops silently when the message or its media is missing. Otherwise it registers the row for
     * transfer callbacks, then binds the picture and the common data.
     */
    private void loadImage(final ListItem listItem, ImageHolder holder) {
        if ((listItem.insMsg == null) || (listItem.insMsg.getMediaRes() == null)) {
            return;
        }
        MediaResource mediaRes = listItem.insMsg.getMediaRes();

        itemMap.put(getCacheKey(listItem.insMsg.getId(), mediaRes.getMediaId()),
                listItem);

        loadPictureView(listItem.insMsg, mediaRes, holder);

        loadMsgCommonData(listItem, holder);
    }

    /**
     * Image rows keep three background views. loadAndPath shows one bubble variant and hides
     * backgroundNormal.
     */
    private SimpleHolder getImageHolder(View view) {
        ImageHolder holder = new ImageHolder();
        modifyMsgHolder(holder, view);
        holder.imgIv = (ImageView) view.findViewById(R.id.imageContent);
        holder.backgroundNormal = (ImageView) view
                .findViewById(R.id.background_normal);
        holder.bubble = (ImageView) view.findViewById(R.id.background_bubble);
        holder.whiteBackGroupBubble = (ImageView) view
                .findViewById(R.id.background_bubble_white);
        holder.progressBar = (CircleProgressBar) view
                .findViewById(R.id.upload_progressbar);
        holder.reSendBtn = (TextView) view.findViewById(R.id.play_btn);
        holder.clickLayout = view.findViewById(R.id.framelayout);
        return holder;
    }

    /**
     * Registers a media row in itemMap without binding it, so progress or finish callbacks that
     * arrive before the row is drawn can still find it. Null items, messages or media are ignored.
     */
    public void putItem(ListItem listItem) {
        if (listItem == null) {
            return;
        }

        InstantMessage insMsg = listItem.insMsg;
        if ((insMsg == null) || (insMsg.getMediaRes() == null)) {
            return;
        }

        MediaResource media = insMsg.getMediaRes();
        itemMap.put(getCacheKey(insMsg.getId(), media.getMediaId()), listItem);
    }

    //////////////////////////////////////// F I L E ////////////////////////////////////////////
    private void loadFile(final ListItem listItem, final FileHolder holder) {
        // Binds a file row: it registers it in itemMap, fills name, size, logo and transfer state,
        // then adds the common data. A row without media is left unbound.
        InstantMessage insMsg = listItem.insMsg;

        if ((insMsg == null) || (insMsg.getMediaRes() == null)) {
            return;
        }
        final MediaResource resource = insMsg.getMediaRes();
        final InstantMessage im = insMsg;

        itemMap.put(getCacheKey(insMsg.getId(), resource.getMediaId()),
                listItem);

        loadFileView(im, resource, holder);

        loadMsgCommonData(listItem, holder);
    }

    /**
     * Hides the size, name, progress and resend views and shows a hint in the primary text color.
     * The icon depends on the ability-adjusted type, while the hint text depends on the original
     * itemType.
     */
    private void loadNoAbilityView(final ListItem listItem, final FileHolder holder) {
        holder.fileLogoTv.setImageResource(ItemType.NoAbilitySend == listItem.getItemTypeByAbility() ? R.drawable.um_forbidden_self
                : R.drawable.um_forbidden_other);
        int color = mContext.getResources().getColor(com.huawei.R.color.textPrimary);

        holder.fileSizeTv.setVisibility(View.GONE);
        holder.fileNameTv.setVisibility(View.GONE);
        holder.fileDisableHint.setVisibility(View.VISIBLE);
        holder.fileDisableHint.setTextColor(color);
        holder.progressBar.setVisibility(View.GONE);
        holder.reSendBtn.setVisibility(View.GONE);
        holder.fileDisableHint.setText(getNoAbilityText(listItem.itemType));
        loadMsgCommonData(listItem, holder);
    }

    /**
     * Any type not listed falls back to the self-sent image text.
     */
    private String getNoAbilityText(ListItem.ItemType type) {
        // Send types map to the "from self" strings and receive types to the "from other" strings,
        // for image, audio, video and file.
        int resId;
        switch (type) {
            case MsgSendImage:
                resId = com.huawei.R.string.img_msg_from_self;
                break;
            case MsgSendAudio:
                resId = com.huawei.R.string.audio_msg_from_self;
                break;
            case MsgSendVideo:
                resId = com.huawei.R.string.video_msg_from_self;
                break;
            case MsgSendFile:
                resId = com.huawei.R.string.file_msg_from_self;
                break;

            case MsgRecvAudio:
                resId = com.huawei.R.string.audio_msg_from_other;
                break;
            case MsgRecvVideo:
                resId = com.huawei.R.string.video_msg_from_other;
                break;
            case MsgRecvFile:
                resId = com.huawei.R.string.file_msg_from_other;
                break;
            case MsgRecvImage:
                resId = com.huawei.R.string.img_msg_from_other;
                break;

            default:
                resId = com.huawei.R.string.img_msg_from_self;
                break;
        }

        return mContext.getString(resId);
    }

    /**
     * Used for both real file rows and NoAbility rows, since they share layouts.
     */
    private SimpleHolder getFileHolder(View view) {
        FileHolder holder = new FileHolder();
        modifyMsgHolder(holder, view);
        holder.clickLayout = view.findViewById(R.id.file_show_area);
        holder.fileLogoTv = (ImageView) view.findViewById(R.id.file_logo_tv);
        holder.fileNameTv = (TextView) view.findViewById(R.id.file_name_tv);
        holder.fileSizeTv = (TextView) view.findViewById(R.id.file_size_tv);
        holder.fileDisableHint = (TextView) view
                .findViewById(R.id.file_disable_hint);
        holder.progressBar = (CircleProgressBar) view
                .findViewById(R.id.upload_progressbar);
        holder.reSendBtn = (TextView) view.findViewById(R.id.resend_btn);
        return holder;
    }

    //////////////////////////////////////// V I D E O ////////////////////////////////////////////

    private void loadVideo(final ListItem listItem, final VideoViewHolder holder) {
        // Binds a video row and registers it in itemMap. A row without media is left unbound.
        if ((listItem.insMsg == null) || (listItem.insMsg.getMediaRes() == null)) {
            return;
        }
        MediaResource mediaRes = listItem.insMsg.getMediaRes();
        final MediaResource media = mediaRes;

        itemMap.put(getCacheKey(listItem.insMsg.getId(), media.getMediaId()),
                listItem);
        // The play button covers the thumbnail, so it gets the same item tag and long-press
        // listener as the content area. Without them, a long press on the button would not open
        // the options dialog.
        if (supportLongClick) {
            holder.playBtn.setTag(com.huawei.R.id.itemKey, listItem);
            holder.playBtn.setOnLongClickListener(onAreaLongClick);
        }

        loadVideoView(listItem.insMsg, mediaRes, holder);

        loadMsgCommonData(listItem, holder);
    }

    //////////////////////////////////////// A U D I O ////////////////////////////////////////////

    private void loadAudio(final ListItem listItem, final AudioMessageHolder holder) {
        // Registers the row before loadAudioView, so a download started by a tap can be matched by
        // audioTransFinish.
        if ((listItem.insMsg == null) || (listItem.insMsg.getMediaRes() == null)) {
            return;
        }
        MediaResource mediaRes = listItem.insMsg.getMediaRes();
        itemMap.put(getCacheKey(listItem.insMsg.getId(), mediaRes.getMediaId()),
                listItem);

        loadAudioView(listItem, holder);

        loadMsgCommonData(listItem, holder);
    }

    /**
     * Fills the common message views, then the thumbnail, play button, duration, progress ring and
     * the two bubble backgrounds.
     */
    private SimpleHolder getVideoHolder(View view) {
        VideoViewHolder holder = new VideoViewHolder();
        modifyMsgHolder(holder, view);

        holder.clickLayout = view.findViewById(R.id.video_layout);
        holder.videoThumbnail = (ChatImageView) view.findViewById(R.id.thumbnail);
        holder.playBtn = (TextView) view.findViewById(R.id.play_btn);
        holder.timeTv = (TextView) view.findViewById(R.id.item_video_tv2);
        holder.progressBar = (CircleProgressBar) view.findViewById(R.id.item_video_pb);
        holder.bubble = (ImageView) view.findViewById(R.id.background_bubble);
        holder.whiteBackGroupBubble = (ImageView) view
                .findViewById(R.id.background_bubble_white);
        return holder;
    }

    /**
     * progressBar is the spinner shown while a tapped clip downloads, and playImage is the speaker
     * icon it replaces.
     */
    private SimpleHolder getAudioHolder(View view) {
        AudioMessageHolder holder = new AudioMessageHolder();
        modifyMsgHolder(holder, view);
        holder.playImage = (ImageView) view.findViewById(R.id.chat_audio_image);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.audio_progress);
        holder.timeLength = (TextView) view.findViewById(R.id.chat_audio_tx2);
        holder.clickLayout = view.findViewById(R.id.rl_chat_audio_play);

        return holder;
    }

    /**
     * The text view doubles as clickLayout, so the long-press listener added in loadMsgCommonData
     * sits on the text itself. The font size is applied once, when the holder is built.
     */
    private TextMessageHolder getTextHolder(View view) {
        TextMessageHolder holder = new TextMessageHolder();
        modifyMsgHolder(holder, view);
        holder.contentText = (TextView) view.findViewById(R.id.tvContent);
        setTextSize(holder.contentText);

        holder.clickLayout = holder.contentText;

        return holder;
    }

    /**
     * Finds the views every message layout shares. Any of them can come back null for a layout
     * that lacks it.
     */
    private void modifyMsgHolder(MessageHolder holder, View view) {
        holder.mainTv = (TextView) view.findViewById(R.id.tvChaterName);
        holder.secondaryTv = (TextView) view.findViewById(R.id.tvSentTime);
        holder.subMessageIndexTv = (TextView) view.findViewById(R.id.submessageindex);
        holder.headImage = (ImageView) view.findViewById(R.id.chat_contact_head);
        holder.failTipImage = (ImageView) view.findViewById(R.id.fail_tip_head);
        holder.sendProgressbar = (ProgressBar) view.findViewById(R.id.send_progressbar);
        holder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
    }

    /**
     * Normal and withdraw prompts are run through emotion parsing, falling back to the raw text
     * when that returns null. Group prompts also show the message time in "yyyy/MM/dd HH:mm" form,
     * so they need a message. Date and new-message prompts show their text as it is.
     */
    private void loadPrompt(ListItem listItem, SimpleHolder holder) {
        if (listItem.itemType == ItemType.PromptNormal
                || listItem.itemType == ItemType.PromptWithdraw) {
            CharSequence content = stringParser.parseEmotion(
                    listItem.prompt);
            holder.mainTv.setText(content != null ? content : listItem.prompt);
        }
        else if (listItem.itemType == ItemType.PromptGroup) {
            // For example, a timestamp of 5 March 2021 at 09:07 is shown as "2021/03/05 09:07".
            holder.secondaryTv.setText(format(listItem.insMsg.getTimestamp(),
                    "yyyy/MM/dd HH:mm"));
            holder.mainTv.setText(listItem.prompt);

        }
        else {
            holder.mainTv.setText(listItem.prompt);
        }
    }

    /**
     * The group notice shows its time in the secondary view, and its main text follows the user's
     * font size.
     */
    private SimpleHolder getGroupChangeHolder(View view) {
        SimpleHolder holder = new SimpleHolder();
        holder.secondaryTv = (TextView) view.findViewById(R.id.group_notice_time);
        holder.mainTv = (TextView) view.findViewById(R.id.group_notice_content);
        setTextSize(holder.mainTv);
        return holder;
    }

    private SimpleHolder getNormalPromptHolder(View view) {
        SimpleHolder holder = new SimpleHolder();
        holder.mainTv = (TextView) view.findViewById(R.id.tip);
        return holder;
    }

    private SimpleHolder getNewMsgPromptHolder(View view) {
        SimpleHolder holder = new SimpleHolder();
        holder.mainTv = (TextView) view.findViewById(R.id.tip);
        return holder;
    }

    private SimpleHolder getDatePromptHolder(View view) {
        SimpleHolder holder = new SimpleHolder();
        holder.mainTv = (TextView) view.findViewById(R.id.prompt_date_tv);
        return holder;
    }

    /**
     * Opens the contact detail screen for the given account id.
     */
    public void showOtherDetail(String uid) {
        People person = new People(uid, 1);
        ContactDetailLogic.goToContactDetailActivity(mContext, person);
    }

    /**
     * Stores the sender uid under two keys (one for click, one for long press), the isSender flag
     * and the @ name as tags. The shared photo listeners read them from there.
     */
    private void setHeadImgClickListener(MessageHolder holder, InstantMessage im) {
        if ((holder != null) && (holder.headImage != null)) {
            String uid = im.getFromId();
            holder.headImage.setTag(com.huawei.R.id.uidKey, uid);
            holder.headImage.setTag(com.huawei.R.id.uid2Key, uid);
            holder.headImage.setOnClickListener(headIvListener);
            String atName = ChatGetNameUtil.getAtName(uid, im.getNickname());
            holder.headImage.setTag(com.huawei.R.id.objKey, im.isSender());
            holder.headImage.setTag(com.huawei.R.id.obj2Key, atName);
            holder.headImage.setOnLongClickListener(headIvLongListener);
        }
    }

    /**
     * Opens the sender's detail page. A view without a String uid tag is ignored.
     */
    private class OnHeadIvClick implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Object obj = arg0.getTag(com.huawei.R.id.uidKey);
            if (!(obj instanceof String)) {
                return;
            }
            String uid = (String) obj;
            showOtherDetail(uid);
        }
    }

    /**
     * Returns true whenever all three tags are present, even if no @ is raised. So a long press on
     * any photo is consumed, and onAt fires only for other people in group chats when a listener
     * is set.
     */
    private class OnHeadIvLongClick implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View arg0) {
            Object obj = arg0.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof Boolean)) {
                return false;
            }

            Object obj2 = arg0.getTag(com.huawei.R.id.obj2Key);
            Object obj3 = arg0.getTag(com.huawei.R.id.uid2Key);
            if (!(obj2 instanceof String) || !(obj3 instanceof String)) {
                return false;
            }
            boolean isSender = (Boolean) obj;
            String atName = (String) obj2;
            String uid = (String) obj3;
            if (!isSender && onAtListener != null && isGroupChat) {
                onAtListener.onAt(atName, uid, false, false);
            }

            return true;
        }
    }

    /**
     * Load the text message view.
     */
    private void loadText(final ListItem listItem, TextMessageHolder holder) {
        // The content is bound before the common data. The common step puts the long-press
        // listener on the text view, which is the clickLayout.
        loadContent(listItem, holder);

        loadMsgCommonData(listItem, holder);
    }

    /**
     * Load the common message information.
     */
    private void loadMsgCommonData(ListItem listItem, MessageHolder holder) {
        // Fills in what every message row shares: the long-press tag, the name, the sub-message
        // index, the photo, the checkbox, the time and the photo listeners. Rows without a message
        // are skipped.
        if (listItem.insMsg == null) {
            return;
        }
        if (supportLongClick) {
            holder.clickLayout.setTag(com.huawei.R.id.itemKey, listItem);
            holder.clickLayout.setOnLongClickListener(onAreaLongClick);
        }

        final InstantMessage im = listItem.insMsg;

        // Recycled views are reset: the name is made visible and the time hidden, even though the
        // time text is set below.
        holder.mainTv.setVisibility(View.VISIBLE);
        holder.secondaryTv.setVisibility(View.GONE);

        displaySubMessageIndex(holder.subMessageIndexTv, im);

        holder.headImage.setVisibility(View.VISIBLE);

        loadCheckBox(listItem, holder.checkBox);

        // Load the chatter name.
        boolean isSelf = isSelf(listItem.itemType);
        // The name stays empty for the user's own rows and for one-to-one chats. For other people
        // in a group, it is the contact's display name.
        String chatterName = "";
        if (!isSelf && isGroupChat) {
            chatterName = getDisplayName(im);
        }
        // With an app id, sender type 1 appends a "from app" suffix when OpenUtil marks the app as
        // third-party, and sender type 2 replaces the name with the app's name. Any other type
        // only logs.
        String appID = im.getAppID();
        if (!TextUtils.isEmpty(appID)) {
            if (im.getSenderType() == 1) {
                String strAppName = ContactCache.getIns().findAppInfo(appID)
                        .getAppName();
                Logger.debug("eSpaceApp",
                        "appid = " + appID + ", strAppName = " + strAppName);
                if (OpenUtil.getIns().isThirdApp(appID, im.getAppName())) {
                    chatterName += " "
                            + LocContext.getString(com.huawei.media.R.string.appinfo_from,
                            strAppName);
                }
            }
            else if (im.getSenderType() == 2) {
                chatterName = ContactCache.getIns().findAppInfo(appID).getAppName();
                Logger.debug("eSpaceApp", "group system message, appid = "
                        + appID + ", chatterName = " + chatterName);
            }
            else {
                Logger.debug("eSpaceApp", "error sendtype");
            }
        }
        holder.mainTv.setText(chatterName);

        // The photo key is the sender id, and the isSelf flag is derived from the item type.
        onLoadPhoto(isSelf, im.getFromId(), holder.headImage);

        // Load time stamp.
        holder.secondaryTv.setText(format(im.getTimestamp(), "HH:mm"));

        setHeadImgClickListener(holder, im);
    }

    /**
     * Uses the contact cache's display name when the sender is a known contact, otherwise the
     * message nickname.
     */
    private String getDisplayName(InstantMessage im) {
        String displayName = im.getNickname();
        PersonalContact item = ContactCache.getIns().getContactByAccount(im.getFromId());
        if (item == null) {
            return displayName;
        }

        return ContactTools.getDisplayName(item, displayName, null);
    }

    /**
     * Show the index of a sub message when the message is split.
     * 
     * @param subMsgNumTv
     * @param im
     */
    private void displaySubMessageIndex(TextView subMsgNumTv, InstantMessage im) {
        // The index is zero-based, so index 1 of total 3 is shown as "2/3". A total of 1 or less
        // hides the view.
        if (im.getSubMsgTotal() > 1) {
            subMsgNumTv.setText(
                    im.getSubMsgIndex() + 1 + "/" + im.getSubMsgTotal());
            subMsgNumTv.setVisibility(View.VISIBLE);
        }
        else {
            subMsgNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Decides from the item type alone: it is true only for the send variants of text, image,
     * audio, video, file, card, merge card and map.
     */
    private boolean isSelf(ListItem.ItemType itemType) {
        return ItemType.MsgSendText == itemType
                || ItemType.MsgSendImage == itemType
                || ItemType.MsgSendAudio == itemType
                || ItemType.MsgSendVideo == itemType
                || ItemType.MsgSendFile == itemType
                || ItemType.MsgSendCard == itemType
                || ItemType.MsgMergeSendCard == itemType
                || ItemType.MsgSendMap == itemType;
    }

    /**
     * Try to load the self photo or the other people photo.
     * 
     * @param isSelf
     * @param imageView
     */
    protected void onLoadPhoto(boolean isSelf, String id, ImageView imageView) {
        // Delegates to ContactHeadFetcher, which gets the uid, the target view and the self flag.
        headFetcher.loadHead(id, imageView, isSelf);
    }

    /**
     * The checkbox shows only in multi-select mode. Its selected state comes from membership in
     * itemsSelected, not from the item's own flag.
     */
    private void loadCheckBox(ListItem listItem, ImageView checkBox) {
        checkBox.setVisibility(supportMultiSelect ? View.VISIBLE : View.GONE);
        checkBox.setSelected(isSelected(listItem));
    }

    /**
     * Toggles the item. If the list holds it, it is removed and unflagged, otherwise it is added
     * and flagged, so the list and the flag stay in step. With notify false, the caller must
     * redraw itself, as selectAll does after its loop.
     */
    protected void opSelectedItem(ListItem item, boolean notify) {
        if (itemsSelected == null) {
            itemsSelected = new ArrayList<ListItem>();
        }
        if (itemsSelected.contains(item)) {
            itemsSelected.remove(item);
            item.setItemSelected(false);
        }
        else {
            itemsSelected.add(item);
            item.setItemSelected(true);
        }
        if (notify) {
            notifySelectedItemsChange();
        }

    }

    /**
     * Redraws the list and reports the new selection count to the listener.
     */
    private void notifySelectedItemsChange() {
        notifyDataSetChanged();
        onSelectedItemCountChange(
                ((itemsSelected == null) ? 0 : itemsSelected.size()));
    }

    private void onSelectedItemCountChange(int count) {
        if (null != chatListener) {
            chatListener.onSelectedItemCountChange(count);
        }
    }

    /**
     * Null-safe: with no selection list, nothing counts as selected.
     */
    protected boolean isSelected(ListItem item) {
        return (itemsSelected != null) && itemsSelected.contains(item);
    }

    /**
     * Load the content.
     */
    private void loadContent(final ListItem listItem, TextMessageHolder holder) {
        // Shows the item's prepared content, not the raw message body. The same content is stored
        // as the tag the double-tap preview reads.
        if (listItem.insMsg == null) {
            return;
        }
        final InstantMessage msg = listItem.insMsg;
        // Load the content.
        CharSequence content = listItem.content;
        holder.contentText.setText(content);
        holder.contentText.setTag(com.huawei.R.id.objKey, content);
        holder.contentText.setOnClickListener(onContentClickListener);

        // make the links working.
        if (content instanceof SpannableString) {
            // Links inside the spannable text become clickable. Turning off focus keeps the text
            // view from taking focus away from the list row.
            holder.contentText.setMovementMethod(MyLinkMovementMethod.getMyInstance());

            // Text view must not selected focus.
            holder.contentText.setFocusableInTouchMode(false);
            holder.contentText.setFocusable(false);
        }

        // Both status views are reset first because the holder is recycled. Then status 0101 or
        // 0106 shows the fail tip with a resend prompt, and status 0105 shows the send spinner.
        holder.failTipImage.setVisibility(View.GONE);
        holder.sendProgressbar.setVisibility(View.GONE);

        if ("0101".equals(msg.getStatus()) ||
                "0106".equals(msg.getStatus())) {
            // Click sent again.
            holder.failTipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResendDialog(msg);
                }
            });
            holder.failTipImage.setVisibility(View.VISIBLE);

        }
        else if ("0105".equals(msg.getStatus())) {
            holder.sendProgressbar.setVisibility(View.VISIBLE);
        }

    }

    private void setTextSize(TextView tempContentText) {
        int fontSize = SelfDataHandler.getIns().getSelfData().getImFontSize();
        tempContentText.setTextSize(fontSize);
    }

    /**
     * Opens a full-screen text preview on a double tap. Only two taps within DOUBLE_CLICK_TIME
     * milliseconds of each other trigger it.
     */
    private static class OnContentClickListener implements View.OnClickListener {

        private static final long DOUBLE_CLICK_TIME = 300;

        /**
         * The two most recent tap times, oldest first.
         */
        private final long[] hits = new long[2];

        @Override
        public void onClick(View arg0) {
            Object obj = arg0.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof CharSequence)) {
                return;
            }

            // Moves the newer time into the older slot before recording this tap. For taps at 1000
            // and 1250 ms the gap is 250, which is within 300, so the preview opens. For taps at
            // 1000 and 1400 ms the gap is 400, so nothing happens.
            System.arraycopy(hits, 1, hits, 0, hits.length - 1);
            CharSequence mag = (CharSequence) obj;
            hits[hits.length - 1] = SystemClock.uptimeMillis();
            Context context = arg0.getContext();
            if (hits[hits.length - 1] - hits[0] > DOUBLE_CLICK_TIME) {
                return;
            }
            Intent intent = new Intent(context, TextPreviewActivity.class);
            intent.putExtra("content", mag);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // The transition is applied to the activity ActivityStack reports as current, since
            // the view's context is not used for it.
            Activity activity = ActivityStack.getIns().getCurActivity();
            if (activity != null) {
                activity.overridePendingTransition(R.anim.fade_in,
                        R.anim.fade_out);
            }
        }
    }

    /**
     * Asks for confirmation before calling resend(context, msg), which checks the connection
     * first.
     */
    private void showResendDialog(final InstantMessage msg) {
        ConfirmDialog dialog = new ConfirmDialog(mContext,
                com.huawei.R.string.prompt_resend_message);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(mContext, msg);
            }
        });
        dialog.show();
    }

    /**
     * resend the message.
     *
     */
    protected void resend(Context context, InstantMessage msg) {
        // Shows a toast and does nothing else when the user's own state reports no connection.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            DialogUtil.showToast(context, com.huawei.R.string.im_disabled);
            return;
        }
        ImFunc.getIns().resendMsg(msg);
    }

    /**
     * Confirm-button listener for media resends. It keeps the holder so the row's transfer views
     * can be refreshed once the resend starts.
     */
    private class ResendOnClickListener implements View.OnClickListener {

        InstantMessage im;

        MessageHolder holder;

        MediaResource mediaRes;

        public ResendOnClickListener(InstantMessage im, MessageHolder holder,
                MediaResource mediaRes) {
            this.im = im;
            this.holder = holder;
            this.mediaRes = mediaRes;
        }

        @Override
        public void onClick(View arg0) {
            resend(holder, im, mediaRes);
        }
    }

    /**
     * Binds the file name, size and logo, sets the transfer state through fileTransProgress, and
     * wires two click targets: the whole area and the resend button.
     */
    private void loadFileView(final InstantMessage im,
            final MediaResource resource, final FileHolder holder) {
        String name = resource.getName();
        holder.fileNameTv.setText(name);

        String mSize = FileUtil.getShowFileTwoDecimalSize(resource.getSize());
        holder.fileSizeTv.setText(mSize);

        setFileLogo(im, resource, holder);

        // Colors are reset to black because NoAbility rows share this layout and change the hint
        // color.
        holder.fileSizeTv.setTextColor(Color.BLACK);
        holder.fileNameTv.setTextColor(Color.BLACK);
        holder.clickLayout.setTag(holder);
        fileTransProgress(holder, im, resource);

        holder.clickLayout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the file area opens the preview only when the account ability
                        // supports group files.
                        if (ContactLogic.getIns().getAbility().isSupportGroupFile()) {
                            previewFile(resource, im);
                        }
                    }
                });

        holder.reSendBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's tag is always set by transProgress before this can be
                        // clicked. STATUS_SUCCESS opens the preview, STATUS_UPLOAD_FAIL resends,
                        // STATUS_IN_PROGRESS cancels and redraws, and STATUS_DOWNLOAD_FAIL does
                        // nothing for files.
                        int progress = (int) holder.reSendBtn.getTag();
                        if (progress == PlayButtonStatus.STATUS_SUCCESS) {
                            previewFile(resource, im);
                        }
                        else if (progress == PlayButtonStatus.STATUS_UPLOAD_FAIL) {
                            resend(holder, im, resource);
                        }
                        else if (progress == PlayButtonStatus.STATUS_IN_PROGRESS) {
                            cancelTransFile(im, resource);
                            fileTransProgress(holder, im, resource);
                        }
                    }
                });

    }

    /**
     * Opens the preview at once when the resource type is not 0. For type 0, when no transfer is
     * running, preDownloadCheck runs first and may hold the launch behind a data-limit dialog
     * whose confirm button opens the preview.
     */
    private void previewFile(final MediaResource resource, final InstantMessage im) {
        if (resource.getResourceType() != 0) {
            startActivity(im, resource);
            return;
        }

        if (!isTransFile(im, resource, false)) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(im, resource);
                }
            };
            // A true result means storage is unavailable or a dialog was shown, so the direct
            // launch below is skipped.
            if (preDownloadCheck(mContext, resource.getSize(),
                    listener)) {
                return;
            }
        }

        startActivity(im, resource);
    }

    private void setFileLogo(InstantMessage im, MediaResource resource,
            FileHolder holder) {
        // Image files get a picture thumbnail instead of the generic type logo.
        int resourceId = FileTypeLogic.getLogoIdByType(resource.getName());
        if (resourceId == R.drawable.gf_logo_image) { // 对图片进行特殊处理
            loadFilePicture(im, resource, holder);
        }
        else {
            holder.fileLogoTv.setImageResource(resourceId);
        }
    }

    /**
     * Sets the shared resource's type to 0 before building paths, so later code that reads this
     * resource sees type 0. A thumbnail is requested unless the thumb file exists and the original
     * does not.
     */
    private void loadFilePicture(InstantMessage im, MediaResource mediaRes,
            FileHolder holder) {
        UmImageFetcher.FetcherData mInfo = new UmImageFetcher.FetcherData(UmFunc.getIns(),
                im, mediaRes);
        mInfo.width = MediaResource.DEF_SIZE;
        mInfo.isPublic = false;
        mediaRes.setResourceType(0);
        String thumbPath = UmUtil.createResPath(mediaRes, false);
        String originPath = UmUtil.createResPath(mediaRes, true);
        if (FileUtil.isFileExist(thumbPath)
                && !FileUtil.isFileExist(originPath)) {
            mInfo.thumbNail = false;
        }
        else {
            mInfo.thumbNail = true;
        }

        loadStrategy.load(holder.fileLogoTv.getContext(), mInfo, holder.fileLogoTv);
    }

    /**
     * Binds the duration, thumbnail and transfer state, then wires the play button, the thumbnail
     * area and the fail tip.
     */
    private void loadVideoView(final InstantMessage im,
            final MediaResource mediaRes, final VideoViewHolder holder) {
        // The cast to long comes before the multiply, so large durations do not overflow int.
        long duration = (long) mediaRes.getDuration() * ONE_SECOND;
        String timeSt = DateUtil.formatMillisInterval(duration, "mm:ss");
        holder.timeTv.setText(timeSt);
        loadVideoThumbNail(im, mediaRes, holder);
        videoTransProgress(holder, im, mediaRes);

        holder.playBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int progress = (int) holder.playBtn.getTag();
                        // A failed download counts as playable here, so tapping retries through
                        // previewFile. Files and pictures do nothing in that state.
                        if (progress == PlayButtonStatus.STATUS_SUCCESS || progress == PlayButtonStatus.STATUS_DOWNLOAD_FAIL) {
                            previewFile(mediaRes, im);
                        }
                        else if (progress == PlayButtonStatus.STATUS_UPLOAD_FAIL) {
                            resend(holder, im, mediaRes);
                        }
                        else if (progress == PlayButtonStatus.STATUS_IN_PROGRESS) {
                            cancelTransFile(im, mediaRes);
                            videoTransProgress(holder, im, mediaRes);
                        }
                    }

                });

        // The watermark setting picks the white bubble. Without it, the normal bubble is shown.
        if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()) {
            holder.whiteBackGroupBubble.setVisibility(View.VISIBLE);
            holder.bubble.setVisibility(View.GONE);
        }
        else {
            holder.whiteBackGroupBubble.setVisibility(View.GONE);
            holder.bubble.setVisibility(View.VISIBLE);
        }

        holder.clickLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewFile(mediaRes, im);
                    }
                });

        // The fail tip acts only when getProgress reports SEND_FAIL, that is, when no transfer is
        // tracked for this media.
        holder.failTipImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int progress = getProgress(im, mediaRes);
                        if (progress == SEND_FAIL) {
                            showResendDialog(holder, im, mediaRes);
                        }
                    }
                });
    }

    /**
     * Computes the thumbnail size first, so the view can reserve its size before the picture
     * arrives.
     */
    private void loadVideoThumbNail(final InstantMessage im,
            MediaResource mediaRes, VideoViewHolder holder) {
        mediaRes.calculateThumbParam();
        holder.videoThumbnail.setDefWidth(mediaRes.getThumbWidth());
        holder.videoThumbnail.setDefHeight(mediaRes.getThumbHeight());
        // The load width comes from the umPicWidth dimension in pixels. The final false is passed
        // to the loader where the card logo loader passes true.
        int width = mContext.getResources().getDimensionPixelSize(com.huawei.R.dimen.umPicWidth);
        ImageLoaderFactory.ins().loadPicture(im, mediaRes, holder.videoThumbnail, width, false);
    }

    private void videoTransProgress(VideoViewHolder holder,
            InstantMessage im, MediaResource mediaRes) {
        videoTransProgress(holder.failTipImage, holder.progressBar,
                holder.playBtn, holder.sendProgressbar, im, mediaRes);
    }

    /**
     * Opens the non-public preview. Subclasses can override it to send the user elsewhere.
     */
    protected void startActivity(InstantMessage im, MediaResource resource) {
        goToPreviewActivity(im, resource, false);
    }

    /**
     * 跳转到预览界面
     * 
     * @param im
     * @param resource
     * @param isPublic
     */
    protected void goToPreviewActivity(InstantMessage im,
            MediaResource resource, boolean isPublic) {
        // The intent has no NEW_TASK flag, so mContext is expected to be able to start activities
        // directly.
        Intent intent = getGoToPreviewIntent(im, resource, isPublic);
        mContext.startActivity(intent);
    }

    /**
     * Picks the screen from the media type: 3 opens PictureScanActivity, 2 opens
     * VideoPlayerActivity and 4 opens FilePreviewActivity. For other types, no class is set.
     */
    protected Intent getGoToPreviewIntent(InstantMessage im,
            MediaResource resource, boolean isPublic) {
        // Resource type 0 is treated as locally added, which changes the status extra. A type-0
        // picture gets status 3 and other pictures 1. A type-0 video gets 1 and other videos 2.
        // Files get no status extra.
        int status = resource.getResourceType();
        boolean isLocalAdd = status == 0;

        int localFlag;
        if (isLocalAdd) {
            localFlag = 1;
        }
        else {
            localFlag = 0;
        }
        Intent intent = new Intent();
        if (resource.getMediaType() == 3) {
            intent.setClass(mContext, PictureScanActivity.class);
            intent.putExtra("status", localFlag != 0 ? 3 : 1);
        }
        else if (resource.getMediaType() == 2) {
            intent.setClass(mContext, VideoPlayerActivity.class);
            intent.putExtra("status", localFlag != 0 ? 1 : 2);
        }
        else if (resource.getMediaType() == 4) {
            intent.setClass(mContext, FilePreviewActivity.class);
        }
        // These three extras are added for every media type.
        intent.putExtra("is_public", isPublic);
        intent.putExtra("im", im);
        intent.putExtra("mediaResource", resource);
        return intent;
    }

    /**
     * 加载图片
     * 
     * @param im
     * @param resource
     * @param container
     */
    protected void loadAndPath(InstantMessage im, MediaResource resource,
            ImageHolder container) {
        // Hides the plain background, then loads the image at the default size as a private
        // resource.
        container.backgroundNormal.setVisibility(View.GONE);
        UmImageFetcher.FetcherData mInfo = new UmImageFetcher.FetcherData(UmFunc.getIns(),
                im, resource);
        mInfo.width = MediaResource.DEF_SIZE;
        mInfo.isPublic = false;
        // 如果是gif图片，去掉气泡背景
        if (UmUtil.isGif(resource.getName())) {
            // A GIF loads the full image and hides the bubble. Other images load the thumbnail and
            // show either the white or the normal bubble, depending on the watermark setting.
            mInfo.thumbNail = false;
            container.bubble.setVisibility(View.GONE);
        }
        else {
            mInfo.thumbNail = true;
            if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()) {
                container.whiteBackGroupBubble.setVisibility(View.VISIBLE);
                container.bubble.setVisibility(View.GONE);
            }
            else {
                container.whiteBackGroupBubble.setVisibility(View.GONE);
                container.bubble.setVisibility(View.VISIBLE);
            }
        }
        loadStrategy.load(container.imgIv.getContext(), mInfo, container.imgIv);
    }

    /**
     * Builds "im_prefix_" plus the message id, or returns null for a null message.
     */
    private String getImTag(InstantMessage im) {

        if (null == im) {
            return null;
        }

        return IM_PREFIX + im.getId();
    }

    /**
     * Sizes the image view from the computed thumbnail size before loading, so the row has its
     * final height while the picture is still loading. Then it binds the transfer state and the
     * three click targets.
     */
    private void loadPictureView(final InstantMessage im,
            final MediaResource resource, final ImageHolder container) {
        resource.calculateThumbParam();
        ViewGroup.LayoutParams params = container.imgIv.getLayoutParams();
        params.height = resource.getThumbHeight();
        params.width = resource.getThumbWidth();
        container.imgIv.setLayoutParams(params);
        loadAndPath(im, resource, container);
        picTransProgress(container, im, resource);

        // Uses the same tag dispatch as the file resend button: open on success, resend on upload
        // failure, cancel and redraw while in progress.
        container.reSendBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int progress = (int) container.reSendBtn.getTag();
                        // 下载成功
                        if (progress == PlayButtonStatus.STATUS_SUCCESS) {
                            previewFile(resource, im);
                        }
                        else if (progress == PlayButtonStatus.STATUS_UPLOAD_FAIL) {
                            resend(container, im, resource);
                        }
                        // 取消下载请求
                        else if (progress == PlayButtonStatus.STATUS_IN_PROGRESS) {
                            cancelTransFile(im, resource);
                            picTransProgress(container, im, resource);
                        }
                    }
                });

        container.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps on the picture are dropped before the preview opens.
                if (DeviceManager.isFastClick()) {
                    return;
                }
                previewFile(resource, im);
            }
        });

        // Acts only for status 0101 or 0106. With no tracked progress, it asks to resend. If a
        // transfer is still tracked, it is cancelled and the row redrawn.
        container.failTipImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0101".equals(im.getStatus()) ||
                                "0106".equals(im.getStatus())) {

                            int progress = getProgress(im, resource);
                            if (progress == -1) {
                                showResendDialog(container, im, resource);
                            }
                            else {
                                cancelTransFile(im, resource);
                                picTransProgress(container, im, resource);
                            }
                        }
                    }

                });
    }

    /**
     * 取消下载申请
     * 
     * @param im
     * @param resource
     */
    protected void cancelTransFile(InstantMessage im, MediaResource resource) {
        // Cancels the auto-cancel entry for this message and the media transfer, in that order.
        AutoCancelStack.getIns().cancelAuto(im.getMessageId());

        UmFunc.getIns().cancelTransFile(im.getId(), resource.getMediaId(), false);
    }

    /**
     * 查询进度
     * 
     * @param im
     * @param resource
     */
    protected int getProgress(InstantMessage im, MediaResource resource) {
        // A null message gives -1, the same value SEND_FAIL checks for.
        if (im == null) {
            return -1;
        }
        return UmFunc.getIns().getProgress(im.getId(), resource.getMediaId(), false);
    }

    /**
     * A message counts as sent when its sender id equals the logged-in account. Null items or
     * messages count as not sent.
     */
    protected boolean isSendMsg(ListItem listItem) {
        return (listItem != null) && isSendMsg(listItem.insMsg);
    }

    protected boolean isSendMsg(InstantMessage im) {
        return (im != null)
                && CommonVariables.getIns().getUserAccount().equals(im.getFromId());
    }

    /**
     * Binds the duration text and its padding, then the play and status state. It also stores the
     * item and holder as tags for the shared play and fail listeners.
     */
    private void loadAudioView(final ListItem listItem, AudioMessageHolder holder) {
        MediaResource mediaRes = listItem.insMsg.getMediaRes();

        holder.timeLength.setText(DateUtil.getTimeString(mediaRes.getDuration()));

        // Runs after setText because it appends to that text.
        optViewLength(holder, mediaRes.getDuration());

        audioTransProgress(holder, listItem);

        holder.clickLayout.setTag(com.huawei.R.id.itemKey, listItem);
        holder.clickLayout.setTag(com.huawei.R.id.holderKey, holder);
        holder.clickLayout.setOnClickListener(onAudioClickListener);

        holder.failTipImage.setTag(com.huawei.R.id.objKey, listItem.insMsg);
        holder.failTipImage.setTag(com.huawei.R.id.obj2Key, mediaRes);
        holder.failTipImage.setTag(com.huawei.R.id.holderKey, holder);
        holder.failTipImage.setOnClickListener(onFailClickListener);
    }

    /**
     * Asks to resend only when all three tags have the expected types and the message status is
     * 0101 or 0106.
     */
    private class OnFailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag(com.huawei.R.id.objKey);
            if (!(obj instanceof InstantMessage)) {
                return;
            }
            Object obj2 = v.getTag(com.huawei.R.id.obj2Key);
            if (!(obj2 instanceof MediaResource)) {
                return;
            }
            Object obj3 = v.getTag(com.huawei.R.id.holderKey);
            if (!(obj3 instanceof AudioMessageHolder)) {
                return;
            }
            InstantMessage im = (InstantMessage) obj;
            if ("0101".equals(im.getStatus()) || "0106".equals(im.getStatus())) {
                AudioMessageHolder holder = (AudioMessageHolder) obj3;
                MediaResource mediaRes = (MediaResource) obj2;
                showResendDialog(holder, im, mediaRes);
            }
        }
    }

    /**
     * Reads the row and holder from the view's tags and hands them to audioLayoutClick.
     */
    private class OnAudioAreaClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag(com.huawei.R.id.itemKey);
            if (!(obj instanceof ListItem)) {
                return;
            }
            Object obj2 = v.getTag(com.huawei.R.id.holderKey);
            if (!(obj2 instanceof AudioMessageHolder)) {
                return;
            }
            ListItem listItem = (ListItem) obj;
            AudioMessageHolder holder = (AudioMessageHolder) obj2;
            audioLayoutClick(listItem, holder);
        }
    }

    /**
     * Shows a toast during a VoIP call. A resource of type 1 plays its local file. A resource of
     * type 0 starts or joins a download and plays it when audioTransFinish runs for lastItem.
     */
    private void audioLayoutClick(ListItem listItem, AudioMessageHolder holder) {
        if (VoipFunc.getIns().isVoipCalling(true)) {
            DialogUtil.showToast(mContext,
                    getString(com.huawei.R.string.call_in_progress));
            return;
        }
        InstantMessage im = listItem.insMsg;
        MediaResource resource = listItem.insMsg.getMediaRes();
        String fromId = im.getFromId();
        boolean isSelf = CommonVariables.getIns().getUserAccount()
                .equals(fromId);
        if (resource.getResourceType() == 1) {
            // A false result means the tap stopped the clip that was already playing, so nothing
            // new starts.
            if (!preparePlay(listItem)) {
                return;
            }
            String path = resource.getLocalPath();
            if (path == null) {
                Logger.debug("eSpaceApp", "path file is empty.");
                return;
            }
            // The returned handle is kept so the stop broadcast can be matched to this clip.
            audioHandle = playSound(mContext, path);
            if (audioHandle == -1) {
                Logger.debug("eSpaceApp", "play sound fail, please check.");
                return;
            }
            // The status is updated and the state flags set only after playback started, and only
            // this row is redrawn to show its animation.
            updateAudioRead(isSelf, im);
            this.audioPlaying = true;
            this.lastItem = listItem;
            updateSingle(items.indexOf(listItem));
        }
        else if (resource.getResourceType() == 0) {
            if (storageCheck()) {
                return;
            }
            // True when a transfer for this media is already running, or when downloadFile reports
            // that a download started.
            boolean isTrans = checkDownload(im, resource, false);
            if (isTrans) {
                if (!preparePlay(listItem)) {
                    return;
                }
                // The row is remembered so the finished download can be played. audioPlaying stays
                // false, so audioTransProgress shows the spinner instead of the animation.
                lastItem = listItem;
                updateSingle(items.indexOf(listItem));
            }
            else if (holder != null && holder.progressBar != null) {
                // When no download is running, the spinner replaces the icon briefly, and a full
                // redraw 500 ms later puts the row back to its bound state.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.playImage.setVisibility(View.GONE);
                holder.progressBar.postDelayed(new NotifyTask(), 500);
            }
        }
    }

    /**
     * Redraws the whole list. It is used for delayed and posted refreshes.
     */
    private class NotifyTask implements Runnable {

        @Override
        public void run() {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not start a new download while one is already running for this media.
     */
    private boolean checkDownload(InstantMessage im,
            MediaResource resource, boolean isPublic) {
        return isTransFile(im, resource, isPublic) || downloadFile(im, resource, isPublic);
    }

    protected boolean isTransFile(InstantMessage im, MediaResource resource, boolean isPublic) {
        return UmFunc.getIns().isInTransFile(im.getId(), resource.getMediaId(), isPublic);
    }

    protected boolean downloadFile(InstantMessage im, MediaResource resource, boolean isPublic) {
        return UmFunc.getIns().downloadFile(im, resource, isPublic);
    }

    /**
     * Marks a received clip as 0201 in memory and persists the change on the shared thread pool.
     * Own messages and messages already at 0201 are left alone.
     */
    protected void updateAudioRead(boolean isSelf, InstantMessage im) {
        if (isSelf) {
            return;
        }
        if ("0201".equals(im.getStatus())) {
            return;
        }

        // The in-memory status is set at once so the next bind reflects it, before the database
        // write finishes.
        im.setStatus("0201");
        ThreadManager.getInstance().addToFixedThreadPool(
                new StateReadRunnable(im));

    }

    private static class StateReadRunnable implements Runnable {

        InstantMessage message;

        StateReadRunnable(InstantMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Writes only the status column of this message.
            InstantMessageDao.update(message,
                    "status",
                    "0201");
        }
    }

    /**
     * The drawable set here is cast to AnimationDrawable, so the two play selectors must resolve
     * to animation lists.
     */
    private void animPlayBtn(ImageView image, boolean isSelf) {
        image.setImageResource(getAudioPlayImage(isSelf));
        AnimationDrawable animationDrawable = (AnimationDrawable) image
                .getDrawable();
        animationDrawable.start();
    }

    /**
     * Returns true when nothing is playing. When something is, it always stops it, and returns
     * false only if the tap was on the playing row, so a second tap works as stop.
     */
    private boolean preparePlay(ListItem listItem) {
        if (!audioPlaying) {
            return true;
        }

        if (lastItem == listItem) {
            stopAudio();
            return false;
        }
        stopAudio();
        return true;
    }

    /**
     * Own messages use the right-side animation and others the left-side one.
     */
    private int getAudioPlayImage(boolean isSelf) {
        return isSelf ? R.drawable.right_audio_play_selector : R.drawable.left_audio_play_selector;
    }

    /**
     * Pads the duration text with spaces so longer clips get wider bubbles. For example, a
     * 5-second clip gets 6 spaces after its time, and anything over 60 seconds gets 61.
     */
    private void optViewLength(AudioMessageHolder holder, int time) {
        if (time > MAX_LENGTH) {
            time = MAX_LENGTH;
        }
        StringBuilder str = new StringBuilder(" ");
        for (int index = 0; index < time; index++) {
            str.append(' ');
        }
        holder.timeLength.append(str.toString());
    }

    /**
     * Check download.
     * 
     * @param length
     * @return true if the download must not start now.
     */
    private boolean preDownloadCheck(Context context, long length,
            View.OnClickListener downloadListener) {
        // True means the download must not start now: storage is unusable, or DialogUtil took over
        // with a data-limit tip whose button runs downloadListener.
        return storageCheck()
                || DialogUtil.showDataLimitTip(context, length,
                        downloadListener);
    }

    /**
     * Shows the storage toast and returns true when FileUtil reports that files cannot be saved.
     */
    private boolean storageCheck() {
        if (!FileUtil.isSaveFileEnable()) {
            DialogUtil
                    .showToast(mContext, com.huawei.R.string.feedback_sdcard_prompt);
            return true;
        }
        return false;
    }

    /**
     * Opens the options dialog for the row stored under itemKey, then notifies the listener. Views
     * without that tag do not consume the long press.
     */
    private class OnAreaLongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View arg0) {
            Logger.debug("eSpaceApp", "==onLongClick==");
            Object obj = arg0.getTag(com.huawei.R.id.itemKey);
            if (!(obj instanceof ListItem)) {
                return false;
            }

            showLongClickDialog(arg0, (ListItem) obj);
            chatListener.longClickOperate();
            return true;
        }
    }

    /**
     * Builds the options for the row and shows them in a list dialog. The click listener is kept
     * in a field so updateItemOption can close the dialog if its row is removed.
     */
    private void showLongClickDialog(View anchor, ListItem listItem) {
        if ((anchor == null) || (listItem == null)) {
            Logger.warn("eSpaceApp", "item is null, please attention.");
            return;
        }
        final List<Object> data = newOptions(listItem);
        SimpleListDialog dialog = new SimpleListDialog(mContext, data);
        // The anchor's default tag is captured for onTransItem. For a file row it is the
        // FileHolder set in loadFileView.
        optionItemClickListener = new OnOptionItemClickListener(dialog, data,
                listItem, anchor.getTag());
        dialog.setOnItemClickListener(optionItemClickListener);
        dialog.show();
    }

    private class OnOptionItemClickListener implements
            AdapterView.OnItemClickListener {

        private final Dialog dialog;

        private final List<Object> data;

        private final ListItem item;

        private final Object tag;

        public OnOptionItemClickListener(Dialog dialog, List<Object> data,
                ListItem item, Object tag) {
            this.dialog = dialog;
            this.data = data;
            this.item = item;
            this.tag = tag;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // The dialog is dismissed before the option runs, and the field is cleared afterwards,
            // so updateItemOption no longer targets a closed dialog.
            dialog.dismiss();
            Object obj = data.get(position);
            if (obj instanceof String) {
                onOption((String) obj, item, tag);
            }
            optionItemClickListener = null;
        }
    }

    /**
     * Judged from the stored itemType, so NoAbility rows are not counted here.
     */
    private boolean isGroupFileMessage(ListItem listItem) {
        return ItemType.MsgRecvFile == listItem.itemType
                || ItemType.MsgSendFile == listItem.itemType;
    }

    /**
     * Applies only to media type 10. It is true when either CheckUtil check rejects the message,
     * which blocks transfer.
     */
    private boolean isMergeMsgAndNoAbility(ListItem item) {
        InstantMessage insMsg = item.insMsg;
        if ((insMsg == null) || (insMsg.getMediaType() != 10)) {
            return false;
        }
        return !CheckUtil.checkCanSendMergeMsg(insMsg)
                || !CheckUtil.checkSupportTypeForMergeTransfer(insMsg);
    }

    /**
     * Uses the ability-adjusted type, matching the layout the row was drawn with.
     */
    private boolean isNoAbilityItem(ListItem listItem) {
        return ItemType.NoAbilitySend == listItem.getItemTypeByAbility()
                || ItemType.NoAbilityRecv == listItem.getItemTypeByAbility();
    }


    /**
     * A null item cannot be copied. An item without a message, such as a prompt, can. Otherwise
     * only media types 0 and 99 can.
     */
    @Override
    public boolean isSupportCopy(ListItem listItem) {
        boolean flag = false;

        if (null == listItem) {
            return flag;
        }

        if (null == listItem.insMsg) {
            flag = true;
            return flag;
        }

        switch (listItem.insMsg.getMediaType()) {
            case 0:
            case 99:
                flag = true;
                break;
            default:
                break;
        }

        return flag;
    }

    /**
     * Checks run in order and the first one that matches decides: NoAbility rows and rejected
     * merge messages are refused, file rows follow the group-file ability, mail cards are refused,
     * rows without a message are allowed, and media type 1 is refused while every other type is
     * allowed.
     */
    @Override
    public boolean isSupportTransfer(ListItem listItem) {
        boolean flag = false;

        if (null == listItem) {
            return flag;
        }

        if (isNoAbilityItem(listItem)) {
            return flag;
        }

        if (isMergeMsgAndNoAbility(listItem)) {
            return flag;
        }

        if (isGroupFileMessage(listItem)) {
            return ContactLogic.getIns().getAbility().isSupportGroupFile();
        }

        if (isEmailType(listItem)) {
            return false;
        }

        if (null == listItem.insMsg) {
            flag = true;
            return flag;
        }

        switch (listItem.insMsg.getMediaType()) {
            case 1:
                break;
            default:
                flag = true;
                break;
        }

        return flag;
    }

    /**
     * Withdraw needs the server-side ability, an own message by item type, and status 0102. Each
     * failure returns false, and the first two failures log why.
     */
    @Override
    public boolean isSupportOprMsgWithdraw(ListItem listItem) {
        boolean flag = false;

        if (!ContactLogic.getIns().getMyOtherInfo()
                .isSupportOprMsgWithdraw()) {
            Logger.info("eSpaceApp", "Not Support!");
            return flag;
        }

        if (null == listItem || null == listItem.insMsg) {
            return flag;
        }

        if (!isSelf(listItem.itemType)) {
            return flag;
        }
        if (!"0102".equals(listItem.insMsg.getStatus())) {
            Logger.info("eSpaceApp", "Not Success!");
            return flag;
        }

        flag = true;

        return flag;
    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * The labels are matched back by text in onOption, so the order here only sets the display
     * order: copy, withdraw, transfer, delete, more. Roaming rows stop after copy.
     */
    protected List<Object> newOptions(ListItem listItem) {
        final List<Object> data = new ArrayList<Object>();
        if (isSupportCopy(listItem)) {
            data.add(getString(com.huawei.R.string.copy));
        }

        // can't support this operation for roaming data.
        if (isRoamMessage) {
            return data;
        }

        if (isSupportOprMsgWithdraw(listItem)) {
            data.add(getString(com.huawei.R.string.opr_msg_withdraw));
        }

        if (isSupportTransfer(listItem)) {
            data.add(getString(com.huawei.R.string.msg_transf));
        }

        // Delete and more are offered for every non-roaming row.
        data.add(getString(com.huawei.R.string.delete));
        data.add(getString(com.huawei.R.string.history_more));
        return data;
    }

    /**
     * the item must be no null.
     * 
     * @param option
     * @param listItem
     */
    private void onOption(String option, ListItem listItem,
            Object tag) {
        // Compares the chosen label with each string resource. A label that matches none is
        // ignored.
        if (getString(com.huawei.R.string.copy).equals(option)) {
            onCopyItem(listItem);
        }
        else if (getString(com.huawei.R.string.msg_transf).equals(option)) {
            onTransItem(listItem, tag);
        }
        else if (getString(com.huawei.R.string.delete).equals(option)) {
            onDeleteItem(listItem);
        }
        else if (getString(com.huawei.R.string.history_more).equals(option)) {
            onMoreAction(listItem);
        }
        else if (getString(com.huawei.R.string.opr_msg_withdraw).equals(option)) {
            onWithdraw(listItem);
        }

    }

    /**
     * Copies the row's message through CopyPasteWindow.
     */
    public void onCopyItem(ListItem listItem) {
        CopyPasteWindow.copy(listItem.insMsg);
    }

    /**
     * The tag argument is not used. Forwarding always goes through startTransActivity.
     */
    public void onTransItem(ListItem item, Object tag) {
        startTransActivity(item.insMsg);
    }

    /**
     * The listener performs the deletion. If the deleted row is the one playing, playback stops so
     * the sensor and handle are released.
     */
    public void onDeleteItem(ListItem listItem) {
        if (null != chatListener) {
            chatListener.onDelete(listItem);
        }

        if (lastItem == listItem) {
            stopAudio();
        }
    }

    private void onWithdraw(ListItem listItem) {
        if (null != chatListener) {
            chatListener.onWithdraw(listItem);
        }

    }

    /**
     * Turns on multi-select, then notifies the listener. The pressed row is selected last, and
     * with notify set, so the redraw and count report happen after the mode is visible.
     */
    public void onMoreAction(ListItem listItem) {
        setSupportMultiSelect(true);
        if (null != chatListener) {
            chatListener.onMoreOperate();
        }
        // must be the last.
        opSelectedItem(listItem, true);
    }

    /**
     * Forwards one message through TransferUtil. Subclasses may override this.
     */
    protected void startTransActivity(InstantMessage orgMsg) {
        TransferUtil.transferOnlyOne(mContext, orgMsg);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void addListener(ChatListener listener) {
        this.chatListener = listener;
    }

    /**
     * Plays a clip only when it belongs to lastItem. For example, msgId 42 with media 3 plays only
     * if lastItem is message 42 holding media 3. Returns true when playSound gives a handle other
     * than -1.
     */
    public boolean playAudio(long msgId, int mediaId, String path) {
        if (lastItem == null) {
            return false;
        }
        if (lastItem.insMsg == null) {
            return false;
        }

        MediaResource resource = lastItem.insMsg.getMediaRes();
        if (resource == null) {
            return false;
        }
        long thisMsgId = lastItem.insMsg.getId();
        int thisMediaId = resource.getMediaId();
        if ((msgId != thisMsgId) || (mediaId != thisMediaId)) {
            return false;
        }

        audioHandle = playSound(mContext, path);
        Logger.debug("eSpaceApp", "audioHandle = " + audioHandle);
        return (audioHandle != SEND_FAIL);
    }

    /**
     * Registering the sensor and keeping the screen on happen together, and releaseSensor undoes
     * both.
     */
    private void registerSensor() {
        sensorTracker.registerSensor();
        DeviceUtil.setKeepScreenOn(mContext);
    }

    private void releaseSensor() {
        sensorTracker.unRegisterSensor();
        DeviceUtil.releaseKeepScreen();
        // The sensor state is cleared here because, once the sensor is unregistered, no onPassive
        // will arrive.
        active = false;
    }

    /**
     * Returns -1 without touching the sensor when the path is empty, and shows a toast when the
     * file does not exist. Otherwise it registers the sensor before asking VoipFunc to play, so
     * the route can switch during playback.
     */
    private int playSound(Context context, String path) {
        int sipResult = -1;

        Logger.debug("eSpaceApp", "path = " + path);

        if (TextUtils.isEmpty(path)) {
            Logger.error("eSpaceApp", "path error null.");
            return sipResult;
        }

        if (!FileUtil.isFileExist(path)) {
            DialogUtil.showToast(context, com.huawei.R.string.audio_fail);
            return sipResult;
        }

        registerSensor();

        sipResult = VoipFunc.getIns().playSound(path, 1);
        return sipResult;
    }

    public boolean isSensorActive() {
        return sensorTracker.isBlackActivity();
    }

    public boolean isNear() {
        return sensorTracker.isNearStatus();
    }

    /**
     * Releases the sensor, stops the VoIP sound, then clears the handle, the flag and lastItem and
     * redraws through resetAudioView.
     */
    public void stopAudio() {
        releaseSensor();
        VoipFunc.getIns().stopSound();
        resetAudioView();
    }

    /**
     * Update the transfer state views of a media message.
     */
    private void transProgress(ImageView failTipImage,
            CircleProgressBar progressBar, TextView playBtn,
            ProgressBar sendProgressbar, InstantMessage im,
            MediaResource resource, boolean isVideo) {
        // Sets the fail tip, ring, play button and send spinner from the message status, the
        // resource type and the tracked progress. It tags the button with a PlayButtonStatus that
        // the click handlers read. isVideo keeps the play button visible in more states.
        String status = im.getStatus();
        // Clears any earlier percentage text, since the view is recycled.
        playBtn.setText("");
        boolean isSelf = isSendMsg(im);
        boolean isLocalAdd = resource.getResourceType() == 0;
        int progress;
        // First branch: status 0105 on a type-0 resource shows only the send spinner, and the
        // button is tagged in progress.
        if (status.equals("0105") && isLocalAdd) {
            failTipImage.setVisibility(View.GONE);
            sendProgressbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            playBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            playBtn.setTag(PlayButtonStatus.STATUS_IN_PROGRESS);
            playBtn.setBackgroundResource(R.drawable.blog_icon_video_normal);
        }
        else if (status.equals("0105")
                || status.equals("0101")
                || status.equals("0106")
                || (isLocalAdd && isNotSendSuccess(status))) {
            // Second branch: statuses 0105, 0101 and 0106, or any status other than 0102 on a
            // type-0 resource. The tracked progress decides between the failed state and the
            // running state.
            progress = getProgress(im, resource);
            if (progress == SEND_FAIL) {
                sendProgressbar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // With no progress, an own message with status 0101 or 0106 gets the resend icon
                // on the button and an upload-fail tag. Any other message gets the play icon,
                // shown only for video, and a download-fail tag.
                if ((status.equals("0101") || status
                        .equals("0106"))
                        && isSelf) {
                    // upload failed.
                    failTipImage.setVisibility(View.GONE);
                    playBtn.setVisibility(View.VISIBLE);

                    failTipImage
                            .setImageResource(R.drawable.selector_icon_pic_upload_fail);
                    // Click event for resend.
                    playBtn.setBackgroundResource(R.drawable.um_resend_selector);
                }
                else {
                    failTipImage.setVisibility(View.GONE);
                    playBtn.setVisibility(
                            isVideo ? View.VISIBLE : View.GONE);
                    playBtn.setBackgroundResource(R.drawable.blog_icon_video_normal);
                }
                playBtn.setTag((isSelf) ? PlayButtonStatus.STATUS_UPLOAD_FAIL
                        : PlayButtonStatus.STATUS_DOWNLOAD_FAIL);
            }
            else {
                failTipImage
                        .setImageResource(R.drawable.selector_icon_pic_upload_cancel);
                failTipImage.setVisibility(View.GONE);
                sendProgressbar.setVisibility(View.GONE);
                progressBar
                        .setVisibility((isSelf || isVideo) ? View.VISIBLE : View.GONE);
                // The display is capped at 99 while a transfer is tracked. For example, a progress
                // of 100 shows "99%", because completion is reported by the finish callbacks
                // instead.
                int showProgress = progress;
                if (progress >= 100) {
                    showProgress = 99;
                }
                progressBar.setProgress(showProgress);
                // The percentage button is hidden only for received non-video media. Own uploads
                // and videos show it.
                playBtn.setVisibility(!isVideo && !isSelf ? View.GONE
                        : View.VISIBLE);
                playBtn.setText(showProgress + "%");
                playBtn.setBackgroundResource(0);
                playBtn.setTag(PlayButtonStatus.STATUS_IN_PROGRESS);
            }
        }
        else {
            // Third branch: every other status counts as done. The play icon is shown for video,
            // with a different icon depending on whether the resource type is 0.
            failTipImage.setVisibility(View.GONE);
            sendProgressbar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            playBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            playBtn.setTag(PlayButtonStatus.STATUS_SUCCESS);
            if (isLocalAdd) {

                playBtn.setBackgroundResource(R.drawable.blog_icon_video_normal);
            }
            else {
                playBtn.setBackgroundResource(R.drawable.video_play_small_selector);
            }
        }

    }

    /**
     * Only status 0102 counts as sent. Any other value, including an empty one, does not.
     */
    private boolean isNotSendSuccess(String status) {
        return !status.equals("0102");
    }

    /**
     * The video variant keeps the play button visible in the done and failed states.
     */
    private void videoTransProgress(ImageView failTipImage,
            CircleProgressBar progressBar, TextView playBtn,
            ProgressBar sendProgressbar, InstantMessage im,
            MediaResource resource) {
        transProgress(failTipImage, progressBar, playBtn, sendProgressbar,
                im, resource, true);
    }

    /**
     * Pictures pass isVideo as false, so their button shows only for own uploads, failures and
     * progress.
     */
    private void picTransProgress(ImageHolder holder, InstantMessage im,
            MediaResource resource) {
        picTransProgress(holder.failTipImage, holder.progressBar,
                holder.reSendBtn, holder.sendProgressbar, im, resource);
    }

    private void picTransProgress(ImageView failTipImage,
            CircleProgressBar progressBar, TextView playBtn,
            ProgressBar sendProgressbar, InstantMessage im,
            MediaResource resource) {
        transProgress(failTipImage, progressBar, playBtn, sendProgressbar,
                im, resource, false);
    }

    private void fileTransProgress(ImageView failTipImage,
            CircleProgressBar progressBar, TextView playBtn,
            ProgressBar sendProgressbar, InstantMessage im,
            MediaResource resource) {
        transProgress(failTipImage, progressBar, playBtn, sendProgressbar,
                im, resource, false);
    }

    private void fileTransProgress(FileHolder holder, InstantMessage im,
            MediaResource resource) {
        fileTransProgress(holder.failTipImage, holder.progressBar,
                holder.reSendBtn, holder.sendProgressbar, im, resource);
    }

    /**
     * Confirming runs the holder-aware resend, which refreshes the row's transfer views when the
     * resend starts.
     */
    private void showResendDialog(MessageHolder holder, InstantMessage im,
            MediaResource mediaRes) {
        ConfirmDialog dialog = new ConfirmDialog(mContext,
                com.huawei.R.string.prompt_resend_message);
        // A new listener is built for each dialog, capturing this message, holder and resource.
        dialog.setRightButtonListener(
                new ResendOnClickListener(im, holder, mediaRes));
        dialog.show();
    }

    /**
     * Resets the icon, spinners and fail tip, then applies the playback state for lastItem and the
     * status badge for this message.
     */
    private void audioTransProgress(AudioMessageHolder holder,
            ListItem listItem) {
        InstantMessage im = listItem.insMsg;
        MediaResource resource = listItem.insMsg.getMediaRes();
        String fromId = im.getFromId();
        boolean isSelf = CommonVariables.getIns().getUserAccount()
                .equals(fromId);
        // Every status view is reset first, because a recycled holder keeps the previous row's
        // state.
        holder.failTipImage.setVisibility(View.GONE);
        holder.sendProgressbar.setVisibility(View.GONE);
        holder.playImage.setVisibility(View.VISIBLE);
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }

        // The playing row animates. If lastItem is set but nothing is playing, the row is waiting
        // for its download, so the spinner replaces the icon. Other rows show the idle icon.
        if (lastItem != null && lastItem == listItem) {
            if (audioPlaying) {
                animPlayBtn(holder.playImage, isSelf);
            }
            else {
                holder.playImage.setVisibility(View.GONE);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // First load, set default picture.
            holder.playImage.setImageResource(R.drawable.left_miss);
        }
        String status = im.getStatus();
        // With status 0101 or 0106, the fail tip appears only when no progress is tracked.
        if ("0101".equals(status)
                || "0106".equals(status)) {
            // A failed upload with no tracked transfer shows the upload-fail icon. Status 0105
            // shows the send spinner, and status 0202 or 0203 shows the audio badge on the
            // fail-tip view.
            int progress = getProgress(im, resource);
            // Prove fail to stop.
            if (progress == SEND_FAIL) {
                holder.failTipImage.setVisibility(View.VISIBLE);
                holder.failTipImage
                        .setImageResource(R.drawable.selector_icon_pic_upload_fail);
            }
        }
        else if ("0105".equals(status)) {
            // Prove uploading.
            holder.sendProgressbar.setVisibility(View.VISIBLE);
        }
        else if ("0203".equals(status)
                || "0202".equals(status)) {
            // Prove non-read
            holder.failTipImage
                    .setImageResource(R.drawable.um_unread_audio_notify);
            holder.failTipImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws only the row registered for this message and media. Unknown keys are ignored.
     */
    public void onUploadProgress(long msgId, int mediaId) {
        ListItem item = peekItem(msgId, mediaId);
        if (item == null || item.insMsg == null) {
            return;
        }
        updateSingle(items.indexOf(item));
    }

    /**
     * Looks up a row and leaves it in itemMap.
     */
    private ListItem peekItem(long msgId, int mediaId) {
        String key = getCacheKey(msgId, mediaId);
        return itemMap.get(key);
    }

    /**
     * Looks up a row and removes it from itemMap. Audio finish uses this so a handled transfer is
     * not matched again until the row is bound once more.
     */
    private ListItem poolItem(long msgId, int mediaId) {
        String key = getCacheKey(msgId, mediaId);
        return itemMap.remove(key);
    }

    /**
     * The progress value is not stored here. The redraw reads it again through getProgress in
     * transProgress.
     */
    public void onDownloadProgress(long msgId, int mediaId, int progress) {
        ListItem item = peekItem(msgId, mediaId);
        if (item == null || item.insMsg == null) {
            return;
        }
        updateSingle(items.indexOf(item));
    }

    /**
     * Clears the playback state once, because audioHandle is -1 afterwards and later calls return
     * at once.
     */
    private void resetAudioView() {
        if (audioHandle == -1) {
            return;
        }
        this.audioPlaying = false;
        this.audioHandle = -1;
        this.lastItem = null;
        // Redraws directly on the main looper and posts a NotifyTask through EventHandler from any
        // other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            notifyDataSetChanged();
        }
        else {
            EventHandler.getIns().post(new NotifyTask());
        }
    }

    /**
     * Unregisters the receiver the constructor registered and drops the listener. Playback is not
     * stopped here.
     */
    public void onDestroy() {
        unRegBroadcast();
        this.chatListener = null;
    }

    /**
     * Resends without the connection check. The boolean tells resend(holder, ...) whether to
     * refresh the row.
     */
    protected boolean resend(InstantMessage im) {
        return ImFunc.getIns().resendMsg(im);
    }

    /**
     * A type-0 resource goes through the connection-checked path. Otherwise, once resendMsg
     * succeeds, the row is refreshed by media type: video, picture or file through its transfer
     * view, and type 1 through a full redraw.
     */
    private void resend(MessageHolder holder, final InstantMessage im,
            MediaResource mediaRes) {
        // This path returns before any row refresh, so the view updates only when the status
        // changes later.
        if (mediaRes.getResourceType() == 0) {
            Logger.debug("eSpaceApp", "url, send by normal pass.");
            resend(mContext, im);
            return;
        }
        if (!resend(im)) {
            return;
        }

        // Video
        if (mediaRes.getMediaType() == 2) {
            // Each refresh first checks that the holder matches the media type, so a mismatched
            // holder is skipped.
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            videoTransProgress((VideoViewHolder) holder, im, mediaRes);
        }
        // Picture
        else if (mediaRes.getMediaType() == 3) {
            if (!(holder instanceof ImageHolder)) {
                return;
            }
            picTransProgress((ImageHolder) holder, im, mediaRes);
        }
        // File
        else if (mediaRes.getMediaType() == 4) {
            if (!(holder instanceof FileHolder)) {
                return;
            }
            fileTransProgress((FileHolder) holder, im, mediaRes);
        }
        else if (mediaRes.getMediaType() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the new status onto the first row with the same message id, redraws it, and updates
     * the date prompt above it. Anything that is not an InstantMessage is ignored.
     */
    public void updateMessageStatus(Object obj) {
        if (!(obj instanceof InstantMessage) || items == null) {
            return;
        }
        InstantMessage message = (InstantMessage) obj;
        for (ListItem item : items) {
            if (item.insMsg != null && item.insMsg.getId() == message.getId()) {
                item.insMsg.setStatus(message.getStatus());
                updateSingle(items.indexOf(item));
                refreshPromptDate(item);
                break;
            }
        }
    }

    /**
     * 刷新消息前面的 prompt date
     * 
     * @param item
     */
    private void refreshPromptDate(ListItem item) {
        // Checks only the row directly above. For example, for a message at index 5, the row at
        // index 4 must be a date prompt.
        int index = items.indexOf(item);
        index = index - 1;

        if (index < 0) {
            return;
        }

        ListItem promptItem = items.get(index);
        if (promptItem == null) {
            return;
        }

        // 不是prompt date
        if (!promptItem.isPromptDate()) {
            return;
        }

        // Recomputes the date text from the message time and rewrites the prompt only when it
        // differs, so a send that finishes on a later day moves the label to that day.
        Timestamp curTime = item.insMsg.getTimestamp();
        String promptDate = DateUtil.getTimeStringDate(LocContext.getResources(), curTime, true);
        // An empty date string, or a prompt with no text, leaves the row alone.
        if (promptDate.isEmpty()) {
            return;
        }

        if (promptItem.prompt == null) {
            return;
        }

        if (!promptDate.equals(promptItem.prompt)) {
            promptItem.prompt = promptDate;
            updateSingle(index);
        }
    }

    /**
     * Unflags the removed rows and drops them from the selection, then reports the remaining
     * count. With no selection list, it only unflags them and reports 0.
     */
    public void updateItemSelected(List<ListItem> removeList) {
        if (itemsSelected != null) {
            for (ListItem item : removeList) {
                item.setItemSelected(false);
                itemsSelected.remove(item);
            }
            onSelectedItemCountChange(itemsSelected.size());
        }
        else {
            for (ListItem item : removeList) {
                item.setItemSelected(false);
            }
            onSelectedItemCountChange(0);
        }
    }

    public void updateItemMixed(List<ListItem> removeList) {
        // remove item
        if (1 >= removeList.size()) {
            // Lists of zero or one item are left alone.
            return;
        }
        ArrayList<ListItem> list = new ArrayList<ListItem>(removeList);
        // Every row but the last in the list is removed from items. For example, [a, b, c] removes
        // a and b and keeps c. Nothing is redrawn here.
        list.remove(list.size() - 1);// remove this single data.
        items.removeAll(list);
    }

    /**
     * Stops playback when the playing row is among the removed ones, so the sensor and handle are
     * not left pointing at a row that is gone.
     */
    public void updateItemAudio(List<ListItem> removeList) {
        if (!audioPlaying) {
            return;
        }
        boolean find = false;
        for (ListItem item : removeList) {
            if (item != lastItem) {
                continue;
            }
            find = true;
            break;
        }
        if (find) {
            stopAudio();
        }
    }

    /**
     * Click listener of the options dialog that is open, or null once an option is picked. It
     * links the dialog to its row for updateItemOption.
     */
    private OnOptionItemClickListener optionItemClickListener;

    /**
     * Closes the open options dialog when its row is among the removed ones. A dialog for a row
     * that still exists stays open.
     */
    public void updateItemOption(List<ListItem> removeList) {
        if (optionItemClickListener == null) {
            return;
        }

        boolean find = false;
        for (ListItem item : removeList) {
            if (item == optionItemClickListener.item) {
                find = true;
                break;
            }
        }
        if (!find) {
            return;
        }
        optionItemClickListener.dialog.dismiss();
    }

    /**
     * Joins the message id and the media id as decimal text. For example, message 12 with media 3
     * gives "123".
     */
    protected String getCacheKey(long msgId, int mediaId) {
        StringBuilder builder = new StringBuilder(String.valueOf(msgId));
        builder.append(mediaId);
        return builder.toString();
    }

    /**
     * Prefix of the image tags that getImTag builds and notifyGifAnimation searches for.
     */
    private static final String IM_PREFIX = "im_prefix_";

    private static final String PROCESS_SUFFIX = "%";

    /**
     * Views shared by every message row. clickLayout is the target for the long press and, for
     * most types, the tap.
     */
    public static class MessageHolder extends SimpleHolder {

        public ImageView headImage;

        public ImageView failTipImage;

        public ProgressBar sendProgressbar;

        public View clickLayout;

        public ImageView checkBox;

    }

    /**
     * Smallest holder, used by prompts. It is also the fallback that makes every inflated view
     * carry a tag.
     */
    protected static class SimpleHolder {

        public TextView mainTv;

        public TextView secondaryTv;

        public TextView subMessageIndexTv;
    }

    /**
     * Values that transProgress stores as the play or resend button's tag. The click handlers
     * switch on them.
     */
    public static class PlayButtonStatus {

        // Upload image fail.
        public static final int STATUS_UPLOAD_FAIL = 0;

        // Play successfully.
        public static final int STATUS_SUCCESS = 1;

        /**
         * A transfer is running. A tap cancels it and redraws the row.
         */
        public static final int STATUS_IN_PROGRESS = 2;

        /**
         * A received media failed to download. Video rows treat this like success and open the
         * preview again.
         */
        public static final int STATUS_DOWNLOAD_FAIL = 3;
    }

    /**
     * Video row views. playBtn shows the play icon or the percentage, and its tag holds a
     * PlayButtonStatus.
     */
    private class VideoViewHolder extends MessageHolder {

        public ChatImageView videoThumbnail;

        public TextView playBtn;

        public TextView timeTv;

        public CircleProgressBar progressBar;

        public ImageView bubble;

        public ImageView whiteBackGroupBubble;

    }

    /**
     * File row views, also used by NoAbility rows. fileDisableHint is visible only for NoAbility
     * rows.
     */
    private class FileHolder extends MessageHolder {

        public ImageView fileLogoTv;

        public TextView fileNameTv;

        public TextView fileSizeTv;

        public TextView fileDisableHint;

        public CircleProgressBar progressBar;

        public TextView reSendBtn;

    }

    /**
     * Public, with a protected constructor, so onLoadForView can match it by type on recycled
     * containers.
     */
    public class ImageHolder extends MessageHolder {

        public ImageView backgroundNormal;

        public ImageView bubble;

        public ImageView whiteBackGroupBubble;

        public ImageView imgIv;

        public CircleProgressBar progressBar;

        public TextView reSendBtn;

        protected ImageHolder() {
        }

    }

    /**
     * progressBar is the download spinner and playImage the speaker icon. audioTransProgress swaps
     * their visibility.
     */
    private class AudioMessageHolder extends MessageHolder {

        public ImageView playImage;

        public TextView timeLength;

        public ProgressBar progressBar;
    }

    /**
     * Nested static class, so it has no link to the adapter instance.
     */
    private final static class TextMessageHolder extends MessageHolder {

        public TextView contentText; // -->clickLayout

    }

    /**
     * Shared by card, mail and map rows. Map rows use only the title, content and click area.
     */
    private class CardHolder extends MessageHolder {

        public TextView titleTv = null;

        public TextView contentTv = null;

        public ImageView logoIv = null;

        public TextView fromTv = null;

        public Button goToMailBtn = null;
    }

    private class MergeCardHolder extends MessageHolder {

        public TextView titleTv = null;

        public TextView contentTv = null;
    }

    /**
     * Ids come from getItemId, which uses the message id when it is valid.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A null items list counts as empty.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * Returns the message id. Prompts without a message, and messages with a negative id, fall
     * back to their position.
     */
    @Override
    public long getItemId(int position) {
        ListItem item = items.get(position);
        if (item.insMsg == null) {
            return position;
        }

        long ret = item.insMsg.getId();
        if (ret < 0) {
            ret = position;
        }

        return ret;
    }

    /**
     * Empties only itemMap. The rows stay, so transfer callbacks stop finding rows until those
     * rows are bound again.
     */
    public void clear() {
        itemMap.clear();
    }

    /**
     * Ends a transfer. Audio goes to audioTransFinish. For other media, status 2 marks a failed
     * row and refreshes it. Otherwise an upload becomes 0102 with the server timestamp, and a full
     * download updates the content and the local resource.
     */
    public void onTransFinish(UmReceiveData data, String event) {
        if (data == null || data.media == null || data.msg == null) {
            Logger.warn("eSpaceApp", "something error!");
            return;
        }

        // Media type 1 takes the audio path, which removes the row from itemMap instead of only
        // peeking.
        if (data.media.getMediaType() == 1) {
            audioTransFinish(data, event);
            return;
        }
        ListItem item = peekItem(data.msg.getId(), data.media.getMediaId());
        if (item == null) {
            return;
        }

        // With status 2, code 403 may show the file-limit toast. A failed upload becomes status
        // 0101, and the row is redrawn only if it is still in the list.
        if (data.status == 2) {
            if (data.statusCode == 403) {
                handleStatusCode403(data);
            }

            if ("local_um_upload_file_finish".equals(event)) {
                item.insMsg.setStatus("0101");
            }
            // Only refresh when the item is still in the list.
            if (items.contains(item)) {
                updateSingle(items.indexOf(item));
            }
            return;
        }

        if ("local_um_upload_file_finish".equals(event)) {
            item.insMsg.setStatus("0102");
            // 更新消息界面上的时间戳，与消息列表上面的一致
            updateTimeStamp(item.insMsg, data.msg.getTimestamp());
        }
        else {
            // Thumbnail downloads change nothing here and only cause a redraw. A full download
            // copies the content and, if the row holds a separate resource object, points it at
            // the new local file.
            if (!data.isThumbNail) {
                item.insMsg.setContent(data.msg.getContent());
                MediaResource media = item.insMsg.getMediaRes();
                if (media != null && media != data.media) {
                    media.initResource(data.media.getResourceType(),
                            data.media.getLocalPath());
                }
            }
        }

        // Redraws the row whether it is an upload or a download.
        updateSingle(items.indexOf(item));
    }

    /**
     * 刷新消息界面上对应消息之前的提示时间
     * 
     * @param data
     */
    public void refreshTimeOfTransmitFinish(UmReceiveData data) {
        // Looks up the finished row and fixes the date prompt above it. Unknown rows or partial
        // data are ignored.
        if (data == null || data.media == null || data.msg == null || items == null) {
            return;
        }

        ListItem startItem = peekItem(data.msg.getId(), data.media.getMediaId());
        if (startItem == null) {
            return;
        }
        refreshPromptDate(startItem);
    }

    /**
     * Swaps in a newer copy of a message for its registered row, replacing the content and the
     * message object. The list is not redrawn here.
     */
    public void updateItem(InstantMessage insMsg) {
        if (insMsg == null || insMsg.getMediaRes() == null) {
            return;
        }

        ListItem item = peekItem(insMsg.getId(), insMsg.getMediaRes().getMediaId());
        if (item == null) {
            return;
        }
        item.content = insMsg.getContent();
        item.insMsg = insMsg;
        int index = items.indexOf(item);
        // The set keeps the same object at the same index, so only the item's fields change.
        if (index >= 0) {
            items.set(index, item);
        }
    }

    @Override
    public void onLoadForView(View container, int position) {

        // Reloads the picture for a recycled image container. Non-image holders, missing messages
        // or media, and GIFs are skipped.
        Object obj = container.getTag();
        if (!(obj instanceof ImageHolder)) {
            return;
        }

        Object item = getItem(position);
        if (item == null || !(item instanceof ListItem)) {
            return;
        }

        ListItem listItem = (ListItem) item;
        InstantMessage im = listItem.insMsg;
        if (im == null) {
            return;
        }

        MediaResource mediaRes = im.getMediaRes();
        if (mediaRes == null) {
            return;
        }
        // GIFs are skipped here, because loadAndPath would restart their full-image load.
        if (UmUtil.isGif(mediaRes.getName())) {
            return;
        }

        ImageHolder holder = (ImageHolder) obj;
        loadAndPath(listItem.insMsg, mediaRes, holder);
    }

    /**
     * Thumbnail failures stay silent, and the toast appears only for full transfers.
     */
    private void handleStatusCode403(UmReceiveData data) {
        if (data.isThumbNail) {
            return;
        }
        show403Toast();
    }

    /**
     * The file-limit toast is shown unless the file preview screen is in front.
     */
    private void show403Toast() {
        if (!Tools.isFilePreviewActivityForeground()) {
            DialogUtil.showToast(mContext, com.huawei.R.string.file_limit);
        }
    }


    /**
     * The audio file download or upload finish.
     * 
     * @param data
     * @param event
     */
    private void audioTransFinish(UmReceiveData data, String event) {
        // Removes the row from itemMap and ends its audio transfer. A failure goes to
        // handleAudioTransFail. A finished upload becomes 0102 with the server time. A finished
        // download stores the new media and plays it when it is lastItem.
        ListItem item = poolItem(data.msg.getId(), data.media.getMediaId());
        if (item == null) {
            return;
        }
        if (data.status == 2) {
            handleAudioTransFail(data.statusCode, event, item);
            return;
        }
        if ("local_um_upload_file_finish".equals(event)) {
            item.insMsg.setStatus("0102");
            // 更新消息界面上的时间戳，与消息列表上面的一致
            updateTimeStamp(item.insMsg, data.msg.getTimestamp());
        }
        else {
            item.insMsg.setContent(data.msg.getContent());
            item.insMsg.setMediaRes(data.media);
            // Playback starts automatically only if this row was the one tapped before its
            // download started.
            if (lastItem == item) {
                boolean isSelf = isSendMsg(item);
                // The playback flag follows the result of playAudio, so a failed start leaves the
                // row in its waiting look.
                audioPlaying = (playAudio(data.msg.getId(),
                        data.media.getMediaId(), data.media.getLocalPath()));
                updateAudioRead(isSelf, item.insMsg);
            }
        }

        // Redraws the row after every successful finish.
        updateSingle(items.indexOf(item));
    }

    /**
     * A null timestamp keeps the message's local time.
     */
    private void updateTimeStamp(InstantMessage insMsg, Timestamp timestamp) {
        if (timestamp == null) {
            return;
        }

        insMsg.setTimestamp(timestamp);
    }

    /**
     * A failed upload becomes status 0101. A failed download of the waiting row clears lastItem,
     * so it is not played later. Code 403 also shows the file-limit toast.
     */
    private void handleAudioTransFail(int statusCode, String event,
            ListItem item) {
        if ("local_um_upload_file_finish".equals(event)) {
            item.insMsg.setStatus("0101");
        }
        else {
            if (item == lastItem) {
                lastItem = null;
            }
        }
        updateSingle(items.indexOf(item));

        if (statusCode == 403) {
            show403Toast();
        }
    }

    /**
     * Every row is redrawn, so checkboxes and touch handling change together.
     */
    public void setSupportMultiSelect(boolean isSupportMultiSelect) {
        this.supportMultiSelect = isSupportMultiSelect;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from each item's own flag, in list order. If no selection list was
     * ever created, it returns null and adds nothing.
     */
    public List<ListItem> getSelectedItems() {
        if (null != itemsSelected) {
            itemsSelected.clear();
        }
        for (ListItem item : items) {
            if (item.isItemSelected() && null != itemsSelected) {
                itemsSelected.add(item);
            }
        }
        return itemsSelected;
    }

    /**
     * Empties the selection list and sets every currently flagged item to the given value. The
     * returned list is empty, or null if none existed.
     */
    public List<ListItem> setSelectedItems(boolean selected) {
        if (null != itemsSelected) {
            itemsSelected.clear();
        }
        for (ListItem item : items) {
            if (item.isItemSelected()) {
                item.setItemSelected(selected);
            }
        }
        return itemsSelected;
    }

    /**
     * Clears the selection, then toggles every non-prompt row into it. Because the list starts
     * empty, every toggle adds. There is a single redraw and count report at the end.
     */
    public void selectAll() {
        if (null == items) {
            return;
        }

        if (null != itemsSelected) {
            itemsSelected.clear();
        }

        for (ListItem item : items) {
            if (!item.getItemTypeByAbility().equals(
                    ListItem.ItemType.PromptDate)
                    && !item.getItemTypeByAbility().equals(
                            ListItem.ItemType.PromptNormal)
                    && !item.getItemTypeByAbility().equals(
                            ListItem.ItemType.PromptWithdraw)
                    && !item.getItemTypeByAbility().equals(
                            ListItem.ItemType.PromptGroup)
                    && !item.getItemTypeByAbility().equals(
                            ListItem.ItemType.PromptNewMsg)) {
                // notify is false, so the loop does not redraw once per row.
                opSelectedItem(item, false);
            }
        }
        notifySelectedItemsChange();
    }

    /**
     * Drops the selection list first, so setSelectedItems only unflags the items. The count is
     * then reported as 0.
     */
    public void unSelectAll() {
        itemsSelected = null;
        setSelectedItems(false);
        notifySelectedItemsChange();
    }

    public void setOnAtListener(OnAtListener onAtListener) {
        this.onAtListener = onAtListener;
    }

    /**
     * Raised by a long press on another member's photo in a group chat. atAll and auto are always
     * false from this adapter.
     */
    public interface OnAtListener {

        void onAt(String atName, String uid, boolean atAll, boolean auto);
    }

}
