package com.huawei.module.lightApp;

import android.text.TextUtils;

import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.publicno.microapp.LightAppEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The light apps of the account, by id, as kept in the database.
 */
public final class LightAppCache {
    private static final LightAppCache INS = new LightAppCache();

    private final Map<String, LightAppEntity> lightApps = new HashMap<>();

    private LightAppCache() {
    }

    public static LightAppCache getIns() {
        return INS;
    }

    public synchronized void reloadLappFromDB() {
        // Clearing first drops apps gone from the database. A null result leaves the cache empty.
        lightApps.clear();
        Map<String, LightAppEntity> kept = LightAppDaoImpl.queryAllLapps();
        if (kept != null) {
            lightApps.putAll(kept);
        }
    }

    public synchronized LightAppEntity findLightAppById(String id) {
        return lightApps.get(id);
    }

    /**
     * An address opens a light app when it starts with the address of one.
     */
    public synchronized boolean isLightappUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (LightAppEntity entity : lightApps.values()) {
            // Apps with no address are skipped, since every address starts with "". The match is a
            // plain prefix: "a/b" matches "a/b/c" and also "a/bc".
            if (!TextUtils.isEmpty(entity.getUrl()) && url.startsWith(entity.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void clear() {
        lightApps.clear();
    }
}
