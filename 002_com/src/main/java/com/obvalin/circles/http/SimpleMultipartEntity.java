package com.obvalin.circles.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body; its content type carries the boundary, which CircleHttpClient sends
 * in place of the caller's content type.
 */
public class SimpleMultipartEntity extends AbstractHttpEntity {

	/**
	 * Built from the clock, so two entities made at different times get different boundaries.
	 */
	private final String boundary = "----" + Long.toHexString(System.nanoTime());
	/**
	 * Holds the parts; the closing boundary is added only when the body is read, so parts can
	 * still be added until then.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public SimpleMultipartEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String key, String value) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value + "\r\n");
	}

	/** Adds a file part: the stream is read to its end and closed. */
	public void addPart(String key, String fileName, InputStream in, String contentType) throws IOException {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n");
		// try-with-resources closes the stream even when a read fails.
		try (InputStream input = in) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
		// The CRLF ends the file's bytes before the next boundary.
		write("\r\n");
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}

	private byte[] body() {
		byte[] parts = out.toByteArray();
		// The closing boundary has "--" on both sides; it is all ASCII, so the platform charset is
		// enough.
		byte[] end = ("--" + boundary + "--\r\n").getBytes();
		byte[] all = new byte[parts.length + end.length];
		System.arraycopy(parts, 0, all, 0, parts.length);
		System.arraycopy(end, 0, all, parts.length, end.length);
		return all;
	}

	@Override
	public boolean isRepeatable() {
		// Repeatable, because the body is rebuilt from memory on each call.
		return true;
	}

	@Override
	public long getContentLength() {
		// Builds the whole body just to count it; each call copies every part.
		return body().length;
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(body());
	}

	@Override
	public boolean isStreaming() {
		// Not streaming: every byte is already in memory.
		return false;
	}
}
