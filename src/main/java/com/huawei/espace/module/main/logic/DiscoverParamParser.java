/*
 * Builds the dynamic entries of the discover page from JSON strings stored in the user's other
 * info. Each non-empty string is decoded into a DiscoverParamJson; strings that fail to decode or
 * fail isValidJsonBody are skipped, and the rest become HttpDiscoverItem entries with a logo URL,
 * a link URL and a Chinese or English name chosen by the device language.
 */
package com.huawei.espace.module.main.logic;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.main.data.BaseDiscoverItem;
import com.huawei.espace.module.main.data.HttpDiscoverItem;
import com.huawei.msghandler.json.body.DiscoverParamJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面中的动态发现模块参数解析类
 */
public final class DiscoverParamParser {

    private DiscoverParamParser() {
    }

    private static List<String> getJsonData() {
        return ContactLogic.getIns().getMyOtherInfo().getDiscoverParams();
    }

    private static BaseDiscoverItem generateDiscoverItems(final DiscoverParamJson data) {
        String name
                = DeviceManager.isChinese() ? data.cName : data.eName;
        return new HttpDiscoverItem(data.logoUrl, name, data.url);
    }

    /**
     * 解析发现页面中的动态展示模块
     *
     * @return list 返回动态词条数据。
     */
    public static List<BaseDiscoverItem> getDataFromParams() {
        // Output order follows the stored strings; an empty input list gives an empty result.
        List<BaseDiscoverItem> list = new ArrayList<>();
        List<String> result = getJsonData();
        for (String param : result) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            DiscoverParamJson data = new DiscoverParamJson();
            try {
                data.decodeJson(param);
            } catch (DecodeException ex) {
                Logger.error("eSpaceApp", ex);
                continue;
            }
            if (data.isValidJsonBody()) {
                list.add(generateDiscoverItems(data));
            }
        }
        return list;
    }
}
