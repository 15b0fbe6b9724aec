/*
 * Empty marker interface for views, generic in T, that declares no members.
 */
package com.cmcc.cmrcs.android.ui.contracts;

public interface BaseView<T> {
}
