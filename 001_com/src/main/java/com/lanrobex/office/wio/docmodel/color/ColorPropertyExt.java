/*
 * Models a document color as a property that resolves to a packed Android ARGB int. Each subclass
 * supplies a base value through getARGBImpl, and getARGB then runs the attached filter list over
 * it. Static factories build the four nested kinds: literal colors packed from hex, percentage RGB
 * or HSL input; preset colors; theme-scheme references resolved against the ColorScheme passed to
 * getARGB; and system colors that fall back to a stored last value or to transparent. Non-alpha
 * filters run in list order, while one alpha filter is held back and applied last. Each clone
 * copies the filters one by one into a new list.
 */
package com.lanrobex.office.wio.docmodel.color;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * The nested kinds differ only in where the base color comes from. The filter list and its
 * ordering rules live here, so all four shown kinds share them.
 */
public abstract class ColorPropertyExt extends Property {

	private static final long serialVersionUID = 3631971945637754012L;
	
	
	/**
	 * Packed value 0, so alpha and every channel are zero. Scheme and system colors fall back to
	 * this when nothing is set.
	 */
	public static final ColorPropertyExt  TRANSPARENT = formRGBBase(0);
	/**
	 * Opaque black with alpha 0xFF. ColorSchemeImpl returns it for the style and text keys.
	 */
	public static final ColorPropertyExt  DARK        = formRGBBase(0xFF000000);
	public static final ColorPropertyExt  Red         = formRGBBase(0xFFFF0000);
	public static final ColorPropertyExt  White       = formRGBBase(0xFFFFFFFF);

	/**
	 * Each component is scaled from 0..100000 to 0..255 by integer division before packing, so any
	 * remainder is dropped and the result is always opaque.
	 */
	public static ColorPropertyExt formRGBPercentageBase(int red, int green, int blue) {
		// Example: 50000 gives 50000*255/100000 = 127 (127.5 truncated), and 100000 gives 255.
		// Inputs above about 8.4 million overflow the int multiply before the division.
		return new ARGBColorProperty(
				ARGBColorProperty.ColorType.RgbColorModelPercentage,
				Color.rgb(red*255/100000, green*255/100000, blue*255/100000));
	}
	
