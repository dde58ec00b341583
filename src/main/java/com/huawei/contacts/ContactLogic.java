package com.huawei.contacts;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalRelationDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.LoginResp;
import com.huawei.data.PersonalTeam;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.Checker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's account, abilities and settings, and the user's contacts (the friends of
 * {@link ContactCache}) in their teams: kept in memory, loaded from the database and told to the
 * screens when they change.
 */
public final class ContactLogic
{
    private static final String TAG = "eSpaceService";

    private static final String UPDATE_CONTACT_VIEW = "com.huawei.espace.module.update_contact_view";

    /**
     * The states of the loading of the contacts.
     */
    private static final int LOAD_NONE = 0;

    private static final int LOAD_LOADING = 1;

    private static final int LOAD_DONE = 2;

    /**
     * Built when the class loads, so getIns never returns null.
     */
    private static final ContactLogic INS = new ContactLogic();

    /**
     * The teams by id, and in their order.
     */
    private final Map<String, PersonalTeam> teams = new HashMap<String, PersonalTeam>();

    /**
     * Holds the same objects as the values of teams; every change updates both under this object's
     * lock.
     */
    private final List<PersonalTeam> teamList = new ArrayList<PersonalTeam>();

    private PersonalContact myContact = new PersonalContact();

    private MyOtherInfo myOtherInfo = new MyOtherInfo(null, false);

    private MyAbility ability = new MyAbility(null);

    private LoginResp loginAccountData;

    /**
     * Volatile because it is written and read outside the lock, from whichever thread loads or
     * notifies.
     */
    private volatile int loadContactState = LOAD_NONE;

    /**
     * Takes the address of a data conference only when it is a web address.
     */
    private final Checker checker = new Checker()
    {
        @Override
        public String check(String value)
        {
            // Anything else, null included, gives null.
            return value != null && (value.startsWith("http://") || value.startsWith("https://")) ? value : null;
        }
    };

    private ContactLogic()
    {
    }

    public static ContactLogic getIns()
    {
        return INS;
    }

    private static Contacts friends()
    {
        return ContactCache.getIns().getFriends();
    }

    /* ******** the signed-in user ******** */

    /**
     * Takes the user's data from a login answer that was saved, when the app starts again with the
     * user signed in.
     */
    public void saveLoginAck(LoginAck ack)
    {
        // The ack must not be null here, since its function ids are read.
        myContact = new MyAccount(ack);
        myOtherInfo = new MyOtherInfo(ack, true);
        ability = new MyAbility(ack.getFuncid());
    }

    public void setLoginAccountData(LoginResp resp)
    {
        loginAccountData = resp;
        // The answer must not be null; it replaces the account, other info and abilities as a
        // whole.
        myContact = resp.getMyAccount();
        myOtherInfo = resp.getOtherInfo();
        ability = resp.getAbility();
        CommonVariables.getIns().setName(resp.getName());
        ContactCache.getIns().addAllAppInfo(resp.getAppList());
    }

    public LoginResp getLoginAccountData()
    {
        return loginAccountData;
    }

    public PersonalContact getMyContact()
    {
        return myContact;
    }

    /**
     * Takes the user's own changed contact details.
     */
    public void updateMyAccount(PersonalContact contact)
    {
        myContact = contact;
    }

    public MyOtherInfo getMyOtherInfo()
    {
        return myOtherInfo;
    }

    public MyAbility getAbility()
    {
        return ability;
    }

    public Checker getChecker()
    {
        return checker;
    }

    public boolean isSelfAccount(String account)
    {
        return PersonalContact.isSelf(account);
    }

    /* ******** contacts ******** */

