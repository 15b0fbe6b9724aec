/*
 * Pairs parsing a scheduled-message list response stream with serializing the list request, and
 * both may throw any checked Exception.
 */
package com.welravio.rcs.util.schedulemsg;

import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListReqModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListResModel;

import java.io.InputStream;

public interface GetScheListMsgParser {

	public GetScheduleMsgListResModel parseGetListResult(InputStream input) throws Exception;
	
	public String serializeGetListRequest(GetScheduleMsgListReqModel reqModel) throws Exception;
	
}
