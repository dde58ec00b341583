package com.huawei.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.data.message.MessageItem;
import com.huawei.data.message.MessageList;
import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;
import java.util.Set;

/***
 * 系统通知逻辑
 * <p>
 * 
 */
public class StatusBarNotifier
{
    /**
     * The Constant TAG.
     */
    public static final String TAG = "StatusBarNotifier";
    
    /**
     * Suffixes appended to the broadcast receiver permission prefix to form intent actions and
     * categories.
     */
    private static final String IMPS_CATEGORY = ".im.IMPS_CATEGORY";
    
    private static final String ACTION_IMPS_ITEM = ".im.IMPS.ITEM";
    
    private static final String ACTION_IMPS_DIR = ".im.IMPS.DIR";
    
    private static final String DEFAULT_PREFIX = "com.huawei";
    
    /**
     * An empty or null permission falls back to DEFAULT_PREFIX, for example giving
     * "com.huawei.im.IMPS_CATEGORY".
     */
    private String getGategory()
    {
        String permission = CommonVariables.getIns().getBroadcastReceiverPermission();
        if (permission == null || permission.length() <= 0)
        {
            permission = DEFAULT_PREFIX;
        }
        return new StringBuilder(permission).append(IMPS_CATEGORY).toString();
    }
    
    private String getActionItem()
    {
        String permission = CommonVariables.getIns().getBroadcastReceiverPermission();
        if (permission == null || permission.length() <= 0)
        {
            permission = DEFAULT_PREFIX;
        }
        return new StringBuilder(permission).append(ACTION_IMPS_ITEM).toString();
    }
    
    private String getActionDir()
    {
        String permission = CommonVariables.getIns().getBroadcastReceiverPermission();
        if (permission == null || permission.length() <= 0)
        {
            permission = DEFAULT_PREFIX;
        }
        return new StringBuilder(permission).append(ACTION_IMPS_DIR).toString();
    }
    
    /**
     * Vibration pattern: no delay, then 250 ms on, 250 ms off, 250 ms on.
     */
    static final long[] VIBRATE_PATTERN = new long[]{0, 250, 250, 250};
    
    /** The Constant SUPPRESS_SOUND_INTERVAL_MS. */
    private static final long SUPPRESS_SOUND_INTERVAL_MS = 3000;
    
    /** The Constant ACCOUNT. */
    public static final String ACCOUNT = "account:";
    
    /** The m context. */
    private Context mContext;
    
    /** The m notification manager. */
    private NotificationManager mNotificationManager;
    
    /** The m notification infos. */
    private HashMap<Long, NotificationInfo> mNotificationInfos;
    
    /**
     * elapsedRealtime of the last notification that carried a sound; 0 until the first one.
     */
    private long mLastSoundPlayedMs;
    
    /**
     * Pending notification items for one provider, grouped by sender, backing a single status-bar
     * notification.
     */
    class NotificationInfo
    {
        /**
         * Incremented for each notification so every PendingIntent gets a distinct request code
         * and is not merged with an earlier one.
         */
        private int requestCode = 0;
        
        /** The m provider id. */
        private long mProviderId;
        
        /** The m items. */
        private HashMap<String, MessageList> mItems;
        
        /**
         * Instantiates a new notification info.
         * 
         * @param providerId the provider id
         * @param accountId the account id
         */
        public NotificationInfo(long providerId, long accountId)
        {
            mProviderId = providerId;
            mItems = new HashMap<String, MessageList>();
        }

        public HashMap<String, MessageList> getMessageList()
        {
            return mItems;
        }
        /**
         * Compute notification id.
         * 
         * @return the int
         */
        public int computeNotificationId()
        {
            // The provider id is truncated to int and used as the notification id, so one provider
            // has at most one notification shown.
            return (int)mProviderId;
        }
        
        /**
         * Adds the item.
         * 
         * @param sender the sender
         * @param message the message
         * @param intent the intent
         */
        public synchronized void addItem(String sender, String title, String message, Intent intent)
        {
            // Each sender gets its own list; repeat messages from the same sender are added to
            // that list.
            MessageList itemList = mItems.get(sender);
            if (itemList == null)
            {
                itemList = new MessageList();
                mItems.put(sender, itemList);
            }
            
            itemList.addItem(new MessageItem(title, message, intent));
        }
        
        /**
         * Removes the item.
         * 
         * @param sender the sender
         * @return true, if successful
         */
        public synchronized boolean removeItem(String sender)
        {
            // Removing a sender drops every message from it, and true is returned only if that
            // sender had items.
            MessageList itemList = mItems.remove(sender);
            if (itemList != null)
            {
                itemList.clean();
                return true;
            }
            return false;
        }
        
