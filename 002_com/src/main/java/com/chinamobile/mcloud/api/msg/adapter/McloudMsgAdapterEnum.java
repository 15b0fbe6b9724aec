/*
 * Maps four message enums (sort order, message type, box type and send result) between their
 * McsMsgNode and McloudMsgNode versions, with one overload per direction. Every method returns
 * null for null input and maps constants case by case. A constant with no case falls to default
 * and also yields null. McloudMsgAdapterData calls these when it copies a node.
 */
package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;

public class McloudMsgAdapterEnum {
	public static McloudMsgNode.Order msgOrder(McsMsgNode.Order order) {
		// order2 stays null unless a case below sets it, and that is how an unmatched constant
		// ends up returning null.
		McloudMsgNode.Order order2 = null;
		if (order == null)
			return null;
		// Switching on a null enum would throw NullPointerException, which is why the null check
		// above must come first.
		switch (order) {
		// Example: McsMsgNode.Order.date_Reverse takes the date_Reverse case and returns
		// McloudMsgNode.Order.date_Reverse.
		case date:
			order2 = McloudMsgNode.Order.date;
			break;
		case date_Reverse:
			order2 = McloudMsgNode.Order.date_Reverse;
			break;
		case sender:
			order2 = McloudMsgNode.Order.sender;
			break;
		case sender_Reverse:
			order2 = McloudMsgNode.Order.sender_Reverse;
			break;
		case receiver:
			order2 = McloudMsgNode.Order.receiver;
			break;
		case receiver_Reverse:
			order2 = McloudMsgNode.Order.receiver_Reverse;
			break;
		case thread:
			order2 = McloudMsgNode.Order.thread;
			break;
		case thread_Reverse:
			order2 = McloudMsgNode.Order.thread_Reverse;
			break;
		// Reached only by an McsMsgNode.Order constant not listed above, and the method then
		// returns null.
		default:
			break;
		}
		return order2;
	}
	
	/**
	 * Inverse of the method above, mapping the same eight sort orders from McloudMsgNode back to
	 * McsMsgNode.
	 */
	public static McsMsgNode.Order msgOrder(McloudMsgNode.Order order2){
		McsMsgNode.Order order = null;
		if (order2 == null)
			return null;
		switch (order2) {
		case date:
			order = McsMsgNode.Order.date;
			break;
		case date_Reverse:
			order = McsMsgNode.Order.date_Reverse;
			break;
		case sender:
			order = McsMsgNode.Order.sender;
			break;
		case sender_Reverse:
			order = McsMsgNode.Order.sender_Reverse;
			break;
		case receiver:
			order = McsMsgNode.Order.receiver;
			break;
		case receiver_Reverse:
			order = McsMsgNode.Order.receiver_Reverse;
			break;
		case thread:
			order = McsMsgNode.Order.thread;
			break;
		case thread_Reverse:
			order = McsMsgNode.Order.thread_Reverse;
			break;
		default:
			break;
		}
		return order;
	}

	/**
	 * Only sms and mms are mapped, and any other constant gives null.
	 */
	public static McsMsgNode.MsgType msgType(McloudMsgNode.MsgType type) {
		McsMsgNode.MsgType type2 = null;
		if (type == null)
			return null;
		switch (type) {
		case sms:
			type2 = McsMsgNode.MsgType.sms;
			break;
		case mms:
			type2 = McsMsgNode.MsgType.mms;
			break;
		default:
			break;
		}
		return type2;
	}
	
	/**
	 * Opposite direction of msgType above, with the same two constants.
	 */
	public static McloudMsgNode.MsgType msgType(McsMsgNode.MsgType type) {
		McloudMsgNode.MsgType type2 = null;
		if (type == null)
			return null;
		switch (type) {
		case sms:
			type2 = McloudMsgNode.MsgType.sms;
			break;
		case mms:
			type2 = McloudMsgNode.MsgType.mms;
			break;
		default:
			break;
		}
		return type2;
	}

	/**
	 * Covers inbox, outbox, draft and trash, and a box constant outside these four gives null.
	 */
	public static McsMsgNode.BoxType msgBoxType(McloudMsgNode.BoxType type) {
		McsMsgNode.BoxType type2 = null;
		if (type == null)
			return null;
		switch (type) {
		case inbox:
			type2 = McsMsgNode.BoxType.inbox;
			break;
		case outbox:
			type2 = McsMsgNode.BoxType.outbox;
			break;
		case draft:
			type2 = McsMsgNode.BoxType.draft;
			break;
		case trash:
			type2 = McsMsgNode.BoxType.trash;
			break;
		default:
			break;
		}
		return type2;
	}
	
	/**
	 * Reverse of msgBoxType above, over the same four boxes.
	 */
	public static McloudMsgNode.BoxType msgBoxType(McsMsgNode.BoxType type) {
		McloudMsgNode.BoxType type2 = null;
		if (type == null)
			return null;
		switch (type) {
		case inbox:
			type2 = McloudMsgNode.BoxType.inbox;
			break;
		case outbox:
			type2 = McloudMsgNode.BoxType.outbox;
			break;
		case draft:
			type2 = McloudMsgNode.BoxType.draft;
			break;
		case trash:
			type2 = McloudMsgNode.BoxType.trash;
			break;
		default:
			break;
		}
		return type2;
	}

	/**
	 * Maps the four result constants success, duplication, fail and ignor one to one.
	 */
	public static McloudMsgNode.Result msgResult(McsMsgNode.Result result) {
		McloudMsgNode.Result result2 = null;
		if (result == null)
			return null;
		switch (result) {
		case success:
			result2 = McloudMsgNode.Result.success;
			break;
		case duplication:
			result2 = McloudMsgNode.Result.duplication;
			break;
		case fail:
			result2 = McloudMsgNode.Result.fail;
			break;
		case ignor:
			result2 = McloudMsgNode.Result.ignor;
			break;
		default:
			break;
		}
		return result2;
	}
	
	/**
	 * Reverse of msgResult above. McloudMsgAdapterData uses this overload when it builds an
	 * McsMsgNode.
	 */
	public static McsMsgNode.Result msgResult(McloudMsgNode.Result result) {
		McsMsgNode.Result result2 = null;
		if (result == null)
			return null;
		switch (result) {
		case success:
			result2 = McsMsgNode.Result.success;
			break;
		case duplication:
			result2 = McsMsgNode.Result.duplication;
			break;
		case fail:
			result2 = McsMsgNode.Result.fail;
			break;
		case ignor:
			result2 = McsMsgNode.Result.ignor;
			break;
		default:
			break;
		}
		return result2;
	}
}
