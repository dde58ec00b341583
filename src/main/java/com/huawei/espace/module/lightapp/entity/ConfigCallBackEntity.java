/*
 * Plain holder for the config call's reply: an ID string, a status string and a ConfigDataEntity
 * payload, each set and read with no checks, so any of them may be null.
 */
package com.huawei.espace.module.lightapp.entity;

/**
 * js和native交互 config 接口回调实体类
 * 
 */
public class ConfigCallBackEntity {
    private String strID;

    private String status;

    private ConfigDataEntity data;

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ConfigDataEntity getData() {
        return data;
    }

    public void setData(ConfigDataEntity data) {
        this.data = data;
    }
}
