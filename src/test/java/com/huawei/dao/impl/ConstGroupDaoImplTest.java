/*
 * Tests ConstGroupDaoImpl under Robolectric against a real database, opened for the account alice
 * before each test and closed after it. The helpers build a group owned by alice with a fixed
 * announcement, intro and capacity, and a member with a fixed domain and mobile and a chosen join
 * status. The tests save groups and members and read them back through the DAO. They also check
 * membership per group and the listing order, and use a raw query to check that names and accounts
 * are not stored readable in the tables.
 */
package com.huawei.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.common.CommonVariables;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Groups and their members in the signed-in user's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstGroupDaoImplTest
{
    private static final String ACCOUNT = "alice";

    private final ConstGroupDaoImpl dao = new ConstGroupDaoImpl();

    @Before
    public void openDatabase()
    {
        // The account and the database both use ACCOUNT, so the owner set by the group helper is
        // the signed-in user.
        CommonVariables.getIns().setUserAccount(ACCOUNT);
        DbVindicate.getIns().openDatabase(ACCOUNT);
    }

    @After
    public void closeDatabase()
    {
        DbVindicate.getIns().closeDb();
    }

    private static ConstGroup group(String id, String name, int type)
    {
        ConstGroup g = new ConstGroup();
        g.setGroupId(id);
        g.setName(name);
        g.setAnnounce("Meeting on Monday");
        g.setIntro("The project team");
        g.setOwner(ACCOUNT);
        g.setGroupType(type);
        g.setCapacity(200);
        return g;
    }

    /**
     * The tests treat join status 0 as joined; a member with 1 is left out when the members are
     * read back.
     */
    private static ConstGroupContact member(String account, String name, int joinStatus)
    {
        ConstGroupContact m = new ConstGroupContact();
        m.setEspaceNumber(account);
        m.setName(name);
        m.setDomain("example.com");
        m.setMobile("13900000002");
        m.setJoinStatus(joinStatus);
        return m;
    }

    /**
     * A group and its members are read back as they were saved, of the members only those that
     * joined; the group's texts are not stored in clear.
     */
    @Test
    public void groupAndMembersReadBack()
    {
        assertTrue(dao.addGroup(group("g1", "Project X", 0)));
        // eve has join status 1, so only bob and carol are expected back.
        assertTrue(dao.addConstGroupRelation(Arrays.asList(member("bob", "Bob", 0),
                member("carol", "Anna", 0), member("eve", "Eve", 1)), "g1", 0));

        ConstGroup g = dao.getGroupByGroupId("g1");
        assertEquals("Project X", g.getName());
        assertEquals("Meeting on Monday", g.getAnnounce());
        assertEquals("The project team", g.getIntro());
        assertEquals(ACCOUNT, g.getOwner());
        assertEquals(200, g.getCapacity());

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        assertTrue(dao.queryMembersByGroupId("g1", members, 0));
        assertEquals(2, members.size());
        // The order of the two members is not fixed, so carol is picked out by account.
        ConstGroupContact anna = "carol".equals(members.get(0).getEspaceNumber()) ? members.get(0) : members.get(1);
        assertEquals("carol", anna.getEspaceNumber());
        assertEquals("Anna", anna.getName());
        assertEquals("example.com", anna.getDomain());
        assertEquals("13900000002", anna.getMobile());
        // contains relies on ConstGroupContact.equals matching a freshly built bob against the one
        // read back.
        assertTrue(members.contains(member("bob", "Bob", 0)));

        // With no join condition the query pairs every group row with every member row, and no
        // pair may show the text Project, Monday, alice, bob or carol.
        Cursor c = DbVindicate.getIns().getDb().rawQuery(
                "select g.name, g.announce, g.owner, m.name, m.espacenumber from constgroup g, constgroupmember m",
                null);
        try
        {
            while (c.moveToNext())
            {
                String row = c.getString(0) + c.getString(1) + c.getString(2) + c.getString(3) + c.getString(4);
                // The row text serves as the failure message, so a failed check shows what was
                // stored.
                assertFalse(row, row.contains("Project") || row.contains("Monday") || row.contains(ACCOUNT)
                        || row.contains("bob") || row.contains("carol"));
            }
        }
        finally
        {
            // Closed in finally, so the cursor is released even when an assertion fails.
            c.close();
        }
    }

    /**
     * A member's number domains read back each into its own field.
     */
    @Test
    public void memberDomainsReadBack()
    {
        ConstGroupContact bob = member("bob", "Bob", 0);
        bob.setVoipDomain("voip.example.com");
        bob.setVoip2Domain("voip2.example.com");
        bob.setSp2("8002");
        bob.setSp2Domain("sp2.example.com");
        bob.setSpDomain("sp.example.com");
        dao.addGroup(group("g1", "One", 0));
        dao.addConstGroupRelation(Arrays.asList(bob), "g1", 0);

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        dao.queryMembersByGroupId("g1", members, 0);
        // Only bob was added to g1, so the first member read is his.
        ConstGroupContact read = members.get(0);
        assertEquals("voip.example.com", read.getVoipDomain());
        assertEquals("voip2.example.com", read.getVoip2Domain());
        assertEquals("8002", read.getSp2());
        assertEquals("sp2.example.com", read.getSp2Domain());
        assertEquals("sp.example.com", read.getSpDomain());
    }

    /**
     * A member in two groups: leaving one keeps the member in the other, and deleting a group
     * drops only its own members.
     */
    @Test
    public void memberLeavesOneOfTwoGroups()
    {
        dao.addGroup(group("g1", "One", 0));
        dao.addGroup(group("g2", "Two", 0));
        dao.addConstGroupRelation(Arrays.asList(member("bob", "Bob", 0), member("carol", "Carol", 0)), "g1", 0);
        dao.addConstGroupRelation(Arrays.asList(member("bob", "Bob", 0)), "g2", 0);

        // bob is removed from g1 only; his g2 row is expected to stay.
        assertTrue(dao.deleteGroupMember("g1", "bob"));
        assertFalse(dao.isMemberExist("g1", "bob"));
        assertTrue(dao.isMemberExist("g2", "bob"));

        assertTrue(dao.deleteGroup("g1"));
        assertFalse(dao.isGroupExist("g1"));
        // Deleting g1 is expected to remove its member rows too, so carol is no longer a member of
        // it.
        assertFalse(dao.isMemberExist("g1", "carol"));
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        dao.queryMembersByGroupId("g2", members, 0);
        assertEquals(1, members.size());
        assertEquals("Bob", members.get(0).getName());
    }

    /**
     * The group list comes fixed groups first, then discussion groups, and numeric ids in their
     * numeric order.
     */
    @Test
    public void groupsAreListedByTypeThenId()
    {
        // The ids are strings: sorted as text "10" would come before "9", so the expected order
        // checks numeric sorting.
        dao.addGroup(group("10", "Ten", 0));
        dao.addGroup(group("9", "Nine", 0));
        dao.addGroup(group("2", "Talk", 1));

        List<ConstGroup> groups = new ArrayList<ConstGroup>();
        dao.queryGroup(null, groups);

        assertEquals(3, groups.size());
        assertEquals("9", groups.get(0).getGroupId());
        assertEquals("10", groups.get(1).getGroupId());
        // The type 1 group is expected last, after both type 0 groups, although its id 2 is the
        // smallest.
        assertEquals("Talk", groups.get(2).getName());
    }
}
