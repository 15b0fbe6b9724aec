package com.lanrobex.office.powerpoint.extension.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ListIterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Jobs 3, 4 and 2: a .pptx with a connector and a line chart is read as written, and zooms level by level. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeHeapDebug.class)
public class PresentationControllerImplTest {

	/** Copies a package, replacing in the named parts one text by another (name, old, new, ...). */
	private static File edit(File in, File out, String... nameOldNew) throws IOException {
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
				ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
			for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
				byte[] data = zin.readAllBytes();
				for (int i = 0; i < nameOldNew.length; i += 3) {
					if (entry.getName().equals(nameOldNew[i])) {
						data = new String(data, StandardCharsets.UTF_8).replace(nameOldNew[i + 1], nameOldNew[i + 2])
								.getBytes(StandardCharsets.UTF_8);
					}
				}
				zout.putNextEntry(new ZipEntry(entry.getName()));
				zout.write(data);
				zout.closeEntry();
			}
		}
		return out;
	}

	private static <T> T find(PPTContext context, int slideNumber, Class<T> type) {
		for (ListIterator<Shape> shapes = context.getSlide(slideNumber).listShapeTree(); shapes.hasNext();) {
			Shape shape = shapes.next();
			if (type.isInstance(shape)) {
				return type.cast(shape);
			}
		}
		return null;
	}

	@Test
	public void readsConnectorAndLineChartAndZoomsOneLevelAfterPinch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String connector = "<p:cxnSp><p:nvCxnSpPr><p:cNvPr id=\"5\" name=\"Link\"/><p:cNvCxnSpPr>"
				+ "<a:stCxn id=\"2\" idx=\"2\"/><a:endCxn id=\"3\" idx=\"0\"/></p:cNvCxnSpPr><p:nvPr/></p:nvCxnSpPr>"
				+ "<p:spPr><a:xfrm><a:off x=\"2743200\" y=\"2743200\"/><a:ext cx=\"0\" cy=\"914400\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"straightConnector1\"><a:avLst/></a:prstGeom></p:spPr></p:cxnSp></p:spTree>";
		File file = edit(PPTDocumentViewTest.writePptx(context), new File(context.getCacheDir(), "edited.pptx"),
				"ppt/slides/slide1.xml", "</p:spTree>", connector,
				"ppt/charts/chart1.xml", "<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>",
				"<c:lineChart><c:grouping val=\"standard\"/>",
				"ppt/charts/chart1.xml", "</c:barChart>", "</c:lineChart>");
		DocumentView view = DocumentViewFactory.newPresentationView(context);
		FrameLayout screen = new FrameLayout(context);
		screen.addView(view.asView(), new ViewGroup.LayoutParams(800, 600));
		screen.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 800, 600);
		PresentationControllerImpl controller = (PresentationControllerImpl) view.getController();
		try (InputStream in = new FileInputStream(file)) {
			controller.checkEncrypted(in, true);
		}
		LoadResult loaded = new LoadResult();
		controller.loadFile(null, loaded);
		assertEquals("loaded", loaded.await());

		SlideView slide = ((PresentationView) view.asView()).getContentView();
		PPTContext read = slide.getContext();
		int first = read.getPresentationProperties().getFirstSlideNumber();
		// the connector keeps both of its ends
		ConnectionShape link = find(read, first, ConnectionShape.class);
		assertEquals(2, link.getStartPoint().getIndex());
		assertEquals(0, link.getEndPoint().getIndex());
		// the line chart keeps what was read for its frame, its axes among it
		assertNotNull(find(read, first + 2, LineChartShape2D.class).getValueAxis());

		// a pinch to 1.1 then zoom in: the next level, 1.25, not 1.5
		int width = slide.getSlideWidth();
		controller.onMultiTouchScaling(1.1f);
		controller.zoomIn();
		assertEquals(width * 1.25f, slide.getSlideWidth(), 1);
		view.destroy();
	}
}
