/*
 * Keeps one string value in a private shared-preferences file named tempsensitive, reached through
 * a lazily created singleton. Every read and write goes through getTempSensitive, which opens the
 * file on first use and caches it in a static field. clear empties the stored entries, while
 * delFile removes the backing XML file itself.
 */
package com.huawei.espace.sharedprefer;

import android.content.SharedPreferences;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.application.EspaceApp;

import java.io.File;

/**
 * 临时敏感内容，存于此
 */
public class TempSensitive {
    private static TempSensitive ins;
    
    public static TempSensitive getIns() {
        if (ins == null) {
            ins = new TempSensitive();
        }
        return ins;
    }
    
    private static SharedPreferences temp = null;
    
    private static final String SENSITIVECONTENT = "sensitivecontent";
    private static final String TEMP_SENSITIVE = "tempsensitive";
      
    public void setSensitiveContent(String sensitiveContent) {
        // commit writes the change to disk before returning.
        getTempSensitive().edit().putString(SENSITIVECONTENT, sensitiveContent).commit();
    }
    
    public String getSensitiveContent() {
        // Returns an empty string when nothing has been stored yet.
        return getTempSensitive().getString(SENSITIVECONTENT, "");
    }
    
    public SharedPreferences getTempSensitive() {
        if (temp == null) {
            // Mode 0 is the private mode, so only this app reads the file.
            temp = EspaceApp.getIns().getSharedPreferences(TEMP_SENSITIVE, 0);
        }
        return temp;
    }
    
    public void clear() {
        getTempSensitive().edit().clear().commit();
    }
    
    public void delFile() {
        File f = new File("/data/data/"+EspaceApp.getIns().getPackageName()+"/shared_prefs", TEMP_SENSITIVE + ".xml");
        if (f.exists()) {
            // A failed delete is only logged and does not throw.
            if (!f.delete()) {
                Logger.debug("eSpaceApp", "delete " + TEMP_SENSITIVE + " fail");
            }
        }
    }
}
