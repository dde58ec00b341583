/*
 * Extends FullSyncAck with a collection of Relation entries and reports CC_PartialSync instead of
 * the parent's code. Each encode, decode and dump method calls super first, so the inherited
 * fields come before relations in every form. The collection goes to XML with id 9, the name
 * "relations" and an element name "r" for each entry, and to JSON with Relation.class as the
 * element type. Relation is a nested BaseObj that carries its own opt, userId and teamId through
 * the same three forms. getRootName is not overridden, so the root name comes from FullSyncAck.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The contacts, groups and teams changed since the request's timestamp, and the changed relations. (CC_PartialSync)
 */
public class PartialSyncAck extends FullSyncAck
{
    private static final long serialVersionUID = 2095010236562270627L;

    /**
     * getCmdCode returns this constant, so this reply reports CC_PartialSync instead of any code
     * the parent reports.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_PartialSync;

    /**
     * Id 9 is the one id this class adds on top of the fields that FullSyncAck encodes first.
     */
    private static final int ID_RELATIONS = 9;
    private static final String NAME_RELATIONS = "relations";
    private static final String VARNAME_RELATIONS = null;
    /**
     * Each entry is written as an element named "r", the same string Relation.getRootName returns.
     */
    private static final String ELEMENTNAME_RELATIONS = "r";

    /**
     * Null until set or decoded; the getter and setter pass the collection reference itself, so
     * later changes to it reach the next encode.
     */
    private Collection<Relation> relations_;

    public Collection<Relation> getRelations()
    {
        return relations_;
    }

    public void setRelations(Collection<Relation> value)
    {
        relations_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // super writes the inherited fields before the collection. Relation.class and the element
        // name "r" tell the stream the type and tag of each entry.
        os.field(ID_RELATIONS, NAME_RELATIONS, relations_, VARNAME_RELATIONS, ELEMENTNAME_RELATIONS, Relation.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Decodes in the same order as encodeOne: parent fields first, then relations. The current
        // collection goes in and the stream's result replaces it.
        relations_ = is.field(ID_RELATIONS, NAME_RELATIONS, relations_, VARNAME_RELATIONS, ELEMENTNAME_RELATIONS, Relation.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // In JSON the collection goes under the key "relations" with Relation.class as the element
        // type; no element name is passed.
        os.write(NAME_RELATIONS, relations_, Relation.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Reads with Relation.class as the element type, storing the returned collection.
        relations_ = is.read(NAME_RELATIONS, relations_, Relation.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // Unlike the codec calls, the dump passes the collection without an element class.
        dumper.write(NAME_RELATIONS, relations_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * A change of a user's place in a team: opt says added or removed.
     */
    public static class Relation extends BaseObj
    {
        /**
         * Fixes the serialized form of the nested type separately from the outer message's
         * serialVersionUID.
         */
        private static final long serialVersionUID = -3788099530120521923L;

        /**
         * Ids 1 to 3 number the relation's own fields inside each "r" entry, separate from the
         * outer message's id 9.
         */
        private static final int ID_OPT = 1;
        private static final String NAME_OPT = "opt";
        private static final String VARNAME_OPT = null;

        private static final int ID_USERID = 2;
        private static final String NAME_USERID = "userId";
        private static final String VARNAME_USERID = null;

        private static final int ID_TEAMID = 3;
        private static final String NAME_TEAMID = "teamId";
        private static final String VARNAME_TEAMID = null;

        /**
         * opt is a plain int, 0 on a new relation; no method here checks its value.
         */
        private int opt_;
        private String userId_;
        private String teamId_;

        public int getOpt()
        {
            return opt_;
        }

        public void setOpt(int value)
        {
            opt_ = value;
        }

        public String getUserId()
        {
            return userId_;
        }

        public void setUserId(String value)
        {
            userId_ = value;
        }

        public String getTeamId()
        {
            return teamId_;
        }

        public void setTeamId(String value)
        {
            teamId_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Written in the order opt, userId, teamId, which decodeOne also follows.
            os.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
            os.field(ID_USERID, NAME_USERID, userId_, VARNAME_USERID);
            os.field(ID_TEAMID, NAME_TEAMID, teamId_, VARNAME_TEAMID);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Each field's current value goes in and the stream's result replaces it.
            opt_ = is.field(ID_OPT, NAME_OPT, opt_, VARNAME_OPT);
            userId_ = is.field(ID_USERID, NAME_USERID, userId_, VARNAME_USERID);
            teamId_ = is.field(ID_TEAMID, NAME_TEAMID, teamId_, VARNAME_TEAMID);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // JSON keys are "opt", "userId" and "teamId".
            os.write(NAME_OPT, opt_);
            os.write(NAME_USERID, userId_);
            os.write(NAME_TEAMID, teamId_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            opt_ = is.read(NAME_OPT, opt_);
            userId_ = is.read(NAME_USERID, userId_);
            teamId_ = is.read(NAME_TEAMID, teamId_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            // The dump uses the same names, so each relation shows as its three fields.
            dumper.write(NAME_OPT, opt_);
            dumper.write(NAME_USERID, userId_);
            dumper.write(NAME_TEAMID, teamId_);
        }

        @Override
        public String getRootName()
        {
            // Returns "r", not the outer message's "root", which matches the element name used for
            // relations.
            return "r";
        }
    }
}
