package com.huawei.msghandler.json;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ExtendRequest;
import com.huawei.ecs.mip.msg.ExtendRequestAck;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.ecs.EcsRequester;

import java.nio.charset.Charset;

/**
 * A request of the public-account service: the request object travels as JSON inside an
 * ExtendRequest, and the JSON that comes back in the ExtendRequestAck fills the ack object.
 *
 * @param <A> the request
 * @param <K> its ack
 */
public abstract class JsonRequester<A extends ArgMsg, K extends AckMsg> extends EcsRequester
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected A argMsg;

    protected K ackMsg;

    public ExecuteResult sendJsonMsg()
    {
        ExtendRequest request = new ExtendRequest();
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setJsonid(argMsg.getCmdCode().value());
        // The JSON goes out as UTF-8 bytes, and the ack body is read back as UTF-8 below, so both
        // sides must keep the same charset. The request's own command code travels as jsonid.
        request.setRequestBody(argMsg.encodeJson().getBytes(UTF8));
        return sendRequest(request);
    }

    /**
     * @param msg the decoded ack, or null when the server sent none that could be read
     * @param id the id of the request
     * @param code the outcome of the transport
     * @param desc the server's description of the outcome
     */
    public abstract void onJsonResponse(K msg, int id, ResponseCodeHandler.ResponseCode code, String desc);

    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null or unexpected message still reaches onJsonResponse, with COMMON_ERROR as code and
        // id -1 when there is no message.
        if (!(msg instanceof ExtendRequestAck))
        {
            onJsonResponse(null, msg == null ? -1 : msg.id(), ResponseCodeHandler.ResponseCode.COMMON_ERROR, null);
            return;
        }
        ExtendRequestAck ack = (ExtendRequestAck) msg;
        ResponseCodeHandler.ResponseCode code = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, ack.getRetval());
        // result stays null for an empty body or one that fails to decode, while code and desc
        // still follow the server's retval. Subclasses must check msg for null apart from code.
        K result = null;
        if (ack.getAckBody() != null && ack.getAckBody().length > 0)
        {
            try
            {
                ackMsg.decodeJson(new String(ack.getAckBody(), UTF8));
                // The same ackMsg object set in the subclass constructor is filled on every
                // response.
                result = ackMsg;
            }
            catch (DecodeException e)
            {
                Logger.error("eSpaceService", e);
            }
        }
        onJsonResponse(result, msg.id(), code, ack.getDesc());
    }
}
