/*
 * Reacts to SVN authentication failures on the TCP client. It logs the exception and broadcasts
 * the SvnAuthenticationError action with a response holding the exception's free-lock count.
 */
package com.huawei.network;

import android.content.Intent;

import com.huawei.data.SvnAuthenticationResp;
import com.huawei.ecs.mip.proxy.TcpSocketSvnClient;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.hw.svn.SvnAuthenticationException;

/**
 *  <扩展svnClient通知处理,实现认证异常处理>
 *
 */
public class TcpSocketSvnClientEx extends TcpSocketSvnClient{

	@Override
	public void onAuthenticationException(SvnAuthenticationException e) {
		
		Logger.beginError().p(e).end();
		SvnAuthenticationResp svnAuthenticationResp = new SvnAuthenticationResp();
		int freeLockTimes = e.getiFreeLockTimes();
		svnAuthenticationResp.setLeftLockTimes(freeLockTimes);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.SvnAuthenticationError");
		// Result 1 marks the failure, and the data extra carries the lock count.
		intent.putExtra("result",1);
		intent.putExtra("data", svnAuthenticationResp);
		EspaceService.postBroadcast(intent);
	}

}
