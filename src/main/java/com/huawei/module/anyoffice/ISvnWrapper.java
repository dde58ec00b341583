/*
 * Declares the SDK setup, gateway login and account clearing calls that a wrapper must provide.
 */
package com.huawei.module.anyoffice;

public interface ISvnWrapper {
	int initESdk();
	int initESdk(String logStorePath);
	int loginESdkSVNorVPN(String strSvnGatewayIP,short unPort,String strUri,String strPwd);
	void setW3AccountAndPwd(String w3Account,String w3Pwd);
	void clearW3InfoWhenLogout();
	
}
