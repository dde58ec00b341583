package com.huawei.http;

/**
 * 处理回调的接口.
 *
 */
public interface HttpCallbackProcessor {
    /**
     * callback
     *
     * @param event   : 事件类型
     * @param token   ： token值
     * @param content ： 返回的信息
     */
    public void onCallback(int event, String token, byte[] content);

    /**
     * 云存储回调.
     *
     * @param event   : 事件类型
     * @param token   ： token值
     * @param content ： 返回的信息
     */
    public void onClouldCallBack(int event, String token, byte[] content);


}
