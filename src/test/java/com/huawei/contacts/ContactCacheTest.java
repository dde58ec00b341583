/*
 * Tests ContactCache together with ContactLogic under Robolectric. Friends are added and removed
 * through ContactLogic, strangers directly on the cache, and lookups by account, e-mail and number
 * are checked. Each test starts with alice as the signed-in account and ends by clearing both
 * ContactLogic and the cache, so the shared singletons carry nothing from one test into the next.
 */
package com.huawei.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contacts that the app keeps in memory: the user's friends and the strangers met in chats
 * and searches, found by account and by number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCacheTest
{
    @Before
    public void signIn()
    {
        ContactLogic.getIns().updateMyAccount(new PersonalContact("alice", "Alice"));
    }

    @After
    public void signOut()
    {
        // Both are cleared, as the cache is expected to hold contacts that ContactLogic does not.
        ContactLogic.getIns().clearAll();
        ContactCache.getIns().clear();
    }

    /**
     * The contact id is "id-" plus the account, and friend goes to setFriend unchanged; the tests
     * use 1 for friends.
     */
    private static PersonalContact person(String account, String name, String mobile, int friend)
    {
        PersonalContact c = new PersonalContact(account, name);
        c.setContactId("id-" + account);
        c.setMobile(mobile);
        c.setFriend(friend);
        return c;
    }

    /**
     * After a full synchronization has replaced the friends, a stranger who becomes a friend is
     * no stranger any more, and a friend who is removed is kept as a stranger, still found by
     * account.
     */
    @Test
    public void friendsAndStrangersStayApart()
    {
        ContactCache cache = ContactCache.getIns();
        // Clears the friends the way a full synchronization does, before bob first appears as a
        // stranger.
        ContactLogic.getIns().cleanContacts();
        cache.addStranger(person("bob", "Bob", "13800000001", 1));
        assertTrue(cache.getStrangers().contains("bob"));

        PersonalContact friend = person("bob", "Bob", "13800000001", 1);
        ContactLogic.getIns().addContact(friend);
        // Adding bob as a friend is expected to take him out of the strangers.
        assertFalse(cache.getStrangers().contains("bob"));
        assertSame(friend, cache.getContactByAccount("bob"));
        // Adding the same account as a stranger again is expected to have no effect while bob is a
        // friend.
        cache.addStranger(person("bob", "Bob", "13800000001", -1));
        assertFalse(cache.getStrangers().contains("bob"));

        ContactLogic.getIns().delContactById(friend);
        assertFalse(cache.getFriends().contains("bob"));
        assertTrue(cache.getStrangers().contains("bob"));
        // A removed friend is expected to stay findable with friend value -1.
        assertEquals(Integer.valueOf(-1), cache.getContactByAccount("bob").getFriend());
    }

    /**
     * An e-mail address finds a friend only while the friends hold the friend: not after a full
     * synchronization has replaced them.
     */
    @Test
    public void emailFindsOnlyCurrentFriends()
    {
        PersonalContact bob = person("bob", "Bob", "13800000001", 1);
        bob.setEmail("bob@example.com");
        ContactLogic.getIns().addContact(bob);
        assertSame(bob, ContactCache.getIns().getContactByEmail("bob@example.com"));

        ContactLogic.getIns().cleanContacts();
        // After cleanContacts the e-mail is expected to find no one, even though the bob object
        // still carries it.
        assertNull(ContactCache.getIns().getContactByEmail("bob@example.com"));
    }

    /**
     * A number finds its contact also when written with the country code, but not by its last
     * digits alone; a number that two friends of different names share finds no one, while of two
     * of the same name the one from the directory wins over the one that the user made.
     */
    @Test
    public void numberFindsOneContact()
    {
        ContactCache cache = ContactCache.getIns();
        PersonalContact bob = person("bob", "Bob", "13800000001", 1);
        ContactLogic.getIns().addContact(bob);
        // Expected to match despite the country code, spaces and dashes, while the last four
        // digits alone match nothing.
        assertSame(bob, cache.getContactByNumber("+86 138-0000-0001"));
        assertNull(cache.getContactByNumber("0001"));

        ContactLogic.getIns().addContact(person("carol", "Carol", "13800000001", 1));
        // carol now shares bob's number under another name, so the number is ambiguous and finds
        // no one.
        assertNull(cache.getContactByNumber("13800000001"));

        // own, with an empty account and friend 0, is the user-made Dave; dave, added next with
        // the same name and number, is the directory one and is expected to win.
        PersonalContact own = person("", "Dave", "13900000002", 0);
        ContactLogic.getIns().addContact(own);
        PersonalContact dave = person("dave", "Dave", "13900000002", 1);
        ContactLogic.getIns().addContact(dave);
        assertSame(dave, cache.getContactByNumber("13900000002"));
    }
}
