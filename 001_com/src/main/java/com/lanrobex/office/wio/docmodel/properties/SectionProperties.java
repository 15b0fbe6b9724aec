/*
 * Property map for page sections, with ids offset from 300 and a shared DEFAULTS instance. The
 * first static block registers the class's public int constants with PropertyNames and creates
 * DEFAULTS, and the second fills it. The second block must stay after the first, because static
 * blocks run in textual order.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class SectionProperties extends HashMapElementProperties {

	/**
	 * Base offset for every id here; it is private, so PropertyNames does not list it.
	 */
	private static final int SP = 300;
	public static final int SectionType = SP + 0;
	public static final int PageOrientation= SP + 1;
	/**
	 * PageWidth is 303 and PageHeight is 302, so these ids do not follow declaration order.
	 */
	public static final int PageWidth = SP + 3;
	public static final int PageHeight = SP + 2;
	public static final int TopMargin= SP + 4;
	public static final int BottomMargin= SP + 5;
	public static final int LeftMargin= SP + 6;
	public static final int RightMargin= SP + 7;
	public static final int GutterSize= SP + 8;
	public static final int SizeToFooter = SP + 9;
	public static final int SizeToHeader = SP + 10;
	public static final int StartPageNumber = SP + 11;
	public static final int ColumnCount = SP + 12;
	public static final int ColumnSpace = SP + 13;

	public static final int DrawColumnLine = SP + 14;
	public static final int FootnoteProperties = SP + 15;
	public static final int EndnoteProperties = SP + 16;
	public static final int Columns = SP + 17;

	public static final int EqualColumWidths = SP + 18;
	public static final int DefaultHeader = SP + 19;
	public static final int EvenHeader = SP + 20;
	public static final int FirstHeader = SP + 21;
	/**
	 * Groups the header ids 319, 320 and 321; as an int array it is not registered as a name.
	 */
	public static final int[] Headers = new int[] { DefaultHeader, EvenHeader, FirstHeader };
	public static final int DefaultFooter = SP + 22;
	public static final int EvenFooter = SP + 23;
	public static final int FirstFooter = SP + 24;
	/**
	 * Footer ids 322, 323 and 324, in the same order as Headers.
	 */
	public static final int[] Footers = new int[] { DefaultFooter, EvenFooter, FirstFooter };
	public static final int TitlePage = SP + 25;
	/**
	 * These ids run from 396 to 399, leaving a gap after TitlePage at 325.
	 */
	public static final int SWALL = SP + 96;
	public static final int SectPrChangeDate = SP + 97;
	public static final int SectPrChangeAuthor = SP + 98;
	public static final int SectPrChangeId = SP + 99;
	/**
	 * Assigned in the first static block. SectionType, Columns, SWALL, the header, footer and
	 * change ids get no default entry.
	 */
	public static final SectionProperties DEFAULTS;

	static {
		PropertyNames.addFromClass(SectionProperties.class);
		DEFAULTS = new SectionProperties();
	}

	private static final long serialVersionUID = 1L;

	static {
		// DEFAULTS is non-null here only because the earlier static block has already run.
		DEFAULTS.setProperty(PageOrientation, IntProperty.create(0));
		DEFAULTS.setProperty(PageWidth, IntProperty.create(11906));
		DEFAULTS.setProperty(PageHeight, IntProperty.create(16838));
		DEFAULTS.setProperty(TopMargin, IntProperty.create(1417));
		DEFAULTS.setProperty(BottomMargin, IntProperty.create(1417));
		DEFAULTS.setProperty(LeftMargin, IntProperty.create(1417));
		DEFAULTS.setProperty(RightMargin, IntProperty.create(1417));
		DEFAULTS.setProperty(GutterSize, IntProperty.create(0));
		DEFAULTS.setProperty(SizeToFooter, IntProperty.create(708));
		DEFAULTS.setProperty(SizeToHeader, IntProperty.create(708));
		DEFAULTS.setProperty(StartPageNumber, IntProperty.create(1));
		DEFAULTS.setProperty(ColumnCount, IntProperty.create(1));
		DEFAULTS.setProperty(ColumnSpace, IntProperty.create(708));
		DEFAULTS.setProperty(DrawColumnLine, BooleanProperty.FALSE);
		DEFAULTS.setProperty(FootnoteProperties, NoteDefinitionProperty.FOOTNOTE_DEFAULTS);
		DEFAULTS.setProperty(EndnoteProperties, NoteDefinitionProperty.ENDNOTE_DEFAULTS);
		DEFAULTS.setProperty(EqualColumWidths, BooleanProperty.TRUE);
		DEFAULTS.setProperty(TitlePage, BooleanProperty.FALSE);
	}

	public SectionProperties() {
	}
}
