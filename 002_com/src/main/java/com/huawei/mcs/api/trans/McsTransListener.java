package com.huawei.mcs.api.trans;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

/** Hears an upload's or download's events, with its transfers. */
public interface McsTransListener {
	/**
	 * Called for each event of the transfer; nodes are its transfers at that moment.
	 */
	int onMcsTransEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsTransNode[] nodes);
}
