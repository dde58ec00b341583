/*
 * Carries a conference's attendee list together with a count. The count is stored on its own and
 * is neither taken from nor checked against the list's size.
 */
package object;

import java.util.List;

/**
 * Conference notify: the attendees of a conference.
 */
public class ConfRefreshList extends Conf {
    private int atendeeCount;
    private List<ConfMember> confMemberList;

    public int getAtendeeCount() {
        return atendeeCount;
    }

    public void setAtendeeCount(int atendeeCount) {
        this.atendeeCount = atendeeCount;
    }

    public void setConfMemberList(List<ConfMember> confMemberList) {
        this.confMemberList = confMemberList;
    }
}
