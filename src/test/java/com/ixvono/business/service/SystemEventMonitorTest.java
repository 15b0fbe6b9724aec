package com.ixvono.business.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SystemEventMonitorTest {

    @Test
    public void startRunsTheMonitorService() {
        Application app = RuntimeEnvironment.getApplication();
        SystemEventMonitor.start(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SystemEventMonitor.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SystemEventMonitor.class, started).create().startCommand(0, 1).destroy();
    }
}
