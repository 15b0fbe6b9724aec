/*
 * Reads the package relationships at _rels/.rels and keeps the target of the main document
 * relationship, which is the workbook entry. From that path it derives the workbook's
 * relationships entry and its folder, and XlsxParser uses the folder as the base path for the
 * workbook relationships.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

/**
 * 读取文档关系条目。
 */
public class XlsxStreamNames extends XlsxBaseRelsParser {

	/**
	 * 工作簿名称
	 */
	protected String m_workbook;
	
	@Override
	protected boolean HandleElementStart(String namespaceURL, String localName,
			Attributes atts) {
		if (atts == null) {
			return true;
		}
		int index = 0;
		if (getLastTag().name.compareTo("Relationship") != 0) {
			return true;
		}
		index = atts.getIndex("Id");
		if (-1 == index) {
			return true;
		}
		String id = atts.getValue(index);

		index = atts.getIndex("Type");
		if (-1 == index) {
			return true;
		}
		// Relationships of any other type, and elements missing Id, Type or Target, are ignored.
		// If several main document relationships appear, the last one is kept.
		String type = atts.getValue(index);
		// 只处理主文档关系
		if (type == null
				|| type.compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument") != 0) {
			return true;
		}

		index = atts.getIndex("Target");
		if (-1 == index) {
			return true;
		}
		String target = atts.getValue(index);
		if (id != null && target != null) {

			// A leading slash marks a target taken from the package root. It is dropped so that
			// the name matches zip entry names such as xl/workbook.xml.
			if (target.startsWith("/", 0)) {
				target = target.substring(1);
			}

			m_workbook = new String(target);
		}
		return true;
	}

	@Override
	protected boolean openZipEntry() {
		boolean retVal = false;
		if (m_zip != null) {
			retVal = m_zip.openStream("_rels/.rels");
		}
		return retVal;
	}

	public String getWorkbook() {
		return m_workbook;
	}

	public String getWorkbookRels() {
		String workbookRelsStream = null;
		if (m_workbook != null) {
			// For xl/workbook.xml this gives xl/_rels/workbook.xml.rels; a name with no slash
			// returns null.
			int index = m_workbook.lastIndexOf("/");
			if (index >= 0) {
				StringBuffer strBuffer = new StringBuffer(m_workbook.substring(
						0, index + 1));
				String workbook = m_workbook.substring(index + 1);

				strBuffer.append("_rels/");
				strBuffer.append(workbook);

				strBuffer.append(".rels");
				workbookRelsStream = strBuffer.toString();
			}
		}
		return workbookRelsStream;
	}

	public String getWorkbookRoot() {
		String path = null;
		if (m_workbook != null) {
			int index = m_workbook.lastIndexOf("/");
			// Returns the folder with its trailing slash, for example xl/. It returns null when
			// there is no folder or when the only slash is the first character.
			if (index > 0) {
				path = m_workbook.substring(0, index + 1);
			}
		}
		return path;
	}
}
