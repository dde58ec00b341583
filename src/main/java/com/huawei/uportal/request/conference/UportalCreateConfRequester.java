/*
 * Builds a create-conference request from a subject, a duration and a collection of attendees, and
 * reports the outcome to the UI. The constructor converts every member into a ConfctrlAttendee, so
 * the payload is fixed before anything is sent. The base gets an empty conference id because the
 * server has not assigned one yet. On reply, parseResponseCode turns the return code into a
 * result. onResponse then builds an acknowledgement carrying the new id and pass code, stores the
 * returned handle under that id, and broadcasts the acknowledgement whatever the outcome.
 */
package com.huawei.uportal.request.conference;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CreateConferenceMsgAck;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlCreateConf;
import com.huawei.tup.confctrl.ConfctrlCreateConfInfo;
import com.huawei.tup.confctrl.ConfctrlOnCreateConfResult;
import com.huawei.tup.confctrl.ConfctrlSCreateConfResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Creates a conference with its attendees; the new conference is kept under control by its
 * handle.
 */
public class UportalCreateConfRequester extends UportalConfBaseRequester {
    private final ConfctrlCreateConf createConf;

    public UportalCreateConfRequester(String subject, int duration, Collection<CtcMemberEntity> attendees) {
        super("");
        List<ConfctrlAttendee> confAttendees = new ArrayList<>();
        for (CtcMemberEntity member : attendees) {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setName(member.getDispalyName());
            attendee.setNumber(member.getNumber());
            attendee.setAcountId(member.getAccount());
            // The role goes through the base's mapping, while name, number and account are copied
            // as given.
            attendee.setRole(UportalConfBaseRequester.toConfRole(member.getRole()));
            confAttendees.add(attendee);
        }
        ConfctrlCreateConfInfo info = new ConfctrlCreateConfInfo();
        info.setSubject(subject);
        info.setDuration(duration);
        // The count is taken from the converted list, so it always matches the attendees sent; an
        // empty collection gives 0.
        info.setNumOfAttendee(confAttendees.size());
        info.setAttendee(confAttendees);
        createConf = new ConfctrlCreateConf(info);
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_CreateConference.value();
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.module.ctc.create_conference";
    }

    @Override
    protected Object getJsonData() {
        return createConf;
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        // Any non-null reply counts as 0, and no reply class is checked here, since
        // getRequestResultData returns null.
        return data != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof ConfctrlOnCreateConfResult) {
            ConfctrlOnCreateConfResult.Param param = ((ConfctrlOnCreateConfResult) data).param;
            if (param != null) {
                return transResultToUportalResponse(param.ret);
            }
        }
        // A reply of another type, or one without param, maps to URE_Unknown instead of a server
        // code.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return false;
    }

    /**
     * The attendees went with the request, so none are added after the creation.
     */
    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        CreateConferenceMsgAck ack = new CreateConferenceMsgAck(serialNumber());
        // The status is set from result even on failure, so the UI receives an acknowledgement
        // with this request's serial number in every case.
        ack.setStatus(transUportalResponseToMaa(result));
        ack.setNewProcess(false);
        if (result == UportalResponseResult.URE_ResponseSuccess && data instanceof ConfctrlOnCreateConfResult) {
            ConfctrlOnCreateConfResult.Param param = ((ConfctrlOnCreateConfResult) data).param;
            ConfctrlSCreateConfResult created = param.create_conf_result;
            if (created != null) {
                ack.setConfId(created.getConfId());
                ack.setPassCode(created.getPassword());
                // The handle is keyed by the id the server assigned, and nothing is stored when
                // creation failed or no result came back.
                setConfHandle(created.getConfId(), param.handle);
            }
        }
        sendBroadcastToUI(ack);
    }
}
