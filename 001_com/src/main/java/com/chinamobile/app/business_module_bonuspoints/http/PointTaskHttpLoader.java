package com.chinamobile.app.business_module_bonuspoints.http;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The task centre of the points server: the user's total points ("key_user_total_point") and the
 * completed missions ("key_get_complete_tasks"), each a JSON POST with the user's token. Runs on the
 * caller's (task pool) thread.
 */
public class PointTaskHttpLoader {

    private static final String TAG = PointTaskHttpLoader.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves both calls, so connections are pooled. A stalled call blocks the caller's
     * thread up to the 20-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    /** The user's points and whether the user has signed in today; null when the server can't be asked. */
    public static HttpUserPointsModel queryUserTotalPoints(String token) {
        try {
            JSONObject answer = post("key_user_total_point", new JSONObject().put("token", token));
            // Only code "0" is success. Any other code, or no answer at all, gives null, the same
            // as a failed request.
            if (answer == null || !"0".equals(answer.optString("code"))) {
                return null;
            }
            HttpUserPointsModel model = new HttpUserPointsModel();
            model.points = answer.optString("points");
            // optInt gives 0 when "sign" is missing or not a number.
            model.sign = answer.optInt("sign");
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reports the finished tasks; true when the server took them all. */
    public static boolean uploadFinishTask(ArrayList<PointTaskModel> tasks, String token) {
        try {
            JSONArray missions = new JSONArray();
            // Each task goes as {"id": task id, "code": raw task id}. An empty list still sends an
            // empty missions array.
            for (PointTaskModel task : tasks) {
                missions.put(new JSONObject().put("id", task.getTask_id()).put("code", task.getRaw_task_id()));
            }
            JSONObject answer = post("key_get_complete_tasks", new JSONObject().put("token", token).put("missions", missions));
            // One code covers the whole list, so there is no per-task result.
            return answer != null && "0".equals(answer.optString("code"));
        } catch (JSONException e) {
            return false;
        }
    }

    private static JSONObject post(String urlKey, JSONObject body) {
        // The address is looked up by key on every call, so it follows the app's current URL
        // settings.
        String url = UrlHandler.getUrl(MyApplication.getAppContext(), urlKey);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        // try-with-resources closes the response, which frees its connection for reuse.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Non-2xx codes and empty bodies are logged and then treated like a network failure.
            if (!response.isSuccessful() || response.body() == null) {
                LogF.e(TAG, urlKey + " answered " + response.code());
                return null;
            }
            // string() reads the whole answer into memory. A body that isn't a JSON object throws
            // and is caught below.
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            LogF.e(TAG, urlKey + " failed: " + e.getMessage());
            return null;
        }
    }

    /** One task of the task centre's list. */
    public static class HttpTaskResponseModel {
        private String id;
        private String code;
        private String name;
        private String details;
        private String isComplete;
        private int cycle;
        private int attend;
        private int integral;
        private int counts;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDetails() {
            return details;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public int getCycle() {
            return cycle;
        }

        public int getAttend() {
            return attend;
        }

        public int getIntegral() {
            return integral;
        }

        public int getCounts() {
            return counts;
        }
    }

    /** The user's points as the server counts them. */
    public static class HttpUserPointsModel {
        private String points;
        private int sign;

        public String getPoints() {
            return points;
        }

        public int getSign() {
            return sign;
        }
    }
}
