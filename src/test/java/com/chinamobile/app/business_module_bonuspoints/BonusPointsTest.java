package com.chinamobile.app.business_module_bonuspoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.standin.PointServer;
import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulebonuspoint.IBonusPointsServer;
import com.ixvono.business.model.BonusPointInfo;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.ixvono.core.util.TimeManager;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A task the user does counts in the bonus-point store; once done, it is reported to the
 * points server (stand-in) with the user's token, and the user's total comes back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointsTest {

    private PointServer points;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the sign-in server, which issues the user's UAM token that the points server checks
        oauth = new OAuthServer(null);
        oauth.start();
        points = new PointServer(Collections.singletonMap("m-txt", 10), oauth::numberOfUamToken);
        String base = points.start();
        SharePreferenceUtils.setDBParam(app, "key_get_complete_tasks", base + "/taskCentre/tcomplete/completeMission");
        SharePreferenceUtils.setDBParam(app, "key_user_total_point", base + "/pointsMall/index/check");
        // the user signed in on this phone: the refresh token that the login left
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800138000");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800138000"));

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
        oauth.stop();
    }

    @Test
    public void finishedTaskIsReportedAndThePointsCome() throws Exception {
        IBonusPointsServer bonus = BonusPointsProxy.instance.getServiceInterface();
        bonus.triggerTask("task_id_chat_txt_msg");
        Wait.until(() -> bonus.getTaskCurrentCount("m-txt") == 1);
        assertFalse(bonus.isTaskFinish("m-txt"));

        bonus.triggerTask("task_id_chat_txt_msg");
        Wait.until(() -> bonus.isTaskFinish("m-txt"));
        assertEquals(1, bonus.getTaskCycleCount("m-txt"));

        bonus.triggerTask("task_id_get_user_point");
        Wait.until(() -> "10".equals(bonus.getLoginUserTotalPoints()));
    }

    @Test
    public void aTextInAGroupCountsForTheMixedTextTask() throws Exception {
        PointTaskModel task = new PointTaskModel();
        task.setTask_id("m-mix-txt");
        task.setRaw_task_id("task_id_mix_txt_msg");
        task.setTask_name("send two texts anywhere");
        task.setTask_count(2);
        task.setTask_cycle(1);
        task.setTask_point(10);
        ArrayList<PointTaskModel> list = new ArrayList<>();
        list.add(task);
        BonusPointDBUtils.insertPointTasks(RuntimeEnvironment.getApplication(), list);

        IBonusPointsServer bonus = BonusPointsProxy.instance.getServiceInterface();
        bonus.handleTriggerByMsgType(2, true, null);
        Wait.until(() -> bonus.getTaskCurrentCount("m-mix-txt") == 1);
    }
}
