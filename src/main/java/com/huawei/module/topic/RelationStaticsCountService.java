package com.huawei.module.topic;

import android.content.Context;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.data.QueryCircleNumberResp;
import com.huawei.msghandler.topic.QueryCirclePeopleNumberHandler;

/**
 * How many people the circle of the user has, as the server counts them.
 */
public class RelationStaticsCountService {
    /**
     * -1 means no successful answer has come yet.
     */
    private int peopleNumber = -1;

    public void reqStatics() {
        new QueryCirclePeopleNumberHandler() {
            @Override
            protected void handleResponse(QueryCircleNumberResp data) {
                // A failed answer leaves the last count in place.
                if (data.getStatus() == ResponseCode.REQUEST_SUCCESS) {
                    // This locks the same object as the synchronized getter, since the answer may
                    // arrive on another thread.
                    synchronized (RelationStaticsCountService.this) {
                        peopleNumber = data.getPeopleNumber();
                    }
                }
            }
        }.sendRequest();
    }

    /**
     * The relations of the user, out of the people of the circle once the server counted them.
     */
    public synchronized String getStaticsShowStr(Context context, int relationNumber) {
        // For example, 12 relations and 40 people give "12/40"; before an answer it is just "12".
        return peopleNumber < 0 ? String.valueOf(relationNumber) : relationNumber + "/" + peopleNumber;
    }
}
