// Stand-in for the secure-gateway SDK's HTTP socket factory: the same plain sockets as the SDK's
// fsm factory.
package com.huawei.svn.sdk.thirdpart.httpclient;

public class SvnHttpSocketFactory extends com.huawei.anyoffice.sdk.fsm.SvnHttpSocketFactory
{
}
