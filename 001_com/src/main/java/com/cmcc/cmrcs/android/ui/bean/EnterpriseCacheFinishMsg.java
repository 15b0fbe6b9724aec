/*
 * Empty class that carries no data, so only its type identifies it.
 */
package com.cmcc.cmrcs.android.ui.bean;

public class EnterpriseCacheFinishMsg{
}
