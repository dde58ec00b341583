/*
 * Wraps a server reply, handed to the base class, with its list of Location entries, which stays
 * null until setLocations fills it.
 */
package com.huawei.data.location;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetLocationAck.Location;
import java.util.List;

/**
 * The locations that the server knows.
 */
public class GetLocationResp extends BaseResponseData
{
    private static final long serialVersionUID = 899643337404191337L;

    private List<Location> locations;

    public GetLocationResp(BaseMsg msg)
    {
        super(msg);
    }

    public List<Location> getLocations()
    {
        return locations;
    }

    public void setLocations(List<Location> locations)
    {
        this.locations = locations;
    }
}
