package com.example.native_friend_apk_service.protocol;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answer codes of the friends server.
 */
public class StatusCodes {

	/** The user's token is refused (missing, wrong or expired): fetch a new one. */
	public static final List<Integer> TOKEN_ERROR_CODES = Collections.unmodifiableList(Arrays.asList(401, 403, 413));
}
