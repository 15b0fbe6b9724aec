/*
 * Resolves the character formatting of the span at a given position in a text document. Each
 * lookup tries the span's own properties first, then its character style, then the paragraph's
 * style, then the base class defaults. Each init points the getter at a new position and pushes
 * the previously current span onto a stack, so later checks can compare neighbouring spans; clear
 * resets all state. Both styles are loaded lazily and cached behind flags. The paragraph style
 * survives an init that moves forward inside the same paragraph. The typed getters cast the merged
 * property for a fixed id and read its value.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.impl.IRangesIterator;
import com.lanrobex.office.wio.docmodel.style.Style;

import java.util.Stack;

/**
 * Helper class to get the span properties from a text document starting from a
 * specific character position.
 *
 */
public final class SpanPropertiesGetter extends SpanPropertiesGetterBase {
	/**
	 * Properties of the span at the current position; replaced on every init and read directly by
	 * the image, shape, footnote and revision checks.
	 */
	public ElementProperties _spanProperties;
	/**
	 * History of previously current spans. Each init after the first pushes one entry, and only
	 * clear empties it.
	 */
	public Stack<ElementProperties> spanProperties = new Stack<ElementProperties>();
	/**
	 * Character position of the current span; -1 after clear.
	 */
	private int _position;
	private boolean _parStylePropsLoaded;
	private boolean _stylePropsLoaded;
	private Style _parStyle;
	private Style _spanStyle;

	private static final boolean DEBUG = false;

	/**
	 * Drops all cached state so the next init starts fresh, including the span history stack.
	 */
	public void clear() {
		_position = -1;
		_wordDoc = null;
		_textDoc = null;
		_spanProperties = null;
		_spanStyle = null;
		_parStyle = null;
		_parStylePropsLoaded = false;
		_stylePropsLoaded = false;
		spanProperties.removeAllElements();
	}

	/**
	 * Returns the property from the span/style chain, or the base class default when no level of
	 * that chain defines it.
	 */
	private Property getMergedProperty(final int propertyId) {
		Property p = getSpecificProperty(propertyId);
		if (p == null) {
			p = getDefaultSpanProperty(propertyId);
		}
		return p;
	}

	/**
	 * Picks the background in priority order. A highlight with a non-zero value comes first, then
	 * a non-auto colour for id 109 (font shading, per the comments below). Last comes the inverse
	 * of a non-auto text colour (108) made fully opaque. For example, text RGB 0x00FF0000 gives
	 * ~RGB 0xFF00FFFF, and ORing in alpha 0xFF yields opaque cyan.
	 */
	public int getBackColor() {
		HighlightProperty hp = (HighlightProperty) getMergedProperty(119);
		if (hp.getHighlight() != 0) {
			return hp.getHighlightColor();
		}

		ColorProperty cp = (ColorProperty) getMergedProperty(109);
		if (!cp.isAuto()) {
			return cp.getARGB();
		}

		cp = (ColorProperty) getMergedProperty(108);
		if (!cp.isAuto()) {
			return (255 << 24) | (~cp.getRGB());
		}

		// Opaque white when neither highlight nor either colour is set.
		return 0xFFFFFFFF;
	}

	public int getBaselineType() {
		return ((IntProperty) getMergedProperty(112))
				.getValue();
	}

	public int getFontSize() {
		return ((IntProperty) getMergedProperty(107))
				.getValue();
	}

	/**
	 * Reads the size only from the span itself, not from styles; -1 when no size is present.
	 */
	public int getImageHeight() {
		SizeProperty sp = (SizeProperty) _spanProperties
				.getProperty(122);
		return ((sp != null) ? sp.getHeight() : -1);
	}

	/**
	 * -1 means the span carries no image.
	 */
	public int getImageId() {
		return _spanProperties.getIntProperty(121, -1);
	}

	public int getImageWidth() {
		SizeProperty sp = (SizeProperty) _spanProperties
				.getProperty(122);
		return ((sp != null) ? sp.getWidth() : -1);
	}

	public int getPosition() {
		return _position;
	}

