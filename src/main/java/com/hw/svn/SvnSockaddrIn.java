/*
 * Holds an address passed to SvnApi bind, connect and sendto calls: family, textual host address
 * and port, each exposed as a public field and through a getter and setter. SvnPlainSocketImpl
 * fills the first three fields directly and leaves sin_addrlen at 0.
 */
package com.hw.svn;

public class SvnSockaddrIn {

	/**
	 * define the address family
	 * eg:AF_INET,AF_INET6,etc.
	 */
	public int sin_family;
	/**
	 * address string.
	 */
	public String sin_addr;
	/**
	 * port .
	 */
	public int sin_port;
	/**
	 * length of address structure
	 */
	public int sin_addrlen;
	public int getSin_family() {
		return sin_family;
	}
	public void setSin_family(int sin_family) {
		this.sin_family = sin_family;
	}
	public String getSin_addr() {
		return sin_addr;
	}
	public void setSin_addr(String sin_addr) {
		this.sin_addr = sin_addr;
	}
	public int getSin_port() {
		return sin_port;
	}
	public void setSin_port(int sin_port) {
		this.sin_port = sin_port;
	}
	public int getSin_addrlen() {
		return sin_addrlen;
	}
	public void setSin_addrlen(int sin_addrlen) {
		this.sin_addrlen = sin_addrlen;
	}
}
