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

	private final String boundary = "----" + Long.toHexString(System.nanoTime());
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public SimpleMultipartEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	private byte[] body() {
		byte[] parts = out.toByteArray();
		byte[] end = ("--" + boundary + "--\r\n").getBytes();
		byte[] all = new byte[parts.length + end.length];
		System.arraycopy(parts, 0, all, 0, parts.length);
		System.arraycopy(end, 0, all, parts.length, end.length);
		return all;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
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
		return false;
	}
}
