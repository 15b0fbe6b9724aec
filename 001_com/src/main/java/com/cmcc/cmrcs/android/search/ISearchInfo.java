/*
 * Contract for a closeable search that returns a T for a keyword.
 */
package com.cmcc.cmrcs.android.search;

import android.content.Context;

public interface ISearchInfo<T> {

    void close();

    T search(Context context, String keyword);
}
