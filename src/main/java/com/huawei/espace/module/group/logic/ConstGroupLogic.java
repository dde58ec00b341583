package com.huawei.espace.module.group.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Holds a group's member list together with the owner account; sorts it so the owner comes first,
 * then reachable members before absent ones, then names under Chinese collation.
 */
public class ConstGroupLogic {

	private List<ConstGroupContact> mContacts;

	private String mOwner;

	/**
	 * 排序通讯录数据
	 * 
	 * @param datas
	 */
	public void sortContacts(List<ConstGroupContact> datas) {
		if (datas != null) {
			mContacts = datas;
			sortGroupContacts(mContacts);
		}
	}

	/**
	 * Re-sorts the list already held, for example after setmOwner changes the owner; does nothing
	 * when no list has been set yet.
	 */
	public void sortContacts() {
		sortGroupContacts(mContacts);
	}

	public String getmOwner() {
		return mOwner;
	}

	public void setmOwner(String mOwner) {
		this.mOwner = mOwner;
	}

	/**
	 * Activity跳转
	 * 
	 * @param from
	 * @param targetActivity
	 * @param bundle
	 */
	public static void skipActivity(Context from, Class<?> targetActivity,
			Bundle bundle) {
		Intent intent = new Intent(from, targetActivity);
		intent.putExtras(bundle);
		from.startActivity(intent);
	}

	/**
	 * Activity跳转并返回结果
	 * 
	 * @param from
	 * @param targetActivity
	 * @param bundle
	 * @param requestCode
	 */
	public static void skipActivityForResult(Activity from,
			Class<?> targetActivity, Bundle bundle, int requestCode) {
		Intent intent = new Intent(from, targetActivity);
		intent.putExtras(bundle);
		from.startActivityForResult(intent, requestCode);
	}

	public List<ConstGroupContact> getGroupMembers() {
		return mContacts;
	}

	@SuppressWarnings("unchecked")
	private boolean sortGroupContacts(List<ConstGroupContact> data) {
		if (data == null || data.isEmpty()) {
			Logger.debug("eSpaceApp", "sortGroupContacts data is null or empty!");
			return true;
		}

		boolean ret;
		try {
			Logger.debug("eSpaceApp", "sortGroupContacts");
			// The owner check runs before the status check, so the owner always sorts to the top
			// whatever its status. Status codes run from 0 (online) to 4 (offline), so members who
			// can be reached come first.
			Collections.sort(data, new Comparator<PersonalContact>() {

				@Override
				public int compare(PersonalContact contact1,
						PersonalContact contact2) {
					String account = contact1.getEspaceNumber();

					String account2 = contact2.getEspaceNumber();

					if (account != null
							&& account.equalsIgnoreCase(mOwner)) {
						return -1;
					}

					if (account2 != null
							&& account2.equalsIgnoreCase(mOwner)) {
						return 1;
					}

					int status = contact1.getStatus(false)
							- contact2.getStatus(false);
					if (status != 0) {
						return status;
					}

					// An empty pinyin falls back to the plain name, so contacts without pinyin
					// still sort by name instead of as empty strings.
					String name = contact1.getNamePinyin();
					if (StringUtil.isStringEmpty(name)) {
						name = contact1.getName();
					}
					String name2 = contact2.getNamePinyin();
					if (StringUtil.isStringEmpty(name2)) {
						name2 = contact2.getName();
					}
					Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
					return cmp.compare(name, name2);
				}
			});
			ret = true;
		} catch (Exception exce) {
			Logger.error("eSpaceApp", exce.toString());
			ret = false;
		}

		return ret;
	}

	/**
	 * 获取联系人显示名字
	 * 
	 * @param persioncontact
	 *            联系人信息
	 * @param account
	 *            联系人账号
	 * @return 联系人显示名字
	 */
	public String getContactDisplayName(PersonalContact persioncontact,
			String account) {
		PersonalContact pc = ContactCache.getIns().getContactByAccount(account);
		String sOrgName = "";
		String sNativeName = "";
		if (persioncontact != null) {
			sOrgName = persioncontact.getName();
			sNativeName = persioncontact.getNativeName();
		}
		return ContactTools.getDisplayName(pc, sOrgName, sNativeName);
	}
}
