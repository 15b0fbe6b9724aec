/*
 * Requests an auth token through AuthWrapper and passes the result to the caller's listener on the
 * main thread unless cancel was called. The useSdk flag picks the SDK or the regular auth path.
 * Work starts through RxAsyncHelper.runInThread, and subscribe() sets it going.
 */
package com.galratec.module_enterprise.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RestrictTo;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import rx.functions.Func1;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RequestTokenTask
{
    private static final String TAG = "RequestTokenTask";
    /**
     * The application context is kept, so this task never holds a reference to the calling
     * Activity.
     */
    private Context mContext;

    /**
     * Read on the main thread just before a result is passed on. When set, the result is dropped.
     */
    private boolean mCanceled;

    /**
     * Bound to the main looper so that both callbacks reach the caller on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public RequestTokenTask(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public void request(final AuthWrapper.RequestTokenListenerAdapter listener, final boolean useSdk)
    {
        new RxAsyncHelper<String>("").runInThread(new Func1<String, Object>()
        {
            @Override
            public Object call(String s)
            {
                // The flag is reset on each request, so a cancel from an earlier request does not
                // block this one.
                mCanceled = false;
                final AuthWrapper.RequestTokenListenerAdapter listener1 = new AuthWrapper.RequestTokenListenerAdapter()
                {
                    @Override
                    public void onFail(final int errorCode)
                    {
                        LogF.e(TAG, "onFail: " + errorCode);
                        // The result is re-posted to the main thread. A null listener quietly
                        // drops it.
                        mUIHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!mCanceled)
                                {
                                    if (listener != null) {
                                        listener.onFail(errorCode);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String token)
                    {
                        LogF.i(TAG, "onSuccess");
                        mUIHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (listener != null)
                                {
                                    if (!mCanceled)
                                    {
                                        listener.onSuccess(token);
                                    }
                                }
                            }
                        });
                    }
                };
                // getSdkRcsAuth or getRcsAuth is chosen by useSdk. Both report back through
                // listener1.
                if (useSdk) {
                    AuthWrapper.getInstance(mContext).getSdkRcsAuth(listener1);
                } else {
                    AuthWrapper.getInstance(mContext).getRcsAuth(listener1);
                }
                return null;
            }
        }).subscribe();
    }

    /**
     * Only stops results posted after this call from being passed on. The auth request itself
     * keeps running, and a later request clears the flag again.
     */
    void cancel() {
        mCanceled = true;
    }
}
