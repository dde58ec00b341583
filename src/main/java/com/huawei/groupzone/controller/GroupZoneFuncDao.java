package com.huawei.groupzone.controller;

import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.dao.GroupZoneFileRelationDao;
import com.huawei.groupzone.data.GroupFile;

import java.util.List;

public final class GroupZoneFuncDao implements GroupZoneFuncDaoInterface {

    private final GroupZoneFileDao dao = new GroupZoneFileDao();
    
    @Override
    public void delDbFile(GroupFile groupFile){
        if(groupFile == null){
            return;
        }
        //TODO 删除已保存的文件
        int id = groupFile.getId();
        if(id > 0){
            dao.deleteGroupFile("" + id);
        }
    }
    
    @Override
    public void updateFileStatus(GroupFile groupFile) {
        dao.updateFileStatus(groupFile.getFileUID(), System.currentTimeMillis());
    }

    @Override
    public GroupFile  queryByMessageId(int messageId){
        int fileId = new GroupZoneFileRelationDao().query(messageId, false);
        return dao.query(fileId);
    }
    @Override
    public List<GroupFile> getToBeUploadedFile(String groupId) {
        return dao.queryFailedGroupFiles(groupId);
    }

    @Override
    public List<GroupFile> getDownloadedGroupFiles() {
        return dao.queryDownloadedFiles();
    }
}
