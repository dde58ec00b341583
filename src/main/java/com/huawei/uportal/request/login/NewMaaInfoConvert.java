/*
 * Groups MAA URIs from login entities into a priority-keyed map of address lists, with primary
 * URIs under one key and backup URIs under another, each without duplicates. convert clears and
 * rebuilds the same TreeMap on every call and returns that field itself, so a later call also
 * changes a map a caller still holds. It may then move the backup list to the main ECS priority
 * key, and the list holding the saved domain to the last-connected key. The field that records
 * which list held the saved domain is set once and is not reset between convert calls.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.network.LoginAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class NewMaaInfoConvert implements MaaConvertStrategy {
    private static final int MAA_URI_LIST = 0;

    private static final int MAA_URI_BACKUP_LIST = 1;

    private Map<Integer, List<String>> tempDRMap = new TreeMap<Integer, List<String>>();

    private final String lastLoginDomain = LoginAddress.getIns().getSavedDomain();

    private int lastMaaConnectedList = -1;

    @Override
    public Map<Integer, List<String>> convert(List<LoginUriInfoEntity> listMaaUri, int mainEcsPri) {
        if (!tempDRMap.isEmpty()) {
            tempDRMap.clear();
        }

        int maxPriority = -1;

        for (LoginUriInfoEntity entity : listMaaUri) {
            if (entity.getPriority() > maxPriority) {
                maxPriority = entity.getPriority();
            }
            setSortedTempDRMap(MAA_URI_LIST, entity.getUri());
            setSortedTempDRMap(MAA_URI_BACKUP_LIST, entity.getUriBackup());
        }

        // step1 : 备maa列表移到主ECS优先级
        if (mainEcsPri != -1 && maxPriority > mainEcsPri) {
            putTempDRMapStrategy(MAA_URI_BACKUP_LIST, MAIN_ECS_PRIORITY);
        }

        // step2 : 处理按照上次登录地址优先排序，优先级置为-2，来区分普通优先级
        if (lastMaaConnectedList != -1) {
            putTempDRMapStrategy(lastMaaConnectedList, LAST_MAA_CONNECTED_PRIORITY);
        }

        return tempDRMap;
    }

    /**
     * An existing list under target is replaced, and a missing source leaves the map unchanged.
     */
    private void putTempDRMapStrategy(int source, int target) {
        List<String> sourceList = tempDRMap.remove(source);
        if (sourceList != null) {
            tempDRMap.put(target, sourceList);
        }
    }

    private void setSortedTempDRMap(int key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        boolean isLastMaa = false;

        // 判断是否是上次登录的地址
        if (lastMaaConnectedList == -1 && !TextUtils.isEmpty(lastLoginDomain) && !TextUtils.isEmpty(value)
                && value.contains(lastLoginDomain + ":")) {
            // Only the first matching URI is marked, because the key is recorded only while it is
            // still -1. A saved domain "host" matches "host:8443" but not a bare "host".
            isLastMaa = true;
            lastMaaConnectedList = key;
        }

        List<String> maaValueList = tempDRMap.get(key);
        if (maaValueList == null) {
            maaValueList = new ArrayList<String>();
            maaValueList.add(value);
            tempDRMap.put(key, maaValueList);
        } else {
            if (!maaValueList.contains(value)) {
                // Duplicates are never added. The last-used URI goes to the front of an existing
                // list unless the first entry already contains it.
                if (isLastMaa && !maaValueList.get(0).contains(value)) {
                    maaValueList.add(0, value);
                } else {
                    maaValueList.add(value);
                }
            }
        }
    }
}
