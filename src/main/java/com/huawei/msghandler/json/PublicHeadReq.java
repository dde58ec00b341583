/*
 * The constructor fills the logo request from the account's id, its logo id and the requested
 * size, and turns on waiting for the ack. sendSyncRequest clears the stored picture, sends the
 * request, and returns whatever onJsonResponse stored before sendJsonMsg returned.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.ems.publicservice.GetPubNoLogo;
import com.huawei.ecs.ems.publicservice.GetPubNoLogoAck;
import com.huawei.utils.StringUtil;

/**
 * Fetches a public account's logo at the size it is shown, waiting for the answer.
 */
public class PublicHeadReq extends JsonRequester<GetPubNoLogo, GetPubNoLogoAck>
{
    private byte[] logo;

    public PublicHeadReq(PublicAccount account, int width, int height)
    {
        argMsg = new GetPubNoLogo();
        argMsg.publicAccount_ = account.getAccount();
        // The logo id is held as text on the account and converted to a long for the request.
        argMsg.logoID_ = StringUtil.stringToLong(account.getLogoId());
        argMsg.width_ = width;
        argMsg.height_ = height;
        ackMsg = new GetPubNoLogoAck();
        setWaitAck(true);
    }

    /**
     * @return the picture, or null when none came
     */
    public byte[] sendSyncRequest()
    {
        // The field is cleared first so that a failed or empty reply returns null rather than the
        // picture from an earlier call.
        logo = null;
        sendJsonMsg();
        return logo;
    }

    @Override
    public void onJsonResponse(GetPubNoLogoAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // All four checks must pass; an ack that succeeds but carries an empty array still counts
        // as no picture.
        if (msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0
                && msg.logo_.length > 0)
        {
            logo = msg.logo_;
        }
    }

    @Override
    public String getAction()
    {
        // No broadcast is used, because the caller receives the picture as the return value of
        // sendSyncRequest.
        return null;
    }
}