    /**
     * Adds the contacts of a full synchronization, each into its team.
     */
    public synchronized void add(List<PersonalContact> contacts, Map<String, PersonalTeam> teamMap)
    {
        // Teams go in first so that putInTeam can find each contact's team.
        if (teamMap != null)
        {
            for (PersonalTeam team : teamMap.values())
            {
                addTeamInMemory(team);
            }
        }
        if (contacts != null)
        {
            for (PersonalContact c : contacts)
            {
                friends().add(c, false);
                putInTeam(c.getTeamId(), c);
            }
        }
        // Sorted once after the whole batch.
        sortTeams();
    }

    public synchronized void addContact(PersonalContact contact)
    {
        friends().add(contact, true);
        putInTeam(contact.getTeamId(), contact);
    }

    private void putInTeam(String teamId, PersonalContact contact)
    {
        // A null or unknown team id leaves the contact a friend in no team; a contact already in
        // the list (by equals) is not added twice.
        PersonalTeam team = teamId == null ? null : teams.get(teamId);
        if (team != null && !team.getContactList().contains(contact))
        {
            team.getContactList().add(contact);
        }
    }

    /**
     * Takes the contact out of the team; a contact that is in no team any more is no friend.
     */
    public synchronized void delContact(String teamId, PersonalContact contact)
    {
        // The team id may name no team; the friendship check below still runs.
        PersonalTeam team = teams.get(teamId);
        if (team != null)
        {
            team.getContactList().remove(contact);
        }
        // The contact stays a friend as long as another team still holds it.
        if (getGroup(contact).isEmpty())
        {
            friends().remove(contact, true);
        }
    }

    /**
     * Drops the contact from every team and from the friends, whatever teams it was in.
     */
    public synchronized void delContactById(PersonalContact contact)
    {
        for (PersonalTeam team : teamList)
        {
            team.getContactList().remove(contact);
        }
        friends().remove(contact, true);
    }

    public synchronized void modifyContact(PersonalContact contact)
    {
        friends().replaceContact(contact, true);
        for (PersonalTeam team : teamList)
        {
            List<PersonalContact> list = team.getContactList();
            // indexOf goes by equals, so the new object takes the place of the old one that equals
            // it, in the same position.
            int i = list.indexOf(contact);
            if (i >= 0)
            {
                list.set(i, contact);
            }
        }
    }

    public List<PersonalContact> getAllContactsInMemory()
    {
        return friends().getAllContacts();
    }

    public PersonalContact getContactByEspaceAccount(String account)
    {
        return friends().getContactByAccount(account);
    }

    public PersonalContact getContactById(String id)
    {
        return friends().getContactById(id);
    }

    public boolean isInMyContacts(String account)
    {
        // A null or empty account is never a friend, and the cache is not asked.
        return !TextUtils.isEmpty(account) && friends().contains(account);
    }

    /**
     * @return the name that the user gave the friend, else the friend's name
     */
    public String getFriendName(PersonalContact contact)
    {
        if (contact == null)
        {
            return null;
        }
        // An empty nickname counts as none.
        return TextUtils.isEmpty(contact.getNickname()) ? contact.getName() : contact.getNickname();
    }

    /**
     * @return the friend's name when the account is a friend's, else null
     */
    public String getNickNameIfFriendExits(String account)
    {
        return getFriendName(getContactByEspaceAccount(account));
    }

    /**
     * Forgets the contacts in memory, before a full synchronization fills them again.
     */
    public synchronized void cleanContacts()
    {
        friends().clearData();
        teams.clear();
        teamList.clear();
    }

    /**
     * Forgets the contacts and the teams, in memory and in the database.
     */
    public synchronized void deletContacts()
    {
        // Memory first, then the team and relation tables; the contact records themselves are not
        // deleted here.
        cleanContacts();
        PersonalTeamDaoImpl.getIns().delAll();
        PersonalRelationDaoImpl.getIns().delAll();
    }

    /**
     * Forgets the contacts in memory, when the user signs out.
     */
    public void clear()
    {
        // Not synchronized itself; cleanContacts takes the lock.
        cleanContacts();
        loadContactState = LOAD_NONE;
    }

