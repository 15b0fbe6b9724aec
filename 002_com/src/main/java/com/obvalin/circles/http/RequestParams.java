package com.obvalin.circles.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request's parameters: the query of a GET, or the form body (UTF-8) of a POST or PUT; with a
 * file among them the body is multipart/form-data.
 */
public class RequestParams {

	/**
	 * ConcurrentHashMap rejects null keys and values, which put filters out.
	 */
	public ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();
	/**
	 * A second put for the same key replaces the first file.
	 */
	private final ConcurrentHashMap<String, FilePart> fileParams = new ConcurrentHashMap<String, FilePart>();

	private static final class FilePart {
		final InputStream in;
		final String name;
		final String contentType;

		FilePart(InputStream in, String name, String contentType) {
			this.in = in;
			this.name = name;
			this.contentType = contentType;
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		// The file is opened here, so a missing file throws now rather than when the request is
		// sent.
		put(key, new FileInputStream(file), file.getName(), "application/octet-stream");
	}

	public void put(String key, InputStream in, String fileName, String contentType) {
		// A null key or stream is dropped; a null file name or content type is kept.
		if (key != null && in != null) {
			fileParams.put(key, new FilePart(in, fileName, contentType));
		}
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public HttpEntity getEntity() {
		// One file makes the whole body multipart, string parameters included.
		if (!fileParams.isEmpty()) {
			SimpleMultipartEntity entity = new SimpleMultipartEntity();
			// Parts follow the map's order, not the order they were put.
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				entity.addPart(entry.getKey(), entry.getValue());
			}
			try {
				for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
					FilePart part = entry.getValue();
					// Each stream is read to its end and closed here, so a second getEntity can't
					// read the files again.
					entity.addPart(entry.getKey(), part.name, part.in, part.contentType);
				}
			} catch (IOException e) {
				// A failed read gives no entity at all rather than a partial one.
				return null;
			}
			return entity;
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			// Non-ASCII keys and values are percent-encoded as their UTF-8 bytes.
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this isn't reached.
			return null;
		}
	}
}
