/*
 * Carries one batch of contact online states for a SIP account: a contact count, an isLastPack
 * int, an error code and a list of ContactInfo.
 */
package object;

import java.util.List;

/**
 * The online states of a group of contacts.
 */
public class OnLineState {
    private int sipAccountId;
    /**
     * contactCount is stored apart from contactInfos and is not derived from the length of that
     * list.
     */
    private int contactCount;
    private int isLastPack;
    private int errCode;
    private List<ContactInfo> contactInfos;

    public void setSipAccountId(int sipAccountId) {
        this.sipAccountId = sipAccountId;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public void setIsLastPack(int isLastPack) {
        this.isLastPack = isLastPack;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public List<ContactInfo> getContactInfos() {
        return contactInfos;
    }
}
