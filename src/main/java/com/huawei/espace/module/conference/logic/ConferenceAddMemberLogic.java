/*
 * Decides whether a contact row in the member picker shows an add, delete or disabled icon. It
 * checks whether the contact (a PersonalContact or a PhoneContact) is in the selected list and the
 * original list, and whether it is the fixed member entity. It then maps the result to a style
 * constant that setBuildIcon turns into a drawable and an enabled state. Each successful containBy
 * stores the index of the match in position, which getPositionInList returns.
 */
package com.huawei.espace.module.conference.logic;

import android.view.View;
import android.widget.ImageView;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

import java.util.List;

public class ConferenceAddMemberLogic {
    private static final int ADD_DISABLE = -1;

    private static final int ADD_ENABLE = 0;

    private static final int DEL_ENABLE = 1;

    /**
     * Index of the last successful match from any call; it is only ever overwritten on a match and
     * never reset, so it can hold a value from an earlier list or contact.
     */
    private int position = -1;

    /**
     * Dispatches on the runtime type, and any other type gives false.
     */
    private boolean containBy(Object obj, List<ConferenceMemberEntity> entities) {
        if (obj == null) {
            Logger.error("eSpaceApp", "obj is null!");
            return false;
        }

        if (entities == null || entities.isEmpty()) {
            Logger.error("eSpaceApp", "entities is empty!");
            return false;
        }

        if (obj instanceof PersonalContact) {
            return containBy((PersonalContact) obj, entities);
        }

        if (obj instanceof PhoneContact) {
            return containBy((PhoneContact) obj, entities);
        }

        return false;
    }

    private boolean containBy(PersonalContact contact, List<ConferenceMemberEntity> members) {
        for (ConferenceMemberEntity cme : members) {
            if (AddUtil.match(contact, cme)) {
                // indexOf returns the first element equal to cme, which is this same element
                // unless an earlier one is equal to it.
                position = members.indexOf(cme);
                return true;
            }
        }
        return false;
    }

    private boolean containBy(PhoneContact pc, List<ConferenceMemberEntity> members) {
        long lId = pc.getContactId();
        // A contact id of -1 never matches any member.
        if (-1L == lId) {
            return false;
        }
        for (ConferenceMemberEntity cme : members) {
            if (cme.getContactId() == lId) {
                position = members.indexOf(cme);
                return true;
            }
        }
        return false;
    }

    /**
     * True only when getIconStyle yields DEL_ENABLE.
     */
    public boolean isIconDelete(Object obj, List<ConferenceMemberEntity> inMembers,
            List<ConferenceMemberEntity> originMembers, boolean isAddAll,
            ConferenceMemberEntity conferenceMemberEntity) {
        if (obj == null) {
            Logger.debug("eSpaceApp", "contact is null!");
            return false;
        }

        int c = getIconStyle(obj, inMembers, originMembers, isAddAll, conferenceMemberEntity);
        return c == DEL_ENABLE;
    }

    public int getPositionInList() {
        return position;
    }

    /**
     * Any style other than DEL_ENABLE or ADD_DISABLE, ADD_ENABLE included, gets the enabled add
     * icon.
     */
    public static void setBuildIcon(int iconStyle, ImageView iconView, View iconParent) {
        boolean enable = true;
        int icon = R.drawable.add_btn_selector;
        switch (iconStyle) {
            case DEL_ENABLE:
                icon = R.drawable.del_btn_selector;
                break;
            case ADD_DISABLE:
                enable = false;
                icon = R.drawable.con_delete_member_disable;
                break;
            default:
                break;
        }
        iconView.setEnabled(enable);
        iconView.setImageResource(icon);
        iconParent.setEnabled(enable);
    }

    /**
     * Both lists are always checked, so position may come from originMembers. In add-all mode:
     * selected gives ADD_DISABLE, unselected but original gives DEL_ENABLE, else ADD_ENABLE.
     * Otherwise the fixed member gives ADD_DISABLE, selected gives DEL_ENABLE, and everything else
     * gives ADD_ENABLE. Example: isAddAll false, a PhoneContact id 7 present in inMembers, and a
     * fixed member id 9 give DEL_ENABLE.
     */
    public int getIconStyle(Object obj, List<ConferenceMemberEntity> inMembers,
            List<ConferenceMemberEntity> originMembers, boolean isAddAll,
            ConferenceMemberEntity conferenceMemberEntity) {
        boolean isSelected = containBy(obj, inMembers);
        boolean isUnable = containBy(obj, originMembers);

        if (isAddAll) {
            if (!isSelected) {
                return isUnable ? DEL_ENABLE : ADD_ENABLE;
            } else {
                return ADD_DISABLE;
            }
        }

        if (obj instanceof PersonalContact) {
            PersonalContact conContact = (PersonalContact) obj;
            if (conferenceMemberEntity != null
                    && AddUtil.equals(conferenceMemberEntity, conContact)) {
                return ADD_DISABLE;
            } else {
                return isSelected ? DEL_ENABLE : ADD_ENABLE;
            }
        } else if (obj instanceof PhoneContact) {
            PhoneContact contact = (PhoneContact) obj;
            // A fixed member whose contact id is -1 never disables a phone contact.
            if (conferenceMemberEntity != null && conferenceMemberEntity.getContactId() != -1
                    && conferenceMemberEntity.getContactId() == contact.getContactId()) {
                return ADD_DISABLE;
            } else {
                return isSelected ? DEL_ENABLE : ADD_ENABLE;
            }
        }

        return ADD_ENABLE;
    }
}
