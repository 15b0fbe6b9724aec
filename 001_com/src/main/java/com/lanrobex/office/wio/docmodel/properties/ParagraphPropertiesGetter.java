package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.util.UnitUtils;

import java.util.ArrayList;

public class ParagraphPropertiesGetter extends PropertiesGetter {
	public ElementProperties _props;

	private Style _style;
	private boolean _stylePropsLoaded = false;

	private int _tableLevel = -1;

	private int _beginOfParagraph;
	private int _endOfParagraph;

	private boolean _listPropsLoaded;
	private int _listId;
	private int _listLevel;

	private SpanPropertiesGetter _spanPropsGetter = null;
	private ListPropertiesGetter _listGetter;
	private boolean _rightToLeft = false;
	private boolean _rightToLeftLoaded = false;
	private ITextDocument _document;

	public HashMapElementProperties getProperties(int[] ids) {
		final HashMapElementProperties result = new HashMapElementProperties();
		for (int i = 0; i < ids.length; i++) {
			result.setProperty(ids[i], getMergedProperty(ids[i]));
		}
		return result;
	}

	
	public void clear(){
		_props = null;
		_document = null;
		_style  = null;
		this._stylePropsLoaded = false;
		
		if(_spanPropsGetter != null){
			_spanPropsGetter.clear();
		}
		if(_listGetter != null){
			_listGetter.clear();
		}
		this._listPropsLoaded = false;
	}


	public ElementProperties getSpanStyleProperties() {

		final IntProperty styleIdProp = (IntProperty) _props
				.getProperty(0);
		ElementProperties elementproperties = null;
		if (styleIdProp != null) {
			IWordDocument wordDocument = _document.getWordDocument();
			if (wordDocument.getStyles() != null)
				elementproperties = wordDocument
						.getStyles()
						.getSpanPropertiesFromStyle(styleIdProp.getValue());
		}

		return elementproperties;
	}

	// getter used to inspect the neighbouring paragraph when computing spacing
	private ParagraphPropertiesGetter _helper;

	public ParagraphPropertiesGetter() {
		_helper = new ParagraphPropertiesGetter(false);
	}

	// creates a getter without a helper
	public ParagraphPropertiesGetter(boolean flag) {
	}

	// find the paragraph at given position and gather
	// any information needed by this object
	// first load direct properties
	// then load the style paragraph properties
	// the values for the properties are established as follows:
	// if property is not set in the paragraph and it is set in the style,
	// use that from style
	// if property is not set in the paragraph nor style, use default value
	// sets this object to deal with this paragraph
	public void init(IWordDocument wd, ITextDocument doc,
			int FC) {
		// The loaded paragraph is reused while FC stays within its range in the same documents.
		// Any other case reloads the properties and resets the cached right-to-left flag.
		if (_props == null || this._beginOfParagraph > FC
				|| FC > this._endOfParagraph || _wordDoc != wd
				|| this._document != doc) {
			_rightToLeft = false;
			_rightToLeftLoaded = false;
			useProps(
					doc.getPropertiesAt(FC,
							ElementPropertiesType.paragraphProperties),
					doc.getBeginingOfElementAt(FC,
							ElementPropertiesType.paragraphProperties),
					FC
							+ doc.howLongIsElementAt(FC,
									ElementPropertiesType.paragraphProperties)
							- 1, doc, wd);
		}

	}

	// tells abstract methods to get data from this paragraph
	public void useProps(ElementProperties paraProps,
			int paraStart, int paraEnd, ITextDocument textDoc, IWordDocument wordDoc) {
		_props = paraProps;
		_document = textDoc;
		_wordDoc = wordDoc;

		_beginOfParagraph = paraStart;
		_endOfParagraph = paraEnd;

		// The style, table level and list state all belong to the previous paragraph, so each is
		// invalidated before initListProps reads the new one.
		_stylePropsLoaded = false;
		_tableLevel = -1;

		_listPropsLoaded = false;

		initListProps();
	}

