/*
 * Static helpers that start chat-related screens: one forwards a single message to the share
 * screen, the other opens a group chat by id and name. Neither keeps state; each builds an Intent
 * and starts it on the Context it is given.
 */
package com.huawei.espace.module.qrcode.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChatUtil {
    private ChatUtil() {
    }

    /**
     * Media type 0 is handled as text, so the forwarded item is rebuilt from the caption, with
     * null becoming an empty string, instead of using the stored resource. Other types forward the
     * stored resource and abort if it is missing.
     */
    public static void transferOnlyOne(Context mActivity, InstantMessage instantMessage, @Nullable String caption) {
        if (null == instantMessage) {
            Logger.error("QR_CODE", "Empty msg");
            return;
        }
        MediaResource mediaResource = null;
        if (instantMessage.getMediaType() == 0) {
            mediaResource = new TxtUniMessage(null == caption ? "" : caption);
        } else {
            mediaResource = instantMessage.getMediaRes();
            if (null == mediaResource) {
                Logger.error("QR_CODE", "Empty resource");
                return;
            }
        }
        // Both lists hold exactly one entry, so the message id and its media resource line up at
        // index 0.
        ArrayList<String> mHistoryMsgIds = new ArrayList<>();
        mHistoryMsgIds.add(instantMessage.getMessageId());
        List<MediaResource> medias = new ArrayList<>();
        medias.add(mediaResource);
        Intent sendArticle = new Intent(mActivity, ShareMessageStartActivity.class);
        // REORDER_TO_FRONT brings an existing share screen forward instead of stacking a new one.
        sendArticle.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The cast relies on ArrayList being Serializable; each MediaResource must also be
        // serializable for the extra to be marshalled.
        sendArticle.putExtra("itemList", (Serializable) medias);
        sendArticle.putStringArrayListExtra("msgIdList", mHistoryMsgIds);
        mActivity.startActivity(sendArticle);
    }

    public static void gotoGroupChat(Context context, String group_id, String group_name) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The group id and name travel as plain string extras under these keys.
        intent.putExtra("group_id", group_id);
        intent.putExtra("group_name", group_name);
        intent.setAction("com.huawei.espace.module.chat.chatfragment");
        // 通过application的context跳转，需要设置以下标志才能跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
