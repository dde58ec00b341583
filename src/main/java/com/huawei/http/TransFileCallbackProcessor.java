/*
 * Turns the XML status strings sent by the native file-transfer layer into calls on three abstract
 * callbacks for progress, success and failure. onCallback and onClouldCallBack both feed one
 * private parser that reads tags with StringUtil. A non-zero errcode ends in onTransFailed, a
 * progress message ends in a throttled onTransProcess, and anything else is judged by its
 * statuscode. The cloud path also reads a callback type, a download URL and an access code and
 * routes them through onCloudCallBack, which subclasses may override; the plain path goes to
 * onCommonCallBack. The only mutable state is statusTime, the time of the last progress notice,
 * kept per instance.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

/**
 * 文件传输回调处理，解析底层回调的xml消息
 * 
 */
public abstract class TransFileCallbackProcessor implements HttpCallbackProcessor
{
    /**
     * 获取成功
     */
    public static final int STATUS_200 = 200;

    /**
     * token验证失败
     */
    public static final int STATUS_401 = 401;

    /**
     * 登录成功
     */
    public static final int LOGINED = 134242593;

    /**
     * server等信息为空或不合法
     */
    public static final int ERROR_CODE_30 = 134242590;

    /**
     * 获取失败
     */
    public static final int STATUS_400 = 400;

    /**
     * 权限不足
     */
    public static final int STATUS_403 = 403;

    /**
     * 存在同名文件
     */
    public static final int STATUS_409 = 409;

    /**
     * 下载地址为空
     */
    public static final int URL_EMPTY = -2;

    /**
     *  文件超过最大值
     */
    public static final int STATUS_413 = 134242772;

    /**
     *  文件不存在
     */
    public static final int STATUS_404 = 404;

    /**
     *  系统错误
     */
    public static final int STATUS_507 = 134242781;

    /**
     * 白名单里的错误返回码
     */
    public static final int STATUS_123 = 123;

    // 进度通知的最小间隔，避免频繁刷新导致主界面卡顿
    private static final long NOTIFY_WAIT_TIME = 1000l;

    private static final int INIT_CODE = 134242560;

    private static final int STATUS_201 = 201;

    private static final int STATUS_TIMEOUT = 32;

    /**
     * Epoch millis of the last delivered progress notice; it starts at 0, so the first valid
     * progress message always passes the one-second check.
     */
    private long statusTime = 0;

    /**
     * Values of the filerspcallbacktype tag; only UPLOAD is compared in onCloudCallBack.
     */
    private static final int PREUPLOAD = 0;

    private static final int UPLOAD = 1;

    private static final int DOWNLOAD = 2;

    /**
     * 回调方法 处理从底层发来的消息状态描述为xml格式
     * 
     * @param handle 文件句柄
     * @param callbackData 描述当前状态的xml文档
     * @param updateData 附加数据
     */
    @Override
    public void onCallback(int handle, String callbackData, byte[] updateData)
    {
        // Plain transfers take the non-cloud branch, which ends in onCommonCallBack.
        onCallback(handle, callbackData, updateData, false);
    }

    /**
     * onClouldCallBack
     * 
     * @param handle handle
     * @param callbackData callbackData
     * @param updateData updateData
     */
    @Override
    public void onClouldCallBack(int handle, String callbackData,
            byte[] updateData)
    {
        // Cloud transfers take the branch that also reads the download URL and access code.
        onCallback(handle, callbackData, updateData, true);
    }

