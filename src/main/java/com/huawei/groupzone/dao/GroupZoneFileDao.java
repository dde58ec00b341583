/*
 * Keeps local records of group-zone files in the groupfile table and links each one to a chat
 * message through GroupZoneFileRelationDao. Rows carry a server file UID, a soft-delete flag and
 * download state. Removal hard-deletes rows with isdownloaded = 0 and only flags the other rows as
 * deleted, so a downloaded copy stays on record. Lookups by id or UID and paging skip flagged
 * rows. The sync in insertGroupFileList reads flagged rows too, so a file that reappears on the
 * server is unflagged rather than inserted again.
 */
package com.huawei.groupzone.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbVindicate;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.GroupFileColumns;
import com.huawei.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and writes go through the inherited entity helpers with "?" placeholders, whose argument
 * arrays must match them in count and order.
 */
public class GroupZoneFileDao extends GroupFileColumns
{

    /**
     * Returns the first non-deleted row with this row id, or null. Its chat message id is filled
     * in from the relation table and is 0 when no link exists.
     */
    public GroupFile query(int id)
    {
        List<GroupFile> groupFiles = queryEntity(null, "id = ? and isdeleted = 0 ", new String[] {String.valueOf(id)}, null, null, null, null);
        if (!ObjectUtil.isObjNullOrEmpty(groupFiles))
        {
            GroupFile groupFile = groupFiles.get(0);
            groupFile.setInstantMessageId(new GroupZoneFileRelationDao().query(id, true));
            return groupFile;
        }
        return null;
    }

    /**
     * Works like query but matches on the server file UID. An empty or null UID returns null
     * without touching the database. The message id lookup uses the local row id read from the
     * row.
     */
    public GroupFile queryByFileId(String fileId)
    {
        if (TextUtils.isEmpty(fileId))
        {
            return null;
        }
        List<GroupFile> groupFiles = queryEntity(null, "fileuid = ? and isdeleted = 0 ", new String[] {fileId}, null, null, null, null);
        if (!ObjectUtil.isObjNullOrEmpty(groupFiles))
        {
            GroupFile groupFile = groupFiles.get(0);
            groupFile.setInstantMessageId(new GroupZoneFileRelationDao().query(groupFile.getId(), true));
            return groupFile;
        }
        return null;
    }
    
    /**
     * Replaces each entry of remoteFiles that already has a local row with that local object, in
     * place, so callers keep the local id and download state. Matching uses GroupFile.equals
     * through indexOf. The lookup has no isdeleted filter, so flagged rows replace their remote
     * entry as well.
     */
    public void mergeGroupFiles(List<GroupFile> remoteFiles)
    {
        if (ObjectUtil.isObjNullOrEmpty(remoteFiles))
        {
            return;
        }
        List<GroupFile> localFiles = queryEntity(null, createQueryRepeatedGroupFiles(remoteFiles),
            getFileUids(remoteFiles), null, null, null, null);
        if (null == localFiles)
        {
            return;
        }
        for (GroupFile localFile : localFiles)
        {
            remoteFiles.set(remoteFiles.indexOf(localFile), localFile);
        }
    }

    /**
     * generateInSql and getFileUids both skip entries whose UID is null, so placeholders and
     * arguments stay equal in number. For example, three files with one null UID give "fileuid in
     * (?,?)" and two arguments.
     */
    private String createQueryRepeatedGroupFiles(List<GroupFile> remoteFiles)
    {
        return "fileuid in " + generateInSql(remoteFiles).toString();
    }

    /**
     * Collects the non-null UIDs as strings in list order, one for each placeholder that
     * generateInSql writes for the same list.
     */
    private String[] getFileUids(List<GroupFile> files)
    {
        List<String> uids = new ArrayList<String>();
        for (GroupFile file : files)
        {
            Object uid = file.getFileUID();
            if (null != uid)
            {
                uids.add(uid.toString());
            }
        }
        return uids.toArray(new String[uids.size()]);
    }
    
