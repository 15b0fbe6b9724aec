package com.lanrobex.mfconverter;

import java.io.IOException;

/**
 * A exception thrown, when something went wrong while reading a metafile from a stream.
 */
public class MetaFileCorruptException extends IOException {

	/** Serial version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public MetaFileCorruptException() {
		super();
	}

	/**
	 * Constructor
	 * @param detailMessage a detailed message for the reason of failing
	 */
	public MetaFileCorruptException(String detailMessage) {
		// Thrown when the leading bytes match no known signature. Being an IOException, it reaches
		// callers that catch IOException.
		super(detailMessage);
	}

}
