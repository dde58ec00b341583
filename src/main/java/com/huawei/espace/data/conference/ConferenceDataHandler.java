/*
 * Keeps the user's conferences in memory in four lists, one per state, and mirrors selected
 * changes into ConferenceDao and ConferenceMemberDao. Server entries flow through saveCtc or
 * updateConference: the known conference is found by id across all lists, and its fields are
 * overwritten from the entry's non-empty values. add then removes it from every list and puts it
 * in the list of its state, so a conference sits in at most one list. All list access locks the
 * ConfData object, the same monitor its synchronized methods use, and database calls run outside
 * that lock.
 */
package com.huawei.espace.data.conference;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.dao.impl.ConferenceDao;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.utils.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conferences that the user knows, in four lists by state (created, to attend, in progress,
 * ended), kept in step with the conference server's answers and pushes and with the database.
 */
public final class ConferenceDataHandler {
    private static final ConferenceDataHandler INS = new ConferenceDataHandler();

    /**
     * The only ConfData instance; its monitor guards all four lists.
     */
    private final ConfData confData = new ConfData();

    private ConferenceDataHandler() {
    }

    public static ConferenceDataHandler getIns() {
        return INS;
    }

    /**
     * The lists of conferences by state.
     */
    public static final class ConfData {
        private final List<ConferenceEntity> created = new ArrayList<>();

        private final List<ConferenceEntity> toAttend = new ArrayList<>();

        private final List<ConferenceEntity> inPro = new ArrayList<>();

        private final List<ConferenceEntity> ended = new ArrayList<>();

        /**
         * @return the conferences in progress
         */
        public synchronized List<ConferenceEntity> getConfInPro() {
            // Returns a copy, so callers can iterate without the lock; the entities inside it are
            // still the shared ones.
            return new ArrayList<>(inPro);
        }

        public synchronized ConferenceEntity getConfInPro(String confId) {
            // Returns the shared entity itself, not a copy.
            return ConferenceEntity.getConfFromList(inPro, confId);
        }

        /**
         * @param state 0 created, 1 to attend, 2 in progress, 3 ended
         */
        private List<ConferenceEntity> list(int state) {
            // Any value other than the first three, including an unknown one, maps to ended; for
            // example, add(conf, 9) files the conference as ended while setting its state to 9.
            // This method is not synchronized, so callers must hold the ConfData monitor.
            switch (state) {
                case ConferenceEntity.STATUS_CREATED:
                    return created;
                case ConferenceEntity.STATUS_TO_ATTEND:
                    return toAttend;
                case ConferenceEntity.STATUS_IN_PROGRESS:
                    return inPro;
                default:
                    return ended;
            }
        }
    }

    public ConfData getConfData() {
        return confData;
    }

    /**
     * Reads the conferences kept in the database; they count as ended until the server tells
     * otherwise.
     */
    public void initConfList() {
        List<ConferenceEntity> stored = ConferenceDao.queryConf(0);
        if (stored == null) {
            return;
        }
        for (ConferenceEntity conf : stored) {
            // A conference already in memory keeps its list and its data; only unknown ones are
            // added.
            if (getConference(conf.getConfId()) == null) {
                add(conf, ConferenceEntity.STATUS_END);
            }
        }
    }

    public void clear() {
        synchronized (confData) {
            // The loop visits every list as long as the state constants run consecutively from
            // created to ended, as the doc of list gives them (0 to 3).
            for (int state = ConferenceEntity.STATUS_CREATED; state <= ConferenceEntity.STATUS_END; state++) {
                // Clears memory only; the database keeps its rows.
                confData.list(state).clear();
            }
        }
    }

    public ConferenceEntity getConference(String confId) {
        if (confId == null) {
            return null;
        }
        synchronized (confData) {
            // Lists are searched in the order created, to attend, in progress, ended, and the
            // first match wins. add keeps each id in one list, so normally only one list can
            // match.
            for (int state = ConferenceEntity.STATUS_CREATED; state <= ConferenceEntity.STATUS_END; state++) {
                ConferenceEntity conf = ConferenceEntity.getConfFromList(confData.list(state), confId);
                if (conf != null) {
                    return conf;
                }
            }
        }
        return null;
    }

