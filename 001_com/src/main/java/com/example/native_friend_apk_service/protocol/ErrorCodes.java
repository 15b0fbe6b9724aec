package com.example.native_friend_apk_service.protocol;

import java.util.List;

/**
 * Error codes of the friends server that a new token may mend.
 */
public class ErrorCodes {

	public static final List<Integer> retryCodes = StatusCodes.TOKEN_ERROR_CODES;
}
