/*
 * Holds one theme's colors in twelve settable slots (six accents, two darks, two lights and two
 * hyperlink colors) and answers lookups by ColorSchemeEnum. Lookups never return null: unset slots
 * and unmatched keys give TRANSPARENT, and the style and text keys always give opaque black,
 * whatever is set. A null key throws NullPointerException from the switch.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public class ColorSchemeImpl implements ColorScheme,Serializable {

	private static final long serialVersionUID = 6739674379317273735L;
	
	private String schemeName;
	private ColorPropertyExt accent1;
	private ColorPropertyExt accent2;
	private ColorPropertyExt accent3;
	private ColorPropertyExt accent4;
	private ColorPropertyExt accent5;
	private ColorPropertyExt accent6;

	private ColorPropertyExt dark1;
	private ColorPropertyExt dark2;
	private ColorPropertyExt light1;//背景1
	private ColorPropertyExt light2;

	private ColorPropertyExt hyperlink;//超链接
	private ColorPropertyExt hyperlinkFollowed;//已访问超链接

	public ColorSchemeImpl(){
		
	}
	
	/**
	 * The name is optional. The no-argument constructor leaves it null, and getSchemeName reports
	 * that null.
	 */
	public ColorSchemeImpl(String name ){
		schemeName = name;
	}
	
	
	@CheckForNull
	public String getSchemeName() {
		return schemeName;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		ColorPropertyExt result = null;
		switch (colorIndex) {
		case Accent1:
			result = this.accent1;
			break;
		case Accent2:
			result = this.accent2;
			break;
		case Accent3:
			result = this.accent3;
			break;
		case Accent4:
			result = this.accent4;
			break;
		case Accent5:
			result = this.accent5;
			break;
		case Accent6:
			result = this.accent6;
			break;
			
		case Light1:
			result = this.light1;
			break;
		case Light2:
			result = this.light2;
			break;
		case Dark1:
			result = this.dark1;
			break;
		case Dark2:
			result = this.dark2;
			break;
			
		case HyperlinkFollowed:
			result = this.hyperlinkFollowed;
			break;
		case Hyperlink:
			result = this.hyperlink;
			break;
			

		// These keys have no slot and always map to DARK; no setter can change them.
		case StyleColor:
		case TextColor:
			result = ColorPropertyExt.DARK;
			break;

		default:
			break;
		}
		// Covers both unset slots and keys that reach the default branch.
		if(result==null){
			result = ColorPropertyExt.TRANSPARENT;
		}
		
		return result;
	}

	/**
	 * Passing null clears the slot; lookups then yield TRANSPARENT.
	 */
	public void setDark1(ColorPropertyExt dark1) {
		this.dark1 = dark1;
	}

	public void setDark2(ColorPropertyExt dark2) {
		this.dark2 = dark2;
	}

	public void setLight1(ColorPropertyExt light1) {
		this.light1 = light1;
	}

	public void setLight2(ColorPropertyExt light2) {
		this.light2 = light2;
	}

	public void setAccent1(ColorPropertyExt accent1) {
		this.accent1 = accent1;
	}

	public void setAccent2(ColorPropertyExt accent2) {
		this.accent2 = accent2;
	}

	public void setAccent3(ColorPropertyExt accent3) {
		this.accent3 = accent3;
	}

	public void setAccent4(ColorPropertyExt accent4) {
		this.accent4 = accent4;
	}

	public void setAccent5(ColorPropertyExt accent5) {
		this.accent5 = accent5;
	}

	public void setAccent6(ColorPropertyExt accent6) {
		this.accent6 = accent6;
	}

	public void setHyperlink(ColorPropertyExt hyperlink) {
		this.hyperlink = hyperlink;
	}


	public void setHyperlinkFollowed(ColorPropertyExt hyperlinkFollowed) {
		this.hyperlinkFollowed = hyperlinkFollowed;
	}
	

}
