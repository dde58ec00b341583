/*
 * Listens for the local broadcast carrying the group-detail query reply and turns it into a
 * main-thread toast or a call that carries the decoded group and its join flag. The constructor
 * registers the receiver. clear() closes the cached dialog and unregisters it. Every reply this
 * class handles ends in clear(), either directly or through the handler, so each instance deals
 * with one reply. ScanQrLogic creates an instance right after a detail request has been sent.
 */
package com.huawei.espace.module.qrcode.ui.qrjoingroup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;

public class GetGroupDetailLogic implements BaseReceiver
{
    private static final int GETGROUPDATILL_FAIL = 101;
    
    private static final int GETGROUPDATILL_DISSOLVED = 102;
    
    public static final int JOINFLAG_FREE = 0;
    
    public static final int JOINFLAG_VERIFY = 1;
    
    public static final int JOINFLAG_NOTALLOW = 2;
    
    private String[] sqBroadcasts;
    
    private Context mContext;
    
    public GetGroupDetailLogic(Context context)
    {
        mContext = context;
        // Because registration happens here, constructing the object is enough to start listening;
        // ScanQrLogic keeps no reference to it.
        register();
    }
    
    private void register()
    {
        sqBroadcasts = new String[] {QueryGroupDetailRequester.QUERY_GROUP_DETAIL_ACTION};
        // Unregistering first keeps this receiver from being registered twice for the same action
        // if register() runs again.
        unRegister();
        LocalBroadcast.getIns().registerBroadcast(this, sqBroadcasts);
    }
    
    private void unRegister()
    {
        LocalBroadcast.getIns().unRegisterBroadcast(this, sqBroadcasts);
    }
    
    @Override
    public void onReceive(String action, BaseData data)
    {
        if (!(data instanceof LocalBroadcast.ReceiveData))
        {
            return;
        }
        
        LocalBroadcast.ReceiveData receive = (LocalBroadcast.ReceiveData)data;
        if (QueryGroupDetailRequester.QUERY_GROUP_DETAIL_ACTION.equals(receive.action))
        {
            // QueryGroupDetailRequester puts 1 in "result" only when the ack held a group record;
            // anything else is treated as failure.
            if (1 != receive.result)
            {
                //获取讨论组详情失败，该讨论组已经被解散
                if (null != receive.data)
                {
                    // The status is set by the requester from the ack's return value when no
                    // record came back, which is how a dissolved group is told apart from other
                    // failures.
                    ResponseCodeHandler.ResponseCode resultCode = receive.data.getStatus();
                    if (ResponseCodeHandler.ResponseCode.GET_GROUP_DETAIL_DISSOLVED == resultCode)
                    {
                        mHandle.sendEmptyMessage(GETGROUPDATILL_DISSOLVED);
                        return;
                    }
                        
                }
                
                mHandle.sendEmptyMessage(GETGROUPDATILL_FAIL);
                return;
            }
            // Guards the cast below; a successful result without a detail response is reported as
            // a general failure.
            if (!(receive.data instanceof QueryGroupDetailResponse))
            {
                mHandle.sendEmptyMessage(GETGROUPDATILL_FAIL);
                return;
            }
            
            ConstGroup group = ((QueryGroupDetailResponse)receive.data).getGroup();
            if (null == group || TextUtils.isEmpty(group.getGroupId()))
            {
                mHandle.sendEmptyMessage(GETGROUPDATILL_FAIL);
                return;
            }
            
            // The join flag arrives as a string; "0", "1" and "2" each start the join step with
            // the matching constant, and any other number, for example "3", falls to the failure
            // toast.
            if (Integer.parseInt(group.getJoinFlag()) == JOINFLAG_VERIFY)
            {
                startQrCodeScanToGroupJoininActivity(group, JOINFLAG_VERIFY);
            }
            else if (Integer.parseInt(group.getJoinFlag()) == JOINFLAG_FREE)
            {
                startQrCodeScanToGroupJoininActivity(group, JOINFLAG_FREE);
            }
            else if (Integer.parseInt(group.getJoinFlag()) == JOINFLAG_NOTALLOW)
            {
                startQrCodeScanToGroupJoininActivity(group, JOINFLAG_NOTALLOW);
            }
            else
            {
                mHandle.sendEmptyMessage(GETGROUPDATILL_FAIL);
                return;
            }
        }
        return;
    }
    
    public void clear()
    {
        DialogCache.getIns().close();
        unRegister();
    }
    
    /**
     * Bound to the main looper so the toasts are shown on the UI thread, whatever thread delivers
     * the broadcast.
     */
    Handler mHandle = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case GETGROUPDATILL_FAIL:
                    // Clearing before the toast unregisters the receiver, so no later broadcast is
                    // handled by this instance.
                    clear();
                    DialogUtil.showToast(mContext,
                            mContext.getString(R.string.forwardsetfailure));
                    break;
                case GETGROUPDATILL_DISSOLVED:
                    clear();
                    DialogUtil.showToast(mContext,
                            mContext.getString(R.string.qr_group_has_been_dissolved));
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Ends the exchange with clear() and writes a debug line built from the group's app ID and the
     * join flag.
     */
    private void startQrCodeScanToGroupJoininActivity(
            com.huawei.data.ConstGroup constGroup, int joinFlagEnum)
    {
        clear();
        Logger.debug("QR_CODE", constGroup.getAppID() + joinFlagEnum);
    }
}
