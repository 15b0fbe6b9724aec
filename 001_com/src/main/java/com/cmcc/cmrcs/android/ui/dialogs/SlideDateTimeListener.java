/*
 * Date-time callback: onDateTimeSet is required; cancel defaults to a no-op.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import java.util.Date;

public abstract class SlideDateTimeListener {

	abstract public boolean onDateTimeSet(Date date);

	public void onDateTimeCancel(){
	}
	
}
