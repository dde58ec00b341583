package com.huawei.msghandler.json.body;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.io.Serializable;

/**
 * The context of a map card: the place, where it is and how far the map is zoomed.
 */
public class MapJsonBody extends DataObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String name;

    public String address;

    public double lat;

    public double lng;

    public int zoom;

    /**
     * The address that shows the place in a browser.
     */
    public String url;

    /**
     * Set an object of this class as the card's context before decoding to have a map card's
     * context read; its fields are numbered on their own from 0.
     */
    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        name = stream.io(0, "name", name, false);
        address = stream.io(1, "address", address, false);
        // lat and lng are doubles, so coordinates keep their fraction digits.
        lat = stream.io(2, "lat", lat, false);
        lng = stream.io(3, "lng", lng, false);
        zoom = stream.io(4, "zoom", zoom, false);
        url = stream.io(5, "url", url, false);
    }
}
