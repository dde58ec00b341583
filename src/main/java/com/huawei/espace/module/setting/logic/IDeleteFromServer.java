/*
 * Implementations send the delete for one recent-call contact through the given proxy and return
 * its result.
 */
package com.huawei.espace.module.setting.logic;

import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.service.ServiceProxy;

/**
 * 用来发送删除请求的接口
 */
public interface IDeleteFromServer
{
    
    ExecuteResult deleteFromServer(ServiceProxy proxy, RecentCallContact recentContact);
}
