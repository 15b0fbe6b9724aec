package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * One path of a shape geometry: its commands, how it is filled and whether it is stroked. Width
 * and height, when set, are the path's own coordinate space, scaled to the shape when drawn.
 */
public class CommonPath {

	/** Fill mode of a path: normal, none, or the shape fill lightened or darkened. */
	public enum Fill {
		Norm, None, Lighten, LightenLess, Darken, DarkenLess
	}

	/**
	 * Commands are drawn in insertion order; getCommands hands out this list itself, so changes
	 * made through it reach the path.
	 */
	private final List<Command> commands = new ArrayList<Command>();

	/**
	 * Defaults: normal fill, stroked, extrusion allowed.
	 */
	private Fill fill = Fill.Norm;

	private boolean stroke = true;

	private boolean extrusionOk = true;

	/**
	 * Null until set, meaning the path gives no coordinate space of its own.
	 */
	private Double width;

	private Double height;

	public void addCommand(Command command) {
		commands.add(command);
	}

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
