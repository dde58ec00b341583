/*
 * Delete behavior that OprMsgInvoker forwards each delete call to through OprMsgDelete.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;

/**
 * 对消息的操作（撤回、删除、收藏）
 * 删除消息功能实现类
 *
 */
public class OprMsgDeleteImpl implements OprMsgDelete {

    @Override
    public void delete(InstantMessage msg) {
        // 暂未实现
    }
}
