package com.lanrobex.office.powerpoint.extension.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/** A .pptx with a connector and a line chart is read as written, and zooms level by level. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeHeapDebug.class)
public class PresentationControllerImplTest {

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
		File file = PPTDocumentViewTest.edit(PPTDocumentViewTest.writePptx(context), new File(context.getCacheDir(), "edited.pptx"),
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

	/** A text box's first line starts below its top inset, not below its left one. */
	@Test
	public void drawsTextBelowTheTopInset() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String other = "<p:sp><p:nvSpPr><p:cNvPr id=\"5\" name=\"Other\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
				+ "<p:spPr><a:xfrm><a:off x=\"4572000\" y=\"914400\"/><a:ext cx=\"3657600\" cy=\"1828800\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr lIns=\"0\" tIns=\"0\"/>"
				+ "<a:p><a:r><a:rPr lang=\"en-US\" sz=\"2400\"/><a:t>World</a:t></a:r></a:p></p:txBody></p:sp></p:spTree>";
		File file = PPTDocumentViewTest.edit(PPTDocumentViewTest.writePptx(context), new File(context.getCacheDir(), "insets.pptx"),
				"ppt/slides/slide1.xml", "<a:bodyPr/>", "<a:bodyPr lIns=\"914400\" tIns=\"0\"/>",
				"ppt/slides/slide1.xml", "</p:spTree>", other);
		ShadowLegacyCanvas drawn = PPTDocumentViewTest.drawPage(context, file, 1);
		float[] y = new float[2];
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			String text = drawn.getDrawnTextEvent(i).text;
			if (text.equals("Hello") || text.equals("World")) {
				y[text.equals("Hello") ? 0 : 1] = drawn.getDrawnTextEvent(i).y;
			}
		}
		// both boxes start at the same top with a top inset of 0, whatever their left insets
		assertEquals(y[1], y[0], 0.5f);
	}

	/** A chart whose plot area and legend layouts give a size but no position still draws its bars. */
	@Test
	public void drawsChartWhoseLayoutsGiveNoPosition() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String size = "<c:layout><c:manualLayout><c:w val=\"0.5\"/><c:h val=\"0.5\"/></c:manualLayout></c:layout>";
		File file = PPTDocumentViewTest.edit(PPTDocumentViewTest.writePptx(context), new File(context.getCacheDir(), "layouts.pptx"),
				"ppt/charts/chart1.xml", "<c:plotArea><c:layout/>", "<c:plotArea>" + size,
				"ppt/charts/chart1.xml", "</c:plotArea>", "</c:plotArea><c:legend><c:legendPos val=\"r\"/>" + size + "</c:legend>");
		ShadowLegacyCanvas drawn = PPTDocumentViewTest.drawPage(context, file, 3);
		List<Integer> colors = new ArrayList<>();
		for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
			colors.add(drawn.getDrawnPathPaint(i).getColor());
		}
		assertTrue(colors.toString(), colors.contains(Color.YELLOW));
	}

	/** An ink trace whose brush is not defined is drawn with the default red stroke. */
	@Test
	public void drawsInkWhoseBrushIsMissing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = PPTDocumentViewTest.edit(PPTDocumentViewTest.writePptx(context), new File(context.getCacheDir(), "ink.pptx"),
				"ppt/ink/ink1.xml", "brushRef=\"#br0\"", "brushRef=\"#br9\"");
		ShadowLegacyCanvas drawn = PPTDocumentViewTest.drawPage(context, file, 3);
		List<Integer> colors = new ArrayList<>();
		for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
			colors.add(drawn.getDrawnPathPaint(i).getColor());
		}
		assertTrue(colors.toString(), colors.contains(Color.RED));
	}
}
