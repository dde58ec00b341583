/*
 * Models the reply to a department-list request: a total, a collection of department records and a
 * separate sum value, layered on top of what RootErrorMsg encodes. Each encode, decode and dump
 * method first calls the base-class version and then handles its own three fields, so the base
 * content always comes first and decoding must follow that order. The nested DeptRecord type holds
 * one department's id, name, parent, count and children numbers. In XML the list names each entry
 * "record" and writes the five values with attr calls, while JSON writes them under named keys.
 * The sum is written in XML as a "sum" attribute on the "deptRecord" element rather than as an
 * element of its own.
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
*   GetDepartListAck
*/
public class GetDepartListAck extends RootErrorMsg
{
    /**
     * Uses the same command code as the GetDepartList request.
     */
    public final static CmdCode CMD_CODE = CmdCode.CC_GetCorpDeptInfo;

    private final static long serialVersionUID = 3686509893898927590L;

    private final static String NAME_TOTAL = "total";
    private final static String NAME_DEPTRECORD = "deptRecord";
    private final static String NAME_DEPTRECORDSUM = "sum";

    /**
     * The tags here run from 3 to 5. The sum's tag is paired with NAME_DEPTRECORD in the attribute
     * call, because it is encoded on that element.
     */
    private final static int ID_TOTAL = 3;
    private final static int ID_DEPTRECORD = 4;
    private final static int ID_DEPTRECORDSUM = 5;

    private final static String VARNAME_TOTAL= null;
    private final static String VARNAME_DEPTRECORD= null;
    /**
     * This is the only variable name set to non-null in this class, and it is given to the XML
     * attribute call for the sum.
     */
    private final static String VARNAME_DEPTRECORDSUM = "deptRecord_sum";

    private int total_;

    /**
     * This is the element name for each record in the deptRecord list. DeptRecord.getRootName
     * returns this same constant, so both sides use one name.
     */
    private final static String ELEMENTNAME_DEPTRECORD = "record";
    /**
     * The collection is null until it is set or decoded, and it is held by reference.
     */
    private Collection<DeptRecord> deptRecord_;

    /**
     * The sum is set independently of deptRecord_, and nothing here keeps it equal to the
     * collection size or to total_.
     */
    private int deptRecordSum_;

    /**
    *   GetDepartListAck
    */
    public GetDepartListAck()
    {
    }

    /**
    *   getTotal
    */
    public int getTotal()
    {
        return total_;
    }

    /**
    *   setTotal
    */
    public void setTotal(int total)
    {
        total_ = total;
    }

    /**
    *   getDeptRecord
    */
    public Collection<DeptRecord> getDeptRecord()
    {
        // Returns the stored collection itself, so changes made through the result alter this
        // message.
        return deptRecord_;
    }

    /**
    *   setDeptRecord
    */
    public void setDeptRecord(Collection<DeptRecord> deptRecord)
    {
        // Keeps the caller's collection without copying it, and null is accepted.
        deptRecord_ = deptRecord;
    }

    /**
    *   getDeptRecord_sum
    */
    public int getDeptRecord_sum()
    {
        return deptRecordSum_;
    }

    /**
    *   setDeptRecord_sum
    */
    public void setDeptRecord_sum(int deptRecord_sum)
    {
        deptRecordSum_ = deptRecord_sum;
    }

    /**
     * Base-class content is written before the total. The list call is also given the per-element
     * name "record" and DeptRecord as the element class.
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        super.encodeOne(stream);
        //  total
        stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);

        //  deptRecord
        stream.field(ID_DEPTRECORD, NAME_DEPTRECORD, deptRecord_, VARNAME_DEPTRECORD, ELEMENTNAME_DEPTRECORD, DeptRecord.class);

        //  deptRecord@sum
        stream.field_attr(ID_DEPTRECORDSUM, NAME_DEPTRECORD, NAME_DEPTRECORDSUM, deptRecordSum_, VARNAME_DEPTRECORDSUM);
    }

    /**
     * Mirrors the XML encoder step for step: base first, then total, list and sum attribute.
     * Current values are passed in and the results replace the fields, and DeptRecord.class
     * supplies the element type for the decoded collection.
     */
    @Override
    public void decodeOne(XmlInputStream stream)throws XmlCodecException
    {
        super.decodeOne(stream);
        //  total
        total_ = stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);

        //  deptRecord
        deptRecord_ = stream.field(ID_DEPTRECORD, NAME_DEPTRECORD, deptRecord_, VARNAME_DEPTRECORD, ELEMENTNAME_DEPTRECORD, DeptRecord.class);

