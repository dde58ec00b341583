/*
 * Holds one shared file of a group zone as a record built on GroupFileBase, adding status codes,
 * in-memory view state and helpers. The two constructors turn a server file listing entry or a
 * search result entry into a record. They read the upload time, name, size, id and owner directly,
 * and take the download URL and access code out of the entry's JSON info text. Fields declared
 * here, such as the pending status, thumbnail flag, avatar path and local status, live only in the
 * object, and GroupFileColumns stores only the base fields. Equality is decided by the server file
 * UID or, failing that, by the database row id.
 */
package com.huawei.groupzone.data;

import android.text.TextUtils;

import com.huawei.dao.dbobject.GroupFileBase;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.ecs.mip.msg.SearchGroupFileAck;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;

public class GroupFile extends GroupFileBase {
    private static final long serialVersionUID = -8888888888L;

    // 未知状态
    public static final int STATUS_UNKNOWN = 0;

    // 发送中
    public static final int STATUS_SENDING = 101;

    // 发送成功
    public static final int STATUS_SEND_SUCCESS = 102;

    // 发送失败
    public static final int STATUS_SEND_FAIL = 103;

    // 下载中
    public static final int STATUS_DOWNLONGING = 201;

    // 下载成功
    public static final int STATUS_DOWNLOAD_SUCCESS = 202;

    // 下载失败
    public static final int STATUS_DOWNLOAD_FAIL = 203;

    // 缩率图下载成功
    public static final int STATUS_THUMBNAIL_SUCCESS = 204;

    // 缩率图下载失败
    public static final int STATUS_THUMBNAIL_FAIL = 205;

    /**
     * Values for headPendingStatus, kept apart from the file's own status codes.
     */
    public static final int HEAD_STATUS_DEFAULT = 0;

    public static final int HEAD_STATUS_DOWNLOAD = 1;

    public static final int HEAD_STATUS_CACHE = 2;

    public static final int LOCAL_STATUS_THUMBNAIL_DOWNLOADED = 1;

    public static final int LOCAL_STATUS_NOT_DOWNLOADED = 2;

    public static final int LOCAL_STATUS_DOWNLOADED = 0;

    //is_deleted
    public static final int DELETED = 1;

    //is_downloaded
    public static final int DOWNLOADED = 1;

    /**
     * Held only in memory: GroupFileColumns neither writes nor reads it, while GroupFileRelation
     * rows keep file id and message id pairs in their own table.
     */
    private long instantMessageId;

    /**
     * Starts true, so a new record treats its image as a thumbnail until setThumbnailImg or
     * disableThumbnailImg clears it.
     */
    private boolean isThumbnailImg = true;

    /**
     * Separate from the stored status: setPendingStatusDownloading changes only this field, while
     * setStatusDownlonging changes the status that GroupFileColumns writes. It starts at 0, the
     * same value as STATUS_UNKNOWN.
     */
    private int pendingStatus = 0;

    private int headPendingStatus = HEAD_STATUS_DEFAULT;

    // 头像下载地址，不入库
    private String headPendingPath = "";

    // 文件本地状态：文件已下载（0），文件缩率图片下载（1），文件均未下载（2）
    private int localStatus = LOCAL_STATUS_NOT_DOWNLOADED;

    public void setInstantMessageId(long instantMessageId) {
        this.instantMessageId = instantMessageId;
    }

    public long getInstantMessageId() {
        return instantMessageId;
    }

    public GroupFile() {
    }

    public GroupFile(String strGroupId) {
        this.setGroupId(strGroupId);
    }

    /**
     * Builds a record from a group file listing entry, with the file type derived from the file
     * name by FileType.getFileType. If the info JSON fails to decode, the error is logged and the
     * URL and access code are still copied from the body in whatever state the failed decode left
     * it.
     */
    public GroupFile(String strGroupId, GetGroupFileAck.FileInfo fileInfo) {
        this.setUploadTime(fileInfo.getUploadTime());
        this.setFileName(fileInfo.getFileName());
        this.setFileType(FileType.getFileType(fileInfo.getFileName()));
        this.setFileSize(fileInfo.getFileSize());
        this.setFileUID(fileInfo.getId());
        FileUrlJsonBody fileUrlJsonBody = new FileUrlJsonBody();
        try {
            fileUrlJsonBody.decodeJson(fileInfo.getInfo());
        } catch (DecodeException pe) {
            Logger.error("eSpaceService", pe.toString());
        }

        this.setFileUrl(fileUrlJsonBody.downloadUrl);
        this.setAccessCode(fileUrlJsonBody.fileAccessCode);
        this.setGroupId(strGroupId);
        this.setOwnerAccount(fileInfo.getOwner());
        this.setOwnerName(fileInfo.getOwnerName());
    }