    /**
     * @return every conference, sorted
     */
    public List<ConferenceEntity> getAllConf() {
        List<ConferenceEntity> all = getConfUnEnded();
        all.addAll(getConfEnded());
        // Both halves arrive already sorted, but this final sort of the whole list, by
        // ConferenceEntity's natural order, decides the result.
        Collections.sort(all);
        return all;
    }

    /**
     * @return the conferences made, to attend or in progress, sorted
     */
    private List<ConferenceEntity> getConfUnEnded() {
        List<ConferenceEntity> all = new ArrayList<>();
        synchronized (confData) {
            // A snapshot is taken under the lock and sorted afterwards, so the lock is not held
            // while comparing.
            all.addAll(confData.created);
            all.addAll(confData.toAttend);
            all.addAll(confData.inPro);
        }
        Collections.sort(all);
        return all;
    }

    private List<ConferenceEntity> getConfEnded() {
        List<ConferenceEntity> all;
        synchronized (confData) {
            all = new ArrayList<>(confData.ended);
        }
        Collections.sort(all);
        return all;
    }

    /**
     * @return the first conference that is calling the user in, null for none
     */
    public ConferenceEntity getConfInvitingSelf() {
        // Only conferences that have not ended are searched, in sorted order, and the first match
        // in that order wins.
        for (ConferenceEntity conf : getConfUnEnded()) {
            if (conf.isSelfInInvite()) {
                return conf;
            }
        }
        return null;
    }

    /**
     * @param number what was dialled: an access code, or access code "*" pass code
     */
    public ConferenceEntity getConfByAccessCode(String number) {
        for (ConferenceEntity conf : getConfUnEnded()) {
            if (ConferenceEntity.isConfByAccessCode(number, conf)) {
                return conf;
            }
        }
        return null;
    }

    public boolean isHost(String confId) {
        ConferenceEntity conf = getConference(confId);
        // Returns false for an unknown id as well as for a conference the user does not host.
        return conf != null && conf.isSelfHost();
    }

    public void addConfCreated(ConferenceEntity conf) {
        add(conf, ConferenceEntity.STATUS_CREATED);
    }

    public void addConfToAttend(ConferenceEntity conf) {
        add(conf, ConferenceEntity.STATUS_TO_ATTEND);
    }

    public void addConfInPro(ConferenceEntity conf) {
        add(conf, ConferenceEntity.STATUS_IN_PROGRESS);
    }

    public void addConfEnded(ConferenceEntity conf) {
        add(conf, ConferenceEntity.STATUS_END);
    }

    private void add(ConferenceEntity conf, int state) {
        // The state is set before the move, so the entity's state names the list it goes to,
        // except that unknown states are filed as ended.
        conf.setState(state);
        synchronized (confData) {
            // Removing the id from every list first keeps the conference in only one list. The
            // monitor is reentrant, so the nested lock does not block.
            delConference(conf.getConfId(), false);
            List<ConferenceEntity> list = confData.list(state);
            // contains uses equals, so an equal entity still present after the removal by id is
            // not added a second time.
            if (!list.contains(conf)) {
                list.add(conf);
            }
        }
    }

    /**
     * Takes a conference out of the list of a state.
     *
     * @return the conference, null when that list doesn't hold it
     */
    public ConferenceEntity delConference(String confId, int state) {
        synchronized (confData) {
            List<ConferenceEntity> list = confData.list(state);
            // The conference is found by id within this one list only; the other lists are left
            // alone.
            ConferenceEntity conf = ConferenceEntity.getConfFromList(list, confId);
            if (conf != null) {
                list.remove(conf);
            }
            return conf;
        }
    }

    /**
     * Takes a conference out of every list.
     *
     * @param fromDb whether it leaves the database too
     */
    public void delConference(String confId, boolean fromDb) {
        synchronized (confData) {
            for (int state = ConferenceEntity.STATUS_CREATED; state <= ConferenceEntity.STATUS_END; state++) {
                delConference(confId, state);
            }
        }
        // The database rows are deleted after the lock is released, the conference first and then
        // its members.
        if (fromDb) {
            ConferenceDao.deleteConference(confId);
            ConferenceMemberDao.deleteConfMember(confId);
        }
    }

