/*
 * Sending and answering share one field: sendRequest stores the parent department id from the
 * outgoing GetDepartList, and parseMessage writes it into the response so listeners know which
 * department the list belongs to. One requester therefore holds one department at a time; sending
 * a second request before the first answer arrives overwrites the id, and the first answer would
 * carry the second id. The answer becomes one broadcast: result 0 when null, otherwise result 1
 * with a QueryDepartmentResp whose department list is filled only when the server's retval is 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryDepartmentResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetDepartList;
import com.huawei.ecs.mip.msg.GetDepartListAck;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Asks for the sub-departments of one department of the company directory and broadcasts them on
 * the querydepartment action, tagged with the department asked for.
 */
public class EnterpriseDepartmentRequester extends EcsRequester
{
    private int departmentId;

    /**
     * Only a GetDepartList may be sent through this requester, because the cast fails for any
     * other message.
     */
    @Override
    public ExecuteResult sendRequest(BaseMsg message)
    {
        // The ack doesn't name the department, so it is kept from the request.
        departmentId = ((GetDepartList) message).getParentId();
        // The id is stored before sending, so it is in place whenever the answer is handled.
        return super.sendRequest(message);
    }

    @Override
    public void onResponse(BaseMsg message)
    {
        Intent intent = new Intent(getAction());
        if (message == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            // Result 1 only means an answer came; listeners read its status to tell whether the
            // list is valid.
            intent.putExtra("data", parseMessage(message));
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private QueryDepartmentResp parseMessage(BaseMsg message)
    {
        QueryDepartmentResp response = new QueryDepartmentResp(message);
        GetDepartListAck ack = (GetDepartListAck) message;
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        response.setDesc(ack.getDesc());
        response.setDepartmentId(departmentId);
        // For a non-zero retval the department list is not set, so only the status, description
        // and id carry meaning.
        if (ack.getRetval() == 0)
        {
            response.setDepartmentList(parseDeptRecords(ack.getDeptRecord()));
        }
        return response;
    }

    private List<DepartmentEntity> parseDeptRecords(Collection<GetDepartListAck.DeptRecord> records)
    {
        List<DepartmentEntity> departments = new ArrayList<DepartmentEntity>();
        // A null record collection gives an empty list rather than null, so a successful answer
        // with no sub-departments still yields a usable list.
        if (records == null)
        {
            return departments;
        }
        // Records keep their order and only id and name are copied; two records with ids 10 and 11
        // give two entities, 10 first.
        for (GetDepartListAck.DeptRecord record : records)
        {
            DepartmentEntity department = new DepartmentEntity();
            department.setId(record.getId());
            department.setName(record.getDeptName());
            departments.add(department);
        }
        return departments;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.querydepartment";
    }

    /**
     * Unset fields stay null and 0; a parent id of 0 is sent as it is.
     */
    public static final class Builder implements IBuilder
    {
        private String user;

        private int parentId;

        public Builder setUser(String user)
        {
            this.user = user;
            return this;
        }

        public Builder setParentId(int parentId)
        {
            this.parentId = parentId;
            return this;
        }

        @Override
        public ArgMsg build()
        {
            GetDepartList request = new GetDepartList();
            request.setUser(user);
            request.setParentId(parentId);
            return request;
        }
    }
}
