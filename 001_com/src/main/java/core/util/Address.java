package core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** A mail address with its display name ("Name &lt;user@host&gt;"). */
public class Address {

	private final String mAddress;
	private final String mPersonal;

	public Address(String address, String personal) {
		mAddress = address;
		// An empty display name is kept as null, so toString and pack treat it as absent.
		mPersonal = personal == null || personal.isEmpty() ? null : personal;
	}

	public Address(String address) {
		this(address, null);
	}

	public String getAddress() {
		return mAddress;
	}

	public String getPersonal() {
		return mPersonal;
	}

	@Override
	public String toString() {
		return mPersonal == null ? mAddress : "\"" + mPersonal + "\" <" + mAddress + ">";
	}

	public static String toString(Address[] addresses) {
		StringBuilder sb = new StringBuilder();
		for (Address a : addresses) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(a);
		}
		return sb.toString();
	}

	/**
	 * The addresses of a list as typed or as the mail server sends it: separated by "," or ";" (outside
	 * quotes and angle brackets), each "user@host" or "Name &lt;user@host&gt;". Empty entries are skipped.
	 */
	public static Address[] parseUnencoded(String list) {
		List<Address> out = new ArrayList<Address>();
		if (list == null) {
			return new Address[0];
		}
		StringBuilder item = new StringBuilder();
		boolean quoted = false;
		int angle = 0;
		for (int i = 0; i <= list.length(); i++) {
			// The index one past the end reads as a ',' so the last entry is flushed like the
			// others.
			char c = i < list.length() ? list.charAt(i) : ',';
			if (c == '"') {
				quoted = !quoted;
			} else if (c == '<') {
				angle++;
			} else if (c == '>') {
				angle--;
			}
			// Only separators outside quotes and brackets split. "a@b, \"Doe, J\" <j@x>" gives two
			// addresses. A stray '>' drives angle below 0 and still lets separators split.
			if ((c == ',' || c == ';') && !quoted && angle <= 0) {
				// A blank entry gives null and is skipped, so "a@b,,c@d" gives two addresses.
				Address a = parseOne(item.toString().trim());
				if (a != null) {
					out.add(a);
				}
				item.setLength(0);
			} else {
				item.append(c);
			}
		}
		return out.toArray(new Address[0]);
	}

	private static Address parseOne(String s) {
		if (s.isEmpty()) {
			return null;
		}
		// The last '<' and '>' are taken, so a bracket inside the display name does not cut the
		// address short.
		int lt = s.lastIndexOf('<');
		int gt = s.lastIndexOf('>');
		if (lt >= 0 && gt > lt) {
			String name = s.substring(0, lt).trim();
			// The length of at least 2 keeps a lone '"' from counting as both opening and closing
			// quote.
			if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
				name = name.substring(1, name.length() - 1);
			}
			return new Address(s.substring(lt + 1, gt).trim(), name);
		}
		return new Address(s);
	}

	/** The addresses in the local store's form (each address and name URL-encoded, ";" between, "," apart). */
	public static String pack(Address[] addresses) {
		if (addresses == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Address a : addresses) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(URLEncoder.encode(a.mAddress, "UTF-8"));
				if (a.mPersonal != null) {
					sb.append(';').append(URLEncoder.encode(a.mPersonal, "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** The addresses that {@link #pack} wrote; none for null or "". */
	public static Address[] unpack(String packed) {
		// Without this, "" would split into one empty item and give one address with an empty
		// text. pack of an empty array writes "", so the pair round-trips.
		if (packed == null || packed.isEmpty()) {
			return new Address[0];
		}
		List<Address> out = new ArrayList<Address>();
		try {
			for (String item : packed.split(",")) {
				// URLEncoder writes ',' and ';' as %2C and %3B, so the only raw separators here
				// are the ones pack wrote.
				String[] p = item.split(";", 2);
				out.add(new Address(URLDecoder.decode(p[0], "UTF-8"),
						p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : null));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return out.toArray(new Address[0]);
	}

	/** A text as the mail server escapes it for HTML (&amp;lt; &amp;gt; &amp;quot; &amp;#39; &amp;nbsp; &amp;amp;), plain again. */
	public static String revertHttpString(String s) {
		if (s == null) {
			return null;
		}
		// "&amp;" goes last, so "&amp;lt;" comes out as "&lt;" and not "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/** An address list with the server's quotes around each display name taken off ("\"Name\"&lt;a@b&gt;" to "Name&lt;a@b&gt;"). */
	public static String revertHttpAddressQuato(String s) {
		// Every '"' goes, including any inside a display name.
		return s == null ? null : s.replace("\"", "");
	}
}
