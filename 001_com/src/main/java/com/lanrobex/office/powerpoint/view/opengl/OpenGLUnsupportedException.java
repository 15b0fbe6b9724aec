/*
 * Checked exception marking that OpenGL cannot be used, raised when the GL or EGL classes are
 * missing or EGL setup fails; its constructors mirror those of Exception.
 */
package com.lanrobex.office.powerpoint.view.opengl;

public class OpenGLUnsupportedException extends Exception {

	private static final long serialVersionUID = -5136354706421418101L;

	public OpenGLUnsupportedException() {
		super();
	}

	public OpenGLUnsupportedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public OpenGLUnsupportedException(String detailMessage) {
		super(detailMessage);
	}

	public OpenGLUnsupportedException(Throwable throwable) {
		super(throwable);
	}

}
