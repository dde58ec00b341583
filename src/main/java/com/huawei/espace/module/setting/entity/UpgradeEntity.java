/*
 * Static, process-wide flags record whether an upgrade is needed and whether a download is in
 * progress; both start false, and the private constructor prevents instances.
 */
package com.huawei.espace.module.setting.entity;

public final class UpgradeEntity
{
    private UpgradeEntity()
    {
    }
    
    private static boolean isUpgrade;
    
    private static boolean isDownloading;
    
    public static boolean isNeedUpgrade()
    {
        return isUpgrade;
    }
    
    public static void setIsUpgrade(boolean isUpgrade)
    {
        UpgradeEntity.isUpgrade = isUpgrade;
    }
    
    public static boolean isDownloadingOrNot()
    {
        return isDownloading;
    }
    
    public static void setIsDownloading(boolean downloading)
    {
        UpgradeEntity.isDownloading = downloading;
    }
    
}
