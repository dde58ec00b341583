package com.huawei.espace.data.proc.responsedata;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Response to a server connect request; it adds the SVN gateway error code and a flag for ECS
 * disaster-recovery mode.
 */
public class ConnectServerResp extends BaseResponseData {
    private static final long serialVersionUID = -4420032202393071350L;

    //SVN错误码
    private int iSvnErrorCode;

    //是否是EcsDR(ECS容灾)
    private boolean ecsDR = false;
    /**
     * construct anewInstant Response Data using baseMsg 构造函数，根据传入的basemsg构造实例。
     *
     * @param msg
     *            base message Msg
     */
    public ConnectServerResp(BaseMsg msg) {
        super(msg);
    }

    /**
     * set the SVN Error Code.
     * 
     * @param iSvnErrorCode
     *            上网服务器返回的错误码
     */
    public void setiSvnErrorCode(int iSvnErrorCode) {
        this.iSvnErrorCode = iSvnErrorCode;
    }

    /**
     * get the SVN Error Code. 获得SVN错误码
     * 
     * @return
     */
    public int getiSvnErrorCode() {
        return iSvnErrorCode;
    }

    /**
     * get is ecs dr.
     *
     * @return
     */
    public boolean isEcsDR() {
        return ecsDR;
    }

    /**
     * set the ecs dr.
     *
     * @param dr
     */
    public void setEcsDR(boolean dr) {
        this.ecsDR = dr;
    }
}
