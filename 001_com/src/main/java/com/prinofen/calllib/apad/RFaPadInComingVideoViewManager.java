/*
 * Subclass that adds no behaviour of its own: its view setup hands straight to the parent
 * manager's initViews.
 */
package com.prinofen.calllib.apad;

import android.content.Context;

import com.obvalin.base.xmlobject.MultiCallMember;

import java.util.List;

public class RFaPadInComingVideoViewManager extends RFaPadVideoViewManager {

	
	@Override
	public void initViews(Context con,  boolean isObser, List<MultiCallMember> exists) {
		super.initViews(con,  isObser, exists);
	}
	
}
