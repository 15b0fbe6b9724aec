/*
 * Holds one element name for the handler's tag stack; sameAs is true only for an exact,
 * case-sensitive match.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class TagElement {
	public String name = null;

    public TagElement() {
    }
    
    public TagElement(String tagName)
    {
        if( tagName != null) name = new String(tagName);
    }
       
	public boolean sameAs(String tagName)
    {
        return name.compareTo(tagName) == 0;
    }
	
	public void setName(String value)
	{
		name = null;
		if(value != null)
			name = new String(value);
	}
}
