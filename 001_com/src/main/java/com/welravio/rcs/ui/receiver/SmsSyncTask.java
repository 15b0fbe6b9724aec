package com.welravio.rcs.ui.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.welravio.rcs.util.ConvCache;

/**
 * Brings the chat list in step with the phone's SMS store again (after a SIM change or a failed sync): the
 * threads' numbers are read anew and the chats reloaded.
 */
public class SmsSyncTask extends AsyncTask<Context, Void, Void> {

    /**
     * Reading the threads' numbers runs off the main thread.
     */
    @Override
    protected Void doInBackground(Context... contexts) {
        // With no context given, nothing is read, but onPostExecute still restarts the loader.
        if (contexts.length > 0 && contexts[0] != null) {
            // The cache is handed the application context, never an activity passed in.
            ConvCache.get().loadThreadIds(contexts[0].getApplicationContext());
        }
        return null;
    }

    /**
     * Runs on the main thread once the numbers are read. With no loader manager, nothing is
     * reloaded.
     */
    @Override
    protected void onPostExecute(Void result) {
        if (ConvCache.get().getLoaderManager() != null) {
            ConvCache.get().restartLoader();
        }
    }
}
