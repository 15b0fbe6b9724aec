package com.lanrobex.office.powerpoint.extract;

import java.io.IOException;
import java.io.Serializable;

/**
 * A resource read from a document (a part of a .pptx package, a record or stream of a .ppt file),
 * kept in the {@link ResourceEntityContainer} under its path.
 */
public abstract class ResourceEntity<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; it is the key the container keeps this entity under.
	 */
	private final ResourcePath path;

	public ResourceEntity(ResourcePath path) {
		this.path = path;
	}

	public ResourcePath getPath() {
		return path;
	}

	/** The resource itself; one kept in a file is read from it. */
	public abstract T getResource() throws IOException;
}
