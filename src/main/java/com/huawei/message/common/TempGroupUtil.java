/*
 * Builds and reads the XML bodies of temporary group and audio group messages, plus data
 * conference control bodies. The builders write a fixed root layout where each member's fields sit
 * in tags suffixed with the member's zero-based index, adding a domain suffix to accounts for some
 * server types, with escapeXml applied to the text. The parsers walk a pull parser once, store
 * indexed member fields in a map keyed by tag name, then rebuild Participant objects by counting
 * indexes up from 0 until one is empty. Parsed values go into the caller's notify object, and
 * parse errors are logged and swallowed.
 */
package com.huawei.message.common;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.CustomTempGroupAdminMsgNotify;
import com.huawei.message.TempGroupDataConfCtrlMsgNotify;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class TempGroupUtil {
    
    /**
     * 
     * <p>（非VC版本）创建多人会话命令，UC1.0或未知服务器类型时帐号追加@sysdomain</p>
     * 
     * @param groupName
     * @param compereName
     * @param compereAccount
     * @param participants
     * @return
     */
    public static String createTempGroupTotalMsgXml(String groupName,String compereName, String compereAccount, List<Participant> participants)
    {
        String xml= "";
        String dept = "";
        // The suffix is chosen when the server type is unknown (null) or exactly "UC1.0"; for any
        // other type accounts are written bare, and parseAccount strips the same suffix on the way
        // back.
        if(null == CommonVariables.getIns().getServerType() || "UC1.0".equals(CommonVariables.getIns().getServerType())){
        	dept = "@sysdomain";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<root>");
        sb.append("<groupName>").append(escapeXml(groupName)).append("</groupName>");
        sb.append("<compereName>").append(escapeXml(compereName)).append("</compereName>");
        // The suffix is appended after escaping, so it is not escaped; if the account is null,
        // escapeXml returns null and StringBuilder writes the text "null" before the suffix.
        sb.append("<compereAccount>").append(escapeXml(compereAccount)).append(dept).append("</compereAccount>");
        sb.append("<IsDept>").append("0").append("</IsDept>");
        // participants must not be null; its size becomes totalCount and also bounds the indexed
        // tags written below.
        sb.append("<totalCount>").append(participants.size()).append("</totalCount>");
        
        for (int i = 0;i < participants.size(); i ++)
        {
            Participant participant =  participants.get(i);
            // Tag names carry the list index, so two members give memberAccount0 and
            // memberAccount1; the parser rebuilds members by reading these indexes upward from 0.
            sb.append("<memberAccount").append(i).append(">").append(escapeXml(participant.geteSpaceNumber())).append(dept).append("</memberAccount").append(i).append(">");
            sb.append("<memberName").append(i).append(">").append(escapeXml(participant.getName())).append("</memberName").append(i).append(">");
            sb.append("<memberID").append(i).append(">").append(escapeXml(participant.getMemberid())).append("</memberID").append(i).append(">");
            sb.append("<phoneNum").append(i).append(">").append(escapeXml(participant.getPhoneNumber())).append("</phoneNum").append(i).append(">");
            // The speeking tag is always written empty, whatever the participant's speeking value
            // holds.
            sb.append("<speeking").append(i).append("/>");
        }
        
        sb.append("</root>");
        xml = sb.toString();
        return xml;
    }

    /**
     * 
     * <p>（非VC版本）解析通知客户端多方会话成员列表</p>
     * 
     * @param body
     * @param msg
     */
    public static void parseNotifyAdminMsgXml(String body, CustomTempGroupAdminMsgNotify msg)
    {

        ByteArrayInputStream bai = null;
        XmlPullParser parser = null;
        // Collects every indexed member field under its full tag name, for example memberName2,
        // until the whole document has been read.
        Map<String,String> mapMember = new HashMap<String,String>();
        List<Participant> participants =new ArrayList<Participant>(); //成员列表
        String tagName = "";
        try {
            bai = new ByteArrayInputStream(body.getBytes());
            parser = Xml.getXmlPullParserInstance();
    
            // If no parser can be obtained the method returns without touching msg; the finally
            // block still closes the stream.
            if (parser != null)
            {
                parser.setInput(bai, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                        if (!StringUtil.isStringEmpty(tagName))
                        {
                            // groupName is read with next() and getText(), so an empty element
                            // leaves the parser on its END_TAG, whose text the XmlPullParser API
                            // gives as null, rather than the empty string nextText() would return.
                            if ("groupName".equals(tagName)){
                                eventType = parser.next();
                                String groupName = parser.getText();
                                msg.setGroupName(groupName);
                            } else if ("compereName".equals(tagName)){
                                String compereName = parser.nextText();
                                msg.setCompereName(compereName);
                            } else if ("compereAccount".equals(tagName)){
                                String compereAccount = parser.nextText();
                                msg.setCompereAccount(parseAccount(compereAccount));
                            } else if ("IsDept".equals(tagName)){
                                String isDept = parser.nextText();
                                msg.setIsDept(isDept);
                            } else if ("totalCount".equals(tagName)){
                                // An empty totalCount element yields null text, so the count
                                // becomes 0; text that is not an integer throws and ends the whole
                                // parse through the outer catch.
                                eventType = parser.next();
                                String countStr = parser.getText();
                                int count = 0;
                                if(countStr == null){
                                    count = 0;
                                }else{
                                    count = Integer.parseInt(countStr);
                                }
                                msg.setTotalCount(count);
                            } else if (tagName.contains("memberAccount")){
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("memberName")){
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("memberID")){
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("phoneNum")){
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("speeking")) {                                
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            }
                            
                        }
                    }
                    // After a nextText() call the parser sits on the END_TAG, so this step moves
                    // past it to the next event.
                    eventType = parser.next();
                }
                
                // Members are rebuilt by index starting at 0 and stop at the first index whose
                // account, name, ID and phone are all empty or missing, so a gap ends the list:
                // tags for indexes 0, 1 and 3 yield only members 0 and 1.
                int i = 0;
                while(true)
                {
                	Participant participant = new Participant();
                	String memberAccount = "";
                	String memberName = "";
                	String memberID = "";
                	String phoneNum = "";

                	// The "0" default is replaced straight away by the map lookup, so a member
                	// with no speeking tag gets null.
                	String speeking = "0";
                	memberAccount = mapMember.get("memberAccount" + i);
                	memberName = mapMember.get("memberName" + i);
                	memberID = mapMember.get("memberID" + i);
                	phoneNum = mapMember.get("phoneNum" + i);
                	speeking = mapMember.get("speeking" + i);

                	// Only the account is defaulted to empty, because parseAccount calls indexOf
                	// on it; name, ID and phone may stay null.
                	if (null == memberAccount)
            		{
            			memberAccount = "";
            		}
                	// speeking is not part of this stop test, so an index with only a speeking tag
                	// still ends the list.
                	if((StringUtil.isStringEmpty(memberAccount))&&(StringUtil.isStringEmpty(memberName))&&
                			(StringUtil.isStringEmpty(memberID))&&(StringUtil.isStringEmpty(phoneNum)))
                	{
                		break;
                	}
                	
                	// The stored account has the domain suffix removed, matching what the builders
                	// append for some server types.
                	participant.seteSpaceNumber(parseAccount(memberAccount));
                	participant.setName(memberName);          					        
                	participant.setMemberid(memberID);
                	participant.setPhoneNumber(phoneNum);
                	participant.setSpeeking(speeking);
                	if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                		Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyBody:participant:" + participant).end();
                	}
                	
                	// The index advances before the duplicate check, so a skipped duplicate does
                	// not stop the loop.
                	i++;
                	// contains uses Participant.equals, which matches on account when both are
                	// non-empty and otherwise on phone; the first occurrence is kept and later
                	// matches are dropped.
                	if(!participants.contains(participant))
                	{
                		participants.add(participant);                		
                	}
                }
                
                msg.setParticipants(participants);
                // The stored count is the number of unique rebuilt members, replacing the
                // totalCount read from the XML.
                msg.setTotalCount(participants.size());
                
            }
        } catch (Exception e) {
            // Any parse or number error is logged and swallowed; msg keeps whatever fields were
            // set before the failure and its participant list is not set.
            Logger.beginError("eSpaceService").p(e).end();
        } finally {
            // Runs on both the success and failure paths, so the stream and parser are released
            // either way.
            Xml.close(bai, parser);
        }
    
    }
    
    /**
     * 解析包含domain的帐号，返回不包含domain的帐号
     * @param account
     * @return
     */
    private static String parseAccount(String account){
        // Everything from the first @sysdomain on is cut off, so u1@sysdomain becomes u1 and an
        // account without it is returned unchanged; account must not be null.
        int index = account.indexOf("@sysdomain");
        if(index != -1){
            account = account.substring(0, index);
        }
        return account;
    }
    
    /**
     * 对XML文本内容中的特殊字符进行转义
     * @param value
     * @return
     */
    private static String escapeXml(String value) {
        // A null value is returned as null, not as an empty string.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each of the five XML special characters becomes its entity and other characters are
            // copied, so a<b&c becomes a&lt;b&amp;c.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 
     * <p>（非VC版本）创建音频多方会话命令</p>
     * 
     * <p>详细描述</p>
     * 
     * <root>
     * <WndID></WndID>
     * <CompereAccount></CompereAccount>
     * <CompereName></CompereName>
     * <ActorCount>2</ActorCount>
     * 
     * <ActorAccount0></ActorAccount0>
     * <ActorName0></ActorName0>
     * <PhoneNum0></PhoneNum0>
     * <ActorStatus0></ActorStatus0>
     * 
     * <ActorAccount1></ActorAccount1>
     * <ActorName1></ActorName1>
     * <PhoneNum1></PhoneNum1>
     * <ActorStatus1></ActorStatus1>
     * </root>
     * 
     * @param groupId
     * @param compereName
     * @param compereESpaceNumber
     * @param participants
     * @return
     */
    public static String createTempGroupAudioTotalMsgXml(String groupId,String compereName, String compereESpaceNumber, List<Participant> participants)
    {
        String xml= "";
        String dept = "";
        // Same server-type rule as createTempGroupTotalMsgXml: the suffix applies when the type is
        // null or "UC1.0".
        if(null == CommonVariables.getIns().getServerType() || "UC1.0".equals(CommonVariables.getIns().getServerType())){
            dept = "@sysdomain";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<root>");
        // The group id is written as WndID; parseNotifyAdminAudioMsgXml skips this tag when
        // reading.
        sb.append("<WndID>").append(escapeXml(groupId)).append("</WndID>");
        sb.append("<CompereAccount>").append(escapeXml(compereESpaceNumber)).append(dept).append("</CompereAccount>");
        // The suffix goes on the compere account, as for the member accounts.
        sb.append("<CompereName>").append(escapeXml(compereName)).append("</CompereName>");
        // ActorCount is the list size; each actor below gets ActorAccount, ActorName, PhoneNum and
        // ActorStatus tags with its zero-based index, for example ActorStatus1 for the second
        // actor.
        sb.append("<ActorCount>").append(participants.size()).append("</ActorCount>");
        
        for (int i = 0;i < participants.size(); i ++)
        {
            Participant participant =  participants.get(i);
            sb.append("<ActorAccount").append(i).append(">").append(escapeXml(participant.geteSpaceNumber())).append(dept) .append("</ActorAccount").append(i).append(">");
            sb.append("<ActorName").append(i).append(">").append(escapeXml(participant.getName())).append("</ActorName").append(i).append(">");
            sb.append("<PhoneNum").append(i).append(">").append(escapeXml(participant.getPhoneNumber())).append("</PhoneNum").append(i).append(">");
            // ActorStatus comes from the participant's status field, which the audio parser later
            // reads back into the same field.
            sb.append("<ActorStatus").append(i).append(">").append(escapeXml(participant.getStatus())).append("</ActorStatus").append(i).append(">");
        }
        
        sb.append("</root>");
        xml = sb.toString();
        return xml;
    }
    
    /**
     * 
     * <p>（非VC版本）解析通知客户端音频多方会话成员列表</p>
     * 
     * @param body
     * @param msg
     */
    public static void parseNotifyAdminAudioMsgXml(String body, CustomTempGroupAdminMsgNotify msg)
    {
        ByteArrayInputStream bai = null;
        XmlPullParser parser = null;
        String tagName = "";
        // Holds the compere account exactly as received, domain included, while msg gets the
        // stripped form; it stays null if no CompereAccount tag appears.
        String compereAccount = null;
        // CompereStatus is optional; without it the compere added after the member loop gets
        // status "0".
        String compereStatus = "0";//主持人默认状态
        Map<String,String> mapMember = new HashMap<String,String>();
        List<Participant> participants =new ArrayList<Participant>(); //成员列表
        try {
            bai = new ByteArrayInputStream(body.getBytes());
            parser = Xml.getXmlPullParserInstance();
            
            if (parser != null)
            {
                parser.setInput(bai, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                        if (!StringUtil.isStringEmpty(tagName))
                        {
                            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                                Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():tagName:" + tagName).end();
                            }
                            
                            // Only the text event of WndID is consumed; its value is not stored.
                            if ("WndID".equals(tagName)){
                                eventType = parser.next();
                            } else if ("CompereName".equals(tagName)){
                                String compereName= parser.nextText();
                                msg.setCompereName(compereName);
                            } else if ("CompereStatus".equals(tagName)){
                                compereStatus= parser.nextText();
                                
                            } else if ("CompereAccount".equals(tagName)){
                                String compereAccountParse = parser.nextText();
                                compereAccount = compereAccountParse;
                                msg.setCompereAccount(parseAccount(compereAccountParse));                                
                            } else if ("ActorCount".equals(tagName)){
                                // An empty ActorCount gives 0 and non-numeric text ends the parse
                                // through the outer catch; the value is later replaced by the list
                                // size.
                                eventType = parser.next();
                                String countStr = parser.getText();
                                int count = 0;
                                if(countStr == null){
                                    count = 0;
                                }else{
                                    count = Integer.parseInt(countStr);
                                }
                                msg.setTotalCount(count);
                            } else if (tagName.contains("ActorAccount")){
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("ActorName")) {
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("PhoneNum")) {                                
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            } else if (tagName.contains("ActorStatus")) {
                                String member =  parser.nextText();
                                mapMember.put(tagName,member);
                            }
                            
                        }
                    }
                    eventType = parser.next();
                }

                if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                    Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():participant:" + mapMember).end();
                }
                
                int i = 0;
                // Set when an actor's account equals the compere account as received, for example
                // both u1@sysdomain; u1 against u1@sysdomain does not match.
                boolean isContainsCompere = false;
                while(true)
                {
                    Participant participant = new Participant();
                    String memberAccount = "";
                    String memberName = "";
                    String memberPhoneNum = "";
                    String memberStatus = "";
                    
                    memberAccount = mapMember.get("ActorAccount" + i);
                    memberName = mapMember.get("ActorName" + i);
                    memberPhoneNum = mapMember.get("PhoneNum" + i);
                    memberStatus = mapMember.get("ActorStatus" + i);
                    
                    // Status plays no part in the stop test, so an index with only ActorStatus
                    // ends the list.
                    if((StringUtil.isStringEmpty(memberAccount)) && (StringUtil.isStringEmpty(memberName)) && (StringUtil.isStringEmpty(memberPhoneNum))){
                        // The compere is appended after all actors, using the already stripped
                        // account and the name stored on msg, so it ends up last; if those tags
                        // never came, its fields are null.
                        if (!isContainsCompere) { // 成员中没有主持人，但是需要显示主持人，因此先手动添加主持人
                            Participant p = new Participant();
                            p.seteSpaceNumber(msg.getCompereAccount());
                            p.setName(msg.getCompereName());
                            p.setStatus(compereStatus);
                            participants.add(p); // 插入主持人
                        }
                        break;
                    }
                    
                    // A missing account is treated as empty; the comparison uses the raw account
                    // including its domain.
                    if (null == memberAccount)
                    {
                        memberAccount = "";
                    }
                    if(memberAccount.equals(compereAccount)){
                        isContainsCompere = true;
                    }
                    
                    participant.seteSpaceNumber(parseAccount(memberAccount));
                    participant.setName(memberName);
                    participant.setPhoneNumber(memberPhoneNum);
                    participant.setStatus(memberStatus);
                    
                    
                    if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                        Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():participant:" + participant).end();
                    }
                    
                    i++;
                    // Duplicates by Participant.equals are dropped here, but the compere added on
                    // exit is appended without this check.
                    if(!participants.contains(participant))
                    {
                        participants.add(participant);                  
                    }
                }
                
                msg.setParticipants(participants);
                // The count includes the compere when one was added, so two actors without the
                // compere give 3.
                msg.setTotalCount(participants.size());
            }
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        } finally {
            Xml.close(bai, parser);
        }
    
    }
    
    
    /**
     * 
     * <p>控制数据会议</p>
     * 
     * <p>详细描述</p>
     * 
     * <root>
     *     <CommandType>0</CommandType>
     *     <PhoneNum></PhoneNum>
     *     <PinNum></PinNum>
     *     <DataConfID></DataConfID>
     * </root>
     * 
     * @param commandType
     * @param phoneNum
     * @param pinNum
     * @param dataConfID
     * @return
     */
    public static String createTempGroupDataConfCtrlMsgXml(int commandType,String phoneNum, String pinNum,
            String dataConfID){        
        // Values are escaped but commandType is written as a plain number; for commandType 0 and
        // phone 123 the body starts <root><CommandType>0</CommandType><PhoneNum>123</PhoneNum>,
        // and a null string is concatenated as the text null.
        String xml = "<root><CommandType>" + commandType + "</CommandType>"
         + "<PhoneNum>" + escapeXml(phoneNum) + "</PhoneNum>"
         + "<PinNum>" + escapeXml(pinNum) + "</PinNum>"
         + "<DataConfID>" + escapeXml(dataConfID) + "</DataConfID></root>";
        return xml;        
    }
    
    /**
     * 
     * <p>（非VC版本）解析数据会议控制通知：不做任何处理，直接通知</p>
     * 
     * <p>详细描述</p>
     * 
     * <root>
     *     <CommandType>1</CommandType>
     * </root>
     * 
     * 或者
     * 
     * <root>
     *     <CommandType>0</CommandType>  
     *     <PhoneNum></PhoneNum>
     *     <PinNum></PinNum>
     *     <DataConfID></DataConfID>
     * </root>
     * 
     * 
     * @param body
     * @param msg
     */
    public static void parseNotifyAdminCtrlDataConfMsgXml(String body, TempGroupDataConfCtrlMsgNotify msg)
    {

        ByteArrayInputStream bai = null;
        XmlPullParser parser = null;
        // -1 is what msg receives when a CommandType tag is present but its text is empty or not
        // an integer.
        int commandType = -1;
        try {
            bai = new ByteArrayInputStream(body.getBytes());
            parser = Xml.getXmlPullParserInstance();
            // Returning here still runs the finally block, so the stream is closed and msg is left
            // untouched.
            if (parser == null)
            {
                return;
            }
            
            parser.setInput(bai, "UTF-8");
            int eventType = parser.getEventType();
            // Only fields whose tags appear are set on msg; absent tags leave msg's existing
            // values alone.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();                    
                    if ("CommandType".equals(tagName)){
                        eventType = parser.next();
                        try {
                            // An empty CommandType leaves the parser on its END_TAG, so getText
                            // gives null and parseInt throws; this inner catch keeps the parse
                            // going with commandType unchanged.
                            commandType = Integer.parseInt(parser.getText());                                
                        } catch (Exception e) {
                            Logger.beginError("eSpaceService").p(e).end();
                        }
                                                
                        // commandType is set even when parsing failed, so msg then receives -1 or
                        // the value from an earlier CommandType tag.
                        msg.setCommandType(commandType);
                    } else if ("PhoneNum".equals(tagName)){
                        String phoneNum = parser.nextText();
                        msg.setPhoneNum(phoneNum);
                    } else if ("PinNum".equals(tagName)){
                        String pinNum = parser.nextText();
                        msg.setPinNum(pinNum);
                    } else if ("DataConfID".equals(tagName)){
                        // DataConfID is read with next() and getText(), so an empty element gives
                        // null, while PhoneNum and PinNum give an empty string through nextText().
                        eventType = parser.next();
                        String dataConfID = parser.getText();
                        msg.setDataConfID(dataConfID);
                    }                     
                    
                }                
                eventType = parser.next();
            }
            
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        } finally {
            Xml.close(bai, parser);
        }
            
    }
}
