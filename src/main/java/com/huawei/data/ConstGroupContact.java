package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.utils.HanYuPinYin;

/**
 * A member of a group: the member's contact details and the member's state in the group.
 */
public class ConstGroupContact extends PersonalContact
{
    private static final long serialVersionUID = 2826218962411436457L;

    /**
     * The id of the group.
     */
    private String id;

    /**
     * 0 a member; otherwise the member is still invited or asks to join.
     */
    private int joinStatus;

    /**
     * Screen state only. parseContact fills neither flag, so a parsed member starts with both
     * false.
     */
    private boolean deletingGroupMember;

    private boolean selectGroupMember;

    /**
     * @return the member that a change of a group's members names
     */
    public static ConstGroupContact parseContact(GroupMemberChangedNotify.Item item, String espaceNumber,
            int joinStatus)
    {
        // Fills the contact from the item of the change note. The number and join status come from
        // the caller, not from the item.
        ConstGroupContact c = new ConstGroupContact();
        c.setEspaceNumber(espaceNumber);
        c.setName(item.getName());
        c.setNativeName(item.getNativeName());
        // The pinyin is made here from the item's name, not read from the item.
        c.setNamePinyin(HanYuPinYin.getPinyin(item.getName()));
        c.setBinderNumber(item.getBd());
        c.setShowBindNum(item.getBdHideFlag());
        c.setDomain(item.getDomain());
        // Names differ between the item and the contact. phone goes to otherPhone2, officephone to
        // otherPhone, shortnumber to sp1, m2 to mobile2, bd to binderNumber, and voip to
        // voipNumber.
        c.setOtherPhone2(item.getPhone());
        c.setMobile(item.getMobile());
        c.setMobile2(item.getM2());
        c.setSp1(item.getShortnumber());
        c.setOtherPhone(item.getOfficephone());
        c.setOriginMobile(item.getOriginMobile());
        c.setOriginOffice(item.getOriginOffice());
        c.setHomePhone(item.getHomePhone());
        c.setSpDomain(item.getSpDomain());
        c.setSp2(item.getSp2());
        c.setSp2Domain(item.getSp2Domain());
        c.setSp3(item.getSp3());
        c.setSp3Domain(item.getSp3Domain());
        c.setSp4(item.getSp4());
        c.setSp4Domain(item.getSp4Domain());
        c.setSp5(item.getSp5());
        c.setSp5Domain(item.getSp5Domain());
        c.setSp6(item.getSp6());
        c.setSp6Domain(item.getSp6Domain());
        c.setVoipNumber(item.getVoip());
        c.setVoipNumber2(item.getVoip2());
        c.setVoipNumber3(item.getVoip3());
        c.setVoipNumber4(item.getVoip4());
        c.setVoipNumber5(item.getVoip5());
        c.setVoipNumber6(item.getVoip6());
        c.setVoipDomain(item.getVoipDomain());
        c.setVoip2Domain(item.getVoip2Domain());
        c.setSoftClientExtPhone(item.getSoftClientExtPhone());
        c.setSoftClientExtPhoneDomain(item.getSoftClientExtPhoneDomain());
        c.setJoinStatus(joinStatus);
        return c;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getJoinStatus()
    {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus)
    {
        this.joinStatus = joinStatus;
    }

    /**
     * Whether the member is picked to be removed from the group.
     */
    public boolean isDeletingGroupMember()
    {
        return deletingGroupMember;
    }

    public void setIsDeletingGroupMember(boolean deleting)
    {
        this.deletingGroupMember = deleting;
    }

    /**
     * Whether the member is picked in a list of members.
     */
    public boolean isSelectGroupMember()
    {
        return selectGroupMember;
    }

    public void setIsSelectGroupMember(boolean select)
    {
        this.selectGroupMember = select;
    }
}
