package com.lanrobex.mfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** WMF and EMF pictures are played onto a bitmap, as the image loaders call the converter. */
@RunWith(RobolectricTestRunner.class)
public class MFConverterImplTest {

	private static final int RED = 0xFFFF0000;

	/** Little-endian record writer. */
	private static final class Bytes {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Bytes i32(int... values) {
			for (int v : values) {
				out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
			}
			return this;
		}

		Bytes i16(int... values) {
			for (int v : values) {
				out.write(v & 0xFF);
				out.write((v >> 8) & 0xFF);
			}
			return this;
		}

		/** An EMF record: type, size with the 8 header bytes, then the body's DWORDs. */
		Bytes emf(int type, int... body) {
			return i32(type, 8 + 4 * body.length).i32(body);
		}

		/** A WMF record: size in words with the 6 header bytes, type, then the body's WORDs. */
		Bytes wmf(int type, int... body) {
			i32(3 + body.length);
			return i16(type).i16(body);
		}

		ByteArrayInputStream stream() {
			return new ByteArrayInputStream(out.toByteArray());
		}
	}

	private static Bytes emfHeader(int width, int height) {
		Bytes b = new Bytes();
		// EMR_HEADER of 88 bytes: bounds, then the fields the converter skips
		b.i32(1, 88, 0, 0, width, height);
		for (int i = 0; i < 16; i++) {
			b.i32(0);
		}
		return b;
	}

	private static ShadowLegacyCanvas play(MFConverterImpl converter, int width, int height) {
		Bitmap bitmap = converter.getBitmap(width, height, new WMFDataImpl(new BitmapFactory.Options(), 160));
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
		return Shadow.extract(converter.playback.getCanvas());
	}

	@Test
	public void emfRectangleIsFilledWithTheSelectedBrush() throws IOException {
		Bytes emf = emfHeader(100, 50)
				.emf(39, 1, 0, 0x000000FF, 0) // EMR_CREATEBRUSHINDIRECT: slot 1, solid, red
				.emf(37, 1) // EMR_SELECTOBJECT 1
				.emf(43, 10, 10, 60, 40) // EMR_RECTANGLE
				.emf(14, 0, 16, 20); // EMR_EOF
		MFConverterImpl converter = new MFConverterImpl(emf.stream());
		assertEquals(100, converter.getSize().width());

		ShadowLegacyCanvas canvas = play(converter, 100, 50);
		assertEquals(2, canvas.getPathPaintHistoryCount()); // fill, then outline
		assertEquals(RED, canvas.getDrawnPathPaint(0).getColor());
	}

	@Test
	public void polyPolygonsAreFilledAndPolyPolylinesOnlyStroked() throws IOException {
		int[] body = {0, 0, 40, 40, 1, 3, 3, 0, 40, 40 << 16}; // bounds, 1 figure, 3 points; (0,0) (40,0) (0,40)
		Bytes emf = emfHeader(40, 40)
				.emf(91, body) // EMR_POLYPOLYGON16: one triangle
				.emf(90, body) // EMR_POLYPOLYLINE16: the same points
				.emf(14, 0, 16, 20);
		ShadowLegacyCanvas canvas = play(new MFConverterImpl(emf.stream()), 40, 40);
		// the polygon is filled and stroked, the polyline stroked
		assertEquals(3, canvas.getPathPaintHistoryCount());
		assertEquals(android.graphics.Paint.Style.FILL, canvas.getDrawnPathPaint(0).getStyle());
		assertEquals(android.graphics.Paint.Style.STROKE, canvas.getDrawnPathPaint(1).getStyle());
		assertEquals(android.graphics.Paint.Style.STROKE, canvas.getDrawnPathPaint(2).getStyle());
	}

	@Test
	public void placeableWmfRectangleIsFilledWithTheSelectedBrush() throws IOException {
		Bytes wmf = new Bytes();
		wmf.i32(0x9AC6CDD7).i16(0, 0, 0, 200, 100, 1440).i32(0).i16(0); // placeable header
		wmf.i16(1, 9, 0x300).i32(0).i16(1).i32(0).i16(0); // standard header
		wmf.wmf(0x02FC, 0, 0x00FF, 0, 0) // META_CREATEBRUSHINDIRECT: solid, red
				.wmf(0x012D, 0) // META_SELECTOBJECT 0
				.wmf(0x041B, 80, 150, 20, 50) // META_RECTANGLE bottom, right, top, left
				.wmf(0x0000); // META_EOF
		MFConverterImpl converter = new MFConverterImpl(wmf.stream());
		assertEquals(200, converter.getSize().width());

		ShadowLegacyCanvas canvas = play(converter, 200, 100);
		assertTrue(canvas.getPathPaintHistoryCount() >= 1);
		assertEquals(RED, canvas.getDrawnPathPaint(0).getColor());
	}

