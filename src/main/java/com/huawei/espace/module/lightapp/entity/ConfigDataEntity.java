package com.huawei.espace.module.lightapp.entity;

/**
 * js和native交互 config 接口返回的用户数据; the JSON fields are userId, userName and userHeadImg.
 * 
 */
public class ConfigDataEntity {
    /**
     * Each field holds the value of the JSON field of the same name.
     */
    private String userId;

    private String userName;

    private String userHeadImg;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
