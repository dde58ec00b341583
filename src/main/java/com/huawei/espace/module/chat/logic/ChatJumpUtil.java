/*
 * Builds and launches the Intents that lead into one-to-one and group chats, chat settings, video
 * playback, and photo or video capture. The two chat entry points use the same action and
 * FLAG_ACTIVITY_NEW_TASK, then pass through putFromActivity, which tags launches that come from
 * ConferenceLAPPActivity. The capture helpers create the target file path before launching and
 * return it, so the caller can locate the media when the result comes back. Results arrive under
 * the request codes used here: 192 for a photo, 254 for a recorded video and 255 for the player.
 */
package com.huawei.espace.module.chat.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.chat.ui.VideoPlayerActivity;
import com.huawei.espace.module.chat.ui.VideoRecorderActivity;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.module.um.UmUtil;
import com.huawei.os.ActivityStack;
import com.huawei.widget.EspaceToast;

import java.io.File;

public final class ChatJumpUtil {

    private ChatJumpUtil() {
    }

     /**
      * Contacts without an eSpace number are skipped. Any ChatActivity already on the stack is
      * popped so the new chat takes its place.
      */
     public static void goToChat(Context context, PersonalContact contact) {
         if (contact == null || TextUtils.isEmpty(contact.getEspaceNumber())) {
             return;
         }
         // Close a chat activity already on the stack
         ActivityStack.getIns().popup(ChatActivity.class);
 
         String name = ContactTools.getDisplayName(contact, null, null);
         goToChat(context, contact.getEspaceNumber(), name);
     }

    /**
     * The extras use the keys the player reads: showAddButton goes under "delete_flag" and
     * isLietime under "timeLimit". Callers must keep these pairings in mind.
     */
    public static void startVideoPlayerActivity(Activity context, String path, boolean isSend,
            int fromActivity, boolean showAddButton, boolean isShowRetakeButton, long fileMaxSize,
            boolean isLietime) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("choose_media", isSend);
        intent.putExtra("status", 4);

        intent.putExtra("from_activity", fromActivity);
        intent.putExtra("fileMaxsize", fileMaxSize);
        intent.putExtra("timeLimit", isLietime);
        intent.putExtra("delete_flag", showAddButton);
        intent.putExtra("is_show_retake", isShowRetakeButton);

        context.startActivityForResult(intent, 255);
    }
    
    private static void putFromActivity(Context context, final Intent intent) {
        // Mark chats opened from the conference light app
        if (context instanceof ConferenceLAPPActivity) {
            // Only the class name string is stored, so the receiving activity can compare it
            // against ConferenceLAPPActivity.
            intent.putExtra("from_activity", ConferenceLAPPActivity.class.getName());
            intent.setClass(context, ChatActivity.class);
        }
    }

    public static void goToChat(Context context, String number, String name) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("eSpaceNumber", number);
        intent.putExtra("contact_name", name);
        // NEW_TASK is set because the Context may not be an Activity. Starting an activity from a
        // non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.huawei.espace.module.chat.chatfragment");
        putFromActivity(context, intent);
        context.startActivity(intent);
    }

    public static void gotoGroupChat(Context context, String chatId, String chatName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("group_id", chatId);
        intent.putExtra("group_name", chatName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.huawei.espace.module.chat.chatfragment");
        putFromActivity(context, intent);
        context.startActivity(intent);
    }

    /**
     * Unlike the chat entry points, the settings screen is never tagged by putFromActivity.
     */
    public static void gotoChatSetting(Context context, String chatId, int chatType) {
        Intent intent = new Intent(context, GroupDetailSettingActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chat_type", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String startCameraIntent(Activity context) {
        String path = UmUtil.createPhotoPath("jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a Uri built by AndroidSystemUtil for the new photo path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AndroidSystemUtil.getFileUri(new File(path)));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivityForResult(intent, 192);
        } else {
            EspaceToast.showToast(context, R.string.no_app_for_action);
        }
        // The path is returned even when no camera app resolves and only a toast is shown. Callers
        // cannot assume the file exists.
        return path;
    }

    private static String startRecordVideo(Activity context, boolean isLietime) {
        String path = UmUtil.createPhotoPath("mp4");
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        // The in-app recorder receives the output path as a plain string, not a Uri as the camera
        // does.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        intent.putExtra("timeLimit", isLietime);
        context.startActivityForResult(intent, 254);
        return path;
    }

    public static String startCamera(Activity context, boolean isVideo, boolean isLietime) {
        return isVideo ? startRecordVideo(context, isLietime) : startCameraIntent(context);
    }
}
