/*
 * Stores a java.util.UUID as a Property, with equality decided by UUID value.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.UUID;

public class UUIDProperty implements Property {

	private static final long serialVersionUID = -7797034399647712894L;

	public UUIDProperty(UUID uid) {
		this.uid = uid;
	}

	private UUID uid;

	public UUID getUUID() {
		return uid;
	}

	@Override
	public boolean equals(Property property) {
		boolean result;
		if (UUIDProperty.class.isInstance(property)) {
			UUIDProperty other = (UUIDProperty) (property);
			// Uses UUID.equals, so two distinct UUID objects with the same value match.
			result = other.uid.equals(this.uid);
		} else {
			result = false;
		}
		return result;
	}
}
