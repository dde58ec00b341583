/*
 * A notification holding a conference state code, a conference ID and a server type. Its state
 * values are the constants below. Every instance is marked as a successful request.
 */
package com.huawei.ctc.entity;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class CTCFieldNotifyData extends BaseResponseData{
    private static final long serialVersionUID = 5448664014478842418L;

    /** 创建会议失败 */
	public final static int CREATE_CONF_FAIL = -1;
	
	/** 创建会议成功 */
	public final static int CREATE_CONF_SUCCESS = 1;
	
	/**会议结束*/
	public final static int CONF_END = 3;
	
	/**更新会议成功*/
	public final static int UPDATE_CONF_SUCCESS = 4;
	
	/**
     * 会议当前状态
     */
    private int  state ;
	
	private String confId;

	
    /**
     * MAA unless setServerType replaces it.
     */
    private ResponseCodeHandler.ServerType serverType = ResponseCodeHandler.ServerType.MAA;

    public CTCFieldNotifyData(BaseMsg msg) {
        super(msg);
        // Runs after the base constructor, so status always ends as REQUEST_SUCCESS, whatever the
        // base class set from msg.
        this.status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
    }

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

    
    public ResponseCodeHandler.ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ResponseCodeHandler.ServerType serverType) {
        this.serverType = serverType;
    }

    @Override
    public String toString() {
        return "CTCFieldNotifyData [state=" + state + ", confId=" + confId
                + ", serverType=" + serverType + "]";
    }
	
	
}
