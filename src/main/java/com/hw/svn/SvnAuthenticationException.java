package com.hw.svn;

import java.io.IOException;

/**
 * Authentication-failure-specific exception.
 * </p>
 * It contains the numbers of free times to lock user
 */

public class SvnAuthenticationException extends IOException {
	/**
	 * Fixed serial version; keep it unchanged so serialized instances stay readable.
	 */
	static final long serialVersionUID = 111111l;
	/**
	 * Stays -1 until setiFreeLockTimes is called; the exception itself never sets it.
	 */
	public int iFreeLockTimes = -1;
	
	public SvnAuthenticationException() {
		super();
	}
	
	public SvnAuthenticationException(String aDetailMessage) {
		super(aDetailMessage);
	}
	
	public int getiFreeLockTimes() {
		return iFreeLockTimes;
	}

	public void setiFreeLockTimes(int iFreeLockTimes) {
		this.iFreeLockTimes = iFreeLockTimes;
	}
}
