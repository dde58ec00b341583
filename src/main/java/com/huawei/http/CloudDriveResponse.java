package com.huawei.http;

import com.huawei.ecs.mtk.log.Logger;

/**
 * CloudDrive Response data struct.
 */
public class CloudDriveResponse {
    /**
     * error code.
     */
    public int errorCode;

    /**
     * status code of upload and download.
     */
    public int statusCode;

    /**
     * file handle.
     */
    public int handle;

    /**
     * Is login success.
     * @return true is login success, false is login failed.
     */
    public boolean isLoginSuccess() {
        Logger.debug("eSpaceService", "CloudDrive Login . errorcode = " + errorCode
                + "/statusCode =" + statusCode);

        // This error code is also treated as a successful login
        if (134242593 == errorCode) {
            return true;
        }

        // Otherwise both conditions are needed: error 0 and HTTP status 200.
        return errorCode == 0 && statusCode == 200;
    }

    /**
     * Same error code.
     * @param code error code.
     * @return true is is, false is not.
     */
    public boolean isSameErrorCode(int code) {
        return (errorCode == code);
    }

    /**
     * Get handle
     * @return handle
     */
    public int getHandle() {
        return handle;
    }
}
