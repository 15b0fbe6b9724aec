/*
 * Client side of an action: builds an intent from the subclass's action name and extras, then
 * sends it through ActionProxyManager. With a listener, getActionResult turns the reply broadcast
 * into a typed result, and the status code and error text are copied into it. The listener then
 * gets this proxy and the result. Without a listener, the intent is sent and no reply is awaited.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Context;
import android.content.Intent;

public abstract class BaseActionProxy<T extends ActionResult> {

    private Context context;

    private ActionListener mActionListener;

    protected abstract String getAction();

    protected abstract T getActionResult(Intent intent);

    protected abstract void setIntentExtra(Intent intent);

    public BaseActionProxy(Context context) {
        // Only the application context is kept; if this is the first use of the manager, the
        // singleton is created from it.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void sendAction() {
        sendAction(null);
    }

    public void sendAction(final ActionListener listener) {
        Intent intent = new Intent(getAction());

        // Extras must be set before sending, since ActionProxyManager adds its hash extra to this
        // same intent and starts it at once.
        setIntentExtra(intent);
        if (listener != null) {
            // 分离了Action和Callback
            mActionListener = listener;
            ActionProxyManager.getInstance(context).sendAction(intent, new ActionProxyManager.ActionCallback() {
                @Override
                public void callback(Intent intent) {
                    T mActionResult = getActionResult(intent);
                    // getActionResult may return null; the status fields are then skipped, but the
                    // listener is still called with null.
                    if (mActionResult != null) {
                        mActionResult.statusCode = intent.getIntExtra(BaseAction.EXTRA_STATUS_CODE, -1);
                        mActionResult.errMesg = intent.getStringExtra(BaseAction.EXTRA_ERROR_REASON);
                    }

                    if (listener != null) {
                        listener.onActionResult(BaseActionProxy.this, mActionResult);
                    }
                }
            });
        } else {
            ActionProxyManager.getInstance(context).sendAction(intent);
        }
    }

}
