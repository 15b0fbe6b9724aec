/*
 * An ArrayList of Message objects under its own type, with no added behaviour.
 */
package com.chinamobile.rcs.contacts.data;

import com.chinamobile.rcs.contacts.donotdistrube.Message;

import java.util.ArrayList;

public class MessageList extends ArrayList<Message> {
	private static final long serialVersionUID = 1L;

}
