/*
 * Gives loading code write access to a PPTContext. Each setter or append method forwards to the
 * context's package-private method while holding the context's sync object, so writes are
 * serialised with the getters that lock that same monitor. Exceptions thrown by the context, such
 * as for duplicate keys or missing parents, pass through to the caller once the monitor is
 * released.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;

/**
 * PPTContextFields have to be setted by private methods which hold sync-monitor.
 * 
 */
public class PPTContextAccessor {

	private PPTContext context;

	/**
	 * Each call creates a new accessor; accessors for the same context still share that context's
	 * monitor.
	 */
	public static PPTContextAccessor getInstance(PPTContext context) {
		return new PPTContextAccessor(context);
	}

	private PPTContextAccessor(PPTContext context) {
		this.context = context;
	}

	public PPTContext getPPTContext() {
		return this.context;
	}

	/**
	 * The properties are copied into the context under the lock, so a concurrent reader never sees
	 * them half cleared.
	 */
	public void setPresentationProperties(@Nonnull PresentationProperties props) {
		synchronized (context.getSyncObject()) {
			context.setPresentationProperties(props);
		}
	}

	public void appendEmbedTypeface(EmbedFontResource font) {
		synchronized (context.getSyncObject()) {
			context.appendEmbedTypeface(font);
		}
	}

	public void appendTableStyle(TableStyleProperties tableStyle) {
		synchronized (context.getSyncObject()) {
			context.appendTableStyle(tableStyle);
		}

	}

	public void appendBlipResource(Key key, BlipResource blip) {
		synchronized (context.getSyncObject()) {
			context.appendBlipResource(key, blip);
		}
	}

	public void appendSlideMaster(Key ID, SlideMaster master) {
		synchronized (context.getSyncObject()) {
			context.appendSlideMaster(ID, master);
		}
	}

	public void appendSlideLayout(Key ID, SlideLayout layout) {
		synchronized (context.getSyncObject()) {
			context.appendSlideLayout(ID, layout);
		}
	}

	public void appendSlide(Slide slide) {
		synchronized (context.getSyncObject()) {
			context.appendSlide(slide);
		}
	}

	public void appendNoteMaster(Key ID, NoteMaster noteMaster) {
		synchronized (context.getSyncObject()) {
			context.appendNoteMaster(ID, noteMaster);
		}
	}

	public void appendNote(Key ID, Note note) {
		synchronized (context.getSyncObject()) {
			context.appendNote(ID, note);
		}
	}
}