	/**
	 * Builds a fresh map holding the merged value of each requested id, so inherited and default
	 * values appear as if set on the span.
	 */
	public HashMapElementProperties getProperties(int[] propIds) {
		HashMapElementProperties props = new HashMapElementProperties();
		for (int i = 0; i < propIds.length; i++) {
			final int currentPropId = propIds[i];
			Property currentProp = getMergedProperty(currentPropId);
			props.setProperty(currentPropId, currentProp);
		}

		return props;
	}

	@Override
	public Property getPropertyImpl(int propId) {
		return getMergedProperty(propId);
	}

	public int getSpanEnd() {
		return _spanEnd;
	}

	public ElementProperties getSpanProperties() {
		return _spanProperties;
	}

	/**
	 * Walks span properties, then the character style, then the paragraph style, loading each
	 * style only on first need. Returns null if none defines the id, which leaves the default to
	 * getMergedProperty.
	 */
	@Override
	public Property getSpecificProperty(int propertyId) {
		Property p = _spanProperties.getProperty(propertyId);
		if (p == null) {
			if (!_stylePropsLoaded) {
				loadStyleProperties();
			}
			p = getSpanPropertyFromStyle(_spanStyle, propertyId);

			if (p == null) {
				if (!_parStylePropsLoaded) {
					loadParagraphStyle();
				}
				p = getSpanPropertyFromStyle(_parStyle, propertyId);
			}
		}

		return p;
	}

	// 0 = regular, 1 = bold, 2 = italic, 3 = bold italic
	public int getStyle() {
		if (!isBold()) {
			if (!isItalic()) {
				return 0;
			}
			return 2;
		}
		if (!isItalic()) {
			return 1;
		}

		return 3;
	}

	/**
	 * Mirrors getBackColor. A non-auto text colour (108) wins; otherwise the inverted shading
	 * colour (109) is used with full alpha, so text stays visible against it.
	 */
	public int getTextColor() {
		ColorProperty cp = (ColorProperty) getMergedProperty(108);
		if (!cp.isAuto()) {
			return cp.getARGB();
		}

		cp = (ColorProperty) getMergedProperty(109);
		if (!cp.isAuto()) {
			return (255 << 24) | (~cp.getRGB());
		}

		// Opaque black when both colours are auto.
		return 0xFF000000;
	}

	public int getUnderline() {
		return ((IntProperty) getMergedProperty(106))
				.getValue();
	}

	/**
	 * Falls back to the resolved text colour, so an auto underline follows the text.
	 */
	public int getUnderlineColor() {
		ColorProperty cp = (ColorProperty) getMergedProperty(113);
		if (cp == null || cp.isAuto()) {
			return getTextColor();
		}
		return cp.getARGB();
	}

	/**
	 * Looks up the paragraph at the current position and records its inclusive end in _parEnd,
	 * which init uses to decide whether this style can be reused. Property 0 holds the style
	 * index; without it the default paragraph style is used. _parStyle stays null when the
	 * document has no style table.
	 */
	private final void loadParagraphStyle() {
		ElementProperties p = _textDoc.getPropertiesAt(_position,
				ElementPropertiesType.paragraphProperties);
		_parEnd = _textDoc.howLongIsElementAt(_position,
				ElementPropertiesType.paragraphProperties) + _position - 1;
		IntProperty ip = (IntProperty) p.getProperty(0);
		Style s = null;
		if (_wordDoc.getStyles() != null) {
			if (ip == null) {
				s = _wordDoc.getStyles().getDefaultParagraphStyle();
			} else {
				s = _wordDoc.getStyles().getStyle(ip.getValue());
			}
		}
		_parStyle = s;
		_parStylePropsLoaded = true;
	}

