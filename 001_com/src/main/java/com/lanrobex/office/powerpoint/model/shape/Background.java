/*
 * Holds a background's fill and effects as reference properties resolved against a theme, plus a
 * shape-to-title flag. A new background starts with a direct reference to a null fill, which
 * getFillProperty turns into the shared no-fill instance. The effect reference stays null until
 * set, so getEffectProperties returns null until then. Each property has two setters: one wraps a
 * plain value in a direct reference, and the other installs a ready reference.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * This is shape property for background shape.
 */
public class Background implements Serializable {

    private static final long serialVersionUID = -5110954044530101000L;

    private PPTContext context;

    private ReferenceProperty<FillProperty> bgFillRef;

    private ReferenceProperty<ContainerProperty<EffectProperties>> effectPropertiesRef;

    private boolean shapeToTitle;

    public Background(PPTContext context, boolean shapeToTitle) {
        this.context = context;
        // Starting from a direct reference to null keeps bgFillRef non-null, so the fill getters
        // can call it without a guard.
        this.bgFillRef = ReferenceProperty.createDirectRef(null);
        this.shapeToTitle = shapeToTitle;
    }


    @Nonnull
    public FillProperty getFillProperty(Theme theme) {
        FillProperty fill = this.bgFillRef.getProperty(theme);
        // A missing fill, as from the initial null reference, falls back to NoFill so that callers
        // never get null.
        if (fill == null) {
            fill = FillProperty.NoFill.getInstance();
        }
        return fill;
    }

    @CheckForNull
    public ColorProperty getFillStyleColor() {
        // The style color is taken from the reference as is and may be null.
        return this.bgFillRef.getStyleColor();
    }

    public void setFillProperty(FillProperty fill) {
        this.bgFillRef = ReferenceProperty.createDirectRef(fill);
    }

    public void setFillProperty(ReferenceProperty<FillProperty> fill) {
        this.bgFillRef = fill;
    }

    public boolean isShapeToTitle() {
        return shapeToTitle;
    }

    public void setShapeToTitle(boolean shapeToTitle) {
        this.shapeToTitle = shapeToTitle;
    }

    @CheckForNull
    public EffectProperties getEffectProperties(Theme theme) {
        // A null reference means no effects were set. Otherwise the reference is resolved with the
        // theme and its container is unwrapped.
        return this.effectPropertiesRef != null ? this.effectPropertiesRef.getProperty(theme).getProperties() : null;
    }

    public void setEffectProperties(EffectProperties effectProperties) {
        // A plain value is wrapped in a container, then in a direct reference, giving the same
        // form that the other setter accepts.
        this.effectPropertiesRef = ReferenceProperty.createDirectRef(ContainerProperty.create(effectProperties));
    }

    public void setEffectProperties(ReferenceProperty<ContainerProperty<EffectProperties>> ref) {
        this.effectPropertiesRef = ref;
    }
}
