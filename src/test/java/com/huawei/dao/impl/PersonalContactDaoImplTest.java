/*
 * Robolectric tests that store contacts through PersonalContactDaoImpl in one account's database
 * and read them back, both directly and through ContactLogic.loadContacts. Before each test the
 * account is set and its database opened. After each test ContactLogic's loaded contacts are
 * cleared and the database is closed, so no test sees another's loaded state. The contact helper
 * always gives the same mobile, signature and an email built from the account, so the tests can
 * match or search for these exact values.
 */
package com.huawei.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbVindicate;
import com.huawei.data.PersonalTeam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Contacts in the signed-in user's database, as the full synchronization stores them and the next
 * start loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalContactDaoImplTest
{
    private static final String ACCOUNT = "alice";

    private final PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();

    @Before
    public void openDatabase()
    {
        CommonVariables.getIns().setUserAccount(ACCOUNT);
        DbVindicate.getIns().openDatabase(ACCOUNT);
    }

    @After
    public void closeDatabase()
    {
        // Clears what loadContacts gathered before the database closes, so the next test does not
        // begin with contacts already in ContactLogic.
        ContactLogic.getIns().clear();
        DbVindicate.getIns().closeDb();
    }

    private static PersonalContact contact(String id, String account, String name, int friend)
    {
        PersonalContact c = new PersonalContact();
        c.setContactId(id);
        c.setEspaceNumber(account);
        c.setName(name);
        c.setMobile("13800000001");
        c.setEmail(account + "@example.com");
        c.setSignature("in the office");
        // The tests pass 1 for a friend and -1 for a stranger, and loadStranger later returns only
        // the -1 contact.
        c.setFriend(friend);
        return c;
    }

    /**
     * A friend that the full synchronization stored with the team is loaded back at the next
     * start into the contacts and into the team, with all details readable.
     */
    @Test
    public void syncedFriendLoadsBackIntoItsTeam()
    {
        PersonalTeam team = new PersonalTeam();
        team.setTeamId("t1");
        team.setTeamName("Colleagues");
        team.setTeamIndex(0);
        // The team is stored before the contact, so the contact's team id t1 refers to a stored
        // team when its relation is written.
        assertTrue(PersonalTeamDaoImpl.getIns().addRecord(team));
        PersonalContact bob = contact("c1", "bob", "Bob Smith", 1);
        bob.setTeamId("t1");
        // Writes the contact together with its link to team t1. The later loadContacts rebuilds
        // both the contact and the team membership from these rows.
        assertTrue(dao.addRecordsAndRelation(Collections.singletonList(bob)));

        ContactLogic.getIns().loadContacts();

        PersonalContact loaded = ContactLogic.getIns().getContactByEspaceAccount("bob");
        assertNotNull(loaded);
        assertEquals("c1", loaded.getContactId());
        assertEquals("Bob Smith", loaded.getName());
        assertEquals("13800000001", loaded.getMobile());
        assertEquals("bob@example.com", loaded.getEmail());
        assertEquals("in the office", loaded.getSignature());
        PersonalTeam loadedTeam = ContactLogic.getIns().getTeam("t1");
        assertEquals("Colleagues", loadedTeam.getTeamName());
        // The team's list must hold exactly one contact, equal to the one found by account, so the
        // loaded link points at the same contact.
        assertEquals(Collections.singletonList(loaded), loadedTeam.getContactList());
    }

    /**
     * The row keeps the personal details encrypted; the account is still found, a stranger is
     * told from a friend, a second insert of the same contact leaves the first, and deleting the
     * account removes it.
     */
    @Test
    public void rowIsEncryptedAndFoundByAccount()
    {
        assertTrue(dao.addRecord(contact("c2", "carol", "Carol White", -1)));
        assertTrue(dao.addRecord(contact("c3", "dave", "Dave Brown", 1)));
        // A second insert with id c2 returns false. The later queryByAccount shows that the first
        // name is still stored.
        assertFalse(dao.addRecord(contact("c2", "carol", "Someone Else", -1)));

        // Reads the stored columns directly, without decryption, to check that none of the test
        // values appears in clear.
        Cursor c = DbVindicate.getIns().getDb().rawQuery(
                "select name, eSpaceNumber, mobile, email, signature from personalcontact where id = ?",
                new String[] {"c2"});
        try
        {
            assertTrue(c.moveToFirst());
            String row = c.getString(0) + c.getString(1) + c.getString(2) + c.getString(3) + c.getString(4);
            // Checks the capitalised name, the lower-case account, the fixed mobile and part of
            // the signature. Any of them found in the row fails the test and prints the row.
            assertFalse(row, row.contains("Carol") || row.contains("carol") || row.contains("13800000001")
                    || row.contains("office"));
        }
        finally
        {
            c.close();
        }

        // The account is still found although its stored column is encrypted, and the returned
        // name is the one from the first insert.
        assertEquals("Carol White", dao.queryByAccount("carol").getName());
        // Only the -1 contact is counted as a stranger. The friend with value 1 is left out, so
        // the size is 1.
        assertEquals(1, dao.loadStranger().size());
        assertEquals("carol", dao.loadStranger().get(0).getEspaceNumber());

        // Deleting by account removes only that account's row. The other contact is still found
        // afterwards.
        dao.delRecordByEspaceNumber("carol");
        assertNull(dao.queryByAccount("carol"));
        assertNotNull(dao.queryByAccount("dave"));
    }
}
