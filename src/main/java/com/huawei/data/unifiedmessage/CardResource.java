/*
 * Card resource that hands a CardJsonBody to JsonResource with media type 10, so its remote URL
 * and string form are both that body's encoded JSON.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.msghandler.json.welink.CardJsonBody;

public class CardResource extends JsonResource<CardJsonBody> {

    private static final long serialVersionUID = 8016081036160991725L;

    public CardResource(CardJsonBody json) {
        super(json, 10);
    }
}
