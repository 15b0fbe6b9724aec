/*
 * Parses a style string of semicolon-separated name:value pairs into a map and exposes known
 * properties through getters that return the raw value text, or null when the property was not
 * given. The map is first seeded with a fixed list of names mapped to null, then every pair in the
 * string overwrites or adds an entry. Values are never converted or validated, so callers get
 * units and keywords exactly as written, and names outside the getters are stored but not
 * reachable.
 */
package com.lanrobex.office.wio.convert.docx;

import java.util.HashMap;
import java.util.Map;

public class ExtractStyle {

	/**
	 * Keys are property names exactly as they appear before the first colon; values are the text
	 * after it.
	 */
	private Map<String, String> stylePropertyMap;
	
	/**
	 * The style string must be non-null, since splitting it is the first step.
	 */
	public ExtractStyle(String style) {
		
		extractStyle(style);
	}
	
	private void extractStyle (String style) {
		
		// "width:100pt;height:50pt" gives ["width:100pt", "height:50pt"]; a trailing semicolon
		// adds no element because split drops trailing empty strings.
		String [] currentStyleProperty = style.split(";");
		
		String [] allProperty = {
		"flip",
		"rotation",
		"left",
		"top",
		"width",
		"height",
		"margin-top",
		"margin-bottom",
		"margin-left",
		"margin-right",
		"position",
		"visibility",
		"mso-position-horizontal",
		"mso-position-horizontal-relative",
		"mso-position-vertical",
		"mso-position-vertical-relative",
		"mso-wrap-distance-top",
		"mso-wrap-distance-bottom",
		"mso-wrap-distance-left",
		"mso-wrap-distance-right",
		"mso-wrap-edited",
		"mso-wrap-style",
		"z-index",
		"direction",
		"layout-flow",
		"mso-direction-alt",
		"mso-fit-shape-to-text",
		"mso-fit-text-to-shape",
		"mso-layout-flow-alt",
		"mso-next-textbox",
		"mso-rotate",
		"mso-text-scale",
		"mso-text-shadow",
		"font",
		"font-family",
		"font-size",
		"font-style",
		"font-variant",
		"font-weight",
		"text-decoration",
		"v-rotate-letters",
		"v-same-letter-heights",
		"v-text-align",
		"v-text-kern",
		"v-text-reverse",
		"v-text-spacing-mode",
		"v-text-spacing",
		"v-text-anchor",
		"rotat-eletters",
		"same-letter-heights",
		"text-align",
		"text-kern",
		"text-reverse",
		"text-spacing-mode",
		"text-spacing",
		"text-anchor"
		};
		
		stylePropertyMap = new HashMap<String, String>();
		
		// Seeding with null keeps each listed name as a key even when the string omits it.
		for (int i = 0; i < allProperty.length; i++) {
			stylePropertyMap.put(allProperty[i], null);
		}

		for (int i = 0; i < currentStyleProperty.length; i++) {
		
			// Only the text between the first and second colon is kept, so "a:b:c" stores "b";
			// names are not trimmed, so " top:5pt" stores key " top" and getTop still returns
			// null. Repeated names keep the last value.
			String[] pair = currentStyleProperty[i].split(":");
			// skip entries without a "name:value" form
			if (pair.length > 1)
				stylePropertyMap.put(pair[0], pair[1]);
			
		}
	}
	
	/*
	 * flip attribute 
	 */
	public String getFlip() {
		// "flip:x" gives "x".
		return stylePropertyMap.get("flip");
	}
	
	/*
	 * rotation attribute 
	 */
	public String getRotation() {
		// "rotation:45" gives "45" as text; callers parse it.
		return stylePropertyMap.get("rotation");
	}

	/*
	 * left attribute 
	 */
	public String getLeft() {
		// "left:10pt" gives "10pt" with the unit still attached.
		return stylePropertyMap.get("left");
	}
	
	/*
	 * top attribute 
	 */
	public String getTop() {
		return stylePropertyMap.get("top");
	}
	
	/*
	 * width attribute 
	 */
	public String getWidth() {
		// "width:72pt;height:36pt" makes this return "72pt" and getHeight "36pt".
		return stylePropertyMap.get("width");
	}
	
	/*
	 * height attribute 
	 */
	public String getHeight() {
		return stylePropertyMap.get("height");
	}
	
