/*
 * Collects the children of a WordprocessingML settings element into typed records as a SAX-driven
 * parse walks them. For each child element name, getHandlerWithSetMember creates a fresh record of
 * the matching type, stores it on this object and returns that same instance, so whatever the
 * caller later writes into the returned record is visible through this object's field. Most
 * children fill one public field each, while activeWritingStyle, attachedSchema and smartTagType
 * accumulate in lists that the constructor must create first. A child name outside the recognised
 * set ends the call with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MathPr;
import com.lanrobex.office.powerpoint.extractor.pptx.schemaLibrary.CT_SchemaLibrary;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every field except the three lists starts null, so after parsing a null field means that child
 * element never appeared and a non-null one holds the record for it.
 */
public class CT_Settings extends ElementRecord {

	/**
	 * The lists are created here because the repeatable branches call add() with no null check;
	 * afterwards an empty list means zero such children were seen, and is never null.
	 */
	public CT_Settings() {
		activeWritingStyle = new ArrayList<CT_WritingStyle>();
		attachedSchema = new ArrayList<CT_String>();
		smartTagType = new ArrayList<CT_SmartTagType>();
	}

	/**
	 * Each single-valued field holds the record of the last child of its name; a second occurrence
	 * overwrites the first rather than raising an error.
	 */
	public CT_WriteProtection writeProtection;
	public CT_View view;
	public CT_Zoom zoom;
	public CT_OnOff removePersonalInformation;
	public CT_OnOff removeDateAndTime;
	public CT_OnOff doNotDisplayPageBoundaries;
	public CT_OnOff displayBackgroundShape;
	public CT_OnOff printPostScriptOverText;
	public CT_OnOff printFractionalCharacterWidth;
	public CT_OnOff printFormsData;
	public CT_OnOff embedTrueTypeFonts;
	public CT_OnOff embedSystemFonts;
	public CT_OnOff saveSubsetFonts;
	public CT_OnOff saveFormsData;
	public CT_OnOff mirrorMargins;
	public CT_OnOff alignBordersAndEdges;
	public CT_OnOff bordersDoNotSurroundHeader;
	public CT_OnOff bordersDoNotSurroundFooter;
	public CT_OnOff gutterAtTop;
	public CT_OnOff hideSpellingErrors;
	public CT_OnOff hideGrammaticalErrors;
	/**
	 * One CT_WritingStyle per activeWritingStyle child, kept in the order the handler was asked
	 * for them.
	 */
	public List<CT_WritingStyle> activeWritingStyle;
	public CT_Proof proofState;
	public CT_OnOff formsDesign;
	public CT_Rel attachedTemplate;
	public CT_OnOff linkStyles;
	public CT_ShortHexNumber stylePaneFormatFilter;
	public CT_ShortHexNumber stylePaneSortMethod;
	public CT_DocType documentType;
	public CT_MailMerge mailMerge;
	public CT_TrackChangesView revisionView;
	public CT_OnOff trackRevisions;
	public CT_OnOff doNotTrackMoves;
	public CT_OnOff doNotTrackFormatting;
	public CT_DocProtect documentProtection;
	public CT_OnOff autoFormatOverride;
	public CT_OnOff styleLockTheme;
	public CT_OnOff styleLockQFSet;
	public CT_TwipsMeasure defaultTabStop;
	public CT_OnOff autoHyphenation;
	public CT_DecimalNumber consecutiveHyphenLimit;
	public CT_TwipsMeasure hyphenationZone;
	public CT_OnOff doNotHyphenateCaps;
	public CT_OnOff showEnvelope;
	public CT_DecimalNumber summaryLength;
	public CT_String clickAndTypeStyle;
	public CT_String defaultTableStyle;
	public CT_OnOff evenAndOddHeaders;
	public CT_OnOff bookFoldRevPrinting;
	public CT_OnOff bookFoldPrinting;
	public CT_DecimalNumber bookFoldPrintingSheets;
	public CT_TwipsMeasure drawingGridHorizontalSpacing;
	public CT_TwipsMeasure drawingGridVerticalSpacing;
	public CT_DecimalNumber displayHorizontalDrawingGridEvery;
	public CT_DecimalNumber displayVerticalDrawingGridEvery;
	public CT_OnOff doNotUseMarginsForDrawingGridOrigin;
	public CT_TwipsMeasure drawingGridHorizontalOrigin;
	public CT_TwipsMeasure drawingGridVerticalOrigin;
	public CT_OnOff doNotShadeFormData;
	public CT_OnOff noPunctuationKerning;
	public CT_CharacterSpacing characterSpacingControl;
	public CT_OnOff printTwoOnOne;
	public CT_OnOff strictFirstAndLastChars;
	/**
	 * noLineBreaksAfter and noLineBreaksBefore share the CT_Kinsoku type but are separate fields,
	 * each filled only by the child of its own name and each given its own instance.
	 */
	public CT_Kinsoku noLineBreaksAfter;
	public CT_Kinsoku noLineBreaksBefore;
	public CT_OnOff savePreviewPicture;
	public CT_OnOff doNotValidateAgainstSchema;
	public CT_OnOff saveInvalidXml;
	public CT_OnOff ignoreMixedContent;
	public CT_OnOff alwaysShowPlaceholderText;
	public CT_OnOff doNotDemarcateInvalidXml;
	public CT_OnOff saveXmlDataOnly;
	public CT_OnOff useXSLTWhenSaving;
	public CT_SaveThroughXslt saveThroughXslt;
	public CT_OnOff showXMLTags;
	public CT_OnOff alwaysMergeEmptyNamespace;
	public CT_OnOff updateFields;
	/**
	 * hdrShapeDefaults and shapeDefaults both use CT_ShapeDefaults, which stores nothing and
	 * throws for any child, so here a non-null value only shows that the element was present.
	 */
	public CT_ShapeDefaults hdrShapeDefaults;
	public CT_FtnDocProps footnotePr;
	public CT_EdnDocProps endnotePr;
	public CT_Compat compat;
	public CT_DocVars docVars;
	public CT_DocRsids rsids;
	/**
	 * The math properties record comes from the separate math package; this class only creates it
	 * and holds the reference.
	 */
	public CT_MathPr mathPr;
	public CT_OnOff uiCompat97To2003;
	/**
	 * Repeatable like activeWritingStyle: each attachedSchema child appends one CT_String, the
	 * same type used for single fields such as decimalSymbol.
	 */
	public List<CT_String> attachedSchema;
	public CT_Language themeFontLang;
	public CT_ColorSchemeMapping clrSchemeMapping;
	public CT_OnOff doNotIncludeSubdocsInStats;
	public CT_OnOff doNotAutoCompressPictures;
	public CT_Empty forceUpgrade;
	public CT_Captions captions;
	public CT_ReadingModeInkLockDown readModeInkLockDown;
	/**
	 * Repeatable: each smartTagType child appends a new CT_SmartTagType at the end of this list.
	 */
	public List<CT_SmartTagType> smartTagType;
	/**
	 * Record type from the schemaLibrary package, created and stored the same way as the
	 * single-valued word types.
	 */
	public CT_SchemaLibrary schemaLibrary;
	public CT_ShapeDefaults shapeDefaults;
	public CT_OnOff doNotEmbedSmartTags;
	public CT_String decimalSymbol;
	public CT_String listSeparator;

