package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * This notification indicates conference information including the conference status, mute status, recording status, and the list of participants.<br>
 */
public class ConfUserInfoNotify 
    extends NotifyMsg
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 7816005989741883108L;
    
    // Field IDs
    private static final int ID_CONFID = 1;
    private static final int ID_SBJ = 2;
    private static final int ID_STARTTIME = 3;
    private static final int ID_ENDTIME = 4;
    private static final int ID_MUTE = 5;
    private static final int ID_LOCK = 6;
    private static final int ID_RECORD = 7;
    private static final int ID_EMCEE = 8;
    private static final int ID_CREATOR = 9;
    private static final int ID_NUM = 10;
    private static final int ID_USERS = 11;
    private static final int ID_FILTERED = 12;
    private static final int ID_PARENTCONFID = 13;
    
    // Element names
    private static final String NAME_CONFID = "confid";
    private static final String NAME_SBJ = "sbj";
    private static final String NAME_STARTTIME = "startTime";
    private static final String NAME_ENDTIME = "endTime";
    private static final String NAME_MUTE = "mute";
    private static final String NAME_LOCK = "lock";
    private static final String NAME_RECORD = "record";
    private static final String NAME_EMCEE = "emcee";
    private static final String NAME_CREATOR = "creator";
    private static final String NAME_NUM = "num";
    private static final String NAME_USERS = "users";
    private static final String NAME_FILTERED = "isFiltered";
    private static final String NAME_PARENTCONFID = "parentConfId";
    private static final String ELEMENTNAME_USERS = "userinfo";
    
    // Variable names
    private static final String VARNAME_CONFID = null;
    private static final String VARNAME_SBJ = null;
    private static final String VARNAME_STARTTIME = null;
    private static final String VARNAME_ENDTIME = null;
    private static final String VARNAME_MUTE = null;
    private static final String VARNAME_LOCK = null;
    private static final String VARNAME_RECORD = null;
    private static final String VARNAME_EMCEE = null;
    private static final String VARNAME_CREATOR = null;
    private static final String VARNAME_NUM = null;
    private static final String VARNAME_USERS = null;
    private static final String VARNAME_FILTERED = null;
    private static final String VARNAME_PARENTCONFID = null;
    
    /**
     * The command code of this message.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ConfUserInfoNotify;
    
    private String confid_;
    
    private String sbj_;
    
    private int startTime_;
    
    private int endTime_;
    
    private boolean mute_;
    
    private boolean lock_;
    
    private boolean record_;
    
    private String emcee_;
    
    private String creator_;
    
    private int num_;
    
    /**
     * Remains null until set or decoded; nothing here allocates an empty collection, so callers of
     * getUsers must handle null.
     */
    private Collection<UserInfo> users_;
    
    /**
     * A short, not a boolean, despite the flag-like meaning; it is written under "isFiltered" in
     * XML and "filtered" in JSON and the dump.
     */
    private short filtered_;
    
    private String parentConfId_;
    
    /**
     * Constructor
     */
    public ConfUserInfoNotify()
    {
    }
    
    /**
     * The conference ID.
     * 
     * @return the conference ID
     */
    public String getConfid()
    {
        return confid_;
    }
    
    /**
     * The conference ID.
     * 
     * @param confid the conference ID to set
     */
    public void setConfid(String confid)
    {
        confid_ = confid;
    }
    
    /**
     * The conference subject.
     * 
     * @return the conference subject
     */
    public String getSbj()
    {
        return sbj_;
    }
    
    /**
     * The conference subject.
     * 
     * @param sbj the conference subject to set
     */
    public void setSbj(String sbj)
    {
        sbj_ = sbj;
    }
    
    /**
     * The conference start time.
     * 
     * @return the conference start time
     */
    public int getStartTime()
    {
        return startTime_;
    }
    
    /**
     * The conference start time.
     * 
     * @param startTime the conference start time to set
     */
    public void setStartTime(int startTime)
    {
        startTime_ = startTime;
    }
    
    /**
     * The conference end time.
     * 
     * @return the conference end time
     */
    public int getEndTime()
    {
        return endTime_;
    }
    
    /**
     * The conference end time.
     * 
     * @param endTime the conference end time to set
     */
    public void setEndTime(int endTime)
    {
        endTime_ = endTime;
    }
    
    /**
     * Checks whether the conference is muted.
     * 
     * @return true if the conference is muted.
     */
    public boolean isMute()
    {
        return mute_;
    }
    
    /**
     * Sets whether the conference is muted.
     * 
     * @param mute true if you need to mute the conference.
     */
    public void setMute(boolean mute)
    {
        mute_ = mute;
    }
    
    /**
     * Checks whether the conference is locked.
     * 
     * @return true if the conference is locked.
     */
    public boolean isLock()
    {
        return lock_;
    }
    
    /**
     * Sets whether the conference is locked.
     * 
     * @param lock true if you need to lock the conference.
     */
    public void setLock(boolean lock)
    {
        lock_ = lock;
    }
    
    /**
     * Checks whether the conference is recording.
     * @return true if the conference is recording.
     */
    public boolean isRecord()
    {
        return record_;
    }
    
    /**
     * Sets the conference recording status.
     * 
     * @param record true if you need to record the conference.
     */
    public void setRecord(boolean record)
    {
        record_ = record;
    }
    
    /**
     * The conference moderator.
     * 
     * @return the conference moderator.
     */
    public String getEmcee()
    {
        return emcee_;
    }
    
    /**
     * Set the conference moderator
     * 
     * @param emcee the conference moderator
     */
    public void setEmcee(String emcee)
    {
        emcee_ = emcee;
    }
    
    /**
     * The conference creator.
     * 
     * @return the conference creator
     */
    public String getCreator()
    {
        return creator_;
    }
    
    /**
     * Set the conference creator.
     * 
     * @param creator the conference creator
     */
    public void setCreator(String creator)
    {
        creator_ = creator;
    }
    
    /**
     * The number of conference participants
     * 
     * @return the number of conference participants
     */
    public int getNum()
    {
        return num_;
    }
    
    /**
     * The number of conference participants
     * 
     * @param num the number of conference participants
     */
    public void setNum(int num)
    {
        num_ = num;
    }
    
    /**
     * The information of conference participants.
     * 
     * @return  the information of conference participants
     */
    public Collection<UserInfo> getUsers()
    {
        return users_;
    }
    
    /**
     * The information of conference participants.
     * 
     * @param users the information of conference participants
     */
    public void setUsers(Collection<UserInfo> users)
    {
        users_ = users;
    }
    
    /**
     * The filtered flag of the conference.
     * 
     * @return the filtered flag
     */
    public short getFiltered()
    {
        return filtered_;
    }
    
    /**
     * The filtered flag of the conference.
     * 
     * @param filtered the filtered flag
     */
    public void setFiltered(short filtered)
    {
        filtered_ = filtered;
    }
    
    /**
     * The upper-level conference number
     * 
     * @return the upper-level conference number
     */
    public String getParentConfId()
    {
        return parentConfId_;
    }
    
    /**
     * The upper-level conference number
     * 
     * @param parentConfId the upper-level conference number
     */
    public void setParentConfId(String parentConfId)
    {
        parentConfId_ = parentConfId;
    }
    
    /**
     * Encodes the XML stream.
     * 
     * @param stream the XML stream
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        stream.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        // The trailing true is passed for the subject here but not in decodeOne, so whatever that
        // flag changes applies on output only; the same flag is set for sbj and emcee in the JSON
        // encoder and the dumper, so keep all three in step.
        stream.field(ID_SBJ, NAME_SBJ, sbj_, VARNAME_SBJ, true);
        stream.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        stream.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        stream.field(ID_MUTE, NAME_MUTE, mute_, VARNAME_MUTE);
        stream.field(ID_LOCK, NAME_LOCK, lock_, VARNAME_LOCK);
        stream.field(ID_RECORD, NAME_RECORD, record_, VARNAME_RECORD);
        stream.field(ID_EMCEE, NAME_EMCEE, emcee_, VARNAME_EMCEE, true);
        stream.field(ID_CREATOR, NAME_CREATOR, creator_, VARNAME_CREATOR);
        stream.field(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
        // The collection is written with per-element name ELEMENTNAME_USERS and element class
        // UserInfo; decodeOne passes the same pair, and a change to one side must be mirrored on
        // the other.
        stream.field(ID_USERS, NAME_USERS, users_, VARNAME_USERS, ELEMENTNAME_USERS, UserInfo.class);
        stream.field(ID_FILTERED, NAME_FILTERED, filtered_, VARNAME_FILTERED);
        stream.field(ID_PARENTCONFID, NAME_PARENTCONFID, parentConfId_, VARNAME_PARENTCONFID);
    }
    
    /**
     * Decodes the XML stream.
     * 
     * @param stream the XML stream
     */
    @Override
    public void decodeOne(XmlInputStream stream)
        throws XmlCodecException
    {
        // Each read passes the current field value as the default, so a field absent from the
        // input keeps what the object already held (zero, false or null on a fresh instance)
        // rather than being reset.
        confid_ = stream.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        sbj_ = stream.field(ID_SBJ, NAME_SBJ, sbj_, VARNAME_SBJ);
        startTime_ = stream.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        endTime_ = stream.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
        mute_ = stream.field(ID_MUTE, NAME_MUTE, mute_, VARNAME_MUTE);
        lock_ = stream.field(ID_LOCK, NAME_LOCK, lock_, VARNAME_LOCK);
        record_ = stream.field(ID_RECORD, NAME_RECORD, record_, VARNAME_RECORD);
        emcee_ = stream.field(ID_EMCEE, NAME_EMCEE, emcee_, VARNAME_EMCEE);
        creator_ = stream.field(ID_CREATOR, NAME_CREATOR, creator_, VARNAME_CREATOR);
        num_ = stream.field(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
        // Elements inside "users" are named by ELEMENTNAME_USERS, which is also what
        // UserInfo.getRootName returns, so the two must stay equal for nested decoding to match.
        users_ = stream.field(ID_USERS, NAME_USERS, users_, VARNAME_USERS, ELEMENTNAME_USERS, UserInfo.class);
        filtered_ = stream.field(ID_FILTERED, NAME_FILTERED, filtered_, VARNAME_FILTERED);
        parentConfId_ = stream.field(ID_PARENTCONFID, NAME_PARENTCONFID, parentConfId_, VARNAME_PARENTCONFID);
    }
    
    /**
     * Encodes the JSON stream.
     * 
     * @param stream the JSON stream
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        stream.write(NAME_CONFID, confid_);
        stream.write(NAME_SBJ, sbj_, true);
        stream.write(NAME_STARTTIME, startTime_);
        stream.write(NAME_ENDTIME, endTime_);
        stream.write(NAME_MUTE, mute_);
        stream.write(NAME_LOCK, lock_);
        stream.write(NAME_RECORD, record_);
        stream.write(NAME_EMCEE, emcee_, true);
        stream.write(NAME_CREATOR, creator_);
        stream.write(NAME_NUM, num_);
        stream.write(NAME_USERS, users_, UserInfo.class);
        // The JSON key is the literal "filtered", not NAME_FILTERED ("isFiltered") used in XML, so
        // the same flag has two different names across formats; decodeOne and dumpOne use the same
        // literal and must change together with this line.
        stream.write("filtered", filtered_);
        stream.write(NAME_PARENTCONFID, parentConfId_);
    }
    
    /**
     * Decodes the JSON stream.
     * 
     * @param stream the JSON stream
     */
    @Override
    public void decodeOne(JsonInStream stream)
        throws JsonCodecException
    {
        confid_ = stream.read(NAME_CONFID, confid_);
        sbj_ = stream.read(NAME_SBJ, sbj_);
        startTime_ = stream.read(NAME_STARTTIME, startTime_);
        endTime_ = stream.read(NAME_ENDTIME, endTime_);
        mute_ = stream.read(NAME_MUTE, mute_);
        lock_ = stream.read(NAME_LOCK, lock_);
        record_ = stream.read(NAME_RECORD, record_);
        emcee_ = stream.read(NAME_EMCEE, emcee_);
        creator_ = stream.read(NAME_CREATOR, creator_);
        num_ = stream.read(NAME_NUM, num_);
        users_ = stream.read(NAME_USERS, users_, UserInfo.class);
        // Must read the same "filtered" key that encodeOne writes; switching to NAME_FILTERED here
        // alone would leave filtered_ at its prior value on every JSON message.
        filtered_ = stream.read("filtered", filtered_);
        parentConfId_ = stream.read(NAME_PARENTCONFID, parentConfId_);
    }
    
    /**
     * Dumps the object to the Dumper.
     * 
     * @param dumper the dumper
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_CONFID, confid_);
        dumper.write(NAME_SBJ, sbj_, true);
        dumper.write(NAME_STARTTIME, startTime_);
        dumper.write(NAME_ENDTIME, endTime_);
        dumper.write(NAME_MUTE, mute_);
        dumper.write(NAME_LOCK, lock_);
        dumper.write(NAME_RECORD, record_);
        dumper.write(NAME_EMCEE, emcee_, true);
        dumper.write(NAME_CREATOR, creator_);
        dumper.write(NAME_NUM, num_);
        dumper.write(NAME_USERS, users_);
        dumper.write("filtered", filtered_);
        dumper.write(NAME_PARENTCONFID, parentConfId_);
    }
    
    /**
     * Get the command code of the message.
     * 
     * @return the command code
     */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns the fixed CMD_CODE, so all instances report the same command code regardless of
        // content.
        return CMD_CODE;
    }
    
    /* (non-Javadoc)
     * @see com.huawei.ecs.mip.common.BaseObj#getRootName()
     */
    @Override
    public String getRootName()
    {
        // Every message of this type uses "root" as its top-level element name, unlike UserInfo,
        // which names itself after the list element.
        return "root";
    }
    
    /**
     * Participant information in a conference
     */
    public static class UserInfo
        extends BaseObj
    {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 2672416183836248982L;
        
        // Field IDs
        private static final int ID_CEE = 1;
        private static final int ID_STATE = 2;
        private static final int ID_DISPLAYNAME = 3;
        private static final int ID_ESPACEACCOUNT = 4;
        private static final int ID_ROLE = 5;
        private static final int ID_MEDIATYPE = 6;
        private static final int ID_UCTYPE = 7;
        private static final int ID_DOMAIN = 8;
        
        // Element names
        private static final String NAME_CEE = "cee";
        private static final String NAME_STATE = "state";
        private static final String NAME_DISPLAYNAME = "displayName";
        private static final String NAME_ESPACEACCOUNT = "espaceAccount";
        private static final String NAME_ROLE = "role";
        private static final String NAME_MEDIATYPE = "mediaType";
        private static final String NAME_UCTYPE = "ucType";
        private static final String NAME_DOMAIN = "domain";
        
        // Variable names
        private static final String VARNAME_CEE = null;
        private static final String VARNAME_STATE = null;
        private static final String VARNAME_DISPLAYNAME = null;
        private static final String VARNAME_ESPACEACCOUNT = null;
        private static final String VARNAME_ROLE = null;
        private static final String VARNAME_MEDIATYPE = null;
        private static final String VARNAME_UCTYPE = null;
        private static final String VARNAME_DOMAIN = null;
        
        private String cee_;
        
        private short state_;
        
        private String displayName_;
        
        private String espaceAccount_;
        
        /**
         * Defaults to 1 instead of 0, so a decoded UserInfo whose input has no role keeps 1, and
         * so does a newly built one that never calls setRole.
         */
        private int role_ = 1;
        
        private int mediaType_;
        
        private int ucType_;
        
        private String domain_;
        
        /**
         * Constructor
         */
        public UserInfo()
        {
        }
        
        /**
         * The CEE of the user
         * 
         * @return the CEE of the user
         */
        public String getCee()
        {
            return cee_;
        }
        
        /**
         * The CEE of the user
         * 
         * @param cee the CEE of the user
         */
        public void setCee(String cee)
        {
            cee_ = cee;
        }
        
        /**
         * The user status.
         * 
         * @return the user status
         */
        public short getState()
        {
            return state_;
        }
        
        /**
         * The user status.
         * 
         * @param state the user status
         */
        public void setState(short state)
        {
            state_ = state;
        }
        
        /**
         * The user name.
         * 
         * @return the user name
         */
        public String getDisplayName()
        {
            return displayName_;
        }
        
        /**
         * The user name.
         * 
         * @param displayName the user name
         */
        public void setDisplayName(String displayName)
        {
            displayName_ = displayName;
        }
        
        /**
         * The eSpace account.
         * 
         * @return the eSpace account
         */
        public String getEspaceAccount()
        {
            return espaceAccount_;
        }
        
        /**
         * The eSpace account.
         * 
         * @param espaceAccount the eSpace account
         */
        public void setEspaceAccount(String espaceAccount)
        {
            espaceAccount_ = espaceAccount;
        }
        
        /**
         * The role of the user in the conference.
         * 
         * @return the role of the user in the conference.
         */
        public int getRole()
        {
            return role_;
        }
        
        /**
         * The role of the user in the conference.
         * 
         * @param role the role of the user in the conference.
         */
        public void setRole(int role)
        {
            role_ = role;
        }
        
        /**
         * The media type of the user
         * 
         * @return the media type of the user
         */
        public int getMediaType()
        {
            return mediaType_;
        }
        
        /**
         * The media type of the user
         * 
         * @param mediaType the media type of the user
         */
        public void setMediaType(int mediaType)
        {
            mediaType_ = mediaType;
        }
        
        /**
         * The UC type of the user
         * 
         * @return the UC type of the user
         */
        public int getUcType()
        {
            return ucType_;
        }
        
        /**
         * The UC type of the user
         * 
         * @param ucType the UC type of the user
         */
        public void setUcType(int ucType)
        {
            ucType_ = ucType;
        }
        
        /**
         * The domain of the user
         * 
         * @return the domain of the user
         */
        public String getDomain()
        {
            return domain_;
        }
        
        /**
         * The domain of the user
         * 
         * @param domain the domain of the user
         */
        public void setDomain(String domain)
        {
            domain_ = domain;
        }
        
        /**
         * Encodes the XML stream.
         * 
         * @param stream the XML stream
         */
        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            // cee and displayName carry the extra true flag when encoded and dumped but not when
            // decoded, matching the pattern used for sbj and emcee in the outer message.
            stream.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE, true);
            stream.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            stream.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME, true);
            stream.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
            stream.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
            stream.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
            stream.field(ID_UCTYPE, NAME_UCTYPE, ucType_, VARNAME_UCTYPE);
            stream.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
        }
        
        /**
         * Decodes the XML stream.
         * 
         * @param stream the XML stream
         */
        @Override
        public void decodeOne(XmlInputStream stream)
            throws XmlCodecException
        {
            // As in the outer class, each field's current value is the fallback, so role_ keeps 1
            // when the input lacks a role.
            cee_ = stream.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
            state_ = stream.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            displayName_ = stream.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
            espaceAccount_ = stream.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
            role_ = stream.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
            mediaType_ = stream.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
            ucType_ = stream.field(ID_UCTYPE, NAME_UCTYPE, ucType_, VARNAME_UCTYPE);
            domain_ = stream.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
        }
        
        /**
         * Encodes the JSON stream.
         * 
         * @param stream the JSON stream
         */
        @Override
        public void encodeOne(JsonOutStream stream)
        {
            stream.write(NAME_CEE, cee_, true);
            stream.write(NAME_STATE, state_);
            stream.write(NAME_DISPLAYNAME, displayName_, true);
            stream.write(NAME_ESPACEACCOUNT, espaceAccount_);
            stream.write(NAME_ROLE, role_);
            stream.write(NAME_MEDIATYPE, mediaType_);
            stream.write(NAME_UCTYPE, ucType_);
            stream.write(NAME_DOMAIN, domain_);
        }
        
        /**
         * Decodes the JSON stream.
         * 
         * @param stream the JSON stream
         */
        @Override
        public void decodeOne(JsonInStream stream)
            throws JsonCodecException
        {
            cee_ = stream.read(NAME_CEE, cee_);
            state_ = stream.read(NAME_STATE, state_);
            displayName_ = stream.read(NAME_DISPLAYNAME, displayName_);
            espaceAccount_ = stream.read(NAME_ESPACEACCOUNT, espaceAccount_);
            role_ = stream.read(NAME_ROLE, role_);
            mediaType_ = stream.read(NAME_MEDIATYPE, mediaType_);
            ucType_ = stream.read(NAME_UCTYPE, ucType_);
            domain_ = stream.read(NAME_DOMAIN, domain_);
        }
        
        /**
         * Dumps the object to the Dumper.
         * 
         * @param dumper the dumper
         */
        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_CEE, cee_, true);
            dumper.write(NAME_STATE, state_);
            dumper.write(NAME_DISPLAYNAME, displayName_, true);
            dumper.write(NAME_ESPACEACCOUNT, espaceAccount_);
            dumper.write(NAME_ROLE, role_);
            dumper.write(NAME_MEDIATYPE, mediaType_);
            dumper.write(NAME_UCTYPE, ucType_);
            dumper.write(NAME_DOMAIN, domain_);
        }
        
        /* (non-Javadoc)
         * @see com.huawei.ecs.mip.common.BaseObj#getRootName()
         */
        @Override
        public String getRootName()
        {
            // Returns ELEMENTNAME_USERS ("userinfo") so each entry's root name agrees with the
            // element name the outer message gives list items.
            return ELEMENTNAME_USERS;
        }
    }
}
