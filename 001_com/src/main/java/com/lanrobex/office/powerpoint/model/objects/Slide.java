/*
 * A slide sheet linked by key to a layout and, optionally, to a notes page, with both resolved
 * through the context on every access. Theme and color scheme come from the layout, and
 * placeholder styles from the layout's own parent, two levels up. getNoteTextShape scans the
 * resolved note's top-level shapes for a body placeholder text shape. Three display flags default
 * to false.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.connection.Connection;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Slide extends Sheet implements Connection<Slide, SlideLayout> {

	/**
	 * 连接的布局
	 */
	@Nonnull
	private Key layout;

	/**
	 * 备注
	 */
	@Nullable
	private Key note;

	private boolean showMasterShapes;

	private boolean showMasterPlaceholderAnimations;

	private boolean showSlide;

	/**
	 * @param layout
	 *            非空
	 */
	public Slide(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shapeTree, @Nonnull Key layout,
			@Nullable Key note) {
		super(name, context, shapeTree);
		this.layout = layout;
		this.note = note;
	}

	public Slide(@Nonnull PPTContext context, @Nonnull RootShape shapeTree, @Nonnull Key layout,
			@Nullable Key note) {
		this(null, context, shapeTree, layout, note);
	}

	@Override
	@Nonnull
	protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// Looks up the layout inside getColorScheme, so the override that Sheet builds follows the
		// layout's current scheme.
		return new ColorScheme.ColorSchemeReference() {
			@Override
			public ColorScheme getColorScheme() {
				return getParent().getColorScheme();
			}
		};
	}

	@Override
	@Nonnull
	public Theme getTheme() {
		return getParent().getTheme();
	}

	@Override
	public Slide getSource() {
		return this;
	}

	@Override
	public SlideLayout getParent() {
		return getContext().getSlideLayout(layout);
	}

	@Nullable
	public Note getNote() {
		// A null note key returns null without consulting the context.
		return note != null ? getContext().getNote(note) : null;
	}

	@Nullable
	public TextShape getNoteTextShape() {
		// 获取备注中的文本形状
		Note note = getNote();
		if (note != null) {
			Iterator<Shape> shapes = getNote().listShapeTree();
			while (shapes.hasNext()) {
				Shape shape = shapes.next();
				// Only the note's top-level shapes are checked, not those nested in groups. The
				// first placeholder TextShape whose type is Body is returned. The result is null
				// when there is no note or no such shape.
				if (shape instanceof TextShape && shape.isPlaceHolder()) {
					PlaceHolderPropertiesGetter placeHolder = shape.getPlaceHolderInfo();
					if (placeHolder.getType() == PlaceHolderStyle.Type.Body) {
						return (TextShape) shape;
					}
				}
			}
		}
		return null;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public void setShowMasterShapes(boolean showMasterShapes) {
		this.showMasterShapes = showMasterShapes;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public void setShowMasterPlaceholderAnimations(boolean showMasterPlaceholderAnimations) {
		this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
	}

	public boolean isShowSlide() {
		return showSlide;
	}

	public void setShowSlide(boolean showSlide) {
		this.showSlide = showSlide;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		// Two hops: the layout is resolved first, then its parent supplies the style.
		return getParent().getParent().getTitlePlaceHolderStyle();
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return getParent().getParent().getBodyPlaceHolderStyle();
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return getParent().getParent().getOtherPlaceHolderStyle();
	}
}