        //  deptRecord@sum
        deptRecordSum_ = stream.field_attr(ID_DEPTRECORDSUM, NAME_DEPTRECORD, NAME_DEPTRECORDSUM, deptRecordSum_, VARNAME_DEPTRECORDSUM);
    }

    /**
     * In JSON the sum becomes its own top-level key, "deptRecordSum", rather than an attribute of
     * deptRecord.
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        super.encodeOne(stream);
        //  total
        stream.write("total", total_);

        //  deptRecord
        stream.write("deptRecord", deptRecord_, DeptRecord.class);

        //  deptRecord_sum
        stream.write("deptRecordSum", deptRecordSum_);
    }

    @Override
    public void decodeOne(JsonInStream stream)throws JsonCodecException
    {
        // Must keep the same base-first order and the same keys as the JSON encoder.
        super.decodeOne(stream);
        //  total
        total_ = stream.read("total", total_);

        //  deptRecord
        deptRecord_ = stream.read("deptRecord", deptRecord_, DeptRecord.class);

        //  deptRecord_sum
        deptRecordSum_ = stream.read("deptRecordSum", deptRecordSum_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump labels the sum "deptRecordSum", as JSON does, and not with the "deptRecord_sum"
        // variable name used in XML.
        super.dumpOne(dumper);
        //  total
        dumper.write("total", total_);

        //  deptRecord
        dumper.write("deptRecord", deptRecord_);

        //  deptRecord_sum
        dumper.write("deptRecordSum", deptRecordSum_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Returns the same root name as GetDepartList.
        return "root";
    }

    /**
    *   DeptRecord
    */
    public static class DeptRecord extends BaseObj
    {
        /**
         * Each DeptRecord has its own serialization id, separate from the outer message's.
         */
        private final static long serialVersionUID = 7673055376576262019L;

        private final static String NAME_ID = "id";
        private final static String NAME_DEPTNAME = "deptName";
        private final static String NAME_PARENTDEPT = "parentDept";
        private final static String NAME_COUNT = "count";
        private final static String NAME_CHILDREN = "children";

        private final static int ID_ID = 1;
        private final static int ID_DEPTNAME = 2;
        private final static int ID_PARENTDEPT = 3;
        private final static int ID_COUNT = 4;
        private final static int ID_CHILDREN = 5;

        private final static String VARNAME_ID = null;
        private final static String VARNAME_DEPTNAME = null;
        private final static String VARNAME_PARENTDEPT = null;
        private final static String VARNAME_COUNT = null;
        private final static String VARNAME_CHILDREN = null;

        /**
         * The four int fields start at 0 and deptName_ starts as null, and none of them is checked
         * for range.
         */
        private int id_;

        private String deptName_;

        private int parentDept_;

        private int count_;

        private int children_;

        /**
        *   DeptRecord
        */
        public DeptRecord()
        {
        }

        /**
        *   getId
        */
        public int getId()
        {
            return id_;
        }

        /**
        *   setId
        */
        public void setId(int id)
        {
            id_ = id;
        }

        /**
        *   getDeptName
        */
        public String getDeptName()
        {
            return deptName_;
        }

        /**
        *   setDeptName
        */
        public void setDeptName(String deptName)
        {
            deptName_ = deptName;
        }

        /**
        *   getParentDept
        */
        public int getParentDept()
        {
            return parentDept_;
        }

        /**
        *   setParentDept
        */
        public void setParentDept(int parentDept)
        {
            parentDept_ = parentDept;
        }

        /**
        *   getCount
        */
        public int getCount()
        {
            return count_;
        }

        /**
        *   setCount
        */
        public void setCount(int count)
        {
            count_ = count;
        }

        /**
        *   getChildren
        */
        public int getChildren()
        {
            return children_;
        }

        /**
        *   setChildren
        */
        public void setChildren(int children)
        {
            children_ = children;
        }

        /**
         * Uses attr calls for all five values, where the outer message uses field calls, with tags
         * 1 to 5 in declaration order.
         */
        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            //  id
            stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);

            //  deptName
            stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);

            //  parentDept
            stream.attr(ID_PARENTDEPT, NAME_PARENTDEPT, parentDept_, VARNAME_PARENTDEPT);

            //  count
            stream.attr(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);

            //  children
            stream.attr(ID_CHILDREN, NAME_CHILDREN, children_, VARNAME_CHILDREN);
        }

        /**
         * Reads the five values back with attr calls in the same order they are written, passing
         * the current values in and keeping the results.
         */
        @Override
        public void decodeOne(XmlInputStream stream)throws XmlCodecException
        {
            //  id
            id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);

            //  deptName
            deptName_ = stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);

            //  parentDept
            parentDept_ = stream.attr(ID_PARENTDEPT, NAME_PARENTDEPT, parentDept_, VARNAME_PARENTDEPT);

            //  count
            count_ = stream.attr(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);

            //  children
            children_ = stream.attr(ID_CHILDREN, NAME_CHILDREN, children_, VARNAME_CHILDREN);
        }

        /**
         * The JSON keys here must match those read by the record's JSON decoder.
         */
        @Override
        public void encodeOne(JsonOutStream stream)
        {
            //  id
            stream.write("id", id_);

            //  deptName
            stream.write("deptName", deptName_);

            //  parentDept
            stream.write("parentDept", parentDept_);

            //  count
            stream.write("count", count_);

            //  children
            stream.write("children", children_);
        }

        @Override
        public void decodeOne(JsonInStream stream)throws JsonCodecException
        {
            //  id
            id_ = stream.read("id", id_);

            //  deptName
            deptName_ = stream.read("deptName", deptName_);

            //  parentDept
            parentDept_ = stream.read("parentDept", parentDept_);

            //  count
            count_ = stream.read("count", count_);

            //  children
            children_ = stream.read("children", children_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            //  id
            dumper.write("id", id_);

            //  deptName
            dumper.write("deptName", deptName_);

            //  parentDept
            dumper.write("parentDept", parentDept_);

            //  count
            dumper.write("count", count_);

            //  children
            dumper.write("children", children_);
        }

        @Override
        public String getRootName()
        {
            // Returns the same "record" name the outer list uses for each element, so the name
            // lives in one constant.
            return ELEMENTNAME_DEPTRECORD;
        }

    }
}
