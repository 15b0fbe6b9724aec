/*
 * Adds UI state to CircleGroup for a shielding range option: a selection flag and a drawable
 * resource id.
 */
package com.obvalin.circles.model;

/**
 * <p>Title:CirclesBroadcastRangeEntity </p>
 * <p>描述:屏蔽范围对象 </p>
 */
public class CirclesBroadcastRangeEntity extends CircleGroup {
	private static final long serialVersionUID = -2215743684918127288L;
	public boolean isSelected;
	public int drawableId;
}
