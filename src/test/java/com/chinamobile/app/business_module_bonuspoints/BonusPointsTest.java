package com.chinamobile.app.business_module_bonuspoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.standin.PointServer;
import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulebonuspoint.IBonusPointsServer;
import com.ixvono.business.model.BonusPointInfo;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.ixvono.core.util.TimeManager;
import com.sun.net.httpserver.HttpServer;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Job 13: a task the user does counts in the bonus-point store; once done, it is reported to the
 * points server (stand-in) with the user's token, and the user's total comes back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointsTest {

    private PointServer points;
    private HttpServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        points = new PointServer(Collections.singletonMap("m-txt", 10));
        String base = points.start();
        SharePreferenceUtils.setDBParam(app, "key_get_complete_tasks", base + "/taskCentre/tcomplete/completeMission");
        SharePreferenceUtils.setDBParam(app, "key_user_total_point", base + "/pointsMall/index/check");

        // the OAuth server hands the user's token for the access token
        oauth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        oauth.createContext("/v1/origin/sso/api/uam_token", exchange -> {
            String bearer = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] answer = ("{\"uam_token\":\"UAM-" + bearer.substring("Bearer ".length()) + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        oauth.start();
        NewMsgConst.BASE_URL = "http://127.0.0.1:" + oauth.getAddress().getPort();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800138000");
        OAuth2.getInstance().saveAccessToken("AT-1");

        // today's task list, as the task centre gave it
        BonusPointInfo info = new BonusPointInfo();
        info.setTask_date(TimeManager.currentTimeMillis());
        info.setTask_open_state(1);
        info.setTask_version("1.0");
        BonusPointDBUtils.insertPointTasksInfo(app, info);
        PointTaskModel task = new PointTaskModel();
        task.setTask_id("m-txt");
        task.setRaw_task_id("task_id_chat_txt_msg");
        task.setTask_name("send two messages");
        task.setTask_count(2);
        task.setTask_cycle(1);
        task.setTask_point(10);
        ArrayList<PointTaskModel> list = new ArrayList<>();
        list.add(task);
        BonusPointDBUtils.insertPointTasks(app, list);
    }

    @After
    public void tearDown() {
        points.stop();
        oauth.stop(0);
    }

    @Test
    public void finishedTaskIsReportedAndThePointsCome() throws Exception {
        IBonusPointsServer bonus = BonusPointsProxy.g.getServiceInterface();
        bonus.triggerTask("task_id_chat_txt_msg");
        Wait.until(() -> bonus.getTaskCurrentCount("m-txt") == 1);
        assertFalse(bonus.isTaskFinish("m-txt"));

        bonus.triggerTask("task_id_chat_txt_msg");
        Wait.until(() -> bonus.isTaskFinish("m-txt"));
        assertEquals(1, bonus.getTaskCycleCount("m-txt"));

        bonus.triggerTask("task_id_get_user_point");
        Wait.until(() -> "10".equals(bonus.getLoginUserTotalPoints()));
    }
}
