/*
 * Reads a sheet's relationships part and records each relationship id with its target, resolved
 * against the sheet's folder, for lookup through getByRef. The constructor derives the folder from
 * the sheet entry path, and openZipEntry opens the matching _rels entry. The start handler also
 * remembers the first comments relationship so that getCommentsPath can return the comments entry.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxSheetRelsParser extends XlsxBaseRelsParser {

	/**
	 * 工作表路径。
	 */
	protected String m_path;
	/**
	 * 评论id。
	 */
	protected String m_commentsID = null;

	/**
	 * The base path is the folder part with its trailing slash, for example xl/worksheets/ for
	 * xl/worksheets/sheet1.xml. A path with no slash, or with only a leading one, sets none.
	 */
	public XlsxSheetRelsParser(String path) {
		m_path = new String(path);
		if (m_path != null) {
			int index = m_path.length();
			if (index > 0) {
				--index;
				while (index >= 0 && '/' != m_path.charAt(index)) {
					index -= 1;
				}
				if (index > 0) {
					String basePath = m_path.substring(0, index + 1);
					setBasePath(basePath);
				}
			}
		}
	}

	// 处理开始标签
	@Override
	protected boolean HandleElementStart(final String namespaceURL,
			final String localName, final Attributes atts) {
		if (atts == null) {
			return true;
		}
		int index;
		// Only Relationship elements that have Id, Target and Type attributes are recorded; any
		// other element is passed over without error.
		if (getLastTag().name.compareTo("Relationship") != 0) {
			return true;
		}
		index = atts.getIndex("Id");
		if (-1 == index) {
			return true;
		}
		String id = atts.getValue(index);

		index = atts.getIndex("Target");
		if (-1 == index) {
			return true;
		}
		String target = atts.getValue(index);
		index = atts.getIndex("Type");
		if (-1 == index) {
			return true;
		}
		String type = atts.getValue(index);

		if (id == null || target == null) {
			return true;
		}
		// Only the first comments relationship is remembered, but every relationship, comments
		// included, is still added to the list.
		if (m_commentsID == null
				&& type != null
				&& type.compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments") == 0) {
			m_commentsID = new String(id);
		}
		RelsWorkbook relsWorkbook = new RelsWorkbook();
		relsWorkbook.setId(id);
		relsWorkbook.setRef(target, m_basePath);
		add(relsWorkbook);
		return true;
	}

	/**
	 * 打开工作表关系条目。
	 */
	@Override
	protected boolean openZipEntry() {

		boolean flag = false;
		if (m_zip != null && m_path != null) {
			int len = m_path.length();
			if (len > 0) {
				int index = len - 1;
				String localName;
				String path = new String();
				while (index >= 0 && '/' != m_path.charAt(index)) {
					index -= 1;
				}
				// For xl/worksheets/sheet1.xml this opens xl/worksheets/_rels/sheet1.xml.rels. A
				// path with no folder gets _rels/ put in front of the whole path.
				if (index <= 0) {
					localName = new String(m_path);
				} else {
					path = m_path.substring(0, index + 1);
					localName = m_path.substring(index + 1);
				}
				path = path.concat("_rels/").concat(localName.concat(".rels"));
				flag = m_zip.openStream(path);
			}
		}
		return flag;
	}

	public String getCommentsPath() {
		if (m_commentsID != null) {
			return getByRef(m_commentsID);
		}
		return null;
	}
}
