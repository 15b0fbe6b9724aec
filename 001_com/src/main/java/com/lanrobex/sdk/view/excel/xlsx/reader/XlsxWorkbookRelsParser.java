/*
 * Reads the workbook relationships part, recording each relationship's id and resolved target, and
 * remembering which ids point to the styles, shared strings and theme parts. Entries are stored
 * through add with targets resolved against m_basePath. getStylesPath, getSStringsPath and
 * getThemePath later turn the remembered id into a path through getByRef, returning null when no
 * relationship of that type was seen.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxWorkbookRelsParser extends XlsxBaseRelsParser{
	
	protected String m_stringsID=null;
	protected String m_stylesID=null;
	protected String m_themeID = null;
	protected XlsxStreamNames m_names;
	
	public XlsxWorkbookRelsParser( XlsxStreamNames names )
	{
		m_names = names;
	}
	
	@Override
	protected boolean HandleElementStart(String uri, String name, Attributes atts)
	{
		if( null != atts )
		{
			// Only a Relationship element is used, and it needs all three of the Id, Target and
			// Type attributes; if any one is missing, nothing is recorded.
			if( 0 == getLastTag().name.compareTo("Relationship"))
			{
				//id
				int nIndex = atts.getIndex("Id");
				String szId = null, szTarget;
				if( -1 != nIndex )
				{
					szId = atts.getValue(nIndex);
					//target
					nIndex = atts.getIndex("Target");
					if( -1 != nIndex )
					{
						szTarget = atts.getValue(nIndex);
						//type
						nIndex = atts.getIndex("Type");
						if( -1 != nIndex )
						{
							WorkbookRelsType type = getType( atts.getValue(nIndex) );
							if( null != szId && null != szTarget )
							{
								// If several relationships share a type, the last one parsed
								// overwrites the remembered id.
								if( type == WorkbookRelsType.EStyles )
									m_stylesID = new String(szId);
								if( type == WorkbookRelsType.ESStrings )
									m_stringsID = new String(szId);
								if ( type == WorkbookRelsType.ETheme)
									m_themeID = new String(szId);
								RelsWorkbook rel = new RelsWorkbook();
								rel.setId(szId);
								rel.setRef(szTarget,m_basePath);
								add(rel);
							}
						}
					}
				}
			}
		}
		
		return true;
	}
	

	@Override
	protected boolean openZipEntry() {
		boolean bRet = false;
		if( null != m_zip && null != m_names )
		{
			// The part path comes from m_names; without a zip or names object nothing is opened
			// and false is returned.
			String szPath = m_names.getWorkbookRels();
			bRet = m_zip.openStream(szPath);
		}
		return bRet;
	}
	
	public String getSStringsPath()
	{
		String szPath = null;
		if( null != m_stringsID )
			szPath = getByRef(m_stringsID);
		return szPath;
	}
	
	public String getStylesPath()
	{
		String szPath = null;
		if( null != m_stylesID )
			szPath = getByRef(m_stylesID);
		return szPath;
	}
	
	public String getThemePath()
	{
		String szPath = null;
		if( null != m_themeID )
			szPath = getByRef(m_themeID);
		return szPath;
	}
	
	public WorkbookRelsType getType(String szValue)
	{
		WorkbookRelsType wpType;
		wpType = WorkbookRelsType.EOther;
		
		if( null != szValue )
		{
			// For example, the prefix followed by sharedStrings gives ESStrings; a null value, any
			// other prefix or any other suffix gives EOther.
			String szPrefix = new String("http://schemas.openxmlformats.org/officeDocument/2006/relationships/");
			if( szValue.startsWith(szPrefix))
			{
				String szType = szValue.substring(szPrefix.length());
				if( 0 == szType.compareTo("styles"))
					wpType = WorkbookRelsType.EStyles;
				else if( 0 == szType.compareTo("sharedStrings"))
					wpType = WorkbookRelsType.ESStrings;
				else if ( 0 == szType.compareTo("theme"))
					wpType = WorkbookRelsType.ETheme;
				else wpType = WorkbookRelsType.EOther;
			}			
		}
		return wpType;
	}
	
}
