package com.huawei.common.abs;

import android.os.Handler;
import android.os.Looper;

import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manage broadcast register, unregister and sending
 * This class contains lists of action and receiver
 * Broadcasts sent from the main thread are posted to the main thread,
 * broadcasts sent from other threads run on a worker pool
 */
public abstract class BaseBroadcast {
	
    /**
     * Runnable that delivers one broadcast to one receiver
     */
	private static class OnReceiver implements Runnable {

		private final BaseReceiver receiver;
		private final BaseData data;
		private final String action;

		public OnReceiver(BaseReceiver receiver, String action, BaseData data) {
			this.receiver = receiver;
			this.action = action;
			this.data = data;
		}

		public void run() {
			receiver.onReceive(action, data);
		}
	}

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	/**
	 * Fixed pool of six worker threads shared by every broadcast instance; destroy() shuts it down
	 * for all of them, after which off-main-thread sends can no longer be executed.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3 * 2);

	private String broadcastName;
	
	/**
	 * Manage the registered receivers of every broadcast type
	 */
	protected final Map<String, LinkedList<BaseReceiver>> broadcasts = new HashMap<String, LinkedList<BaseReceiver>>();
	
	/**
	 * Broadcast lock for registering, unregistering and sending broadcast
	 */
	protected final Object broadcastLock = new Object();

	/**
	 * Get current broadcast name
	 * @return The broadcast name
	 */
	public String getBroadcastName() {
		return broadcastName;
	}

	/**
	 * Register a broadcast
	 * @param receiver The broadcast listener
	 * @param actions The actions to be matched in the broadcast
	 */
	public boolean registerBroadcast(BaseReceiver receiver, String[] actions) {
		// A null entry inside actions is still accepted and stored under the null key.
		if (receiver == null || actions == null) {
			return false;
		}
		
		synchronized (broadcastLock) {
			for (String action : actions) {
				LinkedList<BaseReceiver> receivers = broadcasts.get(action);
				if (receivers == null) {
					receivers = new LinkedList<BaseReceiver>();
					broadcasts.put(action, receivers);
				}

				// Duplicate registration is ignored, so a receiver gets each action at most once
				// per send.
				if (!receivers.contains(receiver)) {
					receivers.add(receiver);
				}
			}
		}
		return true;
	}
	
	/**
	 * Unregister a broadcast
	 * @param receiver The broadcast listener
	 * @param actions The actions to be matched in the broadcast
	 */
	public boolean unRegisterBroadcast(BaseReceiver receiver, String[] actions) {
		if (receiver == null || actions == null) {
			return false;
		}
		
		synchronized (broadcastLock) {
			for (String action : actions) {
				List<BaseReceiver> receivers = broadcasts.get(action);
				if (receivers == null) {
					// Returns at the first unknown action, leaving later actions in the array
					// unprocessed while earlier ones are already removed.
					return false;
				}

				receivers.remove(receiver);
			}
		}
		return true;
	}

	/**
	 * send broadcast to all it's registered receivers, match with the action
	 * @param action The action to be match
	 * @param data The data to be carried to the receivers
	 */
	public void sendBroadcast(final String action, final BaseData data) {
		if (action == null) {
			return;
		}

		// Set before the lock and before checking for receivers, so it holds the last action sent
		// even when nobody is registered.
		broadcastName = action;

		synchronized (broadcastLock) {
			final List<BaseReceiver> receivers = broadcasts.get(action);
			if (receivers == null || receivers.isEmpty()) {
				Logger.info("eSpaceService", "no receiver for action#" + action);
				return;
			}

			// Each receiver gets its own task, so on the worker pool receivers of one action may
			// run concurrently and in any order.
			for (BaseReceiver receiver : receivers) {
				if (Looper.getMainLooper() == Looper.myLooper()) {
					// On the main thread delivery is posted rather than called directly, so
					// receivers run after sendBroadcast returns and the lock is released.
					HANDLER.post(new OnReceiver(receiver, action, data));
				} else {
					EXECUTOR.execute(new OnReceiver(receiver, action, data));
				}
			}
		}
	}
    
    
   public static void destroy(){
	   if(!EXECUTOR.isShutdown()){
		   // Interrupts running deliveries and drops queued ones; the pool is static, so this is
		   // permanent for the process.
		   EXECUTOR.shutdownNow();
	   }
   }

}