	/*
	 * margin-top attribute 
	 */
	public String getMarginTop() {
		return stylePropertyMap.get("margin-top");
	}
	
	/*
	 * margin-bottom attribute 
	 */
	public String getMarginBottom() {
		return stylePropertyMap.get("margin-bottom");
	}
	
	/*
	 * margin-left attribute 
	 */
	public String getMarginLeft() {
		return stylePropertyMap.get("margin-left");
	}
	
	/*
	 * margin-right attribute 
	 */
	public String getMarginRight() {
		return stylePropertyMap.get("margin-right");
	}
	
	/*
	 * position attribute 
	 */
	public String getPosition() {
		// "position:absolute" gives "absolute".
		return stylePropertyMap.get("position");
	}
	
	/*
	 * visibility attribute 
	 */
	public String getVisibility() {
		return stylePropertyMap.get("visibility");
	}
	
	/*
	 * mso-position-horizontal attribute 
	 */
	public String getMsoPositionHorizontal() {
		// Keyword values such as "center" come back unchanged.
		return stylePropertyMap.get("mso-position-horizontal");
	}
	
	/*
	 * mso-position-horizontal-relative attribute 
	 */
	public String getMsoPositionHorizontalRelative() {
		return stylePropertyMap.get("mso-position-horizontal-relative");
	}
	
	/*
	 * mso-position-vertical attribute 
	 */
	public String getMsoPositionVertical() {
		return stylePropertyMap.get("mso-position-vertical");
	}
	
	/*
	 * mso-position-vertical-relative attribute 
	 */
	public String getMsoPositionVerticalRelative() {
		return stylePropertyMap.get("mso-position-vertical-relative");
	}

	/*
	 * mso-wrap-distance-top attribute 
	 */
	public String getMsoWrapDistanceTop() {
		// Each wrap distance is read independently; only the sides present in the string are
		// non-null.
		return stylePropertyMap.get("mso-wrap-distance-top");
	}
	
	/*
	 * mso-wrap-distance-bottom attribute 
	 */
	public String getMsoWrapDistanceBottom() {
		return stylePropertyMap.get("mso-wrap-distance-bottom");
	}
	
	/*
	 * mso-wrap-distance-left attribute 
	 */
	public String getMsoWrapDistanceLeft() {
		return stylePropertyMap.get("mso-wrap-distance-left");
	}
	
	/*
	 * mso-wrap-distance-right attribute 
	 */
	public String getMsoWrapDistanceRight() {
		return stylePropertyMap.get("mso-wrap-distance-right");
	}
	
	/*
	 * mso-wrap-edited attribute 
	 */
	public String getMsoWrapEdited() {
		return stylePropertyMap.get("mso-wrap-edited");
	}
	
	/*
	 * mso-wrap-style attribute 
	 */
	public String getMsoWrapStyle() {
		return stylePropertyMap.get("mso-wrap-style");
	}
	
	/*
	 * z-index attribute 
	 */
	public String getZIndex() {
		// "z-index:3" gives "3"; signs are kept since only the colon splits the pair.
		return stylePropertyMap.get("z-index");
	}
	
	/*
	 * direction attribute 
	 */
	public String getDirection() {
		return stylePropertyMap.get("direction");
	}
	
	/*
	 * layout-flow attribute 
	 */
	public String getLayoutFlow() {
		return stylePropertyMap.get("layout-flow");
	}
	
	/*
	 * mso-direction-alt attribute 
	 */
	public String getMsoDirectionAlt() {
		return stylePropertyMap.get("mso-direction-alt");
	}
	
	/*
	 * mso-fit-shape-to-text attribute 
	 */
	public String getMsoFitShapeToText() {
		return stylePropertyMap.get("mso-fit-shape-to-text");
	}
	
	/*
	 * mso-fit-text-to-shape attribute 
	 */
	public String getMsoFitTextToShape() {
		return stylePropertyMap.get("mso-fit-text-to-shape");
	}
	
	/*
	 * mso-layout-flow-alt attribute 
	 */
	public String getMsoLayoutFlowAlt() {
		return stylePropertyMap.get("mso-layout-flow-alt");
	}
	
	/*
	 * mso-next-textbox attribute 
	 */
	public String getMsoNextTextBox() {
		// The whole value after the colon is returned, including any leading "#".
		return stylePropertyMap.get("mso-next-textbox");
	}
	
