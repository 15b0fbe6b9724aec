/*
 * Models a frameset, which can nest. Besides single sz, framesetSplitbar and frameLayout children,
 * it gathers any number of nested framesets and frames, each into its own list in document order,
 * so the records form a tree.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Frameset extends ElementRecord {
	public CT_String sz;
	public CT_FramesetSplitbar framesetSplitbar;
	public CT_FrameLayout frameLayout;
	public List<CT_Frameset> frameset = new ArrayList<>();
	public List<CT_Frame> frame = new ArrayList<>();

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated sz, framesetSplitbar or frameLayout child replaces the earlier record held in
		// its field.
		if ("sz".equals(name)) {
			sz = new CT_String();
			return sz;
		} else if ("framesetSplitbar".equals(name)) {
			framesetSplitbar = new CT_FramesetSplitbar();
			return framesetSplitbar;
		} else if ("frameLayout".equals(name)) {
			frameLayout = new CT_FrameLayout();
			return frameLayout;
		} else if ("frameset".equals(name)) {
			// A nested frameset is a new CT_Frameset appended here, so this same method handles
			// that frameset's own children when they are offered to the returned record.
			CT_Frameset tmp = new CT_Frameset();
			frameset.add(tmp);
			return tmp;
		} else if ("frame".equals(name)) {
			CT_Frame tmp = new CT_Frame();
			frame.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException(
					"Element 'CT_Frameset' sholdn't have child element '"
							+ name + "'!");
		}
	}

}