	/**
	 * Resolves the span's character style from property 0, using the default span style when
	 * absent and null when the document has no style table.
	 */
	private final void loadStyleProperties() {
		IntProperty ip = (IntProperty) _spanProperties
				.getProperty(0);
		Style s = null;
		if (_wordDoc.getStyles() != null) {
			if (ip == null) {
				s = _wordDoc.getStyles().getDefaultSpanStyle();
			} else {
				s = _wordDoc.getStyles().getStyle(ip.getValue());

				// A span styled as a hyperlink inside a table-of-contents field is given the
				// default span style instead.
				if (s != null && s.getName().equals("Hyperlink")) {
					// check for toc links.
					boolean found = false;

					// Field iteration runs while holding the document's fields lock; the loop
					// stops at the first field whose trimmed string property 700 starts with the
					// TOC field name.
					synchronized (_textDoc.getFieldsLock()) {
						IRangesIterator<FieldProperties> it = _textDoc
								.getFieldsAtPosition(this._position);

						while (it.hasNext() && !found) {
							ElementProperties ep = it.next();
							final String fieldStr = ep.getStringProperty(
									700, "").trim();
							if (fieldStr.startsWith(FieldProperties.TOCFieldName)) {
								found = true;
							}
						}
					}

					if (found) {
						// turn off color output
						s = _wordDoc.getStyles().getDefaultSpanStyle();
					}
				}
			}
		}
		_spanStyle = s;
		_stylePropsLoaded = true;
	}

	/**
	 * Points the getter at character position cp. The old span goes on the history stack before
	 * being replaced, and the right-to-left cache is reset. _spanEnd is inclusive: a span of
	 * length 5 at cp 10 ends at 14.
	 */
	public void init(final IWordDocument wordDoc, final ITextDocument textDoc,
			int cp) {
		if (_spanProperties != null) {
			spanProperties.push(_spanProperties);
		}
		_rightToLeft = false;
		_rightToLeftLoaded = false;
		_spanProperties = textDoc.getPropertiesAt(cp,
				ElementPropertiesType.spanProperties);
		_spanEnd = textDoc.howLongIsElementAt(cp,
				ElementPropertiesType.spanProperties) + cp - 1;
		_stylePropsLoaded = false;
		// The cached paragraph style is kept only while cp moves strictly forward within the same
		// paragraph. Going back, staying put, or passing _parEnd forces a reload, which is why
		// this check must run before _position is updated.
		if (_parStylePropsLoaded) {
			if (_position >= cp || cp > _parEnd) {
				_parStylePropsLoaded = false;
			}
		}

		_position = cp;

		_wordDoc = wordDoc;
		_textDoc = textDoc;
	}

	/**
	 * The span that was current before the latest init, or null when there is none.
	 */
	public ElementProperties getLastSpan() {
		return (!spanProperties.isEmpty()) ? spanProperties.peek() : null;
	}

	/**
	 * True when the previous and the current span both carry property 131, or both carry property
	 * 132.
	 */
	public boolean isContinuouslySpanText() {
		return (getLastSpan().getProperty(131) != null && _spanProperties
				.getProperty(131) != null)
				|| (getLastSpan().getProperty(132) != null && _spanProperties
						.getProperty(132) != null);
	}

	/**
	 * Reports whether the current span continues the previous one with respect to revisions. It is
	 * false when there is no previous span, or when only the current span has a revision container
	 * (138). If the current span has no container, the result is true.
	 */
	public boolean isContinuouslySpan() {
		if (getLastSpan() != null) {
			ContainerProperty lastRevisionsCP = (ContainerProperty) getLastSpan()
					.getProperty(138);
			ContainerProperty currentRevisionsCP = (ContainerProperty) _spanProperties
					.getProperty(138);

			if (currentRevisionsCP != null) {
				if (lastRevisionsCP == null) {
					return false;
				}

				RevisionsProperties lastRevisionsProperties = (RevisionsProperties) lastRevisionsCP
						.getProperties();
				RevisionsProperties currentRevisionsProperties = (RevisionsProperties) currentRevisionsCP
						.getProperties();

				ContainerProperty lastSpanPropsCP = (ContainerProperty) lastRevisionsProperties
						.getProperty(1805);
				ContainerProperty currentSpanPropsCP = (ContainerProperty) currentRevisionsProperties
						.getProperty(1805);

				if (lastSpanPropsCP != null && currentSpanPropsCP != null) {
					SpanProperties lastSpanProperties = (SpanProperties) lastSpanPropsCP
							.getProperties();
					SpanProperties currentSpanProperties = (SpanProperties) currentSpanPropsCP
							.getProperties();

					// Each span is diffed against the original span properties stored in its
					// revision container (1805). The two diffs are then compared with each other.
					HashMapElementProperties lastSpanDiff = getLastSpan()
							.compareTo(lastSpanProperties);
					HashMapElementProperties currentSpanDiff = _spanProperties
							.compareTo(currentSpanProperties);

					if (lastSpanDiff != null && currentSpanDiff != null) {
						HashMapElementProperties difference = currentSpanDiff
								.compareTo(lastSpanDiff);
						if (difference != null && !difference.isEmpty()) {
							return difference._properties.size() == 0;
						}
					}
				}

			}
			return true;
		}
		return false;
	}

