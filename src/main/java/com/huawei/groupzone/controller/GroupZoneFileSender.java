/*
 * Uploads a file into a group zone in three steps. A prepare request obtains a temporary file id,
 * a GroupZoneFileUploader sends the bytes through the shared group-file loader registry, and a
 * file-URL report tells the server the upload's address and access code. sendZoneFile starts from
 * a local path and builds a media resource, an instant message and a new file record.
 * resendZoneFile reuses an existing record and finds or creates its message. The uploader calls
 * back through GroupZoneFileSenderInterface, and failure and success are both written to the file
 * table and broadcast. Several response handlers check the cancel flag so that late replies are
 * ignored.
 */
package com.huawei.groupzone.controller;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.factory.ResourceGenerator;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.dao.GroupZoneFileRelationDao;
import com.huawei.groupzone.data.FileType;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.maahandler.FileUrlReportRequester;
import com.huawei.groupzone.maahandler.PrepareUploadFileRequester;
import com.huawei.module.um.MessageSender;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;

/*****************************************************************
 * 一次发送过程,不可复用
 ******************************************************************/
public class GroupZoneFileSender implements GroupZoneFileSenderInterface {
    private static final boolean OPEN_TEST = false;

    /**
     * Shared loader manager from GroupZoneFunc; this sender is registered there under the file
     * record's id while it is uploading.
     */
    private final LoaderManager manager;

    private GroupFile groupFile;

    private final GroupZoneFileDao groupFileDao;

    private String groupId = "";

    /**
     * Relation table linking a file record's id to its instant message id; resendZoneFile reads it
     * and writes it back.
     */
    private GroupZoneFileRelationDao dao;

    private String fileName = "";

    private int fileSize = 0;

    private InstantMessage im;

    /**
     * Temporary file id from a successful prepare ack. Both the uploader and the URL report use
     * it, so both depend on step one having succeeded.
     */
    private String tempFileId;
    
    private UIShowCallback uiShowCallback;
    
    /**
     * Set by cancelUpload and never cleared.
     */
    private boolean cancel = false;

    private GroupZoneFileUploader loader;

    /**
     * A null group id is logged and throws. The new empty GroupFile serves the sendZoneFile path,
     * and resendZoneFile replaces it.
     */
    public GroupZoneFileSender(String groupId) {
        if (groupId == null) {
            Logger.error("eSpaceService", "groupId null");
            throw new IllegalArgumentException("group id null.");
        }
        this.groupId = groupId;
        manager = GroupZoneFunc.ins().getLoaderManager();
        dao = new GroupZoneFileRelationDao();

        groupFileDao = new GroupZoneFileDao();
        groupFile = new GroupFile(groupId);
    }
    
    public GroupZoneFileSender(String groupId, UIShowCallback uiShowCallback) {
        this(groupId);
        this.uiShowCallback = uiShowCallback;
    }

    public void setUiShowCallback(UIShowCallback uiShowCallback) {
        this.uiShowCallback = uiShowCallback;
    }

    /**
     * A null record is logged and ignored. Name and size are copied from the record so the prepare
     * request describes the same file.
     */
    public void resendZoneFile(GroupFile groupFile) {
        if (groupFile == null) {
            Logger.error("eSpaceService", "are you sure to put param null ?");
            return;
        }

        this.groupFile = groupFile;
        fileName = groupFile.getFileName();
        fileSize = groupFile.getFileSize();

        im = InstantMessageDao.getImById(dao.query(groupFile.getId(), true));
        // If the relation table yields no stored message, a new file message is built from the
        // record's store path, size and name. It is inserted and linked back both on the record
        // and in the relation table, so a later resend finds it.
        if (im == null) {
            MediaResource mediaResource = new FileUniMessage(this.groupFile.getStorePath(), 1);
            mediaResource.setSize(this.groupFile.getFileSize());
            mediaResource.setName(this.groupFile.getFileName());
            im = new MessageSender(groupId, true).insertInfo(mediaResource, false);
            this.groupFile.setInstantMessageId(im.getId());
            dao.updateByGroupId((int) im.getId(), this.groupFile.getId());
        }
        prepareUploadFile();
    }

