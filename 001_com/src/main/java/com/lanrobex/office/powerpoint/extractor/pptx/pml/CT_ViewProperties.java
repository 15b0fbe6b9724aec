/*
 * Holds the view settings of a presentation: one optional record per view kind, grid spacing, an
 * extension list, and two attributes with defaults. setAttributes overwrites a default only when
 * its attribute is present. getHandlerWithSetMember creates the record for each known child,
 * stores it in its field and returns it. Children never seen stay null, and a repeated child
 * replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ViewProperties extends ElementRecord {
	public CT_NormalViewProperties normalViewPr;
	public CT_SlideViewProperties slideViewPr;
	public CT_OutlineViewProperties outlineViewPr;
	public CT_NotesTextViewProperties notesTextViewPr;
	public CT_SlideSorterViewProperties sorterViewPr;
	public CT_NotesViewProperties notesViewPr;
	public CT_PositiveSize2D gridSpacing;
	/**
	 * Default used when lastView is absent; a given value is stored as is, without checking it
	 * against a fixed set.
	 */
	public String lastView = "sldView";
	/**
	 * Defaults to true, so a missing attribute shows comments.
	 */
	public boolean showComments = true;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String _lastView = attributes.getValue("lastView");
		if (_lastView != null) {
			lastView = new String(_lastView);
		}

		String _showComments = attributes.getValue("showComments");
		if (_showComments != null) {
			// Example: "1" or "TRUE" gives true; "0", "false" or "off" gives false, overriding the
			// default.
			showComments = (Boolean.parseBoolean(_showComments) || "1".equals(_showComments));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("normalViewPr".equals(name)) {
			normalViewPr = new CT_NormalViewProperties();
			return normalViewPr;
			}

		if ("slideViewPr".equals(name)) {
			slideViewPr = new CT_SlideViewProperties();
			return slideViewPr;
			}

		if ("outlineViewPr".equals(name)) {
			outlineViewPr = new CT_OutlineViewProperties();
			return outlineViewPr;
			}

		if ("notesTextViewPr".equals(name)) {
			notesTextViewPr = new CT_NotesTextViewProperties();
			return notesTextViewPr;
			}

		if ("sorterViewPr".equals(name)) {
			sorterViewPr = new CT_SlideSorterViewProperties();
			return sorterViewPr;
			}

		if ("notesViewPr".equals(name)) {
			notesViewPr = new CT_NotesViewProperties();
			return notesViewPr;
			}

		if ("gridSpacing".equals(name)) {
			gridSpacing = new CT_PositiveSize2D();
			return gridSpacing;
			}

		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
			}

		// Any child not listed above, including a correct name in the wrong case, aborts parsing.
		throw new RuntimeException("Element 'CT_ViewProperties' sholdn't have child element '" + name + "'!");
	}
}
