// Stand-in for the company server: the company directory that the stand-in server starts from,
// read from its data file (accounts, departments, teams of friends, groups, public accounts,
// bulletins).
package standin.server;

import com.google.gson.Gson;
import com.huawei.ecs.mip.msg.LoginAck;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The data file's content, as Gson reads it, and lookups on it. The teams of each account (team
 * name to the accounts of its friends) change as friends are added and removed.
 */
final class Directory
{
    /** An account of the company: who may sign in, and the contact details others see. */
    static final class Person
    {
        String account;
        String password;
        String name;
        String nativeName;
        int dept;
        String position;
        String email;
        String mobile;
        String officePhone;
        String sex;
        String signature;
        Map<String, List<String>> teams = new LinkedHashMap<String, List<String>>();
        /** The voice mails in the account's box, oldest first. */
        List<VoiceMail> voicemails = new ArrayList<VoiceMail>();
        /** The account's calls that the server logged, oldest first (CallLogs). */
        List<CallLogs.Record> calllogs = new ArrayList<CallLogs.Record>();

        /** Presence as the client sets it ("1" online), kept while signed in. */
        transient String show;

        /** The push settings that the account saved last (PushSettings); none before. */
        transient LoginAck.PushConfig push;

        /** The country of the account's number (the app's "list number,00code"), as it set it last (CountryCodes). */
        String countryCode;
    }

    static final class Department
    {
        int id;
        String name;
        int parent;
    }

    static final class GroupSeed
    {
        String id;
        String name;
        String owner;
        int type;
        String announce;
        String intro;
        List<String> members = new ArrayList<String>();
    }

    static final class PublicAccount
    {
        String id;
        String name;
        String intro;
        /** What the account published, oldest first. */
        List<String> messages = new ArrayList<String>();
        /** The entries of its chat menu, in order. */
        List<Menu> menus = new ArrayList<Menu>();
    }

    /** A chat menu entry of a public account: tapping it sends its keyword to the account. */
    static final class Menu
    {
        String name;
        String key;
    }

    /** A voice mail left for an account: who left it (number and name), when (ms), how long (s). */
    static final class VoiceMail
    {
        String id;
        String from;
        String name;
        long time;
        int duration;
        boolean heard;
    }

    static final class Bulletin
    {
        String id;
        String title;
        String author;
        long time;
        String content;
    }

    /** The key that the company shares with other apps for their eSpace:// links (sign-in answer). */
    String thirdPartyKey;

    List<Department> departments = new ArrayList<Department>();
    List<Person> accounts = new ArrayList<Person>();
    List<GroupSeed> groups = new ArrayList<GroupSeed>();
    List<PublicAccount> publicAccounts = new ArrayList<PublicAccount>();
    List<Bulletin> bulletins = new ArrayList<Bulletin>();

    static Directory load(File file) throws IOException
    {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            Directory d = new Gson().fromJson(in, Directory.class);
            if (d == null)
            {
                throw new IOException("empty data file " + file);
            }
            return d;
        }
    }

    /**
     * The person of the account, whatever the case of the letters; null when there is none.
     */
    Person person(String account)
    {
        for (Person p : accounts)
        {
            if (p.account.equalsIgnoreCase(account == null ? "" : account))
            {
                return p;
            }
        }
        return null;
    }

    Department department(int id)
    {
        for (Department d : departments)
        {
            if (d.id == id)
            {
                return d;
            }
        }
        return null;
    }

    String departmentName(Person p)
    {
        Department d = department(p.dept);
        return d == null ? "" : d.name;
    }

    /**
     * The people whose account, name, department, e-mail or numbers hold the text (any case),
     * within the department when one is given (0 for all).
     */
    List<Person> search(String text, int dept)
    {
        String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Person> found = new ArrayList<Person>();
        for (Person p : accounts)
        {
            if (dept != 0 && !within(p.dept, dept))
            {
                continue;
            }
            String all = (p.account + ' ' + p.name + ' ' + p.nativeName + ' ' + departmentName(p) + ' ' + p.email + ' '
                    + p.mobile + ' ' + p.officePhone).toLowerCase(Locale.ROOT);
            if (all.contains(key))
            {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * Whether the department is the other one or lies below it.
     */
    boolean within(int dept, int ancestor)
    {
        for (int d = dept, hops = 0; d != 0 && hops <= departments.size(); hops++)
        {
            if (d == ancestor)
            {
                return true;
            }
            Department found = department(d);
            d = found == null ? 0 : found.parent;
        }
        return false;
    }

    /**
     * The accounts that have the account among their friends.
     */
    List<Person> friendsOf(String account)
    {
        List<Person> found = new ArrayList<Person>();
        for (Person p : accounts)
        {
            if (hasFriend(p, account))
            {
                found.add(p);
            }
        }
        return found;
    }

    static boolean hasFriend(Person p, String account)
    {
        for (List<String> team : p.teams.values())
        {
            for (String friend : team)
            {
                if (friend.equalsIgnoreCase(account))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
