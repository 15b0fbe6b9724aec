/*
 * Opens the relationships entry that belongs to a drawing entry. For "xl/drawings/drawing1.xml",
 * the constructor sets the base path "xl/drawings/" and openZipEntry opens
 * "xl/drawings/_rels/drawing1.xml.rels".
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class XlsxDrawingRelsParser extends XlsxBaseRelsParser {

	public XlsxDrawingRelsParser(String drawingEntryName) {
		m_path = new String(drawingEntryName);
		if (m_path != null) {
			int len = m_path.length();
			if (len > 0) {
				len--;
				for (; len >= 0; len--) {
					if ('/' == m_path.charAt(len))
						break;
				}
				if (len > 0)
					setBasePath(m_path.substring(0, len + 1));
			}
		}
	}

	@Override
	protected boolean openZipEntry() {
		boolean ret;
		if (m_zip != null) {
			if (m_path != null) {
				int len = m_path.length();
				if (len > 0) {
					len--;
					String basePath = new String();
					for (; len >= 0; len--) {
						if ('/' == m_path.charAt(len))
							break;
					}
					String name;
					// With no slash, or only a leading one, the whole path is taken as the name,
					// no base path is set, and the entry opened is "_rels/" + path + ".rels".
					if (len <= 0) {
						name = new String(m_path);
					} else {
						basePath = m_path.substring(0, len + 1);
						name = m_path.substring(len + 1);
					}

					basePath += "_rels/";
					basePath += (name + ".rels");
					ret = m_zip.openStream(basePath);
				} else
					ret = false;
			} else
				ret = false;
		} else
			ret = false;
		return ret;
	}

	protected String m_path;
}
