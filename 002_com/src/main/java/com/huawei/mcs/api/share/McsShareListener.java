package com.huawei.mcs.api.share;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

/** Hears a share operation's events, with the shares it made or found. */
public interface McsShareListener {
    /**
     * Called for each event; which nodes come with an event depends on the operation.
     */
    int onMcsShareEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsShareNode[] nodes);
}
