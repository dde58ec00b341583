/*
 * Decides whether the user's own poster image has to be fetched. sendGetPosterRequest stops on a
 * 2G network or when no poster id is set. If a file named from the poster id and timestamp already
 * exists, it copies the poster's begin and end times into AccountShare. Otherwise it deletes every
 * file in the poster directory, zeroes the stored times and asks the service for the poster.
 */
package com.huawei.espace.module.main.logic;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.ServiceProxy;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.FileUtil;

import java.io.File;

public class GetPosterLogic
{
    
    /**
     * A null service still lets the old files and times be cleared; only the request is skipped.
     */
    public void sendGetPosterRequest(Context context, ServiceProxy service)
    {
        if (DeviceManager.is2G())
        {
            Logger.warn("eSpaceApp", "current networkinfo is 2G, not download head.");
            return;
        }
        
        String posterId = ContactLogic.getIns().getMyOtherInfo().getPosterId();
        long timestamp = ContactLogic.getIns().getMyOtherInfo().getPosterTimestamp();
        if (TextUtils.isEmpty(posterId))
        {
            Logger.debug("eSpaceApp", "poster id is empty!");
            return;
        }
        File dir = FileUtil.getPosterDir(context);
        // The file name uses both id and timestamp, so a new timestamp for the same id misses the
        // cache and triggers a new download.
        File picFile = new File(dir, FileUtil.createPosterName(posterId, timestamp));
        if (picFile.exists())
        {
            Logger.debug("eSpaceApp", "pic exist\uff0c yeah.");
            updateTime();
            return;
        }
        // Clearing happens before the request, so the old poster and its times are gone even when
        // no request is sent.
        clearOldFile(dir);
        if (service != null)
        {
            service.getPoster(posterId);
        }
    }
    
    /**
     * 更新海报起始时间和结束时间
     */
    private void updateTime()
    {
        MyOtherInfo other = ContactLogic.getIns().getMyOtherInfo();
        AccountShare.getIns().setPosterBeginTime(other.getPosterBeginTime());
        AccountShare.getIns().setPosterEndTime(other.getPosterEndTime());
    }
    
    /**
     * 清空本地海报缓存文件
     */
    private void clearOldFile(File dir)
    {
        // Times are zeroed first, even when the directory is missing or empty.
        AccountShare.getIns().setPosterBeginTime(0L);
        AccountShare.getIns().setPosterEndTime(0L);
        if (!dir.exists())
        {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0)
        {
            return;
        }
        for (File file : files)
        {
            // A failed delete is only logged; the remaining files are still tried.
            if (!file.delete())
            {
                Logger.warn("eSpaceApp", "File delete failed:" + file.getAbsolutePath());
            }
        }
    }
    
}
