/*
 * Builds a preset geometry once, at construction, from a property's name and optional adjust
 * values, and returns that same object from every getGeometry call; a null property leaves preset
 * unset.
 */
package com.lanrobex.office.word.geometry;

import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PresetGeometryProvider implements IGeometryProvider {

    private Geometry preset;

    public PresetGeometryProvider(@Nullable PresetGeometryProperty property) {
        if (property != null) {
            // A null adjust set takes the name-only builder call rather than passing null through.
            if (property.getAdjusts() == null) {
                preset = PresetShapeBuilder.buildShape(property.getName());
            } else {
                preset = PresetShapeBuilder.buildShape(property.getName(), property.getAdjusts());
            }
        }
    }

    @Override
    @Nonnull
    public Geometry getGeometry() {
        return preset;
    }
}
