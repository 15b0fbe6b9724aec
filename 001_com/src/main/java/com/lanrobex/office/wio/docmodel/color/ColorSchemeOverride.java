/*
 * Resolves a scheme color slot by first remapping it to another slot, then asking the scheme held
 * by a reference for that slot's color. Each of the twelve remappable slots (six accents, two
 * text, two background and two hyperlink slots) has its own field. The constructor maps every one
 * to itself, so until a setter runs each lookup passes straight through. The setters change one
 * mapping each, and getSchemeColor reads them on every call, so a change affects all later
 * lookups.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ColorSchemeOverride implements ColorScheme, Serializable {
	private static final long serialVersionUID = -3452618454758735773L;

	/**
	 * Not a scheme itself: getColorScheme() is called on it at every lookup, so the base scheme is
	 * fetched then rather than kept in this object.
	 */
	private ColorScheme.ColorSchemeReference colorSchemeRef;
	private ColorSchemeEnum overrideAccent1;
	private ColorSchemeEnum overrideAccent2;
	private ColorSchemeEnum overrideAccent3;
	private ColorSchemeEnum overrideAccent4;
	private ColorSchemeEnum overrideAccent5;
	private ColorSchemeEnum overrideAccent6;
	private ColorSchemeEnum overrideText1;
	private ColorSchemeEnum overrideText2;
	private ColorSchemeEnum overrideBackground1;
	private ColorSchemeEnum overrideBackground2;
	private ColorSchemeEnum overrideHyperlink;
	private ColorSchemeEnum overrideHyperlinkFollowed;
	
	public ColorSchemeOverride(ColorSchemeReference colorSchemeRef) {
		this.colorSchemeRef = colorSchemeRef;
		this.overrideAccent1 = ColorSchemeEnum.Accent1;
		this.overrideAccent2 = ColorSchemeEnum.Accent2;
		this.overrideAccent3 = ColorSchemeEnum.Accent3;
		this.overrideAccent4 = ColorSchemeEnum.Accent4;
		this.overrideAccent5 = ColorSchemeEnum.Accent5;
		this.overrideAccent6 = ColorSchemeEnum.Accent6;
		this.overrideText1 = ColorSchemeEnum.Text1;
		this.overrideText2 = ColorSchemeEnum.Text2;
		this.overrideBackground1 = ColorSchemeEnum.Background1;
		this.overrideBackground2 = ColorSchemeEnum.Background2;
		this.overrideHyperlink = ColorSchemeEnum.Hyperlink;
		this.overrideHyperlinkFollowed = ColorSchemeEnum.HyperlinkFollowed;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		ColorSchemeEnum targetColorIndex;
		// Switching on a null colorIndex throws NullPointerException. Slots outside the twelve
		// fall to default and are looked up unchanged. Example: after setOverrideAccent1(Accent2),
		// a request for Accent1 picks Accent2 here.
		switch (colorIndex) {
		case Accent1:
			targetColorIndex = this.overrideAccent1;
			break;
		case Accent2:
			targetColorIndex = this.overrideAccent2;
			break;
		case Accent3:
			targetColorIndex = this.overrideAccent3;
			break;
		case Accent4:
			targetColorIndex = this.overrideAccent4;
			break;
		case Accent5:
			targetColorIndex = this.overrideAccent5;
			break;
		case Accent6:
			targetColorIndex = this.overrideAccent6;
			break;
		case Text1:
			targetColorIndex = this.overrideText1;
			break;
		case Text2:
			targetColorIndex = this.overrideText2;
			break;
		case Background1:
			targetColorIndex = this.overrideBackground1;
			break;
		case Background2:
			targetColorIndex = this.overrideBackground2;
			break;
		case HyperlinkFollowed:
			targetColorIndex = this.overrideHyperlinkFollowed;
			break;
		case Hyperlink:
			targetColorIndex = this.overrideHyperlink;
			break;
		default:
			targetColorIndex = colorIndex;
			break;
		}
		// Only one remapping step happens, since the base scheme is called directly. With Accent1
		// mapped to Accent2 and Accent2 mapped to Accent3, Accent1 still yields the base Accent2
		// color.
		return this.colorSchemeRef.getColorScheme().getSchemeColor(targetColorIndex);
	}

	/**
	 * Each setter below replaces one slot's target, overwriting any earlier choice for that slot.
	 */
	public void setOverrideAccent1(ColorSchemeEnum overrideAccent1) {
		this.overrideAccent1 = overrideAccent1;
	}

	public void setOverrideAccent2(ColorSchemeEnum overrideAccent2) {
		this.overrideAccent2 = overrideAccent2;
	}

	public void setOverrideAccent3(ColorSchemeEnum overrideAccent3) {
		this.overrideAccent3 = overrideAccent3;
	}

	public void setOverrideAccent4(ColorSchemeEnum overrideAccent4) {
		this.overrideAccent4 = overrideAccent4;
	}

	public void setOverrideAccent5(ColorSchemeEnum overrideAccent5) {
		this.overrideAccent5 = overrideAccent5;
	}

	public void setOverrideAccent6(ColorSchemeEnum overrideAccent6) {
		this.overrideAccent6 = overrideAccent6;
	}

	public void setOverrideText1(ColorSchemeEnum overrideText1) {
		this.overrideText1 = overrideText1;
	}

	public void setOverrideText2(ColorSchemeEnum overrideText2) {
		this.overrideText2 = overrideText2;
	}

	public void setOverrideBackground1(ColorSchemeEnum overrideBackground1) {
		this.overrideBackground1 = overrideBackground1;
	}

	public void setOverrideBackground2(ColorSchemeEnum overrideBackground2) {
		this.overrideBackground2 = overrideBackground2;
	}

	public void setOverrideHyperlink(ColorSchemeEnum overrideHyperlink) {
		this.overrideHyperlink = overrideHyperlink;
	}

	public void setOverrideHyperlinkFollowed(ColorSchemeEnum overrideHyperlinkFollowed) {
		this.overrideHyperlinkFollowed = overrideHyperlinkFollowed;
	}
}
