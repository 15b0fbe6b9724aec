package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lanrobex.office.crypto.rc4.RC4Base;
import com.lanrobex.office.crypto.rc4.RC4Key;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * One open PDF file: its pages, their sizes, and the password check of the standard security
 * handler (revisions 2 to 4). Reads the file's object structure itself (plain objects and
 * Flate-compressed object streams). Drawing a page's content hands on to Android's PdfRenderer
 * where it runs; where it doesn't (the JVM), pages stay blank: the content renderer is not rebuilt.
 */
public class PDFCore {
	private static final byte[] PASSWORD_PAD = {
			0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
			(byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
			0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A };
	private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
	private static final Pattern STREAM = Pattern.compile("<<(.*?)>>\\s*stream\\r?\\n", Pattern.DOTALL);

	/** A flag that tells a running page job to stop. */
	public class Cookie {
		private volatile boolean aborted;

		public void abort() {
			aborted = true;
		}

		public boolean isAborted() {
			return aborted;
		}

		public void destroy() {
			aborted = true;
		}
	}

	private final String path;
	private final String text;
	private final Map<Integer, String> objects = new HashMap<>();
	private final List<PointF> pageSizes = new ArrayList<>();
	private String encrypt;
	private boolean authenticated;
	private PdfRenderer renderer;
	private ParcelFileDescriptor descriptor;

	public PDFCore(Context context, String path) throws IOException {
		this.path = path;
		byte[] data = readAll(new File(path));
		text = new String(data, StandardCharsets.ISO_8859_1);
		if (!text.startsWith("%PDF-")) {
			throw new IOException("not a PDF file: " + path);
		}
		readObjects();
		String trailer = lastTrailer();
		String encryptRef = find(trailer, "/Encrypt\\s+(\\d+)\\s+\\d+\\s+R");
		if (encryptRef != null) {
			encrypt = objects.get(Integer.valueOf(encryptRef));
		} else if (find(trailer, "/Encrypt\\s*(<<)") != null) {
			encrypt = trailer.substring(trailer.indexOf("/Encrypt"));
		}
		authenticated = encrypt == null;
		String root = find(trailer, "/Root\\s+(\\d+)\\s+\\d+\\s+R");
		if (root != null) {
			String pages = find(objects.get(Integer.valueOf(root)), "/Pages\\s+(\\d+)\\s+\\d+\\s+R");
			if (pages != null) {
				collectPages(Integer.parseInt(pages), null, 0);
			}
		}
		if (pageSizes.isEmpty()) {
			throw new IOException("no pages in " + path);
		}
	}

	private static byte[] readAll(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	private static String find(String s, String regex) {
		if (s == null) {
			return null;
		}
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	private void readObjects() {
		Matcher m = OBJECT.matcher(text);
		while (m.find()) {
			String body = m.group(3);
			objects.put(Integer.valueOf(m.group(1)), body);
			if (body.contains("/ObjStm")) {
				readObjectStream(body);
			}
		}
	}

	/** Objects packed in a Flate-compressed object stream (PDF 1.5). */
	private void readObjectStream(String body) {
		Matcher m = STREAM.matcher(body);
		if (!m.find() || !m.group(1).contains("/FlateDecode")) {
			return;
		}
		String n = find(m.group(1), "/N\\s+(\\d+)");
		String first = find(m.group(1), "/First\\s+(\\d+)");
		int end = body.lastIndexOf("endstream");
		if (n == null || first == null || end < m.end()) {
			return;
		}
		byte[] packed = body.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1);
		Inflater inflater = new Inflater();
		inflater.setInput(packed);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			while (!inflater.finished()) {
				int len = inflater.inflate(buf);
				if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, len);
			}
		} catch (java.util.zip.DataFormatException e) {
			return;
		} finally {
			inflater.end();
		}
		String s = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
		int start = Integer.parseInt(first);
		String[] header = s.substring(0, Math.min(start, s.length())).trim().split("\\s+");
		int count = Math.min(Integer.parseInt(n), header.length / 2);
		for (int i = 0; i < count; i++) {
			int from = start + Integer.parseInt(header[2 * i + 1]);
			int to = i + 1 < count ? start + Integer.parseInt(header[2 * i + 3]) : s.length();
			if (from <= to && to <= s.length()) {
				objects.put(Integer.valueOf(header[2 * i]), s.substring(from, to));
			}
		}
	}

	private String lastTrailer() {
		int t = text.lastIndexOf("trailer");
		if (t >= 0) {
			return text.substring(t);
		}
		// A cross-reference stream holds the trailer's entries in its own dictionary.
		for (String body : objects.values()) {
			if (body.contains("/XRef") && body.contains("/Root")) {
				return body;
			}
		}
		return "";
	}

