/*
 * Record for a start-sound action: a loop flag attribute plus one embedded sound child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TransitionStartSoundAction extends ElementRecord {
	public CT_EmbeddedWAVAudioFile snd;
	public boolean loop = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// loop stays false when the attribute is absent; "true" in any case or "1" sets it, and
		// any other text such as "0" or "yes" gives false.
		String _loop = attributes.getValue("loop");
		if (_loop != null) {
			loop = (Boolean.parseBoolean(_loop) || "1".equals(_loop));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("snd".equals(name)) {
			snd = new CT_EmbeddedWAVAudioFile();
			return snd;
			}

		throw new RuntimeException("Element 'CT_TransitionStartSoundAction' sholdn't have child element '" + name + "'!");
	}
}
