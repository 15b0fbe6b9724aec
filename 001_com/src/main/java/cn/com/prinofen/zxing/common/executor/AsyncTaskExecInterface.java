/*
 * A contract for running an AsyncTask with arguments of the type of its first parameter.
 */
package cn.com.prinofen.zxing.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

    <T> void execute(AsyncTask<T,?,?> task, T... args);
}
