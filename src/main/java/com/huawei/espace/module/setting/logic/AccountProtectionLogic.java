/*
 * Keeps the account's list of used devices in step with the server. Each request method returns
 * early when offline, sends a query, rename or delete through the service proxy and shows a
 * progress dialog; rename and delete first store a pending UpdateDatasRunnable with the local
 * change. Responses arrive as broadcasts for the two actions registered in the constructor: the
 * dialog is dismissed, a successful list query replaces and sorts the list, and a pending edit is
 * posted to the handler. Each list change ends with an UPDATE_UI message, and destroy must be
 * called to unregister.
 */
package com.huawei.espace.module.setting.logic;

import android.os.Handler;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.UsedDeviceData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetLoginDeviceAck;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.msghandler.maabusiness.EditUsedDeviceHandler;
import com.huawei.msghandler.maabusiness.GetUsedDevicesHandler;
import com.huawei.os.ActivityStack;
import com.huawei.service.EspaceService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountProtectionLogic implements BaseReceiver
{
    
    /**
     * Receives the posted runnables and UPDATE_UI messages, so edits and UI refreshes run on this
     * handler's thread.
     */
    private Handler handler;
    
    public static final int UPDATE_UI = 1;
    
    /**
     * Holds at most one pending edit; a new rename or delete replaces any earlier one, and each
     * handled broadcast clears it.
     */
    private UpdateDatasRunnable runnable;
    
    /**
     * Returned by reference from getDeviceDatas, so callers see later changes in place.
     */
    private List<UsedDeviceData> deviceDatas;
    
    /**
     * Kept so that unregisterBroadcast removes the same two actions.
     */
    private String[] mBroadcast;
    
    public AccountProtectionLogic(Handler handler)
    {
        deviceDatas = new ArrayList<UsedDeviceData>();
        this.handler = handler;
        registerBroadcast();
    }
    
    private void registerBroadcast()
    {
        mBroadcast = new String[] { "com.huawei.action_get_used_device_list",
                "com.huawei.action_edit_used_device_response" };
        LocalBroadcast.getIns().registerBroadcast(this, mBroadcast);
    }
    
    public List<UsedDeviceData> getDeviceDatas()
    {
        return deviceDatas;
    }
    
    public void getDeviceListFromService()
    {
        // When offline, nothing is sent and no dialog is shown; the same holds for a null service
        // below.
        if (DialogUtil.checkOffline())
        {
            return;
        }
        GetUsedDevicesHandler.Builder builder = new GetUsedDevicesHandler.Builder();
        builder.setUser(ContactLogic.getIns().getMyContact().getEspaceNumber());
        EspaceService service = EspaceService.getService();
        if (service != null)
        {
            ExecuteResult result = service.getServiceProxy().queryUsedDeviceList(builder);
            DialogUtil.showProcessDialog(ActivityStack.getIns().getCurActivity(),
                    LocContext.getString(R.string.updating),
                    result);
        }
    }
    
    /**
     * position must be a valid index into deviceDatas at call time, otherwise get throws. The
     * runnable is stored before the request so that the response can apply it.
     */
    public void changeDeviceName(int position, String deviceName)
    {
        if (DialogUtil.checkOffline())
        {
            return;
        }
        // request type 2: rename
        createRunnable(2, position, deviceName);
        EditUsedDeviceHandler.Builder builder = new EditUsedDeviceHandler.Builder();
        builder.setUser(ContactLogic.getIns().getMyContact().getEspaceNumber());
        builder.setDeviceID(deviceDatas.get(position).getUsedDeviceID());
        builder.setDetail(deviceName);
        // Type 2 matches requestType 2 handled in UpdateDatasRunnable.run.
        builder.setType((short) 2);
        EspaceService service = EspaceService.getService();
        if (service != null)
        {
            ExecuteResult result = service.getServiceProxy().editUsedDevice(builder);
            DialogUtil.showProcessDialog(ActivityStack.getIns().getCurActivity(),
                    LocContext.getString(R.string.updating),
                    result);
        }
    }
    
    public void deleteDeviceFromService(int position)
    {
        if (DialogUtil.checkOffline())
        {
            return;
        }
        // request type 1: delete
        createRunnable(1, position, "");
        EditUsedDeviceHandler.Builder builder = new EditUsedDeviceHandler.Builder();
        builder.setUser(ContactLogic.getIns().getMyContact().getEspaceNumber());
        builder.setDeviceID(deviceDatas.get(position).getUsedDeviceID());
        // No detail is set for a delete, and the runnable's deviceName is an empty string.
        builder.setType((short) 1);
        EspaceService service = EspaceService.getService();
        if (service != null)
        {
            ExecuteResult result = service.getServiceProxy().editUsedDevice(builder);
            DialogUtil.showProcessDialog(ActivityStack.getIns().getCurActivity(),
                    LocContext.getString(R.string.updating),
                    result);
        }
    }
    
    /**
     * Must be called when the owner goes away, or this object stays registered for both
     * broadcasts.
     */
    public void destroy()
    {
        unregisterBroadcast();
    }
    
    private void createRunnable(int requestType, int position, String deviceName)
    {
        runnable = new UpdateDatasRunnable(requestType, position, deviceName);
    }
    
    private void unregisterBroadcast()
    {
        LocalBroadcast.getIns().unRegisterBroadcast(this, mBroadcast);
    }
    
    @Override
    public void onReceive(String action, BaseData arg)
    {
        // Broadcasts without a ReceiveData payload are ignored and leave any pending edit in
        // place.
        if (!(arg instanceof LocalBroadcast.ReceiveData))
        {
            return;
        }
        onBroadcastReceive((LocalBroadcast.ReceiveData)arg);
    }
    
    private void onBroadcastReceive(LocalBroadcast.ReceiveData data)
    {
        // Dialog dismissal is posted first, whatever the outcome.
        handler.post(new DismissDialogRunnable());
        BaseResponseData result = data.data;
        // A non-success code or a missing payload goes to the error-code handler, and no local
        // change is applied.
        if (!isRequestSucceed(data.result) || result == null)
        {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(data.result);
        }
        else
        {
            // 获取使用设备信息成功
            if (data.action.equals("com.huawei.action_get_used_device_list"))
            {
                updateDeviceData(result);
            }
            // Posted after a success of either action, not only after the edit response.
            if (runnable != null)
            {
                handler.post(runnable);
            }
        }
        // Cleared in every branch, so a failed edit is dropped rather than applied on a later
        // response.
        runnable = null;
    }
    
    private void updateDeviceData(BaseResponseData data)
    {
        // Assumes the message is a GetLoginDeviceAck; the list is cleared and rebuilt on the
        // thread that delivered the broadcast, not through the handler.
        Collection<GetLoginDeviceAck.DeviceInfo> deviceInfos = ((GetLoginDeviceAck)data.getMsg()).getDeviceList();
        deviceDatas.clear();
        for (GetLoginDeviceAck.DeviceInfo info : deviceInfos)
        {
            deviceDatas.add(praseDeviceList(info));
        }
        sortDeviceItems(deviceDatas);
        handler.sendEmptyMessage(UPDATE_UI);
    }
    
    private UsedDeviceData praseDeviceList(GetLoginDeviceAck.DeviceInfo deviceInfo)
    {
        UsedDeviceData deviceData = new UsedDeviceData();
        deviceData.setUsedDeviceID(deviceInfo.getId());
        deviceData.setDeviceName(deviceInfo.getName());
        deviceData.setDeviceDetail(deviceInfo.getDetail());
        deviceData.setLastLoginTime(deviceInfo.getTime());
        return deviceData;
    }
    
    private void sortDeviceItems(List<UsedDeviceData> deviceDatas)
    {
        Collections.sort(deviceDatas, new CustomComparator());
    }
    
    /**
     * Only result code 1 counts as success.
     */
    private boolean isRequestSucceed(int result)
    {
        return result == 1;
    }
    
    private class UpdateDatasRunnable implements Runnable
    {
        private int requestType;
        
        private int position;
        
        private String deviceName;
        
        public UpdateDatasRunnable(int requestType, int position, String deviceName)
        {
            this.requestType = requestType;
            this.position = position;
            this.deviceName = deviceName;
        }
        
        /**
         * position is read against the list as it stands when this runs, and a removal shifts
         * later items down by one. Any other requestType only sends UPDATE_UI.
         */
        @Override
        public void run()
        {
            // 修改设备名称成功
            if (requestType == 2)
            {
                UsedDeviceData data = deviceDatas.get(position);
                data.setDeviceName(deviceName);
            }
            else if (requestType == 1)
            {
                // remove(int) removes by index, not by object.
                deviceDatas.remove(position);
            }
            handler.sendEmptyMessage(UPDATE_UI);
        }
        
    }
    
    private static class DismissDialogRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Clears the stored request result and closes the cached dialog.
            DialogUtil.clearResult();
            DialogCache.getIns().close();
        }
    }
    
    /**
     * Sorts newest first by last login time: with login times 100 for the first argument and 200
     * for the second, compare returns 200.compareTo(100), which is positive, so the second comes
     * first.
     */
    private static class CustomComparator implements Comparator<UsedDeviceData>, Serializable
    {
        private static final long serialVersionUID = -3764225822232644485L;
        
        @Override
        public int compare(UsedDeviceData oldData, UsedDeviceData newData)
        {
            Integer oldTime = oldData.getLastLoginTime();
            Integer newTime = newData.getLastLoginTime();
            return newTime.compareTo(oldTime);
        }
    }
    
}
