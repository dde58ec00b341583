/*
 * Dispatches in-process events to listeners, keyed by an Intent action drawn from the fixed set
 * filled in by the static block. Listeners subscribe to one or more actions with registerBroadcast
 * and leave with unRegisterBroadcast, and both change the per-action lists under a single lock.
 * When onBroadcastReceive gets an Intent, the optional LocalBroadcastProc set through
 * registerBroadcastProc first fills a ReceiveData and may stop the dispatch. Otherwise every
 * listener of that action receives the same ReceiveData object. The table and the processor are
 * reached through the one instance returned by getIns.
 */
package com.huawei.espace.framework.common;

import android.content.Intent;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalBroadcast {
    /**
     * Guards every change to the receiver lists and every dispatch walk over them. The lookup of a
     * list in onBroadcastReceive reads the map outside this lock; only the lists are touched under
     * it.
     */
    private final Object BROADCASTLOCK = new Object();
    /**
     * Holds at most one processor, since a later registerBroadcastProc call replaces the earlier
     * one. With null, every dispatch goes ahead with an unfilled ReceiveData whose data and action
     * are null and whose result is 0.
     */
    private LocalBroadcastProc proc;
	/**
	 * One instance is created per dispatch and handed to the processor to fill. It is then passed
	 * unchanged to each receiver in turn, so a receiver that changes a field affects the receivers
	 * after it.
	 */
	public static class ReceiveData {
		public BaseResponseData data;
		public String action;
		public int result;
	}

	/**
	 * Runs on the thread that called onBroadcastReceive, while the dispatch lock is held.
	 */
	public static interface LocalBroadcastReceiver {
		void onReceive(ReceiveData rd);
	}

	/**
	 * Returning false cancels delivery of this Intent to all receivers; returning true lets it
	 * proceed with whatever the processor put into rd.
	 */
	public static interface LocalBroadcastProc {
		boolean onProc(Intent intent, ReceiveData rd);
	}

	/**
	 * Created when the class loads; the constructor is private, so this is the only instance.
	 */
	private static final LocalBroadcast ins = new LocalBroadcast();
	public static LocalBroadcast getIns() {
		return ins;
	}
	
	/**
	 * Each known action maps to its own receiver list, and an action missing from this map can be
	 * neither registered nor dispatched. A list may hold the same receiver more than once.
	 */
	private static final Map<String, LinkedList<LocalBroadcastReceiver>> broadcasts;
	static {
		// Every action starts with an empty list. Registration never creates keys, so an action
		// can get listeners only if it is put here.
		broadcasts = new HashMap<String, LinkedList<LocalBroadcastReceiver>>();
		broadcasts.put("com.huawei.espace.module.back_to_login_view", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.login_out_success", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.checkversion", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.update_contact_view", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.update_enterprise_status", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.login", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());		
		broadcasts.put("com.huawei.espace.service.connecttoserver", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.friendlist", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.addfriend", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.deletfriend", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.search", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.sendmessage", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.setstatus", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());		
		broadcasts.put("com.huawei.espace.service.setsignature", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());		
		broadcasts.put("com.huawei.espace.service.querytransphone", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.settransphone", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.querycallforwardpolicy", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.setcallforwardpolicy", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.ctdcall", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getgroupmember", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.acceptFriendResp", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.regjectFriendResp", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.setcountry", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getcountry", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.matchmobile", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getnewslist", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getnewsdetail", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.create_conference",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.stop_conference", new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.add_member",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.del_member",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.modify_talkmode",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.get_conflist",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.upate_conf_status",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.conf_notify",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.upate_memberstatus",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.get_member",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.ctc.get_conf_info",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
        broadcasts.put("com.huawei.espace.module.ctc.conference_join",
                new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.view_headphoto",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.set_headphoto",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.reporttype",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.upgrade",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.confinfo",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.conf_url",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.friendinvite",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.removefriend",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.addfriendok",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.addfriendfail",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.friendstate",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.call_to_conf_success",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.ntf_transfer_success",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.ntf_transfer_failure",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getsensitive",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.recvmessage",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.SvnAuthenticationError",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.module.action.reconnect",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.querymember",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.groupdelete",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.requestjoingroup",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.memberadd",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.action.acceptjoiningroup",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getCallLog",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.DelCallLog",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.setlocation",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
		broadcasts.put("com.huawei.espace.service.getlocation",
				new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
        broadcasts.put("com.huawie.espace.service.configChangeNotify",
                new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
        broadcasts.put("com.huawei.espace.service.getVoiceMialList",
                new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
        broadcasts.put("com.huawei.espace.service.forwardVoiceMail",
                new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());
        broadcasts.put("com.huawei.espace.service.deletVoiceMail",
                new LinkedList<LocalBroadcast.LocalBroadcastReceiver>());

	}
		
	private LocalBroadcast() {
	}
	
	/**
	 * Returns the map's live key view, not a copy; removing a key through it would also remove
	 * that action's receiver list.
	 */
	public Set<String> getAllBroadcast() {
		return broadcasts.keySet();
	}
	
	public void registerBroadcastProc(LocalBroadcastProc p) {
		proc = p;
	}
	
	/**
	 * Returns false for a null receiver or a null array. Actions are handled in array order, and
	 * the first unknown one ends the loop with false while earlier additions stay registered:
	 * {known, unknown, known2} leaves the receiver on known only. An empty array returns true and
	 * changes nothing. Registering twice for one action makes the receiver run twice per dispatch.
	 */
	public boolean registerBroadcast(LocalBroadcastReceiver receiver, String[] actions) {
		if(receiver == null || actions == null) {
			return false;
		}
		synchronized(BROADCASTLOCK) {
			for(String a : actions) {
				List<LocalBroadcastReceiver> l = broadcasts.get(a);
				if(l == null) {
					return false;
				}
				l.add(receiver);
			}
		}
		return true;
	}
	
	public boolean unRegisterBroadcast(LocalBroadcastReceiver receiver, String[] actions) {
		if(receiver == null || actions == null) {
			return false;
		}
        synchronized(BROADCASTLOCK) {
			for(String a : actions) {
				List<LocalBroadcastReceiver> l = broadcasts.get(a);
				if(l == null) {
					return false;
				}
				// Same null checks and early stop on an unknown action as registerBroadcast.
				// remove drops only the first matching entry, so a receiver registered twice needs
				// two calls; an action the receiver never joined is passed over without error.
				l.remove(receiver);
			}
		}
		return true;
	}
	
	public void onBroadcastReceive(Intent intent) {
		String action = intent.getAction();
		// A null or unlisted action finds no list, and the Intent is then ignored entirely; the
		// processor is not called either.
		List<LocalBroadcastReceiver> l = broadcasts.get(action);
		if (l != null) {
		    Logger.debug("FrameWork", "action : " + action);
    		ReceiveData rd = new ReceiveData();
    		boolean procResult = true;
    		// The processor runs before the lock is taken, so it can run alongside register or
    		// unregister calls.
    		if (proc != null) {
    			procResult = proc.onProc(intent, rd);
    		}
    		// Every receiver listed when the copy is taken gets rd. A receiver that throws ends
    		// the loop, so the receivers after it miss this dispatch.
    		if(procResult) {
                synchronized(BROADCASTLOCK) {
                    // Receivers are called while the lock is held. The loop walks a copy of the
                    // list, so a receiver that registers or unregisters from inside onReceive
                    // does not change this dispatch; an added entry is reached on the next one.
                    List<LocalBroadcastReceiver> copy = new LinkedList<LocalBroadcastReceiver>(l);
                    for(LocalBroadcastReceiver r : copy) {
                        r.onReceive(rd);
                    }
    			}
    		}
    	}
	}
}
