/*
 * Gathers a VML formulas element into a CT_Formulas. Each child f element is parsed by an
 * FHandler, which reports back through addFormula. The collected list is passed to the parent
 * consumer when the tag closes.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_F;
import com.lanrobex.office.opc.vml.CT_Formulas;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FormulasHandler extends OOXMLFixedTagWithChildrenHandler
		implements FHandler.IFConsumer
{

	protected IFormulasConsumer parentConsumer;
	public CT_Formulas formulas;

	public interface IFormulasConsumer
	{
		public void addFormulas(CT_Formulas formulas);
	}

	public FormulasHandler(IFormulasConsumer parentConsumer)
	{
		super(-5, "formulas");
		if (parentConsumer != null)
		{
			this.parentConsumer = parentConsumer;
		}
		formulas = new CT_Formulas();
		formulas.setTagName("formulas");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// Called after the base end handling, so every nested f element has already been appended.
		parentConsumer.addFormulas(formulas);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String rawName,
			Attributes attributes) throws SAXException
	{
		// Only f children in namespace -5 are parsed; any other child is passed to the parser as
		// an unknown tag.
		if (StripTagName(rawName, parser
				.GetNameSpaceByID(-5)).compareTo("f") == 0)
		{
			StartAndPushHandler(new FHandler(this), parser, rawName, attributes);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addFormula(CT_F formula)
	{
		// Formulas keep their document order because each one is appended when its f tag ends.
		formulas.appendMember(formula);
	}

}
