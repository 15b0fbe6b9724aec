/*
 * Draws a table shape by laying out its properties and style into a TableBox and painting that
 * box. The box is built lazily during onDraw whenever requestComputeBox is set, which both the
 * constructor and onStatusChanged do, so layout waits until the view is painted. When no style is
 * found through the sheet's context and theme, the default table style is used with the sheet's
 * theme. Each draw creates a fresh TableDrawer with the sheet's current color scheme and the
 * default list style.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.boxmaster.TableDrawer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.wrapper.WebLayoutWrapper;

public class TableShapeView extends ShapeView<TableShape> {

	private TableBox tableBox;
	private boolean requestComputeBox;

	private TablePropertiesGetter tableProperties;
	private TableStyleGetter tableStyle;
	private ListPropertiesGetter defaultListStyle;

	public TableShapeView(GraphicsContext graphicsContext, Sheet sheet,
			TableShape shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);

		// init properties
		tableProperties = new TablePropertiesGetter(shape.getTableProperties());

		tableStyle = tableProperties
				.getTableStyle(sheet.getContext(), sheet.getTheme());
		if (tableStyle == null) {
			tableStyle = new TableStyleGetter(TableStyleProperties.DEFAULT,
					sheet.getTheme());
		}

		defaultListStyle = ListProperties.DEFAULT_GETTER;
		requestComputeBox = true;
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();

		// compute box
		requestComputeBox = true;
	}

	private void computeBox() {
		// The flag is cleared first so a later draw that finds a box does not rebuild it; the box
		// is laid out at the view's width and scaled by the parent group's x and y scales.
		requestComputeBox = false;

		WebLayoutWrapper wrapper = new WebLayoutWrapper(getGraphicsContext(),
				getShape());
		wrapper.setViewWidth((int) getWidth());
		wrapper.setScaleX(getParentGroupXScale());
		wrapper.setScaleY(getParentGroupYScale());

		tableBox = new TableBox();
		wrapper.wrapTableShape(tableBox, getSheet().getColorScheme(),
				defaultListStyle, tableProperties, tableStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (requestComputeBox) {
			computeBox();
		}

		// If no box exists even after computing, the flag is set again and invalidate requests
		// another draw to retry.
		if (tableBox != null) {
			TableDrawer drawer = new TableDrawer(null, getGraphicsContext(),
					getSheet().getContext(), null, getShape(), getSheet()
							.getColorScheme(), defaultListStyle);
			drawer.drawTable(tableBox, canvas, tableProperties, tableStyle);
		} else {
			requestComputeBox = true;
			// retry to wait until tableBox computed
			invalidate();
		}
	}
}
