/*
 * Defines the reply object for the full-sync command: a message that carries three lists of
 * entries (Group entries under "tl", User entries under "ul" and Team entries under "gl"), plus a
 * simplify-mode flag, a timestamp and a total. Each nested entry class and the message itself can
 * write and read its values as XML, write and read them as JSON, and print them to a Dumper. XML
 * calls pass a numeric ID, an element name and a variable name, while JSON calls use a single key
 * string. Every message-level method calls the parent's version first, so the parent's values
 * always come before these in each format. Each decode method reads back the same fields as its
 * encode method.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * full-sync message ACK.
 */
public class FullSyncAck extends RootErrorMsg {
    /**
     * serial version uid.
     */
    private static final long serialVersionUID = 510603768938008988L;

    /**
     * command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_FullSync;

    /**
     * Team.
     */
    public static class Team extends BaseObj {
        /**
         * serial version uid.
         */
        private static final long serialVersionUID = 7644305483839501565L;

        /**
         * name "id".
         */
        private static final String NAME_ID = "id";

        /**
         * name "name".
         */
        private static final String NAME_NAME = "name";

        /**
         * name "recvmsg".
         */
        private static final String NAME_RECVMSG = "recvmsg";

        /**
         * name "announce".
         */
        private static final String NAME_ANNOUNCE = "announce";

        /**
         * name "intro".
         */
        private static final String NAME_INTRO = "intro";

        /**
         * name "owner".
         */
        private static final String NAME_OWNER = "owner";

        /**
         * name "joinFlag".
         */
        private static final String NAME_JOINFLAG = "joinFlag";

        /**
         * name "groupType".
         */
        private static final String NAME_GROUPTYPE = "groupType";

        /**
         * name "fixed".
         */
        private static final String NAME_FIXED = "fixed";

        /**
         * name "capacity".
         */
        private static final String NAME_CAPACITY = "capacity";

        /**
         * name "fileMaxSize".
         */
        private static final String NAME_FILEMAXSIZE = "fileMaxSize";

        /**
         * name "timestamp".
         */
        private static final String NAME_TIMESTAMP = "timestamp";

        /**
         * name "appID".
         */
        private static final String NAME_APPID = "appID";

        /**
         * name "appName".
         */
        private static final String NAME_APPNAME = "appName";

        /**
         * name "servicePolicy".
         */
        private static final String NAME_SERVICEPOLICY = "servicePolicy";

        /**
         * name "enName".
         */
        private static final String NAME_ENNAME = "enName";

        /**
         * name "groupSpaceInfo".
         */
        private static final String NAME_GROUPSPACEINFO = "groupSpaceInfo";

        /**
         * name initGpName_.
         */
        private static final String NAME_INITGPNAME = "initGpName";

        /**
         * name 19.
         */
        private static final String NAME_GROUPSERVICEPOLICY =
                "groupServicePolicy";

        /**
         * name 20.
         */
        private static final String NAME_GROUPLEVEL = "groupLevel";

        /**
         * name "total".
         */
        private static final String NAME_TOTAL = "total";

        /**
         * GroupID.
         */
        private static final int ID_ID = 1;

        /**
         * Group Name.
         */
        private static final int ID_NAME = 2;

        /**
         * recvmsg.
         */
        private static final int ID_RECVMSG = 3;

        /**
         * announce.
         */
        private static final int ID_ANNOUNCE = 4;

        /**
         * intro.
         */
        private static final int ID_INTRO = 5;

        /**
         * Group Owner.
         */
        private static final int ID_OWNER = 6;

        /**
         * join flag.
         */
        private static final int ID_JOINFLAG = 7;

        /**
         * group type.
         */
        private static final int ID_GROUPTYPE = 8;

        /**
         * fixed.
         */
        private static final int ID_FIXED = 9;

        /**
         * capacity.
         */
        private static final int ID_CAPACITY = 10;

        /**
         * max file size.
         */
        private static final int ID_FILEMAXSIZE = 11;

        /**
         * timestamp.
         */
        private static final int ID_TIMESTAMP = 12;

        /**
         * App ID.
         */
        private static final int ID_APPID = 13;

        /**
         * App name.
         */
        private static final int ID_APPNAME = 14;

        /**
         * service policy.
         */
        private static final int ID_SERVICEPOLICY = 15;

        /**
         * English name.
         */
        private static final int ID_ENNAME = 16;

        /**
         * space information.
         */
        private static final int ID_GROUPSPACEINFO = 17;

        /**
         * ID 18.
         */
        private static final int ID_INITGPNAME = 18;

        /**
         * ID 19.
         */
        private static final int ID_GROUPSERVICEPOLICY = 19;

        /**
         * ID 20.
         */
        private static final int ID_GROUPLEVEL = 20;

        /**
         * total.
         */
        private static final int ID_TOTAL = 20;

        /**
         * Group ID.
         */
        private static final String VARNAME_ID = null;

        /**
         * Group Name.
         */
        private static final String VARNAME_NAME = null;

        /**
         * recvmsg.
         */
        private static final String VARNAME_RECVMSG = null;

        /**
         * announce.
         */
        private static final String VARNAME_ANNOUNCE = null;

        /**
         * intro.
         */
        private static final String VARNAME_INTRO = null;

        /**
         * Group Owner.
         */
        private static final String VARNAME_OWNER = null;

        /**
         * join flag.
         */
        private static final String VARNAME_JOINFLAG = null;

        /**
         * group type.
         */
        private static final String VARNAME_GROUPTYPE = null;

        /**
         * fixed.
         */
        private static final String VARNAME_FIXED = null;

        /**
         * capacity.
         */
        private static final String VARNAME_CAPACITY = null;

        /**
         * max file size.
         */
        private static final String VARNAME_FILEMAXSIZE = null;

        /**
         * timestamp.
         */
        private static final String VARNAME_TIMESTAMP = null;

        /**
         * App ID.
         */
        private static final String VARNAME_APPID = null;

        /**
         * App name.
         */
        private static final String VARNAME_APPNAME = null;

        /**
         * Service Policy.
         */
        private static final String VARNAME_SERVICEPOLICY = null;

        /**
         * English Group Name.
         */
        private static final String VARNAME_ENNAME = null;

        /**
         * GroupSpace info.
         */
        private static final String VARNAME_GROUPSPACEINFO = null;

        /**
         * Init group name.
         */
        private static final String VARNAME_INITGPNAME = null;

        /**
         * group service policy.
         */
        private static final String VARNAME_GROUPSERVICEPOLICY = null;

        /**
         * group level.
         */
        private static final String VARNAME_GROUPLEVEL = null;

        /**
         * total.
         */
        private static final String VARNAME_TOTAL = null;

        /**
         * Group ID.
         */
        private String id_;

        /**
         * Group Name.
         */
        private String name_;

        /**
         * Whether the group accept message.
         */
        private int recvmsg_;

        /**
         * group announce.
         */
        private String announce_;

        /**
         * group intro.
         */
        private String intro_;

        /**
         * owner.
         */
        private String owner_;

        /**
         * join flag.
         */
        private short joinFlag_;

        /**
         * group type.
         */
        private int groupType_;

        /**
         * fixed.
         */
        private boolean fixed_;

        /**
         * group capacity.
         */
        private int capacity_;

        /**
         * Max file size.
         */
        private long fileMaxSize_;

        /**
         * time stamp.
         */
        private String timestamp_;

        /**
         * App ID.
         */
        private String appID_;

        /**
         * App name.
         */
        private String appName_;

        /**
         * Service Policy.
         */
        private int servicePolicy_;

        /**
         * English name.
         */
        private String enName_;

        /**
         * GroupSpace info.
         */
        private String groupSpaceInfo_;

        /**
         * The name of group created by default.
         */
        private String initGpName_ = "0";

        /**
         * group service policy.
         */
        private String groupServicePolicy_ = "0";

        /**
         * group level.
         */
        private String groupLevel_ = "0";

        /**
         * Total team number.
         */
        private short total_;

        /**
         * Get Id.
         * @return String
         */
        public String getId() {
            // Returns null until the id is set or decoded; it is written under "id" in XML, JSON
            // and dump output alike.
            return id_;
        }

        /**
         * set Id.
         * @param id TeamID
         */
        public void setId(String id) {
            // Stores the value as given; null is kept and passed to the streams unchanged.
            id_ = id;
        }

        /**
         * Get team name.
         * @return String
         */
        public String getName() {
            // The name is one of only three Team strings, with announce and intro, that the XML
            // writer, the JSON writer and dumpOne pass with the extra true argument.
            return name_;
        }

        /**
         * Set team name.
         * @param name TeamName
         */
        public void setName(String name) {
            // Any String is kept as given; the extra flag is applied when the value is written,
            // not here.
            name_ = name;
        }

        /**
         * Get recvmsg.
         * @return int
         */
        public int getRecvmsg() {
            // Returns 0 for a Team that was never given a value, since an int field starts at 0;
            // the value is written under "recvmsg".
            return recvmsg_;
        }

        /**
         * Set recvmsg.
         * @param recvmsg recvmsg
         */
        public void setRecvmsg(int recvmsg) {
            // No range is checked, so any int is stored and later encoded as is.
            recvmsg_ = recvmsg;
        }

        /**
         * Get announce.
         * @return String
         */
        public String getAnnounce() {
            // The announce text is written with the extra true flag in every output path, unlike
            // most other Team strings.
            return announce_;
        }

        /**
         * set announce.
         * @param announce announce info
         */
        public void setAnnounce(String announce) {
            // Stored as given; null stays null through encoding.
            announce_ = announce;
        }

        /**
         * Get intro.
         * @return String
         */
        public String getIntro() {
            // The intro is the third Team string written with the extra true flag.
            return intro_;
        }

        /**
         * Set intro.
         * @param intro intro
         */
        public void setIntro(String intro) {
            // Stored as given, with no trimming or length check.
            intro_ = intro;
        }

        /**
         * get owner.
         * @return String
         */
        public String getOwner() {
            // Returns the stored owner string, null until set or decoded; it is written under
            // "owner" without the extra flag.
            return owner_;
        }

        /**
         * set owner.
         * @param owner Owners
         */
        public void setOwner(String owner) {
            // Stored as given.
            owner_ = owner;
        }

        /**
         * get join flag.
         * @return short
         */
        public short getJoinFlag() {
            // The join flag is a short, so its range is -32768 to 32767 and the stream overload
            // chosen for it is the short one.
            return joinFlag_;
        }

        /**
         * set join flag.
         * @param joinFlag Join Flag
         */
        public void setJoinFlag(short joinFlag) {
            // Callers holding an int must cast to short, which keeps only the low 16 bits; for
            // example 65537 becomes 1.
            joinFlag_ = joinFlag;
        }

        /**
         * get group type.
         * @return int
         */
        public int getGroupType() {
            // Returns 0 until set or decoded; it is written under "groupType".
            return groupType_;
        }

        /**
         * set group type.
         * @param groupType group Type
         */
        public void setGroupType(int groupType) {
            // Any int is accepted.
            groupType_ = groupType;
        }

        /**
         * is fixed.
         *
         * @return boolean
         */
        public boolean isFixed() {
            // Returns false until set or decoded, since a boolean field starts false.
            return fixed_;
        }

        /**
         * set fixed.
         *
         * @param fixed fixed
         */
        public void setFixed(boolean fixed) {
            // Stored as given; the boolean overloads of the streams write it.
            fixed_ = fixed;
        }

        /**
         * get capacity.
         * @return int
         */
        public int getCapacity() {
            // Returns 0 until set or decoded; it is written under "capacity".
            return capacity_;
        }

        /**
         * set capacity.
         * @param capacity capacity
         */
        public void setCapacity(int capacity) {
            // Any int is accepted, including negative values.
            capacity_ = capacity;
        }

        /**
         * get file max size.
         * @return long
         */
        public long getFileMaxSize() {
            // The only long value in a Team, so it takes the long overload of each stream call.
            return fileMaxSize_;
        }

        /**
         * set file max size.
         * @param fileMaxSize file max size
         */
        public void setFileMaxSize(long fileMaxSize) {
            // Stored as given; a long holds values beyond the int range, for example 5000000000.
            fileMaxSize_ = fileMaxSize;
        }

        /**
         * get timestamp.
         * @return String
         */
        public String getTimestamp() {
            // Held as a String, not parsed; this Team-level timestamp is separate from the
            // message-level timestamp, although both use the key "timestamp".
            return timestamp_;
        }

        /**
         * set timestamp.
         * @param timestamp time stamp
         */
        public void setTimestamp(String timestamp) {
            // Stored as given with no format check.
            timestamp_ = timestamp;
        }

        /**
         * get app ID.
         * @return String
         */
        public String getAppID() {
            // Written under "appID"; null until set or decoded.
            return appID_;
        }

        /**
         * set app ID.
         * @param appID Application ID
         */
        public void setAppID(String appID) {
            // Stored as given.
            appID_ = appID;
        }

        /**
         * get app name.
         * @return String
         */
        public String getAppName() {
            // Written under "appName" without the extra flag.
            return appName_;
        }

        /**
         * set app name.
         * @param appName App Name
         */
        public void setAppName(String appName) {
            // Stored as given.
            appName_ = appName;
        }

        /**
         * get service policy.
         * @return int
         */
        public int getServicePolicy() {
            // An int value written under "servicePolicy"; it is separate from the String value
            // returned by getGroupServicePolicy.
            return servicePolicy_;
        }

        /**
         * set service policy.
         * @param servicePolicy ServicePolicy
         */
        public void setServicePolicy(int servicePolicy) {
            // Any int is accepted.
            servicePolicy_ = servicePolicy;
        }

        /**
         * get English name.
         * @return String
         */
        public String getEnName() {
            // Written under "enName" without the extra flag, unlike name.
            return enName_;
        }

        /**
         * Set English name.
         * @param enName English Name
         */
        public void setEnName(String enName) {
            // Stored as given.
            enName_ = enName;
        }

        /**
         * get space information.
         * @return String
         */
        public String getGroupSpaceInfo() {
            // Kept as one String; nothing in this class parses it.
            return groupSpaceInfo_;
        }

        /**
         * set space information.
         * @param groupSpaceInfo space info
         */
        public void setGroupSpaceInfo(String groupSpaceInfo) {
            // Stored as given.
            groupSpaceInfo_ = groupSpaceInfo;
        }

        /**
         * get initgpname_.
         *
         * @return String
         */
        public String getInitGpName() {
            // Returns "0" rather than null for a fresh Team, because the field starts with that
            // string.
            return initGpName_;
        }

        /**
         * set initgrname.
         *
         * @param initGpName initialize group name
         */
        public void setInitGpName(String initGpName) {
            // Passing null replaces the "0" start value, and null is then what gets encoded.
            initGpName_ = initGpName;
        }

        /**
         * get group service policy.
         *
         * @return String
         */
        public String getGroupServicePolicy() {
            // Returns "0" for a fresh Team; it is held as a String even though servicePolicy is an
            // int.
            return groupServicePolicy_;
        }

        /**
         * set group service policy.
         *
         * @param groupServicePolicy group service policy
         */
        public void setGroupServicePolicy(String groupServicePolicy) {
            // Stored as given; null replaces the "0" start value.
            groupServicePolicy_ = groupServicePolicy;
        }

        /**
         * get group level.
         *
         * @return String
         */
        public String getGroupLevel() {
            // Returns "0" for a fresh Team, the third field with that start value.
            return groupLevel_;
        }

        /**
         * set group level.
         *
         * @param groupLevel group level
         */
        public void setGroupLevel(String groupLevel) {
            // Stored as given.
            groupLevel_ = groupLevel;
        }

        /**
         * get total team number.
         * @return team total
         */
        public short getTotal() {
            // A short, so the count is limited to 32767; the message carries its own separate
            // total of the same type.
            return total_;
        }

        /**
         * set total team number.
         * @param total Total
         */
        public void setTotal(short total) {
            // Stored as given with no relation checked to the size of any list.
            total_ = total;
        }

        /**
         * Opt takes 21, the next number after the highest other Team ID, which is 20.
         */
        private static final int ID_OPT = 21;
        /**
         * The same key "opt" is used by the XML, JSON and dump paths of Team, Group and User.
         */
        private static final String NAME_OPT = "opt";
        /**
         * The null variable name matches most other Team fields.
         */
        private static final String VARNAME_OPT = null;

        /** What a partial sync does with this entry: 0 add, 1 delete, 2 modify. */
        private int opt_;

        /**
         * Returns 0 for an entry whose opt was never set or decoded, since an int field starts at
         * 0.
         */
        public int getOpt() {
            return opt_;
        }

