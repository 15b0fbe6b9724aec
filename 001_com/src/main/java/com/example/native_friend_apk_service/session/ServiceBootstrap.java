package com.example.native_friend_apk_service.session;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.service.CoreService;

/** Starts the friends service (its core service) in the app's main process. */
public class ServiceBootstrap {

	public static void init(Context context) {
		// The intent has no action, so CoreService starts but runs nothing for it.
		context.startService(new Intent(context, CoreService.class));
	}
}