    /**
     * Forgets the contacts, their states and the user's data.
     */
    public void clearAll()
    {
        clear();
        StatusManager.getInstance().clearAll();
        // A blank contact rather than null, so getMyContact still returns an object after
        // clearAll.
        myContact = new PersonalContact();
        // The other info and the abilities keep their values until the next sign-in sets them.
        loginAccountData = null;
    }

    /**
     * Forgets the states of the directory's contacts that a search showed.
     */
    public void clearEnterpriseStatus()
    {
        StatusManager.getInstance().clear();
    }

    /* ******** teams ******** */

    private void addTeamInMemory(PersonalTeam team)
    {
        // A team that arrives again under a known id replaces the old object, takes over its
        // contacts and moves to the end of teamList until the next sort.
        PersonalTeam old = teams.put(team.getTeamId(), team);
        if (old != null)
        {
            teamList.remove(old);
            team.getContactList().addAll(old.getContactList());
        }
        teamList.add(team);
    }

    public synchronized void addTeam(PersonalTeam team)
    {
        addTeamInMemory(team);
    }

    public synchronized void delTeam(PersonalTeam team)
    {
        // Only the team goes; its contacts stay friends even if this was their only team.
        PersonalTeam old = teams.remove(team.getTeamId());
        if (old != null)
        {
            teamList.remove(old);
        }
    }

    /**
     * Takes the team's new name and place; its contacts stay.
     */
    public synchronized void modifyTeam(PersonalTeam team)
    {
        PersonalTeam old = teams.get(team.getTeamId());
        if (old == null)
        {
            addTeamInMemory(team);
            return;
        }
        // The stored object is kept, so lists holding it see the new name; teamList keeps its
        // order until sortTeams runs.
        old.setTeamName(team.getTeamName());
        old.setTeamIndex(team.getTeamIndex());
    }

    public synchronized boolean isTeamExist(String teamId)
    {
        return teams.containsKey(teamId);
    }

    public synchronized PersonalTeam getTeam(String teamId)
    {
        return teams.get(teamId);
    }

    /**
     * Takes the teams read from the database; the contacts are put in them afterwards.
     */
    public synchronized void setTeamList(List<PersonalTeam> list)
    {
        // The list must not be null.
        teams.clear();
        teamList.clear();
        for (PersonalTeam team : list)
        {
            addTeamInMemory(team);
        }
        sortTeams();
    }

    public synchronized List<PersonalTeam> getTeams()
    {
        // A copy of the list, so callers can iterate it while teams change, but the teams in it
        // are the live objects.
        return new ArrayList<PersonalTeam>(teamList);
    }

    /**
     * @return a team that holds all of the user's contacts
     */
    public PersonalTeam getAllContactsTeam()
    {
        // A new team on each call, not kept in teams; changing it changes no stored team.
        PersonalTeam all = new PersonalTeam();
        all.getContactList().addAll(getAllContactsInMemory());
        return all;
    }

    /**
     * @return the teams that the contact is in
     */
    public synchronized List<PersonalTeam> getGroup(PersonalContact contact)
    {
        List<PersonalTeam> result = new ArrayList<PersonalTeam>();
        for (PersonalTeam team : teamList)
        {
            if (team.getContactList().contains(contact))
            {
                result.add(team);
            }
        }
        return result;
    }

    public synchronized int getMaxTeamIndex()
    {
        // Gives -1 with no teams, so adding 1 gives 0 for a first team; with indexes 0, 3 and 1 it
        // gives 3.
        int max = -1;
        for (PersonalTeam team : teamList)
        {
            max = Math.max(max, team.getTeamIndex());
        }
        return max;
    }

    public synchronized void sortTeams()
    {
        // The sort is stable, so teams with equal indexes keep their order.
        Collections.sort(teamList, new Comparator<PersonalTeam>()
        {
            @Override
            public int compare(PersonalTeam a, PersonalTeam b)
            {
                return Integer.compare(a.getTeamIndex(), b.getTeamIndex());
            }
        });
    }

