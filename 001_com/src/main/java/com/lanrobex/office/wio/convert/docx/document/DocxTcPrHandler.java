/*
 * Builds the CellProperties of one table cell from the children of a tcPr element, each child
 * being handled by an entry in a fixed sequence of sub-handlers. StartParsingTag creates a new
 * CellProperties. The sub-handlers then fill it, either through the observer methods this class
 * implements or through nested consumers that reach it by weak reference, and OnTagEnd passes it
 * to the consumer. Cell margins go through a separate CellMarginHandler because they reuse the
 * width callback with side names, while this class's own SetTblWidth treats every call as the cell
 * width. Each recognised value is stored under a numeric property id.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTcPrHandler extends OOXMLSequenceHandler implements
		DocxTblWHandler.ITblWObserver, DocxBorderHandler.IDocxBorderObserver,
		DocxShadeHandler.IDocxShadeObserver,
		CnfStyleHandler.IDocxCnfStylebserver {

	/**
	 * Holding this reference keeps the margin observer reachable for as long as this handler is.
	 */
	protected CellMarginHandler _cellMarginHandler;

	/**
	 * Maps the side names of tcMar children to ids 504 to 507; any other side name raises
	 * AssertionError.
	 */
	static class CellMarginHandler extends
			WeakConsumer<DocxTcPrHandler> implements DocxTblWHandler.ITblWObserver {

		public CellMarginHandler(DocxTcPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void SetTblWidth(WidthProperty w, String tagName) {
			int propID = -1;
			if (tagName.compareTo("top") == 0) {
				propID = 504;
			} else if (tagName.compareTo("bottom") == 0) {
				propID = 505;
			} else if (tagName.compareTo("left") == 0) {
				propID = 506;
			} else if (tagName.compareTo("right") == 0) {
				propID = 507;
			}
			if (propID == -1)
				throw new AssertionError();
			_consumer.get()._cellProps.setProperty(propID, w);
		}

	}

	public interface IDocxTcPrConsumer {
		void setTcProperties(CellProperties cprops);
	}

	protected WeakReference<IDocxDocument> _docx;
	protected CellProperties _cellProps;
	protected WeakReference<IDocxTcPrConsumer> _consumer;

	public DocxTcPrHandler(IDocxTcPrConsumer consumer, IDocxDocument docx) {
		super("tcPr");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		if (docx != consumer) {
			_consumer = new WeakReference<IDocxTcPrConsumer>(consumer);
		}
		// Created before the sequence array so that the tcMar entry can be given it.
		_cellMarginHandler = new CellMarginHandler(this);
		// The array order is the sequence order of tcPr children. docx must be non-null here,
		// because getTheme() is called on it to supply the theme used for border and shading
		// colours.
		OOXMLSequenceDescriptor[] sequence = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("cnfStyle", new CnfStyleHandler(this)),
				new DocxSequenceDescriptor("tcW", new DocxTblWHandler(this,
						"tcW")),
				new DocxSequenceDescriptor("gridSpan", new IntegerValueHandler(
						"gridSpan", new GridSpanValueConsumer(this))),
				new DocxSequenceDescriptor("vMerge", new StringValueHandler(
						"vMerge", new VMergeValueConsumer(this))),
				new DocxSequenceDescriptor("tcBorders",
						new DocxTblBorderHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("tcMar",
						new DocxTblCellMarginsHandler(_cellMarginHandler,
								"tcMar")),
				new DocxSequenceDescriptor("vAlign", new StringValueHandler(
						"vAlign", new VAlignValueConsumer(this))), 
				new DocxSequenceDescriptor("hMerge", new StringValueHandler(
						"hMerge", new HMergeValueConsumer(this))) };
		_sequenceDescription = sequence;
	}

	@Override
	protected void OnTagEnd(OOXMLParser p) throws OOXMLException {
		// Hands over the properties collected for this cell since StartParsingTag.
		_consumer.get().setTcProperties(_cellProps);
	}

	@Override
	public void SetTblWidth(WidthProperty w, String tagName) {
		// Only tcW reports here, because tcMar goes through CellMarginHandler, so every call is
		// the cell width and is stored under id 503.
		_cellProps.setProperty(503, w);
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttrs, OOXMLParser p)
			throws OOXMLException {
		super.StartParsingTag(uri, tagAttrs, p);
		// Created fresh for each cell so that no property carries over from the previous tcPr, and
		// it must exist before any child callback.
		_cellProps = new CellProperties();
	}

	/**
	 * Stores the gridSpan integer unchanged under id 501.
	 */
	static class GridSpanValueConsumer extends
			WeakConsumer<DocxTcPrHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {
		public GridSpanValueConsumer(DocxTcPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {
			_consumer.get()._cellProps.setProperty(501,
					IntProperty.create(val.GetValue()));
		}
	}

	static class VAlignValueConsumer extends
			WeakConsumer<DocxTcPrHandler> implements StringValueHandler.IStringValueConsumer {
		public VAlignValueConsumer(DocxTcPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			// A default value (IsDefault) raises OOXMLException instead of being mapped.
			if (val.IsDefault())
				throw new OOXMLException();
			String str = val.GetValue();
			// The mapping is top 0, center 1, both 2, bottom 3. Any other string raises
			// AssertionError, and the result is stored under id 514.
			int alignValue = -1;
			if (str.compareTo("top") == 0) {
				alignValue = 0;
			} else if (str.compareTo("center") == 0) {
				alignValue = 1;
			} else if (str.compareTo("bottom") == 0) {
				alignValue = 3;
			} else if (str.compareTo("both") == 0) {
				alignValue = 2;
			}
			if (alignValue == -1)
				throw new AssertionError();
			_consumer.get()._cellProps.setProperty(514,
					IntProperty.create(alignValue));

		}
	}

	static class VMergeValueConsumer extends
			WeakConsumer<DocxTcPrHandler> implements StringValueHandler.IStringValueConsumer {

		public VMergeValueConsumer(DocxTcPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			// A default value or "continue" stores 1 under id 519; any other string, such as
			// "restart", stores 0.
			if (val.IsDefault()
					|| val.GetValue().compareTo("continue") == 0)
				_consumer.get()._cellProps.setProperty(
						519,
						IntProperty.create(1));
			else
					_consumer.get()._cellProps.setProperty(
							519,
							IntProperty.create(0));
		}

	}

	static class HMergeValueConsumer extends
			WeakConsumer<DocxTcPrHandler> implements StringValueHandler.IStringValueConsumer {

		public HMergeValueConsumer(DocxTcPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			// Same outcome as VMergeValueConsumer with the test written inverted: a default value
			// or "continue" gives 1, and anything else gives 0, under id 522.
			if (!val.IsDefault()
					&& "continue".compareTo(val.GetValue()) != 0)
				_consumer.get()._cellProps.setProperty(
						522,
						IntProperty.create(0));
			else
				_consumer.get()._cellProps.setProperty(
						522,
						IntProperty.create(1));
		}

	}

	@Override
	public void setBorder(String rawTagName, BorderProperty border) {
		// 0 means no match. The eight edge names map to 508 through 513 and to 520 and 521, and an
		// unknown name raises AssertionError.
		int borderID = 0;
		if (rawTagName.compareTo("top") == 0) {
			borderID = 508;
		} else if (rawTagName.compareTo("bottom") == 0) {
			borderID = 509;
		} else if (rawTagName.compareTo("left") == 0) {
			borderID = 510;
		} else if (rawTagName.compareTo("right") == 0) {
			borderID = 511;
		} else if (rawTagName.compareTo("insideH") == 0) {
			borderID = 512;
		} else if (rawTagName.compareTo("insideV") == 0) {
			borderID = 513;
		} else if (rawTagName.compareTo("tl2br") == 0) {
			borderID = 520;
		} else if (rawTagName.compareTo("tr2bl") == 0) {
			borderID = 521;
		}
		if (0 == borderID)
			throw new AssertionError();
		_cellProps.setProperty(borderID, border);
	}

	@Override
	public void setCnfStyle(int bitMask) {
		// For cells the mask is stored as a plain IntProperty under 518, whereas the row handler
		// wraps it in a CNFStyleProperty.
		_cellProps.setProperty(518,
				IntProperty.create(bitMask));
	}

	@Override
	public void setShadeFill(ColorProperty fill) {
		// Shading is split across three ids: colour 515, fill 516 and pattern 517.
		_cellProps.setProperty(516, fill);
	}

	@Override
	public void setShadePattern(IntProperty pattern) {
		_cellProps.setProperty(517, pattern);
	}

	@Override
	public void setShadeColor(ColorProperty color) {
		_cellProps.setProperty(515, color);
	}

}
