/*
 * Walks a text document from a start position to each point where the paragraph, the character
 * span or the set of fields changes, and keeps the paragraph and span property getters in step.
 * startFrom must run first. Each nextTransition then advances the position and sets the
 * newParagraph, newSpan and newFields flags that callers read, and exposes the current fields
 * through IFieldsInfo.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.ISpannedRangesIterator;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;

import java.util.Vector;

public class TextVisitor implements IFieldsInfo
{
	private ITextDocument _textDoc;
	private int _textPos;
	private SpanPropertiesGetter _spanProps;
	private ParagraphPropertiesGetter _parProps;

	private boolean _newParagraph;
	private boolean _newFields;
	private boolean _newSpan;

	/**
	 * These are parallel vectors: index i holds one field and whether its range starts or ends
	 * here; they stay null until fields are first read.
	 */
	private Vector _fields;
	private Vector _fieldStarts;
	private Vector _fieldEnds;
	private IRangeSpansIterator _fieldsIter;

	private void initFields() {
        // The vectors are created on first use; when no field positions are left, old entries are
        // dropped so getFieldsCount reports 0.
        if ( _fieldsIter != null && _fieldsIter.hasNext() ) {
        	if ( _fields == null ) {
            	_fields = new Vector();
            	_fieldStarts = new Vector();
            	_fieldEnds = new Vector();
        		
        	}
        	readFields();
        }
        else
        	if ( _fields != null ) {
            	_fields.removeAllElements();
            	_fieldStarts.removeAllElements();
            	_fieldEnds.removeAllElements();
        	}
        	
        	
	}
	private void initParagraph() {
		_parProps.init(_textDoc.getWordDocument(), _textDoc, _textPos);
	}

	private void initSpan() {
		_spanProps.init(_textDoc.getWordDocument(), _textDoc, _textPos);
	}
	   
	
   private void readFields() {
    	_fields.removeAllElements();
    	_fieldStarts.removeAllElements();
    	_fieldEnds.removeAllElements();

		ISpannedRangesIterator fieldIter = (ISpannedRangesIterator) _fieldsIter
				.next();
		
	    while ( fieldIter.hasNext() ) {
	    	// The flags describe the range that next() is about to return, so they are read before
	    	// advancing.
	    	_fieldStarts.addElement(Boolean.valueOf(fieldIter.isNextRangeStarting()));
	    	_fieldEnds.addElement(Boolean.valueOf(fieldIter.isNextRangeEnding()));
	    	_fields.addElement(fieldIter.next());
        }
       
	}
	
	public ElementProperties getField(int nIndex)
	{
		// nIndex must be below getFieldsCount.
		return (ElementProperties) _fields.elementAt(nIndex);
	}

	public int getFieldsCount()
	{
		if ( _fields != null ) 
			return _fields.size();
		else 
			return 0;
		
	}
	
	public ParagraphPropertiesGetter getPPG()
	{
		return _parProps;
	}

	public SpanPropertiesGetter getSPG()
	{
		return _spanProps;
	}
	
	public ITextDocument getTextDoc()
	{
		return _textDoc;
	}

	public int getTextPosition()
	{
		return _textPos;
	}

	public boolean isFieldEnd(int nIndex)
	{
		return ((Boolean) _fieldEnds.elementAt(nIndex)).booleanValue();
	}

	public boolean isFieldStart(int nIndex)
	{
		return ((Boolean) _fieldStarts.elementAt(nIndex)).booleanValue();

	}

	public  boolean newFields()
	{
		return _newFields;
	}

	public  boolean newParagraph()
	{
		return _newParagraph;
	}

	public  boolean newSpan()
	{
		return _newSpan;
	}
	
	public void nextTransition()
	{
		int	parEnd = _parProps.getParagraphEnd();
		int	spanEnd = _spanProps.getSpanEnd();
		// When no field positions are left, Integer.MAX_VALUE keeps fields from ever triggering a
		// transition.
		int	fieldsEnd = _fieldsIter != null && _fieldsIter.hasNext() 
				? _fieldsIter.getNextPos() : Integer.MAX_VALUE;
		// Example: paragraph end 20, span end 9, next field at 7. The position becomes 10, then 7
		// because the field change comes first; 7 passes neither 9 nor 20, so only newFields is
		// set.
		_textPos = Math.min(parEnd, spanEnd) + 1;
		_newFields = fieldsEnd <= _textPos;
		if ( _newFields ) {
			_textPos = fieldsEnd;
			readFields();
		}
		
		_newParagraph = _textPos > parEnd;
		if ( _newParagraph ) 
			initParagraph();
		_newSpan = _textPos > spanEnd;
		if ( _newSpan )
			initSpan();
	}

	/**
	 * set the iterator to begin at given text position
	 * @param startPos
	 */
	public  void startFrom(int startPos)
	{
		_textPos = startPos;
		_newParagraph = true;
		initParagraph();
		_newSpan = true;
		initSpan();
		_newFields = true;
		_fieldsIter = _textDoc.getFieldSpans(startPos, _textDoc.getTextLength());
		initFields();
	}

	/**
	 * The getters hold no position until startFrom is called.
	 */
	public TextVisitor(ITextDocument doc)
	{
		_spanProps = new SpanPropertiesGetter();
		_parProps = new ParagraphPropertiesGetter();
		_textDoc = doc;
	}
    
}
