package com.hw.svn;

/**
 * Shared constants. The two errno strings are compared against socket handles rendered with
 * String.valueOf, so they must stay plain decimal text.
 */
public interface SvnErrorInfo {
	/**
	 * the socket could not be created
	 */
	public static final String SVN_SOCKET_ERROR = "socket create error";
	/**
	 * the user info error.
	 */
	public static final String SVN_USER_INFO_ERR = "client infomation error,check the name and password";
	/**
	 * the client infomation error
	 * lock user when it operates more times than the limit because of wrong password
	 */
	public static final String SVN_USER_LOCK = "user info check error,user lock is opened";
	/**
	 * wrong user name or password
	 */
	public static final String SVN_ERRNO_WRONG_INFO = "-1005";
	/**
	 * The user is locked
	 */
	public static final String SVN_ERRNO_LOCKED = "-1015";
	/**
	 * The user is locked
	 */
	public static final String SVN_USER_LOCKED = "user is locked,waiting for a moment";
}
