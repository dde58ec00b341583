/*
 * Map location resource built from a decoded MapJsonBody and the raw JSON it came from. Title,
 * address, coordinates and zoom are read live from that body. The constructor fills a zero zoom
 * with DEFAULT_ZOOM, sets source type 2 and remote path "URL", and names the resource from its
 * coordinates.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;

import com.huawei.msghandler.json.body.MapJsonBody;

public class MapMediaResource extends MediaResource {
    
    public static final int DEFAULT_ZOOM = 15;
    
    private static final long serialVersionUID = 7966280821532137472L;
    
    private final MapJsonBody mapEntity;

    private final String mediaJson;
    
    /**
     * 创建地图多媒体资源 
     * @param mapEntity 地图Json实体
     * @param json 地图Json
     * @param type 类型
     */
    public MapMediaResource(MapJsonBody mapEntity, String json, int type) {
        super();
        mediaType = type;
        this.mapEntity = mapEntity;
        // The default is written into the shared mapEntity, so the caller's body object sees the
        // zoom of 15 as well.
        defaultZoom();
        setSourceType(2);
        this.setRemotePath("URL");
        // Doubles print in Java's default form, so lng 1.5 and lat 2.0 give the name
        // "lng1.5lat2.0".
        this.setName("lng" + this.getLng() + "lat" + this.getLat());
        mediaJson = json;
    }

    /**
     * @return the mediaJson
     */
    public String getMediaJson() {
        return mediaJson;
    }

    /**
     * 获取地图标题名称
     * @return
     */
    public String getTitle() {
        return mapEntity.name;
    }
    
    /**
     * 获取地图标题地址
     * @return
     */
    public String getAddress() {
        return mapEntity.address;
    }

    /**
     * 返回纬度
     * @return
     */
    public double getLat() {
        return mapEntity.lat;
    }

    /**
     * 返回经度
     * @return
     */
    public double getLng() {
        return mapEntity.lng;
    }
    
    /**
     * 返回缩放等级
     * @return
     */
    public float zoom() {
        return mapEntity.zoom;
    }
    
    /**
     * 设置默认缩放等级
     */
    private void defaultZoom() {
        // Only an exact zero is replaced; any other value, including a negative one, is kept.
        if (zoom() == 0) {
            mapEntity.zoom = DEFAULT_ZOOM;
        }
    }
    /**
     * @return 此类型static的Thumbnail默认为null，方便卡片类型的消息不需要产生thumb文件
     */
    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
