/*
 * Sends a client message to a public account and tracks its local send state from SENDING to
 * SUCCESS or FAIL, reporting each change through PublicAccountFunc.sendMessage. Each constructor
 * builds both the outgoing SendPubMsg and the local PublicAccountMsg. A message of media type 0
 * goes out directly from sendJsonMsg. Any other type is uploaded first, and the request is sent
 * only from the uploader's success callback, with the returned cid as its key. The uploader is
 * registered with UmFunc under the message id and media id, and the response, network-error and
 * upload-failure paths all remove it again.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.ems.publicservice.SendPubMsg;
import com.huawei.ecs.ems.publicservice.SendPubMsgAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.factory.ResourceGenerator;
import com.huawei.http.FileUploader;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.module.publicaccount.PublicFileUploader;
import com.huawei.module.um.UmFunc;
import com.huawei.utils.FileUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Send message request to public account server
 *
 */
public class SendPubNoMsgReq extends MessageBaseReq<SendPubMsg, SendPubMsgAck>
{
    /**
     * Local record of the outgoing message; every constructor sets it and the later paths change
     * its send state, so it is non-null after construction.
     */
    private PublicAccountMsg sendMsg = null;

    /**
     * WARNING : parameter msg will be modify. <br>
     * Its send state is set to SENDING before the request is built.
     * 
     * @param sendMsg the message will send out.
     * @param mode_ service mode
     */
    public SendPubNoMsgReq(PublicAccountMsg sendMsg, Constant.ServiceMode mode_)
    {
        // A null message is rejected before anything is changed or reported.
        if (sendMsg == null)
        {
            throw new IllegalArgumentException();
        }
        this.sendMsg = sendMsg;
        // The caller's own object is marked SENDING and passed to sendMessage with false, unlike
        // the other two constructors, which pass true.
        this.sendMsg.setSendState(PublicAccountMsg.SendState.SENDING);
        PublicAccountFunc.sendMessage(this.sendMsg, false);
        argMsg = new SendPubMsg();
        argMsg.mode_ = mode_;
        argMsg.publicAccount_ = this.sendMsg.getAccount();
        // Only for media type 0 is the key taken from the first item's digest, so that item list
        // must hold at least one item; other types get their key later from the upload result.
        if (this.sendMsg.getMediaType() == 0)
        {
            argMsg.key_ = this.sendMsg.getPubNoMsgItems().get(0).getDigest();
        }
        ackMsg = new SendPubMsgAck();
    }
    
    /**
     * Constructor for send video or picture message request
     * @param publicAccount_ public account number
     * @param filePath local file path
     * @param mediaKind greater than 0 for video, otherwise picture
     * @param mode_ serviceMode
     */
    public SendPubNoMsgReq(String publicAccount_,String filePath,int mediaKind ,Constant.ServiceMode mode_)
    {
        argMsg = new SendPubMsg();
        argMsg.publicAccount_ = publicAccount_;
        argMsg.mode_ = mode_;
        String path = FileUtil.checkFile(filePath);
        MsgContent.MsgType type;
        // local media kind: 2 for video, 3 for picture
        int localMediaKind = 0;
        // For example, mediaKind 1 gives VIDEO on both the local message and the request, while 0
        // or -1 gives PIC on both.
        if (mediaKind > 0)
        {
            localMediaKind = 2;
            type = MsgContent.MsgType.VIDEO;
            argMsg.keyType_ = SendPubMsg.MsgType.VIDEO;
        } else
        {
            localMediaKind = 3;
            type = MsgContent.MsgType.PIC;
            argMsg.keyType_ = SendPubMsg.MsgType.PIC;
        }
        sendMsg = new PublicAccountMsg(publicAccount_);
        sendMsg.setType(type);
        sendMsg.setSender(PublicAccountMsg.Sender.CLIENT);
        sendMsg.setSendState(PublicAccountMsg.SendState.SENDING);
        sendMsg.setSendTime(new Timestamp(System.currentTimeMillis()));
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        // A null resource leaves the item without a media URL or local path, and uploadPublicRes
        // later logs, marks the message failed and returns without sending anything.
        MediaResource mr = new ResourceGenerator(path,localMediaKind).parseMediaResource(publicAccount_, 0);
        if ( mr != null )
        {
            String localPath = mr.getLocalPath();
            item.setMediaUrl(mr.toLocalString(localPath));
            item.setUmLocalPath(localPath);
        }
        List<PublicAccountMsgItem> msgItems = new ArrayList<PublicAccountMsgItem>();
        msgItems.add(item);
        sendMsg.setPubNoMsgItems(msgItems);
        // Reported only after the single media item is attached, so the reported message already
        // carries its media URL and local path when a resource was found.
        PublicAccountFunc.sendMessage(sendMsg, true);
        ackMsg = new SendPubMsgAck();
    }
    
    /**
     * Constructor for send text message request
     * @param accountNum public account number
     * @param vKey text content to send
     * @param mode_ service mode 
     */
    public SendPubNoMsgReq(String accountNum, String vKey, Constant.ServiceMode mode_)
    {
        argMsg = new SendPubMsg();
        argMsg.publicAccount_ = accountNum;
        argMsg.mode_ = mode_;
        argMsg.key_ = vKey;
        argMsg.keyType_=SendPubMsg.MsgType.TEXT;
        handleMsg(accountNum, vKey);
        ackMsg = new SendPubMsgAck();
    }  
    
