/*
 * Reads the workbook part of an xlsx package and builds an HSSFWorkbook with one sheet per sheet
 * entry, while handing defined names to XlsxDefinedNames. m_state tracks nesting: 0 before the
 * workbook element, 1 inside it, 2 inside sheets and 4 inside definedNames. The start and end
 * callbacks dispatch on m_state, and the child handlers move it between levels. getWorkbook
 * returns the result, or null if no workbook element was seen or creating the workbook failed.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;

import org.xml.sax.Attributes;

public class XlsxWorkbookParser extends XlsxBaseHandler
{
	protected String				m_entry;
	protected int					m_state				= 0;
	protected XlsxDefinedNames		m_defNames;
	protected HSSFWorkbook			 m_workbook = null;
	private TempFilesPackage _tempFiles;
	protected int					m_sheetIndex;

	public XlsxWorkbookParser(String entry, XlsxDefinedNames defNames,TempFilesPackage tempFiles)
	{
		this._tempFiles = tempFiles;
		m_defNames = defNames;
		m_entry = new String(entry);
		m_state = 0;
		m_workbook = null;
	}

	public HSSFWorkbook getWorkbook()
	{
		return m_workbook;
	}

	protected void createWorkbook(Attributes atts)
	{
		try {
			// On IOException the stack trace is printed and m_workbook stays null, so createSheet
			// then skips every sheet entry.
			m_workbook = new HSSFWorkbook(_tempFiles,true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// begin tag sheet
	protected void createSheet(Attributes atts)
	{
		if (m_workbook != null)
		{
			// The id is looked up in the relationships namespace; a sheet element without it
			// creates no sheet at all.
			int nNameIndex, nIndex = atts.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

			String szID = null, szName;
			if (-1 != nIndex)
			{
				HSSFSheet pSheet = null;

				szID = atts.getValue(nIndex);

				nNameIndex = atts.getIndex("name");
				if (-1 != nNameIndex)
				{
					szName = atts.getValue(nNameIndex);
					// A name attribute gives a named sheet through addSheet; without it
					// createSheet is called with no name.
					pSheet = m_workbook.addSheet(szName);
				} else
					pSheet = m_workbook.createSheet();

				// The relationship id is stored on the sheet so its part can be located through
				// the workbook relationships.
				pSheet.setId(szID);
				// Only the exact state value hidden hides the sheet; any other value, or none,
				// leaves it visible, and the index is looked up after the sheet has been added.
				String sheetState = atts.getValue("state");
				if(sheetState != null && sheetState.equals("hidden")){
					int sheetIndex = m_workbook.getSheetIndex(pSheet);
					m_workbook.setSheetHidden(sheetIndex, true);
				}
			}
		}
	}

	@Override
	protected boolean openZipEntry()
	{
		boolean bRet = false;
		if (m_zip != null) bRet = m_zip.openStream(m_entry);
		return bRet;
	}

	protected boolean HandleElementStartWorkbook(String uri, String name, Attributes atts)
	{
		if (0 == name.compareTo("sheets"))
		{
			m_state = 2;
		}
		else if (0 == name.compareTo("definedNames")) m_state = 4;
		return true;
	}

	protected boolean HandleElementEndWorkbook(String uri, String name)
	{
		if (0 == name.compareTo("workbook")) m_state = 0;
		return true;
	}

	protected boolean HandleElementStartSheets(String uri, String name, Attributes atts)
	{
		if (0 == name.compareTo("sheet"))
		{
			createSheet(atts);
		}
		return true;
	}

	protected boolean HandleElementEndSheets(String uri, String name)
	{
		if (0 == name.compareTo("sheets")) m_state = 1;
		return true;
	}

	protected boolean HandleElementStartProtection(String uri, String name, Attributes atts)
	{
		return true;
	}

	protected boolean HandleElementEndProtection(String uri, String name)
	{
		return true;
	}

	protected boolean HandleElementStartNames(String uri, String name, Attributes atts)
	{
		if (0 == name.compareTo("definedName"))
		{
			// m_addValue is set before the name check, so the element's text is collected even
			// when the name attribute is missing.
			m_addValue = true;
			int nIndex = atts.getIndex("name");
			if (-1 != nIndex)
			{
				String szName = atts.getValue(nIndex);
				m_defNames.addName1(szName);
				m_addValue = true;
			}
		}

		return true;
	}

	protected boolean HandleElementEndNames(String uri, String name)
	{
		if (0 == name.compareTo("definedNames"))
		{
			m_state = 1;
		}
		else if (0 == name.compareTo("definedName"))
		{
			// addName2 runs for every definedName end tag, including those whose start tag had no
			// name attribute and so never called addName1.
			m_defNames.addName2(m_value);

			// Resetting clears the collected text so the next definedName starts empty.
			resetValue();
			m_addValue = false;
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String uri, String name)
	{
		boolean bRet = true;
		// In state 0 no end handler runs, so end tags outside the workbook are ignored.
		if (1 == m_state) bRet = HandleElementEndWorkbook(uri, name);
		else if (2 == m_state) bRet = HandleElementEndSheets(uri, name);
		else if (3 == m_state) bRet = HandleElementEndProtection(uri, name);
		else if (4 == m_state) bRet = HandleElementEndNames(uri, name);
		return bRet;
	}

	@Override
	protected boolean HandleElementStart(String uri, String name, Attributes atts)
	{
		boolean bRet = true;
		if (1 == m_state) bRet = HandleElementStartWorkbook(uri, name, atts);
		else if (2 == m_state) bRet = HandleElementStartSheets(uri, name, atts);
		else if (3 == m_state) bRet = HandleElementStartProtection(uri, name, atts);
		else if (4 == m_state) bRet = HandleElementStartNames(uri, name, atts);
		else
		{
			// Only a workbook start tag leaves state 0, and it creates the workbook that later
			// sheet entries are added to.
			if (0 == name.compareTo("workbook"))
			{
				m_state = 1;
				createWorkbook(atts);
			}
		}
		return bRet;
	}

}
