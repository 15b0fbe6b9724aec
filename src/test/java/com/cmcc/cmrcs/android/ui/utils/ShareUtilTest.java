package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;

/**
 * Sharing a picture to WeChat: the file must exist and decode to make the thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileThatIsNoImageIsNotShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        File notImage = new File(app.getCacheDir(), "notes.jpg");
        try (FileWriter out = new FileWriter(notImage)) {
            out.write("plain text, not a picture");
        }

        assertFalse(ShareUtil.getInstance().shareImg2WX(app, notImage.getAbsolutePath(), false));
    }
}
