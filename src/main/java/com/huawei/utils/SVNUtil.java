/*
 * Wraps SvnApi SDK calls behind a static enable flag, which is seeded from CommonVariables when
 * the class loads. enableSVN updates both the shared setting and the flag. unInitializeSVN,
 * setNetworkAvailable and cleanSVNEnv call the SDK only while the flag is set, and cleanSVNEnv
 * also clears it. initializeSVN passes its parameters to the SDK whatever the flag is, and keeps
 * them for getClientInfo.
 */
package com.huawei.utils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.hw.svn.SvnApi;
import com.hw.svn.SvnClientInfo;

public class SVNUtil
{

	private static boolean SVNEnable = CommonVariables.getIns().isEnableSVN();
	private static SvnClientInfo svnClientInfo;// SDK初始化SVN所需的参数信息
	
	public static boolean initializeSVN(SvnClientInfo param)
	{
		int iRet = SvnApi.SVN_API_SetSdkParam(param);
		// The parameters are stored even when the SDK returns nonzero; only a return of 0 counts
		// as success.
		svnClientInfo = param;
		return (iRet == 0);
	}
	
	private SVNUtil()
	{
		
	}
	
	public static void unInitializeSVN()
	{
		if(SVNEnable)
		{
			SvnApi.SVN_API_CleanSdkParam(0);
		}
	}
	
	public static void enableSVN(boolean isEnable)
	{
		CommonVariables.getIns().enableSVN(isEnable);
		SVNUtil.SVNEnable = isEnable;
		if(isEnable)
		{
			System.loadLibrary("");
			System.loadLibrary("");
			System.loadLibrary("");
			System.loadLibrary("");
			System.loadLibrary("");
			
		}
	}
	
	public static boolean isSVNEnable()
	{
		return SVNEnable;
	}
	
	public static SvnClientInfo getClientInfo()
	{
		return svnClientInfo;
	}
	
	public static void setNetworkAvailable(boolean isAvailable)
	{
		if(SVNEnable)
		{
			SvnApi.SVN_API_SetSdkNetState(isAvailable ? 1 :0);
		}
	}
	
	public static void cleanSVNEnv()
	{
		if(SVNEnable)
		{
			SvnApi.SVN_API_CleanSdkParam(1);
			
			SVNEnable = false;
		}
	}

    /**
     * 拿到SVN客户端虚拟IP，字符串
     */
    public static String getLocalVirtualIp(){
        int[] iArrayIPAddress = new int[1];
        int[] iArrayMask      = new int[1];
        SvnApi.SVN_API_GetSdkTunnelIP(iArrayIPAddress, iArrayMask);

        // Octets are taken from the most significant byte down; the extra & 0xFF drops the sign
        // bits that >> copies in, so 0xC0A80101 gives 192, 168, 1 and 1.
        String s1 =String.valueOf((iArrayIPAddress[0] & 0xFF000000) >> 24 & 0xFF);
        String s2 =String.valueOf((iArrayIPAddress[0] & 0x00FF0000) >> 16);
        String s3 =String.valueOf((iArrayIPAddress[0] & 0x0000FF00) >> 8);
        String s4 =String.valueOf(iArrayIPAddress[0] & 0x000000FF);

        String ipaddress = s1 + "" + s2+ "" + s3 + "" + s4;
        Logger.beginInfo("").p("").p(ipaddress).end();
        return ipaddress;
    }
	
}
