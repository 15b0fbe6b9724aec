/*
 * Common base for slides, notes and masters: it holds an optional name, a background and the root
 * of a shape tree, and exposes the tree by iterator and by ID search. Its color scheme is a
 * ColorSchemeOverride built on first request on top of the reference each subclass supplies, so
 * per-sheet overrides sit over an inherited scheme. Subclasses decide where the theme and
 * placeholder styles come from.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ListIterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class Sheet extends PresentationObject implements ColorScheme.ColorSchemeReference {

	protected Background background;

	protected String name;

	protected RootShape shapeTree;

	private ColorSchemeOverride colorScheme;

	protected Sheet(@Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		this(null, context, shapeTree);
	}

	protected Sheet(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		super(context);
		this.name = name;
		this.shapeTree = shapeTree;
	}

	@CheckForNull
	public String getName() {
		return name;
	}

	@CheckForNull
	public Background getBackground() {
		return background;
	}

	public void setBackground(Background bg) {
		this.background = bg;
	}

	@Override
	@Nonnull
	public ColorScheme getColorScheme() {
		// The override is created once and cached, and getColorSchemeOverrideMap returns the same
		// object, so overrides set through the map are seen here. The subclass reference is first
		// requested here, not during construction.
		if (colorScheme == null) {
			colorScheme = new ColorSchemeOverride(getColorSchemeReference());
		}
		return colorScheme;
	}

	public ColorSchemeOverride getColorSchemeOverrideMap() {
		if (colorScheme == null) {
			colorScheme = new ColorSchemeOverride(getColorSchemeReference());
		}

		return colorScheme;
	}

	@Nonnull
	public ListIterator<Shape> listShapeTree() {
		return shapeTree.getChildIterator();
	}

	public RootShape getRootShape() {
		return shapeTree;
	}

	@CheckForNull
	public Shape getShapeByID(Key id) {
		// The search starts with the root's children; the root itself is never compared.
		ListIterator<Shape> iter = shapeTree.getChildIterator();
		return findShape(iter, id);
	}

	@CheckForNull
	private Shape findShape(ListIterator<Shape> iter, Key id) {
		while (iter.hasNext()) {
			Shape shape = iter.next();
			if (id.equals(shape.getID())) {
				return shape;
			} else if (shape instanceof GroupShape) {
				final GroupShape groupShape = (GroupShape) shape;
				Shape result = findShape(groupShape.getChildIterator(), id);
				// A null from a group means the ID was not found there, so the loop moves on to
				// the group's next sibling.
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	@Nonnull
	protected abstract ColorScheme.ColorSchemeReference getColorSchemeReference();

	@Nonnull
	public abstract Theme getTheme();

	public abstract ListProperties getTitlePlaceHolderStyle();

	public abstract ListProperties getBodyPlaceHolderStyle();

	public abstract ListProperties getOtherPlaceHolderStyle();
}
