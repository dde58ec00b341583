/*
 * Carries one video notification's user, command, device and capture settings and turns them into
 * an XML message of type OpenVideoNotifyMsg. The constructor sets all eight fields, setters may
 * change any of them later, and toXML reads the fields at call time, so the XML always reflects
 * the latest values. toString gives a plain text form for logging.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg;

public class VideoNotifyMsg {
	public String toXML() {
		// Builds the whole message in one buffer, in a fixed element order, with version always 1;
		// for example xResolution 640 becomes <xResolution>640</xResolution>. A null notifycmd
		// throws NullPointerException at the value() call, while a null string field is appended
		// as the text null.
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		buf.append("<MSG type = \"OpenVideoNotifyMsg\">");
		buf.append("<version>").append(1).append("</version>");
		buf.append("<userid>").append(userid).append("</userid>");
		buf.append("<notifycmd>").append(notifycmd.value()).append("</notifycmd>");
		buf.append("<deviceid>").append(deviceid).append("</deviceid>");
		buf.append("<xResolution>").append(xResolution).append("</xResolution>");
		buf.append("<yResolution>").append(yResolution).append("</yResolution>");
		buf.append("<nFrameRate>").append(nFrameRate).append("</nFrameRate>");
		buf.append("<nBitRate>").append(nBitRate).append("</nBitRate>");
		buf.append("<nRawtype>").append(nRawtype).append("</nRawtype>");
		buf.append("</MSG>");
		// Logs the finished XML at debug level before returning it.
		Logger.debug("eSpaceService",buf);
		return buf.toString();
		
	}
	
	public VideoNotifyMsg(String userid, ConfMsg.VIDEO_NOTIFY_OPER notifycmd,
			String deviceid, int xResolution, int yResolution, int nFrameRate,
			int nBitRate, int nRawtype) {
		this.userid = userid;
		this.notifycmd = notifycmd;
		this.deviceid = deviceid;
		this.xResolution = xResolution;
		this.yResolution = yResolution;
		this.nFrameRate = nFrameRate;
		this.nBitRate = nBitRate;
		this.nRawtype = nRawtype;
	}
	@Override
	public String toString() {
		// Prints notifycmd through its own toString, not the value() that toXML writes.
		return "VideoNotifyMsg [userid=" + userid + ", notifycmd=" + notifycmd
				+ ", deviceid=" + deviceid + ", xResolution=" + xResolution
				+ ", yResolution=" + yResolution + ", nFrameRate=" + nFrameRate
				+ ", nBitRate=" + nBitRate + ", nRawtype=" + nRawtype + "]";
	}
	
	public String getUseId() {
		return userid;
	}
	public void setUserId(String userid) {
		this.userid = userid;
	}
	public ConfMsg.VIDEO_NOTIFY_OPER getNotifycmd() {
		return notifycmd;
	}
	public void setNotifycmd(ConfMsg.VIDEO_NOTIFY_OPER notifycmd) {
		this.notifycmd = notifycmd;
	}
	public String getDeviceId() {
		return deviceid;
	}
	public void setDeviceId(String deviceid) {
		this.deviceid = deviceid;
	}
	public int getxResolution() {
		return xResolution;
	}
	public void setxResolution(int xResolution) {
		this.xResolution = xResolution;
	}
	public int getyResolution() {
		return yResolution;
	}
	public void setyResolution(int yResolution) {
		this.yResolution = yResolution;
	}
	public int getnFrameRate() {
		return nFrameRate;
	}
	public void setnFrameRate(int nFrameRate) {
		this.nFrameRate = nFrameRate;
	}
	public int getnBitRate() {
		return nBitRate;
	}
	public void setnBitRate(int nBitRate) {
		this.nBitRate = nBitRate;
	}
	public int getnRawtype() {
		return nRawtype;
	}
	public void setnRawtype(int nRawtype) {
		this.nRawtype = nRawtype;
	}
	
	/**
	 * Set only through the constructor or the setters, with no range or null checks.
	 */
	private String userid ;
	private ConfMsg.VIDEO_NOTIFY_OPER  notifycmd ;
	private String deviceid ;
	private int xResolution ;
	private int yResolution ;
	private int nFrameRate ;
	private int nBitRate ;
	private int nRawtype ;
}
