/*
 * Turns a conference state and attendee notify into a CtcEntity broadcast with action
 * com.huawei.espace.service.confinfo. onSipNotify pulls each field from the body by searching
 * between tag pairs: plain tags for CDATA bodies, escaped tags otherwise. parseAttendeeList splits
 * the attendee list into entries; parseAttendee reads each entry and parseAttendeeStatus remaps
 * its state code before it joins the list. The intent always carries result 1, and success or
 * failure travels in the entity's status, built from res.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.CtcEntity;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 数据会议状态与参会人变更消息处理类
 *    */
public class ConfStatusAttendeesInfoHandler
{
    public static final String TAG = "ConfStatusAttendeesInfoHandler";
    
    /**
     * Parses a conference state notify whose body is either CDATA with plain tags or escaped with
     * &lt; and &gt; tags, and broadcasts the result as a CtcEntity.
     */
    public static void onSipNotify(final String param)
    {
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService")
                .p("onSipNotify(): E_NTF_CONF_STATE_ATTENDEES_INFO param = " + param)
                .end();
        }
        // The defaults matter: with no body, result stays 0 and the notify is treated as a success
        // with empty fields, while a body lacking res gets the -1 default and takes the failure
        // branch.
        int result = 0;
        String confID = "";
        int confStatus = 0;
        String creator = "";
        String subject = "";
        String bgMusicBody = "";
        String recordBody = "";
        int type = 0;
        int maxSize = 0;
        int num = 0;
        String beginTime = "";
        String attendeeList = "";
        String body = StringUtil.findStringElement(param, "<body",
                "</body>");
        if (body != null)
        {
            // The CDATA marker decides which tag form is searched; both branches read the same
            // fields.
            if (body.contains("<![CDATA["))
            {
                result = StringUtil.findIntElement(body, "<res>",
                        "</res>", -1);
                confID = StringUtil.findStringElement(body, "<id>",
                        "</id>");
                confStatus = StringUtil.findIntElement(body,
                        "<conf-state>", "</conf-state>", -1);
                creator = StringUtil.findStringElement(body,
                        "<chairman>", "</chairman>");
                subject = StringUtil.findStringElement(body, "<sbj>",
                        "</sbj>");
                bgMusicBody = StringUtil.findStringElement(body,
                        "<bg>",
                        "</bg>");
                recordBody = StringUtil.findStringElement(body,
                        "<rec>", "</rec>");
                type = StringUtil
                        .findIntElement(body, "<tp>", "</tp>",
                                -1);
                maxSize = StringUtil.findIntElement(body, "<sz>",
                        "</sz>", -1);
                num = StringUtil.findIntElement(body, "<confirm>",
                        "</confirm>", -1);
                beginTime = StringUtil.findStringElement(body, "<createtime>",
                        "</createtime>");
                attendeeList = StringUtil.findStringElement(body,
                        "<attendeelist>", "</attendeelist>");
            }
            else
            {
                // Same fields as above, matched by their escaped tags; integer fields again get -1
                // as the default.
                result = StringUtil.findIntElement(body, "&lt;res&gt;",
                        "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(body, "&lt;id&gt;",
                        "&lt;/id&gt;");
                confStatus = StringUtil.findIntElement(body,
                        "&lt;conf-state&gt;", "&lt;/conf-state&gt;", -1);
                creator = StringUtil.findStringElement(body,
                        "&lt;chairman&gt;", "&lt;/chairman&gt;");
                subject = StringUtil.findStringElement(body, "&lt;sbj&gt;",
                        "&lt;/sbj&gt;");
                bgMusicBody = StringUtil.findStringElement(body,
                        "&lt;bg&gt;",
                        "&lt;/bg&gt;");
                recordBody = StringUtil.findStringElement(body,
                        "&lt;rec&gt;", "&lt;/rec&gt;");
                type = StringUtil.findIntElement(body, "&lt;tp&gt;",
                        "&lt;/tp&gt;", -1);
                maxSize = StringUtil.findIntElement(body, "&lt;sz&gt;",
                        "&lt;/sz&gt;", -1);
                num = StringUtil.findIntElement(body, "&lt;confirm&gt;",
                        "&lt;/confirm&gt;", -1);
                beginTime = StringUtil.findStringElement(body, "&lt;createtime&gt;",
                        "&lt;/createtime&gt;");
                attendeeList = StringUtil.findStringElement(body,
                        "&lt;attendeelist&gt;", "&lt;/attendeelist&gt;");
            }
        }
        // parseAttendeeList is called even when no list was found, so a missing element is parsed
        // like an empty one.
        ArrayList<CtcMemberEntity> attendeeArray = parseAttendeeList(
                null == attendeeList ? "" : attendeeList);
        // A missing bg or rec element reaches stringToBoolean as whatever the tag search returned.
        boolean hasBgMusic = StringUtil.stringToBoolean(bgMusicBody);
        boolean isRecord = StringUtil.stringToBoolean(recordBody);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.confinfo");
        intent.putExtra("result", 1);
        CtcEntity data = new CtcEntity(null);
        
