/*
 * Registers for four UmFunc actions as soon as it is constructed and forwards each UmReceiveData
 * to a single TupImCallback. Until register is called, events are dropped; destroy unregisters the
 * same four actions.
 */
package com.huawei.opentup;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;

/**
 * Passes the progress and the end of media uploads and downloads from UmFunc on to the registered
 * IM callback.
 */
public class TupUmReceiver implements BaseReceiver
{
    private static final String[] ACTIONS = {UmConstant.UPLOADPROCESSUPDATE, UmConstant.UPLOADFILEFINISH,
        UmConstant.DOWNLOADPROCESSUPDATE, UmConstant.DOWNLOADFILEFINISH};

    private TupImCallback callback;

    public TupUmReceiver()
    {
        UmFunc.getIns().registerBroadcast(this, ACTIONS);
    }

    public void register(TupImCallback callback)
    {
        this.callback = callback;
    }

    public void destroy()
    {
        UmFunc.getIns().unRegisterBroadcast(this, ACTIONS);
    }

    @Override
    public void onReceive(String action, BaseData data)
    {
        // Events that arrive before register, or that carry another data type, are ignored, not
        // queued.
        if (callback == null || !(data instanceof UmReceiveData))
        {
            return;
        }
        UmReceiveData umData = (UmReceiveData)data;
        if (UmConstant.UPLOADPROCESSUPDATE.equals(action))
        {
            callback.notifyUploadProcess(umData.msg, umData.media, umData.process);
        }
        else if (UmConstant.DOWNLOADPROCESSUPDATE.equals(action))
        {
            callback.notifyDownloadProcess(umData.msg, umData.media, umData.process);
        }
        else
        {
            // Any action other than the two progress ones is one of the two finish actions. Upload
            // and download finishes share notifyFinish, and only a status equal to FINISH_SUCCESS
            // counts as success.
            boolean success = umData.status == UmReceiveData.FINISH_SUCCESS;
            callback.notifyFinish(umData.msg, umData.media, true, umData.statusCode, success);
        }
    }
}
