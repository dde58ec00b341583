/*
 * Manages one SQLite database per account: it opens or creates the file, creates missing tables,
 * adds missing columns and records a schema version in dbinfo. openDatabase finds the account's
 * folder and file, opens it with write-ahead logging and passes the connection to checkDbUpdate.
 * On a new file, checkDbUpdate creates dbinfo and runs the table pass; on an existing one,
 * onUpgrade compares the stored version with the current one and reruns the same pass when needed.
 * The pass (isUpgradeTb) runs built-in init methods, TableStrategy objects and TableVindicate
 * definitions in a fixed order, and stops at the first failure. The connection in the db field is
 * shared through getDb. Strategies and the shift strategy must be registered before openDatabase,
 * and most open or migration failures end the process through DeviceManager.killProcess.
 */
package com.huawei.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.config.info.ConfigInfo;
import com.huawei.dao.factory.ShiftStrategy;
import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.dao.impl.EncryptCheckDao;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMenuDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.dao.impl.PublicAccountMsgItemDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.dao.impl.TopicDao;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.dao.util.DaoUtil;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.email.dao.EmailFileInfoTbSqlCreator;
import com.huawei.module.email.dao.EmailInfoTbSqlCreator;
import com.huawei.module.email.dao.ParcelTbSqlCreator;
import com.huawei.utils.Md5Util;
import com.huawei.utils.permission.PermissionLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds a single SQLite connection, normally reached through getIns. The public table-name
 * constants below name the tables that this class creates and alters.
 */
public class DbVindicate {
  /**
   * Public table names. Each init method checks existence with its constant but creates the table
   * from a literal statement, so renaming a constant alone does not rename the table.
   */
  public static final String IMCHATHISTORY_TB = "imchathistory";
  public static final String USERCFG_TB = "usercfgtb";
  public static final String RECENT_SEARCH = "recentsearch";
  public static final String LOCALCONTACTSINFO_TB = "localcontactsinfo";
  public static final String CALLRECORD_TB = "callrecord";
  public static final String CALLERLIST_TB = "callerlist";
  public static final String DEPARTMENT_NOTICE_TB = "deptimrecord";
  public static final String PERSONALTEAM_TB = "personalteam";
  public static final String PERSONALRELATION_TB = "personalrelation";
  public static final String PERSONALCONTACT_TB = "personalcontact";
  public static final String ADDRESSBOOK_CFG = "addressbookcfg";
  public static final String APP_INFO = "appinfo";
  public static final String TEMP_GROUP_INFO = "groupinfo";
  public static final String TEMP_GROUP_CONTACT_TB = "groupcontact";
  public static final String SMSBOX_TB = "smsbox";
  public static final String DBINFO_TB = "dbinfo";
  public static final String BULLETIN_TB = "bulletin";
  public static final String CONSTGROUP_TB = "constgroup";
  public static final String CONSTGROUPMEMBER_TB = "constgroupmember";
  public static final String CONSTGROUPRELATION_TB = "constgrouprelation";
  /**
   * Remark stored beside the version in every row that DBInfoTB.modifyTb inserts into dbinfo.
   */
  private static final String DB_DESC = "BASE VERSION V1.0.0";
  /**
   * Threshold used by onUpgrade. A stored version that sorts below this string by String.compareTo
   * causes old data to be encrypted before the new version row is written.
   */
  private static final String DB_ENCRYPTION_VERSION = "V1.2.4";
  /**
   * Prefix of the older database file name; getDbFile builds that name as this prefix followed by
   * the lower-cased account.
   */
  private static final String DB_PREFIX = "e";
  /**
   * Created lazily by getIns; the public constructor still allows other, independent instances.
   */
  private static DbVindicate ins = null;
  /**
   * Current connection. openDatabase replaces it, closeDb sets it to null, and getDb reopens it on
   * demand.
   */
  private SQLiteDatabase db = null;
  /**
   * Whether the last openDatabase run reported a schema upgrade; read through isUpdate and
   * overwritten through setUpdate.
   */
  private Boolean update = false;
  /**
   * Extra table definitions run at the end of isUpgradeTbPart1. They are read only while
   * openDatabase runs the table pass, so they must be added before that call to take effect on
   * that open.
   */
  private final List<TableStrategy> strategies = new ArrayList<TableStrategy>();
  /**
   * Optional hook that doOldDataUpgrade runs after old data has been encrypted; when it is null
   * the shift counts as successful.
   */
  private ShiftStrategy shiftStrategy;
  /**
   * Created anew on each openDatabase before checkDbUpdate runs, because the upgrade path calls
   * helper.encryptAllOldData during that check.
   */
  private DbEncryptionHelper helper = null;

  /**
   * Public, so instances other than the one from getIns can exist; each keeps its own connection,
   * strategy list and flags.
   */
  public DbVindicate() {}

  /**
   * @param tb tb
   */
  public final void addTableStrategy(TableStrategy tb) {
    // Duplicates are judged by TableStrategy.equals, so registering the same strategy twice keeps
    // one entry and its table is initialized once per pass.
    if (!strategies.contains(tb)) {
      strategies.add(tb);
    }
  }

  /** @return DbVindicate */
  public static synchronized DbVindicate getIns() {
    // The method is synchronized on the class, so two threads making the first call at the same
    // time still create only one instance.
    if (ins == null) {
      ins = new DbVindicate();
    }
    return ins;
  }

  /**
   * 打开或创建数据库 表的维护都是在这里做的
   *
   * @param account account
   * @return 是否数据库表有更新
   */
  public synchronized boolean openDatabase(String account) {
    // A null or empty account returns before anything changes: an open connection stays open and
    // the update flag keeps its old value.
    if (TextUtils.isEmpty(account)) {
      Logger.warn("eSpaceService", "account is empty!");
      return false;
    }

    boolean isUpdate = false;

    try {
      // Closing first also calls KeyEncryption.resetKey in closeDb, so the account opened next
      // does not reuse the previous account's key.
      if (null != db) {
        closeDb();
      }

      // One folder per account under the application file path, named with the lower-cased
      // account; for example, account AbC gives folder abc.
      File dbFile = new File(getDbFolder() + account.toLowerCase(Locale.ENGLISH));
      // On a failed mkdirs, makeDbDirectory has already called DeviceManager.killProcess; this
      // return only matters if that call comes back.
      if (!makeDbDirectory(dbFile)) {
        return false;
      }
      File file = getDbFile(account, dbFile);
      Logger.info("eSpaceService", "file#" + file.getAbsolutePath() + "->exists#" + file.exists());

      // openOrCreateDatabase creates an empty file when none exists. checkDbUpdate then chooses
      // between a full build and an upgrade by checking whether dbinfo exists.
      db = SQLiteDatabase.openOrCreateDatabase(file, null);
      // Write-ahead logging lets readers continue while one writer holds the database; this
      // matters because the connection is shared through getDb.
      db.enableWriteAheadLogging();

      // Must be set before checkDbUpdate, because onUpgrade can reach doOldDataUpgrade, which uses
      // this helper.
      helper = new DbEncryptionHelper();
      Logger.info("eSpaceService", "DB table create start");
      // True only when an existing database went through onUpgrade's table pass; a brand-new file
      // always reports false.
      isUpdate = checkDbUpdate(db, account);
      Logger.info("eSpaceService", "DB table create end");
      // Reached only when opening and the table pass returned without throwing.
      UserCfgDao.addAccountRecord(account, db);
    } catch (SQLiteException e) {
      Logger.error("eSpaceService", "SQLiteException#" + e);
      DeviceManager.killProcess();
    } catch (SQLException e) {
      Logger.error("eSpaceService", "SQLException#" + e);
      DeviceManager.killProcess();
    } catch (Exception e) {
      Logger.error("eSpaceService", "Exception#" + e);
      DeviceManager.killProcess();
    }
    // Assigned after the try block, so a failed open also records false instead of keeping the
    // previous result.
    update = isUpdate;
    if (update) {
      // An upgrade resets the timestamp held by CommonVariables to the same literal that the
      // usercfgtb timestamp columns use as their default.
      CommonVariables.getIns().setTimestamp("00000000000000");
    }
    return isUpdate;
  }

  /**
   * Prefers the newer file name (the account followed by its Md5Util.get16Md5 value) and uses the
   * older prefixed name only when the newer file is missing and the older one exists. Example: for
   * account Bob, if the folder holds ebob but not the newer file, ebob is opened. If neither
   * exists, the newer name is returned and openOrCreateDatabase creates it; older files are never
   * renamed here.
   */
  private File getDbFile(String account, File file) {
    // 旧数据库文件名为前缀加账号，新文件名为账号加其MD5
    String dbPre = DB_PREFIX + account.toLowerCase(Locale.ENGLISH);

    File file1 = new File(file, dbPre);
    // Unlike the folder name and the older file name, this name keeps the account's original case.
    File file2 = new File(file, account + Md5Util.get16Md5(account));
    return (!file2.exists() && file1.exists()) ? file1 : file2;
  }

  /**
   * Creates the account folder when it is missing or is not a directory. mkdirs returns false when
   * a regular file already occupies that path, and that case also ends the process.
   */
  private boolean makeDbDirectory(File dbFile) {
    if (!dbFile.isDirectory() || !dbFile.exists()) {
      if (!dbFile.mkdirs()) {
        Logger.error("eSpaceService", "Create directory fail...");
        DeviceManager.killProcess();
        return false;
      }
    }
    return true;
  }

  /** @return 是否数据库表有更新 */
  public synchronized Boolean isUpdate() {
    return update;
  }

  /** @param update update */
  public synchronized void setUpdate(Boolean update) {
    this.update = update;
  }

  /** @return SQLiteDatabase */
  public synchronized SQLiteDatabase getDb() {
    // A missing or closed connection is reopened with the current user account. The nested
    // synchronized openDatabase call does not deadlock because Java monitors are reentrant. If
    // that account is empty, openDatabase returns before touching the field, so the same null or
    // closed connection is returned.
    if ((null == db) || !db.isOpen()) {
      PermissionLog.getsInstance().warn("eSpaceService", "database open in getDb, please check!");
      openDatabase(CommonVariables.getIns().getUserAccount());
    }
    return db;
  }

  /**
   * @param db db
   * @return 原数据库版本号
   */
  private String queryOldVersion(SQLiteDatabase db) {
    Cursor cursor = null;
    String oldVersion = null;

    try {
      // limit 0,1 is SQLite's offset-then-count form: skip no rows and take one.
      cursor = db.rawQuery("select version from dbinfo order by id desc limit 0,1", null);
      if ((cursor != null) && cursor.moveToFirst()) {
        oldVersion = cursor.getString(0);
      }
    } catch (SQLException e) {
      Logger.error("eSpaceService", e.toString());
      DeviceManager.killProcess();
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
    } finally {
      // Closed in finally, so the cursor is released on every path, including the logged-exception
      // path.
      if (null != cursor) {
        cursor.close();
      }
    }
    return oldVersion;
  }

