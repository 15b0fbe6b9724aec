/*
 * Describes a callout as two paths in a 21600-unit square: an unfilled leader line whose ends come
 * from adj1 to adj4, then the closed box drawn without an outline. The constructors only store the
 * four adjustments. update copies them into the line fields that getPaths reads, so until update
 * runs the line lies at (0, 0) to (0, 0). The text area covers the whole shape.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Callout90Compat extends GeometryCompat {
	/**
	 * With these defaults the line runs from (-1800, 24300) to (-1800, 4050), left of the box and
	 * starting below its bottom edge.
	 */
	public static final double ADJ1 = -1800;
	public static final double ADJ2 = 24300;
	public static final double ADJ3 = -1800;
	public static final double ADJ4 = 4050;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	
	
	private double lineStartX;
	private double lineStartY;
	private double lineEndX;
	private double lineEndY;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;


	public Callout90Compat() {
	}

	public Callout90Compat(double adj1, double adj2, double adj3,
			double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * A missing key keeps its default, keys other than adj1 to adj4 are ignored, and a null map
	 * throws NullPointerException.
	 */
	public Callout90Compat(Map<String, Double> modifiers) {
		this();
		Double value;
		value = modifiers.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = modifiers.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
		value = modifiers.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}
		value = modifiers.get(NAME_ADJ4);
		if (value != null) {
			adj4 = value;
		}
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<>();

		{
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);

			// The line path comes first in the list and is set to Fill.None, so only its outline
			// can show.
			path.addCommand(new MoveToCommand(lineStartX, lineStartY));
			path.addCommand(new LineToCommand(lineEndX, lineEndY));
			path.setFill(CommonPath.Fill.None);

			result.add(path);
		}
		
		{
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(21600, 0));
			path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
			path.addCommand(new LineToCommand(0, 21600));
			// Turning off the stroke on the box path is the only change from the bordered
			// callout's getPaths; the line path is left as it was built.
			path.setStroke(false);
			path.addCommand(new CloseCommand());

			result.add(path);
		}

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate w and h toward zero.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	protected void update() {
		// Adjustments are used directly as 21600-unit coordinates with no clamping, so the line
		// may extend well outside the box.
		lineStartX = adj1;
		lineStartY = adj2;
		lineEndX = adj3;
		lineEndY = adj4;
	}
}
