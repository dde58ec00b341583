/*
 * Keeps two process-wide pools of MAA server address groups, one normal and one stg, and hands
 * them out one group at a time for failover. convert2DRNetworkInfoDataList fills a pool from a
 * priority-keyed map. setCanUseDRNetworkInfoData takes the first unused group, parses its strings
 * into ServerInfo entries, saves them under "maa_info" through NetworkInfoManager and marks the
 * group used. resetDisasterRecoveryData clears every used flag so groups can be handed out again.
 * No group is handed out until clear has run once, because only clear sets isNeedDR to true.
 */
package com.huawei.data.login.dr;

import com.huawei.data.login.ServerInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.login.NetworkInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MAA容灾管理
 */
public class MAADisasterRecoveryUtils {
    /**
     * Both pools are walked in the order entries were added, which follows the source map's key
     * iteration order rather than the priority value.
     */
    private List<DRNetworkInfoData> mMAADisasterRecoveryDataList;
    private List<DRNetworkInfoData> mMAAStgDisasterRecoveryDataList;
    /**
     * Starts false, so isDRAvailable reports nothing until clear runs; no code here sets it back
     * to false.
     */
    private boolean isNeedDR = false;

    private MAADisasterRecoveryUtils() {

        mMAADisasterRecoveryDataList = new ArrayList<>();
        mMAAStgDisasterRecoveryDataList = new ArrayList<>();
    }

    /**
     * The holder class creates the instance once, when getIns first loads it.
     */
    public static final MAADisasterRecoveryUtils getIns() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Empties both pools but enables failover, so convert2DRNetworkInfoDataList must refill a pool
     * before any group can be handed out again.
     */
    public synchronized void clear() {
        this.mMAADisasterRecoveryDataList.clear();
        this.mMAAStgDisasterRecoveryDataList.clear();
        this.isNeedDR = true;
    }

    /**
     * 需要容灾且存在未使用的容灾数据时,MAA容灾可用
     * @return MAA容灾是否可用
     */
    private boolean isDRAvailable(boolean isStg) {
        // Runs only from the synchronized setCanUseDRNetworkInfoData, so it reads the pools under
        // the same lock.
        boolean result = false;
        if (!isNeedDR) {
            return result;
        }

        if (!isStg) {
            for (DRNetworkInfoData networkInfoData : mMAADisasterRecoveryDataList) {
                if (!networkInfoData.isUsed()) {
                    result = true;
                    break;
                }
            }
        } else {
            for (DRNetworkInfoData networkInfoData : mMAAStgDisasterRecoveryDataList) {
                if (!networkInfoData.isUsed()) {
                    result = true;
                    break;
                }
            }
        }

        Logger.debug("eSpaceService", "MAA disaster recovery, available = " + result + " isNeedDR= " + isNeedDR);
        return result;
    }

    /**
     * 设置未使用的DR
     */
    public synchronized boolean setCanUseDRNetworkInfoData(boolean isStg) {
        // Example: a pool holding priorities 1 and 2, both unused. The first call saves group 1
        // and the second saves group 2. A third call returns false until resetDisasterRecoveryData
        // runs.
        if (!isDRAvailable(isStg)) {
            return false;
        }
        boolean result = false;
        List<DRNetworkInfoData> networkInfoDataList =
                !isStg ? mMAADisasterRecoveryDataList : mMAAStgDisasterRecoveryDataList;
        for (DRNetworkInfoData maaNetworkInfoData : networkInfoDataList) {
            if (!maaNetworkInfoData.isUsed()) {
                // Strings that parseServerInfo turns into null are dropped, so an empty list may
                // be saved, yet the group is still marked used.
                saveServerInfo("maa_info", maaNetworkInfoData.getMaaList());
                maaNetworkInfoData.setUsed(true);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 容灾数据重新置未使用状态
     */
    public synchronized void resetDisasterRecoveryData() {
        Logger.info("eSpaceService", "EcsDisasterRecovery : resetDisasterRecoveryData");
        for (DRNetworkInfoData maaNetworkInfoData : mMAADisasterRecoveryDataList) {
            if (maaNetworkInfoData.isUsed()) {
                Logger.info("eSpaceService", "EcsDisasterRecovery : resetDisasterRecoveryData " + maaNetworkInfoData.getMaaList());
                maaNetworkInfoData.setUsed(false);
            }
        }
        for (DRNetworkInfoData stgMaaNetworkInfoData : mMAAStgDisasterRecoveryDataList) {
            if (stgMaaNetworkInfoData.isUsed()) {
                stgMaaNetworkInfoData.setUsed(false);
            }
        }
    }

    /**
     * 保存服务节点地址和端口信息
     */
    private void saveServerInfo(String serverName, List<String> dataList) {
        List<ServerInfo> serverInfoList = new ArrayList<>();
        // A null group list counts as empty, so an empty server list is still saved.
        for (String data : dataList != null ? dataList : new ArrayList<String>()) {
            ServerInfo serverInfo = ServerInfo.parseServerInfo(data);
            if (serverInfo != null) {
                serverInfoList.add(serverInfo);
            }
        }
        NetworkInfoManager.getIns().saveMAAServerAddressInfo(serverName, serverInfoList);
    }

    public synchronized void convert2DRNetworkInfoDataList(Map<Integer, List<String>> maa_list, boolean isStg) {
        int priority;
        List<String> maaList;
        DRNetworkInfoData maaNetworkInfoData;
        if (maa_list == null) {
            return;
        }

        // Entries are appended, never replaced, so two calls without clear put duplicate
        // priorities in a pool. A null key would fail at intValue.
        for (Integer key : maa_list.keySet()) {
            priority = key.intValue();
            maaList = maa_list.get(priority);
            maaNetworkInfoData = new DRNetworkInfoData(priority, maaList, false);
            if (!isStg) {
                this.mMAADisasterRecoveryDataList.add(maaNetworkInfoData);
            } else {
                this.mMAAStgDisasterRecoveryDataList.add(maaNetworkInfoData);
            }
        }
        Logger.debug("eSpaceService", "MAA disaster recovery MaaDrList size= " + mMAADisasterRecoveryDataList.size() + " ,StgMaaDrList size =" + mMAAStgDisasterRecoveryDataList.size() + " ,isStg= " + isStg);
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show up when the group
     * is saved.
     */
    public static class DRNetworkInfoData {
        private int priority;//优先级
        List<String> maaList;//MAA 服务器列表
        private boolean isUsed;//是否用过该地址群

        public DRNetworkInfoData(int priority, List<String> maaList, boolean isUsed) {
            this.priority = priority;
            this.maaList = maaList;
            this.isUsed = isUsed;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public List<String> getMaaList() {
            return maaList;
        }

        public void setMaaList(List<String> maaList) {
            this.maaList = maaList;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }
    }

    private static class SingletonHolder {
        private static final MAADisasterRecoveryUtils INSTANCE = new MAADisasterRecoveryUtils();
    }
}
