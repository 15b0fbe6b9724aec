package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;

import java.lang.ref.WeakReference;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// the handler for the tbl tag in the document.xml
public class DocxTblHandler extends OOXMLAdvancedTagHandler implements DocxTblPrExHandler.IDocxTblPrConsumer, DocxTblGridHandler.IDocxTblGridConsumer {

	/**
	 * Held weakly so this handler does not keep the document alive; every use assumes the document
	 * is still reachable and calls get() without a null check.
	 */
	protected WeakReference<IDocxDocument> _docx;

	/**
	 * Initial start handler for each table; it is reinstalled on every StartParsingTag so a reused
	 * handler begins again at range markup.
	 */
	protected TblHandler _tblHandler;
	/**
	 * Flags that keep tblPr and tblGrid to one occurrence each per table; both are cleared when a
	 * new table starts.
	 */
	protected boolean m_tblGridFound;
	protected boolean m_tblPrFound;
	
	public DocxTblHandler(IDocxDocument docx) {
		super("tbl");

		// A null document is rejected here, at construction, rather than at the first callback.
		_docx = new WeakReference<IDocxDocument>(Preconditions.checkNotNull(docx));
		
		_tblHandler = new TblHandler(this);
	}

	// starts a new table in the document and resets the parsing state
	public void StartParsingTag(String strName, Attributes attVals, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attVals, parser);
		// The document must see startTable before any child handler runs, because property, grid
		// and row handlers all write into the current table.
		_docx.get().startTable();
		// Parsing always restarts in the range markup state, so bookmarks before tblPr are
		// accepted.
		m_StartHandler = _tblHandler;	//set this one as the start handler
		m_tblGridFound = false;
		m_tblPrFound = false;
	}

	//handles bookmarks
	public boolean HandleRangeMarkupElements(OOXMLParser parser, String strName, Attributes attVals) throws SAXException {
		boolean bRet = true;
		OOXMLTagHandler tag;

	    //strip out and ignore everything in front of the : (eg <wps:txbx> is the same as <txbx> )
		String strTmp = StripTagName(strName, parser);
	  
		// Returns false only for tblPr or tblGrid; a false return tells the caller to
		// go on to the property state.
		if ( strTmp.compareTo("bookmarkStart")==0 )
		{
			tag = new DocxBookmarkStartHandler(_docx.get());
			StartAndPushHandler(tag, parser, strName, attVals );
		}
		else if ( strTmp.compareTo("bookmarkEnd")==0 )
		{
			tag = new DocxBookmarkEndHandler(_docx.get());
			StartAndPushHandler(tag, parser, strName, attVals );
		}
		else if ( (strTmp.compareTo("tblPr")==0) || (strTmp.compareTo("tblGrid")==0) )
		{
			//handled in normal cases
			bRet = false;
		}
		else
		{
			// Any other element before tblPr is skipped as unknown, and parsing stays in the
			// range markup state.
			parser.StartUnknownTag();
			bRet = true;
		}

		return bRet;
	}

	//same as the one above, except it pretty much assumes it's something to do with range markup
	public void HandleRangeMarkupElements2(OOXMLParser parser, String strName, Attributes attVals) throws SAXException {
		// Unlike HandleRangeMarkupElements, this returns nothing and treats tblPr and tblGrid as
		// unknown, so it suits only the row section.
		OOXMLTagHandler tag;
		//strip out and ignore everything in front of the : (eg <wps:txbx> is the same as <txbx> )
		String strTmp = StripTagName(strName, parser);

		if ( strTmp.compareTo("bookmarkStart")==0 )
		{
			tag = new DocxBookmarkStartHandler(_docx.get());
			StartAndPushHandler(tag, parser, strName, attVals );
		}
		else if ( strTmp.compareTo("bookmarkEnd")==0 )
		{
			tag = new DocxBookmarkEndHandler(_docx.get());
			StartAndPushHandler(tag, parser, strName, attVals );
		}
		else{
			parser.StartUnknownTag();
		}
  }

  //handles range markup first, then hands over to the table properties handler
  static class TblHandler extends WeakConsumer<DocxTblHandler> implements
      IStartElementHandler {

    public TblHandler(DocxTblHandler parent) {
      super(parent);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String strName,
        Attributes attributes) throws SAXException {
      // Once tblPr or tblGrid arrives, the state switches for good and that same
      // element is replayed into the new state, so it is not lost.
      DocxTblHandler parent = _consumer.get();
      if (!parent.HandleRangeMarkupElements(parser, strName, attributes)) {
        parent.m_StartHandler = new HandleTableProperties(parent);
        parent.m_StartHandler.handleStartElement(parser, strName, attributes);
      }
      
    }
   
  }

  static class HandleTableProperties extends WeakConsumer<DocxTblHandler> implements
      IStartElementHandler {

    public HandleTableProperties(DocxTblHandler consumer) {
      super(consumer);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String strName,
        Attributes attributes) throws SAXException {
      // tblPr must come first and tblGrid only after it; a second tblPr or a tblGrid before tblPr
      // falls through to row handling.
      DocxTblHandler parentHandler = _consumer.get();
      String strippedTag = parentHandler.StripTagName(strName, parser);
      if (!parentHandler.m_tblPrFound
          && strippedTag.compareTo("tblPr") == 0) {
        parentHandler.m_tblPrFound = true;
        parentHandler.StartAndPushHandler(new DocxTblPrHandler(parentHandler, parentHandler._docx.get()), parser, strName, attributes);
      } else if (parentHandler.m_tblPrFound
          && !parentHandler.m_tblGridFound && strippedTag.compareTo("tblGrid") == 0) {
        
        parentHandler.m_tblGridFound = true;
        parentHandler.StartAndPushHandler(new DocxTblGridHandler(parentHandler, parentHandler._docx.get()), parser, strName, attributes);
      } else {
        // A table whose first non-markup child is not tblPr is rejected with OOXMLException.
        if (!parentHandler.m_tblPrFound) {
          // error should have a table property
          throw new OOXMLException();
        }
        //and the rest of the item are the rows
        parentHandler.m_StartHandler = new HandleContentRowContent(parentHandler);
        // The element that ended the header is passed on as the first row content.
        parentHandler.m_StartHandler.handleStartElement(parser, strName, attributes);
      }
      
    }
   
  }

	//handles any items to do with the row
	static class HandleContentRowContent  extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {

		public HandleContentRowContent(DocxTblHandler consumer) {
      super(consumer);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String strName,
        Attributes attributes) throws SAXException {
      DocxTblHandler parentHandler = _consumer.get();
      //strip out and ignore everything in front of the : (eg <wps:txbx> is the same as <txbx> )
      String strippedTag = parentHandler.StripTagName(strName, parser);
      
   
      if ( strippedTag.compareTo("tr")==0 ){
        parentHandler.StartAndPushHandler(new DocxTRHandler(parentHandler._docx.get()), parser, strName, attributes);
      } else if ( strippedTag.compareTo("customXml")==0 ){
        // customXml keeps the row state, so rows inside it are read as if they were direct
        // children of the table.
        parentHandler.setEndTagHandler(new EndTagHandler(parentHandler, "customXml"));
      } else if ( strippedTag.compareTo("sdt")==0 ){
        // sdt switches to a state that waits for sdtContent, and EndTagHandler2 restores things at
        // </sdt>.
        parentHandler.setStartTagHandler(new HandleSdtContent(parentHandler));
        parentHandler.setEndTagHandler(new EndTagHandler2(parentHandler, "sdt"));
      }else{
        parentHandler.HandleRangeMarkupElements2(parser, strName, attributes);
      }
      
    }
    
   
  }

	
  //handles any items to do with  sdtContent
  static class HandleSdtContent extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {

    public HandleSdtContent(DocxTblHandler consumer) {
      super(consumer);
  
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String strName,
        Attributes attributes) throws SAXException {
      DocxTblHandler parentHandler = _consumer.get();
      String strippedTag = parentHandler.StripTagName(strName, parser);
      // Only sdtContent inside an sdt is followed; sdtPr and any other child are skipped as
      // unknown.
      if (strippedTag.compareTo("sdtContent") == 0 ){
        // and the next set of items after this are the rows
        parentHandler.setStartTagHandler(new HandleContentRowContent(parentHandler));  //handles the rows inside the sdtContent
        parentHandler.setEndTagHandler(new EndTagHandler2(parentHandler, "sdtContent"));  //waits for the </sdtContent> tag
      } else {
        parser.StartUnknownTag();
      }
    }
  

  }
  
  
	/**
	 * Ends the document table and drops the cached properties so they do not leak into the next
	 * table parsed by this handler.
	 */
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
	  super.OnTagEnd(parser);
	  _docx.get().endTable();
	  mTableProperties = null;
	}
  
	/**
	 * Properties go to the document at once and are also kept so child handlers can read them
	 * through tableProperties().
	 */
	@Override
	public void setTableProperties(TableProperties tblPr) {
		_docx.get().setTableProperties(tblPr);
		mTableProperties = tblPr;
	}
	
	private TableProperties mTableProperties;
	@Override
	public TableProperties tableProperties() {
	  return mTableProperties;
	}
	
}
