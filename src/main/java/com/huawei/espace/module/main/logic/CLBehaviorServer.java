/*
 * Call-log behaviour for records kept on the server. init takes one serialized record from the
 * Intent. delete sends a delete request through the service proxy and shows a progress dialog for
 * it. onDelete handles the reply, closing that dialog and popping the screen on success. The right
 * button and the listener methods do nothing here.
 */
package com.huawei.espace.module.main.logic;

import android.app.Activity;
import android.content.Intent;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

/**
 * 处理服务器通话记录的类
 * 
 */
public class CLBehaviorServer implements CLBehavior
{
    public void init(Intent intent, CLCallback callback)
    {
        // Expects the record under the calllog extra; if the extra is missing, null reaches the
        // callback.
        RecentCallContact param =
            (RecentCallContact) intent.getSerializableExtra("calllog");
        callback.addCallLog(param);
    }
    
    public String[] newBroadcast()
    {
        // Adds the call-log deletion action to the two actions the local behaviour also uses.
        return new String[] {"com.huawei.espace.module.update_contact_view",
            "com.huawie.espace.service.configChangeNotify",
            "com.huawei.espace.service.DelCallLog"};
    }
    
    @Override
    public void addRightBtnClickListener(BaseActivity activity,
        RecentCallContact recent)
    {
        
    }
    
    @Override
    public void delete(Activity activity, ServiceProxy serviceProxy,
        RecentCallContact recent)
    {
        // Without a proxy no request and no progress dialog are made, but the result Intent below
        // is still set.
        if (serviceProxy != null)
        {
            ExecuteResult result =
                serviceProxy.deleteCallLog(0, recent.getId(), "");
            DialogUtil.showProcessDialog(activity,
                activity.getString(R.string.msg_operating),
                result);
        }
        Intent intent = new Intent();
        // The record goes back to the caller as an OK activity result whether or not a request was
        // sent.
        intent.putExtra("server_callLog_response", recent);
        activity.setResult(Activity.RESULT_OK, intent);
    }
    
    public void onDelete(LocalBroadcast.ReceiveData receiveData)
    {
        // The progress dialog is closed before any outcome is checked, so it also closes on
        // request errors.
        DialogCache.getIns().close();
        if (!receiveData.isOk())
        {
            RequestErrorCodeHandler.getIns()
                .handleReqErrorCode(receiveData.result);
            return;
        }
        
        BaseResponseData result = receiveData.data;
        // A successful broadcast that carries no response data is ignored, and the screen stays
        // open.
        if (result == null)
        {
            return;
        }
        
        if (result.isResponseSuccess())
        {
            ActivityStack.getIns().popup();
        }
        else
        {
            ResponseErrorCodeHandler.getIns().handleError(result.getStatus(),
                result.getDesc());
        }
    }
    
    @Override
    public void registerListener(CLCallback callback)
    {
        
    }
    
    @Override
    public void unregisterListener(CLCallback callback)
    {
        
    }
}
