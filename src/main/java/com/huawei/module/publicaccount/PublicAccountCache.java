/*
 * In-memory cache of public accounts, reached through the lazily created getIns singleton.
 * Subscribed accounts live in publicAccMap, keyed by account. Adding writes to the database,
 * deleting removes from it, and reloadFromDataBase refills the map from it. strangerPublic is a
 * separate list filled by addStranger. Lookups fall back from the map to strangers and then to
 * light apps. getIndexAccounts builds a sorted list with letter headers and records where each
 * header sits, and getLetterPosition answers from those recorded positions.
 */
package com.huawei.module.publicaccount;

import android.text.TextUtils;

import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMenuDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PublicAccountCache {

    private static PublicAccountCache ins = null;

    private Map<String, PublicAccount> publicAccMap = null;

    /**
     * Maps each header string to its index in the list last built by getIndexAccounts. Only clear
     * empties it.
     */
    private Map<String, Integer> indexPositions;

    /**
     * addStranger, getStranger and clearStranger lock on this list itself while touching it.
     */
    final List<PublicAccount> strangerPublic;

    private PublicAccountCache() {
        publicAccMap = new HashMap<String, PublicAccount>();
        indexPositions = new HashMap<String, Integer>();
        strangerPublic = new ArrayList<PublicAccount>();
    }

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized PublicAccountCache getIns() {
        if (null == ins) {
            ins = new PublicAccountCache();
        }
        return ins;
    }

    public void addPublicAccount(PublicAccount publicAccount) {
        if (null == publicAccount) {
            return;
        }
        String accountStr = publicAccount.getAccount();
        // put replaces any earlier entry for the same account. The loop below swaps the new object
        // into any matching stranger entries, so both views share it.
        publicAccMap.put(accountStr, publicAccount);

        for (int i = 0; i < strangerPublic.size(); i++) {
            if (accountStr.equals(strangerPublic.get(i).getAccount())) {
                strangerPublic.set(i, publicAccount);
            }
        }

        PublicAccountDao.addPublicAccount(publicAccount);
    }

    public void modifyPushState(String account, boolean pushed) {
        PublicAccount publicAccount = publicAccMap.get(account);
        if (publicAccount != null) {
            publicAccount.setPush(pushed);
        }
        // Stranger entries with the same account are updated as well, since they may be separate
        // objects from the map entry.
        for (int i = 0; i < strangerPublic.size(); i++) {
            if (account.equals(strangerPublic.get(i).getAccount())) {
                strangerPublic.get(i).setPush(pushed);
            }
        }
    }

    public void delPublicAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            Logger.warn("eSpaceService", "account is null");
            return;
        }

        // An account that is not in the map is left alone, and nothing is deleted from the
        // database either.
        if (!publicAccMap.containsKey(account)) {
            Logger.warn("eSpaceService", "not contain account");
            return;
        } else {
            PublicAccount publicAccount = publicAccMap.remove(account);
            // The removed object is marked unsubscribed before its stored messages, record and
            // menus are deleted.
            publicAccount.setSubscribe(false);
            int index = strangerPublic.indexOf(publicAccount);
            if (-1 != index) {
                strangerPublic.set(index, publicAccount);
            }
        }
        PublicAccountMsgDao.delPubAccMsg(account);
        PublicAccountDao.delPublicAccount(account);
        PublicAccountMenuDao.delMenuByAccountNum(account);
    }

    public List<PublicAccount> searchPublicAccounts(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.trim();
        }
        // Searches only subscribed accounts. The trimmed keyword is matched against the name,
        // account, summary or pinyin of the name.
        List<PublicAccount> globalSubscribes = PublicAccountCache.getIns().getPublicAccounts();
        List<PublicAccount> data = new ArrayList<PublicAccount>();
        for (PublicAccount pa : globalSubscribes) {
            if (StringUtil.contains(pa.getName(), keyword) || StringUtil.contains(pa.getAccount(), keyword)
                    || StringUtil.contains(pa.getSummary(), keyword)
                    || StringUtil.contains(HanYuPinYin.getPinyin(pa.getName()), keyword)) {
                data.add(pa);
            }
        }
        return data;
    }

    public PublicAccount findPublicAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        PublicAccount publicAccount = null;
        // Lookup order is the subscribed map, then the stranger list, then a light app wrapped as
        // a PublicAccount. Returns null if none matches or the account is empty.
        if (publicAccMap.containsKey(account)) {
            publicAccount = publicAccMap.get(account);
        }
        if (publicAccount == null) {
            publicAccount = getStrangerPublicByAccNo(account);
        }
        if (publicAccount == null) {
            publicAccount = findMicroApp(account);
        }
        return publicAccount;
    }

    private PublicAccount findMicroApp(String account) {
        LightAppEntity entity = LightAppCache.getIns().findLightAppById(account);
        if (entity == null) {
            return null;
        }
        return makeUp(entity);
    }

    private PublicAccount makeUp(LightAppEntity entity) {
        PublicAccount publicAccount = new PublicAccount();
        publicAccount.setType(PublicAccount.Type.MICRO_APP);
        // Light apps shown in recent get display position 1, and all others get -1.
        if (Constant.IfSShow.SHOW == entity.getShowInRecent()) {
            publicAccount.setDisplayPosition(1);
        } else {
            publicAccount.setDisplayPosition(-1);
        }
        publicAccount.setAccount(entity.getAccount());
        publicAccount.setLogoId(entity.getLogoId());
        // The name follows the device language: the Chinese name on a Chinese device, the English
        // name otherwise.
        if (DeviceManager.isChinese()) {
            publicAccount.setName(entity.getNameCh());
        } else {
            publicAccount.setName(entity.getNameEn());
        }
        return publicAccount;
    }

    public synchronized void reloadFromDataBase() {
        // Loads only into an empty map, so a call made while entries exist does nothing. Database
        // rows are keyed by their account.
        if (!publicAccMap.isEmpty()) {
            Logger.warn("eSpaceService", "has database");
            return;
        }

        List<PublicAccount> publicAccounts = PublicAccountDao.queryAll();
        if (null == publicAccounts || publicAccounts.isEmpty()) {
            Logger.warn("eSpaceService", "database is null");
            return;
        }

        for (PublicAccount pa : publicAccounts) {
            String accountStr = pa.getAccount();
            publicAccMap.put(accountStr, pa);
        }
    }

    /**
     * 记录陌生人账号
     */
    public void addStranger(List<PublicAccount> strangers) {
        if (null == strangers) {
            return;
        }
        synchronized (strangerPublic) {
            strangerPublic.addAll(strangers);
        }
    }

    /**
     * 获取陌生人账号列表
     */
    public List<Object> getStranger() {
        synchronized (strangerPublic) {
            return new ArrayList<Object>(strangerPublic);
        }
    }

    /**
     * 清理陌生人
     */
    public void clearStranger() {
        synchronized (strangerPublic) {
            strangerPublic.clear();
        }
    }

    /**
     * 清除缓存
     */
    public void clear() {
        clearStranger();
        publicAccMap.clear();
        indexPositions.clear();
    }

    public List<PublicAccount> getPublicAccounts() {
        return new ArrayList<PublicAccount>(publicAccMap.values());
    }

    public List<Object> getIndexAccounts() {
        // Sorts a copy of the subscribed accounts. If sorting throws IllegalArgumentException, the
        // error is logged and the list keeps whatever order it reached.
        List<PublicAccount> accounts = getPublicAccounts();

        try {
            Collections.sort(accounts, comparator);
        } catch (IllegalArgumentException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        List<Object> indexAccounts = new ArrayList<Object>(accounts);
        // Inserts a header before the first account and before each account whose index letter
        // differs from the previous account's. i steps past each insert. For accounts A1, A2, B1
        // the result is "A", A1, A2, "B", B1, with positions A→0 and B→3.
        for (int i = 0; i < indexAccounts.size(); i++) {
            String currentStr = StringUtil.getIndex(getPinYin(indexAccounts.get(i)));
            String previewStr = null;
            if (i == 0) {
                indexAccounts.add(i, currentStr);
                indexPositions.put(currentStr, i);
                i++;
            } else {
                previewStr = StringUtil.getIndex(getPinYin(indexAccounts.get(i - 1)));
                if (!TextUtils.isEmpty(currentStr) && !currentStr.equals(previewStr)) {
                    indexAccounts.add(i, currentStr);
                    indexPositions.put(currentStr, i);
                    i++;
                }
            }
        }
        return indexAccounts;
    }

    private Comparator<PublicAccount> comparator = new Comparator<PublicAccount>() {

        @Override
        public int compare(PublicAccount paLhs, PublicAccount paRhs) {

            // Within the same index letter, accounts are ordered by their raw pinyin. Across
            // letters, the "#" group sorts after every other letter, and otherwise the lowercase
            // pinyin decides.
            String aChar = getPinYin(paLhs).toLowerCase(Locale.ENGLISH);
            String bChar = getPinYin(paRhs).toLowerCase(Locale.ENGLISH);

            if (StringUtil.getIndex(aChar).equals(StringUtil.getIndex(bChar))) {
                return getPinYin(paLhs).compareTo(getPinYin(paRhs));
            } else {
                if ("#".equals(StringUtil.getIndex(aChar))) {
                    return 1;
                } else if ("#".equals(StringUtil.getIndex(bChar))) {
                    return -1;
                }
                return aChar.compareTo(bChar);
            }
        }
    };

    private String getPinYin(Object pa) {
        // Returns the pinyin of the name, or the account when the name is empty. Header strings
        // and other non-account objects give no pinyin.
        String pinYin = "";
        if (pa instanceof PublicAccount) {
            PublicAccount publicAccount = (PublicAccount) pa;
            if (!TextUtils.isEmpty(publicAccount.getName())) {
                pinYin = HanYuPinYin.getPinyin(publicAccount.getName());
            } else {
                pinYin = publicAccount.getAccount();
            }
        }
        return pinYin;
    }

    public int getLetterPosition(String letter) {
        Integer position = indexPositions.get(letter);
        // Returns -1 when the letter has no header in the last built index list.
        return position == null ? -1 : position;
    }

    /**
     * 获取陌生人账号详情
     */
    private PublicAccount getStrangerPublicByAccNo(String account) {

        // Linear scan, so the first stranger with a matching account wins.
        for (PublicAccount publicAccount : strangerPublic) {
            if (account.equals(publicAccount.getAccount())) {
                return publicAccount;
            }
        }

        return null;
    }

}
