/*
 * Applies the formatting of pasted Android styled text to an editable document at a given
 * position. importTextStyle makes two passes over the text: first over CharacterStyle runs, whose
 * spans are merged into one set of char properties by the consumer matching each span class, then
 * over URLSpan runs, each of which becomes a hyperlink. One importer instance, held weakly, owns
 * the consumers and a scratch props object reused between runs.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

public final class TextImporter {
	
	private StyleConsumer _styleConsumer = new StyleConsumer();
	
	private ColorFgConsumer _colorFgConsumer = new ColorFgConsumer();
	private ColorBgConsumer _colorBgConsumer = new ColorBgConsumer();
	private UnderlineConsumer _underlineConsumer = new UnderlineConsumer();
	private StrikethroughConsumer _strikethroughConsumer = new StrikethroughConsumer();
	private SuperscriptConsumer _superscriptConsumer = new SuperscriptConsumer();
	private SubscriptConsumer _subscriptConsumer = new SubscriptConsumer();
	private SizeConsumer _sizeConsumer = new SizeConsumer();
	private TypefaceConsumer _typefaceConsumer = new TypefaceConsumer();
	

	/**
	 * Scratch props filled by createCharProperties; kept when a run yields nothing, handed out and
	 * dropped when it yields something, so a returned object is not filled again here.
	 */
	private SpanProperties _tempProps;

	private static WeakReference _instance;
	
	private ElementProperties createCharProperties(CharacterStyle[] androidSpans, IWordDocument doc) {
		if (_tempProps == null) {
			_tempProps = new SpanProperties();
		}
		for (int i = 0, count = androidSpans.length; i < count; i++) {
			CharacterStyle span = androidSpans[i];
			IAndroidSpanConsumer consumer = getConsumerForObject(span);
			if (consumer != null) {
				consumer.setInto(span, _tempProps, doc);
			}
		}
		SpanProperties result;
		if (!_tempProps.isEmpty()) {
			result = _tempProps;
			_tempProps = null;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Picks a consumer by the first matching span class in this order; other CharacterStyle
	 * classes, URLSpan among them, get null and are skipped in the first pass.
	 */
	private IAndroidSpanConsumer getConsumerForObject(Object span) {
		return span instanceof StyleSpan ? _styleConsumer :
			span instanceof  UnderlineSpan ? _underlineConsumer :
				span instanceof  AbsoluteSizeSpan ? _sizeConsumer :
					span instanceof  ForegroundColorSpan ? _colorFgConsumer :
						span instanceof  BackgroundColorSpan ? _colorBgConsumer :
							span instanceof  StrikethroughSpan ? _strikethroughConsumer :
							span instanceof  SuperscriptSpan ? _superscriptConsumer :
							span instanceof  SubscriptSpan ? _subscriptConsumer :
							span instanceof  TypefaceSpan ? _typefaceConsumer :
							null;
	}

	/**
	 * Reuses the instance while the weak reference still holds it, else creates one; the raw
	 * WeakReference needs the cast.
	 */
	private static TextImporter getInstance() {
		TextImporter result = _instance != null ? (TextImporter) _instance.get() : null;
		if (result == null) {
			result = new TextImporter();
			_instance = new WeakReference(result);
		}
		return result;
	}

	public static void importTextStyle(Spanned value, IEditableTextDocument doc, int pos) {
		int len = value.length();
		TextImporter instance = getInstance();
		int i = 0;
		while (i < len) {
			// The spans at char i are applied to the whole run up to the next transition. Example:
			// length 10 with one bold span over 2..5 gives runs 0..2, 2..5 and 5..10; only the
			// middle one gets props, set at pos+2 for 3 chars.
			int next = value.nextSpanTransition(i, len, CharacterStyle.class);
			CharacterStyle[] spans = value.getSpans(i, i + 1, CharacterStyle.class);
			IWordDocument wordDoc = doc.getWordDocument();
			ElementProperties props = instance.createCharProperties(spans, wordDoc);
			if (props != null) {
				int start = pos + i;
				int count = next - i;
				doc.setCharacterProperties(start, count, props);
			}
			i= next;
		}
		i = 0;
		while (i < len) {
			int next = value.nextSpanTransition(i, len, URLSpan.class);
			URLSpan[] spans = value.getSpans(i, i + 1, URLSpan.class);
			if (spans != null && spans.length > 0) {
				int start = pos + i;
				int count = next - i;
				// When several URLSpans cover a run start, only the first one returned is used.
				String url = spans[0].getURL();
				doc.insertHyperLink(start, count, url);
			}
			i = next;
		}
		
	}

}
