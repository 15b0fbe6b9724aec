/*
 * Holds the on/off child elements of a compatibility-settings element, with one field for each
 * allowed child name, and fills them while the XML is parsed. The overridden
 * getHandlerWithSetMember is the only place the fields are written. For each recognized local name
 * it creates a new CT_OnOff, stores it in the field of the same name and returns that object, so
 * the child's own content ends up in the object this record keeps. Any other child name aborts
 * with a RuntimeException. No attributes of the element itself are read, and a field that no child
 * matched stays null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Besides the public CT_OnOff fields this class has no state, and nothing here reads the fields
 * back, so consumers access them directly once the element has been parsed.
 */
public class CT_Compat extends ElementRecord{
	/**
	 * Each of the 65 fields has exactly the name of the child element string it is matched against
	 * below. A field stays null unless that child occurred, so null means the child was absent,
	 * which is different from a present child whatever its content.
	 */
	public CT_OnOff useSingleBorderforContiguousCells;
	public CT_OnOff wpJustification;
	public CT_OnOff noTabHangInd;
	public CT_OnOff noLeading;
	public CT_OnOff spaceForUL;
	public CT_OnOff noColumnBalance;
	public CT_OnOff balanceSingleByteDoubleByteWidth;
	public CT_OnOff noExtraLineSpacing;
	public CT_OnOff doNotLeaveBackslashAlone;
	public CT_OnOff ulTrailSpace;
	public CT_OnOff doNotExpandShiftReturn;
	public CT_OnOff spacingInWholePoints;
	public CT_OnOff lineWrapLikeWord6;
	public CT_OnOff printBodyTextBeforeHeader;
	public CT_OnOff printColBlack;
	public CT_OnOff wpSpaceWidth;
	public CT_OnOff showBreaksInFrames;
	public CT_OnOff subFontBySize;
	public CT_OnOff suppressBottomSpacing;
	public CT_OnOff suppressTopSpacing;
	public CT_OnOff suppressSpacingAtTopOfPage;
	public CT_OnOff suppressTopSpacingWP;
	public CT_OnOff suppressSpBfAfterPgBrk;
	public CT_OnOff swapBordersFacingPages;
	public CT_OnOff convMailMergeEsc;
	public CT_OnOff truncateFontHeightsLikeWP6;
	public CT_OnOff mwSmallCaps;
	public CT_OnOff usePrinterMetrics;
	public CT_OnOff doNotSuppressParagraphBorders;
	public CT_OnOff wrapTrailSpaces;
	public CT_OnOff footnoteLayoutLikeWW8;
	public CT_OnOff shapeLayoutLikeWW8;
	public CT_OnOff alignTablesRowByRow;
	public CT_OnOff forgetLastTabAlignment;
	public CT_OnOff adjustLineHeightInTable;
	public CT_OnOff autoSpaceLikeWord95;
	public CT_OnOff noSpaceRaiseLower;
	public CT_OnOff doNotUseHTMLParagraphAutoSpacing;
	public CT_OnOff layoutRawTableWidth;
	public CT_OnOff layoutTableRowsApart;
	public CT_OnOff useWord97LineBreakRules;
	public CT_OnOff doNotBreakWrappedTables;
	public CT_OnOff doNotSnapToGridInCell;
	public CT_OnOff selectFldWithFirstOrLastChar;
	public CT_OnOff applyBreakingRules;
	public CT_OnOff doNotWrapTextWithPunct;
	public CT_OnOff doNotUseEastAsianBreakRules;
	public CT_OnOff useWord2002TableStyleRules;
	public CT_OnOff growAutofit;
	public CT_OnOff useFELayout;
	public CT_OnOff useNormalStyleForList;
	public CT_OnOff doNotUseIndentAsNumberingTabStop;
	public CT_OnOff useAltKinsokuLineBreakRules;
	public CT_OnOff allowSpaceOfSameStyleInTable;
	public CT_OnOff doNotSuppressIndentation;
	public CT_OnOff doNotAutofitConstrainedTables;
	public CT_OnOff autofitToFirstFixedWidthCell;
	public CT_OnOff underlineTabInNumList;
	public CT_OnOff displayHangulFixedWidth;
	public CT_OnOff splitPgBreakAndParaMark;
	public CT_OnOff doNotVertAlignCellWithSp;
	public CT_OnOff doNotBreakConstrainedForcedTable;
	public CT_OnOff doNotVertAlignInTxbx;
	public CT_OnOff useAnsiKerningPairs;
	public CT_OnOff cachedColBalance;
	
