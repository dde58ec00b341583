/*
 * Uploads one media resource of a merged message and reports the outcome to the MergeMessageSender
 * that created it. autoUpload must run first, because it stores the message id that onFail and
 * onSuccess use to address the sender. On success the resource is serialized with the returned
 * file id and access code, handed to the sender as the new URL, and the upload is dropped from the
 * cancel stack.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.AutoUploadProcess;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;

public class MergeMessageUploader extends FileUploader<InstantMessage> {
    private String messageId;
    MergeMessageSender mergeMessageSender;

    public MergeMessageUploader(MergeMessageSender mergeMessageSender, InstantMessage data, MediaResource resource) {
        super(data, resource);
        this.mergeMessageSender = mergeMessageSender;
    }

    public void autoUpload(String messageId) {
        this.messageId = messageId;
        // A set local path whose file is missing fails at once with -1 and starts no upload. An
        // empty path skips this check and goes straight to uploading.
        if (!TextUtils.isEmpty(resource.getLocalPath()) && !UmUtil.isFileExist(resource)) {
            onFail(-1);
            return;
        }
        AutoUploadProcess auto = new AutoUploadProcess(this, resource);
        auto.uploadForFirst();
        // The running upload is registered under messageId, so it can be cancelled by that id
        // while it is in progress.
        AutoCancelStack.getIns().addAutoCancel(messageId, auto);
    }

    @Override
    public void onFail(int errCode) {
        mergeMessageSender.removeLoader(messageId);
    }

    @Override
    public void onSuccess(String fileId, String accessCode) {
        // The access code must be set before toString, which builds the JSON that the sender
        // stores for this message.
        resource.setAccessCode(accessCode);
        String json = resource.toString(fileId);
        mergeMessageSender.updateUrl(messageId, json);
        AutoCancelStack.getIns().removeCancel(data.getMessageId());
        Logger.debug("eSpaceService", "upload success--->" + data.getMessageId());
        mergeMessageSender.uploadSuccess(messageId);
    }

    @Override
    public NormalParam getParam() {
        return null;
    }
}
