package com.huawei.ecs.mip.common;

/**
 * An ack of the iq kind: its type attribute is "error" on failure, and its query element then
 * holds the error code and text.
 */
public abstract class QueryErrorMsg extends AckMsg
{
    private static final long serialVersionUID = -4528016418467270357L;

    private static final String TYPE_ERROR = "error";

    public abstract String getType();

    public abstract ErrorQuery getErrorQuery();

    private ErrorQuery.Error error()
    {
        ErrorQuery q = getErrorQuery();
        return q == null ? null : q.getError();
    }

    @Override
    public int errid()
    {
        // A missing or different type gives 0, even if an error element is present.
        if (!TYPE_ERROR.equals(getType()))
            return 0;
        ErrorQuery.Error e = error();
        // Type "error" without an error element gives -1, so ok() still fails.
        return e == null ? -1 : e.getCode();
    }

    @Override
    public String errinfo()
    {
        ErrorQuery.Error e = error();
        // Does not check the type.
        return e == null ? null : e.getText();
    }
}
