package com.huawei.data;

import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;

import java.io.Serializable;

/**
 * A group (a fixed group or a discussion group) as the app keeps it.
 */
public class ConstGroup implements Serializable
{
    private static final long serialVersionUID = -1787633633153512766L;

    private String groupId;

    private String name;

    /**
     * "1" while the group's messages are received, "0" when they are muted.
     */
    private String recvmsg;

    private String announce;

    private String intro;

    private String owner;

    private String joinFlag;

    /**
     * The members whose head pictures make the group's picture.
     */
    private String heads;

    private int groupType;

    /**
     * 1 when a discussion group is kept in the contacts.
     */
    private int discussionFixed;

    private int capacity;

    private long fileMaxSize;

    private long timestamp;

    private String appID;

    private String appName;

    /**
     * Whether the group still has the name that it was made with.
     */
    private boolean initGpName;

    private int totalMemberNum;

    /**
     * The state of the group's files, which changes when they do.
     */
    private String groupSpaceInfo;

    /**
     * @return a request to rename the group
     */
    public static ConstGroup modifyNameConstGroup(ConstGroup group, String name)
    {
        ConstGroup g = copyKeys(group);
        // recvmsg stays null in the request, so getRecvmsg on it reads "1".
        g.name = name;
        return g;
    }

    /**
     * @return a request to change the group's announcement
     */
    public static ConstGroup modifyAnnounceConstGroup(ConstGroup group, String announce)
    {
        ConstGroup g = copyKeys(group);
        g.announce = announce;
        return g;
    }

    /**
     * @return a request to change the group's introduction
     */
    public static ConstGroup modifyAboutConstGroup(ConstGroup group, String intro)
    {
        ConstGroup g = copyKeys(group);
        g.intro = intro;
        return g;
    }

    /**
     * Builds a fresh group with only the id, type, owner and join flag of group. Every other field
     * is null or 0, so a request built on it holds just the one field that changes. group itself
     * is never changed, and a null group throws here.
     */
    private static ConstGroup copyKeys(ConstGroup group)
    {
        ConstGroup g = new ConstGroup();
        g.groupId = group.groupId;
        g.groupType = group.groupType;
        g.owner = group.owner;
        g.joinFlag = group.joinFlag;
        return g;
    }

    /**
     * @return whether the group's files changed since the state of last
     */
    public boolean compareGroupFileTimeStamp(ConstGroup last)
    {
        // No change is reported when a state is unknown: a null last or a null own state gives
        // false. A null state in last with a non-null own state counts as a change.
        if (last == null || groupSpaceInfo == null)
        {
            return false;
        }
        // For example, "a" against "b" gives true, and "a" against "a" gives false.
        return !groupSpaceInfo.equals(last.groupSpaceInfo);
    }

    public String getGroupId()
    {
        return groupId;
    }

    /**
     * A second spelling of getGroupId that reads the same field.
     */
    public String getGroupid()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the receive flag, "1" when none is set
     */
    public String getRecvmsg()
    {
        // Both null and "" read as "1", so receiving is on. Use getRecvmsgWithoutCheck to tell an
        // unset flag from a set one.
        return TextUtils.isEmpty(recvmsg) ? "1" : recvmsg;
    }

    public String getRecvmsgWithoutCheck()
    {
        return recvmsg;
    }

    public void setRecvmsg(String recvmsg)
    {
        this.recvmsg = recvmsg;
    }

    public String getAnnounce()
    {
        return announce;
    }

    public void setAnnounce(String announce)
    {
        this.announce = announce;
    }

    /**
     * @param encrypted whether the text is as the database keeps it
     */
    public void setAnnounce(String announce, boolean encrypted)
    {
        // With encrypted true, the text goes through DbEncryptionHelper.unEncrypt first, so the
        // field keeps the decrypted form.
        this.announce = encrypted ? DbEncryptionHelper.unEncrypt(announce) : announce;
    }

    public boolean isAnnounceEmpty()
    {
        // True for both null and "".
        return TextUtils.isEmpty(announce);
    }

    public String getIntro()
    {
        return intro;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    /**
     * @param encrypted whether the text is as the database keeps it
     */
    public void setIntro(String intro, boolean encrypted)
    {
        // As with setAnnounce, encrypted text is decrypted before it is kept.
        this.intro = encrypted ? DbEncryptionHelper.unEncrypt(intro) : intro;
    }

    public boolean isIntroEmpty()
    {
        return TextUtils.isEmpty(intro);
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getJoinFlag()
    {
        return joinFlag;
    }

    public void setJoinFlag(String joinFlag)
    {
        this.joinFlag = joinFlag;
    }

    public String getHeads()
    {
        return heads;
    }

    public void setHeads(String heads)
    {
        this.heads = heads;
    }

    /**
     * Another name for heads. It reads and writes the same field as getHeads and setHeads.
     */
    public String getHead()
    {
        return heads;
    }

    public void setHead(String head)
    {
        this.heads = head;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public int getDiscussionFixed()
    {
        return discussionFixed;
    }

    public void setDiscussionFixed(int discussionFixed)
    {
        this.discussionFixed = discussionFixed;
    }

    public int getCapacity()
    {
        return capacity;
    }

    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public long getFileMaxSize()
    {
        return fileMaxSize;
    }

    public void setFileMaxSize(long fileMaxSize)
    {
        this.fileMaxSize = fileMaxSize;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public boolean isInitGpName()
    {
        return initGpName;
    }

    public void setInitGpName(boolean initGpName)
    {
        this.initGpName = initGpName;
    }

    public int getTotalMemberNum()
    {
        return totalMemberNum;
    }

    public void setTotalMemberNum(int totalMemberNum)
    {
        this.totalMemberNum = totalMemberNum;
    }

    public void setGroupSpaceInfo(String groupSpaceInfo)
    {
        // There is no getter. The state is read only through compareGroupFileTimeStamp.
        this.groupSpaceInfo = groupSpaceInfo;
    }

    /**
     * Groups are the same when their ids are.
     */
    @Override
    public boolean equals(Object o)
    {
        // Only the id counts, and a subclass can be equal too. A group with a null id is never
        // equal to anything, not even to itself.
        return o instanceof ConstGroup && groupId != null && groupId.equals(((ConstGroup) o).groupId);
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return groupId == null ? 0 : groupId.hashCode();
    }
}
