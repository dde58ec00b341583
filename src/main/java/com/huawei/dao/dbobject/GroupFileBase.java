/*
 * Holds the fields of one groupfile row as a plain bean: each private field has a getter and a
 * setter that read or write it with no checks, so int and long fields read as 0 and String fields
 * as null until they are set. It implements Serializable with a fixed serialVersionUID, so
 * serialized copies can be read by a class carrying the same value as long as the fields stay
 * compatible.
 */
package com.huawei.dao.dbobject;

import java.io.Serializable;

/**
 * The fields of a row of the groupfile table: a file of a group's space and its state on this
 * device.
 */
public class GroupFileBase implements Serializable
{
    /**
     * Fixed so that Java serialization does not derive a value from the class shape; changing it
     * makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4171009452245390263L;

    /**
     * An int, so setId keeps values only up to 2147483647.
     */
    private int id;

    private String groupId;

    private String fileUID;

    private String prepareUploadId;

    private String fileName;

    private int fileType;

    private String fileUrl;

    private String accessCode;

    /**
     * An int, so sizes above 2147483647 can't be held.
     */
    private int fileSize;

    /**
     * Both times are longs, unlike the int fields; the setters store any value without checking
     * its range.
     */
    private long uploadTime;

    private String ownerAccount;

    private String ownerName;

    private String storePath;

    /**
     * The three state fields are ints: their setters store any int, and the getters return it
     * unchanged.
     */
    private int status;

    private int isDownloaded;

    private int isDeleted;

    private long downloadTime;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getFileUID()
    {
        return fileUID;
    }

    public void setFileUID(String fileUID)
    {
        this.fileUID = fileUID;
    }

    public String getPrepareUploadId()
    {
        return prepareUploadId;
    }

    public void setPrepareUploadId(String prepareUploadId)
    {
        this.prepareUploadId = prepareUploadId;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public int getFileType()
    {
        return fileType;
    }

    public void setFileType(int fileType)
    {
        this.fileType = fileType;
    }

    public String getFileUrl()
    {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl)
    {
        this.fileUrl = fileUrl;
    }

    public String getAccessCode()
    {
        return accessCode;
    }

    public void setAccessCode(String accessCode)
    {
        this.accessCode = accessCode;
    }

    public int getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }

    public long getUploadTime()
    {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime)
    {
        this.uploadTime = uploadTime;
    }

    public String getOwnerAccount()
    {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount)
    {
        this.ownerAccount = ownerAccount;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    public String getStorePath()
    {
        return storePath;
    }

    public void setStorePath(String storePath)
    {
        this.storePath = storePath;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getIsDownloaded()
    {
        return isDownloaded;
    }

    public void setIsDownloaded(int isDownloaded)
    {
        this.isDownloaded = isDownloaded;
    }

    public int getIsDeleted()
    {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted)
    {
        this.isDeleted = isDeleted;
    }

    public long getDownloadTime()
    {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime)
    {
        this.downloadTime = downloadTime;
    }
}