    /**
     * 分页查询群文件信息
     * 
     * @param lastFileUid 上次查询中的最后一个fileUid,为null时从最大的fileUid开始查询
     * @param num 需要查询的个数
     * @param groupId 群组Id
     * @return 群文件列表
     */
    public List<GroupFile> queryGroupFileList(String lastFileUid, int num, String groupId)
    {
        // A num below 1 or an empty group id returns null rather than an empty list.
        if (ObjectUtil.isObjNullOrEmpty(groupId) || (num < 1))
        {
            return null;
        }
        // With no last UID the page starts at the highest UID; otherwise "fileuid < ?" continues
        // below it. Both branches sort by fileuid descending and pass "0 ," + num in SQL LIMIT
        // offset,count form. So num = 20 after "105" yields up to 20 rows whose UID compares below
        // "105". Rows with no UID or flagged deleted are excluded.
        if (null == lastFileUid)
        {
            return queryEntity(null, "groupid = ? " + " and " + "(" + "fileuid"
                + " is not null and " + "fileuid" + " <> " + " '')"
                + " and isdeleted = 0 ", new String[] {groupId}, null, null, "fileuid desc ", 0 + " ," + num);
        }

        return queryEntity(
            null,
            "groupid = ? and fileuid < ? " + " and " + "(" + "fileuid" + " is not null and " + "fileuid" + " <> "
                + " '')" + " and isdeleted = 0 ",
            new String[] {groupId, lastFileUid}, null, null, "fileuid desc ", 0 + " ," + num);
    }

