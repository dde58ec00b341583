/*
 * Carries fourteen boolean capability flags, each paired with a byte key field, and passes all
 * twenty-eight fields through a CodecStream under tags 0 to 27. Jackson can also fill the same
 * public fields from JSON. The keys are ordinary instance fields, not constants, so a traversal or
 * a JSON read can overwrite them just like the flags. Until then, keys hold 1 to 14 and flags hold
 * false.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * Also decoded from JSON by Jackson; unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Function extends DataObject
{
    /**
     * Public, non-static and non-final, so each instance has its own copy, Jackson binds it by
     * field name, and traverse replaces it. Its number 1 is not its stream tag: this key travels
     * under tag 0.
     */
    public byte KEY_ISSUPPORTSTATELIST = 1;
    
    public byte KEY_ISSUPPORTUPDATEUSERINFO = 2;
    
    public byte KEY_ISSUPPORTNEWSYSTEMNOTICE = 3;
    
    public byte KEY_ISSUPPORTMOBILEDISCUSSGROUP = 4;
    
    public byte KEY_ISSUPPORTMOBILERICHTEXT = 5;
    
    public byte KEY_ISSUPPORTCHATLIST = 6;
    
    public byte KEY_ISSUPPORTMSGUNREAD = 7;
    
    public byte KEY_BATCHGMCHANGE = 8;
    
    public byte KEY_ISSUPPORTNOTIFYMSGREAD = 9;
    
    public byte KEY_ISSUPPORTMULTICLIENT = 10;
    
    public byte KEY_ISSUPPORTGROUPFILE = 11;
    
    public byte KEY_TERMINALCOMPATIBLE = 12;
    
    public byte KEY_ISSUPPORTMICROAPP = 13;
    
    /**
     * The flags are declared in the same order as the keys, so KEY_ISSUPPORTMSGUNREAD (7) pairs
     * with isSupportMsgUnread.
     */
    public boolean isSupportStateList = false;
    
    public boolean isSupportUpdateUserInfo = false;
    
    public boolean isSupportNewSystemNotice = false;
    
    public boolean isSupportMobileDiscussGroup = false;
    
    public boolean isSupportMobileRichText = false;
    
    public boolean isSupportChatList = false;
    
    public boolean isSupportMsgUnread = false;
    
    public boolean batchGMChange = false;
    
    public boolean isSupportNotifyMsgRead = false;
    
    public boolean isSupportMultiClient = false;
    
    public boolean isSupportGroupFile = false;
    
    public boolean terminalCompatible = false;
    
    public boolean isSupportMicroAPP = false;
    
    /**
     * The email-chat key (14) and its flag are declared after all the other fields and take the
     * last two tags.
     */
    public byte KEY_ISSUPPORTEMAILCHAT = 14;
    
    public boolean isSupportEmailChat = false;
    
    @Override
    public void traverse(CodecStream stream)
        throws DecodeException
    {
        // The base class's fields are traversed before any of this class's tags.
        super.traverse(stream);
        // Tags 0 to 12 carry the thirteen keys from KEY_ISSUPPORTSTATELIST to
        // KEY_ISSUPPORTMICROAPP in declaration order. The name passed with each tag matches the
        // Java field name.
        KEY_ISSUPPORTSTATELIST = stream.io(0, "KEY_ISSUPPORTSTATELIST", KEY_ISSUPPORTSTATELIST, false);
        KEY_ISSUPPORTUPDATEUSERINFO = stream.io(1, "KEY_ISSUPPORTUPDATEUSERINFO", KEY_ISSUPPORTUPDATEUSERINFO, false);
        KEY_ISSUPPORTNEWSYSTEMNOTICE =
            stream.io(2, "KEY_ISSUPPORTNEWSYSTEMNOTICE", KEY_ISSUPPORTNEWSYSTEMNOTICE, false);
        KEY_ISSUPPORTMOBILEDISCUSSGROUP =
            stream.io(3, "KEY_ISSUPPORTMOBILEDISCUSSGROUP", KEY_ISSUPPORTMOBILEDISCUSSGROUP, false);
        KEY_ISSUPPORTMOBILERICHTEXT =
            stream.io(4, "KEY_ISSUPPORTMOBILERICHTEXT", KEY_ISSUPPORTMOBILERICHTEXT, false);
        KEY_ISSUPPORTCHATLIST = stream.io(5, "KEY_ISSUPPORTCHATLIST", KEY_ISSUPPORTCHATLIST, false);
        KEY_ISSUPPORTMSGUNREAD = stream.io(6, "KEY_ISSUPPORTMSGUNREAD", KEY_ISSUPPORTMSGUNREAD, false);
        KEY_BATCHGMCHANGE = stream.io(7, "KEY_BATCHGMCHANGE", KEY_BATCHGMCHANGE, false);
        KEY_ISSUPPORTNOTIFYMSGREAD = stream.io(8, "KEY_ISSUPPORTNOTIFYMSGREAD", KEY_ISSUPPORTNOTIFYMSGREAD, false);
        KEY_ISSUPPORTMULTICLIENT = stream.io(9, "KEY_ISSUPPORTMULTICLIENT", KEY_ISSUPPORTMULTICLIENT, false);
        KEY_ISSUPPORTGROUPFILE = stream.io(10, "KEY_ISSUPPORTGROUPFILE", KEY_ISSUPPORTGROUPFILE, false);
        KEY_TERMINALCOMPATIBLE = stream.io(11, "KEY_TERMINALCOMPATIBLE", KEY_TERMINALCOMPATIBLE, false);
        KEY_ISSUPPORTMICROAPP = stream.io(12, "KEY_ISSUPPORTMICROAPP", KEY_ISSUPPORTMICROAPP, false);
        // Tags 13 to 25 carry the flags in the same order as their keys, so the flag sits 13 tags
        // after its key. For example, KEY_ISSUPPORTMSGUNREAD is tag 6 and isSupportMsgUnread is
        // tag 19.
        isSupportStateList = stream.io(13, "isSupportStateList", isSupportStateList, false);
        isSupportUpdateUserInfo = stream.io(14, "isSupportUpdateUserInfo", isSupportUpdateUserInfo, false);
        isSupportNewSystemNotice = stream.io(15, "isSupportNewSystemNotice", isSupportNewSystemNotice, false);
        isSupportMobileDiscussGroup =
            stream.io(16, "isSupportMobileDiscussGroup", isSupportMobileDiscussGroup, false);
        isSupportMobileRichText = stream.io(17, "isSupportMobileRichText", isSupportMobileRichText, false);
        isSupportChatList = stream.io(18, "isSupportChatList", isSupportChatList, false);
        isSupportMsgUnread = stream.io(19, "isSupportMsgUnread", isSupportMsgUnread, false);
        batchGMChange = stream.io(20, "batchGMChange", batchGMChange, false);
        isSupportNotifyMsgRead = stream.io(21, "isSupportNotifyMsgRead", isSupportNotifyMsgRead, false);
        isSupportMultiClient = stream.io(22, "isSupportMultiClient", isSupportMultiClient, false);
        isSupportGroupFile = stream.io(23, "isSupportGroupFile", isSupportGroupFile, false);
        terminalCompatible = stream.io(24, "terminalCompatible", terminalCompatible, false);
        isSupportMicroAPP = stream.io(25, "isSupportMicroAPP", isSupportMicroAPP, false);
        // The email-chat pair breaks the 13-tag offset: the key is tag 26 and the flag is tag 27.
        // Moving them into the earlier blocks would change the tag of every field after them.
        KEY_ISSUPPORTEMAILCHAT = stream.io(26, "KEY_ISSUPPORTEMAILCHAT", KEY_ISSUPPORTEMAILCHAT, false);
        isSupportEmailChat = stream.io(27, "isSupportEmailChat", isSupportEmailChat, false);
    }
    
}
