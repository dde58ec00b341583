/*
 * Dismisses every non-null dialog in a list, returning at once when the list is null or empty.
 */
package com.huawei.espace.module.conference.logic;

import android.app.Dialog;

import java.util.List;

public class ConferenceManageLogic{
    
    /**
    * clearDialog dialog清理
    */
    public void clearDialog(List<Dialog> dialogList){
        if(dialogList == null || dialogList.isEmpty()){
            return;
        }
        for(Dialog dialog : dialogList) {
            // Null entries are skipped so that one missing dialog does not stop the rest from
            // closing.
            if(dialog != null) {
                dialog.dismiss();
            }
        }
        
    }
}
