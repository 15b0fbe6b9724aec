/*
 * Pairs parsing a deletion response stream with serializing a deletion request, and both may throw
 * any checked Exception.
 */
package com.welravio.rcs.util.schedulemsg;

import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;

import java.io.InputStream;

public interface DelScheMsgParser {

	public DelScheduleMsgResModel parseDelMsgResult(InputStream input) throws Exception;
	
	public String serializeDelMsgRequest(DelScheduleMsgReqModel reqModel) throws Exception;
	
}
