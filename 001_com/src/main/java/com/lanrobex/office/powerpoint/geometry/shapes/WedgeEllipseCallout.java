/*
 * Builds an elliptical speech-bubble outline whose wedge points at a tip set by adj1 and adj2,
 * given in 100000ths of the width and height and measured from the centre. update() turns w, h and
 * the adjust values into cached coordinates and angles. getPaths(), getConnectionSites(),
 * getAdjustHandles() and getTextRectangle() only read those cached fields, so update() must run
 * after any size or adjust change and before they are called. The outline runs from the tip to one
 * wedge base point on the ellipse, arcs the long way round to the other, and closes back to the
 * tip.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WedgeEllipseCallout extends Geometry {

	/**
	 * With w = 200 and h = 100 these defaults give dxPos of about -41.7 and dyPos of 62.5, which
	 * puts the tip at about (58.3, 112.5): below the bubble and left of centre.
	 */
	public static final double ADJ1 = -20833;
	public static final double ADJ2 = 62500;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = -20833;
	private double adj2 = 62500;

	public WedgeEllipseCallout(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public WedgeEllipseCallout() {
		super();
	}

	public WedgeEllipseCallout(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah;

		// gd0
		ah = new XYAdjustHandle(0 + xPos, 0 + yPos);
		ah.setRefX(adj1);
		// The handle's x and y are bounded only by the int range, so the tip can be dragged well
		// inside or far outside the ellipse.
		ah.setMinX(-2147483647);
		ah.setMaxX(2147483647);
		ah.setRefY(adj2);
		ah.setMinY(-2147483647);
		ah.setMaxY(2147483647);
		list.add(ah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		ConnectionSite cs;

		// Angles are in 60000ths of a degree, so 270 * 60000 faces up and 90 * 60000 faces down.
		cs = new ConnectionSite(270 * 60000, w / 2, 0);
		list.add(cs);
		cs = new ConnectionSite(270 * 60000, textLeft, textTop);
		list.add(cs);
		cs = new ConnectionSite(90 * 60000, textLeft, textBottom);
		list.add(cs);
		cs = new ConnectionSite(90 * 60000, w / 2, h);
		list.add(cs);
		cs = new ConnectionSite(90 * 60000, textRight, textBottom);
		list.add(cs);
		cs = new ConnectionSite(0 * 60000, w, h / 2);
		list.add(cs);
		cs = new ConnectionSite(270 * 60000, textRight, textTop);
		list.add(cs);
		// The last site is the tip itself, facing along pang, the direction from the centre toward
		// the tip.
		cs = new ConnectionSite(pang, xPos, yPos);
		list.add(cs);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle rt;
		rt = new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
		return rt;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// The path draws a line from the tip to the arc start, then an arc of sweepAngle that ends
		// at the other base point; close then draws the second wedge side back to the tip.
		path.addCommand(new MoveToCommand(xPos, yPos));
		path.addCommand(new LineToCommand(arcStartX, arcStartY));
		path.addCommand(new ArcToCommand(w / 2, h / 2, startAngle, sweepAngle));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	private double xPos;
	private double yPos;
	private double arcStartX;
	private double arcStartY;
	private double startAngle;
	private double sweepAngle;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double pang;

	@Override
	public void update() {
		// gd0 = *w *adj1 \frac{1}{\mathrm{100000}}
		final double dxPos = w * adj1 / 100000;
		// gd1 = *h *adj2 \frac{1}{\mathrm{100000}}
		final double dyPos = h * adj2 / 100000;
		// xPos = +/ + w \frac{\mathrm{1}}{\mathrm{2}} gd0 0
		xPos = +w / 2 + dxPos - 0;
		// yPos = +/ + h \frac{\mathrm{1}}{\mathrm{2}} gd1 0
		yPos = +h / 2 + dyPos - 0;

		// Scaling dx by h and dy by w lets atan2 see the tip direction as if the ellipse were a
		// circle. With the defaults, sdx = 100 * -41.7 ≈ -4167 and sdy = 200 * 62.5 = 12500.
		final double sdx = h * dxPos / 1;
		final double sdy = w * dyPos / 1;

		// pang = at2 sdy sdx
		final double d = 60000;
		// For the defaults this is about 108.4 degrees, or about 6506000 in 60000ths. stAng and
		// enAng sit 660000 (11 degrees) either side of it, and the ellipse points at those
		// parametric angles form the wedge base.
		pang = d * Math.toDegrees(Math.atan2(sdy, sdx));
		// stAng = +/ pang 660000 0
		final double stAng = +pang + 660000 - 0;
		// enAng = +/ pang 0 660000
		final double enAng = +pang + 0 - 660000;
		// dx1 = *w \frac{\mathrm{1}}{\mathrm{2}} cos 1 * d1 stAng
		final double dx1 = w / 2 * Math.cos(Math.toRadians((stAng / d)));
		// dy1 = *h \frac{\mathrm{1}}{\mathrm{2}} sin 1 * d1 stAng
		final double dy1 = h / 2 * Math.sin(Math.toRadians((stAng / d)));
		// x1 = +/ + w \frac{\mathrm{1}}{\mathrm{2}} dx1 0
		arcStartX = +w / 2 + dx1 - 0;
		// y1 = +/ + h \frac{\mathrm{1}}{\mathrm{2}} dy1 0
		arcStartY = +h / 2 + dy1 - 0;
		// x2 = +/ + w \frac{\mathrm{1}}{\mathrm{2}} *w \frac{\mathrm{1}}{\mathrm{2}}
		// cos 1 * d1 enAng 0
		final double dx2 = w / 2 * Math.cos(Math.toRadians((enAng / d)));
		// y2 = +/ + h \frac{\mathrm{1}}{\mathrm{2}} *h \frac{\mathrm{1}}{\mathrm{2}}
		// sin 1 * d1 enAng 0
		final double dy2 = h / 2 * Math.sin(Math.toRadians((enAng / d)));

		final double x2 = +w / 2 + dx2 - 0;
		final double y2 = +h / 2 + dy2 - 0;
		// stSang = at2 dy1 dx1
		startAngle = d * Math.toDegrees(Math.atan2(dy1, dx1));
		// swAng1 = +/ at2 dy2 dx2 stSang 0
		final double enAng1 = d * Math.toDegrees(Math.atan2(dy2, dx2));
		// startAngle and enAng1 are the angles of the two base points as seen from the centre. For
		// the defaults they are about 138.5 and 104.6 degrees, so the difference is negative. A
		// difference that is not positive, including zero or NaN, gets 21600000 (360 degrees)
		// added, here giving a sweep of about 326 degrees, so the arc goes the long way round and
		// leaves the gap for the wedge.
		double swAng1 = +enAng1 - startAngle - 0;
		// swAng2 = +/ 21600000 swAng1 0
		if (!(swAng1 > 0))
			swAng1 = 21600000 + swAng1 - 0;
		sweepAngle = swAng1;

		// idx = *w \frac{\mathrm{1}}{\mathrm{2}} cos 45 degrees
		final double idx = w / 2 * Math.cos(Math.toRadians(45));
		// idy = *h \frac{\mathrm{1}}{\mathrm{2}} sin 45 degrees
		final double idy = h / 2 * Math.sin(Math.toRadians(45));
		// The text box is the rectangle inscribed at 45 degrees. For w = 200 and h = 100, idx ≈
		// 70.7 and idy ≈ 35.4, so text spans x 29.3 to 170.7 and y 14.6 to 85.4.
		textLeft = +w / 2 + 0 - idx;
		textRight = +w / 2 + idx - 0;
		textTop = +h / 2 + 0 - idy;
		textBottom = +h / 2 + idy - 0;
	}

}
