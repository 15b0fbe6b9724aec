/*
 * Abstract base for cloneable, serializable property sets that defines a base code, a multiple of
 * 100, for each kind of set, plus common ids 0 to 2 that all kinds share. A static initializer
 * registers those common ids by name with the PropertyNames singleton. Subclasses derive their own
 * ids by adding small offsets to a base code, as FontProperties does with Text_FontProperties + 1
 * and up. Concrete sets must say how to copy their entries into a HashMapElementProperties and
 * whether they are empty.
 */
package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;

public abstract class ElementProperties extends ElementPropertiesBase implements  Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each base leaves room for offsets 1 to 99 before the next base; for example,
	 * Text_FontProperties + 1 is 1701.
	 */
	public static final int Text_SpanProperties = 100;
	public static final int Text_ParagraphProperties = 200;
	public static final int SectionProperties = 300;
	public static final int BookmarkProperties = 400;
	public static final int Table_CellProperties = 500;
	public static final int DocumentProperties = 600;
	public static final int FieldProperties = 700;
	public static final int List_ListProperties = 800;
	public static final int LvlProperties = 900;
	public static final int Table_TableProperties = 1000;
	public static final int Table_TableRowProperties = 1100;
	public static final int StyleProperties = 1200;
	public static final int CommentProperties = 1300;
	public static final int CommentDocumentProperties = 1400;
	public static final int NoteProperties = 1500;
	public static final int HeaderFooterProperties = 1600;
	public static final int Text_FontProperties = 1700;
	public static final int Line_LineProperies = 1800;
	public static final int Text_TextBodyProperies = 1900;
	public static final int Shape_TransformProperties = 2000;
	public static final int Shape_PlaceHolderProperties = 2100;
	public static final int Context_PresentationProperties = 2200;
	public static final int Table_TablePartProperties = 2500;
	public static final int Table_TableStyleProperties = 2400;
	public static final int ChartSpaceProperties = 2600;
	public static final int ChartTitleProperties = 2900;
	public static final int ChartProperties = 2800;
	public static final int ChartProtectionProperties = 2700;
	public static final int ChartManualLayout = 3000;
	public static final int ChartLayout = 3100;
	public static final int ChartPlotArea = 3200;
	public static final int View3DProperties = 3400;
	public static final int AxisScalingProperties = 3300;
	/**
	 * CommonProperties is base 0, so the shared ids 0, 1 and 2 below fall under it, and StyleId
	 * has the same value as CommonProperties.
	 */
	public static final int CommonProperties = 0;
	public static final int StyleId = 0;
	public static final int SimpleUnknownData = 1;
	public static final int UnknownDataProperties = 2;

	static {
		final PropertyNames instance = PropertyNames.getInstance();
		instance.addField(StyleId, "StyleId");
		instance.addField(SimpleUnknownData, "SimpleUnknownData");
		instance.addField(UnknownDataProperties, "UnknownDataProperties");
	}

	public abstract void copyPropertiesTo(HashMapElementProperties dest);

	@Override
	public ElementProperties clone() {
		try {
			return (ElementProperties) super.clone();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return null;
	}

	public abstract boolean isEmpty();
}
