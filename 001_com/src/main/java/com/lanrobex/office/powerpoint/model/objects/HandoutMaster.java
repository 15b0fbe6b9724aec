/*
 * A master sheet that supplies no color scheme source, theme or placeholder styles: the scheme
 * reference throws, and the theme and style accessors return null. It inherits the header/footer
 * flags from HeritableObject and the shape tree handling from Sheet.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HandoutMaster extends HeritableObject {

	public HandoutMaster(@Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		this(null, context, shapeTree);
	}

	public HandoutMaster(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		super(name, context, shapeTree);
	}

	@Override
	@Nonnull
	protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// Sheet builds its ColorSchemeOverride from this reference, so calling getColorScheme on a
		// handout master throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	@Nonnull
	public Theme getTheme() {
		return null;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return null;
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return null;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return null;
	}
}
