package com.welravio.rcs.business.service;

import android.content.Context;

import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;
import com.welravio.rcs.business.model.profile.QueryProfileResult;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.profile.SaxBookParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The user's profile and portrait on the profile (XCAP) server, read and written with the user's
 * token; each call waits for the server's answer, so callers run it off the main thread. The
 * documents are written and read by {@link SaxBookParser}. The server's address is the setting
 * {@code profile.server} (system property), by default this machine. A refused token (401/403)
 * answers the error "禁止", on which the callers fetch a new token.
 */
public class ProfileQueryService {

    private static final String TAG = "ProfileQueryService";
    public static final String ERROR_FORBIDDEN = "禁止";
    /**
     * The limit applies to connecting and to reading separately, so one call can wait about 30 s
     * before it fails.
     */
    private static final int TIMEOUT = 15 * 1000;

    /** The logged-in user's profile as last read; dropped when the user logs out. */
    public static ProfileModel cachedProfile;

    private static ProfileQueryService sInstance;

    /**
     * The context is not used; one instance serves the whole process and is made on the first
     * call, under the class lock.
     */
    public static synchronized ProfileQueryService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProfileQueryService();
        }
        return sInstance;
    }

    public static ProfileQueryService get(Context context) {
        return getInstance(context);
    }

    private static String profileUrl(String number) {
        return System.getProperty("profile.server", "http://127.0.0.1:18087") + "/profiledata/v1/tel:" + number;
    }

    /** Reads the profile of number. */
    public QueryProfileResult queryProfile(String user, String number, String token) {
        QueryProfileResult result = new QueryProfileResult();
        try {
            HttpURLConnection conn = open(profileUrl(number) + "/PCC.xml", "GET", user, token);
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    result.profileModel = SaxBookParser.getInstance().parseProfile(in);
                }
                if (result.profileModel != null) {
                    // This ETag is what updateProfile later sends as If-Match, so a write based on
                    // an older read is refused once the server's copy has changed.
                    result.profileModel.seteTag(conn.getHeaderField("ETag"));
                }
                // A 200 whose body does not parse counts as failure and leaves errorMsg null.
                result.success = result.profileModel != null;
            } else {
                result.errorMsg = errorOf(code);
            }
        } catch (Exception e) {
            LogF.e(TAG, "queryProfile: " + e);
            result.errorMsg = e.toString();
        }
        return result;
    }

    /** Stores a profile that the server does not hold yet. */
    public QueryProfileResult addProfile(String user, String number, ProfileModel profile, String token) {
        return putProfile(user, number, profile, token, false);
    }

    /** Replaces the profile the server holds, at the version (eTag) that was read. */
    public QueryProfileResult updateProfile(String user, String number, ProfileModel profile, String token) {
        return putProfile(user, number, profile, token, true);
    }

    private QueryProfileResult putProfile(String user, String number, ProfileModel profile, String token, boolean update) {
        QueryProfileResult result = new QueryProfileResult();
        try {
            String body = SaxBookParser.getInstance().serializeProfileReq(profile);
            HttpURLConnection conn = open(profileUrl(number) + "/PCC.xml", "PUT", user, token);
            // Only an update with a held eTag is conditional. An add, or an update without an
            // eTag, overwrites whatever the server holds.
            if (update && profile.geteTag() != null) {
                conn.setRequestProperty("If-Match", profile.geteTag());
            }
            int code = send(conn, "application/vnd.oma.cab-pcc+xml", body);
            // 200 means the document was replaced and 201 means it was created; both count as
            // stored.
            result.success = code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
            if (result.success) {
                result.profileModel = profile;
                // The caller's profile object changes here: it takes the new version, or null when
                // the server sends no ETag.
                profile.seteTag(conn.getHeaderField("ETag"));
            } else {
                result.errorMsg = errorOf(code);
            }
        } catch (Exception e) {
            LogF.e(TAG, "putProfile: " + e);
            result.errorMsg = e.toString();
        }
        return result;
    }

    /** Stores the user's portrait. */
    public QueryAvatarResult uploadAvatar(String user, String number, AvatarModel avatar, String token) {
        QueryAvatarResult result = new QueryAvatarResult();
        result.setNum(number);
        try {
            String body = SaxBookParser.getInstance().serializeAvatarReq(avatar);
            HttpURLConnection conn = open(profileUrl(number) + "/oma_status-icon/rcs_status_icon", "PUT", user, token);
            int code = send(conn, "application/vnd.oma.pres-content+xml", body);
            // The status is set only when the server answered. It stays null when an exception
            // came first, and queryAvatars relies on that.
            result.setStatus(String.valueOf(code));
            result.setSuccess(code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED);
            if (result.getSuccess()) {
                avatar.seteTag(conn.getHeaderField("ETag"));
                result.setAvatarModel(avatar);
            } else {
                result.setErrorMsg(errorOf(code));
            }
        } catch (Exception e) {
            LogF.e(TAG, "uploadAvatar: " + e);
            result.setErrorMsg(e.toString());
        }
        return result;
    }

    /**
     * Reads the number's portrait at the size asked for ("120" or "640"); with the version (eTag) held, an
     * unchanged portrait answers success without one.
     */
    public QueryAvatarResult queryAvatar(String number, String user, String eTag, String token, String size) {
        QueryAvatarResult result = new QueryAvatarResult();
        result.setNum(number);
        try {
            HttpURLConnection conn = open(profileUrl(number) + "/oma_status-icon/rcs_status_icon", "GET", user, token);
            conn.setRequestProperty("X-Resolution", size);
            if (eTag != null && !eTag.isEmpty()) {
                conn.setRequestProperty("If-None-Match", eTag);
            }
            int code = conn.getResponseCode();
            result.setStatus(String.valueOf(code));
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    AvatarModel avatar = SaxBookParser.getInstance().parseAvatar(in);
                    if (avatar != null) {
                        avatar.seteTag(conn.getHeaderField("ETag"));
                    }
                    result.setAvatarModel(avatar);
                }
                result.setSuccess(result.getAvatarModel() != null);
            } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // 304 means the held version is current. This is success with no avatar model, so
                // the caller keeps its copy.
                result.setSuccess(true);
            } else {
                result.setErrorMsg(errorOf(code));
            }
        } catch (Exception e) {
            LogF.e(TAG, "queryAvatar: " + e);
            result.setErrorMsg(e.toString());
        }
        return result;
    }

    /** The portraits of several numbers (each with the version held); null when the server can't be reached. */
    public java.util.List<QueryAvatarResult> queryAvatars(java.util.Map<String, String> numbersToETags, String user,
            String token, String size) {
        java.util.List<QueryAvatarResult> results = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, String> e : numbersToETags.entrySet()) {
            QueryAvatarResult r = queryAvatar(e.getKey(), user, e.getValue(), token, size);
            // No status means this number got no answer at all. The whole batch is then given up
            // and the results gathered so far are dropped. Numbers answered with an HTTP error
            // stay in the list.
            if (r.getStatus() == null) {
                return null;
            }
            results.add(r);
        }
        return results;
    }

    private static HttpURLConnection open(String url, String method, String user, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Authorization", "Bearer " + token);
        // The request is made as the user, whatever number the path names.
        conn.setRequestProperty("X-3GPP-Intended-Identity", "tel:" + user);
        return conn;
    }

    private static int send(HttpURLConnection conn, String contentType, String body) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType + ";charset=utf-8");
        // Closing the stream ends the body; getResponseCode then waits for the answer.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return conn.getResponseCode();
    }

    private static String errorOf(int code) {
        // Only 401 and 403 become ERROR_FORBIDDEN, the callers' cue to fetch a new token. Any
        // other code reads like "HTTP 404".
        return code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN
                ? ERROR_FORBIDDEN : "HTTP " + code;
    }
}
