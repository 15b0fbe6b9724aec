package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;

import com.ixvono.business.http.XCAPRequestUtils;
import com.ixvono.business.http.XCAPResponse;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.PersonConfig;
import com.ixvono.business.model.PersonConfigUtils;
import com.ixvono.common.utils.LogF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;

/**
 * Fetches the user's personal configuration (do-not-disturb, switches) and the pinned
 * conversations from the XCAP server and hands each answer to {@link PersonConfigUtils}, which
 * writes it into the local store.
 */
public class ManagePersonalCfg {

    private static final String TAG = "ManagePersonalCfg";
    private static final String PERSONAL_CFG_FILE = "S-CAB-UP.xml";

    private static ManagePersonalCfg sInstance;
    private final Context mContext;

    public interface UiCallback {
        void onResult(boolean isSuccess, int respCode);
    }

    public interface MailCallBack {
        void onFinish(int responseCode);
    }

    private ManagePersonalCfg(Context context) {
        // Keeps the application context when there is one, since this singleton outlives any
        // activity that first asks for it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context only matters on the first call. Later calls get the same instance whatever they
     * pass.
     */
    public static synchronized ManagePersonalCfg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ManagePersonalCfg(context);
        }
        return sInstance;
    }

    /** The personal configuration document of the XCAP server. */
    public void getPersonConfigFormServer() {
        request(PERSONAL_CFG_FILE, XCAPRequestUtils.TYPE_GET_PERSONAL_CONFIG, false);
    }

    /** The personal configuration of the newer interface. */
    public void getPersonConfigFormNewServer() {
        request(null, XCAPRequestUtils.TYPE_GET_FOR_PERSONAL_CONFIG, false);
    }

    /** The list of pinned conversations. */
    public void getMessageTopFormServer() {
        request(null, XCAPRequestUtils.TYPE_GET_FOR_MESSAGE_TOP, true);
    }

    /** Pins a public account's chat: the server's public-chat top list becomes the pinned ones with this one. */
    public void messageTopPublicChat(String paUuid, String name, UiCallback callback) {
        // Box type 32 picks which cached chats belong to the public-chat list sent with this one.
        putMessageTop(PersonConfig.MESSAGE_TOP_PUBLIC, 32, paUuid, true, callback);
    }

    /** Unpins a public account's chat: the server's public-chat top list without this one. */
    public void cancelTopPublicChat(String paUuid, String name, UiCallback callback) {
        putMessageTop(PersonConfig.MESSAGE_TOP_PUBLIC, 32, paUuid, false, callback);
    }

    /** Pins a chat of the other kinds (such as "my computer", box type 256) in the server's others top list. */
    public void messageTopOthersChat(String address, String name, int boxType, UiCallback callback) {
        putMessageTop(PersonConfig.MESSAGE_TOP_OTHERS, boxType, address, true, callback);
    }

    /** Unpins a chat of the other kinds from the server's others top list. */
    public void cancelTopOthersChat(String address, String name, int boxType, UiCallback callback) {
        putMessageTop(PersonConfig.MESSAGE_TOP_OTHERS, boxType, address, false, callback);
    }

    /**
     * Puts one top list in the shape that {@link PersonConfig} reads back: an item whose id names the list
     * (topId) and whose value holds the ids of the cached chats of that box type that are pinned, with or
     * without this address.
     */
    private void putMessageTop(String topId, int boxType, String address, boolean top, final UiCallback callback) {
        byte[] body;
        try {
            JSONArray ids = new JSONArray();
            // The list is rebuilt from the local chat cache rather than read from the server, so
            // the PUT replaces the server's whole list with what this device holds.
            for (Conversation conv : ConvCache.getInstance().getCache(ConvCache.CacheType.CT_ALL)) {
                // The address itself is left out here so it appears at most once: it is added
                // below when pinning and stays out when unpinning. address must not be null.
                if (conv.getBoxType() == boxType && conv.getTopDate() > 0 && !address.equals(conv.getAddress())) {
                    ids.put(new JSONObject().put(PersonConfig.MESSAGE_TOP_ID, conv.getAddress()));
                }
            }
            if (top) {
                ids.put(new JSONObject().put(PersonConfig.MESSAGE_TOP_ID, address));
            }
            JSONObject item = new JSONObject().put(PersonConfig.MESSAGE_TOP_ID, topId)
                    .put(PersonConfig.MESSAGE_TOP_VALUE, new JSONObject().put(PersonConfig.MESSAGE_TOP_ITEMS, ids).toString());
            // Resulting shape: {ITEMS: [{ID: topId, VALUE: "{ITEMS: [{ID: a}, {ID: b}]}"}]}, using
            // the MESSAGE_TOP_ constants as keys.
            body = new JSONObject().put(PersonConfig.MESSAGE_TOP_ITEMS, new JSONArray().put(item)).toString().getBytes("UTF-8");
        } catch (JSONException | IOException e) {
            // A body that cannot be built reports failure with code -1, like a network failure,
            // and no request is sent.
            callback.onResult(false, -1);
            return;
        }
        XCAPRequestUtils.doXCAPRequest(mContext, null, XCAPRequestUtils.TYPE_PUT_FOR_MESSAGE_TOP, body, null, "",
                new XCAPRequestUtils.OnXCAPResponse() {
                    @Override
                    public void onXCAPResponse(XCAPResponse response) {
                        // Only 200 counts as success. Any other code is still passed on as
                        // respCode.
                        callback.onResult(response.getCode() == 200, response.getCode());
                    }

                    @Override
                    public void onXCAPFailure(Call call, IOException e) {
                        callback.onResult(false, -1);
                    }
                });
    }

    /**
     * messageTop picks which local update receives the answer. Only a 200 reply changes the local
     * store; other codes and failures are just logged, and callers get no callback.
     */
    private void request(String file, final int type, final boolean messageTop) {
        XCAPRequestUtils.doXCAPRequest(mContext, file, type, null, null, "", new XCAPRequestUtils.OnXCAPResponse() {
            @Override
            public void onXCAPResponse(XCAPResponse response) {
                LogF.d(TAG, "type " + type + " code " + response.getCode());
                if (response.getCode() == 200) {
                    if (messageTop) {
                        PersonConfigUtils.updateLocalMessageTop(response, mContext);
                    } else {
                        PersonConfigUtils.updateLocalPersonalCfg(response, mContext);
                    }
                }
            }

            @Override
            public void onXCAPFailure(Call call, IOException e) {
                LogF.e(TAG, "type " + type + " failed: " + e);
            }
        });
    }
}
