package com.huawei.espace.data.proc;

import android.content.Intent;

import com.huawei.common.CustomBroadcastConst;
import com.huawei.common.LocalBroadcast;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.espace.data.proc.responsedata.ConferenceDataResp;
import com.huawei.espace.data.proc.responsedata.ConnectServerResp;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;

import java.io.Serializable;
import java.util.List;

/**
 * The one processor that the local broadcast holds: it lets each of the data processors (login,
 * secure gateway, own status, contact and conference member changes) read the intent, and drops the broadcast when one
 * of them says so.
 */
public final class DataProc {

    /**
     * Built eagerly as the only instance, so the processor list and the chain exist once.
     */
    private static final DataProc INS = new DataProc();

    /**
     * Order matters: each processor sees the intent after the ones before it, and a false from one
     * keeps it from the rest.
     */
    private final LocalBroadcast.LocalBroadcastProc[] procs = {
            new LoginProc(), new CommonProc(), new SelfInfoProc(), new ResponseProc()};

    private final LocalBroadcast.LocalBroadcastProc proc = new LocalBroadcast.LocalBroadcastProc() {
        @Override
        public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData) {
            // Stops at the first processor that returns false; that broadcast is then dropped and
            // later processors never see it.
            for (LocalBroadcast.LocalBroadcastProc p : procs) {
                if (!p.onProc(intent, receiveData)) {
                    return false;
                }
            }
            return true;
        }
    };

    private DataProc() {
    }

    /**
     * Turns the broadcasts whose "data" is no response object into one for the screens: the
     * contact change (its data is the kind of change), the conference member change (its data
     * is the list of members) and the server connect (its data says whether it connected).
     */
    private static final class ResponseProc implements LocalBroadcast.LocalBroadcastProc {
        @SuppressWarnings("unchecked")
        @Override
        public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData) {
            Serializable data = intent.getSerializableExtra("data");
            String action = intent.getAction();
            // The type checks keep an intent with a matching action but other data from a bad
            // cast; such an intent leaves receiveData as it was.
            if ("com.huawei.espace.module.update_contact_view".equals(action) && data instanceof Integer) {
                // No account is given, so the change is not narrowed to one contact.
                receiveData.data = new UpdateContactResp((Integer) data,
                        intent.getStringArrayListExtra("update_status_eSpaceNumber"),
                        intent.getBooleanExtra("sort", false), null);
            } else if ("com.huawei.espace.module.ctc.upate_memberstatus".equals(action) && data instanceof List) {
                receiveData.data = new ConferenceDataResp((List<CtcMemberEntity>) data);
            } else if (CustomBroadcastConst.ACTION_CONNECT_TO_SERVER.equals(action) && data instanceof Boolean) {
                // True data gives result 1, false gives 0.
                receiveData.result = (Boolean) data ? 1 : 0;
                // Missing extras give error code 0 and no disaster recovery.
                ConnectServerResp resp = new ConnectServerResp(null);
                resp.setiSvnErrorCode(intent.getIntExtra("svn_error_code", 0));
                resp.setEcsDR(intent.getBooleanExtra("ecs_disaster_recovery", false));
                receiveData.data = resp;
            }
            // Always true: the last processor in the list never drops a broadcast.
            return true;
        }
    }

    public static DataProc getIns() {
        return INS;
    }

    public LocalBroadcast.LocalBroadcastProc getProc() {
        return proc;
    }
}
