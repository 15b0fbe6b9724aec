/*
 * Base for resources stored inside the presentation and identified by a name. Equality and hash
 * depend only on that name and on the exact runtime class.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

import javax.annotation.Nonnull;

public abstract class InternalResource extends PresentationObject {

	protected String name;

	protected InternalResource(PPTContext context, @Nonnull String resourceName) {
		super(context);
		this.name = resourceName;
	}

	public String getResourceName() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means instances of different subclasses never match, even with
		// the same name. This keeps equals symmetric with subclass overrides that call it.
		if (getClass() != obj.getClass())
			return false;
		InternalResource other = (InternalResource) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
