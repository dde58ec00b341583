package com.huawei.opentup;

import com.huawei.common.constant.Constant;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.login.ServerInfo;
import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.AndroidLogger;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Configures storage, logging and server addresses.
 */
public class TupImConfig implements ITupImConfig {

    /**
     * Sets the file storage path and creates its directory.
     *
     * @param path
     */
    @Override
    public void configStorage(String path) {
        // The storage root must be configured first, because configLog builds the log directory
        // under it.
        FileUtil.configFileStorage(path);
        File systemPath = new File(FileUtil.getFileStorage());
        FileUtil.mkDirectory(systemPath);
    }

    /**
     * Sets the log path, file name, level and maximum size.
     *
     * @param path
     */
    @Override
    public void configLog(String path, String logFileName, final LogLevel level, int size) {
        Constant.configLogPath(path);
        Constant.configLogFileName(logFileName);
        // The log path is resolved relative to the storage root, so configStorage should run
        // before this.
        String absolutePath = FileUtil.getFileStorage() + Constant.getLogPath();
        // Defaults to 10 MB when no positive size is given
        int max = size > 0 ? size : 10485760;

        File logPath = new File(absolutePath);
        FileUtil.mkDirectory(logPath);

        Logger.setLogLevel(level);
        String logFullPath = absolutePath + Constant.getLogFileName();
        // The logger is replaced only after its directory exists, so the first write has a folder
        // to land in.
        Logger.setLogger(new AndroidLogger(logFullPath, max));
    }

    /**
     * Saves the address as both the MAA and the push server address.
     *
     * @param ip
     * @param port
     */
    @Override
    @Deprecated
    public void configNetworkInfo(String ip, int port) {
        // save MAA server address
        NetworkInfoData maaSaveData = new NetworkInfoData(ip, port);
        // "maa_info" is the key that configMAANetworkInfo also writes, so a later call to either
        // one overwrites the other.
        NetworkInfoManager.getIns().saveNetworkInfoData("maa_info", maaSaveData);

        // save push server address
        List<ServerInfo> lstPushSaveInfo = new ArrayList<ServerInfo>();
        ServerInfo pushSaveInfo = new ServerInfo(ip, port);
        lstPushSaveInfo.add(pushSaveInfo);
        // Replaces the whole push list with this single address.
        NetworkInfoManager.getIns().saveServerAddressInfo("push_info", lstPushSaveInfo);
    }

    /**
     * Same MAA save as configNetworkInfo, but without touching the push address.
     */
    @Override
    public void configMAANetworkInfo(String ip, int port) {
        // save MAA server address
        NetworkInfoData maaSaveData = new NetworkInfoData(ip, port);
        NetworkInfoManager.getIns().saveNetworkInfoData("maa_info", maaSaveData);
    }

    /**
     * Stores a one-element push server list under "push_info", replacing any earlier list.
     */
    @Override
    public void configPushNetworkInfo(String ip, int port) {
        // save push server address
        List<ServerInfo> lstPushSaveInfo = new ArrayList<ServerInfo>();
        ServerInfo pushSaveInfo = new ServerInfo(ip, port);
        lstPushSaveInfo.add(pushSaveInfo);
        NetworkInfoManager.getIns().saveServerAddressInfo("push_info", lstPushSaveInfo);
    }
}
