package com.huawei.data.unifiedmessage;

import com.huawei.msghandler.json.welink.CardJsonBody;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;
import com.huawei.msghandler.json.welink.MergeMessageBody;
import com.huawei.msghandler.json.welink.MergeMessageListBody;

/**
 * A card that holds several forwarded messages of a chat.
 */
public class MergeCardResource extends CardResource
{
    private static final long serialVersionUID = -3470117294150946453L;

    /**
     * How many of the messages the digest shows.
     */
    private static final int DIGEST_LINES = 3;

    public MergeCardResource(CardJsonBody<MergeCardJsonBody> json)
    {
        super(json);
    }

    private MergeMessageBody body()
    {
        Object ctx = getJsonBody().cardContext;
        // Null when the card context is not a MergeCardJsonBody; the getters below then return an
        // empty string.
        return ctx instanceof MergeCardJsonBody ? ((MergeCardJsonBody) ctx).mergeMessage : null;
    }

    /**
     * @return the names of the chat's sides, or the group's name
     */
    public String getMergeTitle()
    {
        MergeMessageBody body = body();
        if (body == null)
        {
            return "";
        }
        if (body.fromName == null || body.fromName.isEmpty())
        {
            return body.toName == null ? "" : body.toName;
        }
        // Names "A" and "B" give "A, B"; only "A" gives "A"; only "B" gives "B".
        return body.toName == null || body.toName.isEmpty() ? body.fromName : body.fromName + ", " + body.toName;
    }

    /**
     * @return the first messages, one a line, as "name: text"
     */
    public String getMergeMsgDigest()
    {
        MergeMessageBody body = body();
        if (body == null || body.mergeMessageList == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (MergeMessageListBody item : body.mergeMessageList)
        {
            // The count is checked before appending, so at most DIGEST_LINES (3) lines are written
            // and the fourth item ends the loop.
            if (n++ == DIGEST_LINES)
            {
                break;
            }
            if (sb.length() > 0)
            {
                sb.append('\n');
            }
            // A null name is appended as the text "null".
            sb.append(item.name).append(": ").append(new ResourcesParser(item.msg).getReplacedString());
        }
        return sb.toString();
    }
}
