/*
 * VideoViewManager subclass whose initViews passes its arguments unchanged to the parent.
 */
package com.prinofen.calllib.manager;

import android.content.Context;

import com.obvalin.base.xmlobject.MultiCallMember;

import java.util.List;

public class InComingVideoViewManager extends VideoViewManager
{

	@Override
	public void initViews(Context context, boolean isVideo, List<MultiCallMember> listMembers)
	{
		super.initViews(context, isVideo, listMembers);
	}
}
