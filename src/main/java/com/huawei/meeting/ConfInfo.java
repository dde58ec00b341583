/*
 * Holds one conference participant's settings and identity as plain fields, each set and read
 * through its own accessor with no checks. The only coupled state is the user-info byte array and
 * its length: the stored length, not the array passed in, decides how many bytes are copied, and
 * logging of that length depends on the Conference.IsOpenLogPrint flag.
 */
package com.huawei.meeting;

import android.util.Log;

public class ConfInfo {
	private int confOption			= 0;		 			//设置会议控制选项 8：会议记录报告 9：会议直播
	private int confId 					= 0;					//会议主键id
	private long userId 				= 0;				  //会议参加者标识 标识符
	private int userType 				= 0;					//会议参加者角色 1：主席 0：与会者 
	private String userName;				            //用户名
	private String siteId;									    //用户账号
	private String confKey; 									//会议认证码
	private String hostKey; 							    //主持人认证码
	private String siteUrl;									    //会议可用服务器内网地址
	private String svrIp;										    //会议外网服务器地址  连接会议使用
	private String svrinterIp;
	private String userUri;										//标识参会用户的跟踪记录		短串URL		可选
	private String confTitle;									//会议标题		
	/**
	 * Read and written through getM and setM.
	 */
	private byte   confMode;
	/**
	 * Read and written through getT and setT.
	 */
	private byte   confType;
	/**
	 * setUserInfo fills this with its own copy, but getUserInfo returns this same array, so a
	 * caller that changes it changes the stored bytes.
	 */
	private byte   [] userInfomation;
	private int userInfoLen;
	
	public int getConfOption() 
	{
		return confOption;
	}
	public void setConfOption(int confOption) 
	{
		this.confOption = confOption;
	}
	public int getConfId() 
	{
		return confId;
	}
	public void setConfId(int confId) 
	{
		this.confId = confId;
	}
	public long getUserId() 
	{
		return userId;
	}
	public void setUserId(long userId) 
	{
		this.userId = userId;
	}
	public int getUserType() 
	{
		return userType;
	}
	public void setUserType(int userType) 
	{
		this.userType = userType;
	}
	public String getSiteId() 
	{
		return siteId;
	}
	public void setSiteId(String siteId)
	{
		this.siteId = siteId;
	}
	public String getSiteUrl() 
	{
		return siteUrl;
	}
	public void setSiteUrl(String siteUrl)
	{
		this.siteUrl = siteUrl;
	}
	public String getSvrIp() 
	{
		return svrIp;
	}
    public void setSvrinterIp(String svrinterIp) 
    {
        this.svrinterIp = svrinterIp;
    }
    public String getSvrinterIp() 
    {
        return svrinterIp;
    }
	public void setSvrIp(String svrIp)
	{
		this.svrIp = svrIp;
	}
	public String getHostKey() 
	{
		return hostKey;
	}
	public void setHostKey(String hostKey)
	{
		this.hostKey = hostKey;
	}
	public String getConfKey() 
	{
		return confKey;
	}
	public void setConfKey(String confKey)
	{
		this.confKey = confKey;
	}
	public String getConfTitle() 
	{
		return confTitle;
	}
	public void setConfTitle(String confTitle)
	{
		this.confTitle = confTitle;
	}
	public String getUserName() 
	{
		return userName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getUserUri() 
	{
		return userUri;
	}
	public void setUserUri(String userUri)
	{
		this.userUri = userUri;
	}

    public byte getM() 
	{
		return confMode;
	}
	public void setM(byte confMode) 
	{
		this.confMode = confMode;
	}
	public byte getT() 
	{
		return confType;
	}
	public void setT(byte confType) 
	{
		this.confType = confType;
	}
	
	public byte[] getUserInfo() {
		return this.userInfomation;
	}
	
	// Copies the first userInfoLen bytes; setUserInfoLen must be called first.
	public void setUserInfo(byte[] userInfo) {
		// A null argument leaves the previous array untouched.
		if (userInfo != null)
		{
			if (Conference.IsOpenLogPrint)
			{
				Log.i("Conf Logic"," UserInfo Len:"+userInfoLen);
			}
			  // The array is sized from userInfoLen: with userInfoLen 4 and a 10-byte input, only
			  // bytes 0 to 3 are kept, and a negative length throws NegativeArraySizeException
			  // here.
			  this.userInfomation = new byte[userInfoLen];
			// If userInfoLen exceeds the input's length, this throws IndexOutOfBoundsException
			// after the old array has already been replaced.
			System.arraycopy(userInfo, 0, this.userInfomation, 0,userInfoLen);
		}
	}
	
	public int getUserInfoLen()
	{
		return this.userInfoLen;
	}
	
	/**
	 * An array that is already stored is not resized, so afterwards getUserInfoLen can differ from
	 * getUserInfo().length.
	 */
	public void setUserInfoLen(int userInfoLen)
	{
		this.userInfoLen = userInfoLen;
	}
	
	
}
