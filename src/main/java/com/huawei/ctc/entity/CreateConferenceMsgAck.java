/*
 * A create-conference response holding the new conference ID and its type. Both are set through
 * setters, not read from the message.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 *<p>
 * 创建会议成功响应消息
 *</p>
 */
public class CreateConferenceMsgAck extends BaseResponseData {

	private static final long serialVersionUID = 5924302557344071187L;
	/**
	 * 会议ID
	 */
	private String confId;
    /**
     * 会议类型
     */
    private int confType;

	public CreateConferenceMsgAck(BaseMsg msg) {
		super(msg);
	}
	
	public int getConfType() {
		return confType;
	}

	public void setConfType(int confType) {
		this.confType = confType;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public String getConfId() {
		return confId;
	}

	@Override
	public String toString() {
		// Shows only confId; confType is left out.
		return "CreateConferenceMsgAck [confId=" + confId + "]";
	}
	
}
