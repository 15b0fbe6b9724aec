/*
 * Builds the part list of an IndexedTextDocument while its text loads: each new part begins at the
 * text length at that moment, and closing a part attaches its properties. The constructor opens
 * the first part, and loadFinished drops a trailing part that received no text.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.IIndexedTextLoader;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

public class IndexedTextDocumentLoader extends TextDocumentLoader implements IIndexedTextLoader {
	IndexedTextDocument _indexedTextDocument;
	
	IndexedTextDocumentLoader(IndexedTextDocument indexedTextDocument){
		super(indexedTextDocument);
		_indexedTextDocument = indexedTextDocument;
		endIndexedTextPart(null);
	}
	
	@Override
    public int endIndexedTextPart(ElementProperties elementProperties) {
    	// Index of the part being closed, or -1 when none exists yet; the constructor's null
    	// argument only opens part 0.
    	int index =  _indexedTextDocument.textInfos.size()-1;
    	if(index>=0 && elementProperties!=null){
    		_indexedTextDocument.textInfos.get(index)._textProperties = elementProperties;
    	}
    	IndexedTextDocument.TextInfo textInfo = new IndexedTextDocument.TextInfo();
    	textInfo._beginPosition = _indexedTextDocument.text.getTextLength();
    	_indexedTextDocument.textInfos.add(textInfo);
    	return index;
    	
    }
	@Override
    public void loadFinished(){
    	super.loadFinished();
    	int index = _indexedTextDocument.textInfos.size()-1;
    	// Example: a 5-character text closed by endIndexedTextPart leaves a part beginning at 5,
    	// which is removed here.
    	if(_indexedTextDocument.textInfos.get(index)._beginPosition == _indexedTextDocument.text.getTextLength()){
    		_indexedTextDocument.textInfos.remove(index);
    	}
    }
}