    // 回调方法 处理从底层发来的消息
    private void onCallback(int handle, String callbackData,
            byte[] updateData, boolean isCloud)
    {
        Logger.debug("eSpaceService", "CloudDrive onCallback:" + callbackData
                + " ,handle:" + handle);
        // A missing errcode tag falls back to 0, which the next check treats as no error.
        int errorCode = StringUtil.findIntElement(callbackData, "<errcode>",
                "</errcode>", 0);
        // xml errorcode 不为空
        if (0 != errorCode)
        {
            // Only the three known codes pass through unchanged; any other non-zero errcode is
            // reported as -1, e.g. errcode 500 gives onTransFailed(-1, handle).
            int updateErrorCode = -1;
            if (errorCode == STATUS_413)
            {
                updateErrorCode = STATUS_413;
            }
            else if (errorCode == STATUS_123)
            {
                // 白名单里的出错
                updateErrorCode = STATUS_123;
            }
            else if (errorCode == STATUS_507)
            {
                updateErrorCode = STATUS_507;
            }
            onTransFailed(updateErrorCode, handle);
            Logger.error("eSpaceService", "FILE PROCESS : TransFile fail errcode : "
                    + errorCode + "; handle is " + handle);
            return;
        }
        
        // The error check runs first, so a message carrying both an errcode and progress is
        // reported only as a failure.
        int isFileProgress = StringUtil.findIntElement(callbackData,
                "<isfileprogress>", "</isfileprogress>", 0);
        if (1 == isFileProgress)
        {
            int currentSize = StringUtil.findIntElement(callbackData,
                    "<filecurrentsize>", "</filecurrentsize>", 0);
            int totalSize = StringUtil.findIntElement(callbackData,
                    "<filetotalsize>", "</filetotalsize>", 0);
            // Messages with no bytes done yet, or with a current size above the total, are dropped
            // without a callback or timestamp update.
            if (currentSize <= 0 || totalSize < currentSize)
            {
                return;
            }
            
            // 限制通知频率，避免主界面卡顿
            long curTime = System.currentTimeMillis();
            // Notices are at least NOTIFY_WAIT_TIME apart, except the final one: with the last
            // notice 400 ms ago, 500 of 1000 is skipped but 1000 of 1000 is sent at once; Math.abs
            // also lets a clock set back by a second or more through.
            if (Math.abs(curTime - statusTime) >= NOTIFY_WAIT_TIME
                    || currentSize >= totalSize)
            {
                
                onTransProcess(handle, currentSize, totalSize);
                
                // Only delivered notices move the timestamp, so skipped ones do not delay the next
                // notice.
                statusTime = curTime;
            }
            
            // Progress messages never fall through to the status handling below.
            return;
        }
        // A missing statuscode becomes 0, which both branches treat as a failure with code 0.
        int statusCode = StringUtil.findIntElement(callbackData, "<statuscode>",
                "</statuscode>", 0);
        
        if (isCloud)
        {
            // A missing filerspcallbacktype yields -1, which is not UPLOAD, so a 200 status then
            // succeeds even without a download URL.
            onCloudCallBack(StringUtil.findIntElement(callbackData,
                    "<filerspcallbacktype>", "</filerspcallbacktype>", -1),
                    handle, statusCode, StringUtil.findStringElement(
                            callbackData, "<filerspdownloadurl>",
                            "</filerspdownloadurl>"), StringUtil
                            .findStringElement(callbackData,
                                    "<filerspplainaccesscode>",
                                    "</filerspplainaccesscode>"));
        }
        else
        {
            onCommonCallBack(handle, statusCode);
        }
    }

    private void onCommonCallBack(int handle, int errorCode)
    {
        // Only 200 is success, and plain transfers have no path or access code, so both are passed
        // as null; every other code, including 0, goes to onTransFailed unchanged.
        if (STATUS_200 == errorCode)
        {
            Logger.info("eSpaceService",
                    "FILE PROCESS : TransFile success; handle is " + handle);
            onTransSucceed(handle, null, null);
        }
        else
        {
            onTransFailed(errorCode, handle);
            Logger.error("eSpaceService",
                    "FILE PROCESS : TransFile fail statusCode : " + errorCode);
        }
    }

    /**
     * 云端传输回调
     * 
     * @param callbackType 回调类型
     * @param handle 句柄
     * @param statusCode 交易返回码
     * @param filePath 文件下载路径
     * @param plainAccessCode 明码
     */
    protected void onCloudCallBack(int callbackType, int handle,
            int statusCode, String filePath, String plainAccessCode)
    {
        int additionPara = 0;
        if (STATUS_200 == statusCode)
        {
            // 上传成功时必须返回下载地址
            if (callbackType == UPLOAD && TextUtils.isEmpty(filePath))
            {
                Logger.error("eSpaceService",
                        "FILE PROCESS : Url is empty. handle is " + handle);
                additionPara = URL_EMPTY;
                onTransFailed(additionPara, handle);
            }
            else
            {
                Logger.info("eSpaceService",
                        "FILE PROCESS : TransFile success; handle is " + handle);
                onTransSucceed(handle, filePath, plainAccessCode);
            }

        }
        else
        {
            Logger.error("eSpaceService",
                    "FILE PROCESS : TransFile fail statusCode : " + statusCode
                            + " ; handle is " + handle);
            // Non-200 codes reach onTransFailed unchanged, e.g. statuscode 404 gives
            // onTransFailed(404, handle).
            additionPara = statusCode;
            onTransFailed(additionPara, handle);
        }
    }
    


    /**
     * 进度通知
     * 
     * @param downSize 已下载大小
     * @param totalSize 总大小
     * @param handle 文件句柄
     */
    public abstract void onTransProcess(int handle, int downSize, int totalSize);

    /**
     * 传输失败通知
     * 
     * @param errCode 错误码
     * @param handle 文件句柄
     */
    public abstract void onTransFailed(int errCode, int handle);

    /**
     * 传输成功通知
     * 
     * @param handle 文件句柄
     * @param plainAccessCode 明码
     * @param filePath 文件路径
     */
    public abstract void onTransSucceed(int handle, String filePath,
            String plainAccessCode);
}
