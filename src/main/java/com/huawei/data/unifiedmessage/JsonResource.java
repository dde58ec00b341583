/*
 * Generic media resource whose content is a JSON body. The constructor stores the body and media
 * type. Both getRemoteUrl and toString(url) return the body's encoded JSON and ignore the url
 * argument. No thumbnail is ever produced.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;

import com.huawei.msghandler.json.welink.AbsJsonBody;

class JsonResource<T extends AbsJsonBody> extends MediaResource {

    private static final long serialVersionUID = -2752733551589121395L;

    private T jsonBody;

    public JsonResource(T json, int type) {
        jsonBody = json;
        mediaType = type;
    }

    @Override
    public String getRemoteUrl() {
        return jsonBody.encodeJson();
    }

    @Override
    public String toString(String url) {
        return jsonBody.encodeJson();
    }

    /**
     * @return 抽象json类型的请求体
     */
    public T getJsonBody() {
        return jsonBody;
    }
    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
