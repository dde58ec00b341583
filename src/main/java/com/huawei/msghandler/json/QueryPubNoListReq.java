/*
 * The constructor sends the search text, page number and page size, together with a language taken
 * from the device. On a decoded ack with transport success and result code 0, every account found
 * is cached as a stranger, and the page number and end flag are copied into the result. Every
 * reply, and every network error, ends in one QueryPubNoListRes broadcast on the same action.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.ems.publicservice.GetPublicNoList;
import com.huawei.ecs.ems.publicservice.GetPublicNoListAck;
import com.huawei.ecs.ems.publicservice.data.PublicNoDetailInfo;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the public accounts by name, a page at a time. The accounts found are kept as the
 * search's strangers and the page is announced on the get_public_no_list action.
 */
public class QueryPubNoListReq extends JsonRequester<GetPublicNoList, GetPublicNoListAck>
{
    public QueryPubNoListReq(String condition, int pageNo, int pageSize)
    {
        argMsg = new GetPublicNoList();
        argMsg.condition_ = condition;
        argMsg.pageNo_ = pageNo;
        argMsg.pageSize_ = pageSize;
        // A Chinese device asks for "zh-cn" and any other device for "en-us".
        argMsg.language_ = DeviceManager.isChinese() ? "zh-cn" : "en-us";
        ackMsg = new GetPublicNoListAck();
    }

    @Override
    public void onJsonResponse(GetPublicNoListAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Result 1 is set for any reply; success or failure is told by the code.
        QueryPubNoListRes res = new QueryPubNoListRes(id, 1, code, desc);
        if (msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            List<PublicAccount> accounts = new ArrayList<PublicAccount>();
            for (PublicNoDetailInfo info : msg.publicNoList_)
            {
                accounts.add(toAccount(info));
            }
            // The accounts are added to the cache before the broadcast goes out.
            PublicAccountCache.getIns().addStranger(accounts);
            res.pageNo = msg.pageNo_;
            // On failure pageNo stays 0 and noMore stays false, so listeners must check the code
            // before trusting these two fields.
            res.noMore = msg.isOver_;
        }
        PublicAccountFunc.getIns().sendBroadcast(getAction(), res);
    }

    /**
     * Copies the listed fields into a new PublicAccount, including the follow flag exactly as the
     * server sent it. It sets no push mode and no menus.
     */
    private static PublicAccount toAccount(PublicNoDetailInfo info)
    {
        PublicAccount account = new PublicAccount();
        account.setAccount(info.publicAccount_);
        account.setName(info.name_);
        account.setSummary(info.summary_);
        account.setLogoId(info.logoID_);
        account.setType(info.type_);
        account.setEntity(info.entity_);
        account.setAuth(info.auth_);
        account.setSubscribe(info.isSub_);
        return account;
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // A network error gives a result carrying the error state, a null code and desc, page 0
        // and noMore false.
        PublicAccountFunc.getIns().sendBroadcast(getAction(), new QueryPubNoListRes(msg.id(), errorState, null, null));
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_get_public_no_list";
    }

    /**
     * The outcome of one search page: which page it was and whether more follow.
     */
    public static class QueryPubNoListRes extends PublicAccountFunc.PublicData
    {
        private static final long serialVersionUID = 1L;

        /**
         * This is the page number the server returned, which is not necessarily the one requested;
         * it is 0 when the call failed.
         */
        private int pageNo;

        /**
         * True when the server marked this page as the last one.
         */
        private boolean noMore;

        public QueryPubNoListRes(int id, int result, ResponseCodeHandler.ResponseCode code, String desc)
        {
            super(id, result, code, desc);
        }

        public int getPageNo()
        {
            return pageNo;
        }

        public boolean isNoMore()
        {
            return noMore;
        }
    }
}
