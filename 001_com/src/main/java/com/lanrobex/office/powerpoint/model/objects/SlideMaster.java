/*
 * Models a slide master that owns a theme and the title, body and other placeholder list styles
 * that its layouts read. Construction creates three empty list styles. It also creates a key scope
 * named by a random UUID and registers a key generator starting at 1 for that scope in the
 * context's ID factory, so each master instance gets its own layout scope. The theme also serves
 * as the master's color scheme reference, and the style setters swap whole style objects.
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

public class SlideMaster extends HeritableObject {

    private Theme theme;
    private KeyFactory.Scope layoutScope;
    private boolean preserve;
    private ListProperties titleStyle;
    private ListProperties bodyStyle;
    private ListProperties otherStyle;


    public SlideMaster(@Nonnull PPTContext context, Theme theme, @Nonnull RootShape shapeTree) {
        this(null, context, theme, shapeTree);
    }

    public SlideMaster(@Nullable String name, @Nonnull PPTContext context,
                       Theme theme, @Nonnull RootShape shapeTree) {
        super(name, context, shapeTree);
        init(theme);
    }



    private void init(Theme theme) {
        this.theme = theme;

        this.titleStyle = new ListProperties();
        this.bodyStyle = new ListProperties();
        this.otherStyle = new ListProperties();

        // A random UUID gives each master instance a distinct scope name, even when several
        // masters share one context.
        this.layoutScope = KeyFactory.Scope.get(SlideMaster.class, UUID.randomUUID().toString());

        // The generator is seeded with 1L and keyed by the new scope. It must be registered after
        // layoutScope is assigned, because the scope is what it is registered under.
        this.getContext().getIDFactory().setKeyGenerator(this.layoutScope,
                new KeyFactory.KeyGenerator(1L));
    }

    @Nonnull
    @Override
    protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
        // The theme given at construction is returned directly as the color scheme reference.
        return theme;
    }

    @Override
    public Theme getTheme() {
        return this.theme;
    }

    public KeyFactory.Scope getLayoutScope() {
        return layoutScope;
    }

    public boolean isPreserve() {
        return preserve;
    }

    public void setPreserve(boolean preserve) {
        this.preserve = preserve;
    }

    /**
     * This replaces the style object itself. Layouts fetch styles through getParent on every call,
     * so each layout of this master sees the replacement on its next read.
     */
    public void setTitleStyle(ListProperties titleStyle) {
        this.titleStyle = titleStyle;
    }

    public void setBodyStyle(ListProperties bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public void setOtherStyle(ListProperties otherStyle) {
        this.otherStyle = otherStyle;
    }

    @Override
    public ListProperties getTitlePlaceHolderStyle() {
        return this.titleStyle;
    }

    @Override
    public ListProperties getBodyPlaceHolderStyle() {
        return this.bodyStyle;
    }

    @Override
    public ListProperties getOtherPlaceHolderStyle() {
        return this.otherStyle;
    }
}
