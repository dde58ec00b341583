/*
 * Turns finished meeting-server HTTP requests into broadcast intents for the rest of the service.
 * onCallback routes each successful response by its request type to one of four handlers. Each
 * handler creates a result object, stamps it with the request id, fills it either from the XML
 * body (through one of three parseMsg overloads driven by an XmlPullParser) or from a single <ret>
 * value, and posts it through EspaceService.postBroadcast under its own action string.
 * onHttpResponseError takes the failure path and broadcasts an error object without reading the
 * body. Parse errors are logged and swallowed, so a success broadcast still goes out with result 1
 * after a partial parse.
 */
package com.huawei.meeting.http;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.common.MeetingType;
import com.huawei.meeting.data.ConfBasicInfo;
import com.huawei.meeting.data.ConfDetailInfo;
import com.huawei.meeting.data.ConfMember;
import com.huawei.meeting.data.ConfMemberInfo;
import com.huawei.meeting.data.HttpErrorResponseData;
import com.huawei.meeting.data.PhoneConfInfo;
import com.huawei.meeting.data.QueryConfListResponseData;
import com.huawei.meeting.data.SendMailResponseData;
import com.huawei.meeting.param.HttpRequestParam;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Overrides the two response hooks of CommonHttpCallbackProcessor and declares no fields, so each
 * call works only on its arguments and the objects it creates.
 */
public class MeetingCallbackProcessor extends CommonHttpCallbackProcessor {

    /**
     * Failure hook: builds an HttpErrorResponseData carrying the request id, the REQUESTERROR code
     * and an empty description, then broadcasts it on the http_res_error action with result -2.
     * The content argument is never read, so any body that came with the failure is dropped;
     * receivers tell which request failed from the type extra and the id inside the data.
     */
    @Override
    public void onHttpResponseError(HttpRequestParam httpParam, String content) {
        Intent intent = new Intent();
        HttpErrorResponseData data = new HttpErrorResponseData();
        data.setId(httpParam.getId());
        data.setResponseCode(MeetingType.MeetingResponseCode.REQUESTERROR);
        // The description stays empty because nothing from content is copied into it.
        data.setDesc("");
        Logger.beginDebug("eSpaceService").p("HttpManager:onHttpResponseError:" + data).end();
        // The type extra echoes the request type, so a single receiver of this action can tell
        // which kind of request failed.
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.http_res_error");
        // -2 marks the failure path; every success handler in this class puts 1 under the same
        // key, so receivers can branch on this one extra.
        intent.putExtra("result", -2);
        intent.putExtra("data", data);
        // postBroadcast is where every handler in this class hands off its result; the method
        // returns nothing to the HTTP layer.
        EspaceService.postBroadcast(intent);
    }

    /**
     * Dispatches a successful response by comparing the request type against four known types in
     * turn. The first match runs its handler, and a type matching none of them is dropped with no
     * broadcast and no log entry. To support another request, add a branch here and a handler that
     * posts its own broadcast.
     */
    @Override
    public void onCallback(HttpRequestParam httpParam, String content) {
        // The order is QUERYCONFLIST, QUERYCONFINFO, SENDMAIL_INVITE_ATTENDEE, then
        // QUERYCONFMEMBER; at most one branch runs per response.
        if (MeetingType.HttpRequestType.QUERYCONFLIST == httpParam.getRequestType())
            onQueryConfListResponse(httpParam, content);
        else
            if (MeetingType.HttpRequestType.QUERYCONFINFO == httpParam.getRequestType())
                onQueryConfInfoResponse(httpParam, content);
            else
                if (MeetingType.HttpRequestType.SENDMAIL_INVITE_ATTENDEE == httpParam.getRequestType())
                    onSendMailInviteAttendeeResponse(httpParam, content);
                else
                    if (MeetingType.HttpRequestType.QUERYCONFMEMBER == httpParam.getRequestType())
                        onQueryConfMemberResponse(httpParam, content);
    }

