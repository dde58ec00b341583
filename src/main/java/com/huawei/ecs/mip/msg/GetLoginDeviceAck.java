/*
 * Reply carrying a collection of DeviceInfo records for the CC_GetLoginDevice command, on top of
 * whatever fields RootErrorMsg handles. Each codec and dump method first delegates to the
 * superclass and then handles deviceList, so the base fields precede the list in XML, JSON and
 * dump output, and decoding reads them in that same order. Each DeviceInfo in turn writes its four
 * fields id, name, detail and time, and names its own root 'device', which matches the list's item
 * element name.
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
 * The devices the user has logged in from. (CC_GetLoginDevice)
 */
public class GetLoginDeviceAck extends RootErrorMsg
{
    private static final long serialVersionUID = -893057398391417647L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetLoginDevice;

    /**
     * This class's own field is numbered 3 rather than 1; the number is passed only to the XML
     * calls, so changing it affects the XML form alone.
     */
    private static final int ID_DEVICELIST = 3;
    private static final String NAME_DEVICELIST = "deviceList";
    private static final String VARNAME_DEVICELIST = null;
    /**
     * Name given to each item inside the list element in XML; the JSON calls don't receive it.
     */
    private static final String ELEMENTNAME_DEVICELIST = "device";

    /**
     * Declared as Collection rather than List, so the setter accepts any collection; decoding
     * assigns whatever the stream returns rather than adding to the existing one.
     */
    private Collection<DeviceInfo> deviceList_;

    public Collection<DeviceInfo> getDeviceList()
    {
        return deviceList_;
    }

    public void setDeviceList(Collection<DeviceInfo> value)
    {
        deviceList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // DeviceInfo.class tells the stream the item type of the collection; the JSON writer gets
        // the same class.
        os.field(ID_DEVICELIST, NAME_DEVICELIST, deviceList_, VARNAME_DEVICELIST, ELEMENTNAME_DEVICELIST, DeviceInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Mirrors encodeOne: base fields first, then the list, with the same id, names and item
        // class, so what encodeOne wrote reads back into the same fields.
        deviceList_ = is.field(ID_DEVICELIST, NAME_DEVICELIST, deviceList_, VARNAME_DEVICELIST, ELEMENTNAME_DEVICELIST, DeviceInfo.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_DEVICELIST, deviceList_, DeviceInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        deviceList_ = is.read(NAME_DEVICELIST, deviceList_, DeviceInfo.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // Unlike the four codec calls, the dump call gets no item class.
        dumper.write(NAME_DEVICELIST, deviceList_);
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
     * A device: id, name, details and last login time.
     */
    public static class DeviceInfo extends BaseObj
    {
        private static final long serialVersionUID = 2839472151339389158L;

        private static final int ID_ID = 1;
        private static final String NAME_ID = "id";
        private static final String VARNAME_ID = null;

        private static final int ID_NAME = 2;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;

        private static final int ID_DETAIL = 3;
        private static final String NAME_DETAIL = "detail";
        private static final String VARNAME_DETAIL = null;

        private static final int ID_TIME = 4;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private String id_;
        private String name_;
        private String detail_;
        /**
         * An unset time stays 0, Java's default for int; the code gives no unit for it.
         */
        private int time_;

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

        public String getDetail()
        {
            return detail_;
        }

        public void setDetail(String value)
        {
            detail_ = value;
        }

        public int getTime()
        {
            return time_;
        }

        public void setTime(int value)
        {
            time_ = value;
        }

        /**
         * Fields are written in id order 1 to 4; decodeOne reads them in that same order, and the
         * JSON and dump methods repeat it by name.
         */
        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            os.field(ID_DETAIL, NAME_DETAIL, detail_, VARNAME_DETAIL);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            detail_ = is.field(ID_DETAIL, NAME_DETAIL, detail_, VARNAME_DETAIL);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_ID, id_);
            os.write(NAME_NAME, name_);
            os.write(NAME_DETAIL, detail_);
            os.write(NAME_TIME, time_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            id_ = is.read(NAME_ID, id_);
            name_ = is.read(NAME_NAME, name_);
            detail_ = is.read(NAME_DETAIL, detail_);
            time_ = is.read(NAME_TIME, time_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_DETAIL, detail_);
            dumper.write(NAME_TIME, time_);
        }

        @Override
        public String getRootName()
        {
            // 'device' matches ELEMENTNAME_DEVICELIST in the enclosing class, the name each list
            // item gets in XML.
            return "device";
        }
    }
}
