package com.huawei.framework;

import com.huawei.common.abs.BaseData;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;

/**
 * The outcome of a request as the screens receive it: the id of the request, whether it was
 * answered (result 1) or failed before (the request error), the server's response code and its
 * description.
 */
public class BaseFuncReceiveData extends BaseData {
    /**
     * Changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = -5349837424172883521L;

    private final int id;

    private final int result;

    private final ResponseCode respCode;

    private final String describe;

    public BaseFuncReceiveData() {
        // Id -1, result 0, with no code and no description; isRequestOk is false for it.
        this(-1, 0, null, null);
    }

    public BaseFuncReceiveData(int id, int result, ResponseCode respCode, String describe) {
        this.id = id;
        this.result = result;
        this.respCode = respCode;
        this.describe = describe;
    }

    public int getId() {
        return id;
    }

    public int getResultId() {
        // Returns the same id as getId.
        return id;
    }

    /**
     * Answered by the server (result 1) with success.
     */
    public boolean isRequestOk() {
        // A success code alone is not enough; result must also be 1.
        return result == 1 && respCode == ResponseCode.REQUEST_SUCCESS;
    }

    public int getResult() {
        return result;
    }

    public ResponseCode getRespCode() {
        return respCode;
    }

    public String getDescribe() {
        return describe;
    }
}