	/**
	 * Compares localName case-sensitively against the 65 names in a linear if/else chain. On a hit
	 * it replaces the field with a fresh CT_OnOff before returning it. The field is overwritten
	 * without any check, so a child that appears twice leaves only the second object in the field;
	 * the first object is still returned to its caller but is no longer reachable from this
	 * record.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Starts as null, but every path below either assigns it or throws, so the method never
		// returns null.
		ElementRecord elementRecord = null;
		// Example: for "noLeading" the fourth comparison matches, so noLeading gets a new CT_OnOff
		// and that same object is returned. "NoLeading", or a string such as "w:noLeading",
		// matches nothing and reaches the throw at the end.
		if ("useSingleBorderforContiguousCells".equals(localName)) {
			useSingleBorderforContiguousCells = new CT_OnOff();
			elementRecord = useSingleBorderforContiguousCells;
		} else if ("wpJustification".equals(localName)) {
			wpJustification = new CT_OnOff();
			elementRecord = wpJustification;
		} else if ("noTabHangInd".equals(localName)) {
			noTabHangInd = new CT_OnOff();
			elementRecord = noTabHangInd;
		} else if ("noLeading".equals(localName)) {
			noLeading = new CT_OnOff();
			elementRecord = noLeading;
		} else if ("spaceForUL".equals(localName)) {
			spaceForUL = new CT_OnOff();
			elementRecord = spaceForUL;
		} else if ("noColumnBalance".equals(localName)) {
			noColumnBalance = new CT_OnOff();
			elementRecord = noColumnBalance;
		} else if ("balanceSingleByteDoubleByteWidth".equals(localName)) {
			balanceSingleByteDoubleByteWidth = new CT_OnOff();
			elementRecord = balanceSingleByteDoubleByteWidth;
		} else if ("noExtraLineSpacing".equals(localName)) {
			noExtraLineSpacing = new CT_OnOff();
			elementRecord = noExtraLineSpacing;
		} else if ("doNotLeaveBackslashAlone".equals(localName)) {
			doNotLeaveBackslashAlone = new CT_OnOff();
			elementRecord = doNotLeaveBackslashAlone;
		} else if ("ulTrailSpace".equals(localName)) {
			ulTrailSpace = new CT_OnOff();
			elementRecord = ulTrailSpace;
		} else if ("doNotExpandShiftReturn".equals(localName)) {
			doNotExpandShiftReturn = new CT_OnOff();
			elementRecord = doNotExpandShiftReturn;
		} else if ("spacingInWholePoints".equals(localName)) {
			spacingInWholePoints = new CT_OnOff();
			elementRecord = spacingInWholePoints;
		} else if ("lineWrapLikeWord6".equals(localName)) {
			lineWrapLikeWord6 = new CT_OnOff();
			elementRecord = lineWrapLikeWord6;
		} else if ("printBodyTextBeforeHeader".equals(localName)) {
			printBodyTextBeforeHeader = new CT_OnOff();
			elementRecord = printBodyTextBeforeHeader;
		} else if ("printColBlack".equals(localName)) {
			printColBlack = new CT_OnOff();
			elementRecord = printColBlack;
		} else if ("wpSpaceWidth".equals(localName)) {
			wpSpaceWidth = new CT_OnOff();
			elementRecord = wpSpaceWidth;
		} else if ("showBreaksInFrames".equals(localName)) {
			showBreaksInFrames = new CT_OnOff();
			elementRecord = showBreaksInFrames;
		} else if ("subFontBySize".equals(localName)) {
			subFontBySize = new CT_OnOff();
			elementRecord = subFontBySize;
		} else if ("suppressBottomSpacing".equals(localName)) {
			suppressBottomSpacing = new CT_OnOff();
			elementRecord = suppressBottomSpacing;
		} else if ("suppressTopSpacing".equals(localName)) {
			suppressTopSpacing = new CT_OnOff();
			elementRecord = suppressTopSpacing;
		} else if ("suppressSpacingAtTopOfPage".equals(localName)) {
			suppressSpacingAtTopOfPage = new CT_OnOff();
			elementRecord = suppressSpacingAtTopOfPage;
		} else if ("suppressTopSpacingWP".equals(localName)) {
			suppressTopSpacingWP = new CT_OnOff();
			elementRecord = suppressTopSpacingWP;
		} else if ("suppressSpBfAfterPgBrk".equals(localName)) {
			suppressSpBfAfterPgBrk = new CT_OnOff();
			elementRecord = suppressSpBfAfterPgBrk;
		} else if ("swapBordersFacingPages".equals(localName)) {
			swapBordersFacingPages = new CT_OnOff();
			elementRecord = swapBordersFacingPages;
		} else if ("convMailMergeEsc".equals(localName)) {
			convMailMergeEsc = new CT_OnOff();
			elementRecord = convMailMergeEsc;
		} else if ("truncateFontHeightsLikeWP6".equals(localName)) {
			truncateFontHeightsLikeWP6 = new CT_OnOff();
			elementRecord = truncateFontHeightsLikeWP6;
		} else if ("mwSmallCaps".equals(localName)) {
			mwSmallCaps = new CT_OnOff();
			elementRecord = mwSmallCaps;
		} else if ("usePrinterMetrics".equals(localName)) {
			usePrinterMetrics = new CT_OnOff();
			elementRecord = usePrinterMetrics;
		} else if ("doNotSuppressParagraphBorders".equals(localName)) {
			doNotSuppressParagraphBorders = new CT_OnOff();
			elementRecord = doNotSuppressParagraphBorders;
		} else if ("wrapTrailSpaces".equals(localName)) {
			wrapTrailSpaces = new CT_OnOff();
			elementRecord = wrapTrailSpaces;
		} else if ("footnoteLayoutLikeWW8".equals(localName)) {
			footnoteLayoutLikeWW8 = new CT_OnOff();
			elementRecord = footnoteLayoutLikeWW8;
		} else if ("shapeLayoutLikeWW8".equals(localName)) {
			shapeLayoutLikeWW8 = new CT_OnOff();
			elementRecord = shapeLayoutLikeWW8;
		} else if ("alignTablesRowByRow".equals(localName)) {
			alignTablesRowByRow = new CT_OnOff();
			elementRecord = alignTablesRowByRow;
		} else if ("forgetLastTabAlignment".equals(localName)) {
			forgetLastTabAlignment = new CT_OnOff();
			elementRecord = forgetLastTabAlignment;
		} else if ("adjustLineHeightInTable".equals(localName)) {
			adjustLineHeightInTable = new CT_OnOff();
			elementRecord = adjustLineHeightInTable;
		} else if ("autoSpaceLikeWord95".equals(localName)) {
			autoSpaceLikeWord95 = new CT_OnOff();
			elementRecord = autoSpaceLikeWord95;
		} else if ("noSpaceRaiseLower".equals(localName)) {
			noSpaceRaiseLower = new CT_OnOff();
			elementRecord = noSpaceRaiseLower;
		} else if ("doNotUseHTMLParagraphAutoSpacing".equals(localName)) {
			doNotUseHTMLParagraphAutoSpacing = new CT_OnOff();
			elementRecord = doNotUseHTMLParagraphAutoSpacing;
		} else if ("layoutRawTableWidth".equals(localName)) {
			layoutRawTableWidth = new CT_OnOff();
			elementRecord = layoutRawTableWidth;
		} else if ("layoutTableRowsApart".equals(localName)) {
			layoutTableRowsApart = new CT_OnOff();
			elementRecord = layoutTableRowsApart;
		} else if ("useWord97LineBreakRules".equals(localName)) {
			useWord97LineBreakRules = new CT_OnOff();
			elementRecord = useWord97LineBreakRules;
		} else if ("doNotBreakWrappedTables".equals(localName)) {
			doNotBreakWrappedTables = new CT_OnOff();
			elementRecord = doNotBreakWrappedTables;
		} else if ("doNotSnapToGridInCell".equals(localName)) {
			doNotSnapToGridInCell = new CT_OnOff();
			elementRecord = doNotSnapToGridInCell;
		} else if ("selectFldWithFirstOrLastChar".equals(localName)) {
			selectFldWithFirstOrLastChar = new CT_OnOff();
			elementRecord = selectFldWithFirstOrLastChar;
		} else if ("applyBreakingRules".equals(localName)) {
			applyBreakingRules = new CT_OnOff();
			elementRecord = applyBreakingRules;
		} else if ("doNotWrapTextWithPunct".equals(localName)) {
			doNotWrapTextWithPunct = new CT_OnOff();
			elementRecord = doNotWrapTextWithPunct;
		} else if ("doNotUseEastAsianBreakRules".equals(localName)) {
			doNotUseEastAsianBreakRules = new CT_OnOff();
			elementRecord = doNotUseEastAsianBreakRules;
		} else if ("useWord2002TableStyleRules".equals(localName)) {
			useWord2002TableStyleRules = new CT_OnOff();
			elementRecord = useWord2002TableStyleRules;
		} else if ("growAutofit".equals(localName)) {
			growAutofit = new CT_OnOff();
			elementRecord = growAutofit;
		} else if ("useFELayout".equals(localName)) {
			useFELayout = new CT_OnOff();
			elementRecord = useFELayout;
		} else if ("useNormalStyleForList".equals(localName)) {
			useNormalStyleForList = new CT_OnOff();
			elementRecord = useNormalStyleForList;
		} else if ("doNotUseIndentAsNumberingTabStop".equals(localName)) {
			doNotUseIndentAsNumberingTabStop = new CT_OnOff();
			elementRecord = doNotUseIndentAsNumberingTabStop;
		} else if ("useAltKinsokuLineBreakRules".equals(localName)) {
			useAltKinsokuLineBreakRules = new CT_OnOff();
			elementRecord = useAltKinsokuLineBreakRules;
		} else if ("allowSpaceOfSameStyleInTable".equals(localName)) {
			allowSpaceOfSameStyleInTable = new CT_OnOff();
			elementRecord = allowSpaceOfSameStyleInTable;
		} else if ("doNotSuppressIndentation".equals(localName)) {
			doNotSuppressIndentation = new CT_OnOff();
			elementRecord = doNotSuppressIndentation;
		} else if ("doNotAutofitConstrainedTables".equals(localName)) {
			doNotAutofitConstrainedTables = new CT_OnOff();
			elementRecord = doNotAutofitConstrainedTables;
		} else if ("autofitToFirstFixedWidthCell".equals(localName)) {
			autofitToFirstFixedWidthCell = new CT_OnOff();
			elementRecord = autofitToFirstFixedWidthCell;
		} else if ("underlineTabInNumList".equals(localName)) {
			underlineTabInNumList = new CT_OnOff();
			elementRecord = underlineTabInNumList;
		} else if ("displayHangulFixedWidth".equals(localName)) {
			displayHangulFixedWidth = new CT_OnOff();
			elementRecord = displayHangulFixedWidth;
		} else if ("splitPgBreakAndParaMark".equals(localName)) {
			splitPgBreakAndParaMark = new CT_OnOff();
			elementRecord = splitPgBreakAndParaMark;
		} else if ("doNotVertAlignCellWithSp".equals(localName)) {
			doNotVertAlignCellWithSp = new CT_OnOff();
			elementRecord = doNotVertAlignCellWithSp;
		} else if ("doNotBreakConstrainedForcedTable".equals(localName)) {
			doNotBreakConstrainedForcedTable = new CT_OnOff();
			elementRecord = doNotBreakConstrainedForcedTable;
		} else if ("doNotVertAlignInTxbx".equals(localName)) {
			doNotVertAlignInTxbx = new CT_OnOff();
			elementRecord = doNotVertAlignInTxbx;
		} else if ("useAnsiKerningPairs".equals(localName)) {
			useAnsiKerningPairs = new CT_OnOff();
			elementRecord = useAnsiKerningPairs;
		} else if ("cachedColBalance".equals(localName)) {
			cachedColBalance = new CT_OnOff();
			elementRecord = cachedColBalance;
		} else {
			// Reached for any name outside the 65, including a null localName, since the literal's
			// equals returns false for null and the message then shows "null". The exception is
			// unchecked, so it is not declared and it ends the handling of this element.
			throw new RuntimeException("Element 'CT_Compat' sholdn't have child element '" + localName + "'!");
		}
		// The returned object is the same instance now held in the matching field, so anything
		// later written into it is visible through this record.
		return elementRecord;
	}

	/**
	 * Intentionally empty: no attribute of this element is read, so any attributes present are
	 * ignored without error, unlike unknown children, which throw.
	 */
	@Override
	public void setAttributes(Attributes attr) throws SAXException {

	}

	/**
	 * Creates an empty record; every field starts null until getHandlerWithSetMember fills it.
	 */
	public CT_Compat() {
	}
}