  /**
   * Existing databases (dbinfo present) go through onUpgrade with the stored and current versions;
   * new ones get dbinfo and the full table pass. The version string here must match the one
   * DBInfoTB.modifyTb inserts. If they differed, every later open would find an older stored
   * version and rerun the pass.
   */
  private boolean checkDbUpdate(SQLiteDatabase db, String account) {
    String newVersion = "V2.0.7";
    boolean isUpdate = false;
    if (isTableExist(db, DBINFO_TB)) {
      String oldVersion = queryOldVersion(db);
      return onUpgrade(db, oldVersion, newVersion, account);
    }
    // Not wrapped in a try here; a failure propagates to openDatabase's handlers, which end the
    // process.
    DBInfoTB.createTb(db);
    // A failed pass ends the process without writing a version row. The next open then finds
    // dbinfo empty, and onUpgrade runs the pass again with a null old version.
    if (isUpgradeTb(db, account)) {
      modifyDbInfoTb(db);
    } else {
      DeviceManager.killProcess();
    }
    // Always false on this path, so a freshly built database is never reported as an upgrade.
    return isUpdate;
  }

  /** db关闭 */
  public synchronized void closeDb() {
    try {
      if (db != null) {
        db.close();
        Logger.warn("eSpaceService", "db closed");
      }
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
    } finally {
      if (db != null) {
        db = null;
      }
      KeyEncryption.resetKey();
    }
  }

  /**
   * Runs the three fixed groups and then the TableVindicate definitions, stopping at the first
   * false, so tables in later groups are untouched when an earlier one fails. Each init method
   * either creates a missing table or adds only the columns not yet present, which lets the pass
   * run again on every upgrade.
   */
  private synchronized boolean isUpgradeTb(SQLiteDatabase db, String account) {
    if (!isUpgradeTbPart1(db, account)) {
      return false;
    }
    if (!isUpgradeTbPart2(db)) {
      return false;
    }
    if (!isUpgradeTbPart3(db)) {
      return false;
    }
    return initOtherTable();
  }

