/*
 * Holds the reply to a participant-list query: a member count, the list of members, and the
 * conference ID, status, total and number. All of these are set through setters after construction
 * from a message. Status, total and number are kept as strings, while the current count is an int.
 */
package com.huawei.conference.entity;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

/**
 * 获取与会者列表响应
 */
public class GetMemberMsgAck extends BaseResponseData
{
	private static final long serialVersionUID = -1784489971392043573L;

	/**
	 * 当前用户人数
	 */
	private int num;

	/**
	 * 与会者信息
	 */
	private ArrayList<CtcMemberEntity> users;

	/**
	 * 会议ID
	 */
	private String confID;
	
	/**
	 * 会议状态
	 */
	private String confStatus;
	
	/**
	 * 总人数
	 */
	private String confSum;
	
	/**
	 * 会议号码
	 */
	private String confNum;
	

	/**
	 * The only constructor takes a message; unlike the other responses here, there is no
	 * status-only constructor.
	 */
	public GetMemberMsgAck(BaseMsg respone)
	{
		super(respone);
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public ArrayList<CtcMemberEntity> getUsers()
	{
		return users;
	}

	public void setUsers(ArrayList<CtcMemberEntity> users)
	{
		this.users = users;
	}
	
	/**
	 * Accessor pair named getConfId and setConfId, backed by the field confID.
	 */
	public String getConfId() {
		return confID;
	}

	public void setConfId(String confId) {
		this.confID = confId;
	}

	public String getConfStatus() {
		return confStatus;
	}

	public void setConfStatus(String confStatus) {
		this.confStatus = confStatus;
	}

	public String getConfSum() {
		return confSum;
	}

	public void setConfSum(String confSum) {
		this.confSum = confSum;
	}

	public String getConfNum() {
		return confNum;
	}

	public void setConfNum(String confNum) {
		this.confNum = confNum;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Prints every field; the user list prints through its own toString.
		sb.append("GetMemberMsgAck [num=").append(this.num).append(", users=").append(this.users);
		sb.append(", confID=").append(this.confID).append(", confStatus=").append(this.confStatus);
		sb.append(", confSum=").append(this.confSum).append(", confNum=").append(this.confNum);
		sb.append("]");
		return sb.toString();
	}

	
	
}
