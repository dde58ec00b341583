/*
 * Keeps the lists behind a group file-space screen: files being uploaded, files fetched from the
 * server, and files found by a search, and merges them into one display list. Incoming pages go
 * through addDataToRequestList into the request list or the search list, chosen by the search
 * flag, and addAllToTotal rebuilds totalData as upload files first, then the active list.
 * Switching the flag through setIsSearch empties every list, so callers must refill the lists and
 * rebuild the total after a switch. Upload and download callbacks find the matching entry by
 * equals and update its status in place, and a finished upload moves from the upload list to the
 * front of the active list. Every public method is synchronized on the instance, so one lock
 * guards all shared list state.
 */
package com.huawei.espace.module.group.logic;

import com.huawei.groupzone.data.GroupFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里所指的“文件集” “搜索集” “请求集” “上传集” “总数据” 均由以下四个集合构成：
 * 1.searchFiles 搜索到的本地文件集 2.requestFiles 请求到的服务器文件集
 * 3.uploadFiles 上传到服务器的文件集 4.totoalData 总数据，用于显示
 * <p>
 * 在搜索集和请求集 之间进行切换时首先要将数据清空。
 * 总数据由上传文件集与搜索集或请求集合并生成。
 */
public class GroupZoneLogic {
    /**
     * Search results, used in place of requestFiles while isSearchOrNot is true.
     */
    private List<Object> searchFiles = new ArrayList<Object>();
    /**
     * Files being uploaded, newest batch first; addAllToTotal always places them ahead of the
     * active list.
     */
    private List<Object> uploadFiles = new ArrayList<Object>();
    private List<Object> requestFiles = new ArrayList<Object>();
    /**
     * Display snapshot that changes only through addAllToTotal, delete and clear, so files added
     * to the other lists stay hidden until addAllToTotal runs again.
     */
    private List<Object> totalData = new ArrayList<Object>();

    /*
     * 最后一个文件的uid
     */
    private String lastFileId;
    private boolean isSearchOrNot = false; // 是否处于搜索状态

    /**
     * 解决添加重复的数据和改变最后一个文件uid 使用于添加搜索的结果集和请求的结果集
     * 
     * @param groupFiles
     */
    private synchronized void addAllToList(List<GroupFile> groupFiles,
            List<Object> list) {
        if (groupFiles == null || groupFiles.isEmpty()) {
            return;
        }
        // The last file of the incoming page sets lastFileId before duplicates are filtered, so it
        // moves even when that file is skipped: for a page [a, b, c] where c is already listed, c
        // is not added, but lastFileId becomes c's uid.
        lastFileId = groupFiles.get(groupFiles.size() - 1).getFileUID();
        for (GroupFile groupFile : groupFiles) {
            // contains compares by equals and scans the whole list, so adding k files to a list of
            // n costs about k times n comparisons.
            if (list.contains(groupFile)) {
                continue;
            }
            list.add(groupFile);
        }
    }

    public synchronized void addAllToUploadFiles(List<GroupFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        for (GroupFile file : files) {
            GroupFileStatusHelper.updateStatus(file);
        }
        // The batch goes in at index 0 and keeps its own order: an upload list [x] plus the batch
        // [a, b] becomes [a, b, x].
        uploadFiles.addAll(0, files);
    }

    public synchronized void addDataToRequestList(List<GroupFile> groupFiles) {
        if (groupFiles == null || groupFiles.isEmpty()) {
            return;
        }
        for (GroupFile groupFile : groupFiles) {
            GroupFileStatusHelper.updateStatus(groupFile);
        }
        // The search flag picks the target list, so the same call fills searchFiles during a
        // search and requestFiles otherwise.
        if (isSearchOrNot) {
            addAllToList(groupFiles, searchFiles);
        }
        else {
            addAllToList(groupFiles, requestFiles);
        }
    }

    /**
     * Single-file variant used by uploadSuccessUpdate. It puts the file at the front without a
     * duplicate check and leaves lastFileId unchanged.
     */
    private synchronized void addDataToRequestList(GroupFile groupFile) {
        if (groupFile == null) {
            return;
        }
        if (isSearchOrNot) {
            searchFiles.add(0, groupFile);
        }
        else {
            requestFiles.add(0, groupFile);
        }
    }

    public synchronized void setIsSearch(boolean isSearchOrNot) {
        this.isSearchOrNot = isSearchOrNot;
        // clear also empties uploadFiles and totalData, not only the list being left.
        clear();
    }

    /**
     * 将上传文件集数据与搜索集或请求集的数据做合并
     */
    public synchronized void addAllToTotal() {
        // totalData is rebuilt from scratch so entries removed from the source lists do not
        // linger; the order is always uploads, then the active list.
        totalData.clear();
        totalData.addAll(uploadFiles);
        if (isSearchOrNot) {
            totalData.addAll(searchFiles);
        }
        else {
            totalData.addAll(requestFiles);
        }
    }

    public synchronized List<Object> getTotalData() {
        // Callers get a new ArrayList, so they can iterate it outside the lock, but its elements
        // are the same GroupFile objects that later updates change.
        return new ArrayList<Object>(totalData);
    }

    public synchronized int getSize() {
        // Counts only files in the upload list, not the displayed total.
        return uploadFiles.size();
    }

    public synchronized String getLastFileId() {
        return lastFileId;
    }

    public synchronized boolean isSearch() {
        return isSearchOrNot;
    };

