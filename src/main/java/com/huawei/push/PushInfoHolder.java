package com.huawei.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.push.ipc.IPushConfig;

/**
 * Keeps the push configuration of the push process, so that the push service can sign in again
 * when the system restarts it.
 */
public final class PushInfoHolder {
    private static final String PREFERENCES = "push_info";

    private static final String KEY_CONFIG = "config";

    /**
     * Minutes between two wake-ups when the configuration gives none.
     */
    private static final int DEFAULT_WAKE_INTERVAL = 3;

    private static final PushInfoHolder INS = new PushInfoHolder();

    /**
     * Null until initPushInfoHolder runs. buildConfig copes with null, but saveConfig and
     * clearSavedInfo need it set first.
     */
    private SharedPreferences preferences;

    private PushInfoHolder() {
    }

    public static PushInfoHolder getIns() {
        return INS;
    }

    public synchronized void initPushInfoHolder(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized void saveConfig(IPushConfig config) {
        // The whole configuration, login token included, is kept as one JSON string and replaces
        // the previous one.
        preferences.edit().putString(KEY_CONFIG, new Gson().toJson(config)).apply();
    }

    /**
     * Returns a configuration that is not enabled when none was kept.
     */
    public synchronized IPushConfig buildConfig() {
        String json = preferences == null ? null : preferences.getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                IPushConfig config = new Gson().fromJson(json, IPushConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (JsonParseException e) {
                // A stored string that no longer parses is removed, so later calls go straight to
                // the default.
                preferences.edit().remove(KEY_CONFIG).apply();
            }
        }
        // The default has pushAbility 0, so isEnable() is false.
        return new IPushConfig();
    }

    public synchronized void clearSavedInfo() {
        preferences.edit().remove(KEY_CONFIG).apply();
    }

    public String getAPNsVersion() {
        // Each call parses the stored JSON again through the synchronized buildConfig.
        return buildConfig().getAPNsVersion();
    }

    public int getPushWakeInterval() {
        int interval = buildConfig().getPushWakeInterval();
        // Zero or less means unset, e.g. 0 gives 3 minutes.
        return interval > 0 ? interval : DEFAULT_WAKE_INTERVAL;
    }
}
