package com.lanrobex.office.powerpoint.ink.trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text of an InkML trace: points separated by commas, each a list of channel values (x,
 * y ...). A value is a number, or T or F; the marks ' (first difference), " (second difference) and
 * ! (explicit) before a value are read as separators and left to the caller, who knows which points
 * are differences. Values need no space between them where a mark or a sign starts the next one
 * ("3'-2" is 3 and -2).
 */
public class TraceParser {

	private final Reader reader;

	public TraceParser(InputStream in) {
		// Decodes with the platform's default charset; parse never closes the stream.
		reader = new InputStreamReader(in);
	}

	/** The points of the trace, each the list of its values. */
	public List<List<TraceValue<?>>> parse() throws ParseException {
		String text;
		try {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
			text = sb.toString();
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
		List<List<TraceValue<?>>> points = new ArrayList<List<TraceValue<?>>>();
		List<TraceValue<?>> point = new ArrayList<TraceValue<?>>();
		int i = 0;
		int len = text.length();
		while (i < len) {
			char c = text.charAt(i);
			if (c == ',') {
				// A comma always ends a point, so ",," adds an empty point.
				points.add(point);
				point = new ArrayList<TraceValue<?>>();
				i++;
			} else if (Character.isWhitespace(c) || c == '\'' || c == '"' || c == '!') {
				i++;
			} else if (c == 'T' || c == 'F') {
				point.add(new TraceValue<Boolean>(c == 'T'));
				i++;
			} else if (c == '-' || c == '+' || c == '.' || Character.isDigit(c)) {
				int start = i;
				i++;
				// A sign counts only as the first character, so "3-2" reads 3 then -2; "1e5" fails
				// at the e.
				while (i < len && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
					i++;
				}
				String number = text.substring(start, i);
				try {
					// A dot makes a Double, otherwise an Integer; "-", "1.2.3" or a value past the
					// int range throw.
					if (number.indexOf('.') >= 0) {
						point.add(new TraceValue<Double>(Double.valueOf(number)));
					} else {
						point.add(new TraceValue<Integer>(Integer.valueOf(number)));
					}
				} catch (NumberFormatException e) {
					throw new ParseException("Bad number \"" + number + "\" at " + start);
				}
			} else {
				throw new ParseException("Unexpected '" + c + "' at " + i);
			}
		}
		// An empty last point, from empty text or a trailing comma, is not added.
		if (!point.isEmpty()) {
			points.add(point);
		}
		return points;
	}
}
