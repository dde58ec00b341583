package com.huawei.data;

/**
 * A group member that a search of the group's members found.
 */
public class GroupMemberSearchResultBean
{
    /**
     * Fixed at construction with no setter; null is taken as given.
     */
    private final String espaceNumber;

    public GroupMemberSearchResultBean(String espaceNumber)
    {
        this.espaceNumber = espaceNumber;
    }

    public String getEspaceNumber()
    {
        return espaceNumber;
    }
}
