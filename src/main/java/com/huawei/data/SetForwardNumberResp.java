/*
 * Carries the per-item results of a call forwarding update, as result entries of the server's ack.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck.Result;
import java.util.Collection;

/**
 * The answer to setting the call forwarding numbers.
 */
public class SetForwardNumberResp extends BaseResponseData
{
    private static final long serialVersionUID = 866695839572966846L;

    /**
     * The results are null until setResults runs; the collection is kept as passed, without a
     * copy.
     */
    private Collection<Result> results;

    public SetForwardNumberResp(BaseMsg msg)
    {
        super(msg);
    }

    public Collection<Result> getResults()
    {
        return results;
    }

    public void setResults(Collection<Result> results)
    {
        this.results = results;
    }
}
