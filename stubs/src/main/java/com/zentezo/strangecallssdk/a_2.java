// Stand-in for the strange-calls SDK's obfuscated (and renamed) entry classes, which its jar held and this source
// lacks: they hand on to the SDK's own manager under its other name, PureStrangeCallsManager, its MarkNumber
// bean and its update controller.
package com.zentezo.strangecallssdk;

import android.content.Context;

import com.cmcc.cmrcs.android.data.contact.util.PureStrangeCallsManager;
import com.zentezo.strangecallssdk.a.b;
import com.zentezo.strangecallssdk.controller.CheckNeedUpdateController;

/** The SDK's manager: number marks looked up, uploaded and cancelled, and the offline number store's update. */
public final class a_2 {
    private static volatile a_2 instance;
    private final Context context;

    private a_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** init. */
    public static synchronized void a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
    }

    /** The manager, once a(Context) ran. */
    public static a_2 b() {
        return instance;
    }

    /** Whether the SDK is initialised. */
    public boolean a() {
        return instance != null;
    }

    /** The number's mark from the mark server. */
    public b a(String number) {
        return b.of(PureStrangeCallsManager.getInstance().QueryNumberFromNet(number, ""));
    }

    /** The number's mark from the local store (and the cache of earlier lookups). */
    public b a(String number, boolean cache) {
        return b.of(PureStrangeCallsManager.getInstance().QueryNumberFromLocal(number, cache));
    }

    /** Uploads the user's mark of the number. */
    public boolean a(String number, String markContent) {
        return PureStrangeCallsManager.getInstance().uploadMark(number, markContent, "");
    }

    /** Cancels the user's mark of the number. */
    public boolean b(String number) {
        return PureStrangeCallsManager.getInstance().cancelMark(number);
    }

    /** Whether the offline number store has a newer version on the server. */
    public boolean c() {
        return new CheckNeedUpdateController(context).checkNeedUpdate();
    }

    /** Downloads the offline number store's new version. */
    public boolean d() {
        return new CheckNeedUpdateController(context).getNewCacheAndDownload(context);
    }
}
