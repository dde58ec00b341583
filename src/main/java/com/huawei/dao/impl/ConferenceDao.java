/*
 * Stores meeting records in the SQLite table conflist and reads them back. addConf and modifyConf
 * run each text field through DbEncryptionHelper.encrypt via ConfDataExport, and queryConf
 * reverses this with unEncrypt via ConfEntityHelper. Each query also loads the meeting's members
 * from ConferenceMemberDao. Writes go through excuteSql, which gets the database from DbVindicate
 * and reports failure as false. The TableStrategy and UpgradeObject methods create the table, add
 * missing columns, and name the columns that hold encrypted text. onConfDataShift moves values
 * from confcaccount into masteraccount.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.factory.UpgradeEncrypt;
import com.huawei.dao.factory.UpgradeObject;
import com.huawei.dao.util.DaoUtil;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.sql.SQLTools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class ConferenceDao implements TableStrategy, UpgradeObject
{
    public static final String TB_NAME = "conflist";
    
    public static final String CONFID = "confid";
    
    public static final String CONFSBJ = "confsbj";
    
    /**
     * Begin and end times are stored as epoch milliseconds, not as formatted text.
     */
    public static final String BEGINTIME = "utcbegintime";
    
    public static final String ENDTIME = "utcendtime";
    
    /**
     * Holds the host (encryptHost), while CONFCACCOUNT holds the convener and MASTERACCOUNT the
     * host account.
     */
    public static final String CONFCER = "confcer";
    
    public static final String CONFTYPE = "conftype";
    
    public static final String CONFTIMEZONE = "conftimezone";
    
    public static final String CONFROOM = "confroom";
    
    /**
     * No insert or update in this class writes this column; it is only created, added on upgrade
     * and listed for encryption upgrade.
     */
    public static final String CONFAGENDA = "confagenda";
    
    public static final String MEDIATYPE = "mediatype";
    
    public static final String CONFCACCOUNT = "confcaccount";
    
    public static final String MASTERACCOUNT = "masteraccount";
    
    /**
     * Read-only view of a ConferenceEntity for writes: text fields come back already passed
     * through DbEncryptionHelper.encrypt, and numeric fields pass through unchanged.
     */
    private static class ConfDataExport
    {
        private final ConferenceEntity conf;
        
        protected ConfDataExport(ConferenceEntity conf)
        {
            this.conf = conf;
        }
        
        public String encryptSubject()
        {
            return DbEncryptionHelper.encrypt(conf.getSubject());
        }
        
        public String encryptHost()
        {
            return DbEncryptionHelper.encrypt(conf.getHost());
        }
        
        public String encryptHostAccount()
        {
            return DbEncryptionHelper.encrypt(conf.getHostAccount());
        }
        
        public String encryptRoom()
        {
            return DbEncryptionHelper.encrypt(conf.getRoom());
        }
        
        public int getMediaType()
        {
            return conf.getMediaType();
        }
        
        public String getConfId()
        {
            return conf.getConfId();
        }
        
        public int getType()
        {
            return conf.getType();
        }
        
        public String encryptConvener()
        {
            return DbEncryptionHelper.encrypt(conf.getConvener());
        }
    }
    
    /**
     * Reverse of ConfDataExport: fills a ConferenceEntity from raw column values, passing text
     * through DbEncryptionHelper.unEncrypt and turning millisecond longs into Timestamps.
     */
    private static class ConfEntityHelper
    {
        private ConferenceEntity conf;
        
        public ConfEntityHelper(ConferenceEntity conf)
        {
            this.conf = conf;
        }
        
        public void setConfId(String confId)
        {
            conf.setConfId(confId);
        }
        
        public void setSubject(String subject)
        {
            conf.setSubject(DbEncryptionHelper.unEncrypt(subject));
        }
        
        public void setHost(String host)
        {
            conf.setHost(DbEncryptionHelper.unEncrypt(host));
        }
        
        public void setHostAccount(String hostAccount)
        {
            conf.setHostAccount(DbEncryptionHelper.unEncrypt(hostAccount));
        }
        
        /**
         * TimeZone.getTimeZone falls back to GMT for an ID it does not recognise. Rows written by
         * this class always carry "UTC".
         */
        public void setConfTimeZone(String timeZone)
        {
            conf.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        
        public void setConvener(String convener)
        {
            conf.setConvener(DbEncryptionHelper.unEncrypt(convener));
        }
        
        public void setRoom(String room)
        {
            conf.setRoom(DbEncryptionHelper.unEncrypt(room));
        }
        
        public void setBeginTime(long millis)
        {
            conf.setBeginTime(new Timestamp(millis));
        }
        
        public void setEndTime(long millis)
        {
            conf.setEndTime(new Timestamp(millis));
        }
        
        public void setType(int type)
        {
            conf.setType(type);
        }
        
        public void setMediaType(int mediaType)
        {
            conf.setMediaType(mediaType);
        }
    }
    
    /**
     * 添加会议信息
     */
    public static void addConf(ConferenceEntity conf)
    {
        // This early return makes the call silently do nothing when no database is open, and the
        // caller gets no result to check.
        if (null == DbVindicate.getIns().getDb())
        {
            return;
        }
        
        // 开始时间
        long bTime = 0;
        // A missing begin or end time is stored as 0, which reads back as the epoch rather than
        // null.
        if (null != conf.getBeginTime())
        {
            bTime = conf.getBeginTime().getTime();
        }
        
        // 结束时间
        long eTime = 0;
        if (null != conf.getEndTime())
        {
            eTime = conf.getEndTime().getTime();
        }
        
        ConfDataExport exp = new ConfDataExport(conf);
        // The column list and the placeholder values must stay in the same order. CONFCER takes
        // the host, CONFCACCOUNT the convener and MASTERACCOUNT the host account.
        String sql = "insert into " + TB_NAME + " (" + CONFID + ", " + CONFSBJ + ", " + BEGINTIME + ", " + ENDTIME
                + ", " + CONFCER + ", " + CONFTYPE + ", " + CONFTIMEZONE + ", " + CONFCACCOUNT + ", " + CONFROOM
                + ", " + MEDIATYPE + ", " + MASTERACCOUNT + ") values (?,?,?,?,?,?,?,?,?,?,?)";
        // The time zone column is always written as the literal "UTC", whatever time zone the
        // entity carries.
        Object[] objs = new Object[] {conf.getConfId(), exp.encryptSubject(), bTime, eTime, exp.encryptHost(),
                exp.getType(), "UTC", exp.encryptConvener(), exp.encryptRoom(), exp.getMediaType(), exp.encryptHostAccount()};
        
        ConferenceDao.excuteSql(sql, objs);
    }
    
    /**
     * 存储会议与会人员数据
     */
    public static void saveConfMembers(ConferenceEntity conf, List<ConferenceMemberEntity> members)
    {
        // Each member is changed in place so its confId matches the meeting before
        // ConferenceMemberDao stores it.
        for (ConferenceMemberEntity entity : members)
        {
            entity.setConfId(conf.getConfId());
            
            ConferenceMemberDao.addConfMember(entity);
        }
    }
    
    /**
     * 修改会议信息
     */
    public static boolean modifyConf(ConferenceEntity conf)
    {
        // 开始时间
        long bTime = 0;
        if (null != conf.getBeginTime())
        {
            bTime = conf.getBeginTime().getTime();
        }
        
        // 结束时间
        long eTime = 0;
        if (null != conf.getEndTime())
        {
            eTime = conf.getEndTime().getTime();
        }
        
        ConfDataExport exp = new ConfDataExport(conf);
        // The convener column CONFCACCOUNT is not in this set list, so an update leaves the stored
        // convener unchanged.
        String sql = "update " + TB_NAME + " set " + CONFSBJ + "=?," + BEGINTIME + "=?," + ENDTIME + "=?," + CONFCER
                + "=?," + CONFTYPE + "=?," + CONFTIMEZONE + "=?," + MASTERACCOUNT + "=?," + CONFROOM + "=?,"
                + MEDIATYPE + "=? where " + CONFID + " = ?";
        // The values follow the placeholders in order, with confId last for the where clause.
        Object[] objs = new Object[] {exp.encryptSubject(), bTime, eTime, exp.encryptHost(), exp.getType(), "UTC",
                exp.encryptHostAccount(), exp.encryptRoom(), exp.getMediaType(), exp.getConfId()};
        
        // Returns true even if no row has this confId, because execSQL reports no row count.
        return ConferenceDao.excuteSql(sql, objs);
    }
    
    /**
     * 删除会议信息
     */
    public static boolean deleteConference(String confId)
    {
        String sql = "delete from " + TB_NAME + " where " + CONFID + " = ?";
        // The only result is true or false from excuteSql, with false meaning no database or a
        // thrown error.
        return ConferenceDao.excuteSql(sql, new String[] {confId});
    }
    
    /**
     * 获取会议信息列表
     * 
     * @param type 会议类型<br/>
     *            type==1：查询类型1的会议（按开始时间倒序，最多10条）<br/>
     *            type==2：查询类型2的会议<br/>
     *            其他：查询所有会议（按开始时间倒序，最多10条）<br/>
     */
    public static List<ConferenceEntity> queryConf(int type)
    {
        // Returns null, not an empty list, when there is no database, when no row matches, or when
        // an error occurs before the first row. A caller must check for null.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (null == db)
        {
            return null;
        }
        
        String sql = "select * from " + TB_NAME;
        // For example, type 1 builds "select * from conflist where conftype=1 order by
        // utcbegintime desc limit 0,10". Type 2 has no order or limit, and every other value
        // returns the ten latest meetings of any type.
        if (1 == type)
        {
            sql += " where " + CONFTYPE + "=1 order by " + BEGINTIME + " desc limit 0,10";
        }
        else if (2 == type)
        {
            sql += " where " + CONFTYPE + "=2";
        }
        else
        {
            sql += " order by " + BEGINTIME + " desc limit 0,10";
        }
        List<ConferenceEntity> confEntities = null;
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst())
            {
                // The list is created before the loop, so an exception part-way through returns
                // the rows already added rather than null.
                confEntities = new ArrayList<ConferenceEntity>();
                do
                {
                    String confId = cursor.getString(cursor.getColumnIndex(CONFID));
                    String subject = cursor.getString(cursor.getColumnIndex(CONFSBJ));
                    long beginTime = cursor.getLong(cursor.getColumnIndex(BEGINTIME));
                    String host = cursor.getString(cursor.getColumnIndex(CONFCER));
                    long endTime = cursor.getLong(cursor.getColumnIndex(ENDTIME));
                    String timeZone = cursor.getString(cursor.getColumnIndex(CONFTIMEZONE));
                    int confType = cursor.getInt(cursor.getColumnIndex(CONFTYPE));
                    String convene = cursor.getString(cursor.getColumnIndex(CONFCACCOUNT));
                    String room = cursor.getString(cursor.getColumnIndex(CONFROOM));
                    int mediaType = cursor.getInt(cursor.getColumnIndex(MEDIATYPE));
                    String hostAccount = cursor.getString(cursor.getColumnIndex(MASTERACCOUNT));
                    
                    ConferenceEntity confEntity = new ConferenceEntity();
                    // 填充数据
                    ConfEntityHelper conf = new ConfEntityHelper(confEntity);
                    conf.setConfId(confId);
                    conf.setSubject(subject);
                    conf.setBeginTime(beginTime);
                    conf.setEndTime(endTime);
                    // Called only after both times are set, so it sees this row's begin and end
                    // rather than defaults.
                    confEntity.checkEndTime();
                    conf.setHost(host);
                    conf.setHostAccount(hostAccount);
                    conf.setConfTimeZone(timeZone);
                    conf.setType(confType);
                    conf.setConvener(convene);
                    conf.setRoom(room);
                    conf.setMediaType(mediaType);
                    
                    // 查询会议记录中的会议与会人员列表
                    List<ConferenceMemberEntity> confMemEntities = ConferenceMemberDao.queryConfMember(confId);
                    confEntity.setConfMemberList(confMemEntities);
                    confEntity.sortMemberList();
                    confEntities.add(confEntity);
                    
                } while (cursor.moveToNext());
            }
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e);
        }
        catch (IllegalStateException ilse)
        {
            Logger.error("eSpaceService", ilse);
        }
        finally
        {
            // The cursor is closed in every path, including after a caught exception.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return confEntities;
    }
    
    /**
     * 执行SQL语句，objs为空时不带参数执行
     */
    private static boolean excuteSql(String sql, Object[] objs)
    {
        // Each call fetches the database again, so callers need no handle of their own.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        try
        {
            // A null objs runs the statement without bind arguments. Callers here always pass an
            // array.
            if (null == objs)
            {
                db.execSQL(sql);
            }
            else
            {
                db.execSQL(sql, objs);
            }
            
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        return false;
    }
    
    /**
     * Copies one row's old confcaccount value into masteraccount and blanks confcaccount. The
     * value is copied exactly as stored, with no decrypt or re-encrypt step.
     */
    private static void updateConfData(SQLiteDatabase db, String confId, String confCAccount)
    {
        if (null == db)
        {
            return;
        }
        
        ContentValues values = new ContentValues();
        values.put(CONFCACCOUNT, "");
        values.put(MASTERACCOUNT, confCAccount);
        
        db.update(TB_NAME, values, CONFID + "=?", new String[] {confId});
    }
    
    /**
     * Runs updateConfData over every row in one transaction. Once it has run, confcaccount holds
     * "", so a second run would copy "" over masteraccount.
     */
    public static boolean onConfDataShift()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        // Opened before the try so the finally block can always end it.
        db.beginTransaction();
        
        Cursor cursor = null;
        
        try
        {
            cursor = db.rawQuery("select confid,confcaccount from conflist", null);
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String confId = cursor.getString(cursor.getColumnIndex(CONFID));
                        String confCAccount = cursor.getString(cursor.getColumnIndex(CONFCACCOUNT));
                        
                        updateConfData(db, confId, confCAccount);
                    } while (cursor.moveToNext());
                    
                }
            }
            
            // Reached only if every row was updated. Otherwise the flag stays unset and
            // endTransaction rolls the whole shift back.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
            // The finally block still runs after this return, so the cursor is closed and the
            // transaction is ended.
            return false;
            
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
            
            // Ends the transaction on both the success and the failure path. Without the success
            // flag, the row updates are discarded.
            DbVindicate.endTransaction(db);
        }
        
        return true;
    }
    
    @Override
    public boolean exist(SQLiteDatabase db)
    {
        // Checks only that the table exists. Missing columns are left to update.
        return DaoUtil.getIns().isTableExist(db, TB_NAME);
    }
    
    @Override
    public boolean create(SQLiteDatabase db)
    {
        return SQLTools.EXECUTOR.execute(db, createTbSql());
    }
    
    /**
     * SQLite does not enforce varchar lengths, and the type name "long" gives NUMERIC affinity, so
     * millisecond values are stored as integers.
     */
    private static String createTbSql()
    {
        return "create table "
                + TB_NAME
                + " ("
                + CONFID
                + " varchar(36) primary key, " // 会议ID
                + CONFSBJ
                + " varchar(64), " // 会议主题
                + BEGINTIME
                + " long, " // 开始时间（毫秒）
                + CONFCER
                + " varchar(21), " // 主持人
                + ENDTIME
                + " long, " // 结束时间（毫秒）
                + CONFTYPE
                + " integer default 1, " // 会议类型
                + CONFTIMEZONE
                + " varchar(16), " // 时区
                + CONFCACCOUNT
                + " varchar(32), " // 召集人
                + CONFROOM
                + " varchar(32), " // 会议号码
                + CONFAGENDA
                + " varchar(32), "
                + MEDIATYPE
                + " integer default 0, " // 会议媒体类型
                + MASTERACCOUNT + " varchar(32))";
    }
    
    @Override
    public boolean update(SQLiteDatabase db)
    {
        try
        {
            // Reads the current columns first, so only the missing ones are added and a repeated
            // upgrade causes no duplicate-column errors.
            List<String> columnNames = DaoUtil.getIns().getColumnNames(db, TB_NAME);
            update(db, columnNames);
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e);
            // Only SQLException is caught here. Other runtime exceptions reach the caller.
            return false;
        }
    }
    
    private static void update(SQLiteDatabase db, List<String> columnNames)
    {
        // A confid added by ALTER TABLE is a plain column, because SQLite cannot add a primary key
        // this way. Only a table built by createTbSql has confid as its key.
        if (!columnNames.contains(CONFID))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFID + " varchar(36)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFSBJ))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFSBJ + " varchar(64)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(BEGINTIME))
        {
            String sql = "alter table " + TB_NAME + " add " + BEGINTIME + " long";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFCER))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFCER + " varchar(21)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(ENDTIME))
        {
            String sql = "alter table " + TB_NAME + " add " + ENDTIME + " long";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFTYPE))
        {
            // The defaults match createTbSql (type 1, media type 0), so rows that existed before
            // the upgrade read back with these values.
            String sql = "alter table " + TB_NAME + " add " + CONFTYPE + " integer default 1";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFTIMEZONE))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFTIMEZONE + " varchar(16)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFCACCOUNT))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFCACCOUNT + " varchar(32)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFROOM))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFROOM + " varchar(32)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(CONFAGENDA))
        {
            String sql = "alter table " + TB_NAME + " add " + CONFAGENDA + " varchar(32)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(MEDIATYPE))
        {
            String sql = "alter table " + TB_NAME + " add " + MEDIATYPE + " integer default 0";
            SQLTools.EXECUTOR.execute(db, sql);
        }
        if (!columnNames.contains(MASTERACCOUNT))
        {
            String sql = "alter table " + TB_NAME + " add " + MASTERACCOUNT + " varchar(32)";
            SQLTools.EXECUTOR.execute(db, sql);
        }
    }

    /**
     * Passes the table, its key column confid, and the text columns to be re-encrypted: subject,
     * host, convener, room and agenda.
     */
    @Override
    public void upgradeEncrypt(SQLiteDatabase db, UpgradeEncrypt encrypt)
    {
        // The column array sets what the encryption upgrade rewrites. A new encrypted text column
        // has to be added here as well as to the write path.
        encrypt.upgradeEncrypt(db, TB_NAME, CONFID, new String[] {CONFSBJ, CONFCER, CONFCACCOUNT, CONFROOM, CONFAGENDA});
    }
    
}
