/*
 * Turns prioritised URI entries into URI lists keyed by priority, with two reserved negative keys.
 */
package com.huawei.uportal.request.login;

import java.util.List;
import java.util.Map;

interface MaaConvertStrategy {
    int MAIN_ECS_PRIORITY = -1;

    int LAST_MAA_CONNECTED_PRIORITY = -2;

    Map<Integer, List<String>> convert(List<LoginUriInfoEntity> listMaaUri, int mainEcsPri);
}
