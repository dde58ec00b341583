package com.huawei.utils;

import android.widget.AbsListView;

import com.huawei.ecs.mtk.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches members of the framework's views that they don't make public.
 */
public final class InvokeUtil
{
    private static final String TAG = "InvokeUtil";

    private InvokeUtil()
    {
    }

    /**
     * @return the named field of obj's class (declared there or in a superclass), made accessible,
     *         or null
     */
    public static Object getField(Object obj, String name)
    {
        Class<?> cls = obj.getClass();
        // Walks up the class chain because getDeclaredField sees only the fields of that exact
        // class. Gives null once the chain ends above Object.
        while (cls != null)
        {
            try
            {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Calls the named method of obj; returns its result, or null when it can't be called.
     */
    public static Object invokeMethod(Object obj, String name, Object[] args, Class<?>[] types)
    {
        try
        {
            // getMethod finds only public methods, declared or inherited, and types must match the
            // parameter types exactly.
            Method method = obj.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(obj, args);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            // Failures are logged and become null, so a null result looks the same as a method
            // that returned null.
            Logger.error(TAG, e.toString());
            return null;
        }
    }

    public static void scrollListBy(AbsListView list, int y)
    {
        list.scrollListBy(y);
    }
}
