/*
 * Exposes a table style's entries as typed values: a numeric key picks a property out of the
 * style, and each table region's entry is wrapped with the shared theme in a TablePartGetter. Both
 * fields are set once in the constructor and read by every accessor. A missing style or missing
 * entry never yields null from the region accessors. They hand back a TablePartGetter over null
 * properties instead, so callers can chain calls without checks. Only the style ID can come back
 * null.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;

import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class TableStyleGetter {

	/**
	 * May be null, in which case getPropertyByName treats every key as absent.
	 */
	private TableStyleProperties style;
	/**
	 * Passed unchanged to every TablePartGetter this class builds, whether or not the style has
	 * the entry.
	 */
	private Theme theme;

	public TableStyleGetter(TableStyleProperties style, Theme theme) {
		this.style = style;
		this.theme = theme;
	}

	/**
	 * Returns null when the style is null or has no entry for the key. The cast to T is unchecked
	 * and erased, so a stored property of another type fails with ClassCastException only where
	 * the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = null;
		if (style != null) {
			p = (T) style.getProperty(name);
		}
		return p;
	}

	/**
	 * Reads the UUIDProperty under its key and unwraps it; a missing entry or a missing style
	 * gives null.
	 */
	@CheckForNull
	public UUID getStyleID() {
		UUIDProperty p = getPropertyByName(2401);
		return p != null ? p.getUUID() : null;
	}

	/**
	 * Every region accessor below has this shape with its own key: it unwraps the container's
	 * TablePartProperties when present, else passes null, always with the same theme.
	 */
	@Nonnull
	public TablePartGetter getWholeTableStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2405);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getBand1HorizontalStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2406);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getBand2HorizontalStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2407);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getBand1VerticalStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2408);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getBand2VerticalStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2409);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getFirstColumnStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2411);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getLastColumnStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2410);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getFirstRowStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2415);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getLastRowStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2412);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getSoutheastStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2413);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getSouthwestStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2414);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	@Nonnull
	public TablePartGetter getNortheastStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2416);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

	/**
	 * As with the other regions, a missing entry here does not fall back to any other region's
	 * entry; the TablePartGetter simply gets null.
	 */
	@Nonnull
	public TablePartGetter getNorthwestStyle() {
		ContainerProperty<TablePartProperties> p = getPropertyByName(2417);
		return p != null ? new TablePartGetter(p.getProperties(), theme)
				: new TablePartGetter(null, theme);
	}

}
