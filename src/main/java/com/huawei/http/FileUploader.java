/*
 * Uploads a MediaResource through HttpCloudHandler, with subclasses supplying the NormalParam that
 * describes the upload and this object acting as the progress and result callback. cancelTransfer
 * releases the upload by the handle from onInitTransfer and the resource's local path, and reports
 * success when that call returns 0.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.MediaResource;

/**
 * 文件传输的处理.
 *
 */
public abstract class FileUploader<T> extends FileTransfer {

    public static class NormalParam {
        public static final String NORMAL = "normal";

        public static final String GROUP = "group";

        public static final String LOG = "log";

        public static final String CIRCLE = "circle";

        private String preFileID;

        /**
         * The default NORMAL holds only until a constructor runs, and both constructors overwrite
         * it.
         */
        private String fileType = NORMAL;

        private String groupId;

        public NormalParam(String preFileID, String fileType, String groupId) {
            this.preFileID = preFileID;
            this.fileType = fileType;
            this.groupId = groupId;
        }

        /**
         * preFileID and groupId stay null here, so toString leaves out their elements.
         */
        public NormalParam(String fileType) {
            this.fileType = fileType;
        }

        public String getPreFileID() {
            return preFileID;
        }

        public void setPreFileID(String preFileID) {
            this.preFileID = preFileID;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public String toString() {
            StringBuilder request = new StringBuilder(60);
            if (!TextUtils.isEmpty(fileType)) {
                request.append("<filetype>");
                request.append(fileType);
                request.append("</filetype>");
            }
            if (!TextUtils.isEmpty(groupId)) {
                request.append("<groupid>");
                request.append(groupId);
                request.append("</groupid>");
            }
            if (!TextUtils.isEmpty(preFileID)) {
                request.append("<operationtoken>");
                request.append(preFileID);
                request.append("</operationtoken>");
            }
            return request.toString();
        }


    }

    protected T data;

    public FileUploader(T data,MediaResource resource) {
        this.data = data;
        this.resource = resource;
    }

    public void upload() {
        HttpCloudHandler.ins().uploadFile(resource, getParam(), this);
    }

    @Override
    public boolean cancelTransfer() {
        int cancel = HttpCloudHandler.ins().releaseUpload(handle, resource.getLocalPath());
        return cancel == 0;
    }

    /**
     * 获取上传的参数.
     * @return 上传的参数.
     */
    public abstract NormalParam getParam();
}