    /**
     * 删除数据 首先从搜索集移除 其次从上传集移除 最后从请求集移除，移除成功后再从总数据中移除
     * 
     * @param groupFile
     */
    public synchronized boolean delete(GroupFile groupFile) {
        if (groupFile == null) {
            return false;
        }
        // The || stops at the first list that held the file, checking search, then upload, then
        // request, so a file equal to entries in several lists leaves only the first of them.
        boolean delete = searchFiles.remove(groupFile)
                || uploadFiles.remove(groupFile) || requestFiles.remove(groupFile);
        if (delete) {
            // The result reports the totalData removal, so it is false when a source list held the
            // file but the last addAllToTotal had not yet included it.
            delete = totalData.remove(groupFile);
        }
        return delete;
    }

    /**
     * 上传成功后更新文件
     * 
     * @param groupFile
     */
    public synchronized void uploadSuccessUpdate(GroupFile groupFile) {
        if (groupFile == null) {
            return;
        }
        // The lookup uses equals, so the argument may be a different instance that carries server
        // values; the stored instance is the one that gets updated and kept.
        int index = uploadFiles.indexOf(groupFile);
        if (index == -1) {
            return;
        }
        Object object = uploadFiles.get(index);
        if (!(object instanceof GroupFile)) {
            return;
        }
        GroupFile existedFile = (GroupFile) object;
        // 从uploadFiles中移除，添加到requestFiles中
        existedFile.setStatus(GroupFile.STATUS_SEND_SUCCESS);
        existedFile.setUploadTime(groupFile.getUploadTime());
        existedFile.setFileUID(groupFile.getFileUID());
        existedFile.setIsDownloaded(1);
        // Moved from uploadFiles to the current set; totalData is rebuilt below, so the file does
        // not need to be in it yet.
        if (uploadFiles.remove(existedFile)) {
            // addDataToRequestList puts the file at the front of whichever list is active, search
            // or request.
            addDataToRequestList(existedFile);
        }
        GroupFileStatusHelper.updateStatus(existedFile);
        //新更新的请求集（或搜索集）的数据与现有的请求集（或搜索集）合并生成新的总集
        addAllToTotal();
    }

    public synchronized void uploadUpdate(GroupFile groupFile) {
        if (groupFile == null) {
            return;
        }
        // Only the stored instance's status is refreshed; no fields are copied from the argument.
        int index = uploadFiles.indexOf(groupFile);
        if (index == -1) {
            return;
        }
        Object object = uploadFiles.get(index);
        if (!(object instanceof GroupFile)) {
            return;
        }
        GroupFileStatusHelper.updateStatus((GroupFile) object);
    }

    // 清空所有集合
    private synchronized void clear() {
        searchFiles.clear();
        uploadFiles.clear();
        requestFiles.clear();
        totalData.clear();
    }

    /**
     * 下载完成或失败后更新总数据中对应文件的状态
     * 
     * @param groupFile
     * @param isUpdate
     */
    public synchronized void downloadUpdate(GroupFile groupFile, boolean isUpdate) {
        if (groupFile == null) {
            return;
        }
        // The lookup runs against totalData rather than the source lists, so a file is found only
        // after addAllToTotal has included it. Because the lists share objects, the change also
        // shows in its source list.
        int index = totalData.indexOf(groupFile);
        if (index == -1) {
            return;
        }
        Object object = totalData.get(index);
        if (!(object instanceof GroupFile)) {
            return;
        }
        GroupFile existedFile = (GroupFile) object;
        modifyGroupFileStatus(groupFile, isUpdate, existedFile);
    }

    /**
     * 修改文件的状态，使得转换为固定显示效果
     * 
     * @param groupFile
     * @param isUpdate
     * @param existedFile
     */
    private void modifyGroupFileStatus(GroupFile groupFile, boolean isUpdate,
            GroupFile existedFile) {
        // A true isUpdate marks success; the success status comes from the stored file's thumbnail
        // flag.
        if (isUpdate) {
            existedFile.setStatus(existedFile.isThumbnailImg() ? GroupFile.STATUS_THUMBNAIL_SUCCESS
                    : GroupFile.STATUS_DOWNLOAD_SUCCESS);
            existedFile.setIsDownloaded(groupFile.getIsDownloaded());
            existedFile.setStorePath(groupFile.getStorePath());
        }
        else {
            // On failure the argument's thumbnail flag chooses between the thumbnail-fail and
            // download-fail status.
            if (!groupFile.isThumbnailImg()) {
                existedFile.setStatus(GroupFile.STATUS_DOWNLOAD_FAIL);
            }
            else if (groupFile.isThumbnailImg()) {
                existedFile.setStatus(GroupFile.STATUS_THUMBNAIL_FAIL);
            }
        }
        // The helper runs after the status and fields are set, so it sees the final values.
        GroupFileStatusHelper.updateStatus(existedFile);
    }

    /**
     * 下载进度
     * 
     * @param groupFile
     */
    public synchronized void downloadProgressUpdate(GroupFile groupFile) {
        if (groupFile == null) {
            return;
        }
        // Like downloadUpdate, this finds the file only in totalData and only refreshes the status
        // of the stored instance.
        int index = totalData.indexOf(groupFile);
        if (index == -1) {
            return;
        }
        Object object = totalData.get(index);
        if (!(object instanceof GroupFile)) {
            return;
        }
        GroupFileStatusHelper.updateStatus((GroupFile) object);
    }
}