        /**
         * Creates the notification.
         * 
         * @param tickerText the ticker text
         * @param lightWeightNotify the light weight notify
         * @return the notification
         */
        public synchronized Notification createNotification(String tickerText, boolean lightWeightNotify)
        {
            int icon = CommonVariables.getIns().getNotifyChatId();
            
            // A light-weight notification has no ticker text and never plays a sound.
            Notification notification =
                new Notification(icon, lightWeightNotify ? null : tickerText,
                    System.currentTimeMillis());
            
            Intent intent = getIntent();
            PendingIntent contentIntent =
                PendingIntent.getActivity(mContext, requestCode++, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            
            notification.setLatestEventInfo(mContext, getTitle(), getMessage(), contentIntent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            
            // Sound is skipped if one played less than SUPPRESS_SOUND_INTERVAL_MS (3000 ms) ago.
            if (!lightWeightNotify && !shouldSuppressSoundNotification())
            {
                // ringtone/sound
                setRinger(mProviderId, notification);
            }
                   
            return notification;
        }
        
        /**
         * Gets the default intent.
         * 
         * @return the default intent
         */
        private Intent getDefaultIntent()
        {
            Intent intent = new Intent(getActionDir());
            intent.addCategory(getGategory());
            return intent;
        }
        
        /**
         * Gets the title.
         * 
         * @return the title
         */
        public String getTitle()
        {
            String mTitle = null;
            int size = mItems.size();
            // Null when there are no senders; callers treat a null message as nothing left to
            // show.
            if (size == 0)
            {
                return mTitle;
            }
            else if (size == 1)// 一个人发来的信息使用消息发送者的名字作为标题
            {
                MessageList itemList = mItems.values().iterator().next();
                mTitle = itemList.getTopItem().mTitle;
            }
            else
            {
                mTitle =
                    mContext.getString(CommonVariables.getIns().getNewMessageTitleID());
            }
            return mTitle;
        }
        
        /**
         * Gets the message.
         * 
         * @return the message
         */
        public synchronized String getMessage()
        {
            String mMessage = null;
            int size = mItems.size();
            if (size == 0)
            {
                return mMessage;
            }
            else if (size == 1)
            {
                MessageList itemList = mItems.values().iterator().next();
                mMessage = itemList.getTopItem().mMessage;
            }
            else
            {
                // With several senders the text lists each sender's top title, e.g. "A,B", and the
                // trailing comma is trimmed.
                mMessage = "";
                Set<String> keys = mItems.keySet();
                for (String key : keys)
                {
                    mMessage += mItems.get(key).getTopItem().mTitle + ",";
                }
                if (mMessage.length() > 0)
                {
                    mMessage = mMessage.substring(0, mMessage.length() - 1);
                }
            }
            return mMessage;
        }
        
        /**
         * Gets the intent.
         * 
         * @return the intent
         */
        public Intent getIntent()
        {
            Intent intent;
            int size = mItems.size();
            
            // No senders or several senders open the directory view; exactly one sender opens that
            // sender's chat intent.
            if (size == 0)
            {
                if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                    Logger.beginDebug("eSpaceService").p("toContactList").end();
                intent = getDefaultIntent();
            }
            else if (size == 1)
            {
                if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                    Logger.beginDebug("eSpaceService").p("toChatView").end();
                
                MessageList itemList = mItems.values().iterator().next();
                intent = itemList.getTopItem().mIntent;
            }
            else
            {
                if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                    Logger.beginDebug("eSpaceService").p("toContactList").end();
                intent = getDefaultIntent();
            }
            return intent;
        }
        
    }
    
    /**
     * Instantiates a new status bar notifier.
     * 
     * @param context the context
     */
    public StatusBarNotifier(Context context)
    {
        mContext = context;
        mNotificationManager =
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationInfos = new HashMap<Long, NotificationInfo>();
    }
    
    /**
     * Notify chat.
     * 
     * @param providerId the provider id
     * @param accountId the account id
     * @param chatId the chat id
     * @param username the username
     * @param nickname the nickname
     * @param msg the msg
     * @param msgType the msg type
     * @param lightWeightNotify the light weight notify
     */
    public void notifyChat(long providerId, long accountId, long chatId, String username,
        String nickname, String msg, int msgType, boolean lightWeightNotify)
    {
        
        // isNotificationEnabled always returns true, so this check never returns early.
        if (!isNotificationEnabled(providerId))
            return;
        
        String title = nickname;
        String tickerText = nickname + ": " + msg;
        Intent intent = new Intent(getActionItem());
        intent.addCategory(getGategory());
        // The data URI "account:" plus username tells the target view which chat to open.
        intent.setData(Uri.parse(ACCOUNT + username));
        intent.putExtra("notifymessagetype", msgType);
        notify(username, title, tickerText, msg, providerId, accountId, intent, lightWeightNotify);
    }
    
    /**
     * Dismiss notifications.
     * 
     * @param providerId the provider id
     */
    public void dismissNotifications(long providerId)
    {
        // The same lock guards every read and write of the map, because notify and dismiss may run
        // on different threads.
        synchronized (mNotificationInfos)
        {
            NotificationInfo info = mNotificationInfos.get(providerId);
            if (info != null)
            {
                mNotificationManager.cancel(info.computeNotificationId());
                // The info is removed after cancelling, so the next message starts a fresh sender
                // list.
                mNotificationInfos.remove(providerId);
                if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                    Logger.beginDebug("eSpaceService").p(" remove notification  ID:" + providerId)
                        .end();
            }
        }
    }
    
    /**
     * Dismiss chat notification.
     * 
     * @param providerId the provider id
     * @param username the username
     */
    public void dismissChatNotification(long providerId, String username)
    {
        NotificationInfo info;
        boolean removed;
        synchronized (mNotificationInfos)
        {
            info = mNotificationInfos.get(providerId);
            if (info == null)
            {
                return;
            }
            
            // Only the map lookup and removal are under the lock; the notification is rebuilt
            // afterwards outside it.
            removed = info.removeItem(username);
        }
        
        if (!removed)
        {
            return;
        }
        
        // A null message means no senders remain, so the notification is cancelled instead of
        // being rebuilt.
        if (info.getMessage() == null)
        {
            if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("dismissChatNotification: removed notification for "
                    + providerId).end();
            mNotificationManager.cancel(info.computeNotificationId());
        }
        else
        {
            if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("cancelNotify: " + "new notification"
                    + " mTitle=" + info.getTitle() + " mMessage=" + info.getMessage()
                    + " mIntent=" + info.getIntent()).end();
            // Other senders remain, so the notification is reissued silently, with no ticker and
            // no sound.
            mNotificationManager.notify(info.computeNotificationId(),
                info.createNotification("", true));
        }
    }
    
    /**
     * Checks if is notification enabled.
     * 
     * @param providerId the provider id
     * @return true, if is notification enabled
     */
    private boolean isNotificationEnabled(long providerId)
    {
        // flag for whether notification can be displayed
        boolean notifyChat = true;
        return notifyChat;
    }
    
    /**
     * Notify.
     * 
     * @param sender the sender
     * @param title the title
     * @param tickerText the ticker text
     * @param message the message
     * @param providerId the provider id
     * @param accountId the account id
     * @param intent the intent
     * @param lightWeightNotify the light weight notify
     */
    private void notify(String sender, String title, String tickerText, String message,
        long providerId, long accountId, Intent intent, boolean lightWeightNotify)
    {
        NotificationInfo info;
        
        synchronized (mNotificationInfos)
        {
            info = mNotificationInfos.get(providerId);
            if (info == null)
            {
                info = new NotificationInfo(providerId, accountId);
                mNotificationInfos.put(providerId, info);
            }
            // The item is added while the map lock is held, so a concurrent dismiss cannot remove
            // the info between lookup and add.
            info.addItem(sender, title, message, intent);
        }
        
        mNotificationManager.notify(info.computeNotificationId(),
            info.createNotification(tickerText, lightWeightNotify));
    }
    
    /**
     * Sets the ringer.
     * 
     * @param providerId the provider id
     * @param notification the notification
     */
    private void setRinger(long providerId, Notification notification)
    {
        String ringtone = CommonVariables.getIns().getRingtone();

        // null means silent, Uri.parse(null) crashes, so we can't simply
        // perform Uri.parse()
        notification.sound =
            TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
        if (notification.sound != null)
        {
            // Only a real sound restarts the suppression window.
            mLastSoundPlayedMs = SystemClock.elapsedRealtime();
        }
        
        boolean vibrate =
            CommonVariables.getIns().getVibrate();
        if (vibrate)
        {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("setRinger: defaults |= vibrate").end();
        }
    }
    
    public HashMap<String, MessageList> getMessageList()
    {
        long providerId = 0;
        // Always reads provider 0 and throws NullPointerException if no notification exists for
        // it.
        return mNotificationInfos.get(providerId).getMessageList();
    }
    /**
     * Verify that we haven't played a sound recently.
     * 
     * @return true, if successful
     * @see #SUPPRESS_SOUND_INTERVAL_MS
     */
    private boolean shouldSuppressSoundNotification()
    {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the 3000 ms
        // window.
        if ((SystemClock.elapsedRealtime() - mLastSoundPlayedMs) < SUPPRESS_SOUND_INTERVAL_MS)
        {
            return true;
        }
        return false;
    }
    
}