	private void collectPages(int ref, String inheritedBox, int depth) {
		String node = objects.get(ref);
		if (node == null || depth > 64) {
			return;
		}
		String box = find(node, "/MediaBox\\s*\\[([^\\]]*)\\]");
		if (box == null) {
			box = inheritedBox;
		}
		String kids = find(node, "/Kids\\s*\\[([^\\]]*)\\]");
		if (kids != null && !node.matches("(?s).*/Type\\s*/Page\\b(?!s).*")) {
			Matcher k = Pattern.compile("(\\d+)\\s+\\d+\\s+R").matcher(kids);
			while (k.find()) {
				collectPages(Integer.parseInt(k.group(1)), box, depth + 1);
			}
			return;
		}
		float width = 612, height = 792;
		if (box != null) {
			String[] v = box.trim().split("\\s+");
			if (v.length == 4) {
				width = Math.abs(Float.parseFloat(v[2]) - Float.parseFloat(v[0]));
				height = Math.abs(Float.parseFloat(v[3]) - Float.parseFloat(v[1]));
			}
		}
		pageSizes.add(new PointF(width, height));
	}

	public boolean needsPassword() {
		return !authenticated;
	}

	/**
	 * Checks a password against the file's security handler, as the user or the owner password.
	 * An unencrypted file accepts any password.
	 */
	public boolean authenticatePassword(String password) {
		if (encrypt == null) {
			return true;
		}
		if (!authenticated) {
			authenticated = checkPassword(password == null ? "" : password);
		}
		return authenticated;
	}

