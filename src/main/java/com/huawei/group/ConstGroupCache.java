/*
 * Keeps an in-memory map from group id to group name, so a group's name can still be looked up
 * after its database row is removed; it is a plain `HashMap` with no locking.
 */
package com.huawei.group;

import com.huawei.data.ConstGroup;
import com.huawei.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConstGroupCache {

	// cache for deleted group, key = groupId, value = group name
	Map<String, String> groupNameCache = new HashMap<String, String>();

	/**
	 * Groups with a null or empty id or name are skipped; adding the same id again overwrites the
	 * stored name.
	 */
	protected void add(ConstGroup g) {
		if (g != null) {
			String id = g.getGroupid();
			String name = g.getName();
			if (!StringUtil.isStringEmpty(id)
					&& !StringUtil.isStringEmpty(name)) {
				groupNameCache.put(id, name);
			}
		}
	}

	protected String getGroupName(String id) {
		return groupNameCache.get(id);
	}

	protected void clear() {
		groupNameCache.clear();
	}
}
