/*
 * Gathers small helpers a chat screen uses: a group's display name and chat type, a comma-joined
 * list of message ids for deletion, conversion of a Message into an InstantMessage, size checks
 * against limits from the current user's contact info, building a MediaResource from text, and
 * copying receive progress into an Android Message. No method reads or writes instance state, so
 * one instance can serve any number of calls in any order.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.Message;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.factory.ResourceGenerator;
import com.huawei.module.um.UmReceiveData;

import java.util.List;

public class ChatDataHelper {
    private static final String SPEARATOR = ",";

    public ChatDataHelper() {
    }

    public String getGroupName(ConstGroup constGroup) {
        return ConstGroupManager.ins().getUIName(constGroup);
    }

    public int getGroupChatType(ConstGroup mGroup) {
        int chatType;
        // 群组类型为0时对应聊天类型2，其余对应聊天类型3
        if (mGroup.getGroupType() == 0) {
            chatType = 2;
        }
        else {
            chatType = 3;
        }
        return chatType;
    }
    
    /**
     * Returns null for a null or empty list. Otherwise ids are joined in list order.
     */
    public String getDelMessageIds(List<InstantMessage> insMsgs) {
        if (insMsgs == null || insMsgs.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (InstantMessage insMsg : insMsgs) {
            if (TextUtils.isEmpty(insMsg.getMessageId())) {
                continue;
            }
            sb.append(insMsg.getMessageId());
            sb.append(SPEARATOR);
        }
        // Finds the last separator so the trailing "," is dropped. For ids "a" and "b" the buffer
        // is "a,b," and the result is "a,b". Messages with an empty id are skipped, and later ids
        // are still included.
        int loc = sb.lastIndexOf(SPEARATOR);
        // The check is loc > 0, not >= 0, so a buffer that is only "," keeps its separator. If the
        // ids are all empty the buffer stays empty and an empty string is returned, not null.
        if (loc > 0) {
            sb.deleteCharAt(loc);
        }
        return sb.toString();
    }
   
    /**
     * Copies a received Message into a fresh InstantMessage. The nickname falls back to the sender
     * id when empty. The status code depends only on whether the sender is the current user.
     */
    public InstantMessage generateMessage(Message msg) {
        InstantMessage insMsg = new InstantMessage();
        insMsg.setNickname(msg.getNickname());
        if (TextUtils.isEmpty(insMsg.getNickname())) {
            insMsg.setNickname(msg.getFrom());
        }
        insMsg.setTimestamp(InstantMessage.getDateTime(msg.getDateTime()));
        insMsg.setContent(msg.getBody());
        insMsg.setMessageId(msg.getMessageId());
        if (PersonalContact.isSelf(msg.getFrom())) {
            insMsg.setStatus("0102");
        }
        else {
            insMsg.setStatus("0202");
        }
        insMsg.setAutoReply(msg.isAutoReply());
        insMsg.setType(msg.getType());
        insMsg.setToId(msg.getTo());
        insMsg.setFromId(msg.getFrom());
        return insMsg;
    }

    /**
     * The limit is read from the user's info on each call, so a changed limit applies at once. A
     * size equal to the limit still passes.
     */
    public boolean isMessageSizeOut(int size) {
        return size > ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength();
    }

    /**
     * Shows the same limit that isMessageSizeOut compares against, formatted into the prompt
     * string.
     */
    public void showMessageSizeOutNotify(Context context) {
        DialogUtil.showToast(context, context.getString(R.string.im_out_of_max_prompt, 
                String.valueOf(ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength())));
    }

    /**
     * Only a file larger than the limit counts as out of range; an equal size passes.
     */
    public boolean isVideoSizeOut(long fileSize) {
        return fileSize > ContactLogic.getIns().getMyOtherInfo().getUmVideoSize();
    }

    /**
     * Parses the text into a MediaResource for the current account, passing -1 as the second
     * argument, and returns null with a log entry when parsing fails. Only a positive messageType
     * is stored as the duration, so zero or a negative value keeps the parsed duration.
     */
    public MediaResource generatorMediaResource(String imageTxt,
            int isHighResolution, int messageType, boolean isSelectContact) {
        ResourceGenerator resGener = new ResourceGenerator(imageTxt,
                isHighResolution, isSelectContact);
        MediaResource mediaRes = resGener.parseMediaResource(
                CommonVariables.getIns().getUserAccount(), -1);
        
        if (mediaRes == null) {
            Logger.error("eSpaceApp", "mediaRes is null");
            return null;
        }
        if (messageType > 0) {
            mediaRes.setDuration(messageType);
        }
        return mediaRes;
    }
    
    /**
     * arg1 gets the message id narrowed to int, and arg2 the media id. obj gets the progress only
     * when isPercent is set and progress data exists; otherwise obj keeps whatever it held.
     */
    public void generatorMediaResource(android.os.Message msg, UmReceiveData umdata, boolean isPercent) {
        msg.arg1 = (int) umdata.msg.getId();
        msg.arg2 = umdata.media.getMediaId();
        if (isPercent && umdata.process != null) {
            msg.obj = umdata.process.getProgress();
        }
    }
}