        // Only res 0 fills the entity; any other code sets just the status from the SIP code
        // table.
        if (result == 0)
        {
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP,
                    result));
            data.setConfId(confID);
            data.setCtcStatus(confStatus);
            data.setCreator(creator);
            // The chairman is used as both creator and emcee.
            data.setEmcee(creator);
            data.setSubject(subject);
            data.setBgMusic(hasBgMusic);
            data.setRecord(isRecord);
            data.setType(type);
            data.setMaxSIze(maxSize);
            data.setNum(num);
            data.setBeginTime(beginTime);
            data.setParticates(attendeeArray);
            intent.putExtra("data", data);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                    .p("onSipNotify(): E_NTF_CONF_STATE_ATTENDEES_INFO = success. result = "
                            + data.toString() + ",param:" + param)
                    .end();
            }
        }
        else
        {
            // On failure, all other entity fields keep their defaults.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP,
                    result));
            intent.putExtra("data", data);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                    .p("onSipNotify(): E_HOSTER_JOIN_CONF_NTF = failed. errorCode = "
                            + data.getStatus() + ",param:" + param)
                    .end();
            }
        }
        // The broadcast is posted on both branches.
        EspaceService.postBroadcast(intent);
    }
    
    /**
     * Splits where an escaped closing attendee tag is directly followed by an escaped opening one,
     * so only escaped lists are split, in either body form. Two attendees give two pieces; the
     * first still holds the outer opening tag and the last the closing tag, and neither blocks the
     * inner tag searches in parseAttendee. An empty string splits into one piece, so a missing
     * list still yields one attendee with default fields.
     */
    private static ArrayList<CtcMemberEntity> parseAttendeeList(
            final String attendeeList)
    {
        String attendeeListBody = attendeeList;
        String[] attendeeArray = attendeeListBody.split("&lt;/attendee&gt;"
                + "&lt;attendee&gt;");
        ArrayList<CtcMemberEntity> arrayList = new ArrayList<CtcMemberEntity>();
        
        for (int i = 0; i < attendeeArray.length; i++)
        {
            CtcMemberEntity entity = parseAttendee(attendeeArray[i]);
            parseAttendeeStatus(entity);
            arrayList.add(entity);
        }
        return arrayList;
    }
    
    private static void parseAttendeeStatus(final CtcMemberEntity entity)
    {
        // Remaps the notify's state codes: 5 becomes 1, or 3 when audioright is 1, or 103 when
        // audioright is 0; 1 becomes 5; 3 becomes -1; 6 becomes 2; other codes stay. The else-if
        // chain matters because 5 and 1 swap, and separate ifs would turn 5 into 1 and straight
        // back into 5. Example: state 5 with audioright 0 ends as 103.
        if (entity.getMemberStatus() == 5)
        {
            entity.setMemberStatus(1);
            if (entity.getSpkRight() == 1)
            {
                entity.setMemberStatus(3);
            }
            else if (entity.getSpkRight() == 0)
            {
                entity.setMemberStatus(103);
            }
        }
        else if (entity.getMemberStatus() == 1)
        {
            entity.setMemberStatus(5);
        }
        else if (entity.getMemberStatus() == 3)
        {
            entity.setMemberStatus(-1);
        }
        else if (entity.getMemberStatus() == 6)
        {
            entity.setMemberStatus(2);
        }
    }
    
    /**
     * Reads escaped tags only, matching how parseAttendeeList splits. The terminal type tag is
     * matched as capital Type, and missing integer fields become -1, so a missing state passes
     * through parseAttendeeStatus unchanged.
     */
    private static CtcMemberEntity parseAttendee(final String attendee)
    {
        String number = StringUtil.findStringElement(attendee,
                "&lt;number&gt;", "&lt;/number&gt;");
        int role = StringUtil.findIntElement(attendee, "&lt;role&gt;",
                "&lt;/role&gt;", -1);
        int memberStatus = StringUtil.findIntElement(attendee,
                "&lt;state&gt;", "&lt;/state&gt;", -1);
        int spkRight = StringUtil.findIntElement(attendee, "&lt;audioright&gt;",
                "&lt;/audioright&gt;", -1);
        int mute = StringUtil.findIntElement(attendee, "&lt;mute&gt;",
                "&lt;/mute&gt;", -1);
        String type = StringUtil.findStringElement(attendee,
                "&lt;Type&gt;", "&lt;/Type&gt;");
        String joinTime = StringUtil.findStringElement(attendee,
                "&lt;attendtime&gt;", "&lt;/attendtime&gt;");
        CtcMemberEntity entity = new CtcMemberEntity();
        
        entity.setNumber(number);
        entity.setRole(role);
        entity.setMemberStatus(memberStatus);
        entity.setSpkRight(spkRight);
        entity.setMute(mute);
        entity.setTerminalType(type);
        entity.setJoinTime(joinTime);
        return entity;
    }
}
