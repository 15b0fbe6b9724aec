/*
 * Applies extra span properties to a text range. It splits span holders at the range edges and
 * adds the properties, under the document version captured at construction, to the holders inside.
 * apply must be called once: it builds the boundary holders, inserts them through redo, then tags
 * the inner holders. undo and redo only remove or reinsert the boundary holders, and clear
 * releases the holder changes and references.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddSpanPropertiesUndoCommand extends UndoCommand {
    private static final long serialVersionUID = -1791784700080742715L;
    
    private TextDocument _textDocument;
    private PropertiesHolder _startAdded, _endAdded;
    
    public int _endPos;

    private int _startPos;
    private ArrayList _clearHolders = new ArrayList();
    private ElementProperties _spanProps;

	private int _documentVersion;
    
    public AddSpanPropertiesUndoCommand(  TextDocument textDocument, int 
    				removeStart, int removeEnd, ElementProperties spanProps)
	{
		_textDocument = textDocument;
		// Holders sit at the last position of their span, so _startPos is the last position before
		// the range and _endPos the last position inside it; -1 means the range starts at 0.
		_startPos = removeStart - 1;
		_endPos = removeEnd - 1;
		_spanProps = spanProps;
		_documentVersion = _textDocument.getCurrentDocumentVersion();
	}
    
    
    public void apply()
    {
    	PropertiesHolder startHolder, endHolder;
		IElementsTree<PropertiesHolder> tree = _textDocument.getSpansTree();
		// at first we insert the bisections
		int	exactPos;
		
		if ( _startPos >= 0 ) {
			exactPos = tree.getExactPositionOfElement(_startPos);
			// No holder ends exactly here, so the covering one is cloned so that the text before
			// the range keeps its properties.
			if ( _startPos != exactPos ) {
				PropertiesHolder prevHolder = tree.getElementAtPosition(exactPos);
				startHolder = new PropertiesHolder(prevHolder.
						clone(), _documentVersion);
				_startAdded = startHolder;
			}
		}
		

		exactPos = tree.getExactPositionOfElement(_endPos);
		if ( _endPos != exactPos) {
			PropertiesHolder prevHolder = tree.getElementAtPosition(exactPos);
			// The holder is cloned at the previous version and then given the new properties, so
			// the part ending at _endPos carries them while the rest keeps the old holder.
			endHolder = new PropertiesHolder(prevHolder.
					clone(), _documentVersion - 1);
			endHolder.addProperties(_spanProps, _documentVersion);
			_endAdded = endHolder;
		}

		
		// we've got the bisection points
		// now we add the properties to the actual holders
		redo();

		// Example: with holders at 4 and 20, the range 8..12 gives positions 7 and 11. Both splits
		// are made, and the loop stops at the new holder at 11, so no existing holder changes.
		IElementsTreeIterator<PropertiesHolder> it = tree.getIterator(_startPos + 1);
		while ( it.hasNext() && it.getNextElementPosition() <= _endPos &&
				(_endAdded == null || it.getNextElementPosition() != _endPos) ) {
			PropertiesHolder holder = it.next();
			holder.addProperties(_spanProps, _documentVersion);
			// memorize the changed holders so that we may later clear them
			_clearHolders.add(holder);
		}
		
		
    }
    
    
	@Override
    public void clear() {
		for ( Iterator i = _clearHolders.iterator(); i.hasNext(); ) {
			PropertiesHolder holder = (PropertiesHolder) i.next();
			holder.clear(_documentVersion);
		}
		_clearHolders.clear();
		
		// When key 121 holds an index equal to the last image's index, that image is dropped from
		// the document's image list.
		int pictureIndex = _spanProps.getIntProperty(121, -1);
		
		if (pictureIndex >= 0)
		{
			List<ImageSource> images = _textDocument.getWordDocument().getImages();
			
			if (images.size() - 1 == pictureIndex)
			{
				images.remove(pictureIndex);
			}
		}
		
		_textDocument = null;
		_spanProps = null;
		_startAdded = null;
		_endAdded = null;
    }

	@Override
    public void redo() {
		IElementsTree<PropertiesHolder> tree = _textDocument.getSpansTree();
		// Reinserting only where no holder sits keeps a repeated redo from doubling a split.
		if ( _startAdded != null && tree.getExactPositionOfElement(_startPos) != _startPos) {
			tree.setElementAtPosition(_startAdded, _startPos);
		}
		if ( _endAdded != null  && tree.getExactPositionOfElement(_endPos) != _endPos) {
			tree.setElementAtPosition(_endAdded, _endPos);
		}
		_textDocument.notifyStyleChanged(_startPos + 1, _endPos - _startPos);
    }

	@Override
    public void undo() {
		// undo the action
		int exactPos;
		IElementsTree<PropertiesHolder> tree = _textDocument.getSpansTree();
		if ( _startAdded != null ) {
			exactPos = tree.getExactPositionOfElement(_startPos);
			if ( exactPos == _startPos) {
				tree.removeElements(exactPos, exactPos + 1);
			}
		}

		if ( _endAdded != null ) {
			exactPos = tree.getExactPositionOfElement(_endPos);
			if ( exactPos == _endPos) {
				tree.removeElements(exactPos, exactPos + 1);
			}
		}

		_textDocument.notifyStyleChanged(_startPos + 1, _endPos - _startPos);
    }

}
