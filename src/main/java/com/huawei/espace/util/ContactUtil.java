/*
 * Renders a contact's presence and profile data into Android views: status icons, department text
 * and a status-detail line. Each presence path first checks the global ability from ContactLogic,
 * then maps a status code and the contact's client type through StatusUtil to a drawable.
 * getContactTeam wraps the contact's groups as ContactTeam entries.
 */
package com.huawei.espace.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactClientStatus;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * util of contact view.
 */
public final class ContactUtil
{
    private ContactUtil()
    {
    }

    public static void handleStateForDetail(PersonalContact personalContact, ImageView state, boolean getPcClient)
    {
        // Detail screens check the normal-presence ability, not the plain presence ability that
        // handleStatusView uses, and hide the icon with GONE so it takes no layout space.
        if (!ContactLogic.getIns().getAbility().isNormalPresenceAbility())
        {
            state.setVisibility(View.GONE);
            return;
        }

        if (personalContact != null && personalContact.hasStatus())
        {
            int resId = personalContact.getShowStatus(false, true);
            // With getPcClient set, status code 10 is shown as code 4; the resulting code is then
            // mapped to a drawable for the contact's client type.
            if (getPcClient && 10 == resId)
            {
                resId = 4;
            }
            resId = StatusUtil.getStatusResource(resId, personalContact.getClientType());
            state.setVisibility(View.VISIBLE);
            state.setImageResource(resId);
        }
        else
        {
            state.setVisibility(View.GONE);
        }
    }

    public static void handleStatusView(PersonalContact personalContact, ImageView state, boolean removeAway,
        boolean getPcClient)
    {
        // A disabled ability, a null contact or one without status leaves the icon INVISIBLE, so
        // it keeps its space, unlike the GONE used on detail screens.
        if (ContactLogic.getIns().getAbility().isPresenceAbility() && personalContact != null
            && personalContact.hasStatus())
        {
            int resId = getStatus(personalContact, getPcClient, removeAway);
            resId = StatusUtil.getStatusResource(resId, personalContact.getClientType());
            state.setVisibility(View.VISIBLE);
            state.setImageResource(resId);
        }
        else
        {
            state.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Here getPcClient goes into getShowStatus itself, and removeAway, not getPcClient, swaps code
     * 10 for 4.
     */
    private static int getStatus(PersonalContact personalContact, boolean getPcClient, boolean removeAway)
    {
        int resId = personalContact.getShowStatus(getPcClient, false);
        if (removeAway && resId == 10)
        {
            resId = 4;
        }
        return resId;
    }

    /**
     * Neither swap applies: the code from getShowStatus(false, false) is used unchanged.
     */
    public static void handleStatusView(PersonalContact personalContact, ImageView state)
    {
        handleStatusView(personalContact, state, false, false);
    }

    public static void showInfo(PersonalContact contact, TextView orgname, boolean isSearchFromEnterprise)
    {
        if (null == contact || null == orgname)
        {
            return;
        }
        // isSearchFromEnterprise is only logged; a null department clears the view to an empty
        // string.
        Logger.debug("eSpaceApp", "isSearchFromEnterprise = " + isSearchFromEnterprise);
        String department = contact.getDepartmentName() == null ? "" : contact.getDepartmentName();
        orgname.setText(department);
    }

    public static void handleStatusDetail(PersonalContact personalContact, TextView statusDetail)
    {
        if (personalContact == null || statusDetail == null)
        {
            return;
        }

        String details = ContactClientStatus.getStatusDetail(personalContact);
        statusDetail.setVisibility(View.VISIBLE);
        // The signature is shown when there is no detail text, presence doesn't apply to this
        // contact, or it has no bound number; a contact with details but no bound number still
        // shows its signature.
        if (checkShowStatusDetail(details, personalContact))
        {
            statusDetail.setText(personalContact.getSignature());
        }
        else
        {
            CharSequence statusStr = getStatusDetail(personalContact.getStatus(false), details);
            statusDetail.setText(statusStr);
        }

        // The view must already carry layout params, because getLayoutParams is dereferenced
        // directly.
        ViewGroup.LayoutParams detailParams = statusDetail.getLayoutParams();
        detailParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        statusDetail.setLayoutParams(detailParams);
    }

    private static CharSequence getStatusDetail(int status, String detail)
    {
        String statusPrefix = ContactClientStatus.getStatusPrefix(status);
        SpannableStringBuilder detailSSB = new SpannableStringBuilder(statusPrefix);
        int color = LocContext.getColor(R.color.welcome_accountinfo_text);
        // The span covers only the prefix, and its exclusive end keeps the detail appended next in
        // the default color.
        detailSSB.setSpan(new ForegroundColorSpan(color), 0, statusPrefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        detailSSB.append(detail);
        return detailSSB;
    }

    private static boolean checkShowStatusDetail(String details, PersonalContact personalContact)
    {
        return TextUtils.isEmpty(details) || !isPresenceAbility(personalContact)
            || !personalContact.hasBindNumber();
    }

    /**
     * A disabled global ability gives false; otherwise a null or non-normal contact gives true,
     * and only a normal contact's own flag can give false.
     */
    public static boolean isPresenceAbility(PersonalContact contact)
    {
        if (ContactLogic.getIns().getAbility().isPresenceAbility())
        {
            if (contact != null && contact.isNormalContact())
            {
                return contact.isPresenceAbility();
            }
            return true;
        }
        return false;
    }

    /**
     * get the teams of a contact
     * 
     * @param contact PersonalContact
     * @return the teams, or null if the groups can not be obtained
     */
    public static List<ContactTeam> getContactTeam(PersonalContact contact)
    {
        List<PersonalTeam> arrayTem = ContactLogic.getIns().getGroup(contact);
        if (null == arrayTem)
        {
            return null;
        }
        List<ContactTeam> list = new ArrayList<ContactTeam>();

        // An empty group list yields an empty, non-null list, unlike the null returned when groups
        // can't be fetched.
        if (!arrayTem.isEmpty())
        {
            for (PersonalTeam temInfo : arrayTem)
            {
                ContactTeam temp = new ContactTeam(temInfo);
                list.add(temp);
            }
        }
        Logger.debug("eSpaceApp", "list=========");
        return list;
    }
}
