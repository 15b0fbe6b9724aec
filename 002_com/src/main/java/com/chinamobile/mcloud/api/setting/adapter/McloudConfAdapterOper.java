/*
 * Wraps an McloudConfListener in an McsConfListener and registers the pair in
 * McloudBaseAdapterOper.listenerMap. On each configuration event the wrapper finds its listener
 * there, converts the operation, event and node, and passes them on.
 */
package com.chinamobile.mcloud.api.setting.adapter;

import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.setting.McloudConfListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.setting.McsConfListener;
import com.huawei.mcs.api.setting.McsConfNode;

public class McloudConfAdapterOper {

	public static McsConfListener confListener(final McloudConfListener listener) {
		McsConfListener object = new McsConfListener() {

			@Override
			public int onMcsConfEvent(Object source, McsOperation mcsOperation,
					McsEvent event, McsConfNode conf) {
				McloudConfListener listener2 = (McloudConfListener) McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation operation = McloudBaseAdapterOper.operationMap.get(mcsOperation);
				// -1 means no Mcloud listener is registered for this wrapper.
				if (listener2 == null)
					return -1;
				// Unlike the message wrapper, this one does not call McloudBaseAdapterOper.recycle
				// after forwarding.
				return listener2.onMcsConfEvent(source, operation,
						McloudBaseAdapterEnum.event(event),
						McloudConfAdapterData.confNode(conf));
			}
		};
		McloudBaseAdapterOper.listenerMap.put(object, listener);
		return object;
	}
}
