/*
 * Wraps a McloudAuthListener in an McsAuthListener so that auth events from the lower SDK reach
 * it. The wrapper is stored in McloudBaseAdapterOper.listenerMap under itself. On each event it
 * looks itself up there, converts the operation, event, param and auth node to their Mcloud forms,
 * and calls the wrapped listener. It then calls recycle with itself and the operation.
 */
package com.chinamobile.mcloud.api.auth.adapter;

import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public class  McloudAuthAdapterOper {
	public static McsAuthListener authListener(McloudAuthListener l){
		McsAuthListener l2 = new McsAuthListener(){

			@Override
			public int onMcsAuthEvent(Object taskHandle, McsOperation operation, McsEvent event,
					McsParam param, McsAuthNode authNode){
				int ret = -1;
				// The listener is fetched from the map by this wrapper instance rather than
				// captured, so the callback depends on the put at the end of authListener.
				McloudAuthListener authListener =  (McloudAuthListener)McloudBaseAdapterOper.listenerMap.get(this);
				McloudBaseOperation mcloudOperationl = McloudBaseAdapterOper.operationMap.get(operation);
				// When no listener is registered for this wrapper, it returns -1 without calling
				// recycle.
				if(authListener == null){
					return ret;
				}
				else
				{
					ret = authListener.onMcloudAuthEvent(taskHandle, mcloudOperationl, McloudBaseAdapterEnum.event(event),
							new McloudParam(param), new McloudAuthNode(authNode));
					// This runs only after the wrapped listener returns, so an exception thrown
					// from that listener skips it.
					McloudBaseAdapterOper.recycle(this, operation);
					return ret;
				}
			}
			
		};
		// Registers the wrapper before returning it; without this entry every event would find no
		// listener and return -1.
		McloudBaseAdapterOper.listenerMap.put(l2, l);
		return l2;
	}
}
