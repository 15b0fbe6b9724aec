/*
 * Remaps color indices before looking them up in a referenced scheme. Each of twelve theme slots
 * holds a target ColorSchemeEnum, and getSchemeColor swaps the requested index for that target and
 * asks the scheme behind the ColorSchemeReference for it. The constructor sets every slot to its
 * own index, so a fresh instance changes nothing. Setters then redirect single slots; for example,
 * setOverrideText1(Dark1) makes a Text1 lookup return the referenced scheme's Dark1 color.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class ColorSchemeOverride implements ColorScheme {

	private ColorSchemeReference colorSchemeRef;
	
	
	/**
	 * Starting from the identity mapping means callers only set the slots they want redirected,
	 * and untouched slots pass through unchanged.
	 */
	public ColorSchemeOverride(ColorSchemeReference colorSchemeRef) {
		this.colorSchemeRef = colorSchemeRef;
		overrideAccent1 = ColorSchemeEnum.Accent1;
		overrideAccent2 = ColorSchemeEnum.Accent2;
		overrideAccent3 = ColorSchemeEnum.Accent3;
		overrideAccent4 = ColorSchemeEnum.Accent4;
		overrideAccent5 = ColorSchemeEnum.Accent5;
		overrideAccent6 = ColorSchemeEnum.Accent6;
		overrideText1 = ColorSchemeEnum.Text1;
		overrideText2 = ColorSchemeEnum.Text2;
		overrideBackground1 = ColorSchemeEnum.Background1;
		overrideBackground2 = ColorSchemeEnum.Background2;
		overrideHyperlink = ColorSchemeEnum.Hyperlink;
		overrideHyperlinkFollowed = ColorSchemeEnum.HyperlinkFollowed;
	}


	/**
	 * The substitution happens only once, because the target index goes straight to the referenced
	 * scheme and is not run through this mapping again. Mapping Accent1 to Accent2 and Accent2 to
	 * Accent1 therefore swaps the two rather than looping. Indices outside the twelve slots, such
	 * as StyleColor, reach the default branch and are forwarded as they are.
	 */
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum colorIndex) {
        ColorSchemeEnum targetColorIndex;
        switch(colorIndex) {
        case Accent1:
            targetColorIndex = overrideAccent1;
            break;
        case Accent2:
            targetColorIndex = overrideAccent2;
            break;
        case Accent3:
            targetColorIndex = overrideAccent3;
            break;
        case Accent4:
            targetColorIndex = overrideAccent4;
            break;
        case Accent5:
            targetColorIndex = overrideAccent5;
            break;
        case Accent6:
            targetColorIndex = overrideAccent6;
            break;
        case Text1:
            targetColorIndex = overrideText1;
            break;
        case Text2:
            targetColorIndex = overrideText2;
            break;
        case Background1:
            targetColorIndex = overrideBackground1;
            break;
        case Background2:
            targetColorIndex = overrideBackground2;
            break;
        case HyperlinkFollowed:
            targetColorIndex = overrideHyperlinkFollowed;
            break;
        case Hyperlink:
            targetColorIndex = overrideHyperlink;
            break;
        default:
            targetColorIndex = colorIndex;
        }

        // The reference is asked for its scheme on every lookup, so the result follows whatever
        // scheme it holds at that moment.
        return colorSchemeRef.getColorScheme().getSchemeColor(targetColorIndex);
	}
	
	/**
	 * Each setter redirects one slot. The value is used as given, so a null target is forwarded
	 * unchanged to the referenced scheme's lookup.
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
}
