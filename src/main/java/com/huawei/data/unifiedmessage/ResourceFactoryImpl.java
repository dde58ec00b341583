/*
 * Makes a message's media resource from its stored text, choosing by kind. Transfers and shares
 * are passed on to JsonMultiUniMessage, and operation cards and cards are decoded from JSON. Lists
 * are read from resource tags by ResourcesParser. JSON that fails to decode is logged and yields
 * null, so callers must allow a null resource.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.opr.OprJsonBodyType;
import com.huawei.msghandler.json.welink.CardJsonBody;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;

import java.util.List;

/**
 * Makes the resources of stored messages: the JSON kinds from their JSON, the others from their
 * resource tags.
 */
public final class ResourceFactoryImpl implements ResourceFactory
{
    /**
     * The card type of a map.
     */
    private static final int MAP_CARD = 20;

    /**
     * The one shared instance; the private constructor keeps others from being made.
     */
    private static final ResourceFactoryImpl INS = new ResourceFactoryImpl();

    private ResourceFactoryImpl()
    {
    }

    public static ResourceFactoryImpl getInstance()
    {
        return INS;
    }

    @Override
    public MediaResource createTransfer(String content, int contentType)
    {
        return JsonMultiUniMessage.createTransfer(content, contentType);
    }

    @Override
    public MediaResource createShare(String content, int contentType)
    {
        return JsonMultiUniMessage.createShare(content, contentType);
    }

    @Override
    public MediaResource createW3Opr(String content)
    {
        // A decode failure is logged and yields null instead of throwing.
        OprJsonBodyType body = new OprJsonBodyType();
        try
        {
            body.decodeJson(content);
        }
        catch (DecodeException e)
        {
            Logger.warn("eSpaceService", e);
            return null;
        }
        // 11 is the media type of an operation card.
        return new JsonResource<OprJsonBodyType>(body, 11);
    }

    /**
     * A map card or a card of forwarded messages.
     */
    @Override
    public MediaResource createW3Card(String content)
    {
        // The content is decoded twice: this first pass only reads cardType to pick the kind of
        // card.
        CardJsonBodyType type = new CardJsonBodyType();
        try
        {
            type.decodeJson(content);
            if (MAP_CARD == type.cardType)
            {
                // Card type 20 goes to the map-card builder with the raw content, not the decoded
                // body.
                return JsonMultiUniMessage.createMapCard(content);
            }
            CardJsonBody<MergeCardJsonBody> card = new CardJsonBody<MergeCardJsonBody>();
            // The context must be set before decoding, because MergeCardResource reads cardContext
            // as a MergeCardJsonBody; left unset, its title and digest would come out empty.
            card.cardContext = new MergeCardJsonBody();
            card.decodeJson(content);
            return new MergeCardResource(card);
        }
        catch (DecodeException e)
        {
            Logger.warn("eSpaceService", e);
            return null;
        }
    }

    @Override
    public List<MediaResource> createList(String content)
    {
        // A null or tag-free content yields an empty list, not null.
        return new ResourcesParser(content).getResources();
    }
}
