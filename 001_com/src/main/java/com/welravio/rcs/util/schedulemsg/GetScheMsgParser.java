/*
 * Pairs parsing a single scheduled-message response stream with serializing its request, and both
 * may throw any checked Exception.
 */
package com.welravio.rcs.util.schedulemsg;

import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;

import java.io.InputStream;

public interface GetScheMsgParser {

	public GetScheduleMsgResModel parseGetMsgResult(InputStream input) throws Exception;
	
	public String serializeGetMsgRequest(GetScheduleMsgReqModel reqModel) throws Exception;
	
}
