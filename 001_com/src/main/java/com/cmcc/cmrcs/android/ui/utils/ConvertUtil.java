/*
 * Builds a new BaseContact from a Conversation, taking the person as name, the address as number
 * and the conversation id as raw id.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.Conversation;

public class ConvertUtil {
	
	/**
	 * A null conversation throws NullPointerException at the first getter call.
	 */
	public static final BaseContact convertToBaseContact(Conversation conversation) {
		BaseContact bc = new BaseContact();
		bc.setName(conversation.getPerson());
		bc.setNumber(conversation.getAddress());
        bc.setRawId(conversation.getId());
		return bc;
	}
}
