package com.chinamobile.newmessage.groupmanage;

import com.chinamobile.newmessage.sdklayer.HttpClinentManager;
import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.chinamobile.newmessage.groupmanage.entity.CreateGroupQRCodeResBean;
import com.chinamobile.newmessage.groupmanage.entity.CreateGroupResBean;
import com.chinamobile.newmessage.groupmanage.entity.FTFaceaBuildGroupApplyBean;
import com.chinamobile.newmessage.groupmanage.entity.FTFaceaBuildGroupJionBean;
import com.chinamobile.newmessage.groupmanage.entity.GroupInfoResBean;
import com.chinamobile.newmessage.groupmanage.entity.GroupListResBean;
import com.chinamobile.newmessage.groupmanage.entity.GroupPassWordResBean;
import com.chinamobile.newmessage.groupmanage.entity.ScanGroupQRCodeResBean;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.ixvono.common.utils.LogF;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the group server (XCAP style: XML documents over HTTP). Each call sends one request
 * and reports on its callback: onSuccess with the answer parsed into the bean the caller names (or
 * the answer's text, for String) and the answer's ETag, or onFailure with the HTTP code (-1 when
 * the server can't be reached) and the reason. The server's address is URLConst's group-management
 * (face-to-face, QR code, read-receipt, password) address of the environment in use.
 */
public class GroupManagerNetControl {

    private static final String TAG = "GroupManagerNetControl";
    /**
     * Every write body is UTF-8 XML; put adds the XML declaration in front.
     */
    private static final MediaType XML = MediaType.parse("application/xml; charset=utf-8");
    private static GroupManagerNetControl instance;
    /** The group server of the environment in use, as it stands when this class loads. */
    public static final String BASE_URL = groupServer();
    /** The group QR code server of the environment in use (the older scan screen's group lookups). */
    public static final String mQrUrl = qrServer();

    /**
     * Both methods run on OkHttp's callback thread, not the main thread, so callers must switch
     * threads before they touch views.
     */
    public interface RequestCallback<T> {
        void onSuccess(T t, String etag);

        void onFailure(int code, String description);
    }

    public static synchronized GroupManagerNetControl getInstance() {
        if (instance == null) {
            instance = new GroupManagerNetControl();
        }
        return instance;
    }

    private static String pick(String test, String gray, String normal) {
        // Read again at every call, so the request methods follow an environment switch while
        // BASE_URL and mQrUrl keep the one from load time.
        int env = EnvUtils.getLoginTestEnvironmentType();
        if (env == NewMsgConst.TEST_ENVIRONMENT_TYPE) {
            return test;
        }
        // Any environment other than test or gray uses the normal server.
        return env == NewMsgConst.GRAY_ENVORONMENT_TYPE ? gray : normal;
    }

    private static String groupServer() {
        return pick(URLConst.GROUP_MANAGER_TEST_URL, URLConst.GROUP_MANAGER_GRAY_URL, URLConst.GROUP_MANAGER_NORMAL_URL);
    }

    private static String faceServer() {
        return pick(URLConst.FACE_TEST_URL, URLConst.FACE_GRAY_URL, URLConst.FACE_NORMAL_URL);
    }

    private static String qrServer() {
        return pick(URLConst.QR_TEST_URL, URLConst.QR_GRAY_URL, URLConst.QR_NORMAL_URL);
    }

    private static String passwordServer() {
        return pick(URLConst.GROUP_PASSWORD_TEST_URL, URLConst.GROUP_PASSWORD_GRAY_URL, URLConst.GROUP_PASSWORD_NORMAL_URL);
    }

    private static String readServer() {
        return pick(URLConst.READED_TEST_URL, URLConst.READED_GRAY_URL, URLConst.READED_NORMAL_URL);
    }

    /**
     * version goes into the query string, encoded by OkHttp; a null value adds the key without
     * "=".
     */
    public void getGroupListReq(String version, RequestCallback<GroupListResBean> callback) {
        get(groupServer(), "/group/list", callback, GroupListResBean.class, "version", version);
    }

    public void getGroupInfoReq(String groupUri, RequestCallback<GroupInfoResBean> callback) {
        get(groupServer(), "/group/info", callback, GroupInfoResBean.class, "uri", groupUri);
    }

    /**
     * Each member becomes <entry><uri>…</uri></entry> after the name, in array order; an empty
     * array sends only the name, and a null array throws.
     */
    public void createGroupReq(String subject, String[] members, RequestCallback<CreateGroupResBean> callback) {
        StringBuilder list = new StringBuilder();
        for (String member : members) {
            list.append(element("entry", leaf("uri", member)));
        }
        put(groupServer(), "/group/create", element("resource-lists",
                element("list", leaf("name", subject) + list)), callback, CreateGroupResBean.class);
    }

    /**
     * With a null bean type a success carries a null result: only the ETag and the fact of a 2xx
     * answer.
     */
    public void disbandmentGroup(String groupUri, RequestCallback callback) {
        put(groupServer(), "/group/disband", element("group", leaf("uri", groupUri)), callback, null);
    }

    /**
     * Adding and removing send the same shape: the group's uri first, then one entry per member.
     */
    public void inviteMember(String groupUri, List<String> members, RequestCallback callback) {
        put(groupServer(), "/group/members/add", members(groupUri, members), callback, null);
    }

    public void removeMembers(String groupUri, List<String> members, RequestCallback callback) {
        put(groupServer(), "/group/members/remove", members(groupUri, members), callback, null);
    }

    public void setGroupName(String groupUri, String name, RequestCallback callback) {
        put(groupServer(), "/group/name", element("group", leaf("uri", groupUri) + leaf("name", name)), callback, null);
    }

    public void setGroupNikeName(String groupUri, String displayName, RequestCallback callback) {
        put(groupServer(), "/group/nickname", element("group", leaf("uri", groupUri)
                + leaf("display-name", displayName)), callback, null);
    }

    public void setGroupOwner(String groupUri, String owner, RequestCallback callback) {
        put(groupServer(), "/group/owner", element("group", leaf("uri", groupUri) + leaf("owner", owner)), callback, null);
    }

    public void handleGroupInvite(String groupUri, String inviter, boolean accept, RequestCallback callback) {
        put(groupServer(), "/group/invite", element("group", leaf("uri", groupUri) + leaf("inviter", inviter)
                + leaf("accept", String.valueOf(accept))), callback, null);
    }

    /** Asks the server to let the user into the group directly (an invitation it holds already); nobody waits for the answer. */
    public void getGroupDirectJoin(String user, String conversationId, String groupUri) {
        // Without a callback, a failure to reach the server only shows in the log, and an error
        // answer is not seen at all.
        put(groupServer(), "/group/join", element("group", leaf("uri", groupUri)
                + leaf("conversation-id", conversationId) + leaf("user", user)), null, null);
    }

    /**
     * This call goes to the read-receipt server, not the group server.
     */
    public void groupMsgRead(String msgId, String phone, String participantUri, String groupId, RequestCallback callback) {
        put(readServer(), "/group/message/read", element("read", leaf("message-id", msgId) + leaf("user", phone)
                + leaf("participant-uri", participantUri) + leaf("group-id", groupId)), callback, null);
    }

    public void creatGroupPasswordAction(String groupUri, RequestCallback<GroupPassWordResBean> callback) {
        put(passwordServer(), "/group/password", element("group", leaf("uri", groupUri)), callback, GroupPassWordResBean.class);
    }

    public void createGroupQRcode(String groupId, RequestCallback<CreateGroupQRCodeResBean> callback) {
        put(qrServer(), "/group/qrcode", element("group", leaf("uri", groupId)), callback, CreateGroupQRCodeResBean.class);
    }

    public void scanGroupQRcodeGetGroupInfo(String scanResult, RequestCallback<ScanGroupQRCodeResBean> callback) {
        put(qrServer(), "/group/qrcode/scan", element("scan", leaf("result", scanResult)), callback, ScanGroupQRCodeResBean.class);
    }

    /**
     * String.class hands back the answer's raw text without parsing it as XML.
     */
    public void adoptQRcodeApplyJoinGroup(String groupUri, String uuid, String referBy, String name, RequestCallback<String> callback) {
        put(qrServer(), "/group/qrcode/join", element("group", leaf("uri", groupUri) + leaf("uuid", uuid)
                + leaf("refer-by", referBy) + leaf("display-name", name)), callback, String.class);
    }

    public void faceToFaceaApplication(String longitude, String latitude, String command,
                                       RequestCallback<FTFaceaBuildGroupApplyBean> callback) {
        // Apply sends no command-id; join and quit include theirs whenever it isn't null.
        put(faceServer(), "/group/face/apply", face(longitude, latitude, command, null), callback, FTFaceaBuildGroupApplyBean.class);
    }

    public void requestJoinGroupChat(String longitude, String latitude, String command, String commandId,
                                     RequestCallback<FTFaceaBuildGroupJionBean> callback) {
        put(faceServer(), "/group/face/join", face(longitude, latitude, command, commandId), callback, FTFaceaBuildGroupJionBean.class);
    }

    public void faceToFaceaQuitApplication(String longitude, String latitude, String command, String commandId,
                                           RequestCallback<String> callback) {
        put(faceServer(), "/group/face/quit", face(longitude, latitude, command, commandId), callback, String.class);
    }

    private static String face(String longitude, String latitude, String command, String commandId) {
        // A null command-id leaves out the whole element, where leaf would write it empty.
        return element("entry", leaf("longitude", longitude) + leaf("latitude", latitude)
                + leaf("command", command) + (commandId == null ? "" : leaf("command-id", commandId)));
    }

    private static String members(String groupUri, List<String> members) {
        StringBuilder list = new StringBuilder(leaf("uri", groupUri));
        for (String member : members) {
            list.append(element("entry", leaf("uri", member)));
        }
        return element("list", list.toString());
    }

    private static String element(String name, String content) {
        // Neither the name nor the content is escaped here, so the content must already be XML;
        // only leaf escapes.
        return "<" + name + ">" + (content == null ? "" : content) + "</" + name + ">";
    }

    /** An element holding a value as text, with the XML special characters escaped. */
    private static String leaf(String name, String value) {
        // & has to be replaced first, or the & of "&lt;" would be escaped again. For example
        // "A&B<1>" becomes "A&amp;B&lt;1&gt;". Quotes are left as they are, which text content
        // allows.
        return element(name, value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    }

    private <T> void get(String server, String path, RequestCallback<T> callback, Class<T> type, String key, String value) {
        // An empty server, or one without a scheme, doesn't parse: the callback fails with -1 and
        // no request is sent.
        HttpUrl url = HttpUrl.parse(server + path);
        if (url == null) {
            fail(callback, -1, "bad server address " + server);
            return;
        }
        send(new Request.Builder().url(url.newBuilder().addQueryParameter(key, value).build()).get().build(), callback, type);
    }

    private <T> void put(String server, String path, String xml, RequestCallback<T> callback, Class<T> type) {
        HttpUrl url = HttpUrl.parse(server + path);
        if (url == null) {
            fail(callback, -1, "bad server address " + server);
            return;
        }
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml;
        // Every write goes out as a POST.
        send(new Request.Builder().url(url).post(RequestBody.create(XML, body)).build(), callback, type);
    }

    private <T> void send(Request request, final RequestCallback<T> callback, final Class<T> type) {
        // The call is queued, not run, so this method returns before any callback.
        HttpClinentManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, call.request().url() + ": " + e);
                fail(callback, -1, e.getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full first; string() also closes it.
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    // The reason is the error answer's text when there is one, else the HTTP
                    // status message.
                    fail(callback, response.code(), body.isEmpty() ? response.message() : body);
                    return;
                }
                // This check comes after the error branch because fail accepts a null callback
                // too.
                if (callback == null) {
                    return;
                }
                T result = null;
                try {
                    // The raw text is returned, even when it is empty.
                    if (type == String.class) {
                        result = (T) body;
                    } else if (type != null && !body.isEmpty()) {
                        XStream xStream = new XStream();
                        // XStream builds only the classes of the entity package and its
                        // subpackages; a bean from anywhere else fails as unreadable.
                        xStream.allowTypesByWildcard(new String[]{"com.chinamobile.newmessage.groupmanage.entity.**"});
                        // Elements the bean doesn't declare are skipped instead of failing the
                        // parse.
                        xStream.ignoreUnknownElements();
                        // Registers the bean's annotations, so the answer's element names map onto
                        // its fields.
                        xStream.processAnnotations(type);
                        result = (T) xStream.fromXML(body);
                    }
                } catch (RuntimeException e) {
                    // Parse errors keep the answer's 2xx code, which tells them apart from -1 (no
                    // connection) and from HTTP error codes.
                    fail(callback, response.code(), "unreadable answer: " + e.getMessage());
                    return;
                }
                // The ETag is null when the server sends none.
                callback.onSuccess(result, response.header("ETag"));
            }
        });
    }

    /**
     * Every failure path goes through here, so a null callback is always allowed.
     */
    private static void fail(RequestCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(code, description);
        }
    }
}
