/*
 * Wraps a McloudFileListener in a McsFileListener and registers the pair in the shared
 * McloudBaseAdapterOper.listenerMap. The wrapper does not use the captured listener. Each time it
 * is called, it looks itself up in that map and looks up the operation in operationMap. It then
 * converts the event, the parameters and the file nodes, calls the McloudFileListener and finally
 * calls recycle.
 */
package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;

/**
 * 适配器-文件-普通操作相关
 */
public class McloudFileAdapterOper {

    public static McsFileListener fileListener(final McloudFileListener listerner) {
        McsFileListener fileListener = new McsFileListener() {

            @Override
            public int onMcsFileEvent(Object sender, McsOperation oper, McsEvent event, McsParam param, McsFileNode[] obj) {
                int reuslt = -1;
                // The lookup is keyed by this wrapper instance, so a wrapper whose entry is no
                // longer in the map skips dispatch and returns -1.
                McloudFileListener listener = (McloudFileListener) McloudBaseAdapterOper.listenerMap.get(this);
                McloudBaseOperation operation = McloudBaseAdapterOper.operationMap.get(oper);
                if (listener != null) {
                    // The listener's return value becomes the wrapper's return value. A null or
                    // empty obj reaches the listener as null, because fileNodes returns null in
                    // those cases.
                    reuslt = listener.onMcloudFileEvent(sender, operation, McloudBaseAdapterEnum.event(event), new McloudParam(param),
                            McloudFileAdapterData.fileNodes(obj));
                    McloudBaseAdapterOper.recycle(this, oper);
                }
                return reuslt;
            }

        };
        // The map entry must be in place before the wrapper is handed to any caller, because the
        // callback only dispatches when it finds this entry.
        McloudBaseAdapterOper.listenerMap.put(fileListener, listerner);
        return fileListener;
    }

}