	private boolean checkPassword(String password) {
		String filter = find(encrypt, "/Filter\\s*/(\\w+)");
		String revision = find(encrypt, "/R\\s+(\\d+)");
		byte[] owner = stringValue(encrypt, "/O");
		byte[] user = stringValue(encrypt, "/U");
		String p = find(encrypt, "/P\\s+(-?\\d+)");
		byte[] id = stringValue(find(lastTrailer(), "/ID\\s*\\[(.*?)\\]"), "");
		if (!"Standard".equals(filter) || revision == null || owner == null || user == null || p == null) {
			return false;
		}
		int r = Integer.parseInt(revision);
		if (r < 2 || r > 4) {
			return false;
		}
		String lengthValue = find(withoutCryptFilters(encrypt), "/Length\\s+(\\d+)");
		int keyLength = r == 2 ? 5 : (lengthValue != null ? Integer.parseInt(lengthValue) / 8 : 5);
		boolean encryptMetadata = !"false".equals(find(encrypt, "/EncryptMetadata\\s+(\\w+)"));
		byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
		try {
			if (checkUserPassword(pw, owner, user, (int) Long.parseLong(p), id, r, keyLength, encryptMetadata)) {
				return true;
			}
			// The owner password unlocks the user password hidden in /O.
			byte[] ownerKey = md5(pad(pw));
			if (r >= 3) {
				for (int i = 0; i < 50; i++) {
					ownerKey = md5(Arrays.copyOf(ownerKey, keyLength));
				}
			}
			ownerKey = Arrays.copyOf(ownerKey, keyLength);
			byte[] userPassword = owner.clone();
			if (r == 2) {
				rc4(ownerKey, userPassword);
			} else {
				for (int i = 19; i >= 0; i--) {
					rc4(xor(ownerKey, i), userPassword);
				}
			}
			return checkUserPassword(userPassword, owner, user, (int) Long.parseLong(p), id, r, keyLength,
					encryptMetadata);
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}

	private static boolean checkUserPassword(byte[] pw, byte[] owner, byte[] user, int permissions, byte[] id,
			int r, int keyLength, boolean encryptMetadata) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(pad(pw));
		md.update(Arrays.copyOf(owner, 32));
		md.update(new byte[] { (byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
				(byte) (permissions >> 24) });
		if (id != null) {
			md.update(id);
		}
		if (r >= 4 && !encryptMetadata) {
			md.update(new byte[] { -1, -1, -1, -1 });
		}
		byte[] key = md.digest();
		if (r >= 3) {
			for (int i = 0; i < 50; i++) {
				key = md5(Arrays.copyOf(key, keyLength));
			}
		}
		key = Arrays.copyOf(key, keyLength);
		if (r == 2) {
			byte[] check = PASSWORD_PAD.clone();
			rc4(key, check);
			return user.length >= 32 && Arrays.equals(check, Arrays.copyOf(user, 32));
		}
		md.reset();
		md.update(PASSWORD_PAD);
		if (id != null) {
			md.update(id);
		}
		byte[] check = md.digest();
		for (int i = 0; i < 20; i++) {
			rc4(xor(key, i), check);
		}
		return user.length >= 16 && Arrays.equals(check, Arrays.copyOf(user, 16));
	}

	/** The dictionary with its /CF sub-dictionary taken out, so that its entries aren't read as top-level ones. */
	private static String withoutCryptFilters(String dict) {
		Matcher m = Pattern.compile("/CF\\s*<<").matcher(dict);
		if (!m.find()) {
			return dict;
		}
		int depth = 0;
		for (int i = m.end() - 2; i < dict.length() - 1; i++) {
			if (dict.startsWith("<<", i)) {
				depth++;
				i++;
			} else if (dict.startsWith(">>", i)) {
				depth--;
				i++;
				if (depth == 0) {
					return dict.substring(0, m.start()) + dict.substring(i + 1);
				}
			}
		}
		return dict;
	}

	private static byte[] pad(byte[] pw) {
		byte[] padded = new byte[32];
		int n = Math.min(32, pw.length);
		System.arraycopy(pw, 0, padded, 0, n);
		System.arraycopy(PASSWORD_PAD, 0, padded, n, 32 - n);
		return padded;
	}

	private static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	private static byte[] xor(byte[] key, int value) {
		byte[] k = key.clone();
		for (int i = 0; i < k.length; i++) {
			k[i] ^= value;
		}
		return k;
	}

	private static void rc4(byte[] key, byte[] data) {
		RC4Key state = new RC4Key();
		RC4Base.prepare_key(key, key.length, state);
		RC4Base.rc4(data, 0, data.length, state);
	}

	/** A literal or hex string that follows the given key (or starts the text, for an empty key). */
	private static byte[] stringValue(String dict, String key) {
		if (dict == null) {
			return null;
		}
		int i = key.isEmpty() ? 0 : indexOfKey(dict, key);
		if (i < 0) {
			return null;
		}
		i += key.length();
		while (i < dict.length() && Character.isWhitespace(dict.charAt(i))) {
			i++;
		}
		if (i >= dict.length()) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (dict.charAt(i) == '<') {
			int end = dict.indexOf('>', i);
			String hex = dict.substring(i + 1, end).replaceAll("\\s", "");
			if (hex.length() % 2 == 1) {
				hex += "0";
			}
			for (int j = 0; j < hex.length(); j += 2) {
				out.write(Integer.parseInt(hex.substring(j, j + 2), 16));
			}
			return out.toByteArray();
		}
		if (dict.charAt(i) != '(') {
			return null;
		}
		int depth = 0;
		for (i++; i < dict.length(); i++) {
			char c = dict.charAt(i);
			if (c == '\\' && i + 1 < dict.length()) {
				char e = dict.charAt(++i);
				switch (e) {
				case 'n': out.write('\n'); break;
				case 'r': out.write('\r'); break;
				case 't': out.write('\t'); break;
				case 'b': out.write('\b'); break;
				case 'f': out.write('\f'); break;
				case '\r': case '\n': break;
				default:
					if (e >= '0' && e <= '7') {
						int v = 0, k = 0;
						while (k < 3 && i < dict.length() && dict.charAt(i) >= '0' && dict.charAt(i) <= '7') {
							v = v * 8 + (dict.charAt(i++) - '0');
							k++;
						}
						i--;
						out.write(v);
					} else {
						out.write(e);
					}
				}
			} else if (c == '(') {
				depth++;
				out.write(c);
			} else if (c == ')') {
				if (depth-- == 0) {
					break;
				}
				out.write(c);
			} else {
				out.write(c);
			}
		}
		return out.toByteArray();
	}

	private static int indexOfKey(String dict, String key) {
		Matcher m = Pattern.compile(Pattern.quote(key) + "(?![A-Za-z])").matcher(dict);
		return m.find() ? m.start() : -1;
	}

	public int countPages() {
		return pageSizes.size();
	}

	public PointF getPageSize(int page) {
		return pageSizes.get(page);
	}

	/**
	 * Draws a page scaled to the bitmap's size onto a white background. The content is drawn by
	 * PdfRenderer where the platform has it working; otherwise the page stays white.
	 */
	public void drawPage(Bitmap bitmap, int page, Cookie cookie) {
		bitmap.eraseColor(0xFFFFFFFF);
		if (!authenticated || (cookie != null && cookie.isAborted())) {
			return;
		}
		try {
			if (renderer == null) {
				descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
				renderer = new PdfRenderer(descriptor);
			}
			PdfRenderer.Page p = renderer.openPage(page);
			p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			p.close();
		} catch (Throwable e) {
			// No working renderer here (or it can't take this file): the page stays blank.
		}
	}

	public void onDestroy() {
		try {
			if (renderer != null) {
				renderer.close();
			}
			if (descriptor != null) {
				descriptor.close();
			}
		} catch (Throwable e) {
			// already closed
		}
		renderer = null;
		descriptor = null;
	}
}
