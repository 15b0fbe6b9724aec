/*
 * Builds SDK share listeners that forward each callback to a wrapper listener. The callback finds
 * its wrapper listener in McloudBaseAdapterOper.listenerMap, keyed by the SDK listener itself, and
 * its wrapper operation in operationMap keyed by the SDK operation. The event, param and nodes are
 * converted before the wrapper is called. The first variant recycles the listener/operation pair
 * after every delivered event; the second keeps it when the operation failed.
 */
package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudStatus;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.share.McloudShareListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;

public class McloudShareAdapterOper {

	public static McsShareListener shareListener(final McloudShareListener listener) {
		McsShareListener l = new McsShareListener() {
			@Override
			public int onMcsShareEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsShareNode[] nodes) {
				McloudShareListener ll = (McloudShareListener) McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation mcloudOper = McloudBaseAdapterOper.operationMap.get(oper);
				int ret = -1;
				// With no wrapper registered for this listener, -1 is returned and nothing is
				// converted or recycled.
				if (ll == null) {
					return ret;
				}
				ret = ll.onMcloudShareEvent(sender, mcloudOper, McloudBaseAdapterEnum.event(event), new McloudParam(param),
						McloudShareAdapterData.shareNodes(nodes));
				McloudBaseAdapterOper.recycle(this, oper);
				return ret;
			}
		};
		// The map entry must exist before the SDK fires any event, because the callback looks
		// itself up there.
		McloudBaseAdapterOper.listenerMap.put(l, listener);
		return l;
	}
	
	/**
	 * Same flow as shareListener, except recycling is skipped when the wrapper operation's status
	 * is failed and also when operationMap held no wrapper operation.
	 */
	public static McsShareListener shareListenerNotFailed(final McloudShareListener listener) {
		McsShareListener l = new McsShareListener() {
			@Override
			public int onMcsShareEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsShareNode[] nodes) {
				McloudShareListener ll = (McloudShareListener) McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation mcloudOper = McloudBaseAdapterOper.operationMap.get(oper);
				int ret = -1;
				if (ll == null) {
					return ret;
				}
				ret = ll.onMcloudShareEvent(sender, mcloudOper, McloudBaseAdapterEnum.event(event), new McloudParam(param),
						McloudShareAdapterData.shareNodes(nodes));
				// 失败的操作不回收
				if (mcloudOper != null && McloudStatus.failed != mcloudOper.status()) {
					McloudBaseAdapterOper.recycle(this, oper);
				}
				return ret;
			}
		};
		McloudBaseAdapterOper.listenerMap.put(l, listener);
		return l;
	}
}
