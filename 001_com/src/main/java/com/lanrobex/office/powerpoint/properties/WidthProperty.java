/*
 * Represents a width either as a unit type plus an integer value, or as an automatic width that
 * follows the text. The factory reuses shared instances for the auto and zero-EMU cases and
 * otherwise creates a new object whose fields are never changed after construction.
 */
package com.lanrobex.office.powerpoint.properties;

import com.google.common.base.Preconditions;

public class WidthProperty implements Property, FollowTextProperty {

	public static final int PROMILS = 1;
	
	public static final int EMUS = 2;

	public static final int POINT = 3;
	
	/**
	 * Private, so outside code reaches the auto state only through AUTO_WIDTH or create with type
	 * 4.
	 */
	private static final int AUTO = 4;

	public static final WidthProperty AUTO_WIDTH = new WidthProperty(AUTO, 0);
	
	public static final WidthProperty DEFAULT_WIDTH = new WidthProperty(EMUS, 0);
	
	public static final WidthProperty ZERO_EMU = new WidthProperty(EMUS, 0);
	
	/**
	 * Example: create(EMUS, 0) returns DEFAULT_WIDTH, while create(POINT, 12) returns a new
	 * object. Any value passed with the auto type is dropped.
	 */
	public static WidthProperty create(int type, int value) {
		return (type == AUTO) ? AUTO_WIDTH : (
				(type == EMUS && value == 0) ? DEFAULT_WIDTH : new WidthProperty(type, value));
	}
	
	private static final long serialVersionUID = 1248034332284073006L;

	private int type;
	
	private int value;
	
	private WidthProperty(int type, int value) {
		super();
		this.type = type;
		this.value = value;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof WidthProperty) {
			WidthProperty other = (WidthProperty)property;
			// Compares type and value, so ZERO_EMU and DEFAULT_WIDTH, though separate objects, are
			// equal.
			if (this.type == other.type && this.value == other.value) {
				return true;
			}
		}
		return false;
	}
	

	public final int getType() {
		// Guava checkState throws IllegalStateException for the auto width, so callers should test
		// isFollowText first.
		Preconditions.checkState(this.type != AUTO);
		return type;
	}

	public final int getValue() {
		Preconditions.checkState(this.type != AUTO);
		return value;
	}
	
	@Override
	public String toString() {
		String description;
		if(type == PROMILS)
		{
			description = "Width: " + "PROMILS" + " value "+ value;
		}
		else if(type == EMUS)
		{
			description = "Width: " + "EMUS"+" value " + value;
		}
		else if(type == POINT)
		{
			description = "Width: " + "Point"+" value " + value;
		}
		else
		{
			description = "Width: " + "AUTO"+" value " + value;
		}
		return description;
	}

	@Override
	public boolean isFollowText() {
		return this.type == WidthProperty.AUTO;
	}
	
}
