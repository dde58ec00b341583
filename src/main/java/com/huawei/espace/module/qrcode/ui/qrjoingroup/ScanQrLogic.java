/*
 * Acts on a scanned group id and reports the outcome as an EmParseQrReturn. If the group is
 * already in the local ConstGroupManager cache, chat-related screens are popped off the activity
 * stack and the group chat is opened. Otherwise a detail query is sent and a GetGroupDetailLogic
 * is created to handle the reply. If the send is rejected, a failure toast is shown instead.
 * ScanQRActivity uses the result to decide between closing itself and showing its error tip.
 */
package com.huawei.espace.module.qrcode.ui.qrjoingroup;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.qrcode.ui.qrscan.CaptureActivity;
import com.huawei.espace.module.qrcode.utils.ChatUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.os.ActivityStack;

public final class ScanQrLogic
{
    public enum EmParseQrReturn
    {
        Parse_Succeed, //解析成功
        
        Error_ParameterError,// 二维码缺少参数
        
        Error_TimeInVallidate, //过期
        
        Error_EspaceNotHandle, //无法处理
        
        Error_DefaultError //无法处理
    }
    
    private ScanQrLogic()
    {}
    
    /**
     * 解析扫描到的二维码
     * 
     * @param qrString
     *            扫描的字符串
     * @param activity
     *            上下文
     * @return 解析结果
     */
    public static EmParseQrReturn parseQRCode(String qrString,
            Activity activity)
    {
        String groupId = qrString;
        
        // An empty id is rejected here, before any cache lookup or request.
        if (TextUtils.isEmpty(groupId))
        {
            Logger.error("QR_CODE", "groupId is null");
            return EmParseQrReturn.Error_ParameterError;
        }
        EmParseQrReturn emParseQrReturn =
                ScanQrLogic.parseGroupQR(groupId, activity);
        // A null from parseGroupQR is reported as a parameter error.
        if (emParseQrReturn != null)
        {
            return emParseQrReturn;
        }
        return EmParseQrReturn.Error_ParameterError;
    }
    
    @Nullable
    private static EmParseQrReturn parseGroupQR(String groupId, Activity activity)
    {
        try
        {
            if (TextUtils.isEmpty(groupId))
            {
                Logger.error("QR_CODE", "1、group is empty");
                return EmParseQrReturn.Error_EspaceNotHandle;
            }
            //判断自己是否在该群中
            boolean bSelfInGroup = checkSelfInGroup(groupId);
            if (bSelfInGroup)
            {
                String name = "";
                // The second lookup fetches the display name; a miss is only logged, and the chat
                // is still opened.
                ConstGroup constGroup =
                        ConstGroupManager.ins().findConstGroupById(groupId);
                if (null != constGroup)
                {
                    name = constGroup.getName();
                }
                else
                {
                    Logger.error("QR_CODE", "ConstGroup is empty");
                }
                // The chat, picture-scan and capture screens are removed first, so the group chat
                // opens without them still on the stack.
                ActivityStack.getIns().popup(
                        ChatActivity.class);
                ActivityStack.getIns().popup(
                        PictureScanActivity.class);
                ActivityStack.getIns().popup(
                        CaptureActivity.class);
                ChatUtil.gotoGroupChat(activity, groupId, name);
            }
            else
            {
                // The receiver is created only after the send is accepted, so a rejected send
                // leaves no listener registered.
                QueryGroupDetailRequester qgdr =
                        new QueryGroupDetailRequester(groupId);
                ExecuteResult er = qgdr.sendRequest();
                if (er.isResult())
                {
                    // The instance is not stored; its broadcast registration is what delivers the
                    // reply, and it unregisters itself in clear().
                    new GetGroupDetailLogic(activity);
                }
                else
                {
                    DialogUtil.showToast(activity, activity.getString(R.string.forwardsetfailure));
                }
            }
            // Both branches count as handled, including a rejected send that already toasted, so
            // ScanQRActivity closes in each case.
            return EmParseQrReturn.Parse_Succeed;
        }
        catch (Exception e)
        {
            Logger.beginError("QR_CODE")
                    .p("JSONException")
                    .p(e)
                    .end();
            // Any exception thrown while opening the chat or sending the query is reported as not
            // handleable.
            return EmParseQrReturn.Error_EspaceNotHandle;
        }
        
    }
    
    /**
     * 是否在讨论组内
     */
    public static boolean checkSelfInGroup(String group)
    {
        // Returns true exactly when the id is found in the local cache; no server call is made.
        ConstGroup constgroup = ConstGroupManager.ins().findConstGroupById(group);
        if (constgroup == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
}
