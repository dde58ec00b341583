/*
 * Reports calls to a cloud record service through the native CloudRecord interface, using a single
 * eagerly created instance. Construction creates the log directory, initializes HttpManager and
 * CloudRecord, and subscribes to stranger-search broadcasts. An upload first needs a server time:
 * uploadInfo requests the config while none is known, and notifyCallback stores the time from the
 * reply whose handle matches that request. When a number has no cached contact, a stranger search
 * is started and its request id is kept in numberMap, so handleContactDetailResp can finish the
 * upload once the reply arrives.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.data.AnyContactUploadInfo;
import com.huawei.module.um.UmConstant;
import com.huawei.utils.FileUtil;
import com.huawei.utils.StringUtil;

import imssdk.CloudRecord;
import imssdk.CloudRecordCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnyContactsHandler implements CloudRecordCallBack {

    /**
     * Created at class initialization, so the constructor's directory, HTTP and broadcast setup
     * runs on first use of the class.
     */
    private static AnyContactsHandler anyContactsHandler = new AnyContactsHandler();

    /**
     * Maps pending stranger-search request ids to the numbers searched; an entry is removed when a
     * successful reply for it is handled.
     */
    private Map<Integer, String> numberMap = new HashMap<>();

    /**
     * Zero until the first config reply, which uploadInfo treats as not yet configured;
     * generateInfo adds elapsed seconds to it.
     */
    private long serverTime;

    /**
     * Local clock in milliseconds at the moment serverTime was stored, used to advance serverTime.
     */
    private long getConfigTime;

    /**
     * Handle of the latest config request, or -1 when the reply held no handle tag, in which case
     * notifyCallback matches nothing.
     */
    private int getConfigHandle;

    private CloudRecord cloudRecord;

    private AnyContactsHandler() {
        String logPath = UmConstant.LOG_PATH + "/voipLog/";
        FileUtil.createPath(logPath);
        HttpManager.getInstance().init(logPath);
        initTupImCloudRecord(logPath);
        registerBroadcast();
    }

    /**
     * Acts only on ReceiveData beans for the search action; other broadcasts are dropped.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData bean) {
            if (null == bean || !(bean instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            LocalBroadcast.ReceiveData message = (LocalBroadcast.ReceiveData)bean;
            if ("com.huawei.espace.service.search".equals(message.action)) {
                handleContactDetailResp(message.result, message.data);
            }
        }
    };

    private void registerBroadcast() {
        String[] actions = {"com.huawei.espace.service.search"};
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);
    }

    public static AnyContactsHandler ins() {
        return anyContactsHandler;
    }

    private void initTupImCloudRecord(String logPath) {
        cloudRecord = CloudRecord.registerCallback(this);
        String initParam = CloudDriveParams.getAnyContactsInitParam(logPath);
        Logger.debug("eSpaceService", "initTupImCloudRecord:" + cloudRecord.tupimcloudrecordinit(initParam));
    }

    /**
     * Continues only for a successful search reply to a pending id, uses the first contact only,
     * caches it as a stranger and then uploads for the stored number.
     */
    private void handleContactDetailResp(int result, BaseResponseData data) {

        if (result != 1 || data == null) {
            return;
        }

        // Replies to a search with no pending number are ignored.
        if (!numberMap.containsKey(data.getBaseId()) || !(data instanceof SearchContactsResp)
                || !ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.getStatus())) {
            return;
        }

        SearchContactsResp contactResp = (SearchContactsResp)data;
        List<PersonalContact> contacts = contactResp.getContacts();
        if (null == contacts || contacts.isEmpty()) {
            return;
        }
        Logger.debug("eSpaceService", "contacts size():" + contacts.size());
        PersonalContact contact = contacts.get(0);
        if (null == contact) {
            return;
        }
        Logger.debug("eSpaceService", "contact name:" + contact.getName());
        ContactCache.getIns().addStranger(contact);
        // Removing the entry means a second reply with the same id cannot trigger another upload.
        if (numberMap.containsKey(data.getBaseId())) {
            makeUploadInfo(numberMap.remove(data.getBaseId()), contact);
        }
    }

    public void getCFGAndUploadInfo() {
        String getCFGParam = CloudDriveParams.getCFGInfoParam();
        String result = cloudRecord.tupimcloudrecordgetconfiginfo(getCFGParam);
        // Falls back to -1 when the result has no handle tag.
        getConfigHandle = StringUtil.findIntElement(result, "<handle>", "</handle>", -1);
    }

    /**
     * Accepts an exact match against mobile, mobile2 or origin mobile, or a suffix match only when
     * the given number has 11 digits: an 11-digit number matches a stored one ending in those
     * digits, but a 4-digit tail is rejected.
     */
    private boolean isMobileNumber(String mobile, PersonalContact contact) {
        if (null == contact) {
            Logger.debug("eSpaceService", "cache is no the contact");
            return false;
        }

        String localNumber = contact.getMobile();
        String localNumber2 = contact.getMobile2();
        String originMobile = contact.getOriginMobile();
        boolean isAllCompare = mobile.equals(localNumber) || mobile.equals(localNumber2) || mobile.equals(originMobile);
        boolean isShortCompare = false;
        if (!TextUtils.isEmpty(localNumber)) {
            isShortCompare = isShortCompare || localNumber.endsWith(mobile);
        }
        if (!TextUtils.isEmpty(localNumber2)) {
            isShortCompare = isShortCompare || localNumber2.endsWith(mobile);
        }
        if (!TextUtils.isEmpty(originMobile)) {
            isShortCompare = isShortCompare || originMobile.endsWith(mobile);
        }

        // A suffix match only counts for an 11-digit number
        return isAllCompare || (isShortCompare && mobile.length() == 11);
    }

    /**
     * Both numbers are left empty; ids come from contact names. The time is estimated from the
     * server clock: serverTime 1000 with 65500 ms elapsed gives 1000 + 65 = 1065.
     */
    public AnyContactUploadInfo generateInfo(PersonalContact contact) {
        AnyContactUploadInfo upLoadInfo = new AnyContactUploadInfo();
        upLoadInfo.setToNumber("");
        upLoadInfo.setToId(getHuaweiId(contact));
        upLoadInfo.setFromId(getHuaweiId(ContactLogic.getIns().getMyContact()));
        upLoadInfo.setFromNumber("");
        long durationTime = (System.currentTimeMillis() - getConfigTime) / 1000;
        upLoadInfo.setInTime(serverTime + durationTime);
        return upLoadInfo;
    }

    /**
     * For the name "Alice ab12 x" the result is "AB12"; a name without a space yields an empty id.
     */
    private String getHuaweiId(PersonalContact contact) {
        if (null == contact) {
            return "";
        }
        // The id is the second space-separated part of the contact name
        String name = contact.getName();
        String[] splitSegment = name.split(" ");
        if (splitSegment.length <= 1) {
            Logger.warn("eSpaceService", "name is less than 1");
            return "";
        }
        String huaweiID = splitSegment[1];
        return huaweiID.trim().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Returns 0 only when the reply belongs to the pending config request and holds a servertime
     * tag; every other reply leaves state unchanged and returns -1.
     */
    @Override
    public int notifyCallback(int handle, String message, byte[] data) {
        Logger.debug("eSpaceService", "uploadInfo response:" + message);
        if (handle > -1 && getConfigHandle == handle) {
            long time = StringUtil.findLongElement(message, "<servertime>", "</servertime>");
            if (time > -1) {
                serverTime = time;
                getConfigTime = System.currentTimeMillis();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Returns -1 for an empty number or while no server time is known; in the latter case a config
     * request is sent, so the caller must retry later.
     */
    public int uploadInfo(String number) {
        if (TextUtils.isEmpty(number)) {
            Logger.debug("eSpaceService", "number  is null");
            return -1;
        }

        if (1L > serverTime) {
            Logger.debug("eSpaceService", "serverTime is 0");
            getCFGAndUploadInfo();
            return -1;
        }

        PersonalContact uploadContact = ContactCache.getIns().getContactByNumber(number);
        if (null == uploadContact) {
            Logger.debug("eSpaceService", "cache is no the contact");
            // With no cached contact, makeUploadInfo below receives null and returns -1; the real
            // upload happens when the search reply arrives.
            int detailRequestId = StrangerManager.getIns().doSearchStranger(number, "", 1);
            numberMap.put(detailRequestId, number);
        }

        return makeUploadInfo(number, uploadContact);
    }

    /**
     * Returns the code parsed from the error tag of the send result, or -1 when the tag is missing
     * or the number does not match the contact.
     */
    private int makeUploadInfo(String number, PersonalContact contact) {
        if (!isMobileNumber(number, contact)) {
            Logger.debug("eSpaceService", "is not mobileNumber");
            return -1;
        }
        Logger.debug("eSpaceService", "serverTime is :" + serverTime);
        AnyContactUploadInfo sendInfo = generateInfo(contact);
        String uploadParam = CloudDriveParams.getAnyContactUploadParam(sendInfo);
        String callInfoResult = cloudRecord.tupimcloudrecordsendcallinfo(uploadParam);
        return StringUtil.findIntElement(callInfoResult, "<error>", "</error>", -1);
    }

    /**
     * Per-member results are discarded; 1 is returned for any non-null list.
     */
    public int conferenceUploadInfo(List<CtcMemberEntity> entities) {
        if (null == entities) {
            Logger.debug("eSpaceService", "entities is null");
            return -1;
        }
        Logger.debug("eSpaceService", "entities size():" + entities.size());
        for (CtcMemberEntity entity: entities) {
            uploadInfo(entity.getNumber());
        }
        return 1;
    }
}
