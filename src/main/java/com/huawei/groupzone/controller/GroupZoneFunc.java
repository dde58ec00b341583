package com.huawei.groupzone.controller;

import android.text.TextUtils;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.maahandler.DeleteGroupFileRequester;
import com.huawei.groupzone.maahandler.PreDeleteGroupFileRequester;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupZoneFunc extends BaseBroadcast {
    
    public static final String FILE_SEARCH_FROM_SERVER_ACK        = "file_search_from_search_ack";
    public static final String FILE_DELETE_FROM_SERVER_ACK        = "file_delete_from_server_ack";
    public static final String FILE_PRE_DELETE_ACK                = "file_pre_delete_ack";
    public static final String FILE_GET_FROM_SERVER_ACK           = "file_get_from_server_ack";
    public static final String FILE_CHANGED_NOTIFY                = "file_changed_notify";
    
    public static final String FILE_DELETE_FROM_UM_SERVER_NOTIFY  = "file_delete_from_um_server_notify";

    
    public static final String FILE_UPLOAD_SUCCESS                = "upload_file_success";
    public static final String FILE_UPLOAD_FAIL                   = "upload_file_fail";
    
    public static final String FILE_DOWNLOAD_SUCCESS              = "download_file_success";
    public static final String FILE_DOWNLOAD_FAIL                 = "download_file_fail";
    
    public static final String FILE_UPLOAD_PROGRESS               = "UPLOAD_trans_progress";
    public static final String FILE_DOWNLOAD_PROGRESS               = "DOWNLOAD_trans_progress";

    
    private static final GroupZoneFunc func = new GroupZoneFunc();
    
    public static GroupZoneFunc ins() {
        return func;
    }
    
    private GroupZoneFuncDaoInterface groupZoneFuncDao = new GroupZoneFuncDao();
    
    private GroupFileChangedManager groupFileChangedManager;
    
    private GroupZoneFunc() {
    }
    
    public void delDbFile(GroupFile file){
        groupZoneFuncDao.delDbFile(file);
    }
    
    public void updateFileStatus(GroupFile file) {
        groupZoneFuncDao.updateFileStatus(file);
    }
    
    public GroupFile queryByMessageId(int messageId){
        return groupZoneFuncDao.queryByMessageId(messageId);
    }
    
    public List<GroupFile> getToBeUploadedFile(String groupId){
        return groupZoneFuncDao.getToBeUploadedFile(groupId);
    }
    
    public List<GroupFile> getDownloadedGroupFiles(){
        return groupZoneFuncDao.getDownloadedGroupFiles();
    }
    
    /*********************************FileSender/FileReceiver*****************************************/
    
    private final LoaderManager loaderManager = new LoaderManager();

    private final List<GroupFile> localDownloadedFiles = new ArrayList<GroupFile>();

    public LoaderManager getLoaderManager() {
        return loaderManager;
    }
    
    public void downloadFile(GroupFile groupFile) {
        downloadFile(groupFile , false);
    }
    
    public void downloadFile(GroupFile groupFile, boolean isThumbnailDownload) {
        loaderManager.downloadFile(groupFile, isThumbnailDownload);
    }
    
    public void cancelDownload(String fileUID) {
        loaderManager.cancelDownload(fileUID);
    }
    
    public void cancelUpload(GroupFile groupFile) {
        loaderManager.cancelUpload(groupFile);
    }
    
    public int getStatus(GroupFile groupFile) {
        return LoaderManager.getStatus(groupFile);
    }
    
    public int getProgress(GroupFile file) {
        return loaderManager.getProgress(file);
    }
    
    public int getDownloadCurrentSize(GroupFile file) {
        return loaderManager.getDownloadCurrentSize(file);
    }
    
    public int getUploadCurrentSize(GroupFile file) {
        return loaderManager.getUploadCurrentSize(file);
    }

    public boolean isUploading(GroupFile file) {
        return loaderManager.isUploading(file);
    }

    public boolean isDownloading(GroupFile file) {
        return loaderManager.isDownloading(file);
    }
    
    private void clearLoaderManager() {
        loaderManager.clear();
    }
    
    /***************************GroupFileChanged*********************************************/
    private GroupFileChangedManager getGroupFileChangedManager(){
        if(groupFileChangedManager == null){
            groupFileChangedManager = new GroupFileChangedManager();
        }
        return groupFileChangedManager;
    }
    
    public void markGroupFileRead(String group){
        getGroupFileChangedManager().removeChangedGroup(group);
    }
    
    public void setGroupFileUnread(String groupId) {
        getGroupFileChangedManager().addChangedGroup(groupId);
    }
    
    public boolean isGroupFileUnRead(String groupId){
        return getGroupFileChangedManager().containChangedGroup(groupId);
    }
    
    public boolean saveGroupFileReadStatus(ConstGroup last, ConstGroup group){
        if (null == group) {
            return false;
        }
        boolean isFileChanged = group.compareGroupFileTimeStamp(last);
        if(isFileChanged){
            setGroupFileUnread(group.getGroupId());
        }
        return isFileChanged;
    }
    
    private void clearGroupFileChangedManager() {
        groupFileChangedManager = null;
    }
    
    /*************************GroupFile UI********************************************************************/
    
    public void deleteServerData(GroupFile groupFile, String groupId){
        new DeleteGroupFileRequester(groupFile, groupId).sendRequest();
    }
    
    public void preDeleteServerData(GroupFile groupFile){
        new PreDeleteGroupFileRequester(groupFile).sendRequest();
    }
 
    public void initLocalDownloadedFiles(){
        List<GroupFile> downloadedFiles = getDownloadedGroupFiles();
        synchronized(localDownloadedFiles){
            localDownloadedFiles.clear();
        }
        if(downloadedFiles == null || downloadedFiles.isEmpty()){
            return;
        }
        synchronized(localDownloadedFiles){
            localDownloadedFiles.addAll(downloadedFiles); 
        }
    }
    
    public List<GroupFile> getLocalDownloadedFiles(){
        List<GroupFile> files = new ArrayList<GroupFile>();
        synchronized(localDownloadedFiles){
            files.addAll(localDownloadedFiles);
        }
        return files;
    }
    
    public boolean deleteLocalDownloadedFile(GroupFile file){
        if(file == null) {
            return false;
        }
        synchronized(localDownloadedFiles){
            return localDownloadedFiles.remove(file);
        }
    }
    
    public List<GroupFile> getSearchResult(String keyword){
        List<GroupFile> result = new ArrayList<GroupFile>();
        synchronized(localDownloadedFiles){
            for(GroupFile grFile: localDownloadedFiles){
                if(isFileNameMatch(grFile.getFileName(), keyword)){
                    result.add(grFile);
                }
            }
            return result;
        }
    }
    
    private static boolean isFileNameMatch(String filename, String keyword){
        return TextUtils.isEmpty(filename) ? false : StringUtil.contains(filename, keyword); 
    }
    
    public void clear(){
        clearGroupFileChangedManager();
        clearLoaderManager();
    }
    
    /**
     *  send group zone file message
     * */
    
    public static void uploadGroupZoneFile(GroupFile groupZoneFile, UIShowCallback uiCallback){
        if (groupZoneFile == null) {
            return;
        }
        if ( GroupZoneFunc.ins().isUploading(groupZoneFile)) {
           Logger.warn("eSpaceService", "group file is uploading.");
            return;
        }
        new GroupZoneFileSender(groupZoneFile.getGroupId(), uiCallback)
                .resendZoneFile(groupZoneFile);
    }
    
    public static List<GroupFile> uploadGroupZoneFile(UIShowCallback uiCallback,
            String groupID, String... imagePaths) {
        List<GroupFile> result = new ArrayList<>();
        if (groupID == null || imagePaths == null) {
            Logger.error("eSpaceService", "param is null.");
            return result;
        }
        for (String path : imagePaths) {
            GroupFile file = new GroupZoneFileSender(groupID, uiCallback).sendZoneFile(path);
            if (file != null) {
                file.setThumbnailImg(false);
                result.add(file);
            }
        }
        return result;
    }
}
