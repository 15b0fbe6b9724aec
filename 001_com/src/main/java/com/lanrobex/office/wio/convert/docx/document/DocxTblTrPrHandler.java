/*
 * Collects the children of a table-row properties element into one TableRowProperties object and
 * hands that object to a consumer when the element closes. The constructor maps each child tag
 * name to a sub-handler. Each sub-handler reports back either through one of the observer
 * interfaces this class implements or through a small nested consumer class, and both routes write
 * into the same _trp field. StartParsingTag must run first because it creates that object, and
 * OnTagEnd passes the filled object on. The consumer and this handler are held through weak
 * references, so something else has to keep them reachable while parsing runs.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLChoiceMainNSHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CNFStyleProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public class DocxTblTrPrHandler extends OOXMLChoiceMainNSHandler implements
		DocxTblRowHeightHandler.IDocxTableRowHeightObserver, DocxTblWHandler.ITblWObserver,
		DocxJustifyHandler.IJustifyObserver, CnfStyleHandler.IDocxCnfStylebserver,
		DocxDelHandler.IDelObserver, DocxInsHandler.IInsObserver {

	/**
	 * Row properties being built for the current element; StartParsingTag replaces it with a new
	 * object, so each row gets its own instance.
	 */
	protected TableRowProperties _trp;

	public interface IDocxTblTrPrConsumer {
		void setTableRowProperties(TableRowProperties trp);
	}

	/**
	 * Weak, so this handler does not keep its receiver reachable; it stays null when the
	 * constructor gets no consumer.
	 */
	protected WeakReference<IDocxTblTrPrConsumer> _consumer;

	public DocxTblTrPrHandler(IDocxTblTrPrConsumer consumer) {
		super("trPr");
		if (null != consumer)
			_consumer = new WeakReference<IDocxTblTrPrConsumer>(consumer);
		// The map is keyed by child tag name. tblCellSpacing reuses the generic width handler
		// under its own tag name, and that handler calls back into SetTblWidth.
		m_HandlersMap = new HashMap<>();
		m_HandlersMap.put("cnfStyle", new CnfStyleHandler(this));
		m_HandlersMap.put("cantSplit", new BooleanValueHandler("cantSplit",
				new CantSplitConsumer(this)));
		m_HandlersMap.put("trHeight", new DocxTblRowHeightHandler(this));
		m_HandlersMap.put("tblHeader", new BooleanValueHandler("tblHeader",
				new TblHeaderConsumer(this)));
		m_HandlersMap.put("tblCellSpacing", new DocxTblWHandler(this,
				"tblCellSpacing"));
		m_HandlersMap.put("jc", new DocxJustifyHandler(this));
		m_HandlersMap.put("hidden", new BooleanValueHandler("hidden",
				new HiddenConsumer(this)));
		m_HandlersMap.put("del", new DocxDelHandler(this));
		m_HandlersMap.put("ins", new DocxInsHandler(this));
	}

	@Override
	protected void OnTagEnd(OOXMLParser p) throws OOXMLException {
		super.OnTagEnd(p);
		// The consumer receives the same instance that the setters and nested consumers filled
		// since StartParsingTag.
		_consumer.get().setTableRowProperties(_trp);
	}

	@Override
	public void SetTblWidth(WidthProperty width, String tagName) {
		// Only tblCellSpacing is registered with a width handler here, so tagName is not needed to
		// choose the property.
		_trp.setProperty(TableRowProperties.CellSpacing, width);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes tagAttrs,
			OOXMLParser p) throws OOXMLException {
		super.StartParsingTag(tagName, tagAttrs, p);
		// Every setter and nested consumer writes into this object, so it must exist before any
		// child element is reported.
		_trp = new TableRowProperties();
	}

	/**
	 * Takes the boolean value of cantSplit and stores it in the row handler's _trp under property
	 * id 1100, reaching the handler through _consumer.get().
	 */
	static class CantSplitConsumer extends
			WeakConsumer<DocxTblTrPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public CantSplitConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			_consumer.get()._trp.setProperty(
					1100,
					BooleanProperty.create(val.GetValue()));
		}

	}

	/**
	 * Same pattern as CantSplitConsumer, except that the tblHeader value is stored as
	 * RepeatHeader.
	 */
	static class TblHeaderConsumer extends
			WeakConsumer<DocxTblTrPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public TblHeaderConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			_consumer.get()._trp.setProperty(
					TableRowProperties.RepeatHeader,
					BooleanProperty.create(val.GetValue()));
		}

	}

	/**
	 * Same pattern again, except that the hidden value is stored as the Hidden property.
	 */
	static class HiddenConsumer extends WeakConsumer<DocxTblTrPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public HiddenConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			_consumer.get()._trp.setProperty(
					TableRowProperties.Hidden,
					BooleanProperty.create(val.GetValue()));
		}

	}

	@Override
	public void setTableRowHRule(IntProperty hRule) {
		// The height rule and the height value reported for trHeight are stored under separate
		// ids, 1103 and 1102.
		_trp.setProperty(1103, hRule);
	}

	@Override
	public void setTableRowHeight(IntProperty height) {
		_trp.setProperty(1102, height);
	}

	@Override
	public void setJustification(IntProperty justification) {
		_trp.setProperty(TableRowProperties.Alignment, justification);
	}

	@Override
	public void setCnfStyle(int bitMask) {
		// For rows the cnfStyle bit mask is wrapped in a CNFStyleProperty under id 1101, not
		// stored as a plain integer.
		_trp.setProperty(1101,
				CNFStyleProperty.create(bitMask));
	}

	@Override
	public void setDeleted() {
		// The element carries no value to read, so its presence alone stores TRUE; setInsert does
		// the same for Ins.
		_trp.setProperty(TableRowProperties.Deleted, BooleanProperty.TRUE);
	}

	@Override
	public void setInsert() {
		_trp.setProperty(TableRowProperties.Ins, BooleanProperty.TRUE);
	}

}
