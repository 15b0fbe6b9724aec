/*
 * Typed getters and setters over ComponentVisitor for a transform component's rotation, flips,
 * offsets and extents. Each getter starts from a local fallback of zero, false or a new
 * zero-valued object, then replaces it with the inherited lookup result. Any Throwable raised by
 * the lookup is swallowed. The fallback therefore survives only when the lookup throws. A lookup
 * that completes without a stored value or key default returns null. Setters write only to the
 * connected component.
 */
package com.lanrobex.office.powerpoint.component.visitor;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.connection.SoftConnection;

public class TransformVisitor extends ComponentVisitor<TransformComponent> {

    public TransformVisitor(SoftConnection<TransformComponent> component) {

        super(component);
    }

    // ***************************************************************************
    // Properties

    public Integer getRotation() {
        Integer i = 0;
        try {
            // If the lookup throws, 0 is returned. If it completes with nothing found, i becomes
            // null, and unboxing that to int would throw.
            i = this.getProperty(TransformComponent.Rotation);
        } catch (Throwable e) {

        }
        return i;
    }

    /**
     * A null rotation clears this component's own slot, so later reads inherit from a parent.
     */
    public void setRotation(Integer rotation) {
        this.setProperty(TransformComponent.Rotation, rotation);
    }

    public Boolean isHorizontalFlip() {
        Boolean b = false;
        try {
            // As with rotation, false is returned only when the lookup throws, not when it merely
            // finds nothing.
            b = this.getProperty(TransformComponent.HorizontalFlip);
        } catch (Throwable e) {

        }

        return b;
    }

    public void setHorizontalFlip(Boolean horizontalFlip) {
        this.setProperty(TransformComponent.HorizontalFlip, horizontalFlip);
    }

    public Boolean isVerticalFlip() {
        Boolean b = false;
        try {
            b = this.getProperty(TransformComponent.VerticalFlip);
        } catch (Throwable e) {

        }

        return b;
    }

    public void setVerticalFlip(Boolean verticalFlip) {
        this.setProperty(TransformComponent.VerticalFlip, verticalFlip);
    }

    public Coordinate getOffset() {
        // A new zero Coordinate is built on every call, even though a successful lookup discards
        // it.
        Coordinate c = new Coordinate(0, 0);
        try {
            c = this.getProperty(TransformComponent.Offset);
        } catch (Throwable e) {

        }

        return c;
    }

    public void setOffset(Coordinate coordinate) {
        this.setProperty(TransformComponent.Offset, coordinate);
    }

    public Size getExtents() {
        // A fresh Size rather than the shared EMPTY_SIZE; it is returned only if the lookup
        // throws.
        Size s = new Size(0, 0);
        try {
            s = this.getProperty(TransformComponent.Extents);
        } catch (Throwable e) {

        }

        return s;
    }

    public void setExtents(Size size) {
        this.setProperty(TransformComponent.Extents, size);
    }

    public Coordinate getChildOffset() {
        Coordinate c = new Coordinate(0, 0);
        try {
            // Child offset and child extents resolve exactly like offset and extents, but under
            // separate keys.
            c = this.getProperty(TransformComponent.ChildOffset);
        } catch (Throwable e) {

        }

        return c;
    }

    public void setChildOffset(Coordinate coordinate) {
        this.setProperty(TransformComponent.ChildOffset, coordinate);
    }

    public Size getChildExtents() {
        Size s = new Size(0, 0);
        try {
            s = this.getProperty(TransformComponent.ChildExtents);
        } catch (Throwable e) {

        }

        return s;
    }

    public void setChildExtents(Size size) {
        this.setProperty(TransformComponent.ChildExtents, size);
    }

}
