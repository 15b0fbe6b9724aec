/*
 * Base for text-output records. read takes the bounds, a mode and x and y scales, then hands the
 * rest of the record to a Text object; draw passes that text, with the same mode and scales, to
 * the playback device.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.base.Text;

import java.io.IOException;

public abstract class BaseExtText extends EMFRecord {
	protected Rect bounds;
	protected int mode;

	protected float xScale;
	protected float yScale;

	protected Text text;

	protected BaseExtText(int code) {
		super(code);
	}

	public Text getText() {
		return text;
	}

	@Override
	public void draw(PlaybackDevice playback) {
		playback.drawText(getText(), mode, xScale, yScale);
	}

	@Override
	public void read(InputStreamWrapper input, int length) throws IOException {
		bounds = input.readRectL();
		mode = input.readDWord();
		xScale = input.readFloat();
		yScale = input.readFloat();
		// A Text must be set with setText before read, because parsing of the string is delegated
		// to it.
		getText().read(input, length);
	}

	public void setText(Text text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return super.toString() + " " + text.getString();
	}
}
