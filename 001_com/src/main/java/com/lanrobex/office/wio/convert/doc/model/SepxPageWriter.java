/*
 * Packs section property blobs into a 512-byte page. Each blob is stored as a 2-byte little-endian
 * length followed by its bytes, and the page records each blob's offset and starting character
 * position. updateSectionTable later adds the page's position in the output to each offset and
 * appends the pairs to a SectionsTable. reset clears the page for reuse.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

public class SepxPageWriter
		extends MemPage
{
	int _currentPosition;
	
	IntArrayList _fcPositions = new IntArrayList();
	IntArrayList _cpPositions = new IntArrayList();
	
	
	/**
	 * Callers should check canConsumeData first, because an oversized blob fails checkArgument
	 * with an IllegalArgumentException. The recorded offset points at the length prefix; for
	 * example, a 10-byte blob on an empty page is recorded at offset 0 and moves the position to
	 * 12.
	 */
	public void appendSectProps(int startCP ,ByteArray sectProps){
		Preconditions.checkArgument(canConsumeData(sectProps.getLength()));
		int offset = _currentPosition;
		int size = sectProps.getLength();
		LittleEndian.putShort(page,_currentPosition , (short) size);
		_currentPosition+=2;
		System.arraycopy(sectProps.getByteBuffer(), 0, page, _currentPosition, size);
		_currentPosition += sectProps.getLength();
		_fcPositions.add(offset);
		_cpPositions.add(startCP);
	}
	
	/**
	 * For example, at position 500 a 10-byte blob needs 512 bytes and fits, but an 11-byte blob
	 * does not.
	 */
	public boolean canConsumeData(int size){
		// 2 extra bytes for the length prefix
		return _currentPosition + size + 2 <= 512;
	}
	
	public boolean isEmpty(){
		return _currentPosition == 0;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		_currentPosition = 0;
		_fcPositions.removeAll();
		_cpPositions.removeAll();
	}
	
	/**
	 * Turns page-relative offsets into absolute ones; for example, offset 12 with origin 1024
	 * gives 1036.
	 */
	public void updateSectionTable(SectionsTable sectionTable, int originOfSepx){
		Assert.assertEquals(_cpPositions.size(), _fcPositions.size());
		for(int i = 0; i < _fcPositions.size(); i++){
			sectionTable.append(_cpPositions.get(i), originOfSepx + _fcPositions.get(i));
		}
	}

}
