/*
 * Records, as two plain ids, that a contact belongs to a team; they are filled either by setters
 * or from one relation entry of a partial sync answer.
 */
package com.huawei.data;

import com.huawei.ecs.mip.msg.PartialSyncAck;

/**
 * That a contact is in a team.
 */
public class PersonalRelation
{
    private String contactId;

    private String teamId;

    public PersonalRelation()
    {
    }

    /**
     * Takes the relation's user id as the contact id; the ack is read only here and is not kept.
     */
    public PersonalRelation(PartialSyncAck.Relation relation)
    {
        contactId = relation.getUserId();
        teamId = relation.getTeamId();
    }

    public String getContactId()
    {
        return contactId;
    }

    public void setContactId(String contactId)
    {
        this.contactId = contactId;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }
}