	/*
	 * mso-rotate attribute 
	 */
	public String getMsoRotate() {
		return stylePropertyMap.get("mso-rotate");
	}
	
	/*
	 * mso-text-scale attribute 
	 */
	public String getMsoTextScale() {
		return stylePropertyMap.get("mso-text-scale");
	}
	
	/*
	 * mso-text-shadow attribute 
	 */
	public String getMsoTextShadow() {
		return stylePropertyMap.get("mso-text-shadow");
	}
	
	/*
	 * font attribute 
	 */
	public String getFont() {
		// "font:12pt Arial" gives "12pt Arial", as spaces do not split values.
		return stylePropertyMap.get("font");
	}
	
	/*
	 * font-family attribute 
	 */
	public String getFontFamily() {
		return stylePropertyMap.get("font-family");
	}
	
	/*
	 * font-size attribute 
	 */
	public String getFontSize() {
		return stylePropertyMap.get("font-size");
	}
	
	/*
	 * font-style attribute 
	 */
	public String getFontStyle() {
		return stylePropertyMap.get("font-style");
	}
	
	/*
	 * font-variant attribute 
	 */
	public String getFontVariant() {
		return stylePropertyMap.get("font-variant");
	}
	
	/*
	 * font-weight attribute 
	 */
	public String getFontWeight() {
		// "font-weight:bold" gives "bold".
		return stylePropertyMap.get("font-weight");
	}
	
	/*
	 * text-decoration attribute 
	 */
	public String getTextDecoration() {
		return stylePropertyMap.get("text-decoration");
	}
	
	/*
	 * v-rotate-letters attribute 
	 */
	public String getVRotateLetters() {
		return stylePropertyMap.get("v-rotate-letters");
	}
	
	/*
	 * v-same-letter-heights attribute 
	 */
	public String getVSameLetterHeights() {
		return stylePropertyMap.get("v-same-letter-heights");
	}
	
	/*
	 * v-text-align attribute 
	 */
	public String getVTextAlign() {
		return stylePropertyMap.get("v-text-align");
	}
	
	/*
	 * v-text-kern attribute 
	 */
	public String getVTextKern() {
		return stylePropertyMap.get("v-text-kern");
	}
	
	/*
	 * v-text-reverse attribute 
	 */
	public String getVTextReverse() {
		return stylePropertyMap.get("v-text-reverse");
	}
	
	/*
	 * v-text-spacing-mode attribute 
	 */
	public String getVTextSpacingMode() {
		return stylePropertyMap.get("v-text-spacing-mode");
	}
	
	/*
	 * v-text-spacing attribute 
	 */
	public String getVTextSpacing() {
		return stylePropertyMap.get("v-text-spacing");
	}
	
	/*
	 * v-text-anchor attribute 
	 */
	public String getVTextAnchor() {
		return stylePropertyMap.get("v-text-anchor");
	}
	
	/*
	 * rotate-letters attribute 
	 */
	public String getRotateLetters() {
		return stylePropertyMap.get("rotate-letters");
	}
	
	/*
	 * same-letter-heights attribute 
	 */
	public String getSameLetterHeights() {
		return stylePropertyMap.get("same-letter-heights");
	}
	
	/*
	 * text-align attribute 
	 */
	public String getTextAlign() {
		// Unrelated to getVTextAlign; each reads its own key.
		return stylePropertyMap.get("text-align");
	}
	
	/*
	 * text-kern attribute 
	 */
	public String getTextKern() {
		return stylePropertyMap.get("text-kern");
	}
	
	/*
	 * text-reverse attribute 
	 */
	public String getTextReverse() {
		return stylePropertyMap.get("text-reverse");
	}
	
	/*
	 * text-spacing-mode attribute 
	 */
	public String getTextSpacingMode() {
		return stylePropertyMap.get("text-spacing-mode");
	}
	
	/*
	 * text-spacing attribute 
	 */
	public String getTextSpacing() {
		return stylePropertyMap.get("text-spacing");
	}
	
	/*
	 * text-anchor attribute 
	 */
	public String getTextAnchor() {
		// Like every getter here, returns null both for an absent property and for a name written
		// without a colon.
		return stylePropertyMap.get("text-anchor");
	}
	
}