	/**
	 * The if-else chain is tested top to bottom with exact, case-sensitive equals on the literal,
	 * so a name carrying a namespace prefix, such as w:zoom, matches nothing and reaches the
	 * exception, as does a null qname because equals returns false for null. The method never
	 * returns null: every branch either assigns member or throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		ElementRecord member;
		// Assigning a new record discards the one the field held before: with two writeProtection
		// children the field ends up with the second, and the first survives only if the caller
		// kept its own reference to it.
		if("writeProtection".equals(qname)){
			writeProtection = new CT_WriteProtection();
			member = writeProtection;
		}else if("view".equals(qname)){
			view = new CT_View();
			member = view;
		}else if("zoom".equals(qname)){
			zoom = new CT_Zoom();
			member = zoom;
		}else if("removePersonalInformation".equals(qname)){
			// Each branch builds a new instance even for types shared by many fields, such as
			// CT_OnOff, so no two fields ever point at the same record.
			removePersonalInformation = new CT_OnOff();
			member = removePersonalInformation;
		}else if("removeDateAndTime".equals(qname)){
			removeDateAndTime = new CT_OnOff();
			member = removeDateAndTime;
		}else if("doNotDisplayPageBoundaries".equals(qname)){
			doNotDisplayPageBoundaries = new CT_OnOff();
			member = doNotDisplayPageBoundaries;
		}else if("displayBackgroundShape".equals(qname)){
			displayBackgroundShape = new CT_OnOff();
			member = displayBackgroundShape;
		}else if("printPostScriptOverText".equals(qname)){
			printPostScriptOverText = new CT_OnOff();
			member = printPostScriptOverText;
		}else if("printFractionalCharacterWidth".equals(qname)){
			printFractionalCharacterWidth = new CT_OnOff();
			member = printFractionalCharacterWidth;
		}else if("printFormsData".equals(qname)){
			printFormsData = new CT_OnOff();
			member = printFormsData;
		}else if("embedTrueTypeFonts".equals(qname)){
			embedTrueTypeFonts = new CT_OnOff();
			member = embedTrueTypeFonts;
		}else if("embedSystemFonts".equals(qname)){
			embedSystemFonts = new CT_OnOff();
			member = embedSystemFonts;
		}else if("saveSubsetFonts".equals(qname)){
			saveSubsetFonts = new CT_OnOff();
			member = saveSubsetFonts;
		}else if("saveFormsData".equals(qname)){
			saveFormsData = new CT_OnOff();
			member = saveFormsData;
		}else if("mirrorMargins".equals(qname)){
			mirrorMargins = new CT_OnOff();
			member = mirrorMargins;
		}else if("alignBordersAndEdges".equals(qname)){
			alignBordersAndEdges = new CT_OnOff();
			member = alignBordersAndEdges;
		}else if("bordersDoNotSurroundHeader".equals(qname)){
			bordersDoNotSurroundHeader = new CT_OnOff();
			member = bordersDoNotSurroundHeader;
		}else if("bordersDoNotSurroundFooter".equals(qname)){
			bordersDoNotSurroundFooter = new CT_OnOff();
			member = bordersDoNotSurroundFooter;
		}else if("gutterAtTop".equals(qname)){
			gutterAtTop = new CT_OnOff();
			member = gutterAtTop;
		}else if("hideSpellingErrors".equals(qname)){
			hideSpellingErrors = new CT_OnOff();
			member = hideSpellingErrors;
		}else if("hideGrammaticalErrors".equals(qname)){
			hideGrammaticalErrors = new CT_OnOff();
			member = hideGrammaticalErrors;
		}else if("activeWritingStyle".equals(qname)){
			CT_WritingStyle _member;
			_member = new CT_WritingStyle();
			activeWritingStyle.add(_member);
			member = _member;
			}else if("proofState".equals(qname)){
			proofState = new CT_Proof();
			member = proofState;
		}else if("formsDesign".equals(qname)){
			formsDesign = new CT_OnOff();
			member = formsDesign;
		}else if("attachedTemplate".equals(qname)){
			attachedTemplate = new CT_Rel();
			member = attachedTemplate;
		}else if("linkStyles".equals(qname)){
			linkStyles = new CT_OnOff();
			member = linkStyles;
		}else if("stylePaneFormatFilter".equals(qname)){
			stylePaneFormatFilter = new CT_ShortHexNumber();
			member = stylePaneFormatFilter;
		}else if("stylePaneSortMethod".equals(qname)){
			stylePaneSortMethod = new CT_ShortHexNumber();
			member = stylePaneSortMethod;
		}else if("documentType".equals(qname)){
			documentType = new CT_DocType();
			member = documentType;
		}else if("mailMerge".equals(qname)){
			mailMerge = new CT_MailMerge();
			member = mailMerge;
		}else if("revisionView".equals(qname)){
			revisionView = new CT_TrackChangesView();
			member = revisionView;
		}else if("trackRevisions".equals(qname)){
			trackRevisions = new CT_OnOff();
			member = trackRevisions;
		}else if("doNotTrackMoves".equals(qname)){
			doNotTrackMoves = new CT_OnOff();
			member = doNotTrackMoves;
		}else if("doNotTrackFormatting".equals(qname)){
			doNotTrackFormatting = new CT_OnOff();
			member = doNotTrackFormatting;
		}else if("documentProtection".equals(qname)){
			documentProtection = new CT_DocProtect();
			member = documentProtection;
		}else if("autoFormatOverride".equals(qname)){
			autoFormatOverride = new CT_OnOff();
			member = autoFormatOverride;
		}else if("styleLockTheme".equals(qname)){
			styleLockTheme = new CT_OnOff();
			member = styleLockTheme;
		}else if("styleLockQFSet".equals(qname)){
			styleLockQFSet = new CT_OnOff();
			member = styleLockQFSet;
		}else if("defaultTabStop".equals(qname)){
			defaultTabStop = new CT_TwipsMeasure();
			member = defaultTabStop;
		}else if("autoHyphenation".equals(qname)){
			autoHyphenation = new CT_OnOff();
			member = autoHyphenation;
		}else if("consecutiveHyphenLimit".equals(qname)){
			consecutiveHyphenLimit = new CT_DecimalNumber();
			member = consecutiveHyphenLimit;
		}else if("hyphenationZone".equals(qname)){
			hyphenationZone = new CT_TwipsMeasure();
			member = hyphenationZone;
		}else if("doNotHyphenateCaps".equals(qname)){
			doNotHyphenateCaps = new CT_OnOff();
			member = doNotHyphenateCaps;
		}else if("showEnvelope".equals(qname)){
			showEnvelope = new CT_OnOff();
			member = showEnvelope;
		}else if("summaryLength".equals(qname)){
			summaryLength = new CT_DecimalNumber();
			member = summaryLength;
		}else if("clickAndTypeStyle".equals(qname)){
			clickAndTypeStyle = new CT_String();
			member = clickAndTypeStyle;
		}else if("defaultTableStyle".equals(qname)){
			defaultTableStyle = new CT_String();
			member = defaultTableStyle;
		}else if("evenAndOddHeaders".equals(qname)){
			evenAndOddHeaders = new CT_OnOff();
			member = evenAndOddHeaders;
		}else if("bookFoldRevPrinting".equals(qname)){
			bookFoldRevPrinting = new CT_OnOff();
			member = bookFoldRevPrinting;
		}else if("bookFoldPrinting".equals(qname)){
			bookFoldPrinting = new CT_OnOff();
			member = bookFoldPrinting;
		}else if("bookFoldPrintingSheets".equals(qname)){
			bookFoldPrintingSheets = new CT_DecimalNumber();
			member = bookFoldPrintingSheets;
		}else if("drawingGridHorizontalSpacing".equals(qname)){
			drawingGridHorizontalSpacing = new CT_TwipsMeasure();
			member = drawingGridHorizontalSpacing;
		}else if("drawingGridVerticalSpacing".equals(qname)){
			drawingGridVerticalSpacing = new CT_TwipsMeasure();
			member = drawingGridVerticalSpacing;
		}else if("displayHorizontalDrawingGridEvery".equals(qname)){
			displayHorizontalDrawingGridEvery = new CT_DecimalNumber();
			member = displayHorizontalDrawingGridEvery;
		}else if("displayVerticalDrawingGridEvery".equals(qname)){
			displayVerticalDrawingGridEvery = new CT_DecimalNumber();
			member = displayVerticalDrawingGridEvery;
		}else if("doNotUseMarginsForDrawingGridOrigin".equals(qname)){
			doNotUseMarginsForDrawingGridOrigin = new CT_OnOff();
			member = doNotUseMarginsForDrawingGridOrigin;
		}else if("drawingGridHorizontalOrigin".equals(qname)){
			drawingGridHorizontalOrigin = new CT_TwipsMeasure();
			member = drawingGridHorizontalOrigin;
		}else if("drawingGridVerticalOrigin".equals(qname)){
			drawingGridVerticalOrigin = new CT_TwipsMeasure();
			member = drawingGridVerticalOrigin;
		}else if("doNotShadeFormData".equals(qname)){
			doNotShadeFormData = new CT_OnOff();
			member = doNotShadeFormData;
		}else if("noPunctuationKerning".equals(qname)){
			noPunctuationKerning = new CT_OnOff();
			member = noPunctuationKerning;
		}else if("characterSpacingControl".equals(qname)){
			characterSpacingControl = new CT_CharacterSpacing();
			member = characterSpacingControl;
		}else if("printTwoOnOne".equals(qname)){
			printTwoOnOne = new CT_OnOff();
			member = printTwoOnOne;
		}else if("strictFirstAndLastChars".equals(qname)){
			strictFirstAndLastChars = new CT_OnOff();
			member = strictFirstAndLastChars;
		}else if("noLineBreaksAfter".equals(qname)){
			noLineBreaksAfter = new CT_Kinsoku();
			member = noLineBreaksAfter;
		}else if("noLineBreaksBefore".equals(qname)){
			noLineBreaksBefore = new CT_Kinsoku();
			member = noLineBreaksBefore;
		}else if("savePreviewPicture".equals(qname)){
			savePreviewPicture = new CT_OnOff();
			member = savePreviewPicture;
		}else if("doNotValidateAgainstSchema".equals(qname)){
			doNotValidateAgainstSchema = new CT_OnOff();
			member = doNotValidateAgainstSchema;
		}else if("saveInvalidXml".equals(qname)){
			saveInvalidXml = new CT_OnOff();
			member = saveInvalidXml;
		}else if("ignoreMixedContent".equals(qname)){
			ignoreMixedContent = new CT_OnOff();
			member = ignoreMixedContent;
		}else if("alwaysShowPlaceholderText".equals(qname)){
			alwaysShowPlaceholderText = new CT_OnOff();
			member = alwaysShowPlaceholderText;
		}else if("doNotDemarcateInvalidXml".equals(qname)){
			doNotDemarcateInvalidXml = new CT_OnOff();
			member = doNotDemarcateInvalidXml;
		}else if("saveXmlDataOnly".equals(qname)){
			saveXmlDataOnly = new CT_OnOff();
			member = saveXmlDataOnly;
		}else if("useXSLTWhenSaving".equals(qname)){
			useXSLTWhenSaving = new CT_OnOff();
			member = useXSLTWhenSaving;
		}else if("saveThroughXslt".equals(qname)){
			saveThroughXslt = new CT_SaveThroughXslt();
			member = saveThroughXslt;
		}else if("showXMLTags".equals(qname)){
			showXMLTags = new CT_OnOff();
			member = showXMLTags;
		}else if("alwaysMergeEmptyNamespace".equals(qname)){
			alwaysMergeEmptyNamespace = new CT_OnOff();
			member = alwaysMergeEmptyNamespace;
		}else if("updateFields".equals(qname)){
			updateFields = new CT_OnOff();
			member = updateFields;
		}else if("hdrShapeDefaults".equals(qname)){
			hdrShapeDefaults = new CT_ShapeDefaults();
			member = hdrShapeDefaults;
		}else if("footnotePr".equals(qname)){
			footnotePr = new CT_FtnDocProps();
			member = footnotePr;
		}else if("endnotePr".equals(qname)){
			endnotePr = new CT_EdnDocProps();
			member = endnotePr;
		}else if("compat".equals(qname)){
			compat = new CT_Compat();
			member = compat;
		}else if("docVars".equals(qname)){
			docVars = new CT_DocVars();
			member = docVars;
		}else if("rsids".equals(qname)){
			rsids = new CT_DocRsids();
			member = rsids;
		}else if("mathPr".equals(qname)){
			mathPr = new CT_MathPr();
			member = mathPr;
		}else if("uiCompat97To2003".equals(qname)){
			uiCompat97To2003 = new CT_OnOff();
			member = uiCompat97To2003;
		}else if("attachedSchema".equals(qname)){
			CT_String _member;
			_member = new CT_String();
			attachedSchema.add(_member);
			member = _member;
			}else if("themeFontLang".equals(qname)){
			themeFontLang = new CT_Language();
			member = themeFontLang;
		}else if("clrSchemeMapping".equals(qname)){
			clrSchemeMapping = new CT_ColorSchemeMapping();
			member = clrSchemeMapping;
		}else if("doNotIncludeSubdocsInStats".equals(qname)){
			doNotIncludeSubdocsInStats = new CT_OnOff();
			member = doNotIncludeSubdocsInStats;
		}else if("doNotAutoCompressPictures".equals(qname)){
			doNotAutoCompressPictures = new CT_OnOff();
			member = doNotAutoCompressPictures;
		}else if("forceUpgrade".equals(qname)){
			// The CT_Empty record is still allocated and stored, so a non-null forceUpgrade field
			// shows the element appeared.
			forceUpgrade = new CT_Empty();
			member = forceUpgrade;
		}else if("captions".equals(qname)){
			captions = new CT_Captions();
			member = captions;
		}else if("readModeInkLockDown".equals(qname)){
			readModeInkLockDown = new CT_ReadingModeInkLockDown();
			member = readModeInkLockDown;
		}else if("smartTagType".equals(qname)){
			CT_SmartTagType _member;
			_member = new CT_SmartTagType();
			smartTagType.add(_member);
			member = _member;
			}else if("schemaLibrary".equals(qname)){
			schemaLibrary = new CT_SchemaLibrary();
			member = schemaLibrary;
		}else if("shapeDefaults".equals(qname)){
			shapeDefaults = new CT_ShapeDefaults();
			member = shapeDefaults;
		}else if("doNotEmbedSmartTags".equals(qname)){
			doNotEmbedSmartTags = new CT_OnOff();
			member = doNotEmbedSmartTags;
		}else if("decimalSymbol".equals(qname)){
			decimalSymbol = new CT_String();
			member = decimalSymbol;
		}else if("listSeparator".equals(qname)){
			// Names are tried in declaration order, so one near the end such as listSeparator is
			// compared against every earlier literal before it matches.
			listSeparator = new CT_String();
			member = listSeparator;
		}else{
			throw new RuntimeException("Element '" + "CT_Settings" + "' sholdn't have child element '" + qname + "'!");
		}
		// member is definitely assigned on every path that reaches here, which Java requires
		// before it can be returned.
		return member;
	}

	/**
	 * The body is empty, so attributes on the settings element itself leave no trace in any field
	 * and the declared SAXException is never thrown here.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
	}
}
