/*
 * Converts configuration nodes between McloudConfNode and McsConfNode in both directions by
 * copying version and fields into a new node, returning null for null input.
 */
package com.chinamobile.mcloud.api.setting.adapter;

import com.chinamobile.mcloud.api.setting.McloudConfNode;
import com.huawei.mcs.api.setting.McsConfNode;

public class McloudConfAdapterData {

	public static McsConfNode confNode(McloudConfNode node) {
		if (node == null)
			return null;
		McsConfNode node2 = new McsConfNode();
		node2.version = node.version;
		node2.fields = node.fields;
		return node2;
	}
	
	public static McloudConfNode confNode(McsConfNode node2) {
		if (node2 == null)
			return null;
		McloudConfNode node = new McloudConfNode();
		node.version = node2.version;
		node.fields = node2.fields;
		return node;
	}
}
