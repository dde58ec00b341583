/*
 * Uploads a group-zone file through the chat file upload machinery and hands each outcome to the
 * GroupZoneFileSenderInterface given to setCallback. That callback must be set before progress or
 * results arrive. The upload parameters carry the temporary file id and the group id. On success
 * the local file is renamed to a path derived from the remote URL's MD5, the elapsed time is
 * reported, and the sender is asked to report the URL. Once that report succeeds, the remembered
 * URL is sent as a chat message.
 */
package com.huawei.groupzone.controller;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileUploader;
import com.huawei.module.um.ChatFileUploader;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.utils.FileUtil;
import com.huawei.utils.Md5Util;

public class GroupZoneFileUploader extends ChatFileUploader implements GroupZoneCallback {

    private GroupZoneFileSenderInterface sender;

    private String url;

    private final String tempFileId;

    private String groupId;

    public GroupZoneFileUploader(InstantMessage data, MediaResource resource, String tempFileId,
            String groupId) {
        super(UmFunc.getIns(), data, resource);
        this.tempFileId = tempFileId;
        this.groupId = groupId;
    }

    public void setCallback(GroupZoneFileSenderInterface callback) {
        sender = callback;
    }

    @Override
    protected void onImSuccess(String url) {
        super.onImSuccess(url);
    }

    @Override
    protected void imSendFail(int response) {
    }

    @Override
    public void fileUrlReportSuccess() {
        // onSuccess sets url before it sends the report, so url is set when the report succeeds.
        sendMessage(url);
    }

    @Override
    public void fileUrlReportFail() {
    }

    @Override
    public FileUploader.NormalParam getParam() {
        return new FileUploader.NormalParam(tempFileId, "group", groupId);
    }

    @Override
    public void onProgress(int total, int cur) {
        super.onProgress(total, cur);
        sender.notifyProgress(total, cur);
    }

    @Override
    protected void removeLoaders() {
        // Removes this loader from the group-file registry, keyed by message id and resource,
        // where the sender added it.
        umFunc.removeGroupFileLoaders(data.getMessageId(), resource, false);
    }

    @Override
    public void onSuccess(String fileUrl, String accessCode) {
        removeLoaders();
        
        resource.setAccessCode(accessCode);
        resource.setRemotePath(fileUrl);
        String suffix = UmUtil.getSuffix(resource.getName());
        String newPath = UmUtil.createResPath(resource.getMediaType(),
                Md5Util.get16Md5(fileUrl) + suffix, null);
        // The file moves to a name built from the URL's MD5 plus the original suffix, and newPath
        // becomes the record's store path.
        FileUtil.renameFile(resource.getLocalPath(), newPath);
        
        // Elapsed time counts from the start time the sender set on the message before starting
        // the upload.
        EventReporter.getIns().report(CapabilityEvent.UM_UPLOAD_T,
                System.currentTimeMillis()- data.getStartLoadTime(), String.valueOf(resource.getSize()));
        AutoCancelStack.getIns().removeCancel(data.getMessageId());
        Logger.debug("eSpaceService", "upload success--->" + data.getMessageId());
        this.url = fileUrl;
        sender.fileUrlReport(accessCode, fileUrl, newPath);
    }
    
    @Override
    public void onFail(int cloudStatusCode) {
        removeLoaders();
        // Passes true so the sender also sends a failure report to the server.
        sender.notifyFail(true, null);
    }
}
