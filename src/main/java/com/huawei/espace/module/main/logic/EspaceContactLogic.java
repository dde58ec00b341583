/*
 * Builds the data behind a contact list screen: the team choices, a cached set of fixed control
 * rows, and sorted contact lists with index entries. getContactTeams wraps ContactLogic's teams
 * and puts a synthetic all-contacts team first. getContacts picks the contacts of one team, or all
 * friends, and sorts them with a shared comparator. getIndexContacts puts the control rows (and,
 * optionally, the file-assistant entry) in front of the contacts, then hands the list to
 * ContactTools for indexing. The control rows and the index position map are instance state reused
 * across calls, and the control rows are rebuilt only after clearContactControlItems empties them.
 */
package com.huawei.espace.module.main.logic;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactComparator;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.item.DivideItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EspaceContactLogic
{
    /**
     * Id of the synthetic team that stands for every friend; getContacts checks for this id
     * instead of searching the real teams for it.
     */
    public static final String TEAM_ALL_CONTACTS = "group_all_contact";
    
    /**
     * Cached fixed rows shown above the contacts: shortcut items, a divider and the team selector
     * row. initContactControlItems fills it once and reuses it until it is cleared, and
     * getIndexContacts(team) puts it in front of the contacts.
     */
    final List<Object> contactListControlItems = new ArrayList<Object>();
    
    /**
     * Map passed to ContactTools.getContactsWithIndex; getIndexContacts(team) clears it and seeds
     * "search" at 0 before each build, while the other overloads reuse it without clearing.
     */
    private Map<String, Integer> indexPositions = new HashMap<String, Integer>();
    
    private ContactComparator<PersonalContact> cmp = new ContactComparator<PersonalContact>();
    
    
    /**
     * Returns a new list each call: one ContactTeam per ContactLogic team in the same order,
     * preceded by the all-contacts team with a localized name. With two real teams the result has
     * three entries, all-contacts first. getTeam relies on index 0 always being that team.
     */
    public List<ContactTeam> getContactTeams()
    {
        List<PersonalTeam> teams = ContactLogic.getIns().getTeams();
        String all = LocContext.getString(R.string.allcontact);
        List<ContactTeam> items = new ArrayList<ContactTeam>();
        for (int i = 0; i < teams.size(); i++)
        {
            PersonalTeam team = teams.get(i);
            items.add(new ContactTeam(team));
        }
        ContactTeam allTeam = new ContactTeam();
        allTeam.id = TEAM_ALL_CONTACTS;
        allTeam.name = all;
        // The all-contacts team is built last but inserted at index 0, ahead of the real teams.
        items.add(0, allTeam);
        return items;
    }
    
    /**
     * A null or empty id, or an id matching no team, yields the all-contacts team at index 0.
     */
    public ContactTeam getTeam(String id)
    {
        List<ContactTeam> teams = getContactTeams();
        if (TextUtils.isEmpty(id))
        {
            return teams.get(0);
        }
        for (ContactTeam team : getContactTeams())
        {
            if (team.getTeamId().equals(id))
            {
                return team;
            }
        }
        // No team matched, for example because the team no longer exists. Clearing the cached rows
        // makes the next initContactControlItems rebuild the selector row with the fallback team's
        // id and name.
        clearContactControlItems();
        return teams.get(0);
    }
    
    /**
     * Returns true only when a single team matches both id and name; an empty id or name returns
     * false without scanning. The all-contacts team is part of the scan.
     */
    public boolean isTeamExist(String id, String name)
    {
        boolean b = false;
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
        {
            return b;
        }
        for (ContactTeam team : getContactTeams())
        {
            if (id.equals(team.getTeamId()) && name.equals(team.getName()))
            {
                b = true;
                break;
            }
        }
        return b;
    }
    
    public synchronized void clearContactControlItems()
    {
        contactListControlItems.clear();
    }
    
    /**
     * Row order is: constant group (if that ability is on), local contacts, enterprise address
     * list (when search dept is 1), public account (if enabled), divider, team selector. That
     * gives 6 rows with every option on and 3 with none. If rows are already cached they are
     * returned as-is and the team argument is ignored, so callers clear the rows before a team
     * change. The field itself is returned, not a new list.
     */
    public synchronized List<Object> initContactControlItems(ContactTeam team)
    {
        if (!contactListControlItems.isEmpty())
        {
            Logger.debug("Hw_Fluent", "has load default.");
            return contactListControlItems;
        }
        
        if (ContactLogic.getIns().getAbility().isConstGroupAbility())
        {
            ContactAdapter.SimpleItem constantGroupItem = new ContactAdapter.SimpleItem(
                com.huawei.espacev2.R.drawable.icon_groups,
                R.string.constant_group);
            contactListControlItems.add(constantGroupItem);
        }
        
        ContactAdapter.SimpleItem localContactItem = new ContactAdapter.SimpleItem(
            com.huawei.espacev2.R.drawable.icon_phone_contacts,
            R.string.localcontact);
        contactListControlItems.add(localContactItem);
        if (CommonVariables.getIns().getSearchDept() == 1)
        {
            ContactAdapter.SimpleItem enterpriseAddressItem = new ContactAdapter.SimpleItem(
                com.huawei.espacev2.R.drawable.icon_enterprise_contacts,
                R.string.enterprise_address_list);
            contactListControlItems.add(enterpriseAddressItem);
        }
        if (ContactLogic.getIns().getAbility().isPublicAccountEnable())
        {
            ContactAdapter.SimpleItem publicAccountItem = new ContactAdapter.SimpleItem(
                com.huawei.espacev2.R.drawable.icon_public_account,
                R.string.public_account);
            contactListControlItems.add(publicAccountItem);
        }
        
        DivideItem divideItem = new DivideItem();
        contactListControlItems.add(divideItem);
        
        ContactAdapter.SimpleItem groupListItem = new ContactAdapter.SimpleItem(
            com.huawei.espacev2.R.drawable.icon_team_filter, R.string.groupname);
        // The selector row carries the team it was built for, which is why a team change needs the
        // cache cleared first.
        groupListItem.teamId = team.getTeamId();
        groupListItem.teamName = team.getName();
        Logger.debug("Hw_Fluent", "team name = " + team.getName());
        contactListControlItems.add(groupListItem);
        return contactListControlItems;
    }
    
    // 返回给联系人list用
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized List<Object> getIndexContacts(ContactTeam team)
    {
        // Each call starts the map from scratch, with the "search" entry fixed at position 0.
        indexPositions.clear();
        indexPositions.put("search", 0);
        List<PersonalContact> contacts = getPersonalContacts(team.getTeamId());
        Logger.debug("eSpaceApp", "initContactControlItems team name = " + team.getName() + ", id = " + team.getTeamId());
        List<Object> objs = initContactControlItems(team);
        // the list mixes control items, strings and contacts
        contacts.addAll(0, (Collection) objs);
        // Counts the leading non-contact entries; it is passed to ContactTools as emptyItemIndex.
        int emptyItemIndex = objs.size();
        if (ContactLogic.getIns().getAbility().isIMAbility()
                && ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans())
        {
            // Both entries are inserted at objs.size(), so the label string pushes the own contact
            // down one place. With 4 control rows, the label sits at 4, the own contact at 5,
            // friends start at 6, and emptyItemIndex becomes 6.
            contacts.add(objs.size(), ContactLogic.getIns().getMyContact());
            ((List) contacts).add(objs.size(), LocContext.getString(R.string.file_assistant));
            emptyItemIndex += 2;
        }
        return ContactTools.getContactsWithIndex(contacts, indexPositions, emptyItemIndex);
    }
    
    /**
     * Counts what the team shows after the online-only filter, excluding control and index rows.
     */
    public int getContactsNumber(String teamId)
    {
        List<PersonalContact> list = getPersonalContacts(teamId);
        return list.size();
    }
    
    /**
     * The team's contacts without the own contact, cut down to online ones when the user's own
     * setting asks for online only.
     */
    private List<PersonalContact> getPersonalContacts(String teamId)
    {
        List<PersonalContact> contacts = getContacts(teamId, Boolean.FALSE);
        if (SelfDataHandler.getIns().getSelfData().isOnlyShowOnline())
        {
            contacts = getOnlineContacts(contacts);
        }
        return contacts;
    }
    
    /**
     * Keeps online contacts in their existing order in a new list; empty input gives an empty new
     * list.
     */
    private List<PersonalContact> getOnlineContacts(List<PersonalContact> contacts)
    {
        List<PersonalContact> olineList = new ArrayList<PersonalContact>();
        if (contacts.isEmpty())
        {
            return olineList;
        }
        for (PersonalContact pc : contacts)
        {
            if (pc.isOnline())
            {
                olineList.add(pc);
            }
        }
        return olineList;
    }
    
    public List<PersonalContact> getContacts()
    {
        return getContacts(TEAM_ALL_CONTACTS, Boolean.FALSE);
    }
    
    public List<PersonalContact> getContactsIncludeSelf()
    {
        return getContacts(TEAM_ALL_CONTACTS, Boolean.TRUE);
    }
    
    /**
     * Indexes all friends with no leading rows (emptyItemIndex 0), reusing indexPositions without
     * clearing it.
     */
    public List<Object> getIndexContacts()
    {
        return ContactTools.getContactsWithIndex(getContacts(), indexPositions, 0);
    }
    
    public List<Object> getIndexContacts(List<PersonalContact> list)
    {
        return ContactTools.getContactsWithIndex(list, indexPositions, 0);
    }
    
    /**
     * Always returns a new list. A null id gives an empty list. The all-contacts id gives every
     * friend from ContactCache, plus the own contact when includeSelf is true. Any other id copies
     * the contacts of the first team with that id, or nothing if no team has it.
     */
    @SuppressWarnings("unchecked")
    public synchronized List<PersonalContact> getContacts(String teamId, boolean includeSelf)
    {
        Logger.debug("eSpaceApp", "teamId#" + teamId);
        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        if (teamId == null)
        {
            return contacts;
        }
        if (!TEAM_ALL_CONTACTS.equals(teamId))
        {
            List<PersonalTeam> pts = ContactLogic.getIns().getTeams();
            for (PersonalTeam pt : pts)
            {
                if (teamId.equals(pt.getTeamId()))
                {
                    contacts.addAll(pt.getContactList());
                    break;
                }
            }
        }
        else
        {
            contacts.addAll(ContactCache.getIns().getFriends().getAllContacts());
            if (includeSelf)
            {
                contacts.add(ContactLogic.getIns().getMyContact());
            }
        }
        
        // Collections.sort throws IllegalArgumentException when the comparator breaks its
        // contract; that is logged and the list is returned in whatever order it then has.
        try
        {
            Collections.sort(contacts, cmp);
        }
        catch (IllegalArgumentException e)
        {
            Logger.error("eSpaceApp", e);
        }
        return contacts;
    }
    
    /**
     * Returns the live map, so later getIndexContacts calls change what the caller holds.
     */
    public Map<String, Integer> getIndexPositions()
    {
        return indexPositions;
    }
    
}
