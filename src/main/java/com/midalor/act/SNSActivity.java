/*
 * Keeps one static ISNSRespListener and a source tag, both replaced on each setCallback call.
 */
package com.midalor.act;

import com.midalor.listener.ISNSRespListener;

public class SNSActivity extends BaseActivity2 {

	protected static ISNSRespListener respListener;

	protected static String source = "share";

	public static void setCallback(ISNSRespListener listener,String act)
	{
		respListener = listener;
		source = act;
	}
}
