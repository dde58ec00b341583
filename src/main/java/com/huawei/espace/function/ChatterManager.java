/*
 * Tracks the current chat partner plus a list of other recent chats, each identified by account
 * and chatter type. Starting a chat pushes the previous current chatter onto the end of the list,
 * and ending one pops the last entry back to current, so the list works as a stack of chats to
 * return to. One lock guards both the list and the current chatter. findChatter takes it again
 * while it is held, which Java's reentrant monitors allow.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatter;
import com.huawei.espace.framework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatterManager {

    /**
     * The chat in progress; while current it is kept out of recentChatters.
     */
    private RecentChatter lastChatter;

    private final Object lastChatterLock = new Object();

    private final List<RecentChatter> recentChatters = new ArrayList<RecentChatter>();

    /**
     * Skips a chatter that is already current or listed; a new one goes to the front, the end
     * opposite to where endChat pops.
     */
    public void addChatterToFront(String account, int chatterType) {
        if (queryInAllChatting(account, chatterType) != null) {
            return;
        }
        final RecentChatter chatter = new RecentChatter(account, chatterType);
        synchronized (lastChatterLock) {
            recentChatters.add(0, chatter);
        }
    }

    /**
     * A null account gives null; the current chatter is checked before the list.
     */
    private RecentChatter queryInAllChatting(String account, int chatterType) {
        if (account == null) {
            return null;
        }
        synchronized (lastChatterLock) {
            if (lastChatter != null
                    && account.equals(lastChatter.getChatAccount())
                    && chatterType == lastChatter.getChatterType()) {
                return lastChatter;
            }
            return findChatter(account, chatterType);
        }
    }

    private RecentChatter findChatter(String account, int chatterType) {
        if (account == null) {
            return null;
        }
        synchronized (lastChatterLock) {
            for (RecentChatter m : recentChatters) {
                if (account.equals(m.getChatAccount())
                        && chatterType == m.getChatterType()) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Example: current A and list [B]; beginChat(B) removes B from the list and pushes A, giving
     * list [A] with B current. Beginning the same account and type as the current chatter only
     * replaces the current object.
     */
    public void beginChat(RecentChatter chatter) {
        if ((chatter == null)
                || TextUtils.isEmpty(chatter.getChatAccount())) {
            return;
        }
        String account = chatter.getChatAccount();
        synchronized (lastChatterLock) {
            RecentChatter temp = findChatter(account, chatter.getChatterType());
            if (temp != null) {
                recentChatters.remove(temp);
            }
            if ((lastChatter != null)
                    && (!account.equals(lastChatter.getChatAccount()) ||
                            chatter.getChatterType() != lastChatter.getChatterType())) {
                recentChatters.add(lastChatter);
            }
            lastChatter = chatter;
        }
    }

    /**
     * Pops the most recently pushed chatter to current; with an empty list the current chatter
     * becomes null.
     */
    public void endChat() {
        synchronized (lastChatterLock) {
            if (recentChatters == null || recentChatters.isEmpty()) {
                lastChatter = null;
            } else {
                lastChatter = recentChatters.remove(recentChatters.size() - 1);
            }
        }
    }

    public void endAllChat() {
        synchronized (lastChatterLock) {
            recentChatters.clear();
            lastChatter = null;
        }
    }

    /**
     * Unlike endChat, keeps the closed chat in the list and leaves no current chatter.
     */
    public void closeChat() {
        synchronized (lastChatterLock) {
            if (lastChatter == null) {
                return;
            }
            recentChatters.add(lastChatter);
            lastChatter = null;
        }
    }

    /**
     * Returns the list itself, not a copy, so callers see later changes.
     */
    public List<RecentChatter> getRecentChatters() {
        synchronized (lastChatterLock) {
            return recentChatters;
        }
    }

    public RecentChatter getLastChatter() {
        synchronized (lastChatterLock) {
            return lastChatter;
        }
    }

    /**
     * Searches only the list; the current chatter is not affected.
     */
    public void remove(String chatAccount, int chatType) {
        synchronized (lastChatterLock) {
            RecentChatter rc = findChatter(chatAccount, chatType);
            if (null != rc) {
                recentChatters.remove(rc);
            }
        }
    }

    /**
     * msg must be non-null.
     */
    public boolean isChatting(InstantMessage msg) {
        return isChatting(msg.getOppositeAccount());
    }

    /**
     * True only when the account equals the current chatter's, the app is on top and the device
     * isn't locked; the chatter type is not compared.
     */
    public boolean isChatting(String oppositeAccount) {
        synchronized (lastChatterLock) {
            return (lastChatter != null)
                    && !TextUtils.isEmpty(oppositeAccount)
                    && DeviceUtil.isTopApp()
                    && !DeviceUtil.isDeviceKeyguard()
                    && oppositeAccount.equals(lastChatter.getChatAccount());
        }
    }
}
