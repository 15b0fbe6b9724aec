package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.powerpoint.android.AndroidFileStorageProvider;
import com.lanrobex.office.powerpoint.android.AndroidMessageProvider;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * The session builder of the app: messages from the app's resources, files in the app's folders,
 * the system colours of Android.
 */
public class AndroidDocumentSessionBuilder extends DocumentSessionBuilder {

	public AndroidDocumentSessionBuilder(@Nonnull File ppt, @Nonnull Context context) {
		super(ppt, context);
		setMessageProvider(new AndroidMessageProvider(context));
		setFileStorageProvider(new AndroidFileStorageProvider(context));
		setSystemColorProvider(new AndroidSystemColorProvider());
	}
}
