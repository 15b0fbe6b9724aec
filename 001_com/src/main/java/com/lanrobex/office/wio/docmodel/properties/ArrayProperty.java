/*
 * Wraps a list of array elements as one property value, compares two such properties element by
 * element in order, and makes deep copies by cloning each element. The constructor keeps the given
 * list by reference, so later changes to that list show through size, getElement and toString.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.Assert;

import javax.annotation.Nonnull;

/** a property with an array of elements **/
public class ArrayProperty<T extends IArrayPropertyElement> extends Property
{	
	private static final long serialVersionUID = -6064899620691623830L;
	/** elements array **/
	protected ArrayList<T> _elements;
	
	/**
	 * Asserts that the list is not null; an empty list is accepted and gives size 0.
	 */
	public ArrayProperty(@Nonnull ArrayList<T> elements) {
		Assert.assertNotNull(elements);
		_elements = elements;
	}
	

	@Override
	public boolean equals(Property obj) 
	{
		if(obj instanceof ArrayProperty<?>)
		{
			ArrayProperty<?> prop2 = (ArrayProperty<?>)obj;
			// Checking the sizes first keeps the second iterator from running out inside the loop.
			if(_elements.size() != prop2.size()) return false;
			
			for (  Iterator<?> elementsIter1 = _elements.iterator(), elementsIter2 = prop2._elements.iterator();
				   elementsIter1.hasNext();)
			  {
				IArrayPropertyElement elem1 = (IArrayPropertyElement)elementsIter1.next();
				IArrayPropertyElement elem2 = (IArrayPropertyElement)elementsIter2.next();;
				if(!elem1.equals(elem2)) return false;
			  }
			return true;
		}
		
		return false;
	}
	
	public ArrayList<T> getArrayCopy() 
	{
		ArrayList<T> result = new ArrayList<>();
		
		for (T e : _elements) {
			result.add((T)e.clone());
		}
		
		return result;
	}
	
	public IArrayPropertyElement getElement(int i) 
	{
		return _elements.get(i);
	}
	
	public int size()
	{
		return _elements.size();
	}
	
	@Override
	public String toString()
	{
	    String s = getClass().getSimpleName() + "[";
	    for (Iterator<?> elementsIter = _elements.iterator(); elementsIter.hasNext();)
	      {
			IArrayPropertyElement elem = (IArrayPropertyElement)elementsIter.next();
	          // Elements are joined with no separator; for example, two columns give
	          // ColumnsProperty[(100, 0)(200, 10)].
	          s += elem.toString();
	      }
	    s += "]";
	    return s; 
	}
	

}
