/*
 * Builds a CT_NonVisualPictureProperties from a cNvPicPr element while the OOXML parser walks the
 * document, and gives it to the parent consumer when the element closes. StartParsingTag copies
 * the preferRelativeResize attribute. handleStartElement pushes a PictureLockingHandler for each
 * picLocks child, and that handler calls back addPictureLocking to append its result. Any other
 * child is skipped through StartUnknownTag. Because the parent is called only in OnTagEnd, it
 * receives the object after all children have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;
import com.lanrobex.office.opc.dml.CT_PictureLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * non visual picture properties handler.
 */
public class NonVisualPicturePropertiesHandler extends OOXMLFixedTagWithChildrenHandler
		implements PictureLockingHandler.IPictureLockingConsumer {

	public static interface INonVisualPicturePropertiesConsumer {
		void addNonVisualPictureProperties(CT_NonVisualPictureProperties nonVisualPictureProperties);
	}

	private INonVisualPicturePropertiesConsumer parentConsumer;

	private CT_NonVisualPictureProperties cNvPicPr;

	public NonVisualPicturePropertiesHandler(
			INonVisualPicturePropertiesConsumer parentConsumer) {
		// The namespace id passed here is the same one handleStartElement uses to strip child tag
		// names, so the two must stay in step.
		super(-1002, "cNvPicPr");
		this.parentConsumer = parentConsumer;
		this.cNvPicPr = new CT_NonVisualPictureProperties();
		this.cNvPicPr.setTagName("cNvPicPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Runs after every nested picLocks handler has finished and called back, so the object
		// handed up is complete.
		this.parentConsumer.addNonVisualPictureProperties(this.cNvPicPr);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attrs, parser);
		// Unlike the other attribute handlers in this package, this one looks up the name without
		// a namespace prefix; when the attribute is absent the field keeps whatever the
		// constructor left.
		String ns = attrs.getValue("preferRelativeResize");
		if (ns != null) {
			this.cNvPicPr.preferRelativeResize = ns;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String localName = StripTagName(name, parser.GetNameSpaceByID(-1002));
		if ("picLocks".equals(localName)) {
			StartAndPushHandler(new PictureLockingHandler(this), parser,
					name, attrs);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPictureLocking(CT_PictureLocking picLocks) {
		// Appended rather than assigned, so several picLocks children would all be kept in
		// document order.
		this.cNvPicPr.appendMember(picLocks);
	}
	
}