    /**
     * Same mapping as the listing constructor but for a search result entry; a decode failure here
     * is logged at debug level rather than error level.
     */
    public GroupFile(String strGroupId, SearchGroupFileAck.FileInfo fileInfo) {
        this.setUploadTime(fileInfo.getUploadTime());
        this.setFileName(fileInfo.getFileName());
        this.setFileSize(fileInfo.getFileSize());
        this.setFileUID(fileInfo.getId());
        this.setFileType(FileType.getFileType(fileInfo.getFileName()));
        FileUrlJsonBody fileUrlJsonBody = new FileUrlJsonBody();
        try {
            fileUrlJsonBody.decodeJson(fileInfo.getInfo());
        } catch (DecodeException pe) {
            Logger.debug("eSpaceService", pe.toString());
        }

        this.setFileUrl(fileUrlJsonBody.downloadUrl);
        this.setAccessCode(fileUrlJsonBody.fileAccessCode);
        this.setGroupId(strGroupId);
        this.setOwnerAccount(fileInfo.getOwner());
        this.setOwnerName(fileInfo.getOwnerName());
    }

    /**
     * True only for a local file not yet known to the server: it needs a store path and must still
     * lack a server UID. For example a record with a store path set and an empty UID returns true,
     * and once a UID is present it returns false.
     */
    public boolean canUpload() {
        return !TextUtils.isEmpty(getStorePath()) && TextUtils.isEmpty(getFileUID());
    }

    /**
     * Needs only the server UID; the download URL is not checked here, which isFileUrlEmpty does
     * separately.
     */
    public boolean canDownload() {
        return !TextUtils.isEmpty(getFileUID());
    }

    public boolean isSendFailStatus() {
        return STATUS_SEND_FAIL == this.getStatus();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GroupFile)) {
            return false;
        }

        GroupFile groupfile = (GroupFile) obj;
        String fileUid1 = this.getFileUID();
        String fileUid2 = groupfile.getFileUID();

        // When both UIDs are present they alone decide, even if row ids differ: a record with id 0
        // and one with id 7 that share UID "x" are equal.
        if (!TextUtils.isEmpty(fileUid1) && !TextUtils.isEmpty(fileUid2)) {
            return fileUid1.equals(fileUid2);
        }

        // Reached only when either UID is empty; both row ids must be positive, so a record with
        // id 0 or less never matches this way.
        if (this.getId() > 0 && groupfile.getId() > 0) {
            return this.getId() == groupfile.getId();
        }

        // Records with neither a UID pair nor a positive id pair are reported unequal.
        return false;
    }

    /**
     * Returns one fixed hash for every record, because equals may match by UID or by row id, and
     * two equal records need not share either value.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public boolean isDownloaded() {
        return this.getIsDownloaded() == GroupFile.DOWNLOADED;
    }

    public boolean hasFileName() {
        return !TextUtils.isEmpty(this.getFileName());
    }

    public boolean isFileUrlEmpty() {
        return TextUtils.isEmpty(this.getFileUrl());
    }

    public boolean isStorePathEmpty() {
        return TextUtils.isEmpty(this.getStorePath());
    }

    /**
     * Packs the stored download URL together with the size, name and access code into a new
     * FileUniMessage.
     */
    public FileUniMessage genFileMediaResource() {
        FileUniMessage fURI = new FileUniMessage(this.getFileUrl(), 0);
        fURI.setSizeNameAccessCode(this.getFileSize(), this.getFileName(), this.getAccessCode());
        return fURI;
    }

    /**
     * Sets both flags to 1 together, so isDeleted and isDownloaded both report true afterward.
     */
    public void setDeletedAndDownloaded() {
        setIsDeleted(DELETED);
        setIsDownloaded(DOWNLOADED);
    }

    public boolean isDeleted() {
        return (this.getIsDeleted() == DELETED);
    }

    public boolean isThumbnailImg() {
        return isThumbnailImg;
    }

    public void setThumbnailImg(boolean thumbnailImg) {
        isThumbnailImg = thumbnailImg;
    }

    public void disableThumbnailImg() {
        isThumbnailImg = false;
    }

    public int getPendingStatus() {
        return pendingStatus;
    }

    public void setPendingStatus(int pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    /**
     * Marks only the in-memory pending status; the stored status field is left as it was.
     */
    public void setPendingStatusDownloading() {
        this.setPendingStatus(STATUS_DOWNLONGING);
    }

    public int getHeadPendingStatus() {
        return headPendingStatus;
    }

    public void setHeadPendingStatus(int headPendingStatus) {
        this.headPendingStatus = headPendingStatus;
    }

    public String getHeadPendingPath() {
        return headPendingPath;
    }

    public void setHeadPendingPath(String headPendingPath) {
        this.headPendingPath = headPendingPath;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Changes the status that GroupFileColumns persists, unlike setPendingStatusDownloading.
     */
    public void setStatusDownlonging() {
        this.setStatus(STATUS_DOWNLONGING);
    }

    public void setStatusSending() {
        this.setStatus(STATUS_SENDING);
    }

    public void setStatusDownloadFail() {
        this.setStatus(STATUS_DOWNLOAD_FAIL);
    }

    public void setStatusSendFail() {
        this.setStatus(STATUS_SEND_FAIL);
    }
}