    private void handleMsg(String accountNum, String vKey)
    {
        sendMsg = makePublicAccountMsg(accountNum, vKey);
        PublicAccountFunc.sendMessage(sendMsg, true);
    }
    
    private PublicAccountMsg makePublicAccountMsg(String accountNum, String vKey)
    {
        PublicAccountMsg sendMsg = new PublicAccountMsg(accountNum);
        sendMsg.setType(MsgContent.MsgType.TEXT);
        sendMsg.setSender(PublicAccountMsg.Sender.CLIENT);
        sendMsg.setSendState(PublicAccountMsg.SendState.SENDING);
        sendMsg.setSendTime(new Timestamp(System.currentTimeMillis()));
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        item.setDigest(vKey);
        List<PublicAccountMsgItem> msgItems = new ArrayList<PublicAccountMsgItem>();
        msgItems.add(item);
        sendMsg.setPubNoMsgItems(msgItems);
        return sendMsg;
    }

    @Override
    public ExecuteResult sendJsonMsg()
    {
        // Media type 0 is sent at once and its result returned; any other type starts an upload
        // and returns null, so its outcome arrives only through the callbacks.
        if (sendMsg.getMediaType() == 0)
        {
            return super.sendJsonMsg();
        } else
        {
            uploadPublicRes();
        }
        return null;
    }
    
    private void uploadPublicRes()
    {
        final MediaResource resource = getMediaResource();
        // Nothing can be uploaded, so the message fails at once; notifyFail's loader removal then
        // does nothing because getMediaResource returns null again.
        if (resource == null)
        {
            Logger.warn("eSpaceService", "resource is null!");
            notifyFail();
            return;
        }
        PublicFileUploader fu = new PublicFileUploader(sendMsg, resource)
        {
            @Override
            public FileUploader.NormalParam getParam()
            {
                return new FileUploader.NormalParam("normal");
            }

            @Override
            public void onFail(int status)
            {
                SendPubNoMsgReq.this.notifyFail();
            }

            @Override
            public void onSuccess(String cid, String cidUrl)
            {
                // The key is set from the uploaded cid before sending, and super.sendJsonMsg is
                // called instead of sendJsonMsg, because this class's override would see the
                // nonzero media type and start another upload.
                PublicAccountFunc.getIns().notifyPublicFinish(SendPubNoMsgReq.this.sendMsg.getAccount());
                SendPubNoMsgReq.this.argMsg.key_ = resource.toString(cid);
                SendPubNoMsgReq.super.sendJsonMsg();
            }
        };
        // Registered before the upload starts so that removePublicLoaders can later find it under
        // the same message id and media id pair.
        UmFunc.getIns().addPublicLoaders(sendMsg.getId(), resource.getMediaId(), fu);
        fu.upload();
    }
    
    private MediaResource getMediaResource()
    {
        // Only the first item is consulted; null is returned, with an error logged, when there are
        // no items or that item holds no resource.
        List<PublicAccountMsgItem> items = sendMsg.getPubNoMsgItems();
        if (items == null || items.isEmpty())
        {
            Logger.error("eSpaceService", "error , no public items.");
            return null;
        }
        PublicAccountMsgItem item = items.get(0);
        
        if (item.getMediaResource() == null)
        {
            Logger.error("eSpaceService", "resource null.");
            return null;
        } else
        {
            return item.getMediaResource();
        }
    }
    
    @Override
    public void onJsonResponse(SendPubMsgAck msg, int id,ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Only REQUEST_SUCCESS marks the message sent and passes the ack to saveReplyMsg; any
        // other code marks it failed. In both cases the new state is reported and the uploader is
        // released.
        if( ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) )
        {
            sendMsg.setSendState(PublicAccountMsg.SendState.SUCCESS);
            saveReplyMsg(msg);
        } else
        {
            sendMsg.setSendState(PublicAccountMsg.SendState.FAIL);
        }
        PublicAccountFunc.sendMessage(sendMsg, false);
        removePublicLoaders();
    }

    /**
     * Called when the upload fails or cannot start, so no JSON request was ever sent and
     * onJsonResponse will not run.
     */
    private void notifyFail()
    {
        removePublicLoaders();
        sendMsg.setSendState(PublicAccountMsg.SendState.FAIL);
        PublicAccountFunc.sendMessage(sendMsg, false);
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // Same steps as notifyFail: release the uploader, mark the message FAIL and report it.
        removePublicLoaders();
        sendMsg.setSendState(PublicAccountMsg.SendState.FAIL);
        PublicAccountFunc.sendMessage(sendMsg, false);
    }
    
    private void removePublicLoaders()
    {
        // The resource is looked up again rather than stored, and nothing is removed when no
        // resource is found.
        MediaResource resource = getMediaResource();
        if (resource != null)
        {
            UmFunc.getIns().removePublicLoaders(sendMsg.getId(), resource.getMediaId(), false);
        }
    }

    /**
     * Returns the live tracked message, whose send state keeps changing while the request is in
     * progress.
     */
    public PublicAccountMsg getMsg()
    {
        return sendMsg;
    }
}
