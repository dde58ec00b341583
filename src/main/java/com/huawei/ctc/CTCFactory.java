/*
 * Turns a service type code into the matching CTCInterface instance, taken from each helper's
 * getInstance.
 */
package com.huawei.ctc;

import com.huawei.ctc.logic.CTCInterface;
import com.huawei.ctc.logic.CTCUtil;
import com.huawei.ctc.logic.SIPUtil;

public class CTCFactory {
	public static final class E_SERVICE_TYPE
	{
		public static final int E_CTC = 0;
		public static final int E_SIP = 1;
	}
	public static CTCInterface getCTCInstance(final int serviceType)
	{
		CTCInterface ctcInstance = null;
		// Only E_SIP (1) and E_CTC (0) are matched. Any other code, such as 2, leaves ctcInstance
		// null, so callers must check the result.
		if(serviceType == E_SERVICE_TYPE.E_SIP )
		{
			ctcInstance = SIPUtil.getInstance();
		}
		else if ( serviceType == E_SERVICE_TYPE.E_CTC) {
			ctcInstance = CTCUtil.getInstance();
		}
		
		return ctcInstance;
	}
}
