/*
 * Common request fields that every Erp*Params request body inherits, holding app key, session,
 * client origin, version and device identifiers.
 */
package com.ixvono.business.http;

public class ErpBaseParams
{
	/**
	 * Static, so Gson never writes it into a request; the value must be copied into appKey.
	 */
	public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Also static and not serialized; it only supplies a value for the from field.
     */
    public static final String FROM = "hefeixin_android";

	public String appKey;

	public String qytxl_session;

	public String from;

	public String version;

	public String device_id;

    public String client_id;

    /**
     * Leaves every field null; the caller fills them before sending.
     */
    public ErpBaseParams()
	{}

	@Override
    public String toString()
    {
        // Log text of all instance fields, including the session value; the static constants are
        // not shown.
        return "ErpBaseParams{" + "appKey='" + appKey + '\'' + ", qytxl_session='" + qytxl_session + '\'' + ", from='"
                + from + '\'' + ", version='" + version + '\'' + ", device_id='" + device_id + '\'' + ", client_id='"
                + client_id + '\'' + '}';
    }

}
