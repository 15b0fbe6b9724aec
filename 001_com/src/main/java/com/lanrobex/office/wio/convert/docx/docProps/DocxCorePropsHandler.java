/*
 * Turns the text of the title, subject, creator and description elements of a core-properties part
 * into string document properties. The constructor registers one text-only handler per element
 * under namespace id -4. Each handler holds a weak reference back to this object. When its text
 * arrives, the handler reaches the document through this object's weak _docx reference and stores
 * the text under its own property id.
 */
package com.lanrobex.office.wio.convert.docx.docProps;

import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Handles the &lt;coreProperties&gt; tag. 
 */
public class DocxCorePropsHandler extends OOXMLChoiceHandler {

	/**
	 * Document that receives the properties, held weakly so the handler tree does not keep it
	 * reachable; set only when a non-null document is given.
	 */
	protected WeakReference<IDocxDocument> _docx;

	public DocxCorePropsHandler(IDocxDocument docx) {
		super("coreProperties");
		if(docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
			HashMap<String,OOXMLTagHandler> rootTagHandler = new HashMap<String,OOXMLTagHandler>();
			rootTagHandler.put("subject", new SubjectHandler(this));
			rootTagHandler.put("description", new DescriptionHandler(this));
			rootTagHandler.put("title", new TitleHandler(this));
			rootTagHandler.put("creator", new CreatorHandler(this));
			// These four handlers are registered only when a document is given; with null, none of
			// them is added.
			_map.put(-4, rootTagHandler);
		}
	}

	/**
	 * Shared base that stores the weak link back to the owning props handler, through which each
	 * subclass reaches the document.
	 */
	private static abstract class PropertiesHandler extends OOXMLTextOnlyHandler {

		WeakReference<DocxCorePropsHandler> _parent;

		public PropertiesHandler(int nameSpaceID, String aTagName, DocxCorePropsHandler parent) {
			super(nameSpaceID, aTagName);
			if(parent != null) {
				_parent = new WeakReference<DocxCorePropsHandler>(parent);
			}
		}
	}

	static class TitleHandler extends PropertiesHandler {

		public TitleHandler(DocxCorePropsHandler parent) {
			super(-4, "title", parent);
		}

		@Override
		protected void onText(String text, OOXMLParser parser) {
			// Title text goes under property id 600; subject uses 601, creator 602 and description
			// 603, so each element keeps its own slot.
			_parent.get()._docx.get().setDocumentProperty(600, new StringProperty(text));
		}
	}

	static class SubjectHandler extends PropertiesHandler {

		public SubjectHandler(DocxCorePropsHandler parent) {
			super(-4, "subject", parent);
		}

		@Override
		protected void onText(String text, OOXMLParser parser) {
			_parent.get()._docx.get().setDocumentProperty(601, new StringProperty(text));
		}
	}

	static class DescriptionHandler extends PropertiesHandler {

		public DescriptionHandler(DocxCorePropsHandler parent) {
			super(-4, "description", parent);
		}

		@Override
		protected void onText(String text, OOXMLParser parser) {
			_parent.get()._docx.get().setDocumentProperty(603, new StringProperty(text));
		}
	}

	static class CreatorHandler extends PropertiesHandler {

		public CreatorHandler(DocxCorePropsHandler parent) {
			super(-4, "creator", parent);
		}

		@Override
		protected void onText(String text, OOXMLParser parser) {
			_parent.get()._docx.get().setDocumentProperty(602, new StringProperty(text));
		}
	}

}
