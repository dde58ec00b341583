/*
 * Stores fixed groups and their members in three SQLite tables, using the database handle from the
 * DbVindicate singleton: constgroup holds one row per group, constgroupmember holds member
 * details, and constgrouprelation links a group id to a member's encrypted espace number with its
 * group type and join status. Member rows are shared across groups: each delete path removes
 * relation rows first, then drops member rows that no longer have a relation. Sensitive text is
 * stored encrypted through DbEncryptionHelper and decrypted when read back. Decoder turns rows of
 * the member join query into contacts by column position. transformGroup wraps the group-type
 * changes in one transaction.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.HanYuPinYin;

import java.util.ArrayList;
import java.util.List;

public class ConstGroupDaoImpl {
	public static final byte CLM_GROUPID = 0;
	public static final byte CLM_NAME = 1;

	public static final byte CLM_RECVMSG = 2;

	public static final byte CLM_ANNOUNCE = 3;

	public static final byte CLM_INTRO = 4;

	public static final byte CLM_OWNER = 5;

	public static final byte CLM_JOINFLAG = 6;

	public static final byte CLM_GROUPTYPE = 7;

	public static final byte CLM_DISCUSSIONFIXED = 8;

	public static final byte CLM_CAPACITY = 9;

	public static final byte CLM_HEADS = 10;

	public static final byte CLM_FILEMAXSIZE = 11;

	public static final byte CLM_TIMESTAMP = 12;

	public static final byte CLM_APPID = 13;

	public static final byte CLM_APPNAME = 14;

	public static final byte CLM_INITGPNAME = 15;

	private static final String TAG = "ConstGroupDaoImpl";

	/**
	 * Maps a row of the select list built in queryMembersByGroupId to a contact, so the column
	 * positions here must stay in step with that list.
	 */
	private static class Decoder implements com.huawei.lang.Decoder<ConstGroupContact> {
		/**
		 * Columns 4 (member id) and 5 (join status) are read here rather than in parse. The join
		 * status column is text parsed with Integer.parseInt, so a null or non-numeric value
		 * throws NumberFormatException.
		 */
		public ConstGroupContact decode(Cursor cursor) {
			ConstGroupContact contact = new ConstGroupContact();
			parse(contact, cursor);
			contact.setId(cursor.getString(4));

			contact.setJoinStatus(Integer.parseInt(cursor.getString(5)));

			return contact;
		}

		/**
		 * Reads by position: 0 name, 1 espace number, 2 bind number, 3 domain, then 6 to 36 for
		 * the other details. Most columns are decrypted. Domain, native name, soft-client
		 * extension domain, head id and the bind-number flag are used as stored.
		 */
		public static void parse(PersonalContact contact, Cursor cursor) {
			contact.setName(DbEncryptionHelper.unEncrypt(cursor.getString(0)));
			// Computed from the name set just above, so it uses the decrypted text and must stay
			// after setName.
			contact.setNamePinyin((HanYuPinYin.getPinyin(contact.getName())));
			contact.setEspaceNumber(DbEncryptionHelper.unEncrypt(cursor
					.getString(1)));
			contact.setBinderNumber(DbEncryptionHelper.unEncrypt(cursor
					.getString(2)));
			contact.setDomain(cursor.getString(3), true);
			contact.setNativeName(cursor.getString(6), true);
			contact.setOtherPhone2(DbEncryptionHelper.unEncrypt((cursor
					.getString(7))));
			contact.setVoipNumber(DbEncryptionHelper.unEncrypt(cursor
					.getString(8)));
			contact.setVoipNumber2(DbEncryptionHelper.unEncrypt(cursor
					.getString(9)));

			contact.setMobile(DbEncryptionHelper.unEncrypt(cursor.getString(10)));
			
			contact.setSp1(DbEncryptionHelper.unEncrypt(cursor.getString(11)));
			contact.setOtherPhone(DbEncryptionHelper.unEncrypt(cursor
					.getString(12)));
			contact.setOriginMobile(DbEncryptionHelper.unEncrypt(cursor
					.getString(13)));
			contact.setOriginOffice(DbEncryptionHelper.unEncrypt(cursor
					.getString(14)));
			contact.setMobile2(DbEncryptionHelper.unEncrypt(cursor.getString(15)));
			contact.setVoipDomain(DbEncryptionHelper.unEncrypt(cursor.getString(16)));
			contact.setVoip2Domain(DbEncryptionHelper.unEncrypt(cursor.getString(17)));
			contact.setSp2(DbEncryptionHelper.unEncrypt(cursor.getString(18)));
			contact.setSp2Domain(DbEncryptionHelper.unEncrypt(cursor.getString(19)));
			contact.setSpDomain(DbEncryptionHelper.unEncrypt(cursor.getString(20)));

			contact.setSoftClientExtPhone(DbEncryptionHelper.unEncrypt(cursor.getString(21)));
			contact.setSoftClientExtPhoneDomain(cursor.getString(22), true);
			contact.setSp3(DbEncryptionHelper.unEncrypt(cursor.getString(23)));
			contact.setSp3Domain(DbEncryptionHelper.unEncrypt(cursor.getString(24)));
			contact.setSp4(DbEncryptionHelper.unEncrypt(cursor.getString(25)));
			contact.setSp4Domain(DbEncryptionHelper.unEncrypt(cursor.getString(26)));
			contact.setSp5(DbEncryptionHelper.unEncrypt(cursor.getString(27)));
			contact.setSp5Domain(DbEncryptionHelper.unEncrypt(cursor.getString(28)));
			contact.setSp6(DbEncryptionHelper.unEncrypt(cursor.getString(29)));
			contact.setSp6Domain(DbEncryptionHelper.unEncrypt(cursor.getString(30)));
			contact.setVoipNumber3(DbEncryptionHelper.unEncrypt(cursor.getString(31)));
			contact.setVoipNumber4(DbEncryptionHelper.unEncrypt(cursor.getString(32)));
			contact.setVoipNumber5(DbEncryptionHelper.unEncrypt(cursor.getString(33)));
			contact.setVoipNumber6(DbEncryptionHelper.unEncrypt(cursor.getString(34)));
			// Column 35 is bindnohideflag, read as an int.
			contact.setShowBindNum(cursor.getInt(35));
            contact.setHead(cursor.getString(36));
		}
	}

	/**
	 * Returns false when the group is null or no database is open. Otherwise true means the insert
	 * call returned without throwing; the row id it returns is not checked.
	 */
	public boolean addGroup(ConstGroup group) {
		boolean ret = false;
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if ((group == null) || (db == null)) {
			return false;
		}
		try {
			db.insert("constgroup", null,
					ConstGroupDaoHelper.getAddGroupValues(group));
			ret = true;
		} catch (SQLException e) {
			Logger.error("eSpaceService", "e : " + e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * Returns false for a null list or empty group id before touching the database.
	 */
	public boolean addConstGroupRelation(List<ConstGroupContact> lst,
			String groupId, int groupType) {
		// Only the IllegalStateException path sets this to false, and that path returns at once,
		// so every run that reaches the end returns true.
		boolean acceptISBusy = true;
		if ((lst == null) || (TextUtils.isEmpty(groupId))) {
			return false;
		}
		Logger.debug("eSpaceService", "group_member add start1.");
		List<ContentValues> listMember = new ArrayList<ContentValues>();
		List<Object[]> listRelation = new ArrayList<Object[]>();

		// Only contacts with join status 0 are stored; any other status is skipped. listMember and
		// listRelation are filled together, so index i in both refers to the same contact.
		for (ConstGroupContact object : lst) {
			if (object.getJoinStatus() != 0) {
				continue;
			}

			listMember.add(ConstGroupDaoHelper.toValues(object));
			// The espace number is stored encrypted. isMemberExist and deleteGroupMember encrypt
			// their input the same way before comparing.
			listRelation
					.add(new Object[] { groupId, DbEncryptionHelper.encrypt(object.getEspaceNumber()),
							Integer.valueOf(groupType),
							String.valueOf(object.getJoinStatus()) });
		}

		Logger.debug("eSpaceService", "group_member add start2.");

		int memebersCount = listMember.size();
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if (db == null) {
			return false;
		}
		// One transaction covers every row. A failure on one contact is logged inside the loop and
		// the loop moves on, so the other rows still commit.
		db.beginTransaction();
		try {
			for (int i = 0; i < memebersCount; ++i) {
				try {
					// replace rather than insert, so a member row that conflicts with an existing
					// one is overwritten instead of failing; the relation row uses a plain insert.
					db.replace("constgroupmember", null, listMember.get(i));
					db.execSQL(
							"insert into constgrouprelation (groupid, espacenumber, grouptype, joinstatus) values (?,?,?,?)",
							listRelation.get(i));
				} catch (SQLException e) {
					Logger.error("eSpaceService", "e : " + e.toString());
				} catch (Exception e) {
					Logger.error("eSpaceService", e);
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalStateException e) {
			acceptISBusy = false;
			Logger.debug("eSpaceService", "group_member add interrupted. "
					+ e.toString());
			return false;
		} finally {
			DbVindicate.endTransaction(db);

		}
		Logger.debug("eSpaceService", "group_member add end.");

		return acceptISBusy;
	}

	/**
	 * Updates the row keyed by the id from generateGroupId. Returns false only on a null group, no
	 * database, or an exception, not when no row matches.
	 */
	public boolean modifyGroupHeadId(ConstGroup group) {
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if ((group == null) || (db == null)) {
			return false;
		}
		ContentValues cv = ConstGroupDaoHelper.getModifyGroupHeadValues(group);
		try {
			db.update("constgroup", cv, " groupid = ? ",
					new String[] { ConstGroupDaoHelper.generateGroupId(group) });
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
			return false;
		}

		return true;
	}

	/**
	 * Same lookup as modifyGroupHeadId but with the full set of modifiable values. true only means
	 * no exception occurred; zero matched rows still count as success.
	 */
	public boolean modifyGroup(ConstGroup group) {
		boolean ret = false;
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if ((group == null) || (db == null)) {
			return false;
		}

		ContentValues cv = ConstGroupDaoHelper.getModifyGroupValues(group);
		try {
			db.update("constgroup", cv, " groupid = ? ",
					new String[] { ConstGroupDaoHelper.generateGroupId(group) });
			ret = true;
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}
		return ret;
	}

	public boolean transformGroup(String groupId, int groupType) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}
		// An exception reaching the catch skips setTransactionSuccessful, so endTransaction rolls
		// the transaction back and the method returns false.
		db.beginTransaction();
		try {
			// modifyGroup and modifyGroupRelation catch their own exceptions and only return
			// false. Their result is not checked here, so a failure in either does not stop the
			// commit.
			modifyGroup(groupId, groupType);
			modifyGroupRelation(groupId, groupType);
			// group type 0 maps to buddy type 2, any other group type to 3
			int buddyType = 2;
			if (groupType != 0) {
				buddyType = 3;
			}
			// The buddy type is passed as a string, e.g. group type 5 gives "3".
			InstantMessageDao.transformGroup(groupId, buddyType + "");
			RecentChatContactDao.transformGroupType(groupId, buddyType + "");
			db.setTransactionSuccessful();
			ret = true;
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			db.endTransaction();
		}

		return ret;
	}

	/**
	 * Sets only grouptype on the constgroup row. It returns true unless the update throws, whether
	 * or not a row matched.
	 */
	public boolean modifyGroup(String groupId, int groupType) {
		boolean ret = true;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("grouptype", Integer.valueOf(groupType));
		try {
			db.update("constgroup", values, " groupid = ? ",
					new String[] { groupId });
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
			ret = false;
		}

		return ret;
	}

	public boolean modifyGroupName(String groupId, String name) {
		boolean ret = true;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		// The name is stored encrypted, like the other name values that Decoder decrypts on read.
		values.put("name", DbEncryptionHelper.encrypt(name));
		try {
			db.update("constgroup", values, " groupid = ? ",
					new String[] { groupId });
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
			ret = false;
		}

		return ret;
	}

	/**
	 * Unlike the other update methods, this returns true only when at least one row was changed.
	 * An unknown group id gives false.
	 */
	public boolean updateTimeStamp(String groupId, long timestamp) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("timestamp", Long.valueOf(timestamp));
		try {
			ret = db.update("constgroup", values, " groupid = ? ",
					new String[] { groupId }) > 0;
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * Updates grouptype on every relation row of the group so the relation table agrees with
	 * constgroup after a transform.
	 */
	public boolean modifyGroupRelation(String groupId, int groupType) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		ContentValues values = new ContentValues();
		values.put("grouptype", Integer.valueOf(groupType));
		try {
			db.update("constgrouprelation", values, " groupid = ? ",
					new String[] { groupId });
			ret = true;
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * Results are appended to lst, and existing entries are kept. A non-empty queryClause is
	 * pasted verbatim after "where". The method returns false only when no database is open; query
	 * errors are logged and still return true.
	 */
	public boolean queryGroup(String queryClause, List<ConstGroup> lst) {
		Cursor cursor = null;

		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if (db == null) {
			return false;
		}
		try {
			StringBuilder sql = new StringBuilder(120);
			sql.append("select * from constgroup");
			if (!(TextUtils.isEmpty(queryClause))) {
				sql.append(" where ");
				sql.append(queryClause);
			}
			// Sorting on length before the id puts shorter ids first, so numeric ids come out in
			// numeric order: "9" (length 1) precedes "10" (length 2), although "10" < "9" as text.
			sql.append(" order by grouptype, length(groupid), groupid");
			cursor = db.rawQuery(sql.toString(), null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				do {
					ConstGroup group = ConstGroupDaoHelper
							.getQueryConstGroup(cursor);
					lst.add(group);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * Returns null for an empty id, when no database is open, when there is no match, or on a
	 * query error. Only the first matching row is read.
	 */
	public ConstGroup getGroupByGroupId(String groupId) {
		Cursor cursor = null;

		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if ((TextUtils.isEmpty(groupId)) || (db == null)) {
			return null;
		}
		ConstGroup group = null;
		try {
			StringBuilder sql = new StringBuilder(120);
			sql.append("select * from constgroup where groupid = ?");
			cursor = db.rawQuery(sql.toString(), new String[] { groupId });
			if ((cursor != null) && (cursor.moveToFirst())) {
				group = ConstGroupDaoHelper.getConstGroupById(cursor);
			}
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return group;
	}

	/**
	 * Appends matching members to lst and returns true whenever the inputs and database are
	 * present, even if the query found nothing.
	 */
	public boolean queryMembersByGroupId(String groupId,
			List<ConstGroupContact> lst, int maxCount) {
		Cursor cursor = null;

		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if (groupId == null || db == null || lst == null) {
			return false;
		}
		try {
			StringBuilder sql = new StringBuilder(950);
			sql.append(" select m.name,m.espacenumber,m.bindno,m.domain,m.id, ");
			sql.append("r.joinstatus,");
			sql.append("m.nativename,");
			sql.append(" m.phone,");
			sql.append(" m.voip,");
			sql.append(" m.voip2,");
			sql.append(" m.mobile,");
			sql.append(" m.shortphone,");
			sql.append(" m.otherphone,");
			sql.append(" m.originmobile,");
			sql.append(" m.originoffice, ");
			sql.append(" m.mobile2,");
			sql.append(" m.voipdomain,");
			sql.append(" m.voipdomain2,");
			sql.append(" m.sp2,");
			sql.append(" m.spdomain2, ");
			sql.append(" m.spdomain,");
			sql.append(" m.softClientExtPhone,");
			sql.append(" m.softClientExtPhoneDomain, ");
			sql.append(" m.sp3,");
			sql.append(" m.sp3domain,");
			sql.append(" m.sp4,");
			sql.append(" m.sp4domain,");
			sql.append(" m.sp5,");
			sql.append(" m.sp5domain,");
			sql.append(" m.sp6, ");
			sql.append(" m.sp6domain,");
			sql.append(" m.voip3,");
			sql.append(" m.voip4,");
			sql.append(" m.voip5,");
			sql.append(" m.voip6,");
			sql.append(" m.bindnohideflag,");
			sql.append(" m.headid");
			// The relation table joins group to member by encrypted espace number, so only members
			// with a relation row for this group are returned.
			sql.append("  from constgroup g,constgroupmember m,constgrouprelation r where g.groupid = r.groupid and ");
			sql.append(" m.espacenumber = r.espacenumber and g.groupid = ?");
			sql.append(" order by m.name");
			// a maxCount of 0 means no limit
			if (maxCount != 0) {
				sql.append("   limit ").append(maxCount);
			}
			cursor = db.rawQuery(sql.toString(), new String[] { groupId });
			if ((cursor != null) && (cursor.moveToFirst())) {
				do {
					ConstGroupContact contact = new ConstGroupDaoImpl.Decoder()
							.decode(cursor);
					lst.add(contact);
					// Level 3 is Log.DEBUG. The check avoids building the member string when debug
					// logging is off for the tag.
					if (Log.isLoggable("eSpaceService", 3)) {
						Logger.info(
								"ConstGroupDaoImpl",
								"ConstGroup:GroupMember:" + contact);
					}
				} while (cursor.moveToNext());
			}
		} catch (IllegalStateException e) {
			Logger.error("eSpaceService", " e : " + e.toString());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * Clears the group's membership but leaves its constgroup row in place.
	 */
	public boolean deleteGroupMembersRelation(String groupId) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}
		// Used only in the debug message below; the deletes take the id as a bound argument.
		StringBuilder where = new StringBuilder("groupid = '" + groupId + "'");
		try {
			db.execSQL("delete from constgrouprelation where groupid = ?",
					new Object[] { groupId });
			// Must run after the relation delete: it removes every member row whose espace number
			// has no relation left in any group, which includes members of this group who belong
			// nowhere else.
			db.execSQL("delete from constgroupmember where not exists( select '' from constgrouprelation r where constgroupmember.espacenumber = r.espacenumber)");

			ret = true;
			Logger.debug("eSpaceService",
					"ConstGroup:DELETE:deleteGroupMembersRelation--->" + where);
		} catch (SQLException e) {
			Logger.error("eSpaceService", "e : " + e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * Deletes the group row and its relations, then sweeps orphaned member rows. The sweep must
	 * come last, because a member is orphaned only once its relations are gone.
	 */
	public boolean deleteGroup(String groupId) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if ((TextUtils.isEmpty(groupId)) || (db == null)) {
			return false;
		}
		String s = "groupid = '" + groupId + "'";
		StringBuilder where = new StringBuilder(s);
		try {
			db.execSQL("delete from constgroup where groupid = ?",
					new Object[] { groupId });
			db.execSQL("delete from constgrouprelation where groupid = ?",
					new Object[] { groupId });
			db.execSQL("delete from constgroupmember where not exists( select '' from constgrouprelation r where constgroupmember.espacenumber = r.espacenumber)");

			ret = true;
			Logger.debug("eSpaceService", "ConstGroup:DELETE:deleteGroup---->"
					+ where);
		} catch (SQLException e) {
			Logger.error("eSpaceService", "e : " + e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * The espace number is encrypted once and used for both deletes, matching how relation and
	 * member rows store it.
	 */
	public boolean deleteGroupMember(String groupId, String espaceNumber) {
		boolean ret = false;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return false;
		}

		String en = DbEncryptionHelper.encrypt(espaceNumber);
		String s = "groupid = '" + groupId + "' and espacenumber = '" + en + "'";
		StringBuilder where = new StringBuilder(s);
		try {
			db.execSQL(
					"delete from constgrouprelation where groupid = ? and espacenumber = ?",
					new Object[] { groupId, en });
			// The member row is kept while another relation still uses the number. For example, a
			// member of groups A and B removed from A keeps the B relation, so this delete matches
			// nothing.
			db.execSQL(
					"delete from constgroupmember where espacenumber = ? and not exists (select '' from constgrouprelation where espacenumber=?)",
					new Object[] { en, en });

			ret = true;
			if (Log.isLoggable("eSpaceService", 3)) {
				Logger.debug("eSpaceService",
						"ConstGroup:DELETE:deleteGroupMember---->" + where);
			}
		} catch (SQLException e) {
			Logger.error("eSpaceService", "e : " + e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		return ret;
	}

	/**
	 * Any matching row gives true. An empty id, no database, or a query error all give false.
	 */
	public boolean isGroupExist(String groupId) {
		Cursor cursor = null;
		int count = 0;
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if ((TextUtils.isEmpty(groupId)) || (db == null)) {
			return false;
		}
		try {
			cursor = db.rawQuery(
					"select 1 from constgroup where groupid = ?",
					new String[] { groupId });
			if (cursor != null)
				count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}

	/**
	 * Matches on group id and the encrypted espace number, the same form addConstGroupRelation
	 * stores. No match, no database, or an error gives false.
	 */
	public boolean isMemberExist(String groupId, String EspaceNumber) {
		Cursor cursor = null;
		int count = 0;
		DbVindicate dbVindicate = DbVindicate.getIns();
		SQLiteDatabase db = dbVindicate.getDb();
		if (db == null) {
			return false;
		}
		try {
			cursor = db
					.rawQuery(
							"select 1 from constgrouprelation where groupid = ?  and espacenumber = ?",
							new String[] { groupId, DbEncryptionHelper.encrypt(EspaceNumber) });
			if (cursor != null)
				count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}
}
