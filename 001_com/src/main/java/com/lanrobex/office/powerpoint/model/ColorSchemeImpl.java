/*
 * Holds a concrete set of twelve theme colors, each filled by its own setter, and answers lookups
 * by ColorSchemeEnum through getSchemeColor. A lookup never returns null. A slot that was never
 * set, or an index the switch has no case for, falls back to ColorProperty.TRANSPARENT with a
 * warning. StyleColor and TextColor answer ColorProperty.DARK.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.CheckForNull;

public class ColorSchemeImpl implements ColorScheme {

    /**
     * Optional label that stays null when the no-argument constructor is used, which is why the
     * getter is marked CheckForNull.
     */
    private String schemeName;

	public ColorSchemeImpl() {
	}
	
	public ColorSchemeImpl(String name) {
		schemeName = name;
	}
	
	@CheckForNull
	public String getSchemeName() {
		return schemeName;
	}
	
	/**
	 * Maps the index to its field through the switch. Indices with no case, such as Text1 or
	 * Background1, leave result null and so end up TRANSPARENT, just like an unset slot. A null
	 * colorIndex throws NullPointerException at the switch.
	 */
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum colorIndex) {
		ColorProperty result = null;
		switch (colorIndex) {
		case Accent1:
			result = accent1;
			break;
		case Accent2:
			result = accent2;
			break;
		case Accent3:
			result = accent3;
			break;
		case Accent4:
			result = accent4;
			break;
		case Accent5:
			result = accent5;
			break;
		case Accent6:
			result = accent6;
			break;
		case Light1:
			result = light1;
			break;
		case Light2:
			result = light2;
			break;
		case Dark1:
			result = dark1;
			break;
		case Dark2:
			result = dark2;
			break;
		case HyperlinkFollowed:
			result = hyperlinkFollowed;
			break;
		case Hyperlink:
			result = hyperlink;
			break;
		// StyleColor and TextColor have no stored slot, so they always yield DARK plus a warning;
		// the StyleColor and TextColor wrapper schemes answer these indices before delegating.
		case StyleColor:
		case TextColor:
			result = ColorProperty.DARK;
			DebugConfig.w("Set " + colorIndex.name() + "!!!");
			break;
		}
		if (result == null) {
			DebugConfig.w("Can not find color " + colorIndex + ". Use transparent color instead.");
			result = ColorProperty.TRANSPARENT;
		}
		return result;
	}
	
	public void setDark1(ColorProperty dark1) {
		this.dark1 = dark1;
	}
	
	public void setDark2(ColorProperty dark2) {
		this.dark2 = dark2;
	}
	
	public void setLight1(ColorProperty light1) {
		this.light1 = light1;
	}
	
	public void setLight2(ColorProperty light2) {
		this.light2 = light2;
	}

	public void setAccent1(ColorProperty accent1) {
		this.accent1 = accent1;
	}

	public void setAccent2(ColorProperty accent2) {
		this.accent2 = accent2;
	}
	
	public void setAccent3(ColorProperty accent3) {
		this.accent3 = accent3;
	}
	
	public void setAccent4(ColorProperty accent4) {
		this.accent4 = accent4;
	}
	
	public void setAccent5(ColorProperty accent5) {
		this.accent5 = accent5;
	}
	
	public void setAccent6(ColorProperty accent6) {
		this.accent6 = accent6;
	}

	public void setHyperlink(ColorProperty hyperlink) {
		this.hyperlink = hyperlink;
	}
	
	public void setHyperlinkFollowed(ColorProperty hyperlinkFollowed) {
		this.hyperlinkFollowed = hyperlinkFollowed;
	}

	private ColorProperty dark1;
	private ColorProperty dark2;
	private ColorProperty light1;
	private ColorProperty light2;
	private ColorProperty accent1;
	private ColorProperty accent2;
	private ColorProperty accent3;
	private ColorProperty accent4;
	private ColorProperty accent5;
	private ColorProperty accent6;
	private ColorProperty hyperlink;
	private ColorProperty hyperlinkFollowed;
}
