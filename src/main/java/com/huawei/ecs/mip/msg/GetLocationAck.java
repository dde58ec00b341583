/*
 * Carries the locations asked for as a List of Location entries, each an id and a name, after the
 * fields of RootErrorMsg. The outer codec and dump methods run the superclass first and then the
 * list, and each Location codes id before name. The reply shares CC_GetLocation with the
 * GetLocation request, so only the class tells them apart.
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

import java.util.List;

/**
 * The locations asked for. (CC_GetLocation)
 */
public class GetLocationAck extends RootErrorMsg
{
    private static final long serialVersionUID = 635176485308006049L;

    /**
     * Same value as GetLocation.CMD_CODE.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetLocation;

    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Equal to Location.getRootName(), so each entry is named "location".
     */
    private static final String ELEMENTNAME_LIST = "location";

    /**
     * Declared as a List rather than a Collection, so callers can read entries by index.
     */
    private List<Location> list_;

    public List<Location> getList()
    {
        return list_;
    }

    public void setList(List<Location> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Location.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Passes the current list and Location.class to the stream, and the result replaces list_.
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Location.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_LIST, list_, Location.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        list_ = is.read(NAME_LIST, list_, Location.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // Dumped under the list name alone, without an element class.
        dumper.write(NAME_LIST, list_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

    /**
     * A location: id and name.
     */
    public static class Location extends BaseObj
    {
        private static final long serialVersionUID = -4408453563681225793L;

        /**
         * Location numbers its fields from 1, separately from the outer ids, and id is coded
         * before name everywhere.
         */
        private static final int ID_ID = 1;
        private static final String NAME_ID = "id";
        private static final String VARNAME_ID = null;

        private static final int ID_NAME = 2;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;

        /**
         * The id is the value GetLocation takes as pid to ask for the locations under this one.
         */
        private String id_;
        private String name_;

        public String getId()
        {
            return id_;
        }

        public void setId(String value)
        {
            id_ = value;
        }

        public String getName()
        {
            return name_;
        }

        public void setName(String value)
        {
            name_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_ID, id_);
            os.write(NAME_NAME, name_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            id_ = is.read(NAME_ID, id_);
            name_ = is.read(NAME_NAME, name_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_NAME, name_);
        }

        @Override
        public String getRootName()
        {
            // Must stay equal to ELEMENTNAME_LIST.
            return "location";
        }
    }
}
