/*
 * Abstract base for acknowledgements whose outcome is a type string, "success" by default, plus an
 * optional ErrorQuery with error details. The fields travel as an XML attribute and element or as
 * JSON members. errid and errinfo derive the error code and text from them.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

abstract public class ErrorMsg extends AckMsg
{
    private static final long serialVersionUID = 866898447924428439L;
    
    /**
     * Only the exact string "success" counts as success in errid; a null type is treated the same
     * way.
     */
    private String type_ = "success";
    // 当type!=”success”时，查询error字段获取详细信息
    private ErrorQuery query_;
    
    private static final String VARNAME_TYPE = null;
    private static final String NAME_TYPE = "type";
    private static final int ID_TYPE = -1;
    
    private static final String VARNAME_QUERY = null;
    private static final String NAME_QUERY = "query";
    private static final int ID_QUERY = -2;
    
    public ErrorMsg()
    {
    }
    
    public String getType()
    {
        return type_;
    }

    public void setType(String type)
    {
        type_ = type;
    }

    public ErrorQuery getQuery()
    {
        return query_;
    }

    public void setQuery(ErrorQuery query)
    {
        query_ = query;
    }
    
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // type is written as an attribute, query as a nested element built from ErrorQuery.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, ErrorQuery.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The ErrorQuery.class argument makes the stream build that type.
        query_ = is.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, ErrorQuery.class);
    }
    
    @Override
    public void encodeOne(JsonOutStream out)
    {
        out.write(NAME_TYPE, type_);
        out.write(NAME_QUERY, query_, ErrorQuery.class);
    }

    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException
    {
        type_ = in.read(NAME_TYPE, type_);
        query_ = in.read(NAME_QUERY, query_, ErrorQuery.class);
    }

    @Override
    public void dumpOne(Dumper dp)
    {
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_QUERY, query_);
    }
    
    @Override
    public int errid()
    {
        // Type "failed" with an error in its query returns that error's code; the same type
        // without a query or error returns 0, as success does.
        if ((getType() != null) && !getType().equals("success"))
        {
            // 操作失败的情况下，由返回值获取错误码
            if ((getQuery() != null) && (getQuery().getError() != null))
                return getQuery().getError().getCode();
            return 0;
        }
        else
        {
            // 操作成功时，错误码为0
            return 0;
        }
    }

    @Override
    public String errinfo()
    {
        // Does not look at type: any error text present in the query is returned, even when type
        // is "success".
        if ((getQuery() != null) && (getQuery().getError() != null))
            return getQuery().getError().getText();
        else
            return null;
    }
}
