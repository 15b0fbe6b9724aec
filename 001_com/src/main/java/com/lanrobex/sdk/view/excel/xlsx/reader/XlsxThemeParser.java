/*
 * Reads the color scheme of a theme part in the zip into an ordered list of named ColorTheme
 * values. SAX callbacks step the tag field inward from theme (in the DrawingML namespace) to
 * themeElements to clrScheme, each step entered on a start tag and left on the matching end tag.
 * Inside the scheme, the name of any non-color element is held in colorName and attached to the
 * next sysClr or srgbClr value. getColor looks colors up by position or by scheme name and returns
 * 16777215 (0xFFFFFF) when nothing matches.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxThemeParser extends XlsxBaseHandler
{

	private static final int	TAG_THEME			= 1;
	private static final int	TAG_THEME_ELEMENTS	= 2;

	private static final int	TAG_CLR_SCHEME		= 3;

	private ArrayList<ColorTheme> arrColors;
	private String	zipEntryName;
	private String	colorName;
	/**
	 * Current nesting level: 0 outside any theme, otherwise one of the TAG_ constants.
	 */
	private int		tag;


	public XlsxThemeParser(String szFileName)
	{
		zipEntryName = szFileName;
	}

	@Override
	protected boolean openZipEntry()
	{
		if (m_zip == null || zipEntryName == null) return false;
		return m_zip.openStream(zipEntryName);
	}

	@Override
	protected boolean HandleElementStart(String uri, String name, Attributes atts)
	{
		if (tag == TAG_THEME)
		{
			handleElementStartTheme(uri, name, atts);
		}
		else if (tag == TAG_THEME_ELEMENTS)
		{
			handleElementStartThemeElements(uri, name, atts);
		}
		else if (tag == TAG_CLR_SCHEME)
		{
			handleElementStartColors(uri, name, atts);
		}
		else if (uri != null)
		{
			// Only from level 0, and only with a non-null uri, can parsing enter a theme, and the
			// element must be theme in the DrawingML namespace.
			if ("http://schemas.openxmlformats.org/drawingml/2006/main".equals(uri) && "theme".equals(name)) tag = TAG_THEME;
		}
		return true;
	}

	private void handleElementStartColors(String uri, String name, Attributes atts)
	{
		if ("sysClr".equals(name)) parseSysColor(atts);
		else if ("srgbClr".equals(name)) parseSRGBColor(atts);
		else colorName = new String(name);
	}

	private void handleElementStartTheme(String uri, String name, Attributes atts)
	{
		if ("themeElements".equals(name)) tag = TAG_THEME_ELEMENTS;
	}

	private void handleElementStartThemeElements(String uri, String name, Attributes atts)
	{
		if (name.compareTo("clrScheme") == 0)
		{
			tag = TAG_CLR_SCHEME;
		}
	}

	@Override
	protected boolean HandleElementEnd(String uri, String name)
	{
		if (tag == TAG_CLR_SCHEME)
		{
			handleElementEndColors(uri, name);
		}
		else if (tag == TAG_THEME_ELEMENTS)
		{
			handleElementEndThemeElements(uri, name);
		}
		else if (tag == TAG_THEME)
		{
			handleElementEndTheme(uri, name);
		}
		return true;
	}

	private void handleElementEndTheme(String uri, String name)
	{
		if ("theme".equals(name)) tag = 0;
	}

	private void handleElementEndThemeElements(String uri, String name)
	{
		if ("themeElements".equals(name)) tag = TAG_THEME;
	}

	private void handleElementEndColors(String uri, String name)
	{
		if ("clrScheme".equals(name)) tag = TAG_THEME_ELEMENTS;
	}

	protected void addColor(int nColor, String szColorName)
	{
		ColorTheme pColor;
		if (null == arrColors) arrColors = new ArrayList<ColorTheme>();
		pColor = new ColorTheme(nColor);
		pColor.setName(szColorName);
		arrColors.add(pColor);
	}

	/**
	 * nClr is the position in parse order, so 0 is the first color found in clrScheme; a negative
	 * value, an index past the end, or an unparsed theme gives the default.
	 */
	public int getColor(int nClr)
	{
		int nColor;
		if (null != arrColors)
		{
			if (nClr >= 0)
			{
				if (nClr < arrColors.size())
				{
					nColor = arrColors.get(nClr).color;
				}
				else
				{
					nColor = 16777215;
				}
			}
			else
			{
				nColor = 16777215;
			}
		}
		else
		{
			nColor = 16777215;
		}

		return nColor;
	}

	public int getColor(String szClr)
	{
		String sz2Find;
		ColorTheme pColor;

		if (null != arrColors)
		{
			sz2Find = szClr;
			// szClr must be non-null once colors exist, because compareTo is called on it; aliases
			// are remapped first, and the first entry whose name matches wins.
			if (0 == szClr.compareTo("tx1"))
			{
				sz2Find = new String("lt1");
			}
			else if (0 == szClr.compareTo("bgl") || 0 == szClr.compareTo("bg1"))
			{
				sz2Find = new String("dk1");
			}
			int nSize = arrColors.size();
			for (int i = 0; i < nSize; i++)
			{
				pColor = arrColors.get(i);
				if (null != pColor.colorName && 0 == pColor.colorName.compareTo(sz2Find))
				{
					long nColor;
					nColor = pColor.color;
					return (int) nColor;
				}
			}
			return 16777215;
		}
		else
		{
			return 16777215;
		}
	}

	private void parseSRGBColor(Attributes attr)
	{
		int nColor = 16777215;
		int nIndex = attr.getIndex("val");
		if (-1 != nIndex)
		{
			String szValue = attr.getValue(nIndex);
			// val is hexadecimal, so "1F497D" becomes 2050429; a non-hex value throws
			// NumberFormatException out of this handler.
			nColor = (int) Long.parseLong(szValue, 16);
		}
		addColor(nColor, colorName);
		colorName = null;
	}

	private void parseSysColor(Attributes attr)
	{
		int nColor = 16777215;
		// System colors take their value from lastClr; without that attribute the default is
		// stored under the pending name.
		int nIndex = attr.getIndex("lastClr");
		if (-1 != nIndex)
		{
			String szValue = attr.getValue(nIndex);
			long l = Long.parseLong(szValue, 16);
			nColor = (int) l;
		}
		addColor(nColor, colorName);
		// Clearing the name means a later color with no naming element of its own is stored with a
		// null name, which getColor(String) skips.
		colorName = null;
	}
}
