/*
 * Wraps each SDK transfer node in a new McloudTransNode, keeping array order.
 */
package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.trans.McsTransNode;

public class McloudTransAdapterData {

	public static McloudTransNode[] transNodes(McsTransNode[] nodes) {
		// Stays null for both null and zero-length input, so callers get null and never an empty
		// array.
		McloudTransNode[] nds = null;
		if (nodes != null) {
			int len = nodes.length;
			if (len > 0) {
				nds = new McloudTransNode[len];
				for (int i = 0; i < len; i++) {
					nds[i] = new McloudTransNode(nodes[i]);
				}
			}
		}
		return nds;
	}
}
