/*
 * Common base of the tree nodes: each holds a name, a parent link and a children list, and close
 * clears the whole subtree below it recursively.
 */
package com.lanrobex.office.compound.access;

import java.util.ArrayList;
import java.util.List;

public  abstract  class Element {

	String name;
	
	public  abstract  boolean isStorage();
	
	public  abstract  boolean isStream();
	
	Element parent;
	
	List<Element> children = new ArrayList<Element>(0);
	
	public  abstract  List<Element> getChildren();
	
	public String getName() {
		return name;
	}
	
	public void close() {
		name = null;
		parent = null;
		
		for (Element elem : children) {
			elem.close();
		}
		children.clear();
		children = null;
	}
	
}
