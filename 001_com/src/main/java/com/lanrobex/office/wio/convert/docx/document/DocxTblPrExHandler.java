/*
 * Collects the children of a table property element into one TableProperties object and hands it
 * to a consumer when the element ends. The constructor maps each child tag name to a sub-handler.
 * Each sub-handler reports back through an observer callback, either on this class or on one of
 * three nested adapters, and the callback writes the value into _tblProps under a numeric key.
 * StartParsingTag creates the _tblProps object, so the callbacks only work between the start and
 * the end of the element.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblPrExHandler extends OOXMLSequenceHandler implements
		DocxTblWHandler.ITblWObserver, DocxBorderHandler.IDocxBorderObserver,
		DocxShadeHandler.IDocxShadeObserver,
		DocxJustifyHandler.IJustifyObserver,
		DocxTblLayoutHandler.ITblLayoutObserver {

	/**
	 * Called once per element end with the collected object. DocxTblHandler is one implementer and
	 * forwards the object to the document.
	 */
	public interface IDocxTblPrConsumer {
		public void setTableProperties(TableProperties tblPr);
	}

	//
	// Member Variables
	//

	protected WeakReference<IDocxTblPrConsumer> _consumer;
	protected WeakReference<IDocxDocument> _docx;
	/**
	 * Replaced at every element start, so keys set for one element never carry over into the next.
	 */
	protected TableProperties _tblProps;

	// sub-sub-handlers to handle properties of properties, since multiple
	// properties can be of the same type,
	// and so we need to be able to distinguish which is which
	protected CellSpacingHandler _cellSpacingHandler;
	protected TblIndHandler _tblIndHandler;
	protected TblCellMarginsHandler _tblCellMarginsHandler;

	/**
	 * Every width child is read by the same DocxTblWHandler type, which always calls SetTblWidth.
	 * This adapter lets tblCellSpacing write key 1001 instead of the 1000 that tblW writes through
	 * this class.
	 */
	static class CellSpacingHandler extends
			WeakConsumer<DocxTblPrExHandler> implements
			DocxTblWHandler.ITblWObserver {

		public CellSpacingHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		// set the table cell spacing
		public void SetTblWidth(WidthProperty tblProp, String strName) {
			_consumer.get()._tblProps.setProperty(
					1001, tblProp);
		}

	}

	/**
	 * Same adapter pattern for tblInd, which writes key 1002.
	 */
	static class TblIndHandler extends WeakConsumer<DocxTblPrExHandler>
			implements DocxTblWHandler.ITblWObserver {
		
		public TblIndHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		// set the table indentation
		public void SetTblWidth(WidthProperty tblProp, String strName) {
			_consumer.get()._tblProps.setProperty(
					1002, tblProp);
		}
	}


	static class TblCellMarginsHandler extends WeakConsumer<DocxTblPrExHandler> implements DocxTblWHandler.ITblWObserver   {
		
		
		public TblCellMarginsHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		/**
		 * The side name comes from the tblCellMar sub-handler: top, bottom, left and right map to
		 * keys 1003 to 1006, so a left margin lands under 1005. Any other name throws
		 * AssertionError whether or not assertions are enabled.
		 */
		public void SetTblWidth( WidthProperty tblProp, String strName ) {
			int nId = -1;
			if( strName.compareTo("top")==0 )nId = 1003;
			else if( strName.compareTo("bottom")==0 )nId = 1004;
			else if( strName.compareTo("left")==0 )nId = 1005;
			else if( strName.compareTo("right")==0 )nId = 1006;
			else throw new AssertionError();
			
			_consumer.get()._tblProps.setProperty(nId, tblProp);
		}
	}
	
	/**
	 * The assert only runs when assertions are enabled. With a null consumer, the delegated
	 * constructor builds nothing.
	 */
	public DocxTblPrExHandler( IDocxTblPrConsumer consumer, IDocxDocument docx) {
		this("tblPrEx", consumer, docx);
		assert consumer != null;
	}
	
	/**
	 * Also used by DocxTblPrHandler with the tag name tblPr. The tblBorders and shd descriptors
	 * call _docx.get().getTheme() during construction, so a non-null docx is needed for this
	 * constructor to finish.
	 */
	public DocxTblPrExHandler( String tagName, IDocxTblPrConsumer consumer, IDocxDocument docx) {
		super(tagName);

		if (consumer != null) {
			_consumer = new WeakReference<IDocxTblPrConsumer>(consumer);
			if( docx != null ) {
				_docx = new WeakReference<IDocxDocument>(docx);
			}
			
			// create the sub-sub handlers and descriptors
			_cellSpacingHandler = new CellSpacingHandler(this);
			_tblIndHandler = new TblIndHandler(this);
			_tblCellMarginsHandler = new TblCellMarginsHandler(this);
			// tblW, jc, tblBorders, shd and tblLayout report to this object directly. The three
			// width-based children go through their own adapters.
			OOXMLSequenceDescriptor[] tblDescriptor = {
					new DocxSequenceDescriptor("tblW", new DocxTblWHandler(this)),
					new DocxSequenceDescriptor("jc", new DocxJustifyHandler(this)),
					new DocxSequenceDescriptor("tblCellSpacing", new DocxTblWHandler(_cellSpacingHandler)),
					new DocxSequenceDescriptor("tblInd", new DocxTblWHandler(_tblIndHandler)),
					new DocxSequenceDescriptor("tblBorders", new DocxTblBorderHandler(this, _docx.get().getTheme())),
					new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, _docx.get().getTheme())),
					new DocxSequenceDescriptor("tblLayout", new DocxTblLayoutHandler(this)),
					new DocxSequenceDescriptor("tblCellMar", new DocxTblCellMarginsHandler(_tblCellMarginsHandler, "tblCellMar"))
			};

			_sequenceDescription = tblDescriptor;
		}
	}

	// we must override the starting method, so we create the table props
	// correctly
	public void StartParsingTag(String strName, Attributes attVals,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attVals, parser);
		// Runs after the base start, so every child callback that follows writes into a fresh
		// object.
		_tblProps = new TableProperties();

	}

	/**
	 * Hands the collected properties to the consumer once the tag ends.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Passes the same reference that was filled. A later start assigns a new object to the
		// field rather than clearing this one.
		_consumer.get().setTableProperties(_tblProps);
	}

	// set the table width
	public void SetTblWidth(WidthProperty tblProp, String strName) {
		_tblProps.setProperty(1000, tblProp);
	}

	/**
	 * Maps the side names top, bottom, left, right, insideH and insideV to keys 1007 through 1012;
	 * for example, insideV is stored under 1012. Any other name is ignored without error.
	 */
	@Override
	public void setBorder(String type, BorderProperty border) {

		// the border could be one of the following
		if (type.compareTo("top") == 0) {
			_tblProps.setProperty(1007, border);
		} else {
			if (type.compareTo("bottom") == 0) {
				_tblProps.setProperty(1008, border);
			}
			if (type.compareTo("left") == 0) {
				_tblProps.setProperty(1009, border);
			}
			if (type.compareTo("right") == 0) {
				_tblProps.setProperty(1010, border);
			}
			if (type.compareTo("insideH") == 0) {
				_tblProps.setProperty(1011, border);
			}
			if (type.compareTo("insideV") == 0) {
				_tblProps.setProperty(1012, border);
			}
		}
		
	}

	@Override
	public void setJustification(IntProperty alignmentValue) {
		_tblProps.setProperty(1013, alignmentValue);
	}

	/**
	 * Receives 0 or 1 from DocxTblLayoutHandler and stores it under key 1018.
	 */
	@Override
	public void setTblLayout(IntProperty alignmentValue) {
		_tblProps.setProperty(1018, alignmentValue);
	}
	
  /**
   * The shd sub-handler reports color, fill and pattern through separate calls, stored under 1014,
   * 1015 and 1016. A call that never happens leaves its key unset in the fresh object.
   */
  @Override
  public void setShadeColor(ColorProperty color) {
    _tblProps.setProperty(1014, color);
  }

  @Override
  public void setShadeFill(ColorProperty color) {
    _tblProps.setProperty(1015, color);
  }

  @Override
  public void setShadePattern(IntProperty pattern) {
    _tblProps.setProperty(1016, pattern);
  }

}
