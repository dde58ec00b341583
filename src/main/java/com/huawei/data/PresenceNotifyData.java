/*
 * Carries one friend notice from the server: someone asking to add the user, the answer to the
 * user's own request, or a removal. Each of the three constructors hands its notify to the base
 * class and then copies the same four values through one private setter. Sender, type, nickname
 * and update flag are therefore fixed at construction and have getters only. The message id,
 * department texts, head id, sex and native name do not come from the notify. They stay null until
 * a caller sets them.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;

/**
 * A note of the server about a friend: someone asks to add the user, answered the user's request,
 * or removed the user.
 */
public class PresenceNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 1542939213460493545L;

    private String from;

    private String type;

    private String nickname;

    /**
     * The flag is copied from the notify as a plain int; nothing in this class reads or checks its
     * value.
     */
    private int update;

    private String messageId;

    private String deptDesc;

    private String deptDescEnglish;

    private String headId;

    private String sex;

    private String nativeName;

    /**
     * The three constructors differ only in the notify type they accept; all three read the same
     * four fields, so a change to what is copied belongs in set.
     */
    public PresenceNotifyData(FriendAddingNotify notify)
    {
        super(notify);
        set(notify.getFrom(), notify.getType(), notify.getNickname(), notify.getUpdate());
    }

    public PresenceNotifyData(FriendAddResultNotify notify)
    {
        super(notify);
        set(notify.getFrom(), notify.getType(), notify.getNickname(), notify.getUpdate());
    }

    public PresenceNotifyData(FriendRemovedNotify notify)
    {
        super(notify);
        set(notify.getFrom(), notify.getType(), notify.getNickname(), notify.getUpdate());
    }

    /**
     * This is the only place the four notify values are written; no public setter exists for them.
     */
    private void set(String fromAccount, String notifyType, String name, int updateFlag)
    {
        from = fromAccount;
        type = notifyType;
        nickname = name;
        update = updateFlag;
    }

    public String getFrom()
    {
        return from;
    }

    public String getType()
    {
        return type;
    }

    public String getNickname()
    {
        return nickname;
    }

    public int getUpdate()
    {
        return update;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public String getDeptDesc()
    {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc)
    {
        this.deptDesc = deptDesc;
    }

    public String getDeptDescEnglish()
    {
        return deptDescEnglish;
    }

    public void setDeptDescEnglish(String deptDescEnglish)
    {
        this.deptDescEnglish = deptDescEnglish;
    }

    public String getHeadId()
    {
        return headId;
    }

    public void setHeadId(String headId)
    {
        this.headId = headId;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getNativeName()
    {
        return nativeName;
    }

    public void setNativeName(String nativeName)
    {
        this.nativeName = nativeName;
    }
}
