/*
 * Keeps values saved across logins in the private file cached_login_share, reached through the one
 * instance that getIns returns. Most accessors build the real key by appending an id to a fixed
 * prefix, so one file keeps separate entries for each id. Every setter that takes an id returns
 * without writing when the id is null or empty, and most getters then return their default. Each
 * write goes through commit, which saves synchronously before returning. AbsShare.init must be
 * called on the instance first, or getPreferences throws IllegalStateException.
 */
package com.huawei.sharedprefer;

import android.text.TextUtils;

/**
 * <p>该类用来存储每次登录时需要记录的信息。如果修改键值，注意兼容性</p>
 */

public final class CachedShare extends AbsShare {
    /**圈子人数*/
    public static final String PEOPLE_NUMBER = "people_number";
    /**圈子排名*/
    public static final String PEOPLE_RANKING = "people_ranking";
    /**圈子战胜率*/
    public static final String PEOPLE_SURPASS = "people_surpass";
    /**圈子数据缺省值*/
    public static final int CIRCLE_PEOPLE_EMPTY = 0;
    /**时间戳相关键*/
    private static final String TIMESTAMP = "timestamp";
    private static final String CONFIG_TIMESTAMP = "config_timestamp";
    private static final String CIRCLE_TIMESTAMP = "circle_timestamp";
    /**
     * Default for the three string timestamps, returned both when the id is empty and when the key
     * was never written, so a caller cannot tell those two cases apart.
     */
    public static final String FIRSTLOGINTIME = "00000000000000";
    private static final String UPDATE_BEGIN_TIME = "update_begin_time";
    private static final String UPDATE_END_TIME = "update_end_time";
    private static final String MEDIAX_NUMBER = "mediax_number_list";
    private static final String LAST_LANGUAGE = "last_language";
    /**存储文件名*/
    private static final String CACHED_LOGIN_SHARE = "cached_login_share";
    private static final String RECENT_CHAT_RECORD_TIMESTAMP = "recent_chat_record_timestamp";
    /**单例*/
    private static CachedShare ins = new CachedShare();

    /**
     * 构造
     */
    private CachedShare() {
    }

    /**
     * 单例实例
     *
     * @return CachedShare
     */
    public static CachedShare getIns() {
        return ins;
    }

    /**
     * The key is the prefix with teamId appended and no separator: teamId "t1" reads
     * "people_numbert1". A missing key or an empty id gives 0.
     */
    public int getCirclePeopleNumber(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return CIRCLE_PEOPLE_EMPTY;
        }

        String realKey = PEOPLE_NUMBER + teamId;
        return getPreferences().getInt(realKey, CIRCLE_PEOPLE_EMPTY);
    }

    /**
     * Same scheme as getCirclePeopleNumber, with the people_ranking prefix.
     */
    public int getCirclePeopleRanking(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return CIRCLE_PEOPLE_EMPTY;
        }

        String realKey = PEOPLE_RANKING + teamId;
        return getPreferences().getInt(realKey, CIRCLE_PEOPLE_EMPTY);
    }

    /**
     * Same scheme as getCirclePeopleNumber, with the people_surpass prefix.
     */
    public int getCirclePeopleSurpass(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return CIRCLE_PEOPLE_EMPTY;
        }

        String realKey = PEOPLE_SURPASS + teamId;
        return getPreferences().getInt(realKey, CIRCLE_PEOPLE_EMPTY);
    }

    public void setTimestamp(String timestamp, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = TIMESTAMP + id;
        // getTimestamp reads this key with getString, so the value must stay a String.
        getPreferences().edit().putString(key, timestamp).commit();
    }

    public String getTimestamp(String id) {
        if (TextUtils.isEmpty(id)) {
            return FIRSTLOGINTIME;
        }

        String key = TIMESTAMP + id;
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    public void setConfigTimestamp(String timestamp, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = CONFIG_TIMESTAMP + id;
        getPreferences().edit().putString(key, timestamp).commit();
    }

    public String getConfigTimestamp(String id) {
        if (TextUtils.isEmpty(id)) {
            return FIRSTLOGINTIME;
        }

        String key = CONFIG_TIMESTAMP + id;
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    public void setCircleTimestamp(String timestamp, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = CIRCLE_TIMESTAMP + id;
        getPreferences().edit().putString(key, timestamp).commit();
    }

    public String getCircleTimestamp(String id) {
        if (TextUtils.isEmpty(id)) {
            return FIRSTLOGINTIME;
        }

        String key = CIRCLE_TIMESTAMP + id;
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    /**
     * Stored with putLong and read with getLong. Reading a key that holds another type throws
     * ClassCastException, so this prefix must keep the long type.
     */
    public void setRecentChatRecordTimestamp(long timestamp, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = RECENT_CHAT_RECORD_TIMESTAMP + id;
        getPreferences().edit().putLong(key, timestamp).commit();
    }

    public long getRecentChatRecordTimestamp(String id) {
        if (TextUtils.isEmpty(id)) {
            // 0 is both the value for an empty id and the value for an unset key.
            return 0;
        }

        String key = RECENT_CHAT_RECORD_TIMESTAMP + id;
        return getPreferences().getLong(key, 0);
    }

    /**
     * A single global key, not tied to any id, so each call overwrites the previous value.
     */
    public void setMediaxNumber(String number) {
        getPreferences().edit().putString(MEDIAX_NUMBER, number).commit();
    }

    public String getMediaxNumber() {
        return getPreferences().getString(MEDIAX_NUMBER, "");
    }

    /**
     * Removes every key in the file, for all ids and the global entries. The instance stays bound,
     * so later calls still work.
     */
    public void clear(){
        getPreferences().edit().clear().commit();
    }

    /**
     * Unlike the setter, this does not check the id: an empty id reads the bare key
     * "last_language", which setLastLanguage never writes, so the result is "".
     */
    public String getLastLanguage(String id) {
        String key = LAST_LANGUAGE + id;
        return getPreferences().getString(key, "");
    }

    public void setLastLanguage(String language, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = LAST_LANGUAGE + id;
        getPreferences().edit().putString(key, language).commit();
    }

    /**
     * The update begin and end times are global keys that read back as "" until they are set.
     */
    public void setUpdateBeginTime(String time){
        getPreferences().edit().putString(UPDATE_BEGIN_TIME, time).commit();
    }

    public String getUpdateBeginTime(){
        return getPreferences().getString(UPDATE_BEGIN_TIME, "");
    }

    public void setUpdateEndTime(String time){
        getPreferences().edit().putString(UPDATE_END_TIME,time).commit();
    }

    public String getUpdateEndTime(){
        return getPreferences().getString(UPDATE_END_TIME, "");
    }

    @Override
    String getKey() {
        return CACHED_LOGIN_SHARE;
    }
}