    /**
     * Deletes an ended conference, from the database too.
     */
    public void delEndConference(String confId) {
        // Only the ended list is cleared in memory, while the database rows are deleted whatever
        // state the conference was in.
        delConference(confId, ConferenceEntity.STATUS_END);
        ConferenceDao.deleteConference(confId);
        ConferenceMemberDao.deleteConfMember(confId);
    }

    /**
     * Stores a conference and its members.
     */
    public void addConfToDb(ConferenceEntity conf) {
        ConferenceDao.addConf(conf);
        // Members are saved from the conference's own member list, so that list must be set before
        // this call.
        ConferenceDao.saveConfMembers(conf, conf.getConfMemberList());
    }

    public void addConfMemDb(ConferenceMemberEntity member) {
        ConferenceMemberDao.addConfMember(member);
    }

    /**
     * Adds a member to a member list whether or not an equal one is there.
     */
    public void addAnyWay(ConferenceMemberEntity member, List<ConferenceMemberEntity> members) {
        // There is no equality check, so calling this twice with the same member lists that member
        // twice.
        members.add(member);
    }

    /**
     * The server's list of the user's conferences: each one is brought up to date and put in the
     * list of its state.
     */
    public void updateAllConf(List<CtcEntity> confList) {
        if (confList == null) {
            return;
        }
        for (CtcEntity ctc : confList) {
            // true means the entry's members replace the known ones whenever the entry carries
            // any. Conferences absent from the server's list are left as they are.
            saveCtc(ctc, true);
        }
    }

    /**
     * A push of a conference's state and members. Update type 4 names members that left it;
     * any other type names members to add or bring up to date.
     */
    public void updateConference(CtcEntity push) {
        ConferenceEntity conf = getConference(push.getConfId());
        if (conf == null) {
            // An unknown conference is made from the push, without taking the push's members.
            saveCtc(push, false);
            return;
        }
        apply(push, conf);
        // The conference moves to the list of the pushed state, even when that state has not
        // changed.
        add(conf, push.getCtcStatus());
        List<CtcMemberEntity> members = push.getParticates();
        if (members == null) {
            return;
        }
        for (CtcMemberEntity member : members) {
            ConferenceMemberEntity local = conf.getMemberByNumber(member.getNumber());
            // Members are matched by number; a leaving member that is not known here is ignored.
            if (push.isMemberUpdateSameType(4)) {
                if (local != null) {
                    conf.getConfMemberList().remove(local);
                }
            } else if (local == null) {
                conf.getConfMemberList().add(toMember(member, conf.getConfId()));
            } else {
                update(local, member);
            }
        }
        // All changes made here stay in memory; no database call is made.
        conf.sortMemberList();
    }

    /**
     * The detail of a booked conference: kept with its members, in the database too.
     *
     * @return whether the screens should be told
     */
    public boolean saveBookConfDetail(CtcEntity ctc) {
        // The detail tells no state: the conference keeps the one it has.
        ConferenceEntity known = getConference(ctc.getConfId());
        // Copying the known state stops saveCtc, which files a conference by the entry's state,
        // from moving it to another list.
        if (known != null) {
            ctc.setCtcStatus(known.getState());
        }
        ConferenceEntity conf = saveCtc(ctc, true);
        if (conf == null) {
            return false;
        }
        // Stored members are deleted before the new ones are saved, so the stored list matches the
        // entry's list. When modifyConf returns false, the conference is added instead.
        ConferenceMemberDao.deleteConfMember(conf.getConfId());
        if (!ConferenceDao.modifyConf(conf)) {
            ConferenceDao.addConf(conf);
        }
        ConferenceDao.saveConfMembers(conf, conf.getConfMemberList());
        return true;
    }

    /**
     * The summary of a booked conference (no members).
     */
    public void saveBookConfSummary(CtcEntity ctc) {
        ConferenceEntity conf = saveCtc(ctc, false);
        if (conf != null) {
            // Only modifyConf is called here. Unlike in saveBookConfDetail, a false result does
            // not lead to addConf, and members are neither replaced in memory nor stored.
            ConferenceDao.modifyConf(conf);
        }
    }

