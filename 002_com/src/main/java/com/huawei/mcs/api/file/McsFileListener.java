package com.huawei.mcs.api.file;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

/** Hears a file operation's events, with the nodes it reached. */
public interface McsFileListener {
    /**
     * Called for each event; nodes hold the files or folders that this event concerns.
     */
    int onMcsFileEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsFileNode[] nodes);
}