    /**
     * Handles a conference-detail query. The ConfDetailInfo overload of parseMsg fills the object
     * from the XML, and the result is logged and broadcast on the queryconfinfo action. Because
     * parseMsg catches its own exceptions, the broadcast goes out with result 1 even when parsing
     * stopped early; receivers learn of a server-side error only from fields such as the error
     * code inside the data.
     */
    private static void onQueryConfInfoResponse(HttpRequestParam httpP, String response) {
        Intent intent = new Intent();
        ConfDetailInfo data = new ConfDetailInfo();
        // Because it is set before parsing, the id is present even when parsing aborts, and it
        // lets the receiver match this reply to its request.
        data.setId(httpP.getId());
        // The overload is picked from the declared type of data; all three parsers share the name
        // parseMsg, so changing this variable's type changes which parser runs.
        parseMsg(response, data);
        Logger.beginDebug("eSpaceService").p("HttpManager:onQueryConfInfoResponse:" + data).end();
        intent.putExtra("type", httpP.getRequestType());
        intent.setAction("com.huawei.espace.service.queryconfinfo");
        // Always 1 here; no outcome of parseMsg changes it.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Handles the conference-list query. It parses user and site details, plus one ConfBasicInfo
     * per mtg_info block, into QueryConfListResponseData and broadcasts the result on the login
     * action. The server outcome travels in the data's status, set from the error tag, and not in
     * the result extra, which is 1 whether or not parsing succeeded.
     */
    private static void onQueryConfListResponse(HttpRequestParam httpP, String response) {
        Intent intent = new Intent();
        QueryConfListResponseData data = new QueryConfListResponseData();
        // The id is set before parsing, so it survives a failed parse.
        data.setId(httpP.getId());
        parseMsg(response, data);
        Logger.beginDebug("eSpaceService").p("HttpManager:onQueryConfListResponse:" + data).end();
        intent.putExtra("type", httpP.getRequestType());
        // The list result is broadcast on the login action, so it reaches the receivers registered
        // for that action rather than a dedicated list action.
        intent.setAction("com.huawei.espace.service.login");
        intent.putExtra("result", 1);
        // clientType is the only extra beyond type, result and data that any handler here adds;
        // its value is read from the CommonVariables singleton at send time.
        intent.putExtra("clientType", CommonVariables.getIns().getBroadcastReceiverPermission());
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Handles the conference-member query. The ConfMemberInfo overload of parseMsg, an instance
     * method unlike the other two, appends one ConfMember per User element to data's member list,
     * and the result goes out on the queryconf_member action. Unlike its three siblings, this
     * handler writes no debug log line before broadcasting.
     */
    private void onQueryConfMemberResponse(HttpRequestParam httpP, String response) {
        Intent intent = new Intent();
        ConfMemberInfo data = new ConfMemberInfo();
        data.setId(httpP.getId());
        // Runs after setId and before the extras are filled, so the broadcast carries the id
        // together with the members in document order.
        parseMsg(response, data);
        intent.putExtra("type", httpP.getRequestType());
        intent.setAction("com.huawei.espace.service.queryconf_member");
        // Set to 1 regardless of the response code parsed from errMsg.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Handles the mail-invitation reply without an XML parser. It pulls one integer from between
     * <ret> and </ret> with StringUtil.findIntElement, reduces it to SUCCEED or FAILED, and
     * broadcasts on the sendmailinviteattendee action.
     */
    private void onSendMailInviteAttendeeResponse(HttpRequestParam httpP, String response) {
        Intent intent = new Intent();
        SendMailResponseData data = new SendMailResponseData();
        data.setId(httpP.getId());
        // FAILED's value is passed as the last argument, and in the comparison below any number
        // other than SUCCEED's value, that one included, ends up as FAILED.
        int rtn = StringUtil.findIntElement(response, "<ret>", "</ret>", MeetingType.MailInviteResponse.FAILED.value());
        // Only an exact match with SUCCEED's value counts as success; any other returned code is
        // reported as FAILED, and the code itself is not kept in data.
        if (MeetingType.MailInviteResponse.SUCCEED.value() == rtn)
            data.setResult(MeetingType.MailInviteResponse.SUCCEED);
        else
            data.setResult(MeetingType.MailInviteResponse.FAILED);
        Logger.beginDebug("eSpaceService").p("HttpManager:onSendMailInviteAttendeeResponse:" + data).end();
        intent.putExtra("type", httpP.getRequestType());
        intent.setAction("com.huawei.espace.service.sendmailinviteattendee");
        // The result extra is 1 even when the data holds FAILED; the invitation outcome lives in
        // the data object, not in this extra.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Walks the conference-detail XML one event at a time and copies each recognised element's
     * text into data. Tags are matched by name alone at any depth, so a repeated tag calls its
     * setter again. Most values are stored as raw strings. errCode becomes an int; mtg_mode,
     * lock_status, microphoneStatus and host_open_video become flags or enums; conf_name and
     * server_ip pass through parseASCiiMsg; user_role and conf_status go through the lookup
     * helpers; and phone_conf is read by a nested loop into PhoneConfInfo. Any exception ends the
     * walk and is logged, leaving data with the fields set so far.
     */
    private static void parseMsg(String response, ConfDetailInfo data) {
        ByteArrayInputStream bais = null;
        XmlPullParser parser = null;
        try {
            // getBytes() encodes with the platform default charset while setInput below declares
            // UTF-8, so non-ASCII text decodes correctly only when the two agree. A null response
            // throws NullPointerException here, which the catch below logs.
            bais = new ByteArrayInputStream(response.getBytes());
            // If no parser instance is available, the method returns with data holding only the id
            // set by the caller; the finally block still runs on that path.
            parser = Xml.getXmlPullParserInstance();
            if (parser == null)
                return;
            parser.setInput(bais, "UTF-8");
            // Right after setInput the event is START_DOCUMENT. The loop advances one event per
            // pass and leaves only at END_DOCUMENT or through an exception.
            int eventType = parser.getEventType();
            do{
                // Tested before any handling, so an empty document ends the loop without touching
                // data.
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                // Only START_TAG events do work; text, end tags and other events fall through to
                // the single next() at the bottom of the loop.
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // The chain compares the name against each known tag in a fixed order and
                    // ignores unknown tags, whose text and end tag are then visited as ordinary
                    // events and skipped. Both video_width and video_max_width call
                    // setVideo_max_width, so whichever appears later in the document wins.
                    if (!StringUtil.isStringEmpty(tagName)) {
                        // Holds the text of the tags that need a conversion step before being
                        // stored.
                        String tagValue;
                        if ("conf_id".equals(tagName)) {
                            // conf_id is read by stepping once with next() and taking getText() of
                            // that event instead of using nextText(). The parser is left on the
                            // text event, and the loop's next() then reaches the closing tag,
                            // which is skipped as a non-start event.
                            parser.next();
                            data.setConf_id(parser.getText());
                        } else
                            if ("errCode".equals(tagName)) {
                                // nextText returns the element's text and leaves the parser on its
                                // END_TAG, so the bottom next() moves past the whole element; the
                                // other nextText branches rely on the same behaviour.
                                tagValue = parser.nextText();
                                // An empty errCode is stored as 0. Any other text goes through
                                // Integer.parseInt, so a value such as abc throws
                                // NumberFormatException, which aborts the whole parse and leaves
                                // every later field unset.
                                if (StringUtil.isStringEmpty(tagValue))
                                    data.setErrorCode(0);
                                else
                                    data.setErrorCode(Integer.parseInt(tagValue));
                            } else
                                if ("user_id".equals(tagName))
                                    data.setUser_id(parser.nextText());
                                else
                                    if ("lang_id".equals(tagName))
                                        data.setLang_id(parser.nextText());
                                    else
                                        if ("conf_start_time".equals(tagName))
                                            data.setConf_start_time(parser.nextText());
                                        else
                                            if ("conf_end_time".equals(tagName))
                                                data.setConf_end_time(parser.nextText());
                                            else
                                                if ("mtg_mode".equals(tagName)) {
                                                    // Only the exact text 1 maps to Host; anything else,
                                                    // including empty text or 2, maps to Free.
                                                    data.setMtg_mode("1".equals(parser.nextText()) ? MeetingType.ConfMode.Host : MeetingType.ConfMode.Free);
                                                } else
                                                    if ("conf_name".equals(tagName))
                                                        data.setConf_name(parseASCiiMsg(parser.nextText()));
                                                    else
                                                        if ("user_show".equals(tagName))
                                                            data.setUser_show(parser.nextText());
                                                        else
                                                            if ("lock_status".equals(tagName)) {
                                                                // The test runs the other way round from mtg_mode:
                                                                // only the text 0 means unlocked, and any other
                                                                // value, empty text included, is stored as Lock_Yes.
                                                                data.setLock_status("0".equals(parser.nextText()) ? MeetingType.LockStatus.Lock_No : MeetingType.LockStatus.Lock_Yes);
                                                            } else
                                                                if ("user_role".equals(tagName)) {
                                                                    tagValue = parser.nextText();
                                                                    // parseUserRole never throws on bad text; it logs
                                                                    // the problem and falls back, so a malformed role
                                                                    // does not end the parse the way a bad errCode does.
                                                                    MeetingType.MeetingUserRole role = parseUserRole(tagValue);
                                                                    data.setUser_role(role);
                                                                } else
                                                                    if ("conf_pass".equals(tagName))
                                                                        data.setConf_pass(parser.nextText());
                                                                    else
                                                                        if ("server_ip".equals(tagName))
                                                                            data.setServer_ip(parseASCiiMsg(parser.nextText()));
                                                                        else
                                                                            if ("site_id".equals(tagName))
                                                                                data.setSite_id(parser.nextText());
                                                                            else
                                                                                if ("access_code".equals(tagName))
                                                                                    data.setAccess_code(parser.nextText());
                                                                                else
                                                                                    if ("conf_desp".equals(tagName))
                                                                                        data.setConf_desp(parser.nextText());
                                                                                    else
                                                                                        if ("conf_key".equals(tagName))
                                                                                            data.setConf_key(parser.nextText());
                                                                                        else
                                                                                            if ("host_key".equals(tagName))
                                                                                                data.setHost_key(parser.nextText());
                                                                                            else
                                                                                                if ("conf_tag".equals(tagName))
                                                                                                    data.setConf_tag(parser.nextText());
                                                                                                else
                                                                                                    if ("layout_model".equals(tagName))
                                                                                                        data.setLayout_model(parser.nextText());
                                                                                                    else
                                                                                                        if ("video_maxnum".equals(tagName))
                                                                                                            data.setVideo_maxnum(parser.nextText());
                                                                                                        else
                                                                                                            if ("audio_maxnum".equals(tagName))
                                                                                                                data.setAudio_maxnum(parser.nextText());
                                                                                                            else
                                                                                                                if ("video_width".equals(tagName))
                                                                                                                    data.setVideo_max_width(parser.nextText());
                                                                                                                else
                                                                                                                    if ("video_max_width".equals(tagName))
                                                                                                                        data.setVideo_max_width(parser.nextText());
                                                                                                                    else
                                                                                                                        if ("mcu_mode".equals(tagName))
                                                                                                                            data.setMcu_mode(parser.nextText());
                                                                                                                        else
                                                                                                                            if ("ipad_video_enable".equals(tagName))
                                                                                                                                data.setIpad_video_enable(parser.nextText());
                                                                                                                            else
                                                                                                                                if ("conf_status".equals(tagName)) {
                                                                                                                                    tagValue = parser.nextText();
                                                                                                                                    // parseConfStatus also logs and falls back instead
                                                                                                                                    // of throwing; a non-numeric status is looked up as
                                                                                                                                    // the number 0.
                                                                                                                                    data.setConf_status(parseConfStatus(tagValue));
                                                                                                                                } else
                                                                                                                                    if ("max_time".equals(tagName))
                                                                                                                                        data.setMax_time(parser.nextText());
                                                                                                                                    else
                                                                                                                                        if ("crypt_key".equals(tagName))
                                                                                                                                            data.setCrypt_key(parser.nextText());
                                                                                                                                        else
                                                                                                                                            if ("mix_method".equals(tagName))
                                                                                                                                                data.setMix_method(parser.nextText());
                                                                                                                                            else
                                                                                                                                                if ("frame_len".equals(tagName))
                                                                                                                                                    data.setFrame_len(parser.nextText());
                                                                                                                                                else
                                                                                                                                                    if ("sample_rate".equals(tagName))
                                                                                                                                                        data.setSample_rate(parser.nextText());
                                                                                                                                                    else
                                                                                                                                                        if ("codec_name".equals(tagName))
                                                                                                                                                            data.setCodec_name(parser.nextText());
                                                                                                                                                        else
                                                                                                                                                            if ("default_privilege".equals(tagName))
                                                                                                                                                                data.setDefault_privilege(parser.nextText());
                                                                                                                                                            else
                                                                                                                                                                if ("web_config".equals(tagName))
                                                                                                                                                                    data.setWeb_config(parser.nextText());
                                                                                                                                                                else
                                                                                                                                                                    if ("roll_call".equals(tagName))
                                                                                                                                                                        data.setRoll_call(parser.nextText());
                                                                                                                                                                    else
                                                                                                                                                                        if ("h323_enable".equals(tagName))
                                                                                                                                                                            data.setH323_enable(parser.nextText());
                                                                                                                                                                        else
                                                                                                                                                                            if ("invite_type".equals(tagName))
                                                                                                                                                                                data.setInvite_type(parser.nextText());
                                                                                                                                                                            else
                                                                                                                                                                                if ("support_info".equals(tagName))
                                                                                                                                                                                    data.setSupport_info(parser.nextText());
                                                                                                                                                                                else
                                                                                                                                                                                    if ("other_param".equals(tagName))
                                                                                                                                                                                        data.setOther_param(parser.nextText());
                                                                                                                                                                                    else
                                                                                                                                                                                        if ("time_now".equals(tagName))
                                                                                                                                                                                            data.setTime_now(parser.nextText());
                                                                                                                                                                                        else
                                                                                                                                                                                            if ("max_user_count".equals(tagName))
                                                                                                                                                                                                data.setMax_user_count(parser.nextText());
                                                                                                                                                                                            else
                                                                                                                                                                                                if ("microphoneStatus".equals(tagName)) {
                                                                                                                                                                                                    tagValue = parser.nextText();
                                                                                                                                                                                                    // As with mtg_mode, only the text 1 opens the
                                                                                                                                                                                                    // microphone; any other text, empty included, is
                                                                                                                                                                                                    // stored as Close.
                                                                                                                                                                                                    data.setMicrophoneStatus("1".equals(tagValue) ? MeetingType.MicrophoneStatus.Open : MeetingType.MicrophoneStatus.Close);
                                                                                                                                                                                                } else
                                                                                                                                                                                                    if ("enterpriseId".equals(tagName))
                                                                                                                                                                                                        data.setEnterpriseId(parser.nextText());
                                                                                                                                                                                                    else
                                                                                                                                                                                                        if ("host_open_video".equals(tagName))
                                                                                                                                                                                                            data.setHostOpenVideo(("1").equals(parser.nextText()));
                                                                                                                                                                                                        else
                                                                                                                                                                                                            if ("phone_conf".equals(tagName)) {
                                                                                                                                                                                                                // phone_conf starts a nested loop that shares parser
                                                                                                                                                                                                                // and eventType with the outer loop. The loop begins
                                                                                                                                                                                                                // on the phone_conf START_TAG itself, which matches
                                                                                                                                                                                                                // none of its names, and reads children until the
                                                                                                                                                                                                                // first END_TAG event it meets. That is normally
                                                                                                                                                                                                                // phone_conf's own closing tag, because matched
                                                                                                                                                                                                                // children are consumed by nextText. An unmatched
                                                                                                                                                                                                                // child that has text, for example <x>1</x>, reaches
                                                                                                                                                                                                                // its own END_TAG as an event and ends the loop
                                                                                                                                                                                                                // there.
                                                                                                                                                                                                                PhoneConfInfo phoneConf = new PhoneConfInfo();
                                                                                                                                                                                                                // The condition stops the loop if the document ends
                                                                                                                                                                                                                // inside phone_conf; on well-formed input the loop
                                                                                                                                                                                                                // exits through the END_TAG break below.
                                                                                                                                                                                                                while (eventType != XmlPullParser.END_DOCUMENT){
                                                                                                                                                                                                                    if (eventType == XmlPullParser.START_TAG) {
                                                                                                                                                                                                                        // Reuses the outer tagName; the outer chain does not
                                                                                                                                                                                                                        // read it again before the next start tag sets it
                                                                                                                                                                                                                        // afresh.
                                                                                                                                                                                                                        tagName = parser.getName();
                                                                                                                                                                                                                        if (!StringUtil.isStringEmpty(tagName)) {
                                                                                                                                                                                                                            if ("conf_type".equals(tagName))
                                                                                                                                                                                                                                phoneConf.setConf_type(parser.nextText());
                                                                                                                                                                                                                            else
                                                                                                                                                                                                                                if ("max_phone_count".equals(tagName))
                                                                                                                                                                                                                                    phoneConf.setMax_phone_count(parser.nextText());
                                                                                                                                                                                                                                else
                                                                                                                                                                                                                                    if ("pin".equals(tagName))
                                                                                                                                                                                                                                        phoneConf.setPin(parser.nextText());
                                                                                                                                                                                                                                    else
                                                                                                                                                                                                                                        if ("phone_conf_id".equals(tagName))
                                                                                                                                                                                                                                            phoneConf.setPhone_conf_id(parser.nextText());
                                                                                                                                                                                                                                        else
                                                                                                                                                                                                                                            if ("nums".equals(tagName)) {
                                                                                                                                                                                                                                                // nums gets a third-level loop of the same shape. It
                                                                                                                                                                                                                                                // begins on the nums START_TAG, adds the text of
                                                                                                                                                                                                                                                // each num child in document order, and stops at the
                                                                                                                                                                                                                                                // first END_TAG event, normally </nums>. For
                                                                                                                                                                                                                                                // example, <nums><num>1</num><num>2</num></nums>
                                                                                                                                                                                                                                                // yields the list [1, 2], and whitespace between
                                                                                                                                                                                                                                                // children is skipped as text events.
                                                                                                                                                                                                                                                List<String> nums = new ArrayList<String>();
                                                                                                                                                                                                                                                while (eventType != XmlPullParser.END_DOCUMENT){
                                                                                                                                                                                                                                                    if (eventType == XmlPullParser.START_TAG) {
                                                                                                                                                                                                                                                        tagName = parser.getName();
                                                                                                                                                                                                                                                        // The equals test already implies a non-empty name,
                                                                                                                                                                                                                                                        // so only elements named exactly num are collected
                                                                                                                                                                                                                                                        // and any other child is stepped over.
                                                                                                                                                                                                                                                        if (!StringUtil.isStringEmpty(tagName) && "num".equals(tagName)) {
                                                                                                                                                                                                                                                            nums.add(parser.nextText());
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    } else
                                                                                                                                                                                                                                                        if (eventType == XmlPullParser.END_TAG)
                                                                                                                                                                                                                                                            break;

                                                                                                                                                                                                                                                    // Advances the shared parser; after a nextText this
                                                                                                                                                                                                                                                    // moves past the num end tag, so the loop only
                                                                                                                                                                                                                                                    // breaks on the enclosing end tag.
                                                                                                                                                                                                                                                    eventType = parser.next();
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                // Stored even when empty; a nums element with no num
                                                                                                                                                                                                                                                // children gives an empty list rather than none at
                                                                                                                                                                                                                                                // all.
                                                                                                                                                                                                                                                phoneConf.setNums(nums);
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    } else if(eventType == XmlPullParser.END_TAG) {
                                                                                                                                                                                                                        // Ends the phone_conf loop with the parser still on
                                                                                                                                                                                                                        // that end tag; the outer loop's next() moves past
                                                                                                                                                                                                                        // it.
                                                                                                                                                                                                                        break;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                    // Also reached after the nums loop, which exits with
                                                                                                                                                                                                                    // eventType on </nums>. This next() moves past that
                                                                                                                                                                                                                    // tag so the phone_conf loop does not take it for
                                                                                                                                                                                                                    // its own closing tag.
                                                                                                                                                                                                                    eventType = parser.next();
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // Set whenever a phone_conf tag is seen, even if no
                                                                                                                                                                                                                // child matched, in which case data holds a
                                                                                                                                                                                                                // PhoneConfInfo with only its initial values.
                                                                                                                                                                                                                data.setPhoneConfInfo(phoneConf);
                                                                                                                                                                                                            }
                    }
                }
                // The single advance point for the outer loop. Every branch above leaves the
                // parser on an event it has already handled: the START_TAG itself, the text after
                // conf_id, or the END_TAG where nextText or a nested loop stopped.
                eventType = parser.next();
            } while(true);
            // Normal exit after END_DOCUMENT; the finally block still releases the stream and the
            // parser.
            return;
        }
        catch (Exception e){
            // Any exception, whether from the parser, a number conversion or a null response, is
            // logged and swallowed. The caller cannot tell a partial parse from a full one and
            // broadcasts either way.
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally{
            // Runs on every path, including the early return when no parser was obtained, so the
            // stream and the parser are always handed to Xml.close together.
            Xml.close(bais, parser);
        }
    }

    // Decodes a comma-separated list of character codes into a string
    private static String parseASCiiMsg(String temp) {
        // Input that StringUtil.isStringEmpty rejects yields an empty string rather than null, so
        // setConf_name and setServer_ip get an empty value from here in that case.
        if (!StringUtil.isStringEmpty(temp)) {
            StringBuilder sb = new StringBuilder();
            // split drops trailing empty pieces, so 72,105, decodes the same as 72,105. A leading
            // or doubled comma leaves an empty piece, which parseInt rejects.
            String msgArr[] = temp.split(",");
            for (int i = 0; i < msgArr.length; i++)
                sb.append((char)Integer.parseInt(msgArr[i]));
            return sb.toString();
        }
		return "";
    }

    /**
     * Parses the conference-list XML. Flat tags fill data's account and site fields, the error tag
     * sets the overall status, and each mtg_info tag starts a nested loop that builds one
     * ConfBasicInfo. Finished records collect in a local list that is attached with setConfs only
     * once END_DOCUMENT is reached. A failed or aborted parse therefore leaves data's conference
     * list unset, while fields parsed before the failure remain.
     */
    private static void parseMsg(String response, QueryConfListResponseData data) {
        ConfBasicInfo conf;
        String tagValue;
        ByteArrayInputStream bais = null;
        XmlPullParser parser = null;
        // Kept local until the end; data only receives it after a complete parse.
        List<ConfBasicInfo> confs = new ArrayList<ConfBasicInfo>();
        try {
            // Uses the same default-charset bytes and UTF-8 declaration as the detail parser; a
            // null response fails here and is logged.
            bais = new ByteArrayInputStream(response.getBytes());
            parser = Xml.getXmlPullParserInstance();
            // With no parser instance the method returns before setConfs, so data keeps only its
            // id.
            if (parser == null)
                return;
            parser.setInput(bais, "UTF-8");
            int eventType = parser.getEventType();
            do{
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                if (eventType == XmlPullParser.START_TAG) {
                	String tagName = parser.getName();
                    if (!StringUtil.isStringEmpty(tagName)) {
                        if ("error".equals(tagName)) {
                            // The error code is taken from the event right after the start tag
                            // using next() and getText(), so the value must sit directly inside
                            // the element.
                            parser.next();
                            tagValue = parser.getText();
                            // The codes 0, -1, 1, 2, 3, 4 and 5 map to named statuses in that
                            // order. For example, <error>3</error> gives ACCOUT_LOCK, while
                            // <error>6</error> falls through every test to FAILED.
                            if ("0".equals(tagValue))
                                data.setStatus(MeetingType.MeetingResponseCode.SUCCEED);
                            else
                                if ("-1".equals(tagValue))
                                    data.setStatus(MeetingType.MeetingResponseCode.PARAM_ERROR);
                                else
                                    if ("1".equals(tagValue))
                                        data.setStatus(MeetingType.MeetingResponseCode.PASSWORD_OVERDAY);
                                    else
                                        if ("2".equals(tagValue))
                                            data.setStatus(MeetingType.MeetingResponseCode.ACCOUT_PASSWORD_ERROR);
                                        else
                                            if ("3".equals(tagValue))
                                                data.setStatus(MeetingType.MeetingResponseCode.ACCOUT_LOCK);
                                            else
                                                if ("4".equals(tagValue))
                                                    data.setStatus(MeetingType.MeetingResponseCode.UNKNOWN_ERROR);
                                                else
                                                    if ("5".equals(tagValue))
                                                        data.setStatus(MeetingType.MeetingResponseCode.AS_ERROR);
                                                    else
                                                        data.setStatus(MeetingType.MeetingResponseCode.FAILED);
                        } else
                            if ("user_id".equals(tagName))
                                data.setUser_id(parser.nextText());
                            else
                                if ("username".equals(tagName))
                                    data.setUserName(parser.nextText());
                                else
                                    if ("site_id".equals(tagName))
                                        data.setSite_id(parser.nextText());
                                    else
                                        if ("help_url".equals(tagName))
                                            data.setHelp_url(parser.nextText());
                                        else
                                            if ("site_url".equals(tagName))
                                                data.setSite_url(parser.nextText());
                                            else
                                                if ("server_url".equals(tagName))
                                                    data.setServer_url(parser.nextText());
                                                else
                                                    if ("conf_tag".equals(tagName))
                                                        data.setConf_tag(parser.nextText());
                                                    else
                                                        if ("unique_id".equals(tagName))
                                                            data.setUnique_id(parser.nextText());
                                                        else
                                                            if ("mtg_info".equals(tagName)) {
                                                                // Creates a new record for each mtg_info. Its inner
                                                                // loop starts on the mtg_info START_TAG, which
                                                                // matches no field name, and copies each recognised
                                                                // child until it has handled user_role, whose break
                                                                // closes the record.
                                                                conf = new ConfBasicInfo();
                                                                // There is no end-tag check, so a record ends only
                                                                // at user_role or at END_DOCUMENT, and the order of
                                                                // children matters. If an mtg_info has mtg_id after
                                                                // user_role, that mtg_id is seen by the outer loop,
                                                                // which has no mtg_id case and skips it. If
                                                                // user_role is absent, every later tag in the
                                                                // document feeds this one record.
                                                                do{
                                                                    if (eventType == XmlPullParser.END_DOCUMENT)
                                                                        break;
                                                                    if (eventType == XmlPullParser.START_TAG) {
                                                                    	tagName = parser.getName();
                                                                        // Unknown child tags are skipped, and known ones use
                                                                        // nextText, leaving the parser on their end tag.
                                                                        // mtg_type goes through parseMtg_type, which throws
                                                                        // on non-numeric text and so aborts the whole list
                                                                        // parse.
                                                                        if (!StringUtil.isStringEmpty(tagName))
                                                                            if ("mtg_type".equals(tagName))
                                                                                conf.setMtg_type(parseMtg_type(parser.nextText()));
                                                                            else
                                                                                if ("mtg_id".equals(tagName))
                                                                                    conf.setMtg_id(parser.nextText());
                                                                                else
                                                                                    if ("mtg_key".equals(tagName))
                                                                                        conf.setMtg_key(parser.nextText());
                                                                                    else
                                                                                        if ("mtg_title".equals(tagName))
                                                                                            conf.setMtg_title(parser.nextText());
                                                                                        else
                                                                                            if ("chairmanpasswd".equals(tagName))
                                                                                                conf.setChairmanpasswd(parser.nextText());
                                                                                            else
                                                                                                if ("participantpasswd".equals(tagName))
                                                                                                    conf.setParticipantpasswd(parser.nextText());
                                                                                                else
                                                                                                    if ("access_number".equals(tagName))
                                                                                                        conf.setAccess_number(parser.nextText());
                                                                                                    else
                                                                                                        if ("chairmansecureconfid".equals(tagName))
                                                                                                            conf.setChairmansecureconfid(parser.nextText());
                                                                                                        else
                                                                                                            if ("participantsecureconfid".equals(tagName))
                                                                                                                conf.setParticipantsecureconfid(parser.nextText());
                                                                                                            else
                                                                                                                if ("begintime".equals(tagName))
                                                                                                                    conf.setBegintime(parser.nextText());
                                                                                                                else
                                                                                                                    if ("endtime".equals(tagName))
                                                                                                                        conf.setEndtime(parser.nextText());
                                                                                                                    else
                                                                                                                        if ("chairmanName".equals(tagName))
                                                                                                                            conf.setChairmanName(parser.nextText());
                                                                                                                        else
                                                                                                                            if ("confstatus".equals(tagName)) {
                                                                                                                                tagValue = parser.nextText();
                                                                                                                                // parseConfStatus logs bad text and looks up 0
                                                                                                                                // instead, so unlike mtg_type a malformed status
                                                                                                                                // never ends the parse.
                                                                                                                                conf.setConfstatus(parseConfStatus(tagValue));
                                                                                                                            }
                                                                                                                            else
                                                                                                                                if ("user_role".equals(tagName)) {
                                                                                                                                    tagValue = parser.nextText();
                                                                                                                                    MeetingType.MeetingUserRole role = parseUserRole(tagValue);
                                                                                                                                    conf.setUser_role(role);
                                                                                                                                    // Leaves the inner loop with the parser on
                                                                                                                                    // </user_role>. The outer loop's next() then moves
                                                                                                                                    // on to what follows, normally </mtg_info>, which is
                                                                                                                                    // skipped as a non-start event.
                                                                                                                                    break;
                                                                                                                                }
                                                                    }
                                                                    eventType = parser.next();
                                                                } while(true);
                                                                // Added even if the inner loop stopped at
                                                                // END_DOCUMENT, so a record cut off by the end of
                                                                // the input still appears in the list.
                                                                confs.add(conf);
                                                                // Logs each finished record through its string form.
                                                                Logger.beginDebug("eSpaceService").p((new StringBuilder()).append("parseMSG:Conf\uFF1A").append(conf).toString()).end();
                                                            }
                    }
                }
                // The single advance point for the outer loop; after an mtg_info block it moves
                // past the event where the nested loop stopped.
                eventType = parser.next();
            } while(true);
            // Reached only through the END_DOCUMENT break. The list holds records in document
            // order and is empty if no mtg_info appeared.
            data.setConfs(confs);
            return;
        }
        catch (Exception e){
            // Logs and swallows the failure; onQueryConfListResponse still broadcasts with result
            // 1.
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally{
            Xml.close(bais, parser);
        }
        // Reached only after a caught exception, once the finally block has run; data then has no
        // conference list set by this call.
        return;
    }

    /**
     * Maps the numeric mtg_type text to a Conf_Type. Book, Schedule and Permanent are matched by
     * their value(), and every other number becomes Instant. Integer.parseInt is not guarded here,
     * so non-numeric or empty text throws NumberFormatException into parseMsg's catch, which ends
     * the list parse.
     */
    private static MeetingType.Conf_Type parseMtg_type(String mtg_type) {
        // Instant is returned for any number that none of the three comparisons below matches.
        MeetingType.Conf_Type type = MeetingType.Conf_Type.Instant;
        int iType = Integer.parseInt(mtg_type);
        if (iType == MeetingType.Conf_Type.Book.value())
            type = MeetingType.Conf_Type.Book;
        else
            if (iType == MeetingType.Conf_Type.Schedule.value())
                type = MeetingType.Conf_Type.Schedule;
            else
                if (iType == MeetingType.Conf_Type.Permanent.value())
                    type = MeetingType.Conf_Type.Permanent;
        return type;
    }

    /**
     * Maps role text to a MeetingUserRole by comparing its integer with each role's value() in the
     * order HOSTER, PRESENT, HOSTER_PRESENT, PARTICIPANT, and falls back to PARTICIPANT when none
     * match. Bad input never escapes: Integer.parseInt throws NumberFormatException for
     * non-numeric text and for null, that exception is logged, and the number stays at 8 and goes
     * through the same comparisons. The detail, list and member parsers all use this helper.
     */
    private static MeetingType.MeetingUserRole parseUserRole(String userRole) {
        MeetingType.MeetingUserRole role = MeetingType.MeetingUserRole.PARTICIPANT;
        // The starting value used when the text is not a number; it is compared like any parsed
        // value rather than returned directly.
        int roleInt = 8;
        try {
            roleInt = Integer.parseInt(userRole);
        }
        catch (NumberFormatException e) {
            // Only the message is logged, and execution continues with roleInt unchanged.
            Logger.beginError("eSpaceService").p(e.getMessage()).end();
        }
        // The first matching value wins; text whose number matches no role's value leaves the
        // PARTICIPANT default in place.
        if (MeetingType.MeetingUserRole.HOSTER.value() == roleInt)
            role = MeetingType.MeetingUserRole.HOSTER;
        else
            if (MeetingType.MeetingUserRole.PRESENT.value() == roleInt)
                role = MeetingType.MeetingUserRole.PRESENT;
            else
                if (MeetingType.MeetingUserRole.HOSTER_PRESENT.value() == roleInt)
                    role = MeetingType.MeetingUserRole.HOSTER_PRESENT;
                else
                    if (MeetingType.MeetingUserRole.PARTICIPANT.value() == roleInt)
                        role = MeetingType.MeetingUserRole.PARTICIPANT;
        return role;
    }

    /**
     * Maps status text to a MeetingConfStatus by testing its integer against the value() of
     * thirteen statuses in a fixed order; the first match is returned, and BOOK_SUCCESS when none
     * match. As in parseUserRole, a parse failure is logged and a preset number, here 0, is looked
     * up instead, so this helper never throws for bad text.
     */
    private static MeetingType.MeetingConfStatus parseConfStatus(String confStatus) {
        MeetingType.MeetingConfStatus status = MeetingType.MeetingConfStatus.BOOK_SUCCESS;
        // The fallback number used when parsing fails; the chain below decides which status it
        // maps to.
        int statusInt = 0;
        try {
            statusInt = Integer.parseInt(confStatus);
        }
        catch (NumberFormatException e) {
            // Only the message is logged, and execution continues with statusInt still 0.
            Logger.beginError("eSpaceService").p(e.getMessage()).end();
        }
        // BOOK_SUCCESS is both the first test and the default, so the result is BOOK_SUCCESS when
        // the number equals its value or matches none of the thirteen.
        if (MeetingType.MeetingConfStatus.BOOK_SUCCESS.value() == statusInt)
            status = MeetingType.MeetingConfStatus.BOOK_SUCCESS;
        else
            if (MeetingType.MeetingConfStatus.BOOK_CREATING.value() == statusInt)
                status = MeetingType.MeetingConfStatus.BOOK_CREATING;
            else
                if (MeetingType.MeetingConfStatus.BOOK_CONFING.value() == statusInt)
                    status = MeetingType.MeetingConfStatus.BOOK_CONFING;
                else
                    if (MeetingType.MeetingConfStatus.BOOKCONFOVER.value() == statusInt)
                        status = MeetingType.MeetingConfStatus.BOOKCONFOVER;
                    else
                        if (MeetingType.MeetingConfStatus.SCHEDULE_SUCCESS.value() == statusInt)
                            status = MeetingType.MeetingConfStatus.SCHEDULE_SUCCESS;
                        else
                            if (MeetingType.MeetingConfStatus.SCHEDULE_CREATING.value() == statusInt)
                                status = MeetingType.MeetingConfStatus.SCHEDULE_CREATING;
                            else
                                if (MeetingType.MeetingConfStatus.SCHEDULE_CONFING.value() == statusInt)
                                    status = MeetingType.MeetingConfStatus.SCHEDULE_CONFING;
                                else
                                    if (MeetingType.MeetingConfStatus.SCHEDULE_CONFOVER.value() == statusInt)
                                        status = MeetingType.MeetingConfStatus.SCHEDULE_CONFOVER;
                                    else
                                        if (MeetingType.MeetingConfStatus.BOOK_CONFFAILED.value() == statusInt)
                                            status = MeetingType.MeetingConfStatus.BOOK_CONFFAILED;
                                        else
                                            if (MeetingType.MeetingConfStatus.SCHEDULE_CONFFAILED.value() == statusInt)
                                                status = MeetingType.MeetingConfStatus.SCHEDULE_CONFFAILED;
                                            else
                                                if (MeetingType.MeetingConfStatus.CONFING_LOCK.value() == statusInt)
                                                    status = MeetingType.MeetingConfStatus.CONFING_LOCK;
                                                else
                                                    if (MeetingType.MeetingConfStatus.CONFING_AUDIOEXCEPTION.value() == statusInt)
                                                        status = MeetingType.MeetingConfStatus.CONFING_AUDIOEXCEPTION;
                                                    else
                                                        if (MeetingType.MeetingConfStatus.CONFING_VIDEOEXCEPTION.value() == statusInt)
                                                            status = MeetingType.MeetingConfStatus.CONFING_VIDEOEXCEPTION;
        return status;
    }

    /**
     * Parses the conference-member XML into data. errMsg sets the response code, confid sets the
     * conference id, and each User element starts a nested loop that builds one ConfMember and
     * appends it to the list from data.getMembers(). Members are appended as soon as each one is
     * finished, so after a failure the list keeps the members read so far; the list parser, by
     * contrast, attaches its records only at the end.
     */
    private void parseMsg(String content, ConfMemberInfo data) {
        ByteArrayInputStream bais = null;
        XmlPullParser parser = null;
        try {
            // A null content throws NullPointerException here, and the catch below logs it.
            bais = new ByteArrayInputStream(content.getBytes());
            parser = Xml.getXmlPullParserInstance();
            if (parser == null)
                return;
            // Fetched once before the loop; each finished member is appended to this list in
            // document order.
            List<ConfMember> members = data.getMembers();
            parser.setInput(bais, "UTF-8");
            int eventType = parser.getEventType();
            do{
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                if (eventType == XmlPullParser.START_TAG) {
                	String tagName = parser.getName();
                    if (!StringUtil.isStringEmpty(tagName)) {
                        if ("errMsg".equals(tagName)) {
                            // As with the error tag in the list parser, the code is read from the
                            // event right after the start tag. Text 0 sets Success, -1 sets Fail,
                            // and any other text leaves the response code unchanged.
                            parser.next();
                            String resCode = parser.getText();
                            if ("0".equals(resCode))
                                data.setResponseCode(MeetingType.QueryConfMemberResponseCode.Success);
                            else
                                if ("-1".equals(resCode))
                                    data.setResponseCode(MeetingType.QueryConfMemberResponseCode.Fail);
                        }
                        // This is a separate if rather than an else after errMsg, so an errMsg tag
                        // is tested here as well; its name matches neither confid nor User, so
                        // nothing more happens.
                        if ("confid".equals(tagName))
                            data.setConfId(parser.nextText());
                        else
                            if (("User").equals(tagName)) {
                                // The member's inner loop begins on the User START_TAG and copies
                                // known children until role, whose break ends the member. As with
                                // mtg_info, no end tag is checked: children that come after role
                                // fall to the outer loop, which has no case for them and skips
                                // them.
                                ConfMember member = new ConfMember();
                                do{
                                    if (eventType == XmlPullParser.END_DOCUMENT)
                                        break;
                                    if (eventType == XmlPullParser.START_TAG) {
                                    	tagName = parser.getName();
                                        if (!StringUtil.isStringEmpty(tagName)) {
                                            String tagValue;
                                            if ("enterpriseId".equals(tagName))
                                                member.setEnterpriseId(parser.nextText());
                                            else
                                                if ("account".equals(tagName))
                                                    member.setAccount(parser.nextText());
                                                else
                                                    if ("name".equals(tagName))
                                                        member.setName(parser.nextText());
                                                    else
                                                        if ("phone".equals(tagName))
                                                            member.setPhone(parser.nextText());
                                                        else
                                                            if ("email".equals(tagName))
                                                                member.setEmail(parser.nextText());
                                                            else
                                                                if ("role".equals(tagName)) {
                                                                    tagValue = parser.nextText();
                                                                    MeetingType.MeetingUserRole role = parseUserRole(tagValue);
                                                                    member.setRole(role);
                                                                    // Leaves the inner loop with the parser on </role>;
                                                                    // the outer next() continues from there.
                                                                    break;
                                                                }
                                        }
                                    }
                                    eventType = parser.next();
                                } while(true);
                                // Appended even if END_DOCUMENT cut the member short.
                                members.add(member);
                            }
                    }
                }
                // The single advance point for the outer loop; it also moves past the end tag
                // where a nested User loop stopped.
                eventType = parser.next();
            } while(true);
            // Normal exit; the response code keeps its initial value unless an errMsg tag with 0
            // or -1 was seen.
            return;
        }
        catch (Exception e) {
            // Logs and swallows any exception; onQueryConfMemberResponse broadcasts with result 1
            // regardless.
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally{
        	// Runs on every path, including the early return when no parser was obtained.
        	Xml.close(bais, parser);
        }
    }

}