	/**
	 * Same scaling as the overload above, with the filter list attached to the result.
	 */
	public static ColorPropertyExt formRGBPercentageBase(int red, int green, int blue, ImmutableList<? extends ColorFilter> list) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage, Color.rgb(red * 255 / 100000, green * 255 / 100000,
				blue * 255 / 100000), list);
	}

	/**
	 * Splits all four bytes, so the top byte becomes alpha. 0x80FF0000 yields red at alpha 128,
	 * and a value with a zero top byte, such as 0x00FF0000, is fully transparent.
	 */
	public static ColorPropertyExt formRGBBase(int hexValue){
		return new ARGBColorProperty(
				ARGBColorProperty.ColorType.RgbColorModelHex, Color.argb(
						(hexValue >> 24) & 0xFF, (hexValue >> 16) & 0xFF,
						(hexValue >> 8) & 0xFF, hexValue & 0xFF));
	}
	/**
	 * Unlike the one-argument form, this drops the top byte, because Color.rgb forces alpha to
	 * 0xFF; 0x80FF0000 gives opaque red. Any transparency must come from filterList, which may be
	 * null.
	 */
	public static ColorPropertyExt formRGBBase(int hexValue, @Nullable ImmutableList<? extends ColorFilter> filterList){
		return  new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.rgb(
				(hexValue >> 16) & 0xFF,
				(hexValue >> 8) & 0xFF, hexValue & 0xFF), filterList);
	}
	
	/**
	 * Alpha in 0..255 is rescaled to the 0..100000 range the filter takes: 255 gives 100000, and
	 * 128 gives 50196 after truncation. The new list replaces the null list left by the
	 * one-argument call, and hexValue still carries its own top byte as alpha beneath the filter.
	 */
	public static ColorPropertyExt formRGBBase(int alpha, int hexValue) {
		ColorPropertyExt c = formRGBBase(hexValue);
		AlphaColorFilter alphaFilter = new AlphaColorFilter((int)(alpha * 1000 * 100 / 255.0));
		c.filterList = ImmutableList.of(alphaFilter);
		return c;
	}

	/**
	 * Hue is divided by 60000 and then by 360, and saturation and lightness by 1000 and then by
	 * 100, giving fractions: a hue of 7200000 becomes 120 and then 1/3, and 50000 becomes 0.5.
	 * Worked case with hue 0, saturation 100000 and lightness 50000: temp2 = 1 and temp1 = 0.
	 * tempr = 1/3 takes temp2, tempg = 0 gives temp1, and tempb wraps to 2/3 and takes temp1, so
	 * the result is opaque 255,0,0.
	 */
	public static ColorPropertyExt fromHSL(int hue, int saturation, int lightness) {
		
		ColorPropertyExt property;
		// Zero saturation gives a gray, with every channel set from the lightness: 100000 gives
		// 255 and 50000 gives 127.
		if (saturation == 0) {
			int tmp =(int ) ((lightness/1000/100.0f)*255);
			property = new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, 
					Color.rgb(tmp,tmp,tmp));
		}else {
						
			float r, g, b, h, s, l; //this function works with floats between 0 and 1
			float temp1, temp2, tempr, tempg, tempb;
			// Integer division runs before the value is widened to float, so any part of hue below
			// 60000 is dropped. Likewise, the leading /1000 on lightness and saturation drops
			// remainders under 1000.
			h = hue/60000;
			l = lightness /1000/100.0f;
			s = saturation /1000/100.0f;  

			//Formula for computing temporary values based on whether Lightness is less than 50% or greater than 50%
			if (l < 0.5)
				temp2 = l * (1.0f + s);
			else
				temp2 = l + s - l * s;
			   
			//Compute the first temporary value
			temp1 = 2.0f * l - temp2;
			                   
			//Compute the individual red, green, and blue temporary values   
			tempr = h/360.0f + 1.0f/3.0f;
			tempg = h/360.0f;
			tempb = h/360.0f - 1.0f/3.0f;
			
			// One wrap step per bound brings each value into 0..1. For hues below 360 degrees,
			// h/360 is under 1, so tempr stays below 4/3, tempb stays above -1/3, and a single
			// step suffices.
			if (tempr < 0.0f) tempr += 1.0f;
			if (tempg < 0.0f) tempg += 1.0f;
			if (tempb < 0.0f) tempb += 1.0f;
			if (tempr > 1.0f) tempr -= 1.0f;
			if (tempg > 1.0f) tempg -= 1.0f;
			if (tempb > 1.0f) tempb -= 1.0f;

			//Compute RGB by converting a temp value to 0 - 255 range
			
			if (tempr < 1.0f/6.0f) r = (temp1 + (temp2 - temp1) * 6.0f * tempr);
			else if (tempr >= 1.0f/6.0f && tempr <= 0.5f) r = temp2;
			else if (0.5f < tempr && tempr < 2.0f/3.0f) r = temp1 + (temp2 - temp1) * 6.0f * (2.0f/3.0f - tempr);
			else r = temp1;
			
			// Green and blue use the same piecewise mapping as red: a rising ramp below 1/6, a
			// plateau at temp2 up to 1/2, a falling ramp up to 2/3, then temp1.
			if (tempg < 1.0f/6.0f) g = (temp1 + (temp2 - temp1) * 6.0f * tempg);
			else if (tempg >= 1.0f/6.0f && tempg <= 0.5f) g = temp2;
			else if (0.5f < tempg && tempg < 2.0f/3.0f) g = temp1 + (temp2 - temp1) * 6.0f * (2.0f/3.0f - tempg);
			else g = temp1;
			
			if (tempb < 1.0f/6.0f) b = (temp1 + (temp2 - temp1) * 6.0f * tempb);
			else if (tempb >= 1.0f/6.0f && tempb <= 0.5f) b = temp2;
			else if (0.5f < tempb && tempb < 2.0f/3.0f) b = temp1 + (temp2 - temp1) * 6.0f * (2.0f/3.0f - tempb);
			else b = temp1;
			
			
			// Casting truncates, so a channel of 0.999 becomes 254, and Color.rgb always makes the
			// result opaque.
			property = new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor,
					Color.rgb((int)(r*255), (int)(g*255), (int)(b*255)));
		}
		
		return property;
	}
	
	
	/**
	 * Same arithmetic as the overload above; the only difference is that list is attached to the
	 * resulting property.
	 */
	public static ColorPropertyExt fromHSL(int hue, int saturation, int lightness, ImmutableList<? extends ColorFilter> list) {
		ColorPropertyExt property;
		if (saturation == 0) {
			int tmp = (int) ((lightness / 1000 / 100.0f) * 255);
			property = new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(tmp, tmp, tmp), list);
		} else {

			float r, g, b, h, s, l; // this function works with floats between 0
									// and 1
			float temp1, temp2, tempr, tempg, tempb;
			h = hue / 60000;
			l = lightness / 1000 / 100.0f;
			s = saturation / 1000 / 100.0f;

			// Formula for computing temporary values based on whether Lightness
			// is less than 50% or greater than 50%
			if (l < 0.5)
				temp2 = l * (1.0f + s);
			else
				temp2 = l + s - l * s;

			// Compute the first temporary value
			temp1 = 2.0f * l - temp2;

			// Compute the individual red, green, and blue temporary values
			tempr = h / 360.0f + 1.0f / 3.0f;
			tempg = h / 360.0f;
			tempb = h / 360.0f - 1.0f / 3.0f;

			if (tempr < 0.0f)
				tempr += 1.0f;
			if (tempg < 0.0f)
				tempg += 1.0f;
			if (tempb < 0.0f)
				tempb += 1.0f;
			if (tempr > 1.0f)
				tempr -= 1.0f;
			if (tempg > 1.0f)
				tempg -= 1.0f;
			if (tempb > 1.0f)
				tempb -= 1.0f;

			// Compute RGB by converting a temp value to 0 - 255 range

			if (tempr < 1.0f / 6.0f)
				r = (temp1 + (temp2 - temp1) * 6.0f * tempr);
			else if (tempr >= 1.0f / 6.0f && tempr <= 0.5f)
				r = temp2;
			else if (0.5f < tempr && tempr < 2.0f / 3.0f)
				r = temp1 + (temp2 - temp1) * 6.0f * (2.0f / 3.0f - tempr);
			else
				r = temp1;

			if (tempg < 1.0f / 6.0f)
				g = (temp1 + (temp2 - temp1) * 6.0f * tempg);
			else if (tempg >= 1.0f / 6.0f && tempg <= 0.5f)
				g = temp2;
			else if (0.5f < tempg && tempg < 2.0f / 3.0f)
				g = temp1 + (temp2 - temp1) * 6.0f * (2.0f / 3.0f - tempg);
			else
				g = temp1;

			if (tempb < 1.0f / 6.0f)
				b = (temp1 + (temp2 - temp1) * 6.0f * tempb);
			else if (tempb >= 1.0f / 6.0f && tempb <= 0.5f)
				b = temp2;
			else if (0.5f < tempb && tempb < 2.0f / 3.0f)
				b = temp1 + (temp2 - temp1) * 6.0f * (2.0f / 3.0f - tempb);
			else
				b = temp1;

			property = new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)), list);
		}
		return property;
	}
	
	/**
	 * lastColor is null, so the base value resolves to TRANSPARENT (0) before any filters run.
	 */
	public static ColorPropertyExt fromSystemColor(ISystemColorProvider.SystemColorEnum index) {
		return new SystemColorProperty(index,null);
	}

	
	public static ColorPropertyExt fromSystemColor(ISystemColorProvider.SystemColorEnum index, ImmutableList<? extends ColorFilter> list) {
		return new SystemColorProperty(index,null, list);
	}

	/**
	 * Only the slot is stored. The actual color is looked up in whichever scheme is passed to
	 * getARGB.
	 */
	public static ColorPropertyExt fromColorScheme(ColorScheme.ColorSchemeEnum index) {
		return new SchemeColorProperty(index);
	}
	
	public static ColorPropertyExt fromColorScheme(ColorScheme.ColorSchemeEnum index, ImmutableList<? extends ColorFilter> list) {
		return new SchemeColorProperty(index, list);
	}

	public static ColorPropertyExt fromPresetColor(PresetColorEnum presetColor) {
		return new PresetColorProperty(presetColor);
	}
	
	public static ColorPropertyExt fromPresetColor(PresetColorEnum presetColor, ImmutableList<? extends ColorFilter> list) {
		return new PresetColorProperty(presetColor, list);
	}


	/**
	 * Set by the constructor and by formRGBBase(alpha, hexValue); null means no filters.
	 */
	private ImmutableList<? extends ColorFilter> filterList;
	
	public ColorPropertyExt() {
		super();
	}
	
	public ColorPropertyExt(ImmutableList<? extends ColorFilter> filterList) {
		super();
		this.filterList =  filterList;
	}
	
	/**
	 * Example with filters [alphaA, f1, alphaB, f2]: f1 and then f2 are applied to the base color,
	 * then alphaB last; alphaA is overwritten and never runs. A null list returns the base color
	 * unchanged, and an empty list has the same effect.
	 */
	public int getARGB(ColorScheme colorScheme) {
		int color = getARGBImpl(colorScheme);
		if (filterList != null) {
			AlphaColorFilter alphaColorFilter = null;
			for (int i = 0; i < filterList.size(); i++) {
				// isInstance also matches subclasses of AlphaColorFilter, so those are deferred as
				// well.
				Class<AlphaColorFilter> c = AlphaColorFilter.class;
				ColorFilter filter = filterList.get(i);
				if (c.isInstance(filter)) {
					alphaColorFilter = (AlphaColorFilter) filter;
				} else {
					color = filter.filter(color);
				}
			}
			if (alphaColorFilter != null) {
				color = alphaColorFilter.filter(color);
			}
			return color;
		}
		
		return color;
	}
	
	/**
	 * May be null when the property was built without filters. Clones always carry a non-null
	 * list.
	 */
	@Nullable
	public ImmutableList<? extends ColorFilter> getColorFilters(){
		return filterList;
	}
	
	@Override
	public abstract ColorPropertyExt clone() throws CloneNotSupportedException;
	
	/**
	 * Only scheme-referencing colors read the scheme argument. The literal, preset and system
	 * kinds ignore it, so it may be null for them.
	 */
	protected abstract int getARGBImpl(ColorScheme colorScheme);
	
	@Override
	public abstract String toString();
	
	
