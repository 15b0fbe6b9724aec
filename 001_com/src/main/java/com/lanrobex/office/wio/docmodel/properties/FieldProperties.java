/*
 * Declares property ids 700 to 702 for the formula, locked and dirty state of a field, registers
 * them with PropertyNames when the class loads, and holds public string names for several kinds of
 * field.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class FieldProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 1L;
	public static final int Formula = 700;			// field formula
	public static final int Locked  = 701;
	public static final int Dirty  = 702;
	
	public static String HyperlinkFieldName = "HYPERLINK";
	public static String TOCFieldName = "TOC";
	public static String InlineShapeFieldName = "SHAPE  \\* MERGEFORMAT";
	public static String ImportPictureFieldName = "INCLUDEPICTURE";
	public static String EmbedObjectFieldName = "EMBED";

	static {
		PropertyNames.addFromClass(FieldProperties.class);
	}
	
	

}
