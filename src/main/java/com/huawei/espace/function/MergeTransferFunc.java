/*
 * Builds a merged forward message and sends it to one contact or a group through ImFunc. The body
 * comes either from chat items stored earlier with setItems or from an existing merge card
 * resource. The one-argument sendMergeMessage needs setItems to have been called first, because it
 * converts the stored items. Sending is skipped when the target is null or the own account lacks
 * IM ability. For type 1 chats it is also skipped when the cached contact lacks IM ability.
 * Unknown contacts are added to the cache as strangers. All callers share one instance returned by
 * getIns.
 */
package com.huawei.espace.function;

import android.support.annotation.NonNull;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatGetNameUtil;
import com.huawei.msghandler.json.welink.CardJsonBody;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;
import com.huawei.msghandler.json.welink.MergeMessageBody;
import com.huawei.msghandler.json.welink.MergeMessageListBody;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MergeTransferFunc
{

    private MergeTransferFunc()
    {
    }

    /**
     * @return MergeTransferFunc
     */
    public static MergeTransferFunc getIns()
    {
        return ins;
    }

    /**
     * The stored list stays on the shared instance until it is replaced, so it is visible to every
     * later call.
     */
    public void setItems(List<ListItem> items)
    {
        this.items = items;
    }

    public void sendMergeMessage(RecentChatContact currentData,
            MediaResource mediaResource)
    {
        // Resources other than MergeCardResource give null, so nothing is sent.
        MergeMessageBody mergeMessageBody = parseResource(mediaResource);
        if (mergeMessageBody!=null)
        {
            doSendMergeMessage(currentData, mergeMessageBody);
        }
    }

    public void sendMergeMessage(RecentChatContact chatterData)
    {
        // items must be non-null and non-empty, because the conversion iterates it and reads
        // items.get(0).
        doSendMergeMessage(chatterData, transferToMergeMessageBody(items));
    }

    private void doSendMergeMessage(RecentChatContact chatterData, MergeMessageBody mergeMessageBody)
    {
        if (null==mergeMessageBody||!checkAbility(chatterData))
        {
            return;
        }

        String account = ChatterTools.getChatterAccount(chatterData);
        // Chat type 1 is checked against the contact first and sent with sendMessage; every other
        // type goes to sendGroupMsg.
        if (ChatterTools.isSingle(chatterData))
        {
            // Null here means the cached contact exists but is marked without IM ability.
            if (checkHaveImAbility(account, ChatterTools.getChatterNick(chatterData)) == null)
            {
                Logger.debug("eSpaceApp", account + " don't have IM ability!");
                return;
            }
            ImFunc.getIns().sendMessage(account, mergeMessageBody);
        }
        else
        {
            ImFunc.getIns().sendGroupMsg(account, mergeMessageBody);
        }
    }

    private MergeMessageBody parseResource(MediaResource mediaResource)
    {
        if (mediaResource instanceof MergeCardResource)
        {
            CardJsonBody cardJsonBody = ((MergeCardResource) mediaResource).getJsonBody();
            // cardContext must hold a MergeCardJsonBody, otherwise this cast throws
            // ClassCastException.
            MergeCardJsonBody mergeCardJsonBody = (MergeCardJsonBody) cardJsonBody.cardContext;
            return mergeCardJsonBody.mergeMessage;
        }
        return null;
    }

    private boolean checkAbility(RecentChatContact recent)
    {
        if (null == recent)
        {
            return false;
        }

        if (!ContactLogic.getIns().getAbility().isIMAbility())
        {
            Logger.debug("eSpaceApp", "You don't have im ability!");
            return false;
        }

        return true;
    }

    /**
     * Returns null only for a cached contact without IM ability. A missing contact is created from
     * account and name, added as a stranger, and returned.
     */
    private PersonalContact checkHaveImAbility(String account, String name)
    {
        ContactCache contactCache = ContactCache.getIns();

        PersonalContact contact = contactCache.getContactByAccount(account);
        if (contact != null && !contact.isIMAbility())
        {
            return null;
        }

        if (contact == null)
        {
            contact = PersonalContact.create(account, name);
            contactCache.addStranger(contact);
        }

        return contact;
    }

    /**
     * Makes one list entry per item, keeping their order. The from and to names and the type are
     * set only when the first item's msgType is 1.
     */
    private MergeMessageBody transferToMergeMessageBody(List<ListItem> items)
    {
        MergeMessageBody mergeMessageBody=new MergeMessageBody();
        List<MergeMessageListBody> mergeMessageList = new ArrayList<>();
        for (ListItem listItem : items)
        {
            MergeMessageListBody mergeMessage = new MergeMessageListBody();
            mergeMessage.name = ChatGetNameUtil.getServiceName(listItem.insMsg);
            mergeMessage.msg = getMessageContent(listItem);
            mergeMessage.time = listItem.insMsg.getTime();
            mergeMessage.account = listItem.insMsg.getFromId();
            mergeMessage.mediaType = checkMediaType(listItem);
            mergeMessageList.add(mergeMessage);
        }
        mergeMessageBody.mergeMessageList = mergeMessageList;

        if (items.get(0).insMsg.getMsgType()== 1){
            mergeMessageBody.fromName = getFromName(items.get(0));
            mergeMessageBody.toName = getToName(items.get(0));
            mergeMessageBody.type = items.get(0).insMsg.getMsgType();
        }
        return mergeMessageBody;
    }

    private int checkMediaType(ListItem listItem)
    {
        int mediaType = listItem.insMsg.getMediaType();
        // Media type 99 is sent as 0; every other value passes through unchanged.
        if (mediaType == 99)
        {
            mediaType=0;
        }
        return mediaType;
    }

    private String getMessageContent(ListItem listItem)
    {
        String content = listItem.insMsg.getContent();
        int mediaType = listItem.insMsg.getMediaType();
        // For media type 3, the content is cut to what StringUtil.findStringElement returns
        // between the markers, then wrapped in the markers again.
        if (mediaType==3)
            return "/:um_begin{"+
                    StringUtil.findStringElement(content, "/:um_begin{", "}/:um_end")
                    +"}/:um_end";
        return content;
    }

    /**
     * Returns the own contact's server name, but only when the opposite account is found in the
     * contact cache; otherwise it returns an empty string.
     */
    private String getFromName(ListItem listItem)
    {
        if (listItem.insMsg.getMsgType()==1)
        {
            String oppositeAccount = listItem.insMsg.getOppositeAccount();
            PersonalContact personalContact=ContactCache.getIns().getContactByAccount(oppositeAccount);
            if (personalContact!=null)
            {
                return ContactLogic.getIns().getMyContact().getServerName(false);
            }
            return "";
        }
        return "";
    }

    /**
     * Returns the opposite contact's server name, or an empty string when that contact is not
     * cached or msgType is not 1.
     */
    private String getToName(ListItem listItem)
    {
        if (listItem.insMsg.getMsgType()==1)
        {
            String oppositeAccount = listItem.insMsg.getOppositeAccount();
            PersonalContact personalContact=ContactCache.getIns().getContactByAccount(oppositeAccount);
            if (personalContact!=null)
            {
                return personalContact.getServerName(false);
            }
            return "";
        }
        return "";
    }

    /**
     * Created eagerly when the class loads and returned by getIns.
     */
    private static MergeTransferFunc ins = new MergeTransferFunc();

    private static class ChatterTools
    {
        /**
         * True when the chat type equals 1; currentData must not be null here.
         */
        static boolean isSingle(@NonNull RecentChatContact currentData)
        {
            return 1 == currentData.getType();
        }

        /**
         * A null contact gives an empty account instead of throwing.
         */
        static String getChatterAccount(RecentChatContact currentData)
        {
            return currentData == null ? "" : currentData.getContactAccount();
        }

        static String getChatterNick(RecentChatContact currentData)
        {
            return currentData == null ? "" : currentData.getNickname();
        }
    }

    private List<ListItem> items;
    
}
