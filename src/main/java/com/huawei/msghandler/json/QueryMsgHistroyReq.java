/*
 * The constructor asks for one page of an account's earlier messages, 20 per page. Every reply is
 * broadcast as a QueryMsgHistoryRes tagged with the requested account. The total count and the
 * messages are filled in only on transport success with result code 0. onNetWorkError broadcasts
 * the same type with no messages, so a listener gets exactly one result on the action in either
 * case.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.GetMsgHistroy;
import com.huawei.ecs.ems.publicservice.GetMsgHistroyAck;
import com.huawei.ecs.ems.publicservice.data.PublicMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of the messages a public account pushed before, and broadcasts it on the
 * query_public_msg_history action.
 */
public class QueryMsgHistroyReq extends JsonRequester<GetMsgHistroy, GetMsgHistroyAck>
{
    /**
     * The page size is fixed here; callers choose only the page number.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * @param pageNo the page, from 1
     */
    public QueryMsgHistroyReq(String account, int pageNo)
    {
        argMsg = new GetMsgHistroy();
        argMsg.publicAccount_ = account;
        argMsg.pageNo_ = pageNo;
        argMsg.pageSize_ = PAGE_SIZE;
        ackMsg = new GetMsgHistroyAck();
    }

    @Override
    public void onJsonResponse(GetMsgHistroyAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Result 1 is set for any reply, including a failed one; whether it worked is carried in
        // code and desc.
        QueryMsgHistoryRes res = new QueryMsgHistoryRes(id, 1, code, desc);
        // The account is set on every outcome, so a listener waiting on several accounts can tell
        // which one this page belongs to.
        res.setPublicAccount(argMsg.publicAccount_);
        if (msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            res.totalNumber = msg.totalNo_;
            for (PublicMsg pubMsg : msg.msgHistroy_)
            {
                // Each message is tied to the account that was requested, not to an account taken
                // from the entry.
                res.accountMsgs.add(new PublicAccountMsg(pubMsg.content_, argMsg.publicAccount_));
            }
        }
        PublicAccountFunc.getIns().sendBroadcast(getAction(), res);
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // Here the result field carries the network error state, code and desc are null, and the
        // page is empty with a total of 0.
        QueryMsgHistoryRes res = new QueryMsgHistoryRes(msg.id(), errorState, null, null);
        res.setPublicAccount(argMsg.publicAccount_);
        PublicAccountFunc.getIns().sendBroadcast(getAction(), res);
    }

    @Override
    public String getAction()
    {
        return "COM.HUAWEI.action_query_public_msg_history";
    }

    /**
     * One page of a public account's earlier messages, and how many there are in all.
     */
    public static class QueryMsgHistoryRes extends PublicAccountFunc.PublicData
    {
        private static final long serialVersionUID = 1L;

        /**
         * This stays 0 unless a successful ack set it.
         */
        private int totalNumber;

        /**
         * The list is created empty and never replaced, so on failure listeners see an empty list
         * rather than null. The getter returns this same list.
         */
        private final List<PublicAccountMsg> accountMsgs = new ArrayList<PublicAccountMsg>();

        public QueryMsgHistoryRes(int id, int result, ResponseCodeHandler.ResponseCode code, String desc)
        {
            super(id, result, code, desc);
        }

        public int getTotalNumber()
        {
            return totalNumber;
        }

        public List<PublicAccountMsg> getAccountMsgs()
        {
            return accountMsgs;
        }
    }
}
