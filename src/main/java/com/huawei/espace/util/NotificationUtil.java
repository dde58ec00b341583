/*
 * Builds and tracks the app's status-bar notifications for chats, group events, meetings, calls,
 * department notices, bulletins and email, and on Android 8.0 and above checks whether the user
 * has turned notifications off. Each show method builds an Intent for the tap target, creates a
 * NotificationWidget and stores it in the shared notificationMap under an int id. Cancel methods
 * remove that entry and call cancel on the widget. Fixed-kind notifications use constant ids, so a
 * new one takes the old slot, while per-contact and per-group ones use string hash codes, so
 * several can coexist. Public methods that touch the map are synchronized on the class;
 * cancelSendFailNotification instead takes the lock through cancelNotification.
 */
package com.huawei.espace.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.module.bulletin.ui.BulletinActivity;
import com.huawei.espace.module.conference.ui.ConferenceDetailActivity;
import com.huawei.espace.module.email.view.EmailSendActivity;
import com.huawei.espace.module.main.ui.DepartmentNoticeActivity;
import com.huawei.espace.module.main.ui.TempActivity;
import com.huawei.espace.widget.NotificationWidget;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationUtil {

    /**
     * Values for the isAdd argument of showGroupNotification. Each one picks the hint text and,
     * joined to the group id, the notification id. They are a separate set from the
     * notification-id constants below.
     */
    public static final int ADD_GROUP = 1;
    public static final int KICK_GROUP = 2;
    public static final int REMOVE_GROUP = 3;
    public static final int AUTO_JOIN_GROUP = 4;

    /**
     * Category and action set on intents that name no activity: the count-based group message, the
     * system instant message, the system department notice, meeting cancel, add-friend and
     * group-event notifications.
     */
    public static final String CATEGORY_NOTIFY = "com.huawei.eSpaceMobileApp.notify.SYSTEM_CATEGORY";
    public static final String ACTION_NOTIFY = "com.huawei.eSpaceMobileApp.notify.SYSTEM.DIR";

    /**
     * Fixed keys in notificationMap. Showing another notification of the same kind reuses the key,
     * so the map tracks at most one of each kind.
     */
    public static final int CALL_NOTIFY = 2;
    /**
     * Delimiters around the elapsed-time suffix that refurbishCallNotification(String) keeps at
     * the end of the call text.
     */
    private static final char CALL_STATE_TIME_START = '(';
    private static final char CALL_STATE_TIME_END = ')';
    public static final int MEETING_NOTIFY = 3;
    public static final int MESSAGE_NOTIFY = 4;
    public static final int DEPT_NOTIFY = 5;
    public static final int GROUP_MESSAGE_NOTIFY = 6;

    public static final int BULLE_MESSAGE_NOTIFY = 8;
    private static final int EMAIL_NOTIFY = 9;

    public static final int SYSTEM_BACKGROUND = 1;

    /**
     * Maps notification ids to their widgets. cancelNotification can only cancel widgets still
     * held here; cancelAll goes to the system NotificationManager instead.
     */
    private static Map<Integer, NotificationWidget> notificationMap = new HashMap<Integer, NotificationWidget>();

    /**
     * Conference id of the last new or modified meeting notification. cancelMeetingNotification
     * acts only when asked for this id. A cancel-type meeting notification leaves it unchanged.
     */
    private static String conferenceID;

    /**
     * Set by showAddFriendNotification to whether the app was not the top app when the request
     * arrived. It is read and reset through the accessors below.
     */
    private static boolean fromBackground;

    private NotificationUtil() {
    }

    public static synchronized void showGroupMessageNotification(int messageCount, String senderName) {

        // Cancelling first keeps a single group-message summary: the previous GROUP_MESSAGE_NOTIFY
        // widget is cancelled before the new one replaces it.
        cancelGroupMessageNotification();

        Intent intent = new Intent(ACTION_NOTIFY);
        intent.putExtra("msgtype", "groupMessage");
        intent.putExtra("type", "toMainConversation");
        intent.addCategory(CATEGORY_NOTIFY);

        // The count goes into the title and the sender into the text passed last to newInstance.
        // The text slot between them is left null.
        String titleContext = LocContext.getString(R.string.group_message_hint,
                messageCount);

        String context = LocContext.getString(R.string.have_new_message, senderName);

        notificationMap.put(GROUP_MESSAGE_NOTIFY, NotificationWidget
                .newInstance(
                        GROUP_MESSAGE_NOTIFY,
                        R.drawable.message_notice_icon,
                        R.drawable.message_icon,
                        intent,
                        titleContext,
                        null,
                        System.currentTimeMillis(),
                        context));
    }

    /**
     * Returns ResourcesParser's replaced form of str. Chat message bodies pass through here before
     * they are handed to a widget.
     */
    private static String getReplacedString(String str) {
        ResourcesParser mResourcesParser = new ResourcesParser(str);
        return mResourcesParser.getReplacedString();
    }

    /**
     * Points the intent at the chat screen. When the user's self data says fragments are
     * supported, the intent goes to TempActivity with CLEAR_TOP and a type extra, and cls is
     * ignored; otherwise cls is the target. The action is set in both cases, and callers add their
     * own extras afterwards.
     */
    public static void setClass(Intent intent, Class<?> cls) {
        intent.setAction("com.huawei.espace.module.chat.chatfragment");
        boolean isSupportFragment = SelfDataHandler.getIns().getSelfData().isSupportFragment();
        if (isSupportFragment) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", "fragment_mainactivity");
            intent.setClass(LocContext.getContext(), TempActivity.class);
        } else {
            intent.setClass(LocContext.getContext(), cls);
        }
    }

    public static synchronized void showSendFailGroupMessageNotification(
            String groupID, String groupName, Class<?> cls) {
        Intent intent = new Intent();
        setClass(intent, cls);
        intent.putExtra("group_id", groupID);

        String mNotiTitle = LocContext.getString(R.string.send_fail_news);
        String mNotiContext = groupName;
        // The id is the hash of the tag; for example, group 42 gives tag "group-42".
        // cancelSendFailNotification must receive that same tag string to remove the entry, so
        // each group keeps its own send-fail notification.
        String tag = "group-" + groupID;
        notificationMap.put(tag.hashCode(), NotificationWidget.newInstance(tag.hashCode(),
                com.huawei.espacev2.R.drawable.sendfail_groupmessage_icon,
                com.huawei.espacev2.R.drawable.sendfail_titlemessage_icon,
                intent, mNotiTitle, mNotiContext, System.currentTimeMillis(), mNotiTitle));
    }

    public static synchronized void cancelGroupMessageNotification() {
        cancelNotification(GROUP_MESSAGE_NOTIFY);
    }

    public static synchronized void showMessageNotification(
            String eSpaceNumber, String mContext, String account, Class<?> cls) {
        // Single-chat notification: any earlier MESSAGE_NOTIFY entry is cancelled first, so only
        // the latest chat is shown.
        cancelMessageNotification();

        Intent intent = new Intent();
        setClass(intent, cls);
        if (!TextUtils.isEmpty(eSpaceNumber)) {
            intent.putExtra("eSpaceNumber", eSpaceNumber);
        }

        String titleContext = account;

        mContext = getReplacedString(mContext);
        // The body reads account, then the notify_m separator string, then the parsed message. The
        // parsed message alone is also passed as the second text.
        String context = account + LocContext.getString(R.string.notify_m) + mContext;

        notificationMap.put(MESSAGE_NOTIFY, NotificationWidget
                .newInstance(
                        MESSAGE_NOTIFY,
                        R.drawable.message_notice_icon,
                        R.drawable.message_icon,
                        intent,
                        titleContext,
                        mContext,
                        System.currentTimeMillis(),
                        context));
    }

    public static synchronized void showSendFailMessageNotification(
            String eSpaceNumber, String title, Class<?> cls) {
        Intent intent = new Intent();
        setClass(intent, cls);
        if (!TextUtils.isEmpty(eSpaceNumber)) {
            intent.putExtra("eSpaceNumber", eSpaceNumber);
        }
        intent.putExtra("name", title);

        String mNotiTitle = LocContext.getString(R.string.send_fail_news);
        String mNotiContext = LocContext.getString(R.string.chat_with, title);
        // Keyed by the contact number's hash, so each contact has its own send-fail entry, which
        // cancelSendFailNotification(eSpaceNumber) removes. eSpaceNumber must be non-null here
        // because its hashCode is taken.
        notificationMap.put(eSpaceNumber.hashCode(), NotificationWidget.newInstance(
                eSpaceNumber.hashCode(), com.huawei.espacev2.R.drawable.sendfail_message_icon,
                com.huawei.espacev2.R.drawable.sendfail_titlemessage_icon, intent, mNotiTitle, mNotiContext,
                System.currentTimeMillis(), mNotiTitle));
    }

    public static synchronized void showMessageNotification(String appName,
            String appBriefMessage, String mContext, String account) {

        cancelMessageNotification();

        // Variant with an intent that names no activity: it carries the notify action and category
        // with msgtype instantmessage instead of a chat class. The title is the app name run
        // through ResourcesParser, and appBriefMessage is the second text.
        Intent intent = new Intent(ACTION_NOTIFY);
        intent.putExtra("msgtype", "instantmessage");
        intent.putExtra("type", "toMainConversation");
        intent.addCategory(CATEGORY_NOTIFY);

        String titleContext = appName;

        mContext = getReplacedString(mContext);
        String context = account + LocContext.getString(R.string.notify_m) + mContext;

        notificationMap.put(MESSAGE_NOTIFY, NotificationWidget
                .newInstance(
                        MESSAGE_NOTIFY,
                        R.drawable.message_notice_icon,
                        R.drawable.message_icon,
                        intent,
                        getReplacedString(titleContext),
                        appBriefMessage,
                        System.currentTimeMillis(),
                        context));
    }

    public static synchronized void showGroupMessageNotification(String groupId, String groupName,
            String message, String account, Class<?> cls) {
        cancelGroupMessageNotification();
        Intent intent = new Intent();
        setClass(intent, cls);
        intent.putExtra("group_id", groupId);

        String titleContext = LocContext.getString(R.string.have_new_message, groupName);

        message = getReplacedString(message);

        String context = "";
        // Without an account, the body is just the message; with one, it becomes account:message,
        // for example Ann:hello.
        if (TextUtils.isEmpty(account)) {
            context = message;
        } else {
            context = account + ":" + message;
        }

        notificationMap.put(GROUP_MESSAGE_NOTIFY, NotificationWidget
                .newInstance(
                        GROUP_MESSAGE_NOTIFY,
                        R.drawable.message_notice_icon,
                        R.drawable.message_icon,
                        intent,
                        titleContext,
                        context,
                        System.currentTimeMillis(),
                        titleContext));
    }

    public static synchronized void showEmailSendNotification(int id) {
        // id is a string resource id, and its text fills every text argument of the widget.
        String content = LocContext.getString(id);
        Intent intent = new Intent(LocContext.getContext(), EmailSendActivity.class);
        notificationMap.put(EMAIL_NOTIFY, NotificationWidget
                .newInstance(EMAIL_NOTIFY,
                        R.drawable.message_notice_icon,
                        R.drawable.message_icon,
                        intent,
                        content,
                        content,
                        System.currentTimeMillis(),
                        content));

    }

    public static synchronized void cancelEmailNotification() {
        cancelNotification(EMAIL_NOTIFY);
    }

    public static synchronized void cancelMessageNotification() {
        cancelNotification(MESSAGE_NOTIFY);
    }

    public static synchronized void showDeptNotification(DepartmentNotice notice, String title,
            String cotent) {
        cancelDeptNotification();

        // Opens DepartmentNoticeActivity with the notice object as an extra. Any earlier
        // department notification has just been cancelled.
        Intent intent = new Intent(LocContext.getContext(), DepartmentNoticeActivity.class);
        intent.putExtra("department_notice", notice);

        notificationMap.put(DEPT_NOTIFY, NotificationWidget.newInstance(DEPT_NOTIFY,
                com.huawei.espacev2.R.drawable.dept_notice, com.huawei.espacev2.R.drawable.dept_icon,
                intent, title, cotent, System.currentTimeMillis(), title));
    }

    public static synchronized void showDeptNotification(String appName, String appBriefMessage) {

        cancelDeptNotification();

        // Department notice with an intent that names no activity: the second text is empty, and
        // appBriefMessage is passed last.
        Intent intent = new Intent(ACTION_NOTIFY);
        intent.putExtra("msgtype", "departmentnotice");
        intent.putExtra("type", "toMainConversation");
        intent.addCategory(CATEGORY_NOTIFY);

        String titleContext = appName;
        String context = "";

        notificationMap.put(DEPT_NOTIFY, NotificationWidget
                .newInstance(
                        DEPT_NOTIFY,
                        com.huawei.espacev2.R.drawable.dept_notice,
                        com.huawei.espacev2.R.drawable.dept_icon,
                        intent,
                        titleContext,
                        context,
                        System.currentTimeMillis(),
                        appBriefMessage));
    }

    public static synchronized void cancelDeptNotification() {
        Logger.debug("eSpaceApp", "cancelDeptNotification");
        cancelNotification(DEPT_NOTIFY);
    }

    public static synchronized void cancelMeetingNotification(String id) {
        // Cancels only when id matches conferenceID, so a cancel request for an older conference
        // leaves the current meeting notification in place.
        if (conferenceID != null && conferenceID.equals(id)) {
            cancelNotification(MEETING_NOTIFY);
        }
    }

    public static synchronized void showMeetingNotification(String id, int type, String title,
            String date) {
        String titleContext = "";
        Intent intent = null;
        // Type 0 (new) and type 1 (modified) open ConferenceDetailActivity with the id in a bundle
        // under intent_transfer_key, and they record conferenceID. Any other type is treated as a
        // cancellation and passes title and time through the notify action instead.
        if (type == 0 || type == 1) {
            titleContext = type == 0 ? LocContext
                    .getString(R.string.meeting_hint) : LocContext
                    .getString(R.string.meeting_modify_hint);
            conferenceID = id;
            intent = new Intent(LocContext.getContext(), ConferenceDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("conference_id", id);
            intent.putExtra("intent_transfer_key", bundle);
        } else {
            titleContext = LocContext.getString(R.string.meeting_cancel_hint);
            intent = new Intent(ACTION_NOTIFY);
            intent.putExtra("type", "meetingCancelNotify");
            intent.putExtra("title", title);
            intent.putExtra("time", date);
            intent.addCategory(CATEGORY_NOTIFY);
        }

        // Cancels and drops the previous meeting widget, so only one meeting notification stays
        // tracked.
        if (notificationMap.containsKey(MEETING_NOTIFY)) {
            notificationMap.get(MEETING_NOTIFY).cancel();
            notificationMap.remove(MEETING_NOTIFY);
        }

        notificationMap.put(MEETING_NOTIFY, NotificationWidget.newInstance(
                MEETING_NOTIFY, com.huawei.espacev2.R.drawable.request_notice_icon,
                com.huawei.espacev2.R.drawable.request_icon, intent,
                titleContext, "", System.currentTimeMillis(), titleContext));

    }

    public static synchronized void showCallNotification(String title, String content,
            Class<?> cls, String id) {

        // The ongoing-call notification uses the newInstance overload that takes a boolean instead
        // of a timestamp. The intent opens cls with the id bundled under intent_transfer_key, the
        // same layout the meeting detail intent uses.
        Intent intent = new Intent(LocContext.getContext(), cls);
        Bundle bundle = new Bundle();
        bundle.putString("conference_id", id);
        intent.putExtra("intent_transfer_key", bundle);

        notificationMap.put(CALL_NOTIFY, NotificationWidget.newInstance(CALL_NOTIFY,
                com.huawei.espacev2.R.drawable.call_notify_icon, com.huawei.espacev2.R.drawable.phone_04,
                intent, title, content, true));
    }

    public static synchronized void refurbishCallNotification(String time) {
        // Does nothing when no call notification is tracked.
        NotificationWidget notificationWidget = notificationMap.get(CALL_NOTIFY);
        if (notificationWidget != null) {
            String context = notificationWidget.getContext();
            // Keeps the text before the first '(' and appends (time). For example, "Ann(00:12)"
            // with time "00:13" becomes "Ann(00:13)". Text without '(' just gains the suffix, and
            // a '(' at position 0 is not stripped.
            int startIndex = context.indexOf(CALL_STATE_TIME_START);
            if (startIndex > 0) {
                context = context.substring(0, context.indexOf(CALL_STATE_TIME_START));
            }
            context = new StringBuilder(context).append(CALL_STATE_TIME_START).append(time)
                    .append(CALL_STATE_TIME_END).toString();
            notificationWidget.setContext(context);
            notificationWidget.refurbish();
        }
    }

    public static synchronized <T> void refurbishCallNotification(String title, String content,
            Class<T> cls, String id) {
        // Changes only what is given. An empty title or content keeps the old value. With a null
        // cls the widget is refreshed on its existing intent; otherwise a new intent to cls with
        // the id bundle is used.
        NotificationWidget notificationWidget = notificationMap.get(CALL_NOTIFY);
        if (notificationWidget != null) {
            if (!TextUtils.isEmpty(title)) {
                notificationWidget.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                notificationWidget.setContext(content);
            }
            if (cls == null) {
                notificationWidget.refurbish();
            } else {
                Intent intent = new Intent(LocContext.getContext(), cls);
                Bundle bundle = new Bundle();
                bundle.putString("conference_id", id);
                intent.putExtra("intent_transfer_key", bundle);
                notificationWidget.refurbish(intent);
            }
        }
    }

    public static synchronized void cancelCallNotification() {
        cancelNotification(CALL_NOTIFY);
    }

    public static synchronized void showPushBulleNotification() {

        // Bulletin notification that opens BulletinActivity. An earlier one is cancelled first.
        cancelBulletinNotification();

        Intent intent = new Intent(LocContext.getContext(), BulletinActivity.class);

        String context = LocContext.getString(R.string.have_new_news);

        notificationMap.put(BULLE_MESSAGE_NOTIFY, NotificationWidget.newInstance(
                BULLE_MESSAGE_NOTIFY, com.huawei.espacev2.R.drawable.system_notice,
                com.huawei.espacev2.R.drawable.request_bulle_icon, intent, context, "",
                System.currentTimeMillis(), context));
    }

    public static synchronized void cancelBulletinNotification() {
        cancelNotification(BULLE_MESSAGE_NOTIFY);
    }

    public static synchronized boolean isNotificationExist(int type) {
        // True when the map holds a widget under this id, whether it is a constant or a
        // hash-derived id.
        return notificationMap.get(type) != null;
    }

    public static synchronized void showAddFriendNotification(PersonalContact contact,
            String messageId) {
        Intent intent = new Intent(ACTION_NOTIFY);
        String context = LocContext.getString(R.string.add_friend,
                ContactTools.getDisplayName(contact));


        intent.putExtra("type", "addFriend");
        intent.putExtra("personContact", contact);
        intent.putExtra("messageId", messageId);
        intent.addCategory(CATEGORY_NOTIFY);

        Logger.debug("eSpaceApp", "noti-top->" + DeviceUtil.isTopApp());
        // Records whether the app was not the top app when the request came in. The value is
        // logged before and after.
        fromBackground = !DeviceUtil.isTopApp();
        Logger.debug("eSpaceApp", "noti-top->" + DeviceUtil.isTopApp());
        // Keyed by the hash of the contact's number, so requests from different contacts stack.
        // The contact and its number must be non-null.
        notificationMap.put(contact.getEspaceNumber().hashCode(), NotificationWidget
                .newInstance(contact.getEspaceNumber().hashCode(),
                com.huawei.espacev2.R.drawable.request_notice_icon, com.huawei.espacev2.R.drawable.request_icon,
                intent, context, "", System.currentTimeMillis(), context));
    }

    public static synchronized void showGroupNotification(String friendName, String groupName,
            String groupId, String friendId, int isAdd, String messageId) {
        Intent intent = new Intent(ACTION_NOTIFY);
        String mNotiContentTitle = null;
        // An isAdd outside the four constants leaves the title null.
        switch (isAdd) {
            case ADD_GROUP:
                mNotiContentTitle = LocContext.getString(R.string.add_group_hint,
                        friendName, groupName);
                break;
            case REMOVE_GROUP:
                mNotiContentTitle = LocContext.getString(R.string.remove_group_hint,
                        groupName);
                break;
            case KICK_GROUP:
                mNotiContentTitle = LocContext.getString(R.string.group_delete, groupName);
                break;
            case AUTO_JOIN_GROUP:
                mNotiContentTitle = LocContext.getString(R.string.auto_joinin_group_notify,
                        groupName);
                break;
        }
        intent.putExtra("type", "addGroup");
        intent.putExtra("is_add", isAdd);
        intent.putExtra("eSpaceNumber", friendId);
        intent.putExtra("peopleName", friendName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("messageId", messageId);
        intent.addCategory(CATEGORY_NOTIFY);

        // Hashes the group id joined with the action code. For example, "g7" with ADD_GROUP hashes
        // "g71", so one group can carry separate add, kick, remove and auto-join entries.
        int notifyId = (groupId + isAdd).hashCode();
        notificationMap.put(notifyId, NotificationWidget.newInstance(notifyId,
                com.huawei.espacev2.R.drawable.request_notice_icon, com.huawei.espacev2.R.drawable.request_icon,
                intent, mNotiContentTitle, "", System.currentTimeMillis(), mNotiContentTitle));
    }

    public static synchronized void refurbishBackGroundNotification(int type) {
    }

    public static synchronized void cancelBackGroundNotification() {
    }

    public static synchronized void cancelNotification(int id) {
        // Removes the entry before cancelling, so the map never keeps a widget that was already
        // cancelled. An unknown id only logs.
        NotificationWidget notificationWidget = notificationMap.remove(id);
        Logger.debug("eSpaceApp", "type=" + id + ":notif" + (notificationWidget == null));
        if (notificationWidget != null) {
            Logger.debug("eSpaceApp", "notificationWidget.canel");
            notificationWidget.cancel();
        }
    }

    public static synchronized void cancelAll() {
        // Forgets every tracked widget without calling cancel on each one. It then asks the system
        // NotificationManager to cancel all of this app's notifications.
        notificationMap.clear();
        Context context = LocContext.getContext();
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static boolean isFromBackground() {
        return fromBackground;
    }

    public static void setFromBackground(boolean fromBackground) {
        NotificationUtil.fromBackground = fromBackground;
    }

    public static void cancelSendFailNotification(String key) {
        // Not synchronized itself; cancelNotification takes the lock. key must be the same string
        // that was hashed when the notification was shown, for example "group-42" or the contact
        // number.
        if (null != key) {
            cancelNotification(key.hashCode());
        }
    }

    public static void notificationChannelPermission(Activity activity) {
        // Runs only on API 26 and above. The settings dialog appears if the app's notifications
        // are off or any channel has importance NONE, unless the user earlier pressed cancel on
        // that dialog. When both checks pass, the flag is reset, so turning notifications off
        // later prompts again.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        if (isNotificationEnableV26(activity) == false) {
            if (CommonVariables.getIns().isNotShowNotificationSettingDialogAgain()) {
                return;
            }

            showDialogToSetting(activity);
            return;
        }

        // 如果8.0通道关闭，也提示设置
        if (isNotificationChannelClosed())
        {
            if (CommonVariables.getIns().isNotShowNotificationSettingDialogAgain()) {
                return;
            }

            showDialogToSetting(activity);
            return;
        }

        CommonVariables.getIns().setNotShowNotificationSettingDialogAgain(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean isNotificationChannelClosed() {
        NotificationManager manager = (NotificationManager) LocContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> notificationChannelList = manager.getNotificationChannels();
        for (NotificationChannel notificationChannel : notificationChannelList) {
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return true;
            }
        }
        return false;
    }

    // Asks the hidden INotificationManager service through reflection whether this package may post notifications
    @SuppressWarnings("unchecked")
    private static boolean isNotificationEnableV26(Context context) {
        // Any failure in the reflective lookup or call is logged and returns false, which sends
        // notificationChannelPermission down the dialog path.
        try {
            NotificationManager notificationService =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class localClass = notificationService.getClass();
            Method getServiceMethod = localClass.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            Object iNotificationManager = getServiceMethod.invoke(notificationService);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            Method areNotificationsEnabledForPackageMethod =
                    iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",
                            String.class, int.class);
            areNotificationsEnabledForPackageMethod.setAccessible(true);

            return (boolean) areNotificationsEnabledForPackageMethod.invoke(iNotificationManager,
                    pkg, uid);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return false;
        }
    }

    private static void showDialogToSetting(final Activity activity) {
        // The right button opens the system notification settings for this package. The cancelhint
        // button sets the don't-show-again flag. Dismissing the dialog by touching outside sets
        // nothing, so it can appear again next time.
        final ConfirmTitleDialog dialog = new ConfirmTitleDialog(activity, R.string.info,
                R.string.channel_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            }
        });
        dialog.setLeftText(activity.getString(R.string.cancelhint));
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonVariables.getIns().setNotShowNotificationSettingDialogAgain(true);
            }
        });
        dialog.show();
    }

}
