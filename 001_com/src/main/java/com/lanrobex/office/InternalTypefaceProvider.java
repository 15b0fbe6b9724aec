/*
 * Sets out how the app obtains Typefaces: by family name, by bundled font, or by loading bundled
 * fonts ahead of time. The nested enum pairs each bundled font's family name with the resource
 * file name of its font.
 */
package com.lanrobex.office;

import android.graphics.Typeface;

public interface InternalTypefaceProvider {
	public enum InternalTypeface {

		/**
		 * The first string is the family name reported by getTypefaceName, and the second is the
		 * font file returned by getResourceName.
		 */
		Symbol("Symbol", "OliveSymbol.ttf"),
		Wingdings("Wingdings", "OliveWingding.ttf"),
		Wingdings2("Wingdings 2", "OliveWINGDNG2.ttf"),
		Wingdings3("Wingdings 3", "OliveWINGDNG3.ttf"),
		OliveFontCollection("OliveFontCollection", "OliveFontCollection.ttf");
		
		private String typeface;
		private String resourceName;
		
		public String getTypefaceName(){
			return typeface;
		}
		
		public String getResourceName(){
			return resourceName;
		}

		private InternalTypeface(String typeface, String resourceName){
			this.typeface = typeface;
			this.resourceName = resourceName;
		}
	}

	void loadAllBuildInTypeface();

	Typeface getTypeface(String familyName);

	Typeface getInternalTypeface(InternalTypeface typeface);

	public void loadBuildInTypeface(InternalTypeface typeface);
}
