/*
 * Wraps an McloudMsgListener in an McsMsgListener and registers the pair in a shared listener map.
 * On each event the wrapper looks itself up, converts the operation, event, parameters and nodes,
 * and forwards them. It then recycles its entries.
 */
package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.msg.McsMsgListener;
import com.huawei.mcs.api.msg.McsMsgNode;

public class McloudMsgAdapterOper {
	public static McsMsgListener msgListener(final McloudMsgListener listener) {
		McsMsgListener object = new McsMsgListener() {

			@Override
			public int onMcsMsgEvent(Object msg, McsOperation mcsOperation,
					McsEvent event, McsParam param, McsMsgNode[] nodes) {
				McloudMsgListener listener2 = (McloudMsgListener) McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation operation = McloudBaseAdapterOper.operationMap.get(mcsOperation);
				// If the map no longer holds this wrapper, it returns -1 without forwarding or
				// recycling.
				if (listener2 == null)
					return -1;
				int result = listener2.onMcloudMsgEvent(msg, operation,
						McloudBaseAdapterEnum.event(event),
						new McloudParam(param),
						McloudMsgAdapterData.msgNodes(nodes));
				// Recycling comes only after the callback returns, so the operation looked up
				// above is used before it.
				McloudBaseAdapterOper.recycle(this, mcsOperation);
				return result;
			}
		};
		// This registration is what lets onMcsMsgEvent find the Mcloud listener, and without it
		// every event returns -1.
		McloudBaseAdapterOper.listenerMap.put(object, listener);
		return object;
	}
}