	/** A picture in an EMF (a header-less DIB in EMR_STRETCHDIBITS) is decoded and drawn. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void emfStretchDibitsPictureIsDrawn() throws IOException {
		Bytes emf = emfHeader(100, 50)
				// EMR_STRETCHDIBITS over the whole picture: the 2x2 source, header at 80, 40 bytes,
				// bits at 120, 16 bytes, RGB colours, SRCCOPY; then a 24-bit BITMAPINFOHEADER and two red rows
				.emf(81, 0, 0, 100, 50, 0, 0, 0, 0, 2, 2, 80, 40, 120, 16, 0, 0x00CC0020, 100, 50,
						40, 2, 2, 1 | 24 << 16, 0, 16, 0, 0, 0, 0,
						0x00FF0000, 0x0000FF00, 0x00FF0000, 0x0000FF00)
				.emf(14, 0, 16, 20);
		Bitmap bitmap = new MFConverterImpl(emf.stream()).getBitmap(100, 50, new WMFDataImpl(new BitmapFactory.Options(), 160));
		assertEquals(RED, bitmap.getPixel(50, 25));
	}

	@Test
	public void emfWithoutRecordsGivesABlankPicture() throws IOException {
		// only the header: the first record read is null
		ShadowLegacyCanvas canvas = play(new MFConverterImpl(emfHeader(40, 40).stream()), 40, 40);
		assertEquals(0, canvas.getPathPaintHistoryCount());
	}

	/** A placeable WMF header of the given size and the standard header after it. */
	private static Bytes wmfHeader(int width, int height) {
		Bytes wmf = new Bytes();
		wmf.i32(0x9AC6CDD7).i16(0, 0, 0, width, height, 1440).i32(0).i16(0);
		wmf.i16(1, 9, 0x300).i32(0).i16(1).i32(0).i16(0);
		return wmf;
	}

	@Test
	public void wmfOpaqueTextIsReadAfterItsRectangle() throws IOException {
		Bytes wmf = wmfHeader(200, 100);
		// META_EXTTEXTOUT y, x, 2 characters, ETO_OPAQUE, rectangle, "Hi"
		wmf.wmf(0x0A32, 50, 20, 2, 0x0002, 10, 30, 150, 70, 'H' | 'i' << 8).wmf(0x0000);
		ShadowLegacyCanvas canvas = play(new MFConverterImpl(wmf.stream()), 200, 100);
		assertEquals(1, canvas.getTextHistoryCount());
		assertEquals("Hi", canvas.getDrawnTextEvent(0).text);
	}

	@Test
	public void wmfTextIsDecodedByTheCharsetOfItsFont() throws IOException {
		Bytes wmf = wmfHeader(200, 100);
		// META_CREATEFONTINDIRECT height -12, weight 400, RUSSIAN_CHARSET (204), no face name
		wmf.wmf(0x02FB, -12, 0, 0, 0, 400, 0, 204 << 8, 0, 0)
				.wmf(0x012D, 0) // META_SELECTOBJECT 0
				.wmf(0x0521, 3, 0xCC | 0xE8 << 8, 0xF0, 50, 20) // META_TEXTOUT "Мир" in windows-1251
				.wmf(0x0000);
		ShadowLegacyCanvas canvas = play(new MFConverterImpl(wmf.stream()), 200, 100);
		assertEquals(1, canvas.getTextHistoryCount());
		assertEquals("\u041C\u0438\u0440", canvas.getDrawnTextEvent(0).text);
	}

	@Test
	public void wmfPieChordAndArcKeepTheirBoundingBox() throws IOException {
		Bytes wmf = wmfHeader(200, 100);
		// radials end (60,20) and start (110,50), then the box bottom 80, right 110, top 20, left 10
		int[] body = {20, 60, 50, 110, 80, 110, 20, 10};
		wmf.wmf(0x02FC, 0, 0x00FF, 0, 0) // META_CREATEBRUSHINDIRECT: solid, red
				.wmf(0x012D, 0) // META_SELECTOBJECT 0
				.wmf(0x081A, body) // META_PIE
				.wmf(0x0830, body) // META_CHORD
				.wmf(0x0817, body) // META_ARC
				.wmf(0x0000);
		ShadowLegacyCanvas canvas = play(new MFConverterImpl(wmf.stream()), 200, 100);
		assertEquals(5, canvas.getPathPaintHistoryCount()); // pie and chord stroked and filled, arc stroked
		for (int i = 0; i < 5; i++) {
			android.graphics.RectF bounds = new android.graphics.RectF();
			canvas.getDrawnPath(i).computeBounds(bounds, true);
			// the arcs start at the box's right edge, just below its centre (60,50)
			assertEquals(110, bounds.right, 0.5f);
			assertEquals(51.8f, bounds.bottom, 0.5f);
		}
		android.graphics.RectF pie = new android.graphics.RectF();
		canvas.getDrawnPath(1).computeBounds(pie, true);
		assertEquals(60, pie.left, 0.5f); // the pie's wedge closes at the box's centre
	}

	@Test
	public void dataThatIsNeitherWmfNorEmfIsRejected() throws IOException {
		try {
			new MFConverterImpl(new ByteArrayInputStream(new byte[] {0x50, 0x4B, 3, 4, 0, 0}));
			fail();
		} catch (MetaFileCorruptException expected) {
		}
	}
}
