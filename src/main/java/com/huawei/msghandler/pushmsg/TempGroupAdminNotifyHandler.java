/*
 * Handles pushed temporary-group admin notifications. onResponse casts the message, and
 * handleNotifyMsg parses its numeric flag to choose how the body is read. The resulting object
 * gets the original envelope fields and is broadcast as the "data" extra of the managetempgroup
 * action through EspaceService. A flag that cannot be parsed is logged as an error and dropped; a
 * flag with no branch, such as 3, 8 or 9, gets only a debug log.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.CustomTempGroupAdminMsgNotify;
import com.huawei.message.TempGroupDataConfCtrlMsgNotify;
import com.huawei.message.common.TempGroupUtil;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * Handler TempGroupAdminNotify.
 */
public class TempGroupAdminNotifyHandler extends IpMessageHandler
{

	/** The cmd id. */
    private static int cmdID = CmdCode.CC_TempGroupAdminNotify.value();
    
    @Override
    public int CmdID()
    {
        return cmdID;
    }

    @Override
    public String getAction()
    {
    	// The same action string that sendBroadcast uses for its Intent.
    	return "com.huawei.espace.service.notify_managetempgroup";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null message is ignored without logging.
        if (msg != null)
        {
        	TempGroupAdminMsgNotify adminMsgNotify = (TempGroupAdminMsgNotify)msg;
        	handleNotifyMsg(adminMsgNotify);
        }
    }
    
    /**
     * 处理消息 .
     */
    private void handleNotifyMsg(TempGroupAdminMsgNotify adminMsgNotify)
    {
    	String from = adminMsgNotify.getFrom();
    	String to = adminMsgNotify.getTo();
    	String type = adminMsgNotify.getType();
    	String jid = adminMsgNotify.getBody_jid();
    	String flag = adminMsgNotify.getBody_flag();
    	String body = adminMsgNotify.getBody();
    	TempGroupAdminMsgNotify msg = null;
    	int iFlag = 0;
		try
		{
			// A null or non-numeric flag throws NumberFormatException here, so nothing is
			// broadcast.
			iFlag = Integer.parseInt(flag);
		} catch (Exception e)
		{
			Logger.beginError("eSpaceService").p(e).end();
			return;
		}

		// 根据flag判断使用哪个实体来解析消息内容
		// 暂时没有处理 flag = 3
		if (1 == iFlag || 2 == iFlag || 6 == iFlag)
		{
			// Flags 1, 2 and 6 get a fully parsed admin body.
			msg = new CustomTempGroupAdminMsgNotify();
			TempGroupUtil.parseNotifyAdminMsgXml(body, (CustomTempGroupAdminMsgNotify)msg);
			// 若compereAccount为空，则从消息的jid字段获取
			String compereAccount = ((CustomTempGroupAdminMsgNotify)msg).getCompereAccount();
			// When the parsed XML lacks a compere account, the envelope jid fills it in.
			if (StringUtil.isStringEmpty(compereAccount))
			{
				((CustomTempGroupAdminMsgNotify)msg).setCompereAccount(jid);
			}
		} else if (4 == iFlag || 7 == iFlag || 5 == iFlag || 11 == iFlag
			|| 12 == iFlag || 13 == iFlag || 14 == iFlag || 15 == iFlag || 16 == iFlag)
		{
			// These flags keep the body as raw text, unparsed, for receivers to interpret.
			msg = new CustomTempGroupAdminMsgNotify();
			msg.setBody(body);
		} else if (0 == iFlag)
		{	// 数据会议控制
			// Flag 0 carries data-conference control and is parsed into its own subclass.
			msg = new TempGroupDataConfCtrlMsgNotify();
			TempGroupUtil.parseNotifyAdminCtrlDataConfMsgXml(body, (TempGroupDataConfCtrlMsgNotify)msg);
		} else if (10 == iFlag)
		{
			msg = new CustomTempGroupAdminMsgNotify();
			// Flag 10 is parsed with the audio parser.
			TempGroupUtil.parseNotifyAdminAudioMsgXml(body, (CustomTempGroupAdminMsgNotify)msg);
		}

		// msg is still null here only for flags that matched no branch.
		if (msg == null)
		{	// 打印日志
			// The log text is built only when debug logging is enabled for the tag.
			if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG))
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append("Tempgroup:handleNotifyMsg(): msg is null.--->");
				buffer.append(adminMsgNotify);

				Logger.beginDebug("eSpaceService").p(buffer.toString()).end();
			}
		} else
		{
			// Envelope fields are copied after parsing so the broadcast object carries both the
			// parsed body and the routing data, with the flag kept as its original text.
			msg.setFrom(from);
			msg.setTo(to);
			msg.setType(type);
			msg.setBody_jid(jid);
			msg.setBody_flag(flag);
			sendBroadcast(msg);
		}
    }
    
    /**
     * 发送广播.
     */
    private void sendBroadcast(TempGroupAdminMsgNotify msg)
    {
    	Intent intent = new Intent("com.huawei.espace.service.notify_managetempgroup");
        // The notify object travels whole as an extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("data", msg);
        EspaceService.postBroadcast(intent);
    }
}
