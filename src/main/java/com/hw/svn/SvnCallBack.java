package com.hw.svn;

/**
 * Implement this interface for processing progress status,
 * logging information and error handling.
 */
public interface SvnCallBack {

	/**
	 * This method is used for logging events from Svn. Errors, progress and other status
	 *information can either be logged to a file or other storage devices or simply dropped.
	 * @param aMessage Message to log.
	 * @param aLogPriority log priority
	 */
	public void writeLog(String aMessage, int aLogPriority);
	
	/**
	 * Implementations of this method are responsible for handling different kinds
	 * of status notifications.
	 * @param notifyType notify type
	 * @param aUnit unit of the progress value
	 */
	public void statusNotify(int notifyType,int aUnit);
}
