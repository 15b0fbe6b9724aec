package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtPropertyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the property table records: the instance is the number of properties; the simple
 * parts (6 bytes each) come first, then the complex parts in the same order.
 */
public abstract class AbstractOliveArtOPT extends OliveArtRecord {

	protected List<OliveArtProperty> properties = new ArrayList<OliveArtProperty>();

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int bytesRemaining = readHeader(data, offset);
		// The instance holds the number of properties that follow.
		short count = super.getInstance();
		properties = new OliveArtPropertyFactory().createProperties(data, offset + HEADER_SIZE, count);
		// Returns the length from the header, not the bytes the properties used.
		return bytesRemaining + HEADER_SIZE;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		int pos = offset + writeHeader(data, offset);
		// All simple parts come first, then all complex parts in the same order, since a reader
		// finds each complex part by that order.
		for (OliveArtProperty property : properties) {
			pos += property.serializeSimplePart(data, pos);
		}
		for (OliveArtProperty property : properties) {
			pos += property.serializeComplexPart(data, pos);
		}
		return pos - offset;
	}

	@Override
	public int getRecordSize() {
		int size = HEADER_SIZE;
		for (OliveArtProperty property : properties) {
			size += property.getPropertySize();
		}
		return size;
	}

	public List<OliveArtProperty> getOliveArtProperties() {
		return properties;
	}

	/** The property of that number, or null. */
	public OliveArtProperty getOliveArtPropertyById(int propertyNumber) {
		for (OliveArtProperty property : properties) {
			if (property.getPropertyNumber() == propertyNumber) {
				return property;
			}
		}
		return null;
	}

	public void addOliveArtProperty(OliveArtProperty property) {
		properties.add(property);
	}

	/** Orders the properties by number, as the format wants them. */
	public void sortProperties() {
		// Collections.sort is stable, so properties with the same number keep their order.
		Collections.sort(properties, new Comparator<OliveArtProperty>() {
			@Override
			public int compare(OliveArtProperty p1, OliveArtProperty p2) {
				return p1.getPropertyNumber() - p2.getPropertyNumber();
			}
		});
	}
}
