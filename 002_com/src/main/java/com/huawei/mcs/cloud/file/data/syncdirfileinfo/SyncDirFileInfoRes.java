package com.huawei.mcs.cloud.file.data.syncdirfileinfo;

import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.ContentInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A sync answer ({@code <syncDirFileInfoRsp>}): whether the sync is complete, the next sync token,
 * and the changed folders ({@code <catalogInfoList><catalogInfo>}) and files
 * ({@code <contentInfoList><contentInfo>}), each field an element of its name.
 */
public class SyncDirFileInfoRes {
	/** 0: more changes follow for a further request with syncToken. */
	public int completed;
	public long syncToken;
	public CatalogInfoList catalogInfoList;
	public ContentInfoList contentInfoList;

	/** Reads from the parser, which stands on the start tag {@code tagName}, to its end tag. */
	public void parseXml(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		// Ends on the end tag named tagName, leaving the parser standing on it for the caller.
		while (!(parser.next() == XmlPullParser.END_TAG && tagName.equals(parser.getName()))) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("completed".equals(name)) {
				// nextText leaves the parser on this element's end tag. Empty or non-numeric text
				// throws NumberFormatException out of parseXml.
				completed = Integer.parseInt(parser.nextText().trim());
			} else if ("syncToken".equals(name)) {
				syncToken = Long.parseLong(parser.nextText().trim());
			} else if ("catalogInfoList".equals(name)) {
				catalogInfoList = new CatalogInfoList();
				// Every start tag directly inside the list is read as one entry, whatever its
				// name.
				while (!(parser.next() == XmlPullParser.END_TAG && name.equals(parser.getName()))) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						// readFields consumes the entry up to its own end tag, so its child
						// elements never reach this loop.
						catalogInfoList.list.add(readFields(parser, new CatalogInfo()));
					}
				}
			} else if ("contentInfoList".equals(name)) {
				contentInfoList = new ContentInfoList();
				while (!(parser.next() == XmlPullParser.END_TAG && name.equals(parser.getName()))) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						contentInfoList.list.add(readFields(parser, new ContentInfo()));
					}
				}
			}
		}
	}

	/** Sets the target's fields from the child elements of the current element, by name. */
	private static <T> T readFields(XmlPullParser parser, T target) throws XmlPullParserException, IOException {
		String entry = parser.getName();
		// Stops at the end tag with the entry's own name.
		while (!(parser.next() == XmlPullParser.END_TAG && entry.equals(parser.getName()))) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// nextText throws if a child element holds further elements, so each field element
			// must hold only text.
			String text = parser.nextText().trim();
			try {
				// getField sees public fields only, inherited ones included; the element name must
				// match the field name exactly.
				Field f = target.getClass().getField(name);
				// Fields of any type other than int, long or String are read but left unset.
				if (f.getType() == int.class) {
					f.setInt(target, Integer.parseInt(text));
				} else if (f.getType() == long.class) {
					f.setLong(target, Long.parseLong(text));
				} else if (f.getType() == String.class) {
					f.set(target, text);
				}
			} catch (NoSuchFieldException e) {
				// an element the record doesn't keep
			} catch (IllegalAccessException e) {
				// Unchecked, since the method declares only parser and IO exceptions.
				throw new IllegalStateException(e);
			}
		}
		return target;
	}
}
