package com.welravio.rcs.ui.control;

import android.content.Context;

import com.ixvono.business.model.schedulemsg.AddScheduleMsgReqModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListReqModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.schedulemsg.ScheduleMsgConstant;
import com.welravio.rcs.util.schedulemsg.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's scheduled messages on the schedule server: add one, list them, delete some. Each request is the XML
 * document that schedulemsg.Utils writes, posted to the server's path for the operation and the user, and each
 * answer is read by Utils; the address is the setting {@code schedule.server} (system property). The answers come
 * on a worker thread; a failure gives ScheduleMsgConstant.RESULT_SERVER_ERROR.
 */
public class ScheduleMsgController {
    private static final String TAG = "ScheduleMsgController";
    /**
     * One worker for all requests, so they run one at a time in the order queued. A slow server
     * holds up the rest: each post may take up to 10 s to connect plus 10 s to read, and a list
     * makes two posts. The callbacks run on this worker, not on the main thread.
     */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor();
    private static ScheduleMsgController sInstance;

    public interface ScheduleMsgCallback {
        void onSuccess(AddScheduleMsgResModel callback);

        void onError(int errorCode);
    }

    public interface GetCallback {
        void onSuccess(GetScheduleMsgResModel model);

        void onFailure(int errorCode);
    }

    public interface DeleteCallback {
        void onSuccess(DelScheduleMsgResModel model);

        void onFailure(int errorCode);
    }

    /** One request's work: its answer or, on any failure, null. */
    private interface Call<T> {
        T run() throws Exception;
    }

    public ScheduleMsgController(Context context) {
    }

    public static synchronized ScheduleMsgController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScheduleMsgController(context);
        }
        return sInstance;
    }

    /** Schedules the content to the receivers at sendTime ("yyyy-MM-dd HH:mm:ss"). */
    public void addScheduleMsg(Context context, String content, String sendTime, List<String> receivers,
                               final String user, final ScheduleMsgCallback callback) {
        ScheduleMsgModel model = new ScheduleMsgModel();
        model.setContent(content);
        model.setSendTime(sendTime);
        // A null receivers list throws here, on the caller's thread, before anything is queued.
        // Each receiver is added with null as its second value.
        for (String receiver : receivers) {
            model.addReceivers(receiver, null);
        }
        final AddScheduleMsgReqModel req = new AddScheduleMsgReqModel();
        req.setMsgModel(model);
        EXEC.execute(() -> {
            // The callback gets the failure code both when the post or parsing throws and when
            // Utils returns null.
            AddScheduleMsgResModel res = call(() -> Utils.stream2AddModel(post(user, "add", Utils.scheMsgModel2Xml(req))));
            if (res != null) {
                callback.onSuccess(res);
            } else {
                callback.onError(ScheduleMsgConstant.RESULT_SERVER_ERROR);
            }
        });
    }

    /** The list of the user's scheduled messages (their ids), then the messages themselves. */
    public void getScheduleMsgList(Context context, String version, String type, final String user,
                                   final GetCallback callback) {
        final GetScheduleMsgListReqModel listReq = new GetScheduleMsgListReqModel();
        listReq.setVersion(version);
        // A type that is null or not a number throws NumberFormatException here, on the caller's
        // thread, and no callback is called.
        listReq.setType(Integer.parseInt(type));
        EXEC.execute(() -> {
            GetScheduleMsgResModel res = call(() -> {
                // There are two requests in a row: first the ids, then the messages for those ids.
                // A failure in either one, or a null list, gives the failure code.
                GetScheduleMsgListResModel list = Utils.stream2getListModel(post(user, "list", Utils.getListModel2Xml(listReq)));
                GetScheduleMsgReqModel msgReq = new GetScheduleMsgReqModel();
                msgReq.setIdList(list.getIdList());
                return Utils.stream2getMsgModel(post(user, "get", Utils.getMsgModel2Xml(msgReq)));
            });
            if (res != null) {
                callback.onSuccess(res);
            } else {
                callback.onFailure(ScheduleMsgConstant.RESULT_SERVER_ERROR);
            }
        });
    }

    public void deleteScheduleMsgs(Context context, List<String> idList, final String user,
                                   final DeleteCallback callback) {
        final DelScheduleMsgReqModel req = new DelScheduleMsgReqModel();
        req.setIdList(idList);
        EXEC.execute(() -> {
            DelScheduleMsgResModel res = call(() -> Utils.stream2delMsgModel(post(user, "delete", Utils.delMsgModel2Xml(req))));
            if (res != null) {
                callback.onSuccess(res);
            } else {
                callback.onFailure(ScheduleMsgConstant.RESULT_SERVER_ERROR);
            }
        });
    }

    /**
     * Only Exception is caught, so an Error escapes onto the worker thread.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.run();
        } catch (Exception e) {
            LogF.e(TAG, "schedule server: " + e);
            return null;
        }
    }

    private static InputStream post(String user, String operation, String body) throws IOException {
        // When the property is unset, the default address written here is used. The user goes into
        // the path as given, e.g. user "12345" and "add" give .../schedulemsg/v1/tel:12345/add.
        URL url = new URL(System.getProperty("schedule.server", "http://127.0.0.1:18088") + "/schedulemsg/v1/tel:"
                + user + "/" + operation);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status outside 200–299 fails the call.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                // The whole answer is read into memory before the connection is dropped in
                // finally. That way Utils can parse it after disconnect.
                return new ByteArrayInputStream(in.readAllBytes());
            }
        } finally {
            conn.disconnect();
        }
    }
}
