/*
 * Generic record that keeps any element as raw data: its attributes keyed by namespace and local
 * name, its last text, and child records of the same type. It accepts every child name, so a whole
 * unexpected subtree is stored instead of rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UnknowElementRecord extends ElementRecord implements BaseType {

	/**
	 * Holds the most recent string passed to setValue. It is null until text arrives.
	 */
	public String value;
	public List<UnknowElementRecord> unknows = new ArrayList<UnknowElementRecord>();
	/**
	 * Map key for an attribute. Equality and hash use both namespace and name and allow nulls, so
	 * the same local name in two namespaces gives two entries.
	 */
	public static class SimpleAttribute {
		public String namespace;
		public String name;
		
		public SimpleAttribute(String nspc, String nm) {
			namespace = nspc;
			name = nm;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result
					+ ((namespace == null) ? 0 : namespace.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SimpleAttribute other = (SimpleAttribute) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (namespace == null) {
				if (other.namespace != null)
					return false;
			} else if (!namespace.equals(other.namespace))
				return false;
			return true;
		}

		@Override
		public String toString() {
			// Shows only the name; the namespace is left out.
			return String.valueOf(name);
		}
	
	}
	
	public Map<SimpleAttribute, String> attrs = new HashMap<SimpleAttribute, String>();
	
	public UnknowElementRecord() {
		System.out.println();
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		for (int i=0;i<attributes.getLength();i++) {
			// A key that repeats the same URI and local name keeps the later value, because
			// HashMap.put replaces the earlier one.
			attrs.put(new SimpleAttribute(attributes.getURI(i), attributes.getLocalName(i)), attributes.getValue(i));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		UnknowElementRecord tmp = new UnknowElementRecord();
		unknows.add(tmp);
		return tmp;
	}

	@Override
	public void setValue(String value) {
		// Each call replaces the earlier text rather than appending to it.
		this.value = value;
	}
}
