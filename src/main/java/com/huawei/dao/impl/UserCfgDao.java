/*
 * Reads and writes user configuration values in the usercfgtb table, with the column names kept as
 * constants and a private constructor. query selects a single named column and returns it as a
 * String or an Integer, depending on which column it is. modifyRecord writes a value to that
 * column for every row. The caller number and password are decrypted on read and encrypted on
 * write. addAccountRecord inserts a user row, and isKeyColumnExit reports whether the
 * aespasscodemode column is present.
 */
package com.huawei.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置管理类<br>
 */
public final class UserCfgDao
{
    /**
     * 表ID
     */
    public static final String ID = "id";
    
    /**
     * 表字段user
     */
    public static final String USER = "user";
    
    /**
     * 密码保存
     */
    public static final String SAVEPWD = "savepassword";
    
    /**
     * 自动登录设置
     */
    public static final String AUTOLOGIN = "autologin";
    
    /**
     * 引导页设置
     */
    public static final String GUIDE = "guide";
    
    /**
     * 通知，横幅设置
     */
    public static final String NOTIFYRING = "notifyandbulletinring";
    
    /**
     * 本地来电提示
     */
    public static final String ISLOCALCALLPROMPT = "islocalcallprompt";
    
    /**
     * 主动加入多终端勾选设置
     */
    public static final String MULTI_TERMINAL_TOP = "multiterminaltop";
    
    /**
     * LBS设置提示
     */
    public static final String LBSSETTING = "lbssettingtip";
    
    /**
     * UM下载提示
     */
    public static final String ISUMDOWNLOADPROMAT = "isumdownloadprompt";
    
    /**
     * 公众号时间戳
     */
    public static final String PUBLICACCOUNTTIMESTAMP = "publicaccounttimestamp";
    
    /**
     * 时间戳
     */
    public static final String TIMESTAMP = "timestamp";
    
    /**
     * 密码表字段 密码
     */
    public static final String PASSW = "password";
    
    /**
     * 表字段来电号码
     */
    public static final String CALLERNUMBER = "callernumber";
    
    /**
     * 来电提示音
     */
    public static final String INCOMINGCALLRING = "incomingcallring";
    
    /**
     * 即时消息提示音
     */
    public static final String IMRING = "instantmessagering";
    
    /**
     * 语音邮件提示音
     */
    public static final String VOICEMAILRING = "voicemailring";
    
    /**
     * 是否自动接受ctd
     */
    public static final String ISCTDPROMPT = "isctdprompt";
    
    /**
     * 呼叫状态
     */
    public static final String CALLTYPE = "callstate";
    
    /**
     * 摇一摇打招呼功能开关
     */
    public static final String SHAKESTATE = "shakestate";
    
    /**
     * UE服务计划配置开关
     */
    public static final String UEPLANSTATE = "ueplanstate";
    
    /**
     * 响铃配置
     */
    public static final String RINGSTATE = "ringstate";
    
    /**
     * 自动匹配通讯录提示
     */
    public static final String ISMATCHMOBILE = "ismatchmobile";
    
    /**
     * 不显示群消息
     */
    public static final String NOGROUPMSG = "nogroupmsg";
    
    /**
     * 是否配置国家码
     */
    public static final String ISSETCOUNTRYCODE = "issetcountrycode";
    
    /**
     * IM字体设置
     */
    public static final String IMFONT = "imfont";
    
    /**
     * 是否自动设置空闲状态
     */
    public static final String ISAUTOSETCALLSTATE = "isautosetcallstate";
    
    /**
     * P2P会议音频功能提示
     */
    public static final String P2PBFCPTIPSHOW = "p2pbfcptipshow";
    
    /**
     * 密码加密方式字段
     */
    public static final String AESPASSCODEMODE = "aespasscodemode";
    
    /**
     * bAutoAccept
     */
    public static final String BAUTOACCEPT = "bAutoAccept";
    
    /**
     * autoAcceptTime
     */
    public static final String AUTOACCEPTTIME = "autoAcceptTime";
    
    /**
     * 会议中音频保护功能提示
     */
    public static final String CONFBFCPTIPSHOW = "confbfcptipshow";
    
    /**
     * 配置时间戳
     */
    public static final String CONFIGTIMESTAMP = "configtimestamp";
    
    /**
     * 是否显示全部本地通讯录
     */
    public static final String ISSHOWALLLOCALCONTACT = "isshowalllocalcontact";
    
    /**
     * 是否显示离线状态
     */
    public static final String ISSHOWOFFLINE = "isshowoffline";
    
    /**
     * 加密密钥
     */
    public static final String ENCRYPTGUARDER = "encryptguarder";
    
    /**
     * 在线状态同步配置开关
     */
    public static final String SHOWPHONESTATUS = "showphonestatus";
    
    /**
     * 真实VoIP用户是否走Push接收呼叫配置
     */
    public static final String REALVOIPPUSHREGISTER = "realvoippushregister";
    
    /**
     * UnifiedPortal提供VoIP走Push能力, 开关
     */
    public static final String UPORTALVOIPPUSHABILITY = "uportalvoippushability";
    
    /**
     * VoIP走Push接收呼叫配置开关
     */
    public static final String VOIPPUSHSWITCH = "voippushswitch";
    
