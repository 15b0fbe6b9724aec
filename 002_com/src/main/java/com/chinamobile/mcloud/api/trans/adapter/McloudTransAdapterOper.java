/*
 * Builds an SDK transfer listener that forwards each callback to the caller's wrapper listener,
 * found through McloudBaseAdapterOper.listenerMap and keyed by the SDK listener. Nodes, event and
 * param are converted before delivery, and the pair is recycled afterwards.
 */
package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;

public class McloudTransAdapterOper {

	public static McsTransListener transListener(final McloudTransListener listener) {
		McsTransListener l = new McsTransListener() {
			@Override
			public int onMcsTransEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsTransNode[] nodes) {
				McloudTransListener ll = (McloudTransListener) McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation mcloudOper = McloudBaseAdapterOper.operationMap.get(oper);
				int ret = -1;
				// With no wrapper registered, -1 is returned and nothing is converted or recycled.
				if (ll == null) {
					return ret;
				}
				ret = ll.onMcloudTransEvent(sender, mcloudOper, McloudBaseAdapterEnum.event(event), new McloudParam(param),
						McloudTransAdapterData.transNodes(nodes));
				McloudBaseAdapterOper.recycle(this, oper);
				return ret;
			}
		};
		// Registered before returning, so the entry exists before the SDK can fire an event.
		McloudBaseAdapterOper.listenerMap.put(l, listener);
		return l;
	}
}
