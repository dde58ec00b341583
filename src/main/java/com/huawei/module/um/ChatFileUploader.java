/*
 * Uploads the media file of a chat message and, once the server holds it, sends the message
 * carrying the file's address. autoUpload starts an AutoUploadProcess and registers it in
 * AutoCancelStack under the message id so it can be cancelled. onSuccess removes that entry,
 * renames the local copy after the remote address and hands over to sendMessage. The anonymous
 * MessageSender in sendMessage reports back through onImSuccess or imSendFail. Every path ends
 * with a LoaderManager notice under the UPLOAD action, and a failed upload also marks the message
 * as failed in memory and in the database.
 */
package com.huawei.module.um;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.AutoUploadProcess;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.utils.FileUtil;
import com.huawei.utils.Md5Util;

/**
 * Uploads the file of a chat message and then sends the message, which now names the uploaded
 * file. The upload is tried again until it is cancelled.
 */
public class ChatFileUploader extends FileUploader<InstantMessage> {
    /**
     * Action type of an upload.
     */
    private static final int UPLOAD = 0;

    /**
     * Status of a message whose sending failed.
     */
    private static final String STATUS_FAIL = "0101";

    protected final LoaderManager umFunc;

    public ChatFileUploader(LoaderManager umFunc, InstantMessage data, MediaResource resource) {
        super(data, resource);
        this.umFunc = umFunc;
    }

    /**
     * A file that is gone fails at once.
     */
    public void autoUpload(String messageId) {
        // A missing local file goes straight to onFail with -1: the message is marked failed, and
        // no upload is started and no cancel entry is added.
        if (!UmUtil.isFileExist(resource)) {
            onFail(-1);
            return;
        }
        AutoUploadProcess auto = new AutoUploadProcess(this, resource);
        auto.uploadForFirst();
        // The entry is added only after the first attempt is started; onSuccess removes it under
        // data.getMessageId().
        AutoCancelStack.getIns().addAutoCancel(messageId, auto);
    }

    @Override
    public NormalParam getParam() {
        return new NormalParam(NormalParam.NORMAL);
    }

    @Override
    public void onProgress(int total, int cur) {
        super.onProgress(total, cur);
        umFunc.notifyProgress(data, resource, UPLOAD, getProgress());
    }

    /**
     * The local file takes the name of the uploaded one, so that it is found by its address.
     */
    @Override
    public void onSuccess(String fileUrl, String accessCode) {
        removeLoaders();
        resource.setAccessCode(accessCode);
        resource.setRemotePath(fileUrl);
        // The new name is get16Md5 of the remote URL plus the suffix of the old name, so a
        // resource named photo.jpg ends up as that hash followed by .jpg.
        String newPath = UmUtil.createResPath(resource.getMediaType(),
                Md5Util.get16Md5(fileUrl) + UmUtil.getSuffix(resource.getName()), null);
        // If the rename fails, the local path stays the old one and the message is still sent.
        if (FileUtil.renameFile(resource.getLocalPath(), newPath)) {
            resource.setLocalPath(newPath);
        }
        // Reports the time since data.getStartLoadTime() and the file size as text.
        EventReporter.getIns().report(CapabilityEvent.UM_UPLOAD_T,
                System.currentTimeMillis() - data.getStartLoadTime(), String.valueOf(resource.getSize()));
        AutoCancelStack.getIns().removeCancel(data.getMessageId());
        sendMessage(fileUrl);
    }

    @Override
    public void onFail(int errCode) {
        removeLoaders();
        // The failure is set on the object and written to the stored row's status column, so both
        // show the message as failed.
        data.setStatus(STATUS_FAIL);
        InstantMessageDao.update(data, "status", STATUS_FAIL);
        umFunc.notifyFinish(data, resource, UPLOAD, false, false, errCode);
    }

    protected void removeLoaders() {
        umFunc.removeLoaders(data, resource, false);
    }

    /**
     * Sends the message with the uploaded file.
     */
    protected void sendMessage(final String url) {
        // The message content is replaced by the resource's text for the uploaded URL before it is
        // sent.
        data.setContent(resource.toString(url));
        new MessageSender() {
            @Override
            protected void onSuccess() {
                onImSuccess(url);
            }

            @Override
            protected void onFail() {
                // A failed send reports -1, so the action ends as failed even though the file
                // itself reached the server.
                imSendFail(-1);
            }
        }.sendIm(data, false);
    }

    protected void onImSuccess(String url) {
        // The status change is posted before the finish notice.
        umFunc.postImStatusChangeNotify(data);
        umFunc.notifyFinish(data, resource, UPLOAD, true, false, -1);
    }

    protected void imSendFail(int response) {
        umFunc.notifyFinish(data, resource, UPLOAD, false, false, response);
    }
}
