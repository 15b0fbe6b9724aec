/*
 * Collects what a DocumentSession needs into one PPTContext made from the target file and Android
 * context, and checks it in build(). setFileStorageProvider backs both the temp file manager and
 * the built-in typeface provider with the same storage. That call, setMessageProvider and
 * setSystemColorProvider must all happen before build(); otherwise Preconditions.checkNotNull
 * throws NullPointerException.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidTypefaceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import proguard.annotation.Keep;

/**
 * the builder for build session. there are several elements can be set in
 * builder, which include: path for file, message provider, etc.
 */
public class DocumentSessionBuilder {
	private DocumentSessionStatusListener listener;
	protected PPTContext context;

	public DocumentSessionBuilder(@Nonnull File ppt, @Nonnull Context innerContext) {
		// Null arguments throw NullPointerException here, not later at build time.
		Preconditions.checkNotNull(ppt);
		Preconditions.checkNotNull(innerContext);
		context = new PPTContext(ppt, innerContext);
	}

	public DocumentSessionBuilder setMessageProvider(
			IMessageProvider messageProvider) {
		context.setMessageProvider(messageProvider);
		return this;
	}

	public DocumentSessionBuilder setFileStorageProvider(FileStorageProvider storage) {
		context.setTempFileManager(new TempFileManager(storage));
		context.setInternalTypefaceProvider(new AndroidTypefaceProvider(storage));
		return this;
	}

	public DocumentSessionBuilder setSystemColorProvider(ISystemColorProvider sysColorProvider) {
		context.setSystemColorProvider(sysColorProvider);
		return this;
	}

	@Keep
	public DocumentSessionBuilder setSessionStatusListener(DocumentSessionStatusListener listener){
		this.listener =listener;
		return this;
	}

	@Keep
	public DocumentSession build() throws IOException{
		File ppt = context.getTargetFile();
		Preconditions.checkNotNull(ppt);
		Preconditions.checkNotNull(context.getMessageProvider());
		Preconditions.checkNotNull(context.getTempFileManager());
		Preconditions.checkNotNull(context.getInternalTypefaceProvider());
		Preconditions.checkNotNull(context.getSystemColorProvider());

		if (!ppt.exists()) {
			throw new FileNotFoundException(context.getMessageProvider()
					.getMessage(101));
		}
		if (!ppt.canRead()) {
		}
		if (!ppt.canWrite()) {
		}
		DocumentSession session = new DocumentSession(context);
		session.statusListener = listener;
		return session;
	}
}
