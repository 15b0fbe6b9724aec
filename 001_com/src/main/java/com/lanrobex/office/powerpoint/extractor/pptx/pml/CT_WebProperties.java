/*
 * Reads the web-publishing settings element: six boolean flags, three string options and an
 * optional extension list. Each field starts at its default and setAttributes replaces it only
 * when the attribute is present, so a bare element keeps every default. Booleans accept "true" in
 * any case or "1"; any other text yields false. The only child accepted is extLst; others throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WebProperties extends ElementRecord {
	public boolean showAnimation = false;
	public boolean resizeGraphics = true;
	public boolean allowPng = false;
	public boolean relyOnVml = false;
	public boolean organizeInFolders = true;
	public boolean useLongFilenames = true;
	/**
	 * Kept as raw text; width and height are not split or checked.
	 */
	public String imgSz = "800x600";
	/**
	 * Unlike the other strings, encoding has no default and stays null when the attribute is
	 * absent.
	 */
	public String encoding;
	public String clr = "whiteTextOnBlack";
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String _showAnimation = attributes.getValue("showAnimation");
		if (_showAnimation != null) {
			showAnimation = (Boolean.parseBoolean(_showAnimation) || "1".equals(_showAnimation));
		}

		String _resizeGraphics = attributes.getValue("resizeGraphics");
		if (_resizeGraphics != null) {
			// A present but unrecognized value turns a default-true flag off: resizeGraphics="yes"
			// gives false.
			resizeGraphics = (Boolean.parseBoolean(_resizeGraphics) || "1".equals(_resizeGraphics));
		}

		String _allowPng = attributes.getValue("allowPng");
		if (_allowPng != null) {
			allowPng = (Boolean.parseBoolean(_allowPng) || "1".equals(_allowPng));
		}

		String _relyOnVml = attributes.getValue("relyOnVml");
		if (_relyOnVml != null) {
			relyOnVml = (Boolean.parseBoolean(_relyOnVml) || "1".equals(_relyOnVml));
		}

		String _organizeInFolders = attributes.getValue("organizeInFolders");
		if (_organizeInFolders != null) {
			organizeInFolders = (Boolean.parseBoolean(_organizeInFolders) || "1".equals(_organizeInFolders));
		}

		String _useLongFilenames = attributes.getValue("useLongFilenames");
		if (_useLongFilenames != null) {
			useLongFilenames = (Boolean.parseBoolean(_useLongFilenames) || "1".equals(_useLongFilenames));
		}

		String _imgSz = attributes.getValue("imgSz");
		if (_imgSz != null) {
			imgSz = new String(_imgSz);
		}

		String _encoding = attributes.getValue("encoding");
		if (_encoding != null) {
			encoding = new String(_encoding);
		}

		String _clr = attributes.getValue("clr");
		if (_clr != null) {
			clr = new String(_clr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated extLst replaces the earlier record.
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
			}

		throw new RuntimeException("Element 'CT_WebProperties' sholdn't have child element '" + name + "'!");
	}
}
