/*
 * Wraps a preset geometry that PresetShapeBuilder builds once from the property's name, passing
 * the adjustments when they are present.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PresetGeometryProvider implements IGeometryProvider{
	
	private Geometry preset;
	public PresetGeometryProvider(@Nullable PresetGeometryProperty preset){
		// A null property leaves preset null, and getGeometry then returns null.
		if(preset!=null){
			this.preset = (preset.getAdjusts()==null)?PresetShapeBuilder.buildShape(preset.getName()):PresetShapeBuilder.buildShape(preset.getName(), preset.getAdjusts());
		}
	}

	@Override
	@Nonnull
	public Geometry getGeometry() {
		return preset;
	}

}
