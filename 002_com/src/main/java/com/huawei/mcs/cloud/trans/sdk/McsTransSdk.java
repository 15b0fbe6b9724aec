package com.huawei.mcs.cloud.trans.sdk;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransApi;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.mcs.cloud.trans.operation.GetFileFromURL;
import com.huawei.mcs.cloud.trans.operation.GetThumb;
import com.huawei.mcs.cloud.trans.operation.PutFile;

/**
 * The transfer calls: each builds its operation, which runs when the caller execs it. id is the
 * remote file (or, for putFile, the remote folder), param the local file.
 */
public class McsTransSdk implements McsTransApi {
    @Override
    public McsOperation getFile(Object attachment, McsTransListener listener, String id, String param,
            McsTransNode.Oper oper) {
        // Only builds the operation: no transfer starts and no argument is checked here.
        return new GetFile(attachment, listener, id, param, oper);
    }

    @Override
    public McsOperation getThumb(Object attachment, McsTransListener listener, String id, String param,
            McsTransNode.Oper oper, McsFileNode.ThumbType thumbType) {
        // thumbType selects which thumbnail is fetched; id and param are as for getFile.
        return new GetThumb(attachment, listener, id, param, oper, thumbType);
    }

    @Override
    public McsOperation putFile(Object attachment, McsTransListener listener, String id, String param,
            McsTransNode.Oper oper) {
        // Here id is the remote folder that the local file param goes into.
        return new PutFile(attachment, listener, id, param, oper);
    }

    @Override
    public McsOperation getFileFromURL(Object attachment, McsTransListener listener, String url, String filePath,
            McsTransNode.Oper oper) {
        // Takes a full url instead of a file id; filePath is the local file written to.
        return new GetFileFromURL(attachment, listener, url, filePath, oper);
    }
}
