/*
 * Converts message nodes between the McloudMsgNode and McsMsgNode forms. A single node is copied
 * field by field into a new McsMsgNode, with its message type, box type and result enums mapped
 * through McloudMsgAdapterEnum. Arrays are converted element by element in either direction.
 */
package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;

public class McloudMsgAdapterData {
	public static McsMsgNode msgNode(McloudMsgNode node) {
		if (node == null)
			return null;
		McsMsgNode node2 = new McsMsgNode();
		node2.content = node.content;
		node2.sender = node.sender;
		node2.receiver = node.receiver;
		node2.time = node.time;
		node2.msgType = McloudMsgAdapterEnum.msgType(node.msgType);
		node2.boxType = McloudMsgAdapterEnum.msgBoxType(node.boxType);
		node2.isSend = node.isSend;
		node2.isRead = node.isRead;
		node2.result = McloudMsgAdapterEnum.msgResult(node.result);
		node2.id = node.id;
		node2.size = node.size;
		node2.number = node.number;
		node2.attachment = node.attachment;
		node2.fields = node.fields;
		node2.locked = node.locked;
		return node2;
	}

	public static McsMsgNode[] msgNodes(McloudMsgNode[] nodes) {
		if (nodes == null)
			return null;
		int length = nodes.length;
		// An empty array gives null rather than an empty array, so callers must check for null in
		// both cases.
		if (length <= 0)
			return null;
		McsMsgNode[] nodes2 = new McsMsgNode[length];
		for (int i = 0; i < length; i++) {
			// A null element stays null in the result, because msgNode returns null for it.
			nodes2[i] = msgNode(nodes[i]);
		}
		return nodes2;
	}

	public static McloudMsgNode[] msgNodes(McsMsgNode[] nodes2) {
		if (nodes2 == null)
			return null;
		int length = nodes2.length;
		if (length <= 0)
			return null;
		McloudMsgNode[] nodes = new McloudMsgNode[length];
		for (int i = 0; i < length; i++) {
			// This direction relies on the McloudMsgNode constructor to copy each element instead
			// of a helper here.
			nodes[i] = new McloudMsgNode(nodes2[i]);
		}
		return nodes;
	}
}