//-----------------------------------------------------------------------
//   内置的子类
//----------------------------------------------------------------------
	
	public static  class ARGBColorProperty extends ColorPropertyExt{

		
		/**
		 * Records which input model built the color. The packed value has the same form for all
		 * three, but equals compares the type too, so a hex red and an HSL red are not equal.
		 */
		public enum ColorType {
			RgbColorModelPercentage, HslColor, RgbColorModelHex;
		}

		private static final long serialVersionUID = 1L;
			
		private ColorType colorType;
		/**
		 * Packed ARGB as produced by android.graphics.Color.
		 */
		private int color;

		/**
		 * Package-private; callers outside the package go through the static factories.
		 */
		ARGBColorProperty(ColorType colorType, int color) {
			this(colorType, color, null);
		
		}
		
		ARGBColorProperty(ColorType colorType, int color, ImmutableList<? extends ColorFilter> filterList) {
			super(filterList);
			this.colorType = colorType;
			this.color = color;
		
		}

		@Override
		protected int getARGBImpl(ColorScheme colorScheme) {
			return color;
		}
		
		public ColorType getRecommendColorType(){
			return this.colorType;
		}

		public int getColorPresentValue(){
			return color;
		}
		
		@Override
		public boolean equals(Property property) {
			if (ARGBColorProperty.class.isInstance(property)) {
				ARGBColorProperty other = (ARGBColorProperty) property;
				// Filters are not compared, so two colors that differ only in their filters are
				// equal.
				return this.color == other.color && this.colorType == other.colorType;
			}
			return false;
		}
		/**
		 * Each filter is cloned into a fresh list, so changing the copy's filters leaves the
		 * original alone. A null list becomes an empty one, which getARGB treats the same way.
		 */
		@Override
		public ARGBColorProperty clone() throws CloneNotSupportedException {
			int color = this.color;
			ColorType colorType = this.colorType;
			List<ColorFilter> lst = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> filterList = this.getColorFilters();
			if(filterList!=null){
				for(int i =0; i<filterList.size();i++){
					lst.add(filterList.get(i).clone());
				}
			}
			return new ARGBColorProperty(colorType, color,ImmutableList.copyOf(lst));
		}
		
		@Override
		public String toString() {
			// Integer.toHexString drops leading zeros and prints negative values as unsigned.
			// TRANSPARENT therefore prints ( 0x0 ), and opaque black prints ( 0xff000000 ).
			return "( 0x" + Integer.toHexString(color) + " )";
		}

	}

	
	public static class PresetColorProperty extends ColorPropertyExt {

		private static final long serialVersionUID = 1L;
		private PresetColorEnum preset;

		PresetColorProperty(PresetColorEnum preset) {
			this(preset, null);
		}
		PresetColorProperty(PresetColorEnum preset, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.preset = preset;
		}
		
		
		public PresetColorEnum getPresetColor() {
			return preset;
		}

		@Override
		public boolean equals(Property property) {
			if (PresetColorProperty.class.isInstance(property)) {
				PresetColorProperty other = (PresetColorProperty) property;
				// As in the other kinds, filters are left out of the comparison.
				return other.preset == this.preset;
			}
			return false;
		}
		
		@Override
		public PresetColorProperty clone() throws CloneNotSupportedException {
			PresetColorEnum preset = this.preset;
			List<ColorFilter> lst = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> filterList = this.getColorFilters();
			if (filterList != null) {
				for (int i = 0; i < filterList.size(); i++) {
					lst.add(filterList.get(i).clone());
				}
			}
			// Keeps the same enum constant and gets cloned filters in a new list.
			return new PresetColorProperty(preset,ImmutableList.copyOf(lst));
			
		}
		
		@Override
		public String toString() {
			return "PresetColor(" + preset.toString() + ")";
		}

		@Override
		protected int getARGBImpl(ColorScheme colorScheme) {
			// The preset enum supplies the value directly; the scheme is not consulted.
			return preset.getARGB();
		}
	}
	
	public static class SchemeColorProperty extends ColorPropertyExt{
		
		private static final long serialVersionUID = 1L;
		
		private ColorScheme.ColorSchemeEnum index;

		SchemeColorProperty(ColorScheme.ColorSchemeEnum index) {
			this(index,null);
		}
		
		SchemeColorProperty(ColorScheme.ColorSchemeEnum index, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.index = index;
		}
		
		public ColorScheme.ColorSchemeEnum getColorSchemeIndex() {
			return index;
		}

		@Override
		protected int getARGBImpl(ColorScheme colorScheme) {
			// colorScheme must not be null here. The slot's property is resolved with its own
			// filters first, and getARGB then applies this property's filters on top. A slot that
			// itself references a scheme color is resolved again through the same scheme.
			return colorScheme.getSchemeColor(index).getARGB(colorScheme);
		}
		
		@Override
		public boolean equals(Property property) {
			if (SchemeColorProperty.class.isInstance(property)) {
				SchemeColorProperty other = (SchemeColorProperty) property;
				return this.index == other.index;
			}
			return false;
		}
		@Override
		public SchemeColorProperty clone() throws CloneNotSupportedException {
			ColorScheme.ColorSchemeEnum index = this.index;
			List<ColorFilter> lst = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> filterList = this.getColorFilters();
			if(filterList!=null){
				for(int i =0; i<filterList.size();i++){
					lst.add(filterList.get(i).clone());
				}
			}
			return new SchemeColorProperty(index, ImmutableList.copyOf(lst));
		}
		@Override
		public String toString() {
			return "Color(" + index + ")";
		}

	}

	public static class SystemColorProperty extends ColorPropertyExt{

		private static final long serialVersionUID = 1L;
		/*
		 * 颜色语义
		 * */
		private ISystemColorProvider.SystemColorEnum index;

		/*
		 * 上一次的值
		 * */
		private Integer lastColor;


		/**
		 * The factories pass null for lastColor, so colors built through them resolve to
		 * transparent.
		 */
		SystemColorProperty(ISystemColorProvider.SystemColorEnum index, Integer lastColor) {
			this(index, lastColor, null);
		}
		
		SystemColorProperty(ISystemColorProvider.SystemColorEnum index,Integer lastColor, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.index = index;
			this.lastColor = lastColor;
		}

		public ISystemColorProvider.SystemColorEnum getSystemColor() {
			return index;
		}

		@Nullable
		public Integer getLastColor(){
			return lastColor;
		}
		
		@Override
		public boolean equals(Property property) {
			if (SystemColorProperty.class.isInstance(property)) {
				SystemColorProperty other = (SystemColorProperty) property;
				// lastColor is compared null-safely, so two system colors with the same index and
				// no stored value are equal.
				return other.index == this.index
						&& (this.lastColor == null ? other.lastColor == null : this.lastColor.equals(other.lastColor));
			}
			return false;
		}
		@Override
		public SystemColorProperty clone() throws CloneNotSupportedException {
			ISystemColorProvider.SystemColorEnum index = this.index;
			Integer lastColor = this.lastColor;
			List<ColorFilter> lst = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> filterList = this.getColorFilters();
			if(filterList!=null){
				for(int i =0; i<filterList.size();i++){
					lst.add(filterList.get(i).clone());
				}
			}
			return new SystemColorProperty(index, lastColor,ImmutableList.copyOf(lst));
		}
		@Override
		public String toString() {
			return "SysColor(" + index + ")";
		}
		@Override
		protected int getARGBImpl(ColorScheme colorScheme) {
			// TRANSPARENT has no filters, so the fallback is 0 whatever scheme is passed.
			return lastColor != null ? lastColor : ColorPropertyExt.TRANSPARENT.getARGB(colorScheme);
		}
		
	}


}
