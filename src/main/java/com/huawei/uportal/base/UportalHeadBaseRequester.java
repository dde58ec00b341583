package com.huawei.uportal.base;

import com.huawei.tup.eaddr.TupEaddrDefIconSetItem;
import com.huawei.tup.eaddr.TupEaddrSetDefIconRst;
import com.huawei.tup.confctrl.sdk.ConfAdaptJsonInterface;
import com.huawei.uportal.request.login.TokenRefreshRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the head picture requests to the TUP address book module.
 */
public abstract class UportalHeadBaseRequester extends UportalBaseRequester {
    private final EaddrInterface eaddrInterface = new EaddrInterface();

    protected EaddrInterface getTupEaddrInterface() {
        return eaddrInterface;
    }

    /**
     * Refreshes the uPortal token first when it is no longer valid.
     */
    protected void updateTokenOrAddressIfNeed() {
        // The refresh result is not checked here. The call that follows uses whatever token the
        // retainer holds.
        if (!uportalInfoRetainer.isTokenValid()) {
            new TokenRefreshRequester().sendRequest();
        }
    }

    /**
     * Head picture calls of the address book module, sent with the uPortal token.
     */
    protected static final class EaddrInterface {
        /**
         * Returns null when TUP did not answer.
         */
        public TupEaddrSetDefIconRst setDefIcon(TupEaddrDefIconSetItem item) {
            String reply = sendRequestToTup(item);
            // An empty reply is handed to Gson, which reads it as null.
            return reply == null ? null
                    : ConfAdaptJsonInterface.getIns().getIfGson().fromJson(reply, TupEaddrSetDefIconRst.class);
        }

        /**
         * Returns the result code of the call, -1 when TUP did not answer.
         */
        public int setSysIcon(int iconId) {
            Map<String, Object> request = new HashMap<>();
            request.put("sys_icon_id", iconId);
            // Read at call time; it is "" when no token has been saved.
            request.put("token", uportalInfoRetainer.getToken());
            String reply = sendRequestToTup(request);
            if (reply == null) {
                return -1;
            }
            TupEaddrSetDefIconRst rst =
                    ConfAdaptJsonInterface.getIns().getIfGson().fromJson(reply, TupEaddrSetDefIconRst.class);
            // A reply that Gson reads as null also gives -1.
            return rst == null ? -1 : rst.getRst();
        }
    }
}
