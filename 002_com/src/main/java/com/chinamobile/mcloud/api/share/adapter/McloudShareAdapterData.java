/*
 * Wraps each SDK share node in a new McloudShareNode, keeping array order.
 */
package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.huawei.mcs.api.share.McsShareNode;

public class McloudShareAdapterData {

	public static McloudShareNode[] shareNodes(McsShareNode[] nodes) {
		// Stays null for both null and zero-length input, so callers get null and never an empty
		// array.
		McloudShareNode[] nds = null;
		if (nodes != null) {
			int len = nodes.length;
			if (len > 0) {
				nds = new McloudShareNode[len];
				for (int i = 0; i < len; i++) {
					nds[i] = new McloudShareNode(nodes[i]);
				}
			}
		}
		return nds;
	}

}
