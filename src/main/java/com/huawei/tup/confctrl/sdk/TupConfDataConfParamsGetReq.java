package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlGetDataconfParams;

/**
 * What the data conference parameters of a conference are asked with.
 */
public class TupConfDataConfParamsGetReq extends ConfctrlGetDataconfParams {
}
