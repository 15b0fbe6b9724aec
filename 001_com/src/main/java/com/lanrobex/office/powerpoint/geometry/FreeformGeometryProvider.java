/*
 * Hands out a FreeformGeometry fixed at construction. Guava's checkNotNull makes a null argument
 * fail at once with a NullPointerException.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class FreeformGeometryProvider implements IGeometryProvider{
	
	private FreeformGeometry freeform;
	public FreeformGeometryProvider(@Nonnull FreeformGeometry freeform){
		this.freeform = Preconditions.checkNotNull(freeform);
	}
	
	@Override
	@Nonnull
	public FreeformGeometry getGeometry() {
		return freeform;
	}

}