    /**
     * DbEncryptionType for checkEncryptionType
     */
    public static final String ENCRYPTION_SIGN = "dbencrypttype";
    
    /**
     * DbEncryptionType for checkEncryptionType
     */
    public static final int ENCRYPTION = 1;
    
    /**
     * DbEncryptionType for checkEncryptionType
     */
    public static final int NO_ENCRYPTION = 0;
    
    /**
     * SET_LBS for LBS_SETTING
     */
    public static final int SET_LBS = 1;
    
    /**
     * NO_SET_LBS for LBS_SETTING
     */
    public static final int NO_SET_LBS = 0;
    
    /**
     * 私有构造方法，禁止外部实例化。<br>
     */
    private UserCfgDao()
    {
        // 禁止从外部调用。
    }
    
    /**
     * 检查该列是否存在<br>
     * 
     * @return int 存在返回1，不存在返回0，出错返回-1
     */
    public static int isKeyColumnExit()
    {
        // Returns 1 if the column is present, 0 if not, and -1 when there is no database or the
        // query fails.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return -1;
        }
        List<String> lColumnName = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            // Column names are available from the cursor even when the table has no rows, so limit
            // 0,1 is enough to read the schema.
            cursor = db.rawQuery("select * from usercfgtb limit 0,1", null);
            if (null != cursor)
            {
                int count = cursor.getColumnCount();
                for (int i = 0; i < count; i++)
                {
                    lColumnName.add(cursor.getColumnName(i));
                }
            }
            // These returns still run the finally block, so the cursor is closed on every path.
            if (lColumnName.contains(AESPASSCODEMODE))
            {
                return 1;
            }
            return 0;
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        catch (SQLiteException e)
        {
            // 查询失败时返回-1
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        // Reached only after an IllegalStateException, which is logged, or an SQLiteException,
        // which is not, for example when usercfgtb does not exist.
        return -1;
    }
    
    /**
     * 查询指定表名
     * 
     * @param key String
     * @return Object
     */
    public static Object query(String key)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || TextUtils.isEmpty(key))
        {
            return null;
        }
        
        Object obj = null;
        // The key is used directly as the column name, so it must be one of the column constants;
        // an unknown column makes rawQuery throw, which is logged and gives null.
        String sqlCommand = "select " + key + " from usercfgtb";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlCommand, null);
            // With no rows, the result stays null.
            if (cursor != null && cursor.moveToFirst())
            {
                // The null passed in is only the starting value; getObject overwrites it at least
                // once because of its do-while loop.
                obj = getObject(key, obj, cursor);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return obj;
    }
    
    /**
     * getObject
     * 
     * @param key String
     * @param obj Object
     * @param cursor Cursor
     * @return Object
     */
    private static Object getObject(String key, Object obj, Cursor cursor)
    {
        do
        {// 循环游标
            // Only these seven keys are read as text; every other key is read with getInt and
            // comes back as an Integer.
            if (key.equals(USER) || key.equals(PASSW) || key.equals(TIMESTAMP) || key.equals(PUBLICACCOUNTTIMESTAMP)
                || key.equals(CALLERNUMBER) || key.equals(CONFIGTIMESTAMP) || key.equals(ENCRYPTGUARDER))
            {
                // Only the caller number and password are decrypted, matching the keys
                // modifyRecord encrypts.
                if (key.equals(CALLERNUMBER) || key.equals(PASSW))
                {
                    obj = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(key)));
                }
                else
                {
                    obj = cursor.getString(cursor.getColumnIndex(key));
                }
            }
            else
            {
                // Boolean-like and numeric settings are all read as int, so a NULL cell reads back
                // as 0.
                obj = cursor.getInt(cursor.getColumnIndex(key));
            }
        }
        while (cursor.moveToNext());
        // Each row overwrites obj, so when the table has several rows the value from the last row
        // is returned.
        return obj;
    }
    
    /**
     * 增加新用户记录
     * 
     * @param strUser String
     * @param db SQLiteDatabase
     */
    public static void addAccountRecord(String strUser, SQLiteDatabase db)
    {
        if (db == null)
        {
            return;
        }
        try
        {
            // "insert or ignore" skips the row rather than failing when it would break a
            // constraint on usercfgtb.
            db.execSQL("insert or ignore into usercfgtb (user) values( ? )", new Object[] {strUser});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            
            // After logging the failure, DeviceManager.killProcess is called.
            DeviceManager.killProcess();
        }
    }
    
    /**
     * 修改表项
     * 
     * @param key String
     * @param obj Object
     * @return boolean
     */
    public static boolean modifyRecord(String key, Object obj)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        // key must not be null; for these two keys obj must also be a String, because the cast
        // happens before the try.
        if (key.equals(CALLERNUMBER) || key.equals(PASSW))
        {
            obj = DbEncryptionHelper.encrypt((String)obj);
        }
        // There is no where clause, so the new value is written to the column in every row of
        // usercfgtb.
        String sqlCommand = "update usercfgtb set '" + key + "' = ?";
        try
        {
            // The value is bound as a parameter, and any failure is logged and reported as false.
            db.execSQL(sqlCommand, new Object[] {obj});
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
        return true;
    }
    
}
