/*
 * Presents two property sets as one: each id is read from the first set, and the second is
 * consulted only when the first yields null.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class MergedElementProperties extends ElementPropertiesBase {

	ElementPropertiesBase _first;
	ElementPropertiesBase _second;
	
	
	public MergedElementProperties(ElementPropertiesBase first, ElementPropertiesBase second){
		_first = first;
		_second = second;
		// With a null first set, the second set takes its place, so lookups go to it.
		if(_first==null){
			_first = second;
		}
	}
	
	@Override
	public Property getPropertyImpl(int propertyID) {
		Property p = _first.getProperty(propertyID);
		if(p==null && _second!=null){
			return _second.getProperty(propertyID);
		}
		return p;
	}

}
