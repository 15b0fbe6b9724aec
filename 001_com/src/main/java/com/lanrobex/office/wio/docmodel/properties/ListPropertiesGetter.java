/*
 * Resolves the formatting of a list label (its number or bullet text) for one list id and level,
 * using a cascade of property sources. `init` binds the document, list, level and the properties
 * of the paragraph's last span, and resolves the abstract list definition up front. Level data
 * loads lazily on the first getter call and is cached until the next `init`. Span lookups fall
 * through the level's own span properties, then the last span (except ids 106 and 113), then the
 * level's paragraph style, then span defaults. `init` must run before any getter; `clear` drops
 * the document and cached level data.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.Style;

public class ListPropertiesGetter extends SpanPropertiesGetterBase {
	
	/**
	 * Span properties of the paragraph's last span, handed in by `init`. `getSpecificProperty`
	 * uses them as a fallback source.
	 */
	private ElementPropertiesBase _lastSpanPropeties;
	
	int _listId;
	int _listLevel;
	Style _listSpanStyle;
	boolean _stylePropsLoaded;
	
	/**
	 * Properties of the list id given to `init`, which may override individual levels.
	 */
	private ElementProperties _listProperties;
	/**
	 * Abstract definition reached through property 800 of the list. It is null when the list has
	 * no such link, and then level lookups skip it.
	 */
	private ElementProperties _abstractListProperties;
	
	/**
	 * Guard that makes `loadLvlProperties` read the level definition once per `init`.
	 */
	private boolean _lvlPropertiesLoaded;
	private ElementProperties _lvlProperties;
	private ElementProperties _lvlSpanProperties;
	private ElementProperties _lvlParagraphProperties;
	private Style _lvlParStyle;
	
	/**
	 * Resets the document reference and every cached level value, so `init` must run again before
	 * any getter is used.
	 */
	public void clear(){
		_wordDoc = null;
		_lastSpanPropeties = null;
		_stylePropsLoaded = false;
		_listSpanStyle = null;
		_lvlPropertiesLoaded = false;
		_lvlProperties = null;
		_lvlSpanProperties = null;
		_lvlParagraphProperties = null;
		_lvlParStyle = null;
	}

	/**
	 * Starts from the list with the given id. If that list carries property 803, the value is used
	 * as a numbering style id, and the style's base list replaces the result. If that base list
	 * links through 800, one more hop is made. Example: id 5 with 803=12, style 12 with base list
	 * 7, and list 7 with 800=3 return list 3. Only this single chain is followed.
	 */
	private ElementProperties getAbstractListProperties(int listId) {
		ElementProperties result = _wordDoc.getListProperties(listId);
		int numStyle = result.getIntProperty(803,-1);
		if(numStyle!=-1){
			NumberingStyle ns = (NumberingStyle) _wordDoc.getStyles().getStyle(numStyle);
			int styleListId = ns.getBaseListId();
			result = _wordDoc.getListProperties(styleListId);
			int absListId = result.getIntProperty(800,-1);
			if(absListId!=-1){
				result = _wordDoc.getListProperties(absListId);
			}
		}
		return result;
	}
	
	/**
	 * Property 908 of the current level, falling back to the level defaults.
	 */
	public int getAlignment() {
		return ((IntProperty) getLevelProperty(908)).getValue();
	}
	
	public int getBackColor() {
		// Highlight wins; otherwise the shading color, or the inverse of a non-auto text color
		HighlightProperty highlightproperty = (HighlightProperty) getListSpanProperty(119);
		int color;
		if ((highlightproperty != null) && (highlightproperty.getHighlight() != 0))
			color = highlightproperty.getHighlightColor();
		else
		{
			ColorProperty colorproperty = (ColorProperty)getListSpanProperty(119);
			if (colorproperty == null)
				colorproperty = (ColorProperty)SpanProperties.DEFAULTS.getProperty(119);
			if (!colorproperty.isAuto()){
				color = colorproperty.getARGB();
			} else {
				ColorProperty textColor = (ColorProperty) getListSpanProperty(108);
				if(!textColor.isAuto()){
					// The complement flips the color bits and the OR forces the alpha byte to
					// 0xff. A black text color (low 24 bits zero) therefore becomes 0xFFFFFFFF.
					color = 0xff000000|~textColor.getRGB();
				} else {
					// -1 is the int 0xFFFFFFFF.
					color = -1;
				}
				
			}
		}
		return color;
	}
	
	public int getBaselineType() {
		return ((IntProperty)getListSpanProperty(112)).getValue();
	}

	public String getFontName() {
		IntProperty intproperty = (IntProperty)getListSpanProperty(100);
		// Property 100 holds a value that the document maps to a font name.
		return _wordDoc.getFontName(intproperty.getValue());
	}
	
	/**
	 * Returns the list-wide properties bound in `init`, not one level's definition; per-level data
	 * comes from the private overload.
	 */
	public final ElementProperties getLevelProperties() {
		return _listProperties;
	}
	
	/**
	 * Looks up `Lvl[level]` in the list's own properties first, then in the abstract list, and
	 * finally uses `LvlProperties.DEFAULTS`, so it never returns null. A level outside the range
	 * of `ListProperties.Lvl` throws `ArrayIndexOutOfBoundsException`.
	 */
	private final ElementProperties getLevelProperties(int level) {
		ElementProperties result = null;
		LvlDefinitionProperty lvlProp = (LvlDefinitionProperty) _listProperties.getProperty(ListProperties.Lvl[level]);
		if(lvlProp!=null){
			result = lvlProp.getProperties();
		}
		if(result==null && _abstractListProperties!=null){
			LvlDefinitionProperty lvlProp2 = (LvlDefinitionProperty) _abstractListProperties.getProperty(ListProperties.Lvl[level]);
			if(lvlProp2!=null)
				result = lvlProp2.getProperties();
		}
		if(result==null){
			result = LvlProperties.DEFAULTS;
		}
		return result;
	}
	
	/**
	 * Fills a single missing id from the level defaults, even when the level itself came from a
	 * list.
	 */
	private final Property getLevelProperty(ElementProperties properties, int propertyId) {
		Property property = properties.getProperty(propertyId);
		if(property==null) {
			property = LvlProperties.DEFAULTS.getProperty(propertyId);
		}
		return property;
	}
	
	private final Property getLevelProperty(int propertyId) {
		loadLvlProperties();
		return getLevelProperty(_lvlProperties,propertyId);
	}
	
	/**
	 * Specific sources first, then the span defaults from the base class for ids that no source
	 * defines.
	 */
	public Property getListSpanProperty(int propertyId) {
		Property property = getSpecificProperty(propertyId);
		if(property==null){
			property = getDefaultSpanProperty(propertyId);
		}
		return property;
	}
	
	public int getNumberingFormat() {
		return ((IntProperty) getLevelProperty(902)).getValue();
	}
	
	/**
	 * Reads any level directly, without the cache. For example, `getNumberingFormat(2)` gives
	 * level 2's format while the getter stays bound to another level.
	 */
	public int getNumberingFormat(int level) {
		return ((IntProperty) getLevelProperty(getLevelProperties(level), 902)).getValue();
	}
	
	/**
	 * Loads the level properties on first access, then reads the numbering text directly.
	 */
	public StringProperty getNumberingText() {
		loadLvlProperties();
		// Unlike the other level getters, there is no defaults fallback here, so the result is
		// null when the level defines no 907.
		return (StringProperty)_lvlProperties.getProperty(907);
	}
	
	/**
	 * Looks in the level's paragraph container (909), then in the level's paragraph style (904);
	 * returns null when neither has the id.
	 */
	public Property getParagraphProperty(int propertyId) {
		Property property = null;
		
		loadLvlProperties();
		if(_lvlParagraphProperties!=null){
			property = _lvlParagraphProperties.getProperty(propertyId);
		}
		if(property==null){
			if(_lvlParStyle!=null){
				property = getParagraphPropertyFromStyle(_lvlParStyle,propertyId);
			}
		}
		return property;
	}
	
	@Override
	public Property getPropertyImpl(int propertyId) {
		return getListSpanProperty(propertyId);
	}
	
	public int getRestartNumber() {
		return ((IntProperty) getLevelProperty(903)).getValue();
	}
	
	/**
	 * Same order as `getSpecificProperty`, but with no last-span step, and it uses `getProperty`
	 * on the container rather than `getSpecificProperty`.
	 */
	public Property getSpanProperty(int propertyId) {
		Property property = null;
		
		loadLvlProperties();
		
		if(_lvlSpanProperties!=null){
			property = _lvlSpanProperties.getProperty(propertyId);
		}
		if(property==null){
			if(_lvlParStyle!=null){
				property = getSpanPropertyFromStyle(_lvlParStyle,propertyId);
			}
		}
		return property;
	}
	
	@Override
	public Property getSpecificProperty(int propertyId){
		Property property = null;
		
		loadLvlProperties();
		if(_lvlSpanProperties!=null){
			property = _lvlSpanProperties.getSpecificProperty(propertyId);
		}
		if((property==null)
				// underline and underline color are not taken from the last span
				&& (propertyId!=106)
				&& propertyId != 113){
			// The last span of the paragraph text fills ids that the level's span properties do
			// not set.
			property = _lastSpanPropeties.getSpecificProperty(propertyId);
			
		}
		if(property==null){
			if(_lvlParStyle!=null){
				property = getSpanPropertyFromStyle(_lvlParStyle,propertyId);
			}
		}
		return property;
	}
	
	public int getStart() {
		return ((IntProperty) getLevelProperty(900)).getValue();
	}
	
	public int getStart(int level) {
		return ((IntProperty) getLevelProperty(getLevelProperties(level), 900)).getValue();
	}
	
	public int getSuffix() {
		return ((IntProperty) getLevelProperty(906)).getValue();
	}
	
	public int getTextColor() {
		return ((ColorProperty) getListSpanProperty(108)).getARGB();
	}
	
	public int getUnderline() {
		return ((IntProperty)getListSpanProperty(106)).getValue();
	}
	
	/**
	 * An absent or auto underline color follows the label's text color.
	 */
	public int getUnderlineColor() {
		ColorProperty colorproperty = (ColorProperty)getListSpanProperty(113);
		int color;
		if ((colorproperty == null) || colorproperty.isAuto())
			color = getTextColor();
		else
			color = colorproperty.getARGB();
		return color;
	}
	
	/**
	 * Rebinds the getter to a new list and level and discards the cached level data, so the next
	 * getter reloads it. Example: a list whose 800 is 9 gets its abstract properties resolved
	 * starting from list 9.
	 */
	public void init(IWordDocument worddoc, int listId, int listLevel, ElementPropertiesBase lastSpanPropeties) {
		_wordDoc = worddoc;
		_lastSpanPropeties = lastSpanPropeties;
		
		_listId = listId;
		_listLevel = listLevel;
		_listProperties = _wordDoc.getListProperties(listId);
		
		// -1 marks a list with no abstract link.
		int absListId = _listProperties.getIntProperty(800, -1);
		
		if (absListId != -1)
			_abstractListProperties = getAbstractListProperties(absListId);
		else
			_abstractListProperties = null;

		_stylePropsLoaded = false;
		_listSpanStyle = null;
		_lvlPropertiesLoaded = false;
		_lvlProperties = null;
		_lvlSpanProperties = null;
		_lvlParagraphProperties = null;
		_lvlParStyle = null;
	}
	
	@Override
	public boolean isSpecialSpan() {
		return false;
	}
	
	/**
	 * On first use, caches the level definition plus its paragraph container (909), its span
	 * container (910) and the style id in 904. The flag is set even when these are absent, so
	 * later calls do not read them again.
	 */
	private final void loadLvlProperties() {
		if(!_lvlPropertiesLoaded) {
			_lvlProperties = getLevelProperties(_listLevel);
			if (_lvlProperties != null) {
				ContainerProperty paragraphContainer = (ContainerProperty) _lvlProperties.getProperty(909);
				if (paragraphContainer != null) {
					_lvlParagraphProperties = paragraphContainer.getProperties();
				}
				
				ContainerProperty spanContainer = (ContainerProperty) _lvlProperties.getProperty(910);
				if (spanContainer != null){
					_lvlSpanProperties = spanContainer.getProperties();
				}
				
				int styleId = _lvlProperties.getIntProperty(904,-1);
				if(styleId != -1) {
					_lvlParStyle = _wordDoc.getStyles().getStyle(styleId);
				}
			}
			_lvlPropertiesLoaded = true;
		}
	}

	/**
	 * `getProperty` goes through `getPropertyImpl` and so through the full list-span cascade for
	 * id 107.
	 */
	public int getFontSize() {
		return ((IntProperty) getProperty(107)).getValue();
	}

}
