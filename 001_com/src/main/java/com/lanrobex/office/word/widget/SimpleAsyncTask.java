package com.lanrobex.office.word.widget;

import android.os.AsyncTask;

/**
 * A background task with no parameters, progress or result: runs doInBackground off the UI thread
 * and onPostExecute on it.
 */
public abstract class SimpleAsyncTask extends AsyncTask<Void, Void, Void> {
}
