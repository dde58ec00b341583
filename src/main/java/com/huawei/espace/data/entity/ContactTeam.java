package com.huawei.espace.data.entity;

import com.huawei.contacts.ContactTools;
import com.huawei.data.PersonalTeam;

/**
 * A team of contacts as the contact lists show it: its id and its name.
 */
public class ContactTeam {

    public String id;

    public String name;

    /**
     * Leaves id and name null until they are set from outside.
     */
    public ContactTeam() {
    }

    /**
     * The shown name comes through ContactTools rather than straight from the team; the id is the
     * team's own.
     */
    public ContactTeam(PersonalTeam team) {
        this.id = team.getTeamId();
        this.name = ContactTools.getPersonalTeamName(team);
    }

    public String getTeamId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