    /**
     * A booked conference was changed.
     */
    public void updateBookConfInfo(CtcEntity push) {
        ConferenceEntity conf = getConference(push.getConfId());
        if (conf == null) {
            // An unknown conference is kept in memory only; this branch makes no database write.
            saveCtc(push, false);
            return;
        }
        // The conference stays in its current list, because apply never sets the state.
        apply(push, conf);
        ConferenceDao.modifyConf(conf);
    }

    /**
     * A member's state changed.
     */
    public void updateConfMember(CtcMemberEntity member, String confId) {
        ConferenceEntity conf = getConference(confId);
        if (conf == null) {
            return;
        }
        ConferenceMemberEntity local = conf.getMemberByNumber(member.getNumber());
        // The list is re-sorted only after a member is added, not after an update in place.
        if (local == null) {
            conf.getConfMemberList().add(toMember(member, confId));
            conf.sortMemberList();
        } else {
            update(local, member);
        }
    }

    /**
     * A member of a conference was changed here (e.g. became its host): the conference holds it,
     * its host first.
     */
    public void updateConfMember(ConferenceMemberEntity member, String confId) {
        ConferenceEntity conf = getConference(confId);
        if (conf == null) {
            return;
        }
        if (!conf.getConfMemberList().contains(member)) {
            conf.getConfMemberList().add(member);
        }
        conf.sortMemberList();
    }

    /**
     * The server's member list of a conference takes the place of the one known, in the database
     * too.
     */
    public void updateConfMember(List<CtcMemberEntity> users, ConferenceEntity conf) {
        // A null list keeps the known members, while an empty one clears them. conf must not be
        // null, because its id is read.
        if (users == null) {
            return;
        }
        List<ConferenceMemberEntity> members = new ArrayList<>();
        for (CtcMemberEntity user : users) {
            members.add(toMember(user, conf.getConfId()));
        }
        conf.setConfMemberList(members);
        conf.sortMemberList();
        // Old rows are deleted before the new ones are written, so none of the old list remains
        // stored.
        ConferenceMemberDao.deleteConfMember(conf.getConfId());
        ConferenceDao.saveConfMembers(conf, members);
    }

    /**
     * Keeps the number by which the user is in a conference.
     */
    public void saveSelfInConfNumber(String confId, String number) {
        ConferenceEntity conf = getConference(confId);
        if (conf == null) {
            return;
        }
        ConferenceMemberEntity self = conf.getSelfInConf();
        if (self != null) {
            // The change is made in memory only; the stored member keeps its old number.
            self.setNumber(number);
        }
    }

    /**
     * Keeps the eSpace account found for the member of a conference that has the number.
     */
    public void updateConfMemberAccount(String confId, String number, String espaceNumber) {
        ConferenceEntity conf = getConference(confId);
        if (conf != null) {
            ConferenceMemberEntity member = conf.getMemberByNumber(number);
            if (member != null) {
                member.setConfMemEspaceNumber(espaceNumber);
            }
        }
        // The database is updated even when the conference is not in memory. This entity only
        // carries the conference id and the number that select the stored member.
        ConferenceMemberEntity stored = new ConferenceMemberEntity(null, null, number);
        stored.setConfId(confId);
        ConferenceMemberDao.modifyConfMem(stored, ConferenceMemberDao.TYPE_ESPACE_NUMBER, espaceNumber);
    }

    /**
     * @return the members as the conference server names them
     */
    public List<CtcMemberEntity> transToCtcMember(List<ConferenceMemberEntity> members) {
        List<CtcMemberEntity> result = new ArrayList<>();
        // members must not be null. The order is kept, and each entry in the result is a new
        // object.
        for (ConferenceMemberEntity member : members) {
            CtcMemberEntity ctc = new CtcMemberEntity();
            ctc.setNumber(member.getNumber());
            ctc.setCtcEspaceNumber(member.getConfMemEspaceNumber());
            ctc.setUserName(member.getDisplayName());
            ctc.setEmail(member.getEmail());
            ctc.setRole(member.getRole());
            ctc.setConfId(member.getConfId());
            result.add(ctc);
        }
        return result;
    }

