/*
 * A plain request bean for booking a conference: action type, account, host, subject, time range,
 * media type, conference type, mail flag and member list. It has no validation; for example,
 * endTime may be set below startTime.
 */
package com.huawei.ctc.entity;

import com.huawei.ecs.mip.msg.CreateConference;

import java.util.ArrayList;

public class BookingConferenceReq {
	/**
	 * Starts as "Conf", so a request built without setActionType still carries an action type.
	 */
	private String ActionType = "Conf";
	private String myEspaceAccount;
	private String emcee;
	private String subject;
	private int startTime;
	private int endTime;
	private int mediaType;
	private int confType;
	private boolean sendMail;
	/**
	 * The list is stored and returned by reference. Changes the caller makes after setMembers show
	 * up in this request.
	 */
	private ArrayList<CreateConference.Num> members;
	
	public ArrayList<CreateConference.Num> getMembers() {
		return members;
	}
	public void setMembers(ArrayList<CreateConference.Num> members) {
		this.members = members;
	}
	public String getActionType() {
		return ActionType;
	}
	public void setActionType(String actionType) {
		ActionType = actionType;
	}
	public String getMyEspaceAccount() {
		return myEspaceAccount;
	}
	public void setMyEspaceAccount(String myEspaceAccount) {
		this.myEspaceAccount = myEspaceAccount;
	}
	public String getEmcee() {
		return emcee;
	}
	public void setEmcee(String emcee) {
		this.emcee = emcee;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public int getStartTime() {
		return startTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	public int getConfType() {
		return confType;
	}
	public void setConfType(int confType) {
		this.confType = confType;
	}
	/**
	 * Returns the flag as an int even though the setter takes a boolean. setSendMail(true) gives 1
	 * and setSendMail(false) gives 0.
	 */
	public int getSendMail() {
		return (sendMail?1:0);
	}
	public void setSendMail(boolean sendMail) {
		this.sendMail = sendMail;
	}
	@Override
	public String toString() {
		// The members list is not included in this text.
		return "BookingConferenceReq [ActionType=" + ActionType
				+ ", myEspaceAccount=" + myEspaceAccount + ", emcee=" + emcee
				+ ", subject=" + subject + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", mediaType=" + mediaType
				+ ", confType=" + confType + ", sendMail=" + sendMail + "]";
	}
}
