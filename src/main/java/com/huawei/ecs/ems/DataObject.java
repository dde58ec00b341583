package com.huawei.ecs.ems;

import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;

/**
 * Base of the public-service data: fields travel through traverse, as JSON text (encodeJson,
 * decodeJson) or any other codec stream.
 */
public class DataObject implements Codecable
{
    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
    }

    public String encodeJson()
    {
        return JsonOutStream.encode(this).toString();
    }

    /**
     * Fills the fields from JSON text; DecodeException when it does not parse or match.
     */
    public void decodeJson(String json) throws DecodeException
    {
        // A null text fails as a codec error, not inside the stream.
        if (json == null)
            throw new JsonCodecException("no json");
        traverse(new JsonInStream(json));
    }
}
