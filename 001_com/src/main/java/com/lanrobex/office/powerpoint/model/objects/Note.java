/*
 * A notes page sheet that stores only a key to its notes master and looks the master up through
 * the context on every call. Theme, color scheme and all three placeholder styles are delegated to
 * that master, so they follow whatever master the key resolves to at call time. Two display flags
 * are carried alongside and default to false.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Note extends Sheet {

	private Key noteMaster;

	private boolean showMasterShapes;

	private boolean showMasterPlaceholderAnimations;

	public Note(@Nonnull PPTContext context, @Nonnull RootShape shapeTree, @Nonnull Key noteMaster) {
		this(null, context, shapeTree, noteMaster);
	}

	public Note(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shapeTree, @Nonnull Key noteMaster) {
		super(name, context, shapeTree);
		this.noteMaster = noteMaster;
	}

	@Override
	@Nonnull
	protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
		return new ColorScheme.ColorSchemeReference() {
			@Override
			public ColorScheme getColorScheme() {
				// The master is looked up inside this method, not when the reference is created.
				// The override that Sheet builds therefore follows the master's current scheme.
				return getNoteMaster().getColorScheme();
			}
		};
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

	@Override
	@Nonnull
	public Theme getTheme() {
		return getNoteMaster().getTheme();
	}

	@CheckForNull
	public NoteMaster getNoteMaster() {
		// The context may return null. In that case each delegating method in this class throws
		// NullPointerException.
		return getContext().getNoteMaster(noteMaster);
	}

	@Nonnull
	public Key getNoteMasterKey() {
		return noteMaster;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		// Title, body and other placeholder styles all come from the same master lookup, so
		// swapping the master behind the key changes all three together.
		return getNoteMaster().getTitlePlaceHolderStyle();
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return getNoteMaster().getBodyPlaceHolderStyle();
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return getNoteMaster().getOtherPlaceHolderStyle();
	}
}
