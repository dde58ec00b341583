/*
 * Groups non-empty primary URIs by priority in a TreeMap, so iteration runs from the lowest key
 * upward. Two groups then move to reserved negative keys that sort ahead of the rest. The group of
 * the first URI containing the saved domain plus a colon goes to -2, then the mainEcsPri group
 * goes to -1. The same map instance is cleared, refilled and returned on every call.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.network.LoginAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class OldMaaInfoConvert implements MaaConvertStrategy {
    private Map<Integer, List<String>> tempDRMap = new TreeMap<Integer, List<String>>();

    private final String lastLoginDomain = LoginAddress.getIns().getSavedDomain();

    @Override
    public Map<Integer, List<String>> convert(List<LoginUriInfoEntity> listMaaUri, int mainEcsPri) {
        if (!tempDRMap.isEmpty()) {
            tempDRMap.clear();
        }

        int lastMaaConnectedPriority = -1;

        for (LoginUriInfoEntity entity : listMaaUri) {
            int key = entity.getPriority();
            String value = entity.getUri();

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // 判断是否是上次登录的地址
            if (lastMaaConnectedPriority == -1 && value.contains(lastLoginDomain + ":")) {
                lastMaaConnectedPriority = key;
            }

            setSortedTempDRMap(key, value, lastMaaConnectedPriority);
        }

        if (lastMaaConnectedPriority != -1) {
            putTempDRMapStrategy(lastMaaConnectedPriority, LAST_MAA_CONNECTED_PRIORITY);
        }

        // If mainEcsPri equals the last-connected priority, that group has already moved to -2.
        // Remove then finds nothing, and key -1 stays absent.
        if (mainEcsPri != -1) {
            putTempDRMapStrategy(mainEcsPri, MAIN_ECS_PRIORITY);
        }

        return tempDRMap;
    }

    private void setSortedTempDRMap(int key, String value, int connectedPriority) {
        List<String> maaValueList = tempDRMap.get(key);
        if (maaValueList == null) {
            maaValueList = new ArrayList<String>();
            maaValueList.add(value);
            tempDRMap.put(key, maaValueList);
        } else {
            if (!maaValueList.contains(value)) {
                // Within the last-connected group, a new URI goes to the front unless the current
                // first entry already contains it. For example, with a at key 3, then a matching b
                // at key 3, the list becomes [b, a].
                if (connectedPriority == key && !maaValueList.get(0).contains(value)) {
                    maaValueList.add(0, value);
                } else {
                    maaValueList.add(value);
                }
            }
        }
    }

    private void putTempDRMapStrategy(int source, int target) {
        List<String> sourceList = tempDRMap.remove(source);
        if (sourceList != null) {
            tempDRMap.put(target, sourceList);
        }
    }
}
