package com.huawei.tep.component.net.http;

import com.huawei.tep.component.task.ITask;
import com.huawei.tep.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on its own threads: a DownloadRequest as an HttpDownloadTask, an UploadRequest as
 * an HttpUploadTask, a FormRequest as an HttpFormTask, any other as an HttpRequestTask. A request
 * whose URL is a path ("/richlifeApp/...") goes to the client's server address.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /**
     * Static, so ids are unique across every client in the process, starting at 1.
     */
    private static final AtomicInteger sNextID = new AtomicInteger(1);

    private final String mServerAddress;
    private final ExecutorService mExecutor;
    private final Map<Integer, HttpRequestTask> mTasks = new ConcurrentHashMap<Integer, HttpRequestTask>();
    private final Map<Integer, Future<?>> mFutures = new ConcurrentHashMap<Integer, Future<?>>();

    /**
     * @param serverAddress scheme, host and port that a path is sent to ("http://127.0.0.1:18080"),
     *            null for a client that only sends full URLs
     */
    public HttpClient(String serverAddress, int threads) {
        mServerAddress = serverAddress;
        // A count of 0 or less still gives one thread, as newFixedThreadPool throws on fewer than
        // one.
        mExecutor = Executors.newFixedThreadPool(Math.max(1, threads), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, TAG);
                // Daemon threads, so queued or running requests don't keep the process alive.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    /** Queues the request; returns its id, by which it can be paused or canceled. */
    public int addRequest(Request request, IHttpCallback callback) {
        final int id = sNextID.getAndIncrement();
        request.setRequestID(id);
        String url = request.getRequestUrl();
        if (mServerAddress != null && url != null && url.startsWith("/")) {
            request.setRequestUrl(mServerAddress + url);
        }
        HttpRequestTask task;
        if (request instanceof DownloadRequest) {
            task = new HttpDownloadTask(request, callback);
        } else if (request instanceof UploadRequest) {
            task = new HttpUploadTask(request, callback);
        } else if (request instanceof FormRequest) {
            task = new HttpFormTask(request, callback);
        } else {
            task = new HttpRequestTask(request, callback);
        }
        final HttpRequestTask queued = task;
        // Registered and set to WAIT before submitting, so a pause or cancel that comes before it
        // runs still finds it.
        mTasks.put(id, task);
        task.setState(ITask.State.WAIT);
        mFutures.put(id, mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A task paused or canceled while queued is no longer WAIT and so never runs.
                    if (queued.getState() == ITask.State.WAIT) {
                        queued.setState(ITask.State.RUNNING);
                        queued.run();
                    }
                } finally {
                    // Removed even when run throws, so the maps hold only queued and running
                    // tasks.
                    mTasks.remove(id);
                    mFutures.remove(id);
                }
            }
        }));
        Logger.d(TAG, "addRequest " + id + ": " + request.getRequestMethod() + " " + request.getRequestUrl());
        return id;
    }

    public void cancelRequest(int id) {
        stop(id, ITask.State.CANCEL);
    }

    public void pauseRequest(int id) {
        stop(id, ITask.State.PAUSE);
    }

    /**
     * Setting the state first stops a queued task from starting; cancel(true) interrupts a running
     * thread. An unknown or finished id does nothing.
     */
    private void stop(int id, ITask.State state) {
        HttpRequestTask task = mTasks.get(id);
        if (task != null) {
            task.setState(state);
        }
        Future<?> f = mFutures.get(id);
        if (f != null) {
            f.cancel(true);
        }
    }
}
