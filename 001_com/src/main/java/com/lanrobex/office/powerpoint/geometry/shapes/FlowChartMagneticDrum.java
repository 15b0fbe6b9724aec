/*
 * Describes a drum lying on its side: a body with curved left and right ends, plus a curve for the
 * visible inner end. update() sets rightX to two thirds of w. It must run after w and h are set
 * and before getConnectionSites or getTextRectangle, since both read rightX; until then it is 0.0.
 * getPaths returns three layers in a 6 by 6 unit space: a filled body without stroke, an unfilled
 * inner end arc, and a stroked, unfilled copy of the body.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMagneticDrum extends Geometry {
	/**
	 * Two thirds of w and set only by update(). This equals 4 of the 6 path units, one unit left
	 * of x=5, where the inner end arc starts.
	 */
	private double rightX;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		result.add(new ConnectionSite(1.08E07, 0.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		// Two sites on the right at mid-height share the first argument 0.0: one at rightX for the
		// inner curve and one at the outer edge w. With w=600 they sit at x=400 and x=600.
		result.add(new ConnectionSite(0.0, rightX, h / 2.0));
		result.add(new ConnectionSite(0.0, w, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans from w/6 to rightX over the full height, which keeps text clear of both curved
		// ends; w=600, h=300 gives (100, 0, 400, 300).
		return new Rectangle((int) (w / 6.0), 0, (int) rightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setWidth(6.0);
		path.setHeight(6.0);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(5.0, 0.0));
		// The values 1 and 3 are one unit and half the 6-unit height, so each end curve is narrow
		// and covers the whole height.
		path.addCommand(new ArcToCommand(1.0, 3.0, 16200000.0, 10800000.0));
		path.addCommand(new LineToCommand(1.0, 6.0));
		path.addCommand(new ArcToCommand(1.0, 3.0, 5400000.0, 10800000.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(6.0);
		path.setHeight(6.0);
		// Starts at the bottom of x=5 and reuses the left end's arc values. This traces the inner
		// side of the right end, which the filled layer leaves unstroked.
		path.addCommand(new MoveToCommand(5.0, 6.0));
		path.addCommand(new ArcToCommand(1.0, 3.0, 5400000.0, 10800000.0));
		result.add(path);

		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.setWidth(6.0);
		path.setHeight(6.0);
		path.addCommand(new MoveToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(5.0, 0.0));
		path.addCommand(new ArcToCommand(1.0, 3.0, 16200000.0, 10800000.0));
		path.addCommand(new LineToCommand(1.0, 6.0));
		path.addCommand(new ArcToCommand(1.0, 3.0, 5400000.0, 10800000.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {
		rightX = w * 2.0 / 3.0;
	}

}
