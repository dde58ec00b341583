/*
 * Encrypts the existing plaintext rows of four contact and group tables in place, and supplies the
 * matching string encrypt and decrypt helpers. encryptAllOldData opens one SQLite transaction and
 * runs the four per-table routines in a fixed order. Each routine reads every row, replaces chosen
 * columns with Base64 text of AES ciphertext, and writes the row back by its key. encrypt and
 * unEncrypt build their cipher from the same static key and vector, so text written by one can be
 * read back by the other.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.StringUtil;

public class DbEncryption
{
	public static final String ENCRYPT_KEY = "YOUR_AES_KEY_16B";
	public static final String ENCRYPT_VECTOR = "YOUR_AES_IV_16B_";
	@SuppressWarnings("resource")
	public boolean encryptAllOldData(SQLiteDatabase db)
	{
		Logger.beginError("eSpaceService")
				.p("").end();
		// With no database nothing is touched and false is returned.
		if (db == null)
		{
			return false;
		}
		else
		{
			db.beginTransaction();
		}
		// All four tables share one transaction: if any routine throws, the catch returns false
		// before setTransactionSuccessful, so endTransaction rolls back every table's updates.
		try
		{
			encryptConstGroup(db);
			encryptConstGroupMember(db);
			encryptConstGroupRelation(db);
			encryptPersonalContact(db);
			db.setTransactionSuccessful();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	/**
	 * Rows are matched on the pair of plaintext values just read; only espacenumber is rewritten
	 * and groupid stays as it was.
	 */
	private void encryptConstGroupRelation(SQLiteDatabase db) throws Exception
	{
		String[] allColums = { "espacenumber", "groupid" };
		
		Cursor cursor = null;
		
		try
		{
			cursor = db.query("constgrouprelation",allColums, null, null,null, null, null);
			if ((cursor == null) || (!cursor.moveToFirst()))
		{
			return;
		}
		Logger.beginDebug("eSpaceService").p("count: " + cursor.getCount()).end();
		do{
		ContentValues value = new ContentValues();
		String groupid = cursor.getString(cursor.getColumnIndex(allColums[1]));
		String espacenuber = cursor.getString(cursor.getColumnIndex(allColums[0]));
		value.put(allColums[0], encrypt(espacenuber));
		// Every row carrying this same pair is updated, so duplicate pairs all receive the one
		// encrypted value.
		db.update("constgrouprelation", value, "espacenumber = ? and groupid = ?", new String[] { espacenuber,groupid });
			
		}while(cursor.moveToNext());
			
		}finally{
		 if (cursor != null)
		    {
		      cursor.close();
		     }
		}
		
	}

	private void encryptPersonalContact(SQLiteDatabase db) throws Exception
	{
		String[] encryptColumns = { "name",
                "eSpaceNumber",
                "phone",
				"mobile",
				"fax",
				"email",
				"shortphone",
				"officephone",
				"bindnumber",
				"nickname",
				"signature",
				"address",
				"departmentname",
				"namepinyin",
				"originmobile",
				"originoffice",
				"nativeName",
				"record",
				"voipnumber"};
		encryptOldData(db, "personalcontact",
				"id", encryptColumns);
		
	}
	
	private void encryptConstGroup(SQLiteDatabase db) throws Exception{
		String[] encryptColumns = { "name",
				"announce",
				"intro",
				"owner"
				};
		encryptOldData(db, "constgroup", "groupid", encryptColumns);
		
	}

	private void encryptConstGroupMember(SQLiteDatabase db) throws Exception
	{
		String[] encryptColumns = { "name",
				"espacenumber",
				"bindno",
				"domain",
				"nativename"
				};
		encryptOldData(db, "constgroupmember","id", encryptColumns);
		
	}
	/**
	 * Encrypts the named columns of every row of any table, matching each row back by its keyId
	 * column.
	 */
	public static void encryptOldData(SQLiteDatabase db, String tableName,String keyId,
			String[] encryptColumns) throws Exception
	{
		Logger.beginDebug("eSpaceService")
				.p(tableName).end();
		// Column 0 is the primary key; the remaining columns are encrypted in place.
		int length = encryptColumns.length;
		String[] secAllColumns = new String[length + 1];
		// For example, the four constgroup columns give a five-entry array: groupid, name,
		// announce, intro, owner.
		System.arraycopy(encryptColumns, 0, secAllColumns, 1, length);
		secAllColumns[0] = keyId;
		
		String[] allColumns = secAllColumns;
		length = allColumns.length;
		    
		    Cursor cursor = null;
		    try
		    {
		      cursor = db.query(tableName, allColumns, null, null, null, null, null);
		      if ((cursor == null) || (!cursor.moveToFirst())) {
		        return;
		      }
		      Logger.beginDebug("eSpaceService")
		      .p("count: "+cursor.getCount()).end();
		      do
		      {
		    	ContentValues value;
		    	value = new ContentValues();  
		        String id = cursor.getString(cursor.getColumnIndex(allColumns[0]));
		        // Starting at 1 skips the key, which must stay unchanged so the update can find
		        // the row.
		        for (int i = 1; i < length; i++)
		        {
		          String columnName = allColumns[i];
		          String columnValue = cursor.getString(cursor
		              .getColumnIndex(columnName));
		              // Null or empty cells are stored unchanged, because encrypt returns them as
		              // they are.
		              value.put(columnName, encrypt(columnValue));
		        }
		        db.update(tableName, value,
		        		keyId+"= ?",new String[] { id});
		      }while (cursor.moveToNext());
		    } finally
		    {
		      if (cursor != null) {
		        cursor.close();
		      }
		    }
	}
	/**
	 * Returns empty or null input unchanged; if the cipher fails, the error is logged and an empty
	 * string is returned instead of throwing.
	 */
	public static String encrypt(String sSrc) {
		if(StringUtil.isStringEmpty(sSrc)){
			return sSrc;
		}
		String result = "";
		try {
		    // getBytes uses the platform default charset, and the cipher is rebuilt on each call.
		    byte[] raw = ENCRYPT_KEY.getBytes();
			byte[] m_keyvec = ENCRYPT_VECTOR.getBytes();
			AES aes = new AES(raw,m_keyvec);

			byte[] byteContent = aes.encrypt(sSrc.getBytes());
			
			result = Base64.encode(byteContent);
			
		} catch (Exception e)
		{
			Logger.beginError("eSpaceService").p(e).end();
			
		}
		return result;
	}
	
	/**
	 * Reverses encrypt: Base64 decoding runs before the try, so its failures are not caught here,
	 * while cipher failures are logged and give null.
	 */
	public static String unEncrypt(String sSrc){
		if(StringUtil.isStringEmpty(sSrc)){
			return sSrc;
		}
		byte[] encryptBytes = Base64.decode(sSrc);
		String result = null;
		try {
		    byte[] raw = ENCRYPT_KEY.getBytes();
			byte[] m_keyvec = ENCRYPT_VECTOR.getBytes();
			AES aes = new AES(raw,m_keyvec);

			byte[] decryptBytes = aes.decrypt(encryptBytes);
			int size = 0;
			// Only the byte count reported by AES.getValidSize is turned into text.
			size = AES.getValidSize(decryptBytes);
			
			result = new String(decryptBytes, 0, size);
			
		} catch (Exception e)
		{
			Logger.beginError("eSpaceService").p(e).end();
			
		}
		return result;
	}
}