    /**
     * Returns the record that doPrepareSend filled and inserted, or null when no media resource
     * could be built from the path. The upload then carries on through request callbacks after
     * this returns.
     */
    public GroupFile sendZoneFile(String filePath) {
        ResourceGenerator generator = new ResourceGenerator(filePath, 4);
        MediaResource resource = generator.parseMediaResource(groupId, -1);
        return sendZoneFile(resource);
    }

    private GroupFile sendZoneFile(MediaResource mediaResource) {
        if(mediaResource == null) {
            Logger.warn("eSpaceService", "can't generator media resource.");
            return null;
        }
        doPrepareSend(mediaResource);
        return groupFile;
    }
    
    /**
     * Does nothing until a message with media exists. Otherwise it marks the sender cancelled and
     * tries the auto-cancel stack. Only when that call returns false is the IM transfer cancelled
     * here and a failure notified, which stores status 103 and sends the fail broadcast.
     */
    public void cancelUpload() {
        if (im == null || im.getMediaRes() == null) {
            Logger.warn("eSpaceService", "im is null.");
            return;
        }
        
        cancel = true;
        MediaResource resource = im.getMediaRes();
        boolean cancelled = AutoCancelStack.getIns().cancelAuto(im.getMessageId());
        if(!cancelled) {
            // 是IM发送则取消IM上传
            UmFunc.getIns().cancelGroupFileTransFile(im.getMessageId(), resource.getMediaId());
        }
        
        if(!cancelled) {
            notifyFail(false, null);
        }
    }

    /**
     * Progress and current size come from the shared registry by message and media id, and both
     * are 0 until a message with media exists.
     */
    public int getProgress() {
        if (im == null || im.getMediaRes() == null) {
            return 0;
        }

        MediaResource resource = im.getMediaRes();
        return UmFunc.getIns().getGroupFileProgress(im.getMessageId(), resource.getMediaId());
    }

    public int getCurrentSize() {
        if (im == null || im.getMediaRes() == null) {
            return 0;
        }

        MediaResource resource = im.getMediaRes();

        return UmFunc.getIns().getGroupFileCurrentSize(im.getMessageId(), resource.getMediaId());
    }

    /**
     * The order is needed: the message is inserted first, then the file record with the resource's
     * local path, and only then is step one sent. prepareUploadFile registers by the record's id
     * and builds its request from fileName and fileSize set here.
     */
    private void doPrepareSend(final MediaResource mediaResource) {

        // The resource size is narrowed to int; a size above Integer.MAX_VALUE does not fit and
        // wraps.
        fileSize = (int) mediaResource.getSize();
        fileName = mediaResource.getName();
        
        MessageSender messageSender = new MessageSender(groupId, true);
        im = messageSender.insertInfo(mediaResource, false);

        genGroupFileAndSave(mediaResource.getLocalPath());

        prepareUploadFile();
    }

    /**
     * Fills in owner, name, size, type and store path. The upload time set here is a local value
     * that notifySuccess later replaces with the server's time.
     */
    private void genGroupFileAndSave(String storePath) {
        groupFile.setOwnerAccount(CommonVariables.getIns().getUserAccount());
        PersonalContact personalContact = ContactLogic.getIns().getMyContact();
        groupFile.setOwnerName(ContactTools.getNameByLan(personalContact));
        groupFile.setUploadTime(System.currentTimeMillis());
        groupFile.setFileName(fileName);
        groupFile.setFileSize(fileSize);
        groupFile.setFileType(FileType.getFileType(fileName));
        groupFile.setStorePath(storePath);
        
        groupFileDao.insert(groupFile);
    }

