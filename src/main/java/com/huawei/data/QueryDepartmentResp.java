/*
 * Answers a department query with the id that was asked about and the department entities found
 * below it. Both values come from setters, not from the message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import java.util.List;

/**
 * The departments below a department of the directory.
 */
public class QueryDepartmentResp extends BaseResponseData
{
    private static final long serialVersionUID = 631953664282671210L;

    private int departmentId;

    /**
     * The list is null until set and is kept as the caller passes it, without a copy.
     */
    private List<DepartmentEntity> departmentList;

    public QueryDepartmentResp(BaseMsg msg)
    {
        super(msg);
    }

    public int getDepartmentId()
    {
        return departmentId;
    }

    public void setDepartmentId(int departmentId)
    {
        this.departmentId = departmentId;
    }

    public List<DepartmentEntity> getDepartmentList()
    {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentEntity> departmentList)
    {
        this.departmentList = departmentList;
    }
}
