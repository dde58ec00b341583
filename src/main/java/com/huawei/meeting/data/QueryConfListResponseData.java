/*
 * Holds a conference-list query response: a typed status, user and site identifiers, several URL
 * strings, and the ConfBasicInfo summaries in confs. Every field is a plain bean property that
 * stores its argument unchanged. The constructor presets status to REQUESTERROR, so an object that
 * is never filled in reports failure; code that fills it must set status explicitly to report
 * anything else.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.util.List;

/**
 * QueryConfList Result Information
 *
 */
public class QueryConfListResponseData extends BaseHttpResponseData {

    private static final long serialVersionUID = -940206254603443462L;

    private MeetingType.MeetingResponseCode status;

    private String user_id;

    private String userName;

    private String site_id;

    private String help_url;

    private String site_url;

    private String server_url;

    private String conf_tag;

    private String unique_id;

    /**
     * No default list is created, so confs stays null until setConfs is called and needs a null
     * check before iterating. Each element is a ConfBasicInfo whose own status starts at
     * BOOK_CONFFAILED.
     */
    private List<ConfBasicInfo> confs;

    public QueryConfListResponseData() {
        super();
        this.status = MeetingType.MeetingResponseCode.REQUESTERROR;
    }

    public MeetingType.MeetingResponseCode getStatus() {
        return status;
    }

    public void setStatus(MeetingType.MeetingResponseCode status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getConf_tag() {
        return conf_tag;
    }

    public void setConf_tag(String conf_tag) {
        this.conf_tag = conf_tag;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public List<ConfBasicInfo> getConfs() {
        return confs;
    }

    public void setConfs(List<ConfBasicInfo> confs) {
        this.confs = confs;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // confs prints through List.toString, which calls ConfBasicInfo.toString on each entry, so
        // the output grows with the number of conferences.
        return "QueryConfListResponseData [status=" + status + ", user_id=" + user_id + ", userName=" + userName + ", site_id=" + site_id + ", help_url=" + help_url
                + ", site_url=" + site_url + ", server_url=" + server_url + ", conf_tag=" + conf_tag + ", unique_id=" + unique_id + ", confs=" + confs
                + "]";
    }

}
