package com.huawei.tep.component.net.http;

/** A task that moves a file, with the bytes done, the total and how often it reports them. */
public class HttpTransferTask extends HttpRequestTask {
    protected long mCurrentLength;
    protected long mTotalLength;
    protected int mBuffSize = HttpConfig.getBufferSize();
    protected long mSleepTime;
    /**
     * Read from HttpConfig when the task is built; a later config change does not reach existing
     * tasks.
     */
    protected long mReportTime = HttpConfig.getStateUpdateInterval();

    public HttpTransferTask(IHttpRequest request, IHttpCallback callback) {
        super(request, callback);
    }
}
