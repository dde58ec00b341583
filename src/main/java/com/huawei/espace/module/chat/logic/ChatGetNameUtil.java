/*
 * Resolves the names shown for chat participants by looking up accounts in the shared contact
 * cache. When the cache has the contact, the name is formatted from it. When it does not, each
 * method falls back to a value taken from the message or to an empty string. Every method is
 * static and keeps no state of its own.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.InstantMessage;

public final class ChatGetNameUtil {

    private ChatGetNameUtil() {
    }

     /**
      * For @-mentions, an account missing from the cache still gets a formatted name: a temporary
      * PersonalContact is built from the given account and name and passed to the same formatter.
      */
     public static String getAtName(String accountId, String name) {
         PersonalContact contact = ContactCache.getIns().getContactByAccount(accountId);
         if(contact == null) {
             contact = new PersonalContact(accountId, name);
         }
         return PersonContactTools.getChatAtName(contact);
     }

    /**
     * Returns "" for a null message and the raw nickname when the sender is not cached. Otherwise
     * ContactTools combines the cached contact with the nickname.
     */
    public static String getDisplayName(InstantMessage msg) {
        if(msg == null) {
            return "";
        }
        String name = msg.getNickname();
        PersonalContact contact = ContactCache.getIns().getContactByAccount(msg.getFromId());
        if (contact == null) {
            return name;
        }
        return ContactTools.getDisplayName(contact, name, null);
    }
    
    /**
     * Unlike getDisplayName, this method needs a non-null message. It returns "" when the sender
     * is not in the cache.
     */
    public static String getServiceName(InstantMessage msg) {
        PersonalContact contact = ContactCache.getIns().getContactByAccount(msg.getFromId());
        return contact == null ? "" : contact.getServerName(false);
    }

    public static String getFromName(ChatDataLogic.ListItem item) {
        if (item == null || item.insMsg == null) {
            return "";
        }
        // For im messages, we should deal with the sender
        if (item.insMsg.getMsgType() == 1) {
            // The cache lookup only gates the result: when the opposite account is cached, the
            // name returned is the current user's own server name from ContactLogic, not the
            // opposite account's.
            String fromId = item.insMsg.getOppositeAccount();
            if (ContactCache.getIns().getContactByAccount(fromId) == null) {
                return "";
            } else {
                return ContactLogic.getIns().getMyContact().getServerName(false);
            }
        }
        return "";
    }

    /**
     * Both item and item.insMsg must be non-null here, because neither is checked before use.
     */
    public static String getToName(ChatDataLogic.ListItem item) {
        // Only im messages need to show the receiver name
        if (item.insMsg.getMsgType() != 1) {
            return "";
        }
        String toId = item.insMsg.getOppositeAccount();
        PersonalContact contact = ContactCache.getIns().getContactByAccount(
                toId);
        return contact == null ? "" : contact.getServerName(false);
    }
}