    /*************************************************************************************
     * 上传第一步
     **************************************************************************************/
    private ExecuteResult prepareUploadFile() {
        // Registration happens before the cancel check, so a cancelled sender is still registered;
        // it then returns null without sending a request.
        manager.addUploader(groupFile.getId(), this);
        if (cancel) {
            Logger.debug("eSpaceService", "cancel, not handle.");
            return null;
        }
        // Both handlers ignore results after cancel, and any reply other than a
        // PrepareUploadFileAck counts as a failure.
        return new PrepareUploadFileRequester(null, null) {
            @Override
            public void onResponse(BaseMsg msg) {
                if (cancel) {
                    Logger.debug("eSpaceService", "cancel, not handle.");
                    return;
                }
                
                if (msg instanceof PrepareUploadFileAck) {
                    handlePrepareUploadFileAck((PrepareUploadFileAck) msg);
                } else {
                    notifyFail(false, null);
                }
            }

            @Override
            public void onNetWorkError(BaseMsg request, int timeoutTimes) {
                if (cancel) {
                    Logger.debug("eSpaceService", "cancel, not handle.");
                    return;
                }
                notifyFail(false, null);
            }
        }.sendRequest(PrepareUploadFileRequester.buildRequest(groupId, fileName, fileSize));
    }

    /*************************************************************************************
     * 上传第二步
     *************************************************************************************/
    private boolean uploadFile() {
        // Relies on im having been set by doPrepareSend or resendZoneFile; it returns false only
        // when the message has no media.
        MediaResource mediaResource = im.getMediaRes();
        if (mediaResource == null) {
            Logger.error("eSpaceService", "GroupZone File : message or media is null.");
            return false;
        }

        // A loader already registered for this message and media means an upload is running, so
        // none is started and true is returned.
        if (UmFunc.getIns()
                .containsGroupFileLoader(im.getMessageId(), mediaResource.getMediaId())) {
            return true;
        }

        im.setStartLoadTime(System.currentTimeMillis());
        // The uploader gets the temporary id from step one, and its callback is set before
        // autoUpload starts, so progress and results can reach this sender.
        loader = new GroupZoneFileUploader(im, mediaResource, tempFileId, groupId);
        loader.setCallback(this);

        UmFunc.getIns().addGroupFileLoaders(im.getMessageId(), mediaResource.getMediaId(), loader);
        loader.autoUpload(im.getMessageId());

        return true;
    }

