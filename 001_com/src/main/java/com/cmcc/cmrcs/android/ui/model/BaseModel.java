/*
 * Empty marker interface with no methods, for model types to implement.
 */
package com.cmcc.cmrcs.android.ui.model;

public interface BaseModel {
}