	// returns direct property or if no direct property is found, the
	// property from the list or the style, or null if there is no such
	// property
	@Override
	public Property getSpecificProperty(int Property) {
		// Properties are looked up in order of precedence: direct properties first, then list
		// level properties, then the paragraph style.
		Property result = _props.getProperty(Property);
		if (result == null) {
			loadStyleProperties();
			// When _listId is not -1, _listGetter was initialised by initListProps through
			// getListProps.
			if (_listId != -1)
				result = _listGetter.getParagraphProperty(Property);
			if (result == null && _style != null)
				result = getParagraphPropertyFromStyle(_style, Property);
		}
		return result;
	}

	// returns the direct property if it is set for this paragraph or
	// if it is not set, returns property from style.
	// if it cannot be found there, returns the default property.
	@Override
	public Property getPropertyImpl(int Property) {
		return getMergedProperty(Property);
	}

	private Property getMergedProperty(int propertyId) {
		Property tmp = getSpecificProperty(propertyId);
		// When no specific value is found, the document's default paragraph properties are used,
		// and after those the built-in DEFAULTS.
		if (tmp == null) {
			final ElementProperties defaults = this._wordDoc.getStyles()
					.getDefaultParagraphProperties();
			if (defaults != null)
				tmp = defaults.getProperty(propertyId);

			if (tmp == null)
				tmp = ParagraphProperties.DEFAULTS.getProperty(propertyId);
		}
		return tmp;
	}

	// returns the paragraph's character beginning
	// the result is required to find the paragraph span properties
	public int getParagraphBegin() {
		return this._beginOfParagraph;
	}

	// returns the paragraph's character end
	// the result is required to find the paragraph span properties
	public int getParagraphEnd() {
		return this._endOfParagraph;
	}

	// loads style properties
	private void loadStyleProperties() {
		if (_stylePropsLoaded == false) {
			Style style = null;
			final IntProperty styleIdProp = (IntProperty) _props
					.getProperty(0);
			IWordDocument wordDocument = _wordDoc;
			if (wordDocument.getStyles() != null) {
				// A paragraph with no style id falls back to the document's default paragraph
				// style. It may end up with no style at all when the document has no styles.
				if (styleIdProp == null) {
					final Style defaultStyle = wordDocument.getStyles()
							.getDefaultParagraphStyle();
					if (defaultStyle != null)
						style = defaultStyle;
				} else
					style = wordDocument.getStyles().getStyle(
							styleIdProp.getValue());
			}
			_style = style;
			_stylePropsLoaded = true;
		}
	}

	// returns the table nesting level at the paragraph's beginning
	private int getTableLevel() {
		// -1 marks the table level as not yet computed. useProps resets it for each paragraph.
		if (_tableLevel == -1)
			_tableLevel = this._document.getTableLevel(_beginOfParagraph);
		return _tableLevel;
	}

