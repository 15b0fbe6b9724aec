/*
 * Holds a document's fonts as property sets named by the string under property 1700, which
 * getObjectName hands to the NamedObjectsList base. addDefaultFonts adds six common fonts,
 * skipping any whose name is already present. Adding and lookup are delegated to the base class's
 * addObject, getObject and getNameId. getAllFonts returns the names sorted, and getFontName falls
 * back to a fixed name when no font exists for an id.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.util.NamedObjectsList;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.Arrays;
import java.util.Comparator;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class FontList extends NamedObjectsList<ElementProperties> {

	/**
	 * Returned by getFontName when getObject gives null for an id.
	 */
	private static final String DEFAULT_FONT = "Verdana";

    /**
     * Signature values stored under 1705 for the matching default font in addDefaultFonts.
     */
    private static final FontSignatureProperty.FontSignature CALIBRI = new FontSignatureProperty.FontSignature(new int[]{ 0xe00002ff, 0x4000acff, 0x00000001, 0x00000000 }, new int[]{ 0x0000019f, 0x00000000 });

    private static final FontSignatureProperty.FontSignature ARIAL = new FontSignatureProperty.FontSignature(new int[]{ 0xe0002aff, 0xc0007843, 0x00000009, 0x00000000 }, new int[]{ 0x000001ff, 0x00000000 });

    private static final FontSignatureProperty.FontSignature TIMES_NEW_ROMAN = new FontSignatureProperty.FontSignature(new int[]{ 0xe0002eff, 0xc0007843, 0x00000009, 0x00000000 }, new int[]{ 0x000001ff, 0x00000000});

    private static final FontSignatureProperty.FontSignature TAHOMA = new FontSignatureProperty.FontSignature(new int[]{ 0xe1002eff, 0xc000605b, 0x00000029, 0x00000000 }, new int[]{ 0x000001ff, 0x00000000 });

    private static final FontSignatureProperty.FontSignature VERDANA = new FontSignatureProperty.FontSignature(new int[]{ 0xa10006ff, 0x4000205b, 0x00000010, 0x00000000 }, new int[]{ 0x0000019f, 0x00000000 });

    private static final FontSignatureProperty.FontSignature COURIER_NEW = new FontSignatureProperty.FontSignature(new int[]{ 0xe0002aff, 0xc0007843, 0x00000009, 0x00000000 }, new int[]{ 0x000001ff, 0x00000000 });

	public FontList() {
		super();
	}

	/**
	 * How usedIds selects entries from source is handled by NamedObjectsList.
	 */
	public FontList(FontList source, boolean[] usedIds) {
		super(source, usedIds);
	}

	/**
	 * Every font must carry a name under 1700; checkNotNull throws NullPointerException otherwise,
	 * so a font without a name fails here rather than being indexed under null.
	 */
	@Nonnull
	@Override
	protected String getObjectName(ElementProperties object) {
		String name = object.getStringProperty(1700, null);
		return Preconditions.checkNotNull(name);
	}


	/**
	 * String.compareTo orders by UTF-16 code unit and is case-sensitive: {"arial", "Tahoma"} sorts
	 * as Tahoma, arial, because 'T' (84) is below 'a' (97).
	 */
	private void sort(String arr[]) {
		Arrays.sort(arr, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	/**
	 * Each font is added only when getFontId returns -1 for its name, so repeated calls add no
	 * duplicates. All six share 1701 TRUE, 1707 2, 1703 0 and a zero-filled ten-byte panose. They
	 * differ only in name, in the value under 1702 (2, 2, 1, 1, 1, 3 in order) and in signature.
	 */
	public void addDefaultFonts() {
		// calibri
		if(getFontId("Calibri")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Calibri"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(2));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(CALIBRI));
			addFont(fprops);
		}

		// arial
		if(getFontId("Arial")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Arial"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(2));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(ARIAL));
			addFont(fprops);
		}

		// Times new roman
		if(getFontId("Times New Roman")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Times New Roman"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(1));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(TIMES_NEW_ROMAN));
			addFont(fprops);
		}

		// tahoma
		if(getFontId("Tahoma")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Tahoma"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(1));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(TAHOMA));
			addFont(fprops);
		}

		// Verdana
		if(getFontId("Verdana")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Verdana"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(1));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(VERDANA));
			addFont(fprops);
		}

		// Courier New
		if(getFontId("Courier New")==-1) {
			FontProperties fprops = new FontProperties();
			fprops.setProperty(1700, new StringProperty("Courier New"));
			fprops.setProperty(1701, BooleanProperty.TRUE);
			fprops.setProperty(1702, IntProperty.create(3));
			fprops.setProperty(1707, IntProperty.create(2));
			fprops.setProperty(1703, IntProperty.create(0));
			fprops.setProperty(1704, new PanoseProperty(new byte[10]));
			fprops.setProperty(1705, new FontSignatureProperty(COURIER_NEW));
			addFont(fprops);
		}
	}


	/**
	 * Delegates to addObject and returns the id it assigns.
	 */
	public int addFont(ElementProperties fontProps) {
		return addObject(fontProps);
	}

	public String[] getAllFonts() {
		// The array is sized from objects.size() and filled in iteration order before sorting; any
		// font without a 1700 name throws NullPointerException.
		String result[] = new String[objects.size()];
		int i = 0;
		for(ElementProperties e : objects) {
			result[i] = Preconditions.checkNotNull(e.getStringProperty(1700, null));
			i++;
		}
		sort(result);
		return result;
	}

	public ElementProperties getFont(int id) {
		return getObject(id);
	}

	/**
	 * addDefaultFonts treats a result of -1 as meaning no font has this name.
	 */
	public int getFontId(String fontName) {
		return getNameId(fontName);
	}

	/**
	 * The result is never null: it is the font's name, or DEFAULT_FONT when no properties exist
	 * for fontId.
	 */
	public String getFontName(int fontId) {
		ElementProperties props = getObject(fontId);
		return props!=null ? Preconditions.checkNotNull(props.getStringProperty(1700, null)) : DEFAULT_FONT;
	}
}
