/*
 * Sends a topic subscription for the signed-in account through AutoSendTopic. When link data is
 * present, only the account and that data build the topic, and the type, user list and both flags
 * are ignored. Only the first send is started, and its result is not returned.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.msghandler.auto.AutoSendTopic;
import com.huawei.msghandler.json.body.LinkDataJsonBody;

import java.util.List;

public class TopicBehavior implements ITopicBehavior
{
    @Override
    public void sendTopic(String type, List<String> user, boolean fixedPrice, boolean ignoreGroup, LinkDataJsonBody data)
    {
        String account = CommonVariables.getIns().getUserAccount();
        AutoSendTopic topic;
        if (data != null)
        {
            topic = new AutoSendTopic(account, data);
        }
        else
        {
            topic = new AutoSendTopic(account, type, user, fixedPrice, ignoreGroup);
        }
        topic.sendForFirst();
    }
}
