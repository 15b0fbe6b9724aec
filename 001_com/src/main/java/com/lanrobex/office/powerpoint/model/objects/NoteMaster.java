/*
 * A notes master that owns its theme and a single ListProperties, which it returns for title, body
 * and other placeholders alike. Construction also registers, with the context's ID factory, a key
 * generator built with 1L for a scope unique to this instance. Keys issued under getNoteScope are
 * therefore kept apart from those of other masters.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class NoteMaster extends HeritableObject {

	private Theme theme;

	private KeyFactory.Scope noteScope;

	private ListProperties notesStyle;

	public NoteMaster(@Nonnull PPTContext context, Theme theme, @Nonnull RootShape shapeTree) {
		this(null, context, theme, shapeTree);
	}

	public NoteMaster(@Nullable String name, @Nonnull PPTContext context, Theme theme, @Nonnull RootShape shapeTree) {
		super(name, context, shapeTree);
		init(theme);
	}

	private void init(Theme theme) {
		// Starts with an empty style so the placeholder getters return an object until
		// setNotesStyle replaces it.
		notesStyle = new ListProperties();
		this.theme = theme;
		// 每个备注母版使用独立的键作用域
		noteScope = KeyFactory.Scope.get(NoteMaster.class, UUID.randomUUID().toString());
		super.getContext().getIDFactory().setKeyGenerator(noteScope, new KeyFactory.KeyGenerator(1L));
	}

	public void setNotesStyle(ListProperties notesStyle) {
		this.notesStyle = notesStyle;
	}

	@Override
	@Nonnull
	protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// The theme itself is the color scheme reference, so Sheet's override layers on top of the
		// theme's scheme.
		return theme;
	}

	@Override
	@Nonnull
	public Theme getTheme() {
		return theme;
	}

	public KeyFactory.Scope getNoteScope() {
		return noteScope;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return notesStyle;
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return notesStyle;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return notesStyle;
	}
}
