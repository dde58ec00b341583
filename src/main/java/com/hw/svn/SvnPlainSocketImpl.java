/*
 * Routes socket creation, binding, connecting, option access, sending, receiving, shutdown and
 * closing through static SvnApi calls on an integer handle instead of the JDK's own socket code.
 * create must run first: it obtains the handle, turns login-related error codes into IOExceptions
 * that carry the code, and marks the socket open, while close releases the handle once. connect
 * and bind build an SvnSockaddrIn from an InetAddress and record the address and port in inherited
 * fields, which write later reuses for datagram sends. The streams from getInputStream and
 * getOutputStream are built from this instance, and the SOCKS, accept, listen and urgent-data
 * hooks have empty bodies.
 */
package com.hw.svn;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class SvnPlainSocketImpl extends SocketImpl {
	private static Field fdField;

	/**
	 * Handle owned by this instance and set by create.
	 */
	private int iSvnFd;
	private static InetAddress lastConnectedAddress;
	private static int lastConnectedPort;

	private Proxy proxy;
	/**
	 * Set by create; it decides whether connect calls svn_sdk_connect and whether write uses send
	 * or sendto.
	 */
	private boolean streaming = true;

	/**
	 * True if the close method has been called.
	 */
	private boolean isSocketClosed = true;

	// shutdown input flag
	private boolean shutdownInput;

	/**
	 * Holds the value returned by svn_sdk_socket, so it only has meaning after create has
	 * succeeded.
	 */
	public int getSocketFd() {
		return iSvnFd;
	}

	public void PlainSocketImpl() {
	}

	public void PlainSocketImpl(FileDescriptor aFd) {
		fd = aFd;
	}

	public void PlainSocketImpl(Proxy aProxy) {
	}

	/**
	 * Initializes this instance with the already created native handle
	 * <code>aFd</code>.
	 */
	public void PlainSocketImpl(final FileDescriptor aFd, final int aLocalport,
			final InetAddress aAdd, final int aPort) {
		fd = aFd;
		localport = aLocalport;
		address = aAdd;
		port = aPort;
	}

	@Override
	protected void accept(SocketImpl newImpl) throws IOException {
	}

	/**
	 * Returns whether a proxy is being used or not.
	 */
	private boolean usingSocks() {

		// A null proxy or any non-SOCKS proxy gives false.
		return proxy != null && proxy.type() == Proxy.Type.SOCKS;
	}

	/**
	 * Looks up a declared field of SocketImpl and makes it accessible.
	 */
	private Field getSocketImplField(final String fieldName) {
		// A missing field is rethrown as an Error rather than a checked exception.
		return AccessController.doPrivileged(new PrivilegedAction<Field>() {
			@Override
			public Field run() {
				try {
					Field field = SocketImpl.class.getDeclaredField(fieldName);
					field.setAccessible(true);
					return field;
				} catch (NoSuchFieldException e) {
					throw new Error(e);
				}
			}
		});
	}

	@Override
	protected synchronized int available() throws IOException {
		checkNotClosed();
		// No byte count is known without reading, so 0 is reported as the estimate.
		return 0;
	}

	@Override
	protected void bind(InetAddress aHost, int aPort) throws IOException {
		// A null host is rejected before the handle is used.
		if (aHost == null) {
			throw new IOException("bind exception,InetAddress is null");
		}

		SvnSockaddrIn Sockaddr = new SvnSockaddrIn();
		Sockaddr.sin_addr = aHost.getHostAddress();
		Sockaddr.sin_port = aPort;
		Sockaddr.sin_family = 2;
		SvnApi.svn_sdk_bind(iSvnFd, Sockaddr);
		address = aHost;
		// Port 0 lets the stack choose, so the port actually assigned is read back from the
		// handle.
		if (aPort != 0) {
			localport = aPort;
		} else {
			localport = SvnApi.svn_sdk_getlocalport(iSvnFd);
		}
	}

	/**
	 * Closes the socket.
	 */
	@Override
	protected void close() throws IOException {

		// The flag starts true and is cleared only by a successful create, so closing before
		// create, a second close, or the close from finalize does nothing.
		if (!isSocketClosed) {

			SvnApi.svn_sdk_close(iSvnFd);
			isSocketClosed = true;
		}
	}

	@Override
	protected void connect(String aHost, int aPort) throws IOException {
		// Resolution goes through InetAddress.getByName, so an unknown host fails here with
		// UnknownHostException.
		connect(InetAddress.getByName(aHost), aPort);
	}

	@Override
	protected void connect(InetAddress anAddr, int aPort) throws IOException {
		// Timeout 0 is passed on unchanged to svn_sdk_connect.
		connect(anAddr, aPort, 0);
	}

	private void connect(InetAddress anAddr, int aPort, int timeout)
			throws IOException {
		if (null == anAddr) {
			throw new IOException("InetAddress is null");
		}
		/* recognize the pseudo "ANY address" */
		InetAddress normalAddr;
		if (anAddr.isAnyLocalAddress()) {
			// an ANY address is replaced by the local host address
			normalAddr = InetAddress.getLocalHost();
		} else {
			normalAddr = anAddr;
		}

		SvnSockaddrIn Sockaddr = new SvnSockaddrIn();
		Sockaddr.sin_addr = normalAddr.getHostAddress();
		Sockaddr.sin_port = aPort;
		Sockaddr.sin_family = 2;
		// Datagram sockets make no native connect, but the address and port are still recorded so
		// that write's sendto has a target.
		if (streaming) {
			// On a negative result the recorded address and port keep their previous values.
			if (SvnApi.svn_sdk_connect(iSvnFd, Sockaddr, timeout) < 0) {
				throw new IOException("scoket connect error");
			}
		}
		address = normalAddr;
		port = aPort;
	}

	@Override
	protected void create(boolean streaming) throws IOException {
		this.streaming = streaming;
		int iFamily = 2;
		int iType;
		int iProtocol;
		if (streaming) {
			iType = 1;
			iProtocol = 6;

		} else {
			iType = 2;
			iProtocol = 17;
		}
		// The handle doubles as an error code when it is negative.
		iSvnFd = SvnApi.svn_sdk_socket(iFamily, iType, iProtocol);

		// The wrong name/password code and the locked code lie above -1200, so they need their own
		// checks; these and anything below -1200 become an IOException whose message is the bare
		// code, for example -1005 gives "-1005", while other negatives such as -1 give
		// SVN_SOCKET_ERROR.
		if (SvnErrorInfo.SVN_ERRNO_WRONG_INFO.equals(String.valueOf(iSvnFd))
				|| -1200 > iSvnFd
				|| SvnErrorInfo.SVN_ERRNO_LOCKED.equals(String.valueOf(iSvnFd))) {
			throw new IOException(String.valueOf(iSvnFd));
		} else if (iSvnFd < 0) {
			throw new IOException(SvnErrorInfo.SVN_SOCKET_ERROR);
		}

		// The socket is marked open only once a valid handle is held.
		isSocketClosed = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}

	@Override
	protected synchronized InputStream getInputStream() throws IOException {
		checkNotClosed();
		return new SocketInputStream(this);
	}

	/**
	 * Checks that the socket is not closed and throws an IOException if it is
	 * closed.
	 * 
	 * @throws IOException
	 *             If the socket is closed
	 */
	private void checkNotClosed() throws IOException {
		if (isSocketClosed) {
			throw new SocketException("Socket is closed");
		}
	}

	@Override
	public Object getOption(int optID) throws SocketException {
		// Single-element arrays serve as out parameters for the value and its length.
		int[] iArrayOptVal = new int[1];
		int[] iArrayOptLen = new int[1];
		int iLevel = 65535;
		SvnApi.svn_sdk_getsockopt(iSvnFd, iLevel, optID, iArrayOptVal,
				iArrayOptLen);
		// These four options are returned as Boolean, true for any nonzero value; every other
		// option is returned as Integer.
		switch (optID) {
		case TCP_NODELAY:
		case SO_KEEPALIVE:
		case SO_OOBINLINE:
		case SO_REUSEADDR:
			return Boolean.valueOf(iArrayOptVal[0] != 0);
		default:
			return iArrayOptVal[0];
		}
	}

	@Override
	protected synchronized OutputStream getOutputStream() throws IOException {
		checkNotClosed();
		return new SocketOutputStream(this);
	}

	@Override
	protected void listen(int backlog) throws IOException {

	}

	@Override
	public void setOption(int optID, Object val) throws SocketException {
		int iLevel = 65535;
		int iOptVal = 0;
		int iOptLen = 0;
		// A null value sends nothing; a type other than Integer or Boolean is sent with value 0
		// and length 0.
		if (val != null) {
			if (val instanceof Integer) {
				iOptVal = (Integer) val;
				iOptLen = 4;
			} else if (val instanceof Boolean) {
				if ((Boolean) val) {
					iOptVal = 1;
				} else {
					iOptVal = 0;
				}
				iOptLen = 4;
			}
			SvnApi.svn_sdk_setsockopt(iSvnFd, iLevel, optID, iOptVal, iOptLen);
		}
	}

	/**
	 * Returns the port used by the SOCKS server role.
	 * 
	 * @return the port used by the proxy server.
	 */
	private int socksGetServerPort() {

		InetSocketAddress addr = (InetSocketAddress) proxy.address();
		return addr.getPort();
	}

	/**
	 * Returns the Address of the SOCKS server role.
	 * 
	 * @return the address of the proxy server being used.
	 */
	private InetAddress socksGetServerAddress() throws UnknownHostException {

		InetSocketAddress addr = (InetSocketAddress) proxy.address();
		String proxyName = addr.getHostName();
		if (null == proxyName) {
			proxyName = addr.getAddress().getHostAddress();
		}
		return InetAddress.getByName(proxyName);
	}

	private void socksConnect(InetAddress applicationServerAddress,
			final int applicationServerPort, final int timeout)
			throws IOException {

	}

	/**
	 * Request connection to application server.
	 */
	private void socksRequestConnection(InetAddress applicationServerAddress,
			final int applicationServerPort) throws IOException {

	}

	/**
	 * Accept function for SOCKS protocol.
	 */
	public void socksAccept() throws IOException {

	}

	@Override
	protected void shutdownInput() throws IOException {
		// The flag is set before the native call so later reads return -1 without calling recv.
		shutdownInput = true;
		SvnApi.svn_sdk_shutdown(iSvnFd, 0);
	}

	@Override
	protected void shutdownOutput() throws IOException {
		SvnApi.svn_sdk_shutdown(iSvnFd, 1);
	}

	private void socksBind() throws IOException {
	}

	/**
	 * Writes big-endian, for example 0x01020304 becomes 1, 2, 3, 4 at aStart through aStart+3.
	 */
	private static void intToBytes(int aValue, byte[] aBytes, int aStart) {
		aBytes[aStart] = (byte) ((aValue >> 24) & 0xFF);
		aBytes[aStart + 1] = (byte) ((aValue >> 16) & 0xFF);
		aBytes[aStart + 2] = (byte) ((aValue >> 8) & 0xFF);
		aBytes[aStart + 3] = (byte) ((aValue) & 0xFF);
	}

	@Override
	protected void connect(SocketAddress remoteAddr, int timeout)
			throws IOException {

		// A SocketAddress that is not an InetSocketAddress fails this cast with
		// ClassCastException.
		InetSocketAddress inetAddr = (InetSocketAddress) remoteAddr;
		connect(inetAddr.getAddress(), inetAddr.getPort(), timeout);
	}

	@Override
	protected boolean supportsUrgentData() {
		return false;
	}

	@Override
	protected void sendUrgentData(int value) throws IOException {

	}

	FileDescriptor getFD() {
		return fd;
	}
	
	/**
	 * Returns -1 once input is shut down; a recv result of 0 becomes SocketTimeoutException, and
	 * -1 marks input shut down so later calls skip recv; any other result copies the whole
	 * aCount-byte buffer into aData from aOffset.
	 */
	public int read(byte[] aData,int aOffset,int aCount) throws IOException{
		int iRet = 0;
		if (shutdownInput) {
			iRet = -1;
		}else {
			byte[] arrayByteRecvBuf = new byte[aCount];
		    iRet = SvnApi.svn_sdk_recv(iSvnFd, arrayByteRecvBuf, aCount, 0);
			if(iRet == 0){
				throw new SocketTimeoutException();
			}
		    if(iRet != -1){
		    	int iIndex = 0;
		    	while(iIndex < aCount){
		    		aData[aOffset++] = arrayByteRecvBuf[iIndex++];
		    	}
		    }else{
		    	shutdownInput = true;
		    }
		}
		return iRet;
	}
	
	/**
	 * Copies aData from aOffset to its end into a buffer starting at index 0, then sends aCount
	 * bytes from that buffer; a negative result becomes an IOException carrying the code.
	 */
	public int write(byte[] aData,int aOffset,int aCount) throws IOException{
		int iRet = 0;
		int iBufLen = aData.length;
		byte[] arrayByteSendBuf = new byte[iBufLen];
		int iIndex = 0;
		while(iIndex < iBufLen && aOffset < iBufLen){
			arrayByteSendBuf[iIndex++] = aData[aOffset++];
		}
		// The address is read here even for stream sockets, so connect or initRemoteAddressAndPort
		// must have set it before any write.
		SvnSockaddrIn Sockaddr = new SvnSockaddrIn();
		Sockaddr.sin_addr = address.getHostAddress();
		Sockaddr.sin_port = port;
		Sockaddr.sin_family = 2;
		if (streaming) {
			iRet = SvnApi.svn_sdk_send(iSvnFd, arrayByteSendBuf, aCount, 0);
			if(iRet < 0){
				throw new IOException(String.valueOf(iRet));
			}
		}else{
			iRet = SvnApi.svn_sdk_sendto(iSvnFd, arrayByteSendBuf, aCount, 0, Sockaddr);
			if(iRet < 0){
				throw new IOException(String.valueOf(iRet));
			}
		}
		return iRet;
	}
	
	public int getPort() {
		return this.port;
	}
	
	public int getLocalPort() {
		return this.localport;
	}
	
	public InetAddress getInetAddress() {
		return this.address;
	}
	
	/**
	 * Sets the inherited field directly, with no native call.
	 */
	public void initLocalPort(int aLocalPort) {
		this.localport = aLocalPort;
	}

	/**
	 * Records the peer without connecting, which gives a datagram write its sendto target.
	 */
	public void initRemoteAddressAndPort(InetAddress aAddress,int aPort) {
		this.address = aAddress;
		this.port = aPort;
	}
}
