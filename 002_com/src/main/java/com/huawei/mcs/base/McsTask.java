package com.huawei.mcs.base;

import com.huawei.mcs.api.base.McsOperation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The transfer operations under way, which the connection manager hangs up and resumes with the network. */
public final class McsTask {
    /**
     * Copy-on-write, so the connection manager can walk the list while operations are being added.
     */
    private static final List<McsOperation> sTasks = new CopyOnWriteArrayList<McsOperation>();

    private McsTask() {
    }

    public static void append(McsOperation task) {
        if (!sTasks.contains(task)) {
            sTasks.add(task);
        }
    }

    public static List<McsOperation> list() {
        // This is the live list, not a copy; its iterators see a snapshot.
        return sTasks;
    }
}
