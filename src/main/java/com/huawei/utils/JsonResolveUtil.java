/*
 * Converts objects to and from JSON text with one Gson instance shared by every call. The two
 * reading methods differ only in taking a Class or a Type, and a Type is what generic targets such
 * as lists need. Both log malformed text and return null.
 */
package com.huawei.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.ecs.mtk.log.Logger;

import java.lang.reflect.Type;

/**
 * Objects to JSON and back, through Gson.
 */
public final class JsonResolveUtil
{
    private static final Gson GSON = new Gson();

    private JsonResolveUtil()
    {
    }

    public static String beanToJsonByGson(Object bean)
    {
        return GSON.toJson(bean);
    }

    /**
     * @return the object, null for text that isn't such JSON
     */
    public static <T> T jsonToBeanByGson(Class<T> cls, String json)
    {
        try
        {
            return GSON.fromJson(json, cls);
        }
        catch (JsonSyntaxException e)
        {
            Logger.error("JsonResolveUtil", e.toString());
            // Only syntax errors are caught here; other Gson exceptions reach the caller.
            return null;
        }
    }

    public static <T> T jsonToBeanByGson(Type type, String json)
    {
        try
        {
            return GSON.fromJson(json, type);
        }
        catch (JsonSyntaxException e)
        {
            Logger.error("JsonResolveUtil", e.toString());
            return null;
        }
    }
}
