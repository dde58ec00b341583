/*
 * Filters unified-message broadcasts down to one public account and forwards them to an
 * OnUmCallback. onReceive drops data that is not UmReceiveData, and data whose message does not
 * match the account given at construction. It then sends upload and download finish actions to
 * onFinish with a type code, and both progress actions to onProcess.
 */
package com.huawei.espace.module.publicacc.logic;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.module.um.UmReceiveData;

public class PubNoUmReceiver implements BaseReceiver {
    private final String account;
    private final OnUmCallback callback;
    
    public PubNoUmReceiver(String account, OnUmCallback callback) {
        this.account = account;
        this.callback = callback;
    }
    
    @Override
    public void onReceive(String action, BaseData data) {
        if (!(data instanceof UmReceiveData)) {
            return;
        }
        
        UmReceiveData umData = (UmReceiveData) data;
        // The null check runs first, so match is never called on a null message.
        if (umData.msg == null || !umData.msg.match(account)) {
            return;
        }
        
        switch (action) {
            // An upload finish passes 0 and a download finish passes 1 as the second argument, as
            // the callback documents; any other action reaches default and does nothing.
            case "local_um_upload_file_finish": // 发送完成
                onFinish(umData, 0);
                break;
                
            case "local_um_download_file_finish": // 下载完成
                onFinish(umData, 1);
                break;
                
            case "local_um_upload_process_update":
            case "local_um_download_process_update":
                onProcess(umData);
                break;
                
            default:
                break;
        }
    }

    private void onFinish(UmReceiveData data, int isSendSucc) {
        callback.onFinish(data, isSendSucc);
    }
    
    private void onProcess(UmReceiveData data) {
        callback.onProcess((int) data.msg.getId(), data.media.getMediaId());
    }
}
