package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mip.msg.ReqCircleStateAck;
import com.huawei.msghandler.topic.QueryCircleInviteListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle relations of the user with other accounts, as the database keeps them: who is in
 * the circle, and whose invitations wait for an answer.
 */
public class TopicRelationService {
    /**
     * A copy of the database rows, refreshed by queryAllRelations; every access holds this
     * object's lock.
     */
    private final List<CircleInvite> relations = new ArrayList<>();

    private boolean haveNewInvite = false;

    public synchronized void queryAllRelations() {
        relations.clear();
        // A null answer leaves the list empty rather than keeping the old rows.
        List<CircleInvite> kept = CircleInviteDao.queryNewInvite();
        if (kept != null) {
            relations.addAll(kept);
        }
    }

    /**
     * The state of the account's invitation; WorkCircleFunc.UNKNOWN_INVITE without one.
     */
    public synchronized int getCircleRelationByAccount(String account) {
        for (CircleInvite invite : relations) {
            // The first invitation from the account wins; TextUtils.equals also matches a null
            // account with a null sender.
            if (TextUtils.equals(invite.getFromId(), account)) {
                return invite.getInviteState().value();
            }
        }
        return WorkCircleFunc.UNKNOWN_INVITE;
    }

    /**
     * The accounts in the circle.
     */
    public synchronized int getCircleRelationNumber() {
        int number = 0;
        for (CircleInvite invite : relations) {
            if (invite.getInviteState() == CircleInvite.InviteState.ACCEPT) {
                number++;
            }
        }
        return number;
    }

    /**
     * The invitations that wait for the user's answer.
     */
    public synchronized List<CircleInvite> getNewInviteList() {
        List<CircleInvite> invites = new ArrayList<>();
        for (CircleInvite invite : relations) {
            // Hidden invitations stay among the relations but are not offered for an answer.
            if (invite.getInviteState() == CircleInvite.InviteState.INVITED && !invite.isHide()) {
                invites.add(invite);
            }
        }
        return invites;
    }

    public synchronized boolean isHaveNewInvite() {
        return haveNewInvite;
    }

    public synchronized void setHaveNewInvite(boolean haveNewInvite) {
        this.haveNewInvite = haveNewInvite;
    }

    /**
     * Keeps the relations that the server synchronised and reads them again; more waiting
     * invitations than before are new unless the invitations are on screen.
     */
    public void syncCircleInviteList(final boolean isShowing) {
        new QueryCircleInviteListHandler() {
            @Override
            protected Boolean handleResponse(ReqCircleStateAck ack) {
                // Counted before the new rows are kept, to compare with the count after the
                // reload.
                int before = getNewInviteList().size();
                if (ack.getList() != null) {
                    for (ReqCircleStateAck.Record record : ack.getList()) {
                        CircleInvite invite = new CircleInvite();
                        invite.setFromId(record.getFrom());
                        // Rows are written one by one; the list in memory is read again only after
                        // all are kept.
                        invite.saveInviteState(record.getRelation());
                        invite.setInviteTime(record.getTime());
                        invite.setDisplayName(record.getName());
                        CircleInviteDao.replaceRecord(invite);
                    }
                }
                // Reloaded from the database so the list matches what was just written.
                queryAllRelations();
                // Only a rise in count marks new invitations: one accepted and one received in the
                // same sync leave the flag unset. While the invitations are shown, the flag stays
                // as it was.
                if (!isShowing && getNewInviteList().size() > before) {
                    setHaveNewInvite(true);
                }
                return Boolean.TRUE;
            }
        }.syncCircleInviteList();
    }
}
