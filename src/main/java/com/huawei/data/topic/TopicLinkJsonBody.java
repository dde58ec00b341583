/*
 * Pairs a link JSON body, created empty at construction and filled through its getter, with an
 * optional image resource that parseImgResource extracts from a resource string.
 */
package com.huawei.data.topic;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.msghandler.json.body.LinkDataJsonBody;

import java.io.Serializable;

/**
 * 论坛消息中的json类
 */
public class TopicLinkJsonBody implements Serializable {

    private static final long serialVersionUID = 1400919106499381849L;

    private final LinkDataJsonBody jsonBody;

    private MediaResource imgResource;

    public TopicLinkJsonBody() {
        this.jsonBody = new LinkDataJsonBody();
    }

    public void parseImgResource(String resource) {
        ResourcesParser parser = new ResourcesParser(resource);
        // Each call replaces any earlier image resource with the parser's single result.
        imgResource = parser.getSingleResource();
    }

    public MediaResource getImgResource() {
        return imgResource;

    }

    public LinkDataJsonBody getJsonBody() {
        return jsonBody;
    }

}
