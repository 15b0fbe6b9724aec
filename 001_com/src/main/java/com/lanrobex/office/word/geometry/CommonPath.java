package com.lanrobex.office.word.geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One path of a shape's geometry: its commands, how it is filled (or not), whether it is stroked,
 * and its own coordinate size (null width or height: the geometry's size).
 */
public class CommonPath implements Serializable {
    /** How a path is filled: not at all, with the shape's fill, or with it lightened or darkened. */
    public enum Fill {
        None, Norm, Lighten, LightenLess, Darken, DarkenLess
    }

    private final List<Command> commands = new ArrayList<>();
    /**
     * A new path is filled normally, stroked, and allows extrusion until a setter says otherwise.
     */
    private Fill fill = Fill.Norm;
    private boolean stroke = true;
    private boolean extrusionOk = true;
    /**
     * Width and height stay null until set; null means the geometry's own size applies.
     */
    private Double width;
    private Double height;

    public void addCommand(Command command) {
        commands.add(command);
    }

    /**
     * This is the live list, not a copy, so changing it changes the path.
     */
    public List<Command> getCommands() {
        return commands;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public boolean isExtrusionOk() {
        return extrusionOk;
    }

    public void setExtrusionOk(boolean extrusionOk) {
        this.extrusionOk = extrusionOk;
    }

    public Double getWidth() {
        return width;
    }

    /**
     * Width and height take a primitive, so once set they never return to null.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