	/**
	 * Checks if the paragraph at the given position is in the same "vertical
	 * layout" (i.e. same table cell or outside of table). Uses paragraph at
	 * _beginOfParagraph position as the current one.
	 * 
	 * @param pos
	 *            character position of the other paragraph
	 * @return true if both paragraphs share the same vertical layout
	 */
	private boolean isParagraphAtPosInSameVerticalLayout(int pos) {
		boolean result = false;
		int thisLayout = getTableLevel();
		int thatLayout = this._document.getTableLevel(pos);
		// Two paragraphs outside tables always share a layout. At equal nesting levels they share
		// one only when the enclosing cell at that level begins at the same position.
		if (thisLayout == 0 && thatLayout == 0) {
			result = true;
		} else if (thisLayout == thatLayout) {
			if (this._document.getBeginingOfLevelElementAt(
					this._beginOfParagraph, thisLayout,
					ElementPropertiesType.cellProperties) == this._document
					.getBeginingOfLevelElementAt(pos, thisLayout,
							ElementPropertiesType.cellProperties)) {
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}

	public int getSpacingBefore() {
		int result = ((IntProperty) getMergedProperty(203))
				.getValue();

		if (this._helper != null) {
			boolean processHelper = false;
			if (this._beginOfParagraph > 0) {
				processHelper = isParagraphAtPosInSameVerticalLayout(this._beginOfParagraph - 1);
			}

			if (processHelper) {
				ElementProperties props = this._document
						.getPropertiesAt(this._beginOfParagraph - 1,
								ElementPropertiesType.paragraphProperties);
				// The helper is pointed at a single position of the previous paragraph; only its
				// properties and style id are read, so the exact range does not matter here.
				this._helper.useProps(props, this._beginOfParagraph - 1,
						this._beginOfParagraph - 1, this._document,
						this._wordDoc);

				int alternative = ((IntProperty) this._helper
						.getMergedProperty(204)).getValue();

				// When the previous paragraph's space after is at least as large, this space
				// before collapses to zero, so the gap between the two paragraphs is the larger of
				// the two values.
				if (result <= alternative)
					result = 0;

				if (result > 0) {
					// Contextual spacing applies only between paragraphs of the same style. If
					// this paragraph has it set, its own spacing is dropped; if only the neighbour
					// has it set, the neighbour's amount is subtracted.
					if (this.getStyleId() == this._helper.getStyleId()) {
						if (!this.isContextualSpacing())
							if (this._helper.isContextualSpacing())
								result -= alternative;
							else
								;
						else
							result = 0;
					} else
						;
				} else
					;

				// The helper is cleared so it does not keep references to the document after this
				// call.
				this._helper.clear();
			}

		}
		return result;
	}

	public int getSpacingAfter() {
		int result = ((IntProperty) getMergedProperty(204))
				.getValue();
		if (_helper != null) {
			int textLength = this._document.getTextLength();
			boolean processHelper = false;
			// The check against textLength - 1 keeps the next paragraph start inside the text.
			if (this._endOfParagraph < textLength - 1) {
				processHelper = isParagraphAtPosInSameVerticalLayout(this._endOfParagraph + 1);
			}
			if (processHelper) {
				ElementProperties props = this._document
						.getPropertiesAt(this._endOfParagraph + 1,
								ElementPropertiesType.paragraphProperties);
				this._helper.useProps(props, this._endOfParagraph + 1,
						this._endOfParagraph + 1, this._document, this._wordDoc);

				int alternative = ((IntProperty) this._helper
						.getMergedProperty(203)).getValue();

				// This comparison is strict, unlike in getSpacingBefore. When both values are
				// equal, the space before is zeroed and this space after is kept, so the gap is
				// not counted twice.
				if (result < alternative)
					result = 0;

				if (result > 0) {
					if (this.getStyleId() == this._helper.getStyleId()) {
						if (!this.isContextualSpacing())
							if (this._helper.isContextualSpacing())
								result -= alternative;
							else
								;
						else
							result = 0;
					} else
						;
				} else
					;

				this._helper.clear();
			}
		}
		return result;

	}

	public int getLeftIndent() {
		return ((IntProperty) getMergedProperty(200))
				.getValue();
	}

	public int getRightIndent() {
		return ((IntProperty) getMergedProperty(201))
				.getValue();
	}

	public int getFirstLineIndent() {
		return ((IntProperty) getMergedProperty(202))
				.getValue();
	}
	
	public int getAlignment() {
		int tmp = ((IntProperty) getMergedProperty(208)).getValue();
		// An alignment value of 4 is reported as 0.
		if(tmp == 4){
			tmp = 0;
		}
		
		return tmp;
	}

	public int getLineSpacing() {
		return ((IntProperty) getMergedProperty(206))
				.getValue();
	}

	public int getLineSpacingRule() {
		return ((IntProperty) getMergedProperty(205)).getValue();
	}

	// returns the direct property if it is set for this paragraph
	// it does not look into the style properties
	public Property getParaProperty(int Property) {
		Property ret = _props.getProperty(Property);
		return ret;
	}

	public int getStyleId() {
		return _props.getIntProperty(0, -1);
	}

	public int getListId() {
		return _listId;
	}

	private void initListProps() {
		int oldListId = _listId;
		_listId = -1;
		final IntProperty listIdProp = (IntProperty) getMergedProperty(209);
		int listId = -1;
		if (listIdProp != null) {
			listId = listIdProp.getValue();
		}
		if (listId >= 0) {
			final IntProperty listLevelProp = (IntProperty) getMergedProperty(210);
			int listLevel = 0;
			if (listLevelProp != null) {
				listLevel = listLevelProp.getValue();
			}

			// If the list id and level are unchanged and already loaded, the existing list getter
			// is reused rather than re-initialised.
			if (_listPropsLoaded && oldListId == listId && _listLevel == listLevel) {
				_listId = oldListId;
			} else {
				_listId = listId;
				// List id 13 is remapped to 32 before the list properties are loaded.
				if(_listId == 13){
					_listId = 32;
				}
				_listLevel = listLevel;
				_listPropsLoaded = false;
				getListProps();
			}
		} else {
			// Marking the list as loaded with no list makes getListProps return null without doing
			// further work.
			_listPropsLoaded = true; // no list - nothing to load
			_listLevel = -1;
		}
	}

	public int getAbsListId() {
		int absListId = -1;
		if (getListId() != -1) {
			absListId = getListId();
			final ElementProperties lfo = _wordDoc
					.getListProperties(getListId());
			if (lfo != null) {
				// Property 800 of the list override, when present, replaces the list id as the
				// absolute id.
				final int lsid = lfo.getIntProperty(800, -1);
				if (lsid != -1)
					absListId = lsid;
			}
		}
		return absListId;
	}

	/**
	 * returns ListPropertiesGetter if there are list properties attached to the
	 * paragraph, null otherwise so you can check for list existence by checking
	 * if result is null or not
	 */
	public ListPropertiesGetter getListProps() {
		// The first call with a list initialises a span getter at the paragraph end and builds the
		// list getter from it. Later calls return the cached getter, or null when there is no
		// list.
		if (_listPropsLoaded == false) {
			_listPropsLoaded = true;
			if (getListId() == -1)
				return null;
			else {
				if (_spanPropsGetter == null) {
					_spanPropsGetter = new SpanPropertiesGetter();
				}

				this._spanPropsGetter.init(_wordDoc, this._document,
						this._endOfParagraph);

				if (_listGetter == null) {
					_listGetter = new ListPropertiesGetter();
				}
				this._listGetter.init(_wordDoc, getListId(), getListLevel(),
						_spanPropsGetter);
				return this._listGetter;
			}
		} else {
			if (_listId != -1) {
				return this._listGetter;
			}
			return null;
		}
	}

	public int getListLevel() {
		return _listLevel;
	}

	private ArrayList<TabElement> getTabs() {
		TabsProperty tabsPrL = (TabsProperty) _props
				.getProperty(221);
		TabsProperty tabsPrS = null;

		loadStyleProperties();
		if (_style != null) {
			if (getParagraphPropertyFromStyle(_style, 221) instanceof TabsProperty)
				tabsPrS = (TabsProperty) getParagraphPropertyFromStyle(_style,
						221);
			else
				tabsPrS = null;
		}

		ArrayList<TabElement> tabs = null;

		// Direct and style tab stops are merged by position, assuming both are sorted. On an equal
		// position the direct tab wins and both entries are consumed. For example, direct stops
		// {100, 300} and style stops {100, 200} give 100 (direct), 200, 300.
		if (tabsPrL != null) {
			if (tabsPrS != null) {
				int l = 0, s = 0, sizeL = tabsPrL.size(), sizeS = tabsPrS
						.size();
				tabs = new ArrayList<TabElement>(sizeL + sizeS);
				while (l < sizeL || s < sizeS) {
					if (l < sizeL && s < sizeS) {
						final TabElement elL = (TabElement) tabsPrL
								.getElement(l);
						final TabElement elS = (TabElement) tabsPrS
								.getElement(s);
						if (elL._position != elS._position) {
							if (elL._position < elS._position) {
								tabs.add(elL);
								l++;
							} else {
								tabs.add(elS);
								s++;
							}
						} else {
							tabs.add(elL);
							l++;
							s++;
						}
					} else if (l < sizeL && s >= sizeS) {
						tabs.add((TabElement) tabsPrL.getElement(l));
						l++;
					} else if (l >= sizeL && s < sizeS) {
						tabs.add((TabElement) tabsPrS.getElement(s));
						s++;
					}
				}
			} else {
				// This list is the property's own backing list, not a copy, so callers must not
				// modify it.
				tabs = tabsPrL._elements;
			}
		} else {
			if (tabsPrS != null && tabsPrS._elements instanceof ArrayList)
				tabs = (ArrayList<TabElement>) tabsPrS._elements;
		}
		return tabs;
	}

	// returns the number of the pixels between the given position and the next
	// tab stop
	// if the text already goes beyond the standard tab stops, returns a small
	// but
	// positive number
	// when encountered the LISTTAB control character the getListTabWithd
	// shall be called on the instance of this class
	public float getTabWidth(float chars) {
		return getTabWidth(chars, ParagraphProperties.DEFAULT_TAB_SPACE);
	}

	// returns the number of the pixels between the given position and the next
	// tab stop
	// if the text already goes beyond the standard tab stops, returns a small
	// but
	// positive number
	public float getListTabWidth(float chars) {
		return getTabWidth(chars,
				ParagraphProperties.DEFAULT_LISTTAB_SPACE);
	}

	private float getTabWidth(float chars, int spacing) {
		ArrayList<TabElement> tabs = getTabs();
		float result = 0;
		if (tabs == null) {
			// With no tab stops, the position is rounded up to the next multiple of the default
			// spacing. For example, with a spacing of 50 px and 120 px of text the next stop is
			// 150, so 30 is returned. At 0 the loop does not run and 0 is returned.
			while (chars > result) {
				result += UnitUtils.tabWidthToPixels(spacing);
			}
			result -= chars;
		} else {
			float nextTabPos = 0;
			int size = tabs.size();
			int i = 0;
			TabElement el = null;
			// Explicit stops are scanned first. Past the last one, default-spacing steps are added
			// from the last stop until the position is passed.
			do {
				if (i < size) {
					el = tabs.get(i);
					nextTabPos = UnitUtils.tabWidthToPixels(el._position);
				} else {
					el = null;
					nextTabPos += UnitUtils.tabWidthToPixels(spacing);
				}
				i++;
			} while (chars > nextTabPos);

			float dxChars = nextTabPos - chars;
			final float dxMin = UnitUtils
					.tabWidthToPixels(ParagraphProperties.MIN_TAB_SPACE);
			// For a stop whose alignment is other than 1, only the minimum width is reserved.
			// Otherwise the distance is never less than MIN_TAB_SPACE, so a tab always advances.
			if (el != null && el._alignment != 1)
				dxChars = dxMin;
			else if (dxChars < dxMin)
				dxChars = dxMin;
			result = dxChars;
		}
		return result;
	}

	public ITextDocument getTextDocument() {
		return _document;
	}

	/**
	 * checks if the paragraph is right to left
	 */
	public boolean isRightToLeft() {
		if (!_rightToLeftLoaded) {
			_rightToLeftLoaded = true;
			_rightToLeft = false;
			final BooleanProperty prop = (BooleanProperty) getMergedProperty(220);
			if (prop != null)
				_rightToLeft = prop.getBooleanValue();
		}
		return _rightToLeft;
	}

	public boolean isContextualSpacing() {
		return ((BooleanProperty) getMergedProperty(207))
				.getBooleanValue();
	}

	public int listId() {
		return _listId;
	}

	public int listLevel() {
		return _listLevel;
	}

	public boolean isParaPWall() {
		return _props.getProperty(296) != null;
	}
}
