package com.cmic.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Android builds MyApplication from the manifest, the launcher intent
 * opens WelcomeActivity, and on a first start it goes on to the guide (SplashActivity). Prints each
 * screen and saves a picture of it under target/ (README "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensWelcomeThenTheGuideOnFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        show(welcome);
        Intent next = nextStarted(welcome);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(SplashActivity.class, next).setup().get());
    }

    /** The restart action, sent by an app that lacks this app's permission, leaves the process running. */
    @Test
    public void restartFromASenderWithoutTheAppsPermissionLeavesTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START" + AndroidUtil.getVersionCode(app), false);
        // a start past the first run readies the app, its restart action with it
        nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        anotherApp(app).sendBroadcast(new Intent("com.welravio.rcs.restartApp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Another app installed beside this one, which sends as itself. */
    public static Context anotherApp(Application app) throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        return app.createPackageContext(other.packageName, 0);
    }

    /**
     * Runs the main looper, its clock going on with the time (the opening work goes through a worker
     * thread and delayed posts), until a screen is started.
     */
    static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                System.out.println("Start: " + from.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
    }

    /** Prints the screen and draws it into target/start-<screen>.png. */
    static void show(Activity activity) throws Exception {
        System.out.println("Start: showing " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