    /* ******** loading ******** */

    public void setLoadContactState(int state)
    {
        loadContactState = state;
    }

    public boolean isLoadingContact()
    {
        return LOAD_LOADING == loadContactState;
    }

    /**
     * Loads the friends and their teams from the database.
     */
    public void loadContacts()
    {
        // Set before the queries, so isLoadingContact is true while the database is read.
        loadContactState = LOAD_LOADING;
        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        PersonalContactDaoImpl.getIns().queryRecord("isFriend = ?", "1", contacts);
        PersonalTeamDaoImpl.getIns().queryRecord(null);
        Map<String, PersonalContact> byId = new HashMap<String, PersonalContact>();
        // The queries run outside the lock; only the refill of the friends and their placement
        // hold it, so other synchronized methods here never see it half done.
        synchronized (this)
        {
            friends().clearData();
            for (PersonalContact c : contacts)
            {
                friends().add(c, false);
                // Keyed by contact id, which the relation rows refer to.
                byId.put(c.getContactId(), c);
            }
            putRelationsInTeams(byId);
        }
        // Reached even when the relations could not be read, because those failures are only
        // logged.
        notifyLoadContactSuccess(false, null);
    }

    private void putRelationsInTeams(Map<String, PersonalContact> byId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Without a database the loaded contacts stay friends in no team.
        if (db == null)
        {
            return;
        }
        Cursor cursor = null;
        try
        {
            // Column 0 is the contact id and column 1 the team id; the reads below depend on this
            // order.
            cursor = db.rawQuery("select contactid, teamid from personalrelation", null);
            while (cursor.moveToNext())
            {
                PersonalContact c = byId.get(cursor.getString(0));
                // Relations of contacts that are not friends are skipped.
                if (c != null)
                {
                    putInTeam(cursor.getString(1), c);
                }
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
        finally
        {
            // Closed even when the query or a read throws.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    public void loadFriends()
    {
        loadContacts();
    }

    /**
     * Loads the user's groups from the database.
     */
    public void loadGroups()
    {
        ConstGroupManager.ins().getAllConstGroups(true);
    }

    /* ******** notices to the screens ******** */

    /**
     * Tells the screens that the contacts are loaded.
     *
     * @param groupChanged whether the groups changed too
     * @param userIds the accounts that changed, or null
     */
    public void notifyLoadContactSuccess(boolean groupChanged, String userIds)
    {
        // Marked done before the notice goes out, so a receiver that asks isLoadingContact gets
        // false.
        loadContactState = LOAD_DONE;
        Logger.debug(TAG, "contacts loaded, groups changed#" + groupChanged);
        contactUpdateNofity(groupChanged);
    }

    public void contactUpdateNofity(boolean isRefreshGroup)
    {
        contactUpdateNofity(isRefreshGroup, 1);
    }

    /**
     * @param result 1 when the contacts are up to date
     */
    public void contactUpdateNofity(boolean isRefreshGroup, int result)
    {
        // The screens listen for this action; a result of 1 means up to date, and every notice
        // from here sends data 0.
        Intent intent = new Intent(UPDATE_CONTACT_VIEW);
        intent.putExtra("result", result);
        intent.putExtra("data", 0);
        intent.putExtra("sort", true);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Tells the screens that the details of an account changed.
     */
    public void contactInfoChangeNotify(String account)
    {
        ArrayList<String> accounts = new ArrayList<String>();
        accounts.add(account);
        Intent intent = new Intent(UPDATE_CONTACT_VIEW);
        intent.putExtra("result", 1);
        intent.putExtra("data", 0);
        // Unlike contactUpdateNofity, this names the changed account and sends no sort flag.
        intent.putStringArrayListExtra("update_status_eSpaceNumber", accounts);
        Dispatcher.postLocBroadcast(intent);
    }
}