	public boolean isBold() {
		return ((BooleanProperty) getMergedProperty(105))
				.getBooleanValue();
	}

	/**
	 * Uses the inherited property lookup, unlike isEndnote, which reads only the span's own value
	 * and treats -1 as absent.
	 */
	public boolean isEndNoteSpan() {
		return getProperty(124) != null;
	}

	public boolean isEndnote() {
		return _spanProperties.getIntProperty(124, -1) != -1;
	}

	public boolean isFootNoteSpan() {
		return getProperty(125) != null;
	}

	public boolean isFootnote() {
		return _spanProperties.getIntProperty(125, -1) != -1;
	}

	public boolean isInsertText() {
		return _spanProperties.getProperty(132) != null;
	}

	public boolean isDeleteText() {
		return _spanProperties.getProperty(131) != null;
	}

	public boolean isSpanCWall() {
		return _spanProperties.getProperty(138) != null;
	}

	/**
	 * Detects a revision that changed formatting. The span's properties are copied into a map and
	 * diffed against the original properties kept under 1805 in the revision container. The result
	 * is true only if some difference with an id of 130 or below remains.
	 */
	public boolean isRevisionSpan() {
		boolean result = false;
		// using element in revision properties
		HashMapElementProperties spanElements = new HashMapElementProperties();
		_spanProperties.copyPropertiesTo(spanElements);
		ContainerProperty containerProp = (ContainerProperty) spanElements
				.getProperty(138);
		if (containerProp != null) {
			RevisionsProperties revisionElements = (RevisionsProperties) containerProp
					.getProperties();
			if (revisionElements != null) {
				containerProp = (ContainerProperty) revisionElements
						.getProperty(1805);
				if (containerProp != null) {
					SpanProperties originalElemeProp = (SpanProperties) containerProp
							.getProperties();
					if (originalElemeProp != null) {
						// drop differences with property ids above 130
						HashMapElementProperties spanNoneEqualElements = new HashMapElementProperties();
						spanNoneEqualElements = spanElements
								.compareTo(originalElemeProp);
						int count = spanNoneEqualElements._properties.size();
						int indexRemoved = 0;
						// Removing a key shifts later entries left, so the read index is reduced
						// by the count already removed. For example, with keys 105, 131, 138: i=0
						// keeps 105, i=1 removes 131, and i=2 reads index 1, which is 138, and
						// removes it.
						for (int i = 0; i < count; i++) {
							int keyIndex = spanNoneEqualElements._properties.keyAt(i
									- indexRemoved);
							if (keyIndex > 130) {
								spanNoneEqualElements.removeProperty(keyIndex);
								indexRemoved++;
							}
						}
						if (!spanNoneEqualElements.isEmpty()) {
							return true;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Mutates and returns the given map, removing each listed property whose value matches the
	 * neutral value checked here. Examples are false flags, zero codes, size 24, scale 100, black
	 * colours, shading -1 and the nil border.
	 */
	private HashMapElementProperties clearNoneProperties(
			HashMapElementProperties spanElements) {
		IntProperty fontNumber = (IntProperty) spanElements
				.getProperty(100);
		if (fontNumber != null && fontNumber.getValue() == 0) {
			spanElements.removeProperty(100);
		}

		BooleanProperty italic = (BooleanProperty) spanElements
				.getProperty(104);
		// italic
		if (italic != null && !italic.getBooleanValue()) {
			spanElements.removeProperty(104);
		}
		// bold
		BooleanProperty bold = (BooleanProperty) spanElements
				.getProperty(105);
		if (bold != null && !bold.getBooleanValue()) {
			spanElements.removeProperty(105);
		}
		// underline
		IntProperty underline = (IntProperty) spanElements
				.getProperty(106);
		if (underline != null && underline.getValue() == 0) {
			spanElements.removeProperty(106);
		}
		// font size
		IntProperty fontSize = (IntProperty) spanElements
				.getProperty(107);
		if (fontSize != null && fontSize.getValue() == 24) {
			spanElements.removeProperty(107);

		}
		// text color
		ColorProperty textColor = ((ColorProperty) spanElements
				.getProperty(108));
		if (textColor != null && textColor.getARGB() == 0xFF000000) {
			spanElements.removeProperty(108);
		}
		// font shading
		ColorProperty fontShading = (ColorProperty) spanElements
				.getProperty(109);
		if (fontShading != null && fontShading.getARGB() == -1) {
			spanElements.removeProperty(109);
		}
		// shading foregroudncolor
		ColorProperty shadeForegroundColor = (ColorProperty) spanElements
				.getProperty(110);
		if (shadeForegroundColor != null
				&& shadeForegroundColor.getARGB() == 0xFF000000) {
			spanElements.removeProperty(110);
		}
		// shading pattern
		IntProperty shadePattern = (IntProperty) spanElements
				.getProperty(111);
		if (shadePattern != null && shadePattern.getValue() == 0) {
			spanElements.removeProperty(111);
		}
		// baseline type
		IntProperty baseLine = (IntProperty) spanElements
				.getProperty(112);
		if (baseLine != null && baseLine.getValue() == 0) {
			spanElements.removeProperty(112);
		}
		// under line color
		ColorProperty underlineColor = (ColorProperty) spanElements
				.getProperty(113);
		if (underlineColor != null
				&& underlineColor.getARGB() == 0xFF000000) {
			spanElements.removeProperty(113);
		}
		// striked
		IntProperty strikeThrough = (IntProperty) spanElements
				.getProperty(114);
		if (strikeThrough != null && strikeThrough.getValue() == 0) {
			spanElements.removeProperty(114);
		}
		// character decoration
		IntProperty textDecoration = (IntProperty) spanElements
				.getProperty(115);
		if (textDecoration != null && textDecoration.getValue() == 0) {
			spanElements.removeProperty(115);
		}
		// hidden
		BooleanProperty hidden = (BooleanProperty) spanElements
				.getProperty(116);
		if (hidden != null && !hidden.getBooleanValue()) {
			spanElements.removeProperty(116);
		}
		// character spacing
		IntProperty characterSpacing = (IntProperty) spanElements
				.getProperty(117);
		if (characterSpacing != null && characterSpacing.getValue() == 0) {
			spanElements.removeProperty(117);
		}
		// back ground color
		HighlightProperty backGroundColor = (HighlightProperty) spanElements
				.getProperty(119);
		if (backGroundColor != null && backGroundColor.getHighlight() == 0) {
			spanElements.removeProperty(119);
		}
		// span borders
		BorderProperty border = (BorderProperty) spanElements
				.getProperty(120);
		if (border != null && border.equals(BorderProperty.NIL_BORDER)) {
			spanElements.removeProperty(120);
		}
		// right to left
		BooleanProperty isRightToLeft = (BooleanProperty) spanElements
				.getProperty(123);
		if (isRightToLeft != null && !isRightToLeft.getBooleanValue()) {
			spanElements.removeProperty(123);
		}
		// is special symbol span
		BooleanProperty specialSymbolSpan = (BooleanProperty) spanElements
				.getProperty(126);
		if (specialSymbolSpan != null && !specialSymbolSpan.getBooleanValue()) {
			spanElements.removeProperty(126);
		}
		// small caps.
		BooleanProperty smallCaps = (BooleanProperty) spanElements
				.getProperty(127);
		if (smallCaps != null && !smallCaps.getBooleanValue()) {
			spanElements.removeProperty(127);
		}
		// all caps
		BooleanProperty allCaps = (BooleanProperty) spanElements
				.getProperty(128);
		if (allCaps != null && !allCaps.getBooleanValue()) {
			spanElements.removeProperty(128);
		}
		// character scale
		IntProperty characterScale = (IntProperty) spanElements
				.getProperty(129);
		if (characterScale != null && characterScale.getValue() == 100) {
			spanElements.removeProperty(129);
		}
		// character position
		IntProperty textPosition = (IntProperty) spanElements
				.getProperty(130);
		if (textPosition != null && textPosition.getValue() == 0) {
			spanElements.removeProperty(130);
		}

		return spanElements;
	}

	public boolean isImageSpan() {
		return _spanProperties.getIntProperty(121, -1) != -1;
	}

	public boolean isShapeSpan() {
		return _spanProperties.getIntProperty(139, -1) != -1;
	}

	public int getShapeId() {
		return _spanProperties.getIntProperty(139, -1);
	}

	/**
	 * Like isBold, this casts the merged value directly, so it expects a BooleanProperty to be
	 * resolved for 104.
	 */
	public boolean isItalic() {
		return ((BooleanProperty) getMergedProperty(104))
				.getBooleanValue();
	}

	/**
	 * Cached right-to-left result, valid only until the next init.
	 */
	private boolean _rightToLeft = false;
	private boolean _rightToLeftLoaded = false;
	private ITextDocument _textDoc;

	private int _spanEnd;

	private int _parEnd;

	/**
	 * Resolves property 123 once per position and caches it. A missing property counts as
	 * left-to-right.
	 */
	public boolean isRightToLeft() {
		if (!_rightToLeftLoaded) {
			_rightToLeftLoaded = true;
			_rightToLeft = false;
			BooleanProperty rightToLeftProp = (BooleanProperty) getMergedProperty(123);
			if (rightToLeftProp != null) {
				_rightToLeft = rightToLeftProp.getBooleanValue();
				return _rightToLeft;
			}
		} else {
			return _rightToLeft;
		}
		return _rightToLeft;
	}

	public int striked() {
		return ((IntProperty) getMergedProperty(114))
				.getValue();
	}

	/**
	 * Checks in order and stops at the first match: special symbol, image, footnote, endnote,
	 * shape.
	 */
	@Override
	public boolean isSpecialSpan() {
		return isSpecialSymbolSpan() || isImageSpan() || isFootNoteSpan()
				|| isEndNoteSpan() || isShapeSpan();
	}

	public boolean isSpecialSymbolSpan() {
		return getBooleanProperty(126, false);
	}

	public int getFontId() {
		IntProperty ip = (IntProperty) getMergedProperty(100);
		return ip.getValue();
	}

	// character decoration: 1 = shadow, 2 = emboss, 3 = engrave, 4 = outline
	public boolean isShadow() {
		IntProperty prop = (IntProperty) getMergedProperty(115);
		return prop != null && prop.getValue() == 1;
	}

	public boolean isEmboss() {
		IntProperty prop = (IntProperty) getMergedProperty(115);
		return prop != null && prop.getValue() == 2;
	}

	public boolean isEngrave() {
		IntProperty prop = (IntProperty) getMergedProperty(115);
		return prop != null && prop.getValue() == 3;
	}

	public boolean isOutline() {
		IntProperty prop = (IntProperty) getMergedProperty(115);
		return prop != null && prop.getValue() == 4;
	}

	public boolean isSmallCaps() {
		return ((BooleanProperty) getMergedProperty(127))
				.getBooleanValue();
	}

	public boolean isAllCaps() {
		return ((BooleanProperty) getMergedProperty(128))
				.getBooleanValue();
	}

}