    private void handlePrepareUploadFileAck(PrepareUploadFileAck msg) {
        ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, msg.getRetval());

        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(),
                1, responseCode, msg.getDesc());
        data.setGroupFile(groupFile);

        // A retval of 0 means success: the temporary id is stored and step two starts. Any other
        // retval is copied into the fail data.
        boolean isSuccess = (msg.getRetval() == 0);
        if (isSuccess) {
            tempFileId = msg.getFileId();
            uploadFile();
        } else {
            data.setRetval(msg.getRetval());
            notifyFail(false, data);
        }
    }

    /*************************************************************************************
     * 第三步，上传完成后上报文件地址
     **************************************************************************************/
    @Override
    public void fileUrlReport(String accessCode, String url, String storePath) {
        // The record gets the access code, URL and renamed local path before the cancel check. A
        // cancelled upload therefore still keeps these values in the table; only the report itself
        // is skipped.
        updateGroupFileDao(accessCode, url, storePath);
        
        if (cancel) {
            Logger.debug("eSpaceService", "GroupZone File : cancel, not handle.");
            return;
        }
        
        fileUrlReport(true, new FileUrlJsonBody(url, accessCode));
    }

    /**
     * Shared by the failure paths. Missing data is replaced with placeholder data, status 103 is
     * stored in memory and in the table, and the fail broadcast goes out. Then the sender is
     * unregistered and the uploader is told the report failed.
     */
    @Override
    public void notifyFail(boolean needFileUrlReport, UploadFileReceiverData data) {
        if (data == null) {
            data = new UploadFileReceiverData(-1, -1, null, null);
        }
        data.setGroupFile(groupFile);
        groupFile.setStatus(103);
        groupFileDao.updateStatus(groupFile.getId(), 103);
        sendBroadcast("upload_file_fail", data);

        // The uploader's onFail passes true, so the server is also sent a failure report; that
        // report's response is ignored because result is false.
        if (needFileUrlReport) {
            fileUrlReport(false, null);
        }

        manager.removeUploader(groupFile.getId());
        if (loader != null) {
            loader.fileUrlReportFail();
        }
    }
    
    /**
     * Turns uploader progress into a broadcast; nothing is stored.
     */
    @Override
    public void notifyProgress(int total, int size) {
        UploadFileReceiverData data = new UploadFileReceiverData(0,
                1, ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        data.setTotalSize(total);
        data.setCurSize(size);
        data.setGroupFile(groupFile);
        sendBroadcast("UPLOAD_trans_progress", data);
    }
    
    private void updateGroupFileDao(String accessCode, String url, String storePath) {
        groupFile.setAccessCode(accessCode);
        groupFile.setFileUrl(url);
        groupFile.setStorePath(storePath);
        groupFileDao.update(groupFile);
    }
    
    /**
     * With result true it sends a success report with the URL body; with false, a failure report
     * with a null body. Both carry the temporary id and the record's name, owner and size. A
     * network error always ends in notifyFail.
     */
    private ExecuteResult fileUrlReport(final boolean result, final FileUrlJsonBody fileUrlJsonBody) {
        return new FileUrlReportRequester(LocalBroadcast.getIns(), null) {
            @Override
            public void onNetWorkError(BaseMsg request, int timeoutTimes) {
                notifyFail(false, null);
            }

            @Override
            public void onResponse(BaseMsg msg) {
                if (!result || cancel) {
                    Logger.debug("eSpaceService", "Group File : failed notify don't have to receive response.");
                    return;
                }
                if (msg instanceof FileUrlReportAck) {
                    handleFileUrlReportAck((FileUrlReportAck) msg);
                } else {
                    notifyFail(false, null);
                }
            }
        }.sendRequest(FileUrlReportRequester.buildRequest(result, groupId, tempFileId, groupFile.getFileName(),  groupFile.getOwnerName(), groupFile.getFileSize(),
                fileUrlJsonBody));
    }

    /**
     * A retval of 0 passes the server's file id and upload time to notifySuccess; any other value
     * fails with the mapped response code.
     */
    private void handleFileUrlReportAck(FileUrlReportAck msg) {
        ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, msg.getRetval());

        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(),
                1, responseCode, msg.getDesc());

        boolean result = (msg.getRetval() == 0);
        if (result) {
            notifySuccess(msg.getId(), msg.getUploadTime(), data);
        } else {
            notifyFail(false, data);
        }
    }

    // 最终成功
    private void notifySuccess(String id, long uploadTime, UploadFileReceiverData data) {
        // The server id becomes the file UID, and the server's upload time replaces the local one.
        // The record is written twice, first in full and then by field. After the success
        // broadcast, the message is stored with status "0105", the UI callback may show it
        // locally, and the uploader is told to send its chat message.
        groupFile.setUploadTime(uploadTime);
        groupFile.setFileUID(id);
        groupFile.setStatus(102);
        groupFile.setIsDownloaded(1);
        groupFileDao.update(groupFile);
        groupFileDao.updateField(groupFile.getId(), id, uploadTime, 102, 1);
        manager.removeUploader(groupFile.getId());
        data.setGroupFile(groupFile);
        sendBroadcast("upload_file_success", data);
        
        im.setStatus("0105");
        InstantMessageDao.insert(im, true);
        if (uiShowCallback != null) {
            uiShowCallback.showSendingInLocal(groupId, im);
        }

        if (loader != null) {
            loader.fileUrlReportSuccess();
        }
    }

    private void sendBroadcast(String action, BaseData data) {
        GroupZoneFunc.ins().sendBroadcast(action, data);
    }

}
