/*
 * Chooses the data-conference server to connect to by pinging address lists through the native
 * Conference ping. synPingServer registers a ConfPingCallback, starts pingIpList and blocks on a
 * one-count latch until the callback fills in the PingServerResult. synPingDataConfServer calls it
 * first with the MCU list, then with the SBC list, and falls back to a random MCU address when
 * both fail.
 */
package com.huawei.meeting;

import android.support.annotation.NonNull;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.common.DataConfConnectInfo;
import com.huawei.meeting.common.DataConfConnectType;
import com.huawei.meeting.common.PingServerResult;

import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;

public class ConfPingUtil {
    private static final int PING_TIMEOUT = 0;

    /**
     * 协议栈ping数据会议服务器
     */
    public static DataConfConnectInfo synPingDataConfServer(@NonNull String[] serverList, String[] sbcList,
                                                            boolean isTLS) {
        DataConfConnectInfo confServerInfo = new DataConfConnectInfo();
        boolean hasSbcAddr = !(sbcList == null || sbcList.length == 0);

        // The MCU list is always tried first. The SBC list is pinged only when the MCU ping fails
        // and the SBC list is neither null nor empty.
        PingServerResult mcu = synPingServer(serverList, PING_TIMEOUT, false);
        if (mcu.isSuccess()) {
            confServerInfo.setConfConnectType(DataConfConnectType.MCU);
            confServerInfo.setBestConnectAddress(mcu.getServer());
            return confServerInfo;
        }

        if (hasSbcAddr) {
            PingServerResult sbc = synPingServer(sbcList, PING_TIMEOUT, false);
            if (sbc.isSuccess()) {
                confServerInfo.setConfConnectType(DataConfConnectType.SBC);
                confServerInfo.setBestConnectAddress(sbc.getServer());
                return confServerInfo;
            }
        }

        // When both pings fail, the type is still MCU and one listed server is picked at random.
        // An empty serverList gives an empty address.
        confServerInfo.setConfConnectType(DataConfConnectType.MCU);
        confServerInfo.setBestConnectAddress(getRandomAddress(serverList));
        return confServerInfo;
    }

    private static String getRandomAddress(String[] serverList) {
        return serverList.length > 0
                ? serverList[new SecureRandom().nextInt(serverList.length)]
                : "";
    }

    /**
     * 协议栈ping数据会议服务器
     */
    public static PingServerResult synPingServer(@NonNull String[] serverList, int timeOut,
                                                 boolean isTLSCall) {
        PingServerResult result = new PingServerResult();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        ConfPingCallback pingCallback = new ConfPingCallback(result, countDownLatch);
        // The callback is set before pingIpList starts the ping, so any result reaches this call's
        // own callback and latch.
        Conference.getInstance().setPingCallback(pingCallback);

        int bResult = Conference.getInstance().pingIpList(serverList, serverList.length,
                (isTLSCall ? 1 : 0), timeOut);
        // A zero return means the ping never started, so no callback will come. The failure is
        // reported to the callback here, which stops its heartbeat, instead of waiting forever.
        if (bResult == 0) {
            pingCallback.pingMsgNotify(0, "", 0, 0, 0, 0);
            return result;
        }

        try {
            // Blocks until the callback counts the latch down, which happens on every notify type
            // except 1. An interruption is only logged, and the result is returned as it stands.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Logger.error("eSpaceService", e.toString());
        }

        return result;
    }
}
