// Stand-in for the native TUP conference control module, which cannot be had here. It runs the
// conferences on this machine: each keeps its attendees with their state, mute, raised hand and
// chairman role, and is controlled through the handles it hands out. The signed-in user of the
// login module creates conferences and is their first chairman.
package com.huawei.tup.confctrl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.tup.TUPInterfaceService;
import com.huawei.tup.login.LoginModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ConfctrlModule {
    private static final int SUCCESS = 0;

    private static final int COMMON_ERROR = 1;

    private static final int AUTH_ERROR = 2;

    private static final int CONF_ENDED = 4;

    private static final int STATE_GOING = 2;

    private static final int STATE_DESTROYED = 3;

    private static final int ATTENDEE_IN_CONF = 0;

    private static final int ATTENDEE_LEAVED = 3;

    private static final int ROLE_ATTENDEE = 0;

    private static final int ROLE_CHAIRMAN = 1;

    private static final long DEFAULT_LENGTH = 2 * 3600 * 1000L;

    private static final ConfctrlModule INS = new ConfctrlModule();

    private final Map<String, Conf> confs = new LinkedHashMap<>();

    private final Map<Integer, Conf> handles = new HashMap<>();

    private int lastConfId = 100000;

    private int lastHandle;

    private ConfctrlModule() {
    }

    public static ConfctrlModule getIns() {
        return INS;
    }

    /**
     * Unlike the native module, which sends these commands to a conference server, this stub
     * answers each one at once from its in-memory maps, so conferences exist only inside this
     * process.
     */
    public synchronized String call(int cmd, String json) {
        Gson gson = TUPInterfaceService.GSON;
        switch (cmd) {
            // The conference type and log settings are accepted and dropped in this stub, while
            // the native module applies them.
            case ConfctrlSetConfType.CMD:
            case ConfctrlSetLogParams.CMD:
                return TUPInterfaceService.reply(SUCCESS, null);
            case ConfctrlCreateConf.CMD:
                return createConf(gson.fromJson(json, ConfctrlCreateConf.class).param.create_conf_info);
            case ConfctrlCreateConfHandle.CMD: {
                Conf conf = confs.get(gson.fromJson(json, ConfctrlCreateConfHandle.class).param.conf_id);
                if (conf == null || conf.state == STATE_DESTROYED) {
                    return TUPInterfaceService.reply(CONF_ENDED, null);
                }
                JsonObject param = new JsonObject();
                param.addProperty("conf_handle", newHandle(conf));
                JsonObject answer = new JsonObject();
                answer.add("param", param);
                return TUPInterfaceService.reply(SUCCESS, answer);
            }
            case ConfctrlDestoryConfHanle.CMD:
                handles.remove(gson.fromJson(json, ConfctrlDestoryConfHanle.class).param.conf_handle);
                return TUPInterfaceService.reply(SUCCESS, null);
            case ConfctrlGetConfList.CMD:
                return getConfList(gson.fromJson(json, ConfctrlGetConfList.class).param.get_conf_list);
            case ConfctrlGetConfInfo.CMD: {
                Conf conf = confs.get(gson.fromJson(json, ConfctrlGetConfInfo.class).param.get_conf_info.getConfId());
                if (conf == null) {
                    return TUPInterfaceService.reply(CONF_ENDED, new ConfctrlOnGetConfInfoResult(CONF_ENDED, null));
                }
                List<ConfctrlAttendee> attendees = new ArrayList<>();
                for (Attendee one : conf.attendees.values()) {
                    attendees.add(one.toConfctrlAttendee());
                }
                ConfctrlOnGetConfInfoResult.ConfInfoResult info =
                        new ConfctrlOnGetConfInfoResult.ConfInfoResult(conf.toListInfo(), attendees);
                return TUPInterfaceService.reply(SUCCESS, new ConfctrlOnGetConfInfoResult(SUCCESS, info));
            }
            case ConfctrlGetConfParams.CMD:
                return getDataConfParams(gson.fromJson(json, ConfctrlGetConfParams.class).param.get_dataconf_params);
            case ConfctrlGetConfResourceSyn.CMD: {
                ConfctrlGetConfResourceSyn.Param req = gson.fromJson(json, ConfctrlGetConfResourceSyn.class).param;
                if (!confs.containsKey(req.conf_id)) {
                    return TUPInterfaceService.reply(CONF_ENDED, null);
                }
                JsonObject resource = new JsonObject();
                // The resource string is built from the request's own URL and conference id, not
                // fetched from a server as the native module does.
                resource.addProperty("msAddress", req.conf_url);
                resource.addProperty("confId", req.conf_id);
                JsonObject param = new JsonObject();
                param.addProperty("conf_resource", resource.toString());
                JsonObject answer = new JsonObject();
                answer.add("param", param);
                return TUPInterfaceService.reply(SUCCESS, answer);
            }
            default:
                return control(cmd, json);
        }
    }

    /**
     * The commands on one conference, given by its handle.
     */
    private String control(int cmd, String json) {
        Gson gson = TUPInterfaceService.GSON;
        JsonObject param = gson.fromJson(json, JsonObject.class).getAsJsonObject("param");
        int handle = param == null || !param.has("conf_handle") ? 0 : param.get("conf_handle").getAsInt();
        Conf conf = handles.get(handle);
        int ret = conf == null || conf.state == STATE_DESTROYED ? CONF_ENDED : SUCCESS;
        switch (cmd) {
            case ConfctrlSubscribe.CMD:
                return TUPInterfaceService.reply(ret, new ConfctrlOnSubscribeConfResult(handle, ret));
            case ConfctrlSetSpeakerReport.CMD:
                return TUPInterfaceService.reply(ret, new ConfctrlOnSpeakerReportResult(handle, ret));
            case ConfctrlRequestConfctrlRight.CMD: {
                ConfctrlRequestConfctrlRight.Param req = gson.fromJson(json, ConfctrlRequestConfctrlRight.class).param;
                if (ret == SUCCESS && !conf.token.equals(req.token) && !conf.chairmanPwd.equals(req.password)
                        && !conf.generalPwd.equals(req.password)) {
                    ret = AUTH_ERROR;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnRequestConfRightResult(handle, ret, null));
            }
            case ConfctrlEndConf.CMD:
                if (ret == SUCCESS) {
                    conf.state = STATE_DESTROYED;
                    for (Attendee one : conf.attendees.values()) {
                        one.state = ATTENDEE_LEAVED;
                    }
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnEndConfResult(handle, ret));
            case ConfctrlLeaveConf.CMD:
                ret = setState(conf, LoginModule.getIns().getAccount(), ATTENDEE_LEAVED, ret);
                handles.remove(handle);
                return TUPInterfaceService.reply(ret, null);
            case ConfctrlMuteConf.CMD: {
                boolean mute = param.get("is_mute").getAsInt() == 1;
                if (ret == SUCCESS) {
                    for (Attendee one : conf.attendees.values()) {
                        one.mute = mute && one.role != ROLE_CHAIRMAN;
                    }
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnMuteConfResult(handle, ret, mute ? 1 : 0));
            }
            case ConfctrlLockConf.CMD: {
                int lock = param.get("is_lock").getAsInt();
                if (ret == SUCCESS) {
                    conf.locked = lock == 1;
                }
                ConfctrlLockInfoS lockInfo = new ConfctrlLockInfoS();
                lockInfo.setUloperatetype(lock == 1 ? 0 : 1);
                lockInfo.setUlresult(ret);
                return TUPInterfaceService.reply(ret, new ConfctrlOnLockConfResult(handle, ret, lockInfo));
            }
            case ConfctrlPostphone.CMD:
                if (ret == SUCCESS) {
                    conf.end += param.get("time").getAsInt() * 60 * 1000L;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnConfPostponeResult(handle, ret));
            case ConfctrlUpgradeConf.CMD:
                if (ret == SUCCESS) {
                    conf.mediaType |= gson.fromJson(json, ConfctrlUpgradeConf.class).param.add_media.getMediaType();
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnUpgradeConfResult(handle, ret));
            case ConfctrlAddAttendee.CMD: {
                ConfctrlAddAttendeeInfo info = gson.fromJson(json, ConfctrlAddAttendee.class).param.attendee_info;
                if (ret == SUCCESS && conf.locked) {
                    ret = COMMON_ERROR;
                }
                if (ret == SUCCESS && info != null && info.getAttendee() != null) {
                    for (ConfctrlAttendee one : info.getAttendee()) {
                        conf.add(one.getNumber(), one.getName(), one.getRole(), one.getIsMute() == 1);
                    }
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnAddAttendeeResult(handle, ret));
            }
            default:
                return controlAttendee(cmd, param, handle, conf, ret);
        }
    }

    /**
     * The commands on one attendee of a conference, given by the attendee's number.
     */
    private String controlAttendee(int cmd, JsonObject param, int handle, Conf conf, int ret) {
        String number = param.has("attendee") ? param.get("attendee").getAsString()
                : param.has("chairman_number") ? param.get("chairman_number").getAsString() : null;
        Attendee attendee = ret == SUCCESS ? conf.attendees.get(number) : null;
        if (ret == SUCCESS && attendee == null && cmd != ConfctrlCallAttendee.CMD) {
            ret = COMMON_ERROR;
        }
        switch (cmd) {
            case ConfctrlMuteAttendee.CMD: {
                int mute = param.get("is_mute").getAsInt();
                if (ret == SUCCESS) {
                    attendee.mute = mute == 1;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnMuteAttendeeResult(handle, ret, mute));
            }
            case ConfctrlHandup.CMD: {
                int handup = param.get("is_handup").getAsInt();
                if (ret == SUCCESS) {
                    attendee.handup = handup == 1;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnHandupResult(handle, ret, handup));
            }
            case ConfctrlHangupAttendee.CMD:
                ret = setState(conf, number, ATTENDEE_LEAVED, ret);
                return TUPInterfaceService.reply(ret, new ConfctrlOnHangupAttendeeResult(handle, ret));
            case ConfctrlCallAttendee.CMD:
                if (ret == SUCCESS && attendee == null) {
                    conf.add(number, number, ROLE_ATTENDEE, false);
                }
                ret = setState(conf, number, ATTENDEE_IN_CONF, ret);
                return TUPInterfaceService.reply(ret, new ConfctrlOnCallAttendeeResult(handle, ret));
            case ConfctrlRemoveAttendee.CMD:
                if (ret == SUCCESS) {
                    conf.attendees.remove(number);
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnDelAttendeeResult(handle, ret));
            case ConfctrlRequestChairman.CMD:
                if (ret == SUCCESS && !conf.chairmanPwd.equals(param.get("password").getAsString())) {
                    ret = AUTH_ERROR;
                }
                if (ret == SUCCESS) {
                    attendee.role = ROLE_CHAIRMAN;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnReqChairmanResult(handle, ret));
            case ConfctrlReleaseChairman.CMD:
                if (ret == SUCCESS) {
                    attendee.role = ROLE_ATTENDEE;
                }
                return TUPInterfaceService.reply(ret, new ConfctrlOnRealseChairmanResult(handle, ret));
            case ConfctrlBroadcastAttendee.CMD:
                return TUPInterfaceService.reply(ret, new ConfctrlOnBroadcastAttendeeResult(handle, ret));
            case ConfctrlWatchAttendee.CMD:
                return TUPInterfaceService.reply(ret, new ConfctrlOnWatchAttendeeResult(handle, ret));
            default:
                return TUPInterfaceService.reply(COMMON_ERROR, null);
        }
    }

    /**
     * A call of the call stand-in joins a running, unlocked conference; the caller joins as an
     * attendee, or comes back in when already invited.
     */
    public synchronized boolean joinByCall(String confId, String number) {
        Conf conf = confs.get(confId);
        if (conf == null || conf.state == STATE_DESTROYED || number == null
                || (conf.locked && !conf.attendees.containsKey(number))) {
            return false;
        }
        conf.add(number, number, ROLE_ATTENDEE, false);
        conf.attendees.get(number).state = ATTENDEE_IN_CONF;
        return true;
    }

    /**
     * The call of an attendee ended: the attendee has left the conference.
     */
    public synchronized void leaveByCall(String confId, String number) {
        Conf conf = confs.get(confId);
        if (conf != null) {
            setState(conf, number, ATTENDEE_LEAVED, SUCCESS);
        }
    }

    /**
     * Creates a conference that starts now and lasts the given minutes, or two hours when none
     * are given. The signed-in user is its chairman; the invited attendees join with the roles
     * and mute they were given.
     */
    private String createConf(ConfctrlCreateConfInfo info) {
        String self = LoginModule.getIns().getAccount();
        if (self == null) {
            return TUPInterfaceService.reply(COMMON_ERROR, new ConfctrlOnCreateConfResult(0, COMMON_ERROR, null));
        }
        // Conference ids are counted up locally from 100001, where the native module gets them
        // from the server.
        Conf conf = new Conf(String.valueOf(++lastConfId), info.getSubject(), info.getMediaType(), self);
        if (info.getDuration() > 0) {
            conf.end = conf.start + info.getDuration() * 60 * 1000L;
        }
        conf.add(self, self, ROLE_CHAIRMAN, false);
        if (info.getAttendee() != null) {
            for (ConfctrlAttendee one : info.getAttendee()) {
                conf.add(one.getNumber(), one.getName(), one.getRole(), one.getIsMute() == 1);
            }
        }
        confs.put(conf.id, conf);
        int handle = newHandle(conf);
        ConfctrlSCreateConfResult created = new ConfctrlSCreateConfResult();
        created.setConfId(conf.id);
        created.setConfRole(ROLE_CHAIRMAN);
        created.setMediaType(conf.mediaType);
        created.setPassword(conf.chairmanPwd);
        return TUPInterfaceService.reply(SUCCESS, new ConfctrlOnCreateConfResult(handle, SUCCESS, created));
    }

    /**
     * Lists, page by page, the conferences that the signed-in user created or is invited to.
     */
    private String getConfList(ConfctrlSGetConfList query) {
        String self = LoginModule.getIns().getAccount();
        List<ConfctrlConfListInfo> mine = new ArrayList<>();
        for (Conf conf : confs.values()) {
            boolean ended = conf.state == STATE_DESTROYED;
            if ((conf.creator.equals(self) || conf.attendees.containsKey(self))
                    && (query.getIncludeEnd() == 1 || !ended)) {
                mine.add(conf.toListInfo());
            }
        }
        int size = query.getPageSize() > 0 ? query.getPageSize() : mine.size();
        int from = Math.min(mine.size(), Math.max(0, query.getPageIndex() - 1) * size);
        List<ConfctrlConfListInfo> page = new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size)));
        return TUPInterfaceService.reply(SUCCESS, new ConfctrlOnGetConfListResult(SUCCESS, page));
    }

    /**
     * The data conference of a conference is joined at the address the request names, with the
     * conference's token as key; the chairman gets the host key.
     */
    private String getDataConfParams(ConfctrlGetDataconfParams req) {
        Conf conf = confs.get(req.getConfId());
        if (conf == null || conf.state == STATE_DESTROYED) {
            return TUPInterfaceService.reply(CONF_ENDED, new ConfctrlOnConfParamsResult(CONF_ENDED, null));
        }
        String pwd = req.getType() == 1 ? req.getPasscode() : req.getPassword();
        if (!conf.chairmanPwd.equals(pwd) && !conf.generalPwd.equals(pwd)) {
            return TUPInterfaceService.reply(AUTH_ERROR, new ConfctrlOnConfParamsResult(AUTH_ERROR, null));
        }
        boolean chairman = conf.chairmanPwd.equals(pwd);
        int index = new ArrayList<>(conf.attendees.keySet()).indexOf(req.getSipNum());
        ConfctrlDataconfParams params = new ConfctrlDataconfParams();
        params.setConfId(conf.id);
        params.setConfName(conf.subject);
        // The server address is the conference URL echoed back from the request, not an address
        // the server hands out.
        params.setServerIp(req.getConfUrl());
        params.setCryptKey(conf.token);
        params.setHostKey(chairman ? conf.chairmanPwd : "");
        params.setUserUri(req.getSipNum());
        params.setUserRole(chairman ? ROLE_CHAIRMAN : ROLE_ATTENDEE);
        params.setM(1);
        params.setT(index + 1);
        params.setParticipantId(String.valueOf(index + 1));
        return TUPInterfaceService.reply(SUCCESS, new ConfctrlOnConfParamsResult(SUCCESS, params));
    }

    private static int setState(Conf conf, String number, int state, int ret) {
        Attendee attendee = ret == SUCCESS ? conf.attendees.get(number) : null;
        if (attendee == null) {
            return ret == SUCCESS ? COMMON_ERROR : ret;
        }
        attendee.state = state;
        return SUCCESS;
    }

    private int newHandle(Conf conf) {
        handles.put(++lastHandle, conf);
        return lastHandle;
    }

    /**
     * Passwords are made up locally here, not issued by the server. The masked hash lies in 0 to
     * 2^31-1, taking it modulo 900000 gives 0 to 899999, and adding 100000 gives a six-digit
     * number from 100000 to 999999.
     */
    private static String newPassword() {
        return String.valueOf(100000 + (UUID.randomUUID().hashCode() & 0x7fffffff) % 900000);
    }

    private static final class Attendee {
        private final String number;

        private final String name;

        private int role;

        private int state = ATTENDEE_IN_CONF;

        private boolean mute;

        private boolean handup;

        private Attendee(String number, String name, int role, boolean mute) {
            this.number = number;
            this.name = name;
            this.role = role;
            this.mute = mute;
        }

        private ConfctrlAttendee toConfctrlAttendee() {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setNumber(number);
            attendee.setName(name);
            attendee.setAcountId(number);
            attendee.setRole(ConfctrlConfRole.getByIndex(role));
            attendee.setIsMute(mute ? 1 : 0);
            return attendee;
        }
    }

    private static final class Conf {
        private final String id;

        private final String subject;

        private final String creator;

        private final String chairmanPwd = newPassword();

        private final String generalPwd = newPassword();

        private final String token = UUID.randomUUID().toString();

        private final long start = System.currentTimeMillis();

        private final Map<String, Attendee> attendees = new LinkedHashMap<>();

        private int mediaType;

        private long end = start + DEFAULT_LENGTH;

        private int state = STATE_GOING;

        private boolean locked;

        private Conf(String id, String subject, int mediaType, String creator) {
            this.id = id;
            this.subject = subject;
            this.mediaType = mediaType;
            this.creator = creator;
        }

        private void add(String number, String name, int role, boolean mute) {
            if (number != null && !attendees.containsKey(number)) {
                attendees.put(number, new Attendee(number, name, role, mute));
            }
        }

        private ConfctrlConfListInfo toListInfo() {
            ConfctrlConfListInfo info = new ConfctrlConfListInfo();
            info.setConfId(id);
            info.setConfSubject(subject);
            info.setAccessNumber(id);
            info.setChairmanPwd(chairmanPwd);
            info.setGeneralPwd(generalPwd);
            info.setStartTime(String.valueOf(start));
            info.setEndTime(String.valueOf(end));
            info.setMediaType(mediaType);
            info.setConfState(state);
            info.setSize(attendees.size());
            info.setScheduserName(creator);
            info.setScheduserNumber(creator);
            info.setToken(token);
            return info;
        }
    }
}
