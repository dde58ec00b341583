package com.huawei.opentup;

import com.huawei.ecs.mtk.log.LogLevel;

/**
 * TupIm passes every call here straight to TupImConfig; there, configNetworkInfo is marked
 * deprecated.
 */
public interface ITupImConfig
{
    /**
     * 配置存取路径。
     * @param dataPath 路径
     */
    void configStorage(String dataPath);
    
    /**
     * 配置日志服务。
     *
     * @param logFolder       日志路径
     * @param moduleName      模块名
     * @param priority        日志等级
     * @param accessAuthority 日志文件权限
     */
    void configLog(String logFolder, String moduleName, LogLevel priority, int accessAuthority);
    
    /**
     * 配置普通服务器的地址和端口。
     * @param ip ip address
     * @param port port
     */
    void configNetworkInfo(String ip, int port);
    
    /**
     *  MAA系统相关服务配置
     *  
     *  @param addr MAA认证服务器ip
     *  @param port port
     */
    void configMAANetworkInfo(String addr, int port);
    
    /**
     * 配置推送地址和端口。
     * 
     * @param addr ip address
     * @param port port
     */
    void configPushNetworkInfo(String addr, int port);
}
