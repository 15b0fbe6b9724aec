package core.helper;

import android.content.Context;

/**
 * A mail account as a screen signs in with it: the address, its password and the sender addresses
 * (aliases) the server lists for it, with the screen that made it.
 */
public class Account {

    private final Context mContext;
    private final String mUuid;
    private final String mFrom;
    private String mEmail;
    private String mPwd;
    /**
     * Starts as "", and setAllAliasInfos turns null into "", so this is never null.
     */
    private String mAllAliasInfos = "";

    public Account(Context context) {
        // With this constructor uuid and from stay null.
        this(context, null, null);
    }

    public Account(Context context, String uuid, String from) {
        mContext = context;
        mUuid = uuid;
        mFrom = from;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        // The password is held as plain text in memory.
        mPwd = pwd;
    }

    /** The account's sender addresses, comma-separated ("" when the server listed none). */
    public String getAllAliasInfos() {
        return mAllAliasInfos;
    }

    public void setAllAliasInfos(String allAliasInfos) {
        mAllAliasInfos = allAliasInfos == null ? "" : allAliasInfos;
    }
}
