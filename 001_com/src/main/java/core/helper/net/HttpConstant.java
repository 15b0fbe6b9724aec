/*
 * Holds shared string constants: response code values and keys, the two request host addresses,
 * and the function name used for user login.
 */
package core.helper.net;

public class HttpConstant {

	public static final String KEY_CODE_SUCCESS = "S_OK";

	public static final String KEY_CODE = "code";

	public static final String KEY_CODE_INVALID_SESSION = "FA_INVALID_SESSION";

	public static final String KEY_VAR = "var";

	public static final String HTTP_S_HOST_DOMAIN = "https://mail.enterprise.example/s";

	public static  final  String HTTP_RM_HOST_DOMAIN = "https://mail.enterprise.example/RmWeb/mail";

	public static final String KEY_FUNC_USER_LOGIN = "user:login";

}