        /**
         * Any int is stored; nothing here restricts it to the values listed on the field.
         */
        public void setOpt(int opt) {
            opt_ = opt;
        }

        /**
         *
         * encode team member to XML stream.
         *
         * @param stream
         *            XML output stream
         */
        @Override
        public void encodeOne(final XmlOutputStream stream) {
            // Each call passes the numeric ID, the NAME_ string, the current value and a null
            // variable name; every Team variable name is null.
            stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            // Name, announce and intro are the only Team values passed with the extra true
            // argument, and the JSON writer and dumpOne flag the same three.
            stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            stream.attr(ID_RECVMSG, NAME_RECVMSG, recvmsg_, VARNAME_RECVMSG);
            stream.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_,
                    VARNAME_ANNOUNCE, true);
            stream.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO, true);
            stream.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
            // The overload that runs is chosen by the field's Java type, here short, so changing a
            // field's type changes which stream method writes it.
            stream.attr(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);
            stream.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_,
                    VARNAME_GROUPTYPE);
            // The boolean overload writes fixed_.
            stream.attr(ID_FIXED, NAME_FIXED, fixed_, VARNAME_FIXED);
            stream.attr(ID_CAPACITY, NAME_CAPACITY, capacity_, VARNAME_CAPACITY);
            // The long overload writes fileMaxSize_, the only long in Team.
            stream.attr(ID_FILEMAXSIZE, NAME_FILEMAXSIZE, fileMaxSize_,
                    VARNAME_FILEMAXSIZE);
            stream.attr(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_,
                    VARNAME_TIMESTAMP);
            stream.attr(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
            stream.attr(ID_APPNAME, NAME_APPNAME, appName_, VARNAME_APPNAME);
            stream.attr(ID_SERVICEPOLICY, NAME_SERVICEPOLICY, servicePolicy_,
                    VARNAME_SERVICEPOLICY);
            stream.attr(ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);
            stream.attr(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, groupSpaceInfo_,
                    VARNAME_GROUPSPACEINFO);
            // For a fresh Team, initGpName_, groupServicePolicy_ and groupLevel_ still hold "0",
            // so "0" is written rather than null.
            stream.attr(ID_INITGPNAME, NAME_INITGPNAME, initGpName_,
                    VARNAME_INITGPNAME);
            stream.attr(ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY,
                    groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);
            stream.attr(ID_GROUPLEVEL, NAME_GROUPLEVEL,
                    groupLevel_, VARNAME_GROUPLEVEL);
            // Total and opt go through field rather than attr, the same method the message uses
            // for its own values and lists.
            stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
            stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         * decode team member from XML stream.
         *
         * @param stream
         *            XML input stream
         * @throws com.huawei.ecs.mtk.xml.XmlCodecException
         *            codec exception
         */
        @Override
        public void decodeOne(final XmlInputStream stream)
                throws XmlCodecException {
            // Each read passes the current value in and stores the returned value back; the ID,
            // name and variable name match encodeOne field for field.
            id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            // Reads pass no extra flag, even for name, announce and intro.
            name_ = stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            recvmsg_ = stream.attr(ID_RECVMSG, NAME_RECVMSG, recvmsg_,
                    VARNAME_RECVMSG);
            announce_ = stream.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_,
                    VARNAME_ANNOUNCE);
            intro_ = stream.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);
            owner_ = stream.attr(ID_OWNER, NAME_OWNER, owner_, VARNAME_OWNER);
            // The result is assigned straight to the short field, so the call that runs is the
            // short overload.
            joinFlag_ = stream.attr(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_,
                    VARNAME_JOINFLAG);
            groupType_ = stream.attr(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_,
                    VARNAME_GROUPTYPE);
            fixed_ = stream.attr(ID_FIXED, NAME_FIXED, fixed_, VARNAME_FIXED);
            capacity_ = stream.attr(ID_CAPACITY, NAME_CAPACITY, capacity_,
                    VARNAME_CAPACITY);
            fileMaxSize_ = stream.attr(ID_FILEMAXSIZE, NAME_FILEMAXSIZE,
                    fileMaxSize_, VARNAME_FILEMAXSIZE);
            timestamp_ = stream.attr(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_,
                    VARNAME_TIMESTAMP);
            appID_ = stream.attr(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
            appName_ = stream.attr(ID_APPNAME, NAME_APPNAME, appName_,
                    VARNAME_APPNAME);
            servicePolicy_ = stream.attr(ID_SERVICEPOLICY, NAME_SERVICEPOLICY,
                    servicePolicy_, VARNAME_SERVICEPOLICY);
            enName_ = stream.attr(ID_ENNAME, NAME_ENNAME, enName_,
                    VARNAME_ENNAME);
            groupSpaceInfo_ = stream.attr(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO,
                    groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
            // On a fresh Team the value passed in is "0".
            initGpName_ = stream.attr(ID_INITGPNAME, NAME_INITGPNAME,
                    initGpName_, VARNAME_INITGPNAME);
            groupServicePolicy_ = stream.attr(ID_GROUPSERVICEPOLICY,
                    NAME_GROUPSERVICEPOLICY, groupServicePolicy_,
                    VARNAME_GROUPSERVICEPOLICY);
            groupLevel_ = stream.attr(ID_GROUPLEVEL,
                    NAME_GROUPLEVEL, groupLevel_, VARNAME_GROUPLEVEL);
            // Total and opt are read with field, matching how encodeOne wrote them.
            total_ = stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
            // Opt is read last, as it is written last.
            opt_ = stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         * encode team member into JSON stream.
         * @param stream json message
         */
        @Override
        public void encodeOne(final JsonOutStream stream) {
            // JSON keys are the NAME_ strings alone; the numeric IDs and variable names of the XML
            // path play no part here.
            stream.write(NAME_ID, id_);
            // The same three values as in the XML path, name, announce and intro, get the extra
            // true argument.
            stream.write(NAME_NAME, name_, true);
            stream.write(NAME_RECVMSG, recvmsg_);
            stream.write(NAME_ANNOUNCE, announce_, true);
            stream.write(NAME_INTRO, intro_, true);
            stream.write(NAME_OWNER, owner_);
            stream.write(NAME_JOINFLAG, joinFlag_);
            stream.write(NAME_GROUPTYPE, groupType_);
            stream.write(NAME_FIXED, fixed_);
            stream.write(NAME_CAPACITY, capacity_);
            stream.write(NAME_FILEMAXSIZE, fileMaxSize_);
            stream.write(NAME_TIMESTAMP, timestamp_);
            stream.write(NAME_APPID, appID_);
            stream.write(NAME_APPNAME, appName_);
            stream.write(NAME_SERVICEPOLICY, servicePolicy_);
            stream.write(NAME_ENNAME, enName_);
            stream.write(NAME_GROUPSPACEINFO, groupSpaceInfo_);
            // The three String values that start at "0" are written the same way as any other
            // string.
            stream.write(NAME_INITGPNAME, initGpName_);
            stream.write(NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
            stream.write(NAME_GROUPLEVEL, groupLevel_);
            // Total is written as a short.
            stream.write(NAME_TOTAL, total_);
            // Opt goes last, under "opt".
            stream.write(NAME_OPT, opt_);
        }

        /**
         * decode team member from JSON stream.
         *
         * @param stream json message
         * @throws com.huawei.ecs.mtk.json.JsonCodecException
         *             解码异常信息：解码异常
         */
        @Override
        public void decodeOne(final JsonInStream stream)
                throws JsonCodecException {
            // Reads each key with the current value passed in and assigns the result; the keys
            // match encodeOne, so renaming a NAME_ constant changes both sides together.
            id_ = stream.read(NAME_ID, id_);
            name_ = stream.read(NAME_NAME, name_);
            recvmsg_ = stream.read(NAME_RECVMSG, recvmsg_);
            announce_ = stream.read(NAME_ANNOUNCE, announce_);
            intro_ = stream.read(NAME_INTRO, intro_);
            owner_ = stream.read(NAME_OWNER, owner_);
            joinFlag_ = stream.read(NAME_JOINFLAG, joinFlag_);
            groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
            fixed_ = stream.read(NAME_FIXED, fixed_);
            capacity_ = stream.read(NAME_CAPACITY, capacity_);
            fileMaxSize_ = stream.read(NAME_FILEMAXSIZE, fileMaxSize_);
            timestamp_ = stream.read(NAME_TIMESTAMP, timestamp_);
            appID_ = stream.read(NAME_APPID, appID_);
            appName_ = stream.read(NAME_APPNAME, appName_);
            servicePolicy_ = stream.read(NAME_SERVICEPOLICY, servicePolicy_);
            enName_ = stream.read(NAME_ENNAME, enName_);
            groupSpaceInfo_ = stream.read(NAME_GROUPSPACEINFO, groupSpaceInfo_);
            // A fresh Team passes "0" in for these three values.
            initGpName_ = stream.read(NAME_INITGPNAME, initGpName_);
            groupServicePolicy_ = stream.read(NAME_GROUPSERVICEPOLICY,
                    groupServicePolicy_);
            groupLevel_ = stream.read(NAME_GROUPLEVEL, groupLevel_);
            // Read as a short, as written.
            total_ = stream.read(NAME_TOTAL, total_);
            // Opt is read last.
            opt_ = stream.read(NAME_OPT, opt_);
        }

        /**
         * dump team information.
         */
        public void dumpOne(final Dumper dumper) {
            // Prints the same keys with the same flags in the same order as the JSON writer.
            dumper.write(NAME_ID, id_);
            // Name, announce and intro again carry the extra true argument.
            dumper.write(NAME_NAME, name_, true);
            dumper.write(NAME_RECVMSG, recvmsg_);
            dumper.write(NAME_ANNOUNCE, announce_, true);
            dumper.write(NAME_INTRO, intro_, true);
            dumper.write(NAME_OWNER, owner_);
            dumper.write(NAME_JOINFLAG, joinFlag_);
            dumper.write(NAME_GROUPTYPE, groupType_);
            dumper.write(NAME_FIXED, fixed_);
            dumper.write(NAME_CAPACITY, capacity_);
            dumper.write(NAME_FILEMAXSIZE, fileMaxSize_);
            dumper.write(NAME_TIMESTAMP, timestamp_);
            dumper.write(NAME_APPID, appID_);
            dumper.write(NAME_APPNAME, appName_);
            dumper.write(NAME_SERVICEPOLICY, servicePolicy_);
            dumper.write(NAME_ENNAME, enName_);
            dumper.write(NAME_GROUPSPACEINFO, groupSpaceInfo_);
            dumper.write(NAME_INITGPNAME, initGpName_);
            dumper.write(NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
            dumper.write(NAME_GROUPLEVEL, groupLevel_);
            dumper.write(NAME_TOTAL, total_);
            // Opt is printed last, as in both encoders.
            dumper.write(NAME_OPT, opt_);
        }

        /**
         * getRootName
         *
         * @return RootName
         */
        @Override
        public String getRootName() {
            // Returns "r", the same string as ELEMENTNAME_GRPLIST, which the message passes as the
            // element name when it writes or reads its Team list in XML.
            return "r";
        }
    }

    /**
     * Group.
     */
    public static class Group extends BaseObj {
        /**
         * serial version uid.
         */
        private static final long serialVersionUID = 8243284234278659059L;

        /**
         * name "id".
         */
        private static final String NAME_ID = "id";

        /**
         * name "name".
         */
        private static final String NAME_NAME = "name";

        /**
         * name "num".
         */
        private static final String NAME_NUM = "num";

        /**
         * name "idx".
         */
        private static final String NAME_IDX = "idx";

        /**
         * group id.
         */
        private static final int ID_ID = 1;

        /**
         * group name.
         */
        private static final int ID_NAME = 2;

        /**
         * group member number.
         */
        private static final int ID_NUM = 3;

        /**
         * group location index.
         */
        private static final int ID_IDX = 4;

        /**
         * Group ID.
         */
        private static final String VARNAME_ID = null;

        /**
         * Group Name.
         */
        private static final String VARNAME_NAME = null;

        /**
         * member number.
         */
        private static final String VARNAME_NUM = null;

        /**
         * location index.
         */
        private static final String VARNAME_IDX = null;

        /**
         * group id.
         */
        private String id_;

        /**
         * group name.
         */
        private String name_;

        /**
         * Group member length.
         */
        private short num_;

        /**
         * location index.
         */
        private int idx_;

        /**
         * get group id.
         *
         * @return group id.
         */
        public String getId() {
            // Returns null until set or decoded; written under "id" in every format.
            return id_;
        }

        /**
         * set group id.
         *
         * @param id
         *            group id.
         */
        public void setId(String id) {
            // Stored as given.
            id_ = id;
        }

        /**
         * get group name.
         *
         * @return group name.
         */
        public String getName() {
            // Unlike Team and User, Group writes its name without the extra true argument in every
            // path.
            return name_;
        }

        /**
         * set group name.
         *
         * @param name
         *            group name.
         */
        public void setName(String name) {
            // Stored as given.
            name_ = name;
        }

        /**
         * get group number.
         *
         * @return group number
         */
        public short getNum() {
            // A short, limited to 32767; it is stored separately and not computed from any list in
            // this class.
            return num_;
        }

        /**
         * set group number.
         *
         * @param num
         *            group number.
         */
        public void setNum(short num) {
            // Callers holding an int must cast, which keeps only the low 16 bits.
            num_ = num;
        }

        /**
         * get index location.
         *
         * @return index location.
         */
        public int getIdx() {
            // An int written under "idx"; 0 until set or decoded.
            return idx_;
        }

        /**
         * set index location.
         *
         * @param idx
         *            index.
         */
        public void setIdx(int idx) {
            // Any int is accepted, including negative values.
            idx_ = idx;
        }

        /**
         * Opt takes 5, the next number after the four other Group IDs.
         */
        private static final int ID_OPT = 5;
        /**
         * The same "opt" key as in Team and User.
         */
        private static final String NAME_OPT = "opt";
        /**
         * Null, like every Group variable name.
         */
        private static final String VARNAME_OPT = null;

        /** What a partial sync does with this entry: 0 add, 1 delete, 2 modify. */
        private int opt_;

        /**
         * Returns 0 for an entry whose opt was never set or decoded.
         */
        public int getOpt() {
            return opt_;
        }

        /**
         * Any int is stored.
         */
        public void setOpt(int opt) {
            opt_ = opt;
        }

        /**
         *
         * encode group information into XML stream.
         *
         * @param stream
         *            XML output stream
         */
        @Override
        public void encodeOne(final XmlOutputStream stream) {
            // The four Group values go out through attr and opt through field, with no extra flag
            // on any of them.
            stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            // The short overload writes num_.
            stream.attr(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
            stream.attr(ID_IDX, NAME_IDX, idx_, VARNAME_IDX);
            // Opt uses field, as in Team and User.
            stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         * decode group information from XML stream.
         *
         * @param stream
         *            XML input stream.
         * @throws XmlCodecException
         *             XML decode exception.
         */
        @Override
        public void decodeOne(final XmlInputStream stream)
                throws XmlCodecException {
            // Each read passes the current value and keeps the result; the IDs and names match
            // encodeOne.
            id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            name_ = stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            // The result is assigned to a short field, so the short overload runs.
            num_ = stream.attr(ID_NUM, NAME_NUM, num_, VARNAME_NUM);
            idx_ = stream.attr(ID_IDX, NAME_IDX, idx_, VARNAME_IDX);
            // Opt is read with field, matching the writer.
            opt_ = stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         *
         * encode group information into JSON stream.
         *
         * @param stream
         *            JSON stream.
         */
        @Override
        public void encodeOne(final JsonOutStream stream) {
            // JSON keys are the NAME_ strings "id", "name", "num" and "idx".
            stream.write(NAME_ID, id_);
            stream.write(NAME_NAME, name_);
            stream.write(NAME_NUM, num_);
            stream.write(NAME_IDX, idx_);
            // Opt is written last under "opt".
            stream.write(NAME_OPT, opt_);
        }

        /**
         * decode user group information from JSON stream.
         *
         * @param stream JSON
         *            input stream.
         * @throws JsonCodecException
         *             decode JSON exception
         */
        @Override
        public void decodeOne(final JsonInStream stream)
                throws JsonCodecException {
            // Reads the same five keys the encoder writes.
            id_ = stream.read(NAME_ID, id_);
            name_ = stream.read(NAME_NAME, name_);
            num_ = stream.read(NAME_NUM, num_);
            idx_ = stream.read(NAME_IDX, idx_);
            // Opt is read last.
            opt_ = stream.read(NAME_OPT, opt_);
        }

        /**
         * dump user group information.
         */
        @Override
        public void dumpOne(final Dumper dumper) {
            // Prints the same five keys in the same order as the JSON writer.
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_NUM, num_);
            dumper.write(NAME_IDX, idx_);
            // Opt is printed last.
            dumper.write(NAME_OPT, opt_);
        }

        /**
         * getRootName
         *
         * @return root name
         */
        @Override
        public String getRootName() {
            // Returns "r", the same string as ELEMENTNAME_GROUPS, used as the element name for
            // each Group in the message's "tl" list.
            return "r";
        }
    }

    /**
     * User information.
     */
    public static class User extends BaseObj {
        /**
         * serial version uid.
         */
        private static final long serialVersionUID = 8436939018256769785L;

        /**
         * name "id".
         */
        private static final String NAME_ID = "id";

        /**
         * name "domain".
         */
        private static final String NAME_DOMAIN = "domain";

        /**
         * name "name".
         */
        private static final String NAME_NAME = "name";

        /**
         * name "en".
         */
        private static final String NAME_ACCOUNT = "en";

        /**
         * name "s".
         */
        private static final String NAME_SEX = "s";

        /**
         * name "p".
         */
        private static final String NAME_PHONE = "p";

        /**
         * name "m".
         */
        private static final String NAME_MOBILE = "m";

        /**
         * name "sp".
         */
        private static final String NAME_SHORTNUMBER = "sp";

        /**
         * name "op".
         */
        private static final String NAME_OFFICEPHONE = "op";

        /**
         * name "bd".
         */
        private static final String NAME_BINDNUMBER = "bd";

        /**
         * name "f".
         */
        private static final String NAME_FAX = "f";

        /**
         * name "e".
         */
        private static final String NAME_EMAIL = "e";

        /**
         * name "tid".
         */
        private static final String NAME_GROUPID = "tid";

        /**
         * name "dn".
         */
        private static final String NAME_DEPTNAME = "dn";

        /**
         * name "nk".
         */
        private static final String NAME_NICKNAME = "nk";

        /**
         * name "si".
         */
        private static final String NAME_SIGNATURE = "si";

        /**
         * name "ad".
         */
        private static final String NAME_ADDRESS = "ad";

        /**
         * name "fr".
         */
        private static final String NAME_FRIEND = "fr";

        /**
         * name "nativeName".
         */
        private static final String NAME_NATIVENAME = "nativeName";

        /**
         * name "originMobile".
         */
        private static final String NAME_ORIGINMOBILE = "originMobile";

        /**
         * name "originOffice".
         */
        private static final String NAME_ORIGINOFFICE = "originOffice";

        /**
         * name "headid".
         */
        private static final String NAME_HEADID = "headid";

        /**
         * name "voip".
         */
        private static final String NAME_VOIP = "voip";

        /**
         * name "homepage".
         */
        private static final String NAME_HOMEPAGE = "homepage";

        /**
         * name "position".
         */
        private static final String NAME_POSITION = "position";

        /**
         * name "postalcode".
         */
        private static final String NAME_POSTALCODE = "postalcode";

        /**
         * name "voip2".
         */
        private static final String NAME_VOIP2 = "voip2";

        /**
         * name "deptDesc".
         */
        private static final String NAME_DEPTDESC = "deptDesc";

        /**
         * name "staffNo".
         */
        private static final String NAME_STAFFNO = "staffNo";

        /**
         * name "notesMail".
         */
        private static final String NAME_NOTESMAIL = "notesMail";

        /**
         * name "faxList".
         */
        private static final String NAME_FAXLIST = "faxList";

        /**
         * name "otherInfo".
         */
        private static final String NAME_OTHERINFO = "otherInfo";

        /**
         * name "contact".
         */
        private static final String NAME_CONTACT = "contact";

        /**
         * name "assistantList".
         */
        private static final String NAME_ASSISTANTLIST = "assistantList";

        /**
         * name "displayName".
         */
        private static final String NAME_DISPLAYNAME = "displayName";

        /**
         * name "foreignName".
         */
        private static final String NAME_FOREIGNNAME = "foreignName";

        /**
         * name "voipList".
         */
        private static final String NAME_VOIPLIST = "voipList";

        /**
         * name "room".
         */
        private static final String NAME_ROOM = "room";

        /**
         * name "interPhoneList".
         */
        private static final String NAME_INTERPHONELIST = "interPhoneList";

        /**
         * name "deptDescEnglish".
         */
        private static final String NAME_DEPTDESCENGLISH = "deptDescEnglish";

        /**
         * name "timezone".
         */
        private static final String NAME_TIMEZONE = "timezone";

        /**
         * name "simplifiedPinyin".
         */
        private static final String NAME_SIMPLIFIEDPINYIN = "simplifiedPinyin";

        /**
         * name "mobileList".
         */
        private static final String NAME_MOBILELIST = "mobileList";

        /**
         * name "phoneList".
         */
        private static final String NAME_PHONELIST = "phoneList";

        /**
         * name timezoneValue.
         */
        private static final String NAME_TIMEZONEVALUE = "timezoneValue";

        /**
         * name homePhone.
         */
        private static final String NAME_HOMEPHONE = "homePhone";

        /**
         * name softClientExtPhone.
         */
        private static final String NAME_SOFTCLIENTEXTPHONE =
                "softClientExtPhone";

        /**
         * name softClientExtPhoneDomain.
         */
        private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN =
                "softClientExtPhoneDomain";

        /**
         * name sp2.
         */
        private static final String NAME_SP2 = "sp2";

        /**
         * name m2.
         */
        private static final String NAME_M2 = "m2";
        /**
         * name spDomain.
         */
        private static final String NAME_SPDOMAIN = "spDomain";
        /**
         * name sp2Domain.
         */
        private static final String NAME_SP2DOMAIN = "sp2Domain";
        /**
         * name voipDomain.
         */
        private static final String NAME_VOIPDOMAIN = "voipDomain";
        /**
         * name voip2Domain.
         */
        private static final String NAME_VOIP2DOMAIN = "voip2Domain";
        /**
         * name sp3.
         */
        private static final String NAME_SP3 = "sp3";
        /**
         * name sp3Domain.
         */
        private static final String NAME_SP3DOMAIN = "sp3Domain";
        /**
         * name sp4.
         */
        private static final String NAME_SP4 = "sp4";
        /**
         * name sp4Domain.
         */
        private static final String NAME_SP4DOMAIN = "sp4Domain";
        /**
         * name sp5.
         */
        private static final String NAME_SP5 = "sp5";
        /**
         * name sp5Domain.
         */
        private static final String NAME_SP5DOMAIN = "sp5Domain";
        /**
         * name sp6.
         */
        private static final String NAME_SP6 = "sp6";
        /**
         * name sp6Domain.
         */
        private static final String NAME_SP6DOMAIN = "sp6Domain";
        /**
         * name voip3.
         */
        private static final String NAME_VOIP3 = "voip3";
        /**
         * name voip4.
         */
        private static final String NAME_VOIP4 = "voip4";
        /**
         * name voip5.
         */
        private static final String NAME_VOIP5 = "voip5";
        /**
         * name voip6.
         */
        private static final String NAME_VOIP6 = "voip6";

        /**
         * name pinyinName.
         */
        private static final String NAME_PINYINNAME = "pinyinName";
        /**
         * bdHideFlag.
         */
        private static final String NAME_BDHIDEFLAG = "bdHideFlag";
        /**
         * circleRelation.
         */
        private static final String NAME_CIRCLERELATION = "circleRelation";
        /**
         * sendCircleMsg.
         */
        private static final String NAME_SENDCIRCLEMSG = "sendCircleMsg";
        /**
         * recvCircleMsg.
         */
        private static final String NAME_RECVCIRCLEMSG = "recvCircleMsg";
        /**
         * defCTDNumber.
         */
        private static final String NAME_DEFCTDNUMBER = "defCTDNumber";
        /**
         * otherEmails.
         */
        private static final String NAME_OTHEREMAILS = "otherEmails";
        /**
         * thirdUUID.
         */
        private static final String NAME_THIRDUUID = "thirdUUID";

        /**
         * accountType.
         */
        private static final String NAME_ACCOUNTTYPE = "accountType";

        /**
         * name "staff ID".
         */
        private static final String NAME_STAFFID = "staffID";

        /**
         * user id.
         */
        private static final int ID_ID = 1;

        /**
         * domain.
         */
        private static final int ID_DOMAIN = 2;

        /**
         * user name.
         */
        private static final int ID_NAME = 3;

        /**
         * account.
         */
        private static final int ID_ACCOUNT = 4;

        /**
         * sex.
         */
        private static final int ID_SEX = 5;

        /**
         * phone.
         */
        private static final int ID_PHONE = 6;

        /**
         * mobile phone.
         */
        private static final int ID_MOBILE = 7;

        /**
         * short number.
         */
        private static final int ID_SHORTNUMBER = 8;

        /**
         * Desk phone.
         */
        private static final int ID_OFFICEPHONE = 9;

        /**
         * bind number.
         */
        private static final int ID_BINDNUMBER = 10;

        /**
         * fax.
         */
        private static final int ID_FAX = 11;

        /**
         * email.
         */
        private static final int ID_EMAIL = 12;

        /**
         * group ID.
         */
        private static final int ID_GROUPID = 13;

        /**
         * department name.
         */
        private static final int ID_DEPTNAME = 14;

        /**
         * nick name.
         */
        private static final int ID_NICKNAME = 15;

        /**
         * signature.
         */
        private static final int ID_SIGNATURE = 16;

        /**
         * address.
         */
        private static final int ID_ADDRESS = 17;

        /**
         * is friend.
         */
        private static final int ID_FRIEND = 18;

        /**
         * native name.
         */
        private static final int ID_NATIVENAME = 19;

        /**
         * origin mobile phone.
         */
        private static final int ID_ORIGINMOBILE = 20;

        /**
         * origin office phone.
         */
        private static final int ID_ORIGINOFFICE = 21;

        /**
         * header ID.
         */
        private static final int ID_HEADID = 22;

        /**
         * voip.
         */
        private static final int ID_VOIP = 23;

        /**
         * homepage.
         */
        private static final int ID_HOMEPAGE = 24;

        /**
         * position.
         */
        private static final int ID_POSITION = 25;

        /**
         * postal code.
         */
        private static final int ID_POSTALCODE = 26;

        /**
         * voip2.
         */
        private static final int ID_VOIP2 = 27;

        /**
         * department description.
         */
        private static final int ID_DEPTDESC = 28;

        /**
         * staff number.
         */
        private static final int ID_STAFFNO = 29;

        /**
         * notes mail.
         */
        private static final int ID_NOTESMAIL = 30;

        /**
         * fax list.
         */
        private static final int ID_FAXLIST = 31;

        /**
         * other information.
         */
        private static final int ID_OTHERINFO = 32;

        /**
         * contact.
         */
        private static final int ID_CONTACT = 33;

        /**
         * assistant list.
         */
        private static final int ID_ASSISTANTLIST = 34;

        /**
         * display name.
         */
        private static final int ID_DISPLAYNAME = 35;

        /**
         * foreign name.
         */
        private static final int ID_FOREIGNNAME = 36;

        /**
         * VOIP list.
         */
        private static final int ID_VOIPLIST = 37;

        /**
         * room.
         */
        private static final int ID_ROOM = 38;

        /**
         * interphone list.
         */
        private static final int ID_INTERPHONELIST = 39;

        /**
         * English Department description.
         */
        private static final int ID_DEPTDESCENGLISH = 40;

        /**
         * time zone.
         */
        private static final int ID_TIMEZONE = 41;

        /**
         * simplified pinyin.
         */
        private static final int ID_SIMPLIFIEDPINYIN = 42;

        /**
         * mobile list.
         */
        private static final int ID_MOBILELIST = 43;

        /**
         * phone list.
         */
        private static final int ID_PHONELIST = 44;

        /**
         * timezone value.
         */
        private static final int ID_TIMEZONEVALUE = 45;

        /**
         * home phone.
         */
        private static final int ID_HOMEPHONE = 46;

        /**
         * soft client ext phone.
         */
        private static final int ID_SOFTCLIENTEXTPHONE = 47;

        /**
         * soft client ext phone domain.
         */
        private static final int ID_SOFTCLIENTEXTPHONEDOMAIN = 48;

        /**
         * sp2.
         */
        private static final int ID_SP2 = 49;

        /**
         * m2.
         */
        private static final int ID_M2 = 50;

        /**
         * spDomain.
         */
        private static final int ID_SPDOMAIN = 51;

        /**
         * sp2Domain.
         */
        private static final int ID_SP2DOMAIN = 52;

        /**
         * voipDomain.
         */
        private static final int ID_VOIPDOMAIN = 53;

        /**
         * voip2Domain.
         */
        private static final int ID_VOIP2DOMAIN = 54;

        /**
         * sp3.
         */
        private static final int ID_SP3 = 55;
        /**
         * sp3Domain.
         */
        private static final int ID_SP3DOMAIN = 56;

        /**
         * sp4.
         */
        private static final int ID_SP4 = 57;
        /**
         * sp4Domain.
         */
        private static final int ID_SP4DOMAIN = 58;

        /**
         * sp5.
         */
        private static final int ID_SP5 = 59;

        /**
         * sp5Domain.
         */
        private static final int ID_SP5DOMAIN = 60;

        /**
         * sp6.
         */
        private static final int ID_SP6 = 61;

        /**
         * sp6Domain.
         */
        private static final int ID_SP6DOMAIN = 62;

        /**
         * voip3.
         */
        private static final int ID_VOIP3 = 63;

        /**
         * voip4.
         */
        private static final int ID_VOIP4 = 64;

        /**
         * voip5.
         */
        private static final int ID_VOIP5 = 65;

        /**
         * voip6.
         */
        private static final int ID_VOIP6 = 66;

        /**
         * pinyinName.
         */
        private static final int ID_PINYINNAME = 67;

        /**
         * bdHideFlag.
         */
        private static final int ID_BDHIDEFLAG = 68;

        /**
         * circleRelation.
         */
        private static final int ID_CIRCLERELATION = 70;

        /**
         * sendCircleMsg.
         */
        private static final int ID_SENDCIRCLEMSG = 71;

        /**
         * recvCircleMsg.
         */
        private static final int ID_RECVCIRCLEMSG = 72;

        /**
         * defCTDNumber.
         */
        private static final int ID_DEFCTDNUMBER = 73;

        /**
         * otherEmails.
         */
        private static final int ID_OTHEREMAILS = 74;

        /**
         * thirdUUID.
         */
        private static final int ID_THIRDUUID = 75;

        /**
         * accountType.
         */
        private static final int ID_ACCOUNTTYPE = 76;
        /**
         * staff ID.
         */
        private static final int ID_STAFFID = 77;

        // variable name descriptions.
        /**
         * user ID.
         */
        private static final String VARNAME_ID = null;

        /**
         * domain.
         */
        private static final String VARNAME_DOMAIN = null;

        /**
         * user name.
         */
        private static final String VARNAME_NAME = null;

        /**
         * account.
         */
        private static final String VARNAME_ACCOUNT = "account";

        /**
         * sex.
         */
        private static final String VARNAME_SEX = "sex";

        /**
         * phone.
         */
        private static final String VARNAME_PHONE = "phone";

        /**
         * mobile.
         */
        private static final String VARNAME_MOBILE = "mobile";

        /**
         * short number.
         */
        private static final String VARNAME_SHORTNUMBER = "shortnumber";

        /**
         * desk phone.
         */
        private static final String VARNAME_OFFICEPHONE = "officephone";

        /**
         * bindnumber.
         */
        private static final String VARNAME_BINDNUMBER = "bindnumber";

        /**
         * fax.
         */
        private static final String VARNAME_FAX = "fax";

        /**
         * email.
         */
        private static final String VARNAME_EMAIL = "email";

        /**
         * group id.
         */
        private static final String VARNAME_GROUPID = "groupid";

        /**
         * department name.
         */
        private static final String VARNAME_DEPTNAME = "deptname";

        /**
         * nick name.
         */
        private static final String VARNAME_NICKNAME = "nickname";

        /**
         * signature.
         */
        private static final String VARNAME_SIGNATURE = "signature";

        /**
         * address.
         */
        private static final String VARNAME_ADDRESS = "address";

        /**
         * is friend.
         */
        private static final String VARNAME_FRIEND = "isFriend";

        /**
         * native name.
         */
        private static final String VARNAME_NATIVENAME = null;

        /**
         * origin mobile.
         */
        private static final String VARNAME_ORIGINMOBILE = null;

        /**
         * origin office.
         */
        private static final String VARNAME_ORIGINOFFICE = null;

        /**
         * header ID.
         */
        private static final String VARNAME_HEADID = null;

        /**
         * voip.
         */
        private static final String VARNAME_VOIP = null;

        /**
         * home page.
         */
        private static final String VARNAME_HOMEPAGE = null;

        /**
         * position.
         */
        private static final String VARNAME_POSITION = null;

        /**
         * postal code.
         */
        private static final String VARNAME_POSTALCODE = null;

        /**
         * voip2.
         */
        private static final String VARNAME_VOIP2 = null;

        /**
         * department description.
         */
        private static final String VARNAME_DEPTDESC = null;

        /**
         * staff no.
         */
        private static final String VARNAME_STAFFNO = null;

        /**
         * notes mail.
         */
        private static final String VARNAME_NOTESMAIL = null;

        /**
         * fax list.
         */
        private static final String VARNAME_FAXLIST = null;

        /**
         * other information.
         */
        private static final String VARNAME_OTHERINFO = null;

        /**
         * contact.
         */
        private static final String VARNAME_CONTACT = null;

        /**
         * assistant list.
         */
        private static final String VARNAME_ASSISTANTLIST = null;

        /**
         * display name.
         */
        private static final String VARNAME_DISPLAYNAME = null;

        /**
         * foreign name.
         */
        private static final String VARNAME_FOREIGNNAME = null;

        /**
         * VOIP list.
         */
        private static final String VARNAME_VOIPLIST = null;

        /**
         * room.
         */
        private static final String VARNAME_ROOM = null;

        /**
         * interphone list.
         */
        private static final String VARNAME_INTERPHONELIST = null;

        /**
         * department description in English.
         */
        private static final String VARNAME_DEPTDESCENGLISH = null;

        /**
         * time zone.
         */
        private static final String VARNAME_TIMEZONE = null;

        /**
         * simplified pinyin.
         */
        private static final String VARNAME_SIMPLIFIEDPINYIN = null;

        /**
         * mobile list.
         */
        private static final String VARNAME_MOBILELIST = null;

        /**
         * phone list.
         */
        private static final String VARNAME_PHONELIST = null;

        /**
         * timezone value.
         */
        private static final String VARNAME_TIMEZONEVALUE = null;

        /**
         * home phone.
         */
        private static final String VARNAME_HOMEPHONE = null;

        /**
         * soft client ext phone.
         */
        private static final String VARNAME_SOFTCLIENTEXTPHONE = null;

        /**
         * soft client ext phone domain.
         */
        private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;

        /**
         * sp2.
         */
        private static final String VARNAME_SP2 = null;

        /**
         * m2.
         */
        private static final String VARNAME_M2 = null;

        /**
         * spDomain.
         */
        private static final String VARNAME_SPDOMAIN = null;

        /**
         * sp2Domain.
         */
        private static final String VARNAME_SP2DOMAIN = null;

        /**
         * voipDomain.
         */
        private static final String VARNAME_VOIPDOMAIN = null;

        /**
         * voip2Domain.
         */
        private static final String VARNAME_VOIP2DOMAIN = null;

        /**
         * sp3.
         */
        private static final String VARNAME_SP3 = null;

        /**
         * sp3Domain.
         */
        private static final String VARNAME_SP3DOMAIN = null;

        /**
         * sp4.
         */
        private static final String VARNAME_SP4 = null;

        /**
         * sp4Domain.
         */
        private static final String VARNAME_SP4DOMAIN = null;

        /**
         * sp5.
         */
        private static final String VARNAME_SP5 = null;

        /**
         * sp5Domain.
         */
        private static final String VARNAME_SP5DOMAIN = null;

        /**
         * sp6.
         */
        private static final String VARNAME_SP6 = null;

        /**
         * sp6Domain.
         */
        private static final String VARNAME_SP6DOMAIN = null;

        /**
         * voip3.
         */
        private static final String VARNAME_VOIP3 = null;

        /**
         * voip4.
         */
        private static final String VARNAME_VOIP4 = null;

        /**
         * voip5.
         */
        private static final String VARNAME_VOIP5 = null;

        /**
         * voip6.
         */
        private static final String VARNAME_VOIP6 = null;

        /**
         * pinyinName.
         */
        private static final String VARNAME_PINYINNAME = null;

        /**
         * bdHideFlag.
         */
        private static final String VARNAME_BDHIDEFLAG = null;

        /**
         * circleRelation.
         */
        private static final String VARNAME_CIRCLERELATION = null;

        /**
         * sendCircleMsg.
         */
        private static final String VARNAME_SENDCIRCLEMSG = null;

        /**
         * recvCircleMsg.
         */
        private static final String VARNAME_RECVCIRCLEMSG = null;

        /**
         * defCTDNumber.
         */
        private static final String VARNAME_DEFCTDNUMBER = null;

        /**
         * otherEmails.
         */
        private static final String VARNAME_OTHEREMAILS = null;

        /**
         * thirdUUID.
         */
        private static final String VARNAME_THIRDUUID = null;

        /**
         * accountType.
         */
        private static final String VARNAME_ACCOUNTTYPE = null;

        /**
         * Staff ID.
         */
        private static final String VARNAME_STAFFID = null;

        /**
         * user ID.
         */
        private String id_;

        /**
         * domain.
         */
        private String domain_;

        /**
         * user name.
         */
        private String name_;

        /**
         * account.
         */
        private String account_;

        /**
         * sex.
         */
        private String sex_;

        /**
         * phone.
         */
        private String phone_;

        /**
         * mobile.
         */
        private String mobile_;

        /**
         * short number.
         */
        private String shortnumber_;

        /**
         * desk phone.
         */
        private String officephone_;

        /**
         * bind number.
         */
        private String bindnumber_;

        /**
         * fax.
         */
        private String fax_;

        /**
         * email.
         */
        private String email_;

        /**
         * group ID.
         */
        private String groupid_;

        /**
         * department name.
         */
        private String deptname_;

        /**
         * nick name.
         */
        private String nickname_;

        /**
         * signature.
         */
        private String signature_;

        /**
         * address.
         */
        private String address_;

        /**
         * is friend.
         */
        private boolean friend_;

        /**
         * native name.
         */
        private String nativeName_;

        /**
         * origin mobile.
         */
        private String originMobile_;

        /**
         * origin office.
         */
        private String originOffice_;

        /**
         * header ID.
         */
        private String headid_;

        /**
         * voip.
         */
        private String voip_;

        /**
         * home page.
         */
        private String homepage_;

        /**
         * position.
         */
        private String position_;

        /**
         * postal code.
         */
        private String postalcode_;

        /**
         * voip2.
         */
        private String voip2_;

        /**
         * department description.
         */
        private String deptDesc_;

        /**
         * staff number.
         */
        private String staffNo_;

        /**
         * notes mail.
         */
        private String notesMail_;

        /**
         * fax list.
         */
        private String faxList_;

        /**
         * other information.
         */
        private String otherInfo_;

        /**
         * contact.
         */
        private String contact_;

        /**
         * assistant list.
         */
        private String assistantList_;

        /**
         * displayName.
         */
        private String displayName_;

        /**
         * foreignName.
         */
        private String foreignName_;

        /**
         * voipList.
         */
        private String voipList_;

        /**
         * room.
         */
        private String room_;

        /**
         * interPhoneList.
         */
        private String interPhoneList_;

        /**
         * deptDescEnglish.
         */
        private String deptDescEnglish_;

        /**
         * timezone.
         */
        private String timezone_;

        /**
         * simplifiedPinyin.
         */
        private String simplifiedPinyin_;

        /**
         * mobileList.
         */
        private String mobileList_;

        /**
         * phoneList.
         */
        private String phoneList_;
        /**
         * timezone value.
         */
        private String timezoneValue_;

        /**
         * home phone.
         */
        private String homePhone_;
        /**
         * soft client ext phone.
         */
        private String softClientExtPhone_;
        /**
         * soft client ext phone domain.
         */
        private String softClientExtPhoneDomain_;
        /**
         * sp2.
         */
        private String sp2_;
        /**
         * m2.
         */
        private String m2_;
        /**
         * spDomain.
         */
        private String spDomain_;
        /**
         * sp2Domain.
         */
        private String sp2Domain_;
        /**
         * voipDomain.
         */
        private String voipDomain_;
        /**
         * voip2Domain.
         */
        private String voip2Domain_;
        /**
         * sp3.
         */
        private String sp3_;
        /**
         * sp3Domain.
         */
        private String sp3Domain_;
        /**
         * sp4.
         */
        private String sp4_;
        /**
         * sp4Domain.
         */
        private String sp4Domain_;
        /**
         * sp5.
         */
        private String sp5_;
        /**
         * sp5Domain.
         */
        private String sp5Domain_;
        /**
         * sp6.
         */
        private String sp6_;
        /**
         * sp6Domain.
         */
        private String sp6Domain_;
        /**
         * voip3.
         */
        private String voip3_;
        /**
         * voip4.
         */
        private String voip4_;
        /**
         * voip5.
         */
        private String voip5_;
        /**
         * voip6.
         */
        private String voip6_;
        /**
         * pinyinName.
         */
        private String pinyinName_;
        /**
         * bdHideFlag.
         */
        private int bdHideFlag_;
        /**
         * circleRelation.
         */
        private int circleRelation_;
        /**
         * sendCircleMsg.
         */
        private int sendCircleMsg_;
        /**
         * recvCircleMsg.
         */
        private int recvCircleMsg_;
        /**
         * defCTDNumber.
         */
        private String defCTDNumber_;
        /**
         * otherEmails.
         */
        private String otherEmails_;
        /**
         * thirdUUID.
         */
        private String thirdUUID_;
        /**
         * accountType.
         */
        private String accountType_;

        /**
         * Staff ID.
         */
        private String staffID_;
        /**
         * Get user ID.
         *
         * @return user ID.
         */
        public String getId() {
            // Returns null until set or decoded; "id" is the key in both XML and JSON because
            // VARNAME_ID is null.
            return id_;
        }

        /**
         * Set user ID
         *
         * @param id
         *            user ID.
         */
        public void setId(String id) {
            // Stored as given.
            id_ = id;
        }

        /**
         * get domain.
         *
         * @return domain.
         */
        public String getDomain() {
            // Keyed "domain" in every format and written without the extra true flag.
            return domain_;
        }

        /**
         * set domain.
         *
         * @param domain
         *            domain.
         */
        public void setDomain(String domain) {
            // Stored as given.
            domain_ = domain;
        }

        /**
         * Get user name.
         *
         * @return user name.
         */
        public String getName() {
            // Keyed "name" in every format and written with the extra true flag.
            return name_;
        }

        /**
         * set user name.
         *
         * @param name
         *            user name.
         */
        public void setName(String name) {
            // Stored as given.
            name_ = name;
        }

        /**
         * get account.
         *
         * @return account.
         */
        public String getAccount() {
            // Written under "en" in XML but under "account" in JSON and dumps, because the JSON
            // writer uses VARNAME_ACCOUNT as its key.
            return account_;
        }

        /**
         * set account.
         *
         * @param account
         *            account.
         */
        public void setAccount(String account) {
            // Stored as given; this value is written without the extra flag.
            account_ = account;
        }

        /**
         * get sex.
         *
         * @return sex.
         */
        public String getSex() {
            // Written under "s" in XML and "sex" in JSON and dumps.
            return sex_;
        }

        /**
         * set sex.
         *
         * @param sex
         *            sex.
         */
        public void setSex(String sex) {
            // Stored as a String, so any text is kept.
            sex_ = sex;
        }

        /**
         * get phone.
         *
         * @return phone.
         */
        public String getPhone() {
            // Written under "p" in XML and "phone" in JSON and dumps.
            return phone_;
        }

        /**
         * set phone.
         *
         * @param phone
         *            phone.
         */
        public void setPhone(String phone) {
            // Stored as given.
            phone_ = phone;
        }

        /**
         * get mobile.
         *
         * @return mobile
         */
        public String getMobile() {
            // Written under "m" in XML and "mobile" in JSON; separate from m2_, which uses "m2" in
            // both.
            return mobile_;
        }

        /**
         * set mobile.
         *
         * @param mobile
         *            mobile.
         */
        public void setMobile(String mobile) {
            // Stored as given.
            mobile_ = mobile;
        }

        /**
         * get short number.
         *
         * @return short number.
         */
        public String getShortnumber() {
            // Written under "sp" in XML and "shortnumber" in JSON and dumps.
            return shortnumber_;
        }

        /**
         * set short number.
         *
         * @param shortnumber
         *            short number
         */
        public void setShortnumber(String shortnumber) {
            // Stored as given.
            shortnumber_ = shortnumber;
        }

        /**
         * get Desk phone.
         *
         * @return desk phone.
         */
        public String getOfficephone() {
            // Written under "op" in XML and "officephone" in JSON and dumps.
            return officephone_;
        }

        /**
         * set Desk phone.
         *
         * @param officePhone
         *            desk phone.
         */
        public void setOfficephone(String officePhone) {
            // Stored as given.
            officephone_ = officePhone;
        }

        /**
         * get bind number.
         *
         * @return bind number.
         */
        public String getBindnumber() {
            // Written under "bd" in XML and "bindnumber" in JSON and dumps.
            return bindnumber_;
        }

        /**
         * set bind number.
         *
         * @param bindNumber
         *            bind number.
         */
        public void setBindnumber(String bindNumber) {
            // Stored as given.
            bindnumber_ = bindNumber;
        }

        /**
         * get fax.
         *
         * @return fax.
         */
        public String getFax() {
            // Written under "f" in XML and "fax" in JSON; separate from faxList_, which uses
            // "faxList".
            return fax_;
        }

        /**
         * set fax.
         *
         * @param fax
         *            fax.
         */
        public void setFax(String fax) {
            // Stored as given.
            fax_ = fax;
        }

        /**
         * get email.
         *
         * @return email
         */
        public String getEmail() {
            // Written under "e" in XML and "email" in JSON; separate from notesMail_ and
            // otherEmails_.
            return email_;
        }

        /**
         * set e-mail.
         *
         * @param e_mail
         *            e-mail.
         */
        public void setEmail(String e_mail) {
            // Stored as given.
            email_ = e_mail;
        }

        /**
         * get group ID.
         *
         * @return group ID
         */
        public String getGroupid() {
            // Written under "tid" in XML and "groupid" in JSON and dumps, without the extra flag.
            return groupid_;
        }

        /**
         * set group ID.
         *
         * @param groupID
         *            Group ID.
         */
        public void setGroupid(String groupID) {
            // Stored as given.
            groupid_ = groupID;
        }

        /**
         * get department name.
         *
         * @return dptname
         */
        public String getDeptname() {
            // Written under "dn" in XML and "deptname" in JSON and dumps.
            return deptname_;
        }

        /**
         * set department name.
         *
         * @param dptname
         *            Department name.
         */
        public void setDeptname(String dptname) {
            // Stored as given.
            deptname_ = dptname;
        }

        /**
         * get nick name.
         *
         * @return nick name.
         */
        public String getNickname() {
            // Written under "nk" in XML and "nickname" in JSON and dumps.
            return nickname_;
        }

        /**
         * set nick name
         *
         * @param nickname
         *            Nickname.
         */
        public void setNickname(String nickname) {
            // Stored as given.
            nickname_ = nickname;
        }

        /**
         * get signature.
         *
         * @return signature
         */
        public String getSignature() {
            // Written under "si" in XML and "signature" in JSON and dumps.
            return signature_;
        }

        /**
         * set signature.
         *
         * @param signature
         *            Signature.
         */
        public void setSignature(String signature) {
            // Stored as given.
            signature_ = signature;
        }

        /**
         * get address
         *
         * @return address
         */
        public String getAddress() {
            // Written under "ad" in XML and "address" in JSON, without the extra flag.
            return address_;
        }

        /**
         * set address
         *
         * @param address
         *            address.
         */
        public void setAddress(String address) {
            // Stored as given.
            address_ = address;
        }

        /**
         * is friend.
         *
         * @return true if friend; false if not
         */
        public boolean isFriend() {
            // Uses three different names: "fr" as the XML name with "isFriend" as its variable
            // name, and the literal "friend" as the JSON and dump key.
            return friend_;
        }

        /**
         * set friend.
         *
         * @param friend
         *            friend will be set
         */
        public void setFriend(boolean friend) {
            // Stored as given; false until set or decoded.
            friend_ = friend;
        }

        /**
         * get native name.
         * @return native name.
         */
        public String getNativeName() {
            // From this field on, JSON keys equal the XML names, here "nativeName".
            return nativeName_;
        }

        /**
         * set native name.
         * @param nativeName native name.
         */
        public void setNativeName(String nativeName) {
            // Stored as given.
            nativeName_ = nativeName;
        }

        /**
         * get origin mobile.
         * @return origin mobile.
         */
        public String getOriginMobile() {
            // Keyed "originMobile" in every format and written with the extra flag.
            return originMobile_;
        }

        /**
         * set origin mobile.
         * @param originMobile origin mobile.
         */
        public void setOriginMobile(String originMobile) {
            // Stored as given.
            originMobile_ = originMobile;
        }

        /**
         * get origin office.
         * @return origin office.
         */
        public String getOriginOffice() {
            // Keyed "originOffice" in every format and written with the extra flag.
            return originOffice_;
        }

        /**
         * set origin office.
         * @param originOffice origin office.
         */
        public void setOriginOffice(String originOffice) {
            // Stored as given.
            originOffice_ = originOffice;
        }

        /**
         * get header ID.
         * @return header id.
         */
        public String getHeadid() {
            // Keyed "headid" in every format and written with the extra flag.
            return headid_;
        }

        /**
         * set header ID.
         * @param headId headId.
         */
        public void setHeadid(String headId) {
            // Stored as given.
            this.headid_ = headId;
        }

        /**
         * get VoIP.
         * @return voip.
         */
        public String getVoip() {
            // Keyed "voip"; the domain for it is held separately in voipDomain_.
            return voip_;
        }

        /**
         * set VoIP.
         * @param voip voip.
         */
        public void setVoip(String voip) {
            // Stored as given.
            voip_ = voip;
        }

        /**
         * get home page.
         * @return homepage.
         */
        public String getHomepage() {
            // Keyed "homepage" and written with the extra flag.
            return homepage_;
        }

        /**
         * set home page.
         * @param homePage home page.
         */
        public void setHomepage(String homePage) {
            // Stored as given.
            homepage_ = homePage;
        }

        /**
         * get position.
         * @return position
         */
        public String getPosition() {
            // Keyed "position" and written with the extra flag.
            return position_;
        }

        /**
         * set position.
         * @param position position
         */
        public void setPosition(String position) {
            // Stored as given.
            position_ = position;
        }

        /**
         * get postal code.
         * @return postalCode.
         */
        public String getPostalcode() {
            // Keyed "postalcode" and, unlike most User strings, written without the extra flag.
            return postalcode_;
        }

        /**
         * set postal code.
         * @param postalCode postal code.
         */
        public void setPostalcode(String postalCode) {
            // Stored as given.
            postalcode_ = postalCode;
        }

        /**
         * get voip2.
         * @return voip2.
         */
        public String getVoip2() {
            // Keyed "voip2"; its domain is held in voip2Domain_.
            return voip2_;
        }

        /**
         * set voip2.
         * @param voip2 voip2.
         */
        public void setVoip2(String voip2) {
            // Stored as given.
            voip2_ = voip2;
        }

        /**
         * get department description.
         * @return department description.
         */
        public String getDeptDesc() {
            // Keyed "deptDesc"; the English text is held separately in deptDescEnglish_.
            return deptDesc_;
        }

        /**
         * set department description.
         * @param deptDesc department description.
         */
        public void setDeptDesc(String deptDesc) {
            // Stored as given.
            deptDesc_ = deptDesc;
        }

        /**
         * get staff number.
         * @return staffNo staff number.
         */
        public String getStaffNo() {
            // Keyed "staffNo"; a separate value from staffID_, which is keyed "staffID".
            return staffNo_;
        }

        /**
         * set staff number.
         * @param staffNo staff number.
         */
        public void setStaffNo(String staffNo) {
            // Stored as given.
            staffNo_ = staffNo;
        }

        /**
         * get notes mail.
         * @return notes mail.
         */
        public String getNotesMail() {
            // Keyed "notesMail" and written with the extra flag.
            return notesMail_;
        }

        /**
         * set notes mail.
         * @param notesMail notes mail.
         */
        public void setNotesMail(String notesMail) {
            // Stored as given.
            notesMail_ = notesMail;
        }

        /**
         * get fax list.
         * @return fax list.
         */
        public String getFaxList() {
            // Held as one String; nothing in this class splits it into entries.
            return faxList_;
        }

        /**
         * set fax list.
         * @param faxList fax list.
         */
        public void setFaxList(String faxList) {
            // Stored as given.
            faxList_ = faxList;
        }

        /**
         * get other information.
         * @return other information.
         */
        public String getOtherInfo() {
            // Keyed "otherInfo" and written with the extra flag.
            return otherInfo_;
        }

        /**
         * set other information.
         * @param otherInfo other information.
         */
        public void setOtherInfo(String otherInfo) {
            // Stored as given.
            otherInfo_ = otherInfo;
        }

        /**
         * get contact.
         * @return contact.
         */
        public String getContact() {
            // Keyed "contact" and written with the extra flag.
            return contact_;
        }

        /**
         * set contact.
         * @param contact contact.
         */
        public void setContact(String contact) {
            // Stored as given.
            contact_ = contact;
        }

        /**
         * get assistant list.
         * @return assistant list.
         */
        public String getAssistantList() {
            // Held as one String keyed "assistantList"; not split here.
            return assistantList_;
        }

        /**
         * set assistant list.
         * @param assistantList assistant list.
         */
        public void setAssistantList(String assistantList) {
            // Stored as given.
            assistantList_ = assistantList;
        }

        /**
         * get displayName.
         * @return displayName.
         */
        public String getDisplayName() {
            // Keyed "displayName" and written with the extra flag.
            return displayName_;
        }

        /**
         * set displayName.
         * @param displayName displayName.
         */
        public void setDisplayName(String displayName) {
            // Stored as given.
            displayName_ = displayName;
        }

        /**
         * get foreignName.
         * @return foreignName.
         */
        public String getForeignName() {
            // Keyed "foreignName" and written with the extra flag.
            return foreignName_;
        }

        /**
         * set foreignName.
         * @param foreignName foreignName.
         */
        public void setForeignName(String foreignName) {
            // Stored as given.
            foreignName_ = foreignName;
        }

        /**
         * get voipList.
         * @return voipList.
         */
        public String getVoipList() {
            // Held as one String keyed "voipList"; separate from the numbered voip values.
            return voipList_;
        }

        /**
         * set voipList.
         * @param voipList voipList.
         */
        public void setVoipList(String voipList) {
            // Stored as given.
            voipList_ = voipList;
        }

        /**
         * get room.
         * @return room.
         */
        public String getRoom() {
            // Keyed "room" and written with the extra flag.
            return room_;
        }

        /**
         * set room.
         * @param room room.
         */
        public void setRoom(String room) {
            // Stored as given.
            room_ = room;
        }

        /**
         * get interPhoneList.
         * @return interPhoneList.
         */
        public String getInterPhoneList() {
            // Held as one String keyed "interPhoneList".
            return interPhoneList_;
        }

        /**
         * set interPhoneList.
         * @param interPhoneList interPhoneList.
         */
        public void setInterPhoneList(String interPhoneList) {
            // Stored as given.
            interPhoneList_ = interPhoneList;
        }

        /**
         * get dept description English.
         * @return dept description English.
         */
        public String getDeptDescEnglish() {
            // Keyed "deptDescEnglish" and written with the extra flag.
            return deptDescEnglish_;
        }

        /**
         * set description English.
         * @param deptDescEnglish description English.
         */
        public void setDeptDescEnglish(String deptDescEnglish) {
            // Stored as given.
            deptDescEnglish_ = deptDescEnglish;
        }

        /**
         * get timezone.
         * @return timezone.
         */
        public String getTimezone() {
            // Keyed "timezone" and written without the extra flag; timezoneValue_ is a separate
            // value.
            return timezone_;
        }

        /**
         * set timezone.
         * @param timezone timezone.
         */
        public void setTimezone(String timezone) {
            // Stored as given.
            timezone_ = timezone;
        }

        /**
         * get simplifiedPinyin.
         * @return simplifiedPinyin.
         */
        public String getSimplifiedPinyin() {
            // Keyed "simplifiedPinyin"; separate from pinyinName_.
            return simplifiedPinyin_;
        }

        /**
         * set simplifiedPinyin.
         * @param simplifiedPinyin simplifiedPinyin.
         */
        public void setSimplifiedPinyin(String simplifiedPinyin) {
            // Stored as given.
            simplifiedPinyin_ = simplifiedPinyin;
        }

        /**
         * get mobile list.
         * @return mobile list.
         */
        public String getMobileList() {
            // Held as one String keyed "mobileList"; separate from mobile_ and m2_.
            return mobileList_;
        }

        /**
         * set mobile list.
         * @param mobileList mobile list.
         */
        public void setMobileList(String mobileList) {
            // Stored as given.
            mobileList_ = mobileList;
        }

        /**
         * get phone list.
         * @return phone list.
         */
        public String getPhoneList() {
            // Held as one String keyed "phoneList"; separate from phone_.
            return phoneList_;
        }

        /**
         * set phone list.
         * @param phoneList phone list.
         */
        public void setPhoneList(String phoneList) {
            // Stored as given.
            phoneList_ = phoneList;
        }

        /**
         * get timezone value.
         * @return timezone value.
         */
        public String getTimezoneValue() {
            // Keyed "timezoneValue" and written without the extra flag, like timezone_.
            return timezoneValue_;
        }

        /**
         * set timezone value.
         * @param timezoneValue timezone value.
         */
        public void setTimezoneValue(String timezoneValue) {
            // Stored as given.
            timezoneValue_ = timezoneValue;
        }

        /**
         * get home phone.
         * @return home phone.
         */
        public String getHomePhone() {
            // Keyed "homePhone" and written with the extra flag.
            return homePhone_;
        }

        /**
         * set home phone.
         * @param homePhone home phone.
         */
        public void setHomePhone(String homePhone) {
            // Stored as given.
            homePhone_ = homePhone;
        }

        /**
         * get soft client ext phone.
         * @return soft client ext phone.
         */
        public String getSoftClientExtPhone() {
            // Keyed "softClientExtPhone" and written with the extra flag, while its domain value
            // is written without it.
            return softClientExtPhone_;
        }

        /**
         * set soft client ext phone.
         * @param softClientExtPhone soft client ext phone.
         */
        public void setSoftClientExtPhone(String softClientExtPhone) {
            // Stored as given.
            softClientExtPhone_ = softClientExtPhone;
        }

        /**
         * get soft client ext phone domain.
         * @return soft client ext phone domain.
         */
        public String getSoftClientExtPhoneDomain() {
            // Keyed "softClientExtPhoneDomain"; like every domain value in User, it is written
            // without the extra flag.
            return softClientExtPhoneDomain_;
        }

        /**
         * set soft client ext phone domain.
         * @param softClientExtPhoneDomain soft client ext phone domain.
         */
        public void setSoftClientExtPhoneDomain(
                String softClientExtPhoneDomain) {
            // Stored as given.
            softClientExtPhoneDomain_ = softClientExtPhoneDomain;
        }

        /**
         * get sp2.
         * @return sp2.
         */
        public String getSp2() {
            // Keyed "sp2"; its domain is held in sp2Domain_.
            return sp2_;
        }

        /**
         * set sp2.
         * @param sp2 sp2.
         */
        public void setSp2(String sp2) {
            // Stored as given.
            sp2_ = sp2;
        }

        /**
         * get m2.
         * @return m2.
         */
        public String getM2() {
            // Keyed "m2" in both XML and JSON, unlike mobile_, whose keys differ between the two.
            return m2_;
        }

        /**
         * set m2.
         * @param m2 m2.
         */
        public void setM2(String m2) {
            // Stored as given.
            m2_ = m2;
        }

        /**
         * get spDomain.
         * @return spDomain.
         */
        public String getSpDomain() {
            // Keyed "spDomain" and written without the extra flag.
            return spDomain_;
        }

        /**
         * set spDomain.
         * @param spDomain spDomain.
         */
        public void setSpDomain(String spDomain) {
            // Stored as given.
            spDomain_ = spDomain;
        }

        /**
         * get sp2Domain.
         * @return sp2Domain.
         */
        public String getSp2Domain() {
            // Keyed "sp2Domain" and written without the extra flag.
            return sp2Domain_;
        }

        /**
         * set sp2Domain.
         * @param sp2Domain sp2Domain.
         */
        public void setSp2Domain(String sp2Domain) {
            // Stored as given.
            sp2Domain_ = sp2Domain;
        }

        /**
         * get voipDomain.
         * @return voipDomain.
         */
        public String getVoipDomain() {
            // Keyed "voipDomain" and written without the extra flag.
            return voipDomain_;
        }

        /**
         * set voipDomain.
         * @param voipDomain voipDomain.
         */
        public void setVoipDomain(String voipDomain) {
            // Stored as given.
            voipDomain_ = voipDomain;
        }

        /**
         * get voip2Domain.
         * @return voip2Domain.
         */
        public String getVoip2Domain() {
            // Keyed "voip2Domain" and written without the extra flag.
            return voip2Domain_;
        }

        /**
         * set voip2Domain.
         * @param voip2Domain voip2Domain.
         */
        public void setVoip2Domain(String voip2Domain) {
            // Stored as given.
            voip2Domain_ = voip2Domain;
        }

        /**
         * get sp3.
         * @return sp3.
         */
        public String getSp3() {
            // Keyed "sp3" and written with the extra flag; its domain follows directly in each
            // encoder.
            return sp3_;
        }

        /**
         * set sp3.
         * @param sp3 sp3.
         */
        public void setSp3(String sp3) {
            // Stored as given.
            sp3_ = sp3;
        }

        /**
         * get sp3Domain.
         * @return sp3Domain.
         */
        public String getSp3Domain() {
            // Keyed "sp3Domain" and written without the extra flag.
            return sp3Domain_;
        }

        /**
         * set sp3Domain.
         * @param sp3Domain sp3Domain.
         */
        public void setSp3Domain(String sp3Domain) {
            // Stored as given.
            sp3Domain_ = sp3Domain;
        }

        /**
         * get sp4.
         * @return sp4.
         */
        public String getSp4() {
            // Keyed "sp4" and written with the extra flag.
            return sp4_;
        }

        /**
         * set sp4.
         * @param sp4 sp4.
         */
        public void setSp4(String sp4) {
            // Stored as given.
            sp4_ = sp4;
        }

        /**
         * get sp4Domain.
         * @return sp4Domain.
         */
        public String getSp4Domain() {
            // Keyed "sp4Domain" and written without the extra flag.
            return sp4Domain_;
        }

        /**
         * set sp4Domain.
         * @param sp4Domain sp4Domain.
         */
        public void setSp4Domain(String sp4Domain) {
            // Stored as given.
            sp4Domain_ = sp4Domain;
        }

        /**
         * get sp5.
         * @return sp5.
         */
        public String getSp5() {
            // Keyed "sp5" and written with the extra flag.
            return sp5_;
        }

        /**
         * set sp5.
         * @param sp5 sp5.
         */
        public void setSp5(String sp5) {
            // Stored as given.
            sp5_ = sp5;
        }

        /**
         * get sp5Domain.
         * @return sp5Domain.
         */
        public String getSp5Domain() {
            // Keyed "sp5Domain" and written without the extra flag.
            return sp5Domain_;
        }

        /**
         * set sp5Domain.
         * @param sp5Domain sp5Domain.
         */
        public void setSp5Domain(String sp5Domain) {
            // Stored as given.
            sp5Domain_ = sp5Domain;
        }

        /**
         * get sp6.
         * @return sp6.
         */
        public String getSp6() {
            // Keyed "sp6" and written with the extra flag.
            return sp6_;
        }

        /**
         * set sp6.
         * @param sp6 sp6.
         */
        public void setSp6(String sp6) {
            // Stored as given.
            sp6_ = sp6;
        }

        /**
         * get sp6Domain.
         * @return sp6Domain.
         */
        public String getSp6Domain() {
            // Keyed "sp6Domain" and written without the extra flag.
            return sp6Domain_;
        }

        /**
         * set sp6Domain.
         * @param sp6Domain sp6Domain.
         */
        public void setSp6Domain(String sp6Domain) {
            // Stored as given.
            sp6Domain_ = sp6Domain;
        }

        /**
         * get voip3.
         * @return voip3.
         */
        public String getVoip3() {
            // Keyed "voip3"; voip3 to voip6 have no domain fields of their own in this class.
            return voip3_;
        }

        /**
         * set voip3.
         * @param voip3 voip3.
         */
        public void setVoip3(String voip3) {
            // Stored as given.
            voip3_ = voip3;
        }

        /**
         * get voip4.
         * @return voip4.
         */
        public String getVoip4() {
            // Keyed "voip4" and written with the extra flag.
            return voip4_;
        }

        /**
         * set voip4.
         * @param voip4 voip4.
         */
        public void setVoip4(String voip4) {
            // Stored as given.
            voip4_ = voip4;
        }

        /**
         * get voip5.
         * @return voip5.
         */
        public String getVoip5() {
            // Keyed "voip5" and written with the extra flag.
            return voip5_;
        }

        /**
         * set voip5.
         * @param voip5 voip5.
         */
        public void setVoip5(String voip5) {
            // Stored as given.
            voip5_ = voip5;
        }

        /**
         * get voip6.
         * @return voip6.
         */
        public String getVoip6() {
            // Keyed "voip6" and written with the extra flag.
            return voip6_;
        }

        /**
         * set voip6.
         * @param voip6 voip6.
         */
        public void setVoip6(String voip6) {
            // Stored as given.
            voip6_ = voip6;
        }

        /**
         * get pinyinName.
         * @return pinyinName.
         */
        public String getPinyinName() {
            // Keyed "pinyinName" and written with the extra flag.
            return pinyinName_;
        }

        /**
         * set pinyinName.
         * @param pinyinName pinyinName.
         */
        public void setPinyinName(String pinyinName) {
            // Stored as given.
            pinyinName_ = pinyinName;
        }

        /**
         * get bdHideFlag.
         * @return bdHideFlag.
         */
        public int getBdHideFlag() {
            // One of four int values in User; 0 until set or decoded, and written under
            // "bdHideFlag".
            return bdHideFlag_;
        }

        /**
         * set bdHideFlag.
         * @param bdHideFlag bdHideFlag.
         */
        public void setBdHideFlag(int bdHideFlag) {
            // Any int is accepted.
            bdHideFlag_ = bdHideFlag;
        }

        /**
         * get circleRelation.
         * @return circleRelation.
         */
        public int getCircleRelation() {
            // An int keyed "circleRelation"; its ID is 70, and no User field uses 69.
            return circleRelation_;
        }

        /**
         * set circleRelation.
         * @param circleRelation circleRelation.
         */
        public void setCircleRelation(int circleRelation) {
            // Any int is accepted.
            circleRelation_ = circleRelation;
        }

        /**
         * get sendCircleMsg.
         * @return sendCircleMsg.
         */
        public int getSendCircleMsg() {
            // An int keyed "sendCircleMsg"; 0 until set or decoded.
            return sendCircleMsg_;
        }

        /**
         * set sendCircleMsg.
         * @param sendCircleMsg sendCircleMsg.
         */
        public void setSendCircleMsg(int sendCircleMsg) {
            // Any int is accepted.
            sendCircleMsg_ = sendCircleMsg;
        }

        /**
         * get recvCircleMsg.
         * @return recvCircleMsg.
         */
        public int getRecvCircleMsg() {
            // An int keyed "recvCircleMsg"; 0 until set or decoded.
            return recvCircleMsg_;
        }

        /**
         * set recvCircleMsg.
         * @param revCircleMsg revCircleMsg.
         */
        public void setRecvCircleMsg(int revCircleMsg) {
            // The parameter name differs from the field, but the value lands in recvCircleMsg_.
            recvCircleMsg_ = revCircleMsg;
        }

        /**
         * get defCTDNumber.
         * @return defCTDNumber.
         */
        public String getDefCTDNumber() {
            // Keyed "defCTDNumber" and written with the extra flag.
            return defCTDNumber_;
        }

        /**
         * set defCTDNumber.
         * @param defCTDNumber defCTDNumber.
         */
        public void setDefCTDNumber(String defCTDNumber) {
            // Stored as given.
            defCTDNumber_ = defCTDNumber;
        }

        /**
         * get otherEmails.
         * @return otherEmails.
         */
        public String getOtherEmails() {
            // Held as one String keyed "otherEmails"; separate from email_.
            return otherEmails_;
        }

        /**
         * set otherEmails.
         * @param otherEmails otherEmails.
         */
        public void setOtherEmails(String otherEmails) {
            // Stored as given.
            otherEmails_ = otherEmails;
        }

        /**
         * get thirdUUID.
         *
         * @return thirdUUID
         */
        public String getThirdUUID() {
            // Keyed "thirdUUID" and written with the extra flag.
            return thirdUUID_;
        }

        /**
         * set thirdUUID.
         *
         * @param thirdUUID thirdUUID
         */
        public void setThirdUUID(String thirdUUID) {
            // Stored as given with no format check.
            thirdUUID_ = thirdUUID;
        }

        /**
         * get account type.
         *
         * @return accountType.
         */
        public String getAccountType() {
            // Keyed "accountType" and written without the extra flag; held as a String.
            return accountType_;
        }

        /**
         * set accountType.
         *
         * @param accountType account type.
         */
        public void setAccountType(String accountType) {
            // Stored as given.
            accountType_ = accountType;
        }

        /**
         * get Staff ID.
         * @return String
         */
        public String getStaffID() {
            // Keyed "staffID", ID 77, the highest User ID apart from opt.
            return staffID_;
        }

        /**
         * set Staff ID.
         * @param staffID Staff ID
         */
        public void setStaffID(String staffID) {
            // Stored as given.
            staffID_ = staffID;
        }

        /**
         * Opt takes 78, the next number after staffID's 77.
         */
        private static final int ID_OPT = 78;
        /**
         * The same "opt" key as in Team and Group.
         */
        private static final String NAME_OPT = "opt";
        /**
         * Null, like most User variable names after friend.
         */
        private static final String VARNAME_OPT = null;

        /** What a partial sync does with this entry: 0 add, 1 delete, 2 modify. */
        private int opt_;

        /**
         * Returns 0 for an entry whose opt was never set or decoded.
         */
        public int getOpt() {
            return opt_;
        }

        /**
         * Any int is stored.
         */
        public void setOpt(int opt) {
            opt_ = opt;
        }

        /**
         *
         * encode user information into XML stream.
         *
         * @param stream
         *            XML output stream
         */
        @Override
        public void encodeOne(final XmlOutputStream stream) {
            // XML names for User are mostly one or two letters, and the fourth argument is the
            // VARNAME_ constant, which holds a longer word for account through friend and null for
            // all other fields.
            stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            // Name is the first value passed with the extra true argument; id and domain are not.
            stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            // Account is written under "en" with "account" as the variable name.
            stream.attr(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
            stream.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX, true);
            stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
            stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE, true);
            stream.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortnumber_,
                    VARNAME_SHORTNUMBER, true);
            stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_,
                    VARNAME_OFFICEPHONE, true);
            stream.attr(ID_BINDNUMBER, NAME_BINDNUMBER, bindnumber_,
                    VARNAME_BINDNUMBER, true);
            // Fax uses the name "f" and email the name "e".
            stream.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX, true);
            stream.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL, true);
            // The group id is written under "tid" without the extra flag.
            stream.attr(ID_GROUPID, NAME_GROUPID, groupid_, VARNAME_GROUPID);
            stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME,
                    true);
            stream.attr(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME,
                    true);
            stream.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_,
                    VARNAME_SIGNATURE, true);
            // Address is written without the extra flag, unlike the free-text values around it.
            stream.attr(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS);
            // Friend is the only boolean in User; its variable name is "isFriend".
            stream.attr(ID_FRIEND, NAME_FRIEND, friend_, VARNAME_FRIEND);
            // From here on every variable name is null, so only the NAME_ string and the ID name
            // each value.
            stream.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_,
                    VARNAME_NATIVENAME, true);
            stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_,
                    VARNAME_ORIGINMOBILE, true);
            stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_,
                    VARNAME_ORIGINOFFICE, true);
            stream.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID, true);
            stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP, true);
            stream.attr(ID_HOMEPAGE, NAME_HOMEPAGE, homepage_, VARNAME_HOMEPAGE,
                    true);
            stream.attr(ID_POSITION, NAME_POSITION, position_, VARNAME_POSITION,
                    true);
            // Postal code is written without the extra flag.
            stream.attr(ID_POSTALCODE, NAME_POSTALCODE, postalcode_,
                    VARNAME_POSTALCODE);
            stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2, true);
            stream.attr(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_, VARNAME_DEPTDESC,
                    true);
            stream.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_, VARNAME_STAFFNO,
                    true);
            stream.attr(ID_NOTESMAIL, NAME_NOTESMAIL, notesMail_,
                    VARNAME_NOTESMAIL, true);
            stream.attr(ID_FAXLIST, NAME_FAXLIST, faxList_, VARNAME_FAXLIST,
                    true);
            stream.attr(ID_OTHERINFO, NAME_OTHERINFO, otherInfo_,
                    VARNAME_OTHERINFO, true);
            stream.attr(ID_CONTACT, NAME_CONTACT, contact_, VARNAME_CONTACT,
                    true);
            stream.attr(ID_ASSISTANTLIST, NAME_ASSISTANTLIST, assistantList_,
                    VARNAME_ASSISTANTLIST, true);
            stream.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_,
                    VARNAME_DISPLAYNAME, true);
            stream.attr(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_,
                    VARNAME_FOREIGNNAME, true);
            stream.attr(ID_VOIPLIST, NAME_VOIPLIST, voipList_,
                    VARNAME_VOIPLIST, true);
            stream.attr(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM, true);
            stream.attr(ID_INTERPHONELIST, NAME_INTERPHONELIST,
                    interPhoneList_, VARNAME_INTERPHONELIST, true);
            stream.attr(ID_DEPTDESCENGLISH, NAME_DEPTDESCENGLISH,
                    deptDescEnglish_, VARNAME_DEPTDESCENGLISH, true);
            // Timezone and timezoneValue are written without the extra flag.
            stream.attr(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
            stream.attr(ID_SIMPLIFIEDPINYIN, NAME_SIMPLIFIEDPINYIN,
                    simplifiedPinyin_, VARNAME_SIMPLIFIEDPINYIN, true);
            stream.attr(ID_MOBILELIST, NAME_MOBILELIST, mobileList_,
                    VARNAME_MOBILELIST, true);
            stream.attr(ID_PHONELIST, NAME_PHONELIST, phoneList_,
                    VARNAME_PHONELIST, true);
            stream.attr(ID_TIMEZONEVALUE, NAME_TIMEZONEVALUE, timezoneValue_,
                    VARNAME_TIMEZONEVALUE);
            stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_,
                    VARNAME_HOMEPHONE, true);
            stream.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE,
                    softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
            // The domain for the soft-client number is written without the extra flag, while the
            // number itself has it.
            stream.attr(ID_SOFTCLIENTEXTPHONEDOMAIN,
                    NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_,
                    VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
            stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2, true);
            stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2, true);
            // Every domain value from here on is written without the extra flag, while the
            // matching number carries it.
            stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
            stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_,
                    VARNAME_SP2DOMAIN);
            stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_,
                    VARNAME_VOIPDOMAIN);
            stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_,
                    VARNAME_VOIP2DOMAIN);
            stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3, true);
            stream.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_,
                    VARNAME_SP3DOMAIN);
            stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4, true);
            stream.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_,
                    VARNAME_SP4DOMAIN);
            stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5, true);
            stream.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_,
                    VARNAME_SP5DOMAIN);
            stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6, true);
            stream.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_,
                    VARNAME_SP6DOMAIN);
            stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3, true);
            stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4, true);
            stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5, true);
            stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6, true);
            // Pinyin name has the extra flag.
            stream.attr(ID_PINYINNAME, NAME_PINYINNAME, pinyinName_,
                    VARNAME_PINYINNAME, true);
            // The four int values are written with the int overload and no flag.
            stream.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_,
                    VARNAME_BDHIDEFLAG);
            stream.attr(ID_CIRCLERELATION, NAME_CIRCLERELATION, circleRelation_,
                    VARNAME_CIRCLERELATION);
            stream.attr(ID_SENDCIRCLEMSG, NAME_SENDCIRCLEMSG, sendCircleMsg_,
                    VARNAME_SENDCIRCLEMSG);
            stream.attr(ID_RECVCIRCLEMSG, NAME_RECVCIRCLEMSG, recvCircleMsg_,
                    VARNAME_RECVCIRCLEMSG);
            // These three strings carry the extra flag.
            stream.attr(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER, defCTDNumber_,
                    VARNAME_DEFCTDNUMBER, true);
            stream.attr(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_,
                    VARNAME_OTHEREMAILS, true);
            stream.attr(ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_,
                    VARNAME_THIRDUUID, true);
            // Account type and staff ID are the last values, written without the extra flag.
            stream.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_,
                    VARNAME_ACCOUNTTYPE);
            stream.attr(ID_STAFFID, NAME_STAFFID, staffID_, VARNAME_STAFFID);
            // Opt goes through field, as in Team and Group.
            stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         * decode user information from XML stream.
         *
         * @param stream
         *            XML input stream.
         * @throws XmlCodecException
         *             XML decode exception.
         */
        @Override
        public void decodeOne(final XmlInputStream stream)
                throws XmlCodecException {
            // Each read passes the current value and keeps the result, with the same ID, name and
            // variable name as in encodeOne; no read passes the extra flag.
            id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            domain_ = stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            name_ = stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            // Account is read under "en" with "account" as the variable name, matching the writer.
            account_ = stream.attr(ID_ACCOUNT, NAME_ACCOUNT, account_,
                    VARNAME_ACCOUNT);
            sex_ = stream.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
            phone_ = stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
            mobile_ = stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            shortnumber_ = stream.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER,
                    shortnumber_, VARNAME_SHORTNUMBER);
            officephone_ = stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE,
                    officephone_, VARNAME_OFFICEPHONE);
            bindnumber_ = stream.attr(ID_BINDNUMBER, NAME_BINDNUMBER,
                    bindnumber_, VARNAME_BINDNUMBER);
            fax_ = stream.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
            email_ = stream.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            groupid_ = stream.attr(ID_GROUPID, NAME_GROUPID, groupid_,
                    VARNAME_GROUPID);
            deptname_ = stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_,
                    VARNAME_DEPTNAME);
            nickname_ = stream.attr(ID_NICKNAME, NAME_NICKNAME, nickname_,
                    VARNAME_NICKNAME);
            signature_ = stream.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_,
                    VARNAME_SIGNATURE);
            address_ = stream.attr(ID_ADDRESS, NAME_ADDRESS, address_,
                    VARNAME_ADDRESS);
            // The boolean overload reads friend_.
            friend_ = stream.attr(ID_FRIEND, NAME_FRIEND, friend_, VARNAME_FRIEND);
            // From here on every read passes a null variable name, matching the writer.
            nativeName_ = stream.attr(ID_NATIVENAME, NAME_NATIVENAME,
                    nativeName_, VARNAME_NATIVENAME);
            originMobile_ = stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE,
                    originMobile_, VARNAME_ORIGINMOBILE);
            originOffice_ = stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE,
                    originOffice_, VARNAME_ORIGINOFFICE);
            headid_ = stream.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
            voip_ = stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
            homepage_ = stream.attr(ID_HOMEPAGE, NAME_HOMEPAGE, homepage_,
                    VARNAME_HOMEPAGE);
            position_ = stream.attr(ID_POSITION, NAME_POSITION, position_,
                    VARNAME_POSITION);
            postalcode_ = stream.attr(ID_POSTALCODE, NAME_POSTALCODE,
                    postalcode_, VARNAME_POSTALCODE);
            voip2_ = stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2);
            deptDesc_ = stream.attr(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_,
                    VARNAME_DEPTDESC);
            staffNo_ = stream.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_,
                    VARNAME_STAFFNO);
            notesMail_ = stream.attr(ID_NOTESMAIL, NAME_NOTESMAIL, notesMail_,
                    VARNAME_NOTESMAIL);
            faxList_ = stream.attr(ID_FAXLIST, NAME_FAXLIST, faxList_,
                    VARNAME_FAXLIST);
            otherInfo_ = stream.attr(ID_OTHERINFO, NAME_OTHERINFO, otherInfo_,
                    VARNAME_OTHERINFO);
            contact_ = stream.attr(ID_CONTACT, NAME_CONTACT, contact_,
                    VARNAME_CONTACT);
            assistantList_ = stream.attr(ID_ASSISTANTLIST, NAME_ASSISTANTLIST,
                    assistantList_, VARNAME_ASSISTANTLIST);
            displayName_ = stream.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME,
                    displayName_, VARNAME_DISPLAYNAME);
            foreignName_ = stream.attr(ID_FOREIGNNAME, NAME_FOREIGNNAME,
                    foreignName_, VARNAME_FOREIGNNAME);
            voipList_ = stream.attr(ID_VOIPLIST, NAME_VOIPLIST, voipList_,
                    VARNAME_VOIPLIST);
            room_ = stream.attr(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM);
            interPhoneList_ = stream.attr(ID_INTERPHONELIST,
                    NAME_INTERPHONELIST, interPhoneList_, VARNAME_INTERPHONELIST);
            deptDescEnglish_ = stream.attr(ID_DEPTDESCENGLISH,
                    NAME_DEPTDESCENGLISH, deptDescEnglish_, VARNAME_DEPTDESCENGLISH);
            timezone_ = stream.attr(ID_TIMEZONE, NAME_TIMEZONE, timezone_,
                    VARNAME_TIMEZONE);
            simplifiedPinyin_ = stream.attr(ID_SIMPLIFIEDPINYIN,
                    NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_,
                    VARNAME_SIMPLIFIEDPINYIN);
            mobileList_ = stream.attr(ID_MOBILELIST, NAME_MOBILELIST,
                    mobileList_, VARNAME_MOBILELIST);
            phoneList_ = stream.attr(ID_PHONELIST, NAME_PHONELIST, phoneList_,
                    VARNAME_PHONELIST);
            timezoneValue_ = stream.attr(ID_TIMEZONEVALUE, NAME_TIMEZONEVALUE,
                    timezoneValue_, VARNAME_TIMEZONEVALUE);
            homePhone_ = stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_,
                    VARNAME_HOMEPHONE);
            softClientExtPhone_ = stream.attr(ID_SOFTCLIENTEXTPHONE,
                    NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_,
                    VARNAME_SOFTCLIENTEXTPHONE);
            softClientExtPhoneDomain_ = stream.attr(
                    ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN,
                    softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
            sp2_ = stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2);
            m2_ = stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2);
            spDomain_ = stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_,
                    VARNAME_SPDOMAIN);
            sp2Domain_ = stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_,
                    VARNAME_SP2DOMAIN);
            voipDomain_ = stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN,
                    voipDomain_, VARNAME_VOIPDOMAIN);
            voip2Domain_ = stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN,
                    voip2Domain_, VARNAME_VOIP2DOMAIN);
            sp3_ = stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3);
            sp3Domain_ = stream
                    .attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
            sp4_ = stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4);
            sp4Domain_ = stream
                    .attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
            sp5_ = stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5);
            sp5Domain_ = stream
                    .attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
            sp6_ = stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6);
            sp6Domain_ = stream
                    .attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
            voip3_ = stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3);
            voip4_ = stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4);
            voip5_ = stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5);
            voip6_ = stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6);
            pinyinName_ = stream.attr(ID_PINYINNAME, NAME_PINYINNAME,
                    pinyinName_, VARNAME_PINYINNAME);
            // The four int values are read with the int overload.
            bdHideFlag_ = stream.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG,
                    bdHideFlag_, VARNAME_BDHIDEFLAG);
            circleRelation_ = stream.attr(ID_CIRCLERELATION,
                    NAME_CIRCLERELATION, circleRelation_, VARNAME_CIRCLERELATION);
            sendCircleMsg_ = stream.attr(ID_SENDCIRCLEMSG, NAME_SENDCIRCLEMSG,
                    sendCircleMsg_, VARNAME_SENDCIRCLEMSG);
            recvCircleMsg_ = stream.attr(ID_RECVCIRCLEMSG, NAME_RECVCIRCLEMSG,
                    recvCircleMsg_, VARNAME_RECVCIRCLEMSG);
            defCTDNumber_ = stream.attr(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER,
                    defCTDNumber_, VARNAME_DEFCTDNUMBER);
            otherEmails_ = stream.attr(ID_OTHEREMAILS, NAME_OTHEREMAILS,
                    otherEmails_, VARNAME_OTHEREMAILS);
            thirdUUID_ = stream.attr(ID_THIRDUUID, NAME_THIRDUUID,
                    thirdUUID_, VARNAME_THIRDUUID);
            accountType_ = stream.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE,
                    accountType_, VARNAME_ACCOUNTTYPE);
            // Staff ID is the last value read with attr.
            staffID_ = stream.attr(ID_STAFFID, NAME_STAFFID, staffID_, VARNAME_STAFFID);
            // Opt is read with field, matching the writer.
            opt_ = stream.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
        }

        /**
         *
         * encode user information into JSON stream.
         *
         * @param stream
         *            JSON stream.
         */
        @Override
        public void encodeOne(final JsonOutStream stream) {
            // Id, domain and name use the NAME_ keys here because their VARNAME_ constants are
            // null.
            stream.write(NAME_ID, id_);
            stream.write(NAME_DOMAIN, domain_);
            stream.write(NAME_NAME, name_, true);
            // From account to address the JSON keys are the VARNAME_ words, so "account" here
            // stands for what XML calls "en".
            stream.write(VARNAME_ACCOUNT, account_);
            stream.write(VARNAME_SEX, sex_, true);
            stream.write(VARNAME_PHONE, phone_, true);
            stream.write(VARNAME_MOBILE, mobile_, true);
            stream.write(VARNAME_SHORTNUMBER, shortnumber_, true);
            stream.write(VARNAME_OFFICEPHONE, officephone_, true);
            stream.write(VARNAME_BINDNUMBER, bindnumber_, true);
            stream.write(VARNAME_FAX, fax_, true);
            stream.write(VARNAME_EMAIL, email_, true);
            // The group id goes out as "groupid", not the XML name "tid".
            stream.write(VARNAME_GROUPID, groupid_);
            stream.write(VARNAME_DEPTNAME, deptname_, true);
            stream.write(VARNAME_NICKNAME, nickname_, true);
            stream.write(VARNAME_SIGNATURE, signature_, true);
            stream.write(VARNAME_ADDRESS, address_);
            // The literal "friend" is the key here, in decodeOne and in dumpOne; it matches
            // neither NAME_FRIEND nor VARNAME_FRIEND, so all three must change together.
            stream.write("friend", friend_);
            // From here on the JSON keys are the NAME_ strings again, the same as the XML names.
            stream.write(NAME_NATIVENAME, nativeName_, true);
            stream.write(NAME_ORIGINMOBILE, originMobile_, true);
            stream.write(NAME_ORIGINOFFICE, originOffice_, true);
            stream.write(NAME_HEADID, headid_, true);
            stream.write(NAME_VOIP, voip_, true);
            stream.write(NAME_HOMEPAGE, homepage_, true);
            stream.write(NAME_POSITION, position_, true);
            stream.write(NAME_POSTALCODE, postalcode_);
            stream.write(NAME_VOIP2, voip2_, true);
            stream.write(NAME_DEPTDESC, deptDesc_, true);
            stream.write(NAME_STAFFNO, staffNo_, true);
            stream.write(NAME_NOTESMAIL, notesMail_, true);
            stream.write(NAME_FAXLIST, faxList_, true);
            stream.write(NAME_OTHERINFO, otherInfo_, true);
            stream.write(NAME_CONTACT, contact_, true);
            stream.write(NAME_ASSISTANTLIST, assistantList_, true);
            stream.write(NAME_DISPLAYNAME, displayName_, true);
            stream.write(NAME_FOREIGNNAME, foreignName_, true);
            stream.write(NAME_VOIPLIST, voipList_, true);
            stream.write(NAME_ROOM, room_, true);
            stream.write(NAME_INTERPHONELIST, interPhoneList_, true);
            stream.write(NAME_DEPTDESCENGLISH, deptDescEnglish_, true);
            stream.write(NAME_TIMEZONE, timezone_);
            stream.write(NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, true);
            stream.write(NAME_MOBILELIST, mobileList_, true);
            stream.write(NAME_PHONELIST, phoneList_, true);
            stream.write(NAME_TIMEZONEVALUE, timezoneValue_);
            stream.write(NAME_HOMEPHONE, homePhone_, true);
            stream.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
            // The soft-client domain has no extra flag, matching the XML path.
            stream.write(NAME_SOFTCLIENTEXTPHONEDOMAIN,
                    softClientExtPhoneDomain_);
            stream.write(NAME_SP2, sp2_, true);
            stream.write(NAME_M2, m2_, true);
            stream.write(NAME_SPDOMAIN, spDomain_);
            stream.write(NAME_SP2DOMAIN, sp2Domain_);
            stream.write(NAME_VOIPDOMAIN, voipDomain_);
            stream.write(NAME_VOIP2DOMAIN, voip2Domain_);
            stream.write(NAME_SP3, sp3_, true);
            stream.write(NAME_SP3DOMAIN, sp3Domain_);
            stream.write(NAME_SP4, sp4_, true);
            stream.write(NAME_SP4DOMAIN, sp4Domain_);
            stream.write(NAME_SP5, sp5_, true);
            stream.write(NAME_SP5DOMAIN, sp5Domain_);
            stream.write(NAME_SP6, sp6_, true);
            stream.write(NAME_SP6DOMAIN, sp6Domain_);
            stream.write(NAME_VOIP3, voip3_, true);
            stream.write(NAME_VOIP4, voip4_, true);
            stream.write(NAME_VOIP5, voip5_, true);
            stream.write(NAME_VOIP6, voip6_, true);
            stream.write(NAME_PINYINNAME, pinyinName_, true);
            // The four int values are written without the flag.
            stream.write(NAME_BDHIDEFLAG, bdHideFlag_);
            stream.write(NAME_CIRCLERELATION, circleRelation_);
            stream.write(NAME_SENDCIRCLEMSG, sendCircleMsg_);
            stream.write(NAME_RECVCIRCLEMSG, recvCircleMsg_);
            stream.write(NAME_DEFCTDNUMBER, defCTDNumber_, true);
            stream.write(NAME_OTHEREMAILS, otherEmails_, true);
            stream.write(NAME_THIRDUUID, thirdUUID_, true);
            // Account type and staff ID have no flag.
            stream.write(NAME_ACCOUNTTYPE, accountType_);
            stream.write(NAME_STAFFID, staffID_);
            // Opt is written last under "opt".
            stream.write(NAME_OPT, opt_);
        }

        /**
         * decode user information from JSON stream.
         *
         * @param stream JSON
         *            input stream.
         * @throws JsonCodecException
         *             decode JSON exception
         */
        @Override
        public void decodeOne(final JsonInStream stream)
                throws JsonCodecException {
            // Reads the same keys the JSON writer uses, in the same order.
            id_ = stream.read(NAME_ID, id_);
            domain_ = stream.read(NAME_DOMAIN, domain_);
            name_ = stream.read(NAME_NAME, name_);
            // "account" here is VARNAME_ACCOUNT, so a JSON reply must use the long words for
            // account through address.
            account_ = stream.read(VARNAME_ACCOUNT, account_);
            sex_ = stream.read(VARNAME_SEX, sex_);
            phone_ = stream.read(VARNAME_PHONE, phone_);
            mobile_ = stream.read(VARNAME_MOBILE, mobile_);
            shortnumber_ = stream.read(VARNAME_SHORTNUMBER, shortnumber_);
            officephone_ = stream.read(VARNAME_OFFICEPHONE, officephone_);
            bindnumber_ = stream.read(VARNAME_BINDNUMBER, bindnumber_);
            fax_ = stream.read(VARNAME_FAX, fax_);
            email_ = stream.read(VARNAME_EMAIL, email_);
            groupid_ = stream.read(VARNAME_GROUPID, groupid_);
            deptname_ = stream.read(VARNAME_DEPTNAME, deptname_);
            nickname_ = stream.read(VARNAME_NICKNAME, nickname_);
            signature_ = stream.read(VARNAME_SIGNATURE, signature_);
            address_ = stream.read(VARNAME_ADDRESS, address_);
            // The literal "friend" must match the key used by the JSON writer.
            friend_ = stream.read("friend", friend_);
            // From here on the keys are NAME_ strings, as in the writer.
            nativeName_ = stream.read(NAME_NATIVENAME, nativeName_);
            originMobile_ = stream.read(NAME_ORIGINMOBILE, originMobile_);
            originOffice_ = stream.read(NAME_ORIGINOFFICE, originOffice_);
            headid_ = stream.read(NAME_HEADID, headid_);
            voip_ = stream.read(NAME_VOIP, voip_);
            homepage_ = stream.read(NAME_HOMEPAGE, homepage_);
            position_ = stream.read(NAME_POSITION, position_);
            postalcode_ = stream.read(NAME_POSTALCODE, postalcode_);
            voip2_ = stream.read(NAME_VOIP2, voip2_);
            deptDesc_ = stream.read(NAME_DEPTDESC, deptDesc_);
            staffNo_ = stream.read(NAME_STAFFNO, staffNo_);
            notesMail_ = stream.read(NAME_NOTESMAIL, notesMail_);
            faxList_ = stream.read(NAME_FAXLIST, faxList_);
            otherInfo_ = stream.read(NAME_OTHERINFO, otherInfo_);
            contact_ = stream.read(NAME_CONTACT, contact_);
            assistantList_ = stream.read(NAME_ASSISTANTLIST, assistantList_);
            displayName_ = stream.read(NAME_DISPLAYNAME, displayName_);
            foreignName_ = stream.read(NAME_FOREIGNNAME, foreignName_);
            voipList_ = stream.read(NAME_VOIPLIST, voipList_);
            room_ = stream.read(NAME_ROOM, room_);
            interPhoneList_ = stream.read(NAME_INTERPHONELIST,
                    interPhoneList_);
            deptDescEnglish_ = stream.read(NAME_DEPTDESCENGLISH,
                    deptDescEnglish_);
            timezone_ = stream.read(NAME_TIMEZONE, timezone_);
            simplifiedPinyin_ = stream.read(NAME_SIMPLIFIEDPINYIN,
                    simplifiedPinyin_);
            mobileList_ = stream.read(NAME_MOBILELIST, mobileList_);
            phoneList_ = stream.read(NAME_PHONELIST, phoneList_);
            timezoneValue_ = stream.read(NAME_TIMEZONEVALUE, timezoneValue_);
            homePhone_ = stream.read(NAME_HOMEPHONE, homePhone_);
            softClientExtPhone_ = stream.read(NAME_SOFTCLIENTEXTPHONE,
                    softClientExtPhone_);
            softClientExtPhoneDomain_ = stream.read(
                    NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
            sp2_ = stream.read(NAME_SP2, sp2_);
            m2_ = stream.read(NAME_M2, m2_);
            spDomain_ = stream.read(NAME_SPDOMAIN, spDomain_);
            sp2Domain_ = stream.read(NAME_SP2DOMAIN, sp2Domain_);
            voipDomain_ = stream.read(NAME_VOIPDOMAIN, voipDomain_);
            voip2Domain_ = stream.read(NAME_VOIP2DOMAIN, voip2Domain_);
            sp3_ = stream.read(NAME_SP3, sp3_);
            sp3Domain_ = stream.read(NAME_SP3DOMAIN, sp3Domain_);
            sp4_ = stream.read(NAME_SP4, sp4_);
            sp4Domain_ = stream.read(NAME_SP4DOMAIN, sp4Domain_);
            sp5_ = stream.read(NAME_SP5, sp5_);
            sp5Domain_ = stream.read(NAME_SP5DOMAIN, sp5Domain_);
            sp6_ = stream.read(NAME_SP6, sp6_);
            sp6Domain_ = stream.read(NAME_SP6DOMAIN, sp6Domain_);
            voip3_ = stream.read(NAME_VOIP3, voip3_);
            voip4_ = stream.read(NAME_VOIP4, voip4_);
            voip5_ = stream.read(NAME_VOIP5, voip5_);
            voip6_ = stream.read(NAME_VOIP6, voip6_);
            pinyinName_ = stream.read(NAME_PINYINNAME, pinyinName_);
            // The int values are read with the int overload.
            bdHideFlag_ = stream.read(NAME_BDHIDEFLAG, bdHideFlag_);
            circleRelation_ = stream.read(NAME_CIRCLERELATION, circleRelation_);
            sendCircleMsg_ = stream.read(NAME_SENDCIRCLEMSG, sendCircleMsg_);
            recvCircleMsg_ = stream.read(NAME_RECVCIRCLEMSG, recvCircleMsg_);
            defCTDNumber_ = stream.read(NAME_DEFCTDNUMBER, defCTDNumber_);
            otherEmails_ = stream.read(NAME_OTHEREMAILS, otherEmails_);
            thirdUUID_ = stream.read(NAME_THIRDUUID, thirdUUID_);
            accountType_ = stream.read(NAME_ACCOUNTTYPE, accountType_);
            // Staff ID is the last value before opt.
            staffID_ = stream.read(NAME_STAFFID, staffID_);
            // Opt is read last.
            opt_ = stream.read(NAME_OPT, opt_);
        }

        /**
         * dump user information.
         */
        @Override
        public void dumpOne(final Dumper dumper) {
            // Prints the same keys, flags and order as the JSON writer.
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_DOMAIN, domain_);
            dumper.write(NAME_NAME, name_, true);
            // The long VARNAME_ words are the printed labels for account through address.
            dumper.write(VARNAME_ACCOUNT, account_);
            dumper.write(VARNAME_SEX, sex_, true);
            dumper.write(VARNAME_PHONE, phone_, true);
            dumper.write(VARNAME_MOBILE, mobile_, true);
            dumper.write(VARNAME_SHORTNUMBER, shortnumber_, true);
            dumper.write(VARNAME_OFFICEPHONE, officephone_, true);
            dumper.write(VARNAME_BINDNUMBER, bindnumber_, true);
            dumper.write(VARNAME_FAX, fax_, true);
            dumper.write(VARNAME_EMAIL, email_, true);
            dumper.write(VARNAME_GROUPID, groupid_);
            dumper.write(VARNAME_DEPTNAME, deptname_, true);
            dumper.write(VARNAME_NICKNAME, nickname_, true);
            dumper.write(VARNAME_SIGNATURE, signature_, true);
            dumper.write(VARNAME_ADDRESS, address_);
            // The same literal "friend" as in the JSON paths.
            dumper.write("friend", friend_);
            // From here on the labels are the NAME_ strings.
            dumper.write(NAME_NATIVENAME, nativeName_, true);
            dumper.write(NAME_ORIGINMOBILE, originMobile_, true);
            dumper.write(NAME_ORIGINOFFICE, originOffice_, true);
            dumper.write(NAME_HEADID, headid_, true);
            dumper.write(NAME_VOIP, voip_, true);
            dumper.write(NAME_HOMEPAGE, homepage_, true);
            dumper.write(NAME_POSITION, position_, true);
            dumper.write(NAME_POSTALCODE, postalcode_);
            dumper.write(NAME_VOIP2, voip2_, true);
            dumper.write(NAME_DEPTDESC, deptDesc_, true);
            dumper.write(NAME_STAFFNO, staffNo_, true);
            dumper.write(NAME_NOTESMAIL, notesMail_, true);
            dumper.write(NAME_FAXLIST, faxList_, true);
            dumper.write(NAME_OTHERINFO, otherInfo_, true);
            dumper.write(NAME_CONTACT, contact_, true);
            dumper.write(NAME_ASSISTANTLIST, assistantList_, true);
            dumper.write(NAME_DISPLAYNAME, displayName_, true);
            dumper.write(NAME_FOREIGNNAME, foreignName_, true);
            dumper.write(NAME_VOIPLIST, voipList_, true);
            dumper.write(NAME_ROOM, room_, true);
            dumper.write(NAME_INTERPHONELIST, interPhoneList_, true);
            dumper.write(NAME_DEPTDESCENGLISH, deptDescEnglish_, true);
            dumper.write(NAME_TIMEZONE, timezone_);
            dumper.write(NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, true);
            dumper.write(NAME_MOBILELIST, mobileList_, true);
            dumper.write(NAME_PHONELIST, phoneList_, true);
            dumper.write(NAME_TIMEZONEVALUE, timezoneValue_);
            dumper.write(NAME_HOMEPHONE, homePhone_, true);
            dumper.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
            dumper.write(NAME_SOFTCLIENTEXTPHONEDOMAIN,
                    softClientExtPhoneDomain_);
            dumper.write(NAME_SP2, sp2_, true);
            dumper.write(NAME_M2, m2_, true);
            dumper.write(NAME_SPDOMAIN, spDomain_);
            dumper.write(NAME_SP2DOMAIN, sp2Domain_);
            dumper.write(NAME_VOIPDOMAIN, voipDomain_);
            dumper.write(NAME_VOIP2DOMAIN, voip2Domain_);
            dumper.write(NAME_SP3, sp3_, true);
            dumper.write(NAME_SP3DOMAIN, sp3Domain_);
            dumper.write(NAME_SP4, sp4_, true);
            dumper.write(NAME_SP4DOMAIN, sp4Domain_);
            dumper.write(NAME_SP5, sp5_, true);
            dumper.write(NAME_SP5DOMAIN, sp5Domain_);
            dumper.write(NAME_SP6, sp6_, true);
            dumper.write(NAME_SP6DOMAIN, sp6Domain_);
            dumper.write(NAME_VOIP3, voip3_, true);
            dumper.write(NAME_VOIP4, voip4_, true);
            dumper.write(NAME_VOIP5, voip5_, true);
            dumper.write(NAME_VOIP6, voip6_, true);
            dumper.write(NAME_PINYINNAME, pinyinName_, true);
            // The int values are printed without the flag.
            dumper.write(NAME_BDHIDEFLAG, bdHideFlag_);
            dumper.write(NAME_CIRCLERELATION, circleRelation_);
            dumper.write(NAME_SENDCIRCLEMSG, sendCircleMsg_);
            dumper.write(NAME_RECVCIRCLEMSG, recvCircleMsg_);
            dumper.write(NAME_DEFCTDNUMBER, defCTDNumber_, true);
            dumper.write(NAME_OTHEREMAILS, otherEmails_, true);
            dumper.write(NAME_THIRDUUID, thirdUUID_, true);
            dumper.write(NAME_ACCOUNTTYPE, accountType_);
            dumper.write(NAME_STAFFID, staffID_);
            // Opt is printed last.
            dumper.write(NAME_OPT, opt_);
        }

        /**
         * get RootName.
         * @return root name
         */
        @Override
        public String getRootName() {
            // Returns "r", the same string as ELEMENTNAME_USERS, used as the element name for each
            // User in the message's "ul" list.
            return "r";
        }
    }

    /**
     * Group entries.
     */
    private Collection<Group> groups_;

    /**
     * user entries.
     */
    private Collection<User> users_;

    /**
     * team entries.
     */
    private Collection<Team> grplist_;

    /**
     * total.
     */
    private short total_;

    /**
     * ID value.
     */
    private static final int ID_SIMPLIFYMODE = 3;

    /**
     * ID value.
     */
    private static final int ID_TIMESTAMP = 4;

    /**
     * ID value.
     */
    private static final int ID_GROUPS = 5;

    /**
     * ID value.
     */
    private static final int ID_USERS = 6;

    /**
     * ID value.
     */
    private static final int ID_GRPLIST = 7;

    /**
     * ID value.
     */
    private static final int ID_TOTAL = 8;

    /**
     * name value.
     */
    private static final String NAME_SIMPLIFYMODE = "simplifyMode";

    /**
     * name value.
     */
    private static final String NAME_TIMESTAMP = "timestamp";

    /**
     * name value.
     */
    private static final String NAME_GROUPS = "tl";

    /**
     * name value.
     */
    private static final String NAME_USERS = "ul";

    /**
     * name value.
     */
    private static final String NAME_GRPLIST = "gl";

    /**
     * name value.
     */
    private static final String NAME_TOTAL = "total";

    /**
     * variable name value.
     */
    private static final String VARNAME_SIMPLIFYMODE = null;

    /**
     * variable name value.
     */
    private static final String VARNAME_TIMESTAMP = null;

    /**
     * variable name value.
     */
    private static final String VARNAME_GROUPS = "groups";

    /**
     * variable name value.
     */
    private static final String VARNAME_USERS = "users";

    /**
     * variable name value.
     */
    private static final String VARNAME_GRPLIST = "grplist";

    /**
     * variable name value.
     */
    private static final String VARNAME_TOTAL = null;

    /**
     * name value.
     */
    private static final String ELEMENTNAME_GROUPS = "r";

    /**
     * name value.
     */
    private static final String ELEMENTNAME_USERS = "r";

    /**
     * name value.
     */
    private static final String ELEMENTNAME_GRPLIST = "r";

    /**
     * simplify mode.
     */
    private boolean simplifyMode_;

    /**
     * time stamp.
     */
    private String timestamp_;

    /**
     *
     * whether full-sync message is in simplify mode or not.
     *
     * @return boolean
     */
    public boolean isSimplifyMode() {
        // Returns false until set or decoded; written under "simplifyMode" with ID 3.
        return simplifyMode_;
    }

    /**
     *
     * set simplify mode.
     *
     * @param simplifyMode simplifyMode
     */
    public void setSimplifyMode(boolean simplifyMode) {
        // Stored as given.
        simplifyMode_ = simplifyMode;
    }

    /**
     *
     * field {@link #timestamp_}.
     *
     * @return timestamp
     */
    public String getTimestamp() {
        // The message-level timestamp, held as a String and written under "timestamp" with ID 4;
        // each Team has its own separate timestamp.
        return timestamp_;
    }

    /**
     *
     * field {@link #timestamp_}.
     *
     * @param timestamp timestamp
     */
    public void setTimestamp(String timestamp) {
        // Stored as given with no format check.
        timestamp_ = timestamp;
    }

    /**
     *
     * field {@link #groups_}.
     *
     * @return group.
     */
    public Collection<Group> getGroups() {
        // Returns the stored collection itself, so changes made through it appear in the next
        // encode; null until set or decoded.
        return groups_;
    }

    /**
     *
     * set group.
     *
     * @param groups groups
     */
    public void setGroups(Collection<Group> groups) {
        // Keeps the reference passed in without copying it; null is accepted and passed to the
        // streams as is.
        groups_ = groups;
    }

    /**
     *
     * field {@link #users_}.
     *
     * @return user list
     */
    public Collection<User> getUsers() {
        // Returns the stored User collection, written under "ul" in XML and "users" in JSON.
        return users_;
    }

    /**
     *
     * set user.
     *
     * @param users users
     */
    public void setUsers(Collection<User> users) {
        // Keeps the reference passed in.
        users_ = users;
    }

    /**
     *
     * field {@link #grplist_}.
     *
     * @return team
     */
    public Collection<Team> getGrplist() {
        // Despite the field name, this list holds Team entries; it is written under "gl" in XML
        // and "grplist" in JSON.
        return grplist_;
    }

    /**
     *
     * set team.
     *
     * @param grpList
     *            group list.
     */
    public void setGrplist(Collection<Team> grpList) {
        // Keeps the reference passed in.
        grplist_ = grpList;
    }

    /**
     * @return {@link #total_}
     */
    public short getTotal() {
        // A short, so the count is limited to 32767; it is stored separately and not taken from
        // the size of any list.
        return total_;
    }

    /**
     *
     *
     * @param total
     *            {@link #total_}
     */
    public void setTotal(short total) {
        // Stored as given.
        total_ = total;
    }

    /**
     * encode command into XML stream.
     *
     * @param stream XML output stream.
     */
    @Override
    public void encodeOne(final XmlOutputStream stream) {
        // The parent's values are written before these; decodeOne calls the parent in the same
        // position.
        super.encodeOne(stream);
        // IDs for this message's own values run from 3 to 8.
        stream.field(ID_SIMPLIFYMODE, NAME_SIMPLIFYMODE, simplifyMode_,
                VARNAME_SIMPLIFYMODE);
        stream.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        // The class argument supplies the element type, which the Collection's generic parameter
        // does not carry at run time; "r" is the element name and matches Group.getRootName.
        stream.field(ID_GROUPS, NAME_GROUPS, groups_,
                VARNAME_GROUPS, ELEMENTNAME_GROUPS, Group.class);
        // The User list uses ID 6, the XML name "ul" and the variable name "users".
        stream.field(ID_USERS, NAME_USERS, users_,
                VARNAME_USERS, ELEMENTNAME_USERS, User.class);
        // The Team list uses ID 7, the XML name "gl" and the variable name "grplist".
        stream.field(ID_GRPLIST, NAME_GRPLIST, grplist_,
                VARNAME_GRPLIST, ELEMENTNAME_GRPLIST, Team.class);
        // Total is written last, with ID 8.
        stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
    }

    /**
     * decode command from XML stream.
     *
     * @param stream
     *            XML input stream.
     * @throws XmlCodecException
     *             XML decode exception.
     */
    @Override
    public void decodeOne(final XmlInputStream stream) throws XmlCodecException {
        // The parent's values are read first, in the same order encodeOne writes them.
        super.decodeOne(stream);
        simplifyMode_ = stream.field(ID_SIMPLIFYMODE, NAME_SIMPLIFYMODE,
                simplifyMode_, VARNAME_SIMPLIFYMODE);
        timestamp_ = stream.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_,
                VARNAME_TIMESTAMP);
        // The current collection is passed in and replaced by the returned one; Group.class gives
        // the element type that erasure removes.
        groups_ = stream.field(ID_GROUPS, NAME_GROUPS, groups_,
                VARNAME_GROUPS, ELEMENTNAME_GROUPS, Group.class);
        // The User list is read with User.class and element name "r".
        users_ = stream.field(ID_USERS, NAME_USERS, users_,
                VARNAME_USERS, ELEMENTNAME_USERS, User.class);
        // The Team list is read with Team.class and element name "r".
        grplist_ = stream.field(ID_GRPLIST, NAME_GRPLIST, grplist_,
                VARNAME_GRPLIST, ELEMENTNAME_GRPLIST, Team.class);
        // Total is read last, matching the writer.
        total_ = stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
    }

    /**
     * encode command into JSON stream.
     *
     * @param stream JSON stream
     */
    @Override
    public void encodeOne(final JsonOutStream stream) {
        // The parent's JSON values come first.
        super.encodeOne(stream);
        // The simple values use the NAME_ keys "simplifyMode" and "timestamp".
        stream.write(NAME_SIMPLIFYMODE, simplifyMode_);
        stream.write(NAME_TIMESTAMP, timestamp_);
        // JSON list keys are the VARNAME_ words "groups", "users" and "grplist", not the XML names
        // "tl", "ul" and "gl".
        stream.write(VARNAME_GROUPS, groups_, Group.class);
        stream.write(VARNAME_USERS, users_, User.class);
        stream.write(VARNAME_GRPLIST, grplist_, Team.class);
        // Total uses "total" in both formats.
        stream.write(NAME_TOTAL, total_);
    }

    /**
     * decode command from JSON stream.
     *
     * @param stream JSON
     *            stream.
     * @throws JsonCodecException
     *             decode exception.
     */
    @Override
    public void decodeOne(final JsonInStream stream) throws JsonCodecException {
        // The parent's JSON values are read first.
        super.decodeOne(stream);
        simplifyMode_ = stream.read(NAME_SIMPLIFYMODE, simplifyMode_);
        timestamp_ = stream.read(NAME_TIMESTAMP, timestamp_);
        // Each list is read with its element class, since the collection type alone gives no
        // element type at run time.
        groups_ = stream.read(VARNAME_GROUPS, groups_, Group.class);
        users_ = stream.read(VARNAME_USERS, users_, User.class);
        grplist_ = stream.read(VARNAME_GRPLIST, grplist_, Team.class);
        // Total is read last.
        total_ = stream.read(NAME_TOTAL, total_);
    }

    /**
     * dump full synchronization.
     *
     * @param dumper
     *            dumper.
     */
    public void dumpOne(final Dumper dumper) {
        // The parent's values are printed first.
        super.dumpOne(dumper);
        dumper.write(NAME_SIMPLIFYMODE, simplifyMode_);
        dumper.write(NAME_TIMESTAMP, timestamp_);
        // The collections are printed under the same keys the JSON writer uses, with no class
        // argument.
        dumper.write(VARNAME_GROUPS, groups_);
        dumper.write(VARNAME_USERS, users_);
        dumper.write(VARNAME_GRPLIST, grplist_);
        // Total is printed last.
        dumper.write(NAME_TOTAL, total_);
    }

    /**
     * get CmdCode .
     *
     * @return CMD_CODE.
     * @see com.huawei.ecs.mip.common.CmdCode
     */
    @Override
    public CmdCode getCmdCode() {
        // Returns the shared static constant CC_FullSync, so every instance reports the same
        // command code.
        return CMD_CODE;
    }

    /**
     * getRootName
     *
     * @return root name.
     */
    @Override
    public String getRootName() {
        // Returns "root" for the message, while each nested entry returns "r".
        return "root";
    }
}