    /**
     * Brings the conference of the server's entry up to date (or makes it) and puts it in the
     * list of its state.
     *
     * @param withMembers whether the entry's members take the place of the ones known
     * @return the conference, null for an entry without id
     */
    private ConferenceEntity saveCtc(CtcEntity ctc, boolean withMembers) {
        // An entry without an id is dropped, and nothing is changed.
        if (ctc.isConfIdEmpty()) {
            return null;
        }
        ConferenceEntity conf = getConference(ctc.getConfId());
        if (conf == null) {
            conf = new ConferenceEntity();
            conf.setConfId(ctc.getConfId());
        } else {
            // A known conference leaves its current list before it is updated, and add then files
            // it by the entry's state. For example, a conference in toAttend whose entry state is
            // in progress ends up in inPro with its state set to in progress.
            delConference(ctc.getConfId(), conf.getState());
        }
        apply(ctc, conf);
        // Members are replaced only when asked for and when the entry has a member list; otherwise
        // the known members stay.
        if (withMembers && ctc.particatesNotNull()) {
            List<ConferenceMemberEntity> members = new ArrayList<>();
            for (CtcMemberEntity member : ctc.getParticates()) {
                members.add(toMember(member, conf.getConfId()));
            }
            conf.setConfMemberList(members);
            conf.sortMemberList();
        }
        add(conf, ctc.getCtcStatus());
        return conf;
    }

    /**
     * Copies what the server's entry holds into the conference.
     */
    private static void apply(CtcEntity ctc, ConferenceEntity conf) {
        // Each field here is overwritten only when the entry has a value, so an empty subject
        // keeps the old subject.
        if (ctc.isSubjectNotEmpty()) {
            conf.setSubject(ctc.getSubject());
        }
        if (ctc.isBeginTimeNotEmpty()) {
            // Timestamp takes the parsed number as milliseconds since the epoch.
            conf.setBeginTime(new Timestamp(StringUtil.stringToLong(ctc.getBeginTime())));
        }
        if (ctc.isEndTimeNotEmpty()) {
            conf.setEndTime(new Timestamp(StringUtil.stringToLong(ctc.getEndTime())));
        }
        if (ctc.hostNumberNotEmpty()) {
            conf.setHost(ctc.getHostNumber());
        }
        if (ctc.isEmceeNotEmpty()) {
            conf.setConvener(ctc.getEmcee());
        }
        if (ctc.mediaTypeNotZero()) {
            conf.setMediaType(ctc.getMediaType());
        }
        if (ctc.isPassCodeNotEmpty()) {
            conf.setPassCode(ctc.getPassCode());
        }
        if (ctc.getAccessCode() != null) {
            conf.setAccessCode(ctc.getAccessCode());
        }
        if (ctc.getOuterAccessCode() != null) {
            conf.setOuterAccessCode(ctc.getOuterAccessCode());
        }
        if (ctc.getChairmanPwd() != null) {
            conf.setHostPassword(ctc.getChairmanPwd());
        }
        if (ctc.getMemberPwd() != null) {
            conf.setMemberPassword(ctc.getMemberPwd());
        }
        if (ctc.getRoom() != null) {
            conf.setRoom(ctc.getRoom());
        }
        // These four fields are copied unconditionally, so the entry's values replace the known
        // ones even when they are unset.
        conf.setType(ctc.getType());
        conf.setConfType(ctc.getConfType());
        conf.setRtpOrSipEncrypt(ctc.isRtpOrSipEncrypt());
        conf.setIsFiltered(ctc.getIsFiltered());
    }

    private static ConferenceMemberEntity toMember(CtcMemberEntity ctc, String confId) {
        // Name and number go to the constructor, with null as its first argument; status, role and
        // eSpace number come from update.
        ConferenceMemberEntity member = new ConferenceMemberEntity(null, ctc.getUserName(), ctc.getNumber());
        member.setConfId(confId);
        member.setEmail(ctc.getEmail());
        update(member, ctc);
        return member;
    }

    private static void update(ConferenceMemberEntity member, CtcMemberEntity ctc) {
        // Status is always taken. A role of 0 or less keeps the member's role, and a null eSpace
        // number keeps the known one.
        member.setStatus(ctc.getMemberStatus());
        if (ctc.getRole() > 0) {
            member.setRole(ctc.getRole());
        }
        if (ctc.getEspaceNumber() != null) {
            member.setConfMemEspaceNumber(ctc.getEspaceNumber());
        }
    }
}
