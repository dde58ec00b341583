/*
 * Card-style image message built from a JSON agreement: a map card, a share or a transfer. Each
 * factory method decodes or encodes a BaseCardJsonBody, parses the body's imgUrl into a
 * MediaResource to copy from, and keeps the body plus a JSON string. The static, replaceable
 * factory picks the body class for shares and for re-encoding. When sending, toString returns the
 * stored JSON for types 5 and 9; for types 7 and 10 it rewrites imgUrl into the um_begin/um_end
 * form from this resource's size, name, duration and extra data.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.IFactory;
import com.huawei.msghandler.json.body.BaseCardJsonBody;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.msghandler.json.body.MapJsonBody;
import com.huawei.msghandler.json.body.PubJsonBody;
import com.huawei.utils.StringUtil;

public class JsonMultiUniMessage extends ImgUniMessage {
    
    private static final long serialVersionUID = -824772186775135757L;
    
    /**
     * Initial builder capacity for encodeUmUrl; a StringBuilder grows past it when the encoded
     * text is longer.
     */
    private static final int CAPACITY = 3 *40;

    /**
     * Shared by every instance; createShare(String, int) and encodeUrl both build bodies through
     * it.
     */
    private static IFactory<BaseCardJsonBody> factory = new DefJsonBodyFactory();
    
    /**
     * 创建默认的Json实体的工厂
     */
    private static class DefJsonBodyFactory implements IFactory<BaseCardJsonBody> {

        @Override
        public BaseCardJsonBody create(int param) {
            // Types 7 and 10 get a LinkDataJsonBody, so getRemoteUrl can read handlerUriAndroid;
            // any other type gets a plain BaseCardJsonBody.
            if (7 == param || 10 == param) {
                return new LinkDataJsonBody();
            }
            return new BaseCardJsonBody();
        }
    }

    //表示json的请求体
    private BaseCardJsonBody jsonBody;

    //表示json的请求体的字符串形式
    private String jsonBodyString;

    /**
     * Copies the parsed image resource, then overrides its media type with the card type and keeps
     * both the body object and its JSON text.
     */
    private JsonMultiUniMessage(BaseCardJsonBody cardBody, MediaResource managerResource, String json, int type) {
        super(managerResource);
        jsonBodyString = null;
        this.mediaType = type;
        this.jsonBody = cardBody;
        this.jsonBodyString = json;
    }
    
    /**
     * @param factory 创建json实体的工厂
     */
    public static void setFactory(IFactory<BaseCardJsonBody> factory) {
        JsonMultiUniMessage.factory = factory;
    }
    
    /**
     * 创建地图卡片资源
     * @param mapJson 地图Json
     * @return
     */
    public static MediaResource createMapCard(String mapJson) {
        if (TextUtils.isEmpty(mapJson)) {
            Logger.warn("eSpaceService", "Json is empty!");
            return null;
        }
        
        BaseCardJsonBody jsonObject = new BaseCardJsonBody();
        jsonObject.cardContext = new MapJsonBody();
        
        try {
            // A decode failure is only logged; the map resource is still built from whatever
            // fields were filled.
            jsonObject.decodeJson(mapJson);
        } catch (DecodeException exception) {
            Logger.warn("eSpaceService", exception);
        }
        return new MapMediaResource((MapJsonBody)jsonObject.cardContext, mapJson, 10);
    }
    
    /**
     * 创建分享消息资源
     * @param agreement
     * @param mediaType
     * @return
     */
    public static JsonMultiUniMessage createShare(String agreement, int mediaType) {
        if (TextUtils.isEmpty(agreement)) {
            Logger.warn("eSpaceService", "Json is empty!");
            return null;
        }
        
        // The body class comes from the current factory for this media type.
        BaseCardJsonBody jsonObject = factory.create(mediaType);
        String json = agreement;
        try {
            jsonObject.decodeJson(agreement);
            //  解码时需要对链接的某些字段进行转化
            json = jsonObject.encodeJson();
        } catch (DecodeException e) {
            Logger.warn("eSpaceService", e);
        }
        // The image resource comes from the decoded imgUrl.
        MediaResource resource = new ResourcesParser(jsonObject.imgUrl).getSingleResource();
        // Only type 7 requires an image; other types continue with a null resource.
        if (resource == null && 7 == mediaType) {
            Logger.warn("eSpaceService", "Resource is null!");
            return null;
        }
        return new JsonMultiUniMessage(jsonObject, resource, json, mediaType);
    }

    /**
     * 创建分享消息资源
     * @param jsonObject
     * @param resource
     * @return
     */
    public static JsonMultiUniMessage createShare(BaseCardJsonBody jsonObject, MediaResource resource) {
        // Defaults the media type to 7.
        return JsonMultiUniMessage.createShare(jsonObject, resource, 7);
    }

    /**
     * 创建分享消息资源
     * @param jsonObject Json实体
     * @param resource
     * @param type
     * @return
     */
    public static JsonMultiUniMessage createShare(BaseCardJsonBody jsonObject, MediaResource resource, int type) {
        if (jsonObject == null || resource == null) {
            Logger.warn("eSpaceService", "Body or resource is null!");
            return null;
        }
        // The stored string is always freshly encoded from the given body.
        String json = jsonObject.encodeJson();
        return new JsonMultiUniMessage(jsonObject, resource, json , type);
    }
    
    /**
     * 创建转发消息资源
     * @param agreement
     * @param mediaType
     * @return
     */
    public static JsonMultiUniMessage createTransfer(String agreement, int mediaType) {
        // Any media type other than 5 throws UnsupportedOperationException before anything is
        // parsed.
        if (5 != mediaType) {
            throw new UnsupportedOperationException("Only for json!");
        }
        
        PubJsonBody jsonObject = new PubJsonBody();
        try {
            jsonObject.decodeJson(agreement);
        } catch (DecodeException e) {
            Logger.warn("eSpaceService", e);
        }
                
        ResourcesParser parser = new ResourcesParser(jsonObject.imgUrl);
        MediaResource resource = parser.getSingleResource();
        if (resource == null) {
            return null;
        }
        // A non-empty publicSource must be numeric, since Integer.parseInt throws
        // NumberFormatException otherwise; an empty one gives source type 1.
        if (!TextUtils.isEmpty(jsonObject.publicSource)) {
            resource.setSourceType(Integer.parseInt(jsonObject.publicSource));
        }
        else {
            resource.setSourceType(1);
        }
        // Unlike createShare, the original agreement text is kept rather than re-encoded.
        return new JsonMultiUniMessage(jsonObject, resource, agreement , mediaType);
    }
    
    @Override
    public String getRemoteUrl() {
        // For link bodies with a non-empty handlerUriAndroid, the body's imgUrl is the remote URL;
        // every other case uses the copied resource's URL.
        if (jsonBody instanceof LinkDataJsonBody) {
            LinkDataJsonBody jsonBody1 = (LinkDataJsonBody)jsonBody;
            if (!TextUtils.isEmpty(jsonBody1.handlerUriAndroid)) {                
                return jsonBody1.imgUrl;
            }
        }
        return super.getRemoteUrl();
    }

    /**
     * 获取标题
     * @return
     */
    public String getTitle() {
        return jsonBody.title;
    }

    /**
     * 获取摘要
     * @return
     */
    public String getDigest() {
        // Only type 9 has its digest passed through StringUtil.getEmailDigestRemoveUri; other
        // types return it raw.
        if (mediaType == 9) {
            return StringUtil.getEmailDigestRemoveUri(jsonBody.digest);
        }
        return jsonBody.digest;
    }
    
    /**
     * 获取来源
     * @return
     */
    public String getSource() {
        return jsonBody.source;
    }

    /**
     * 获取摘要来源地址
     * @return
     */
    public String getSourceUrl() {
        return jsonBody.sourceUrl;
    }
    
    /**
     * 获取内容路径
     * @return
     */
    public String getContentUrl() {
        // Only transfer bodies, which are PubJsonBody, carry a content URL; every other body
        // returns an empty string.
        if (!(jsonBody instanceof PubJsonBody)) {
            return "";
        }
        return ((PubJsonBody)jsonBody).contentUrl;
    }

    /**
     * 判断当前卡片是否为地图，地图卡片编码为20
     * @return
     */
    public boolean isMapCardType() {
        return jsonBody.cardType == 20;
    }
    
    /**
     * 返回当前卡片的json字符串
     * @return
     */
    public String getCardBodyStr() {
        return jsonBodyString;
    }
    
    @Override
    /**
     * 构建QOS消息的信息，分享类型发送的为json字符串
     */
    public String toString(String umUrl) {
        String jsonString = this.jsonBodyString;
        // Types 5 and 9 send the stored JSON exactly as kept.
        if (5 == mediaType 
                || 9 == mediaType) {
            return jsonString;
        }
        
        // Types 7 and 10 re-encode the stored JSON with imgUrl replaced by the encoded resource
        // descriptor.
        if (7 == mediaType 
                || 10 == mediaType) {
            return encodeUrl(jsonString, umUrl);
        }
        
        return super.toString(umUrl);
    }

    private String encodeUrl(String jsonString, String umUrl) {
        // Uses the factory again so the decoded body class matches the one that produced the JSON;
        // a decode failure is logged and encoding proceeds with whatever was read.
        BaseCardJsonBody jsonObject = factory.create(mediaType);

        try {
            jsonObject.decodeJson(jsonString);
        } catch (DecodeException e) {
            Logger.warn("eSpaceService", e);
        }
        jsonObject.imgUrl = encodeUmUrl(umUrl);
        return jsonObject.encodeJson();
    }

    private String encodeUmUrl(String umUrl) {
        // Joins six fields with "|" between the um markers; with url "u", size 2048, name "a.png",
        // duration 0 and extra "x", the result is "/:um_begin{u|Img|2048|a.png|0|x}/:um_end".
        StringBuilder builder = new StringBuilder(CAPACITY);
        builder.append("/:um_begin{");
        // 服务器Url
        builder.append(umUrl).append("|");
        // 文件类型
        builder.append("Img").append("|");
        // 资源大小
        builder.append(getSize()).append("|");
        // 文件名称
        builder.append(getName()).append("|");
        // 文件时长
        builder.append(getDuration()).append("|");
        // 文件扩展参数
        builder.append(getExtraParam());
        builder.append("}/:um_end");
        return builder.toString();
    }
    
    /**
     * @return 此类型static的Thumbnail默认为null，方便卡片类型的消息不需要产生thumb文件
     */
    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
