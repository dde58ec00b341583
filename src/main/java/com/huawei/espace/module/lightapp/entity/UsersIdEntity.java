package com.huawei.espace.module.lightapp.entity;

/**
 * Entity holding a list of user IDs; the JSON field is usersId.
 * 
 */
public class UsersIdEntity {

    private String[] usersId;

    /**
     * Both accessors copy the array so callers cannot change the stored array; null passes through
     * as null.
     */
    public String[] getUsersId() {
        return usersId == null ? null : usersId.clone();
    }

    public void setUsersId(String[] usersId) {
        this.usersId = usersId == null ? null : usersId.clone();
    }

}
