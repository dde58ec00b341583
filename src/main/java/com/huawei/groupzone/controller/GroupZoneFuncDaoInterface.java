package com.huawei.groupzone.controller;

import com.huawei.groupzone.data.GroupFile;

import java.util.List;

interface GroupZoneFuncDaoInterface {

    void delDbFile(GroupFile groupFile);
    
    void updateFileStatus(GroupFile groupFile);

    GroupFile queryByMessageId(int messageId);

    List<GroupFile> getToBeUploadedFile(String groupId);
    
    List<GroupFile> getDownloadedGroupFiles();
}
