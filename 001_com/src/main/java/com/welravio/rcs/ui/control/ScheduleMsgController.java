package com.welravio.rcs.ui.control;

import android.content.Context;

import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListReqModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.schedulemsg.PullParser;
import com.welravio.rcs.util.schedulemsg.SaxParser;
import com.welravio.rcs.util.schedulemsg.ScheduleMsgConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's scheduled messages on the schedule server: add one, list them, delete some. Each request is an XML
 * document (the schedulemsg parsers write and read them) posted to the server's path for the operation and the
 * user; the address is the setting {@code schedule.server} (system property), by default this machine. The
 * answers come on a worker thread; a failure gives the ScheduleMsgConstant code (network: RESULT_SERVER_ERROR).
 */
public class ScheduleMsgController {
    private static final String TAG = "ScheduleMsgController";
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

    public ScheduleMsgController(Context context) {
    }

    public static synchronized ScheduleMsgController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScheduleMsgController(context);
        }
        return sInstance;
    }

    /** Schedules the content to the receivers at sendTime ("yyyy-MM-dd HH:mm:ss"). */
    public void addScheduleMsg(Context context, final String content, final String sendTime, List<String> receivers,
                               final String user, final ScheduleMsgCallback callback) {
        final ScheduleMsgModel model = new ScheduleMsgModel();
        model.setContent(content);
        model.setSendTime(sendTime);
        for (String receiver : receivers) {
            model.addReceivers(receiver, null);
        }
        EXEC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SaxParser parser = SaxParser.getInstance();
                    AddScheduleMsgResModel res = parser.parseAddScheResult(
                            post(user, "add", parser.serializeAddScheRequest(model)));
                    callback.onSuccess(res);
                } catch (Exception e) {
                    LogF.e(TAG, "add: " + e);
                    callback.onError(ScheduleMsgConstant.RESULT_SERVER_ERROR);
                }
            }
        });
    }

    /** The list of the user's scheduled messages (their ids), then the messages themselves. */
    public void getScheduleMsgList(Context context, final String version, final String type, final String user,
                                   final GetCallback callback) {
        EXEC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SaxParser parser = SaxParser.getInstance();
                    GetScheduleMsgListReqModel listReq = new GetScheduleMsgListReqModel();
                    listReq.setVersion(version);
                    listReq.setType(Integer.parseInt(type));
                    GetScheduleMsgListResModel list = parser.parseGetListResult(
                            post(user, "list", parser.serializeGetListRequest(listReq)));
                    GetScheduleMsgReqModel msgReq = new GetScheduleMsgReqModel();
                    msgReq.setIdList(list.getIdList());
                    PullParser pull = PullParser.getInstance();
                    callback.onSuccess(pull.parseGetMsgResult(post(user, "get", pull.serializeGetMsgRequest(msgReq))));
                } catch (Exception e) {
                    LogF.e(TAG, "list: " + e);
                    callback.onFailure(ScheduleMsgConstant.RESULT_SERVER_ERROR);
                }
            }
        });
    }

    public void deleteScheduleMsgs(Context context, List<String> idList, final String user,
                                   final DeleteCallback callback) {
        final DelScheduleMsgReqModel req = new DelScheduleMsgReqModel();
        req.setIdList(idList);
        EXEC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PullParser parser = PullParser.getInstance();
                    callback.onSuccess(parser.parseDelMsgResult(post(user, "delete", parser.serializeDelMsgRequest(req))));
                } catch (Exception e) {
                    LogF.e(TAG, "delete: " + e);
                    callback.onFailure(ScheduleMsgConstant.RESULT_SERVER_ERROR);
                }
            }
        });
    }

    private static InputStream post(String user, String operation, String body) throws IOException {
        String url = System.getProperty("schedule.server", "http://127.0.0.1:18088") + "/schedulemsg/v1/tel:" + user
                + "/" + operation;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new ByteArrayInputStream(buffer.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
