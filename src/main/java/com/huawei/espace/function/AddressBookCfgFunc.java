/*
 * Keeps the address book configuration for the logged-in user in one process-wide instance. Its
 * receiver listens on a local broadcast for config responses. Each successful response rebuilds
 * the item list, the phone status flag and the timestamp, then persists them on a background pool
 * thread. Readers load the timestamp and phone status lazily, falling back to stored values and
 * then to defaults when nothing has arrived yet. The lock keeps the receiver's rebuild of the list
 * and the background write from overlapping.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.dao.impl.AddressBookCfgDao;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.data.GetConfigResp;
import com.huawei.data.entity.AddressBookItem;
import com.huawei.ecs.mip.msg.GetConfigAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AddressBookCfgFunc {
    /**
     * Values stored in showPhoneStatus; any stored value other than SHOWSTSUS reads as false in
     * isShowPhoneStatus.
     */
    public final static int NOSHOWSTSUS = 0;

    public final static int SHOWSTSUS = 1;

    private static AddressBookCfgFunc ins;

    private final Object lock = new Object();

    /**
     * -1 means not loaded yet, which makes isShowPhoneStatus read the stored record on its first
     * call.
     */
    private int showPhoneStatus = -1;

    /**
     * Rebuilt in place under lock on each successful response, with account entries first and
     * detail entries after them.
     */
    private List<AddressBookItem> bookItems = new ArrayList<>();

    /**
     * Null until a response, setTimestamp or the first getTimestamp call fills it.
     */
    private String timeStamp;

    private BaseReceiver receiver;

    private String[] broadcasts;

    /**
     * The receiver is set up once, when getIns first builds the instance.
     */
    private AddressBookCfgFunc() {
        registerBroadcast();
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance and only one
     * receiver is registered.
     */
    public static synchronized AddressBookCfgFunc getIns() {
        if (ins == null) {
            ins = new AddressBookCfgFunc();
        }
        return ins;
    }

    private void registerBroadcast() {
        broadcasts = new String[1];
        broadcasts[0] = "com.huawie.espace.service.getaddressbookconfig";
        receiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData data) {
                if (null != data && data instanceof LocalBroadcast.ReceiveData) {
                    LocalBroadcast.ReceiveData rd = (LocalBroadcast.ReceiveData) data;
                    // A result of 1 is the only one acted on here; other results and payloads that
                    // are not GetConfigResp are dropped without a log line.
                    if (1 == rd.result) {
                        if (rd.data instanceof GetConfigResp) {
                            handleReceiveCfg((GetConfigResp) rd.data);
                        }
                    }
                }
            }

        };
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }

    /**
     * Replaces rather than merges: the list is cleared before both collections are added, so a
     * response with no accounts and no details leaves it empty.
     */
    private void handleReceiveCfg(GetConfigResp rsp) {
        if (null == rsp || !rsp.isResponseSuccess()) {
            Logger.debug("eSpaceApp", "response fail!");
            return;
        }

        // Clearing and refilling under lock keeps the background save from writing a half-built
        // list.
        synchronized (lock) {
            bookItems.clear();
            Collection<GetConfigAck.AccountInfo> accountVec = rsp
                    .getAccountInfoList();
            if (null != accountVec) {
                for (GetConfigAck.AccountInfo account : accountVec) {
                    AddressBookItem item = new AddressBookItem(account);
                    bookItems.add(item);
                }
            }

            Collection<GetConfigAck.DetailInfo> detailVec = rsp
                    .getDetailInfoList();
            if (null != detailVec) {
                for (GetConfigAck.DetailInfo detail : detailVec) {
                    AddressBookItem item = new AddressBookItem(detail);
                    bookItems.add(item);
                }
            }

            // Fields are set before save is queued; the task reads them when it runs, so it writes
            // these values or those of a later response.
            showPhoneStatus = rsp.getShowPhoneStatus();
            timeStamp = rsp.getTimestamp();
            save();
        }
    }

    /**
     * Lookup order is the in-memory value, then the value cached for the logged-in user, then a
     * fixed default string. Whatever is found is kept in the field, so later calls skip the cache.
     */
    public String getTimestamp() {
        if (null == timeStamp) {
            // With no logged-in user the cache is skipped and the fixed default is used.
            String loginUser = AccountShare.getIns().getLoginUser();
            if (!TextUtils.isEmpty(loginUser)) {
                timeStamp = CachedShare.getIns().getConfigTimestamp(loginUser);
            }
        }
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = "00000000000000";
        }
        return timeStamp;
    }

    /**
     * Updates memory and, when a user is logged in, the per-user cache; the address book records
     * are not touched.
     */
    public void setTimestamp(String timeStamp) {
        this.timeStamp = timeStamp;
        saveTimeStamp(this.timeStamp);
    }

    /**
     * Runs on the pool: delete then add replaces the stored items. Only the add holds the lock, so
     * it writes the list as it stands when the task runs, not when it was queued.
     */
    private void save() {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {

            @Override
            public void run() {
                AddressBookCfgDao.delete();
                synchronized (lock) {
                    AddressBookCfgDao.add(bookItems);
                }
                // Reads the fields at run time, so a newer timestamp or status set in between is
                // what gets stored.
                saveTimeStamp(timeStamp);
                UserCfgDao.modifyRecord("showphonestatus",
                        showPhoneStatus);
            }
        });
    }

    /**
     * Does nothing without a logged-in user, so the timestamp then lives only in memory.
     */
    private void saveTimeStamp(String timeStamp) {
        String loginUser = AccountShare.getIns().getLoginUser();
        if (!TextUtils.isEmpty(loginUser)) {
            CachedShare.getIns().setConfigTimestamp(timeStamp, loginUser);
        }
    }

    /**
     * The first call reads the stored record, and a missing record defaults to showing. Example: a
     * stored 0 gives false, and no record gives SHOWSTSUS, so true.
     */
    public boolean isShowPhoneStatus() {
        if (showPhoneStatus == -1) {
            Integer showPhoneStatus_TEMP = (Integer) UserCfgDao
                    .query("showphonestatus");
            if (null != showPhoneStatus_TEMP) {
                showPhoneStatus = showPhoneStatus_TEMP.intValue();
            } else {
                showPhoneStatus = SHOWSTSUS;
            }
        }
        return showPhoneStatus == SHOWSTSUS;
    }
}
