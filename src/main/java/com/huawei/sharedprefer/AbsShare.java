/*
 * Binds one SharedPreferences store per subclass instance: init runs the subclass hook other, then
 * opens the private file named by getKey, and getPreferences hands that store out. Init must
 * therefore run before any read or write.
 */
package com.huawei.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>为SharedPreferences设计的抽象基类</p>
 */

public abstract class AbsShare {
    SharedPreferences preferences;

    /**
     * 初始化
     *
     * @param ctx 上下文
     */
    public final void init(Context ctx) {
        // Later calls return at once, so other runs once per instance and the first Context given
        // is the one used.
        if (preferences != null) {
            return;
        }

        other(ctx);
        preferences = ctx.getSharedPreferences(getKey(), Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreferences实例
     *
     * @return SharedPreferences
     */
    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("preferences has not been init!");
        }
        return preferences;
    }

    /**
     * 获取存储文件名
     *
     * @return 存储文件名
     */
    abstract String getKey();

    /**
     * 除Context.getSharedPreferences之外的处理
     *
     * @param ctx 上下文
     */
    void other(Context ctx) {
    }
}