    /**
     * Lists the group's rows that have no server UID (null or empty), newest row id first. Rows
     * flagged deleted are not filtered out here.
     */
    public List<GroupFile> queryFailedGroupFiles(String groupId)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupId))
        {
            return null;
        }

        return queryEntity(null, "groupid = ? and (fileuid is null or fileuid =  '')", new String[] {groupId}, null,
            null, "id desc ", null);
    }

    /**
     * Takes the local row id as a string. The delete removes the row only when isdownloaded is 0.
     * The update then flags whatever remains, so a downloaded row survives with isdeleted = 1, and
     * for a removed row the update matches nothing.
     */
    public void deleteGroupFile(String fileId)
    {
        if(ObjectUtil.isObjNullOrEmpty(fileId))
        {
            return;
        }
        deleteEntity("id = ? and isdownloaded = ? ", new String[] {fileId,"0"});
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ").append("isdeleted").append(" = 1 where ").append("id")
            .append(" = ?");

        execSql(sb.toString(), new String[] {fileId});
    }


    /**
     * Stores the generated row id on the object, narrowed to int, so later updates by id reach
     * this row.
     */
    public void insert(GroupFile groupFile)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupFile))
        {
            return;
        }
        int id = (int)insertEntity(groupFile);
        groupFile.setId(id);
    }
    
    /**
     * Synchronises one server page of a group with the local rows whose UID lies in [startFileUid,
     * endFileUid). A null or empty groupFiles becomes an empty list, which queues every local row
     * in that range for deletion. An empty group id returns false.
     */
    public boolean insertGroupFileList(List<GroupFile> groupFiles, String endFileUid, String startFileUid,
        String groupId)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupId))
        {
            return false;
        }
        List<GroupFile> temp = groupFiles;
        
        if (ObjectUtil.isObjNullOrEmpty(temp))
        {
            temp = new ArrayList<GroupFile>();
        }
        boolean result = true;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        // The range read and all writes sit between beginTransaction and endTransaction. If one
        // throws, setTransactionSuccessful is skipped, endTransaction rolls that work back and the
        // exception propagates.
        db.beginTransaction();
        try
        {
            List<GroupFile> dbFiles =  queryGroupFileInDb(endFileUid, startFileUid, groupId);  
            doModifyGroupFileList(temp, dbFiles);
            
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        return result;
    }

    /**
     * All three lists are filled before any write, so the deletes cannot change what counts as
     * new. Local rows missing from the server list are deleted, server files with no local row are
     * inserted, and local matches flagged deleted are unflagged.
     */
    private void doModifyGroupFileList(List<GroupFile> files, List<GroupFile> dbFiles)
    {
        List<GroupFile> forDel = new ArrayList<GroupFile>();
        List<GroupFile> forInsert = new ArrayList<GroupFile>();
        List<GroupFile> forUpdate = new ArrayList<GroupFile>();
        for (GroupFile dbFile : dbFiles)
        {
            addToDelFiles(dbFile,forDel, files);
        }
        for (GroupFile file: files)
        {
            addUpdateOrInsertFiles(file, forInsert, forUpdate, dbFiles);
        }
        delFiles(forDel);
        insertEntities(forInsert);
        updateFiles(forUpdate);
    }
    
    /**
     * Clears isdeleted for the listed UIDs; the local objects are used only for their UIDs.
     */
    private void updateFiles(List<GroupFile> forUpdate)
    {
        if (!forUpdate.isEmpty())
        {
            StringBuilder sb = generateInSql(forUpdate);
            updateDeleteStatus(sb.toString(), getFileUids(forUpdate), false);
        }
    }

    /**
     * Does the same two-step removal as deleteGroupFile, keyed by UID: rows with isdownloaded = 0
     * are removed, then the rest are flagged deleted. One argument array serves both statements
     * because they share the same placeholder group.
     */
    private void delFiles(List<GroupFile> forDel)
    {
        if (!forDel.isEmpty())
        {
            StringBuilder sb = generateInSql(forDel);
            String[] uids = getFileUids(forDel);
            deleteEntity("isdownloaded = 0"+
                " and fileuid in "+sb.toString(), uids);
            updateDeleteStatus(sb.toString(), uids, true);
        }
    }

    /**
     * A match that is not marked deleted needs no change.
     */
    private void addUpdateOrInsertFiles(GroupFile serverFile,
        List<GroupFile> forInsert, List<GroupFile> forUpdate, List<GroupFile> dbFiles)
    {
        // Membership is decided by GroupFile.equals, and the local object rather than the server
        // one is queued for update.
        int index = dbFiles.indexOf(serverFile);
        if (index < 0)
        {
            forInsert.add(serverFile);
        }
        else
        {
            GroupFile reFile = dbFiles.get(index);
            if (reFile.isDeleted())
            {
                forUpdate.add(reFile);
            }
        }
    }

    /**
     * Queues for deletion any local row that the server list no longer holds, as judged by
     * GroupFile.equals.
     */
    private void addToDelFiles(GroupFile dbFile, List<GroupFile> forDel, List<GroupFile> files)
    {
        if (!files.contains(dbFile))
        {
            forDel.add(dbFile);
        }
    }

    /**
     * Has no isdeleted filter, so flagged rows are seen and can be unflagged instead of inserted
     * again. A null result becomes an empty list so the diff can iterate.
     */
    private List<GroupFile> queryGroupFileInDb(String endFileUid, String startFileUid, String groupId)
    {
        
        List<GroupFile> dbFiles =  queryEntity(null, createSelectionSql(endFileUid, startFileUid, groupId)
            , createSelectionArgs(endFileUid, startFileUid, groupId), null, null, null, null);
        return (dbFiles == null) ? new ArrayList<GroupFile>() : dbFiles;
    }
    /**
     * Builds the range condition and leaves out an empty bound, which opens the range on that
     * side. For example, start "100" and end "200" give "groupid = ? and fileuid >= ? and fileuid
     * < ?".
     */
    private String createSelectionSql(String endFileUid, String startFileUid, String groupId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("groupid = ?");
        if (!TextUtils.isEmpty(startFileUid))
        {
            sb.append(" and fileuid >= ?");
        }
        if (!TextUtils.isEmpty(endFileUid))
        {
            sb.append(" and fileuid < ?");
        }
        return sb.toString() ;
    }

    /**
     * Appends arguments in the same order and under the same emptiness tests as
     * createSelectionSql, so the example above yields {groupId, "100", "200"}.
     */
    private String[] createSelectionArgs(String endFileUid, String startFileUid, String groupId)
    {
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(groupId));
        if (!TextUtils.isEmpty(startFileUid))
        {
            args.add(startFileUid);
        }
        if (!TextUtils.isEmpty(endFileUid))
        {
            args.add(endFileUid);
        }
        return args.toArray(new String[args.size()]);
    }

    
    
    /**
     * Writes the object's mapped columns to the row with its id. Nothing happens when the object
     * is empty or transToValues returns null.
     */
    public void update(GroupFile groupFile)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupFile))
        {
            return;
        }
        ContentValues values = transToValues(groupFile);
        if (null == values)
        {
            return;
        }
        updateEntity(values, "id = ?", new String[] {String.valueOf(groupFile.getId())});
    }

    public void updateField(int id, String fileUid, long uploadTime, int status, int isDownloaded)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ")
            .append("fileuid").append(" = ?,")
            .append("uploadtime").append(" = ?,")
            .append("isdownloaded").append(" = ?,")
            .append("status").append(" = ? where ")
            .append("id").append(" = ?");
        
        // Arguments follow the SET order (fileuid, uploadtime, isdownloaded, status) and end with
        // id for the WHERE clause.
        String[] args = new String[]{fileUid, ""+uploadTime, String.valueOf(isDownloaded), String.valueOf(status), String.valueOf(id)};
        execSql(sb.toString(), args);
    }

    public void updateStatus(int id, int status)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ")
            .append("status").append(" = ? where ")
            .append("id").append(" = ?");

        String[] args = new String[]{String.valueOf(status), String.valueOf(id)};
        execSql(sb.toString(), args);
    }

    /**
     * Makes sure a row with this UID exists before the update. If a GroupFile is given and no row,
     * flagged or not, has the UID, the object is inserted after setDeletedAndDownloaded. The
     * update then uses the object's status.
     */
    public void updateWhenDownloadSuccess(String fileId, String storePath, long downloadTime, GroupFile groupFile, int isRecovery)
    {
        String countSql = "select count(*) from groupfile where fileuid = ?";
        String[] args = new String[] {fileId};
        if (!ObjectUtil.isObjNullOrEmpty(groupFile) && 0 == getCounts(countSql, args))
        {
            groupFile.setDeletedAndDownloaded();
            insert(groupFile);
        }
       
        updateWhenDownloadSuccess(fileId, storePath, downloadTime, isRecovery, groupFile.getStatus());
    }
    
    /**
     * Sets path, status and isdownloaded = isRecovery on every row with the UID. When a download
     * time is given, updateFileStatus then sets isdownloaded to 1, replacing the isRecovery value.
     */
    private void updateWhenDownloadSuccess(String fileId, String storePath, long downloadTime, int isRecovery, int status)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ")
            .append("storepath").append(" = ?,")
            .append("isdownloaded").append(" = ?,")
            .append("status").append(" = ? where ")
            .append("fileuid").append(" = ?");

        String[] args = new String[]{storePath, String.valueOf(isRecovery), String.valueOf(status), String.valueOf(fileId)};
        execSql(sb.toString(), args);

        // -1 means no download time to record
        if (downloadTime == -1L)
        {
            return;
        }
        updateFileStatus(fileId, downloadTime);
    }

    /**
     * Records the download time and sets isdownloaded = 1 on every row with this UID, which is the
     * condition queryDownloadedFiles selects on.
     */
    public void updateFileStatus(String fileId, long downloadTime)
    {
        String[] args;
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ").append("downloadtime").append(" = ?, ").append("isdownloaded")
            .append(" = 1 where ").append("fileuid").append(" = ?");

        args = new String[] {String.valueOf(downloadTime), String.valueOf(fileId)};

        execSql(sb.toString(), args);
    }


    /**
     * Returns downloaded files across all groups, latest download first, including rows flagged
     * deleted.
     */
    public List<GroupFile> queryDownloadedFiles()
    {
        
        return queryEntity(null,
            "isdownloaded = ? ", new String[] {"1"}, null, null,
            "downloadtime desc ", null);
    }

    /**
     * Clears download time, path, status and the downloaded flag but keeps the row and its
     * isdeleted value.
     */
    public void deleteDownloadedFiles(String fileId)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append("groupfile").append(" set ")
            .append("downloadtime").append(" = 0, ")
            .append("storepath").append(" = '', ")
            .append("status").append(" = 0, ")
            .append("isdownloaded").append(" = 0 where ")
            .append("fileuid").append(" = ?");

        execSql(sb.toString(), new String[] {fileId});
    }

    /**
     * Emits one "?" per entry with a non-null UID and drops the trailing comma, so two such
     * entries give "(?,?)". An empty list yields an empty builder, and a list whose UIDs are all
     * null yields "()".
     */
    private StringBuilder generateInSql(List<GroupFile> forDel)
    {
        StringBuilder sb = new StringBuilder();
        if (!forDel.isEmpty())
        {
            sb.append("(");
            for (GroupFile groupFile: forDel)
            {
                if (null != groupFile.getFileUID())
                {
                    sb.append("?");
                    sb.append(",");
                }
            }
            int last = sb.lastIndexOf(",");
            if (last >= 0)
            {
                sb.deleteCharAt(last);
            }
            sb.append(")");
        }
        return sb;
    }
    
    /**
     * Passes no arguments, so sbSql must contain no placeholders.
     */
    private void updateDeleteStatus(String sbSql, boolean isDel)
    {
        updateDeleteStatus(sbSql, null, isDel);
    }

    /**
     * isDel chooses 1 or 0 for isdeleted. sbSql is a parenthesised group from generateInSql, and
     * args must give one value per "?".
     */
    private void updateDeleteStatus(String sbSql, String[] args, boolean isDel)
    {
        StringBuilder sb = new StringBuilder(120);
        sb.append("update ").append("groupfile").append(" set ").append("isdeleted").append(" = ").append(isDel?1:0)
            .append(" where ").append("fileuid").append(" in ").append(sbSql);
        execSql(sb.toString(), args);
    }

}
