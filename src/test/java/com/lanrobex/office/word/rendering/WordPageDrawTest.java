package com.lanrobex.office.word.rendering;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.word.WordViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A document (whose runs name no character style) is laid out at the view's width as it loads and drawn, with the unlicensed watermark over it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class WordPageDrawTest {

	/** A canvas that keeps the texts drawn on it (and draws them). */
	public static class TextCanvas extends Canvas {
		public final List<String> texts = new ArrayList<>();
		public final Bitmap bitmap;

		public TextCanvas(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawText(String text, int start, int end, float x, float y, Paint paint) {
			texts.add(text.substring(start, end));
			super.drawText(text, start, end, x, y, paint);
		}

		@Override
		public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
			texts.add(new String(text, index, count));
			super.drawText(text, index, count, x, y, paint);
		}

		@Override
		public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
			texts.add(text.subSequence(start, end).toString());
			super.drawText(text, start, end, x, y, paint);
		}

		@Override
		public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
				boolean isRtl, Paint paint) {
			texts.add(text.subSequence(start, end).toString());
			super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
		}

		@Override
		public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
				boolean isRtl, Paint paint) {
			texts.add(new String(text, index, count));
			super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
		}
	}

	@Test
	public void laysOutAndDrawsTheTextUnderTheWatermark() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		View view = WordViewTest.openOnScreen(context, WordViewTest.writeDocx(context)).asView();
		TextCanvas canvas = new TextCanvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		String drawn = String.join("|", canvas.texts);
		assertTrue(drawn, drawn.contains("Hello"));
		assertTrue(drawn, drawn.contains("Second"));
		assertTrue(drawn, canvas.texts.contains(WatermarkHelper.INSTANCE.getTop1()));
		assertTrue(drawn, canvas.texts.contains(WatermarkHelper.INSTANCE.getMiddle()));
	}
}
