package com.huawei.espace.data.proc.responsedata;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * What changed in the contacts: after a contact sync (0) the lists are loaded again; on a
 * presence change (any other value) only the accounts whose status changed are drawn again.
 */
public class UpdateContactResp extends BaseResponseData {

    private static final long serialVersionUID = 6514839287425530134L;

    private final int contactSynced;

    /**
     * Kept as given, not copied.
     */
    private final List<String> statusChangeAccounts;

    private final boolean sort;

    private final String account;

    /**
     * @param contactSynced 0 after a contact sync, another value for a presence change
     * @param statusChangeAccounts the accounts whose status changed, or null
     * @param sort whether the lists must be sorted again
     * @param account the accounts whose details changed, or null for any
     */
    public UpdateContactResp(int contactSynced, List<String> statusChangeAccounts, boolean sort, String account) {
        // The cast picks the BaseMsg constructor; this data is built from a broadcast, not from a
        // server reply.
        super((BaseMsg) null);
        this.contactSynced = contactSynced;
        this.statusChangeAccounts = statusChangeAccounts;
        this.sort = sort;
        this.account = account;
    }

    public int getContactSynced() {
        return contactSynced;
    }

    /**
     * Only 0 counts as synced; 1 or -1, for example, mean a presence change.
     */
    public boolean isContactSynced() {
        return contactSynced == 0;
    }

    public List<String> getStatusChangeAccounts() {
        return statusChangeAccounts;
    }

    public boolean isStateChanged() {
        // Both null and an empty list count as no status change.
        return statusChangeAccounts != null && !statusChangeAccounts.isEmpty();
    }

    public boolean isSort() {
        return sort;
    }

    public String getAccount() {
        return account;
    }
}