  /**
   * Built-in tables run first in the order below, followed by the registered strategies.
   */
  private boolean isUpgradeTbPart1(SQLiteDatabase db, String account) {
    if (!initUserCfgTb(db, account)) {
      return false;
    }

    if (!initCallRecordTb(db)) {
      return false;
    }
    if (!initCallerListTb(db)) {
      return false;
    }

    if (!initSmsboxTb(db)) {
      return false;
    }
    if (!initLocalContactTb(db)) {
      return false;
    }
    if (!initChatHistoryTb(db)) {
      return false;
    }
    // Called on every pass without checking a result; failures are logged inside and do not stop
    // the pass.
    createChatHistoryIndex(db);
    if (!initDepartmentNoticeTb(db)) {
      return false;
    }

    if (!initBulletinTb(db)) {
      return false;
    }
    if (!initAddressBookCfgTb(db)) {
      return false;
    }

    if (!createTempGroupTb(db)) {
      return false;
    }

    if (!createAppInfoTb(db)) {
      return false;
    }

    // Each registered strategy creates its table when exist reports false and updates it
    // otherwise; the first strategy that fails aborts the pass.
    for (TableStrategy tbStg : strategies) {
      if (!initTbStrategy(db, tbStg)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Create-only: an existing appinfo table is never altered.
   */
  private boolean createAppInfoTb(SQLiteDatabase db) {
    if (!isTableExist(db, APP_INFO)) {
      try {
        execSQL(
            db,
            "create table appinfo (appid varchar(32)  primary key not null, "
                + " appname varchar(32), "
                + " applogo varchar(32))");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }
    return true;
  }

  /**
   * Each index helper runs right after the table it indexes has been initialized, so the table
   * exists when its create index statements execute.
   */
  private boolean isUpgradeTbPart2(SQLiteDatabase db) {
    if (!initRecentSearchTb(db)) {
      return false;
    }
    if (!initPersonalContactTb(db)) {
      return false;
    }
    if (!initPersonalRelationTb(db)) {
      return false;
    }
    if (!initPersonalTeamTb(db)) {
      return false;
    }
    if (!initConstGroupTb(db)) {
      return false;
    }
    if (!initConstGroupMemberTb(db)) {
      return false;
    }
    if (!initConstGroupRelationTb(db)) {
      return false;
    }
    if (!initCircleInviteTb(db)) {
      return false;
    }
    if (!initTopicCommentTb(db)) {
      return false;
    }
    // Its outcome is ignored; index failures are logged inside createTopicCommentIndex.
    createTopicCommentIndex(db);
    if (!initTopicTb(db)) {
      return false;
    }
    createTopicIndex(db);
    return true;
  }

  /**
   * The parcel, email, email-file and encryption-check tables are initialized through newly
   * constructed TableStrategy objects, separate from the registered list.
   */
  private boolean isUpgradeTbPart3(SQLiteDatabase db) {
    if (!initPublicAccountMenuTb(db)) {
      return false;
    }
    if (!initPublicAccountMsgItemTb(db)) {
      return false;
    }
    if (!initPublicAccountMsgTb(db)) {
      return false;
    }
    if (!initPublicAccountTb(db)) {
      return false;
    }
    if (!initLightAppTb(db)) {
      return false;
    }
    if (!initRecentContact(db)) {
      return false;
    }
    if (!initTbStrategy(db, new ParcelTbSqlCreator())) {
      return false;
    }
    if (!initTbStrategy(db, new EmailInfoTbSqlCreator())) {
      return false;
    }
    if (!initTbStrategy(db, new EmailFileInfoTbSqlCreator())) {
      return false;
    }
    if (!initTbStrategy(db, new EncryptCheckDao())) {
      return false;
    }
    return true;
  }

  /**
   * Instantiates each class from TableVindicate.getSubClasses through its no-argument constructor
   * and applies its column maps. A class that cannot be instantiated is logged and skipped without
   * failing the pass; only updateTable returning false fails it. The cast assumes every returned
   * class implements ColumnsInterface; otherwise a ClassCastException escapes to openDatabase.
   */
  private boolean initOtherTable() {
    for (Class columnsImp : TableVindicate.getSubClasses()) {
      try {
        ColumnsInterface columnsInterface = (ColumnsInterface) columnsImp.newInstance();
        if (!createOrUpdateTable(columnsInterface)) {
          return false;
        }
      } catch (InstantiationException e) {
        Logger.error("eSpaceService", e);
      } catch (IllegalAccessException e) {
        Logger.error("eSpaceService", e);
      }
    }
    return true;
  }

  /** @param newDb newDb */
  private void createTopicIndex(SQLiteDatabase newDb) {
    try {
      execSQL(
          newDb,
          String.format(
              "create index %s_index1 on %s(%s desc)",
              "topic", "topic", "createtime"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index2 on %s(%s, %s desc)",
              "topic", "topic", "ownerid", "createtime"));
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
    }
  }

  /** @param newDb newDb */
  private void createTopicCommentIndex(SQLiteDatabase newDb) {
    try {
      execSQL(
          newDb,
          String.format(
              "create index %s_index1 on %s(%s, %s desc)",
              "topiccomment",
              "topiccomment",
              "topicid",
              "createtime"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index2 on %s(%s, %s desc)",
              "topiccomment",
              "topiccomment",
              "readstate",
              "createtime"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index3 on %s(%s, %s desc)",
              "topiccomment",
              "topiccomment",
              "sendstate",
              "createtime"));
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
    }
  }

  /**
   * The first two indexes start with toid and fromid respectively, then utctime, messageid and id
   * descending, so rows for one toid or fromid are ordered newest first by utctime. The last two
   * are single-column indexes on messageid and status.
   */
  private void createChatHistoryIndex(SQLiteDatabase newDb) {
    try {
      execSQL(
          newDb,
          String.format(
              "create index %s_index1 on %s(%s, %s desc, %s desc, %s desc)",
              "imchathistory",
              "imchathistory",
              "toid",
              "utctime",
              "messageid",
              "id"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index2 on %s(%s, %s desc, %s desc, %s desc)",
              "imchathistory",
              "imchathistory",
              "fromid",
              "utctime",
              "messageid",
              "id"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index3 on %s(%s)",
              "imchathistory", "imchathistory", "messageid"));
      execSQL(
          newDb,
          String.format(
              "create index %s_index4 on %s(%s)",
              "imchathistory", "imchathistory", "status"));
    } catch (SQLException e) {
      Logger.error("eSpaceService", e.toString());
    } catch (Exception e) {
      Logger.error("eSpaceService", e);
    }
  }

  /**
   * Hands the definition's create map, alter map and table name to a new TableVindicate; the pass
   * continues only when updateTable returns true.
   */
  private boolean createOrUpdateTable(ColumnsInterface columnsInterface) {
    TableVindicate tableVindicate = new TableVindicate();
    Map<String, String> tableAlter = columnsInterface.getTableUpdateMap();
    Map<String, String> tableCreate = columnsInterface.getTableMap();
    String tableName = columnsInterface.getTableName();
    return tableVindicate.updateTable(tableCreate, tableAlter, tableName);
  }

  /**
   * Deletes every row from the three constgroup tables through clearTable, which uses getDb and
   * may reopen the database. clearTable catches its own failures and its result is ignored here,
   * so one failing table does not stop the others.
   */
  public void clearFixGroupInfoTable() {
    Logger.debug("eSpaceService", "clear");
    try {
      clearTable(CONSTGROUP_TB);
      clearTable(CONSTGROUPMEMBER_TB);
      clearTable(CONSTGROUPRELATION_TB);
    } catch (Exception e) {
      Logger.debug("eSpaceService", e.getMessage());
    }
  }

  /** @param db db */
  public static void endTransaction(SQLiteDatabase db) {
    try {
      if (null != db && db.isOpen()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
    }
  }

  /**
   * Handles two tables. A failed create sets result to false but still lets groupcontact be
   * processed, while a failed groupinfo column upgrade returns false at once and skips
   * groupcontact. An existing groupcontact table is never altered.
   */
  private boolean createTempGroupTb(SQLiteDatabase db) {
    boolean result = true;
    if (!isTableExist(db, TEMP_GROUP_INFO)) {
      try {
        db.execSQL(
            "CREATE TABLE groupinfo ( id INTEGER PRIMARY KEY AUTOINCREMENT, groupid VARCHAR(128) NOT NULL,"
                + " groupname VARCHAR(128) NOT NULL,"
                + " compereespacenumber VARCHAR(128) NOT NULL, comperename VARCHAR(128) NOT NULL,"
                + " isinitgpname integer default 0)");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        result = false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, TEMP_GROUP_INFO);
      try {
        alterTempGroupTb(db, tableColList);
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    if (!isTableExist(db, TEMP_GROUP_CONTACT_TB)) {
      try {
        db.execSQL(
            "CREATE TABLE groupcontact ( id INTEGER PRIMARY KEY AUTOINCREMENT, groupid VARCHAR(128)"
                + " NOT NULL, espacenumber VARCHAR(128) NOT NULL, bindno VARCHAR(128),"
                + " name VARCHAR(32) NOT NULL, memberid VARCAHR(32) NOT NULL)");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        result = false;
      }
    }
    return result;
  }

  /**
   * Adds each groupinfo column missing from the list captured before any alter ran; exceptions
   * from execSQL are caught and logged by createTempGroupTb.
   */
  private void alterTempGroupTb(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("groupid")) {
      execSQL(db, "alter table groupinfo add  groupid varchar(128) not null ");
    }
    if (!tableColList.contains("groupname")) {
      execSQL(db, "alter table groupinfo add  groupname varchar(128) not null ");
    }
    if (!tableColList.contains("compereespacenumber")) {
      execSQL(db, "alter table groupinfo add  compereespacenumber varchar(128) not null ");
    }
    if (!tableColList.contains("comperename")) {
      execSQL(db, "alter table groupinfo add  comperename varchar(128) not null ");
    }

    if (!tableColList.contains("isinitgpname")) {
      execSQL(db, "alter table groupinfo add  isinitgpname integer default 0 ");
    }
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initAddressBookCfgTb(SQLiteDatabase db) {
    if (!isTableExist(db, ADDRESSBOOK_CFG)) {
      try {
        db.execSQL(
            "create table addressbookcfg(name varchar(32), label varchar(32), canmodify integer"
                + " default 0, candisplay integer default 0, usertype integer default 0)");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initBulletinTb(SQLiteDatabase db) {
    if (!isTableExist(db, BULLETIN_TB)) {
      try {
        db.execSQL(
            "create table bulletin( id varchar(32) primary key not null, time long , state integer"
                + " default 0)");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initUserCfgTb(SQLiteDatabase db, String account) {
    if (!isTableExist(db, USERCFG_TB)) {
      if (createUserCfgTb(db, account)) {
        return false;
      }
    } else if (updateUserCfgTb(db, account)) {
      return false;
    }
    return true;
  }

  /**
   * Captures the existing column names once, then computes the ring default and the guarder string
   * before any alter runs. getEncryptGuarder therefore sees the pre-upgrade columns: if
   * aespasscodemode was missing it picks STATIC_KEY, even though Part3 adds that column in this
   * same call. Any SQLException stops the remaining alters and returns true, meaning failure.
   */
  private boolean updateUserCfgTb(SQLiteDatabase db, String account) {
    List<String> tableColList = getColumnNames(db, USERCFG_TB);
    // Computed once up front, so all four ring columns added below share one default.
    Integer ringState = getRingState();
    String encryptedNewData = getEncryptGuarder(tableColList, account);

    try {
      updateUserCfgTbPart1(db, tableColList);
      updateUserCfgTbPart2(db, tableColList);
      updateUserCfgTbPart3(db, tableColList);

      // Example: a stored ringstate of 1 gives each newly added ring column a default of 0; a
      // ringstate of 0 or none gives 1.
      if (!tableColList.contains("incomingcallring")) {
        db.execSQL("alter table usercfgtb add incomingcallring integer default " + ringState);
      }
      if (!tableColList.contains("notifyandbulletinring")) {
        db.execSQL("alter table usercfgtb add notifyandbulletinring integer default " + ringState);
      }
      if (!tableColList.contains("instantmessagering")) {
        db.execSQL("alter table usercfgtb add instantmessagering integer default " + ringState);
      }
      if (!tableColList.contains("voicemailring")) {
        db.execSQL("alter table usercfgtb add voicemailring integer default " + ringState);
      }
      if (!tableColList.contains("encryptguarder")) {
        // The guarder is spliced into the statement as a quoted literal default, and SQLite fills
        // existing rows with that default when the column is added.
        execSQL(
            db, "alter table usercfgtb add encryptguarder varchar(128) default '" + encryptedNewData + "'");
      }
      // Added with 0; modifyDbInfoTb later sets it to 1 once the pass has completed.
      if (!tableColList.contains("dbencrypttype")) {
        db.execSQL("alter table usercfgtb add dbencrypttype integer default 0");
      }
      if (!tableColList.contains("configtimestamp")) {
        db.execSQL("alter table usercfgtb add configtimestamp varchar(21) default '00000000000000'");
      }
      if (!tableColList.contains("voippushswitch")) {
        db.execSQL("alter table usercfgtb add voippushswitch integer default 1");
      }
      if (!tableColList.contains("uportalvoippushability")) {
        db.execSQL("alter table usercfgtb add uportalvoippushability integer default 0");
      }
      if (!tableColList.contains("realvoippushregister")) {
        db.execSQL("alter table usercfgtb add realvoippushregister integer default 0");
      }
      if (!tableColList.contains("multiterminaltop")) {
        db.execSQL("alter table usercfgtb add multiterminaltop integer default 1");
      }
      if (!tableColList.contains("p2pbfcptipshow")) {
        db.execSQL("alter table usercfgtb add p2pbfcptipshow integer default 1");
      }
      if (!tableColList.contains("confbfcptipshow")) {
        db.execSQL("alter table usercfgtb add confbfcptipshow integer default 1");
      }
      if (!tableColList.contains("ueplanstate")) {
        db.execSQL("alter table usercfgtb add ueplanstate integer default 1");
      }
    } catch (SQLException e) {
      Logger.error("eSpaceService", e.toString());
      return true;
    }
    // Cleared only on the success path; on failure the list is simply dropped.
    tableColList.clear();
    return false;
  }

  /**
   * First group of usercfgtb columns. Every check here and in Part2 and Part3 uses the list
   * captured before the upgrade, not the live schema.
   */
  private void updateUserCfgTbPart1(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("id")) {
      db.execSQL("alter table usercfgtb add id integer");
    }
    if (!tableColList.contains("user")) {
      db.execSQL("alter table usercfgtb add user varchar(21)");
    }
    if (!tableColList.contains("password")) {
      db.execSQL("alter table usercfgtb add password varchar(50) ");
    }
    if (!tableColList.contains("savepassword")) {
      db.execSQL("alter table usercfgtb add  savepassword integer default 0");
    }
    if (!tableColList.contains("autologin")) {
      db.execSQL("alter table usercfgtb add autologin integer default 0");
    }
    if (!tableColList.contains("callstate")) {
      db.execSQL("alter table usercfgtb add callstate integer");
    }
  }

  /**
   * An SQLException from any statement here propagates to updateUserCfgTb, so the remaining
   * columns in this group and in Part3 are not added.
   */
  private void updateUserCfgTbPart2(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("timestamp")) {
      db.execSQL("alter table usercfgtb add timestamp varchar(21) default '00000000000000'");
    }
    if (!tableColList.contains("nogroupmsg")) {
      db.execSQL("alter table usercfgtb add nogroupmsg integer default 0");
    }
    if (!tableColList.contains("callernumber")) {
      db.execSQL("alter table usercfgtb add callernumber varchar(32)");
    }
    if (!tableColList.contains("ringstate")) {
      db.execSQL("alter table usercfgtb add ringstate integer");
    }
    if (!tableColList.contains("shakestate")) {
      db.execSQL("alter table usercfgtb add shakestate integer default 0");
    }
    if (!tableColList.contains("lbssettingtip")) {
      db.execSQL("alter table usercfgtb add lbssettingtip integer default 1");
    }
    if (!tableColList.contains("islocalcallprompt")) {
      db.execSQL("alter table usercfgtb add islocalcallprompt integer default 1");
    }
    if (!tableColList.contains("isctdprompt")) {
      db.execSQL("alter table usercfgtb add isctdprompt integer default 1");
    }
    if (!tableColList.contains("isshowoffline")) {
      db.execSQL("alter table usercfgtb add isshowoffline integer default 1");
    }
    if (!tableColList.contains("isautosetcallstate")) {
      db.execSQL("alter table usercfgtb add isautosetcallstate integer default 0");
    }
    if (!tableColList.contains("issetcountrycode")) {
      db.execSQL("alter table usercfgtb add issetcountrycode integer default 1");
    }
    if (!tableColList.contains("isshowalllocalcontact")) {
      db.execSQL("alter table usercfgtb add isshowalllocalcontact integer default 1");
    }
    if (!tableColList.contains("ismatchmobile")) {
      db.execSQL("alter table usercfgtb add ismatchmobile integer default 0");
    }
  }

  /**
   * aespasscodemode is added here with default 0, while a newly created table defaults it to 3.
   * getEncryptGuarder maps 0 to STATIC_KEY and 3 to DYNAMIC_ENCRYPT_KEY_AND_SALT.
   */
  private void updateUserCfgTbPart3(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("showphonestatus")) {
      db.execSQL("alter table usercfgtb add showphonestatus integer default 1");
    }
    if (!tableColList.contains("bAutoAccept")) {
      db.execSQL("alter table usercfgtb add bAutoAccept integer default 0");
    }
    if (!tableColList.contains("autoAcceptTime")) {
      db.execSQL("alter table usercfgtb add autoAcceptTime integer default 1");
    }
    if (!tableColList.contains("isumdownloadprompt")) {
      db.execSQL("alter table usercfgtb add isumdownloadprompt integer default 1");
    }
    if (!tableColList.contains("guide1")) {
      db.execSQL("alter table usercfgtb add guide1 integer default 0");
    }
    if (!tableColList.contains("guide2")) {
      db.execSQL("alter table usercfgtb add guide2 integer default 0");
    }
    if (!tableColList.contains("guide3")) {
      db.execSQL("alter table usercfgtb add guide3 integer default 0");
    }

    // imfont.
    if (!tableColList.contains("imfont")) {
      db.execSQL("alter table usercfgtb add imfont integer default 1");
    }

    if (!tableColList.contains("aespasscodemode")) {
      db.execSQL("alter table usercfgtb add aespasscodemode integer default 0");
    }

    if (!tableColList.contains("publicaccounttimestamp")) {
      db.execSQL(
          "alter table usercfgtb add publicaccounttimestamp varchar(21) default"
              + " '00000000000000'");
    }
  }

  /**
   * Builds the full current schema in one statement, with the guarder computed for
   * DYNAMIC_ENCRYPT_KEY_AND_SALT; this matches aespasscodemode's default of 3, which
   * getEncryptGuarder maps to the same type. Returns true on failure and false on success, as
   * initUserCfgTb expects.
   */
  private boolean createUserCfgTb(SQLiteDatabase db, String account) {
    final String encryptedNewData =
        DbEncryptionHelper.getEncryptedNewGuarder(
            KeyEncryption.EncryptType.DYNAMIC_ENCRYPT_KEY_AND_SALT, account);

    // The guarder is concatenated into the SQL as the encryptguarder default, so a row inserted
    // without that column receives it.
    final String str =
        "create table usercfgtb(  id integer primary key autoincrement,  user varchar(21) unique"
            + " not null,  password varchar(50),  savepassword integer default 0,  autologin"
            + " integer default 0,  callstate integer default 0,  timestamp varchar(21) default"
            + " '00000000000000',  nogroupmsg integer default 0,  callernumber varchar(32),"
            + "  ringstate integer,  incomingcallring integer default 1,  notifyandbulletinring"
            + " integer default 1,  instantmessagering integer default 1,  voicemailring integer"
            + " default 1,  shakestate integer default 0,  islocalcallprompt integer default 1,"
            + " isctdprompt integer default 1, isshowoffline integer default 1, isautosetcallstate"
            + " integer default 0, issetcountrycode integer default 1, isshowalllocalcontact"
            + " integer default 0, ismatchmobile integer default 0,  dbencrypttype integer default"
            + " 0, lbssettingtip integer default 1, configtimestamp varchar(21) default"
            + " '00000000000000', showphonestatus integer default 1, bAutoAccept integer default"
            + " 0, autoAcceptTime integer default 1, isumdownloadprompt integer default 1,"
            + " encryptguarder varchar(128) default '"
            + encryptedNewData
            + "',"
            + " guide1 integer default 0, guide2 integer default 0, guide3 integer default 0,"
            + " publicaccounttimestamp varchar(21) default '00000000000000',"
            + "  aespasscodemode integer default 3, imfont integer default 1,"
            + " voippushswitch integer default 1, uportalvoippushability integer default 0,"
            + " realvoippushregister integer default 0, p2pbfcptipshow integer default 1,"
            + " confbfcptipshow integer default 1, multiterminaltop integer default 1,"
            + " ueplanstate integer default 1)";

    try {
      execSQL(db, str);
    } catch (SQLException e) {
      Logger.error("eSpaceService", e.toString());
      return true;
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
      return true;
    }
    return false;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initCallRecordTb(SQLiteDatabase db) {
    if (!isTableExist(db, CALLRECORD_TB)) {
      try {
        db.execSQL(
            "create table callrecord ( id integer primary key autoincrement not null, callnumber"
                + " varchar(32) not null, calltype varchar(1) not null, utcbegintime long,"
                + " utcendtime long,callstate integer, contactid verchar(32), contacttype integer"
                + " default 0, displayname varchar(32))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, CALLRECORD_TB);
      try {
        if (!tableColList.contains("id")) {
          db.execSQL("alter table callrecord add id integer");
        }
        if (!tableColList.contains("callnumber")) {
          db.execSQL("alter table callrecord add callnumber varchar(32)");
        }
        if (!tableColList.contains("calltype")) {
          db.execSQL("alter table callrecord add calltype varchar(1)");
        }
        if (!tableColList.contains("utcbegintime")) {
          db.execSQL("alter table callrecord add utcbegintime long");
        }
        if (!tableColList.contains("utcendtime")) {
          db.execSQL("alter table callrecord add utcendtime long");
        }
        if (!tableColList.contains("callstate")) {
          db.execSQL("alter table callrecord add callstate integer");
        }
        if (!tableColList.contains("contactid")) {
          db.execSQL("alter table callrecord add contactid varchar(32)");
        }
        if (!tableColList.contains("contacttype")) {
          db.execSQL("alter table callrecord add contacttype integer default 0");
        }
        if (!tableColList.contains("displayname")) {
          db.execSQL("alter table callrecord add displayname varchar(32)");
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initCallerListTb(SQLiteDatabase db) {
    if (!isTableExist(db, CALLERLIST_TB)) {
      try {
        db.execSQL(
            "create table callerlist ( id integer primary key autoincrement,  callernumber"
                + " varchar(32),  remark varchar(32) )");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, CALLERLIST_TB);
      try {
        if (!tableColList.contains("id")) {
          db.execSQL("alter table callerlist add id integer");
        }
        if (!tableColList.contains("callernumber")) {
          db.execSQL("alter table callerlist add callernumber varchar(32)");
        }
        if (!tableColList.contains("remark")) {
          db.execSQL("alter table callerlist add remark varchar(32)");
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initSmsboxTb(SQLiteDatabase db) {
    if (!isTableExist(db, SMSBOX_TB)) {
      try {
        db.execSQL(
            "create table smsbox ( id integer primary key autoincrement,  smsfrom varchar(32), "
                + " name varchar(32),  utctime long , smscontent varchar(256),  userid varchar(32))");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, SMSBOX_TB);
      try {
        if (!tableColList.contains("id")) {
          db.execSQL("alter table smsbox add id integer");
        }
        if (!tableColList.contains("smsfrom")) {
          db.execSQL("alter table smsbox add smsfrom varchar(32)");
        }
        if (!tableColList.contains("name")) {
          db.execSQL("alter table smsbox add name varchar(32)");
        }
        if (!tableColList.contains("utctime")) {
          db.execSQL("alter table smsbox add utctime long");
        }
        if (!tableColList.contains("smscontent")) {
          db.execSQL("alter table smsbox add smscontent varchar(256)");
        }
        if (!tableColList.contains("userid")) {
          db.execSQL("alter table smsbox add userid varchar(32)");
        }

      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Delegates entirely to the strategy: create when exist returns false, update otherwise, and
   * either result becomes the pass result.
   */
  private static boolean initTbStrategy(SQLiteDatabase db, TableStrategy tbStg) {
    return !tbStg.exist(db) ? tbStg.create(db) : tbStg.update(db);
  }

  /**
   * Create-only: an existing recentsearch table is left as it is.
   */
  private boolean initRecentSearchTb(SQLiteDatabase db) {
    if (!isTableExist(db, RECENT_SEARCH)) {
      try {
        db.execSQL(
            "create table recentsearch ( id integer primary key autoincrement,  jid varchar(36), "
                + " type integer,  displayname varchar(21), displaydesc varchar(32) )");
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initLocalContactTb(SQLiteDatabase db) {
    if (!isTableExist(db, LOCALCONTACTSINFO_TB)) {
      try {
        db.execSQL(
            "create table localcontactsinfo (  contactid integer primary key not null,  changedversion"
                + " varchar(32),  espaceid varchar(21))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, LOCALCONTACTSINFO_TB);
      try {
        if (!tableColList.contains("contactid")) {
          db.execSQL("alter table localcontactsinfo add contactid integer");
        }
        if (!tableColList.contains("changedversion")) {
          db.execSQL("alter table localcontactsinfo add changedversion varchar(32)");
        }
        if (!tableColList.contains("espaceid")) {
          db.execSQL("alter table localcontactsinfo add espaceid varchar(21)");
        }

      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * The create statement comes from RecentChatContactDao.createTbSql, while the upgrade branch
   * adds columns itself. Both lists must name the same columns for old and new databases to end up
   * with the same schema.
   */
  private boolean initRecentContact(SQLiteDatabase db) {
    if (!isTableExist(db, "recentcontact")) {
      try {
        execSQL(db, RecentChatContactDao.createTbSql());
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, "recentcontact");
      try {
        if (!tableColList.contains("id")) {
          db.execSQL("alter table recentcontact add id integer");
        }
        if (!tableColList.contains("jid")) {
          db.execSQL("alter table recentcontact add jid varchar(32)");
        }
        if (!tableColList.contains("utctime")) {
          db.execSQL("alter table recentcontact add utctime long");
        }
        if (!tableColList.contains("type")) {
          db.execSQL("alter table recentcontact add type integer default 1");
        }
        if (!tableColList.contains("displayname")) {
          db.execSQL("alter table recentcontact add displayname varchar(32)");
        }
        // For rows that existed before these columns, top reads 0, messagedaoid -1 and read 1,
        // from the defaults given here.
        if (!tableColList.contains("top")) {
          db.execSQL("alter table recentcontact add top integer default 0");
        }
        if (!tableColList.contains("messagedaoid")) {
          db.execSQL("alter table recentcontact add messagedaoid integer default -1");
        }
        if (!tableColList.contains("read")) {
          db.execSQL("alter table recentcontact add read integer default 1");
        }
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }

    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initChatHistoryTb(SQLiteDatabase db) {
    // Inverts the results of createChatHistoryTb and updateChatHistoryTb, which return true on
    // failure.
    if (!isTableExist(db, IMCHATHISTORY_TB)) {
      if (createChatHistoryTb(db)) {

        return false;
      }
    } else if (updateChatHistoryTb(db)) {
      return false;
    }
    return true;
  }

  /**
   * Concatenates with no separator, so type must start with a space. For example, table
   * imchathistory, param status and type " varchar" give alter table imchathistory add status
   * varchar.
   */
  private void addParam(SQLiteDatabase db, String table, String param, String type) {
    execSQL(db, "alter table " + table + " add " + param + type);
  }

  /**
   * An exception from either part stops the remaining columns and reports failure as true; both
   * parts use the same list captured before any alter.
   */
  private boolean updateChatHistoryTb(SQLiteDatabase db) {
    List<String> tableColList = getColumnNames(db, IMCHATHISTORY_TB);
    try {
      updateChatHistoryTbPart1(db, tableColList);
      updateChatHistoryTbPart2(db, tableColList);
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
      return true;
    }
    tableColList.clear();
    return false;
  }

  /**
   * SQLite does not enforce varchar lengths, so the lengths declared here and in
   * createChatHistoryTb do not limit what can be stored.
   */
  private void updateChatHistoryTbPart2(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("status")) {
      addParam(db, IMCHATHISTORY_TB, "status", " varchar");
    }
    if (!tableColList.contains("contextid")) {
      addParam(db, IMCHATHISTORY_TB, "contextid", " integer");
    }
    if (!tableColList.contains("messageid")) {
      addParam(db, IMCHATHISTORY_TB, "messageid", " varchar(128)");
    }
    if (!tableColList.contains("msgtype")) {
      addParam(db, IMCHATHISTORY_TB, "msgtype", " varchar(128)");
    }
    if (!tableColList.contains("mediatype")) {
      addParam(db, IMCHATHISTORY_TB, "mediatype", " integer default 0");
    }
    if (!tableColList.contains("historyflag")) {
      addParam(db, IMCHATHISTORY_TB, "historyflag", " integer default 0");
    }
    if (!tableColList.contains("submsgindex")) {
      addParam(db, IMCHATHISTORY_TB, "submsgindex", " integer default 0");
    }
    if (!tableColList.contains("submsgtotal")) {
      addParam(db, IMCHATHISTORY_TB, "submsgtotal", " integer default 1");
    }
    if (!tableColList.contains("msgex")) {
      addParam(db, IMCHATHISTORY_TB, "msgex", " varchar(128)");
    }
    if (!tableColList.contains("sendertype")) {
      addParam(db, IMCHATHISTORY_TB, "sendertype", " integer default 0");
    }
    if (!tableColList.contains("appid")) {
      addParam(db, IMCHATHISTORY_TB, "appid", " varchar(128)");
    }

    if (!tableColList.contains("appname")) {
      addParam(db, IMCHATHISTORY_TB, "appname", " varchar(128)");
    }
  }

  private void updateChatHistoryTbPart1(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("id")) {
      addParam(db, IMCHATHISTORY_TB, "id", " integer");
    }
    if (!tableColList.contains("nickname")) {
      addParam(db, IMCHATHISTORY_TB, "nickname", " varchar(256)");
    }
    if (!tableColList.contains("toid")) {
      addParam(db, IMCHATHISTORY_TB, "toid", " varchar(128)");
    }
    if (!tableColList.contains("fromid")) {
      addParam(db, IMCHATHISTORY_TB, "fromid", " varchar(128)");
    }
    if (!tableColList.contains("utctime")) {
      addParam(db, IMCHATHISTORY_TB, "utctime", " long");
    }
    if (!tableColList.contains("content")) {
      addParam(db, IMCHATHISTORY_TB, "content", " varchar(256)");
    }
    if (!tableColList.contains("type")) {
      addParam(db, IMCHATHISTORY_TB, "type", " varchar(128)");
    }
  }

  /**
   * Returns true on failure and false on success, as initChatHistoryTb expects.
   */
  private boolean createChatHistoryTb(SQLiteDatabase db) {

    try {
      db.execSQL(
          "create table imchathistory ( id integer primary key autoincrement, nickname"
              + " varchar(256), toid varchar(128), fromid varchar(128), utctime long, content"
              + " varchar(256), type varchar(128), status"
              + " varchar,contextid integer,msgtype varchar(128),messageid"
              + " varchar(32),mediatype integer default 0,submsgindex integer default 0,submsgtotal"
              + " integer default 1,historyflag integer default 0,msgex varchar(128),sendertype integer"
              + " default 0,appid varchar(128),appname varchar(128))");
    } catch (Exception e) {
      Logger.error("eSpaceService", e.toString());
      return true;
    }
    return false;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initDepartmentNoticeTb(SQLiteDatabase db) {
    if (isTableExist(db, DEPARTMENT_NOTICE_TB)) {
      List<String> tableColList = getColumnNames(db, DEPARTMENT_NOTICE_TB);
      try {
        if (!tableColList.contains("id")) {
          db.execSQL("alter table deptimrecord add id integer primary key autoincrement");
        }
        if (!tableColList.contains("fromid")) {
          db.execSQL("alter table deptimrecord add fromid varchar(128) not null");
        }
        if (!tableColList.contains("nickname")) {
          db.execSQL("alter table deptimrecord add nickname varchar(64)");
        }
        if (!tableColList.contains("title")) {
          db.execSQL("alter table deptimrecord add title varchar(128)");
        }
        if (!tableColList.contains("content")) {
          db.execSQL("alter table deptimrecord add content text");
        }
        if (!tableColList.contains("utctime")) {
          db.execSQL("alter table deptimrecord add utctime long");
        }
        if (!tableColList.contains("toid")) {
          db.execSQL("alter table deptimrecord add toid varchar(128)");
        }
        if (!tableColList.contains("status")) {
          db.execSQL("alter table deptimrecord add status integer");
        }
        if (!tableColList.contains("isshow")) {
          db.execSQL("alter table deptimrecord add isshow integer default 0");
        }
        if (!tableColList.contains("messageid")) {
          db.execSQL("alter table deptimrecord add messageid varchar(128)");
        }
      } catch (Exception e) {
        Logger.debug("eSpaceService", e.toString());
        return false;
      } finally {
        tableColList.clear();
      }
    } else {
      try {
        db.execSQL(
            "create table deptimrecord("
                + "id integer primary key autoincrement,nickname varchar(64),"
                + "toid varchar(128),fromid varchar(128) not null,title varchar(128),"
                + "content text,utctime long,status integer,isshow integer default 0,messageid"
                + " varchar(128))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }

    return true;
  }

  /**
   * @param db db
   */
  public void reCreatePersonalContactTb(SQLiteDatabase db) {
    try {
      db.execSQL("drop table if exists personalcontact");
    } catch (IllegalStateException e) {
      Logger.error("eSpaceService", e.toString());
    }
    initPersonalContactTb(db);
  }

  /**
   * The created table has a composite primary key over id and the number column named in its
   * constraint. In the upgrade branch only SQLException is caught, and the finally block clears
   * the captured list either way.
   */
  private boolean initPersonalContactTb(SQLiteDatabase db) {
    if (isTableExist(db, PERSONALCONTACT_TB)) {
      List<String> tableColList = getColumnNames(db, PERSONALCONTACT_TB);
      try {
        alterPersonalContactTb(db, tableColList);
      } catch (SQLException e) {
        Logger.debug("eSpaceService", e.toString());
        return false;
      } finally {
        tableColList.clear();
      }
    } else {
      try {
        db.execSQL(
            "create table personalcontact ("
                + " id varchar(21), name varchar(32), eSpaceNumber varchar(32), sex"
                + " varchar(2), phone varchar(32), mobile varchar(32), fax varchar(32), email"
                + " varchar(64), head varchar(40), shortphone varchar(32), officephone"
                + " varchar(32), bindnumber varchar(32), isFriend integer default 0, nickname"
                + " varchar(64), signature varchar(256), address varchar(256), departmentname"
                + " varchar(256), namepinyin varchar(128), originmobile varchar(32), originoffice"
                + " varchar(32),"
                + " nativename varchar(21), domain varchar(21), isallinfo  integer default 1,"
                + " voipnumber varchar(32), position varchar(32) , postalcode varchar(32), homePage"
                + " varchar(32), voip2 varchar(128), deptdesc varchar(256), staffno varchar(32),"
                + " notesmail varchar(256), faxlist varchar(256), otherinfo varchar(256), contact"
                + " varchar(256), assistantlist varchar(256), displayname varchar(256), foreignname"
                + " varchar(256), voiplist varchar(256), fullnumber varchar(256), fullnumberdomain"
                + " varchar(256), room varchar(256), interphonelist varchar(256),"
                + " deptdescenglish varchar(256), timezonedisplayname varchar(256), simplifiedpinyin"
                + " varchar(256), mobilelist varchar(256), phonelist varchar(256), timezonevalue"
                + " varchar(32), homephone varchar(32), mobile2 varchar(32), sp2 varchar(32),"
                + " spdomain varchar(21), spdomain2 varchar(21), voipdomain varchar(21),"
                + " voipdomain2 varchar(21), softClientExtPhone varchar(256),"
                + " softClientExtPhoneDomain varchar(256), sp3 varchar(32), sp3domain varchar(32),"
                + " sp4 varchar(32), sp4domain varchar(32), sp5 varchar(32), sp5domain"
                + " varchar(32), sp6 varchar(32), sp6domain varchar(32), voip3 varchar(32), voip4"
                + " varchar(32), voip5 varchar(32), voip6 varchar(32), bindnohideflag integer"
                + " default 0, relationstate integer default 0, watched integer default 0, watch"
                + " integer default 0, lastUpdateTime long default 0, constraint"
                + " pk_personalcontact primary key (id, eSpaceNumber))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    }
    return true;
  }

  /**
   * Runs six column groups in order against one captured list; an exception in any group skips
   * every later group.
   */
  private void alterPersonalContactTb(SQLiteDatabase db, List<String> tableColList) {
    alterPersonalContactTbPart1(db, tableColList);
    alterPersonalContactTbPart2(db, tableColList);
    alterPersonalContactTbPart3(db, tableColList);
    alterPersonalContactTbPart4(db, tableColList);
    alterPersonalContactTbPart5(db, tableColList);
    alterPersonalContactTbPart6(db, tableColList);
  }

  /**
   * Identity and phone columns. This group calls db.execSQL directly, while Parts 3 to 6 use the
   * static execSQL wrapper, which does the same thing.
   */
  private void alterPersonalContactTbPart1(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("id")) {
      db.execSQL("alter table personalcontact add  id varchar(21) primary key not null ");
    }
    if (!tableColList.contains("name")) {
      db.execSQL("alter table personalcontact add  name varchar(32) ");
    }
    if (!tableColList.contains("eSpaceNumber")) {
      db.execSQL("alter table personalcontact add  eSpaceNumber varchar(32) ");
    }
    if (!tableColList.contains("sex")) {
      db.execSQL("alter table personalcontact add  sex varchar(2) ");
    }
    if (!tableColList.contains("phone")) {
      db.execSQL("alter table personalcontact add  phone varchar(32) ");
    }
    if (!tableColList.contains("mobile")) {
      db.execSQL("alter table personalcontact add  mobile varchar(32) ");
    }
    if (!tableColList.contains("fax")) {
      db.execSQL("alter table personalcontact add fax varchar(32) ");
    }
    if (!tableColList.contains("email")) {
      db.execSQL("alter table personalcontact add  email varchar(64) ");
    }
    if (!tableColList.contains("head")) {
      db.execSQL("alter table personalcontact add  head varchar(40) ");
    }
    if (!tableColList.contains("shortphone")) {
      db.execSQL("alter table personalcontact add  shortphone varchar(32) ");
    }
    if (!tableColList.contains("officephone")) {
      db.execSQL("alter table personalcontact add officephone varchar(32) ");
    }
    if (!tableColList.contains("bindnumber")) {
      db.execSQL("alter table personalcontact add  bindnumber varchar(32) ");
    }
    if (!tableColList.contains("isFriend")) {
      db.execSQL("alter table personalcontact add  isFriend integer default 0 ");
    }
  }

  /**
   * When isallinfo is added here, existing rows take its default of 1, the same default the create
   * form uses.
   */
  private void alterPersonalContactTbPart2(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("nickname")) {
      db.execSQL("alter table personalcontact add  nickname varchar(64) ");
    }
    if (!tableColList.contains("signature")) {
      db.execSQL("alter table personalcontact add signature varchar(256) ");
    }
    if (!tableColList.contains("address")) {
      db.execSQL("alter table personalcontact add  address varchar(256) ");
    }
    if (!tableColList.contains("departmentname")) {
      db.execSQL("alter table personalcontact add  departmentname varchar(256) ");
    }
    if (!tableColList.contains("namepinyin")) {
      db.execSQL("alter table personalcontact add  namepinyin varchar(128) ");
    }
    if (!tableColList.contains("originmobile")) {
      db.execSQL("alter table personalcontact add  originmobile varchar(32) ");
    }
    if (!tableColList.contains("originoffice")) {
      db.execSQL("alter table personalcontact add  originoffice varchar(32) ");
    }
    if (!tableColList.contains("nativename")) {
      db.execSQL("alter table personalcontact add  nativename varchar(21)");
    }
    if (!tableColList.contains("domain")) {
      db.execSQL("alter table personalcontact add  domain varchar(21)");
    }
    if (!tableColList.contains("isallinfo")) {
      db.execSQL("alter table personalcontact add  isallinfo  integer default 1");
    }
    if (!tableColList.contains("voipnumber")) {
      db.execSQL("alter table personalcontact add  voipnumber varchar(32) ");
    }
    if (!tableColList.contains("position")) {
      db.execSQL("alter table personalcontact add  position varchar(32) ");
    }
    if (!tableColList.contains("postalcode")) {
      db.execSQL("alter table personalcontact add  postalcode varchar(32) ");
    }
    if (!tableColList.contains("homePage")) {
      db.execSQL("alter table personalcontact add  homePage varchar(32) ");
    }
  }

  /**
   * Extended directory fields, added as plain varchar columns with no default, so existing rows
   * hold null.
   */
  private void alterPersonalContactTbPart3(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("voip2")) {
      execSQL(db, "alter table personalcontact add  voip2 varchar(128) ");
    }
    if (!tableColList.contains("deptdesc")) {
      execSQL(db, "alter table personalcontact add  deptdesc varchar(256)");
    }
    if (!tableColList.contains("staffno")) {
      execSQL(db, "alter table personalcontact add  staffno varchar(32)");
    }
    if (!tableColList.contains("notesmail")) {
      execSQL(db, "alter table personalcontact add  notesmail varchar(256)");
    }
    if (!tableColList.contains("faxlist")) {
      execSQL(db, "alter table personalcontact add  faxlist varchar(256)");
    }
    if (!tableColList.contains("otherinfo")) {
      execSQL(db, "alter table personalcontact add  otherinfo varchar(256)");
    }
    if (!tableColList.contains("contact")) {
      execSQL(db, "alter table personalcontact add  contact varchar(256)");
    }
    if (!tableColList.contains("assistantlist")) {
      execSQL(db, "alter table personalcontact add  assistantlist varchar(256)");
    }
    if (!tableColList.contains("displayname")) {
      execSQL(db, "alter table personalcontact add  displayname varchar(256)");
    }
    if (!tableColList.contains("foreignname")) {
      execSQL(db, "alter table personalcontact add  foreignname varchar(256)");
    }
    if (!tableColList.contains("voiplist")) {
      execSQL(db, "alter table personalcontact add  voiplist varchar(256)");
    }
    if (!tableColList.contains("fullnumber")) {
      execSQL(db, "alter table personalcontact add  fullnumber varchar(256)");
    }
    if (!tableColList.contains("fullnumberdomain")) {
      execSQL(db, "alter table personalcontact add  fullnumberdomain varchar(256)");
    }
    if (!tableColList.contains("room")) {
      execSQL(db, "alter table personalcontact add  room varchar(256)");
    }
  }

  /**
   * List, time-zone and extra-number columns; the domain columns are declared varchar(21) as in
   * the create form.
   */
  private void alterPersonalContactTbPart4(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("interphonelist")) {
      execSQL(db, "alter table personalcontact add  interphonelist varchar(256)");
    }
    if (!tableColList.contains("deptdescenglish")) {
      execSQL(db, "alter table personalcontact add  deptdescenglish varchar(256)");
    }
    if (!tableColList.contains("timezonedisplayname")) {
      execSQL(db, "alter table personalcontact add  timezonedisplayname varchar(256)");
    }
    if (!tableColList.contains("simplifiedpinyin")) {
      execSQL(db, "alter table personalcontact add  simplifiedpinyin varchar(256)");
    }
    if (!tableColList.contains("mobilelist")) {
      execSQL(db, "alter table personalcontact add  mobilelist varchar(256)");
    }
    if (!tableColList.contains("phonelist")) {
      execSQL(db, "alter table personalcontact add  phonelist varchar(256)");
    }
    if (!tableColList.contains("timezonevalue")) {
      execSQL(db, "alter table personalcontact add  timezonevalue varchar(32)");
    }
    if (!tableColList.contains("homephone")) {
      execSQL(db, "alter table personalcontact add  homephone varchar(32)");
    }
    if (!tableColList.contains("mobile2")) {
      execSQL(db, "alter table personalcontact add  mobile2 varchar(32) ");
    }
    if (!tableColList.contains("sp2")) {
      execSQL(db, "alter table personalcontact add  sp2 varchar(32)");
    }
    if (!tableColList.contains("spdomain")) {
      execSQL(db, "alter table personalcontact add  spdomain varchar(21) ");
    }
    if (!tableColList.contains("spdomain2")) {
      execSQL(db, "alter table personalcontact add  spdomain2 varchar(21) ");
    }
    if (!tableColList.contains("voipdomain")) {
      execSQL(db, "alter table personalcontact add  voipdomain varchar(21) ");
    }
    if (!tableColList.contains("voipdomain2")) {
      execSQL(db, "alter table personalcontact add  voipdomain2 varchar(21) ");
    }
  }

  /**
   * Additional number and domain pairs; each is added only when missing, so the pass can repeat
   * without error from this group.
   */
  private void alterPersonalContactTbPart5(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("softClientExtPhone")) {
      execSQL(db, "alter table personalcontact add  softClientExtPhone varchar(256)");
    }
    if (!tableColList.contains("softClientExtPhoneDomain")) {
      execSQL(db, "alter table personalcontact add  softClientExtPhoneDomain varchar(256) ");
    }
    if (!tableColList.contains("sp3")) {
      execSQL(db, "alter table personalcontact add sp3 varchar(32) ");
    }
    if (!tableColList.contains("sp3domain")) {
      execSQL(db, "alter table personalcontact add sp3domain varchar(32) ");
    }
    if (!tableColList.contains("sp4")) {
      execSQL(db, "alter table personalcontact add sp4 varchar(32) ");
    }
    if (!tableColList.contains("sp4domain")) {
      execSQL(db, "alter table personalcontact add sp4domain varchar(32) ");
    }
    if (!tableColList.contains("sp5")) {
      execSQL(db, "alter table personalcontact add sp5 varchar(32) ");
    }
    if (!tableColList.contains("sp5domain")) {
      execSQL(db, "alter table personalcontact add sp5domain varchar(32) ");
    }
    if (!tableColList.contains("sp6")) {
      execSQL(db, "alter table personalcontact add sp6 varchar(32) ");
    }
    if (!tableColList.contains("sp6domain")) {
      execSQL(db, "alter table personalcontact add sp6domain varchar(32) ");
    }
    if (!tableColList.contains("voip3")) {
      execSQL(db, "alter table personalcontact add voip3 varchar(32) ");
    }
    if (!tableColList.contains("voip4")) {
      execSQL(db, "alter table personalcontact add voip4 varchar(32) ");
    }
  }

  /**
   * When lastUpdateTime is added here, existing rows read 0 until they are written.
   */
  private void alterPersonalContactTbPart6(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("voip5")) {
      execSQL(db, "alter table personalcontact add voip5 varchar(32) ");
    }
    if (!tableColList.contains("voip6")) {
      execSQL(db, "alter table personalcontact add voip6 varchar(32) ");
    }
    if (!tableColList.contains("bindnohideflag")) {
      execSQL(db, "alter table personalcontact add bindnohideflag integer default 0");
    }
    if (!tableColList.contains("relationstate")) {
      execSQL(db, "alter table personalcontact add relationstate integer default 0 ");
    }
    if (!tableColList.contains("watched")) {
      execSQL(db, "alter table personalcontact add watched integer default 0 ");
    }
    if (!tableColList.contains("watch")) {
      execSQL(db, "alter table personalcontact add watch integer default 0");
    }
    if (!tableColList.contains("lastUpdateTime")) {
      execSQL(db, "alter table personalcontact add  lastUpdateTime long default 0");
    }
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initPersonalRelationTb(SQLiteDatabase db) {
    if (!isTableExist(db, PERSONALRELATION_TB)) {
      try {
        execSQL(
            db,
            "create table personalrelation ( teamid varchar(32),  contactid varchar(32),  primary"
                + " key(teamid, contactid)) ");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, PERSONALRELATION_TB);

      try {
        if (!tableColList.contains("teamid")) {
          execSQL(db, "alter table personalrelation add  teamid varchar(32)");
        }
        if (!tableColList.contains("contactid")) {
          execSQL(db, "alter table personalrelation add  contactid varchar(32)");
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * @param db db
   * @return 初始化是否成功
   */
  private boolean initPersonalTeamTb(SQLiteDatabase db) {
    if (!isTableExist(db, PERSONALTEAM_TB)) {
      try {
        execSQL(
            db,
            "create table personalteam ( teamid varchar(32) primary key,  teamname varchar(32),"
                + " teamindex int)");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, PERSONALTEAM_TB);
      try {
        if (!tableColList.contains("teamid")) {
          execSQL(db, "alter table personalteam add  teamid varchar(32) primary key ");
        }
        if (!tableColList.contains("teamname")) {
          execSQL(db, "alter table personalteam add  teamname varchar(32)");
        }
        if (!tableColList.contains("teamindex")) {
          execSQL(db, "alter table personalteam add  teamindex int");
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * recvmsg defaults to the text '1' because it is char(1). isinitgpname defaults to 0 in the
   * create form but is added without a default on upgrade, so existing rows then hold null.
   */
  private boolean initConstGroupTb(SQLiteDatabase db) {
    if (!isTableExist(db, CONSTGROUP_TB)) {
      try {
        execSQL(
            db,
            "create table constgroup ( groupid varchar(128) primary key not null,  name"
                + " varchar(128), recvmsg char(1) default '1', announce varchar(128), intro"
                + " varchar(128), owner varchar(128), joinFlag char(1), grouptype int, fixed int,"
                + " capacity int, heads varchar(128), filemaxsize int, timestamp long, appid"
                + " varchar(128),  appname varchar(128), isinitgpname int default 0)");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, CONSTGROUP_TB);
      try {
        alterConstGroupTb(db, tableColList);
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Exceptions propagate to initConstGroupTb, which logs them and fails the pass.
   */
  private void alterConstGroupTb(SQLiteDatabase db, List<String> tableColList) {
    if (!tableColList.contains("groupid")) {
      execSQL(db, "alter table constgroup add  groupid varchar(128) primary key not null ");
    }
    if (!tableColList.contains("name")) {
      execSQL(db, "alter table constgroup add  name varchar(128)");
    }
    if (!tableColList.contains("recvmsg")) {
      execSQL(db, "alter table constgroup add  recvmsg char(1) default '1'");
    }
    if (!tableColList.contains("announce")) {
      execSQL(db, "alter table constgroup add  announce varchar(128)");
    }
    if (!tableColList.contains("intro")) {
      execSQL(db, "alter table constgroup add  intro varchar(128)");
    }
    if (!tableColList.contains("owner")) {
      execSQL(db, "alter table constgroup add  owner varchar(128)");
    }
    if (!tableColList.contains("joinFlag")) {
      execSQL(db, "alter table constgroup add  joinFlag char(1)");
    }
    if (!tableColList.contains("grouptype")) {
      execSQL(db, "alter table constgroup add  grouptype int");
    }
    if (!tableColList.contains("fixed")) {
      execSQL(db, "alter table constgroup add  fixed int");
    }
    if (!tableColList.contains("capacity")) {
      execSQL(db, "alter table constgroup add  capacity int");
    }
    if (!tableColList.contains("heads")) {
      execSQL(db, "alter table constgroup add  heads varchar(128)");
    }
    if (!tableColList.contains("filemaxsize")) {
      execSQL(db, "alter table constgroup add  filemaxsize int");
    }
    if (!tableColList.contains("timestamp")) {
      execSQL(db, "alter table constgroup add  timestamp long");
    }
    if (!tableColList.contains("appid")) {
      execSQL(db, "alter table constgroup add  appid varchar(128)");
    }
    if (!tableColList.contains("appname")) {
      execSQL(db, "alter table constgroup add  appname varchar(128)");
    }
    if (!tableColList.contains("isinitgpname")) {
      execSQL(db, "alter table constgroup add  isinitgpname int");
    }
  }

  /**
   * The member number column is the primary key in the create form, so each number has one row
   * whatever its groups; constgrouprelation's key pairs numbers with groups. Only SQLException is
   * caught in the upgrade branch.
   */
  private boolean initConstGroupMemberTb(SQLiteDatabase db) {
    if (!isTableExist(db, CONSTGROUPMEMBER_TB)) {
      try {
        execSQL(
            db,
            "create table constgroupmember ( id integer,  name varchar(128) not null, espacenumber"
                + " varchar(128) primary key not null, bindno varchar(128), domain varchar(128),"
                + " nativename varchar(128), phone varchar(32), voip varchar(32), voip2"
                + " varchar(32), mobile varchar(32), shortphone varchar(32), otherphone"
                + " varchar(32), originmobile varchar(32), originoffice varchar(32), mobile2"
                + " varchar(32),  sp2 varchar(32), spdomain varchar(21),  spdomain2 varchar(21), "
                + " voipdomain varchar(21),  voipdomain2 varchar(21),  softClientExtPhone"
                + " varchar(256), softClientExtPhoneDomain varchar(256), sp3 varchar(32),"
                + " sp3domain varchar(32), sp4 varchar(32), sp4domain varchar(32), sp5 varchar(32),"
                + " sp5domain varchar(32), sp6 varchar(32), sp6domain varchar(32), voip3"
                + " varchar(32), voip4 varchar(32), voip5 varchar(32), voip6 varchar(32),"
                + " bindnohideflag integer default 0,headid varchar(40))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, CONSTGROUPMEMBER_TB);
      try {
        alterConstGroupMemberTb(tableColList, db);
      } catch (SQLException e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Three column groups run in order; the first exception skips the rest.
   */
  private void alterConstGroupMemberTb(List<String> tableColList, SQLiteDatabase db) {
    alertConstGroupMemberPart1(tableColList, db);
    alertConstGroupMemberPart2(tableColList, db);
    alertConstGroupMemberPart3(tableColList, db);
  }

  private void alertConstGroupMemberPart1(List<String> tableColList, SQLiteDatabase db) {
    if (!tableColList.contains("id")) {
      execSQL(db, "alter table constgroupmember add  id integer ");
    }
    if (!tableColList.contains("name")) {
      execSQL(db, "alter table constgroupmember add  name varchar(128) not null");
    }
    if (!tableColList.contains("espacenumber")) {
      execSQL(
          db, "alter table constgroupmember add  espacenumber varchar(128) primary key not null");
    }
    if (!tableColList.contains("bindno")) {
      execSQL(db, "alter table constgroupmember add  bindno varchar(128)");
    }
    if (!tableColList.contains("domain")) {
      execSQL(db, "alter table constgroupmember add  domain varchar(128)");
    }
    if (!tableColList.contains("nativename")) {
      execSQL(db, "alter table constgroupmember add  nativename varchar(128)");
    }
    if (!tableColList.contains("phone")) {
      execSQL(db, "alter table constgroupmember add  phone varchar(32)");
    }
    if (!tableColList.contains("voip")) {
      execSQL(db, "alter table constgroupmember add  voip varchar(32)");
    }
    if (!tableColList.contains("voip2")) {
      execSQL(db, "alter table constgroupmember add  voip2 varchar(32)");
    }
    if (!tableColList.contains("mobile")) {
      execSQL(db, "alter table constgroupmember add  mobile varchar(32)");
    }
    if (!tableColList.contains("shortphone")) {
      execSQL(db, "alter table constgroupmember add  shortphone varchar(32)");
    }
    if (!tableColList.contains("otherphone")) {
      execSQL(db, "alter table constgroupmember add  otherphone varchar(32)");
    }
  }

  private void alertConstGroupMemberPart2(List<String> tableColList, SQLiteDatabase db) {
    if (!tableColList.contains("originmobile")) {
      execSQL(db, "alter table constgroupmember add  originmobile varchar(32)");
    }
    if (!tableColList.contains("originoffice")) {
      execSQL(db, "alter table constgroupmember add  originoffice varchar(32)");
    }
    if (!tableColList.contains("mobile2")) {
      execSQL(db, "alter table constgroupmember add  mobile2 varchar(32) ");
    }
    if (!tableColList.contains("sp2")) {
      execSQL(db, "alter table constgroupmember add  sp2 varchar(32)");
    }
    if (!tableColList.contains("spdomain")) {
      execSQL(db, "alter table constgroupmember add  spdomain varchar(21) ");
    }
    if (!tableColList.contains("spdomain2")) {
      execSQL(db, "alter table constgroupmember add  spdomain2 varchar(21) ");
    }
    if (!tableColList.contains("voipdomain")) {
      execSQL(db, "alter table constgroupmember add  voipdomain varchar(21) ");
    }
    if (!tableColList.contains("voipdomain2")) {
      execSQL(db, "alter table constgroupmember add  voipdomain2 varchar(21) ");
    }
    if (!tableColList.contains("softClientExtPhone")) {
      execSQL(db, "alter table constgroupmember add  softClientExtPhone varchar(256)");
    }
    if (!tableColList.contains("softClientExtPhoneDomain")) {
      execSQL(db, "alter table constgroupmember add  softClientExtPhoneDomain varchar(256) ");
    }
    if (!tableColList.contains("sp3")) {
      execSQL(db, "alter table constgroupmember add sp3 varchar(32) ");
    }
    if (!tableColList.contains("sp3domain")) {
      execSQL(db, "alter table constgroupmember add sp3domain varchar(32) ");
    }
    if (!tableColList.contains("sp4")) {
      execSQL(db, "alter table constgroupmember add sp4 varchar(32) ");
    }
  }

  private void alertConstGroupMemberPart3(List<String> tableColList, SQLiteDatabase db) {
    if (!tableColList.contains("sp4domain")) {
      execSQL(db, "alter table constgroupmember add sp4domain varchar(32) ");
    }
    if (!tableColList.contains("sp5")) {
      execSQL(db, "alter table constgroupmember add sp5 varchar(32) ");
    }
    if (!tableColList.contains("sp5domain")) {
      execSQL(db, "alter table constgroupmember add sp5domain varchar(32) ");
    }
    if (!tableColList.contains("sp6")) {
      execSQL(db, "alter table constgroupmember add sp6 varchar(32) ");
    }
    if (!tableColList.contains("sp6domain")) {
      execSQL(db, "alter table constgroupmember add sp6domain varchar(32) ");
    }
    if (!tableColList.contains("voip3")) {
      execSQL(db, "alter table constgroupmember add voip3 varchar(32) ");
    }
    if (!tableColList.contains("voip4")) {
      execSQL(db, "alter table constgroupmember add voip4 varchar(32) ");
    }
    if (!tableColList.contains("voip5")) {
      execSQL(db, "alter table constgroupmember add voip5 varchar(32) ");
    }
    if (!tableColList.contains("voip6")) {
      execSQL(db, "alter table constgroupmember add voip6 varchar(32) ");
    }

    if (!tableColList.contains("bindnohideflag")) {
      execSQL(db, "alter table constgroupmember add bindnohideflag integer default 0");
    }

    if (!tableColList.contains("headid")) {
      execSQL(db, "alter table constgroupmember add headid varchar(40)");
    }
  }

  /**
   * Composite key (groupid, grouptype, number): the same number can appear in a group once for
   * each grouptype.
   */
  private boolean initConstGroupRelationTb(SQLiteDatabase db) {
    if (!isTableExist(db, CONSTGROUPRELATION_TB)) {
      try {
        execSQL(
            db,
            "create table constgrouprelation ( groupid varchar(128),  espacenumber varchar(128),"
                + " joinstatus char(1), grouptype integer default 0, primary"
                + " key(groupid, grouptype, espacenumber))");
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
    } else {
      List<String> tableColList = getColumnNames(db, CONSTGROUPRELATION_TB);
      try {
        if (!tableColList.contains("groupid")) {
          execSQL(db, "alter table constgrouprelation add  groupid varchar(128)");
        }
        if (!tableColList.contains("espacenumber")) {
          execSQL(db, "alter table constgrouprelation add  espacenumber varchar(128)");
        }
        if (!tableColList.contains("joinstatus")) {
          execSQL(db, "alter table constgrouprelation add  joinstatus char(1)");
        }
        if (!tableColList.contains("grouptype")) {
          execSQL(db, "alter table constgrouprelation add  grouptype integer default 0");
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Creation and the single column upgrade are delegated to CircleInviteDao; only the name column
   * is checked, and the result of adding it becomes the pass result.
   */
  private boolean initCircleInviteTb(SQLiteDatabase db) {
    if (!isTableExist(db, "circleinvite")) {
      return CircleInviteDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "circleinvite");
      if (!tableColList.contains("name")) {
        return CircleInviteDao.addName(db);
      }
    }
    return true;
  }

  /**
   * Only the result of TopicDao.addUpdateTime reaches the return value. The other three alters are
   * not inside a try here, so their exceptions leave the table pass and reach openDatabase's
   * handlers, which end the process.
   */
  private boolean initTopicTb(SQLiteDatabase db) {
    if (!isTableExist(db, "topic")) {
      return TopicDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "topic");
      boolean result = true;

      if (!tableColList.contains("updatetime")) {
        result = TopicDao.addUpdateTime(db);
      }

      if (!tableColList.contains("topicvalidflag")) {
        // The StringBuilder capacity is only an initial size hint; the text built is alter table
        // topic add topicvalidflag integer default 0.
        execSQL(
            db,
            new StringBuilder(120)
                .append("alter table ")
                .append("topic")
                .append(" add ")
                .append("topicvalidflag")
                .append(" integer default 0")
                .toString());
      }
      if (!tableColList.contains("contentType")) {
        execSQL(
            db,
            new StringBuilder(120)
                .append("alter table ")
                .append("topic")
                .append(" add ")
                .append("contentType")
                .append(" integer default 0")
                .toString());
      }

      if (!tableColList.contains("newContent")) {
        execSQL(
            db,
            new StringBuilder(120)
                .append("alter table ")
                .append("topic")
                .append(" add ")
                .append("newContent")
                .append("  varchar(256)")
                .toString());
      }
      return result;
    }
  }

  /**
   * Delegates creation and the showflaginmycomments column to TopicCommentDao;
   * createTopicCommentIndex runs after this method returns true.
   */
  private boolean initTopicCommentTb(SQLiteDatabase db) {
    if (!isTableExist(db, "topiccomment")) {
      return TopicCommentDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "topiccomment");
      if (!tableColList.contains("showflaginmycomments")) {
        return TopicCommentDao.addShowFlagComments(db);
      }
    }
    return true;
  }

  /**
   * displayposition is the only column added on upgrade; creation is delegated to
   * PublicAccountDao.
   */
  private boolean initPublicAccountTb(SQLiteDatabase db) {
    if (!isTableExist(db, "publicaccount")) {
      return PublicAccountDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "publicaccount");
      try {
        if (!tableColList.contains("displayposition")) {
          execSQL(
              db,
              new StringBuilder(120)
                  .append("alter table ")
                  .append("publicaccount")
                  .append(" add ")
                  .append("displayposition")
                  .append(" integer default 0")
                  .toString());
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Create-only: an existing lightappinfo table is not altered.
   */
  private boolean initLightAppTb(SQLiteDatabase db) {
    if (!isTableExist(db, "lightappinfo")) {
      return LightAppDaoImpl.createTable(db);
    }
    return true;
  }

  /**
   * materialType and materialID are added as integer with no default, so existing rows hold null
   * for both.
   */
  private boolean initPublicAccountMenuTb(SQLiteDatabase db) {
    if (!isTableExist(db, "publicaccountmenu")) {
      return PublicAccountMenuDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "publicaccountmenu");
      try {
        if (!tableColList.contains("materialType")) {
          execSQL(
              db,
              new StringBuilder(120)
                  .append("alter table ")
                  .append("publicaccountmenu")
                  .append(" add ")
                  .append("materialType")
                  .append(" integer")
                  .toString());
        }
        if (!tableColList.contains("materialID")) {
          execSQL(
              db,
              new StringBuilder(120)
                  .append("alter table ")
                  .append("publicaccountmenu")
                  .append(" add ")
                  .append("materialID")
                  .append(" integer")
                  .toString());
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Adds chatId, createTime and publicSource when missing; the extra spaces around the last
   * statement do not affect how SQLite parses it.
   */
  private boolean initPublicAccountMsgTb(SQLiteDatabase db) {
    if (!isTableExist(db, "publicaccountmsg")) {
      return PublicAccountMsgDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "publicaccountmsg");
      try {
        if (!tableColList.contains("chatId")) {
          execSQL(
              db,
              new StringBuilder(60)
                  .append("alter table ")
                  .append("publicaccountmsg")
                  .append(" add ")
                  .append("chatId")
                  .append(" integer")
                  .toString());
        }
        if (!tableColList.contains("createTime")) {
          execSQL(
              db,
              new StringBuilder(60)
                  .append("alter table ")
                  .append("publicaccountmsg")
                  .append(" add ")
                  .append("createTime")
                  .append(" long")
                  .toString());
        }
        if (!tableColList.contains("publicSource")) {
          execSQL(
              db,
              new StringBuilder(60)
                  .append(" alter table ")
                  .append("publicaccountmsg")
                  .append(" add ")
                  .append("publicSource")
                  .append(" integer ")
                  .toString());
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * sourceUrl is the only column added on upgrade; creation is delegated to
   * PublicAccountMsgItemDao.
   */
  private boolean initPublicAccountMsgItemTb(SQLiteDatabase db) {
    if (!isTableExist(db, "publicaccountmsgitem")) {
      return PublicAccountMsgItemDao.createTable(db);
    } else {
      List<String> tableColList = getColumnNames(db, "publicaccountmsgitem");
      try {
        if (!tableColList.contains("sourceUrl")) {
          execSQL(
              db,
              new StringBuilder()
                  .append("alter table ")
                  .append("publicaccountmsgitem")
                  .append(" add ")
                  .append("sourceUrl")
                  .append(" varchar(256)")
                  .toString());
        }
      } catch (Exception e) {
        Logger.error("eSpaceService", e.toString());
        return false;
      }
      tableColList.clear();
    }
    return true;
  }

  /**
   * Appends the current version row to dbinfo, then sets dbencrypttype to 1 through UserCfgDao.
   * queryOldVersion reads that row on the next open, so this runs only after a complete pass.
   */
  private void modifyDbInfoTb(SQLiteDatabase db) {
    DBInfoTB.modifyTb(db);
    UserCfgDao.modifyRecord("dbencrypttype", 1);
  }

  /**
   * Delegates to DaoUtil; callers test the result with List.contains, so column names must match
   * exactly in case, as with bAutoAccept.
   */
  private List<String> getColumnNames(SQLiteDatabase dbTemp, String tName) {
    return DaoUtil.getIns().getColumnNames(dbTemp, tName);
  }

  /**
   * Delegates to DaoUtil; every init method checks this before choosing between create and alter.
   */
  private static boolean isTableExist(SQLiteDatabase dbTemp, String tName) {
    return DaoUtil.getIns().isTableExist(dbTemp, tName);
  }

  /**
   * Gets the connection through getDb, which may reopen it. Returns false when no connection is
   * available, and true only when the delete ran without throwing.
   */
  private boolean clearTable(String tName) {
    boolean isClear = false;
    SQLiteDatabase db = getDb();
    if (null == db) {
      return false;
    }
    try {
      execSQL(db, "delete from " + tName);
      isClear = true;
    } catch (Exception e) {
      Logger.error("eSpaceService", e);
    }
    return isClear;
  }

  /**
   * Compares versions with String.compareTo, character by character. Example: new V2.0.7 against
   * stored V2.0.7 gives 0, so nothing runs and false is returned; against stored V1.2.0, the
   * second character 2 is greater than 1, so the result is positive and the pass runs. Once the
   * pass is entered the method returns true, even after a failure has called killProcess.
   */
  private boolean onUpgrade(
      SQLiteDatabase db, String old, String version, String account) {
    Logger.debug("eSpaceService", "oldVersion: " + old + "| newVersion: " + version);
    // A null stored version (dbinfo exists but has no rows) skips the comparison and always runs
    // the pass.
    if (null != old) {
      int ubdateSign = version.compareTo(old);
      if (ubdateSign <= 0) {
        return false;
      }
    }

    boolean upgradeTbRst = isUpgradeTb(db, account);
    if (upgradeTbRst) {
      Logger.debug("eSpaceService", "upgrade table success");
      // 加密版本之前的旧数据需要先加密并迁移
      if (old == null || old.compareTo(DB_ENCRYPTION_VERSION) >= 0) {
        modifyDbInfoTb(db);
      } else {
        doOldDataUpgrade();
      }
    } else {
      Logger.debug("eSpaceService", "upgrade table failture");
      // A failed pass writes no version row, so the next open finds the same old version and tries
      // again.
      DeviceManager.killProcess();
    }
    return true;
  }

  private void doOldDataUpgrade() {
    // Encrypts existing data through the helper that openDatabase set before checkDbUpdate. The
    // shift strategy runs only if encryption succeeded, because && short-circuits, and the version
    // row is written only when both succeed; otherwise the process ends.
    boolean encryptAllOldData = helper.encryptAllOldData(db);
    boolean confDataShift = encryptAllOldData && onOldDataShift();
    // dbEncryptType handle
    if (encryptAllOldData && confDataShift) {
      modifyDbInfoTb(db);
    } else {
      Logger.error("eSpaceService", "encrypt or confDataShift failture");
      DeviceManager.killProcess();
    }
  }

  /**
   * @param shiftStrategy shiftStrategy
   */
  public void configShiftStrategy(ShiftStrategy shiftStrategy) {
    this.shiftStrategy = shiftStrategy;
  }

  private boolean onOldDataShift() {
    // When no strategy is configured, the shift counts as successful and the upgrade can record
    // its version.
    if (null != shiftStrategy) {
      return shiftStrategy.onOldDataShift();
    }
    return true;
  }

  /**
   * Ends with the separator, so openDatabase can append the account folder name directly.
   */
  private String getDbFolder() {
    return ConfigInfo.getApplicationFile() + File.separator;
  }

  /**
   * Inverts the stored ringstate into the default for new ring columns: 1 maps to 0, while 0, null
   * or any other value maps to 1.
   */
  private Integer getRingState() {
    Integer ringState = (Integer) UserCfgDao.query("ringstate");
    if (null == ringState) {
      ringState = 0;
    }
    return (ringState == 1 ? 0 : 1);
  }

  /**
   * Chooses the key type for the guarder from aespasscodemode. If the column is absent the result
   * is STATIC_KEY; stored values 1, 2 and 3 give DYNAMIC_KEY_AND_STATIC_SALT, DYNAMIC_KEY_AND_SALT
   * and DYNAMIC_ENCRYPT_KEY_AND_SALT; any other value or null falls back to STATIC_KEY.
   * Integer.valueOf(n).equals keeps a null query result from throwing, and each branch queries the
   * value again.
   */
  private String getEncryptGuarder(List<String> tableColList, String account) {
    String pwdGuarder;
    if (!tableColList.contains("aespasscodemode")) {
      pwdGuarder =
          DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.STATIC_KEY, account);
    } else if (Integer.valueOf(1).equals(UserCfgDao.query("aespasscodemode"))) {
      pwdGuarder =
          DbEncryptionHelper.getEncryptedNewGuarder(
              KeyEncryption.EncryptType.DYNAMIC_KEY_AND_STATIC_SALT, account);
    } else if (Integer.valueOf(2)
        .equals(UserCfgDao.query("aespasscodemode"))) {
      pwdGuarder =
          DbEncryptionHelper.getEncryptedNewGuarder(
              KeyEncryption.EncryptType.DYNAMIC_KEY_AND_SALT, account);
    } else if (Integer.valueOf(3)
        .equals(UserCfgDao.query("aespasscodemode"))) {
      pwdGuarder =
          DbEncryptionHelper.getEncryptedNewGuarder(
              KeyEncryption.EncryptType.DYNAMIC_ENCRYPT_KEY_AND_SALT, account);
    } else {
      pwdGuarder =
          DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.STATIC_KEY, account);
    }
    return pwdGuarder;
  }

  /**
   * Package-private wrapper over SQLiteDatabase.execSQL, shared with other classes in this
   * package; SQLException propagates to the caller's catch.
   */
  static void execSQL(SQLiteDatabase db, String sql) {
    db.execSQL(sql);
  }

  /**
   * Bound arguments fill the ? placeholders in order, so the values are not spliced into the SQL
   * text.
   */
  static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
    db.execSQL(sql, bindArgs);
  }

  /**
   * Holds the dbinfo schema: each version record gets an autoincrement id, and queryOldVersion
   * orders by that id to find the latest record.
   */
  private static class DBInfoTB {

    /**
     * Throws on failure; checkDbUpdate calls it outside any try, so the exception reaches
     * openDatabase.
     */
    static void createTb(SQLiteDatabase db) {
      db.execSQL(
          "create table dbinfo (id integer primary key autoincrement, version varchar(32) not"
              + " null, remark varchar(126))");
    }

    /**
     * Inserts V2.0.7 with DB_DESC as the remark; this literal must match newVersion in
     * checkDbUpdate.
     */
    static void modifyTb(SQLiteDatabase db) {
      execSQL(
          db,
          "insert into dbinfo (version, remark) values(?, ?)",
          new String[] {"V2.0.7", DB_DESC});
    }
  }
}
