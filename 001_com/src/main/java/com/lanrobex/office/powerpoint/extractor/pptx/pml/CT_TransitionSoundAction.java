/*
 * Record for a transition sound action, holding at most one start-sound child and one end-sound
 * child; it has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TransitionSoundAction extends ElementRecord {
	public CT_TransitionStartSoundAction stSnd;
	public CT_Empty endSnd;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each child gets a new record; if the same child appears twice, the later one replaces
		// the earlier.
		if ("stSnd".equals(name)) {
			stSnd = new CT_TransitionStartSoundAction();
			return stSnd;
			}

		if ("endSnd".equals(name)) {
			endSnd = new CT_Empty();
			return endSnd;
			}

		throw new RuntimeException("Element 'CT_TransitionSoundAction' sholdn't have child element '" + name + "'!");
	}
}
