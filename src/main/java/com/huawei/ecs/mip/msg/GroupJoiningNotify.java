/*
 * Carries a notice about a request to join a group. It holds the sender and receiver, the group
 * name, native name and ID, the group type, an origin string, and two nested records, Invite and
 * Join. The encodeOne, decodeOne and dumpOne overrides visit the nine fields in one fixed order,
 * using the ID and NAME constants. For XML, the five leading strings go through attr and the other
 * four through field. Invite and Join split their own fields the same way, with four attr strings
 * and reason as a field. The message reports CC_RequestJoinInGroupNotify as its command code and
 * "message" as its root name.
 */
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

/**
 * 群组加入请求通知.
*/
public class GroupJoiningNotify extends NotifyMsg
{
    private static final long serialVersionUID = 5720135654639854847L;

    /** 请求方 */
    private String from_;

    /** 接收方 */
    private String to_;

    /** 群名称 */
    private String name_;

    /** 原始群名称 */
    private String nativeName_;

    /** 群ID */
    private String id_;

    /** 邀请信息 */
    private Invite invite_;

    /** 群组类型 */
    private int groupType_;

    /** 加入信息 */
    private Join join_;

    /**
     * Written last in every codec under the key firstOrigin; encoding and dumping pass an extra
     * true flag for it, as they do for name and nativeName.
     */
    private String firstOrigin_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String from)
    {
        from_ = from;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String to)
    {
        to_ = to;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String name)
    {
        name_ = name;
    }

    public String getNativeName()
    {
        return nativeName_;
    }

    public void setNativeName(String nativeName)
    {
        nativeName_ = nativeName;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String id)
    {
        id_ = id;
    }

    public Invite getInvite()
    {
        return invite_;
    }

    public void setInvite(Invite invite)
    {
        invite_ = invite;
    }

    public int getGroupType()
    {
        return groupType_;
    }

    public void setGroupType(int groupType)
    {
        groupType_ = groupType;
    }

    public Join getJoin()
    {
        return join_;
    }

    public void setJoin(Join join)
    {
        join_ = join;
    }

    public String getFirstOrigin()
    {
        return firstOrigin_;
    }

    public void setFirstOrigin(String firstOrigin)
    {
        firstOrigin_ = firstOrigin;
    }

    /**
     * Each field has an ID, a key name and a VARNAME that is always null; the IDs 1 to 9 follow
     * the order in which every method below visits the fields.
     */
    private static final int ID_FROM = 1;

    private static final String NAME_FROM = "from";

    private static final String VARNAME_FROM = null;

    private static final int ID_TO = 2;

    private static final String NAME_TO = "to";

    private static final String VARNAME_TO = null;

    private static final int ID_NAME = 3;

    private static final String NAME_NAME = "name";

    private static final String VARNAME_NAME = null;

    private static final int ID_NATIVENAME = 4;

    private static final String NAME_NATIVENAME = "nativeName";

    private static final String VARNAME_NATIVENAME = null;

    private static final int ID_ID = 5;

    private static final String NAME_ID = "id";

    private static final String VARNAME_ID = null;

    private static final int ID_INVITE = 6;

    private static final String NAME_INVITE = "invite";

    private static final String VARNAME_INVITE = null;

    private static final int ID_GROUPTYPE = 7;

    private static final String NAME_GROUPTYPE = "groupType";

    private static final String VARNAME_GROUPTYPE = null;

    private static final int ID_JOIN = 8;

    private static final String NAME_JOIN = "join";

    private static final String VARNAME_JOIN = null;

    private static final int ID_FIRSTORIGIN = 9;

    private static final String NAME_FIRSTORIGIN = "firstOrigin";

    private static final String VARNAME_FIRSTORIGIN = null;

    /**
     * getCmdCode returns this value as the message's type; it is static, so it can be read without
     * an instance.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_RequestJoinInGroupNotify;

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // from, to, name, nativeName and id all go through attr before any field call, and
        // decodeOne reads them with attr in the same order; moving one of them to field would need
        // both methods changed together.
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        // Only name and nativeName among the attr strings get the extra true argument; decodeOne
        // reads them without it.
        os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
        os.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
        os.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        // Invite is written with its class literal, and its own encodeOne fills in its contents
        // under the key invite.
        os.field(ID_INVITE, NAME_INVITE, invite_, VARNAME_INVITE, Invite.class);
        // groupType is a plain int with no range check, so an instance that was never set or
        // decoded writes 0.
        os.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        // Join is handled like Invite, under the key join, with its class literal.
        os.field(ID_JOIN, NAME_JOIN, join_, VARNAME_JOIN, Join.class);
        // firstOrigin is written through field rather than attr, yet it gets the same true flag as
        // the two name attributes.
        os.field(ID_FIRSTORIGIN, NAME_FIRSTORIGIN, firstOrigin_, VARNAME_FIRSTORIGIN, true);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read passes the current value in and keeps what the stream returns; the attr reads
        // must match the attr writes one for one, or those values end up in the wrong place.
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        nativeName_ = is.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
        id_ = is.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
        // The class literal passed here matches the one passed on encode, so both sides agree on
        // the nested type.
        invite_ = is.field(ID_INVITE, NAME_INVITE, invite_, VARNAME_INVITE, Invite.class);
        groupType_ = is.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        join_ = is.field(ID_JOIN, NAME_JOIN, join_, VARNAME_JOIN, Join.class);
        // Read with no flag, just as name and nativeName are read.
        firstOrigin_ = is.field(ID_FIRSTORIGIN, NAME_FIRSTORIGIN, firstOrigin_, VARNAME_FIRSTORIGIN);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON has no attr and field split: all nine values are written as named keys in the XML
        // order, with the true flag on name, nativeName and firstOrigin only.
        os.write(NAME_FROM, from_);
        os.write(NAME_TO, to_);
        os.write(NAME_NAME, name_, true);
        os.write(NAME_NATIVENAME, nativeName_, true);
        os.write(NAME_ID, id_);
        os.write(NAME_INVITE, invite_, Invite.class);
        os.write(NAME_GROUPTYPE, groupType_);
        os.write(NAME_JOIN, join_, Join.class);
        os.write(NAME_FIRSTORIGIN, firstOrigin_, true);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Read back in the same order as written; the nested records are read with their class
        // literals, as in XML.
        from_ = is.read(NAME_FROM, from_);
        to_ = is.read(NAME_TO, to_);
        name_ = is.read(NAME_NAME, name_);
        nativeName_ = is.read(NAME_NATIVENAME, nativeName_);
        id_ = is.read(NAME_ID, id_);
        invite_ = is.read(NAME_INVITE, invite_, Invite.class);
        groupType_ = is.read(NAME_GROUPTYPE, groupType_);
        join_ = is.read(NAME_JOIN, join_, Join.class);
        firstOrigin_ = is.read(NAME_FIRSTORIGIN, firstOrigin_);
    }

    @Override
    public void dumpOne(Dumper dmp)
    {
        // The dump uses the same true flags as encoding, but writes Invite and Join without their
        // class literals.
        dmp.write(NAME_FROM, from_);
        dmp.write(NAME_TO, to_);
        dmp.write(NAME_NAME, name_, true);
        dmp.write(NAME_NATIVENAME, nativeName_, true);
        dmp.write(NAME_ID, id_);
        dmp.write(NAME_INVITE, invite_);
        dmp.write(NAME_GROUPTYPE, groupType_);
        dmp.write(NAME_JOIN, join_);
        dmp.write(NAME_FIRSTORIGIN, firstOrigin_, true);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Unlike the nested records, whose root names match their keys, the outer message always
        // uses "message".
        return "message";
    }

    /** 邀请信息 */
    public static class Invite extends BaseObj
    {
        private static final long serialVersionUID = 4253433416205505174L;

        /** 被邀请成员id */
        private String to_;

        /** 被邀请成员名称 */
        private String name_;

        /**
         * Carried under the key announce with ID 3 and copied through every codec as a plain
         * string.
         */
        private String announce_;

        /**
         * Carried under the key intro with ID 4 and handled the same way as announce.
         */
        private String intro_;

        /** 邀请理由 */
        private String reason_;

        public String getTo()
        {
            return to_;
        }

        public void setTo(String to)
        {
            to_ = to;
        }

        public String getName()
        {
            return name_;
        }

        public void setName(String name)
        {
            name_ = name;
        }

        public String getAnnounce()
        {
            return announce_;
        }

        public void setAnnounce(String announce)
        {
            announce_ = announce;
        }

        public String getIntro()
        {
            return intro_;
        }

        public void setIntro(String intro)
        {
            intro_ = intro;
        }

        public String getReason()
        {
            return reason_;
        }

        public void setReason(String reason)
        {
            reason_ = reason;
        }

        /**
         * IDs restart at 1 inside Invite; they number only this class's own XML calls.
         */
        private static final int ID_TO = 1;

        private static final String NAME_TO = "to";

        private static final String VARNAME_TO = null;

        private static final int ID_NAME = 2;

        private static final String NAME_NAME = "name";

        private static final String VARNAME_NAME = null;

        private static final int ID_ANNOUNCE = 3;

        private static final String NAME_ANNOUNCE = "announce";

        private static final String VARNAME_ANNOUNCE = null;

        private static final int ID_INTRO = 4;

        private static final String NAME_INTRO = "intro";

        private static final String VARNAME_INTRO = null;

        private static final int ID_REASON = 5;

        private static final String NAME_REASON = "reason";

        private static final String VARNAME_REASON = null;

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // to, name, announce and intro go through attr, and reason goes through field; only
            // name carries the extra true flag.
            os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
            os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            os.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE);
            os.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);
            os.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Mirrors the encode split exactly: four attr reads, then reason through field.
            to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
            name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            announce_ = is.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE);
            intro_ = is.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);
            reason_ = is.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // In JSON all five values are plain named keys, and name again gets the true flag.
            os.write(NAME_TO, to_);
            os.write(NAME_NAME, name_, true);
            os.write(NAME_ANNOUNCE, announce_);
            os.write(NAME_INTRO, intro_);
            os.write(NAME_REASON, reason_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // Each read keeps the value the stream returns in place of the current one.
            to_ = is.read(NAME_TO, to_);
            name_ = is.read(NAME_NAME, name_);
            announce_ = is.read(NAME_ANNOUNCE, announce_);
            intro_ = is.read(NAME_INTRO, intro_);
            reason_ = is.read(NAME_REASON, reason_);
        }

        @Override
        public void dumpOne(Dumper dmp)
        {
            // The dump keeps the same order and the same flag on name as the encoders.
            dmp.write(NAME_TO, to_);
            dmp.write(NAME_NAME, name_, true);
            dmp.write(NAME_ANNOUNCE, announce_);
            dmp.write(NAME_INTRO, intro_);
            dmp.write(NAME_REASON, reason_);
        }

        @Override
        public String getRootName()
        {
            // Matches NAME_INVITE, the key under which the outer message writes this record.
            return "invite";
        }
    }

    /** 加入信息 */
    public static class Join extends BaseObj
    {
        /**
         * Join matches Invite field for field, in IDs, names, attr and field split and flags, so
         * the two encode to the same shape apart from the root name.
         */
        private static final long serialVersionUID = 5720199519895129489L;

        /** 接收方 */
        private String to_;

        /** 名称 */
        private String name_;

        /**
         * Carried under the key announce with ID 3, as in Invite.
         */
        private String announce_;

        /**
         * Carried under the key intro with ID 4, as in Invite.
         */
        private String intro_;

        /** 理由 */
        private String reason_;

        public String getTo()
        {
            return to_;
        }

        public void setTo(String to)
        {
            to_ = to;
        }

        public String getName()
        {
            return name_;
        }

        public void setName(String name)
        {
            name_ = name;
        }

        public String getAnnounce()
        {
            return announce_;
        }

        public void setAnnounce(String announce)
        {
            announce_ = announce;
        }

        public String getIntro()
        {
            return intro_;
        }

        public void setIntro(String intro)
        {
            intro_ = intro;
        }

        public String getReason()
        {
            return reason_;
        }

        public void setReason(String reason)
        {
            reason_ = reason;
        }

        /**
         * IDs restart at 1 here as well; they number only Join's own XML calls.
         */
        private static final int ID_TO = 1;

        private static final String NAME_TO = "to";

        private static final String VARNAME_TO = null;

        private static final int ID_NAME = 2;

        private static final String NAME_NAME = "name";

        private static final String VARNAME_NAME = null;

        private static final int ID_ANNOUNCE = 3;

        private static final String NAME_ANNOUNCE = "announce";

        private static final String VARNAME_ANNOUNCE = null;

        private static final int ID_INTRO = 4;

        private static final String NAME_INTRO = "intro";

        private static final String VARNAME_INTRO = null;

        private static final int ID_REASON = 5;

        private static final String NAME_REASON = "reason";

        private static final String VARNAME_REASON = null;

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Same layout as Invite.encodeOne: four attr strings, with the true flag on name only,
            // then reason as a field.
            os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
            os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            os.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE);
            os.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);
            os.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Reads in the same order and with the same attr and field split as the encode above.
            to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
            name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            announce_ = is.attr(ID_ANNOUNCE, NAME_ANNOUNCE, announce_, VARNAME_ANNOUNCE);
            intro_ = is.attr(ID_INTRO, NAME_INTRO, intro_, VARNAME_INTRO);
            reason_ = is.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // JSON writes all five as named keys, with the true flag on name alone.
            os.write(NAME_TO, to_);
            os.write(NAME_NAME, name_, true);
            os.write(NAME_ANNOUNCE, announce_);
            os.write(NAME_INTRO, intro_);
            os.write(NAME_REASON, reason_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // Reads the five keys back in the order they were written.
            to_ = is.read(NAME_TO, to_);
            name_ = is.read(NAME_NAME, name_);
            announce_ = is.read(NAME_ANNOUNCE, announce_);
            intro_ = is.read(NAME_INTRO, intro_);
            reason_ = is.read(NAME_REASON, reason_);
        }

        @Override
        public void dumpOne(Dumper dmp)
        {
            // The dump keeps the encode order and the flag on name.
            dmp.write(NAME_TO, to_);
            dmp.write(NAME_NAME, name_, true);
            dmp.write(NAME_ANNOUNCE, announce_);
            dmp.write(NAME_INTRO, intro_);
            dmp.write(NAME_REASON, reason_);
        }

        @Override
        public String getRootName()
        {
            // Matches NAME_JOIN, the key under which the outer message writes this record.
            return "join";
        }
    }
}
